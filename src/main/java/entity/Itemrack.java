/*
 * Links one item to one rack under a database-generated key, plus the audit fields. Both links are
 * many-to-one joins that the mapping marks non-optional, so a stored row carries a rack and an
 * item. Setters store the value and publish old and new values through changeSupport. The no-arg
 * constructor runs create(), and equality, hashing and getPrimarykey use itemRackID alone.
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
 * An item placed on a rack; the lines of Rack.itemrackList.
 */
@Entity
@Table(name = "itemrack")
@NamedQueries({
    @NamedQuery(name = "Itemrack.findAll", query = "SELECT i FROM Itemrack i")})
public class Itemrack extends BaseEntity implements Serializable {

    private static final long serialVersionUID = 1L;
    // The database assigns this on insert, so it is null on a new instance until it is persisted.
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "ItemRackID", nullable = false)
    private Long itemRackID;
    // The RackID join column takes its value from this Rack's key; optional = false declares the
    // link required in the mapping.
    @JoinColumn(name = "RackID", referencedColumnName = "RackID", nullable = false)
    @ManyToOne(optional = false)
    private Rack rackID;
    // The ItemCode join column takes its value from this Item's key and is likewise declared
    // required.
    @JoinColumn(name = "ItemCode", referencedColumnName = "ItemCode", nullable = false)
    @ManyToOne(optional = false)
    private Item itemCode;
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

    public Itemrack() {
        create();
    }

    // Sets only the key and skips create(), leaving the links and audit fields null.
    public Itemrack(Long itemRackID) {
        this.itemRackID = itemRackID;
    }

    public Long getItemRackID() {
        return itemRackID;
    }

    public void setItemRackID(Long itemRackID) {
        Long oldItemRackID = this.itemRackID;
        this.itemRackID = itemRackID;
        changeSupport.firePropertyChange("itemRackID", oldItemRackID, itemRackID);
    }

    public Rack getRackID() {
        return rackID;
    }

    // Replacing the rack here changes the RackID that is written on the next save.
    public void setRackID(Rack rackID) {
        Rack oldRackID = this.rackID;
        this.rackID = rackID;
        changeSupport.firePropertyChange("rackID", oldRackID, rackID);
    }

    public Item getItemCode() {
        return itemCode;
    }

    public void setItemCode(Item itemCode) {
        Item oldItemCode = this.itemCode;
        this.itemCode = itemCode;
        changeSupport.firePropertyChange("itemCode", oldItemCode, itemCode);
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

    // Only itemRackID feeds the hash, 0 when null, which keeps it in step with equals.
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (itemRackID != null ? itemRackID.hashCode() : 0);
        return hash;
    }

    // Two Itemrack objects are equal when their keys match or are both null; the rack and the item
    // are not compared.
    @Override
    public boolean equals(Object object) {
        if (!(object instanceof Itemrack)) {
            return false;
        }
        Itemrack other = (Itemrack) object;
        if ((this.itemRackID == null && other.itemRackID != null) || (this.itemRackID != null && !this.itemRackID.equals(other.itemRackID))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "entity.Itemrack[ itemRackID=" + itemRackID + " ]";
    }

    @Override
    public Object getPrimarykey() {
        return itemRackID;
    }

    // Only the item is checked: with an item set, the no-error message is returned whatever the
    // rack holds.
    @Override
    public String getSaveError() {
        if (itemCode == null) {
            return msgValueRequired("Item");
        }
        return msgNoError();
    }
}
