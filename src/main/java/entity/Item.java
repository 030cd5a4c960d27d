/*
 * Maps one row of the item table to a JPA entity. It holds codes, descriptions, units, group,
 * cost, price and six discount values, plus inverse lists of purchasing, receiving, bundle-line,
 * cost-history and area-price rows. Setters for codes, text, units, group, cost, price and similar
 * fields report old and new values through changeSupport inherited from BaseEntity, while
 * discount, status, date and collection setters assign without an event. Itemitem.setQuantity
 * calls recomputeComponentCost to roll component costs into this item's cost. getSaveError checks
 * required fields, and identity rests on itemCode alone.
 */
package entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;

import javax.persistence.Basic;
import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.persistence.Transient;
import javax.xml.bind.annotation.XmlTransient;

@Entity
@Table(name = "item")
@NamedQueries({@NamedQuery(name = "Item.findAll", query = "SELECT i FROM Item i")})
public class Item extends BaseEntity implements Serializable {

    // Set to 'A' by the constructor; setStatus fires no change event, so listeners on
    // changeSupport never see status changes.
    @Basic(optional = false)
    @Column(name = "Status")
    private Character status;
    // Inverse side owned by Areaprice.itemCode, with no cascade; its getter is marked
    // XmlTransient, so JAXB leaves it out of XML output.
    @OneToMany(mappedBy = "itemCode")
    private Collection<Areaprice> areapriceCollection;
    @Basic(optional = false)
    @Column(name = "CreatedDate", nullable = false)
    @Temporal(TemporalType.TIMESTAMP)
    private Date createdDate;
    @Column(name = "UpdatedDate")
    @Temporal(TemporalType.TIMESTAMP)
    private Date updatedDate;
    // The column is NOT NULL; the constructor defaults it to 1f so a new item can be inserted
    // without setting it, and getSaveError does not check it.
    @Basic(optional = false)
    @Column(name = "Conversion", nullable = false)
    private Float conversion;
    // The six discounts are primitive doubles, so they start at 0.0 and their setters fire no
    // change event.
    @Column(name = "Discount1")
    private double discount1;
    @Column(name = "Discount2")
    private double discount2;
    @Column(name = "Discount3")
    private double discount3;
    @Column(name = "Discount4")
    private double discount4;
    @Column(name = "Discount5")
    private double discount5;
    @Column(name = "Discount6")
    private double discount6;
    // Nullable in Java but required by getSaveError; recomputeComponentCost may overwrite it from
    // the component lines.
    @Column(name = "Cost")
    private Double cost;
    // These inverse lists cascade only REFRESH, so persisting or removing an item does not persist
    // or remove the linked rows.
    @OneToMany(cascade = CascadeType.REFRESH, mappedBy = "itemCode")
    private List<Purchasing> purchasingList;
    @OneToMany(cascade = CascadeType.REFRESH, mappedBy = "itemCode")
    private List<Receiving> receivingList;
    // Holds the bundle lines whose item1 is this item; each line's item2 is a component, and
    // recomputeComponentCost sums over them.
    @OneToMany(cascade = CascadeType.REFRESH, mappedBy = "item1")
    private List<Itemitem> itemitemList;
    @OneToMany(cascade = CascadeType.REFRESH, mappedBy = "itemCode")
    private List<Itemcosthistory> itemCostHistoryList;
    private static final long serialVersionUID = 1L;
    // Assigned by the caller, not generated, and the sole input to equals and hashCode; changing
    // it while the item sits in a hash-based collection makes it unfindable there.
    @Id
    @Basic(optional = false)
    @Column(name = "ItemCode", nullable = false, length = 45)
    private String itemCode;
    @Basic(optional = false)
    @Column(name = "ItemDesc", nullable = false, length = 100)
    private String itemDesc;
    @Column(name = "ItemSpecs", length = 100)
    private String itemSpecs;
    @Basic(optional = false)
    @Column(name = "CreatedID", nullable = false, length = 15)
    private String createdID;
    @Column(name = "UpdatedID", length = 15)
    private String updatedID;
    // setBuyUnit overwrites this with the buy unit, so a different use unit must be set after the
    // buy unit.
    @JoinColumn(name = "UseUnit", referencedColumnName = "UnitOfMeasureCode", nullable = false)
    @ManyToOne(optional = false)
    private Unitofmeasure useUnit;
    @JoinColumn(name = "ItemGroupCode", referencedColumnName = "ItemGroupCode", nullable = false)
    @ManyToOne(optional = false)
    private Itemgroup itemGroupCode;
    @JoinColumn(name = "BuyUnit", referencedColumnName = "UnitOfMeasureCode", nullable = false)
    @ManyToOne(optional = false)
    private Unitofmeasure buyUnit;
    @Column(name = "Alcoholic")
    private boolean alcoholic;
    @Column(name = "Price")
    private Double price;
    @Column(name = "OldCost")
    private Double oldCost;
    @Column(name = "OldQuantity")
    private Double oldQuantity;
    @Column(name = "SKU", length = 45)
    private String sku;
    // Transient, so it is never read from or written to the database, though setoCost still fires
    // an "oCost" event.
    @Transient
    private Double oCost;

