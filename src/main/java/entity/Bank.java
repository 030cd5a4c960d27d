/*
 * Maps the bank table: a code key, a name, a one-character status and the audit columns. Each
 * setter fires a property change for the bindings. The default constructor stamps the created
 * columns and sets status 'A'. The key constructor leaves status as char 0 and the audit columns
 * unset. Equality and hashing use the code, toString shows the name, and getSaveError checks the
 * code first, then the name.
 */
package entity;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * A bank, keyed by its code. Active banks (status 'A') fill the bank choices of the payment
 * screen; the name is what lists and combo boxes show.
 */
@Entity
@Table(name = "bank")
@NamedQueries({
    // Returns every bank regardless of status; filtering on 'A' is left to the caller.
    @NamedQuery(name = "Bank.findAll", query = "SELECT b FROM Bank b")})
public class Bank extends BaseEntity implements Serializable {

    private static final long serialVersionUID = 1L;
    // The primary key and the only field used by equals and hashCode.
    @Id
    @Basic(optional = false)
    @Column(name = "BankCode", nullable = false, length = 15)
    private String bankCode;
    @Basic(optional = false)
    @Column(name = "BankName", nullable = false, length = 45)
    private String bankName;
    // A primitive char, so an unset status is char 0 rather than null. 'A' and 'I' are the codes
    // MasterStatusConverter turns into names.
    @Basic(optional = false)
    @Column(name = "Status", nullable = false)
    private char status;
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

    // Status is assigned to the field directly after create(), so no change event fires for it.
    public Bank() {
        create();
        status = 'A';
    }

    // Sets only the key, leaving status as char 0 and the audit columns null.
    public Bank(String bankCode) {
        this.bankCode = bankCode;
    }

    public String getBankCode() {
        return bankCode;
    }

    public void setBankCode(String bankCode) {
        String oldBankCode = this.bankCode;
        this.bankCode = bankCode;
        changeSupport.firePropertyChange("bankCode", oldBankCode, bankCode);
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        String oldBankName = this.bankName;
        this.bankName = bankName;
        changeSupport.firePropertyChange("bankName", oldBankName, bankName);
    }

    public char getStatus() {
        return status;
    }

    public void setStatus(char status) {
        char oldStatus = this.status;
        this.status = status;
        // The chars are boxed to Character, so setting the same status again fires nothing.
        changeSupport.firePropertyChange("status", oldStatus, status);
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
        int hash = 0;
        // Hash of the code alone, or 0 when it is null.
        hash += (bankCode != null ? bankCode.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof Bank)) {
            return false;
        }
        Bank other = (Bank) object;
        // Banks whose codes are both null compare equal.
        if ((this.bankCode == null && other.bankCode != null) || (this.bankCode != null && !this.bankCode.equals(other.bankCode))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Returns the name, which is what combo boxes and lists show, and is null until a name is
        // set.
        return bankName;
    }

    @Override
    public Object getPrimarykey() {
        return bankCode;
    }

    @Override
    public String getSaveError() {
        // Returns only the first failure in order, code then name. Status is not checked, since
        // the default constructor already sets it. An empty string means the row may be saved.
        if (bankCode == null || bankCode.isEmpty()) {
            return msgValueRequired("Code");
        }
        if (bankName == null || bankName.isEmpty()) {
            return msgValueRequired("Name");
        }
        return msgNoError();
    }
}
