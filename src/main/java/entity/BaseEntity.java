package entity;

import common.LoginInfo;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.Date;
import java.util.List;

/**
 * Superclass of the entities: property-change support for the bindings, the audit columns stamped
 * from the logged-in user, and the save-rule messages shown by the screens.
 */
public abstract class BaseEntity {

    /**
     * Transient keeps this out of the stream. BaseEntity is not Serializable, so its constructor
     * runs on deserialization and creates a new, listener-free support.
     */
    protected transient PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
    private transient PropertyChangeListener updateListener;

    public abstract String getCreatedID();

    public abstract void setCreatedID(String createdID);

    public abstract Date getCreatedDate();

    public abstract void setCreatedDate(Date createdDate);

    public abstract String getUpdatedID();

    public abstract void setUpdatedID(String updatedID);

    public abstract Date getUpdatedDate();

    public abstract void setUpdatedDate(Date updatedDate);

    public abstract Object getPrimarykey();

    public abstract String getSaveError();

    public void addPropertyChangeListener(PropertyChangeListener listener) {
        changeSupport.addPropertyChangeListener(listener);
    }

    public void removePropertyChangeListener(PropertyChangeListener listener) {
        changeSupport.removePropertyChangeListener(listener);
    }

    public void firePropertyChange(String propertyName, Object oldValue, Object newValue) {
        changeSupport.firePropertyChange(propertyName, oldValue, newValue);
    }

    private static String userCode() {
        // Null when nobody is logged in, so the audit ids are then stamped as null.
        return LoginInfo.getUser() == null ? null : LoginInfo.getUser().getUserCode();
    }

    /** Stamps the created audit columns with the logged-in user and the current time. */
    public void create() {
        // Subclass constructors call this before any listener is attached, so no update stamp
        // follows.
        setCreatedID(userCode());
        setCreatedDate(new Date());
    }

    /** Stamps the updated audit columns with the logged-in user and the current time. */
    public void update() {
        setUpdatedID(userCode());
        setUpdatedDate(new Date());
    }

    /** From now on every change of a property stamps the updated audit columns. */
    public void addUpdateListener() {
        // Attaches at most once, however often it is called.
        if (updateListener == null) {
            updateListener = new PropertyChangeListener() {
                public void propertyChange(PropertyChangeEvent evt) {
                    // Changes to the update columns themselves are skipped. Otherwise each new
                    // updatedDate would call update() again without end.
                    if (!"updatedID".equals(evt.getPropertyName()) && !"updatedDate".equals(evt.getPropertyName())) {
                        update();
                    }
                }
            };
            addPropertyChangeListener(updateListener);
        }
    }

    /** The first save error of the details, or the missing-detail message when there are none. */
    public String getSaveError(List<? extends BaseEntity> details) {
        if (details == null || details.isEmpty()) {
            // A null or empty list fails, so a record with details needs at least one to be saved.
            return "Record must have at least one detail.";
        }
        for (BaseEntity detail : details) {
            String error = detail.getSaveError();
            // Stops at the first failing detail, in list order.
            if (!msgNoError().equals(error)) {
                return error;
            }
        }
        return msgNoError();
    }

    public String msgNoError() {
        return "";
    }

    public String msgValueRequired(String label) {
        return label + " is required.";
    }

    public String msgValueCannotBeZero(String label) {
        return label + " cannot be zero.";
    }

    public String msgValueCannotBeNegative(String label) {
        return label + " cannot be negative.";
    }

    public String msgValueCannotBeMoreThan(String label, String limit) {
        return label + " cannot be more than " + limit + ".";
    }

    public String msgStringMustBeAtLeast(String label, String length) {
        return label + " must be at least " + length + " characters.";
    }

    /** Rounds to 2 decimals; null counts as 0. */
    public static double round2(Double value) {
        // E.g. 2.345 gives 2.35. Binary doubles can land just below half, so 1.005 gives 1.0.
        return value == null ? 0 : Math.round(value * 100) / 100.0;
    }
}
