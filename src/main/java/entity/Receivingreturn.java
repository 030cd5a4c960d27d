/*
 * Maps a goods return to a supplier onto the receivingreturn table. It links the return to its
 * site, supplier, vehicle, preparing and approving users, detail rows and payments. Many setters
 * fire property-change events so bound views refresh. Some setters also fill a second field: the
 * vehicle setter fills the plate number, and the temporary employee setters fill the driver and
 * helper codes. recomputeAmount, recomputeNumberOfItem, getBalance and reassignPayments all work
 * from the detail list, so that list must be set before they run. reassignPayments also needs the
 * payment list.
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
import javax.persistence.Transient;

@Entity
@Table(name = "receivingreturn")
@NamedQueries({
    @NamedQuery(name = "Receivingreturn.findAll", query = "SELECT r FROM Receivingreturn r")})
public class Receivingreturn extends BaseEntity implements Serializable {
    private static final long serialVersionUID = 1L;
    // The key is set by the caller, not generated, and holds at most 20 characters. It is also the
    // only field used by hashCode and equals.
    @Id
    @Basic(optional = false)
    @Column(name = "ReturnNo", nullable = false, length = 20)
    private String returnNo;
    @Basic(optional = false)
    @Column(name = "ReturnDate", nullable = false)
    @Temporal(TemporalType.TIMESTAMP)
    private Date returnDate;
    @Column(name = "PreparedDate")
    @Temporal(TemporalType.TIMESTAMP)
    private Date preparedDate;
    @Column(name = "ApprovedDate")
    @Temporal(TemporalType.TIMESTAMP)
    private Date approvedDate;
    @Basic(optional = false)
    @Column(name = "Amount", nullable = false)
    private double amount;
    @Basic(optional = false)
    @Column(name = "PaidAmount", nullable = false)
    private double paidAmount;
    @Column(name = "Remarks", length = 255)
    private String remarks;
    // The column cannot be null; a new instance starts at 'N'.
    @Basic(optional = false)
    @Column(name = "Status", nullable = false)
    private Character status;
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
    @JoinColumn(name = "SiteCode", referencedColumnName = "SiteCode")
    @ManyToOne
    private Site siteCode;
    @JoinColumn(name = "PreparedBy", referencedColumnName = "UserCode")
    @ManyToOne
    private User preparedBy;
    @JoinColumn(name = "SupplierCode", referencedColumnName = "SupplierCode", nullable = false)
    @ManyToOne(optional = false)
    private Supplier supplierCode;
    @JoinColumn(name = "ApprovedBy", referencedColumnName = "UserCode")
    @ManyToOne
    private User approvedBy;
    // Persist, merge and refresh reach the detail rows, but remove does not. Each detail's
    // returnNo field owns the foreign key.
    @OneToMany(cascade = {CascadeType.MERGE,CascadeType.REFRESH,CascadeType.PERSIST}, mappedBy = "returnNo")
    private List<Receivingreturndetail> receivingreturndetailList;
    @JoinColumn(name = "VehicleNo", referencedColumnName = "VehicleNo", nullable = false)
    @ManyToOne(optional = false)
    private Vehicle vehicleNo;
    // Usually copied from the vehicle by setVehicleNo rather than set on its own.
    @Column(name = "PlateNumber", length = 255)
    private String plateNumber;
    // Holds an employee code, which setTempDriver writes from the chosen Employee.
    @Column(name = "DriverCode")
    private String driver;
    @Column(name = "HelperCode")
    private String helper;
    @Column(name = "ReferenceNo")
    private String referenceNo;
    
    // These transient fields are not stored. numberOfItem is only filled by recomputeNumberOfItem().
    @Transient
    private Employee tempDriver;
    @Transient
    private Employee tempHelper;
    @Transient
    private double numberOfItem;

    // Every cascade type applies, so removing the return also removes its payments.
    @OneToMany(cascade = CascadeType.ALL, mappedBy = "returnNo")
    private List<Payment> paymentList;
            
    // A new return starts with status 'N', the logged-in user as preparer and the current time as
    // its return date.
    public Receivingreturn() {
        create();
        status = 'N';
        preparedBy = LoginInfo.getUser();
        returnDate = new Date();
    }

    public String getReturnNo() {
        return returnNo;
    }

    public void setReturnNo(String returnNo) {
        String old = this.returnNo;
        this.returnNo = returnNo;
        changeSupport.firePropertyChange("returnNo", old, returnNo);
    }

    public Date getReturnDate() {
        return returnDate;
    }

    public void setReturnDate(Date returnDate) {
        Date old = this.returnDate;
        this.returnDate = returnDate;
        changeSupport.firePropertyChange("returnDate", old, returnDate);
    }

    public List<Payment> getPaymentList() {
        return paymentList;
    }

    public void setPaymentList(List<Payment> paymentList) {
        this.paymentList = paymentList;
    }

    public Date getPreparedDate() {
        return preparedDate;
    }

    public void setPreparedDate(Date preparedDate) {
        this.preparedDate = preparedDate;
    }

    public Date getApprovedDate() {
        return approvedDate;
    }

    public void setApprovedDate(Date approvedDate) {
        this.approvedDate = approvedDate;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        Double old = this.amount;
        this.amount = amount;
        changeSupport.firePropertyChange("amount", old, amount);
    }

    public double getPaidAmount() {
        return paidAmount;
    }

    public void setPaidAmount(double paidAmount) {
        Double old = this.paidAmount;
        this.paidAmount = paidAmount;
        changeSupport.firePropertyChange("paidAmount", old, paidAmount);
    }

    public double getNumberOfItem() {
        return numberOfItem;
    }

    public void setNumberOfItem(double numberOfItem) {
        Double oldNumberOfItem = this.numberOfItem;
        this.numberOfItem = numberOfItem;
        changeSupport.firePropertyChange("numberOfItem", oldNumberOfItem, numberOfItem);
    }

    
    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public Character getStatus() {
        return status;
    }

    public void setStatus(Character status) {
        this.status = status;
    }

    @Override
    public String getCreatedID() {
        return createdID;
    }

    @Override
    public void setCreatedID(String createdID) {
        this.createdID = createdID;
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
    public String getUpdatedID() {
        return updatedID;
    }

    @Override
    public void setUpdatedID(String updatedID) {
        this.updatedID = updatedID;
    }

    @Override
    public Date getUpdatedDate() {
        return updatedDate;
    }

    @Override
    public void setUpdatedDate(Date updatedDate) {
        this.updatedDate = updatedDate;
    }

    public Site getSiteCode() {
        return siteCode;
    }

    public void setSiteCode(Site siteCode) {
        Site old = this.siteCode;
        this.siteCode = siteCode;
        changeSupport.firePropertyChange("siteCode", old, siteCode);
    }

    public User getPreparedBy() {
        return preparedBy;
    }

    public void setPreparedBy(User preparedBy) {
        this.preparedBy = preparedBy;
    }

    public Supplier getSupplierCode() {
        return supplierCode;
    }

    public void setSupplierCode(Supplier supplierCode) {
        Supplier old = this.supplierCode;
        this.supplierCode = supplierCode;
        changeSupport.firePropertyChange("supplierCode", old, supplierCode);
    }

    public User getApprovedBy() {
        return approvedBy;
    }

    public void setApprovedBy(User approvedBy) {
        this.approvedBy = approvedBy;
    }

    public List<Receivingreturndetail> getReceivingreturndetailList() {
        return receivingreturndetailList;
    }

    public void setReceivingreturndetailList(List<Receivingreturndetail> receivingreturndetailList) {
        this.receivingreturndetailList = receivingreturndetailList;
    }

    public Vehicle getVehicleNo() {
        return vehicleNo;
    }

    public void setVehicleNo(Vehicle vehicleNo) {
        Vehicle old = this.vehicleNo;
        this.vehicleNo = vehicleNo;
        changeSupport.firePropertyChange("vehicleNo", old, vehicleNo);
        // The plate follows the vehicle and fires its own "plateNumber" event after the
        // "vehicleNo" one. A null vehicle clears the plate.
        setPlateNumber(vehicleNo != null ? vehicleNo.getPlateNo() : null);
    }

    public String getPlateNumber() {
        return plateNumber;
    }

    public void setPlateNumber(String plateNumber) {
        String old = this.plateNumber;
        this.plateNumber = plateNumber;
        changeSupport.firePropertyChange("plateNumber", old, plateNumber);
    }

    public String getDriver() {
        return driver;
    }

    public void setDriver(String driver) {
        String old = this.driver;
        this.driver = driver;
        changeSupport.firePropertyChange("driver", old, driver);
    }

    public String getHelper() {
        return helper;
    }

    public void setHelper(String helper) {
        String old = this.helper;
        this.helper = helper;
        changeSupport.firePropertyChange("helper", old, helper);
    }

    public String getReferenceNo() {
        return referenceNo;
    }

    public void setReferenceNo(String referenceNo) {
        String old = this.referenceNo;
        this.referenceNo = referenceNo;
        changeSupport.firePropertyChange("referenceNo", old, referenceNo);
    }

    public Employee getTempDriver() {
        return tempDriver;
    }

    public void setTempDriver(Employee tempDriver) {
        Employee old = this.tempDriver;
        this.tempDriver = tempDriver;
        // Writes the driver field directly instead of calling setDriver, so only a "tempDriver"
        // event fires and no "driver" event. A null employee clears the code.
        if(tempDriver != null)
            driver = tempDriver.getEmployeeCode();
        else
            driver = null;
        changeSupport.firePropertyChange("tempDriver", old, tempDriver);
    }

    public Employee getTempHelper() {
        return tempHelper;
    }

    public void setTempHelper(Employee tempHelper) {
        Employee old = this.tempHelper;
        this.tempHelper = tempHelper;
        // Same pattern as setTempDriver: the helper code changes without a "helper" event.
        if(tempHelper != null)
            helper = tempHelper.getEmployeeCode();
        else
            helper = null;
        changeSupport.firePropertyChange("tempHelper", old, tempHelper);
    }
    
    
    
    @Override
    public int hashCode() {
        int hash = 0;
        // Two unsaved returns (null returnNo) both hash to 0.
        hash += (returnNo != null ? returnNo.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof Receivingreturn)) {
            return false;
        }
        Receivingreturn other = (Receivingreturn) object;
        // A null returnNo on both sides falls through to true, so two unsaved returns compare
        // equal.
        if ((this.returnNo == null && other.returnNo != null) || (this.returnNo != null && !this.returnNo.equals(other.returnNo))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "entity.Receivingreturn[ returnNo=" + returnNo + " ]";
    }

    @Override
    public Object getPrimarykey() {
        return returnNo;
    }

    @Override
    public String getSaveError() {
        // The checks run in order and the first missing value decides the message. For example, a
        // return with neither supplier nor site reports only the supplier.
        if(supplierCode == null)
            return msgValueRequired("Supplier Code");
        if(siteCode == null)
            return msgValueRequired("Site Code");
        if(returnDate == null)
            return msgValueRequired("Return Date");
        if(remarks == null)
            return msgValueRequired("Reference No.");
        // Only once all header checks pass does validation move on to the list overload for the
        // detail rows.
        return getSaveError(receivingreturndetailList);
    }
    
    // Amount is the sum of quantity times the linked receiving's price. Example: 2 × 15.0 + 3 ×
    // 10.0 = 60.0. A null price counts as 0. Throws if the detail list is null. An empty list
    // gives 0.
    public void recomputeAmount(){
        Double totalAmount = 0.0d;
        for(Receivingreturndetail detail : receivingreturndetailList){
            // Each detail adds its quantity times the price of its own receiving, so this needs
            // every detail to have a receiving set.
            totalAmount += detail.getQuantity() * (detail.getReceivingID().getPrice() != null ? detail.getReceivingID().getPrice() : 0d);
        }
        // The total goes through setAmount, so an "amount" event fires for bound views.
        setAmount(totalAmount);
    }

    // Stores the total quantity into the transient numberOfItem; a null list leaves the old value
    // in place.
    public void recomputeNumberOfItem() {        
        // The count is derived from detail quantities; it is never stored.
        int qty = 0;
        if (receivingreturndetailList != null) {
            for (Receivingreturndetail rrd : receivingreturndetailList) {
                qty += rrd.getQuantity();
            }
            // Runs only inside the null check, so no event fires when the list is null.
            setNumberOfItem(qty);
        }
    }
    
    // The balance is the sum of each linked receiving's own balance; nothing is stored here. A
    // null list throws, and an empty list gives 0.
    public double getBalance(){
        double amount = 0.0;
        for(int i = 0; i < receivingreturndetailList.size(); i++)
            amount += receivingreturndetailList.get(i).getReceivingID().getBalance();
        return amount;
    }
    
    // Spreads the summed payments over the linked receivings in detail-list order. Each receiving
    // is filled up to its amount before the next one gets anything. Example: payments of 100 and
    // 50 with receivings of 80 and 40 pay 80, then 40, and the leftover 30 lands on the last
    // receiving (70 in all). With payments of only 50, the first receiving gets 50 and the second
    // gets 0.
    public void reassignPayments() {
        // The old balance is taken before any paid amounts change, so it can be reported as the
        // event's old value.
        double oldBalance = getBalance(), balance = 0.0, amount = 0.0;        
        Receiving receiving = null;
        
        // Needs a non-null payment list; with no payments the total is 0 and every receiving ends
        // up with 0 paid.
        for(int i = 0; i < paymentList.size(); i++)
            amount += paymentList.get(i).getPaidAmount();
        setPaidAmount(amount);
        for(int i = 0; i < receivingreturndetailList.size(); i++){
            receiving = receivingreturndetailList.get(i).getReceivingID();
            // Each receiving's paid amount is reset first. If two details point to the same
            // receiving, the later pass replaces what the earlier one set.
            receiving.setPaidAmount(0.0);
            // The amount > 0 test keeps a zero-amount receiving from taking the branch when the
            // money has run out; once money runs out, each remaining receiving gets 0.
            if(amount >= receiving.getAmount() && amount > 0) {
                receiving.setPaidAmount(receiving.getAmount());
                amount = amount - receiving.getAmount();
            } else {
                // Gives whatever is left, which may be 0, and then stops all further allocation.
                receiving.setPaidAmount(amount);
                amount = 0.0;
            }
            // Balances are summed after each receiving is updated, so the total reflects the new
            // paid amounts.
            balance = balance + receiving.getBalance();
        }
        // any overpayment left goes to the last receiving
        if (amount > 0) {
            // An empty detail list reaches this only if there are payments left over, and then
            // get(-1) throws.
            Receivingreturndetail rrd = receivingreturndetailList.get(receivingreturndetailList.size() - 1);
            rrd.getReceivingID().setPaidAmount(rrd.getReceivingID().getPaidAmount() + amount);
            balance -= amount;
        }
        // getBalance is computed rather than stored, so this event is what tells bound views that
        // it changed.
        changeSupport.firePropertyChange("balance", oldBalance, balance);
    }
}
