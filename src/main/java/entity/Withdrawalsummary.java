/*
 * Maps one row of the withdrawalsummary table: a header with site, customer, dates, payment and
 * delivery crew fields, over a list of Withdrawal detail lines and Payment rows that each own the
 * link on their side through a withdrawalNo field. Most setters store the value and then announce
 * it through the inherited changeSupport, so listeners added with addPropertyChangeListener see
 * each edit. Several setters push changes onward: a new discount or term makes every detail
 * recompute its amount, a customer with a discount sets the discount, a site copies its name, and
 * the transient employee pickers copy employee codes into stored columns. Totals and balances are
 * not stored but summed from the detail list on each call, reassignPayments spreads the payment
 * total over the details in list order, and getSaveError returns the first rule a record breaks
 * before it is saved.
 */
package entity;

import common.LoginInfo;

import java.beans.PropertyChangeListener;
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

/**
 * findAll is the only named query and loads every summary row with no filter or ordering.
 */
@Entity
@Table(name = "withdrawalsummary")
@NamedQueries({
    @NamedQuery(name = "Withdrawalsummary.findAll", query = "SELECT w FROM Withdrawalsummary w")})

public class Withdrawalsummary extends BaseEntity implements Serializable {
    private static final long serialVersionUID = 1L;
    // The string primary key and the only input to equals, hashCode, toString and getPrimarykey;
    // no generator is declared, so it has to be set before persisting.
    @Id
    @Basic(optional = false)
    @Column(name = "WithdrawalNo", nullable = false)
    private String withdrawalNo;
    
    @JoinColumn(name = "SiteCode", referencedColumnName = "SiteCode", nullable = false)
    @ManyToOne(optional = false)
    private Site siteCode;
    
    // Required and at most 45 characters; setSiteCode overwrites it with the site's own name, so a
    // value set through setSiteName lasts only until the next site change.
    @Basic(optional = false)
    @Column(name = "SiteName", nullable = false, length = 45)
    private String siteName;
    
    @Column(name = "DocumentNo")
    private String documentNo;
    
    // The no-argument constructor sets this to the moment of construction, and as a TIMESTAMP it
    // keeps the time of day.
    @Basic(optional = false)
    @Column(name = "DocumentDate", nullable = false)
    @Temporal(TemporalType.TIMESTAMP)
    private Date documentDate;

    @Column(name = "DeliveryDate")
    @Temporal(TemporalType.TIMESTAMP)
    private Date deliveryDate;
    
    @Column(name = "ApprovedDate")
    @Temporal(TemporalType.TIMESTAMP)
    private Date approvedDate;
    
    // Optional transaction type; getSaveError compares its code with ADJ to relax the
    // invoice-number and detail rules.
    @JoinColumn(name = "TypeCode", referencedColumnName = "TypeCode")
    @ManyToOne
    private Transactiontype typeCode;
    
    // A primitive double, so never null; it starts at 0 in the no-argument constructor and
    // setCustomerCode may replace it with the customer's discount.
    @Column(name = "Discount")
    private double discount;

    @Basic(optional = false)
    @Column(name = "EWT", nullable = false)
    private boolean ewt;

    @Column(name = "StatementNo")
    private String statementNo;
    
    @Column(name = "Remarks")
    private String remarks;
    
    // Stored as DATE, unlike the TIMESTAMP columns, so any time part is dropped; shippingDate is
    // mapped the same way.
    @Column(name = "StatementDate")
    @Temporal(TemporalType.DATE)
    private Date statementDate;
    
    @Column(name = "CounterNo")
    private String counterNo;

    @Column(name = "ShippingDate")
    @Temporal(TemporalType.DATE)
    private Date shippingDate;
    
    @Column(name = "Vessel")
    private String vessel;
    
    @Column(name = "BillOfLading")
    private String billOfLading;
    
    
    // Single-character status; the no-argument constructor starts it at 'N' and only setStatus
    // changes it in this class.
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

