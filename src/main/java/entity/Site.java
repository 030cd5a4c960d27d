/*
 * Maps one row of the site table to a bindable bean keyed by site code. It holds a name, an
 * optional Area link, contact text, two required int counts, a status char and the racks that
 * point back at the site. The no-argument constructor prepares a new record with create(), status
 * 'A' and an empty rack list, while the key constructor sets only the code. Every setter except
 * setRackList reports old and new values through changeSupport. equals and hashCode use the code,
 * toString shows the name, and getSaveError checks the code and then the name.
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
 * A site (warehouse or branch), keyed by its code. Reports print its company name, address and
 * telephone; returnCopy and counterCopy are the page limits of the return form and counter prints.
 * Saving a site saves its racks.
 */
@Entity
@Table(name = "site")
@NamedQueries({
    // Loads every site without filtering or ordering. The query names the entity Site, not the
    // table.
    @NamedQuery(name = "Site.findAll", query = "SELECT s FROM Site s")})
public class Site extends BaseEntity implements Serializable {

    private static final long serialVersionUID = 1L;
    // The key is assigned by callers; nothing generates it. getSaveError reports an empty code
    // before any save is attempted.
    @Id
    @Basic(optional = false)
    @Column(name = "SiteCode", nullable = false, length = 15)
    private String siteCode;
    @Basic(optional = false)
    @Column(name = "SiteName", nullable = false, length = 45)
    private String siteName;
    // The field holds an Area entity, not a code string. JPA fills the AreaCode column from the
    // Area's AreaCode, and because optional=false is absent the link may be null.
    @JoinColumn(name = "AreaCode", referencedColumnName = "AreaCode")
    @ManyToOne
    private Area areaCode;
    @Column(name = "CompanyName", length = 100)
    private String companyName;
    @Column(name = "Address1", length = 255)
    private String address1;
    @Column(name = "Address2", length = 255)
    private String address2;
    @Column(name = "TelephoneNo", length = 45)
    private String telephoneNo;
    // These are primitive ints, so a new Site starts at 0 for both and this class can never write
    // null to these NOT NULL columns.
    @Basic(optional = false)
    @Column(name = "ReturnCopy", nullable = false)
    private int returnCopy;
    @Basic(optional = false)
    @Column(name = "CounterCopy", nullable = false)
    private int counterCopy;
    @Basic(optional = false)
    @Column(name = "Status", nullable = false)
    private char status;
    // This is the inverse side: Rack's siteCode field owns the foreign key. Adding a Rack to this
    // list links it only if that Rack's siteCode is also set. CascadeType.ALL passes persist,
    // merge, remove, refresh and detach on the site on to every rack in the list.
    @OneToMany(cascade = CascadeType.ALL, mappedBy = "siteCode")
    private List<Rack> rackList;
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

    // create() runs first, then the status and rack-list defaults are assigned straight to the
    // fields, so no change events fire for them.
    public Site() {
        create();
        status = 'A';
        rackList = new ArrayList<Rack>();
    }

    public Site(String siteCode) {
        this.siteCode = siteCode;
    }

    public String getSiteCode() {
        return siteCode;
    }

    public void setSiteCode(String siteCode) {
        String oldSiteCode = this.siteCode;
        this.siteCode = siteCode;
        changeSupport.firePropertyChange("siteCode", oldSiteCode, siteCode);
    }

    public String getSiteName() {
        return siteName;
    }

    public void setSiteName(String siteName) {
        String oldSiteName = this.siteName;
        this.siteName = siteName;
        changeSupport.firePropertyChange("siteName", oldSiteName, siteName);
    }

    public Area getAreaCode() {
        return areaCode;
    }

    public void setAreaCode(Area areaCode) {
        Area oldAreaCode = this.areaCode;
        this.areaCode = areaCode;
        changeSupport.firePropertyChange("areaCode", oldAreaCode, areaCode);
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        String oldCompanyName = this.companyName;
        this.companyName = companyName;
        changeSupport.firePropertyChange("companyName", oldCompanyName, companyName);
    }

    public String getAddress1() {
        return address1;
    }

    public void setAddress1(String address1) {
        String oldAddress1 = this.address1;
        this.address1 = address1;
        changeSupport.firePropertyChange("address1", oldAddress1, address1);
    }

    public String getAddress2() {
        return address2;
    }

    public void setAddress2(String address2) {
        String oldAddress2 = this.address2;
        this.address2 = address2;
        changeSupport.firePropertyChange("address2", oldAddress2, address2);
    }

    public String getTelephoneNo() {
        return telephoneNo;
    }

    public void setTelephoneNo(String telephoneNo) {
        String oldTelephoneNo = this.telephoneNo;
        this.telephoneNo = telephoneNo;
        changeSupport.firePropertyChange("telephoneNo", oldTelephoneNo, telephoneNo);
    }

    public int getReturnCopy() {
        return returnCopy;
    }

    public void setReturnCopy(int returnCopy) {
        int oldReturnCopy = this.returnCopy;
        this.returnCopy = returnCopy;
        changeSupport.firePropertyChange("returnCopy", oldReturnCopy, returnCopy);
    }

    public int getCounterCopy() {
        return counterCopy;
    }

    public void setCounterCopy(int counterCopy) {
        int oldCounterCopy = this.counterCopy;
        this.counterCopy = counterCopy;
        changeSupport.firePropertyChange("counterCopy", oldCounterCopy, counterCopy);
    }

    public char getStatus() {
        return status;
    }

    public void setStatus(char status) {
        char oldStatus = this.status;
        this.status = status;
        changeSupport.firePropertyChange("status", oldStatus, status);
    }

    // Returns the live list held by the entity, so adding or removing racks through it changes
    // what cascades on the next merge or persist.
    public List<Rack> getRackList() {
        return rackList;
    }

    // Replaces the list reference directly and, unlike the other setters, fires no change event,
    // so listeners bound to rackList are not told.
    public void setRackList(List<Rack> rackList) {
        this.rackList = rackList;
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
        // A null code gives 0. Otherwise the hash equals siteCode.hashCode(), so it stays in step
        // with equals, which also compares only the code.
        hash += (siteCode != null ? siteCode.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof Site)) {
            return false;
        }
        Site other = (Site) object;
        // Sites whose codes are both null are equal. Name, area and racks play no part, so a
        // loaded site and a new Site("X") with code "X" compare equal.
        if ((this.siteCode == null && other.siteCode != null) || (this.siteCode != null && !this.siteCode.equals(other.siteCode))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Returns the name instead of the code, so the display text is null until a name is set,
        // and two sites with different codes but the same name look alike.
        return siteName;
    }

    @Override
    public Object getPrimarykey() {
        return siteCode;
    }

    @Override
    public String getSaveError() {
        // The checks run in order and the first failure is returned. With both code and name
        // empty, only the "Code" message comes back. isEmpty tests for length 0, so a value of
        // spaces passes.
        if (siteCode == null || siteCode.isEmpty()) {
            return msgValueRequired("Code");
        }
        if (siteName == null || siteName.isEmpty()) {
            return msgValueRequired("Name");
        }
        return msgNoError();
    }
}
