/*
 * JPA entity for one payment header row in the paymentsummary table. It links to a site, salesman,
 * optional customer or supplier, bank and users, and it owns two child lists: Payment rows, whose
 * paid amounts are being settled, and Paymentdetails rows, the cash or cheques used. The
 * constructor seeds defaults from the logged-in user. Every scalar and reference setter fires a
 * property change event through the inherited changeSupport, so bound views stay in step.
 * setPaymentType and setPaid chain further setters, and getSaveError checks the fields and
 * requires the two child totals to agree before saving.
 */
package entity;

import common.LoginInfo;

import java.io.Serializable;
import java.text.DecimalFormat;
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

/**
 * The findAll named query loads every row with no filter or ordering.
 */
@Entity
@Table(name = "paymentsummary")
@NamedQueries({
    @NamedQuery(name = "Paymentsummary.findAll", query = "SELECT p FROM Paymentsummary p")
    })
public class Paymentsummary extends BaseEntity implements Serializable {
    
    @Transient
    private static final long serialVersionUID = 1L;
    // paymentNo is the primary key, at most 15 characters, and is the only field that equals and
    // hashCode read.
    @Id
    @Basic(optional = false)
    @Column(name = "PaymentNo", nullable = false, length = 15)
    private String paymentNo;
    @JoinColumn(name = "SiteCode", referencedColumnName = "SiteCode", nullable = false)
    @ManyToOne(optional = false)
    private Site siteCode;
    @JoinColumn(name = "SalesManCode", referencedColumnName = "SalesManCode", nullable = false)
    @ManyToOne(optional = false)
    private Salesman salesManCode;
    // Customer and supplier are both nullable here. getSaveError demands a supplier unless type is
    // 'R'.
    @JoinColumn(name = "CustomerCode", referencedColumnName = "CustomerCode")
    @ManyToOne
    private Customer customerCode;
    @JoinColumn(name = "SupplierCode", referencedColumnName = "SupplierCode")
    @ManyToOne
    private Supplier supplierCode;
    @Basic(optional = false)
    @Column(name = "PaymentDate", nullable = false)
    @Temporal(TemporalType.TIMESTAMP)
    private Date paymentDate;
    @Column(name = "DocumentNo")
    private String documentNo;
    // Only 'C' keeps bankCode, checkNo and depositDate. setPaymentType with any other value clears
    // all three.
    @Basic(optional = false)
    @Column(name = "PaymentType", nullable = false)
    private char paymentType;
    @JoinColumn(name = "BankCode", referencedColumnName = "bankCode")
    @ManyToOne
    private Bank bankCode;
    @Column(name = "CheckNo", length = 45)
    private String checkNo;
    @Column(name = "DepositDate")
    @Temporal(TemporalType.TIMESTAMP)
    private Date depositDate;
    @JoinColumn(name = "PreparedBy", referencedColumnName = "UserCode", nullable = false)
    @ManyToOne(optional = false)
    private User preparedBy;
    @Basic(optional = false)
    @Column(name = "PreparedDate", nullable = false)
    @Temporal(TemporalType.TIMESTAMP)
    private Date preparedDate;
    @JoinColumn(name = "ApprovedBy", referencedColumnName = "UserCode")
    @ManyToOne
    private User approvedBy;
    @Column(name = "ApprovedDate")
    @Temporal(TemporalType.TIMESTAMP)
    private Date approvedDate;
    @Basic(optional = false)
    @Column(name = "Type", nullable = false)
    private char type;
    @Column(name = "Remarks")
    private String remarks;
    // getPaid reads 'N' as false and 'A' as true; setPaid writes only these two values.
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
    // The child side owns the foreign key through its paymentNo field. Cascades cover persist,
    // merge and refresh but not remove, so deleting this header does not delete these rows through
    // JPA.
    @OneToMany(cascade = {CascadeType.PERSIST,CascadeType.MERGE,CascadeType.REFRESH}, mappedBy = "paymentNo")
    private List<Payment> paymentList;
    // Summed by getTotalPayment and compared against the paymentList total in getSaveError.
    @OneToMany(cascade = {CascadeType.PERSIST,CascadeType.MERGE,CascadeType.REFRESH}, mappedBy = "paymentNo")
    private List<Paymentdetails> paymentdetailsList;
    @JoinColumn(name = "VerifiedBy", referencedColumnName = "UserCode", nullable = false)
    @ManyToOne(optional = false)
    private User verifiedBy;
    @Basic(optional = false)
    @Column(name = "PrintCount", nullable = false)
    private Integer printCount;
    @Column(name = "ReferenceNo")
    private String referenceNo;
    
    // Fields are assigned directly here, so no change events fire during construction. Both lists
    // start empty rather than null, so both totals return 0 on a fresh instance. preparedBy takes
    // whatever LoginInfo.getUser() returns, possibly null, while siteCode is read from the user
    // only when one is present.
    public Paymentsummary() {
        create();
        preparedBy = LoginInfo.getUser();
        preparedDate = new Date();
        paymentDate = new Date();
        status = 'N';
        printCount = 0;
        paymentList = new ArrayList<Payment>();
        paymentdetailsList = new ArrayList<Paymentdetails>();
        if (LoginInfo.getUser() != null) {
            siteCode = LoginInfo.getUser().getSiteCode();
        }
    }

