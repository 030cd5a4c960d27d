/*
 * Maps one header row of receivingsummary, keyed by a receiving number that the application
 * assigns rather than the database. A new header is prefilled from the user held by LoginInfo:
 * preparer, site and the current time for its dates, with status 'N' and empty line and payment
 * lists. The header owns its Receiving lines and its Payment rows; getTotalAmount sums the lines,
 * and reassignPayments, which Payment.setPaidAmount calls, pours the paid amounts of the payments
 * back into the lines' paid amounts. getSaveError checks the header fields and then hands the line
 * list to the inherited list check.
 */
package entity;

import common.LoginInfo;

import java.io.Serializable;
import java.util.ArrayList;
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

/**
 * Header of a receipt (GR), an adjustment (AJ) or a sales-made receipt (R). Its lines are the
 * Receiving rows whose receivingNo points here.
 */
@Entity
@Table(name = "receivingsummary")
@NamedQueries({
    // Loads every header regardless of type or status, in no set order.
    @NamedQuery(name = "Receivingsummary.findAll", query = "SELECT r FROM Receivingsummary r")})
public class Receivingsummary extends BaseEntity implements Serializable {
    private static final long serialVersionUID = 1L;
    // No @GeneratedValue here, so receivingNo must be set before the entity is persisted; equals,
    // hashCode, toString and getPrimarykey all use it.
    @Id
    @Basic(optional = false)
    @Column(name = "ReceivingNo", nullable = false, length = 20)
    private String receivingNo;
    @Column(name = "ReceiptNo")
    private String receiptNo;
    // Required in the column and checked by getSaveError; the constructor fills it with the
    // current time.
    @Basic(optional = false)
    @Column(name = "ActualReceivedDate", nullable = false)
    @Temporal(TemporalType.TIMESTAMP)
    private Date actualReceivedDate;
    @Column(name = "DocumentDate")
    @Temporal(TemporalType.TIMESTAMP)
    private Date documentDate;
    @Column(name = "DeliveryDate")
    @Temporal(TemporalType.TIMESTAMP)
    private Date deliveryDate;
    @JoinColumn(name = "SupplierCode", referencedColumnName = "SupplierCode")
    @ManyToOne
    private Supplier supplierCode;
    // Required site; the constructor copies the logged-in user's site when there is one.
    @JoinColumn(name = "SiteCode", referencedColumnName = "SiteCode", nullable = false)
    @ManyToOne(optional = false)
    private Site siteCode;
    // Nullable in the mapping, yet getSaveError refuses to save without a type.
    @JoinColumn(name = "TypeCode", referencedColumnName = "TypeCode")
    @ManyToOne
    private Transactiontype typeCode;
    // 'N' new, 'A' approved, 'C' cancelled.
    @Basic(optional = false)
    @Column(name = "Status", nullable = false)
    private char status;
    @Column(name = "Remarks")
    private String remarks;
    // A primitive float, so a new header starts with a discount of 0.
    @Basic(optional = false)
    @Column(name = "Discount", nullable = false)
    private float discount;
    // Required by the mapping; the constructor sets it from LoginInfo, which can give null when no
    // user is held, and getSaveError does not check it.
    @JoinColumn(name = "PreparedBy", referencedColumnName = "UserCode", nullable = false)
    @ManyToOne(optional = false)
    private User preparedBy;
    // Approver and approval date are both optional and are not set by the constructor.
    @JoinColumn(name = "ApprovedBy", referencedColumnName = "UserCode")
    @ManyToOne
    private User approvedBy;
    @Column(name = "ApprovedDate")
    @Temporal(TemporalType.TIMESTAMP)
    private Date approvedDate;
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
    // Lines cascade persist, merge and refresh but not remove, so removing a header through the
    // EntityManager leaves its Receiving rows to be removed separately.
    @OneToMany(cascade = {CascadeType.PERSIST, CascadeType.MERGE, CascadeType.REFRESH}, mappedBy = "receivingNo")
    private List<Receiving> receivingList;
    // Payments cascade every operation, including remove, unlike the lines above.
    @OneToMany(cascade = CascadeType.ALL, mappedBy = "receivingNo")
    private List<Payment> paymentList;

