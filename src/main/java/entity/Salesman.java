/*
 * Maps one row of the salesman table to a JPA entity keyed by a code string. It links each
 * salesman to a Site, a User and a list of Salesmansite rows that is loaded eagerly and cascaded.
 * Every setter except the one for that list stores the value and then reports the old and new
 * value through the inherited changeSupport under the field's name. Only the no-argument
 * constructor calls the inherited create() and sets defaults. Hashing, equality and getPrimarykey
 * all rest on salesManCode, and getSaveError checks only that a name is present.
 */
package entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.persistence.Basic;
import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * a single physical person who sells a product or service
 * 
 */
@Entity
@Table(name = "salesman")
@NamedQueries({ @NamedQuery(name = "Salesman.findAll", query = "SELECT s FROM Salesman s") })
public class Salesman extends BaseEntity implements Serializable {

	private static final long serialVersionUID = 1L;
	// Primary key is assigned by the caller, not generated. The mapping requires it to be non-null
	// and at most 15 characters.
	@Id
	@Basic(optional = false)
	@Column(name = "SalesManCode", nullable = false, length = 15)
	private String salesManCode;
	@Basic(optional = false)
	@Column(name = "SalesManName", nullable = false, length = 45)
	private String salesManName;
	// Primitive float, so it reads 0 until set and can never be null.
	@Basic(optional = false)
	@Column(name = "Commission", nullable = false)
	private float commission;
	// Primitive char; the no-argument constructor starts it at 'A', while the other constructors
	// leave it at the char default unless a value is passed.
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
	// Many-to-one through the SiteCode column with REFRESH cascade only, so saving a salesman does
	// not persist or merge the Site it points to.
	@JoinColumn(name = "SiteCode", referencedColumnName = "SiteCode")
	@ManyToOne(cascade = CascadeType.REFRESH)
	private Site siteCode;
	// Inverse side of the relation owned by Salesmansite's salesmanCode field. EAGER loads it with
	// every salesman, and CascadeType.ALL carries persist, merge, remove and refresh to each
	// element, so removing a salesman also removes its Salesmansite rows.
	@OneToMany(fetch = FetchType.EAGER, cascade = CascadeType.ALL, mappedBy = "salesmanCode")
	private List<Salesmansite> salesmansiteList;
	// Same mapping pattern as siteCode: REFRESH cascade only, so the User is never saved through a
	// salesman.
	@JoinColumn(name = "UserCode", referencedColumnName = "UserCode")
	@ManyToOne(cascade = CascadeType.REFRESH)
	private User userCode;
	@Column(name = "InternalCode")
	private String internalCode;

	// Calls the inherited create() before assigning defaults, then starts status at 'A' and the
	// site list empty.
	public Salesman() {
		create();
		status = 'A';
		salesmansiteList = new ArrayList<Salesmansite>();
	}

	// Sets only the key; create() is not called, status keeps the char default and
	// salesmansiteList stays null.
	public Salesman(String salesManCode) {
		this.salesManCode = salesManCode;
	}

	// Fills the required columns directly without calling create(), and leaves salesmansiteList
	// null.
	public Salesman(String salesManCode, String salesManName, float commission, char status, String createdID, Date createdDate) {
		this.salesManCode = salesManCode;
		this.salesManName = salesManName;
		this.commission = commission;
		this.status = status;
		this.createdID = createdID;
		this.createdDate = createdDate;
	}

	public String getSalesManCode() {
		return salesManCode;
	}

	// The old value is captured before assignment so the event carries both; the same pattern
	// repeats in each setter below except setSalesmansiteList.
	public void setSalesManCode(String salesManCode) {
		String oldSalesManCode = this.salesManCode;
		this.salesManCode = salesManCode;
		changeSupport.firePropertyChange("salesManCode", oldSalesManCode, salesManCode);
	}

	public String getSalesManName() {
		return salesManName;
	}

	public void setSalesManName(String salesManName) {
		String oldSalesManName = this.salesManName;
		this.salesManName = salesManName;
		changeSupport.firePropertyChange("salesManName", oldSalesManName, salesManName);

	}

