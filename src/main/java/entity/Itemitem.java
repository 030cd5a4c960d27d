/*
 * Maps one bundle line of the itemitem table. It links item1, the parent whose itemitemList holds
 * the line, to item2, a component, with a quantity, unit and sequence number. setQuantity fires
 * quantity and totalCost events, then calls item1.recomputeComponentCost. That call recomputes the
 * parent's cost from all its lines, so item1 must be set before the quantity changes. compareTo
 * orders lines by seq, and getSaveError rejects a zero quantity.
 */
package entity;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Basic;
import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

@Entity
@Table(name = "itemitem")
@NamedQueries({
    @NamedQuery(name = "Itemitem.findAll", query = "SELECT i FROM Itemitem i")})
public class Itemitem extends BaseEntity implements Serializable, Comparable {

    private static final long serialVersionUID = 1L;
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "ItemItemID", nullable = false)
    private Integer itemItemID;
    // Used only by compareTo to order lines within a bundle.
    @Basic(optional = false)
    @Column(name = "Seq", nullable = false)
    private short seq;
    // Multiplied by item2's cost in getTotalCost and in Item.recomputeComponentCost.
    @Basic(optional = false)
    @Column(name = "Quantity", nullable = false)
    private double quantity;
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
    // Parent side: Item.itemitemList is mappedBy this field. MERGE cascades, so merging a line
    // also merges its parent, component and unit.
    @JoinColumn(name = "Item1", referencedColumnName = "ItemCode", nullable = false)
    @ManyToOne(cascade = {CascadeType.MERGE, CascadeType.REFRESH}, optional = false)
    private Item item1;
    @JoinColumn(name = "Item2", referencedColumnName = "ItemCode", nullable = false)
    @ManyToOne(cascade = {CascadeType.MERGE, CascadeType.REFRESH}, optional = false)
    private Item item2;
    @JoinColumn(name = "ItemItemUnit", referencedColumnName = "UnitOfMeasureCode", nullable = false)
    @ManyToOne(cascade = {CascadeType.MERGE, CascadeType.REFRESH}, optional = false)
    private Unitofmeasure itemItemUnit;

    public Itemitem() {
        this.create();
    }

    public Integer getItemItemID() {
        return itemItemID;
    }

    public void setItemItemID(Integer itemItemID) {
        Integer oldItemItemID = this.itemItemID;
        this.itemItemID = itemItemID;
        changeSupport.firePropertyChange("itemItemID", oldItemItemID, itemItemID);
    }

    public short getSeq() {
        return seq;
    }

    public void setSeq(short seq) {
        short oldSeq = this.seq;
        this.seq = seq;
        changeSupport.firePropertyChange("seq", oldSeq, seq);
    }

    public double getQuantity() {
        return quantity;
    }

    public void setQuantity(double quantity) {
        double oldQuantity = this.quantity;
        // The old total is read before the assignment so that the "totalCost" event carries the
        // before and after values.
        double oldTotalCost = getTotalCost();
        this.quantity = quantity;
        changeSupport.firePropertyChange("quantity", oldQuantity, quantity);
        changeSupport.firePropertyChange("totalCost", oldTotalCost, getTotalCost());
        // Runs after both events and needs item1 to be non-null. For example, setting quantity
        // from 1 to 3 on a component costing 2.5 raises the total from 2.5 to 7.5, and the parent
        // cost is then recomputed over all lines.
        item1.recomputeComponentCost();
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

    public Item getItem1() {
        return item1;
    }

    public void setItem1(Item item1) {
        Item oldItem1 = this.item1;
        this.item1 = item1;
        changeSupport.firePropertyChange("item1", oldItem1, item1);
    }

    public Item getItem2() {
        return item2;
    }

    public void setItem2(Item item2) {
        Item oldItem2 = this.item2;
        this.item2 = item2;
        changeSupport.firePropertyChange("item2", oldItem2, item2);
    }

    public Unitofmeasure getItemItemUnit() {
        return itemItemUnit;
    }

    public void setItemItemUnit(Unitofmeasure itemItemUnit) {
        Unitofmeasure oldItemItemUnit = this.itemItemUnit;
        this.itemItemUnit = itemItemUnit;
        changeSupport.firePropertyChange("itemItemUnit", oldItemItemUnit, itemItemUnit);
    }

    // Uses only the ID, which equals also compares, so equal lines always share a hash; unsaved
    // lines all hash to 0.
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (itemItemID != null ? itemItemID.hashCode() : 0);
        return hash;
    }

    // Compares ID, then createdDate, then item2. Two unsaved lines with null IDs are equal only if
    // their created dates and components also match.
    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof Itemitem)) {
            return false;
        }
        Itemitem other = (Itemitem) object;
        if ((this.itemItemID == null && other.itemItemID != null) || (this.itemItemID != null && !this.itemItemID.equals(other.itemItemID))) {
            return false;
        }

        if ((this.createdDate == null && other.createdDate != null) || (this.createdDate != null && !this.createdDate.equals(other.createdDate))) {
            return false;
        }
        if ((this.item2 == null && other.item2 != null) || (this.item2 != null && !this.item2.equals(other.item2))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "entity.Itemitem[ itemItemID=" + itemItemID + " ]";
    }

    @Override
    public Object getPrimarykey() {
        return itemItemID;
    }

    // Only an exact zero quantity is rejected; negative quantities pass this check.
    @Override
    public String getSaveError() {
        if (quantity == 0) {
            return msgValueCannotBeZero("Bundle: Quantity");
        }
        return msgNoError();
    }

    // Returns 0 when the component or its cost is missing; otherwise quantity times component
    // cost, for example 3 × 2.5 = 7.5.
    public double getTotalCost() {
        double total = 0;
        if (item2 != null) {
            if (item2.getCost() != null) {
                total = this.quantity * item2.getCost();
            }
        }
        return total;

    }

    // Casts without a type check, so comparing with a non-Itemitem throws ClassCastException.
    @Override
    public int compareTo(Object o) {

        Itemitem other = (Itemitem) o;
        // Both shorts widen to int before subtraction, so the difference cannot overflow. Seq 2
        // against 5 gives -3, which sorts lines in ascending seq order.
        return seq - other.seq;
    }
}