    public Receivingsummary() {
        create();
        status = 'N';
        // Takes whatever LoginInfo.getUser() returns, null included.
        preparedBy = LoginInfo.getUser();
        // Three separate Date objects are made because Date is mutable; sharing one would let a
        // change to one field's date change the others.
        actualReceivedDate = new Date();
        documentDate = new Date();
        deliveryDate = new Date();
        // The null check keeps a header made with no user logged in from failing; its site then
        // stays null until set, and getSaveError reports it.
        if (LoginInfo.getUser() != null) {
            siteCode = LoginInfo.getUser().getSiteCode();
        }
        // Both lists start empty so a new header can take lines and payments, and reassignPayments
        // can iterate them, before anything is saved.
        receivingList = new ArrayList<Receiving>();
        paymentList = new ArrayList<Payment>();
    }

    public String getReceivingNo() {
        return receivingNo;
    }

    public void setReceivingNo(String receivingNo) {
        String oldReceivingNo = this.receivingNo;
        this.receivingNo = receivingNo;
        changeSupport.firePropertyChange("receivingNo", oldReceivingNo, receivingNo);
    }

    public String getReceiptNo() {
        return receiptNo;
    }

    public void setReceiptNo(String receiptNo) {
        String oldReceiptNo = this.receiptNo;
        this.receiptNo = receiptNo;
        changeSupport.firePropertyChange("receiptNo", oldReceiptNo, receiptNo);
    }

    public Date getActualReceivedDate() {
        return actualReceivedDate;
    }

    public void setActualReceivedDate(Date actualReceivedDate) {
        Date oldActualReceivedDate = this.actualReceivedDate;
        this.actualReceivedDate = actualReceivedDate;
        changeSupport.firePropertyChange("actualReceivedDate", oldActualReceivedDate, actualReceivedDate);
    }

    public Date getDocumentDate() {
        return documentDate;
    }

    public void setDocumentDate(Date documentDate) {
        Date oldDocumentDate = this.documentDate;
        this.documentDate = documentDate;
        changeSupport.firePropertyChange("documentDate", oldDocumentDate, documentDate);
    }

    public Date getDeliveryDate() {
        return deliveryDate;
    }

    public void setDeliveryDate(Date deliveryDate) {
        Date oldDeliveryDate = this.deliveryDate;
        this.deliveryDate = deliveryDate;
        changeSupport.firePropertyChange("deliveryDate", oldDeliveryDate, deliveryDate);
    }

    public Supplier getSupplierCode() {
        return supplierCode;
    }

    public void setSupplierCode(Supplier supplierCode) {
        Supplier oldSupplierCode = this.supplierCode;
        this.supplierCode = supplierCode;
        changeSupport.firePropertyChange("supplierCode", oldSupplierCode, supplierCode);
    }

    public Site getSiteCode() {
        return siteCode;
    }

    public void setSiteCode(Site siteCode) {
        Site oldSiteCode = this.siteCode;
        this.siteCode = siteCode;
        changeSupport.firePropertyChange("siteCode", oldSiteCode, siteCode);
    }

    public Transactiontype getTypeCode() {
        return typeCode;
    }

    public void setTypeCode(Transactiontype typeCode) {
        Transactiontype oldTypeCode = this.typeCode;
        this.typeCode = typeCode;
        changeSupport.firePropertyChange("typeCode", oldTypeCode, typeCode);
    }

    public char getStatus() {
        return status;
    }

    public void setStatus(char status) {
        char oldStatus = this.status;
        this.status = status;
        changeSupport.firePropertyChange("status", oldStatus, status);
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        String oldRemarks = this.remarks;
        this.remarks = remarks;
        changeSupport.firePropertyChange("remarks", oldRemarks, remarks);
    }

    public float getDiscount() {
        return discount;
    }

    public void setDiscount(float discount) {
        float oldDiscount = this.discount;
        this.discount = discount;
        changeSupport.firePropertyChange("discount", oldDiscount, discount);
    }

    public User getPreparedBy() {
        return preparedBy;
    }

