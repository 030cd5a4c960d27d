/*
 * Maps a salesmansite row: a generated Long key, a required many-to-one link to a Salesman joined
 * on SalesManCode, and creator and updater stamps. Each setter stores the value and then reports
 * the old and new values through the inherited changeSupport. Equality, hashing and getPrimarykey
 * use salesmanSiteID only, so two rows for the same salesman with different keys stay distinct.
 * getSaveError performs no checks of its own.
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
 * A line of Salesman.salesmansiteList. Only the link to the salesman is used.
 */
@Entity
@Table(name = "salesmansite")
@NamedQueries({
    @NamedQuery(name = "Salesmansite.findAll", query = "SELECT s FROM Salesmansite s")})
public class Salesmansite extends BaseEntity implements Serializable {

    private static final long serialVersionUID = 1L;
    // Assigned by the database identity column on insert; it is null on a new instance until then.
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "SalesmanSiteID", nullable = false)
    private Long salesmanSiteID;
    // Despite its name this holds the whole Salesman entity, not a code. The join matches this
    // table's SalesManCode column to the salesman's SalesManCode column, and optional = false with
    // nullable = false means the row cannot be stored without a salesman.
    @JoinColumn(name = "SalesManCode", referencedColumnName = "SalesManCode", nullable = false)
    @ManyToOne(optional = false)
    private Salesman salesmanCode;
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

    // Runs the inherited create() for a new row; both the key and the salesman start as null.
    public Salesmansite() {
        create();
    }

    // Sets only the key and skips create(), so the salesman and stamp fields stay null on this
    // instance.
    public Salesmansite(Long salesmanSiteID) {
        this.salesmanSiteID = salesmanSiteID;
    }

    public Long getSalesmanSiteID() {
        return salesmanSiteID;
    }

    public void setSalesmanSiteID(Long salesmanSiteID) {
        Long oldSalesmanSiteID = this.salesmanSiteID;
        this.salesmanSiteID = salesmanSiteID;
        changeSupport.firePropertyChange("salesmanSiteID", oldSalesmanSiteID, salesmanSiteID);
    }

    public Salesman getSalesmanCode() {
        return salesmanCode;
    }

    // Only this field changes; no list on the Salesman side is touched here, so any such list must
    // be kept in step separately.
    public void setSalesmanCode(Salesman salesmanCode) {
        Salesman oldSalesmanCode = this.salesmanCode;
        this.salesmanCode = salesmanCode;
        changeSupport.firePropertyChange("salesmanCode", oldSalesmanCode, salesmanCode);
    }

    @Override
    public String getCreatedID() {
        return createdID;
    }

    @Override
    public void setCreatedID(String createdID) {
        // Like every setter here, it saves the previous value first so the change event carries
        // both the old and the new value.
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

    // Hash is 0 for a null key, else the key's own hash, matching the key-only equality below.
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (salesmanSiteID != null ? salesmanSiteID.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // A null argument or one of another type fails this instanceof test and yields false.
        if (!(object instanceof Salesmansite)) {
            return false;
        }
        Salesmansite other = (Salesmansite) object;
        // Keys are compared with equals, so two Long objects with the same value match. Two
        // instances with null keys, such as unsaved ones, compare equal.
        if ((this.salesmanSiteID == null && other.salesmanSiteID != null) || (this.salesmanSiteID != null && !this.salesmanSiteID.equals(other.salesmanSiteID))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "entity.Salesmansite[ salesmanSiteID=" + salesmanSiteID + " ]";
    }

    // Returns the same key that equals and hashCode compare.
    @Override
    public Object getPrimarykey() {
        return salesmanSiteID;
    }

    // Returns the inherited no-error message unconditionally; the required salesman is enforced
    // only by the column mapping, not by this check.
    @Override
    public String getSaveError() {
        return msgNoError();
    }
}