    public String getPaymentNo() {
        return paymentNo;
    }

    // Each setter captures the old value first so the event carries both values;
    // PropertyChangeSupport skips firing when old and new are equal and non-null.
    public void setPaymentNo(String paymentNo) {
        String oldPaymentNo = this.paymentNo;
        this.paymentNo = paymentNo;
        changeSupport.firePropertyChange("paymentNo", oldPaymentNo, paymentNo);
    }

    public Site getSiteCode() {
        return siteCode;
    }

    public void setSiteCode(Site siteCode) {
        Site oldSiteCode = this.siteCode;
        this.siteCode = siteCode;
        changeSupport.firePropertyChange("siteCode", oldSiteCode, siteCode);
    }

    public Customer getCustomerCode() {
        return customerCode;
    }

    public void setCustomerCode(Customer customerCode) {
        Customer oldCustomerCode = this.customerCode;
        this.customerCode = customerCode;
        changeSupport.firePropertyChange("customerCode", oldCustomerCode, customerCode);
    }

    public Supplier getSupplierCode() {
        return supplierCode;
    }

    public void setSupplierCode(Supplier supplierCode) {
        Supplier oldSupplierCode = this.supplierCode;
        this.supplierCode = supplierCode;
        changeSupport.firePropertyChange("supplierCode", oldSupplierCode, supplierCode);
    }

    public Date getPaymentDate() {
        return paymentDate;
    }

    public void setPaymentDate(Date paymentDate) {
        Date oldPaymentDate = this.paymentDate;
        this.paymentDate = paymentDate;
        changeSupport.firePropertyChange("paymentDate", oldPaymentDate, paymentDate);
    }

    public String getDocumentNo() {
        return documentNo;
    }

    public void setDocumentNo(String documentNo){
        String oldDocumentNo = this.documentNo;
        this.documentNo = documentNo;
        changeSupport.firePropertyChange("documentNo", oldDocumentNo, documentNo);
    }

    public char getPaymentType() {
        return paymentType;
    }

    // The char values are autoboxed to Character for the event. The paymentType event fires before
    // the clearing below, so listeners see it first, then separate bankCode, checkNo and
    // depositDate events. Example: switching from 'C' to 'X' nulls all three.
    public void setPaymentType(char paymentType) {
        char oldPaymentType = this.paymentType;
        this.paymentType = paymentType;
        changeSupport.firePropertyChange("paymentType", oldPaymentType, paymentType);
        // bank details only apply to cheque payments
        if(this.paymentType != 'C') {
            setBankCode(null);
            setCheckNo(null);
            setDepositDate(null);
        }
    }

    public Bank getBankCode() {
        return bankCode;
    }

    public void setBankCode(Bank bankCode) {
        Bank oldBankCode = this.bankCode;
        this.bankCode = bankCode;
        changeSupport.firePropertyChange("bankCode", oldBankCode, bankCode);
    }

    public String getCheckNo() {
        return checkNo;
    }

    public void setCheckNo(String checkNo) {
        String oldCheckNo = this.checkNo;
        this.checkNo = checkNo;
        changeSupport.firePropertyChange("checkNo", oldCheckNo, checkNo);
    }

    public Date getDepositDate() {
        return depositDate;
    }

    public void setDepositDate(Date depositDate) {
        Date oldDepositDate = this.depositDate;
        this.depositDate = depositDate;
        changeSupport.firePropertyChange("depositDate", oldDepositDate, depositDate);
    }

    public User getPreparedBy() {
        return preparedBy;
    }

    public void setPreparedBy(User preparedBy) {
        User oldPreparedBy = this.preparedBy;
        this.preparedBy = preparedBy;
        changeSupport.firePropertyChange("preparedBy", oldPreparedBy, preparedBy);
    }

    public User getVerifiedBy() {
        return verifiedBy;
    }

    public void setVerifiedBy(User verifiedBy) {
        User oldVerifiedBy = this.verifiedBy;
        this.verifiedBy = verifiedBy;
        changeSupport.firePropertyChange("verifiedBy", oldVerifiedBy, verifiedBy);
    }

    public Date getPreparedDate() {
        return preparedDate;
    }

