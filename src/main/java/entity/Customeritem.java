/*
 * Maps the customeritem table with only a generated key and the audit columns, each set through a
 * setter that fires a property change. The default constructor stamps the created columns from the
 * logged-in user, and the key constructor does not. Equality, hashing and getPrimarykey use the
 * key, and getSaveError accepts every row.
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
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * Held by panel.EntityContainer only; nothing else of it is used, so it has just a generated key.
 */
@Entity
@Table(name = "customeritem")
@NamedQueries({
    // Returns every row, unfiltered.
    @NamedQuery(name = "Customeritem.findAll", query = "SELECT c FROM Customeritem c")})
public class Customeritem extends BaseEntity implements Serializable {

    private static final long serialVersionUID = 1L;
    // With IDENTITY generation the key stays null until the database assigns it on insert.
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "CustomerItemID", nullable = false)
    private Long customerItemID;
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

    // createdID is null when no user is logged in, even though the column is declared not null.
    public Customeritem() {
        create();
    }

    // Sets only the key and stamps no audit columns.
    public Customeritem(Long customerItemID) {
        this.customerItemID = customerItemID;
    }

    public Long getCustomerItemID() {
        return customerItemID;
    }

    public void setCustomerItemID(Long customerItemID) {
        Long oldCustomerItemID = this.customerItemID;
        this.customerItemID = customerItemID;
        // Through the inherited changeSupport, so a listener added by addUpdateListener restamps
        // the updated columns.
        changeSupport.firePropertyChange("customerItemID", oldCustomerItemID, customerItemID);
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
        // The update listener ignores this property's events, so stamping it does not trigger
        // another stamp.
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
        // Hash of the key, or 0 for a row that is not yet inserted, so the hash changes once the
        // key is assigned.
        hash += (customerItemID != null ? customerItemID.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof Customeritem)) {
            return false;
        }
        Customeritem other = (Customeritem) object;
        // Rows whose keys are both still null compare equal.
        if ((this.customerItemID == null && other.customerItemID != null) || (this.customerItemID != null && !this.customerItemID.equals(other.customerItemID))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Shows the class name and key, because there is no name to display.
        return "entity.Customeritem[ customerItemID=" + customerItemID + " ]";
    }

    @Override
    public Object getPrimarykey() {
        return customerItemID;
    }

    @Override
    public String getSaveError() {
        // No field is checked, so any row may be saved.
        return msgNoError();
    }
}
