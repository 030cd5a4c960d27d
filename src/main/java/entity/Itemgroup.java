/*
 * An item group keyed by a code that the caller assigns, with a description, an inventory flag and
 * a one-character status besides the audit fields. Setters store the value and publish old and new
 * values through the inherited changeSupport. The no-arg constructor prepares a new group with
 * status 'A', getSaveError checks code and description before a save, and toString yields the
 * description, so the group prints as its readable name.
 */
package entity;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * An item group, keyed by its code (for example MEMO, ADJUSTMENT, EXPENSES). Only items of groups
 * marked inventory count in the stock balances.
 */
@Entity
@Table(name = "itemgroup")
@NamedQueries({
    @NamedQuery(name = "Itemgroup.findAll", query = "SELECT i FROM Itemgroup i")})
public class Itemgroup extends BaseEntity implements Serializable {

    private static final long serialVersionUID = 1L;
    // There is no generation strategy, so the code must be set before saving; getSaveError reports
    // it when it is null or empty.
    @Id
    @Basic(optional = false)
    @Column(name = "ItemGroupCode", nullable = false, length = 15)
    private String itemGroupCode;
    @Basic(optional = false)
    @Column(name = "ItemGroupDesc", nullable = false, length = 45)
    private String itemGroupDesc;
    // A primitive boolean reads false until set and can never be null.
    @Basic(optional = false)
    @Column(name = "Inventory", nullable = false)
    private boolean inventory;
    // A primitive char: 'A' after the no-arg constructor, otherwise the zero char until setStatus
    // is called.
    @Basic(optional = false)
    @Column(name = "Status", nullable = false)
    private char status;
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

    // Runs the inherited create() and sets status 'A'; the key constructor does neither.
    public Itemgroup() {
        create();
        status = 'A';
    }

    // Sets only the code, so status stays the zero char and create() is not run.
    public Itemgroup(String itemGroupCode) {
        this.itemGroupCode = itemGroupCode;
    }

    public String getItemGroupCode() {
        return itemGroupCode;
    }

    public void setItemGroupCode(String itemGroupCode) {
        String oldItemGroupCode = this.itemGroupCode;
        this.itemGroupCode = itemGroupCode;
        changeSupport.firePropertyChange("itemGroupCode", oldItemGroupCode, itemGroupCode);
    }

    public String getItemGroupDesc() {
        return itemGroupDesc;
    }

    public void setItemGroupDesc(String itemGroupDesc) {
        String oldItemGroupDesc = this.itemGroupDesc;
        this.itemGroupDesc = itemGroupDesc;
        changeSupport.firePropertyChange("itemGroupDesc", oldItemGroupDesc, itemGroupDesc);
    }

    public boolean isInventory() {
        return inventory;
    }

    public void setInventory(boolean inventory) {
        boolean oldInventory = this.inventory;
        this.inventory = inventory;
        changeSupport.firePropertyChange("inventory", oldInventory, inventory);
    }

    public char getStatus() {
        return status;
    }

    public void setStatus(char status) {
        char oldStatus = this.status;
        this.status = status;
        changeSupport.firePropertyChange("status", oldStatus, status);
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

    // Only the code feeds the hash (0 when null), matching equals, which compares only the code.
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (itemGroupCode != null ? itemGroupCode.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof Itemgroup)) {
            return false;
        }
        Itemgroup other = (Itemgroup) object;
        if ((this.itemGroupCode == null && other.itemGroupCode != null) || (this.itemGroupCode != null && !this.itemGroupCode.equals(other.itemGroupCode))) {
            return false;
        }
        return true;
    }

    // Returns the description rather than the code, so this is null while itemGroupDesc is unset.
    @Override
    public String toString() {
        return itemGroupDesc;
    }

    @Override
    public Object getPrimarykey() {
        return itemGroupCode;
    }

    // Checks run in order and the first failure is returned: a null or "" code yields the Code
    // message even when the description is also missing. The inventory flag and status are not
    // checked.
    @Override
    public String getSaveError() {
        if (itemGroupCode == null || itemGroupCode.isEmpty()) {
            return msgValueRequired("Code");
        }
        if (itemGroupDesc == null || itemGroupDesc.isEmpty()) {
            return msgValueRequired("Description");
        }
        return msgNoError();
    }
}
