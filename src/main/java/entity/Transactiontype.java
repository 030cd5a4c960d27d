/*
 * Maps one row of the transactiontype table to a bindable bean keyed by type code, with a required
 * description, a status char and the created and updated audit fields. The no-argument constructor
 * runs create() and sets status 'A'; the key constructor stores only the code. Every setter
 * reports old and new values through changeSupport. equals and hashCode use only the code,
 * toString shows the description, and getSaveError requires both the code and the description.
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
 * A transaction type, keyed by its code (for example RZ, ADJ, DR, SO, RRItem, EXPENSES).
 */
@Entity
@Table(name = "transactiontype")
@NamedQueries({
    // Returns every transaction type, active or not. The query does not filter on status.
    @NamedQuery(name = "Transactiontype.findAll", query = "SELECT t FROM Transactiontype t")})
public class Transactiontype extends BaseEntity implements Serializable {

    private static final long serialVersionUID = 1L;
    // The caller assigns the code; no generator is declared for it.
    @Id
    @Basic(optional = false)
    @Column(name = "TypeCode", nullable = false, length = 15)
    private String typeCode;
    @Basic(optional = false)
    @Column(name = "Description", nullable = false, length = 45)
    private String description;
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

    // create() runs before status is set, and the status assignment bypasses setStatus, so no
    // change event fires during construction.
    public Transactiontype() {
        create();
        status = 'A';
    }

    // Stores only the key and skips create() and the status default. It serves as a probe for
    // equals and hashCode.
    public Transactiontype(String typeCode) {
        this.typeCode = typeCode;
    }

    public String getTypeCode() {
        return typeCode;
    }

    public void setTypeCode(String typeCode) {
        String oldTypeCode = this.typeCode;
        this.typeCode = typeCode;
        changeSupport.firePropertyChange("typeCode", oldTypeCode, typeCode);
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        String oldDescription = this.description;
        this.description = description;
        changeSupport.firePropertyChange("description", oldDescription, description);
    }

    public char getStatus() {
        return status;
    }

    // The old status is read first so listeners receive both characters, for example 'A' then the
    // new value.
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
        // A null code gives 0. Otherwise the result equals typeCode.hashCode(), which matches
        // equals comparing only the code.
        hash += (typeCode != null ? typeCode.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof Transactiontype)) {
            return false;
        }
        Transactiontype other = (Transactiontype) object;
        // Two types with null codes are equal. Otherwise exact, case-sensitive string equality
        // decides, so "ADJ" and "adj" are different types.
        if ((this.typeCode == null && other.typeCode != null) || (this.typeCode != null && !this.typeCode.equals(other.typeCode))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Shows the description rather than the code, and it is null until a description is set.
        return description;
    }

    @Override
    public Object getPrimarykey() {
        return typeCode;
    }

    @Override
    public String getSaveError() {
        // The checks run in order and return the first failure, so an empty code and an empty
        // description produce only the "Code" message. Strings of spaces pass because isEmpty
        // tests only for length 0.
        if (typeCode == null || typeCode.isEmpty()) {
            return msgValueRequired("Code");
        }
        if (description == null || description.isEmpty()) {
            return msgValueRequired("Description");
        }
        return msgNoError();
    }
}
