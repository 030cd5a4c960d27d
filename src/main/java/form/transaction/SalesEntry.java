/*
 * Lists sales headers (Withdrawalsummary) in a filterable table and shows the selected header with
 * its Withdrawal detail lines beside it, where they are added, edited, approved, deleted and
 * printed. One EntityManager, created in initComponents, serves every query, merge and commit
 * here. Selecting a header refills withdrawalList from that header's own line list, and the
 * right-hand fields are bound to the selected header, so edits write straight into the entity. The
 * form function sets the type of new headers and, for DR, makes each save build or update
 * receiving lines for details that name a second item. Button and detail-column availability
 * follow the form state, the header status and the user's rights.
 */
package form.transaction;

import com.toedter.calendar.JDateChooser;

import common.LoginInfo;
import common.ReportLoader;
import common.Variables;

import editor.DoubleEditor;
import editor.IntegerEditor;

import entity.Item;
import entity.Receiving;
import entity.Receivingsummary;
import entity.Site;
import entity.Supplier;
import entity.Transactiontype;
import entity.Withdrawal;
import entity.Withdrawalsummary;

import form.BaseForm;

import java.awt.KeyEventDispatcher;
import java.awt.KeyboardFocusManager;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.Query;
import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.event.InternalFrameAdapter;
import javax.swing.event.InternalFrameEvent;
import javax.swing.table.TableRowSorter;

import lookup.BaseLookup;
import lookup.ItemDialog;

import net.sf.jasperreports.engine.JRException;

import org.jdesktop.beansbinding.BindingGroup;

/**
 * Extends BaseTransaction and hands it the summary table, list, entity class, entity manager,
 * binding group and CRUD buttons through setters in the constructor. Inherited members such as
 * formState, baseTitle, dateFormat, the cell renderers, selectRow, enableColumn, hideColumn and
 * fetchEntityFromList are used here as they stand.
 */
public class SalesEntry extends BaseTransaction {

    /**
     * Chooses how the form behaves. DR gives new headers transaction type "DR" and the remark
     * "GI-", and makes saves build receiving lines. SO gives them type "SO", hides the print
     * button and hides the Convert and Item2 columns.
     */
    public enum FormFunction {

        DR, SO
    }
    /**
     * Maps item code to the total released quantity over the current header's lines. performEdit
     * rebuilds it from withdrawalList and performAdd replaces it with an empty map. It is a raw
     * map, so values come back as Object and are cast to double when read.
     */
    HashMap releasedQuantityByItem;
    /**
     * Set once in the constructor; read there for column hiding and later by performAdd and
     * customSave.
     */
    private FormFunction formFunction;
    private JButton addButton;
    private JButton addDetailButton;
    private JFormattedTextField amountField;
    private JButton approveButton;
    private JButton cancelButton;
    private BaseLookup customerCodeField;
    private BaseLookup customerCodeFilter;
    private JButton deleteButton;
    private JButton deleteDetailButton;
    private JDateChooser deliveryDateField;
    private JFormattedTextField discountField;
    private JDateChooser documentDateField;
    private JTextField documentNoField;
    private JTextField documentNoFilter;
    private JFormattedTextField driverCommField;
    private BaseLookup driverField;
    private JButton editButton;
    /**
     * Built from the "PU" persistence unit, or null at design time. Every query, find, merge,
     * persist, commit and rollback in this form goes through this one instance.
     */
    private EntityManager entityManager;
    private JCheckBox ewtField;
    private JButton filterButton;
    private JDateChooser fromDateFilter;
    private JFormattedTextField helper1CommField;
    private JLabel helper1Label;
    private BaseLookup helperField;
    private BaseLookup itemCodeFilter;
    /**
     * Items whose item group code contains "other", loaded once when the form is built. Bound to
     * otherBrandCombo, which is the editor of the Item2 column.
     */
    private List<Item> itemList;
    private Query itemQuery;
    private JLabel jLabel1;
    private JLabel jLabel10;
    private JLabel jLabel11;
    private JLabel jLabel12;
    private JLabel jLabel14;
    private JLabel jLabel15;
    private JLabel jLabel16;
    private JLabel jLabel17;
    private JLabel jLabel18;
    private JLabel jLabel19;
    private JLabel jLabel2;
    private JLabel jLabel21;
    private JLabel jLabel22;
    private JLabel jLabel23;
    private JLabel jLabel30;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JLabel jLabel8;
    private JLabel jLabel9;
    private JPanel jPanel2;
    private JScrollPane jScrollPane1;
    private JScrollPane jScrollPane2;
    private JSplitPane jSplitPane1;
    private JPanel leftPanel;
    private JFormattedTextField numberOfItemsField;
    private JComboBox<String> otherBrandCombo;
    private JButton printButton;
    private JButton printListButton;
    private JPanel rightPanel;
    private BaseLookup salesmanCodeField;
    private JFormattedTextField salesmanCommField;
    private BaseLookup salesmanFilterField;
    private JButton saveButton;
    private BaseLookup siteCodeField;
    private BaseLookup siteCodeFilter;
    private JComboBox statusFilter;
    private JTable summaryTable;
    private JDateChooser toDateFilter;
    private BaseLookup truckField;
    /**
     * Lines of the selected header shown in withdrawalTable. It is a separate observable list
     * refilled from the header, so any line added or removed here must also be added to or removed
     * from the header's own withdrawal list, as the add and remove item handlers do.
     */
    private List<Withdrawal> withdrawalList;
    private JTextField withdrawalNoField;
    private JLabel withdrawalNoLabel;
    private Query withdrawalQuery;
    private JTable withdrawalTable;
    /**
     * Headers shown in summaryTable. It starts empty and is cleared and refilled by performFilter.
     * Replacing an element with set, as the lock-failure path does, keeps the row in the same
     * place.
     */
    private List<Withdrawalsummary> withdrawalsummaryList;
    private Query withdrawalsummaryQuery;
    /**
     * Collects every binding made in initComponents; the bind call at the end of initComponents
     * activates them all.
     */
    private BindingGroup bindingGroup;