    public void setPreparedDate(Date preparedDate) {
        Date oldPreparedDate = this.preparedDate;
        this.preparedDate = preparedDate;
        changeSupport.firePropertyChange("preparedDate", oldPreparedDate, preparedDate);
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

    // Sums getPaidAmount over the Payment children through the getter, so paymentList must not be
    // null. Example: paid amounts 100.00 and 50.50 give 150.50, and an empty list gives 0.
    public double getTotalAmount() {
        double total = 0;
        for(int i = 0; i < getPaymentList().size(); i++) {
            total = total + getPaymentList().get(i).getPaidAmount();
        }
        return total;
    }

    // Reads the field directly and sums each detail's amount, so a null paymentdetailsList throws
    // here.
    public double getTotalPayment() {
        double total = 0;
        for(Paymentdetails paymentdetails : paymentdetailsList) {
            total = total + paymentdetails.getAmount();
        }
        return total;
    }

    public char getType() {
        return type;
    }

    public void setType(char type) {
        char oldType = this.type;
        this.type = type;
        changeSupport.firePropertyChange("type", oldType, type);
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

    // The result has three states: any status other than 'N' or 'A' yields null rather than false.
    public Boolean getPaid() {
        if(status == 'N') {
            return false;
        } else if (status == 'A') {
            return true;
        } else {
            return null;
        }
    }

    // The old derived value is captured before status changes, so the final "paid" event reports
    // the transition. Example: status 'N' with paid true sets status 'A', stamps the current login
    // user and time as approver, and fires paid false to true. A null argument returns early and
    // fires nothing.
    public void setPaid(Boolean paid) {
        Boolean oldPaid = getPaid();
        if (paid == null) {
            return;
        } else if (paid) {
            setStatus('A');
            setApprovedBy(LoginInfo.getUser());
            setApprovedDate(new Date());
        } else {
            // Un-approving clears the approver and approval date together, so a status 'N' row
            // never keeps approval data set through this path.
            setStatus('N');
            setApprovedBy(null);
            setApprovedDate(null);
        }
        // This fires after the status, approvedBy and approvedDate events, so listeners of "paid"
        // see the other fields already updated.
        changeSupport.firePropertyChange("paid", oldPaid, getPaid());
    }

    // The audit fields override BaseEntity accessors and are stored in this row's own columns.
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

    public Integer getPrintCount() {
        return printCount;
    }

    // printCount starts at 0 in the constructor. The column is non-nullable, so it should not be
    // set to null before a save.
    public void setPrintCount(Integer printCount) {
        Integer oldPrintCount = this.printCount;
        this.printCount = printCount;
        changeSupport.firePropertyChange("printCount", oldPrintCount, printCount);
    }

    public List<Payment> getPaymentList() {
        return paymentList;
    }

    // The list setters swap the reference without firing events. Passing null makes
    // getTotalAmount, getTotalPayment and getSaveError throw.
    public void setPaymentList(List<Payment> paymentList) {
        this.paymentList = paymentList;
    }

    public List<Paymentdetails> getPaymentdetailsList() {
        return paymentdetailsList;
    }

    public void setPaymentdetailsList(List<Paymentdetails> paymentdetailsList) {
        this.paymentdetailsList = paymentdetailsList;
    }

    public Salesman getSalesManCode() {
        return salesManCode;
    }

    public void setSalesManCode(Salesman salesManCode) {
        Salesman oldSalesmanCode = this.salesManCode;
        this.salesManCode = salesManCode;
        changeSupport.firePropertyChange("salesManCode", oldSalesmanCode, salesManCode);
    }

    public String getReferenceNo() {
        return referenceNo;
    }

    public void setReferenceNo(String referenceNo) {
        String oldReferenceNo = this.referenceNo;
        this.referenceNo = referenceNo;
        changeSupport.firePropertyChange("referenceNo", oldReferenceNo, referenceNo);
    }

    // Only paymentNo feeds the hash, so every instance without an id hashes to 0.
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (paymentNo != null ? paymentNo.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof Paymentsummary)) {
            return false;
        }
        Paymentsummary other = (Paymentsummary) object;
        // Two instances whose paymentNo are both null pass this check and compare equal.
        if ((this.paymentNo == null && other.paymentNo != null) || (this.paymentNo != null && !this.paymentNo.equals(other.paymentNo))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "entity.Paymentsummary[ paymentNo=" + paymentNo + " ]";
    }

    // The key BaseEntity code receives is the same paymentNo used for identity above.
    @Override
    public Object getPrimarykey() {
        return paymentNo;
    }
    
    // Returns the first problem found in a fixed order: payment date, then documentNo (reported
    // under the label "Reference No."), then the totals check, then the Payment children through
    // the inherited getSaveError(List) overload. A null return from that overload is passed
    // through unchanged.
    @Override
    public String getSaveError() {
        if(paymentDate == null) {
            return msgValueRequired("Payment Date");
        } else if (documentNo == null) {
            return msgValueRequired("Reference No.");
        } else if (type == 'R' || supplierCode != null)  {
            // A difference of 0.01 or more fails, absorbing double rounding from the sums.
            // Example: payments total 150.50 and details total 150.00 differ by 0.50, so the save
            // is rejected, while a difference of 0.004 passes.
            if(Math.abs(getTotalAmount() - getTotalPayment()) >= 0.01)   {
                // The message shows the details total with grouping and two decimals, for example
                // 1234.5 becomes 1,234.50.
                return "Mismatch on payments, total cash/checks = " + new DecimalFormat("#,##0.00").format(getTotalPayment());
            }
            return getSaveError(paymentList);
        } else {
            return msgValueRequired("Supplier");
        }
    }
    
}
