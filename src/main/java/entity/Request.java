/*
 * Maps one row of the request table: a generated Long key plus creator and updater stamps, exposed
 * as bean properties. Each setter stores the new value, then reports the old and new values
 * through the inherited changeSupport, so bound listeners see every edit. Equality, hashing and
 * getPrimarykey all rest on requestID alone. getSaveError checks nothing.
 */
package entity;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * The request a purchasing line belongs to. Only its key is used.
 */
@Entity
@Table(name = "request")
@NamedQueries({
    @NamedQuery(name = "Request.findAll", query = "SELECT r FROM Request r")})
public class Request extends BaseEntity implements Serializable {

    private static final long serialVersionUID = 1L;
    // With IDENTITY generation the database assigns this on insert, so a Request built with the
    // no-argument constructor holds null here until it is stored.
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "RequestID", nullable = false)
    private Long requestID;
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

    // Runs the inherited create() for a new record; the key stays null until the row is inserted.
    public Request() {
        create();
    }

    // Wraps an existing key without calling create(), so whatever create() prepares is skipped on
    // this instance.
    public Request(Long requestID) {
        this.requestID = requestID;
    }

    public Long getRequestID() {
        return requestID;
    }

    public void setRequestID(Long requestID) {
        // The old value is kept before assigning so the change event can carry both values.
        Long oldRequestID = this.requestID;
        this.requestID = requestID;
        changeSupport.firePropertyChange("requestID", oldRequestID, requestID);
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

    // Gives 0 for a null key and the Long's hash otherwise, which keeps it consistent with equals:
    // equal keys give equal hashes.
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (requestID != null ? requestID.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // instanceof is also false for null, so equals(null) returns false without a null check.
        if (!(object instanceof Request)) {
            return false;
        }
        Request other = (Request) object;
        // False when the keys differ or only one side is null; two instances whose keys are both
        // null therefore compare equal.
        if ((this.requestID == null && other.requestID != null) || (this.requestID != null && !this.requestID.equals(other.requestID))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "entity.Request[ requestID=" + requestID + " ]";
    }

    // Hands the inherited code the same key that equals and hashCode use, as an Object.
    @Override
    public Object getPrimarykey() {
        return requestID;
    }

    // No field of Request is validated, so this returns the inherited no-error message on every
    // call.
    @Override
    public String getSaveError() {
        return msgNoError();
    }
}
