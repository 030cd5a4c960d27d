/*
 * JPA entity for one received item line on a receiving report, holding its quantities, unit price,
 * six discounts, amount and paid amount, plus links to a purchase order line, withdrawals, return
 * details and other receivings that reference it. Most setters read the old value first and fire
 * it with the new one through the inherited changeSupport, and they also fire events for derived
 * values such as available and unit. Setting the received quantity, the price or any discount runs
 * recomputeAmount, which rewrites amount and makes the receiving report announce a new
 * totalAmount. Setting the received quantity also pushes the same value to the receiving behind
 * the linked return detail and to every receiving in receivingList. getSaveError runs its checks
 * in a fixed order and returns the first message that applies.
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

@Entity
@Table(name = "receiving")
@NamedQueries({
    // The query has no ORDER BY, so rows come back in whatever order the database gives, and
    // compareTo on seq is available for sorting them.
    @NamedQuery(name = "Receiving.findAll", query = "SELECT r FROM Receiving r"),
    })
public class Receiving extends BaseEntity implements Serializable, Comparable{
    @Column(name = "Seq")
    private Integer seq;
    @Basic(optional = false)
    @Column(name = "ReceivedQuantity", nullable = false)
    private Double receivedQuantity;
    // Kept as the sum of the withdrawals' released quantities by recomputeIssuedQuantity.
    @Basic(optional = false)
    @Column(name = "IssuedQuantity", nullable = false)
    private Double issuedQuantity;
    // Kept as the sum of the return details' quantities by recomputeReturnQuantity.
    @Column(name = "ReturnQuantity", nullable = false)
    private Double returnQuantity;
    @Column(name = "Price")
    private Double price;
    // Each discount is a flat amount taken off the unit price, not a percentage, and it is 0 when
    // unset. For example, price 100 with discounts 5 and 2.5 at quantity 4 gives (100 - 5 - 2.5) *
    // 4 = 370.
    @Basic(optional = false)
    @Column(name = "Discount1", nullable = false)
    private double discount1;
    @Basic(optional = false)
    @Column(name = "Discount2", nullable = false)
    private double discount2;
    @Basic(optional = false)
    @Column(name = "Discount3", nullable = false)
    private double discount3;
    @Basic(optional = false)
    @Column(name = "Discount4", nullable = false)
    private double discount4;
    @Basic(optional = false)
    @Column(name = "Discount5", nullable = false)
    private double discount5;
    @Basic(optional = false)
    @Column(name = "Discount6", nullable = false)
    private double discount6;
    @Basic(optional = false)
    @Column(name = "Amount", nullable = false)
    private Double amount;
    // A primitive that starts at 0; getBalance subtracts it from amount.
    @Basic(optional = false)
    @Column(name = "PaidAmount", nullable = false)
    private double paidAmount;
    @Column(name = "BatchNo")
    private String batchNo;
    @Column(name = "PreviousMileage")
    private Double previousMileage;
    @Column(name = "CurrentMileage")
    private Double currentMileage;
    @Column(name = "Memo", length = 100)
    private String memo;
    @Basic(optional = false)
    @Column(name = "CreatedDate", nullable = false)
    @Temporal(TemporalType.TIMESTAMP)
    private Date createdDate;
    @Column(name = "UpdatedDate")
    @Temporal(TemporalType.TIMESTAMP)
    private Date updatedDate;
    // Unlike the other two lists, this one is not created in the constructor, so it must be set
    // before recomputeIssuedQuantity runs, because that method calls size on it.
    @OneToMany(cascade = {CascadeType.MERGE, CascadeType.REFRESH},
    mappedBy = "receivingID")
    private List<Withdrawal> withdrawalList;
    // When this list is not empty, recomputeAmount replaces amount with a value based on its first
    // element.
    @OneToMany(cascade = {CascadeType.MERGE, CascadeType.REFRESH},
    mappedBy = "receivingID")
    private List<Receivingreturndetail> receivingreturndetailList;
    // Only the value 1 selects the buy unit in getUnit; any other value selects the use unit.
    @Column(name = "Conversion")
    private Float conversion;
    // setReceivedQuantity forwards its new value to the receiving that this return detail points
    // at.
    @JoinColumn(name = "ReceivingReturnDetailID", referencedColumnName = "ReceivingReturnDetailID")
    @ManyToOne(optional = false)
    private Receivingreturndetail receivingReturnDetailID;
    @JoinColumn(name = "WithdrawalID", referencedColumnName = "WithdrawalID")
    @ManyToOne(optional = false)
    private Withdrawal withdrawalID;
    // Receivings whose referenceID points at this one; refreshReferences copies the received
    // quantity to them.
    @OneToMany(cascade = {CascadeType.MERGE, CascadeType.REFRESH},
    mappedBy = "referenceID")
    private List<Receiving> receivingList;
    @JoinColumn(name = "ReferenceID", referencedColumnName = "ReceivingID")
    @ManyToOne
    private Receiving referenceID;

    // Conversion starts at 1, so a new line reports the buy unit. The two lists are created here
    // because recomputeAmount and refreshReferences call isEmpty on them. Issued and received
    // quantities start at 0, so available starts at 0 rather than null; return quantity starts at
    // 0 for its not-null column.
    public Receiving() {
        create();
        issuedQuantity = 0d;
        returnQuantity = 0d;
        conversion = 1f;
        receivingreturndetailList = new ArrayList<Receivingreturndetail>();
        receivedQuantity = 0d;
        receivingList = new ArrayList<Receiving>();
    }
    
    
    private static final long serialVersionUID = 1L;
    // IDENTITY generation leaves this null until the row is inserted, so before that hashCode
    // returns 0 and equals treats two unsaved lines as equal only when their purchasingID and
    // itemCode also match.
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "ReceivingID", nullable = false)
    private Long receivingID;

    public Long getReceivingID() 
    {
        return receivingID;
    }

    public void setReceivingID(Long receivingID) 
    {
        // The old value is captured before the assignment so that listeners receive both the old
        // and the new value.
        Long oldReceivingID = this.receivingID;
        this.receivingID = receivingID;
        changeSupport.firePropertyChange("receivingID",oldReceivingID,
        receivingID);
    }
    @JoinColumn(name = "PurchasingID")
    @ManyToOne
    private Purchasing purchasingID;

    public Integer getSeq() 
    {
        return seq;
    }

    public void setSeq(Integer seq) 
    {
        Integer oldSeq = this.seq;
        this.seq = seq;
        changeSupport.firePropertyChange("seq",oldSeq,seq);
    }

    public List<Receiving> getReceivingList() 
    {
        return receivingList;
    }

    public void setReceivingList(List<Receiving> receivingList) 
    {
        // No event is fired here. The list must not be null, because refreshReferences calls
        // isEmpty on it.
        this.receivingList = receivingList;
    }

    public Receiving getReferenceID() 
    {
        return referenceID;
    }

    // Only this side of the link is set. The referenced receiving's receivingList is not touched,
    // so its refreshReferences reaches this line only once that list contains it.
    public void setReferenceID(Receiving referenceID) 
    {
        this.referenceID = referenceID;
    }

    public Purchasing getPurchasingID() 
    {
        return purchasingID;
    }

    public void setPurchasingID(Purchasing purchasingID) 
    {
        Purchasing oldPurchasingID = this.purchasingID;
        this.purchasingID = purchasingID;
        changeSupport.firePropertyChange("purchasingID",oldPurchasingID,
        purchasingID);
    }

    public Float getConversion() 
    {
        return conversion;
    }

    public void setConversion(Float conversion) 
    {
        // The unit is read before conversion changes, so the second event carries the old and new
        // derived unit; listeners bound to unit would otherwise not see the switch.
        String oldUnit = getUnit();
        Float oldConversion = this.conversion;
        this.conversion = conversion;
        changeSupport.firePropertyChange("conversion",oldConversion,
        conversion);
        changeSupport.firePropertyChange("unit",oldUnit,getUnit());
    }

    public Withdrawal getWithdrawalID() 
    {
        return withdrawalID;
    }

    public void setWithdrawalID(Withdrawal withdrawalID) 
    {
        Withdrawal oldWithdrawalID = this.withdrawalID;
        this.withdrawalID = withdrawalID;
        changeSupport.firePropertyChange("withdrawalID",oldWithdrawalID,
        withdrawalID);
    }
    public String getUnit()
    {
        // This unboxes conversion, so conversion must be non-null and itemCode must be set. For
        // example, conversion 1 returns the buy unit code and 12 returns the use unit code.
        if (conversion == 1)
        {
            return itemCode.getBuyUnit().getUnitOfMeasureCode();
        }
        else
        {
            return itemCode.getUseUnit().getUnitOfMeasureCode();
        }
    }
    @Basic(optional = false)
    @Column(name = "CreatedID", nullable = false, length = 15)
    private String createdID;

    @Override
    public String getCreatedID() 
    {
        return createdID;
    }

    @Override
    public void setCreatedID(String createdID) 
    {
        String oldCreatedID = this.createdID;
        this.createdID = createdID;
        changeSupport.firePropertyChange("createdID",oldCreatedID,createdID);
    }

    @Column(name = "UpdatedID", length = 15)
    private String updatedID;

    @Override
    public String getUpdatedID() 
    {
        return updatedID;
    }

    @Override
    public void setUpdatedID(String updatedID) 
    {
        String oldUpdatedID = this.updatedID;
        this.updatedID = updatedID;
        changeSupport.firePropertyChange("updatedID",oldUpdatedID,updatedID);
    }

    // An Outgoing line (Receivingreturndetail.receivingID) carries item and price without a
    // receiving report, so the column takes null.
    @JoinColumn(name = "ReceivingNo", referencedColumnName = "ReceivingNo")
    @ManyToOne
    private Receivingsummary receivingNo;

    public Receivingsummary getReceivingNo() 
    {
        return receivingNo;
    }

    public void setReceivingNo(Receivingsummary receivingNo) 
    {
        Receivingsummary oldReceivingNo = this.receivingNo;
        this.receivingNo = receivingNo;
        changeSupport.firePropertyChange("receivingNo",oldReceivingNo,
        receivingNo);
    }

    @JoinColumn(name = "ItemCode", referencedColumnName = "ItemCode", nullable =
            false)
    @ManyToOne(optional = false)
    private Item itemCode;

    public Item getItemCode() 
    {
        return itemCode;
    }

    public void setItemCode(Item itemCode) 
    {
        Item oldItemCode = this.itemCode;
        this.itemCode = itemCode;
        changeSupport.firePropertyChange("itemCode",oldItemCode,itemCode);
    }

    public Double getReceivedQuantity() 
    {
        return receivedQuantity;
    }

    public void setReceivedQuantity(Double receivedQuantity) 
    {
        // available depends on receivedQuantity, so it is read before the assignment to give its
        // event a correct old value.
        Double oldAvailable = getAvailable();
        Double oldReceivedQuantity = this.receivedQuantity;
        this.receivedQuantity = receivedQuantity;
        changeSupport.firePropertyChange("receivedQuantity",
        oldReceivedQuantity,receivedQuantity);
        changeSupport.firePropertyChange("available",oldAvailable,getAvailable());
        // This writes an undiscounted amount that recomputeAmount below replaces. With price 100,
        // discount 5 and quantity 2, amount becomes 200 here and 190 after recomputeAmount.
        if (receivedQuantity != null)
        {
            if (price != null)
            {
                setAmount(receivedQuantity * price);
                }
        }
        // The linked receiving runs this same setter, including its own forwarding and references,
        // so the chain of links must end; each hop calls setReceivedQuantity again.
        if (receivingReturnDetailID != null)
        {
            receivingReturnDetailID.getReceivingID().setReceivedQuantity(receivedQuantity);
        }
        // This runs even when the quantity is null, and in that case the amount becomes 0.
        recomputeAmount();
        // Each referencing receiving gets the same quantity, and its own setter carries the value
        // further down its own receivingList.
        refreshReferences(receivedQuantity);
    }

    public Double getIssuedQuantity() 
    {
        return issuedQuantity;
    }

    public void setIssuedQuantity(Double issuedQuantity) 
    {
        // Issued quantity feeds available, so available is captured before the change and fired
        // after it.
        Double oldAvailable = getAvailable();
        Double oldIssuedQuantity = this.issuedQuantity;
        this.issuedQuantity = issuedQuantity;
        changeSupport.firePropertyChange("issuedQuantity",oldIssuedQuantity,
        issuedQuantity);
        changeSupport.firePropertyChange("available",oldAvailable,getAvailable());
    }

    public Double getReturnQuantity() 
    {
        return returnQuantity;
    }

    public void setReturnQuantity(Double returnQuantity) 
    {
        // Return quantity is not part of getAvailable, so this available event always carries
        // equal old and new values.
        Double oldAvailable = getAvailable();
        Double oldReturnQuantity = this.returnQuantity;
        this.returnQuantity = returnQuantity;
        changeSupport.firePropertyChange("returnQuantity",oldReturnQuantity,
        returnQuantity);
        changeSupport.firePropertyChange("available",oldAvailable,getAvailable());
    }

    // Returned quantities are not subtracted. For example, received 10 and issued 3.5 give
    // round2(6.5). The result is null if either quantity is null.
    public Double getAvailable()
    {
        if (receivedQuantity != null && issuedQuantity != null)
        {
            return round2(receivedQuantity-issuedQuantity);
            }
        else
            {
            return null;
        }
    }

    public Double getPrice() 
    {
        return price;
    }

    public void setPrice(Double price) 
    {
        Double oldPrice = this.price;
        this.price = price;
        changeSupport.firePropertyChange("price",oldPrice,price);
        recomputeAmount();
    }

    public double getDiscount1() 
    {
        return discount1;
    }

    // No event is fired for the discount itself; listeners learn of the change only through the
    // amount and totalAmount events that recomputeAmount triggers.
    public void setDiscount1(double discount1) 
    {
        this.discount1 = discount1;
        recomputeAmount();
    }

    public double getDiscount2() 
    {
        return discount2;
    }

    public void setDiscount2(double discount2) 
    {
        this.discount2 = discount2;
        recomputeAmount();
    }

    public double getDiscount3() 
    {
        return discount3;
    }

    public void setDiscount3(double discount3) 
    {
        this.discount3 = discount3;
        recomputeAmount();
    }

    public double getDiscount4() 
    {
        return discount4;
    }

    public void setDiscount4(double discount4) 
    {
        this.discount4 = discount4;
        recomputeAmount();
    }

    public double getDiscount5() 
    {
        return discount5;
    }

    public void setDiscount5(double discount5) 
    {
        this.discount5 = discount5;
        recomputeAmount();
    }

    public double getDiscount6() 
    {
        return discount6;
    }

    public void setDiscount6(double discount6) 
    {
        this.discount6 = discount6;
        recomputeAmount();
    }

    public Double getAmount() 
    {
        return amount;
    }

    // The report total is read before and after the assignment so that the report can fire a
    // totalAmount change. The default of 0 is used only when there is no report, and then nothing
    // is fired.
    public void setAmount(Double amount) 
    {
        Double oldAmount = this.amount;
        Double oldTotalAmount = 0d;
        if (receivingNo != null)
        {
            oldTotalAmount = receivingNo.getTotalAmount();
        }
                
        this.amount = amount;
        changeSupport.firePropertyChange("amount",oldAmount,amount);
        if (receivingNo != null)
        {
            receivingNo.firePropertyChange("totalAmount",oldTotalAmount,
            receivingNo.getTotalAmount());
        }
    }

    public double getPaidAmount() 
    {
        return paidAmount;
    }

    public void setPaidAmount(double paidAmount) 
    {
        double oldPaidAmount = this.paidAmount;
        this.paidAmount = paidAmount;
        changeSupport.firePropertyChange("paidAmount",oldPaidAmount,
        paidAmount);
    }

    public String getBatchNo() 
    {
        return batchNo;
    }

    public void setBatchNo(String batchNo) 
    {
        String oldBatchNo = this.batchNo;
        this.batchNo = batchNo;
        changeSupport.firePropertyChange("batchNo",oldBatchNo,batchNo);
    }

    public Double getCurrentMileage() 
    {
        return currentMileage;
    }

    public void setCurrentMileage(Double currentMileage) 
    {
        Double oldCurrentMileage = this.currentMileage;
        this.currentMileage = currentMileage;
        changeSupport.firePropertyChange("currentMileage",oldCurrentMileage,
        currentMileage);
    }

    public Double getPreviousMileage() 
    {
        return previousMileage;
    }

    public void setPreviousMileage(Double previousMileage) 
    {
        Double oldPreviousMileage = this.previousMileage;
        this.previousMileage = previousMileage;
        changeSupport.firePropertyChange("previousMileage",oldPreviousMileage,
        previousMileage);
    }

    public String getMemo() 
    {
        return memo;
    }

    // Unlike most setters, this one fires no event.
    public void setMemo(String memo) 
    {
        this.memo = memo;
    }

    @JoinColumn(name = "MemoNo", referencedColumnName = "MemoNo")
    @ManyToOne
    private Memo memoNo;

    public Memo getMemoNo() 
    {
        return memoNo;
    }

    public void setMemoNo(Memo memoNo) 
    {
        this.memoNo = memoNo;
    }
    // Price is treated as 0 when null, then all six discounts are subtracted and the result is
    // multiplied by the received quantity. For example, price 10 with discount 15 at quantity 2
    // gives -10. When the quantity is null, the amount is 0.
    public void recomputeAmount()
    {
        Double oldTotalAmount = null;
        Double tempPrice = price;
        if (tempPrice == null){
            tempPrice = 0d;
        }
        if (receivingNo != null)
        {
            // This is captured before any setAmount call, so the report's final event spans the
            // whole recomputation. setAmount also fires its own totalAmount events along the way.
            oldTotalAmount = receivingNo.getTotalAmount();
        }
        tempPrice = tempPrice - discount1;
        tempPrice = tempPrice - discount2;
        tempPrice = tempPrice - discount3;
        tempPrice = tempPrice - discount4;
        tempPrice = tempPrice - discount5;
        tempPrice = tempPrice - discount6;
        if (receivedQuantity != null)
        {
            setAmount(receivedQuantity * tempPrice);
        }
        else
        {
            setAmount(0d);
        }
        if (receivingNo != null)
        {
            receivingNo.firePropertyChange("totalAmount",oldTotalAmount,
            receivingNo.getTotalAmount());
        }
        
        // When return details exist, the discounted amount is overwritten with the first detail's
        // quantity times the undiscounted price, and that detail's return header is recomputed.
        // For example, price 50 and a first-detail quantity of 3 give 150, whatever the received
        // quantity is.
        if (!receivingreturndetailList.isEmpty()){
            setAmount(receivingreturndetailList.get(0).getQuantity() * (price != null ? price : 0d));
            receivingreturndetailList.get(0).getReturnNo().recomputeAmount();
        }
    }
    // Null released quantities are skipped. An empty list gives 0, which flows through
    // setIssuedQuantity and changes available.
    public void recomputeIssuedQuantity()
    {
        Double total = 0d;
        for(int i=0;i<withdrawalList.size();i++)
        {
            if(withdrawalList.get(i).getReleasedQuantity() != null)
            {
                total = total + withdrawalList.get(i).getReleasedQuantity();
            }
        }
        setIssuedQuantity(total);
    }
    @Override
    public int hashCode() 
    {
        int hash = 0;
        hash += (receivingID != null ? receivingID.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) 
    {
        // instanceof is false for null, so equals(null) returns false.
        if (!(object instanceof Receiving)) 
        {
            return false;
        }
        Receiving other = (Receiving) object;
        if ((this.receivingID == null && other.receivingID != null) ||
           (this.receivingID != null && !this.receivingID.equals(other.receivingID))) 
        {
            return false;
        }
        // Lines with the same receivingID still differ if their purchase order line or item
        // differs.
        if ((this.purchasingID == null && other.purchasingID != null) ||
           (this.purchasingID != null && !this.purchasingID.equals(other.purchasingID))) 
        {
            return false;
        }
        if ((this.itemCode == null && other.itemCode != null) ||
           (this.itemCode != null && !this.itemCode.equals(other.itemCode))) 
        {
            return false;
        }
        return true;
    }

    @Override
    public String toString() 
    {
        // Gives "batch | item | report no." with the batch part left out when batchNo is null and
        // the report part empty when there is no report. itemCode must be non-null.
        return (this.getBatchNo() == null?"":this.getBatchNo() + " | ")
          + this.getItemCode().toString() + " | " +
          (this.getReceivingNo() != null?this.getReceivingNo().getReceivingNo():"");
    }

    @Override
    public Object getPrimarykey() 
    {
        return receivingID;
    }

    // The checks run in order and the first failure is returned. A null price is accepted only
    // when the report has no type code or its type code is "AS". A negative price is accepted only
    // for the ADJUSTMENT item group or an EXPENSES report, and reaching that check requires
    // itemCode to have an item group.
    @Override
    public String getSaveError() 
    {
        if (receivingNo == null)
        {
            return msgValueRequired("Receiving Report No.");
        }
        else if (itemCode == null)
        {
            return msgValueRequired("Item");
        }
        else if (receivedQuantity == null)
        {
            return msgValueRequired("Quantity");
        }
        else if(receivedQuantity == 0)
        {
            return msgValueCannotBeZero("Quantity");
        }
        else if(receivedQuantity<0)
        {
            return msgValueCannotBeNegative("Quantity");
        }
        else if(price == null && receivingNo != null && receivingNo.getTypeCode()!= null && !receivingNo.getTypeCode().getTypeCode().equals("AS"))
        {
            return msgValueRequired("Price");
        }
        else if(price != null && price<0
                && !itemCode.getItemGroupCode().getItemGroupCode().equals("ADJUSTMENT")
                && (receivingNo.getTypeCode() == null || !receivingNo.getTypeCode().getTypeCode().equals("EXPENSES")))
        {
            return msgValueCannotBeNegative("Price");
        }
        else if (purchasingID != null)
        {
            // The purchase order line's received total is recomputed first, so the balance check
            // sees the current lines. receivingNo is non-null here because the first check
            // returned otherwise. For example, ordered 10 and received 10.5 gives round2(-0.5) <
            // 0, which is an error.
            purchasingID.recomputeReceivedQuantity();
            if(!receivingNo.getSupplierCode().equals(purchasingID.getPurchasingNo().getSupplierCode()))
            {
                return "Supplier of this PO is not the same with the supplier of this RR.";
            }
            else if(round2(purchasingID.getOrderQuantity()-purchasingID.getReceivedQuantity()) < 0)
            {
                return "Cannot order more than PO available balance.";
            }
        }
        // This applies to every line, with or without a purchase order. For example, received 4
        // and issued 5 give -1, which is rejected.
        if(getAvailable() != null && getAvailable()<0)
        {
            return "Received quantity cannot be less than Issued quantity.";
        }
        return msgNoError();
    }

    @Override
    public Date getCreatedDate() 
    {
        return createdDate;
    }

    @Override
    public void setCreatedDate(Date createdDate) 
    {
        Date oldCreatedDate = this.createdDate;
        this.createdDate = createdDate;
        changeSupport.firePropertyChange("createdDate",oldCreatedDate,
        createdDate);
    }

    @Override
    public Date getUpdatedDate() 
    {
        return updatedDate;
    }

    @Override
    public void setUpdatedDate(Date updatedDate) 
    {
        Date oldUpdatedDate = this.updatedDate;
        this.updatedDate = updatedDate;
        changeSupport.firePropertyChange("updatedDate",oldUpdatedDate,
        updatedDate);
    }

    public List<Withdrawal> getWithdrawalList() 
    {
        return withdrawalList;
    }

    public void setWithdrawalList(List<Withdrawal> withdrawalList) 
    {
        this.withdrawalList = withdrawalList;
    }
    public List<Receivingreturndetail> getReceivingreturndetailList() 
    {
        return receivingreturndetailList;
    }

    public void setReceivingreturndetailList(List<Receivingreturndetail> receivingreturndetailList) {
        this.receivingreturndetailList = receivingreturndetailList;
    }

    // For example, amount 370 and paid 100 give 270. The result is null only when amount is null.
    public Double getBalance() 
    {
        if (amount != null)
        {
            return amount - paidAmount;
        }
        else
        {
            return null;
        }
        
    } 
    // Each detail's quantity is unboxed in the sum, so every quantity must be non-null. An empty
    // list gives 0.
    public void recomputeReturnQuantity()
    {
        Double total = 0d;
        for (int i = 0; i < receivingreturndetailList.size(); i++) {
            total = total + receivingreturndetailList.get(i).getQuantity();
        }
        setReturnQuantity(total);
    }

    void recomputetotalAmount() 
    {
        throw new UnsupportedOperationException("Not supported yet.");
    }
    public Receivingreturndetail getReceivingReturnDetailID() 
    {
        return receivingReturnDetailID;
    }

    public void setReceivingReturnDetailID(Receivingreturndetail receivingReturnDetailID) 
    {
        Receivingreturndetail oldReceivingReturnDetailID = this.receivingReturnDetailID;
        this.receivingReturnDetailID = receivingReturnDetailID;
        // Listeners for this event must use this exact capitalised property name.
        changeSupport.firePropertyChange("ReceivingReturnDetailID",oldReceivingReturnDetailID,
        receivingReturnDetailID);
    }
    // Orders lines by seq: 1 when this seq is greater, -1 when it is smaller and 0 when the two
    // are equal. Both seq values must be non-null, because they are unboxed for the comparison.
    @Override
    public int compareTo(Object t) {
        if(seq > ((Receiving)t).getSeq())
        {
            return 1;
        }
        return seq < ((Receiving)t).getSeq() ? -1 : 0;
    }


    // The list is read through its getter, so a list replaced with setReceivingList is the one
    // walked. Each element runs its full setReceivedQuantity, which also rewrites that element's
    // amount.
    private void refreshReferences(Double receivedQuantity)
    {
            if(!getReceivingList().isEmpty())
            {
                for (Receiving r : getReceivingList()) {
                    r.setReceivedQuantity(receivedQuantity);
                }
            } 
    }

}
