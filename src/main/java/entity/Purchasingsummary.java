/*
 * Maps the header of a purchase order, keyed by its order number, to the purchasingsummary table
 * and holds its lines, supplier, site, terms and the users who prepared and approved it. A new
 * header takes its preparer and site from the logged-in user, the current date as order date and
 * status 'N'. Lines reach the header through purchasingList, to which persist, merge and refresh
 * cascade; getTotalAmount sums their amounts on demand and the lines call it when firing the
 * header's total change. getSaveError checks the header fields and then passes the line list to
 * the inherited list check, and addUpdateListener extends listener registration to every line.
 */
package entity;

import common.LoginInfo;

import java.io.Serializable;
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

@Entity
@Table(name = "purchasingsummary")
@NamedQueries({
    @NamedQuery(name = "Purchasingsummary.findAll", query = "SELECT p FROM Purchasingsummary p")})
public class Purchasingsummary extends BaseEntity implements Serializable {
    @Basic(optional = false)
    @Column(name = "PurchasingDate", nullable = false)
    @Temporal(TemporalType.TIMESTAMP)
    private Date purchasingDate;
    @Column(name = "ApprovedDate")
    @Temporal(TemporalType.TIMESTAMP)
    private Date approvedDate;
    @Basic(optional = false)
    @Column(name = "CreatedDate", nullable = false)
    @Temporal(TemporalType.TIMESTAMP)
    private Date createdDate;
    @Column(name = "UpdatedDate")
    @Temporal(TemporalType.TIMESTAMP)
    private Date updatedDate;
    private static final long serialVersionUID = 1L;
    // Natural key assigned by the caller rather than generated; equals, hashCode, toString and
    // getPrimarykey all use it.
    @Id
    @Basic(optional = false)
    @Column(name = "PurchasingNo", nullable = false, length = 45)
    private String purchasingNo;
    @JoinColumn(name = "SiteCode", referencedColumnName = "SiteCode", nullable = false)
    @ManyToOne(optional = false)
    private Site siteCode;
    @JoinColumn(name = "PreparedBy", referencedColumnName = "UserCode", nullable = false)
    @ManyToOne(optional = false)
    private User preparedBy;
    @JoinColumn(name = "ApprovedBy", referencedColumnName = "UserCode")
    @ManyToOne
    private User approvedBy;
    @JoinColumn(name = "TermCode", referencedColumnName = "TermCode")
    @ManyToOne
    private Terms termCode;
    @Column(name = "Remarks")
    private String remarks;
    // Set to 'N' by the constructor.
    @Basic(optional = false)
    @Column(name = "Status", nullable = false)
    private char status;
    // Lines of this order; persist, merge and refresh cascade to them but removal does not, and
    // getTotalAmount and getNumberOfItems read this list directly.
    @OneToMany(cascade = {CascadeType.PERSIST, CascadeType.MERGE, CascadeType.REFRESH}, mappedBy = "purchasingNo")    
    private List<Purchasing> purchasingList;
    @JoinColumn(name = "SupplierCode", referencedColumnName = "SupplierCode", nullable = false)
    @ManyToOne(optional = false)
    private Supplier supplierCode;
    @Basic(optional = false)
    @Column(name = "CreatedID", nullable = false, length = 15)
    private String createdID;
    @Column(name = "UpdatedID", length = 15)
    private String updatedID;
    