    // Detail lines, owned by Withdrawal's withdrawalNo field; persist, merge and refresh cascade
    // to them but remove does not, so removing a summary does not remove its details through
    // cascading. setWithdrawalList changes only this in-memory side.
    @OneToMany(cascade = {CascadeType.PERSIST, CascadeType.MERGE, CascadeType.REFRESH}, mappedBy="withdrawalNo")
    private List<Withdrawal> withdrawalList;
    
    @JoinColumn(name = "TermCode", referencedColumnName = "TermCode")
    @ManyToOne
    private Terms termCode;
    
    @JoinColumn(name = "ApprovedBy", referencedColumnName = "UserCode")
    @ManyToOne
    private User approvedBy;
    
    // Required preparer; the no-argument constructor fills it from LoginInfo.getUser().
    @JoinColumn(name = "PreparedBy", referencedColumnName = "UserCode", nullable = false)
    @ManyToOne(optional = false)
    private User preparedBy;

    @JoinColumn(name = "CustomerCode", referencedColumnName = "CustomerCode")
    @ManyToOne
    private Customer customerCode;
    
    // Holds an employee code as a plain string rather than a relation; setTempAgent writes it.
    @Column(name = "SalesManCode")
    private String salesManCode;

    // Payments cascade every operation, remove included, unlike the detail list; reassignPayments
    // reads this list and needs it non-null.
    @OneToMany(cascade = CascadeType.ALL, mappedBy = "withdrawalNo")
    private List<Payment> paymentList;

    // The bank is optional, as its column allows: a sale not paid by cheque has none.
    @JoinColumn(name = "BankCode", referencedColumnName = "bankCode")
    @ManyToOne
    private Bank bankCode;

    @Column(name = "CheckNo", length = 45)
    private String checkNo;

    @Column(name = "DepositDate")
    @Temporal(TemporalType.TIMESTAMP)
    private Date depositDate;
    
    // Joins on the vehicle's vehicleNo column and is nullable, like the other optional many-to-one
    // links.
    @JoinColumn(name = "Truck", referencedColumnName = "vehicleNo")
    @ManyToOne
    private Vehicle truck;
    
    // driver, helper and helper2 hold employee codes as plain strings, filled by setTempDriver,
    // setTempHelper and setTempHelper2.
    @Column(name = "Driver")
    private String driver;
    
    @Column(name = "Helper")
    private String helper;
    
    @Column(name = "Helper2")
    private String helper2;
    
    // The no-argument constructor starts this rate at 2 and each crew rate at 0.5; nothing in this
    // class applies the rates to any amount.
    @Column(name = "AgentCommission")
    private double agentCommission;

    @Column(name = "DriverCommission")
    private double driverCommission;
    
    @Column(name = "Helper1Commission")
    private double helper1Commission;
    
    @Column(name = "Helper2Commission")
    private double helper2Commission;
    
    // The four temp employees are transient, so they are never stored or loaded; on a record read
    // back they start null while the code columns still hold values.
    @Transient
    private Employee tempAgent;

    @Transient
    private Employee tempDriver;
    
    @Transient
    private Employee tempHelper;
    
    @Transient
    private Employee tempHelper2;
    
    // Used for a new record: it calls the inherited create(), marks the logged-in user as
    // preparer, stamps the current time as document date and gives an empty detail list, so the
    // setters that loop over details can run at once.
    public Withdrawalsummary() {
        create();
        
        this.status = 'N';
        this.preparedBy = LoginInfo.getUser();
        this.documentDate = new Date();
        this.ewt = false;
        this.discount = 0;
        this.withdrawalList = new ArrayList<>();
        
        // Commission
        
        this.agentCommission = 2;
        this.driverCommission = 0.5;
        this.helper1Commission = 0.5;
        this.helper2Commission = 0.5;
        
    }

