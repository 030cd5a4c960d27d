/*
 * Maps one row of the customer table to a JPA entity keyed by the customer code, and tells
 * registered listeners about edits. Each firing setter stores the new value, then passes the old
 * and new values to the shared PropertyChangeSupport, which listeners join through the add and
 * remove methods. The no-argument constructor prepares a new record with defaults, while the other
 * constructors only copy the values they are given. Equality, hashing and the primary key all rest
 * on the customer code.
 */
package entity;

import common.LoginInfo;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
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
@Table(name = "customer")
@NamedQueries({
    @NamedQuery(name = "Customer.findAll", query = "SELECT c FROM Customer c")})
public class Customer extends BaseEntity implements Serializable {

    // Marked transient for JPA so the listener registry is not mapped. It is built by the field
    // initializer before any constructor body runs, so every constructor leaves setters able to
    // fire.
    @Transient
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    // Both dates are stored as full timestamps; only the created date is required by its column.
    @Basic(optional = false)
    @Column(name = "CreatedDate", nullable = false)
    @Temporal(TemporalType.TIMESTAMP)
    private Date createdDate;
    @Column(name = "UpdatedDate")
    @Temporal(TemporalType.TIMESTAMP)
    private Date updatedDate;

    // These three are inverse sides: the customerCode field in each child entity owns the foreign
    // key, so changing these lists alone writes nothing. Only refresh cascades from a customer to
    // its children.
    @OneToMany(cascade = CascadeType.REFRESH, mappedBy = "customerCode")
    private List<Withdrawalsummary> withdrawalsummaryList;
    @OneToMany(cascade = CascadeType.REFRESH, mappedBy = "customerCode")
    private List<Paymentsummary> paymentsummaryList;
    @OneToMany(cascade = CascadeType.REFRESH, mappedBy = "customerCode")
    private List<Withdrawalreturn> returnList;
    private static final long serialVersionUID = 1L;
    // The customer code is the primary key and the only input to equals, hashCode and
    // getPrimarykey.
    @Id
    @Basic(optional = false)
    @Column(name = "CustomerCode", nullable = false, length = 45)
    private String customerCode;
    @Basic(optional = false)
    @Column(name = "CustomerName", nullable = false, length = 100)
    private String customerName;
    @Column(name = "OutletName", nullable = false, length = 100)
    private String outletName;
    @Column(name = "Address", length = 255)
    private String address;
    @Column(name = "Tin", length = 45)
    private String tin;
    @Column(name = "PhoneNo", length = 255)
    private String phoneNo;
    @Column(name = "InternalCode")
    private String internalCode;
    // A char defaults to zero until set, which getSaveError reports as missing.
    @Basic(optional = false)
    @Column(name = "Type", nullable = false)
    private char type;
    @Basic(optional = false)
    @Column(name = "Discount", nullable = false)
    private Float discount;
    @Column(name = "CreditLimit")
    private Double creditLimit;
    @JoinColumn(name = "AreaCode", referencedColumnName = "AreaCode")
    @ManyToOne
    private Area areaCode;
    @Column(name = "Days")
    private int days;
    @Basic(optional = false)
    @Column(name = "Status", nullable = false)
    private char status;
    @Basic(optional = false)
    @Column(name = "CreatedID", nullable = false, length = 15)
    private String createdID;
    @Column(name = "UpdatedID", length = 15)
    private String updatedID;
    // Mapped as a primitive boolean, so it starts false.
    @Column(name = "Commission")
    private boolean commission; 
    
    // Calls create() from the base class first. Then discount is set to 0 and status to 'A', and
    // the area is copied from the logged-in user when one exists; otherwise it stays null.
    public Customer() {
        create();
        discount = 0f;
        status = 'A';
        if (LoginInfo.getUser() != null) {
            areaCode = LoginInfo.getUser().getAreaCode();
        }
    }

    // Sets only the key. create() is not called, and discount, status and area keep their field
    // defaults: null, zero and null.
    public Customer(String customerCode) {
        this.customerCode = customerCode;
    }

    // Copies the given values as they are; create() is not called and discount stays null.
    public Customer(String customerCode, String customerName, char status, String createdID, Date createdDate) {
        this.customerCode = customerCode;
        this.customerName = customerName;
        this.status = status;
        this.createdID = createdID;
        this.createdDate = createdDate;
    }

    public String getCustomerCode() {
        return customerCode;
    }

    // PropertyChangeSupport sends nothing when old and new values are equal and not null, so
    // setting the same code twice notifies listeners once.
    public void setCustomerCode(String customerCode) {
        String oldCustomerCode = this.customerCode;
        this.customerCode = customerCode;
        changeSupport.firePropertyChange("customerCode", oldCustomerCode, customerCode);
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        String oldCustomerName = this.customerName;
        this.customerName = customerName;
        changeSupport.firePropertyChange("customerName", oldCustomerName, customerName);
    }

    public boolean isCommission() {
        return commission;
    }

