/*
 * Maps one row of the rack table: rack number and description, an optional site, a status
 * character and the Itemrack lines on the rack. Setters report old and new values through the
 * inherited changeSupport, except setItemrackList, which fires nothing. The no-argument
 * constructor prepares a new active rack with an empty item list, while the id constructor only
 * carries the key. getSaveError demands a non-empty rack number before saving.
 */
package entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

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
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * A rack of a site and the items placed on it. Saving a rack saves its item lines.
 */
@Entity
@Table(name = "rack")
@NamedQueries({
    // Returns every rack of every site; the query neither filters by site nor orders rows.
    @NamedQuery(name = "Rack.findAll", query = "SELECT r FROM Rack r")})
public class Rack extends BaseEntity implements Serializable {

    private static final long serialVersionUID = 1L;
    // Identity id, null for a new rack until it is inserted; equality, hashing and getPrimarykey
    // all use it.
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "RackID", nullable = false)
    private Long rackID;
    // Required, at most 15 characters in the column; getSaveError rejects null or empty values.
    @Basic(optional = false)
    @Column(name = "RackNo", nullable = false, length = 15)
    private String rackNo;
    @Column(name = "RackDesc", length = 45)
    private String rackDesc;
    // The site link is optional in the mapping, and getSaveError does not check it.
    @JoinColumn(name = "SiteCode", referencedColumnName = "SiteCode")
    @ManyToOne
    private Site siteCode;
    // Status code; a rack made with the no-argument constructor starts as 'A'.
    @Basic(optional = false)
    @Column(name = "Status", nullable = false)
    private char status;
    // an item taken off the rack ("-" on the Racks tab) is deleted when the site is saved
    @OneToMany(cascade = CascadeType.ALL, mappedBy = "rackID", orphanRemoval = true)
    private List<Itemrack> itemrackList;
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

    public Rack() {
        create();
        status = 'A';
        // Starting with an empty list lets items be added to a new rack before it is saved; the
        // cascade then persists them with it.
        itemrackList = new ArrayList<Itemrack>();
    }

    public Rack(Long rackID) {
        this.rackID = rackID;
    }

    public Long getRackID() {
        return rackID;
    }

    public void setRackID(Long rackID) {
        Long oldRackID = this.rackID;
        this.rackID = rackID;
        changeSupport.firePropertyChange("rackID", oldRackID, rackID);
    }

    public String getRackNo() {
        return rackNo;
    }

    public void setRackNo(String rackNo) {
        String oldRackNo = this.rackNo;
        this.rackNo = rackNo;
        changeSupport.firePropertyChange("rackNo", oldRackNo, rackNo);
    }

    public String getRackDesc() {
        return rackDesc;
    }

    public void setRackDesc(String rackDesc) {
        String oldRackDesc = this.rackDesc;
        this.rackDesc = rackDesc;
        changeSupport.firePropertyChange("rackDesc", oldRackDesc, rackDesc);
    }

    public Site getSiteCode() {
        return siteCode;
    }

    public void setSiteCode(Site siteCode) {
        Site oldSiteCode = this.siteCode;
        this.siteCode = siteCode;
        changeSupport.firePropertyChange("siteCode", oldSiteCode, siteCode);
    }

    public char getStatus() {
        return status;
    }

    public void setStatus(char status) {
        char oldStatus = this.status;
        this.status = status;
        changeSupport.firePropertyChange("status", oldStatus, status);
    }

    // Returns the mapped list itself, so items added or removed through it change what the cascade
    // and orphan removal act on.
    public List<Itemrack> getItemrackList() {
        return itemrackList;
    }

    public void setItemrackList(List<Itemrack> itemrackList) {
        // Replaces the list without firing a property change, unlike the other setters.
        this.itemrackList = itemrackList;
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
        // Every unsaved rack hashes to 0.
        hash += (rackID != null ? rackID.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof Rack)) {
            return false;
        }
        Rack other = (Rack) object;
        // Only the id decides equality; two racks that both have a null id are equal whatever
        // their numbers or sites.
        if ((this.rackID == null && other.rackID != null) || (this.rackID != null && !this.rackID.equals(other.rackID))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Shows the description, not the number, and yields null when no description is set.
        return rackDesc;
    }

    @Override
    public Object getPrimarykey() {
        return rackID;
    }

    @Override
    public String getSaveError() {
        // A number made only of spaces passes this check, since only null and the empty string are
        // rejected.
        if (rackNo == null || rackNo.isEmpty()) {
            return msgValueRequired("Rack No");
        }
        return msgNoError();
    }
}
