/*
 * Runs the customer memo screen. The left panel filters and lists memos, and the right panel shows
 * the selected memo through bound fields and two detail grids: item lines (Memodetails) and
 * applied invoices held as Withdrawal rows. The constructor registers the table, list, entity
 * manager, binding group and buttons with BaseForm, which drives the New/Edit/Save/Cancel/Print
 * buttons and the form state. This class supplies the filter query, the reload of the detail grids
 * when the selected row changes, the handlers that add and remove detail lines, and the memo
 * number assigned on save. All handlers share one EntityManager and two observable lists that
 * mirror the selected memo's collections, so every add or remove must change both the memo's
 * collection and its mirror list.
 */
package form.transaction;

import com.toedter.calendar.JDateChooser;

import common.ReportLoader;

import editor.DoubleEditor;

import entity.Customer;
import entity.Item;
import entity.Memo;
import entity.Memodetails;
import entity.Withdrawal;
import entity.Withdrawalsummary;

import form.BaseForm;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.DecimalFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.LockModeType;
import javax.persistence.Query;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.text.DefaultFormatterFactory;
import javax.swing.text.NumberFormatter;

import lookup.BaseLookup;
import lookup.ItemDialog;
import lookup.LookupDialog;
import lookup.WithdrawalsummaryDialog;

import org.jdesktop.beansbinding.AutoBinding;
import org.jdesktop.beansbinding.BeanProperty;
import org.jdesktop.beansbinding.Binding;
import org.jdesktop.beansbinding.BindingGroup;
import org.jdesktop.beansbinding.Bindings;
import org.jdesktop.beansbinding.ELProperty;
import org.jdesktop.swingbinding.JTableBinding;
import org.jdesktop.swingbinding.SwingBindings;

/**
 * Customer Memo: the customer-side mirror of MemoEntryReceiving. Applied invoices (GI) become
 * memo lines on item "M-0001" inside the invoice; the memo's own item lines are Memodetails.
 */
public class MemoEntry extends BaseTransaction {

    private JButton addButton;
    private JButton addDetailButton;
    private JButton addItemButton;
    private JFormattedTextField amountField;
    private JButton cancelButton;
    /**
     * Lookup bound to the selected memo's customerCode; the Apply GI handler reads it, so invoices
     * can be applied only after a customer is set.
     */
    private BaseLookup customerCodeField;
    /**
     * When this lookup holds an entity, performFilter adds an equality condition on
     * memo.customerCode; when it is empty, memos of every customer are listed.
     */
    private BaseLookup customerCodeFilter;
    private JLabel customerCodeLabel;
    private JLabel customerCodeLabel2;
    private JLabel customerFilterLabel;
    private JButton deleteDetailButton;
    private JButton deleteItemButton;
    /**
     * Free text that performFilter wraps in % wildcards and matches against three columns at once:
     * memo number, invoice number and invoice document number.
     */
    private JTextField documentNoFilter;
    private JButton editButton;
    /**
     * One persistence context for the whole screen: queries, finds, persist and remove all go
     * through it, and the constructor hands this same manager to the base.
     */
    private EntityManager entityManager;
    private JButton filterButton;
    private JDateChooser fromDateFilter;
    private JLabel jLabel1;
    private JLabel jLabel12;
    private JLabel jLabel15;
    private JLabel jLabel16;
    private JLabel jLabel17;
    private JLabel jLabel8;
    private JLabel jLabel9;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JScrollPane jScrollPane1;
    private JScrollPane jScrollPane2;
    private JScrollPane jScrollPane3;
    private JSplitPane jSplitPane1;
    private JDateChooser memoDateField;
    /**
     * Observable list behind summaryTable; performFilter clears and refills it, and the base
     * receives it through setBaseList.
     */
    private List<Memo> memoList;
    private JTextField memoNoField;
    /**
     * Starts as an always-empty query and is replaced by a newly built query on every
     * performFilter call.
     */
    private Query memoQuery;
    /**
     * Mirror of the selected memo's Memodetails collection, refilled in rowSelectionChanged; the
     * item handlers change both this list and the memo's own list.
     */
    private List<Memodetails> memodetailsList;
    private Query memodetailsQuery;
    private JTable memodetailsTable;
    private JLabel memoNoLabel;
    private JFormattedTextField numberOfItemsField;
    private BaseLookup preparedByField;
    private JLabel preparedByLabel;
    private JButton printButton;
    private JTextField remarksField;
    private JButton saveButton;
    private BaseLookup siteCodeField;
    private JTable summaryTable;
    private JDateChooser toDateFilter;
    /**
     * Mirror of the selected memo's Withdrawal collection, filled in the same order as the memo's
     * list; deleteDetailButtonActionPerformed relies on that order to remove by position.
     */
    private List<Withdrawal> withdrawalList;
    private Query withdrawalQuery;
    private JTable withdrawalTable;
    /**
     * Collects every binding built in initComponents; the field bindings become live only when
     * bind() runs at the end of that method.
     */
    private BindingGroup bindingGroup;

