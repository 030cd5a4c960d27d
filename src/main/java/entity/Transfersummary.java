/*
 * JPA entity for one stock-transfer header that moves items from the site in siteCode1 to the site
 * in siteCode2, with its Transfer lines cascaded through transferList. A new instance starts as
 * status 'N', dated now, prepared by the logged-in user when there is one, and with an empty line
 * list. Each audited setter reports its old and new value through changeSupport. setTruck and
 * setTempHelper also write a second field: the plate number into remarks, and the employee code
 * into the persisted helper column. getSaveError checks the two sites before a save, and
 * getNumberOfItems totals the quantities of the lines.
 */
package entity;

import common.LoginInfo;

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
import javax.persistence.Transient;

@Entity
@Table(name = "transfersummary")
@NamedQueries({
    @NamedQuery(name = "Transfersummary.findAll", query = "SELECT t FROM Transfersummary t")})
public class Transfersummary extends BaseEntity implements Serializable {

    private static final long serialVersionUID = 1L;
    @Id
    @Basic(optional = false)
    @Column(name = "TransferNo", nullable = false, length = 20)
    private String transferNo;
    @Basic(optional = false)
    @Column(name = "TransferDate", nullable = false)
    @Temporal(TemporalType.TIMESTAMP)
    private Date transferDate;
    @Column(name = "Remarks", length = 255)
    private String remarks;
    @Column(name = "ShippingInfo", length = 255)
    private String shippingInfo;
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
    // Source site of the transfer; getSaveError reports it as "Branch" when it is missing.
    @JoinColumn(name = "SiteCode1", referencedColumnName = "SiteCode", nullable = false)
    @ManyToOne(optional = false)
    private Site siteCode1;
    // Destination site; it joins the same Site key column as siteCode1, and getSaveError rejects a
    // header whose two sites are equal.
    @JoinColumn(name = "SiteCode2", referencedColumnName = "SiteCode", nullable = false)
    @ManyToOne(optional = false)
    private Site siteCode2;
    @JoinColumn(name = "PreparedBy", referencedColumnName = "UserCode", nullable = false)
    @ManyToOne(optional = false)
    private User preparedBy;
    // Inverse side of the relation: Transfer.transferNo owns the foreign key, and CascadeType.ALL
    // applies persist, merge and remove on this header to every line in the list.
    @OneToMany(cascade = CascadeType.ALL, mappedBy = "transferNo")
    private List<Transfer> transferList;
    @JoinColumn(name = "ApprovedBy", referencedColumnName = "UserCode")
    @ManyToOne
    private User approvedBy;
    @Column(name = "ApprovedDate")
    @Temporal(TemporalType.TIMESTAMP)
    private Date approvedDate;
    @Basic(optional = false)
    @Column(name = "Overnight", nullable = false)
    private boolean overnight;
    @Column(name = "Remarks2", length = 255)
    private String remarks2;
    @JoinColumn(name = "Truck", referencedColumnName = "vehicleNo")
    @ManyToOne
    private Vehicle truck;

    // Stored in the Passenger column as an employee code, normally written through setTempHelper
    // rather than directly.
    @Column(name = "Passenger")
    private String helper;

    // Not persisted; holds the chosen Employee object, while only its code survives in helper.
    @Transient
    private Employee tempHelper;


    // The list is created here so that adding lines and getNumberOfItems work on an unsaved
    // header. preparedBy stays null when nobody is logged in.
    public Transfersummary() {
        // Called before the defaults below, so these assignments win over any value create() might
        // set on the same fields.
        create();
        status = 'N';
        transferDate = new Date();
        if (LoginInfo.getUser() != null) {
            preparedBy = LoginInfo.getUser();
        }
        overnight = false;
        transferList = new ArrayList<Transfer>();
    }

    public String getTransferNo() {
        return transferNo;
    }

    public void setTransferNo(String transferNo) {
        String oldTransferNo = this.transferNo;
        this.transferNo = transferNo;
        changeSupport.firePropertyChange("transferNo", oldTransferNo, transferNo);
    }

    public Date getTransferDate() {
        return transferDate;
    }

