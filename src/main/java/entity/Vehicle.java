/*
 * JPA entity for rows of the "vehicle" table, keyed by the VehicleNo column, whose setters each
 * record the old value, assign the new one and then fire a property-change event through the
 * changeSupport inherited from BaseEntity, so bound listeners see both values. The no-argument
 * constructor calls create() and sets status to 'A'; the other two constructors do neither.
 * Identity in equals and hashCode rests on vehicleNo alone, which getPrimarykey also returns.
 * getSaveError reports the first missing value among group, description and rate, or msgNoError()
 * when all are present.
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

@Entity
@Table(name = "vehicle")
@NamedQueries({
    // Selects every vehicle row, with no filter and no ordering.
    @NamedQuery(name = "Vehicle.findAll", query = "SELECT v FROM Vehicle v")})
public class Vehicle extends BaseEntity implements Serializable {
    private static final long serialVersionUID = 1;
    // Required key of up to 15 characters; equals, hashCode and getPrimarykey all depend on it, so
    // changing it on a loaded instance changes its identity.
    @Id
    @Basic(optional = false)
    @Column(name = "VehicleNo", nullable = false, length = 15)
    private String vehicleNo;
    
    @Basic(optional = false)
    @Column(name = "Description", nullable = false, length = 45)
    private String description;
    
    @Column(name = "VehicleGroupNo")
    private String vehicleGroupNo;
    @Column(name = "PriceLevel")
    private Double priceLevel;
    
    @Column(name = "Category")
    private char category;
    
    @Column(name = "Size")
    private String size;
    
    @Column(name = "PlateNo", length = 15)
    private String plateNo;
    
    @Column(name = "EngineNo", length = 15)
    private String engineNo;
    
    @Column(name = "AcquisitionDate")
    @Temporal(TemporalType.TIMESTAMP)
    private Date acquisitionDate;
    
    // Primitive double, so a fresh vehicle carries 0.0 here rather than null.
    @Column(name = "OriginalMileage", precision = 22)
    private double originalMileage;
    
    @Column(name = "Rate", precision = 22)
    private Double rate;
    
    @Basic(optional = false)
    @Column(name = "Status", nullable = false)
    private char status;
    
    @Column(name = "TripsPerDay")
    private Integer tripsPerDay;
    
    @Column(name = "TripsPerMonth")
    private Integer tripsPerMonth;
    
    @Column(name = "KmRun")
    private Double kmRun;
    
    @Column(name = "ChangeOil")
    private Double changeOil;
    // The audit fields below back accessors that override ones declared in BaseEntity, so the base
    // class reads and writes them through those methods.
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

    // create() runs before status is set, so the 'A' assigned afterwards is the value a new
    // vehicle starts with.
    public Vehicle() {
        create();
        status = 'A';
    }

    // Sets only the key and skips create(); because equality uses vehicleNo alone, an instance
    // built this way equals any Vehicle with the same number.
    public Vehicle(String vehicleNo) {
        this.vehicleNo = vehicleNo;
    }

    // Takes the required columns plus size and category, and does not call create(); the caller
    // supplies the creation audit values directly.
    public Vehicle(String vehicleNo, String description, String size, char category,
            char status, String createdID, Date createdDate) {
        this.vehicleNo = vehicleNo;
        this.description = description;
        this.size = size;
        this.category = category;
        this.status = status;
        this.createdID = createdID;
        this.createdDate = createdDate;
    }

    public String getVehicleNo() {
        return vehicleNo;
    }

    // The old value must be read before assignment: if it were read afterwards, old and new would
    // be the same non-null object and PropertyChangeSupport would fire no event.
    public void setVehicleNo(String vehicleNo) {
        String oldVehicleNo = this.vehicleNo;
        this.vehicleNo = vehicleNo;
        this.changeSupport.firePropertyChange("vehicleNo", oldVehicleNo, vehicleNo);
    }

    public char getCategory() {
        return category;
    }

    // The chars are boxed to Character for the event; setting the same category again fires
    // nothing, since old equals new.
    public void setCategory(char category) {
        char oldCategory = this.category;
        this.category = category;
        this.changeSupport.firePropertyChange("category", oldCategory, category);
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        String oldSize = this.size;
        this.size = size;
        this.changeSupport.firePropertyChange("size", oldSize, size);
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        String oldDescription = this.description;
        this.description = description;
        this.changeSupport.firePropertyChange("description", oldDescription, description);
    }
    
    public String getVehicleGroupNo() {
        return vehicleGroupNo;
    }

    public void setVehicleGroupNo(String vehicleGroupNo) {
        String oldVehicleGroupNo = this.vehicleGroupNo;
        this.vehicleGroupNo = vehicleGroupNo;
        this.changeSupport.firePropertyChange("vehicleGroupNo", oldVehicleGroupNo, vehicleGroupNo);
    }
    
    public Double getPriceLevel() {
        return priceLevel;
    }

    public void setPriceLevel(Double priceLevel) {
        Double oldPriceLevel = this.priceLevel;
        this.priceLevel = priceLevel;
        this.changeSupport.firePropertyChange("priceLevel", oldPriceLevel, priceLevel);
    }
    
    public String getPlateNo() {
        return plateNo;
    }

    public void setPlateNo(String plateNo) {
        String oldPlateNo = this.plateNo;
        this.plateNo = plateNo;
        this.changeSupport.firePropertyChange("plateNo", oldPlateNo, plateNo);
    }

    public String getEngineNo() {
        return engineNo;
    }

    public void setEngineNo(String engineNo) {
        String oldEngineNo = this.engineNo;
        this.engineNo = engineNo;
        this.changeSupport.firePropertyChange("engineNo", oldEngineNo, engineNo);
    }

    public Date getAcquisitionDate() {
        return acquisitionDate;
    }

    public void setAcquisitionDate(Date acquisitionDate) {
        Date oldAcquisitionDate = this.acquisitionDate;
        this.acquisitionDate = acquisitionDate;
        this.changeSupport.firePropertyChange("acquisitionDate", oldAcquisitionDate, acquisitionDate);
    }

    public double getOriginalMileage() {
        return originalMileage;
    }

    // On a fresh vehicle, setting 0.0 fires no event because the boxed old value 0.0 equals the
    // new one.
    public void setOriginalMileage(double originalMileage) {
        double oldOriginalMileage = this.originalMileage;
        this.originalMileage = originalMileage;
        this.changeSupport.firePropertyChange("originalMileage", oldOriginalMileage, originalMileage);
    }

    public Double getRate() {
        return rate;
    }

    public void setRate(Double rate) {
        Double oldRate = this.rate;
        this.rate = rate;
        this.changeSupport.firePropertyChange("rate", oldRate, rate);
    }

    public char getStatus() {
        return status;
    }

    // Listeners receive status changes as Character values, e.g. 'A' to another code, with nothing
    // fired when the code is unchanged.
    public void setStatus(char status) {
        char oldStatus = this.status;
        this.status = status;
        this.changeSupport.firePropertyChange("status", oldStatus, status);
    }

    public Integer getTripsPerDay() {
        return tripsPerDay;
    }

    public void setTripsPerDay(Integer tripsPerDay) {
        Integer oldTripsPerDay = this.tripsPerDay;
        this.tripsPerDay = tripsPerDay;
        this.changeSupport.firePropertyChange("tripsPerDay", oldTripsPerDay, tripsPerDay);
    }

    public Integer getTripsPerMonth() {
        return tripsPerMonth;
    }

    public void setTripsPerMonth(Integer tripsPerMonth) {
        Integer oldTripsPerMonth = this.tripsPerMonth;
        this.tripsPerMonth = tripsPerMonth;
        this.changeSupport.firePropertyChange("tripsPerMonth", oldTripsPerMonth, tripsPerMonth);
    }

    public Double getKmRun() {
        return kmRun;
    }

    public void setKmRun(Double kmRun) {
        Double oldKmRun = this.kmRun;
        this.kmRun = kmRun;
        this.changeSupport.firePropertyChange("kmRun", oldKmRun, kmRun);
    }

    public Double getChangeOil() {
        return changeOil;
    }

    public void setChangeOil(Double changeOil) {
        Double oldChangeOil = this.changeOil;
        this.changeOil = changeOil;
        this.changeSupport.firePropertyChange("changeOil", oldChangeOil, changeOil);
    }

    @Override
    public String getCreatedID() {
        return createdID;
    }

    @Override
    public void setCreatedID(String createdID) {
        String oldCreatedID = this.createdID;
        this.createdID = createdID;
        this.changeSupport.firePropertyChange("createdID", oldCreatedID, createdID);
    }

    @Override
    public Date getCreatedDate() {
        return createdDate;
    }

    @Override
    public void setCreatedDate(Date createdDate) {
        Date oldCreatedDate = this.createdDate;
        this.createdDate = createdDate;
        this.changeSupport.firePropertyChange("createdDate", oldCreatedDate, createdDate);
    }

    @Override
    public String getUpdatedID() {
        return updatedID;
    }

    @Override
    public void setUpdatedID(String updatedID) {
        String oldUpdatedID = this.updatedID;
        this.updatedID = updatedID;
        this.changeSupport.firePropertyChange("updatedID", oldUpdatedID, updatedID);
    }

    @Override
    public Date getUpdatedDate() {
        return updatedDate;
    }

    @Override
    public void setUpdatedDate(Date updatedDate) {
        Date oldUpdatedDate = this.updatedDate;
        this.updatedDate = updatedDate;
        this.changeSupport.firePropertyChange("updatedDate", oldUpdatedDate, updatedDate);
    }

    @Override
    public int hashCode() {
        // Hash equals vehicleNo's hash, or 0 when the key is null, matching equals so equal
        // vehicles hash alike.
        int hash = 0;
        hash += (vehicleNo != null ? vehicleNo.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // instanceof also rejects null, and subclasses of Vehicle pass this check.
        if (!(object instanceof Vehicle)) {
            return false;
        }
        Vehicle other = (Vehicle) object;
        // Traced: keys "V1" and "V1" are equal; null and "V1" are unequal; null and null are
        // equal, so any two vehicles without a key compare equal.
        if ((this.vehicleNo == null && other.vehicleNo != null) || (this.vehicleNo != null && !this.vehicleNo.equals(other.vehicleNo))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Returns the group number rather than the vehicle number, and null while no group is set.
        return vehicleGroupNo;
    }

    @Override
    public Object getPrimarykey() {
        // The primary key exposed to BaseEntity callers is the vehicle number string.
        return vehicleNo;
    }

    @Override
    public String getSaveError() {
        // Checks run in a fixed order and stop at the first failure: with an empty description and
        // a null rate, only the Description message is returned. Empty strings count as missing
        // for group and description.
        if (vehicleGroupNo == null || vehicleGroupNo.isEmpty())
            return msgValueRequired("Group");
        if (description == null || description.isEmpty())
            return msgValueRequired("Description");
        // Rate is checked only for null, so 0.0 or a negative rate passes.
        if (rate == null)
            return msgValueRequired("Rate");
        // Reached only when group and description are non-empty and rate is non-null.
        return msgNoError();
    }
}
