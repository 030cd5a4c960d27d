/*
 * A persistable image row that carries only a database-generated key and the audit fields required
 * by BaseEntity. Every setter stores the new value and then reports the old and new values through
 * the inherited changeSupport under the field's name, so bound listeners see each change.
 * Equality, hashing and getPrimarykey all rest on imageID alone, and getSaveError accepts every
 * instance.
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
 * Held by panel.EntityContainer only; nothing else of it is used, so it has just a generated key.
 */
@Entity
@Table(name = "image")
@NamedQueries({
    @NamedQuery(name = "Image.findAll", query = "SELECT i FROM Image i")})
public class Image extends BaseEntity implements Serializable {

    private static final long serialVersionUID = 1L;
    // IDENTITY generation means the database assigns the key on insert, so a new instance keeps a
    // null imageID until it has been persisted.
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "ImageID", nullable = false)
    private Long imageID;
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

    // Only this constructor runs the inherited create(); the key constructor below skips it.
    public Image() {
        create();
    }

    // Sets only the key and does not call create(), so the audit fields stay null until they are
    // set.
    public Image(Long imageID) {
        this.imageID = imageID;
    }

    public Long getImageID() {
        return imageID;
    }

    public void setImageID(Long imageID) {
        Long oldImageID = this.imageID;
        this.imageID = imageID;
        changeSupport.firePropertyChange("imageID", oldImageID, imageID);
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

    // The hash is built from imageID alone, or 0 when it is null, which keeps it consistent with
    // equals below.
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (imageID != null ? imageID.hashCode() : 0);
        return hash;
    }

    // Equal when the other object is an Image with the same imageID; two instances whose keys are
    // both null also compare equal.
    @Override
    public boolean equals(Object object) {
        if (!(object instanceof Image)) {
            return false;
        }
        Image other = (Image) object;
        if ((this.imageID == null && other.imageID != null) || (this.imageID != null && !this.imageID.equals(other.imageID))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "entity.Image[ imageID=" + imageID + " ]";
    }

    @Override
    public Object getPrimarykey() {
        return imageID;
    }

    // No field is checked here, so the no-error message comes back for any instance, including one
    // without a key.
    @Override
    public String getSaveError() {
        return msgNoError();
    }
}
