/*
 * Maps one line of a sales order to a JPA entity with a database-generated ID, linked to its
 * Salesordersummary header and an Item. Setting the quantity, the price or any of the five
 * percentages recomputes amount as quantity times the price raised by each percentage in turn,
 * then fires a totalAmount change on the header. Withdrawals against the line feed
 * recomputeReceivedQuantity, which sums their released quantities. conversion chooses which of the
 * item's units the line is expressed in, and setConversion reports both conversion and the derived
 * unit. getSaveError validates header, quantity and price in a fixed order.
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
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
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
 * a single item line of a sales order
 * 
 */
@Entity
@Table(name = "salesorder")
@NamedQueries({ @NamedQuery(name = "Salesorder.findAll", query = "SELECT s FROM Salesorder s") })
public class Salesorder extends BaseEntity implements Serializable {

    private static final long serialVersionUID = 1L;
    // Assigned by the database on insert (IDENTITY), so it is null on a new line until it is
    // persisted; hashCode and equals both read it.
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "SalesOrderID", nullable = false)
    private Long salesOrderID;
    // Nullable ordering number read by compareTo.
    @Column(name = "Seq")
    private Integer seq;
    // Required header of this line; toString and recomputeAmount dereference or notify it.
    @JoinColumn(name = "SalesOrderNo", referencedColumnName = "SalesOrderNo", nullable = false)
    @ManyToOne(optional = false)
    private Salesordersummary salesOrderNo;
    // Required item; getUnit reads its units and equals compares it.
    @JoinColumn(name = "ItemCode", referencedColumnName = "ItemCode", nullable = false)
    @ManyToOne(optional = false)
    private Item itemCode;
    @Basic(optional = false)
    @Column(name = "OrderQuantity", nullable = false)
    private Double orderQuantity;
    // Starts at 0 and is overwritten by recomputeReceivedQuantity from the withdrawals.
    @Basic(optional = false)
    @Column(name = "ReceivedQuantity", nullable = false)
    private Double receivedQuantity;
    @Basic(optional = false)
    @Column(name = "Price", nullable = false)
    private Double price;
    // The five percentages are fractions multiplied straight into the price, so 0.1 adds 10% and
    // -0.05 takes off 5%. As primitives they default to 0, which leaves the price unchanged.
    @Basic(optional = false)
    @Column(name = "Percentage1", nullable = false)
    private float percentage1;
    @Basic(optional = false)
    @Column(name = "Percentage2", nullable = false)
    private float percentage2;
    @Basic(optional = false)
    @Column(name = "Percentage3", nullable = false)
    private float percentage3;
    @Basic(optional = false)
    @Column(name = "Percentage4", nullable = false)
    private float percentage4;
    @Basic(optional = false)
    @Column(name = "Percentage5", nullable = false)
    private float percentage5;
    // Derived by recomputeAmount; it stays null on a new line until a quantity, price or
    // percentage setter runs.
    @Basic(optional = false)
    @Column(name = "Amount", nullable = false)
    private Double amount;
    @Basic(optional = false)
    @Column(name = "CreatedID", nullable = false, length = 15)
    private String createdID;
    @Column(name = "UpdatedID", length = 15)
    private String updatedID;
    @Basic(optional = false)
    @Column(name = "CreatedDate", nullable = false)
    @Temporal(TemporalType.TIMESTAMP)
    private Date createdDate;
    @Column(name = "UpdatedDate")
    @Temporal(TemporalType.TIMESTAMP)
    private Date updatedDate;
    // Inverse side owned by Withdrawal's salesOrderID field, with REFRESH cascade only, so saving
    // a line does not save its withdrawals.
    @OneToMany(cascade = CascadeType.REFRESH, mappedBy = "salesOrderID")
    private List<Withdrawal> withdrawalList;
    // getUnit treats exactly 1 as the buy unit and any other value as the use unit.
    @Column(name = "Conversion")
    private Float conversion;

    // Starts with zero quantities and price, conversion 1 (the buy unit) and an empty withdrawal
    // list. amount is not computed here.
    public Salesorder() {
        create();
        receivedQuantity = 0D;
        orderQuantity = 0D;
        price = 0D;
        conversion = 1F;
        withdrawalList = new ArrayList<Withdrawal>();
    }

    public Long getSalesOrderID() {
        return salesOrderID;
    }

    public void setSalesOrderID(Long salesOrderID) {
        Long oldSalesOrderID = this.salesOrderID;
        this.salesOrderID = salesOrderID;
        changeSupport.firePropertyChange("salesOrderID", oldSalesOrderID, salesOrderID);
    }

    public Integer getSeq() {
        return seq;
    }

    public void setSeq(Integer seq) {
        Integer oldSeq = this.seq;
        this.seq = seq;
        changeSupport.firePropertyChange("seq", oldSeq, seq);
    }

    public Salesordersummary getSalesOrderNo() {
        return salesOrderNo;
    }

    public void setSalesOrderNo(Salesordersummary salesOrderNo) {
        Salesordersummary oldSalesOrderNo = this.salesOrderNo;
        this.salesOrderNo = salesOrderNo;
        changeSupport.firePropertyChange("salesOrderNo", oldSalesOrderNo, salesOrderNo);
    }

    public Item getItemCode() {
        return itemCode;
    }

    public void setItemCode(Item itemCode) {
        Item oldItemCode = this.itemCode;
        this.itemCode = itemCode;
        changeSupport.firePropertyChange("itemCode", oldItemCode, itemCode);
    }

    public Double getOrderQuantity() {
        return orderQuantity;
    }

    // The quantity event fires before recomputeAmount, so at that moment amount still holds the
    // value from the old quantity.
    public void setOrderQuantity(Double orderQuantity) {
        Double oldOrderQuantity = this.orderQuantity;
        this.orderQuantity = orderQuantity;
        changeSupport.firePropertyChange("orderQuantity", oldOrderQuantity, orderQuantity);
        recomputeAmount();
    }

    public Double getReceivedQuantity() {
        return receivedQuantity;
    }

    public void setReceivedQuantity(Double receivedQuantity) {
        Double oldReceivedQuantity = this.receivedQuantity;
        this.receivedQuantity = receivedQuantity;
        changeSupport.firePropertyChange("receivedQuantity", oldReceivedQuantity, receivedQuantity);
    }

    public Double getPrice() {
        return price;
    }

    // A non-null price passes through round2 before it is stored, so the event and the amount both
    // use that value. null is stored as is, and recomputeAmount then sets amount to 0.
    public void setPrice(Double price) {
        Double oldPrice = this.price;
        if (price != null) {
            price = round2(price);
        }
        this.price = price;
        changeSupport.firePropertyChange("price", oldPrice, price);
        recomputeAmount();
    }

    public float getPercentage1() {
        return percentage1;
    }

    // Each percentage setter recomputes amount and the header total after its own event, like the
    // quantity and price setters.
    public void setPercentage1(float percentage1) {
        float oldPercentage1 = this.percentage1;
        this.percentage1 = percentage1;
        changeSupport.firePropertyChange("percentage1", oldPercentage1, percentage1);
        recomputeAmount();
    }

    public float getPercentage2() {
        return percentage2;
    }

    public void setPercentage2(float percentage2) {
        float oldPercentage2 = this.percentage2;
        this.percentage2 = percentage2;
        changeSupport.firePropertyChange("percentage2", oldPercentage2, percentage2);
        recomputeAmount();
    }

    public float getPercentage3() {
        return percentage3;
    }

    public void setPercentage3(float percentage3) {
        float oldPercentage3 = this.percentage3;
        this.percentage3 = percentage3;
        changeSupport.firePropertyChange("percentage3", oldPercentage3, percentage3);
        recomputeAmount();
    }

    public float getPercentage4() {
        return percentage4;
    }

    public void setPercentage4(float percentage4) {
        float oldPercentage4 = this.percentage4;
        this.percentage4 = percentage4;
        changeSupport.firePropertyChange("percentage4", oldPercentage4, percentage4);
        recomputeAmount();
    }

    public float getPercentage5() {
        return percentage5;
    }

    public void setPercentage5(float percentage5) {
        float oldPercentage5 = this.percentage5;
        this.percentage5 = percentage5;
        changeSupport.firePropertyChange("percentage5", oldPercentage5, percentage5);
        recomputeAmount();
    }

    public Double getAmount() {
        return amount;
    }

    // Stores the value without recomputing, so the next quantity, price or percentage setter
    // overwrites whatever was set here.
    public void setAmount(Double amount) {
        Double oldAmount = this.amount;
        this.amount = amount;
        changeSupport.firePropertyChange("amount", oldAmount, amount);
    }

    public String getCreatedID() {
        return createdID;
    }

    public void setCreatedID(String createdID) {
        String oldCreatedID = this.createdID;
        this.createdID = createdID;
        changeSupport.firePropertyChange("createdID", oldCreatedID, createdID);
    }

    public String getUpdatedID() {
        return updatedID;
    }

    public void setUpdatedID(String updatedID) {
        String oldUpdatedID = this.updatedID;
        this.updatedID = updatedID;
        changeSupport.firePropertyChange("updatedID", oldUpdatedID, updatedID);
    }

    public Date getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(Date createdDate) {
        Date oldCreatedDate = this.createdDate;
        this.createdDate = createdDate;
        changeSupport.firePropertyChange("createdDate", oldCreatedDate, createdDate);
    }

    public Date getUpdatedDate() {
        return updatedDate;
    }

    public void setUpdatedDate(Date updatedDate) {
        Date oldUpdatedDate = this.updatedDate;
        this.updatedDate = updatedDate;
        changeSupport.firePropertyChange("updatedDate", oldUpdatedDate, updatedDate);
    }

    public Float getConversion() {
        return conversion;
    }

    // The unit is read before conversion changes so the unit event carries the before and after
    // units. Moving from 1 to, say, 12 reports a change from the buy unit code to the use unit
    // code.
    public void setConversion(Float conversion) {
        String oldUnit = getUnit();
        Float oldConversion = this.conversion;
        this.conversion = conversion;
        changeSupport.firePropertyChange("conversion", oldConversion, conversion);
        changeSupport.firePropertyChange("unit", oldUnit, getUnit());
    }

    // Exactly 1 selects the item's buy unit, and every other value selects its use unit. itemCode
    // must be set before this is called.
    public String getUnit() {
        if (conversion == 1F) {
            return itemCode.getBuyUnit().getUnitOfMeasureCode();
        } else {
            return itemCode.getUseUnit().getUnitOfMeasureCode();
        }
    }

    @Override
    public int hashCode() {
        // Hashes only the ID; this matches equals because lines that are equal share the same ID.
        int hash = 0;
        hash += (salesOrderID != null ? salesOrderID.hashCode() : 0);
        return hash;
    }

    // Lines are equal only when the IDs match or are both null, and the items match or are both
    // null. Two unsaved lines with null IDs are therefore equal when their item is the same.
    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof Salesorder)) {
            return false;
        }
        Salesorder other = (Salesorder) object;
        if ((this.salesOrderID == null && other.salesOrderID != null) || (this.salesOrderID != null && !this.salesOrderID.equals(other.salesOrderID))) {
            return false;
        }
        if ((this.itemCode == null && other.itemCode != null) || (this.itemCode != null && !this.itemCode.equals(other.itemCode))) {
            return false;
        }
        return true;

    }

    @Override
    public String toString() {
        // Delegates to the header's text, so the header must be set.
        return salesOrderNo.toString();
    }

    public Object getPrimarykey() {
        return salesOrderID;
    }

    // Checks run in order and the first failure is returned: a missing header, then a quantity
    // that is null, zero or negative, then a price that is null or negative. A price of 0 passes
    // but a quantity of 0 does not; for example, quantity -3 with price 0 reports the negative
    // quantity.
    public String getSaveError() {
        if (salesOrderNo == null) {
            return msgValueRequired("PO No.");
        } else if (orderQuantity == null) {
            return msgValueRequired("Order Quantity");
        } else if (orderQuantity == 0) {
            return msgValueCannotBeZero("Order Quantity");
        } else if (orderQuantity < 0) {
            return msgValueCannotBeNegative("Order Quantity");
        } else if (price == null) {
            return msgValueRequired("Price");
        } else if (price < 0) {
            return msgValueCannotBeNegative("Price");
        } else {
            return msgNoError();
        }
    }

    // The header total is read before setAmount so the header's totalAmount event carries old and
    // new values. For example, price 100 with percentage1 0.1, percentage2 -0.05 and the rest 0
    // goes 100, then 110, then 104.5, and a quantity of 2 gives an amount of 209. If the quantity
    // or price is null the amount becomes 0.
    private void recomputeAmount() {
        Double oldTotalAmount = salesOrderNo != null ? salesOrderNo.getTotalAmount() : null;
        if (orderQuantity != null && price != null) {
            // each percentage is applied on top of the previously adjusted price
            Double tempPrice = price;
            tempPrice = tempPrice + tempPrice * percentage1;
            tempPrice = tempPrice + tempPrice * percentage2;
            tempPrice = tempPrice + tempPrice * percentage3;
            tempPrice = tempPrice + tempPrice * percentage4;
            tempPrice = tempPrice + tempPrice * percentage5;
            setAmount(orderQuantity * tempPrice);
        } else {
            setAmount(0D);
        }
        // With no header attached the amount still changes, but no total event is fired.
        if (salesOrderNo != null) {
            salesOrderNo.firePropertyChange("totalAmount", oldTotalAmount, salesOrderNo.getTotalAmount());
        }
    }

    // Sums getReleasedQuantity over every withdrawal, and an empty list gives 0.0.
    // receivedQuantity does not follow the list by itself, so this has to be called after
    // withdrawals change; it sets the result through the setter so listeners are notified.
    public void recomputeReceivedQuantity() {
        Double total = 0D;
        for (int i = 0; i < withdrawalList.size(); i++) {
            total = total + withdrawalList.get(i).getReleasedQuantity();
        }
        setReceivedQuantity(total);
    }

    public List<Withdrawal> getWithdrawalList() {
        return withdrawalList;
    }

    // Replaces the list reference without firing a change event.
    public void setWithdrawalList(List<Withdrawal> withdrawalList) {
        this.withdrawalList = withdrawalList;
    }

    // Orders lines by seq ascending, and if either seq is null the two lines rank as equal. The
    // argument is cast to Salesorder, so any other type throws ClassCastException.
    public int compareTo(Object w) {
        if (seq != null && ((Salesorder) w).getSeq() != null) {
            return seq.compareTo(((Salesorder) w).getSeq());
        } else {
            return 0;
        }
    }
}
