package form;

import com.toedter.calendar.JDateChooser;

import common.LoginInfo;

import converter.PaymentTypeConverter;

import entity.BaseEntity;
import entity.Series;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.LockModeType;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JInternalFrame;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.jdesktop.beansbinding.Binding;
import org.jdesktop.beansbinding.BindingGroup;
import org.jdesktop.swingbinding.JTableBinding;

import renderer.AmountRenderer;
import renderer.DateRenderer;
import renderer.QuantityRenderer;
import renderer.TransactionStatusRenderer;

/**
 * Internal frame of every screen. It drives the shared New/Edit/Save/Cancel/Delete flow over a
 * list of entities shown in a table: the add and edit states keep the form's EntityManager
 * transaction open, Save commits it and Cancel rolls it back.
 */
public abstract class BaseForm extends JInternalFrame {

    public enum FormState {

        NORMAL, ADD, EDIT
    }

    protected String baseTitle;
    protected FormState formState = FormState.NORMAL;
    protected String dateFormat = "MM/dd/yyyy";
    protected AmountRenderer amountRenderer = new AmountRenderer();
    protected QuantityRenderer quantityRenderer = new QuantityRenderer();
    protected DateRenderer dateRenderer = new DateRenderer();
    protected TransactionStatusRenderer statusRenderer = new TransactionStatusRenderer();
    protected PaymentTypeConverter paymentTypeConverter = new PaymentTypeConverter();
    protected JTable baseTable;
    protected List baseList;
    /**
     * Must have an accessible no-argument constructor for performAdd and must extend BaseEntity
     * for the casts in save and cancel.
     */
    protected Class baseClass;
    protected EntityManager baseEntityManager;
    protected BindingGroup baseBindingGroup;
    private JButton addButton;
    private JButton editButton;
    private JButton saveButton;
    private JButton cancelButton;
    private JButton deleteButton;
    private JButton printButton;
    private JButton postButton;
    private JButton filterButton;
    private List<JComponent> editableAlways = new ArrayList<JComponent>();
    private List<JComponent> editableOnAdd = new ArrayList<JComponent>();
    private ResultSet resultSet;

    public BaseForm() {
        setClosable(true);
        setIconifiable(true);
        setMaximizable(true);
        setResizable(true);
    }

    public String getBaseTitle() {
        return baseTitle;
    }

    /**
     * The rights are named after the title, so the state is applied again once it is known.
     */
    public void setBaseTitle(String baseTitle) {
        this.baseTitle = baseTitle;
        setTitle(baseTitle);
        setFormState(formState);
    }

    /** Result set cached by the lookup dialogs that reuse their rows while the form is open. */
    public ResultSet getResultSet() {
        return resultSet;
    }

    public void setResultSet(ResultSet resultSet) {
        this.resultSet = resultSet;
    }

    public EntityManager getBaseEntityManager() {
        return baseEntityManager;
    }

    protected void setBaseEntityManager(EntityManager baseEntityManager) {
        this.baseEntityManager = baseEntityManager;
    }

