/*
 * Maps one user account and handles its stored password. hashPassword turns a plain password into
 * a salted PBKDF2 string. isPassword re-derives that string from a candidate and the salt kept in
 * the stored value, so the two must agree on the salt:hash layout and the derivation parameters.
 * Setters fire property changes through the inherited changeSupport for bound screens. Equality,
 * hashing and the primary key all follow the user code, and getSaveError reports the first empty
 * required field.
 */
package entity;

import java.io.Serializable;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.Date;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;
import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * A user account, keyed by its code. The access group gives the rights, the site and area are the
 * defaults and filters of the screens; toString is the user's name.
 */
@Entity
@Table(name = "user")
@NamedQueries({
    @NamedQuery(name = "User.findAll", query = "SELECT u FROM User u")})
public class User extends BaseEntity implements Serializable {

    private static final long serialVersionUID = 1L;
    // Set by the user rather than generated; equals, hashCode and getPrimarykey all use it.
    @Id
    @Basic(optional = false)
    @Column(name = "UserCode", nullable = false, length = 15)
    private String userCode;
    @Basic(optional = false)
    @Column(name = "UserName", nullable = false, length = 45)
    private String userName;
    // Holds whatever setPassword was given; isPassword expects the salt:hash form from
    // hashPassword, whose 69 characters fit the length of 100.
    @Basic(optional = false)
    @Column(name = "Password", nullable = false, length = 100)
    private String password;
    @JoinColumn(name = "GroupCode", referencedColumnName = "GroupCode")
    @ManyToOne
    private Usergroup groupCode;
    @JoinColumn(name = "SiteCode", referencedColumnName = "SiteCode")
    @ManyToOne
    private Site siteCode;
    @JoinColumn(name = "AreaCode", referencedColumnName = "AreaCode")
    @ManyToOne
    private Area areaCode;
    // Defaults to 'A' in the no-argument constructor.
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

    // Calls the inherited create() before setting the default status.
    public User() {
        create();
        status = 'A';
    }

    // Sets only the code: neither create() nor the status default runs, so status stays at the
    // char value 0.
    public User(String userCode) {
        this.userCode = userCode;
    }

    public String getUserCode() {
        return userCode;
    }

    public void setUserCode(String userCode) {
        String oldUserCode = this.userCode;
        this.userCode = userCode;
        changeSupport.firePropertyChange("userCode", oldUserCode, userCode);
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        String oldUserName = this.userName;
        this.userName = userName;
        changeSupport.firePropertyChange("userName", oldUserName, userName);
    }

    public String getPassword() {
        return password;
    }

    // Stores the value unchanged and fires a password event; no hashing happens here.
    public void setPassword(String password) {
        String oldPassword = this.password;
        this.password = password;
        changeSupport.firePropertyChange("password", oldPassword, password);
    }

    /**
     * The stored form of a password: a new random salt and the password's PBKDF2 hash with it, both
     * in Base64, joined by a colon.
     */
    public static String hashPassword(String password) {
        // Each call makes a fresh 16-byte salt, so hashing the same password twice gives two
        // different strings, and both verify.
        byte[] salt = new byte[16];
        new SecureRandom().nextBytes(salt);
        return hashPassword(password, salt);
    }

    private static String hashPassword(String password, byte[] salt) {
        try {
            // 100000 iterations of HMAC-SHA256 produce a 256-bit key, which is 32 bytes. The
            // 16-byte salt encodes to 24 Base64 characters and the hash to 44, so the result is 69
            // characters including the colon.
            byte[] hash = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256").generateSecret(new PBEKeySpec(password.toCharArray(), salt, 100000, 256)).getEncoded();
            return Base64.getEncoder().encodeToString(salt) + ":" + Base64.getEncoder().encodeToString(hash);
        } catch (GeneralSecurityException e) {
            // Turns a missing algorithm or a bad key spec into an unchecked exception, so callers
            // need no checked handling.
            throw new IllegalStateException(e);
        }
    }

    /** Whether the password, hashed with the stored password's salt, gives the stored password. */
    public boolean isPassword(String password) {
        // Takes the text before the first colon as the salt; this.password must not be null, and
        // it must be in hashPassword's form for the comparison to succeed.
        byte[] salt = Base64.getDecoder().decode(this.password.split(":")[0]);
        // Rebuilds the whole salt:hash string from the candidate and compares its bytes with the
        // stored string's bytes using MessageDigest.isEqual.
        return MessageDigest.isEqual(hashPassword(password, salt).getBytes(), this.password.getBytes());
    }

    public Usergroup getGroupCode() {
        return groupCode;
    }

    public void setGroupCode(Usergroup groupCode) {
        Usergroup oldGroupCode = this.groupCode;
        this.groupCode = groupCode;
        changeSupport.firePropertyChange("groupCode", oldGroupCode, groupCode);
    }

    public Site getSiteCode() {
        return siteCode;
    }

    public void setSiteCode(Site siteCode) {
        Site oldSiteCode = this.siteCode;
        this.siteCode = siteCode;
        changeSupport.firePropertyChange("siteCode", oldSiteCode, siteCode);
    }

    public Area getAreaCode() {
        return areaCode;
    }

    public void setAreaCode(Area areaCode) {
        Area oldAreaCode = this.areaCode;
        this.areaCode = areaCode;
        changeSupport.firePropertyChange("areaCode", oldAreaCode, areaCode);
    }

    public char getStatus() {
        return status;
    }

    public void setStatus(char status) {
        char oldStatus = this.status;
        this.status = status;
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
        hash += (userCode != null ? userCode.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof User)) {
            return false;
        }
        User other = (User) object;
        // Equal when both codes are null or the codes are equal strings, so two users without a
        // code compare equal.
        if ((this.userCode == null && other.userCode != null) || (this.userCode != null && !this.userCode.equals(other.userCode))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Returns the name, which is null on a new user until set.
        return userName;
    }

    @Override
    public Object getPrimarykey() {
        return userCode;
    }

    @Override
    public String getSaveError() {
        // Code, name and password are checked in that order; an empty string counts as missing,
        // and only the first failure is reported.
        if (userCode == null || userCode.isEmpty()) {
            return msgValueRequired("Code");
        }
        if (userName == null || userName.isEmpty()) {
            return msgValueRequired("Name");
        }
        if (password == null || password.isEmpty()) {
            return msgValueRequired("Password");
        }
        return msgNoError();
    }
}
