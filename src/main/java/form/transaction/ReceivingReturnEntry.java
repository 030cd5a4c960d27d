/*
 * Runs a Swing form for outgoing returns to suppliers: a filtered list of return headers on the
 * left, and on the right the selected header's fields and its item lines, with actions to add,
 * edit, save, approve, print and cancel. The constructor hands the buttons, summary table, header
 * list, entity manager and binding group to BaseTransaction, which drives the add/edit/save/delete
 * cycle through the overridden hooks further down. The header fields are bound to the summary
 * table's selected element, so choosing a row shows that header and typing writes straight back
 * into it. The one shared EntityManager is used for loading, persisting and each transaction that
 * the approve and delete actions open and then commit or roll back. Each item line pairs a
 * Receivingreturndetail with a new Receiving of its own, and those Receiving objects are persisted
 * explicitly in customSave.
 */
package form.transaction;

import com.toedter.calendar.JDateChooser;

import common.LoginInfo;
import common.ReportLoader;

import entity.Item;
import entity.Receiving;
import entity.Receivingreturn;
import entity.Receivingreturndetail;
import entity.Supplier;
import entity.Transactiontype;
import entity.User;

import form.BaseForm;

import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.Query;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.table.TableRowSorter;

import lookup.BaseLookup;
import lookup.ItemDialog;

import org.jdesktop.beansbinding.AutoBinding;
import org.jdesktop.beansbinding.BeanProperty;
import org.jdesktop.beansbinding.Binding;
import org.jdesktop.beansbinding.BindingGroup;
import org.jdesktop.beansbinding.Bindings;
import org.jdesktop.beansbinding.ELProperty;
import org.jdesktop.swingbinding.JTableBinding;
import org.jdesktop.swingbinding.SwingBindings;

public class ReceivingReturnEntry extends BaseTransaction {

    /**
     * Prefix passed to generateSeries when a new header is saved; the Transactiontype constructor
     * replaces this default.
     */
    private String series = "RZ-";
    private JButton addButton;
    private JButton addItemButton;
    private JButton approveButton;
    private JButton cancelButton;
    private JButton deleteButton;
    private JButton deleteItemButton;
    private JTextField documentNoFilter;
    private BaseLookup driverField;
    private JButton editButton;
    /**
     * The single EntityManager for this form, shared with the base class; every query, find,
     * persist, remove and transaction here goes through it.
     */
    private EntityManager entityManager;
    private JButton filterButton;
    private JDateChooser fromDateFilter;
    private BaseLookup helperField;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JLabel jLabel7;
    private JLabel jLabel8;
    private JLabel jLabel9;
    private JLabel jLabel11;
    private JLabel jLabel12;
    private JLabel jLabel13;
    private JLabel jLabel14;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JScrollPane jScrollPane1;
    private JScrollPane jScrollPane2;
    private JSplitPane jSplitPane1;
    private JButton printButton;
    private JButton printGatepassButton;
    /**
     * Observable list bound to the detail table; it holds the lines of the selected header, copied
     * in by rowSelectionChanged and kept in step by the add and remove item actions.
     */
    private List<Receivingreturndetail> receivingreturndetailList;
    /**
     * Starts as a query that matches no rows, so the detail list begins empty.
     */
    private Query receivingreturndetailQuery;
    private JTable receivingreturndetailTable;
    /**
     * Observable list bound to the summary table and given to the base class; performFilter clears
     * and refills it.
     */
    private List<Receivingreturn> receivingreturnList;
    /**
     * Replaced by the query that performFilter builds on each Load.
     */
    private Query receivingreturnQuery;
    private JTextField referenceNoField;
    private JTextField remarksField;
    private JDateChooser returnDateField;
    private JTextField returnNoField;
    private JButton saveButton;
    private BaseLookup siteCodeField;
    private BaseLookup siteCodeFilter;
    private JTable summaryTable;
    private BaseLookup supplierCodeField;
    private BaseLookup supplierCodeFilter;
    private JDateChooser toDateFilter;
    private BaseLookup truckField;
    private BindingGroup bindingGroup;

    /**
     * Calls this() first so every component exists before the series is set; a type code of "XY"
     * makes new headers numbered with the "XY-" prefix.
     */
    public ReceivingReturnEntry(Transactiontype transactiontype) {
        this();
        // the number series follows the transaction type the menu opens the form with
        series = transactiontype.getTypeCode() + "-";
    }

