/*
 * A memo header whose lines come from three child lists: receipts, withdrawals and memo detail
 * rows, each mapped back through the child's memoNo field. The constructor fills defaults from the
 * logged-in user and the current time and starts with empty lists, so counting and totalling work
 * on a fresh memo. getTotalAmount sums the amounts of all three lists and is recomputed on each
 * call. Memodetails.setAmount reads it before and after a change to publish a totalAmount event.
 * getSaveError checks the header first and then the detail lines.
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

/**
 * Header of a supplier memo (supplierCode set, applied receipts in receivingList) or a customer
 * memo (customerCode set, applied deliveries in withdrawalList). The memo's own item lines are
 * the Memodetails rows.
 */
@Entity
@Table(name = "memo")
@NamedQueries({
    @NamedQuery(name = "Memo.findAll", query = "SELECT m FROM Memo m")})
public class Memo extends BaseEntity implements Serializable {
    private static final long serialVersionUID = 1L;
    // An assigned key, not generated, so it must be set before the memo is persisted.
    @Id
    @Basic(optional = false)
    @Column(name = "MemoNo", nullable = false, length = 20)
    private String memoNo;
    @Basic(optional = false)
    @Column(name = "MemoDate", nullable = false)
    @Temporal(TemporalType.TIMESTAMP)
    private Date memoDate;
    @JoinColumn(name = "SiteCode", referencedColumnName = "SiteCode", nullable = false)
    @ManyToOne(optional = false)
    private Site siteCode;
    // Both party links are nullable columns; getSaveError requires at least one of supplierCode
    // and customerCode and does not stop both from being set.
    @JoinColumn(name = "SupplierCode", referencedColumnName = "SupplierCode")
    @ManyToOne
    private Supplier supplierCode;
    @JoinColumn(name = "CustomerCode", referencedColumnName = "CustomerCode")
    @ManyToOne
    private Customer customerCode;
    // The column is non-nullable; the constructor fills it from the logged-in user.
    @JoinColumn(name = "PreparedBy", referencedColumnName = "UserCode", nullable = false)
    @ManyToOne(optional = false)
    private User preparedBy;
    @Column(name = "Remarks")
    private String remarks;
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
    // Because of mappedBy, the child's memoNo field owns the MemoNo column, so adding a row to
    // this list alone does not set that column. Persist, merge and refresh cascade to the
    // children, but removal does not.
    @OneToMany(cascade = {CascadeType.PERSIST, CascadeType.MERGE, CascadeType.REFRESH}, mappedBy = "memoNo")
    private List<Receiving> receivingList;
    @OneToMany(cascade = {CascadeType.PERSIST, CascadeType.MERGE, CascadeType.REFRESH}, mappedBy = "memoNo")
    private List<Withdrawal> withdrawalList;
    @OneToMany(cascade = {CascadeType.PERSIST, CascadeType.MERGE, CascadeType.REFRESH}, mappedBy = "memoNo")
    private List<Memodetails> memodetailsList;

    // Defaults come from LoginInfo.getUser(). With no one logged in, preparedBy is null and
    // siteCode stays null too, which getSaveError then reports as a missing Site.
    public Memo() {
        create();
        preparedBy = LoginInfo.getUser();
        memoDate = new Date();
        if (LoginInfo.getUser() != null) {
            siteCode = LoginInfo.getUser().getSiteCode();
        }
        // The lists start empty rather than null, so getNumberOfItems and getTotalAmount can
        // iterate a memo that was built in memory.
        receivingList = new ArrayList<Receiving>();
        withdrawalList = new ArrayList<Withdrawal>();
        memodetailsList = new ArrayList<Memodetails>();
    }

    public String getMemoNo() {
        return memoNo;
    }

    public void setMemoNo(String memoNo) {
        String oldMemoNo = this.memoNo;
        this.memoNo = memoNo;
        changeSupport.firePropertyChange("memoNo", oldMemoNo, memoNo);
    }

    public Date getMemoDate() {
        return memoDate;
    }

    public void setMemoDate(Date memoDate) {
        Date oldMemoDate = this.memoDate;
        this.memoDate = memoDate;
        changeSupport.firePropertyChange("memoDate", oldMemoDate, memoDate);
    }

