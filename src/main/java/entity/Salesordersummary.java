/*
 * Maps the header of a sales order, keyed by an order number the caller assigns. It links a
 * required Customer, Site and preparing User, and an optional Salesman, Terms and approving User,
 * and holds a status character, remarks, approval data, audit stamps and the Salesorder lines. The
 * no-argument constructor prefills a new order from the logged-in user, and every setter except
 * setSalesorderList reports its change through the inherited changeSupport. getNumberOfItems and
 * getTotalAmount derive figures from the lines. getSaveError checks the site, customer and date,
 * then passes the lines to the inherited list check.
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
 * Header of a sales order. Its lines are the Salesorder rows whose salesOrderNo points here.
 */
@Entity
@Table(name = "salesordersummary")
@NamedQueries({
    @NamedQuery(name = "Salesordersummary.findAll", query = "SELECT s FROM Salesordersummary s")})
public class Salesordersummary extends BaseEntity implements Serializable {
    private static final long serialVersionUID = 1L;
    // No generator is declared, so salesOrderNo must be set before the entity is persisted. It is
    // also the value behind equals, hashCode, getPrimarykey and toString.
    @Id
    @Basic(optional = false)
    @Column(name = "SalesOrderNo", nullable = false, length = 20)
    private String salesOrderNo;
    // Required link joined on CustomerCode; getSaveError also rejects a null customer before
    // saving.
    @JoinColumn(name = "CustomerCode", referencedColumnName = "CustomerCode", nullable = false)
    @ManyToOne(optional = false)
    private Customer customerCode;
    // Required by the mapping. The no-argument constructor copies it from the logged-in user when
    // there is one, and getSaveError reports it first when it is missing.
    @JoinColumn(name = "SiteCode", referencedColumnName = "SiteCode", nullable = false)
    @ManyToOne(optional = false)
    private Site siteCode;
    // Nullable join, so an order can be saved without a salesman; the terms and approver links
    // below are optional in the same way.
    @JoinColumn(name = "SalesManCode", referencedColumnName = "SalesManCode")
    @ManyToOne
    private Salesman salesManCode;
    @JoinColumn(name = "TermCode", referencedColumnName = "TermCode")
    @ManyToOne
    private Terms termCode;
    @Basic(optional = false)
    @Column(name = "OrderDate", nullable = false)
    @Temporal(TemporalType.TIMESTAMP)
    private Date orderDate;
    // 'N' new, 'A' approved, 'C' cancelled.
    @Basic(optional = false)
    @Column(name = "Status", nullable = false)
    private char status;
    @Column(name = "Remarks")
    private String remarks;
    @Column(name = "Remarks2")
    private String remarks2;
    // The no-argument constructor fills this from LoginInfo. The mapping makes it required, but
    // getSaveError does not check it.
    @JoinColumn(name = "PreparedBy", referencedColumnName = "UserCode", nullable = false)
    @ManyToOne(optional = false)
    private User preparedBy;
    @JoinColumn(name = "ApprovedBy", referencedColumnName = "UserCode")
    @ManyToOne
    private User approvedBy;
    @Column(name = "ApprovedDate")
    @Temporal(TemporalType.TIMESTAMP)
    private Date approvedDate;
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
    // Salesorder owns this relation through its salesOrderNo field, so each line's own field
    // decides which order the database links it to. Persist, merge and refresh cascade to the
    // lines; remove does not, since it is not listed.
    @OneToMany(cascade = {CascadeType.PERSIST, CascadeType.MERGE, CascadeType.REFRESH}, mappedBy = "salesOrderNo")
    private List<Salesorder> salesorderList;

    // create() runs first. The order then starts as 'N', with the current date and time as its
    // order date.
    public Salesordersummary() {
        create();
        status = 'N';
        // preparedBy takes whatever LoginInfo returns, null included, while siteCode below is
        // copied only when a user is present. With nobody logged in, both stay null and
        // getSaveError reports the missing site.
        preparedBy = LoginInfo.getUser();
        orderDate = new Date();
        if (LoginInfo.getUser() != null) {
            siteCode = LoginInfo.getUser().getSiteCode();
        }
        // An empty list rather than null gives the line count, total and validation a list to work
        // on for a new order.
        salesorderList = new ArrayList<Salesorder>();
    }

