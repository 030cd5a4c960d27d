/*
 * Maps the areaprice table. It holds a database-generated key, a many-to-one link to Item through
 * the ItemCode column, and the audit columns, each set through a setter that fires a property
 * change. The default constructor stamps the created columns from the logged-in user, and the key
 * constructor does not. Equality, hashing and getPrimarykey all use the generated key, and
 * getSaveError accepts every row.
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
 * A price row of an item for an area. Only the link to the item is used (the inverse side is
 * Item.areapriceCollection).
 */
@Entity
@Table(name = "areaprice")
@NamedQueries({
    // Returns every price row, unfiltered.
    @NamedQuery(name = "Areaprice.findAll", query = "SELECT a FROM Areaprice a")})
public class Areaprice extends BaseEntity implements Serializable {

    private static final long serialVersionUID = 1L;
    // With IDENTITY generation the key stays null until the row is inserted and the database
    // assigns it.
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "AreaPriceID", nullable = false)
    private Long areaPriceID;
    // This many-to-one field is the owning side, so the ItemCode column is written from it and not
    // from the item's collection. The join column is nullable by default, so a row without an item
    // can be stored.
    @JoinColumn(name = "ItemCode", referencedColumnName = "ItemCode")
    @ManyToOne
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

    // Stamps createdID and createdDate through the setters, with a null ID when no user is logged
    // in.
    public Areaprice() {
        create();
    }

    // Sets only the key and leaves the audit columns empty.
    public Areaprice(Long areaPriceID) {
        this.areaPriceID = areaPriceID;
    }

    public Long getAreaPriceID() {
        return areaPriceID;
    }

    public void setAreaPriceID(Long areaPriceID) {
        Long oldAreaPriceID = this.areaPriceID;
        this.areaPriceID = areaPriceID;
        changeSupport.firePropertyChange("areaPriceID", oldAreaPriceID, areaPriceID);
    }

    public Item getItemCode() {
        return itemCode;
    }

    // The "itemCode" event reaches the update listener, if addUpdateListener was called, which
    // then restamps the updated columns.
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

    @Override
    public int hashCode() {
        int hash = 0;
        // A row that is not yet inserted hashes to 0, and its hash changes once the key is
        // assigned.
        hash += (areaPriceID != null ? areaPriceID.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof Areaprice)) {
            return false;
        }
        Areaprice other = (Areaprice) object;
        // Rows whose keys are both still null compare equal.
        if ((this.areaPriceID == null && other.areaPriceID != null) || (this.areaPriceID != null && !this.areaPriceID.equals(other.areaPriceID))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Shows the class name and key, because there is no name field to display.
        return "entity.Areaprice[ areaPriceID=" + areaPriceID + " ]";
    }

    @Override
    public Object getPrimarykey() {
        return areaPriceID;
    }

    @Override
    public String getSaveError() {
        // No field is checked, so this never blocks a save.
        return msgNoError();
    }
}