    public Site getSiteCode() {
        return siteCode;
    }

    public void setSiteCode(Site siteCode) {
        Site oldSiteCode = this.siteCode;
        this.siteCode = siteCode;
        changeSupport.firePropertyChange("siteCode", oldSiteCode, siteCode);
    }

    public Supplier getSupplierCode() {
        return supplierCode;
    }

    public void setSupplierCode(Supplier supplierCode) {
        Supplier oldSupplierCode = this.supplierCode;
        this.supplierCode = supplierCode;
        changeSupport.firePropertyChange("supplierCode", oldSupplierCode, supplierCode);
    }

    public Customer getCustomerCode() {
        return customerCode;
    }

    public void setCustomerCode(Customer customerCode) {
        Customer oldCustomerCode = this.customerCode;
        this.customerCode = customerCode;
        changeSupport.firePropertyChange("customerCode", oldCustomerCode, customerCode);
    }

    public User getPreparedBy() {
        return preparedBy;
    }

    public void setPreparedBy(User preparedBy) {
        User oldPreparedBy = this.preparedBy;
        this.preparedBy = preparedBy;
        changeSupport.firePropertyChange("preparedBy", oldPreparedBy, preparedBy);
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        String oldRemarks = this.remarks;
        this.remarks = remarks;
        changeSupport.firePropertyChange("remarks", oldRemarks, remarks);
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

    public List<Receiving> getReceivingList() {
        return receivingList;
    }

    // The list setters replace the list without firing a property change, unlike the field
    // setters.
    public void setReceivingList(List<Receiving> receivingList) {
        this.receivingList = receivingList;
    }

    public List<Withdrawal> getWithdrawalList() {
        return withdrawalList;
    }

    public void setWithdrawalList(List<Withdrawal> withdrawalList) {
        this.withdrawalList = withdrawalList;
    }

    public List<Memodetails> getMemodetailsList() {
        return memodetailsList;
    }

    public void setMemodetailsList(List<Memodetails> memodetailsList) {
        this.memodetailsList = memodetailsList;
    }

    // Counts the lines of all three lists.
    public int getNumberOfItems() {
        // Example: 2 receipts, 0 withdrawals and 3 detail rows give 5.
        return receivingList.size() + withdrawalList.size() + memodetailsList.size();
    }

    // Sum of the amounts of all three lists; lines with a null amount are skipped.
    public Double getTotalAmount() {
        // Starts at 0, so a memo with no lines, or only null amounts, totals 0.0 rather than null.
        // Example: receipt amounts 100.0 and null plus one detail of 25.5 give 125.5.
        Double totalAmount = 0d;
        for (Receiving receiving : receivingList) {
            if (receiving.getAmount() != null) {
                totalAmount = totalAmount + receiving.getAmount();
            }
        }
        for (Withdrawal withdrawal : withdrawalList) {
            if (withdrawal.getAmount() != null) {
                totalAmount = totalAmount + withdrawal.getAmount();
            }
        }
        for (Memodetails memodetails : memodetailsList) {
            if (memodetails.getAmount() != null) {
                totalAmount = totalAmount + memodetails.getAmount();
            }
        }
        return totalAmount;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        hash += (memoNo != null ? memoNo.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof Memo)) {
            return false;
        }
        Memo other = (Memo) object;
        if ((this.memoNo == null && other.memoNo != null) || (this.memoNo != null && !this.memoNo.equals(other.memoNo))) {
            return false;
        }
        return true;
    }

    // Prints the memo number, which is null until it is set.
    @Override
    public String toString() {
        return memoNo;
    }

    @Override
    public Object getPrimarykey() {
        return memoNo;
    }

    // Checks run in order and the first failure wins: Site, then supplier or customer, then memo
    // date. Only after these pass are the detail lines passed to the inherited list check;
    // receivingList and withdrawalList are not checked here.
    @Override
    public String getSaveError() {
        if (siteCode == null) {
            return msgValueRequired("Site");
        }
        if (supplierCode == null && customerCode == null) {
            return msgValueRequired("Supplier / Customer");
        }
        if (memoDate == null) {
            return msgValueRequired("Memo Date");
        }
        return getSaveError(memodetailsList);
    }
}
