/*
 * Maps one row of the transfer table and keeps a line's derived values consistent for bound
 * screens. Each setter stores its value and fires a change through the inherited changeSupport.
 * Setters whose value feeds a derived property fire that property too, so available follows
 * quantity and received quantity, and unit follows conversion. Changing an incoming line's
 * quantity triggers a recomputation in the outgoing line it references, which sums its incoming
 * lines from transferList. getSaveError reports the first missing required reference or value, and
 * equality follows the generated id once it exists.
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
 * Line of a transfer between two sites. An incoming line points to the outgoing line it receives
 * through referenceID; a bundle component line points to its parent line through referenceID2.
 */
@Entity
@Table(name = "transfer")
@NamedQueries({
    @NamedQuery(name = "Transfer.findAll", query = "SELECT t FROM Transfer t")})
public class Transfer extends BaseEntity implements Serializable {
    private static final long serialVersionUID = 1L;
    // The database generates this on insert, so it stays null on a new line until the persist is
    // flushed; hashCode and equals depend on that.
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "TransferID", nullable = false)
    private Long transferID;
    @JoinColumn(name = "TransferNo", referencedColumnName = "TransferNo", nullable = false)
    @ManyToOne(optional = false)
    private Transfersummary transferNo;
    @JoinColumn(name = "ItemCode", referencedColumnName = "ItemCode", nullable = false)
    @ManyToOne(optional = false)
    private Item itemCode;
    @Column(name = "Seq")
    private Integer seq;
    // Required; the constructor sets 0, so a new line passes the Quantity check in getSaveError.
    @Basic(optional = false)
    @Column(name = "Quantity", nullable = false)
    private Double quantity;
    // Nullable; recomputeReceivedQuantity writes the sum of the incoming lines here, and
    // getAvailable subtracts it from quantity.
    @Column(name = "ReceivedQuantity")
    private Double receivedQuantity;
    // Defaults to 1 in the constructor; getUnit compares it with 1 to choose between the item's
    // two units.
    @Column(name = "Conversion")
    private Float conversion;
    @Basic(optional = false)
    @Column(name = "Price", nullable = false)
    private Double price;
    @Column(name = "ExpiryDate")
    @Temporal(TemporalType.TIMESTAMP)
    private Date expiryDate;
    @JoinColumn(name = "SalesOrderID", referencedColumnName = "SalesOrderID")
    @ManyToOne
    private Salesorder salesOrderID;
    @JoinColumn(name = "ReferenceID", referencedColumnName = "TransferID")
    @ManyToOne
    private Transfer referenceID;
    // Inverse of referenceID, so the rows are owned by the incoming lines' ReferenceID column.
    // Merge and refresh of this line cascade to them, and recomputeReceivedQuantity sums the
    // quantities found here.
    @OneToMany(cascade = {CascadeType.MERGE, CascadeType.REFRESH}, mappedBy = "referenceID")
    private List<Transfer> transferList;
    @JoinColumn(name = "ReferenceID2", referencedColumnName = "TransferID")
    @ManyToOne
    private Transfer referenceID2;
    // Inverse of referenceID2, with the same merge and refresh cascade as transferList.
    @OneToMany(cascade = {CascadeType.MERGE, CascadeType.REFRESH}, mappedBy = "referenceID2")
    private List<Transfer> reference2List;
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

    // Calls the inherited create() first, then sets defaults: quantity and price 0, conversion 1
    // so getUnit picks the buy unit, and two empty lists so recomputeReceivedQuantity can run on a
    // line that was never loaded.
    public Transfer() {
        create();
        quantity = 0d;
        price = 0d;
        conversion = 1f;
        transferList = new ArrayList<Transfer>();
        reference2List = new ArrayList<Transfer>();
    }

    public Long getTransferID() {
        return transferID;
    }

    public void setTransferID(Long transferID) {
        Long oldTransferID = this.transferID;
        this.transferID = transferID;
        changeSupport.firePropertyChange("transferID", oldTransferID, transferID);
    }

    public Transfersummary getTransferNo() {
        return transferNo;
    }

    public void setTransferNo(Transfersummary transferNo) {
        Transfersummary oldTransferNo = this.transferNo;
        this.transferNo = transferNo;
        changeSupport.firePropertyChange("transferNo", oldTransferNo, transferNo);
    }

    public Item getItemCode() {
        return itemCode;
    }

    public void setItemCode(Item itemCode) {
        Item oldItemCode = this.itemCode;
        this.itemCode = itemCode;
        changeSupport.firePropertyChange("itemCode", oldItemCode, itemCode);
    }

    public Integer getSeq() {
        return seq;
    }

    public void setSeq(Integer seq) {
        Integer oldSeq = this.seq;
        this.seq = seq;
        changeSupport.firePropertyChange("seq", oldSeq, seq);
    }

    public Double getQuantity() {
        return quantity;
    }

    // The outgoing line this one receives counts it again in its received quantity.
    public void setQuantity(Double quantity) {
        // Read before the assignment so the available event carries both the old and the new
        // value; for example, quantity 10 with received 4 fires available 6 to 8 when quantity
        // becomes 12.
        Double oldAvailable = getAvailable();
        Double oldQuantity = this.quantity;
        this.quantity = quantity;
        changeSupport.firePropertyChange("quantity", oldQuantity, quantity);
        changeSupport.firePropertyChange("available", oldAvailable, getAvailable());
        // The outgoing line sums only the lines in its transferList, so this line's new quantity
        // counts there only once it is in that list. Example: outgoing quantity 10 with incoming
        // lines of 4 and 3 gives received 7 and available 3; changing the 3 to 5 gives received 9
        // and available 1.
        if (referenceID != null) {
            referenceID.recomputeReceivedQuantity();
        }
    }

    public Double getReceivedQuantity() {
        return receivedQuantity;
    }

    public void setReceivedQuantity(Double receivedQuantity) {
        // Captured before the change for the same reason as in setQuantity; setting the received
        // quantity to null makes available equal to quantity.
        Double oldAvailable = getAvailable();
        Double oldReceivedQuantity = this.receivedQuantity;
        this.receivedQuantity = receivedQuantity;
        changeSupport.firePropertyChange("receivedQuantity", oldReceivedQuantity, receivedQuantity);
        changeSupport.firePropertyChange("available", oldAvailable, getAvailable());
    }

    // Quantity not yet received by incoming lines; a null received quantity counts as 0.
    public Double getAvailable() {
        if (quantity == null) {
            return null;
        }
        // Example: quantity 10 and received quantity 3.5 give 6.5 before round2; a received
        // quantity above the quantity gives a negative result.
        return round2(quantity - (receivedQuantity == null ? 0 : receivedQuantity));
    }

    // Sum of the quantities of the incoming lines that point here.
    public void recomputeReceivedQuantity() {
        // Starts at 0, so a line with no incoming lines gets received quantity 0 rather than null,
        // and incoming lines with a null quantity are skipped. The total goes through
        // setReceivedQuantity, so listeners get both the receivedQuantity and available events.
        Double total = 0d;
        for (Transfer transfer : transferList) {
            if (transfer.getQuantity() != null) {
                total = total + transfer.getQuantity();
            }
        }
        setReceivedQuantity(total);
    }

    public Float getConversion() {
        return conversion;
    }

    public void setConversion(Float conversion) {
        // getUnit depends on conversion, so the old unit is read before the change and a unit
        // event follows the conversion event.
        String oldUnit = getUnit();
        Float oldConversion = this.conversion;
        this.conversion = conversion;
        changeSupport.firePropertyChange("conversion", oldConversion, conversion);
        changeSupport.firePropertyChange("unit", oldUnit, getUnit());
    }

    // Conversion 1 selects the item's buy unit, any other its use unit.
    public String getUnit() {
        // Compares the unboxed Float with 1, so exactly 1 picks the buy unit and, for example, 12
        // picks the use unit; itemCode must be set before this is called.
        if (conversion == 1) {
            return itemCode.getBuyUnit().getUnitOfMeasureCode();
        } else {
            return itemCode.getUseUnit().getUnitOfMeasureCode();
        }
    }

    public Double getPrice() {
        return price;
    }

    public void setPrice(Double price) {
        Double oldPrice = this.price;
        this.price = price;
        changeSupport.firePropertyChange("price", oldPrice, price);
    }

    public Date getExpiryDate() {
        return expiryDate;
    }

    public void setExpiryDate(Date expiryDate) {
        Date oldExpiryDate = this.expiryDate;
        this.expiryDate = expiryDate;
        changeSupport.firePropertyChange("expiryDate", oldExpiryDate, expiryDate);
    }

    public Salesorder getSalesOrderID() {
        return salesOrderID;
    }

    public void setSalesOrderID(Salesorder salesOrderID) {
        Salesorder oldSalesOrderID = this.salesOrderID;
        this.salesOrderID = salesOrderID;
        changeSupport.firePropertyChange("salesOrderID", oldSalesOrderID, salesOrderID);
    }

    public Transfer getReferenceID() {
        return referenceID;
    }

    public void setReferenceID(Transfer referenceID) {
        Transfer oldReferenceID = this.referenceID;
        this.referenceID = referenceID;
        changeSupport.firePropertyChange("referenceID", oldReferenceID, referenceID);
    }

    public List<Transfer> getTransferList() {
        return transferList;
    }

    public void setTransferList(List<Transfer> transferList) {
        // Replaces the list without firing a property event and without recomputing the received
        // quantity.
        this.transferList = transferList;
    }

    public Transfer getReferenceID2() {
        return referenceID2;
    }

    public void setReferenceID2(Transfer referenceID2) {
        Transfer oldReferenceID2 = this.referenceID2;
        this.referenceID2 = referenceID2;
        changeSupport.firePropertyChange("referenceID2", oldReferenceID2, referenceID2);
    }

    public List<Transfer> getReference2List() {
        return reference2List;
    }

    public void setReference2List(List<Transfer> reference2List) {
        this.reference2List = reference2List;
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

    @Override
    public int hashCode() {
        // Only the id contributes, so every unsaved line hashes to 0, and a line's hash changes
        // once the database assigns its id.
        int hash = 0;
        hash += (transferID != null ? transferID.hashCode() : 0);
        return hash;
    }

    // Unsaved lines all have a null id, so they are told apart by identity.
    @Override
    public boolean equals(Object object) {
        if (!(object instanceof Transfer)) {
            return false;
        }
        Transfer other = (Transfer) object;
        if (this.transferID == null || other.transferID == null) {
            return this == other;
        }
        return this.transferID.equals(other.transferID);
    }

    @Override
    public String toString() {
        return "entity.Transfer[ transferID=" + transferID + " ]";
    }

    @Override
    public Object getPrimarykey() {
        return transferID;
    }

    @Override
    public String getSaveError() {
        // Checks run in this order and only the first missing value is reported; price is not
        // checked, and the constructor's default of 0 keeps it non-null.
        if (transferNo == null) {
            return msgValueRequired("Transfer No.");
        } else if (itemCode == null) {
            return msgValueRequired("Item");
        } else if (quantity == null) {
            return msgValueRequired("Quantity");
        }
        return msgNoError();
    }
}
