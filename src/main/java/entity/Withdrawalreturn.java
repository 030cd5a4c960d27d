/*
 * Maps one return record, keyed by its return number, with its customer, site, preparer, approver,
 * amount and list of detail lines, and reports edits as property change events through the
 * inherited changeSupport. Only the no-argument constructor prepares a new record in memory: it
 * stamps the dates, a default status, an empty detail list and the preparing user. recomputeAmount
 * derives the amount from the details. getSaveError checks the header and each detail's customer,
 * then hands the detail list to the base check. addUpdateListener registers the header and then
 * every detail, and all three of these methods walk the detail list, so it must be non-null when
 * they run.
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

@Entity
@Table(name = "withdrawalreturn")
@NamedQueries({
    @NamedQuery(name = "Withdrawalreturn.findAll", query = "SELECT r FROM Withdrawalreturn r")})
public class Withdrawalreturn extends BaseEntity implements Serializable {

    private static final long serialVersionUID = 1L;
    @Id
    @Basic(optional = false)
    @Column(name = "ReturnNo", nullable = false, length = 15)
    private String returnNo;
    // Required link to Customer through the CustomerCode column; getSaveError also reports a
    // missing customer before anything else is checked.
    @JoinColumn(name = "CustomerCode", referencedColumnName = "CustomerCode")
    @ManyToOne(optional = false)
    private Customer customerCode;
    @JoinColumn(name = "SiteCode", referencedColumnName = "SiteCode")
    @ManyToOne(optional = false)
    private Site siteCode;
    @Basic(optional = false)
    @Column(name = "ReturnDate", nullable = false)
    @Temporal(TemporalType.TIMESTAMP)
    private Date returnDate;
    // A plain @ManyToOne is optional, so a stored return may have no preparer, and the same holds
    // for the approver below.
    @JoinColumn(name = "PreparedBy",
    referencedColumnName = "UserCode")
    @ManyToOne()
    private User preparedBy;
    @Column(name = "PreparedDate")
    @Temporal(TemporalType.TIMESTAMP)
    private Date preparedDate;
    @JoinColumn(name = "ApprovedBy", referencedColumnName = "UserCode")
    @ManyToOne()
    private User approvedBy;
    @Column(name = "ApprovedDate")
    @Temporal(TemporalType.TIMESTAMP)
    private Date approvedDate;
    @Basic(optional = false)
    @Column(name = "Amount", nullable = false)
    private double amount;
    @Column(name = "Remarks", length = 45)
    private String remarks;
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
    @Column(name = "CounterNo")
    private String counterNo;
    // Cascades persist, merge and refresh to the details but not remove. Because mappedBy names
    // the detail's returnNo field, the link column is written from each detail's own returnNo, so
    // adding a detail to this list alone does not store the link.
    @OneToMany(cascade = {CascadeType.MERGE, CascadeType.REFRESH, CascadeType.PERSIST},
    mappedBy = "returnNo")
    private List<Withdrawalreturndetail> withdrawalreturndetailList;

    // Builds a fresh return: create() runs first, then the return and prepared dates are set to
    // now, the status to 'N', the detail list to an empty ArrayList and the preparer to
    // LoginInfo's current user.
    public Withdrawalreturn() {
        create();
        returnDate = new Date();
        status = 'N';
        withdrawalreturndetailList = new ArrayList<>();
        preparedBy = LoginInfo.getUser();
        preparedDate = new Date();
    }

    // This and the next constructor skip create() and leave the detail list null, so a list must
    // be set before recomputeAmount, getSaveError or addUpdateListener is called.
    public Withdrawalreturn(String returnNo) {
        this.returnNo = returnNo;
    }

    public Withdrawalreturn(String returnNo, Customer customerCode,
            Date returnDate, double amount, char status, String createdID, Date createdDate) {
        this.returnNo = returnNo;
        this.customerCode = customerCode;
        this.returnDate = returnDate;
        this.amount = amount;
        this.status = status;
        this.createdID = createdID;
        this.createdDate = createdDate;
    }

    public String getReturnNo() {
        return returnNo;
    }

    public void setReturnNo(String returnNo) {
        String oldReturnNo = this.returnNo;
        this.returnNo = returnNo;
        changeSupport.firePropertyChange("returnNo", oldReturnNo, returnNo);
    }

    public Customer getCustomerCode() {
        return customerCode;
    }

    public void setCustomerCode(Customer customerCode) {
        Customer oldCustomerCode = this.customerCode;
        this.customerCode = customerCode;
        changeSupport.firePropertyChange("customerCode", oldCustomerCode, customerCode);
    }

    public Site getSiteCode() {
        return siteCode;
    }

    public void setSiteCode(Site siteCode) {
        Site oldSiteCode = this.siteCode;
        this.siteCode = siteCode;
        changeSupport.firePropertyChange("siteCode", oldSiteCode, siteCode);
    }

    public Date getReturnDate() {
        return returnDate;
    }

    public void setReturnDate(Date returnDate) {
        Date oldReturnDate = this.returnDate;
        this.returnDate = returnDate;
        changeSupport.firePropertyChange("returnDate", oldReturnDate, returnDate);
    }

    public User getPreparedBy() {
        return preparedBy;
    }

    // Unlike most setters here, this one and setPreparedDate fire no property change, so bound
    // listeners do not see the new value.
    public void setPreparedBy(User preparedBy) {
        this.preparedBy = preparedBy;
    }

    public Date getPreparedDate() {
        return preparedDate;
    }

    public void setPreparedDate(Date preparedDate) {
        this.preparedDate = preparedDate;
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

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        double oldAmount = this.amount;
        this.amount = amount;
        changeSupport.firePropertyChange("amount", oldAmount, amount);
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        String oldRemarks = this.remarks;
        this.remarks = remarks;
        changeSupport.firePropertyChange("remarks", oldRemarks, remarks);
    }

    // Sums, over every detail, quantity times the withdrawal's price less its direct1 value and,
    // when the withdrawal has a withdrawal number, less that record's discount; for example
    // quantity 2, price 10, direct1 1 and discount 0.5 give 2 × 8.5 = 17. An empty list gives 0.
    public void recomputeAmount() {
        Double totalAmount = 0.0;
        for (Withdrawalreturndetail detail : withdrawalreturndetailList) {
            totalAmount = totalAmount + detail.getQuantity() * (detail.getWithdrawalID().getPrice() - detail.
                    getWithdrawalID().getDirect1() - (detail.getWithdrawalID().getWithdrawalNo() != null ? detail.
                    getWithdrawalID().getWithdrawalNo().getDiscount() : 0.0));
        }
        // Going through setAmount rather than the field fires an "amount" change, so bound views
        // update with the new total.
        setAmount(totalAmount);
    }

    public String getCounterNo() {
        return counterNo;
    }

    public void setCounterNo(String counterNo) {
        String oldCounterNo = this.counterNo;
        this.counterNo = counterNo;
        changeSupport.firePropertyChange("counterNo", oldCounterNo, counterNo);
    }

    public char getStatus() {
        return status;
    }

    public void setStatus(char status) {
        char oldStatus = this.status;
        this.status = status;
        changeSupport.firePropertyChange("status", oldStatus, status);
    }

    public List<Withdrawalreturndetail> getWithdrawalreturndetailList() {
        return withdrawalreturndetailList;
    }

    public void setWithdrawalreturndetailList(List<Withdrawalreturndetail> withdrawalreturndetailList) {
        this.withdrawalreturndetailList = withdrawalreturndetailList;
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

    // The hash depends only on returnNo, so calling setReturnNo on a return already held in a
    // hash-based set or map leaves it under the old hash, where lookups no longer find it.
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (returnNo != null ? returnNo.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof Withdrawalreturn)) {
            return false;
        }
        Withdrawalreturn other = (Withdrawalreturn) object;
        // Two returns both with a null returnNo pass this test and count as equal.
        if ((this.returnNo == null && other.returnNo != null) || (
                this.returnNo != null && !this.returnNo.equals(other.returnNo))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "entity.Withdrawalreturn[ returnNo=" + returnNo + " ]";
    }

    @Override
    public Object getPrimarykey() {
        return returnNo;
    }

    // Checks run in order and the first failure is returned: customer, site, then detail
    // customers, then the base check. The customer check must come first because the loop calls
    // customerCode.equals.
    @Override
    public String getSaveError() {
        if (customerCode == null) {
            return msgValueRequired("Customer Code");
        }
        if (siteCode == null) {
            return msgValueRequired("Site Code");
        }
        for (Withdrawalreturndetail detail : withdrawalreturndetailList) {
            // Only details whose withdrawal has a withdrawal number are compared; the others skip
            // the customer test.
            if (detail.getWithdrawalID().getWithdrawalNo() != null && !customerCode.equals(detail.getWithdrawalID().
                    getWithdrawalNo().getCustomerCode())) {
                return (detail.getWithdrawalID().getWithdrawalNo().getWithdrawalNo())
                        + " belongs to a different customer. Please remove.";
            }
        }
        // With the header valid, the base class finishes the check using the detail list.
        return super.getSaveError(withdrawalreturndetailList);
    }

    // The header registers its own listener before each detail registers one, so edits on any line
    // are also tracked.
    @Override
    public void addUpdateListener() {
        super.addUpdateListener();
        for (Withdrawalreturndetail detail : withdrawalreturndetailList) {
            detail.addUpdateListener();
        }
    }
}
