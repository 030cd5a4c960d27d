/*
 * Maps the system table to a plain serializable entity keyed by a Boolean id, holding a version
 * string and a year. It does not extend BaseEntity, so its setters only assign fields and notify
 * no listeners. The year defaults to the current calendar year each time an instance is
 * constructed.
 */
package entity;

import java.io.Serializable;
import java.util.Calendar;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;

/**
 * The single row holding the database version and the first year the stock figures count from.
 * Like Itemcosthistory it does not extend BaseEntity. Inside package entity this class hides
 * java.lang.System.
 */
@Entity
@Table(name = "system")
@NamedQueries({
    @NamedQuery(name = "System.findAll", query = "SELECT s FROM System s")})
public class System implements Serializable {

    private static final long serialVersionUID = 1L;
    // A Boolean key allows at most two non-null rows, true and false.
    @Id
    @Basic(optional = false)
    @Column(name = "ID", nullable = false)
    private Boolean id;
    @Column(name = "Version", length = 15)
    private String version;
    // The initializer runs on every construction, including the one JPA does before loading, and
    // the loaded Year then overwrites it. Calendar.getInstance() uses the default time zone, so
    // the year near New Year depends on the machine.
    @Basic(optional = false)
    @Column(name = "Year", nullable = false)
    private int year = Calendar.getInstance().get(Calendar.YEAR);

    public System() {
    }

    public System(Boolean id) {
        this.id = id;
    }

    public Boolean getId() {
        return id;
    }

    public void setId(Boolean id) {
        this.id = id;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        // Boolean.hashCode gives 1231 for true and 1237 for false, so the result is one of those
        // or 0 for a null id.
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // Inside package entity the name System resolves to this class, so the check is against
        // this entity, not java.lang.System.
        if (!(object instanceof System)) {
            return false;
        }
        System other = (System) object;
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "entity.System[ id=" + id + " ]";
    }
}