    /**
     * initComponents must run before the setters, because they pass the fields it creates; run in
     * the other order, the base class would get nulls.
     */
    public ReceivingReturnEntry() {
        initComponents();
        setBaseFilterButton(filterButton);
        setBaseTable(summaryTable);
        setBaseList(receivingreturnList);
        setBaseClass(Receivingreturn.class);
        setBaseEntityManager(entityManager);
        setBaseBindingGroup(bindingGroup);
        setBaseAddButton(addButton);
        setBaseSaveButton(saveButton);
        setBaseCancelButton(cancelButton);
        setBaseEditButton(editButton);
        setBaseDeleteButton(deleteButton);

        // The site field goes in the on-add group and the other entry controls in the always
        // group, so the site is treated differently from the rest once a header exists.
        addBaseEditableAlways(returnDateField);
        addBaseEditableOnAdd(siteCodeField);
        addBaseEditableAlways(supplierCodeField);
        addBaseEditableAlways(referenceNoField);
        addBaseEditableAlways(remarksField);
        addBaseEditableAlways(truckField);
        addBaseEditableAlways(driverField);
        addBaseEditableAlways(helperField);
        addBaseEditableAlways(addItemButton);
        addBaseEditableAlways(deleteItemButton);

        // The two filter date pickers get the base class's field setup; they are not in the
        // editable groups, so add and edit do not touch them.
        setFieldProperties(fromDateFilter);
        setFieldProperties(toDateFilter);
    }

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">
    private void initComponents() {

        bindingGroup = new BindingGroup();

        // At design time nothing is opened; at run time each new form creates its own
        // EntityManagerFactory from the "PU" persistence unit and one EntityManager from it.
        entityManager = java.beans.Beans.isDesignTime() ? null : javax.persistence.Persistence.createEntityManagerFactory("PU").createEntityManager();
        // The condition 0 = 1 is never true, so the query returns no rows and the header list
        // starts empty until Load is pressed.
        receivingreturnQuery = java.beans.Beans.isDesignTime() ? null : entityManager.createQuery("SELECT r FROM Receivingreturn r WHERE 0 = 1");
        // Wrapping the result in an observable list lets the table binding see each later add,
        // remove and clear, and repaint the table.
        receivingreturnList = java.beans.Beans.isDesignTime() ? java.util.Collections.emptyList() : org.jdesktop.observablecollections.ObservableCollections.observableList(receivingreturnQuery.getResultList());
        receivingreturndetailQuery = java.beans.Beans.isDesignTime() ? null : entityManager.createQuery("SELECT r FROM Receivingreturndetail r WHERE 0 = 1");
        receivingreturndetailList = java.beans.Beans.isDesignTime() ? java.util.Collections.emptyList() : org.jdesktop.observablecollections.ObservableCollections.observableList(receivingreturndetailQuery.getResultList());
        jSplitPane1 = new JSplitPane();
        jPanel2 = new JPanel();
        jLabel11 = new JLabel();
        supplierCodeFilter = new BaseLookup();
        jLabel12 = new JLabel();
        siteCodeFilter = new BaseLookup();
        jLabel13 = new JLabel();
        documentNoFilter = new JTextField();
        jLabel14 = new JLabel();
        fromDateFilter = new JDateChooser();
        toDateFilter = new JDateChooser();
        filterButton = new JButton();
        jScrollPane1 = new JScrollPane();
        summaryTable = new JTable();
        jPanel1 = new JPanel();
        jLabel1 = new JLabel();
        returnNoField = new JTextField();
        jLabel2 = new JLabel();
        returnDateField = new JDateChooser();
        jLabel3 = new JLabel();
        siteCodeField = new BaseLookup();
        jLabel4 = new JLabel();
        supplierCodeField = new BaseLookup();
        jLabel5 = new JLabel();
        referenceNoField = new JTextField();
        jLabel6 = new JLabel();
        remarksField = new JTextField();
        jLabel7 = new JLabel();
        truckField = new BaseLookup();
        jLabel8 = new JLabel();
        driverField = new BaseLookup();
        jLabel9 = new JLabel();
        helperField = new BaseLookup();
        printGatepassButton = new JButton();
        printButton = new JButton();
        approveButton = new JButton();
        addButton = new JButton();
        editButton = new JButton();
        saveButton = new JButton();
        deleteButton = new JButton();
        cancelButton = new JButton();
        jScrollPane2 = new JScrollPane();
        receivingreturndetailTable = new JTable();
        addItemButton = new JButton();
        deleteItemButton = new JButton();

        jSplitPane1.setName("jSplitPane1"); // NOI18N

        jPanel2.setName("jPanel2"); // NOI18N

        jLabel11.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel11.setText("Supplier:");
        jLabel11.setName("jLabel11"); // NOI18N

        supplierCodeFilter.setLookupType(BaseLookup.LookupType.Supplier);
        supplierCodeFilter.setName("supplierCodeFilter"); // NOI18N

        jLabel12.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel12.setText("Site:");
        jLabel12.setName("jLabel12"); // NOI18N

        siteCodeFilter.setLookupType(BaseLookup.LookupType.Site);
        siteCodeFilter.setName("siteCodeFilter"); // NOI18N

        jLabel13.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel13.setText("Search:");
        jLabel13.setName("jLabel13"); // NOI18N

        documentNoFilter.setName("documentNoFilter"); // NOI18N

        jLabel14.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel14.setText("Date:");
        jLabel14.setName("jLabel14"); // NOI18N

        fromDateFilter.setDateFormatString(dateFormat);
        fromDateFilter.setName("fromDateFilter"); // NOI18N

        toDateFilter.setDateFormatString(dateFormat);
        toDateFilter.setName("toDateFilter"); // NOI18N

        filterButton.setMnemonic('L');
        filterButton.setText("Load");
        filterButton.setName("filterButton"); // NOI18N

        jScrollPane1.setName("jScrollPane1"); // NOI18N

        // Users can sort the summary table, so a view row index can differ from the list index.
        summaryTable.setAutoCreateRowSorter(true);
        summaryTable.setName("summaryTable"); // NOI18N

        // The table binding reads each header's properties through the EL expressions below; every
        // column is set to non-editable, so the table is only for display and selection.
        JTableBinding jTableBinding = SwingBindings.createJTableBinding(AutoBinding.UpdateStrategy.READ_WRITE, receivingreturnList, summaryTable, "summaryTableElements");
        JTableBinding.ColumnBinding columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${returnNo}"));
        columnBinding.setColumnName("Outgoing No");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${supplierCode}"));
        columnBinding.setColumnName("Supplier");
        columnBinding.setColumnClass(Supplier.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${returnDate}"));
        columnBinding.setColumnName("Date");
        columnBinding.setColumnClass(Date.class);
        columnBinding.setEditable(false);
        // The column titled "Ref. No" shows the remarks property, not referenceNo.
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${remarks}"));
        columnBinding.setColumnName("Ref. No");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${status}"));
        columnBinding.setColumnName("Status");
        columnBinding.setColumnClass(Character.class);
        columnBinding.setEditable(false);
        bindingGroup.addBinding(jTableBinding);
        jTableBinding.bind();
        jScrollPane1.setViewportView(summaryTable);
        // Columns exist only after the binding above has run, hence the count check; index 2 is
        // the Date column and index 4 the Status column, so adding or reordering column bindings
        // shifts these indexes.
        if (summaryTable.getColumnModel().getColumnCount() > 0) {
            summaryTable.getColumnModel().getColumn(2).setCellRenderer(dateRenderer);
            summaryTable.getColumnModel().getColumn(4).setMaxWidth(60);
            summaryTable.getColumnModel().getColumn(4).setCellRenderer(statusRenderer);
        }

        GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel2Layout.createSequentialGroup()
                        .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                            .addComponent(jLabel11)
                            .addComponent(jLabel12)
                            .addComponent(jLabel13))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(supplierCodeFilter, GroupLayout.DEFAULT_SIZE, 120, Short.MAX_VALUE)
                            .addComponent(siteCodeFilter, GroupLayout.DEFAULT_SIZE, 120, Short.MAX_VALUE)
                            .addComponent(documentNoFilter))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jLabel14)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                            .addComponent(fromDateFilter, GroupLayout.DEFAULT_SIZE, 120, Short.MAX_VALUE)
                            .addComponent(toDateFilter, GroupLayout.DEFAULT_SIZE, 120, Short.MAX_VALUE)
                            .addComponent(filterButton, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                    .addComponent(jScrollPane1, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE))
                .addContainerGap())
        );
        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(jLabel11)
                    .addComponent(supplierCodeFilter, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel14)
                    .addComponent(fromDateFilter, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(jLabel12)
                    .addComponent(siteCodeFilter, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(toDateFilter, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel13)
                    .addComponent(documentNoFilter, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(filterButton))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 500, Short.MAX_VALUE)
                .addContainerGap())
        );

        jSplitPane1.setLeftComponent(jPanel2);

        jPanel1.setName("jPanel1"); // NOI18N

        jLabel1.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel1.setText("Outgoing No:");
        jLabel1.setName("jLabel1"); // NOI18N

        returnNoField.setEnabled(false);
        returnNoField.setName("returnNoField"); // NOI18N

        // Each header field is bound READ_WRITE to a property of the summary table's selected
        // element: selecting a row fills the field, and editing the field writes into that entity.
        // With no selection or a null value, the text becomes empty.
        Binding binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, ELProperty.create("${selectedElement.returnNo}"), returnNoField, BeanProperty.create("text"), "returnNoFieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        jLabel2.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel2.setText("Date:");
        jLabel2.setName("jLabel2"); // NOI18N

        returnDateField.setDateFormatString(dateFormat);
        returnDateField.setEnabled(false);
        returnDateField.setName("returnDateField"); // NOI18N

        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, ELProperty.create("${selectedElement.returnDate}"), returnDateField, BeanProperty.create("date"), "returnDateFieldDate");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        jLabel3.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel3.setText("Site:");
        jLabel3.setName("jLabel3"); // NOI18N

        siteCodeField.setEnabled(false);
        siteCodeField.setLookupType(BaseLookup.LookupType.Site);
        siteCodeField.setName("siteCodeField"); // NOI18N

        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, ELProperty.create("${selectedElement.siteCode}"), siteCodeField, BeanProperty.create("entity"), "siteCodeFieldEntity");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        jLabel4.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel4.setText("Supplier:");
        jLabel4.setName("jLabel4"); // NOI18N

        supplierCodeField.setEnabled(false);
        supplierCodeField.setLookupType(BaseLookup.LookupType.Supplier);
        supplierCodeField.setName("supplierCodeField"); // NOI18N

        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, ELProperty.create("${selectedElement.supplierCode}"), supplierCodeField, BeanProperty.create("entity"), "supplierCodeFieldEntity");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);
        // The supplier lookup's filter follows the selected header's site, through its area, to
        // the area code; when that chain is null or cannot be read, the filter gets the literal
        // text "null".
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, ELProperty.create("${selectedElement.siteCode.areaCode.areaCode}"), supplierCodeField, BeanProperty.create("filter"), "supplierCodeFieldFilter");
        binding.setSourceNullValue("null");
        binding.setSourceUnreadableValue("null");
        bindingGroup.addBinding(binding);

        jLabel5.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel5.setText("Gatepass No:");
        jLabel5.setName("jLabel5"); // NOI18N

        referenceNoField.setEnabled(false);
        referenceNoField.setName("referenceNoField"); // NOI18N

        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, ELProperty.create("${selectedElement.referenceNo}"), referenceNoField, BeanProperty.create("text"), "referenceNoFieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        // Receivingreturn checks remarks under "Reference No.", and Incoming shows referenceNo as the
        // gatepass number
        jLabel6.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel6.setText("Reference No:");
        jLabel6.setName("jLabel6"); // NOI18N

        remarksField.setEnabled(false);
        remarksField.setName("remarksField"); // NOI18N

        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, ELProperty.create("${selectedElement.remarks}"), remarksField, BeanProperty.create("text"), "remarksFieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        jLabel7.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel7.setText("Truck:");
        jLabel7.setName("jLabel7"); // NOI18N

        truckField.setEnabled(false);
        truckField.setFilter("");
        truckField.setLookupType(BaseLookup.LookupType.Truck);
        truckField.setName("truckField"); // NOI18N

        // The truck lookup's entity is bound to the header's vehicleNo property.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, ELProperty.create("${selectedElement.vehicleNo}"), truckField, BeanProperty.create("entity"), "truckFieldEntity");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        jLabel8.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel8.setText("Driver:");
        jLabel8.setName("jLabel8"); // NOI18N

        driverField.setEnabled(false);
        // The driver and helper fields use the same Employee1 lookup type and differ only in the
        // filter text passed here.
        driverField.setFilter("D");
        driverField.setLookupType(BaseLookup.LookupType.Employee1);
        driverField.setName("driverField"); // NOI18N

        // The driver and helper lookups read and write the header's tempDriver and tempHelper
        // properties.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, ELProperty.create("${selectedElement.tempDriver}"), driverField, BeanProperty.create("entity"), "driverFieldEntity");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        jLabel9.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel9.setText("Helper:");
        jLabel9.setName("jLabel9"); // NOI18N

        helperField.setEnabled(false);
        helperField.setFilter("H");
        helperField.setLookupType(BaseLookup.LookupType.Employee1);
        helperField.setName("helperField"); // NOI18N

        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, ELProperty.create("${selectedElement.tempHelper}"), helperField, BeanProperty.create("entity"), "helperFieldEntity");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        printGatepassButton.setText("Print Gatepass");
        printGatepassButton.setName("printGatepassButton"); // NOI18N
        // Print, print gatepass, approve and the two item buttons get their listeners here; New,
        // Edit, Save, Delete and Cancel get none here and are passed to the base class in the
        // constructor.
        printGatepassButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                printGatepassButtonActionPerformed(evt);
            }
        });

        printButton.setMnemonic('P');
        printButton.setText("Print");
        printButton.setName("printButton"); // NOI18N
        printButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                printButtonActionPerformed(evt);
            }
        });

        approveButton.setMnemonic('v');
        approveButton.setText("Approve");
        approveButton.setName("approveButton"); // NOI18N
        approveButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                approveButtonActionPerformed(evt);
            }
        });

        addButton.setMnemonic('n');
        addButton.setText("New");
        addButton.setName("addButton"); // NOI18N

        editButton.setMnemonic('E');
        editButton.setText("Edit");
        editButton.setName("editButton"); // NOI18N

        saveButton.setMnemonic('S');
        saveButton.setText("Save");
        saveButton.setName("saveButton"); // NOI18N

        deleteButton.setText("Delete");
        deleteButton.setName("deleteButton"); // NOI18N

        cancelButton.setText("Cancel");
        cancelButton.setName("cancelButton"); // NOI18N

        jScrollPane2.setName("jScrollPane2"); // NOI18N

        receivingreturndetailTable.setName("receivingreturndetailTable"); // NOI18N
        // Rows are 20 pixels high.
        receivingreturndetailTable.setRowHeight(20);

        // The detail columns are matched by name in updateButtonState ("Quantity", "Damage",
        // "Inventory"), so renaming a column here breaks enableColumn for it; the item name is
        // read through the line's Receiving and that Receiving's item.
        jTableBinding = SwingBindings.createJTableBinding(AutoBinding.UpdateStrategy.READ_WRITE, receivingreturndetailList, receivingreturndetailTable, "receivingreturndetailTableElements");
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${receivingID.itemCode.itemDesc}"));
        columnBinding.setColumnName("Item Name");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${quantity}"));
        columnBinding.setColumnName("Quantity");
        columnBinding.setColumnClass(Double.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${damage}"));
        columnBinding.setColumnName("Damage");
        columnBinding.setColumnClass(Boolean.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${inventory}"));
        columnBinding.setColumnName("Inventory");
        columnBinding.setColumnClass(Boolean.class);
        columnBinding.setEditable(false);
        bindingGroup.addBinding(jTableBinding);
        jTableBinding.bind();
        jScrollPane2.setViewportView(receivingreturndetailTable);
        // Column 0 is the item name and column 1 the quantity; the quantity editor uses the
        // "#,##0" pattern, so 1234 is shown as 1,234, with no decimals.
        if (receivingreturndetailTable.getColumnModel().getColumnCount() > 0) {
            receivingreturndetailTable.getColumnModel().getColumn(0).setPreferredWidth(300);
            receivingreturndetailTable.getColumnModel().getColumn(1).setCellEditor(new editor.DoubleEditor("#,##0"));
            receivingreturndetailTable.getColumnModel().getColumn(1).setCellRenderer(quantityRenderer);
        }

        addItemButton.setMnemonic('t');
        addItemButton.setText("Add Item");
        addItemButton.setName("addItemButton"); // NOI18N
        addItemButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                addItemButtonActionPerformed(evt);
            }
        });

        deleteItemButton.setText("Remove Item");
        deleteItemButton.setName("deleteItemButton"); // NOI18N
        deleteItemButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                deleteItemButtonActionPerformed(evt);
            }
        });

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                            .addComponent(jLabel1)
                            .addComponent(jLabel3)
                            .addComponent(jLabel4)
                            .addComponent(jLabel5)
                            .addComponent(jLabel6))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(returnNoField)
                            .addComponent(siteCodeField, GroupLayout.DEFAULT_SIZE, 250, Short.MAX_VALUE)
                            .addComponent(supplierCodeField, GroupLayout.DEFAULT_SIZE, 250, Short.MAX_VALUE)
                            .addComponent(referenceNoField)
                            .addComponent(remarksField))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                            .addComponent(jLabel2)
                            .addComponent(jLabel7)
                            .addComponent(jLabel8)
                            .addComponent(jLabel9))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(returnDateField, GroupLayout.DEFAULT_SIZE, 200, Short.MAX_VALUE)
                            .addComponent(truckField, GroupLayout.DEFAULT_SIZE, 200, Short.MAX_VALUE)
                            .addComponent(driverField, GroupLayout.DEFAULT_SIZE, 200, Short.MAX_VALUE)
                            .addComponent(helperField, GroupLayout.DEFAULT_SIZE, 200, Short.MAX_VALUE)))
                    .addGroup(GroupLayout.Alignment.TRAILING, jPanel1Layout.createSequentialGroup()
                        .addComponent(printGatepassButton)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(printButton)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(approveButton)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(addButton)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(editButton)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(saveButton)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(deleteButton)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(cancelButton))
                    .addComponent(jScrollPane2, GroupLayout.DEFAULT_SIZE, 600, Short.MAX_VALUE)
                    .addGroup(GroupLayout.Alignment.TRAILING, jPanel1Layout.createSequentialGroup()
                        .addComponent(addItemButton)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(deleteItemButton)))
                .addContainerGap())
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(jLabel1)
                    .addComponent(returnNoField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel2)
                    .addComponent(returnDateField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(jLabel3)
                    .addComponent(siteCodeField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel7)
                    .addComponent(truckField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(jLabel4)
                    .addComponent(supplierCodeField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel8)
                    .addComponent(driverField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(jLabel5)
                    .addComponent(referenceNoField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel9)
                    .addComponent(helperField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(jLabel6)
                    .addComponent(remarksField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(printGatepassButton)
                    .addComponent(printButton)
                    .addComponent(approveButton)
                    .addComponent(addButton)
                    .addComponent(editButton)
                    .addComponent(saveButton)
                    .addComponent(deleteButton)
                    .addComponent(cancelButton))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane2, GroupLayout.DEFAULT_SIZE, 400, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(addItemButton)
                    .addComponent(deleteItemButton))
                .addContainerGap())
        );

        jSplitPane1.setRightComponent(jPanel1);

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jSplitPane1, GroupLayout.DEFAULT_SIZE, 1200, Short.MAX_VALUE)
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(jSplitPane1)
                .addContainerGap())
        );

        // Activates the auto bindings added to the group; the two table bindings were already
        // bound one by one above.
        bindingGroup.bind();

        pack();
    }// </editor-fold>

    /**
     * Adds one line for each item picked in the item dialog to the header currently selected in
     * the summary table; nothing is stored until Save.
     */
    private void addItemButtonActionPerformed(ActionEvent evt) {
        Receivingreturn receivingreturn = (Receivingreturn) fetchEntityFromList();
        // The item dialog is opened for the header's site code, so a header without a site cannot
        // take items.
        if (receivingreturn.getSiteCode() == null) {
            JOptionPane.showMessageDialog(this, "No Site selected.");
            return;
        }
        ItemDialog itemDialog = new ItemDialog(this, receivingreturn.getSiteCode().getSiteCode(), "NORMAL", getBaseEntityManager());
        Point p = addItemButton.getLocationOnScreen();
        // Puts the dialog's right edge on the button's right edge and its bottom 5 pixels above
        // the button: with the button at x=900, y=700, width 100 and the dialog 400 by 300, the
        // dialog goes to x=600, y=395 and ends at x=1000, y=695.
        p.move(p.x - itemDialog.getWidth() + addItemButton.getWidth(), p.y - itemDialog.getHeight() - 5);
        itemDialog.setLocation(p);
        itemDialog.loadData();
        itemDialog.setVisible(true);

        // The chosen keys are read once setVisible returns. Each key becomes a new Receiving,
        // priced at the item's cost or 0.0 when the cost is null, and a new detail that points at
        // both the header and the Receiving.
        for (int i = 0; i < itemDialog.getPrimaryKeyList().size(); i++) {
            Item item = (Item) entityManager.find(Item.class, itemDialog.getPrimaryKeyList().get(i));
            // the outgoing line carries item and price on a receiving line of its own, without a
            // receiving report, which Incoming later receives against
            Receiving receiving = new Receiving();
            receiving.setItemCode(item);
            receiving.setPrice(item.getCost() != null ? item.getCost() : 0.0);
            Receivingreturndetail receivingreturndetail = new Receivingreturndetail();
            receivingreturndetail.setReturnNo(receivingreturn);
            receivingreturndetail.setReceivingID(receiving);
            // The detail is added to both the Receiving's list and the header's list so each side
            // of the relation sees it; the display list gets it separately, because it is only a
            // copy of the header's list.
            receiving.getReceivingreturndetailList().add(receivingreturndetail);
            receivingreturn.getReceivingreturndetailList().add(receivingreturndetail);
            // New lines start at quantity 0 for the user to fill in.
            receivingreturndetail.setQuantity(0.0);
            receivingreturndetailList.add(receivingreturndetail);
            // Selects the newest row and puts the cursor in column 1, the Quantity column, so the
            // user can type the amount straight away.
            selectRow(receivingreturndetailTable, receivingreturndetailList.size() - 1);
            receivingreturndetailTable.requestFocusInWindow();
            receivingreturndetailTable.setColumnSelectionInterval(1, 1);
        }
    }

    /**
     * Removes the selected line from the current header; with no selected row, nothing happens.
     */
    private void deleteItemButtonActionPerformed(ActionEvent evt) {
        if (receivingreturndetailTable.getSelectedRow() == -1) {
            return;
        }
        // The detail table gets a row sorter in rowSelectionChanged, so the view row is turned
        // into a model index before the lists are read.
        int index = receivingreturndetailTable.convertRowIndexToModel(receivingreturndetailTable.getSelectedRow());
        Receivingreturndetail receivingreturndetail = receivingreturndetailList.get(index);
        Receivingreturn receivingreturn = (Receivingreturn) fetchEntityFromList();
        // unsaved lines of one item equal each other: both lists, in the same order, drop the row by position
        receivingreturndetailList.remove(index);
        receivingreturn.getReceivingreturndetailList().remove(index);
        // For a line that was never saved, JPA's remove on a new entity is ignored, so the line
        // only drops out of the lists; for a stored line, both the detail and its Receiving are
        // marked for deletion.
        entityManager.remove(receivingreturndetail);
        entityManager.remove(receivingreturndetail.getReceivingID());
        // The header amount is recomputed from the lines that remain, and the last row is selected
        // afterwards.
        receivingreturn.recomputeAmount();
        selectRow(receivingreturndetailTable, receivingreturndetailList.size() - 1);
    }

    /**
     * Moves a header from status 'N' to 'A' and records who approved it and when.
     */
    private void approveButtonActionPerformed(ActionEvent evt) {
        // When the base performEdit succeeds, a transaction is open: the approve branch commits it
        // and the other branch rolls it back, so neither path leaves it open.
        if (performEdit(entityManager, summaryTable, receivingreturnList)) {
            Receivingreturn receivingreturn = (Receivingreturn) fetchEntityFromList();
            if (receivingreturn.getStatus() == 'N') {
                receivingreturn.setStatus('A');
                // merge returns a copy of the logged-in user managed by this form's EntityManager,
                // which is then stored as the approver.
                receivingreturn.setApprovedBy((User) entityManager.merge(LoginInfo.getUser()));
                receivingreturn.setApprovedDate(new Date());
                entityManager.getTransaction().commit();
                JOptionPane.showMessageDialog(this, receivingreturn.getReturnNo() + " has been approved.");
            } else {
                JOptionPane.showMessageDialog(this, "This record is already approved.");
                entityManager.getTransaction().rollback();
            }
            // Refreshes the detail lines and the button states, so Approve turns off once the
            // status is 'A'.
            rowSelectionChanged();
        }
    }

    /**
     * Both print actions pass the selected header's return number and the EntityManager to
     * ReportLoader.
     */
    private void printButtonActionPerformed(ActionEvent evt) {
        ReportLoader.showReturnToSupplier(((Receivingreturn) fetchEntityFromList()).getReturnNo(), entityManager);
    }

    private void printGatepassButtonActionPerformed(ActionEvent evt) {
        ReportLoader.showOutgoingGatepass(((Receivingreturn) fetchEntityFromList()).getReturnNo(), entityManager);
    }

    /**
     * Neither hook adds a check of its own; both report true for every header.
     */
    @Override
    protected boolean canDelete() {
        return true;
    }

    @Override
    protected boolean canSave() {
        return true;
    }

    /**
     * Runs when the summary selection changes, and is also called after approve and delete.
     */
    @Override
    protected void rowSelectionChanged() {
        // A fresh sorter on each selection clears any sort the user applied to the previous
        // header's lines.
        receivingreturndetailTable.setRowSorter(new TableRowSorter<>(receivingreturndetailTable.getModel()));
        // The display list is cleared and refilled from the selected header's own list; with no
        // header, or a header whose list is null, it stays empty.
        receivingreturndetailList.clear();
        Receivingreturn receivingreturn = (Receivingreturn) fetchEntityFromList();
        if (receivingreturn != null && receivingreturn.getReceivingreturndetailList() != null) {
            receivingreturndetailList.addAll(receivingreturn.getReceivingreturndetailList());
        }
        updateButtonState();
        super.rowSelectionChanged();
    }

    /**
     * Disables every action button, then turns each one back on only when a header is selected,
     * the form is in NORMAL state, the status fits and the user has the right.
     */
    private void updateButtonState() {
        approveButton.setEnabled(false);
        printButton.setEnabled(false);
        printGatepassButton.setEnabled(false);
        editButton.setEnabled(false);
        deleteButton.setEnabled(false);
        // The three detail columns are enabled first and disabled again below in NORMAL state, so
        // they can be edited only while the form is in any other state, such as adding or editing.
        enableColumn(receivingreturndetailTable, "Quantity", true);
        enableColumn(receivingreturndetailTable, "Damage", true);
        enableColumn(receivingreturndetailTable, "Inventory", true);

        Receivingreturn r = (Receivingreturn) fetchEntityFromList();
        if (r != null && formState == BaseForm.FormState.NORMAL) {
            // Rights names join baseTitle and a suffix; with a title of "Outgoing", Approve needs
            // the right "Outgoing - Approve".
            if (r.getStatus() == 'N' && LoginInfo.hasRights(baseTitle + " - Approve")) {
                approveButton.setEnabled(true);
            }
            if (LoginInfo.hasRights(baseTitle + " - Print")) {
                printButton.setEnabled(true);
                printGatepassButton.setEnabled(true);
            }
            // Edit needs "- Edit" for status 'N' and "- Edit Approved" for status 'A'; a
            // status-'A' header whose user holds only "- Edit" gets no Edit button.
            if (r.getStatus() == 'N' && LoginInfo.hasRights(baseTitle + " - Edit")) {
                editButton.setEnabled(true);
            }
            if (r.getStatus() == 'A' && LoginInfo.hasRights(baseTitle + " - Edit Approved")) {
                editButton.setEnabled(true);
            }
            // Delete is offered for every status except 'C', which performDelete sets.
            if (r.getStatus() != 'C' && LoginInfo.hasRights(baseTitle + " - Delete")) {
                deleteButton.setEnabled(true);
            }
        }
        if (formState == BaseForm.FormState.NORMAL) {
            enableColumn(receivingreturndetailTable, "Quantity", false);
            enableColumn(receivingreturndetailTable, "Damage", false);
            enableColumn(receivingreturndetailTable, "Inventory", false);
        }
    }

    /**
     * A new header starts with an empty, non-null line list, because the add item action and
     * customSave call add and iterate on it without a null check.
     */
    @Override
    protected Object performAdd(ActionEvent evt) {
        Receivingreturn receivingreturn = (Receivingreturn) super.performAdd(evt);
        receivingreturn.setReceivingreturndetailList(new ArrayList<Receivingreturndetail>());
        return receivingreturn;
    }

    /**
     * Keeps the same detail row selected across the base edit step by saving its index first and
     * selecting it again afterwards.
     */
    @Override
    protected void performEdit(ActionEvent evt) {
        int row = receivingreturndetailTable.getSelectedRow();
        super.performEdit(evt);
        selectRow(receivingreturndetailTable, row);
    }

    /**
     * Runs during Save: new headers get their return number from the series prefix, each line's
     * Receiving is persisted, and the header amount is recomputed.
     */
    @Override
    protected void customSave() {
        Receivingreturn receivingreturn = (Receivingreturn) fetchEntityFromList();
        if (formState == BaseForm.FormState.ADD) {
            // The number is assigned only in ADD state, so an edit keeps its existing number.
            receivingreturn.setReturnNo(generateSeries(series));
        }
        // the receiving lines are not cascaded from the details, so they are stored here
        for (Receivingreturndetail receivingreturndetail : receivingreturn.getReceivingreturndetailList()) {
            // Under JPA, persist on an entity that is already managed is ignored, so on an edit
            // only the newly added Receiving lines are affected.
            entityManager.persist(receivingreturndetail.getReceivingID());
        }
        receivingreturn.recomputeAmount();
    }

    /**
     * Rebuilds the header list from the filter fields; the status condition leaves out cancelled
     * 'C' headers.
     */
    @Override
    protected void performFilter(ActionEvent evt) {
        receivingreturnList.clear();
        HashMap param = new HashMap();
        StringBuilder query = new StringBuilder();
        query.append(" SELECT r FROM Receivingreturn r WHERE r.status IN ('N','A') ");
        // Each filter that is set appends one AND clause and one named parameter; with only
        // supplier and from-date set, the query reads "... AND r.supplierCode = :supplier AND
        // r.returnDate >= :fromDate ORDER BY r.returnNo".
        if (supplierCodeFilter.getEntity() != null) {
            query.append("AND r.supplierCode = :supplier ");
            param.put("supplier", supplierCodeFilter.getEntity());
        }
        if (siteCodeFilter.getEntity() != null) {
            query.append("AND r.siteCode = :site ");
            param.put("site", siteCodeFilter.getEntity());
        }
        // The search text is wrapped as "%text%", so "123" matches any return number, reference
        // number or remarks containing 123; the one :filter parameter serves all three LIKE
        // clauses.
        if (!documentNoFilter.getText().isEmpty()) {
            query.append("AND (r.returnNo LIKE :filter OR r.referenceNo LIKE :filter OR r.remarks LIKE :filter) ");
            param.put("filter", "%" + documentNoFilter.getText() + "%");
        }
        // Both date bounds are inclusive comparisons against returnDate.
        if (fromDateFilter.getDate() != null) {
            query.append("AND r.returnDate >= :fromDate ");
            param.put("fromDate", fromDateFilter.getDate());
        }
        if (toDateFilter.getDate() != null) {
            query.append("AND r.returnDate <= :toDate ");
            param.put("toDate", toDateFilter.getDate());
        }
        query.append("ORDER BY r.returnNo ");
        receivingreturnQuery = entityManager.createQuery(query.toString());
        // Binds every collected parameter by name; the map holds only the keys whose clauses were
        // appended, so the query and its parameters match.
        Iterator<String> keys = param.keySet().iterator();
        while (keys.hasNext()) {
            String key = keys.next();
            receivingreturnQuery.setParameter(key, param.get(key));
        }
        // The list was cleared at the start, so the table shows only this query's results, ordered
        // by return number.
        receivingreturnList.addAll(receivingreturnQuery.getResultList());
        updateButtonState();
    }

    /**
     * Every state change goes through here, so the buttons and the editable detail columns are
     * refreshed each time the base class changes the form state.
     */
    @Override
    protected void setFormState(BaseForm.FormState formState) {
        super.setFormState(formState);
        updateButtonState();
    }

    /**
     * Cancels a header instead of deleting it: its lines and their Receiving records are removed,
     * and the header stays with status 'C'.
     */
    @Override
    protected void performDelete(ActionEvent evt) {
        if (summaryTable.getSelectedRow() == -1) {
            JOptionPane.showMessageDialog(this, "No record selected to delete.");
        } else if (performEdit(entityManager, summaryTable, receivingreturnList)) {
            Receivingreturn receivingreturn = (Receivingreturn) fetchEntityFromList();
            for (Receivingreturndetail receivingreturndetail : receivingreturn.getReceivingreturndetailList()) {
                // If any line's Receiving already shows a received quantity above 0, the whole
                // cancel is refused and the transaction rolled back, because incoming stock
                // depends on it.
                if (receivingreturndetail.getReceivingID().getReceivedQuantity() > 0) {
                    JOptionPane.showMessageDialog(this, "Cannot delete the outgoing due to dependency of incoming.");
                    entityManager.getTransaction().rollback();
                    return;
                }
            }
            if (JOptionPane.showConfirmDialog(this, "Are you sure you want to delete this record?", "Delete Confirmation", JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE) == JOptionPane.YES_OPTION) {
                // the lines go, so they no longer count out of stock; the header stays as 'C'
                for (Receivingreturndetail receivingreturndetail : new ArrayList<>(receivingreturn.getReceivingreturndetailList())) {
                    receivingreturn.getReceivingreturndetailList().remove(receivingreturndetail);
                    entityManager.remove(receivingreturndetail);
                    entityManager.remove(receivingreturndetail.getReceivingID());
                }
                // The status is set to 'C' and committed only after the lines are gone; choosing
                // No rolls everything back.
                receivingreturn.update();
                receivingreturn.setStatus('C');
                entityManager.getTransaction().commit();
                JOptionPane.showMessageDialog(this, "Record deleted.");
            } else {
                entityManager.getTransaction().rollback();
            }
            rowSelectionChanged();
        }
        // Runs on every path, including no selection and a refused cancel, so the buttons match
        // the final state.
        updateButtonState();
    }
}
