/*
 * Maps one row of the supplier table to a bindable bean keyed by supplier code. It holds a name,
 * contact details, tax number, an optional day count, an optional Area link and a status char. The
 * no-argument constructor runs create() and sets status 'A'; the key constructor sets only the
 * code. Every setter sends the old and new value through changeSupport. equals and hashCode depend
 * only on the code, while toString and getSaveError look only at the name.
 */
package entity;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * A supplier, keyed by its code. Suppliers without an area are offered to users of every area.
 */
@Entity
@Table(name = "supplier")
@NamedQueries({
    // Loads every supplier row, unfiltered and unordered. Any narrowing by area has to happen
    // after this query or in a different one.
    @NamedQuery(name = "Supplier.findAll", query = "SELECT s FROM Supplier s")})
public class Supplier extends BaseEntity implements Serializable {

    private static final long serialVersionUID = 1L;
    // The caller supplies the code; no generator is declared for it.
    @Id
    @Basic(optional = false)
    @Column(name = "SupplierCode", nullable = false, length = 15)
    private String supplierCode;
    @Basic(optional = false)
    @Column(name = "SupplierName", nullable = false, length = 100)
    private String supplierName;
    @Column(name = "Address", length = 255)
    private String address;
    @Column(name = "ContactPerson", length = 45)
    private String contactPerson;
    @Column(name = "PhoneNo", length = 45)
    private String phoneNo;
    @Column(name = "Tin", length = 45)
    private String tin;
    // Integer rather than int, so an unset day count stays null both in the object and in the
    // column. Code doing arithmetic on getDays() has to handle null.
    @Column(name = "Days")
    private Integer days;
    // Holds the Area entity joined on the AreaCode column. It has no optional=false, so a supplier
    // may have no area and the column then holds null.
    @JoinColumn(name = "AreaCode", referencedColumnName = "AreaCode")
    @ManyToOne
    private Area areaCode;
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

    // create() from BaseEntity runs before the status default. The status is assigned straight to
    // the field, so no change event reports it.
    public Supplier() {
        create();
        status = 'A';
    }

    // Sets only the key and skips create() and the status default. It suits building a value that
    // equals should match by code.
    public Supplier(String supplierCode) {
        this.supplierCode = supplierCode;
    }

    public String getSupplierCode() {
        return supplierCode;
    }

    public void setSupplierCode(String supplierCode) {
        String oldSupplierCode = this.supplierCode;
        this.supplierCode = supplierCode;
        changeSupport.firePropertyChange("supplierCode", oldSupplierCode, supplierCode);
    }

    public String getSupplierName() {
        return supplierName;
    }

    public void setSupplierName(String supplierName) {
        String oldSupplierName = this.supplierName;
        this.supplierName = supplierName;
        changeSupport.firePropertyChange("supplierName", oldSupplierName, supplierName);
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        String oldAddress = this.address;
        this.address = address;
        changeSupport.firePropertyChange("address", oldAddress, address);
    }

    public String getContactPerson() {
        return contactPerson;
    }

    public void setContactPerson(String contactPerson) {
        String oldContactPerson = this.contactPerson;
        this.contactPerson = contactPerson;
        changeSupport.firePropertyChange("contactPerson", oldContactPerson, contactPerson);
    }

    public String getPhoneNo() {
        return phoneNo;
    }

    public void setPhoneNo(String phoneNo) {
        String oldPhoneNo = this.phoneNo;
        this.phoneNo = phoneNo;
        changeSupport.firePropertyChange("phoneNo", oldPhoneNo, phoneNo);
    }

    public String getTin() {
        return tin;
    }

    public void setTin(String tin) {
        String oldTin = this.tin;
        this.tin = tin;
        changeSupport.firePropertyChange("tin", oldTin, tin);
    }

    public Integer getDays() {
        return days;
    }

    // Null is accepted and passed on in the change event as the new value.
    public void setDays(Integer days) {
        Integer oldDays = this.days;
        this.days = days;
        changeSupport.firePropertyChange("days", oldDays, days);
    }

    public Area getAreaCode() {
        return areaCode;
    }

    public void setAreaCode(Area areaCode) {
        Area oldAreaCode = this.areaCode;
        this.areaCode = areaCode;
        changeSupport.firePropertyChange("areaCode", oldAreaCode, areaCode);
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

    @Override
    public int hashCode() {
        int hash = 0;
        // Hashing only the code keeps the hash unchanged by edits to name, contact or area. A null
        // code gives 0.
        hash += (supplierCode != null ? supplierCode.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof Supplier)) {
            return false;
        }
        Supplier other = (Supplier) object;
        // Suppliers with null codes are equal to each other. Otherwise the codes must match
        // exactly, including case.
        if ((this.supplierCode == null && other.supplierCode != null) || (this.supplierCode != null && !this.supplierCode.equals(other.supplierCode))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Shows the name, which is null on a new supplier until setSupplierName is called.
        return supplierName;
    }

    @Override
    public Object getPrimarykey() {
        return supplierCode;
    }

    @Override
    public String getSaveError() {
        // Only the name is checked here. An empty supplierCode does not produce a message from
        // this method. isEmpty is false for a name of spaces, so such a name passes.
        if (supplierName == null || supplierName.isEmpty()) {
            return msgValueRequired("Name");
        }
        return msgNoError();
    }
}
