/*
 * A main area identified by a code that callers set themselves, carrying only that code and the
 * audit fields. Setters publish old and new values through changeSupport; the no-arg constructor
 * runs create() and the code constructor does not. Equality, hashing and getPrimarykey use
 * mainAreaCode alone, and getSaveError accepts every instance, so even a null code is not reported
 * here.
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
 * Held by panel.EntityContainer only; nothing else of it is used, so it has just its code.
 */
@Entity
@Table(name = "mainarea")
@NamedQueries({
    @NamedQuery(name = "Mainarea.findAll", query = "SELECT m FROM Mainarea m")})
public class Mainarea extends BaseEntity implements Serializable {

    private static final long serialVersionUID = 1L;
    // No value is generated, so the code must be supplied before the row is inserted.
    @Id
    @Basic(optional = false)
    @Column(name = "MainAreaCode", nullable = false, length = 15)
    private String mainAreaCode;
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

    // New areas go through create(), which the code constructor below does not call.
    public Mainarea() {
        create();
    }

    // Sets only the code; the audit fields stay null.
    public Mainarea(String mainAreaCode) {
        this.mainAreaCode = mainAreaCode;
    }

    public String getMainAreaCode() {
        return mainAreaCode;
    }

    public void setMainAreaCode(String mainAreaCode) {
        String oldMainAreaCode = this.mainAreaCode;
        this.mainAreaCode = mainAreaCode;
        changeSupport.firePropertyChange("mainAreaCode", oldMainAreaCode, mainAreaCode);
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

    // The hash of the code, or 0 when it is null, consistent with equals.
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (mainAreaCode != null ? mainAreaCode.hashCode() : 0);
        return hash;
    }

    // Codes are compared with String.equals, so case matters: "north" and "NORTH" are different
    // areas. Two null codes compare equal.
    @Override
    public boolean equals(Object object) {
        if (!(object instanceof Mainarea)) {
            return false;
        }
        Mainarea other = (Mainarea) object;
        if ((this.mainAreaCode == null && other.mainAreaCode != null) || (this.mainAreaCode != null && !this.mainAreaCode.equals(other.mainAreaCode))) {
            return false;
        }
        return true;
    }

    // Prints the code in a bracketed form, for example entity.Mainarea[ mainAreaCode=M1 ], where
    // Itemgroup and Memo print a plain value.
    @Override
    public String toString() {
        return "entity.Mainarea[ mainAreaCode=" + mainAreaCode + " ]";
    }

    @Override
    public Object getPrimarykey() {
        return mainAreaCode;
    }

    // No field is validated, so any instance passes.
    @Override
    public String getSaveError() {
        return msgNoError();
    }
}
