/*
 * JPA entity for a unit of measure, keyed by a code of up to three characters, with a description
 * and a one-character status. Items refer to it in two roles, useUnit and buyUnit, which map to
 * itemList and itemList1; both lists only cascade REFRESH, so saving or removing a unit never
 * saves or removes items. The no-argument constructor runs create() and marks the unit 'A'. The
 * other constructors fill fields directly. Setters report their old and new values through
 * changeSupport, and getSaveError checks the code and description before a save.
 */
package entity;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import javax.persistence.Basic;
import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

@Entity
@Table(name = "unitofmeasure")
@NamedQueries({
    @NamedQuery(name = "Unitofmeasure.findAll", query = "SELECT u FROM Unitofmeasure u")})
public class Unitofmeasure extends BaseEntity implements Serializable {

    @Basic(optional = false)
    @Column(name = "CreatedDate", nullable = false)
    @Temporal(TemporalType.TIMESTAMP)
    private Date createdDate;
    @Column(name = "UpdatedDate")
    @Temporal(TemporalType.TIMESTAMP)
    private Date updatedDate;
    private static final long serialVersionUID = 1L;
    @Id
    @Basic(optional = false)
    @Column(name = "UnitOfMeasureCode", nullable = false, length = 3)
    private String unitOfMeasureCode;
    @Basic(optional = false)
    @Column(name = "UnitOfMeasureDesc", nullable = false, length = 15)
    private String unitOfMeasureDesc;
    @Basic(optional = false)
    @Column(name = "Status", nullable = false)
    private char status;
    @Basic(optional = false)
    @Column(name = "CreatedID", nullable = false, length = 15)
    private String createdID;
    @Column(name = "UpdatedID", length = 15)
    private String updatedID;
    // Items that use this unit as their useUnit; only a refresh of the unit reloads them.
    @OneToMany(cascade = CascadeType.REFRESH, mappedBy = "useUnit")
    private List<Item> itemList;
    // Items that use this unit as their buyUnit, the second role of the same Item entity.
    @OneToMany(cascade = CascadeType.REFRESH, mappedBy = "buyUnit")
    private List<Item> itemList1;

    // Only this constructor calls create() and sets a status. The other two leave whatever
    // create() would set unset, and the one-argument form leaves status at '\0'.
    public Unitofmeasure() {
        create();
        status = 'A';
    }

    // Sets only the key, for example to refer to or look up an existing unit by its code.
    public Unitofmeasure(String unitOfMeasureCode) {
        this.unitOfMeasureCode = unitOfMeasureCode;
    }

    public Unitofmeasure(String unitOfMeasureCode, String unitOfMeasureDesc, char status, String createdID, Date createdDate) {
        this.unitOfMeasureCode = unitOfMeasureCode;
        this.unitOfMeasureDesc = unitOfMeasureDesc;
        this.status = status;
        this.createdID = createdID;
        this.createdDate = createdDate;
    }

    public String getUnitOfMeasureCode() {
        return unitOfMeasureCode;
    }

    // The code is upper-cased before it is stored and before the event fires, so "pcs" becomes
    // "PCS" and listeners see the stored value. A null argument throws NullPointerException at
    // toUpperCase.
    public void setUnitOfMeasureCode(String unitOfMeasureCode) {
        unitOfMeasureCode = unitOfMeasureCode.toUpperCase();
        String oldUnitOfMeasureCode = this.unitOfMeasureCode;
        this.unitOfMeasureCode = unitOfMeasureCode;

        changeSupport.firePropertyChange("unitOfMeasureCode", oldUnitOfMeasureCode, unitOfMeasureCode);
    }

    public String getUnitOfMeasureDesc() {
        return unitOfMeasureDesc;
    }

    public void setUnitOfMeasureDesc(String unitOfMeasureDesc) {
        String oldUnitOfMeasureDesc = this.unitOfMeasureDesc;
        this.unitOfMeasureDesc = unitOfMeasureDesc;
        changeSupport.firePropertyChange("unitOfMeasureDesc", oldUnitOfMeasureDesc, unitOfMeasureDesc);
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
    public String getUpdatedID() {
        return updatedID;
    }

    @Override
    public void setUpdatedID(String updatedID) {
        String oldUpdatedID = this.updatedID;
        this.updatedID = updatedID;
        changeSupport.firePropertyChange("updatedID", oldUpdatedID, updatedID);
    }

    public List<Item> getItemList() {
        return itemList;
    }

    // Replaces the list directly, without a change event.
    public void setItemList(List<Item> itemList) {
        this.itemList = itemList;
    }

    public List<Item> getItemList1() {
        return itemList1;
    }

    public void setItemList1(List<Item> itemList1) {
        this.itemList1 = itemList1;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        hash += (unitOfMeasureCode != null ? unitOfMeasureCode.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
// TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof Unitofmeasure)) {
            return false;
        }
        Unitofmeasure other = (Unitofmeasure) object;
        if ((this.unitOfMeasureCode == null && other.unitOfMeasureCode != null) || (this.unitOfMeasureCode != null && !this.unitOfMeasureCode.equals(other.unitOfMeasureCode))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return unitOfMeasureDesc;
    }

    @Override
    public Object getPrimarykey() {
        return unitOfMeasureCode;
    }

    @Override
    public String getSaveError() {
        if (unitOfMeasureCode == null || unitOfMeasureCode.isEmpty()) {
            return msgValueRequired("Code");

        }
        if (unitOfMeasureDesc == null || unitOfMeasureDesc.isEmpty()) {
            return msgValueRequired("Description");
        }


        return msgNoError();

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
    public Date getUpdatedDate() {
        return updatedDate;
    }

    @Override
    public void setUpdatedDate(Date updatedDate) {
        Date oldUpdatedDate = this.updatedDate;
       this.updatedDate = updatedDate;
       changeSupport.firePropertyChange("updatedDate", oldUpdatedDate, updatedDate);
    }
}