    /**
     * initComponents must run first, because it creates every component, list and the entity
     * manager that the calls below hand to the base; running them earlier would register nulls.
     */
    public MemoEntry() {
        initComponents();
        setBaseFilterButton(filterButton);
        setBaseTable(summaryTable);
        setBaseList(memoList);
        setBaseClass(Memo.class);
        setBaseEntityManager(entityManager);
        setBaseBindingGroup(bindingGroup);
        setBaseAddButton(addButton);
        setBaseSaveButton(saveButton);
        setBaseCancelButton(cancelButton);
        setBaseEditButton(editButton);
        setBasePrintButton(printButton);

        // Site and customer are the only inputs registered through addBaseEditableOnAdd; memo
        // date, remarks and the four detail buttons use addBaseEditableAlways.
        addBaseEditableAlways(memoDateField);
        addBaseEditableOnAdd(siteCodeField);
        addBaseEditableOnAdd(customerCodeField);
        addBaseEditableAlways(remarksField);
        addBaseEditableAlways(addDetailButton);
        addBaseEditableAlways(deleteDetailButton);
        addBaseEditableAlways(addItemButton);
        addBaseEditableAlways(deleteItemButton);
        setFieldProperties(fromDateFilter);
        setFieldProperties(toDateFilter);
        setFieldProperties(memoDateField);
    }

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">
    private void initComponents() {

        // Table bindings are bound one by one as they are built, while the field bindings wait for
        // the single bindingGroup.bind() near the end.
        bindingGroup = new org.jdesktop.beansbinding.BindingGroup();

        // The isDesignTime checks let a GUI builder create the form without a database; at runtime
        // an EntityManager is opened from the persistence unit named here.
        entityManager = java.beans.Beans.isDesignTime() ? null : javax.persistence.Persistence.createEntityManagerFactory("PU").createEntityManager();
        // The condition 0 = 1 holds for no row, so the three lists start empty; real rows arrive
        // later through performFilter and rowSelectionChanged.
        memoQuery = java.beans.Beans.isDesignTime() ? null : entityManager.createQuery("SELECT m FROM Memo m WHERE 0 = 1");
        // Wrapping the result in an observable list lets the bound table see every later add,
        // remove and clear without a rebind.
        memoList = java.beans.Beans.isDesignTime() ? java.util.Collections.emptyList() : org.jdesktop.observablecollections.ObservableCollections.observableList(memoQuery.getResultList());
        withdrawalQuery = java.beans.Beans.isDesignTime() ? null : entityManager.createQuery("SELECT w FROM Withdrawal w WHERE 0 = 1");
        withdrawalList = java.beans.Beans.isDesignTime() ? java.util.Collections.emptyList() : org.jdesktop.observablecollections.ObservableCollections.observableList(withdrawalQuery.getResultList());
        memodetailsQuery = java.beans.Beans.isDesignTime() ? null : entityManager.createQuery("SELECT m FROM Memodetails m WHERE 0 = 1");
        memodetailsList = java.beans.Beans.isDesignTime() ? java.util.Collections.emptyList() : org.jdesktop.observablecollections.ObservableCollections.observableList(memodetailsQuery.getResultList());
        jSplitPane1 = new JSplitPane();
        jPanel2 = new JPanel();
        jLabel17 = new JLabel();
        documentNoFilter = new JTextField();
        toDateFilter = new JDateChooser();
        customerFilterLabel = new JLabel();
        jLabel15 = new JLabel();
        fromDateFilter = new JDateChooser();
        filterButton = new JButton();
        jLabel16 = new JLabel();
        customerCodeFilter = new BaseLookup();
        jScrollPane1 = new JScrollPane();
        summaryTable = new JTable();
        jPanel1 = new JPanel();
        saveButton = new JButton();
        addDetailButton = new JButton();
        editButton = new JButton();
        jScrollPane2 = new JScrollPane();
        withdrawalTable = new JTable();
        deleteDetailButton = new JButton();
        cancelButton = new JButton();
        customerCodeLabel = new JLabel();
        jLabel12 = new JLabel();
        customerCodeField = new BaseLookup();
        jLabel9 = new JLabel();
        amountField = new JFormattedTextField();
        memoDateField = new JDateChooser();
        memoNoField = new JTextField();
        preparedByField = new BaseLookup();
        memoNoLabel = new JLabel();
        preparedByLabel = new JLabel();
        addButton = new JButton();
        printButton = new JButton();
        remarksField = new JTextField();
        customerCodeLabel2 = new JLabel();
        siteCodeField = new BaseLookup();
        jLabel1 = new JLabel();
        jLabel8 = new JLabel();
        numberOfItemsField = new JFormattedTextField();
        jScrollPane3 = new JScrollPane();
        memodetailsTable = new JTable();
        addItemButton = new JButton();
        deleteItemButton = new JButton();

        jSplitPane1.setName("jSplitPane1"); // NOI18N

        jPanel2.setName("jPanel2"); // NOI18N

        jLabel17.setText("Search:");
        jLabel17.setName("jLabel17"); // NOI18N

        documentNoFilter.setName("documentNoFilter"); // NOI18N

        toDateFilter.setName("toDateFilter"); // NOI18N

        customerFilterLabel.setText("Customer:");
        customerFilterLabel.setName("customerFilterLabel"); // NOI18N

        jLabel15.setText("Date:");
        jLabel15.setName("jLabel15"); // NOI18N

        fromDateFilter.setName("fromDateFilter"); // NOI18N

        filterButton.setMnemonic('L');
        filterButton.setText("Load");
        filterButton.setName("filterButton"); // NOI18N

        jLabel16.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel16.setText("To:");
        jLabel16.setName("jLabel16"); // NOI18N

        customerCodeFilter.setLookupType(BaseLookup.LookupType.Customer);
        customerCodeFilter.setName("customerCodeFilter"); // NOI18N

        jScrollPane1.setName("jScrollPane1"); // NOI18N

        summaryTable.setAutoCreateRowSorter(true);
        summaryTable.setName("summaryTable"); // NOI18N

        // Every column here is set non-editable, so the grid serves only for picking a memo; the
        // selected row is the source for all the header fields below.
        JTableBinding jTableBinding = SwingBindings.createJTableBinding(AutoBinding.UpdateStrategy.READ_WRITE, memoList, summaryTable, "summaryTableElements");
        JTableBinding.ColumnBinding columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${memoNo}"));
        columnBinding.setColumnName("Memo No");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${customerCode}"));
        columnBinding.setColumnName("Customer");
        columnBinding.setColumnClass(Customer.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${memoDate}"));
        columnBinding.setColumnName("Memo Date");
        columnBinding.setColumnClass(Date.class);
        columnBinding.setEditable(false);
        bindingGroup.addBinding(jTableBinding);
        jTableBinding.bind();
        jScrollPane1.setViewportView(summaryTable);
        // Columns exist only once the binding is bound. Index 1 is Customer and index 2 is Memo
        // Date, in the order their bindings were added, so reordering those bindings shifts the
        // width and the renderer to other columns.
        if (summaryTable.getColumnModel().getColumnCount() > 0) {
            summaryTable.getColumnModel().getColumn(1).setPreferredWidth(200);
            summaryTable.getColumnModel().getColumn(2).setCellRenderer(dateRenderer);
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
                            .addComponent(jLabel17)
                            .addComponent(customerFilterLabel))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(documentNoFilter)
                            .addComponent(customerCodeFilter, GroupLayout.DEFAULT_SIZE, 88, Short.MAX_VALUE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                            .addComponent(jLabel15)
                            .addComponent(jLabel16, GroupLayout.PREFERRED_SIZE, 27, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
                            .addComponent(toDateFilter, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 141, Short.MAX_VALUE)
                            .addComponent(fromDateFilter, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(filterButton, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                    .addGroup(jPanel2Layout.createSequentialGroup()
                        .addComponent(jScrollPane1, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
                        .addGap(11, 11, 11))))
        );
        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(customerFilterLabel)
                    .addComponent(customerCodeFilter, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel15)
                    .addComponent(fromDateFilter, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel17)
                    .addComponent(documentNoFilter, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel16)
                    .addComponent(toDateFilter, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(filterButton)
                .addGap(18, 18, 18)
                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 566, Short.MAX_VALUE)
                .addContainerGap())
        );

        jSplitPane1.setLeftComponent(jPanel2);

        jPanel1.setName("jPanel1"); // NOI18N
        jPanel1.setPreferredSize(new Dimension(723, 500));

        saveButton.setMnemonic('S');
        saveButton.setText("Save");
        saveButton.setName("saveButton"); // NOI18N

        addDetailButton.setMnemonic('t');
        addDetailButton.setText("Apply GI");
        addDetailButton.setName("addDetailButton"); // NOI18N
        addDetailButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                addDetailButtonActionPerformed(evt);
            }
        });

        editButton.setMnemonic('E');
        editButton.setText("Edit");
        editButton.setName("editButton"); // NOI18N

        jScrollPane2.setName("jScrollPane2"); // NOI18N

        withdrawalTable.setAutoCreateRowSorter(true);
        withdrawalTable.setName("withdrawalTable"); // NOI18N
        withdrawalTable.setRowHeight(20);

        // Each column reads through withdrawalNo to the invoice header, so a row shows the
        // header's number, document number and total, not the line's own released quantity; an
        // invoice totalling 5,000 shows 5,000 even though its memo line holds quantity 1.
        jTableBinding = SwingBindings.createJTableBinding(AutoBinding.UpdateStrategy.READ_WRITE, withdrawalList, withdrawalTable, "withdrawalTableElements");
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${withdrawalNo.withdrawalNo}"));
        columnBinding.setColumnName("GI No.");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${withdrawalNo.documentNo}"));
        columnBinding.setColumnName("Invoice #");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${withdrawalNo.totalAmount}"));
        columnBinding.setColumnName("Amount");
        columnBinding.setColumnClass(Double.class);
        columnBinding.setEditable(false);
        bindingGroup.addBinding(jTableBinding);
        jTableBinding.bind();
        jScrollPane2.setViewportView(withdrawalTable);
        if (withdrawalTable.getColumnModel().getColumnCount() > 0) {
            // Index 2 is the Amount column, the third binding added above.
            withdrawalTable.getColumnModel().getColumn(2).setCellRenderer(amountRenderer);
        }

        deleteDetailButton.setText("Remove GI");
        deleteDetailButton.setName("deleteDetailButton"); // NOI18N
        deleteDetailButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                deleteDetailButtonActionPerformed(evt);
            }
        });

        cancelButton.setText("Cancel");
        cancelButton.setName("cancelButton"); // NOI18N

        customerCodeLabel.setHorizontalAlignment(SwingConstants.TRAILING);
        customerCodeLabel.setText("Customer:");
        customerCodeLabel.setName("customerCodeLabel"); // NOI18N

        jLabel12.setHorizontalAlignment(SwingConstants.TRAILING);
        jLabel12.setText("Memo Date:");
        jLabel12.setName("jLabel12"); // NOI18N

        customerCodeField.setEnabled(false);
        customerCodeField.setLookupType(BaseLookup.LookupType.Customer);
        customerCodeField.setName("customerCodeField"); // NOI18N

        // Tracks the selectedElement of summaryTable, so the lookup follows the row the user
        // clicks; READ_WRITE pushes a newly chosen customer back into that Memo. With no row
        // selected the path is unreadable, and the lookup is set to null.
        Binding binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, ELProperty.create("${selectedElement.customerCode}"), customerCodeField, BeanProperty.create("entity"), "customerCodeFieldEntity");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        jLabel9.setHorizontalAlignment(SwingConstants.TRAILING);
        jLabel9.setText("Amount:");
        jLabel9.setName("jLabel9"); // NOI18N

        // The pattern groups thousands and keeps two decimals, so 1234.5 is shown as 1,234.50.
        amountField.setFormatterFactory(new DefaultFormatterFactory(new NumberFormatter(new DecimalFormat("#,##0.00"))));
        amountField.setEnabled(false);
        amountField.setName("amountField"); // NOI18N

        // READ only: the field shows totalAmount but never writes it back. It updates when the
        // Memo fires a totalAmount change, as deleteItemButtonActionPerformed does.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ, summaryTable, ELProperty.create("${selectedElement.totalAmount}"), amountField, BeanProperty.create("value"), "amountFieldValue");
        bindingGroup.addBinding(binding);

        memoDateField.setEnabled(false);
        memoDateField.setName("memoDateField"); // NOI18N

        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, ELProperty.create("${selectedElement.memoDate}"), memoDateField, BeanProperty.create("date"), "memoDateFieldDate");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        memoNoField.setEnabled(false);
        memoNoField.setName("memoNoField"); // NOI18N

        // Text bindings use an empty string as the null and unreadable value, so a memo without a
        // number, or no selection at all, shows an empty field instead of "null".
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, ELProperty.create("${selectedElement.memoNo}"), memoNoField, BeanProperty.create("text"), "memoNoFieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        preparedByField.setEnabled(false);
        preparedByField.setLookupType(BaseLookup.LookupType.User);
        preparedByField.setName("preparedByField"); // NOI18N

        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, ELProperty.create("${selectedElement.preparedBy}"), preparedByField, BeanProperty.create("entity"), "preparedByFieldEntity");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        memoNoLabel.setHorizontalAlignment(SwingConstants.TRAILING);
        memoNoLabel.setText("Memo No.:");
        memoNoLabel.setName("memoNoLabel"); // NOI18N

        preparedByLabel.setHorizontalAlignment(SwingConstants.TRAILING);
        preparedByLabel.setText("Prepared By:");
        preparedByLabel.setName("preparedByLabel"); // NOI18N

        addButton.setMnemonic('n');
        addButton.setText("New");
        addButton.setName("addButton"); // NOI18N

        printButton.setMnemonic('P');
        printButton.setText("Print");
        printButton.setName("printButton"); // NOI18N
        printButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                printButtonActionPerformed(evt);
            }
        });

        remarksField.setEnabled(false);
        remarksField.setName("remarksField"); // NOI18N

        // The remarks property is edited here under the label text "Reference No:" held by
        // customerCodeLabel2.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, ELProperty.create("${selectedElement.remarks}"), remarksField, BeanProperty.create("text"), "remarksFieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        customerCodeLabel2.setHorizontalAlignment(SwingConstants.TRAILING);
        customerCodeLabel2.setText("Reference No:");
        customerCodeLabel2.setName("customerCodeLabel2"); // NOI18N

        siteCodeField.setEnabled(false);
        siteCodeField.setLookupType(BaseLookup.LookupType.Site);
        siteCodeField.setName("siteCodeField"); // NOI18N

        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, ELProperty.create("${selectedElement.siteCode}"), siteCodeField, BeanProperty.create("entity"), "siteCodeFieldEntity");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        jLabel1.setText("Site:");
        jLabel1.setName("jLabel1"); // NOI18N

        jLabel8.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel8.setText("No. of Items:");
        jLabel8.setName("jLabel8"); // NOI18N

        // Whole-number pattern: 1234 is shown as 1,234.
        numberOfItemsField.setFormatterFactory(new DefaultFormatterFactory(new NumberFormatter(new DecimalFormat("#,##0"))));
        numberOfItemsField.setEnabled(false);
        numberOfItemsField.setName("numberOfItemsField"); // NOI18N

        // READ only; the detail handlers fire numberOfItems on the Memo after each add or remove,
        // which is how this field changes.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ, summaryTable, ELProperty.create("${selectedElement.numberOfItems}"), numberOfItemsField, BeanProperty.create("value"));
        bindingGroup.addBinding(binding);

        jScrollPane3.setName("jScrollPane3"); // NOI18N

        memodetailsTable.setAutoCreateRowSorter(true);
        memodetailsTable.setName("memodetailsTable"); // NOI18N
        memodetailsTable.setRowHeight(20);

        // Quantity and Price are the two columns not marked non-editable; setFormState then turns
        // them on or off by these column names, so renaming a column here breaks that lookup.
        jTableBinding = SwingBindings.createJTableBinding(AutoBinding.UpdateStrategy.READ_WRITE, memodetailsList, memodetailsTable, "memodetailsTableElements");
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${itemCode}"));
        columnBinding.setColumnName("Item Code");
        columnBinding.setColumnClass(Item.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${quantity}"));
        columnBinding.setColumnName("Quantity");
        columnBinding.setColumnClass(Double.class);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${price}"));
        columnBinding.setColumnName("Price");
        columnBinding.setColumnClass(Double.class);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${amount}"));
        columnBinding.setColumnName("Amount");
        columnBinding.setColumnClass(Double.class);
        columnBinding.setEditable(false);
        bindingGroup.addBinding(jTableBinding);
        jTableBinding.bind();
        jScrollPane3.setViewportView(memodetailsTable);
        if (memodetailsTable.getColumnModel().getColumnCount() > 0) {
            // Indexes follow the binding order: 1 Quantity, 2 Price, 3 Amount. Amount only gets a
            // renderer, since it stays read-only and is read from each line's amount property.
            memodetailsTable.getColumnModel().getColumn(1).setCellEditor(new DoubleEditor("#,##0.##"));
            memodetailsTable.getColumnModel().getColumn(1).setCellRenderer(quantityRenderer);
            memodetailsTable.getColumnModel().getColumn(2).setCellEditor(new DoubleEditor("#,##0.00"));
            memodetailsTable.getColumnModel().getColumn(2).setCellRenderer(amountRenderer);
            memodetailsTable.getColumnModel().getColumn(3).setCellRenderer(amountRenderer);
        }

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
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                            .addComponent(memoNoLabel, GroupLayout.PREFERRED_SIZE, 82, GroupLayout.PREFERRED_SIZE)
                            .addComponent(customerCodeLabel, GroupLayout.PREFERRED_SIZE, 82, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel1)
                            .addComponent(customerCodeLabel2))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(customerCodeField, GroupLayout.DEFAULT_SIZE, 247, Short.MAX_VALUE)
                            .addComponent(memoNoField)
                            .addComponent(remarksField)
                            .addComponent(siteCodeField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                            .addComponent(jLabel12)
                            .addComponent(jLabel9)
                            .addComponent(preparedByLabel, GroupLayout.PREFERRED_SIZE, 82, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel8))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(preparedByField, GroupLayout.DEFAULT_SIZE, 248, Short.MAX_VALUE)
                            .addComponent(memoDateField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(amountField)
                            .addComponent(numberOfItemsField)))
                    .addComponent(jScrollPane2, GroupLayout.Alignment.TRAILING)
                    .addGroup(GroupLayout.Alignment.TRAILING, jPanel1Layout.createSequentialGroup()
                        .addComponent(addDetailButton)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(deleteDetailButton))
                    .addGroup(GroupLayout.Alignment.TRAILING, jPanel1Layout.createSequentialGroup()
                        .addComponent(addItemButton)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(deleteItemButton))
                    .addGroup(GroupLayout.Alignment.TRAILING, jPanel1Layout.createSequentialGroup()
                        .addComponent(printButton)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(addButton)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(editButton)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(saveButton)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(cancelButton))
                    .addComponent(jScrollPane3, GroupLayout.Alignment.TRAILING))
                .addContainerGap())
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(memoNoLabel)
                    .addComponent(memoNoField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel12)
                    .addComponent(memoDateField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel1)
                    .addComponent(siteCodeField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(preparedByLabel)
                    .addComponent(preparedByField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(customerCodeLabel)
                    .addComponent(customerCodeField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel8)
                    .addComponent(numberOfItemsField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(customerCodeLabel2)
                    .addComponent(remarksField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel9)
                    .addComponent(amountField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(saveButton)
                    .addComponent(cancelButton)
                    .addComponent(editButton)
                    .addComponent(addButton)
                    .addComponent(printButton))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane3, GroupLayout.DEFAULT_SIZE, 200, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(addItemButton)
                    .addComponent(deleteItemButton))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane2, GroupLayout.DEFAULT_SIZE, 220, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(deleteDetailButton)
                    .addComponent(addDetailButton))
                .addContainerGap())
        );

        // Linking the vertical size gives each label and its field the same height, so the rows
        // line up.
        jPanel1Layout.linkSize(SwingConstants.VERTICAL, new Component[] {jLabel12, memoDateField});

        jPanel1Layout.linkSize(SwingConstants.VERTICAL, new Component[] {customerCodeField, customerCodeLabel});

        jPanel1Layout.linkSize(SwingConstants.VERTICAL, new Component[] {preparedByField, preparedByLabel});

        jPanel1Layout.linkSize(SwingConstants.VERTICAL, new Component[] {jLabel1, siteCodeField});

        jSplitPane1.setRightComponent(jPanel1);

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jSplitPane1, GroupLayout.DEFAULT_SIZE, 1430, Short.MAX_VALUE)
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(jSplitPane1)
                .addContainerGap())
        );

        // Binds every binding in the group that is not yet bound, which here means the header
        // field bindings; a binding added after this point would stay unbound.
        bindingGroup.bind();

        pack();
    }// </editor-fold>

    /**
     * Adds one memo line for each invoice the user picks in the lookup dialog, on the memo
     * selected in summaryTable.
     */
    private void addDetailButtonActionPerformed(ActionEvent evt) {
        Memo memo = (Memo) fetchEntityFromList();

        // The dialog is filtered by the customer's code, read from memo.getCustomerCode() below;
        // this check stops that dereference from running on a null customer.
        if (memo.getCustomerCode() == null) {
            JOptionPane.showMessageDialog(this, "No Customer selected.");
            return;
        }

        WithdrawalsummaryDialog dialog = new WithdrawalsummaryDialog(this, null, memo.getCustomerCode().getCustomerCode(), null, getBaseEntityManager());
        // showAbove returns only after the dialog is hidden, so getPrimaryKeyList below holds what
        // the user picked; an empty pick skips the loop and adds nothing.
        showAbove(dialog, addDetailButton);

        // Each key is one picked invoice: picking three adds three lines, three table rows and
        // three numberOfItems events.
        for (Object key : dialog.getPrimaryKeyList()) {
            // The invoice stays locked for the rest of the transaction, as on the supplier side.
            Withdrawalsummary withdrawalsummary = entityManager.find(Withdrawalsummary.class, key, LockModeType.PESSIMISTIC_READ);

            // A whole invoice counts as one memo line: a line of the invoice on item "M-0001".
            Withdrawal withdrawal = new Withdrawal();
            // Both sides of each relation are updated in memory, the memo's list and the invoice
            // header's list, so both objects show the new line without a reload.
            withdrawal.setMemoNo(memo);
            memo.getWithdrawalList().add(withdrawal);
            withdrawal.setItemCode(entityManager.find(Item.class, "M-0001"));
            withdrawal.setWithdrawalNo(withdrawalsummary);
            withdrawalsummary.getWithdrawalList().add(withdrawal);
            withdrawal.setReleasedQuantity(1d);
            // The memo's list got this line first, so the mirror list and the memo's list keep the
            // same order, which the Remove GI handler needs.
            withdrawalList.add(withdrawal);
            // These lines are persisted at once in the shared manager; the item-line handler below
            // does not call persist.
            entityManager.persist(withdrawal);
            // Nothing else announces the new count, so the event is fired by hand to refresh the
            // read-only No. of Items field.
            memo.firePropertyChange("numberOfItems", null, memo.getNumberOfItems());
        }
        // Selects the last row, the line added most recently.
        selectRow(withdrawalTable, withdrawalList.size() - 1);
    }

    /**
     * Removes the selected applied-invoice line from the invoice header, the memo, the grid and
     * the persistence context, but never the memo's last such line.
     */
    private void deleteDetailButtonActionPerformed(ActionEvent evt) {
        // With one row left the request is refused: from two lines, one removal succeeds and the
        // next is refused with this message.
        if (withdrawalTable.getRowCount() <= 1) {
            JOptionPane.showMessageDialog(this, "Cannot delete the last remaining detail. You may delete the header instead.");
        } else if (withdrawalTable.getSelectedRow() != -1) {
            // The grid has a row sorter, so view and model rows can differ; after sorting by
            // Amount, view row 0 may be model row 2, and this conversion picks the right
            // Withdrawal.
            int index = withdrawalTable.convertRowIndexToModel(withdrawalTable.getSelectedRow());
            Withdrawal withdrawal = withdrawalList.get(index);
            // The line is first unlinked from its invoice header, so the header's in-memory list
            // no longer holds it.
            withdrawal.getWithdrawalNo().getWithdrawalList().remove(withdrawal);
            Memo memo = (Memo) fetchEntityFromList();
            // Unsaved lines all carry item M-0001 and so equal each other; the memo's list and the
            // table list hold them in the same order, so the line goes by its position.
            memo.getWithdrawalList().remove(index);
            // The same model index is used for both lists, which holds only while
            // rowSelectionChanged and the add handler keep their orders equal.
            withdrawalList.remove(index);
            // remove marks the managed line for deletion from the database when the persistence
            // context is flushed.
            entityManager.remove(withdrawal);
            memo.firePropertyChange("numberOfItems", null, memo.getNumberOfItems());
        }
        // Runs after a refusal too, so a row is still selected after the message.
        selectRow(withdrawalTable, withdrawalList.size() - 1);
    }

    /** Opens the modal dialog just above the button, right edges lined up. */
    private void showAbove(LookupDialog dialog, JButton button) {
        // Worked example: a 100-wide button at screen x 800, y 600 and a 400 by 300 dialog give x
        // = 800 - 400 + 100 = 500 and y = 600 - 300 - 5 = 295; the right edges meet at 900, and a
        // 5-pixel gap is left above the button.
        Point p = button.getLocationOnScreen();
        p.move(p.x - dialog.getWidth() + button.getWidth(), p.y - dialog.getHeight() - 5);
        dialog.setLocation(p);
        // Data is loaded before setVisible, so the dialog opens already filled; callers read the
        // picked keys right after this returns.
        dialog.loadData();
        dialog.setVisible(true);
    }

    /**
     * Prints the memo selected in summaryTable, passing its number and the shared entity manager
     * to ReportLoader.showMemo.
     */
    private void printButtonActionPerformed(ActionEvent evt) {
        Memo memo = (Memo) fetchEntityFromList();
        ReportLoader.showMemo(memo.getMemoNo(), entityManager);
    }

    private void addItemButtonActionPerformed(ActionEvent evt) {
        // The item lookup gets the literal "NORMAL" and the base entity manager, then opens above
        // the Add Item button.
        ItemDialog itemDialog = new ItemDialog(this, "NORMAL", getBaseEntityManager());
        showAbove(itemDialog, addItemButton);

        // The memo is fetched after the dialog closes, so each new line goes to the memo that is
        // selected at that moment.
        Memo memo = (Memo) fetchEntityFromList();
        for (Object key : itemDialog.getPrimaryKeyList()) {
            Item item = entityManager.find(Item.class, key);
            // Each picked key becomes one line, linked both ways: the line points at the memo, and
            // the memo's list holds the line.
            Memodetails memodetails = new Memodetails();
            memodetails.setMemoNo(memo);
            memo.getMemodetailsList().add(memodetails);
            // The event is fired before the item and price are set; it carries only the line
            // count, so the order does not matter for it.
            memo.firePropertyChange("numberOfItems", null, memo.getNumberOfItems());
            memodetails.setItemCode(item);
            // A new line starts at the item's cost; the quantity is typed in the grid.
            memodetails.setPrice(item.getCost());
            // Added to the mirror list after the memo's list, so the grid shows the line; unlike
            // applied invoices, no persist call is made here.
            memodetailsList.add(memodetails);
        }
        // Selects the newest item line, ready for its quantity to be typed.
        selectRow(memodetailsTable, memodetailsList.size() - 1);
    }

    /**
     * Removes the selected item line, but never the last one, and refreshes the count and the
     * total shown in the header.
     */
    private void deleteItemButtonActionPerformed(ActionEvent evt) {
        // The same one-line floor as Remove GI: with a single row, the message is shown and
        // nothing is removed.
        if (memodetailsTable.getRowCount() <= 1) {
            JOptionPane.showMessageDialog(this, "Cannot delete the last remaining detail. You may delete the header instead.");
        } else if (memodetailsTable.getSelectedRow() != -1) {
            // The view row is converted to a model row because the grid can be sorted.
            Memodetails memodetails = memodetailsList.get(memodetailsTable.convertRowIndexToModel(memodetailsTable.getSelectedRow()));
            // Unsaved lines of one item equal each other, so the selected line goes by identity.
            memodetailsList.removeIf(x -> x == memodetails);
            // The line is marked for deletion in the shared persistence context, then dropped from
            // the memo's own collection as well.
            entityManager.remove(memodetails);
            Memo memo = (Memo) fetchEntityFromList();
            memo.getMemodetailsList().removeIf(x -> x == memodetails);
            memo.firePropertyChange("numberOfItems", null, memo.getNumberOfItems());
            // totalAmount is fired as well because the removed line's amount no longer counts
            // toward the total, and amountField only reads that property.
            memo.firePropertyChange("totalAmount", null, memo.getTotalAmount());
        }
        selectRow(memodetailsTable, memodetailsList.size() - 1);
    }

    @Override
    protected void rowSelectionChanged() {
        // Both grids are emptied first, so no line of the previous memo stays on screen; with no
        // memo selected they stay empty.
        withdrawalList.clear();
        memodetailsList.clear();
        Memo memo = (Memo) fetchEntityFromList();
        if (memo != null) {
            // Copies the collections in the memo's own order; the Remove GI handler removes by
            // this position from both lists.
            withdrawalList.addAll(memo.getWithdrawalList());
            memodetailsList.addAll(memo.getMemodetailsList());
        }
        // The base runs after the detail lists already match the new selection.
        super.rowSelectionChanged();
    }

    @Override
    protected void setFormState(BaseForm.FormState formState) {
        // The base sets the form state first; then the two editable detail columns follow it.
        super.setFormState(formState);
        // Quantity and price of the item lines are typed only while adding or editing.
        enableColumn(memodetailsTable, "Quantity", formState != BaseForm.FormState.NORMAL);
        enableColumn(memodetailsTable, "Price", formState != BaseForm.FormState.NORMAL);
    }

    @Override
    protected void performFilter(ActionEvent evt) {
        // Emptied first, so the results of a new search replace the old list instead of adding to
        // it.
        memoList.clear();

        HashMap<String, Object> param = new HashMap<String, Object>();
        StringBuilder query = new StringBuilder();

        // Customer memos only; memos without an applied invoice are listed too.
        query.append(" SELECT DISTINCT memo ");
        query.append("   FROM Memo memo ");
        // The left joins give one result row per memo line, so DISTINCT is needed: a memo with
        // three applied invoices would otherwise be listed three times.
        query.append("   LEFT JOIN memo.withdrawalList withdrawal ");
        query.append("   LEFT JOIN withdrawal.withdrawalNo withdrawalsummary ");
        // The only fixed condition; each optional fragment below starts with AND and ends with a
        // space, so joining them in any mix still forms valid JPQL.
        query.append("  WHERE memo.customerCode IS NOT NULL ");

        if (customerCodeFilter.getEntity() != null) {
            // The entity itself is bound as the parameter, so the comparison is on the customer
            // relation.
            query.append("AND memo.customerCode = :customer ");
            param.put("customer", customerCodeFilter.getEntity());
        }

        if (!documentNoFilter.getText().isEmpty()) {
            query.append("AND (memo.memoNo LIKE :filter OR withdrawalsummary.withdrawalNo LIKE :filter OR withdrawalsummary.documentNo LIKE :filter) ");
            // One parameter serves all three LIKE tests; typing 0045 binds %0045%, which matches
            // any memo number, invoice number or document number containing 0045.
            param.put("filter", "%" + documentNoFilter.getText() + "%");
        }

        if (fromDateFilter.getDate() != null) {
            // Both date bounds are inclusive, and either one may be left empty to leave that side
            // of the range open.
            query.append("AND memo.memoDate >= :fromDate ");
            param.put("fromDate", fromDateFilter.getDate());
        }

        if (toDateFilter.getDate() != null) {
            query.append("AND memo.memoDate <= :toDate ");
            param.put("toDate", toDateFilter.getDate());
        }

        // The text is built before the query is created, and the map holds only the parameters
        // whose conditions were added; with no filter set, no parameter is bound.
        memoQuery = entityManager.createQuery(query.toString());
        Iterator<String> keys = param.keySet().iterator();
        while (keys.hasNext()) {
            String key = keys.next();
            memoQuery.setParameter(key, param.get(key));
        }
        // Adding to the observable list fills summaryTable through its binding.
        memoList.addAll(memoQuery.getResultList());
    }

    @Override
    protected void customSave() {
        // A number is assigned only while adding; saving an edited memo keeps the number it
        // already has.
        if (formState == BaseForm.FormState.ADD) {
            Memo memo = (Memo) fetchEntityFromList();
            // The new memo number comes from generateSeries with the prefix "CM-".
            memo.setMemoNo(generateSeries("CM-"));
        }
    }
}
