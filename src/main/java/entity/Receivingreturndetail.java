/*
 * Maps one returned line of a supplier return onto the receivingreturndetail table. Each row ties
 * a quantity and its damage and inventory flags to a receiving and to its parent return. Changing
 * the quantity can recompute the receiving's amount and the parent's amount and item count. Saving
 * adds the row to its receiving's detail list and recomputes that receiving's returned quantity.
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

@Entity
@Table(name = "receivingreturndetail")
@NamedQueries({
    @NamedQuery(name = "Receivingreturndetail.findAll", query = "SELECT r FROM Receivingreturndetail r")})
public class Receivingreturndetail extends BaseEntity implements Serializable {
    private static final long serialVersionUID = 1L;
    // Filled by the database's identity column on insert, so it stays null until the row is saved.
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "ReceivingReturnDetailID", nullable = false)
    private Long receivingReturnDetailID;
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
    @JoinColumn(name = "ReceivingID", referencedColumnName = "ReceivingID", nullable = false)
    @ManyToOne(optional = false)
    private Receiving receivingID;
    // The owning side of the return's detail list; cascades from the return reach rows through
    // this link.
    @JoinColumn(name = "ReturnNo", referencedColumnName = "ReturnNo", nullable = false)
    @ManyToOne
    private Receivingreturn returnNo;
    @Basic(optional = false)
    @Column(name = "Damage", nullable = false)
    private boolean damage;
    @Column(name = "Inventory", nullable = false)
    private boolean inventory;

    // Both flags start false because their columns cannot be null.
    public Receivingreturndetail() {
        create();
        damage = false;
        inventory = false;
    }

    public Long getReceivingReturnDetailID() {
        return receivingReturnDetailID;
    }

    public void setReceivingReturnDetailID(Long receivingReturnDetailID) {
        this.receivingReturnDetailID = receivingReturnDetailID;
    }

    public double getQuantity() {
        return quantity;
    }

    public void setQuantity(double quantity) {
        double old = this.quantity;
        this.quantity = quantity;
        changeSupport.firePropertyChange("quantity", old, quantity);
        // Recomputes only when a receiving is linked and that receiving has no receiving number
        // yet. In that case the parent return must be set too, or the next calls throw.
        if(receivingID != null && receivingID.getReceivingNo() == null){
            // The receiving's amount is updated first, then the return's amount (quantity times
            // price) and item count are rebuilt from all of its details.
            receivingID.recomputeAmount();
            returnNo.recomputeAmount();
            returnNo.recomputeNumberOfItem();
        }
    }

    public boolean isDamage() {
        return damage;
    }

    public void setDamage(boolean damage) {
        boolean old = this.damage;
        this.damage = damage;
        changeSupport.firePropertyChange("damage", old, damage);
    }

    public boolean isInventory() {
        return inventory;
    }

    public void setInventory(boolean inventory) {
        boolean old = this.inventory;
        this.inventory = inventory;
        changeSupport.firePropertyChange("inventory", old, inventory);
    }
    
    @Override
    public String getCreatedID() {
        return createdID;
    }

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

    public Receiving getReceivingID() {
        return receivingID;
    }

    public void setReceivingID(Receiving receivingID) {
        this.receivingID = receivingID;
    }

    public Receivingreturn getReturnNo() {
        return returnNo;
    }

    public void setReturnNo(Receivingreturn returnNo) {
        this.returnNo = returnNo;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        hash += (receivingReturnDetailID != null ? receivingReturnDetailID.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof Receivingreturndetail)) {
            return false;
        }
        Receivingreturndetail other = (Receivingreturndetail) object;
        // Two rows match only when both the ID and the receiving are equal. An unsaved row (null
        // ID) equals only itself, so unsaved rows of one receiving stay apart.
        if (this.receivingReturnDetailID == null || other.receivingReturnDetailID == null) {
            // Any comparison involving an unsaved row falls back to identity, which also keeps
            // equals consistent with hashCode's 0 for a null ID.
            return this == other;
        }
        if ((this.receivingReturnDetailID == null && other.receivingReturnDetailID != null) || (this.receivingReturnDetailID != null && !this.receivingReturnDetailID.equals(other.receivingReturnDetailID))) {
            return false;
        }
        // Two saved rows with the same ID still differ if they point to different receivings.
        if ((this.receivingID == null && other.receivingID != null) || (this.receivingID != null && !this.receivingID.equals(other.receivingID))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "entity.Receivingreturndetail[ receivingReturnDetailID=" + receivingReturnDetailID + " ]";
    }

    @Override
    public Object getPrimarykey() {
        return receivingReturnDetailID;
    }

    @Override
    public String getSaveError() {
        // keep the receiving's detail list in sync before recomputing its returned quantity
        if(!receivingID.getReceivingreturndetailList().contains(this))
            receivingID.getReceivingreturndetailList().add(this);
        // Needs a non-null receiving with a non-null detail list. The contains check relies on
        // equals, so an unsaved row saved twice is not added twice.
        receivingID.recomputeReturnQuantity();
        // Always reports no error; this method only syncs the receiving and never blocks a save.
        return msgNoError();    
    }
}
