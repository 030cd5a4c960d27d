/*
 * Maps one row of the payment table, tying a Paymentsummary (paymentNo) to the document it settles
 * and the amount put against it. Every setter stores the value and then reports the old and new
 * value through the inherited changeSupport. setPaidAmount goes further: it asks each linked
 * document to spread its payments over its lines again, then tells the summary that its
 * totalAmount changed. The id comes from a database identity column, so it is null until the row
 * is inserted, and hashing and getPrimarykey rest on it alone.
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
 * One document paid by a payment: a delivery (withdrawalNo), a receipt (receivingNo) or a return
 * to supplier (returnNo), with the amount paid on it.
 */
@Entity
@Table(name = "payment")
@NamedQueries({
    // Loads every row of the table; the query has no ORDER BY, so callers get no set order.
    @NamedQuery(name = "Payment.findAll", query = "SELECT p FROM Payment p")})
public class Payment extends BaseEntity implements Serializable {
    private static final long serialVersionUID = 1L;
    // Identity generation means a new Payment keeps a null id until the insert, which matters for
    // equals, hashCode and getPrimarykey below.
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "PaymentID", nullable = false)
    private Long paymentID;
    // Required link to the summary; getSaveError rejects a payment without it.
    @JoinColumn(name = "PaymentNo", referencedColumnName = "PaymentNo", nullable = false)
    @ManyToOne(optional = false)
    private Paymentsummary paymentNo;
    // The three document links are each nullable, and nothing in this class requires exactly one
    // of them to be set.
    @JoinColumn(name = "WithdrawalNo", referencedColumnName = "WithdrawalNo")
    @ManyToOne
    private Withdrawalsummary withdrawalNo;
    @JoinColumn(name = "ReceivingNo", referencedColumnName = "ReceivingNo")
    @ManyToOne
    private Receivingsummary receivingNo;
    @JoinColumn(name = "ReturnNo", referencedColumnName = "ReturnNo")
    @ManyToOne
    private Receivingreturn returnNo;
    // A primitive double, so a new payment starts at 0.0 paid rather than null.
    @Basic(optional = false)
    @Column(name = "PaidAmount", nullable = false)
    private double paidAmount;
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

    public Payment() {
        create();
    }

    public Long getPaymentID() {
        return paymentID;
    }

    public void setPaymentID(Long paymentID) {
        Long oldPaymentID = this.paymentID;
        this.paymentID = paymentID;
        changeSupport.firePropertyChange("paymentID", oldPaymentID, paymentID);
    }

    public Paymentsummary getPaymentNo() {
        return paymentNo;
    }

    public void setPaymentNo(Paymentsummary paymentNo) {
        Paymentsummary oldPaymentNo = this.paymentNo;
        this.paymentNo = paymentNo;
        changeSupport.firePropertyChange("paymentNo", oldPaymentNo, paymentNo);
    }

    public Withdrawalsummary getWithdrawalNo() {
        return withdrawalNo;
    }

    public void setWithdrawalNo(Withdrawalsummary withdrawalNo) {
        Withdrawalsummary oldWithdrawalNo = this.withdrawalNo;
        this.withdrawalNo = withdrawalNo;
        changeSupport.firePropertyChange("withdrawalNo", oldWithdrawalNo, withdrawalNo);
    }

    public Receivingsummary getReceivingNo() {
        return receivingNo;
    }

    public void setReceivingNo(Receivingsummary receivingNo) {
        Receivingsummary oldReceivingNo = this.receivingNo;
        this.receivingNo = receivingNo;
        changeSupport.firePropertyChange("receivingNo", oldReceivingNo, receivingNo);
    }

    public Receivingreturn getReturnNo() {
        return returnNo;
    }

    public void setReturnNo(Receivingreturn returnNo) {
        Receivingreturn oldReturnNo = this.returnNo;
        this.returnNo = returnNo;
        changeSupport.firePropertyChange("returnNo", oldReturnNo, returnNo);
    }

    public double getPaidAmount() {
        return paidAmount;
    }

    // The paid document spreads its payments again over its lines, and the payment's totalAmount
    // listeners get the old and the new total.
    public void setPaidAmount(double paidAmount) {
        double oldPaidAmount = this.paidAmount;
        // The summary's total is read before paidAmount changes so that the event fired at the end
        // carries the value from before this change; read afterwards it would equal the new one
        // whenever the total counts this payment. It stays null when no summary is linked.
        Double oldTotalAmount = paymentNo != null ? paymentNo.getTotalAmount() : null;
        this.paidAmount = paidAmount;
        changeSupport.firePropertyChange("paidAmount", oldPaidAmount, paidAmount);
        // Each non-null document link is refreshed in turn, so a payment linked to more than one
        // document triggers a reassignment in each; Receivingsummary.reassignPayments, for
        // example, sums its paymentList and refills the paid amounts of its lines.
        if (withdrawalNo != null) {
            withdrawalNo.reassignPayments();
        }
        if (receivingNo != null) {
            receivingNo.reassignPayments();
        }
        if (returnNo != null) {
            returnNo.reassignPayments();
        }
        // Fired last, to the summary's listeners rather than this payment's, with the total
        // re-read after the new paid amount is stored.
        if (paymentNo != null) {
            paymentNo.firePropertyChange("totalAmount", oldTotalAmount, paymentNo.getTotalAmount());
        }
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
        // Only the id feeds the hash, which stays consistent with equals because equal payments
        // must share an id; every unsaved payment hashes to 0.
        hash += (paymentID != null ? paymentID.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof Payment)) {
            return false;
        }
        Payment other = (Payment) object;
        // Equality needs the same id and the same withdrawal, receiving and return links, with
        // null matching only null; paymentNo and paidAmount are not compared, so two unsaved
        // payments with null ids and identical links are equal.
        if ((this.paymentID == null && other.paymentID != null) || (this.paymentID != null && !this.paymentID.equals(other.paymentID))) {
            return false;
        }
        if ((this.withdrawalNo == null && other.withdrawalNo != null) || (this.withdrawalNo != null && !this.withdrawalNo.equals(other.withdrawalNo))) {
            return false;
        }
        if ((this.receivingNo == null && other.receivingNo != null) || (this.receivingNo != null && !this.receivingNo.equals(other.receivingNo))) {
            return false;
        }
        if ((this.returnNo == null && other.returnNo != null) || (this.returnNo != null && !this.returnNo.equals(other.returnNo))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "entity.Payment[ paymentID=" + paymentID + " ]";
    }

    @Override
    public Object getPrimarykey() {
        // Returns the generated id, so it is null for a payment that has not been inserted yet.
        return paymentID;
    }

    @Override
    public String getSaveError() {
        // Only paymentNo is checked here; the document links may all be null and the amount zero
        // when saving.
        if (paymentNo == null) {
            return msgValueRequired("Payment No.");
        }
        return msgNoError();
    }
}
