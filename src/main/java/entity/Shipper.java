/*
 * Maps one row of the shipper table to a bean keyed by its shipper code, with only the created and
 * updated audit fields besides the key. Each setter stores the new value and then passes the old
 * and new value to changeSupport, inherited from BaseEntity, so bound listeners see the edit.
 * equals and hashCode depend on the code alone, and getPrimarykey returns that same code to
 * generic callers. getSaveError has no rule of its own and always returns msgNoError().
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
 * Held by panel.EntityContainer only; nothing else of it is used, so it has just its code.
 */
@Entity
@Table(name = "shipper")
@NamedQueries({
    // The JPQL names the entity Shipper, not the table, and has no WHERE or ORDER BY, so it loads
    // every row in whatever order the database returns.
    @NamedQuery(name = "Shipper.findAll", query = "SELECT s FROM Shipper s")})
public class Shipper extends BaseEntity implements Serializable {

    private static final long serialVersionUID = 1L;
    // No generated-value annotation is present, so the caller must set the code before persisting.
    @Id
    @Basic(optional = false)
    @Column(name = "ShipperCode", nullable = false, length = 15)
    private String shipperCode;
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

    // JPA needs this no-argument constructor to build instances when loading rows. It also calls
    // BaseEntity.create(), which the key-only constructor below skips.
    public Shipper() {
        create();
    }

    // Sets only the key and skips create(), so the audit fields stay null. It works as a probe for
    // equals and hashCode, which read only the code.
    public Shipper(String shipperCode) {
        this.shipperCode = shipperCode;
    }

    public String getShipperCode() {
        return shipperCode;
    }

    public void setShipperCode(String shipperCode) {
        // The old value is read before the assignment so the change event can carry both the
        // previous and the new code.
        String oldShipperCode = this.shipperCode;
        this.shipperCode = shipperCode;
        changeSupport.firePropertyChange("shipperCode", oldShipperCode, shipperCode);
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
        // A null code adds 0, so every shipper without a code hashes to 0. With code "S1" the
        // result is just "S1".hashCode(), because the starting 0 adds nothing.
        hash += (shipperCode != null ? shipperCode.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // instanceof is false for null, so equals(null) returns false without a separate null
        // check.
        if (!(object instanceof Shipper)) {
            return false;
        }
        Shipper other = (Shipper) object;
        // Two shippers whose codes are both null reach the final return and count as equal.
        // Otherwise String.equals decides, case-sensitively, so "S1" and "s1" differ.
        if ((this.shipperCode == null && other.shipperCode != null) || (this.shipperCode != null && !this.shipperCode.equals(other.shipperCode))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "entity.Shipper[ shipperCode=" + shipperCode + " ]";
    }

    @Override
    public Object getPrimarykey() {
        return shipperCode;
    }

    @Override
    public String getSaveError() {
        return msgNoError();
    }
}