    public void setTransferDate(Date transferDate) {
        Date oldTransferDate = this.transferDate;
        this.transferDate = transferDate;
        changeSupport.firePropertyChange("transferDate", oldTransferDate, transferDate);
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {

        String oldRemarks = this.remarks;
        this.remarks = remarks;
        changeSupport.firePropertyChange("remarks", oldRemarks, remarks);
    }

    public String getShippingInfo() {
        return shippingInfo;
    }

    public void setShippingInfo(String shippingInfo) {
        String oldShippingInfo = this.shippingInfo;
        this.shippingInfo = shippingInfo;
        changeSupport.firePropertyChange("shippingInfo", oldShippingInfo, shippingInfo);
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

    public Site getSiteCode1() {
        return siteCode1;
    }

    public void setSiteCode1(Site siteCode1) {
        Site oldSiteCode1 = this.siteCode1;
        this.siteCode1 = siteCode1;
        changeSupport.firePropertyChange("siteCode1", oldSiteCode1, siteCode1);
    }

    public Site getSiteCode2() {
        return siteCode2;
    }

    public void setSiteCode2(Site siteCode2) {
        Site oldSiteCode2 = this.siteCode2;
        this.siteCode2 = siteCode2;
        changeSupport.firePropertyChange("siteCode2", oldSiteCode2, siteCode2);
    }

    public User getPreparedBy() {
        return preparedBy;
    }

    public void setPreparedBy(User preparedBy) {
        User oldPreparedBy = this.preparedBy;
        this.preparedBy = preparedBy;
        changeSupport.firePropertyChange("preparedBy", oldPreparedBy, preparedBy);
    }

    public List<Transfer> getTransferList() {
        return transferList;
    }

    public void setTransferList(List<Transfer> transferList) {
        this.transferList = transferList;
    }

    public User getApprovedBy() {
        return approvedBy;
    }

    public void setApprovedBy(User approvedBy) {
        User oldApprovedBy = this.approvedBy;
        this.approvedBy = approvedBy;
        changeSupport.firePropertyChange("approvedBy", oldApprovedBy, approvedBy);
    }

    public Date getApprovedDate() {
        return approvedDate;
    }

    public void setApprovedDate(Date approvedDate) {
        Date oldApprovedDate = this.approvedDate;
        this.approvedDate = approvedDate;
        changeSupport.firePropertyChange("approvedDate", oldApprovedDate, approvedDate);
    }

    public boolean isOvernight() {
        return overnight;
    }

    public void setOvernight(boolean overnight) {
        boolean oldOvernight = this.overnight;
        this.overnight = overnight;
        changeSupport.firePropertyChange("overnight", oldOvernight, overnight);
    }

    public String getRemarks2() {
        return remarks2;
    }

    public void setRemarks2(String remarks2) {
        String oldRemarks2 = this.remarks2;
        this.remarks2 = remarks2;
        changeSupport.firePropertyChange("remarks2", oldRemarks2, remarks2);
    }

    public Vehicle getTruck() {
        return truck;
    }

    // The truck event fires first. For a non-null truck, setRemarks then replaces any typed
    // remarks with the plate number and fires its own event. A null truck leaves remarks
    // unchanged.
    public void setTruck(Vehicle truck) {
        Vehicle oldTruck = this.truck;
        this.truck = truck;
        changeSupport.firePropertyChange("truck", oldTruck, truck);
        if (truck != null) {
            setRemarks(truck.getPlateNo());
        }
    }

    public String getHelper() {
        return helper;
    }

    public void setHelper(String helper) {
        
        this.helper = helper;
    }

    public Employee getTempHelper() {
        return tempHelper;
    }

    // Keeps helper in step with the transient Employee. For example, an employee with code "E07"
    // stores "E07", and null clears helper. helper is assigned before the event fires, so
    // listeners that read getHelper see the new code.
    public void setTempHelper(Employee tempHelper) {
        Employee oldTempHelper = this.tempHelper;
        this.tempHelper = tempHelper;
        
        if (tempHelper != null) {
            
            helper = tempHelper.getEmployeeCode();
        } else {
            helper = null;
        }
        
        changeSupport.firePropertyChange("tempHelper", oldTempHelper, tempHelper);
    }
    
    // Uses only the key, matching equals; an instance with a null transferNo hashes to 0.
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (transferNo != null ? transferNo.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof Transfersummary)) {
            return false;
        }
        Transfersummary other = (Transfersummary) object;
        if ((this.transferNo == null && other.transferNo != null) || (this.transferNo != null && !this.transferNo.equals(other.transferNo))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "entity.Transfersummary[ transferNo=" + transferNo + " ]";
    }

    @Override
    public Object getPrimarykey() {
        return transferNo;
    }

    @Override
    public String getSaveError() {
        if (siteCode1 == null) {
            return msgValueRequired("Branch");
        }

        if (siteCode2 == null) {
            return msgValueRequired("Destination");
        }

        if (siteCode1.equals(siteCode2)) {
            return "Source and Destination cannot be equal!";
        }

        return msgNoError();
    }

    // Lines with a non-null referenceID2 are left out of the count. For example, lines of quantity
    // 2, 5 and 3, where only the 5 has a referenceID2, give 5. A null list gives 0.
    public int getNumberOfItems() {
        int qty = 0;
        if (transferList != null) {
            for (Transfer r : transferList) {
                if (r.getReferenceID2() == null) {

                    qty += r.getQuantity();

                }
            }
            return qty;
        } else {
            return 0;
        }
    }
}
