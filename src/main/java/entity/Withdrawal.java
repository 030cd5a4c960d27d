/*
 * A JPA entity for one withdrawal line, stored in the "withdrawal" table, which belongs to a
 * Withdrawalsummary and may link to a receiving, a sales order, an item, a memo, a site and other
 * withdrawals. Setters report changes through the changeSupport inherited from BaseEntity.
 * Quantity, price, discount-input and percentage setters end in recomputeAmount, which rewrites
 * amount and then fires totals on the owning summary and memo. A released-quantity change also
 * flows down to every withdrawal whose referenceID points here. Before saving, getSaveError
 * registers the line on its receiving and rejects it when that receiving's available balance goes
 * negative.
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
@Table(name="withdrawal")
@NamedQueries({@NamedQuery(name="Withdrawal.findAll", query="SELECT w FROM Withdrawal w")
})
public class Withdrawal extends BaseEntity implements Serializable, Comparable {
    private static final long serialVersionUID = 1L;
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "WithdrawalID", nullable = false)
    private Long withdrawalID;
    @Column(name = "Seq")
    private Integer seq;
    @Basic(optional = false)
    @Column(name = "ReleasedQuantity")
    private Double releasedQuantity;
    @Column(name = "ReservedQuantity")
    private Double reservedQuantity;
    @Column(name = "ReceivedQuantity", precision = 22)
    private Double receivedQuantity;
    @Column(name = "ReturnQuantity", precision = 22)
    private Double returnQuantity;
    @Column(name = "VariancePercent")
    private Float variancePercent;
    @Basic(optional = false)
    @Column(name = "Price")
    private Double price;
    @Basic(optional = false)
    @Column(name = "PaidAmount")
    private double paidAmount;
    @Basic(optional = false)
    @Column(name = "Percentage1")
    private float percentage1;
    @Basic(optional = false)
    @Column(name = "Percentage2")
    private float percentage2;
    @Basic(optional = false)
    @Column(name = "Percentage3")
    private float percentage3;
    @Basic(optional = false)
    @Column(name = "Percentage4")
    private float percentage4;
    @Basic(optional = false)
    @Column(name = "Percentage5")
    private float percentage5;
    @Basic(optional = false)
    @Column(name = "Direct1")
    private double direct1;
    @Basic(optional = false)
    @Column(name = "Amount")
    private Double amount;
    @Basic(optional = false)
    @Column(name = "CreatedDate", nullable = false)
    @Temporal(TemporalType.TIMESTAMP)
    private Date createdDate;
    @Column(name = "UpdatedDate")
    @Temporal(TemporalType.TIMESTAMP)
    private Date updatedDate;
    @Basic(optional = false)
    @Column(name = "CreatedID", nullable = false, length = 15)
    private String createdID;
    @Column(name = "UpdatedID", length = 15)
    private String updatedID;
    @Column(name = "Memo", length = 100)
    private String memo;
    @JoinColumn(name = "WithdrawalNo", referencedColumnName = "WithdrawalNo",nullable = false)
    @ManyToOne(optional = false)
    private Withdrawalsummary withdrawalNo;
    @JoinColumn(name = "ReceivingID", referencedColumnName = "ReceivingID")
    @ManyToOne(optional = false)
    private Receiving receivingID;
    @JoinColumn(name = "SalesOrderID", referencedColumnName = "SalesOrderID")
    @ManyToOne(optional = false)
    private Salesorder salesOrderID;
    @JoinColumn(name = "ItemCode", referencedColumnName = "ItemCode")
    @ManyToOne
    private Item itemCode;
    @JoinColumn(name = "MemoNo", referencedColumnName = "MemoNo")
    @ManyToOne
    private Memo memoNo;
    @OneToMany(cascade = {CascadeType.MERGE, CascadeType.REFRESH}, mappedBy = "withdrawalID")
    private List<Withdrawalreturndetail> withdrawalreturndetailList;
    @OneToMany(cascade = {CascadeType.MERGE, CascadeType.REFRESH}, mappedBy = "withdrawalID")
    private List<Receiving> receivingList;
    
    @JoinColumn(name = "SiteCodeDetail", referencedColumnName = "SiteCode")
    @ManyToOne
    private Site siteCodeDetail;
    
    @Column(name = "Conversion")    
    private Float conversion;
    
    @Column(name = "Converted")
    private boolean converted;
    
    @JoinColumn(name = "Item2", referencedColumnName = "ItemCode")
    @ManyToOne
    private Item item2;
    
    // This list holds the withdrawals whose referenceID points at this one. Released quantity
    // changes are pushed to each of them.
    @OneToMany(cascade = {CascadeType.MERGE, CascadeType.REFRESH}, mappedBy = "referenceID")
    private List<Withdrawal> withdrawalList;
    
    @JoinColumn(name = "ReferenceID", referencedColumnName = "WithdrawalID")
    @ManyToOne
    private Withdrawal referenceID;
    

    // Only this constructor calls create() and sets defaults. Zeroed returnQuantity lets
    // setReleasedQuantity derive receivedQuantity at once, and zeroed amount and paidAmount keep
    // getBalance from unboxing null. withdrawalreturndetailList is not initialised here.
    public Withdrawal() {
        create();
        returnQuantity = 0D;
        amount = 0D;
        paidAmount = 0D;
        price = 0D;
        conversion = 1F;
        receivingList = new ArrayList<Receiving>();
        withdrawalList = new ArrayList<Withdrawal>();
    }

    // Builds a bare instance holding only the key. No defaults are set, and all lists stay null.
    public Withdrawal(Long withdrawalID) {
        this.withdrawalID = withdrawalID;
    }

    // Sets the key and the given values without calling create() or firing events. returnQuantity
    // stays null, so a later setReleasedQuantity will not derive receivedQuantity.
    public Withdrawal(Long withdrawalID, Double releasedQuantity, Double price, Double amount) {
        this.withdrawalID = withdrawalID;
        this.releasedQuantity = releasedQuantity;
        this.price = price;
        this.amount = amount;
    }

    public Long getWithdrawalID() {
        return withdrawalID;
    }

    public void setWithdrawalID(Long withdrawalID) {
        Long oldWithdrawalID = this.withdrawalID;
        this.withdrawalID = withdrawalID;
        changeSupport.firePropertyChange("withdrawalID", oldWithdrawalID, withdrawalID);
    }
    
    public List<Withdrawal> getWithdrawalList() {
        return withdrawalList;
    }

    public void setWithdrawalList(List<Withdrawal> withdrawalList) {
        this.withdrawalList = withdrawalList;
    }
    
    public Integer getSeq() {
        return seq;
    }

    public void setSeq(Integer seq) {
        Integer oldSeq = this.seq;
        this.seq = seq;
        changeSupport.firePropertyChange("seq", oldSeq, seq);
    }

    public Double getReleasedQuantity() {
        return releasedQuantity;
    }
    
    public Withdrawal getReferenceID() {
        return referenceID;
    }

    public void setReferenceID(Withdrawal referenceID) {
        this.referenceID = referenceID;
    }

    // Order matters: the value is stored and announced, then receivedQuantity is derived, then
    // referencing withdrawals are updated, then amount is recomputed. For example, released 10
    // with return 2 gives received 8. setReceivedQuantity already recomputes amount, so the last
    // call repeats that work for this line.
    public void setReleasedQuantity(Double releasedQuantity) {

        Double oldReleasedQuantity = this.releasedQuantity;
        this.releasedQuantity = releasedQuantity;
        changeSupport.firePropertyChange("releasedQuantity", oldReleasedQuantity, releasedQuantity);
        if (releasedQuantity != null && returnQuantity != null){
            setReceivedQuantity(releasedQuantity - returnQuantity);
        }
        
        // propagate the released quantity to the withdrawals referencing this one
        refreshReferences(releasedQuantity);
        
        recomputeAmount();
    }

    public Double getReceivedQuantity() {
        return receivedQuantity;
    }

    // Each change here recomputes amount, so the summary and memo totals stay in step.
    public void setReceivedQuantity(Double receivedQuantity) {
        Double oldReceivedQuantity = this.receivedQuantity;
        this.receivedQuantity = receivedQuantity;
        changeSupport.firePropertyChange("receivedQuantity", oldReceivedQuantity, receivedQuantity);
        recomputeAmount();
    }

    public Double getReservedQuantity() {
        return reservedQuantity;
    }

    // Only the sales order's received total is recomputed here. This line's amount is not touched.
    public void setReservedQuantity(Double reservedQuantity) {
        Double oldReservedQuantity = this.reservedQuantity;
        this.reservedQuantity = reservedQuantity;
        changeSupport.firePropertyChange("reservedQuantity", oldReservedQuantity, reservedQuantity);
        if (salesOrderID != null)
            salesOrderID.recomputeReceivedQuantity();
    }

    public Double getReturnQuantity() {
        return returnQuantity;
    }

    // Rederives receivedQuantity, and through it amount, whenever releasedQuantity is known. For
    // example, released 10 with return 3.5 gives received 6.5.
    public void setReturnQuantity(Double returnQuantity) {
        Double oldReturnQuantity = this.returnQuantity;
        this.returnQuantity = returnQuantity;
        changeSupport.firePropertyChange("returnQuantity", oldReturnQuantity, returnQuantity);
        if (releasedQuantity != null && this.returnQuantity != null)
            setReceivedQuantity(releasedQuantity - this.returnQuantity);
    }
    
    public Float getVariancePercent() {
        return variancePercent;
    }

    public void setVariancePercent(Float variancePercent) {
        Float oldVariancePercent = this.variancePercent;
        this.variancePercent = variancePercent;
        changeSupport.firePropertyChange("variancePercent", oldVariancePercent, variancePercent);
    }

    public Double getPrice() {
        return price;
    }

    // A non-null price passes through round2 before it is stored, so the field and the fired event
    // both carry the rounded value. A null price is stored as given, and recomputeAmount then sets
    // amount to 0.
    public void setPrice(Double price) {
        Double oldPrice = this.price;
        if (price != null) price = round2(price);
        this.price = price;
        changeSupport.firePropertyChange("price", oldPrice, price);
        recomputeAmount();
    }
    
    public double getPaidAmount() {
        return paidAmount;
    }

    public void setPaidAmount(double paidAmount) {
        double oldPaidAmount = this.paidAmount;
        this.paidAmount = paidAmount;
        changeSupport.firePropertyChange("paidAmount", oldPaidAmount, paidAmount);
    }
    
    // Outstanding amount: amount minus paidAmount. For example, 34.0 minus 10.0 gives 24.0.
    public Double getBalance() {
        return amount - paidAmount;
    }
    
    public double getDirect1() {
        return direct1;
    }

    // Like the percentage setters, this fires no event of its own. Listeners see the change
    // through the amount and tempAmount events that recomputeAmount fires.
    public void setDirect1(double direct1) {
        this.direct1 = direct1;
        recomputeAmount();
    }
    
    public float getPercentage1() {
        return percentage1;
    }

    public void setPercentage1(float percentage1) {
        this.percentage1 = percentage1;
        recomputeAmount();
    }

    public float getPercentage2() {
        return percentage2;
    }

    public void setPercentage2(float percentage2) {
        this.percentage2 = percentage2;
        recomputeAmount();
    }

    public float getPercentage3() {
        return percentage3;
    }

    public void setPercentage3(float percentage3) {
        this.percentage3 = percentage3;
        recomputeAmount();
    }

    public float getPercentage4() {
        return percentage4;
    }

    public void setPercentage4(float percentage4) {
        this.percentage4 = percentage4;
        recomputeAmount();
    }

    public float getPercentage5() {
        return percentage5;
    }

    public void setPercentage5(float percentage5) {
        this.percentage5 = percentage5;
        recomputeAmount();
    }
    
    // Price marked up by each percentage in turn, less direct1, times releasedQuantity. For
    // example, price 100 with 0.1 and 0.05 gives 110 then 115.5; less direct1 0.5 gives 115.0;
    // times 2 released gives 230. Unlike amount, it ignores the summary discount and uses
    // released, not received, quantity. Returns null when releasedQuantity or price is missing.
    public Double getTempAmount() {
        if (releasedQuantity != null && price != null) {
            double tempPrice = getPrice(); 
            tempPrice = tempPrice + (tempPrice * getPercentage1());
            tempPrice = tempPrice + (tempPrice * getPercentage2());
            tempPrice = tempPrice + (tempPrice * getPercentage3());
            tempPrice = tempPrice + (tempPrice * getPercentage4());
            tempPrice = tempPrice + (tempPrice * getPercentage5());
            tempPrice = tempPrice - getDirect1();
            return releasedQuantity * tempPrice;
        } else return null;
    }

    public Float getConversion() {
        return conversion;
    }

    // The old unit is read before the field changes, so the "unit" event carries both the old and
    // the new unit label.
    public void setConversion(Float conversion) {
        String oldUnit = getUnit();
        Float oldConversion = this.conversion;
        this.conversion = conversion;
        changeSupport.firePropertyChange("conversion", oldConversion, conversion);
        changeSupport.firePropertyChange("unit", oldUnit, getUnit());
    }
    
    // A conversion of exactly 1 means the item's buy unit. Any other factor means its use unit.
    // There is no unit until an item is chosen.
    public String getUnit() {
        if (itemCode == null)
            return null;
        if (conversion == 1)
            return itemCode.getBuyUnit().getUnitOfMeasureCode();
        else
            return itemCode.getUseUnit().getUnitOfMeasureCode();
    }
    
    public Double getAmount() {
        return amount;
    }

    public void setAmount(Double amount) {
        Double oldAmount = this.amount;
        this.amount = amount;
        changeSupport.firePropertyChange("amount", oldAmount, amount);
    }

    public Withdrawalsummary getWithdrawalNo() {
        return withdrawalNo;
    }

    public void setWithdrawalNo(Withdrawalsummary withdrawalNo) {
        Withdrawalsummary oldWithdrawalNo = this.withdrawalNo;
        this.withdrawalNo = withdrawalNo;
        changeSupport.firePropertyChange("withdrawalNo", oldWithdrawalNo, withdrawalNo);
    }

    public Item getItemCode() {
        return itemCode;
    }

    // The old description is captured first because getItemDesc depends on itemCode. The
    // "itemDesc" event can then report a switch between the memo text and the item's own
    // description.
    public void setItemCode(Item itemCode) {
        String oldItemDesc = getItemDesc();
        Item oldItemCode = this.itemCode;
        this.itemCode = itemCode;
        changeSupport.firePropertyChange("itemCode", oldItemCode, itemCode);
        changeSupport.firePropertyChange("itemDesc", oldItemDesc, getItemDesc());
    }
    
    public Site getSiteCodeDetail() {
        return siteCodeDetail;
    }

    public void setSiteCodeDetail(Site siteCodeDetail) {
        Site oldSiteCodeDetail = this.siteCodeDetail;
        this.siteCodeDetail = siteCodeDetail;
        changeSupport.firePropertyChange("siteCodeDetail", oldSiteCodeDetail, siteCodeDetail);
    }
    
    // For an item whose group code is "MEMO", the description is the free-text memo of this line.
    // Otherwise it is the item's description. With no item it is null.
    public String getItemDesc() {
        if (itemCode != null) {
            if (itemCode.getItemGroupCode().getItemGroupCode().equals("MEMO"))
                return memo;
            else
                return itemCode.getItemDesc();
        } else return null;
    }
    
    // Writes go to memo only for items in the "MEMO" group. For any other item, or no item, the
    // value is dropped.
    public void setItemDesc(String memo) {
        if (itemCode != null) {
            if (itemCode.getItemGroupCode().getItemGroupCode().equals("MEMO"))
                setMemo(memo);
        } 
    }

    public Receiving getReceivingID() {
        return receivingID;
    }

    // Detaches the line from the previous receiving and has it recompute its issued quantity. The
    // new receiving is not updated here. getSaveError adds the line to it.
    public void setReceivingID(Receiving receivingID) {
        Receiving oldReceivingID = this.receivingID;
        this.receivingID = receivingID;
        changeSupport.firePropertyChange("receivingID", oldReceivingID, receivingID);
        if (oldReceivingID != null) {
            oldReceivingID.getWithdrawalList().remove(this);
            oldReceivingID.recomputeIssuedQuantity();
        }
    }

    public Salesorder getSalesOrderID() {
        return salesOrderID;
    }

    // Removes the line from the previous sales order and has it recompute its received quantity.
    // The new order is not notified here.
    public void setSalesOrderID(Salesorder salesOrderID) {
        Salesorder oldSalesOrderID = this.salesOrderID;
        this.salesOrderID = salesOrderID;
        changeSupport.firePropertyChange("salesOrderID", oldSalesOrderID, salesOrderID);
        if (oldSalesOrderID != null) {
            oldSalesOrderID.getWithdrawalList().remove(this);
            oldSalesOrderID.recomputeReceivedQuantity();
        }
    }
    
    public List<Withdrawalreturndetail> getWithdrawalreturndetailList() {
        return withdrawalreturndetailList;
    }

    public void setWithdrawalreturndetailList(List<Withdrawalreturndetail> withdrawalreturndetailList) {
        this.withdrawalreturndetailList = withdrawalreturndetailList;
    }
    
    public List<Receiving> getReceivingList() {
        return receivingList;
    }

    public void setReceivingList(List<Receiving> receivingList) {
        this.receivingList = receivingList;
    }

    // Uses only withdrawalID, so every unsaved line (null key) hashes to 0.
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (withdrawalID != null ? withdrawalID.hashCode() : 0);
        return hash;
    }

    // Two lines are equal only if both withdrawalID and itemCode match, with null matching null.
    // Two unsaved lines for the same item are therefore equal.
    @Override
    public boolean equals(Object object) {
        if (!(object instanceof Withdrawal)) {
            return false;
        }
        Withdrawal other = (Withdrawal) object;
        if ((this.withdrawalID == null && other.withdrawalID != null) || (this.withdrawalID != null && !this.withdrawalID.equals(other.withdrawalID))) {
            return false;
        }
        if ((this.itemCode == null && other.itemCode != null) || (this.itemCode != null && !this.itemCode.equals(other.itemCode))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return (withdrawalNo != null) ? withdrawalNo.toString() : "";
    }

    // Takes the old summary and memo totals before changing amount, so their events can carry old
    // and new values. The amount is received × ((price − direct1) − discount). For example, 8 ×
    // ((5.00 − 0.50) − 0.25) = 34.0. It is 0 when receivedQuantity, price or the summary is
    // missing.
    public void recomputeAmount() {
        Double oldMemoAmount = null, oldTotalAmount = null;
        Double oldTempAmount = null, oldOriginalAmount = null;
        if (withdrawalNo != null)
            oldTotalAmount = withdrawalNo.getTotalAmount();
        if (memoNo != null)
            oldMemoAmount = memoNo.getTotalAmount();
        if (receivedQuantity != null && price != null && withdrawalNo != null)
            setAmount(receivedQuantity * ((price - direct1) - withdrawalNo.getDiscount()));
        else
            setAmount(0D);
        if (withdrawalNo != null) {
            // These events are fired on the owning summary, so its total views refresh after a
            // line changes.
            withdrawalNo.firePropertyChange("totalAmount", oldTotalAmount, withdrawalNo.getTotalAmount());
            // The old value passed is always null, and PropertyChangeSupport fires whenever the
            // old value is null. This event therefore always reaches listeners.
            withdrawalNo.firePropertyChange("originalAmount", oldOriginalAmount, withdrawalNo.getOriginalAmount());
        }
        if (memoNo != null)
            memoNo.firePropertyChange("totalAmount", oldMemoAmount, memoNo.getTotalAmount());
        // The old value is always null here as well, so tempAmount listeners are notified on every
        // recompute.
        changeSupport.firePropertyChange("tempAmount", oldTempAmount, getTempAmount());
    }

    @Override
    public Object getPrimarykey() {
        return withdrawalID;
    }

    // Validation with side effects: the line is added once to its receiving's withdrawalList, and
    // issued quantity is recomputed before availability is read. The receiving check runs first,
    // so an over-delivery message comes before a missing item or price. A null result from
    // msgNoError means every check passed.
    @Override
    public String getSaveError() {
        if (receivingID != null) {
            if (!receivingID.getWithdrawalList().contains(this))
                receivingID.getWithdrawalList().add(this);
            receivingID.recomputeIssuedQuantity();
            if (receivingID.getAvailable() < 0D)
                return "Cannot deliver more than available balance.";
        }
        if (itemCode == null)
            return msgValueRequired("Item");
        if (price == null)
            return msgValueRequired("Price");
        return msgNoError();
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
    
    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        String oldMemo = this.memo;
        this.memo = memo;
        changeSupport.firePropertyChange("memo", oldMemo, memo);
    }

    public Memo getMemoNo() {
        return memoNo;
    }

    // Changing the memo link does not recompute amounts. The old and new memo totals refresh only
    // on the next recomputeAmount.
    public void setMemoNo(Memo memoNo) {
        Memo oldMemoNo = this.memoNo;
        this.memoNo = memoNo;
        changeSupport.firePropertyChange("memoNo", oldMemoNo, memoNo);
    }
    
    // Sums the quantity of every return detail and stores the sum through setReturnQuantity, which
    // rederives receivedQuantity and amount. For example, details 1.5 and 2 with released 10 give
    // return 3.5 and received 6.5. The detail list must be loaded, because the constructors do not
    // create it.
    public void recomputeReturnQuantity() {
        Double total = 0D;
        for (int i = 0; i < withdrawalreturndetailList.size(); i++)
            total = total + withdrawalreturndetailList.get(i).getQuantity();
        setReturnQuantity(total);
    }

    // Linear scan that returns the first detail whose returnNo equals the argument, or null if
    // none matches. The argument must be non-null because equals is called on it.
    public Withdrawalreturndetail getReturnDetail(Withdrawalreturn returnNo) {
        for (Withdrawalreturndetail detail: withdrawalreturndetailList) {
            if (returnNo.equals(detail.getReturnNo()))
                return detail;
        }
       return null; 
    }
    
    // Orders lines by seq. If either seq is null the result is 0, so those lines keep their
    // relative position in a stable sort.
    @Override
    public int compareTo(Object w) {
       if (this.seq != null && ((Withdrawal) w).getSeq() != null) 
           return this.seq.compareTo(((Withdrawal) w).getSeq());
       return 0;                            
    }

    public boolean isConverted() {
        return converted;
    }

    public void setConverted(boolean converted) {
        boolean oldConverted = this.converted;
        this.converted = converted;
        changeSupport.firePropertyChange("converted", oldConverted, converted);
    }  

    public Item getItem2() {
        return item2;
    }

    public void setItem2(Item item2) {
        Item oldItem2 = this.item2;
        this.item2 = item2;
        changeSupport.firePropertyChange("item2", oldItem2, item2);
    }

    // Sets the given released quantity on each withdrawal that references this one through
    // referenceID. Each call goes back through setReleasedQuantity, so the update cascades down the
    // whole reference chain.
    private void refreshReferences(Double releasedQuantity) {
        if (getWithdrawalList() != null && !getWithdrawalList().isEmpty()){
            for (Withdrawal w : getWithdrawalList())
                {
                    w.setReleasedQuantity(releasedQuantity);
                }
        }
    }
    
    
}