    // Only the bundle-line and cost-history lists are created here; the other relationship lists
    // stay as the persistence provider or a setter leaves them.
    public Item() {
        this.create();
        this.status = 'A';
        this.conversion = 1f;
        this.itemitemList = new ArrayList<>();
        this.itemCostHistoryList = new ArrayList<>();

    }

    public String getItemCode() {
        return itemCode;
    }

    public void setItemCode(String itemCode) {
        String oldItemCode = this.itemCode;
        this.itemCode = itemCode;
        changeSupport.firePropertyChange("itemCode", oldItemCode, itemCode);
    }

    public String getItemDesc() {
        return itemDesc;
    }

    public void setItemDesc(String itemDesc) {
        String oldItemDesc = this.itemDesc;
        this.itemDesc = itemDesc;
        changeSupport.firePropertyChange("itemDesc", oldItemDesc, itemDesc);
    }

    public String getSKU() {
        return sku;
    }

    // The event name is "sku" in lower case, so listeners must register under that name rather
    // than one derived from getSKU.
    public void setSKU(String sku) {
        String oldSKU = this.sku;
        this.sku = sku;
        changeSupport.firePropertyChange("sku", oldSKU, sku);
    }

    public String getItemSpecs() {
        return itemSpecs;
    }

    public void setItemSpecs(String itemSpecs) {
        String oldItemSpecs = this.itemSpecs;
        this.itemSpecs = itemSpecs;
        changeSupport.firePropertyChange("itemSpecs", oldItemSpecs, itemSpecs);
    }

    public Double getoCost() {
        return oCost;
    }

    public void setoCost(Double oCost) {
        Double oldOCost = this.oCost;
        this.oCost = oCost;
        changeSupport.firePropertyChange("oCost", oldOCost, oCost);
    }

    public Double getOldQuantity() {
        return oldQuantity;
    }

    public void setOldQuantity(Double oldQuantity) {
        Double oldOldQuantity = this.oldQuantity;
        this.oldQuantity = oldQuantity;
        changeSupport.firePropertyChange("oldQuantity", oldOldQuantity, oldQuantity);
    }

    public Double getOldCost() {
        return oldCost;
    }

    public void setOldCost(Double oldCost) {
        Double oldOldCost = this.oldCost;
        this.oldCost = oldCost;
        changeSupport.firePropertyChange("oldCost", oldOldCost, oldCost);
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

    public Unitofmeasure getUseUnit() {
        return useUnit;
    }

    public void setUseUnit(Unitofmeasure useUnit) {
        Unitofmeasure oldUseUnit = this.useUnit;
        this.useUnit = useUnit;
        changeSupport.firePropertyChange("useUnit", oldUseUnit, useUnit);
    }

    public Itemgroup getItemGroupCode() {
        return itemGroupCode;
    }

    public void setItemGroupCode(Itemgroup itemGroupCode) {
        Itemgroup oldItemGroupCode = this.itemGroupCode;
        this.itemGroupCode = itemGroupCode;
        changeSupport.firePropertyChange("itemGroupCode", oldItemGroupCode, itemGroupCode);
    }

    public Unitofmeasure getBuyUnit() {
        return buyUnit;
    }

    public void setBuyUnit(Unitofmeasure buyUnit) {

        Unitofmeasure oldBuyUnit = this.buyUnit;
        this.buyUnit = buyUnit;
        changeSupport.firePropertyChange("buyUnit", oldBuyUnit, buyUnit);
        // Copying the buy unit into the use unit fires a second "useUnit" event after the
        // "buyUnit" one.
        setUseUnit(buyUnit);

    }

    public boolean isAlcoholic() {
        return alcoholic;
    }

    public void setAlcoholic(boolean alcoholic) {
        boolean oldAlcoholic = this.alcoholic;
        this.alcoholic = alcoholic;
        changeSupport.firePropertyChange("alcoholic", oldAlcoholic, alcoholic);
    }

    // Uses only itemCode, matching equals; an item with a null code hashes to 0.
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (itemCode != null ? itemCode.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof Item)) {
            return false;
        }
        // Two items compare equal when both codes are null or both are equal strings, so two
        // unsaved items with null codes count as the same item.
        Item other = (Item) object;
        if ((this.itemCode == null && other.itemCode != null) || (this.itemCode != null && !this.itemCode.equals(other.itemCode))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Returns the description alone, so an item without a description renders as null.
        return itemDesc;
    }

    @Override
    public Object getPrimarykey() {
        return itemCode;
    }

