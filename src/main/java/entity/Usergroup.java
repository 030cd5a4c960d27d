/*
 * Maps an access group and the list of right names stored with it. The rights live in a separate
 * collection table keyed by group code, and the persistence provider loads and writes them with
 * the group. BaseForm enables its buttons after asking LoginInfo.hasRights for names built from a
 * screen title plus " - Add", " - Edit", " - Delete", " - Print" or " - Approve". Setters fire
 * property changes for bound screens, and equality, hashing and the key follow the group code.
 */
package entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.persistence.Basic;
import javax.persistence.CollectionTable;
import javax.persistence.Column;
import javax.persistence.ElementCollection;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.persistence.UniqueConstraint;

/**
 * An access group and the names of the rights granted to it (for example "Incoming - View").
 */
@Entity
@Table(name = "usergroup")
@NamedQueries({
    @NamedQuery(name = "Usergroup.findAll", query = "SELECT u FROM Usergroup u")})
public class Usergroup extends BaseEntity implements Serializable {

    private static final long serialVersionUID = 1L;
    @Id
    @Basic(optional = false)
    @Column(name = "GroupCode", nullable = false, length = 15)
    private String groupCode;
    @Basic(optional = false)
    @Column(name = "Description", nullable = false, length = 45)
    private String description;
    // Defaults to 'A' in the no-argument constructor.
    @Basic(optional = false)
    @Column(name = "Status", nullable = false)
    private char status;
    // One usergroupright row per element, keyed by GroupCode and holding RightName. The unique
    // constraint rejects the same name twice for one group, so a duplicate in the list fails when
    // it is written.
    @ElementCollection
    @CollectionTable(name = "usergroupright", joinColumns = @JoinColumn(name = "GroupCode"),
            uniqueConstraints = @UniqueConstraint(columnNames = {"GroupCode", "RightName"}))
    @Column(name = "RightName")
    private List<String> rightList;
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

    // Calls the inherited create(), sets status 'A' and starts with an empty list of rights.
    public Usergroup() {
        create();
        status = 'A';
        rightList = new ArrayList<String>();
    }

    // Sets only the code: create() does not run, status stays at the char value 0, and rightList
    // stays null until set.
    public Usergroup(String groupCode) {
        this.groupCode = groupCode;
    }

    public String getGroupCode() {
        return groupCode;
    }

    public void setGroupCode(String groupCode) {
        String oldGroupCode = this.groupCode;
        this.groupCode = groupCode;
        changeSupport.firePropertyChange("groupCode", oldGroupCode, groupCode);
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

    public void setStatus(char status) {
        char oldStatus = this.status;
        this.status = status;
        changeSupport.firePropertyChange("status", oldStatus, status);
    }

    public List<String> getRightList() {
        return rightList;
    }

    // Replaces the list without firing a property event.
    public void setRightList(List<String> rightList) {
        this.rightList = rightList;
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
        hash += (groupCode != null ? groupCode.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof Usergroup)) {
            return false;
        }
        Usergroup other = (Usergroup) object;
        // Equal when both codes are null or the codes are equal strings.
        if ((this.groupCode == null && other.groupCode != null) || (this.groupCode != null && !this.groupCode.equals(other.groupCode))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Returns the description, which is null on a new group until set.
        return description;
    }

    @Override
    public Object getPrimarykey() {
        return groupCode;
    }

    @Override
    public String getSaveError() {
        // Code is checked first, then description; an empty string counts as missing, and only the
        // first failure is reported.
        if (groupCode == null || groupCode.isEmpty()) {
            return msgValueRequired("Code");
        }
        if (description == null || description.isEmpty()) {
            return msgValueRequired("Description");
        }
        return msgNoError();
    }
}
