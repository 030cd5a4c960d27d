/*
 * Maps the employee table: a code key, a name, an optional address and contact number,
 * one-character type and status codes, and the audit columns. Each setter fires a property change
 * through BaseEntity's changeSupport. The default constructor stamps the created columns and sets
 * status 'A' but leaves the type unset. getSaveError therefore keeps a new employee from passing
 * until a name and a type are given. Equality and hashing use the code, and toString shows the
 * name.
 */
package entity;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * An employee, keyed by its code. Type is 'D' (driver), 'H' (helper) or 'S' (sales man); the
 * transaction screens pick drivers, helpers and agents by type and store the picked employee's
 * code.
 */
@Entity
@Table(name = "employee")
@NamedQueries({
    // Returns every employee of every type and status; selecting by type is left to the caller.
    @NamedQuery(name = "Employee.findAll", query = "SELECT e FROM Employee e")})
public class Employee extends BaseEntity implements Serializable {

    private static final long serialVersionUID = 1L;
    // The primary key and the only field used by equals and hashCode.
    @Id
    @Basic(optional = false)
    @Column(name = "EmployeeCode", nullable = false, length = 15)
    private String employeeCode;
    @Basic(optional = false)
    @Column(name = "EmployeeName", nullable = false, length = 100)
    private String employeeName;
    // Has no optional=false, so null is allowed, and getSaveError does not check it.
    @Column(name = "Address", length = 255)
    private String address;
    // Optional like the address; null passes the save check.
    @Column(name = "ContactNumber", length = 45)
    private String contactNumber;
    // A primitive char, so it is char 0 until set. getSaveError treats 0 as missing, and 'D', 'H'
    // or 'S' is expected.
    @Basic(optional = false)
    @Column(name = "Type", nullable = false)
    private char type;
    // Primitive char status, set to 'A' only by the default constructor.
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

    // Status is written to the field directly after create(), so no event fires for it. The type
    // stays char 0.
    public Employee() {
        create();
        status = 'A';
    }

    // Sets only the key, leaving type, status and the audit columns unset.
    public Employee(String employeeCode) {
        this.employeeCode = employeeCode;
    }

    public String getEmployeeCode() {
        return employeeCode;
    }

    public void setEmployeeCode(String employeeCode) {
        String oldEmployeeCode = this.employeeCode;
        this.employeeCode = employeeCode;
        changeSupport.firePropertyChange("employeeCode", oldEmployeeCode, employeeCode);
    }

    public String getEmployeeName() {
        return employeeName;
    }

    public void setEmployeeName(String employeeName) {
        String oldEmployeeName = this.employeeName;
        this.employeeName = employeeName;
        changeSupport.firePropertyChange("employeeName", oldEmployeeName, employeeName);
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        String oldAddress = this.address;
        this.address = address;
        changeSupport.firePropertyChange("address", oldAddress, address);
    }

    public String getContactNumber() {
        return contactNumber;
    }

    public void setContactNumber(String contactNumber) {
        String oldContactNumber = this.contactNumber;
        this.contactNumber = contactNumber;
        changeSupport.firePropertyChange("contactNumber", oldContactNumber, contactNumber);
    }

    public char getType() {
        return type;
    }

    public void setType(char type) {
        char oldType = this.type;
        this.type = type;
        // Chars are boxed to Character, so setting the type to the value it already has fires
        // nothing.
        changeSupport.firePropertyChange("type", oldType, type);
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
        // The update listener ignores this property's events, which keeps stamping from triggering
        // another stamp.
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
        // Hash of the code alone, or 0 when it is null.
        hash += (employeeCode != null ? employeeCode.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof Employee)) {
            return false;
        }
        Employee other = (Employee) object;
        // Employees whose codes are both null compare equal.
        if ((this.employeeCode == null && other.employeeCode != null) || (this.employeeCode != null && !this.employeeCode.equals(other.employeeCode))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Returns the name, which is what the driver, helper and agent pickers show.
        return employeeName;
    }

    @Override
    public Object getPrimarykey() {
        return employeeCode;
    }

    @Override
    public String getSaveError() {
        // Checks the name, then the type, and returns the first failure. The code is not checked
        // here. A blank name hides a missing type.
        if (employeeName == null || employeeName.isEmpty()) {
            return msgValueRequired("Name");
        }
        // 0 is the unset char, as on a new Employee() before a type is picked.
        if (type == 0) {
            return msgValueRequired("Type");
        }
        return msgNoError();
    }
}
