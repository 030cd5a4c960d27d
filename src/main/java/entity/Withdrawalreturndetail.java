/*
 * Maps one line of a return: a quantity taken back against a required Withdrawal, the return
 * header it belongs to, an optional second Withdrawal held in rejectID, and an expiry date, all
 * under a database-generated key. An instance initializer runs create() for every constructor.
 * setQuantity also copies the quantity into the withdrawal's released quantity when that
 * withdrawal has no withdrawal number. getSaveError registers this line on its withdrawal,
 * recomputes the withdrawal's return quantity, and rejects a return above the delivered amount or
 * a zero quantity.
 */
package entity;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Basic;
import javax.persistence.CascadeType;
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

@Entity
@Table(name = "withdrawalreturndetail")
@NamedQueries({
    @NamedQuery(name = "Withdrawalreturndetail.findAll", query = "SELECT w FROM Withdrawalreturndetail w")})
public class Withdrawalreturndetail extends BaseEntity implements Serializable {

    private static final long serialVersionUID = 1L;
    // With IDENTITY generation the database assigns this key on insert, so it stays null for a
    // detail that has not been saved yet.
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "WithdrawalReturnDetailID", nullable = false)
    private Long withdrawalReturnDetailID;
    @Basic(optional = false)
    @Column(name = "Quantity", nullable = false)
    private double quantity;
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
    // CascadeType.ALL passes persist, merge, remove, refresh and detach on this detail through to
    // the withdrawal held in rejectID.
    @JoinColumn(name = "RejectID", referencedColumnName = "WithdrawalID")
    @ManyToOne(cascade = CascadeType.ALL)
    private Withdrawal rejectID;
    @JoinColumn(name = "WithdrawalID", referencedColumnName = "WithdrawalID", nullable = false)
    @ManyToOne(optional = false)
    private Withdrawal withdrawalID;
    // Owning side of the header's detail list: this field decides which ReturnNo is stored for the
    // line.
    @JoinColumn(name = "ReturnNo", referencedColumnName = "ReturnNo", nullable = false)
    @ManyToOne
    private Withdrawalreturn returnNo;
    @Column(name = "ExpiryDate")
    @Temporal(TemporalType.TIMESTAMP)
    private Date expiryDate;

    {
        // The initializer block runs create() ahead of any constructor body, so every constructor,
        // including ones added later, gets it.
        create();
    }

    public Withdrawalreturndetail() {
    }

    public Long getWithdrawalReturnDetailID() {
        return withdrawalReturnDetailID;
    }

    public void setWithdrawalReturnDetailID(Long withdrawalReturnDetailID) {
        Long oldWithdrawalReturnDetailID = this.withdrawalReturnDetailID;
        this.withdrawalReturnDetailID = withdrawalReturnDetailID;
        changeSupport.firePropertyChange("withdrawalReturnDetailID", oldWithdrawalReturnDetailID,
                withdrawalReturnDetailID);
    }

    public double getQuantity() {
        return quantity;
    }

    public void setQuantity(double quantity) {
        double oldQuantity = this.quantity;
        this.quantity = quantity;
        changeSupport.firePropertyChange("quantity", oldQuantity, quantity);
        // When the withdrawal is set but has no withdrawal number, its released quantity is made
        // equal to this quantity; for example, setting 4 makes the released quantity 4, so the
        // return can never exceed it for that withdrawal.
        if (withdrawalID != null && withdrawalID.getWithdrawalNo() == null) {
            withdrawalID.setReleasedQuantity(quantity);
        }
    }

    @Override
    public String getCreatedID() {
        return createdID;
    }

    // These audit setters fire no property change, unlike the header's matching setters.
    @Override
    public void setCreatedID(String createdID) {
        this.createdID = createdID;
    }

    @Override
    public Date getCreatedDate() {
        return createdDate;
    }

    @Override
    public void setCreatedDate(Date createdDate) {
        this.createdDate = createdDate;
    }

    @Override
    public String getUpdatedID() {
        return updatedID;
    }

    @Override
    public void setUpdatedID(String updatedID) {
        this.updatedID = updatedID;
    }

    @Override
    public Date getUpdatedDate() {
        return updatedDate;
    }

    @Override
    public void setUpdatedDate(Date updatedDate) {
        this.updatedDate = updatedDate;
    }

    public Withdrawal getRejectID() {
        return rejectID;
    }

    public void setRejectID(Withdrawal rejectID) {
        Withdrawal oldRejectID = this.rejectID;
        this.rejectID = rejectID;
        changeSupport.firePropertyChange("rejectID", oldRejectID, rejectID);
    }

    public Withdrawal getWithdrawalID() {
        return withdrawalID;
    }

    public void setWithdrawalID(Withdrawal withdrawalID) {
        Withdrawal oldWithdrawalID = this.withdrawalID;
        this.withdrawalID = withdrawalID;
        changeSupport.firePropertyChange("withdrawalID", oldWithdrawalID, withdrawalID);
    }

    public Withdrawalreturn getReturnNo() {
        return returnNo;
    }

    public void setReturnNo(Withdrawalreturn returnNo) {
        Withdrawalreturn oldReturnNo = this.returnNo;
        this.returnNo = returnNo;
        changeSupport.firePropertyChange("returnNo", oldReturnNo, returnNo);
    }

    public Date getExpiryDate() {
        return expiryDate;
    }

    public void setExpiryDate(Date expiryDate) {
        Date oldExpiryDate = this.expiryDate;
        this.expiryDate = expiryDate;
        changeSupport.firePropertyChange("expiryDate", oldExpiryDate, expiryDate);
    }

    // Changes once the database assigns the ID, so a detail placed in a hash-based set before
    // saving is not found there after the insert.
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (withdrawalReturnDetailID != null ? withdrawalReturnDetailID.hashCode() : 0);
        return hash;
    }

    // Equal only when both the generated ID and the withdrawal match. An unsaved detail, which has
    // a null ID, equals only itself. The hash uses only the ID, so every unsaved detail shares
    // hash 0.
    @Override
    public boolean equals(Object object) {
        if (!(object instanceof Withdrawalreturndetail)) {
            return false;
        }
        Withdrawalreturndetail other = (Withdrawalreturndetail) object;
        if (this.withdrawalReturnDetailID == null || other.withdrawalReturnDetailID == null) {
            return this == other;
        }
        if ((this.withdrawalReturnDetailID == null && other.withdrawalReturnDetailID != null) || (
                this.withdrawalReturnDetailID != null && !this.withdrawalReturnDetailID.equals(other.withdrawalReturnDetailID))) {
            return false;
        }
        // Besides the ID, both details must refer to equal withdrawals, compared with
        // Withdrawal.equals, or with both sides null.
        if ((this.withdrawalID == null && other.withdrawalID != null) || (
                this.withdrawalID != null && !this.withdrawalID.equals(other.withdrawalID))) {
            return false;
        }
        return true;
    }

    // Any list or log that relies on toString shows a blank for a detail.
    @Override
    public String toString() {
        return "";
    }

    @Override
    public Object getPrimarykey() {
        return withdrawalReturnDetailID;
    }

    // Requires withdrawalID to be non-null, since every step dereferences it.
    @Override
    public String getSaveError() {
        // Adds this line to the withdrawal's detail list before the recompute, so the list holds
        // it when the return quantity is recomputed. The contains check uses equals, under which
        // an unsaved line equals only itself, so repeated checks do not add it twice.
        if (!withdrawalID.getWithdrawalreturndetailList().contains(this)) {
            withdrawalID.getWithdrawalreturndetailList().add(this);
        }
        withdrawalID.recomputeReturnQuantity();
        // For example, a recomputed return quantity of 6 against a released quantity of 5 yields
        // the "Return cannot be more than Delivered" style message.
        if (withdrawalID.getReturnQuantity() > withdrawalID.getReleasedQuantity()) {
            return msgValueCannotBeMoreThan("Return", "Delivered");
        }
        // Only an exact 0.0 is rejected here; a negative quantity passes this check.
        if (quantity == 0.0) {
            return msgValueCannotBeZero("Quantity");
        }
        return msgNoError();
    }
}
