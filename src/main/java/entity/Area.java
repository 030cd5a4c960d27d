/*
 * Maps the area table to bound JavaBean properties. Each setter fires a property change through
 * the changeSupport inherited from BaseEntity, so bindings and the update listener added by
 * addUpdateListener see each edit. The no-argument constructor stamps the created audit columns
 * and the key constructor does not. Equality and hashing use only the code, and getSaveError
 * checks the code first, then the name.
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
 * An area, keyed by its code. Customers, suppliers, sites and users point at it, and the forms
 * filter the customer and supplier lookups by the area code of the user or site.
 */
@Entity
@Table(name = "area")
@NamedQueries({
    // Returns every area row, with no filter or ordering.
    @NamedQuery(name = "Area.findAll", query = "SELECT a FROM Area a")})
public class Area extends BaseEntity implements Serializable {

    private static final long serialVersionUID = 1L;
    // The primary key, also returned by getPrimarykey and the only field used by equals and
    // hashCode.
    @Id
    @Basic(optional = false)
    @Column(name = "AreaCode", nullable = false, length = 15)
    private String areaCode;
    @Basic(optional = false)
    @Column(name = "AreaName", nullable = false, length = 45)
    private String areaName;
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

    // BaseEntity's field initializer has already created changeSupport when this runs. create()
    // goes through the setters, so the created ID is null if no user is logged in.
    public Area() {
        create();
    }

    // Sets only the key and leaves the audit columns unset. Since equality looks at the code
    // alone, an instance built this way equals the stored area with the same code.
    public Area(String areaCode) {
        this.areaCode = areaCode;
    }

    public String getAreaCode() {
        return areaCode;
    }

    public void setAreaCode(String areaCode) {
        String oldAreaCode = this.areaCode;
        this.areaCode = areaCode;
        // PropertyChangeSupport skips the event when the old and new values are equal and
        // non-null, so setting the same code again notifies no one.
        changeSupport.firePropertyChange("areaCode", oldAreaCode, areaCode);
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        String oldAreaName = this.areaName;
        this.areaName = areaName;
        changeSupport.firePropertyChange("areaName", oldAreaName, areaName);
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
        // Hash of the code alone, or 0 when it is null, which keeps it consistent with equals.
        hash += (areaCode != null ? areaCode.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof Area)) {
            return false;
        }
        Area other = (Area) object;
        // Two areas whose codes are both null compare equal.
        if ((this.areaCode == null && other.areaCode != null) || (this.areaCode != null && !this.areaCode.equals(other.areaCode))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Returns the name, which is what lists and combo boxes show, and is null until a name is
        // set.
        return areaName;
    }

    @Override
    public Object getPrimarykey() {
        return areaCode;
    }

    @Override
    public String getSaveError() {
        // Checks run in order and only the first failure is returned, so a blank code hides a
        // blank name. The empty string from msgNoError means the row passes.
        if (areaCode == null || areaCode.isEmpty()) {
            return msgValueRequired("Code");
        }
        if (areaName == null || areaName.isEmpty()) {
            return msgValueRequired("Name");
        }
        return msgNoError();
    }
}
