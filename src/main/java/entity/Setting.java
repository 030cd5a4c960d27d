/*
 * Maps a setting row: a code the caller assigns, a description, a string value of up to 255
 * characters, and creator and updater stamps. Each setter stores its value and reports the old and
 * new values through the inherited changeSupport. Equality, hashing and getPrimarykey go by
 * settingCode, toString returns the description, and getSaveError requires only a non-empty code.
 * The value is held as a string, so any conversion to another type happens outside this class.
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
 * A named setting: a code with its value.
 */
@Entity
@Table(name = "setting")
@NamedQueries({
    @NamedQuery(name = "Setting.findAll", query = "SELECT s FROM Setting s")})
public class Setting extends BaseEntity implements Serializable {

    private static final long serialVersionUID = 1L;
    // No generator is declared, so the code must be given before the entity is persisted.
    @Id
    @Basic(optional = false)
    @Column(name = "SettingCode", nullable = false, length = 45)
    private String settingCode;
    @Column(name = "Description", length = 100)
    private String description;
    // Nullable, so a setting may be stored with no value; no format is checked here.
    @Column(name = "SettingValue", length = 255)
    private String settingValue;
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

    // Runs the inherited create() for a new setting; the code stays null until set.
    public Setting() {
        create();
    }

    // Sets only the key without create(), so the other fields stay null on this instance.
    public Setting(String settingCode) {
        this.settingCode = settingCode;
    }

    public String getSettingCode() {
        return settingCode;
    }

    public void setSettingCode(String settingCode) {
        String oldSettingCode = this.settingCode;
        this.settingCode = settingCode;
        changeSupport.firePropertyChange("settingCode", oldSettingCode, settingCode);
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        String oldDescription = this.description;
        this.description = description;
        changeSupport.firePropertyChange("description", oldDescription, description);
    }

    public String getSettingValue() {
        return settingValue;
    }

    // Any string, null included, is stored unchanged, and the event carries the previous value.
    public void setSettingValue(String settingValue) {
        String oldSettingValue = this.settingValue;
        this.settingValue = settingValue;
        changeSupport.firePropertyChange("settingValue", oldSettingValue, settingValue);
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

    // 0 when the code is null, otherwise the code's String hash, so equal codes give equal hashes.
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (settingCode != null ? settingCode.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // A null argument or another type fails here and returns false.
        if (!(object instanceof Setting)) {
            return false;
        }
        Setting other = (Setting) object;
        // Codes must match exactly, case included. Two settings whose codes are both null count as
        // equal.
        if ((this.settingCode == null && other.settingCode != null) || (this.settingCode != null && !this.settingCode.equals(other.settingCode))) {
            return false;
        }
        return true;
    }

    // Returns the description, possibly null, not the code that identifies the setting.
    @Override
    public String toString() {
        return description;
    }

    @Override
    public Object getPrimarykey() {
        return settingCode;
    }

    // The null check comes first so isEmpty is never called on null. A code of spaces is not empty
    // and passes.
    @Override
    public String getSaveError() {
        if (settingCode == null || settingCode.isEmpty()) {
            return msgValueRequired("Code");
        }
        return msgNoError();
    }
}
