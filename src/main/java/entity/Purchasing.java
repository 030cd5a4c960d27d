/*
 * Maps one line of a purchase order to the purchasing table, linking it to its order header, its
 * item and a request, and to the receivings recorded against it. Every setter except
 * setReceivingList fires a property change so bound views stay in step. Setting the order quantity
 * or any of the five percentages recomputes amount, and setting amount divides it back into a base
 * price and reports the header's total before and after. The header reference must be set before
 * any of these setters run, since both paths read the header's total. getSaveError gives the first
 * validation failure before a save.
 */
package entity;

import java.io.Serializable;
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

@Entity
@Table(name = "purchasing")
@NamedQueries({
    @NamedQuery(name = "Purchasing.findAll", query = "SELECT p FROM Purchasing p")})
public class Purchasing extends BaseEntity implements Serializable {
    // Quantity ordered; with price and the five percentages it yields amount, and getSaveError
    // requires it to be positive and not below receivedQuantity.
    @Basic(optional = false)
    @Column(name = "OrderQuantity", nullable = false)
    private Double orderQuantity;
    // Holds the sum of the related receivings once recomputeReceivedQuantity runs; the constructor
    // starts it at 0.0.
    @Basic(optional = false)
    @Column(name = "ReceivedQuantity", nullable = false)
    private Double receivedQuantity;
    @Basic(optional = false)
    @Column(name = "Price", nullable = false)
    private Double price;
    // The five percentages act as successive markups stored as fractions, so 0.1 raises the
    // running price by ten percent, each applied to the result of the one before.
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
    // Line total, the price after all five markups times the quantity; the constructor leaves it
    // null until a recompute or setAmount runs.
    @Basic(optional = false)
    @Column(name = "Amount", nullable = false)
    private Double amount;
    @Column(name = "DeliveryDate")
    @Temporal(TemporalType.TIMESTAMP)
    private Date deliveryDate;    
    @Basic(optional = false)
    @Column(name = "CreatedDate", nullable = false)
    @Temporal(TemporalType.TIMESTAMP)
    private Date createdDate;
    @Column(name = "UpdatedDate")
    @Temporal(TemporalType.TIMESTAMP)
    private Date updatedDate;
    private static final long serialVersionUID = 1L;
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "PurchasingID", nullable = false)
    private Long purchasingID;
    @Basic(optional = false)
    @Column(name = "CreatedID", nullable = false, length = 15)
    private String createdID;
    @Column(name = "UpdatedID", length = 15)
    private String updatedID;
    // Header of the order this line belongs to; recomputeAmount, setAmount and toString all
    // dereference it, so it must be set before they run.
    @JoinColumn(name = "PurchasingNo", referencedColumnName = "PurchasingNo", nullable = false)
    @ManyToOne(optional = false)
    private Purchasingsummary purchasingNo;
    @JoinColumn(name = "ItemCode", referencedColumnName = "ItemCode", nullable = false)
    @ManyToOne(optional = false)
    private Item itemCode;
    // Receivings that point at this line through their purchasingID; recomputeReceivedQuantity
    // sums them.
    @OneToMany(cascade = CascadeType.REFRESH, mappedBy = "purchasingID")
    private List<Receiving> receivingList;
    @JoinColumn(name = "RequestID", referencedColumnName = "RequestID", nullable = false)
    @ManyToOne(optional = false)
    private Request requestID;
    // Factor between units; getUnit picks the item's buy unit when it is exactly 1 and the use
    // unit otherwise.
    @Column(name = "Conversion")
    private Float conversion;
    @Column(name = "Seq")
    private Integer seq;

    // Runs the inherited create step, then zeroes the quantities and price and sets conversion to
    // 1 so getUnit starts on the buy unit; percentages stay 0 and amount stays null because no
    // recomputing setter runs here.
    public Purchasing() {
        create();
        receivedQuantity = 0.0;
        orderQuantity = 0.0;
        price = 0.0;
        conversion = 1.0f;
    }
    public Long getPurchasingID() {
        return purchasingID;
    }
    public void setPurchasingID(Long purchasingID) {
        Long oldPurchasingID = this.purchasingID;
        this.purchasingID = purchasingID;
        changeSupport.firePropertyChange("purchasingID", oldPurchasingID, purchasingID);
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
    public Purchasingsummary getPurchasingNo() {
        return purchasingNo;
    }
    public void setPurchasingNo(Purchasingsummary purchasingNo) {
        Purchasingsummary oldPurchasingNo = this.purchasingNo;
        this.purchasingNo = purchasingNo;
        changeSupport.firePropertyChange("purchasingNo", oldPurchasingNo, purchasingNo);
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
    /**
     * If orderQuantity is set, amount will be recomputed based on
     * new quantity X price
     * @param orderQuantity
     */
    public void setOrderQuantity(Double orderQuantity) {
        Double oldOrderQuantity = this.orderQuantity;
        this.orderQuantity = orderQuantity;
        changeSupport.firePropertyChange("orderQuantity", oldOrderQuantity, orderQuantity);
        // Runs after the event, so listeners see the new quantity first and then the amount change
        // it causes.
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
    // Does not recompute amount, which lets setAmount call it without recursion; after a price
    // change alone, amount keeps its old value until a quantity or percentage setter runs.
    public void setPrice(Double price) {
        Double oldPrice = this.price;
        this.price = price;
        changeSupport.firePropertyChange("price", oldPrice, price);
    }
    public Float getConversion() {
        return conversion;
    }
    public void setConversion(Float conversion) {
        // The unit is read before the change so a second event can report the unit switch a new
        // conversion causes; itemCode must already be set.
        String oldUnit=getUnit();
        Float oldConversion = this.conversion;
        this.conversion = conversion;
        changeSupport.firePropertyChange("conversion", oldConversion, conversion);
        changeSupport.firePropertyChange("unit", oldUnit,getUnit());
    }
    public String getUnit(){
        // Compares exactly with 1; conversion is unboxed here, and itemCode and the chosen unit
        // must be present.
        if(conversion==1f)
            return itemCode.getBuyUnit().getUnitOfMeasureCode();
        else
            return itemCode.getUseUnit().getUnitOfMeasureCode();
    }
    public float getPercentage1() {
        return percentage1;
    }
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
    /**
     * If amount is set, price will be recomputed based on given 
     * amount and orderQuantity, as the price before the five percentages
     * @param amount
     */
    public void setAmount(Double amount) {
        // The header's total is read before this line's amount changes; since getTotalAmount sums
        // the header's lines, the event carries the total before and after as long as this line is
        // in that list.
        Double oldTotalAmount=purchasingNo.getTotalAmount();
        Double oldAmount = this.amount;
        this.amount = amount;
        changeSupport.firePropertyChange("amount", oldAmount, amount);
        purchasingNo.firePropertyChange("totalAmount", oldTotalAmount,purchasingNo.getTotalAmount());
        // setPrice only stores the value and fires an event, so this does not loop back into
        // recomputeAmount. The percentages are taken out again, so the next recompute does not
        // raise an already raised price.
        double markup=(1.0+percentage1)*(1.0+percentage2)*(1.0+percentage3)*(1.0+percentage4)*(1.0+percentage5);
        // Skips the division when amount or quantity is null or either divisor is zero, leaving
        // price as it was. Example: amount 220, quantity 2, percentage1 0.1 and the rest 0 give a
        // markup of about 1.1 and a price of about 100.
        if(orderQuantity!=null&&amount!=null&&orderQuantity!=0.0&&markup!=0.0){
            setPrice(amount/orderQuantity/markup);
        }
    }
    public Date getDeliveryDate() {
        return deliveryDate;
    }
    public void setDeliveryDate(Date deliveryDate) {
        Date oldDeliveryDate = this.deliveryDate;
        this.deliveryDate = deliveryDate;
        changeSupport.firePropertyChange("deliveryDate", oldDeliveryDate, deliveryDate);
    }
    public Request getRequestID() {
        return requestID;
    }
    public void setRequestID(Request requestID) {
        Request oldRequestID = this.requestID;
        this.requestID = requestID;
        changeSupport.firePropertyChange("requestID", oldRequestID, requestID);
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
    public Integer getSeq() {
        return seq;
    }
    public void setSeq(Integer seq) {
        Integer oldSeq = this.seq;
        this.seq = seq;
        changeSupport.firePropertyChange("seq", oldSeq, seq);
    }    
    // Uses only the ID, which equals also compares, so equal lines always hash alike; every
    // unsaved line hashes to 0.
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (purchasingID != null ? purchasingID.hashCode() : 0);
        return hash;
    }
    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof Purchasing)) {
            return false;
        }
        Purchasing other = (Purchasing) object;
        // Lines match only when both the IDs and the items match, so two unsaved lines with null
        // IDs are equal exactly when their items are equal.
        if ((this.purchasingID == null && other.purchasingID != null) || 
                (this.purchasingID != null && !this.purchasingID.equals(other.purchasingID))) {
            return false;
        }
        if ((this.itemCode == null && other.itemCode != null) || 
                (this.itemCode != null && !this.itemCode.equals(other.itemCode))) {
            return false;
        }
        return true;
    }
    @Override
    public String toString() {
        // Prints the header's text, so all lines of one order show the same string.
        return purchasingNo.toString();
    }
    @Override
    public Object getPrimarykey() {
        return purchasingID;
    }
    // Returns the message for the first failing check in this order; the null checks come before
    // the comparisons that unbox the same values.
    @Override
    public String getSaveError() {
        if(purchasingNo==null) return msgValueRequired("PO No.");
        if(orderQuantity==null) return msgValueRequired("Order Quantity");
        if(orderQuantity==0) return msgValueCannotBeZero("Order Quantity");
        if(orderQuantity<0) return msgValueCannotBeNegative("Order Quantity");
        if(price==null) return msgValueRequired("Price");
        if(price<0) return msgValueCannotBeNegative("Price");
        // Received may not exceed ordered; the difference goes through round2 before the sign
        // test. Example: ordered 10 and received 12 gives -2 and this message.
        if(round2(getOrderQuantity()-getReceivedQuantity())<0) return "Order quantity cannot be less than Received Quantity.";
        return msgNoError();
    }
    /**
     * Recomputes the amount from the price, the five percentages
     * and the order quantity
     */
    private void recomputeAmount(){        
        // With no price, amount becomes 0.0; setAmount then divides that zero back, so price is
        // set to 0.0 when the quantity is nonzero.
        if(price==null){
            setAmount(0.0);
            return;
        }        
        Double oldTotalAmount=purchasingNo.getTotalAmount();
        // Applies the five markups in turn, each on the already raised price. Example: price 100,
        // percentage1 0.1, percentage2 0.05 and the rest 0 give 110, then 115.5.
        Double tempPrice=price;
        tempPrice=tempPrice+(tempPrice*percentage1);
        tempPrice=tempPrice+(tempPrice*percentage2);
        tempPrice=tempPrice+(tempPrice*percentage3);
        tempPrice=tempPrice+(tempPrice*percentage4);
        tempPrice=tempPrice+(tempPrice*percentage5);
        // setAmount divides this amount back by the quantity and the product of the markups,
        // landing on the same base price up to floating point rounding.
        if(orderQuantity!=null && price!=null)
            setAmount(orderQuantity*tempPrice);                
        else
            setAmount(0.0);
        // Fires the header total again after setAmount has already reported it.
        purchasingNo.firePropertyChange("totalAmount", oldTotalAmount,purchasingNo.getTotalAmount());  
    }
    // Needs receivingList loaded; an empty list sets the received quantity to 0.0.
    public void recomputeReceivedQuantity(){
        Double total=0.0;
        for(int i=0;i<receivingList.size();i++){
            total+=receivingList.get(i).getReceivedQuantity();
        }
        setReceivedQuantity(total);
    }
    public List<Receiving> getReceivingList() {
        return receivingList;
    }
    // Replaces the list without firing a property change.
    public void setReceivingList(List<Receiving> receivingList) {
        this.receivingList = receivingList;
    }    
}