    protected void setBaseTable(JTable baseTable) {
        this.baseTable = baseTable;
        baseTable.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent evt) {
                // Skips the intermediate events of a drag, so the handler runs once per settled
                // selection.
                if (!evt.getValueIsAdjusting()) {
                    rowSelectionChanged();
                }
            }
        });
    }

    protected void setBaseList(List baseList) {
        this.baseList = baseList;
    }

    protected void setBaseClass(Class baseClass) {
        this.baseClass = baseClass;
    }

    protected void setBaseBindingGroup(BindingGroup baseBindingGroup) {
        this.baseBindingGroup = baseBindingGroup;
    }

    protected void setBaseFilterButton(JButton button) {
        filterButton = button;
        button.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                performFilter(evt);
            }
        });
    }

    protected void setBaseAddButton(JButton button) {
        addButton = button;
        button.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                performAdd(evt);
            }
        });
    }

    protected void setBaseEditButton(JButton button) {
        editButton = button;
        button.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                performEdit(evt);
            }
        });
    }

    protected void setBaseSaveButton(JButton button) {
        saveButton = button;
        button.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                performSave(evt);
            }
        });
    }

    protected void setBaseCancelButton(JButton button) {
        cancelButton = button;
        button.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                performCancel(evt);
            }
        });
    }

    protected void setBaseDeleteButton(JButton button) {
        deleteButton = button;
        button.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                performDelete(evt);
            }
        });
    }

    /** The form keeps its own print listener; the base only enables the button. */
    protected void setBasePrintButton(JButton button) {
        printButton = button;
    }

    /** The form keeps its own approve listener; the base only enables the button. */
    protected void setBasePostButton(JButton button) {
        postButton = button;
    }

    /** Enabled while adding and editing. */
    protected void addBaseEditableAlways(JComponent component) {
        editableAlways.add(component);
    }

    /** Enabled only while adding. */
    protected void addBaseEditableOnAdd(JComponent component) {
        editableOnAdd.add(component);
    }

    protected void setFieldProperties(JDateChooser dateChooser) {
        dateChooser.setDateFormatString(dateFormat);
    }

    protected boolean canSave() {
        return true;
    }

    protected boolean canDelete() {
        return true;
    }

    /** Called by performSave inside the open transaction, before the entity is stored. */
    protected void customSave() {
    }

    protected void performFilter(ActionEvent evt) {
    }

    /** Forms refill their details first and call this last. */
    protected void rowSelectionChanged() {
        setFormState(formState);
    }

    /**
     * Editable components follow the state; New needs the Add right, and Edit, Delete, Print and
     * Post need a selected row and the Edit, Delete, Print and Approve rights.
     */
    protected void setFormState(FormState formState) {
        this.formState = formState;
        boolean normal = formState == FormState.NORMAL;
        // Row actions stay off while adding or editing, even with a row selected.
        boolean selected = normal && baseTable != null && fetchEntityFromList() != null;
        for (JComponent component : editableAlways) {
            component.setEnabled(!normal);
        }
        for (JComponent component : editableOnAdd) {
            component.setEnabled(formState == FormState.ADD);
        }
        enable(filterButton, normal);
        enable(addButton, normal && LoginInfo.hasRights(baseTitle + " - Add"));
        enable(editButton, selected && LoginInfo.hasRights(baseTitle + " - Edit"));
        enable(deleteButton, selected && LoginInfo.hasRights(baseTitle + " - Delete"));
        enable(printButton, selected && LoginInfo.hasRights(baseTitle + " - Print"));
        enable(postButton, selected && LoginInfo.hasRights(baseTitle + " - Approve"));
        enable(saveButton, !normal);
        enable(cancelButton, !normal);
        // The table is locked outside NORMAL so the selection, which save and cancel read, cannot
        // move to another row.
        enable(baseTable, normal);
    }

    private static void enable(JComponent component, boolean enabled) {
        if (component != null) {
            component.setEnabled(enabled);
        }
    }

    /** Opens the transaction, adds a new entity to the list and selects it. */
    protected Object performAdd(ActionEvent evt) {
        // A failed save begins a new transaction, so one may already be open here.
        if (!baseEntityManager.getTransaction().isActive()) {
            baseEntityManager.getTransaction().begin();
        }
        Object entity;
        try {
            entity = baseClass.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        // Set before the row is selected, because the selection listener calls setFormState with
        // the current state and would otherwise re-enable the table and the row buttons.
        formState = FormState.ADD;
        baseList.add(entity);
        // The new element is at the last model index; a sorted table may show it at a different
        // view row.
        selectRow(baseTable, baseTable.convertRowIndexToView(baseList.size() - 1));
        setFormState(FormState.ADD);
        return entity;
    }

    protected void performEdit(ActionEvent evt) {
        if (performEdit(baseEntityManager, baseTable, baseList)) {
            // On failure the form stays NORMAL and the transaction has already been rolled back.
            formState = FormState.EDIT;
            rowSelectionChanged();
        }
    }

    /**
     * Opens a transaction and locks and reloads the selected entity, which replaces the list
     * element. On true the transaction stays open for the caller to commit or roll back.
     */
    protected boolean performEdit(EntityManager entityManager, JTable table, List list) {
        // Callers must ensure a row is selected. Both do: the Edit button is enabled only with a
        // selected row, and performDelete checks first.
        int index = table.convertRowIndexToModel(table.getSelectedRow());
        if (!entityManager.getTransaction().isActive()) {
            entityManager.getTransaction().begin();
        }
        try {
            // merge returns the managed copy, since the list element may be detached. Any failure
            // here, not only a lock conflict, is reported as the record being in use.
            Object entity = entityManager.merge(list.get(index));
            lockForEdit(entityManager, entity);
            ((BaseEntity) entity).addUpdateListener();
            replace(table, list, index, entity);
            return true;
        } catch (RuntimeException e) {
            JOptionPane.showMessageDialog(this, "Record is currently being used by another user.");
            if (entityManager.getTransaction().isActive()) {
                entityManager.getTransaction().rollback();
            }
            return false;
        }
    }

    /** Locks the entity and reads it again, with the relations its refresh cascades to. */
    protected void lockForEdit(EntityManager entityManager, Object entity) {
        // Others can still read the row but cannot change it until this transaction commits or
        // rolls back.
        entityManager.refresh(entity, LockModeType.PESSIMISTIC_READ);
    }

    protected void performSave(ActionEvent evt) {
        // the entity's required fields first, so that a screen's own checks may read them
        BaseEntity entity = (BaseEntity) fetchEntityFromList();
        String error = entity.getSaveError();
        // Any text other than msgNoError's is an error message.
        if (!error.equals(entity.msgNoError())) {
            JOptionPane.showMessageDialog(this, error);
            return;
        }
        if (!canSave()) {
            return;
        }
        try {
            customSave();
            if (formState == FormState.ADD) {
                baseEntityManager.persist(entity);
            } else {
                baseEntityManager.merge(entity);
            }
            baseEntityManager.getTransaction().commit();
        } catch (RuntimeException e) {
            JOptionPane.showMessageDialog(this, e.getMessage());
            // A failed commit ends the transaction. A new one is begun so the form stays in its
            // state and Save can be tried again.
            if (!baseEntityManager.getTransaction().isActive()) {
                baseEntityManager.getTransaction().begin();
            }
            return;
        }
        setFormState(FormState.NORMAL);
        rowSelectionChanged();
    }

    /** Rolls back; a new entity leaves the list and an edited one is read again. */
    protected void performCancel(ActionEvent evt) {
        // Rolling back first detaches the edited instance, so find below loads the stored values
        // rather than the unsaved edits.
        if (baseEntityManager.getTransaction().isActive()) {
            baseEntityManager.getTransaction().rollback();
        }
        BaseEntity entity = (BaseEntity) fetchEntityFromList();
        if (formState == FormState.ADD) {
            // The new entity was never committed, so removing it from the list is enough.
            baseList.remove(entity);
        } else if (entity != null) {
            replace(baseTable, baseList, baseList.indexOf(entity), baseEntityManager.find(baseClass, entity.getPrimarykey()));
        }
        setFormState(FormState.NORMAL);
        rowSelectionChanged();
    }

    protected void performDelete(ActionEvent evt) {
        if (fetchEntityFromList() == null || !canDelete()) {
            return;
        }
        // performEdit locks the row and puts the managed instance in the list. If the lock fails,
        // nothing is deleted.
        if (JOptionPane.showConfirmDialog(this, "Are you sure you want to delete this record?", "Delete Confirmation", JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE) == JOptionPane.YES_OPTION
                && performEdit(baseEntityManager, baseTable, baseList)) {
            // Fetched again because performEdit replaced the list element with the managed
            // instance.
            Object entity = fetchEntityFromList();
            try {
                baseEntityManager.remove(entity);
                baseEntityManager.getTransaction().commit();
                // The row leaves the list only once the delete is committed.
                baseList.remove(entity);
            } catch (RuntimeException e) {
                JOptionPane.showMessageDialog(this, e.getMessage());
                if (baseEntityManager.getTransaction().isActive()) {
                    baseEntityManager.getTransaction().rollback();
                }
            }
        }
    }

    /**
     * Next document number for the prefix, e.g. "AJ-000001". The series row is locked inside the
     * open save transaction and created at 0 when missing, so the number is kept only on commit.
     */
    protected String generateSeries(String prefix) {
        // PESSIMISTIC_WRITE holds other saves of the same prefix until this transaction ends, so
        // they take numbers one after another. It needs an active transaction.
        Series series = baseEntityManager.find(Series.class, prefix, LockModeType.PESSIMISTIC_WRITE);
        if (series == null) {
            series = new Series();
            series.setSeriesCode(prefix);
            baseEntityManager.persist(series);
        }
        series.setLastNumber(series.getLastNumber() + 1);
        // For example, "AJ-" with last number 41 gives "AJ-000042". Past 999999 the number grows
        // to seven digits.
        return prefix + String.format("%06d", series.getLastNumber());
    }

    /**
     * Puts the entity in the list and selects its row again, so that the fields bound to the
     * selected element show the new instance.
     */
    private static void replace(JTable table, List list, int index, Object entity) {
        list.set(index, entity);
        // Cleared first so the selection listeners fire even when the row was already selected.
        table.clearSelection();
        int row = table.convertRowIndexToView(index);
        table.setRowSelectionInterval(row, row);
    }

    /** The list element of the selected row, or null when no row is selected. */
    protected Object fetchEntityFromList() {
        int row = baseTable.getSelectedRow();
        // Both bounds checks return null instead of throwing when the selection and the list are
        // out of step.
        if (row == -1 || row >= baseTable.getRowCount()) {
            return null;
        }
        int index = baseTable.convertRowIndexToModel(row);
        return index < baseList.size() ? baseList.get(index) : null;
    }

    /** Makes a column of the table's binding editable or not; unknown names are ignored. */
    protected void enableColumn(JTable table, String columnName, boolean enabled) {
        // Only bindings registered in baseBindingGroup are searched.
        for (Binding binding : baseBindingGroup.getBindings()) {
            if (binding instanceof JTableBinding && ((JTableBinding) binding).getTargetObject() == table) {
                for (Object column : ((JTableBinding) binding).getColumnBindings()) {
                    if (columnName.equals(((JTableBinding.ColumnBinding) column).getColumnName())) {
                        ((JTableBinding.ColumnBinding) column).setEditable(enabled);
                    }
                }
            }
        }
    }

    /** Removes the column with that header from the view; unknown names are ignored. */
    protected void hideColumn(JTable table, String columnName) {
        for (int i = 0; i < table.getColumnCount(); i++) {
            if (columnName.equals(table.getColumnName(i))) {
                // Only the view loses the column; the model keeps its data. Removal shifts later
                // columns left, so the column right after a removed one is not checked.
                table.removeColumn(table.getColumnModel().getColumn(i));
            }
        }
    }

    /** Selects a view row and scrolls to it; an index outside the table is ignored. */
    protected void selectRow(JTable table, int row) {
        if (row >= 0 && row < table.getRowCount()) {
            table.setRowSelectionInterval(row, row);
            table.scrollRectToVisible(table.getCellRect(row, 0, true));
        }
    }

    /** Repaints the table so replaced list elements show their current values. */
    protected void refreshRow(JTable table) {
        table.repaint();
    }
}