    // Checks fields in a fixed order and reports only the first gap. For example, with no group
    // and no cost, only the "Item Group" message comes back.
    @Override
    public String getSaveError() {

        if (itemGroupCode == null) {
            return msgValueRequired("Item Group");
        } else if (itemDesc == null || itemDesc.isEmpty()) {
            return msgValueRequired("Item Description");
        } else if (buyUnit == null) {
            return msgValueRequired("Buy Unit");
        } else if (useUnit == null) {
            return msgValueRequired("Use Unit");
        } else if (cost == null) {
            return msgValueRequired("Cost");
        }

        return msgNoError();
    }

    public List<Itemcosthistory> getItemCostHistoryList() {
        return itemCostHistoryList;
    }

    public void setItemCostHistoryList(List<Itemcosthistory> itemCostHistoryList) {
        this.itemCostHistoryList = itemCostHistoryList;
    }

    public List<Receiving> getReceivingList() {
        return receivingList;
    }

    public void setReceivingList(List<Receiving> receivingList) {
        this.receivingList = receivingList;
    }

    public List<Itemitem> getItemitemList() {
        return itemitemList;
    }

    public void setItemitemList(List<Itemitem> itemitemList) {
        this.itemitemList = itemitemList;
    }

    public Float getConversion() {
        return conversion;
    }

    public void setConversion(Float conversion) {
        Float oldConversion = this.conversion;
        this.conversion = conversion;
        changeSupport.firePropertyChange("conversion", oldConversion, conversion);
    }

    public Double getCost() {
        return cost;
    }

    public void setCost(Double cost) {
        Double oldCost = this.cost;
        this.cost = cost;
        changeSupport.firePropertyChange("cost", oldCost, cost);
    }

    public Double getPrice() {
        return price;
    }

    public void setPrice(Double price) {
        Double oldPrice = this.price;
        this.price = price;
        changeSupport.firePropertyChange("price", oldPrice, price);
    }

    public double getDiscount1() {
        return discount1;
    }

    public void setDiscount1(double discount1) {
        this.discount1 = discount1;
    }

    public double getDiscount2() {
        return discount2;

    }

    public void setDiscount2(double discount2) {
        this.discount2 = discount2;
    }

    public double getDiscount3() {
        return discount3;
    }

    public void setDiscount3(double discount3) {
        this.discount3 = discount3;
    }

    public double getDiscount4() {
        return discount4;
    }

    public void setDiscount4(double discount4) {
        this.discount4 = discount4;
    }

    public double getDiscount5() {
        return discount5;
    }

    public void setDiscount5(double discount5) {
        this.discount5 = discount5;
    }

    public double getDiscount6() {
        return discount6;
    }

    public void setDiscount6(double discount6) {
        this.discount6 = discount6;
    }

    public List<Purchasing> getPurchasingList() {
        return purchasingList;
    }

    public void setPurchasingList(List<Purchasing> purchasingList) {
        this.purchasingList = purchasingList;
    }

    @Override
    public Date getCreatedDate() {
        return createdDate;
    }

    @Override
    public void setCreatedDate(Date createdDate) {
        this.createdDate = createdDate;
    }

    @Override
    public Date getUpdatedDate() {
        return updatedDate;
    }

    @Override
    public void setUpdatedDate(Date updatedDate) {
        this.updatedDate = updatedDate;
    }

    // Returns the largest current mileage among the receiving rows, starting from 0.0. No rows, or
    // only readings at or below zero, give 0.0. With readings 1200 and 1500, the loop keeps 1500.
    public Double getLastMileage() {
        Double mileage = 0.0;
        for (int i = 0; i < receivingList.size(); i++) {
            if (receivingList.get(i).getCurrentMileage() > mileage) {
                mileage = receivingList.get(i).getCurrentMileage();
            }
        }
        return mileage;
    }

    public Character getStatus() {
        return status;
    }

    public void setStatus(Character status) {
        this.status = status;
    }

    @XmlTransient
    public Collection<Areaprice> getAreapriceCollection() {
        return areapriceCollection;
    }

    public void setAreapriceCollection(Collection<Areaprice> areapriceCollection) {
        this.areapriceCollection = areapriceCollection;
    }

    // Sums quantity times component cost over the bundle lines, skipping components whose cost is
    // null. For example, 2 × 3.5 + 1 × 4.0 gives 11.0, which goes through setCost and fires a
    // "cost" event.
    public void recomputeComponentCost() {
        double amount = 0;
        for (int i = 0; i < itemitemList.size(); i++) {
            if (itemitemList.get(i).getItem2().getCost() != null) {
                amount += (itemitemList.get(i).getQuantity() * itemitemList.get(i).getItem2().getCost());
            }
        }
        // A total of zero or less leaves the existing cost untouched, so an empty bundle or one
        // whose components all lack cost keeps its old value.
        if (amount > 0) {
            setCost(amount);
        }
    }
}