	public float getCommission() {
		return commission;
	}

	public void setCommission(float commission) {
		float oldCommission = this.commission;
		this.commission = commission;
		changeSupport.firePropertyChange("commission", oldCommission, commission);
	}

	public char getStatus() {
		return status;
	}

	public void setStatus(char status) {
		char oldStatus = this.status;
		this.status = status;
		changeSupport.firePropertyChange("status", oldStatus, status);
	}

	public Site getSiteCode() {
		return siteCode;
	}

	public void setSiteCode(Site siteCode) {
		Site oldSiteCode = this.siteCode;
		this.siteCode = siteCode;
		changeSupport.firePropertyChange("siteCode", oldSiteCode, siteCode);
	}

	public String getCreatedID() {
		return createdID;
	}

	public void setCreatedID(String createdID) {
		String oldCreatedID = this.createdID;
		this.createdID = createdID;
		changeSupport.firePropertyChange("createdID", oldCreatedID, createdID);
	}

	public Date getCreatedDate() {
		return createdDate;
	}

	public void setCreatedDate(Date createdDate) {
		Date oldCreatedDate = this.createdDate;
		this.createdDate = createdDate;
		changeSupport.firePropertyChange("createdDate", oldCreatedDate, createdDate);
	}

	public String getUpdatedID() {
		return updatedID;
	}

	public void setUpdatedID(String updatedID) {
		String oldUpdatedID = this.updatedID;
		this.updatedID = updatedID;
		changeSupport.firePropertyChange("updatedID", oldUpdatedID, updatedID);
	}

	public Date getUpdatedDate() {
		return updatedDate;
	}

	public void setUpdatedDate(Date updatedDate) {
		Date oldUpdatedDate = this.updatedDate;
		this.updatedDate = updatedDate;
		changeSupport.firePropertyChange("updatedDate", oldUpdatedDate, updatedDate);
	}

	public List<Salesmansite> getSalesmansiteList() {
		return salesmansiteList;
	}

	// Replaces the list reference without firing a change event, unlike the other setters.
	public void setSalesmansiteList(List<Salesmansite> salesmansiteList) {
		this.salesmansiteList = salesmansiteList;
	}

	public User getUserCode() {
		return userCode;
	}

	public void setUserCode(User userCode) {
		User oldUserCode = this.userCode;
		this.userCode = userCode;
		changeSupport.firePropertyChange("userCode", oldUserCode, userCode);
	}

	public String getInternalCode() {
		return internalCode;
	}

	public void setInternalCode(String internalCode) {
		String oldInternalCode = this.internalCode;
		this.internalCode = internalCode;
		changeSupport.firePropertyChange("internalCode", oldInternalCode, internalCode);
	}

	// Hashes only the key so it agrees with equals; a null code hashes to 0.
	@Override
	public int hashCode() {
		int hash = 0;
		hash += salesManCode != null ? salesManCode.hashCode() : 0;
		return hash;
	}

	// Two salesmen are equal when both codes are null or the codes match; a null or non-Salesman
	// argument gives false because instanceof fails.
	@Override
	public boolean equals(Object object) {
		// TODO: Warning - this method won't work in the case the id fields are not set
		if (!(object instanceof Salesman)) {
			return false;
		}
		Salesman other = (Salesman) object;
		if ((this.salesManCode == null && other.salesManCode != null) || (this.salesManCode != null && !this.salesManCode.equals(other.salesManCode)))
			return false;
		return true;
	}

	@Override
	public String toString() {
		// Returns the name, not the code, as the text form, so it is null while no name is set.
		return salesManName;
	}

	// Exposes the code as the generic key value.
	public Object getPrimarykey() {
		return salesManCode;
	}

	// Only salesManName is checked, and only for null, so an empty name passes; commission, code
	// and audit fields are not validated here.
	public String getSaveError() {
		if (salesManName == null)
			return msgValueRequired("Name");
		else
			return msgNoError();
	}

}
