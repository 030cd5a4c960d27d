/*
 * Maps the itemcosthistory table, with one row per recorded cost and quantity for an item. Rows
 * are plain JPA entities with no BaseEntity base and no change events. Each row owns the foreign
 * key behind Item.itemCostHistoryList.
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
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

@Entity
@Table(name = "itemcosthistory")
@NamedQueries({@NamedQuery(name = "Itemcosthistory.findAll", query = "SELECT i FROM Itemcosthistory i")})
public class Itemcosthistory implements Serializable {
    // The column is NOT NULL but nothing here sets it, so the caller must fill it before
    // persisting.
    @Basic(optional = false)
    @Column(name = "CreatedDate", nullable = false)
    @Temporal(TemporalType.TIMESTAMP)
    private Date createdDate;
    @Column(name = "Cost")
    private Double cost;
    private static final long serialVersionUID = 1L;
    // The database generates this on insert, so it stays null until the row is persisted and
    // flushed.
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "ItemCostHistoryID", nullable = false)
    private Long itemCostHistoryID;
    @Basic(optional = false)
    @Column(name = "CreatedID", nullable = false, length = 15)
    private String createdID;
    @Column(name = "Quantity")
    private Double quantity;
    // Owning side of the link to Item; Item's list is mappedBy this field, so only this reference
    // decides the stored ItemCode.
    @JoinColumn(name = "ItemCode", referencedColumnName = "ItemCode", nullable = false)
    @ManyToOne(optional = false)
    private Item itemCode;

    public String getCreatedID() {
        return createdID;
    }

    public void setCreatedID(String createdID) {
        this.createdID = createdID;
    }

    public Long getItemCostHistoryID() {
        return itemCostHistoryID;
    }

    public void setItemCostHistoryID(Long itemCostHistoryID) {
        this.itemCostHistoryID = itemCostHistoryID;
    }

    public Double getQuantity() {
        return quantity;
    }

    public void setQuantity(Double quantity) {
        this.quantity = quantity;
    }

    public Item getItemCode() {
        return itemCode;
    }

    public void setItemCode(Item itemCode) {
        this.itemCode = itemCode;
    }

    // Hash and equality use the generated ID, so each history row of an item stays apart; an
    // unsaved row (null ID) equals only itself.
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (itemCostHistoryID != null ? itemCostHistoryID.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof Itemcosthistory)) {
            return false;
        }
        Itemcosthistory other = (Itemcosthistory) object;
        // Once both rows carry IDs, a detached copy and a managed copy with the same ID compare
        // equal even though they are distinct objects.
        if (this.itemCostHistoryID == null || other.itemCostHistoryID == null) {
            return this == other;
        }
        return this.itemCostHistoryID.equals(other.itemCostHistoryID);
    }

    public Double getCost() {
        return cost;
    }

    public void setCost(Double cost) {
        this.cost = cost;
    }

    public Date getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(Date createdDate) {
        this.createdDate = createdDate;
    }
}