    /**
     * Wires this form into the base form after initComponents has built the components and
     * bindings. The setters pass the table, list, entity class, entity manager and buttons, and
     * addBaseEditableAlways registers the header fields, the discount field and both detail
     * buttons with the base form. The constructor also stores the entity manager in Variables.
     */
    public SalesEntry(FormFunction formFunction) {
        this.formFunction = formFunction;
        initComponents();

        Variables.setEntityManager(entityManager);
        setBaseFilterButton(filterButton);
        setBaseTable(summaryTable);
        setBaseList(withdrawalsummaryList);
        setBaseClass(Withdrawalsummary.class);
        setBaseEntityManager(entityManager);
        setBaseBindingGroup(bindingGroup);
        setBaseAddButton(addButton);
        setBaseSaveButton(saveButton);
        setBaseCancelButton(cancelButton);
        setBaseEditButton(editButton);
        setBaseDeleteButton(deleteButton);

        addBaseEditableAlways(siteCodeField);
        addBaseEditableAlways(documentNoField);
        addBaseEditableAlways(deliveryDateField);
        addBaseEditableAlways(customerCodeField);
        addBaseEditableAlways(truckField);
        addBaseEditableAlways(salesmanCodeField);
        addBaseEditableAlways(driverField);
        addBaseEditableAlways(helperField);
        addBaseEditableAlways(salesmanCommField);
        addBaseEditableAlways(driverCommField);
        addBaseEditableAlways(helper1CommField);
        addBaseEditableAlways(ewtField);
        addBaseEditableAlways(withdrawalNoField);
        addBaseEditableAlways(addDetailButton);
        addBaseEditableAlways(deleteDetailButton);
        addBaseEditableAlways(discountField);

        setFieldProperties(fromDateFilter);
        setFieldProperties(toDateFilter);

        // The commission fields, the helper lookup and its label stay bound to the selected header
        // but are never shown, so their values still load with each selection.
        salesmanCommField.setVisible(false);
        driverCommField.setVisible(false);
        helper1CommField.setVisible(false);
        helper1Label.setVisible(false);
        helperField.setVisible(false);
        // Item2 is only read when a DR save builds receiving lines, so SO hides it along with
        // Convert and the print button.
        if (formFunction == FormFunction.SO) {
            printButton.setVisible(false);
            hideColumn(withdrawalTable, "Convert");
            hideColumn(withdrawalTable, "Item2");
        }

        // F1 opens the customer lookup, F2 the salesman lookup while editing
        KeyEventDispatcher keyEventDispatcher = new KeyEventDispatcher() {

            @Override
            public boolean dispatchKeyEvent(KeyEvent e) {
                // Reacts only to key release and only outside NORMAL state, that is, while a
                // header is being added or edited. In NORMAL state F1 and F2 pass through
                // untouched.
                if (formState != FormState.NORMAL && e.getID() == KeyEvent.KEY_RELEASED) {
                    switch (e.getKeyCode()) {
                        case KeyEvent.VK_F1:
                            customerCodeField.doClick();
                            break;
                        case KeyEvent.VK_F2:
                            salesmanCodeField.doClick();
                            break;
                        default:
                    }
                }
                // Returning false leaves the event to normal dispatch, so the key still reaches
                // the focused component.
                return false;
            }
        };
        // The dispatcher is registered globally on the focus manager, so it stays active for every
        // window until it is removed when the form is closed.
        KeyboardFocusManager.getCurrentKeyboardFocusManager().addKeyEventDispatcher(keyEventDispatcher);
        // Unregisters the dispatcher when the frame closes. A frame that is hidden but never
        // closed keeps it active.
        addInternalFrameListener(new InternalFrameAdapter() {

            @Override
            public void internalFrameClosed(InternalFrameEvent e) {
                KeyboardFocusManager.getCurrentKeyboardFocusManager().removeKeyEventDispatcher(keyEventDispatcher);
            }
        });

        // Hides the print button in both form functions, whatever the SO branch above did.
        // updateButtonState still sets its enabled state.
        printButton.setVisible(false);
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {

        bindingGroup = new BindingGroup();

        // At design time every persistence object is null and every list is empty, so the GUI
        // builder can draw the form without a database.
        entityManager = java.beans.Beans.isDesignTime() ? null : javax.persistence.Persistence.createEntityManagerFactory("PU").createEntityManager();
        // The 0 = 1 condition returns no rows, so summaryTable starts empty until performFilter
        // runs. JOIN FETCH loads each header's customer along with it, and the Customer column
        // reads that customer.
        withdrawalsummaryQuery = java.beans.Beans.isDesignTime() ? null : entityManager.createQuery("SELECT w FROM Withdrawalsummary w JOIN FETCH w.customerCode WHERE 0 = 1");
        withdrawalsummaryList = java.beans.Beans.isDesignTime() ? java.util.Collections.emptyList() : org.jdesktop.observablecollections.ObservableCollections.observableList(withdrawalsummaryQuery.getResultList());
        // Also empty at start; rowSelectionChanged fills withdrawalList from the selected header.
        withdrawalQuery = java.beans.Beans.isDesignTime() ? null : entityManager.createQuery("SELECT w FROM Withdrawal w Where 0 = 1");
        withdrawalList = java.beans.Beans.isDesignTime() ? java.util.Collections.emptyList() : org.jdesktop.observablecollections.ObservableCollections.observableList(withdrawalQuery.getResultList());
        otherBrandCombo = new javax.swing.JComboBox<>();
        // Runs only once, at construction. Items added to such groups afterwards are not offered
        // in the Item2 combo until the form is opened again.
        itemQuery = java.beans.Beans.isDesignTime() ? null : entityManager.createQuery("SELECT i FROM Item i  WHERE i.itemGroupCode.itemGroupCode LIKE '%other%'");
        itemList = java.beans.Beans.isDesignTime() ? java.util.Collections.emptyList() : org.jdesktop.observablecollections.ObservableCollections.observableList(itemQuery.getResultList());
        jSplitPane1 = new javax.swing.JSplitPane();
        rightPanel = new javax.swing.JPanel();
        jLabel2 = new javax.swing.JLabel();
        saveButton = new javax.swing.JButton();
        jLabel5 = new javax.swing.JLabel();
        addDetailButton = new javax.swing.JButton();
        withdrawalNoField = new javax.swing.JTextField();
        documentDateField = new com.toedter.calendar.JDateChooser();
        editButton = new javax.swing.JButton();
        addButton = new javax.swing.JButton();
        withdrawalNoLabel = new javax.swing.JLabel();
        jScrollPane2 = new javax.swing.JScrollPane();
        withdrawalTable = new javax.swing.JTable();
        deleteDetailButton = new javax.swing.JButton();
        approveButton = new javax.swing.JButton();
        jLabel11 = new javax.swing.JLabel();
        customerCodeField = new lookup.BaseLookup();
        jLabel12 = new javax.swing.JLabel();
        printButton = new javax.swing.JButton();
        deliveryDateField = new com.toedter.calendar.JDateChooser();
        cancelButton = new javax.swing.JButton();
        documentNoField = new javax.swing.JTextField();
        jLabel1 = new javax.swing.JLabel();
        deleteButton = new javax.swing.JButton();
        siteCodeField = new lookup.BaseLookup();
        jLabel19 = new javax.swing.JLabel();
        jLabel22 = new javax.swing.JLabel();
        jLabel8 = new javax.swing.JLabel();
        amountField = new javax.swing.JFormattedTextField();
        jLabel21 = new javax.swing.JLabel();
        discountField = new javax.swing.JFormattedTextField();
        numberOfItemsField = new javax.swing.JFormattedTextField();
        driverField = new lookup.BaseLookup();
        helperField = new lookup.BaseLookup();
        jLabel16 = new javax.swing.JLabel();
        helper1Label = new javax.swing.JLabel();
        salesmanCodeField = new lookup.BaseLookup();
        truckField = new lookup.BaseLookup();
        jLabel23 = new javax.swing.JLabel();
        salesmanCommField = new javax.swing.JFormattedTextField();
        driverCommField = new javax.swing.JFormattedTextField();
        helper1CommField = new javax.swing.JFormattedTextField();
        ewtField = new javax.swing.JCheckBox();
        leftPanel = new javax.swing.JPanel();
        jPanel2 = new javax.swing.JPanel();
        jLabel14 = new javax.swing.JLabel();
        toDateFilter = new com.toedter.calendar.JDateChooser();
        siteCodeFilter = new lookup.BaseLookup();
        jLabel10 = new javax.swing.JLabel();
        jLabel15 = new javax.swing.JLabel();
        fromDateFilter = new com.toedter.calendar.JDateChooser();
        jLabel6 = new javax.swing.JLabel();
        filterButton = new javax.swing.JButton();
        jLabel17 = new javax.swing.JLabel();
        documentNoFilter = new javax.swing.JTextField();
        jLabel18 = new javax.swing.JLabel();
        statusFilter = new javax.swing.JComboBox<String>();
        printListButton = new javax.swing.JButton();
        jLabel30 = new javax.swing.JLabel();
        jLabel9 = new javax.swing.JLabel();
        salesmanFilterField = new lookup.BaseLookup();
        customerCodeFilter = new lookup.BaseLookup();
        itemCodeFilter = new lookup.BaseLookup();
        jScrollPane1 = new javax.swing.JScrollPane();
        summaryTable = new javax.swing.JTable();

        otherBrandCombo.setName("otherBrandCombo"); // NOI18N
        // Supplies the choices of the Item2 cell editor, which is set on column 9 below.
        org.jdesktop.swingbinding.JComboBoxBinding jComboBoxBinding = org.jdesktop.swingbinding.SwingBindings.createJComboBoxBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, itemList, otherBrandCombo);
        bindingGroup.addBinding(jComboBoxBinding);

        jSplitPane1.setDividerLocation(620);
        jSplitPane1.setName("jSplitPane1"); // NOI18N

        rightPanel.setName("rightPanel"); // NOI18N
        rightPanel.setPreferredSize(new java.awt.Dimension(723, 500));

        jLabel2.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        jLabel2.setText("Customer:");
        jLabel2.setName("jLabel2"); // NOI18N

        saveButton.setMnemonic('S');
        saveButton.setText("Save");
        saveButton.setName("saveButton"); // NOI18N

        jLabel5.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel5.setText("No. of Items:");
        jLabel5.setName("jLabel5"); // NOI18N

        addDetailButton.setMnemonic('t');
        addDetailButton.setText("Add Item");
        addDetailButton.setName("addDetailButton"); // NOI18N
        addDetailButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                addDetailButtonActionPerformed(evt);
            }
        });

        withdrawalNoField.setEnabled(false);
        withdrawalNoField.setName("withdrawalNoField"); // NOI18N

        // The GI No field shows the header's remarks, not its withdrawalNo. A new DR header
        // therefore shows "GI-", which performAdd puts there. Null or unreadable remarks show as
        // an empty field.
        org.jdesktop.beansbinding.Binding binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.remarks}"), withdrawalNoField, org.jdesktop.beansbinding.BeanProperty.create("text"), "withdrawalNoFieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        documentDateField.setDateFormatString(dateFormat);
        documentDateField.setEnabled(false);
        documentDateField.setName("documentDateField"); // NOI18N

        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.documentDate}"), documentDateField, org.jdesktop.beansbinding.BeanProperty.create("date"), "documentDateFieldDate");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        editButton.setMnemonic('E');
        editButton.setText("Edit");
        editButton.setName("editButton"); // NOI18N

        addButton.setMnemonic('n');
        addButton.setText("New");
        addButton.setName("addButton"); // NOI18N

        withdrawalNoLabel.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        withdrawalNoLabel.setText("GI No:");
        withdrawalNoLabel.setName("withdrawalNoLabel"); // NOI18N

        jScrollPane2.setName("jScrollPane2"); // NOI18N

        withdrawalTable.setShowGrid(false);
        withdrawalTable.setShowVerticalLines(true);
        withdrawalTable.setAutoCreateRowSorter(true);
        withdrawalTable.setName("withdrawalTable"); // NOI18N

        // Each column reads one Withdrawal property. This order fixes the column indices used
        // below and by the add item handler: 0 #, 1 Item Code, 2 Item, 3 Quantity, 4 Unit, 5
        // Price, 6 Discount, 7 Amount, 8 Convert, 9 Item2.
        org.jdesktop.swingbinding.JTableBinding jTableBinding = org.jdesktop.swingbinding.SwingBindings.createJTableBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, withdrawalList, withdrawalTable, "withdrawalTableElements");
        org.jdesktop.swingbinding.JTableBinding.ColumnBinding columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${seq}"));
        columnBinding.setColumnName("#");
        columnBinding.setColumnClass(Integer.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${itemCode.itemCode}"));
        columnBinding.setColumnName("Item Code");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${itemDesc}"));
        columnBinding.setColumnName("Item");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        // Quantity shows releasedQuantity. New lines start at 0.0, and the add and remove handlers
        // move the cell cursor to this column.
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${releasedQuantity}"));
        columnBinding.setColumnName("Quantity");
        columnBinding.setColumnClass(Double.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${unit}"));
        columnBinding.setColumnName("Unit");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${price}"));
        columnBinding.setColumnName("Price");
        columnBinding.setColumnClass(Double.class);
        columnBinding.setEditable(false);
        // The column titled Discount is bound to the line's direct1 property.
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${direct1}"));
        columnBinding.setColumnName("Discount");
        columnBinding.setColumnClass(Double.class);
        columnBinding.setEditable(false);
        // The form never writes tempAmount; it only displays it.
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${tempAmount}"));
        columnBinding.setColumnName("Amount");
        columnBinding.setColumnClass(Double.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${converted}"));
        columnBinding.setColumnName("Convert");
        columnBinding.setColumnClass(Boolean.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${item2}"));
        columnBinding.setColumnName("Item2");
        columnBinding.setColumnClass(entity.Item.class);
        columnBinding.setEditable(false);
        bindingGroup.addBinding(jTableBinding);

        // Bound at once so that the columns exist for the width, editor and renderer settings that
        // follow. The column-count check skips those settings if no columns were created.
        jTableBinding.bind();
        jScrollPane2.setViewportView(withdrawalTable);
        if (withdrawalTable.getColumnModel().getColumnCount() > 0) {
            withdrawalTable.getColumnModel().getColumn(0).setPreferredWidth(20);
            withdrawalTable.getColumnModel().getColumn(0).setCellEditor(new IntegerEditor("#"));
            // Quantity is formatted with no decimal places, while Price, Discount and Amount use
            // two.
            withdrawalTable.getColumnModel().getColumn(3).setCellEditor(new DoubleEditor("#,##0"));
            withdrawalTable.getColumnModel().getColumn(3).setCellRenderer(amountRenderer);
            withdrawalTable.getColumnModel().getColumn(4).setPreferredWidth(25);
            withdrawalTable.getColumnModel().getColumn(5).setCellEditor(new DoubleEditor("#,##0.00"));
            withdrawalTable.getColumnModel().getColumn(5).setCellRenderer(amountRenderer);
            withdrawalTable.getColumnModel().getColumn(6).setCellEditor(new DoubleEditor("#,##0.00"));
            withdrawalTable.getColumnModel().getColumn(6).setCellRenderer(amountRenderer);
            withdrawalTable.getColumnModel().getColumn(7).setCellEditor(new DoubleEditor("#,##0.00"));
            withdrawalTable.getColumnModel().getColumn(7).setCellRenderer(amountRenderer);
            withdrawalTable.getColumnModel().getColumn(8).setPreferredWidth(25);
            // Item2 is edited by choosing from otherBrandCombo, whose entries come from itemList.
            withdrawalTable.getColumnModel().getColumn(9).setCellEditor(new DefaultCellEditor(otherBrandCombo));
        }

        deleteDetailButton.setMnemonic('R');
        deleteDetailButton.setText("Remove Item");
        deleteDetailButton.setName("deleteDetailButton"); // NOI18N
        deleteDetailButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                deleteDetailButtonActionPerformed(evt);
            }
        });

        approveButton.setMnemonic('v');
        approveButton.setText("Approve");
        approveButton.setName("approveButton"); // NOI18N
        approveButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                approveButtonActionPerformed(evt);
            }
        });

        jLabel11.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel11.setText("Invoice Date:");
        jLabel11.setName("jLabel11"); // NOI18N

        // Starts from the logged-in user's area code, or null when the user has none. The
        // setFilter("") calls below and the site-area binding later replace this value.
        customerCodeField.setFilter(LoginInfo.getUser().getAreaCode() != null ? LoginInfo.getUser().getAreaCode().getAreaCode() : null);
        customerCodeField.setEnabled(false);
        customerCodeField.setLookupType(lookup.BaseLookup.LookupType.Customer);
        customerCodeField.setName("customerCodeField"); // NOI18N

        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.customerCode}"), customerCodeField, org.jdesktop.beansbinding.BeanProperty.create("entity"), "customerCodeFieldEntity");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        // Keeps the customer lookup's filter equal to the area code of the selected header's site.
        // With no selection or no site the path cannot be read and the filter becomes null.
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.siteCode.areaCode.areaCode}"), customerCodeField, org.jdesktop.beansbinding.BeanProperty.create("filter"), "customerCodeFieldFilter");
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        jLabel12.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel12.setText("GI Date:");
        jLabel12.setName("jLabel12"); // NOI18N

        printButton.setMnemonic('P');
        printButton.setText("Print");
        printButton.setName("printButton"); // NOI18N
        printButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                printButtonActionPerformed(evt);
            }
        });

        deliveryDateField.setDateFormatString(dateFormat);
        deliveryDateField.setEnabled(false);
        deliveryDateField.setName("deliveryDateField"); // NOI18N

        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.deliveryDate}"), deliveryDateField, org.jdesktop.beansbinding.BeanProperty.create("date"), "deliveryDateFieldDate");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        cancelButton.setText("Cancel");
        cancelButton.setName("cancelButton"); // NOI18N

        documentNoField.setEnabled(false);
        documentNoField.setName("documentNoField"); // NOI18N

        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.documentNo}"), documentNoField, org.jdesktop.beansbinding.BeanProperty.create("text"), "documentNoFieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        jLabel1.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel1.setText("Invoice No:");
        jLabel1.setName("jLabel1"); // NOI18N

        deleteButton.setText("Delete");
        deleteButton.setName("deleteButton"); // NOI18N

        customerCodeField.setFilter("");

        siteCodeField.setEnabled(false);
        siteCodeField.setLookupType(lookup.BaseLookup.LookupType.Site);
        siteCodeField.setName("siteCodeField"); // NOI18N

        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.siteCode}"), siteCodeField, org.jdesktop.beansbinding.BeanProperty.create("entity"), "siteCodeFieldEntity");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        jLabel19.setText("Load/Site:");
        jLabel19.setName("jLabel19"); // NOI18N

        jLabel22.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel22.setText("Discount:");
        jLabel22.setName("jLabel22"); // NOI18N

        jLabel8.setText("Salesman:");
        jLabel8.setName("jLabel8"); // NOI18N

        amountField.setFormatterFactory(new javax.swing.text.DefaultFormatterFactory(new javax.swing.text.NumberFormatter(new java.text.DecimalFormat("#,##0.00"))));
        amountField.setEnabled(false);
        amountField.setName("amountField"); // NOI18N

        // amountField shows totalAmount, whereas the summary table's Amount column shows
        // originalAmount.
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.totalAmount}"), amountField, org.jdesktop.beansbinding.BeanProperty.create("value"), "amountFieldValue");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        jLabel21.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel21.setText("Amount:");
        jLabel21.setName("jLabel21"); // NOI18N

        discountField.setFormatterFactory(new javax.swing.text.DefaultFormatterFactory(new javax.swing.text.NumberFormatter(new java.text.DecimalFormat("0.00"))));
        discountField.setEnabled(false);
        discountField.setName("discountField"); // NOI18N

        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.discount}"), discountField, org.jdesktop.beansbinding.BeanProperty.create("value"), "discountFieldValue");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        // DoubleConverter converts between the header's discount and the field's value, as it does
        // for the three commission fields below.
        binding.setConverter(new converter.DoubleConverter());
        bindingGroup.addBinding(binding);

        numberOfItemsField.setFormatterFactory(new javax.swing.text.DefaultFormatterFactory(new javax.swing.text.NumberFormatter(new java.text.DecimalFormat("#,##0"))));
        numberOfItemsField.setCursor(new java.awt.Cursor(java.awt.Cursor.TEXT_CURSOR));
        numberOfItemsField.setEnabled(false);
        numberOfItemsField.setName("numberOfItemsField"); // NOI18N

        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.numberOfItems}"), numberOfItemsField, org.jdesktop.beansbinding.BeanProperty.create("value"));
        bindingGroup.addBinding(binding);

        customerCodeField.setFilter("");

        driverField.setEnabled(false);
        driverField.setFilter("D");
        driverField.setLookupType(lookup.BaseLookup.LookupType.Employee1);
        driverField.setName("driverField"); // NOI18N

        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.tempDriver}"), driverField, org.jdesktop.beansbinding.BeanProperty.create("entity"), "driverFieldEntity");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        customerCodeField.setFilter("");

        helperField.setEnabled(false);
        helperField.setFilter("H");
        helperField.setLookupType(lookup.BaseLookup.LookupType.Employee1);
        helperField.setName("helperField"); // NOI18N

        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.tempHelper}"), helperField, org.jdesktop.beansbinding.BeanProperty.create("entity"), "helperFieldEntity");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        jLabel16.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel16.setText("Driver:");
        jLabel16.setName("jLabel16"); // NOI18N

        helper1Label.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        helper1Label.setText("Helper 1:");
        helper1Label.setName("helper1Label"); // NOI18N

        customerCodeField.setFilter("");

        salesmanCodeField.setEnabled(false);
        salesmanCodeField.setFilter("S");
        salesmanCodeField.setLookupType(lookup.BaseLookup.LookupType.Employee1);
        salesmanCodeField.setName("salesmanCodeField"); // NOI18N

        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.tempAgent}"), salesmanCodeField, org.jdesktop.beansbinding.BeanProperty.create("entity"), "salesmanCodeFieldEntity");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        customerCodeField.setFilter("");

        truckField.setEnabled(false);
        truckField.setFilter("");
        truckField.setLookupType(lookup.BaseLookup.LookupType.Truck);
        truckField.setName("truckField"); // NOI18N

        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.truck}"), truckField, org.jdesktop.beansbinding.BeanProperty.create("entity"), "truckFieldEntity");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        jLabel23.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel23.setText("Truck:");
        jLabel23.setName("jLabel23"); // NOI18N

        salesmanCommField.setFormatterFactory(new javax.swing.text.DefaultFormatterFactory(new javax.swing.text.NumberFormatter(new java.text.DecimalFormat("#,##0.00"))));
        salesmanCommField.setEnabled(false);
        salesmanCommField.setName("salesmanCommField"); // NOI18N

        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.agentCommission}"), salesmanCommField, org.jdesktop.beansbinding.BeanProperty.create("value"), "salesmanCommFieldValue");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        binding.setConverter(new converter.DoubleConverter());
        bindingGroup.addBinding(binding);

        driverCommField.setFormatterFactory(new javax.swing.text.DefaultFormatterFactory(new javax.swing.text.NumberFormatter(new java.text.DecimalFormat("#,##0.00"))));
        driverCommField.setEnabled(false);
        driverCommField.setName("driverCommField"); // NOI18N

        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.driverCommission}"), driverCommField, org.jdesktop.beansbinding.BeanProperty.create("value"), "driverCommFieldValue");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        binding.setConverter(new converter.DoubleConverter());
        bindingGroup.addBinding(binding);

        helper1CommField.setFormatterFactory(new javax.swing.text.DefaultFormatterFactory(new javax.swing.text.NumberFormatter(new java.text.DecimalFormat("#,##0.00"))));
        helper1CommField.setEnabled(false);
        helper1CommField.setName("helper1CommField"); // NOI18N

        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.helper1Commission}"), helper1CommField, org.jdesktop.beansbinding.BeanProperty.create("value"), "helper1CommFieldValue");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        binding.setConverter(new converter.DoubleConverter());
        bindingGroup.addBinding(binding);

        ewtField.setText("CASH INVOICE");
        ewtField.setEnabled(false);
        ewtField.setName("ewtField"); // NOI18N

        // The box labelled CASH INVOICE edits the header's ewt flag. A null or unreadable flag
        // shows as unchecked.
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.ewt}"), ewtField, org.jdesktop.beansbinding.BeanProperty.create("selected"), "ewtFieldSelected");
        binding.setSourceNullValue(false);
        binding.setSourceUnreadableValue(false);
        bindingGroup.addBinding(binding);

        // The right panel holds two label and field columns for the header, the row of action
        // buttons, the detail table and the Add and Remove Item buttons below it.
        javax.swing.GroupLayout rightPanelLayout = new javax.swing.GroupLayout(rightPanel);
        rightPanel.setLayout(rightPanelLayout);
        rightPanelLayout.setHorizontalGroup(
            rightPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, rightPanelLayout.createSequentialGroup()
                .addGap(0, 0, Short.MAX_VALUE)
                .addComponent(addDetailButton)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(deleteDetailButton))
            .addGroup(rightPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(rightPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(rightPanelLayout.createSequentialGroup()
                        .addGroup(rightPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addGroup(rightPanelLayout.createSequentialGroup()
                                .addComponent(jLabel2)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(customerCodeField, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, rightPanelLayout.createSequentialGroup()
                                .addGroup(rightPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING, false)
                                    .addComponent(jLabel23, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                    .addComponent(jLabel8, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                    .addComponent(helper1Label, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                    .addComponent(jLabel16, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.PREFERRED_SIZE, 49, javax.swing.GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(rightPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                    .addComponent(truckField, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                    .addGroup(rightPanelLayout.createSequentialGroup()
                                        .addGroup(rightPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                            .addComponent(helperField, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                            .addComponent(salesmanCodeField, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                            .addComponent(driverField, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                        .addGroup(rightPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                            .addComponent(helper1CommField, javax.swing.GroupLayout.Alignment.TRAILING)
                                            .addComponent(salesmanCommField, javax.swing.GroupLayout.Alignment.TRAILING)
                                            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, rightPanelLayout.createSequentialGroup()
                                                .addComponent(driverCommField)
                                                .addGap(3, 3, 3))))))
                            .addGroup(rightPanelLayout.createSequentialGroup()
                                .addGroup(rightPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                                    .addComponent(jLabel19, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                    .addComponent(withdrawalNoLabel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(rightPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                    .addComponent(siteCodeField, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                    .addGroup(rightPanelLayout.createSequentialGroup()
                                        .addComponent(withdrawalNoField)
                                        .addGap(3, 3, 3)))))
                        .addGroup(rightPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(jLabel22, javax.swing.GroupLayout.PREFERRED_SIZE, 65, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addGroup(rightPanelLayout.createSequentialGroup()
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(rightPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                    .addGroup(rightPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                        .addGroup(rightPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                            .addComponent(jLabel11)
                                            .addComponent(jLabel1, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.PREFERRED_SIZE, 65, javax.swing.GroupLayout.PREFERRED_SIZE))
                                        .addComponent(jLabel12, javax.swing.GroupLayout.PREFERRED_SIZE, 65, javax.swing.GroupLayout.PREFERRED_SIZE)
                                        .addComponent(jLabel5, javax.swing.GroupLayout.Alignment.TRAILING))
                                    .addComponent(jLabel21, javax.swing.GroupLayout.PREFERRED_SIZE, 65, javax.swing.GroupLayout.PREFERRED_SIZE))))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(rightPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                            .addComponent(deliveryDateField, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, 232, Short.MAX_VALUE)
                            .addComponent(discountField, javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(numberOfItemsField, javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(amountField, javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(documentDateField, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(documentNoField)))
                    .addGroup(rightPanelLayout.createSequentialGroup()
                        .addComponent(ewtField)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, 32, Short.MAX_VALUE)
                        .addComponent(approveButton)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(addButton)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(editButton)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(deleteButton)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(saveButton)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(cancelButton)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(printButton)))
                .addContainerGap())
            .addComponent(jScrollPane2, javax.swing.GroupLayout.Alignment.TRAILING)
        );
        rightPanelLayout.setVerticalGroup(
            rightPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(rightPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(rightPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                    .addGroup(rightPanelLayout.createSequentialGroup()
                        .addComponent(documentDateField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(deliveryDateField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                    .addGroup(rightPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                        .addGroup(rightPanelLayout.createSequentialGroup()
                            .addGroup(rightPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                                .addComponent(withdrawalNoField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addComponent(withdrawalNoLabel)
                                .addComponent(jLabel12, javax.swing.GroupLayout.PREFERRED_SIZE, 20, javax.swing.GroupLayout.PREFERRED_SIZE))
                            .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                            .addGroup(rightPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                .addComponent(siteCodeField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addComponent(jLabel19)))
                        .addComponent(jLabel11)))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(rightPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(rightPanelLayout.createSequentialGroup()
                        .addGroup(rightPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(jLabel2, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(customerCodeField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(documentNoField, javax.swing.GroupLayout.PREFERRED_SIZE, 27, javax.swing.GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(rightPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(jLabel23)
                            .addComponent(truckField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addGroup(rightPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                                .addComponent(jLabel22, javax.swing.GroupLayout.PREFERRED_SIZE, 27, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addComponent(discountField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(rightPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, rightPanelLayout.createSequentialGroup()
                                .addGroup(rightPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                    .addComponent(jLabel8)
                                    .addComponent(salesmanCodeField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED))
                            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, rightPanelLayout.createSequentialGroup()
                                .addGroup(rightPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                                    .addComponent(salesmanCommField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                    .addComponent(amountField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                    .addComponent(jLabel5, javax.swing.GroupLayout.PREFERRED_SIZE, 20, javax.swing.GroupLayout.PREFERRED_SIZE))
                                .addGap(5, 5, 5))))
                    .addGroup(rightPanelLayout.createSequentialGroup()
                        .addComponent(jLabel1, javax.swing.GroupLayout.PREFERRED_SIZE, 22, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)))
                .addGroup(rightPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                    .addGroup(rightPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                        .addComponent(driverCommField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addComponent(numberOfItemsField, javax.swing.GroupLayout.PREFERRED_SIZE, 27, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addComponent(jLabel21, javax.swing.GroupLayout.PREFERRED_SIZE, 20, javax.swing.GroupLayout.PREFERRED_SIZE))
                    .addComponent(jLabel16, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(driverField, javax.swing.GroupLayout.DEFAULT_SIZE, 34, Short.MAX_VALUE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(rightPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(rightPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, rightPanelLayout.createSequentialGroup()
                            .addComponent(helper1CommField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addGap(13, 13, 13))
                        .addComponent(helper1Label))
                    .addGroup(rightPanelLayout.createSequentialGroup()
                        .addComponent(helperField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)))
                .addGroup(rightPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(ewtField)
                    .addGroup(rightPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                        .addComponent(printButton)
                        .addComponent(cancelButton)
                        .addComponent(saveButton)
                        .addComponent(deleteButton)
                        .addComponent(editButton)
                        .addComponent(addButton)
                        .addComponent(approveButton)))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane2, javax.swing.GroupLayout.DEFAULT_SIZE, 296, Short.MAX_VALUE)
                .addGap(1, 1, 1)
                .addGroup(rightPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(deleteDetailButton)
                    .addComponent(addDetailButton))
                .addContainerGap())
        );

        // linkSize gives each group of components one height, which keeps labels and fields
        // aligned row by row.
        rightPanelLayout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[] {documentDateField, withdrawalNoField, withdrawalNoLabel});

        rightPanelLayout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[] {jLabel19, siteCodeField});

        rightPanelLayout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[] {deliveryDateField, jLabel11});

        rightPanelLayout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[] {jLabel16, jLabel5, numberOfItemsField});

        rightPanelLayout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[] {amountField, helper1Label, helperField, jLabel21});

        rightPanelLayout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[] {discountField, jLabel8, salesmanCodeField});

        rightPanelLayout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[] {jLabel23, truckField});

        jSplitPane1.setRightComponent(rightPanel);

        leftPanel.setName("leftPanel"); // NOI18N

        jPanel2.setName("jPanel2"); // NOI18N

        jLabel14.setText("Customer:");
        jLabel14.setName("jLabel14"); // NOI18N

        toDateFilter.setDateFormatString(dateFormat);
        toDateFilter.setName("toDateFilter"); // NOI18N

        siteCodeFilter.setFilter(null);
        siteCodeFilter.setLookupType(lookup.BaseLookup.LookupType.Site);
        siteCodeFilter.setName("siteCodeFilter"); // NOI18N

        jLabel10.setText("Salesman:");
        jLabel10.setName("jLabel10"); // NOI18N

        jLabel15.setText("Date:");
        jLabel15.setName("jLabel15"); // NOI18N

        fromDateFilter.setDateFormatString(dateFormat);
        fromDateFilter.setName("fromDateFilter"); // NOI18N

        jLabel6.setText("Site:");
        jLabel6.setName("jLabel6"); // NOI18N

        filterButton.setMnemonic('L');
        filterButton.setText("Load");
        filterButton.setName("filterButton"); // NOI18N

        jLabel17.setText("Search:");
        jLabel17.setName("jLabel17"); // NOI18N

        documentNoFilter.setName("documentNoFilter"); // NOI18N

        jLabel18.setText("Status:");
        jLabel18.setName("jLabel18"); // NOI18N

        // performFilter uses the first letter of the chosen entry as the status code, so "New" and
        // "Approved" must keep starting with N and A. "All" adds no status condition.
        statusFilter.setModel(new javax.swing.DefaultComboBoxModel<String>(new String[]{"All", "New", "Approved"}));
        statusFilter.setName("statusFilter"); // NOI18N

        printListButton.setText("Print");
        printListButton.setName("printListButton"); // NOI18N
        printListButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                printListButtonActionPerformed(evt);
            }
        });

        jLabel30.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel30.setText("To:");
        jLabel30.setName("jLabel30"); // NOI18N

        jLabel9.setText("Item:");
        jLabel9.setName("jLabel9"); // NOI18N

        salesmanFilterField.setLookupType(lookup.BaseLookup.LookupType.Salesman);
        salesmanFilterField.setName("salesmanFilterField"); // NOI18N

        // The search panel's customer filter keeps the user's area code, or null when the user has
        // none. The header's customer field instead gets its filter from the bindings.
        customerCodeFilter.setFilter(LoginInfo.getUser().getAreaCode() != null ? LoginInfo.getUser().getAreaCode().getAreaCode() : null);
        customerCodeFilter.setLookupType(lookup.BaseLookup.LookupType.Customer);
        customerCodeFilter.setName("customerCodeFilter"); // NOI18N

        itemCodeFilter.setLookupType(lookup.BaseLookup.LookupType.Item);
        itemCodeFilter.setName("itemCodeFilter"); // NOI18N

        javax.swing.GroupLayout jPanel2Layout = new javax.swing.GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                    .addComponent(jLabel14)
                    .addComponent(jLabel6)
                    .addComponent(jLabel10)
                    .addComponent(jLabel17)
                    .addComponent(jLabel9))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(siteCodeFilter, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(documentNoFilter)
                    .addComponent(salesmanFilterField, javax.swing.GroupLayout.DEFAULT_SIZE, 371, Short.MAX_VALUE)
                    .addComponent(customerCodeFilter, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(itemCodeFilter, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addGroup(jPanel2Layout.createSequentialGroup()
                                .addComponent(jLabel18)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(statusFilter, 0, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, jPanel2Layout.createSequentialGroup()
                                .addComponent(jLabel15)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(fromDateFilter, javax.swing.GroupLayout.DEFAULT_SIZE, 121, Short.MAX_VALUE)))
                        .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, jPanel2Layout.createSequentialGroup()
                            .addComponent(jLabel30)
                            .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                            .addComponent(toDateFilter, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                    .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, jPanel2Layout.createSequentialGroup()
                        .addComponent(printListButton)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(filterButton)))
                .addContainerGap())
        );

        jPanel2Layout.linkSize(javax.swing.SwingConstants.HORIZONTAL, new java.awt.Component[] {fromDateFilter, statusFilter, toDateFilter});

        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                    .addComponent(jLabel6)
                    .addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addComponent(siteCodeFilter, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                            .addComponent(jLabel18)
                            .addComponent(statusFilter, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel2Layout.createSequentialGroup()
                        .addComponent(jLabel14)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jLabel10))
                    .addGroup(jPanel2Layout.createSequentialGroup()
                        .addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addGroup(jPanel2Layout.createSequentialGroup()
                                .addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                    .addComponent(customerCodeFilter, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                    .addComponent(jLabel15))
                                .addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                    .addGroup(jPanel2Layout.createSequentialGroup()
                                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                        .addComponent(salesmanFilterField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                                    .addGroup(jPanel2Layout.createSequentialGroup()
                                        .addGap(6, 6, 6)
                                        .addComponent(jLabel30))))
                            .addGroup(jPanel2Layout.createSequentialGroup()
                                .addComponent(fromDateFilter, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(toDateFilter, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addGroup(jPanel2Layout.createSequentialGroup()
                                .addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                    .addComponent(jLabel9)
                                    .addComponent(itemCodeFilter, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                                    .addComponent(documentNoFilter, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                    .addComponent(jLabel17, javax.swing.GroupLayout.PREFERRED_SIZE, 23, javax.swing.GroupLayout.PREFERRED_SIZE)))
                            .addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                                .addComponent(filterButton)
                                .addComponent(printListButton)))))
                .addContainerGap())
        );

        jPanel2Layout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[] {customerCodeFilter, jLabel6});

        jPanel2Layout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[] {itemCodeFilter, jLabel10, jLabel9});

        jPanel2Layout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[] {jLabel14, siteCodeFilter});

        jPanel2Layout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[] {fromDateFilter, jLabel15});

        jPanel2Layout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[] {jLabel30, toDateFilter});

        jScrollPane1.setName("jScrollPane1"); // NOI18N

        summaryTable.setAutoCreateRowSorter(true);
        summaryTable.setName("summaryTable"); // NOI18N

        // Summary columns by index are 0 GI No, 1 Customer, 2 Doc #, 3 GI Date, 4 Ref. No, 5
        // Amount and 6 Status. The widths and renderers set below rely on this order.
        jTableBinding = org.jdesktop.swingbinding.SwingBindings.createJTableBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, withdrawalsummaryList, summaryTable, "summaryTableElements");
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${remarks}"));
        columnBinding.setColumnName("GI No");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${customerCode.customerName}"));
        columnBinding.setColumnName("Customer");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${documentNo}"));
        columnBinding.setColumnName("Doc #");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${deliveryDate}"));
        columnBinding.setColumnName("GI Date");
        columnBinding.setColumnClass(java.util.Date.class);
        columnBinding.setEditable(false);
        // Ref. No reads remarks, as GI No does in column 0, so the two columns always show the
        // same text.
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${remarks}"));
        columnBinding.setColumnName("Ref. No");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        // Amount here is originalAmount. The remove item handler fires a change on it after
        // removing a line, so this cell refreshes.
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${originalAmount}"));
        columnBinding.setColumnName("Amount");
        columnBinding.setColumnClass(Double.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${status}"));
        columnBinding.setColumnName("Status");
        columnBinding.setColumnClass(Character.class);
        columnBinding.setEditable(false);
        bindingGroup.addBinding(jTableBinding);

        jTableBinding.bind();
        jScrollPane1.setViewportView(summaryTable);
        if (summaryTable.getColumnModel().getColumnCount() > 0) {
            summaryTable.getColumnModel().getColumn(0).setPreferredWidth(40);
            summaryTable.getColumnModel().getColumn(2).setPreferredWidth(1);
            summaryTable.getColumnModel().getColumn(3).setPreferredWidth(5);
            summaryTable.getColumnModel().getColumn(3).setCellRenderer(dateRenderer);
            summaryTable.getColumnModel().getColumn(5).setPreferredWidth(10);
            summaryTable.getColumnModel().getColumn(5).setCellRenderer(amountRenderer);
            summaryTable.getColumnModel().getColumn(6).setPreferredWidth(5);
            summaryTable.getColumnModel().getColumn(6).setCellRenderer(statusRenderer);
        }

        javax.swing.GroupLayout leftPanelLayout = new javax.swing.GroupLayout(leftPanel);
        leftPanel.setLayout(leftPanelLayout);
        leftPanelLayout.setHorizontalGroup(
            leftPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(leftPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jPanel2, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
            .addGroup(leftPanelLayout.createSequentialGroup()
                .addComponent(jScrollPane1)
                .addContainerGap())
        );
        leftPanelLayout.setVerticalGroup(
            leftPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(leftPanelLayout.createSequentialGroup()
                .addGap(0, 0, 0)
                .addComponent(jPanel2, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 415, Short.MAX_VALUE)
                .addContainerGap())
        );

        jSplitPane1.setLeftComponent(leftPanel);

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGap(0, 0, 0)
                .addComponent(jSplitPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 1228, Short.MAX_VALUE)
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jSplitPane1)
        );

        // Activates the field bindings to the selected header, which were built but not yet bound;
        // the two table bindings were bound earlier so their columns could be set up.
        bindingGroup.bind();

        pack();
    }

    /**
     * Adds one detail line to the selected header for each item picked in ItemDialog. The header
     * must have a site, because the dialog is opened for that site's items. Each line is added
     * both to the header's own list and to withdrawalList, so the entity and the table stay in
     * step. A numberOfItems change is fired so the bound count field updates.
     */
    private void addDetailButtonActionPerformed(ActionEvent evt) {
        Withdrawalsummary withdrawalsummary = (Withdrawalsummary) fetchEntityFromList();
        if (withdrawalsummary.getSiteCode() == null) {
            JOptionPane.showMessageDialog(this, "No Site selected.");
        } else {
            ItemDialog itemDialog = new ItemDialog(this, withdrawalsummary.getSiteCode().getSiteCode(), "NORMAL", this.getBaseEntityManager());
            Point p = addDetailButton.getLocationOnScreen();
            // Places the dialog above the button with their right edges aligned. For a 400 by 300
            // dialog and an 80-wide button at (900, 600), the dialog's top-left corner lands at
            // (580, 295).
            p.move(p.x - itemDialog.getWidth() + addDetailButton.getWidth(), p.y - itemDialog.getHeight() - 5);
            itemDialog.setLocation(p);
            itemDialog.loadData();
            itemDialog.setVisible(true);
            // Reads the keys the dialog holds once setVisible returns; with no keys the loop does
            // nothing. Each key is loaded again through this form's entity manager.
            for (int k = 0; k < itemDialog.getPrimaryKeyList().size(); k++) {
                try {
                    final Item item = entityManager.find(Item.class, itemDialog.getPrimaryKeyList().get(k));
                    final Withdrawal withdrawal = new Withdrawal();
                    withdrawal.setWithdrawalNo(withdrawalsummary);
                    // The count is read before the add so the event carries the before and after
                    // values, for example 3 then 4.
                    int oldNumberOfItems = withdrawalsummary.getNumberOfItems();
                    withdrawalsummary.getWithdrawalList().add(withdrawal);
                    withdrawalsummary.firePropertyChange("numberOfItems", oldNumberOfItems, withdrawalsummary.getNumberOfItems());
                    withdrawal.setItemCode(item);
                    // Uses cost when it is set and non-zero, or when there is no price at all;
                    // otherwise uses price. Cost 12.5 gives 12.5. Cost 0.0 with price 15.0 gives
                    // 15.0. Cost 0.0 or null with a null price gives 0.0.
                    if ((item.getCost() != null && item.getCost() != 0.0) || item.getPrice() == null) {
                        withdrawal.setPrice(item.getCost() != null ? item.getCost() : 0.0);
                    } else {
                        withdrawal.setPrice(item.getPrice());
                    }
                    withdrawal.setReleasedQuantity(0.0);
                    // Numbering continues from the lines shown: with three lines in the table the
                    // new one gets 4.
                    withdrawal.setSeq(withdrawalList.size() + 1);
                    withdrawalList.add(withdrawal);
                    selectRow(withdrawalTable, withdrawalList.size() - 1);
                    withdrawalTable.requestFocusInWindow();
                    // Puts the cell cursor on column 3, Quantity, of the new line, because that
                    // value starts at 0.0.
                    withdrawalTable.setColumnSelectionInterval(3, 3);

                } catch (Exception e) {
                    // Any exception while adding a line ends here. The rollback is followed by a
                    // new begin, so later commits and rollbacks in this edit still have an active
                    // transaction.
                    JOptionPane.showMessageDialog(this, "Record is currently being used by another user.");
                    entityManager.getTransaction().rollback();
                    entityManager.getTransaction().begin();

                    // The rollback detaches the entities, so the header and every line are merged
                    // back, and the managed copies replace the old ones in both lists. indexOf
                    // keeps the header at its old position.
                    withdrawalsummaryList.set(withdrawalsummaryList.indexOf(fetchEntityFromList()), (Withdrawalsummary) entityManager.merge(fetchEntityFromList()));
                    for (int i = 0; i < withdrawalList.size(); i++) {
                        withdrawalList.set(i, entityManager.merge(withdrawalList.get(i)));
                    }
                }
            }
        }
    }

    /**
     * Approves the selected header. When status is 'N', every line has a received quantity, and
     * type and term are both set, the status becomes 'A', the current user and date are stamped,
     * and the transaction commits. Every other outcome shows a message and rolls back.
     */
    private void approveButtonActionPerformed(ActionEvent evt) {
        // The commit and rollback calls below need an active transaction on entityManager whenever
        // this returns true.
        if (performEdit(entityManager, summaryTable, withdrawalsummaryList)) {
            Withdrawalsummary w = (Withdrawalsummary) fetchEntityFromList();
            // Received quantities 5, null, 2 stop the loop at the null with the flag true.
            // Received quantities 5 and 2 end it false.
            boolean isEmptyReceivedQty = true;
            if (!withdrawalList.isEmpty()) {
                for (int i = 0; i < withdrawalList.size(); i++) {
                    if (withdrawalList.get(i).getReceivedQuantity() == null) {
                        isEmptyReceivedQty = true;
                        break;
                    } else {
                        isEmptyReceivedQty = false;
                    }
                }
            }
            // Approval needs all of these: status 'N', at least one detail, a received quantity on
            // every detail, and both a type and a term. isEmptyReceivedQty starts true, so an empty
            // detail list is never approved.
            if (w.getStatus() == 'N' && !isEmptyReceivedQty && w.getTypeCode() != null && w.getTermCode() != null) {
                w.setStatus('A');
                w.setApprovedBy(entityManager.merge(LoginInfo.getUser()));
                w.setApprovedDate(new Date());
                entityManager.getTransaction().commit();
                JOptionPane.showMessageDialog(this, w.getWithdrawalNo() + " has been approved.");
            } else if (w.getTypeCode() == null) {
                JOptionPane.showMessageDialog(this, w.msgValueRequired("Type"));
                entityManager.getTransaction().rollback();
            } else if (w.getTermCode() == null) {
                JOptionPane.showMessageDialog(this, w.msgValueRequired("Terms"));
                entityManager.getTransaction().rollback();
            } else {
                JOptionPane.showMessageDialog(this, "This record is already approved.");
                entityManager.getTransaction().rollback();
            }
            // Re-runs the selection logic so the lines and buttons match the committed or
            // rolled-back header, for example turning Approve off once the status is 'A'.
            rowSelectionChanged();
        }
    }

    /**
     * Removes the selected lines from the current header. The selected view rows are first mapped
     * to model rows and collected as entities. Removing one line therefore cannot change which
     * other lines are removed.
     */
    private void deleteDetailButtonActionPerformed(ActionEvent evt) {
        List<Withdrawal> list = new ArrayList<>();
        for (int i = 0; i < withdrawalTable.getSelectedRows().length; i++) {
            list.add(withdrawalList.get(withdrawalTable.convertRowIndexToModel(withdrawalTable.getSelectedRows()[i])));
        }
        for (int i = 0; i < list.size(); i++) {
            // The count is checked before each removal, so at least one line always remains.
            // Selecting all 3 of 3 lines removes two of them and reports the third.
            if (withdrawalTable.getRowCount() <= 1) {
                JOptionPane.showMessageDialog(this, "Cannot delete the last remaining detail. You may delete the header instead.");
            } else {
                Withdrawal withdrawal = list.get(i);
                // A line with any paid amount is kept and reported. The remaining selected lines
                // are still processed.
                if (withdrawal.getPaidAmount() > 0) {
                    JOptionPane.showMessageDialog(this, "Cannot delete the withdrawal due to dependency of payments.");
                } else {
                    // A line linked to a sales order is also taken off that order's withdrawal
                    // list, and the order's received quantity is recomputed without it.
                    if (withdrawal.getSalesOrderID() != null) {
                        withdrawal.getSalesOrderID().getWithdrawalList().remove(withdrawal);
                        withdrawal.getSalesOrderID().recomputeReceivedQuantity();
                    }
                    // Unsaved lines of one item equal each other, so the selected line goes by identity.
                    withdrawalList.removeIf(x -> x == withdrawal);
                    entityManager.remove(withdrawal);

                    // The header's own line list is changed the same way. Change events for the
                    // count, the original amount and the total amount then refresh the bound
                    // fields and the summary row.
                    Withdrawalsummary withdrawalsummary = (Withdrawalsummary) fetchEntityFromList();
                    int oldNumberOfItems = withdrawalsummary.getNumberOfItems();
                    double oldOriginalAmount = withdrawalsummary.getOriginalAmount();
                    withdrawalsummary.getWithdrawalList().removeIf(x -> x == withdrawal);
                    withdrawalsummary.firePropertyChange("numberOfItems", oldNumberOfItems, withdrawalsummary.getNumberOfItems());
                    withdrawalsummary.firePropertyChange("originalAmount", oldOriginalAmount, withdrawalsummary.getOriginalAmount());
                    withdrawalsummary.firePropertyChange("totalAmount", null, withdrawalsummary.getTotalAmount());

                    // Selects the new last line and puts the cell cursor on Quantity.
                    selectRow(withdrawalTable, withdrawalList.size() - 1);
                    withdrawalTable.requestFocusInWindow();
                    withdrawalTable.setColumnSelectionInterval(3, 3);
                }
            }
        }
    }

    /**
     * Prints delivery receipts for every selected header. View rows are turned into model rows, so
     * a sorted table still prints the right records. With nothing selected, an empty list is
     * passed.
     */
    private void printButtonActionPerformed(ActionEvent evt) {
        List<String> list = new ArrayList<>();
        for (int i = 0; i < summaryTable.getSelectedRowCount(); i++) {
            list.add(withdrawalsummaryList.get(summaryTable.convertRowIndexToModel(summaryTable.getSelectedRows()[i])).getWithdrawalNo());
        }
        ReportLoader.showDeliveryReceipt(list, entityManager);
    }

    /**
     * Prints the header list as the SalesList report, but only when a site filter is chosen,
     * because the report heading takes that site's name, addresses and telephone. The table model
     * is passed, so rows follow model order rather than the sorted view. Report errors are shown
     * as a message.
     */
    private void printListButtonActionPerformed(ActionEvent evt) {
        try {
            HashMap map = new HashMap();
            if (siteCodeFilter.getEntity() != null) {
                Site site = (Site) siteCodeFilter.getEntity();
                map.put("Site", site.getCompanyName());
                map.put("Address1", site.getAddress1());
                map.put("Address2", site.getAddress2());
                map.put("TelephoneNo", site.getTelephoneNo());
                ReportLoader.loadReport("SalesList", summaryTable.getModel(), map);
            } else {
                JOptionPane.showMessageDialog(this, "Please select site.");
            }
        } catch (JRException ex) {
            JOptionPane.showMessageDialog(this, ex.getMessage());
        }
    }

    /**
     * Deletion is always allowed at this level; performDelete does its own checks for payments and
     * returns.
     */
    @Override
    protected boolean canDelete() {
        return true;
    }

    /**
     * Blocks a save when another header that is not at status 'C' already uses the same invoice
     * number, or when the chosen site is the one with key "MW".
     */
    @Override
    protected boolean canSave() {
        Withdrawalsummary withdrawalsummary = (Withdrawalsummary) fetchEntityFromList();
        // Matches other headers with the same non-empty invoice number and a status other than
        // 'C'. When the current header has no withdrawalNo yet, no header is excluded. A null or
        // empty invoice number matches nothing. Saving invoice 1001 fails while an approved header
        // has 1001, but goes on if that header is at 'C'.
        Query query = entityManager.createQuery("SELECT w FROM Withdrawalsummary w WHERE w.documentNo = :invoice AND w.documentNo IS NOT NULL AND (:withdrawalNo IS NULL OR w.withdrawalNo <> :withdrawalNo) AND '' <> :invoice AND w.status <> 'C' ");
        query.setParameter("invoice", withdrawalsummary.getDocumentNo());
        query.setParameter("withdrawalNo", withdrawalsummary.getWithdrawalNo());
        List<Withdrawalsummary> list = query.getResultList();
        if (list.size() > 0) {
            JOptionPane.showMessageDialog(this, "Invoice # already exist.");
            return false;
        }
        // The site whose key is "MW" is rejected on save. The header's site is set: the entity's
        // own check requires it before this runs.
        if (withdrawalsummary.getSiteCode().equals(entityManager.find(Site.class, "MW"))) {
            JOptionPane.showMessageDialog(this, withdrawalsummary.getSiteCode().getSiteName() + " is not allowed. Please choose another site.");
            return false;
        }
        return true;
    }

    /**
     * Runs on each summary selection change. It reloads the detail table from the selected header
     * and refreshes buttons and columns before the base form's own handling.
     */
    @Override
    protected void rowSelectionChanged() {
        // Swaps in a fresh sorter over the same model. This drops any sort set on the detail
        // table, so lines appear in the order the sort below gives.
        if (withdrawalTable.getRowSorter() != null) {
            withdrawalTable.setRowSorter(new TableRowSorter(withdrawalTable.getModel()));
        }
        Withdrawalsummary withdrawalsummary = (Withdrawalsummary) fetchEntityFromList();
        withdrawalList.clear();
        // With no header selected, fetchEntityFromList gives null and the detail table stays
        // empty.
        if (withdrawalsummary != null) {
            // Copies the header's lines rather than sharing its list. Only the copy is sorted, by
            // Withdrawal's natural order; the header's own list keeps its order.
            withdrawalList.addAll(withdrawalsummary.getWithdrawalList());
            java.util.Collections.sort(withdrawalList);
        }
        updateButtonState();
        super.rowSelectionChanged();
    }

    /**
     * Sets button availability and detail-column editability. Everything is first put in its
     * editing setup, with buttons off and columns editable. Only in NORMAL state with a header
     * selected are buttons turned on by status and rights, and the columns locked. A header at
     * 'A', for a user with Print and Edit Approved rights, gets Print and Edit but not Approve.
     */
    private void updateButtonState() {
        approveButton.setEnabled(false);
        printButton.setEnabled(false);
        editButton.setEnabled(false);
        deleteButton.setEnabled(false);
        enableColumn(withdrawalTable, "#", true);
        enableColumn(withdrawalTable, "Quantity", true);
        enableColumn(withdrawalTable, "Price", true);
        enableColumn(withdrawalTable, "Discount", true);
        enableColumn(withdrawalTable, "Convert", true);
        enableColumn(withdrawalTable, "Item2", true);

        // With no header selected, everything stays in the reset state above.
        Withdrawalsummary w = (Withdrawalsummary) fetchEntityFromList();
        if (w != null) {
            // Rights are looked up by name, as the frame title plus a suffix such as " - Approve".
            if (formState == BaseForm.FormState.NORMAL) {
                if (w.getStatus() == 'N' && LoginInfo.hasRights(baseTitle + " - Approve")) {
                    approveButton.setEnabled(true);
                }
                if (LoginInfo.hasRights(baseTitle + " - Print")) {
                    printButton.setEnabled(true);
                }
                if (w.getStatus() == 'N' && LoginInfo.hasRights(baseTitle + " - Edit")) {
                    editButton.setEnabled(true);
                }
                if (w.getStatus() == 'A' && LoginInfo.hasRights(baseTitle + " - Edit Approved")) {
                    editButton.setEnabled(true);
                }
                if (w.getStatus() != 'C' && LoginInfo.hasRights(baseTitle + " - Delete")) {
                    deleteButton.setEnabled(true);
                }

                // Outside the editing states the detail cells are read-only, whatever the user's
                // rights.
                enableColumn(withdrawalTable, "#", false);
                enableColumn(withdrawalTable, "Quantity", false);
                enableColumn(withdrawalTable, "Price", false);
                enableColumn(withdrawalTable, "Discount", false);
                enableColumn(withdrawalTable, "Convert", false);
                enableColumn(withdrawalTable, "Item2", false);
            }
        }
    }

    /**
     * Types the new header by form function and gives DR headers the remark "GI-", which the GI No
     * field then shows. The per-item quantity map starts empty.
     */
    @Override
    protected Object performAdd(ActionEvent evt) {
        Withdrawalsummary withdrawalsummary = (Withdrawalsummary) super.performAdd(evt);
        if (formFunction == FormFunction.DR) {
            withdrawalsummary.setTypeCode(entityManager.find(Transactiontype.class, "DR"));
            withdrawalsummary.setRemarks("GI-");
        } else {
            withdrawalsummary.setTypeCode(entityManager.find(Transactiontype.class, "SO"));
        }
        releasedQuantityByItem = new HashMap();
        return withdrawalsummary;
    }

    @Override
    protected void performEdit(ActionEvent evt) {
        // Read before super.performEdit and reselected after it, so the same line stays selected.
        int row = withdrawalTable.getSelectedRow();
        super.performEdit(evt);
        selectRow(withdrawalTable, row);

        Withdrawalsummary withdrawalsummary = (Withdrawalsummary) fetchEntityFromList();
        // Editing an approved header moves its approval stamp to the current user and time.
        if (withdrawalsummary.getStatus() == 'A') {
            withdrawalsummary.setApprovedDate(new Date());
            withdrawalsummary.setApprovedBy(entityManager.merge(LoginInfo.getUser()));
        }
        // Sums the lines of each item: A 5, B 2, A 3 gives A 8 and B 2.
        releasedQuantityByItem = new HashMap();
        for (int i = 0; i < withdrawalList.size(); i++) {
            String item = withdrawalList.get(i).getItemCode().getItemCode();
            double quantity = withdrawalList.get(i).getReleasedQuantity();
            if (releasedQuantityByItem.containsKey(item)) {
                quantity += (double) releasedQuantityByItem.get(item);
                releasedQuantityByItem.remove(item);
            }
            releasedQuantityByItem.put(item, quantity);
        }
    }

    /**
     * Save-time changes to the header. A new header takes its number from the "GI-" series and
     * goes straight to status 'A'. Every line takes the header's site. DR saves then build or
     * update receiving lines.
     */
    @Override
    protected void customSave() {

        Withdrawalsummary ws = (Withdrawalsummary) fetchEntityFromList();
        if (formState == FormState.ADD) {
            ws.setWithdrawalNo(generateSeries("GI-"));
            ws.setStatus('A');
        }

        // Runs on both add and edit, so a changed header site reaches every line.
        for (Withdrawal w : withdrawalList) {
            w.setSiteCodeDetail(ws.getSiteCode());
        }

        if (formFunction == FormFunction.DR) {
            createReceivingsummary(ws);
        }
    }

    /**
     * Rebuilds the header list from the filter panel. The query starts from detail lines joined to
     * their headers so the item filter can test lines, and DISTINCT keeps one row per header. Each
     * filter adds a condition and a named parameter only when it holds a value.
     */
    @Override
    protected void performFilter(ActionEvent evt) {
        withdrawalsummaryList.clear();
        HashMap param = new HashMap();
        Query query1 = entityManager.createQuery("SELECT s FROM Salesman s  WHERE s.userCode = :user ");
        query1.setParameter("user", LoginInfo.getUser());
        query1.getResultList();

        StringBuilder query = new StringBuilder();
        query.append(" SELECT DISTINCT withdrawalsummary ");
        query.append("   FROM Withdrawal withdrawal ");
        query.append("   JOIN withdrawal.withdrawalNo withdrawalsummary ");
        // Lists only headers of type 'DR', whichever form function is set.
        query.append("  WHERE withdrawalsummary.typeCode.typeCode = 'DR' ");

        if (customerCodeFilter.getEntity() != null) {
            query.append("AND withdrawalsummary.customerCode = :customer ");
            param.put("customer", customerCodeFilter.getEntity());
        }
        if (itemCodeFilter.getEntity() != null) {
            // A header matches when at least one of its lines has the chosen item.
            query.append("AND withdrawal.itemCode = :item ");
            param.put("item", itemCodeFilter.getEntity());
        }
        if (siteCodeFilter.getEntity() != null) {
            query.append("AND withdrawalsummary.siteCode = :site ");
            param.put("site", siteCodeFilter.getEntity());
        }
        if (salesmanFilterField.getEntity() != null) {
            query.append("AND withdrawalsummary.salesManCode = :salesman ");
            param.put("salesman", salesmanFilterField.getEntity());
        }
        // Finds the text anywhere in the GI number or the invoice number: "12" matches GI-0120 and
        // also invoice 5123.
        if (!documentNoFilter.getText().isEmpty()) {
            query.append("AND (withdrawalsummary.withdrawalNo LIKE :filter OR withdrawalSummary.documentNo LIKE :filter) ");
            param.put("filter", "%" + documentNoFilter.getText() + "%");
        }
        if (fromDateFilter.getDate() != null) {
            // Both date bounds compare deliveryDate and include the bound itself.
            query.append("AND withdrawalsummary.deliveryDate >= :fromDate ");
            param.put("fromDate", fromDateFilter.getDate());
        }
        if (toDateFilter.getDate() != null) {
            query.append("AND withdrawalsummary.deliveryDate <= :toDate ");
            param.put("toDate", toDateFilter.getDate());
        }
        // New becomes 'N' and Approved becomes 'A'. Headers at 'C' appear only under All.
        if (!statusFilter.getSelectedItem().toString().equals("All")) {
            query.append("AND withdrawalsummary.status = :status ");
            param.put("status", statusFilter.getSelectedItem().toString().charAt(0));
        }

        // Parameters are set from the map after the query text is complete, so each name in the
        // text gets its value.
        withdrawalsummaryQuery = entityManager.createQuery(query.toString());
        Iterator<String> keys = param.keySet().iterator();
        while (keys.hasNext()) {
            String key = keys.next();
            withdrawalsummaryQuery.setParameter(key, param.get(key));
        }
        withdrawalsummaryList.addAll(withdrawalsummaryQuery.getResultList());

        updateButtonState();
    }

    /**
     * Refreshes buttons and column editability after each base state change, so entering an
     * editing state unlocks the detail columns.
     */
    @Override
    protected void setFormState(BaseForm.FormState formState) {
        super.setFormState(formState);
        updateButtonState();
    }

    /**
     * Cancels the selected header rather than removing it. After checks for payments and returns
     * and a confirmation, every line is removed, the header is updated and its status is set to
     * 'C'. Every path that stops early rolls back.
     */
    @Override
    protected void performDelete(ActionEvent evt) {
        if (summaryTable.getSelectedRow() == -1) {
            JOptionPane.showMessageDialog(this, "No record selected to delete.");
        } else {
            // The rollbacks and the commit below need an active transaction once this returns
            // true.
            if (performEdit(entityManager, summaryTable, withdrawalsummaryList)) {
                Withdrawalsummary withdrawalsummary = (Withdrawalsummary) fetchEntityFromList();
                withdrawalList.clear();
                withdrawalList.addAll(withdrawalsummary.getWithdrawalList());
                // The message names only the first payment, but any payment blocks the delete.
                if (!withdrawalsummary.getPaymentList().isEmpty()) {
                    JOptionPane.showMessageDialog(this, "Cannot delete the withdrawal due to dependency of payment #: " + withdrawalsummary.getPaymentList().get(0).getPaymentNo().getPaymentNo());
                    entityManager.getTransaction().rollback();
                } else {
                    // Any line with return details blocks the whole delete. The method returns at
                    // once, so the button refresh at its end is skipped.
                    for (int i = 0; i < withdrawalList.size(); i++) {
                        if (!withdrawalList.get(i).getWithdrawalreturndetailList().isEmpty()) {
                            JOptionPane.showMessageDialog(this, "Cannot delete the withdrawal due to dependency of returns.");
                            entityManager.getTransaction().rollback();
                            return;
                        }
                    }
                    if (JOptionPane.showConfirmDialog(this, "Are you sure you want to delete this record?", "Delete Confirmation", JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE) == JOptionPane.YES_OPTION) {
                        // the index stays at 0 because each pass removes the current element
                        for (int i = 0; i < withdrawalList.size(); i++, i--) {
                            // Each line is merged first, and the managed instance is the one taken
                            // off the sales order and the lists and removed from the persistence
                            // context.
                            Withdrawal withdrawal = entityManager.merge(withdrawalList.get(i));
                            if (withdrawal.getSalesOrderID() != null) {
                                withdrawal.getSalesOrderID().getWithdrawalList().remove(withdrawal);
                                withdrawal.getSalesOrderID().recomputeReceivedQuantity();
                            }
                            withdrawalList.remove(withdrawal);
                            entityManager.remove(withdrawal);
                            withdrawalsummary.getWithdrawalList().remove(withdrawal);
                        }
                        // update() is called on the emptied header before status 'C' marks it as
                        // deleted; the header row itself stays in the database.
                        withdrawalsummary.update();
                        withdrawalsummary.setStatus('C');
                        entityManager.getTransaction().commit();
                        JOptionPane.showMessageDialog(this, "Record deleted.");
                    } else {
                        entityManager.getTransaction().rollback();
                    }
                }
            }
        }
        // Runs after a normal finish, a rollback or an empty selection, but not after the early
        // return for returns.
        updateButtonState();
    }

    /**
     * Finds the code of the first supplier whose name contains the given text, using native SQL,
     * and then loads that supplier as an entity. With no match, get(0) throws
     * IndexOutOfBoundsException. With several matches, which one comes first depends on the
     * database's row order.
     */
    private Supplier getSupplierByName(String supplierName) {
        StringBuilder query = new StringBuilder();
        query.append("SELECT supplierCode from supplier WHERE supplierName LIKE ?1");
        List supplier = entityManager.createNativeQuery(query.toString())
                .setParameter(1, "%" + supplierName + "%")
                .getResultList();
        return entityManager.find(Supplier.class, supplier.get(0).toString());
    }

    /**
     * For DR saves, mirrors each line that names a second item (item2) as a receiving line. On add
     * it builds a new receiving header from the header's site and dates. On edit it only updates
     * receiving lines that already exist.
     */
    private void createReceivingsummary(Withdrawalsummary ws) {
        if (formState == FormState.ADD) {
            Receivingsummary rs = new Receivingsummary();
            rs.setReceivingNo(generateSeries("R"));
            rs.setSiteCode(ws.getSiteCode());
            rs.setDeliveryDate(ws.getDeliveryDate());
            rs.setDocumentDate(ws.getDocumentDate());
            rs.setActualReceivedDate(ws.getDocumentDate());
            // The receiving header gets type "RRItem" and whichever supplier Variables returns for
            // the name "SUPPLIER".
            rs.setTypeCode(entityManager.find(Transactiontype.class, "RRItem"));
            rs.setSupplierCode(Variables.getSupplierByName("SUPPLIER"));
            // Only lines with item2 produce a receiving line. The receiving header is persisted
            // inside this loop, so with no such line it is never saved. Later persist calls on the
            // already managed header change nothing.
            for (Withdrawal w : ws.getWithdrawalList()) {
                if (w.getItem2() != null) {
                    Receiving r = new Receiving();
                    r.setReceivingNo(rs);
                    r.setItemCode(w.getItem2());
                    // Price is item2's cost, or its price when cost is null. Cost 8.0 gives 8.0; a
                    // null cost with price 10.0 gives 10.0. The received quantity copies the
                    // released quantity, and the amount is 0.0.
                    r.setPrice(w.getItem2().getCost() == null ? w.getItem2().getPrice() : w.getItem2().getCost());
                    r.setReceivedQuantity(w.getReleasedQuantity());
                    r.setAmount(0.0);
                    r.setWithdrawalID(w);

                    w.getReceivingList().add(r);
                    entityManager.persist(r);
                    entityManager.persist(rs);
                }
            }
        } else if (formState == FormState.EDIT) {
            // On edit, lines with item2 and existing receiving lines get item, price and quantity
            // refreshed. Lines with item2 but no receiving line get none. Receiving lines of lines
            // without item2 are left as they were.
            for (Withdrawal w : ws.getWithdrawalList()) {
                if (w.getItem2() != null) {
                    if (!w.getReceivingList().isEmpty()) {
                        for (Receiving r : w.getReceivingList()) {
                            r.setItemCode(w.getItem2());
                            r.setPrice(w.getItem2().getCost() == null ? w.getItem2().getPrice() : w.getItem2().getCost());
                            r.setReceivedQuantity(w.getReleasedQuantity());
                            r.setAmount(0.0);
                        }
                    }
                }
            }
        }
    }
}