    // preparedBy is copied even when no user is logged in and may then be null, while siteCode is
    // only read when a user exists; otherwise it stays null and getSaveError reports the site as
    // required.
    public Purchasingsummary(){
        create();
        preparedBy=LoginInfo.getUser();
        purchasingDate=new Date();
        status='N';
        if(LoginInfo.getUser()!=null)
            siteCode=LoginInfo.getUser().getSiteCode();
        remarks="SHIP TO SAMPLE TOWN, SAMPLE PROVINCE";
    }
    public String getPurchasingNo() {
        return purchasingNo;
    }
    // Changing the number changes equality and hash, so set it before the header goes into hashed
    // collections.
    public void setPurchasingNo(String purchasingNo) {
        String oldPurchasingNo = this.purchasingNo;
        this.purchasingNo = purchasingNo;
        changeSupport.firePropertyChange("purchasingNo", oldPurchasingNo, purchasingNo);
    }
    public Site getSiteCode() {
        return siteCode;
    }
    public void setSiteCode(Site siteCode) {
        Site oldSiteCode = this.siteCode;
        this.siteCode = siteCode;
        changeSupport.firePropertyChange("siteCode", oldSiteCode, siteCode);
    }    
    public Terms getTermCode() {
        return termCode;
    }
    public void setTermCode(Terms termCode) {
        Terms oldTermCode = this.termCode;
        this.termCode = termCode;
        changeSupport.firePropertyChange("termCode", oldTermCode, termCode);
    }
    public String getRemarks() {
        return remarks;
    }
    public void setRemarks(String remarks) {
        String oldRemarks = this.remarks;
        this.remarks = remarks;
        changeSupport.firePropertyChange("remarks", oldRemarks, remarks);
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
    public String getUpdatedID() {
        return updatedID;
    }
    @Override
    public void setUpdatedID(String updatedID) {
        String oldUpdatedID = this.updatedID;
        this.updatedID = updatedID;
        changeSupport.firePropertyChange("updatedID", oldUpdatedID, updatedID);
    }
    public List<Purchasing> getPurchasingList() {
        return purchasingList;
    }
    // Swaps the list without firing a property change.
    public void setPurchasingList(List<Purchasing> purchasingList) {
        this.purchasingList = purchasingList;
    }
    public Supplier getSupplierCode() {
        return supplierCode;
    }
    public void setSupplierCode(Supplier supplierCode) {
        Supplier oldSupplierCode = this.supplierCode;
        this.supplierCode = supplierCode;
        changeSupport.firePropertyChange("supplierCode", oldSupplierCode, supplierCode);
    }
    public User getPreparedBy() {
        return preparedBy;
    }
    public void setPreparedBy(User preparedBy) {
        User oldPreparedBy = this.preparedBy;
        this.preparedBy = preparedBy;
        changeSupport.firePropertyChange("preparedBy", oldPreparedBy, preparedBy);
    }
    public User getApprovedBy() {
        return approvedBy;
    }
    public void setApprovedBy(User approvedBy) {
        User oldApprovedBy = this.approvedBy;
        this.approvedBy = approvedBy;
        changeSupport.firePropertyChange("approvedBy", oldApprovedBy, approvedBy);
    }
    // Only the order number counts, so any two headers without a number are equal and both hash to
    // 0.
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (purchasingNo != null ? purchasingNo.hashCode() : 0);
        return hash;
    }
    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof Purchasingsummary)) {
            return false;
        }
        Purchasingsummary other = (Purchasingsummary) object;
        if ((this.purchasingNo == null && other.purchasingNo != null) || 
                (this.purchasingNo != null && !this.purchasingNo.equals(other.purchasingNo))) {
            return false;
        }
        return true;
    }
    @Override
    public String toString() {
        return purchasingNo;
    }
    @Override
    public Object getPrimarykey() {
        return purchasingNo;
    }
    @Override
    public String getSaveError() {
        // Header checks return the first failing message; the line list is checked only when all
        // three pass.
        if(siteCode==null) return msgValueRequired("Site");
        if(supplierCode==null) return  msgValueRequired("Supplier");
        if(purchasingDate==null) return msgValueRequired("PO Date");
        return getSaveError(purchasingList);
    }
    // A null list counts as zero lines.
    public int getNumberOfItems(){
        if(purchasingList!=null)
            return purchasingList.size();
        else
            return 0;
    }
    // Recomputed on each call rather than stored, skipping lines whose amount is still null.
    // Example: lines with 220, null and 80 give 300.0; a null list gives 0.0.
    public Double getTotalAmount(){
        Double totalAmount=0.0;
        if(purchasingList!=null){
            for(int i=0;i<purchasingList.size();i++){
                if(purchasingList.get(i).getAmount()!=null)
                    totalAmount=totalAmount+purchasingList.get(i).getAmount();
            }    
        }
        return totalAmount;
    }    
    public Date getPurchasingDate() {
        return purchasingDate;
    }
    public void setPurchasingDate(Date purchasingDate) {
        Date oldPurchasingDate = this.purchasingDate;
        this.purchasingDate = purchasingDate;
        changeSupport.firePropertyChange("purchasingDate", oldPurchasingDate, purchasingDate);
    }

    public Date getApprovedDate() {
        return approvedDate;
    }
    public void setApprovedDate(Date approvedDate) {
        Date oldApprovedDate = this.approvedDate;
        this.approvedDate = approvedDate;
        changeSupport.firePropertyChange("approvedDate", oldApprovedDate, approvedDate);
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
    public Date getUpdatedDate() {
        return updatedDate;
    }
    @Override
    public void setUpdatedDate(Date updatedDate) {
        Date oldUpdatedDate = this.updatedDate;
        this.updatedDate = updatedDate;
        changeSupport.firePropertyChange("updatedDate", oldUpdatedDate, updatedDate);
    }
    // Registers the header through the inherited method, then each line in turn; lines added to
    // the list afterwards are not covered until this runs again.
    @Override
    public void addUpdateListener(){
        super.addUpdateListener();
        if(purchasingList!=null)
            for(int i=0;i<purchasingList.size();i++)
                purchasingList.get(i).addUpdateListener();
    }
}
