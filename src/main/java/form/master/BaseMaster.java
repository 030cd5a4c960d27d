package form.master;

import form.BaseForm;

import java.awt.event.ActionEvent;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.Query;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.LayoutStyle;

import org.jdesktop.beansbinding.BindingGroup;
import org.jdesktop.swingbinding.JTableBinding;

import panel.BasePanel;

/**
 * Shape shared by the master screens: the records of one entity listed on the left, the entity's
 * panel on the right bound to the selected record, and New, Edit, Save and Cancel driven by the
 * base form. Records are never deleted; their status retires them.
 */
public abstract class BaseMaster extends BaseForm {

    protected BasePanel panel;
    private String codeProperty;
    private String codeSeries;
    private JButton addButton;
    private JButton cancelButton;
    private JButton editButton;
    private EntityManager entityManager;
    private List masterList;
    private Query masterQuery;
    private JScrollPane masterScrollPane;
    private JTable masterTable;
    private JButton saveButton;
    private BindingGroup bindingGroup;

    /**
     * The list shows the codeProperty and nameProperty of every record of entityClass; the panel
     * is shown on the right.
     */
    protected BaseMaster(Class entityClass, String codeProperty, String nameProperty, BasePanel panel) {
        // The panel is its own view on the right.
        this(entityClass, codeProperty, nameProperty, panel, panel);
    }

    /** As above, with view (a component holding the panel) shown on the right instead. */
    protected BaseMaster(Class entityClass, String codeProperty, String nameProperty, BasePanel panel, JComponent view) {
        this.panel = panel;
        this.codeProperty = codeProperty;
        // Must come first: it creates the table, list, manager and buttons that the calls below
        // hand to the base form.
        initComponents(entityClass, codeProperty, nameProperty, view);

        setBaseTable(masterTable);
        setBaseList(masterList);
        setBaseClass(entityClass);
        setBaseEntityManager(entityManager);
        setBaseBindingGroup(bindingGroup);
        setBaseAddButton(addButton);
        setBaseEditButton(editButton);
        setBaseSaveButton(saveButton);
        setBaseCancelButton(cancelButton);

        // Fills the list once on opening; the event is null because no button was pressed.
        performFilter(null);
    }

    /**
     * For records whose code the panel never makes editable: a new record takes the next number
     * of this series when it is saved.
     */
    protected void setCodeSeries(String codeSeries) {
        // Null leaves the code exactly as the panel set it.
        this.codeSeries = codeSeries;
    }

    @SuppressWarnings("unchecked")
    private void initComponents(Class entityClass, String codeProperty, String nameProperty, JComponent view) {

        bindingGroup = new BindingGroup();

        // At design time there is no persistence unit, so the manager, query and list are left
        // empty. Each screen opens its own factory and manager for unit PU, so its records are not
        // shared with other screens' managers.
        entityManager = java.beans.Beans.isDesignTime() ? null : javax.persistence.Persistence.createEntityManagerFactory("PU").createEntityManager();
        // The entity name is the class name, as in each entity's findAll query.
        masterQuery = java.beans.Beans.isDesignTime() ? null : entityManager.createQuery("SELECT e FROM " + entityClass.getSimpleName() + " e");
        // Observable so that the table binding redraws on the clear and addAll in performFilter.
        masterList = java.beans.Beans.isDesignTime() ? java.util.Collections.emptyList() : org.jdesktop.observablecollections.ObservableCollections.observableList(new java.util.ArrayList());
        masterScrollPane = new JScrollPane();
        masterTable = new JTable();
        addButton = new JButton();
        editButton = new JButton();
        saveButton = new JButton();
        cancelButton = new JButton();

        // With sorting, view rows differ from list rows, so indices must be converted between
        // them.
        masterTable.setAutoCreateRowSorter(true);
        masterTable.setName("masterTable"); // NOI18N

        JTableBinding jTableBinding = org.jdesktop.swingbinding.SwingBindings.createJTableBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, masterList, masterTable, "masterTableElements");
        JTableBinding.ColumnBinding columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${" + codeProperty + "}"));
        columnBinding.setColumnName("Code");
        // Both columns are read-only; records are changed only through the panel.
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${" + nameProperty + "}"));
        columnBinding.setColumnName("Name");
        columnBinding.setEditable(false);
        bindingGroup.addBinding(jTableBinding);
        masterScrollPane.setViewportView(masterTable);

        addButton.setText("New");
        // All four start disabled; the base form enables them to match its state.
        addButton.setEnabled(false);
        addButton.setName("addButton"); // NOI18N

        editButton.setText("Edit");
        editButton.setEnabled(false);
        editButton.setName("editButton"); // NOI18N

        saveButton.setText("Save");
        saveButton.setEnabled(false);
        saveButton.setName("saveButton"); // NOI18N

        cancelButton.setText("Cancel");
        cancelButton.setEnabled(false);
        cancelButton.setName("cancelButton"); // NOI18N

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(masterScrollPane, GroupLayout.DEFAULT_SIZE, 300, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(addButton)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(editButton)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(saveButton)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(cancelButton))
                    .addComponent(view, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(masterScrollPane, GroupLayout.DEFAULT_SIZE, 400, Short.MAX_VALUE)
                    .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(addButton)
                            .addComponent(editButton)
                            .addComponent(saveButton)
                            .addComponent(cancelButton))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(view, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                .addContainerGap())
        );

        // Bound only after the table binding is added; a binding added later would not take effect
        // through this call.
        bindingGroup.bind();

        pack();
    }

    /** Lists every record of the entity. */
    @Override
    protected void performFilter(ActionEvent evt) {
        // The list is refilled in place rather than replaced, because the table binding holds this
        // list object.
        masterList.clear();
        masterList.addAll(masterQuery.getResultList());
    }

    @Override
    protected void customSave() {
        // Only new records of a numbered master take a number; an edited record keeps its code.
        // The property is set by name because the entity class differs per screen.
        if (codeSeries != null && formState == FormState.ADD) {
            org.jdesktop.beansbinding.BeanProperty.create(codeProperty).setValue(fetchEntityFromList(), generateSeries(codeSeries));
        }
    }

    /** The panel shows the selected record. */
    @Override
    protected void rowSelectionChanged() {
        // The panel takes the record before the base form handles the new selection.
        show(panel, fetchEntityFromList());
        super.rowSelectionChanged();
    }

    /**
     * Sets the panel's entity. The panel's container fires no change between equal entities (a
     * record read again, two new racks without a key), so it is cleared first.
     */
    protected static void show(BasePanel panel, Object entity) {
        panel.setEntity(null);
        panel.setEntity(entity);
    }

    /** The panel's registered fields follow the state. */
    @Override
    protected void setFormState(FormState formState) {
        super.setFormState(formState);
        // The panel follows the state the base form has just applied.
        panel.setFormState(formState);
    }
}