    public String getSalesOrderNo() {
        return salesOrderNo;
    }

    public void setSalesOrderNo(String salesOrderNo) {
        String oldSalesOrderNo = this.salesOrderNo;
        this.salesOrderNo = salesOrderNo;
        changeSupport.firePropertyChange("salesOrderNo", oldSalesOrderNo, salesOrderNo);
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

    public Salesman getSalesManCode() {
        return salesManCode;
    }

    public void setSalesManCode(Salesman salesManCode) {
        Salesman oldSalesManCode = this.salesManCode;
        this.salesManCode = salesManCode;
        changeSupport.firePropertyChange("salesManCode", oldSalesManCode, salesManCode);
    }

    public Terms getTermCode() {
        return termCode;
    }

    public void setTermCode(Terms termCode) {
        Terms oldTermCode = this.termCode;
        this.termCode = termCode;
        changeSupport.firePropertyChange("termCode", oldTermCode, termCode);
    }

    public Date getOrderDate() {
        return orderDate;
    }

    public void setOrderDate(Date orderDate) {
        Date oldOrderDate = this.orderDate;
        this.orderDate = orderDate;
        changeSupport.firePropertyChange("orderDate", oldOrderDate, orderDate);
    }

    public char getStatus() {
        return status;
    }

    // Any char is accepted; the values listed at the field are not enforced here.
    public void setStatus(char status) {
        char oldStatus = this.status;
        this.status = status;
        changeSupport.firePropertyChange("status", oldStatus, status);
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        String oldRemarks = this.remarks;
        this.remarks = remarks;
        changeSupport.firePropertyChange("remarks", oldRemarks, remarks);
    }

    public String getRemarks2() {
        return remarks2;
    }

    public void setRemarks2(String remarks2) {
        String oldRemarks2 = this.remarks2;
        this.remarks2 = remarks2;
        changeSupport.firePropertyChange("remarks2", oldRemarks2, remarks2);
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

    public Date getApprovedDate() {
        return approvedDate;
    }

    public void setApprovedDate(Date approvedDate) {
        Date oldApprovedDate = this.approvedDate;
        this.approvedDate = approvedDate;
        changeSupport.firePropertyChange("approvedDate", oldApprovedDate, approvedDate);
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

    public List<Salesorder> getSalesorderList() {
        return salesorderList;
    }

    // Replaces the list reference without firing a property change, unlike the other setters, so
    // bound listeners are not told.
    public void setSalesorderList(List<Salesorder> salesorderList) {
        this.salesorderList = salesorderList;
    }

    // Counts list entries, and gives 0 when the list is null, for example after
    // setSalesorderList(null).
    public int getNumberOfItems() {
        if (salesorderList != null) {
            return salesorderList.size();
        } else {
            return 0;
        }
    }

    // Sum of the line amounts; lines with a null amount are skipped.
    public Double getTotalAmount() {
        // Example: line amounts 10.5, null and 4.5 give 15.0. An empty or null list gives 0.0,
        // never null.
        Double totalAmount = 0d;
        if (salesorderList != null) {
            for (Salesorder salesorder : salesorderList) {
                if (salesorder.getAmount() != null) {
                    totalAmount = totalAmount + salesorder.getAmount();
                }
            }
        }
        return totalAmount;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        hash += (salesOrderNo != null ? salesOrderNo.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof Salesordersummary)) {
            return false;
        }
        Salesordersummary other = (Salesordersummary) object;
        if ((this.salesOrderNo == null && other.salesOrderNo != null) || (this.salesOrderNo != null && !this.salesOrderNo.equals(other.salesOrderNo))) {
            return false;
        }
        return true;
    }

    // Returns the order number itself, which is null until one is assigned.
    @Override
    public String toString() {
        return salesOrderNo;
    }

    @Override
    public Object getPrimarykey() {
        return salesOrderNo;
    }

    // Checks run in this order and the first failure wins, so an order missing both site and
    // customer reports only the site. The lines reach the inherited getSaveError(List) only after
    // all three header fields pass.
    @Override
    public String getSaveError() {
        if (siteCode == null) {
            return msgValueRequired("Site");
        }
        if (customerCode == null) {
            return msgValueRequired("Customer");
        }
        if (orderDate == null) {
            return msgValueRequired("Order Date");
        }
        return getSaveError(salesorderList);
    }
}