    // This constructor and the next skip create() and leave withdrawalList and preparedBy null and
    // the commission rates at 0, so setDiscount, setTermCode, getBalance and reassignPayments need
    // a list set before use.
    public Withdrawalsummary(String withdrawalNo) {
        this.withdrawalNo = withdrawalNo;
    }

    // The Character status is unboxed into the char field, so passing null throws a
    // NullPointerException.
    public Withdrawalsummary(String withdrawalNo, Date documentDate, Character status, String createdID, Date createdDate) {
        this.withdrawalNo = withdrawalNo;
        this.documentDate = documentDate;
        this.status = status;
        this.createdID = createdID;
        this.createdDate = createdDate;
    }

    public String getWithdrawalNo() {
        return withdrawalNo;
    }

    public void setWithdrawalNo(String withdrawalNo) {
        String oldWithdrawalNo = this.withdrawalNo;
        this.withdrawalNo = withdrawalNo;
        changeSupport.firePropertyChange("withdrawalNo", oldWithdrawalNo, withdrawalNo);
    }

    public Site getSiteCode() {
        return siteCode;
    }

    // The site name is copied from the new site, or cleared when the site is null, with no
    // siteName event of its own; only the siteCode change is announced.
    public void setSiteCode(Site siteCode) {
        Site oldSiteCode = this.siteCode;
        this.siteCode = siteCode;
        this.siteName = siteCode == null ? null : siteCode.getSiteName();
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

    public String getDocumentNo() {
        return documentNo;
    }

    public void setDocumentNo(String documentNo) {
        String oldDocumentNo = this.documentNo;
        this.documentNo = documentNo;
        changeSupport.firePropertyChange("documentNo", oldDocumentNo, documentNo);
    }

    public Date getDocumentDate() {
        return documentDate;
    }

    public void setDocumentDate(Date documentDate) {
        Date oldDocumentDate = this.documentDate;
        this.documentDate = documentDate;
        changeSupport.firePropertyChange("documentDate", oldDocumentDate, documentDate);
    }

    public Date getDeliveryDate() {
        return deliveryDate;
    }

    public void setDeliveryDate(Date deliveryDate) {
        Date oldDeliveryDate = this.deliveryDate;
        this.deliveryDate = deliveryDate;
        changeSupport.firePropertyChange("deliveryDate", oldDeliveryDate, deliveryDate);
    }
    
    public Date getApprovedDate() {
        return approvedDate;
    }

    public void setApprovedDate(Date approvedDate) {
        Date oldApprovedDate = this.approvedDate;
        this.approvedDate = approvedDate;
        changeSupport.firePropertyChange("approvedDate", oldApprovedDate, approvedDate);
    }

    public Transactiontype getTypeCode() {
        return typeCode;
    }

    public void setTypeCode(Transactiontype typeCode) {
        Transactiontype oldTypeCode = this.typeCode;
        this.typeCode = typeCode;
        changeSupport.firePropertyChange("typeCode", oldTypeCode, typeCode);
    }
    
    public double getDiscount() {
        return discount;
    }

    // The field is stored and the event fired before the loop, so when each detail recomputes this
    // field already holds the new value; the list must be non-null, and an empty one skips the
    // loop.
    public void setDiscount(double discount) {
        double oldDiscount = this.discount;
        this.discount = discount;
        changeSupport.firePropertyChange("discount", oldDiscount, discount);
        for (int i = 0; i < withdrawalList.size(); i++) {
            withdrawalList.get(i).recomputeAmount();
        }
    }
 
    public boolean isEwt() {
        return ewt;
    }

    public void setEwt(boolean ewt) {
        boolean oldEwt = this.ewt;
        this.ewt = ewt;
        changeSupport.firePropertyChange("ewt", oldEwt, ewt);
    }
    
    public String getStatementNo() {
        return statementNo;
    }

    public void setStatementNo(String statementNo) {
        String oldStatementNo = this.statementNo;
        this.statementNo = statementNo;
        changeSupport.firePropertyChange("statementNo", oldStatementNo, statementNo);
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        String oldRemarks = this.remarks;
        this.remarks = remarks;
        changeSupport.firePropertyChange("remarks", oldRemarks, remarks);
    }

    public Date getStatementDate() {
        return statementDate;
    }

    public void setStatementDate(Date statementDate) {
        Date oldStatementDate = this.statementDate;
        this.statementDate = statementDate;
        changeSupport.firePropertyChange("statementDate", oldStatementDate, statementDate);
    }

    public String getCounterNo() {
        return counterNo;
    }

    public void setCounterNo(String counterNo) {
        String oldCounterNo = this.counterNo;
        this.counterNo = counterNo;
        changeSupport.firePropertyChange("counterNo", oldCounterNo, counterNo);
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
    public List<Withdrawal> getWithdrawalList() {
        return withdrawalList;
    }

    public void setWithdrawalList(List<Withdrawal> withdrawalList) {
        this.withdrawalList = withdrawalList;
    }
    
    public List<Payment> getPaymentList() {
        return paymentList;
    }

    public void setPaymentList(List<Payment> paymentList) {
        this.paymentList = paymentList;
    }
    
    // Returns 0 rather than failing when the detail list is null.
    public int getNumberOfItems() {
        if (withdrawalList != null) {
            return withdrawalList.size();
        } else {
            return 0;
        }
    }
    
    // Lines with a null amount are skipped and every other amount passes through round2 before it
    // is added, so the result sums per-line values rather than passing the raw sum through round2
    // once; a null list gives 0.
    public Double getTotalAmount() {
        Double totalAmount = 0d;
        if (withdrawalList != null) {
            for (int i=0; i < withdrawalList.size(); i++) {
                if (withdrawalList.get(i).getAmount() != null) {
                    totalAmount = totalAmount + round2(withdrawalList.get(i).getAmount());
                }
            }
        }
        return totalAmount;
    }
    
    public Terms getTermCode() {
        return termCode;
    }

    // Like setDiscount, it stores and announces first, then asks each detail to recompute; the
    // for-each loop needs a non-null list.
    public void setTermCode(Terms termCode) {
        Terms oldTermCode = this.termCode;
        this.termCode = termCode;
        changeSupport.firePropertyChange("termCode", oldTermCode, termCode);
        for (Withdrawal withdrawal : withdrawalList) {
            withdrawal.recomputeAmount();
        }
    }
    
    public User getApprovedBy() {
        return approvedBy;
    }

    public void setApprovedBy(User approvedBy) {
        User oldApprovedBy = this.approvedBy;
        this.approvedBy = approvedBy;
        changeSupport.firePropertyChange("approvedBy", oldApprovedBy, approvedBy);
    }
    
    public User getPreparedBy() {
        return preparedBy;
    }

    public void setPreparedBy(User preparedBy) {
        User oldPreparedBy = this.preparedBy;
        this.preparedBy = preparedBy;
        changeSupport.firePropertyChange("preparedBy", oldPreparedBy, preparedBy);
    }

    public Customer getCustomerCode() {
        return customerCode;
    }

    // The discount is copied only when both the customer and its discount are non-null, otherwise
    // the current discount stays. The value goes through floatValue before widening back to
    // double, so it keeps only float precision, and setDiscount then recomputes every detail.
    public void setCustomerCode(Customer customerCode) {
        Customer oldCustomerCode = this.customerCode;
        this.customerCode = customerCode;
        changeSupport.firePropertyChange("customerCode", oldCustomerCode, customerCode);
        if (customerCode != null && customerCode.getDiscount() != null) {
            this.setDiscount(customerCode.getDiscount().floatValue());
        }
    }
    
    public String getSalesManCode() {
        return salesManCode;
    }

    public void setSalesManCode(String salesManCode) {
        String oldSalesManCode = this.salesManCode;
        this.salesManCode = salesManCode;
        changeSupport.firePropertyChange("salesManCode", oldSalesManCode, salesManCode);
    }
    
    public Vehicle getTruck() {
        return truck;
    }

    public void setTruck(Vehicle truck) {
        Vehicle oldTruck = this.truck;
        this.truck = truck;
        changeSupport.firePropertyChange("truck", oldTruck, truck);
    }
    
    public String getDriver() {
        return driver;
    }

    // The driver, helper and helper2 setters fire no change event, unlike most setters here.
    public void setDriver(String driver) {
        this.driver = driver;
    }
    
    public String getHelper() {
        return helper;
    }

    public void setHelper(String helper) {
        this.helper = helper;
    }
    
    public String getHelper2() {
        return helper2;
    }

    public void setHelper2(String helper2) {
        this.helper2 = helper2;
    }
    
    
    
    public Employee getTempAgent() {
        return tempAgent;
    }

    // Keeps salesManCode in step with the chosen employee, copying its employee code or clearing
    // it on null; only tempAgent is announced, not salesManCode.
    public void setTempAgent(Employee tempAgent) {
        Employee oldTempAgent = this.tempAgent;
        this.tempAgent = tempAgent;
        if (tempAgent != null) {
            this.salesManCode = tempAgent.getEmployeeCode();
        } else {
            this.salesManCode = null;
        }
        changeSupport.firePropertyChange("tempAgent", oldTempAgent, tempAgent);
    }

    public Employee getTempDriver() {
        return tempDriver;
    }

    // Same pattern as setTempAgent, writing the driver column.
    public void setTempDriver(Employee tempDriver) {
        Employee oldTempDriver = this.tempDriver;
        this.tempDriver = tempDriver;
        if (tempDriver != null) {
            this.driver = tempDriver.getEmployeeCode();
        } else {
            this.driver = null;
        }
        changeSupport.firePropertyChange("tempDriver", oldTempDriver, tempDriver);
    }

    public Employee getTempHelper() {
        return tempHelper;
    }

    // Same pattern, writing the helper column.
    public void setTempHelper(Employee tempHelper) {
        Employee oldTempHelper = this.tempHelper;
        this.tempHelper = tempHelper;
        if (tempHelper != null) {
            this.helper = tempHelper.getEmployeeCode();
        } else {
            this.helper = null;
        }
        changeSupport.firePropertyChange("tempHelper", oldTempHelper, tempHelper);
    }

    public Employee getTempHelper2() {
        return tempHelper2;
    }

    // Same pattern, writing the helper2 column.
    public void setTempHelper2(Employee tempHelper2) {
        Employee oldTempHelper2 = this.tempHelper2;
        this.tempHelper2 = tempHelper2;
      if (tempHelper2 != null) {
            this.helper2 = tempHelper2.getEmployeeCode();
        } else {
            this.helper2 = null;
        }
        changeSupport.firePropertyChange("tempHelper2", oldTempHelper2, tempHelper2);
    }
    
    public double getAgentCommission() {
        return agentCommission;
    }

    public void setAgentCommission(double agentCommission) {
        double oldAgentCommission = this.agentCommission;
        this.agentCommission = agentCommission;
        changeSupport.firePropertyChange("agentCommission", oldAgentCommission, agentCommission);
    }

    public double getDriverCommission() {
        return driverCommission;
    }

    public void setDriverCommission(double driverCommission) {
        double oldDriverCommission = this.driverCommission;
        this.driverCommission = driverCommission;
        changeSupport.firePropertyChange("driverCommission", oldDriverCommission, driverCommission);
    }
    
    public double getHelper1Commission() {
        return helper1Commission;
    }

    public void setHelper1Commission(double helper1Commission) {
        double oldHelper1Commission = this.helper1Commission;
        this.helper1Commission = helper1Commission;
        changeSupport.firePropertyChange("helper1Commission", oldHelper1Commission, helper1Commission);
    }
    
    public double getHelper2Commission() {
        return helper2Commission;
    }

    public void setHelper2Commission(double helper2Commission) {
        double oldHelper2Commission = this.helper2Commission;
        this.helper2Commission = helper2Commission;
        changeSupport.firePropertyChange("helper2Commission", oldHelper2Commission, helper2Commission);
    }
    
    public Date getShippingDate() {
        return shippingDate;
    }

    public void setShippingDate(Date shippingDate) {
        Date oldShippingDate = this.shippingDate;
        this.shippingDate = shippingDate;
        changeSupport.firePropertyChange("shippingDate", oldShippingDate, shippingDate);
    }

    public String getVessel() {
        return vessel;
    }

    public void setVessel(String vessel) {
        String oldVessel = this.vessel;
        this.vessel = vessel;
        changeSupport.firePropertyChange("vessel", oldVessel, vessel);
    }
    
    public String getBillOfLading() {
        return billOfLading;
    }

    public void setBillOfLading(String billOfLading) {
        String oldBillOfLading = this.billOfLading;
        this.billOfLading = billOfLading;
        changeSupport.firePropertyChange("billOfLading", oldBillOfLading, billOfLading);
    }

    @Override
    public int hashCode() {
        // Built from the withdrawal number alone so it agrees with equals; a null number hashes to
        // 0.
        int hash = 0;
        hash += (withdrawalNo != null ? withdrawalNo.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof Withdrawalsummary)) {
            return false;
        }
        Withdrawalsummary other = (Withdrawalsummary) object;
        // Records are equal exactly when their withdrawal numbers are equal, both-null included,
        // so two records without numbers compare equal; a null argument fails the instanceof test
        // and gives false.
        if ((this.withdrawalNo == null && other.withdrawalNo != null) || (this.withdrawalNo != null && !this.withdrawalNo.equals(other.withdrawalNo))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Returns the bare withdrawal number, which is null for a record not yet numbered.
        return withdrawalNo;
    }

    @Override
    public Object getPrimarykey() {
        // The same key that equals and hashCode use.
        return this.withdrawalNo;
    }

    // Checks run in order and the first failure message is returned. A record with no type needs
    // an invoice number and at least one detail.
    @Override
    public String getSaveError() {
        
        // Site is checked first, so a record missing several values reports only the site.
        if (siteCode == null) {
            return msgValueRequired("Site Code");
        }
        if (documentNo == null || documentNo.isEmpty()) {
            // A missing or empty invoice number passes only for the ADJ type code; a null type or
            // any other code fails here.
            if (typeCode == null || !typeCode.getTypeCode().equals("ADJ")) {
                return msgValueRequired("Invoice"); 
            }
        }
        // The delivery date is reported under the label "Invoice Date".
        if (deliveryDate == null) {
            return msgValueRequired("Invoice Date");
        }
        
        // The inherited list check runs last, only once every header field has passed.
        String error = getSaveError(withdrawalList);
        // For ADJ only the exact no-detail message becomes success; any other detail error is
        // still returned. Example: ADJ, empty document number, delivery date set, empty list: the
        // header checks pass, and if the list check returns that text the record reports no error.
        if (error.equals("Record must have at least one detail.") && typeCode != null && typeCode.getTypeCode().equals("ADJ")) {
            return msgNoError();
        } else {
            return error;
        }
    }
    
    @Override
    public void addUpdateListener() {
        // Registers the summary's own listener through the parent first, then each detail's; with
        // a null detail list only the summary is registered.
        super.addUpdateListener();
        if (withdrawalList != null) {
            for (int i = 0; i < withdrawalList.size(); i++) {
                withdrawalList.get(i).addUpdateListener();
            }
        }
    }
    
    public void reassignPayments() {
        // Taken before any paid amount changes, so the balance event carries the total from before
        // the reassignment.
        double oldBalance = getBalance();
        double balance = 0;
        double amount = 0;
        // Every payment's paid amount goes into one pool; paymentList and withdrawalList must be
        // non-null, and each line amount is unboxed below, so a null line amount throws.
        for (int i = 0; i < paymentList.size(); i++) {
            amount = amount + paymentList.get(i).getPaidAmount();
        }
        // Lines are filled in list order: a line the pool covers is paid in full and the pool
        // shrinks, otherwise the line takes what is left, possibly 0, and the pool empties.
        // Example: payments of 150 against lines of 100 and 80 pay 100, then 50. A negative pool
        // lands whole on the first line.
        for (int i=0; i < withdrawalList.size(); i++) {
            withdrawalList.get(i).setPaidAmount(0.0);
            
            if (amount >= withdrawalList.get(i).getAmount() && amount > 0) {
                withdrawalList.get(i).setPaidAmount(withdrawalList.get(i).getAmount());
                amount = amount - withdrawalList.get(i).getAmount();
            } else {
                withdrawalList.get(i).setPaidAmount(amount);
                amount = 0;
            }
            // The balance for the event is the sum of each line's own getBalance after its paid
            // amount is set.
            balance = balance + withdrawalList.get(i).getBalance();
        }
        
        // If after assigning there's still remaining amount, put it in the last line, when there is
        // one.
        if (amount > 0 && !withdrawalList.isEmpty()) {
            // Example: payments of 200 against lines of 100 and 80 leave 20 in the pool, so the
            // last line's paid amount rises from 80 to 100 and the summed balance drops by 20.
            Withdrawal withdrawal = withdrawalList.get(withdrawalList.size() - 1);
            withdrawal.setPaidAmount(withdrawal.getPaidAmount() + amount);
            balance = balance - amount;
        }
        // The value sent is the balance summed in this method, not a fresh getBalance call, and no
        // field named balance is stored.
        changeSupport.firePropertyChange("balance", oldBalance, balance);
    }
    
    public double getBalance() {
        // Sums every detail's own balance on each call; the list must be non-null, and an empty
        // list gives 0.
        double amount = 0;
        for (int i = 0; i < withdrawalList.size(); i++) {
            amount = amount + withdrawalList.get(i).getBalance();
        }
        return amount;
    }
    
    public double getOriginalAmount() {
        double amount = 0;
        // Builds an amount from price data rather than the stored line amounts; lines whose item
        // group code is MEMO are skipped, and each line's item and item group must be non-null for
        // that check.
        for (Withdrawal withdrawal : withdrawalList) {
            if (!withdrawal.getItemCode().getItemGroupCode().getItemGroupCode().equals("MEMO")) {
                // Lines missing a released quantity or a price add nothing.
                if (withdrawal.getReleasedQuantity() != null && withdrawal.getPrice() != null) {
                    double tempPrice = withdrawal.getPrice();
                    // The five percentages are fractions applied one after another, each to the
                    // already raised price, then direct1 is added per unit. Example: price 100,
                    // percentage1 0.1, percentage2 -0.05, the rest 0, direct1 2: 100 becomes 110,
                    // then 104.5, then 106.5, and a released quantity of 3 adds round2(319.5).
                    tempPrice = tempPrice + (tempPrice * withdrawal.getPercentage1());
                    tempPrice = tempPrice + (tempPrice * withdrawal.getPercentage2());
                    tempPrice = tempPrice + (tempPrice * withdrawal.getPercentage3());
                    tempPrice = tempPrice + (tempPrice * withdrawal.getPercentage4());
                    tempPrice = tempPrice + (tempPrice * withdrawal.getPercentage5());
                    tempPrice = tempPrice + withdrawal.getDirect1();

                    amount = amount + round2(tempPrice * withdrawal.getReleasedQuantity());
                }
            }
        }
        return amount;
    }

    @Override
    public void addPropertyChangeListener(PropertyChangeListener listener) {
        // Delegates to the inherited changeSupport, the same object every setter here fires
        // through.
        changeSupport.addPropertyChangeListener(listener);
    }

    @Override
    public void removePropertyChangeListener(PropertyChangeListener listener) {
        changeSupport.removePropertyChangeListener(listener);
    }
}
