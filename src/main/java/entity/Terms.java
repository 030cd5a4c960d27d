/*
 * Maps one row of the terms table to a bindable bean keyed by term code, with a required
 * description and the created and updated audit fields. The no-argument constructor runs create();
 * the key constructor only stores the code. Setters report old and new values through
 * changeSupport. equals and hashCode follow the code, toString shows the description, and
 * getSaveError requires both the code and the description.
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
 * Payment terms, keyed by their code; the description is what the lookups show.
 */
@Entity
@Table(name = "terms")
@NamedQueries({
    // Loads every terms row with no WHERE or ORDER BY. The query names the entity Terms, not the
    // table.
    @NamedQuery(name = "Terms.findAll", query = "SELECT t FROM Terms t")})
public class Terms extends BaseEntity implements Serializable {

    private static final long serialVersionUID = 1L;
    // The key is set by callers; nothing generates it.
    @Id
    @Basic(optional = false)
    @Column(name = "TermCode", nullable = false, length = 15)
    private String termCode;
    // The column is NOT NULL, and getSaveError reports an empty or null description before a save
    // reaches it.
    @Basic(optional = false)
    @Column(name = "Description", nullable = false, length = 45)
    private String description;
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

    // JPA uses this constructor when loading. create() also runs for records made in code, and the
    // key constructor skips it.
    public Terms() {
        create();
    }

    // Only the code is set, so the audit fields stay null. equals and hashCode still work because
    // they read only the code.
    public Terms(String termCode) {
        this.termCode = termCode;
    }

    public String getTermCode() {
        return termCode;
    }

    public void setTermCode(String termCode) {
        String oldTermCode = this.termCode;
        this.termCode = termCode;
        changeSupport.firePropertyChange("termCode", oldTermCode, termCode);
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        String oldDescription = this.description;
        this.description = description;
        changeSupport.firePropertyChange("description", oldDescription, description);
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
        // A null code gives 0. For code "30D" the hash is exactly "30D".hashCode(), since the sum
        // starts at 0.
        hash += (termCode != null ? termCode.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof Terms)) {
            return false;
        }
        Terms other = (Terms) object;
        // Terms with null codes are equal to one another. The description and audit fields are
        // ignored.
        if ((this.termCode == null && other.termCode != null) || (this.termCode != null && !this.termCode.equals(other.termCode))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Shows the description, so the text is null until a description is set.
        return description;
    }

    @Override
    public Object getPrimarykey() {
        return termCode;
    }

    @Override
    public String getSaveError() {
        // The code is checked before the description and the first failure is returned. With both
        // empty, only the "Code" message appears. A value made only of spaces passes isEmpty.
        if (termCode == null || termCode.isEmpty()) {
            return msgValueRequired("Code");
        }
        if (description == null || description.isEmpty()) {
            return msgValueRequired("Description");
        }
        return msgNoError();
    }
}
