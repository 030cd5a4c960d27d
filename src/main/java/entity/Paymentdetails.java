/*
 * Maps one row of the paymentdetails table: a single tender line under a Paymentsummary, holding
 * its type code, optional bank, check number, deposit date and amount. Each setter stores the
 * value and reports the old and new value through the inherited changeSupport; none of them
 * touches the summary or other lines. getSaveError reports the first required value that is
 * missing, in a fixed order. Ids come from an identity column and stay null until the row is
 * inserted.
 */
package entity;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * One way a payment was made: cash, check, short/over, withholding, credit note or VFP (see
 * converter.PaymentTypeConverter), with its amount.
 */
@Entity
@Table(name = "paymentdetails")
@NamedQueries({
    // Returns every detail row, in no set order since the query has no ORDER BY.
    @NamedQuery(name = "Paymentdetails.findAll", query = "SELECT p FROM Paymentdetails p")})
public class Paymentdetails extends BaseEntity implements Serializable {
    private static final long serialVersionUID = 1L;
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "PaymentDetailsID", nullable = false)
    private Long paymentDetailsID;
    // Required link to the parent payment summary; getSaveError checks it first.
    @JoinColumn(name = "PaymentNo", referencedColumnName = "PaymentNo", nullable = false)
    @ManyToOne(optional = false)
    private Paymentsummary paymentNo;
    @Basic(optional = false)
    @Column(name = "PaymentType", nullable = false)
    private char paymentType;
    // Optional bank link; like checkNo and depositDate it may stay null, and getSaveError does not
    // look at it.
    @JoinColumn(name = "BankCode", referencedColumnName = "bankCode")
    @ManyToOne
    private Bank bankCode;
    @Column(name = "CheckNo", length = 45)
    private String checkNo;
    @Column(name = "DepositDate")
    @Temporal(TemporalType.TIMESTAMP)
    private Date depositDate;
    // Boxed Double although the column is not null: setAmount accepts null, and getSaveError is
    // what turns a null amount into an error message before saving.
    @Basic(optional = false)
    @Column(name = "Amount", nullable = false)
    private Double amount;
    @Basic(optional = false)
    @Column(name = "CreatedID", nullable = false, length = 15)
    private String createdID;
    @Basic(optional = false)
    @Column(name = "CreatedDate", nullable = false)
    @Temporal(TemporalType.TIMESTAMP)
    private Date createdDate;
    @Column(name = "UpdatedID", length = 15)
    private String updatedID;
    @Column(name = "UpdatedDate")
    @Temporal(TemporalType.TIMESTAMP)
    private Date updatedDate;

    // The amount starts at 0 because the summary's totals add it up unboxed.
    public Paymentdetails() {
        create();
        amount = 0d;
    }

    public Long getPaymentDetailsID() {
        return paymentDetailsID;
    }

    public void setPaymentDetailsID(Long paymentDetailsID) {
        Long oldPaymentDetailsID = this.paymentDetailsID;
        this.paymentDetailsID = paymentDetailsID;
        changeSupport.firePropertyChange("paymentDetailsID", oldPaymentDetailsID, paymentDetailsID);
    }

    public Paymentsummary getPaymentNo() {
        return paymentNo;
    }

    public void setPaymentNo(Paymentsummary paymentNo) {
        Paymentsummary oldPaymentNo = this.paymentNo;
        this.paymentNo = paymentNo;
        changeSupport.firePropertyChange("paymentNo", oldPaymentNo, paymentNo);
    }

    public char getPaymentType() {
        return paymentType;
    }

    public void setPaymentType(char paymentType) {
        char oldPaymentType = this.paymentType;
        this.paymentType = paymentType;
        changeSupport.firePropertyChange("paymentType", oldPaymentType, paymentType);
    }

    public Bank getBankCode() {
        return bankCode;
    }

    public void setBankCode(Bank bankCode) {
        Bank oldBankCode = this.bankCode;
        this.bankCode = bankCode;
        changeSupport.firePropertyChange("bankCode", oldBankCode, bankCode);
    }

    public String getCheckNo() {
        return checkNo;
    }

    public void setCheckNo(String checkNo) {
        String oldCheckNo = this.checkNo;
        this.checkNo = checkNo;
        changeSupport.firePropertyChange("checkNo", oldCheckNo, checkNo);
    }

    public Date getDepositDate() {
        return depositDate;
    }

    public void setDepositDate(Date depositDate) {
        Date oldDepositDate = this.depositDate;
        this.depositDate = depositDate;
        changeSupport.firePropertyChange("depositDate", oldDepositDate, depositDate);
    }

    public Double getAmount() {
        return amount;
    }

    // Fires only this detail's amount event; unlike Payment.setPaidAmount it sends nothing to the
    // summary.
    public void setAmount(Double amount) {
        Double oldAmount = this.amount;
        this.amount = amount;
        changeSupport.firePropertyChange("amount", oldAmount, amount);
    }

    @Override
    public String getCreatedID() {
        return createdID;
    }

    @Override
    public void setCreatedID(String createdID) {
        String oldCreatedID = this.createdID;
        this.createdID = createdID;
        changeSupport.firePropertyChange("createdID", oldCreatedID, createdID);
    }

    @Override
    public Date getCreatedDate() {
        return createdDate;
    }

    @Override
    public void setCreatedDate(Date createdDate) {
        Date oldCreatedDate = this.createdDate;
        this.createdDate = createdDate;
        changeSupport.firePropertyChange("createdDate", oldCreatedDate, createdDate);
    }

    @Override
    public String getUpdatedID() {
        return updatedID;
    }

    @Override
    public void setUpdatedID(String updatedID) {
        String oldUpdatedID = this.updatedID;
        this.updatedID = updatedID;
        changeSupport.firePropertyChange("updatedID", oldUpdatedID, updatedID);
    }

    @Override
    public Date getUpdatedDate() {
        return updatedDate;
    }

    @Override
    public void setUpdatedDate(Date updatedDate) {
        Date oldUpdatedDate = this.updatedDate;
        this.updatedDate = updatedDate;
        changeSupport.firePropertyChange("updatedDate", oldUpdatedDate, updatedDate);
    }

    @Override
    public int hashCode() {
        int hash = 0;
        // Unsaved details all hash to 0, and the hash changes once the id is assigned, so a detail
        // put into a hash-based collection before insert is filed under 0.
        hash += (paymentDetailsID != null ? paymentDetailsID.hashCode() : 0);
        return hash;
    }

    // Unsaved details all have a null id, so they are told apart by identity.
    @Override
    public boolean equals(Object object) {
        if (!(object instanceof Paymentdetails)) {
            return false;
        }
        Paymentdetails other = (Paymentdetails) object;
        // If either side has no id, only the very same object is equal, so a saved detail never
        // equals an unsaved one even when all other fields match.
        if (this.paymentDetailsID == null || other.paymentDetailsID == null) {
            return this == other;
        }
        // With both saved, they are equal exactly when the generated ids match, whatever the other
        // fields hold.
        return this.paymentDetailsID.equals(other.paymentDetailsID);
    }

    @Override
    public String toString() {
        return "entity.Paymentdetails[ paymentDetailsID=" + paymentDetailsID + " ]";
    }

    @Override
    public Object getPrimarykey() {
        // Null until the insert assigns the identity value.
        return paymentDetailsID;
    }

    @Override
    public String getSaveError() {
        // Checks paymentNo before amount, so a detail missing both reports only the payment
        // number; type, bank and check fields are not validated.
        if (paymentNo == null) {
            return msgValueRequired("Payment No.");
        } else if (amount == null) {
            return msgValueRequired("Amount");
        }
        return msgNoError();
    }
}
