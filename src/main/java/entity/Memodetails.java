/*
 * One item line of a memo, holding quantity, price and a derived amount. Setting quantity or price
 * publishes that change and then recomputes amount through setAmount, which also publishes a
 * totalAmount change on the parent memo, so listeners on the memo's total follow edits to its
 * lines. The constructor zeroes the three numbers. getSaveError requires the memo link, an item, a
 * non-zero quantity and a price, and equality combines the generated key with the item.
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

/**
 * Item line of a memo: quantity times price gives the amount.
 */
@Entity
@Table(name = "memodetails")
@NamedQueries({
    @NamedQuery(name = "Memodetails.findAll", query = "SELECT m FROM Memodetails m")})
public class Memodetails extends BaseEntity implements Serializable {
    private static final long serialVersionUID = 1L;
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "MemoDetailsID", nullable = false)
    private Long memoDetailsID;
    // This field owns the MemoNo column, so a line must point to its memo here to be stored under
    // it; being in the memo's list is not enough.
    @JoinColumn(name = "MemoNo", referencedColumnName = "MemoNo", nullable = false)
    @ManyToOne(optional = false)
    private Memo memoNo;
    @JoinColumn(name = "ItemCode", referencedColumnName = "ItemCode", nullable = false)
    @ManyToOne(optional = false)
    private Item itemCode;
    @Basic(optional = false)
    @Column(name = "Quantity", nullable = false)
    private Double quantity;
    @Basic(optional = false)
    @Column(name = "Price", nullable = false)
    private Double price;
    // The amount is stored, not computed on read, and stays in step only when quantity or price
    // change through their setters.
    @Basic(optional = false)
    @Column(name = "Amount", nullable = false)
    private Double amount;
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

    // Zeros instead of nulls keep the amount and the memo total numeric for a new line.
    public Memodetails() {
        create();
        quantity = 0d;
        price = 0d;
        amount = 0d;
    }

    public Long getMemoDetailsID() {
        return memoDetailsID;
    }

    public void setMemoDetailsID(Long memoDetailsID) {
        Long oldMemoDetailsID = this.memoDetailsID;
        this.memoDetailsID = memoDetailsID;
        changeSupport.firePropertyChange("memoDetailsID", oldMemoDetailsID, memoDetailsID);
    }

    public Memo getMemoNo() {
        return memoNo;
    }

    public void setMemoNo(Memo memoNo) {
        Memo oldMemoNo = this.memoNo;
        this.memoNo = memoNo;
        changeSupport.firePropertyChange("memoNo", oldMemoNo, memoNo);
    }

    public Item getItemCode() {
        return itemCode;
    }

    public void setItemCode(Item itemCode) {
        Item oldItemCode = this.itemCode;
        this.itemCode = itemCode;
        changeSupport.firePropertyChange("itemCode", oldItemCode, itemCode);
    }

    public Double getQuantity() {
        return quantity;
    }

    public void setQuantity(Double quantity) {
        Double oldQuantity = this.quantity;
        this.quantity = quantity;
        changeSupport.firePropertyChange("quantity", oldQuantity, quantity);
        // Runs after the quantity event, so listeners see the quantity change before the amount
        // and total changes. Example: quantity 3 at price 10.0 sets the amount to 30.0.
        recomputeAmount();
    }

    public Double getPrice() {
        return price;
    }

    public void setPrice(Double price) {
        Double oldPrice = this.price;
        this.price = price;
        changeSupport.firePropertyChange("price", oldPrice, price);
        // The same order applies as for quantity: the price event first, then the amount and memo
        // total.
        recomputeAmount();
    }

    public Double getAmount() {
        return amount;
    }

    // The memo's totalAmount is read before and after, so its listeners get both values.
    public void setAmount(Double amount) {
        Double oldAmount = this.amount;
        // The total is read before the assignment, so the old total still holds the previous
        // amount. For example, a memo totalling 50.0 with this line at 20.0 reports 60.0 when the
        // amount becomes 30.0. That works only if the line is in the memo's memodetailsList.
        Double oldTotalAmount = memoNo != null ? memoNo.getTotalAmount() : null;
        this.amount = amount;
        changeSupport.firePropertyChange("amount", oldAmount, amount);
        // A line not yet attached to a memo updates only its own amount.
        if (memoNo != null) {
            memoNo.firePropertyChange("totalAmount", oldTotalAmount, memoNo.getTotalAmount());
        }
    }

    // Quantity times price; 0 when either is null.
    private void recomputeAmount() {
        // Example: 2.5 times 4.0 gives 10.0; a null on either side gives 0.0, so the amount is
        // never set to null this way.
        if (quantity != null && price != null) {
            setAmount(quantity * price);
        } else {
            setAmount(0d);
        }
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

    // Only the key feeds the hash. Equal lines always share that key, so the hash agrees with
    // equals even though equals also compares the item.
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (memoDetailsID != null ? memoDetailsID.hashCode() : 0);
        return hash;
    }

    // Both memoDetailsID and the item must match, so two unsaved lines with null keys are equal
    // only when they hold equal items.
    @Override
    public boolean equals(Object object) {
        if (!(object instanceof Memodetails)) {
            return false;
        }
        Memodetails other = (Memodetails) object;
        if ((this.memoDetailsID == null && other.memoDetailsID != null) || (this.memoDetailsID != null && !this.memoDetailsID.equals(other.memoDetailsID))) {
            return false;
        }
        if ((this.itemCode == null && other.itemCode != null) || (this.itemCode != null && !this.itemCode.equals(other.itemCode))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "entity.Memodetails[ memoDetailsID=" + memoDetailsID + " ]";
    }

    @Override
    public Object getPrimarykey() {
        return memoDetailsID;
    }

    // The first failure in the order memo, item, quantity, price is returned. Quantity is compared
    // with 0 after unboxing, so 0.0 is rejected while -1.0 passes. A zero price passes, and the
    // amount is not checked.
    @Override
    public String getSaveError() {
        if (memoNo == null) {
            return msgValueRequired("Memo No.");
        } else if (itemCode == null) {
            return msgValueRequired("Item");
        } else if (quantity == null) {
            return msgValueRequired("Quantity");
        } else if (quantity == 0) {
            return msgValueCannotBeZero("Quantity");
        } else if (price == null) {
            return msgValueRequired("Price");
        }
        return msgNoError();
    }
}