    // The primitive values are boxed for the event, so setting commission to its current value
    // fires nothing.
    public void setCommission(boolean commission) {
        boolean oldCommission = this.commission;
        this.commission = commission;
        changeSupport.firePropertyChange("commission", oldCommission, commission);
    }

    public String getOutletName() {
        return outletName;
    }

    public void setOutletName(String outletName) {
        String oldOutletName = this.outletName;
        this.outletName = outletName;
        changeSupport.firePropertyChange("outletName", oldOutletName, outletName);
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        String oldAddress = this.address;
        this.address = address;
        changeSupport.firePropertyChange("address", oldAddress, address);
    }

    public String getTin() {
        return tin;
    }

    public void setTin(String tin) {
        String oldTin = this.tin;
        this.tin = tin;
        changeSupport.firePropertyChange("tin", oldTin, tin);
    }

    public String getPhoneNo() {
        return phoneNo;
    }

    public void setPhoneNo(String phoneNo) {
        String oldPhoneNo = this.phoneNo;
        this.phoneNo = phoneNo;
        changeSupport.firePropertyChange("phoneNo", oldPhoneNo, phoneNo);
    }

    public String getInternalCode() {
        return internalCode;
    }

    public void setInternalCode(String internalCode) {
        String oldInternalCode = this.internalCode;
        this.internalCode = internalCode;
        changeSupport.firePropertyChange("internalCode", oldInternalCode, internalCode);
    }

    public char getType() {
        return type;
    }

    // The same rule applies to chars: changing 'R' to 'R' sends no event, but changing zero to 'R'
    // does.
    public void setType(char type) {
        char oldType = this.type;
        this.type = type;
        changeSupport.firePropertyChange("type", oldType, type);
    }

    public Float getDiscount() {
        return discount;
    }

    public void setDiscount(Float discount) {
        Float oldDiscount = this.discount;
        this.discount = discount;
        changeSupport.firePropertyChange("discount", oldDiscount, discount);
    }

    public Double getCreditLimit() {
        return creditLimit;
    }

    public void setCreditLimit(Double creditLimit) {
        Double oldCreditLimit = this.creditLimit;
        this.creditLimit = creditLimit;
        changeSupport.firePropertyChange("creditLimit", oldCreditLimit, creditLimit);
    }

    public Area getAreaCode() {
        return areaCode;
    }

    public void setAreaCode(Area areaCode) {
        Area oldAreaCode = this.areaCode;
        this.areaCode = areaCode;
        changeSupport.firePropertyChange("areaCode", oldAreaCode, areaCode);
    }

    public int getDays() {
        return days;
    }

    // Days is a primitive, so listeners always receive two Integer values, never null.
    public void setDays(int days) {
        int oldDays = this.days;
        this.days = days;
        changeSupport.firePropertyChange("days", oldDays, days);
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

    @Override
    public int hashCode() {
        // Uses the code alone, in step with equals; a customer without a code hashes to 0.
        int hash = 0;
        hash += (customerCode != null ? customerCode.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof Customer)) {
            return false;
        }
        Customer other = (Customer) object;
        if ((this.customerCode == null && other.customerCode != null) || (this.customerCode != null && !this.customerCode.equals(other.customerCode))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Where a Customer is shown as text, its name appears; this is null until a name is set.
        return customerName;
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
    public Date getUpdatedDate() {
        return updatedDate;
    }

    @Override
    public void setUpdatedDate(Date updatedDate) {
        Date oldUpdatedDate = this.updatedDate;
        this.updatedDate = updatedDate;
        changeSupport.firePropertyChange("updatedDate", oldUpdatedDate, updatedDate);
    }

    public List<Withdrawalsummary> getWithdrawalsummaryList() {
        return withdrawalsummaryList;
    }

    // Replaces the list without firing an event, unlike the scalar setters.
    public void setWithdrawalsummaryList(List<Withdrawalsummary> withdrawalsummaryList) {
        this.withdrawalsummaryList = withdrawalsummaryList;
    }

    public List<Paymentsummary> getPaymentsummaryList() {
        return paymentsummaryList;
    }

    public List<Withdrawalreturn> getReturnList() {
        return returnList;
    }

    public void setReturnList(List<Withdrawalreturn> returnList) {
        this.returnList = returnList;
    }

    @Override
    public Object getPrimarykey() {
        return customerCode;
    }

    // Type is the only field checked before saving. A blank or unset type returns a "value
    // required" message for Type.
    @Override
    public String getSaveError() {
        // An unset type holds the char zero, which is below ' ', so a new customer fails here
        // until setType gives it a printable code; a space fails as well.
        if (type <= ' ') {
            return msgValueRequired("Type");
        }
        return msgNoError();
    }

    @Override
    public void addPropertyChangeListener(PropertyChangeListener listener) {
        changeSupport.addPropertyChangeListener(listener);
    }

    @Override
    public void removePropertyChangeListener(PropertyChangeListener listener) {
        // Removing a listener that was never added leaves the registry unchanged.
        changeSupport.removePropertyChangeListener(listener);
    }
}