    public void setPreparedBy(User preparedBy) {
        User oldPreparedBy = this.preparedBy;
        this.preparedBy = preparedBy;
        changeSupport.firePropertyChange("preparedBy", oldPreparedBy, preparedBy);
    }

    public User getApprovedBy() {
        return approvedBy;
    }

    public void setApprovedBy(User approvedBy) {
        User oldApprovedBy = this.approvedBy;
        this.approvedBy = approvedBy;
        changeSupport.firePropertyChange("approvedBy", oldApprovedBy, approvedBy);
    }

    public Date getApprovedDate() {
        return approvedDate;
    }

    public void setApprovedDate(Date approvedDate) {
        Date oldApprovedDate = this.approvedDate;
        this.approvedDate = approvedDate;
        changeSupport.firePropertyChange("approvedDate", oldApprovedDate, approvedDate);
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

    public List<Receiving> getReceivingList() {
        return receivingList;
    }

    public void setReceivingList(List<Receiving> receivingList) {
        // Replaces the list without a property change event, as does setPaymentList.
        this.receivingList = receivingList;
    }

    public List<Payment> getPaymentList() {
        return paymentList;
    }

    public void setPaymentList(List<Payment> paymentList) {
        this.paymentList = paymentList;
    }

    // Counts lines by list size, giving 0 when the list is null, as it can be after
    // setReceivingList(null).
    public int getNumberOfItems() {
        if (receivingList != null) {
            return receivingList.size();
        } else {
            return 0;
        }
    }

    // Sum of the line amounts; lines with a null amount are skipped.
    public Double getTotalAmount() {
        Double totalAmount = 0d;
        if (receivingList != null) {
            for (Receiving receiving : receivingList) {
                if (receiving.getAmount() != null) {
                    // For lines of 100, null and 50 the total is 150.
                    totalAmount = totalAmount + receiving.getAmount();
                }
            }
        }
        return totalAmount;
    }

    // Spreads the paid amounts of the payments over the lines in list order, each line filled up
    // to its amount; whatever is left goes to the last line.
    public void reassignPayments() {
        // Both lists are read without null checks, so they must be set; the sum covers only the
        // Payment objects held in paymentList, so a payment whose receivingNo points here counts
        // only once it is also in this list.
        double amount = 0;
        for (Payment payment : paymentList) {
            amount = amount + payment.getPaidAmount();
        }
        // With no lines the loop never runs and the summed amount is assigned nowhere.
        for (int i = 0; i < receivingList.size(); i++) {
            Receiving receiving = receivingList.get(i);
            // Each line except the last is capped at its own amount, which is unboxed here and so
            // must not be null; the last line takes the whole remainder, even above its amount.
            // Example: payments of 120 and 30 give 150, and lines of 100, 80 and 50 get 100, 50
            // and 0; with lines of 100 and 80 and 300 paid, they get 100 and 200.
            double paid = i == receivingList.size() - 1 ? amount : Math.min(amount, receiving.getAmount());
            receiving.setPaidAmount(paid);
            // Subtracting what was given keeps the running remainder, so no paid amount is counted
            // twice across lines.
            amount = amount - paid;
        }
    }

    @Override
    public int hashCode() {
        int hash = 0;
        // Hash and equality both use only receivingNo, so two unnumbered headers hash to 0 and are
        // equal.
        hash += (receivingNo != null ? receivingNo.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof Receivingsummary)) {
            return false;
        }
        Receivingsummary other = (Receivingsummary) object;
        if ((this.receivingNo == null && other.receivingNo != null) || (this.receivingNo != null && !this.receivingNo.equals(other.receivingNo))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Shows the receiving number, or null before one is assigned.
        return receivingNo;
    }

    @Override
    public Object getPrimarykey() {
        return receivingNo;
    }

    @Override
    public String getSaveError() {
        // Checks run in the order site, type, received date, and the first missing value is the
        // one reported; lines are only checked once the header passes.
        if (siteCode == null) {
            return msgValueRequired("Site");
        }
        if (typeCode == null) {
            return msgValueRequired("Type Code");
        }
        if (actualReceivedDate == null) {
            return msgValueRequired("Received Date");
        }
        return getSaveError(receivingList);
    }
}
