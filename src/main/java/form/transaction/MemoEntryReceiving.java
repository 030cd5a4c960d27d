/*
 * Runs a memo-entry screen: the left panel loads memos that match the filters into a summary
 * table, and the right panel shows the selected memo's header, its item lines and the goods
 * receipts (GRs) applied to it. performFilter runs a JPQL query and refills memoList. Selecting a
 * memo calls rowSelectionChanged, which copies that memo's receiving and item collections into two
 * observable lists that back the detail tables; the header fields are bound straight to the
 * selected row. The add and remove handlers change the memo's own collection and the matching
 * table list together, all through one shared EntityManager. customSave numbers new memos and
 * adjusts price signs by the memo type.
 */
package form.transaction;

import com.toedter.calendar.JDateChooser;

import common.LoginInfo;
import common.ReportLoader;

import editor.DoubleEditor;

import entity.Item;
import entity.Memo;
import entity.Memodetails;
import entity.Receiving;
import entity.Receivingsummary;
import entity.Supplier;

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
import javax.swing.table.TableRowSorter;
import javax.swing.text.DefaultFormatterFactory;
import javax.swing.text.NumberFormatter;

import lookup.BaseLookup;
import lookup.ItemDialog;
import lookup.ReceivingsummaryDialog;

import org.jdesktop.beansbinding.AutoBinding;
import org.jdesktop.beansbinding.BeanProperty;
import org.jdesktop.beansbinding.Binding;
import org.jdesktop.beansbinding.BindingGroup;
import org.jdesktop.beansbinding.Bindings;
import org.jdesktop.beansbinding.ELProperty;
import org.jdesktop.swingbinding.JTableBinding;
import org.jdesktop.swingbinding.SwingBindings;

import renderer.AmountRenderer;

/**
 * Subclass of BaseTransaction. The constructor gives it the summary table, memo list, entity
 * class, EntityManager, binding group and the filter, add, edit, save and cancel buttons, and the
 * protected methods overridden near the end are the hooks it calls back into.
 */
public class MemoEntryReceiving extends BaseTransaction {

    /**
     * Memo type code read by customSave: "CM" makes positive receiving prices negative and "DM"
     * makes negative ones positive. In this class the field is only assigned "AM", in the
     * constructor and again in performEdit.
     */
    String type;
    private JButton addButton;
    private JButton addDetailButton;
    private JButton addItemButton;
    private JFormattedTextField amountField;
    private JButton cancelButton;
    private BaseLookup supplierCodeField;
    private JLabel supplierCodeLabel;
    private JLabel customerCodeLabel2;
    private JLabel customerSupplierLabel;
    private JButton deleteDetailButton;
    private JButton deleteItemButton;
    private JTextField documentNoFilter;
    private JButton editButton;
    /**
     * One EntityManager, created in initComponents and registered with the base form. Both lookup
     * dialogs receive it through getBaseEntityManager, and every find, persist, remove and filter
     * query here goes through it, so all changes on this form share one persistence context.
     */
    private EntityManager entityManager;
    private JButton filterButton;
    private JDateChooser fromDateFilter;
    private BaseLookup itemGroupCodeFilter;
    private JLabel jLabel1;
    private JLabel jLabel12;
    private JLabel jLabel15;
    private JLabel jLabel16;
    private JLabel jLabel17;
    private JLabel jLabel18;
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
     * Observable list behind summaryTable, also registered with the base form through setBaseList.
     * performFilter only clears and refills it and never reassigns the field, so the table binding
     * and the base form keep seeing the same instance.
     */
    private List<Memo> memoList;
    /**
     * Begins as a query that matches no rows, so the form opens with an empty summary table;
     * performFilter overwrites the field with each query it builds.
     */
    private Query memoQuery;
    /**
     * Observable list shown in memodetailsTable. rowSelectionChanged fills it from the selected
     * memo's item lines, and the item add and remove handlers change it in step with the memo's
     * own list.
     */
    private List<Memodetails> memodetailsList;
    private Query memodetailsQuery;
    private JTable memodetailsTable;
    private JFormattedTextField numberOfItemsField;
    private JTextField memoNoField;
    private BaseLookup preparedByField;
    private JButton printButton;
    /**
     * Observable list shown in receivingTable. rowSelectionChanged fills it from the selected
     * memo's receiving rows; the GR add and remove handlers keep it in step with
     * memo.getReceivingList(), and deleting by position depends on the two lists having the same
     * order.
     */
    private List<Receiving> receivingList;
    private Query receivingQuery;
    private JTable receivingTable;
    private JTextField remarksField;
    private JButton saveButton;
    private BaseLookup siteCodeField;
    private JTable summaryTable;
    private BaseLookup supplierCodeFilter;
    private JDateChooser toDateFilter;
    private JLabel memoNoLabel;
    private JLabel preparedByLabel;
    /**
     * Holds every binding created in initComponents; it is bound once at the end of that method
     * and also passed to the base form.
     */
    private BindingGroup bindingGroup;

    /**
     * initComponents has to run first, because every setter call that follows passes a field that
     * it creates; called earlier, these setters would register nulls.
     */
    public MemoEntryReceiving() {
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

        // Registers controls with the base form in two groups: the date, remarks and the four
        // detail buttons through addBaseEditableAlways, and site and supplier only through
        // addBaseEditableOnAdd.
        addBaseEditableAlways(memoDateField);
        addBaseEditableOnAdd(siteCodeField);
        addBaseEditableOnAdd(supplierCodeField);
        addBaseEditableAlways(remarksField);
        addBaseEditableAlways(addDetailButton);
        addBaseEditableAlways(deleteDetailButton);
        addBaseEditableAlways(addItemButton);
        addBaseEditableAlways(deleteItemButton);
        type = "AM";
    }

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">
    private void initComponents() {

        bindingGroup = new org.jdesktop.beansbinding.BindingGroup();

        // Under java.beans.Beans.isDesignTime() each of these is null or an empty list, so a GUI
        // builder can show the form without a database. At run time the persistence unit "PU"
        // supplies the EntityManager, and each WHERE 0 = 1 query returns no rows, which leaves the
        // three lists empty but observable, so later add, addAll and clear calls reach the bound
        // tables.
        entityManager = java.beans.Beans.isDesignTime() ? null : javax.persistence.Persistence.createEntityManagerFactory("PU").createEntityManager();
        memoQuery = java.beans.Beans.isDesignTime() ? null : entityManager.createQuery("SELECT m FROM Memo m WHERE 0 = 1");
        memoList = java.beans.Beans.isDesignTime() ? java.util.Collections.emptyList() : org.jdesktop.observablecollections.ObservableCollections.observableList(memoQuery.getResultList());
        receivingQuery = java.beans.Beans.isDesignTime() ? null : entityManager.createQuery("SELECT r FROM Receiving r WHERE 0 = 1");
        receivingList = java.beans.Beans.isDesignTime() ? java.util.Collections.emptyList() : org.jdesktop.observablecollections.ObservableCollections.observableList(receivingQuery.getResultList());
        memodetailsQuery = java.beans.Beans.isDesignTime() ? null : entityManager.createQuery("SELECT m FROM Memodetails m WHERE 0 = 1");
        memodetailsList = java.beans.Beans.isDesignTime() ? java.util.Collections.emptyList() : org.jdesktop.observablecollections.ObservableCollections.observableList(memodetailsQuery.getResultList());
        jSplitPane1 = new JSplitPane();
        jPanel2 = new JPanel();
        jLabel17 = new JLabel();
        documentNoFilter = new JTextField();
        toDateFilter = new JDateChooser();
        customerSupplierLabel = new JLabel();
        jLabel15 = new JLabel();
        fromDateFilter = new JDateChooser();
        filterButton = new JButton();
        jLabel16 = new JLabel();
        itemGroupCodeFilter = new BaseLookup();
        jLabel18 = new JLabel();
        supplierCodeFilter = new BaseLookup();
        jScrollPane1 = new JScrollPane();
        summaryTable = new JTable();
        jPanel1 = new JPanel();
        saveButton = new JButton();
        addDetailButton = new JButton();
        editButton = new JButton();
        jScrollPane2 = new JScrollPane();
        receivingTable = new JTable();
        deleteDetailButton = new JButton();
        cancelButton = new JButton();
        supplierCodeLabel = new JLabel();
        jLabel12 = new JLabel();
        supplierCodeField = new BaseLookup();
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
        
        toDateFilter.setDateFormatString(dateFormat);
        toDateFilter.setName("toDateFilter"); // NOI18N
        
        customerSupplierLabel.setText("Supplier:");
        customerSupplierLabel.setName("customerSupplierLabel"); // NOI18N
        
        jLabel15.setText("Date:");
        jLabel15.setName("jLabel15"); // NOI18N
        
        fromDateFilter.setDateFormatString(dateFormat);
        fromDateFilter.setName("fromDateFilter"); // NOI18N
        
        filterButton.setMnemonic('L');
        filterButton.setText("Load");
        filterButton.setName("filterButton"); // NOI18N
        
        jLabel16.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel16.setText("To:");
        jLabel16.setName("jLabel16"); // NOI18N
        
        itemGroupCodeFilter.setLookupType(BaseLookup.LookupType.Itemgroup);
        itemGroupCodeFilter.setName("itemGroupCodeFilter"); // NOI18N
        
        jLabel18.setText("Cluster:");
        jLabel18.setName("jLabel18"); // NOI18N
        
        // The supplier lookup in the filter panel is limited to the logged-in user's area code;
        // when the user has no area, the filter is null.
        supplierCodeFilter.setFilter(LoginInfo.getUser().getAreaCode()!=null ? LoginInfo.getUser().getAreaCode().getAreaCode() : null);
        supplierCodeFilter.setLookupType(BaseLookup.LookupType.Supplier);
        supplierCodeFilter.setName("supplierCodeFilter"); // NOI18N
        
        jScrollPane1.setName("jScrollPane1"); // NOI18N
        
        summaryTable.setAutoCreateRowSorter(true);
        summaryTable.setName("summaryTable"); // NOI18N
        
        // Three read-only columns, in the order Memo No, Supplier, Memo Date. Because the binding
        // is READ_WRITE over an observable list, rows that performFilter adds or clears show up in
        // the table without further calls.
        JTableBinding jTableBinding = SwingBindings.createJTableBinding(AutoBinding.UpdateStrategy.READ_WRITE, memoList, summaryTable, "summaryTableElements");
        JTableBinding.ColumnBinding columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${memoNo}"));
        columnBinding.setColumnName("Memo No");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${supplierCode}"));
        columnBinding.setColumnName("Supplier");
        columnBinding.setColumnClass(Supplier.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${memoDate}"));
        columnBinding.setColumnName("Memo Date");
        columnBinding.setColumnClass(Date.class);
        columnBinding.setEditable(false);
        bindingGroup.addBinding(jTableBinding);
        jTableBinding.bind();
        jScrollPane1.setViewportView(summaryTable);
        // The guard skips these tweaks if the binding produced no columns. Otherwise index 1 is
        // Supplier and index 2 is Memo Date, following the order of the addColumnBinding calls
        // above; reordering those calls would move the width and the date renderer to the wrong
        // columns.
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
                        .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                                .addComponent(jLabel17)
                                .addComponent(customerSupplierLabel))
                            .addComponent(jLabel18, GroupLayout.Alignment.TRAILING))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(documentNoFilter)
                            .addComponent(itemGroupCodeFilter, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 88, Short.MAX_VALUE)
                            .addComponent(supplierCodeFilter, GroupLayout.DEFAULT_SIZE, 88, Short.MAX_VALUE))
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
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel2Layout.createSequentialGroup()
                        .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(fromDateFilter, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel15))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(toDateFilter, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel16)))
                    .addGroup(jPanel2Layout.createSequentialGroup()
                        .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                            .addComponent(customerSupplierLabel)
                            .addComponent(supplierCodeFilter, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(itemGroupCodeFilter, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel18, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE))))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel17, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
                    .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(filterButton)
                        .addComponent(documentNoFilter, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                .addGap(18, 18, 18)
                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 566, Short.MAX_VALUE)
                .addContainerGap())
        );
        
        // linkSize gives the label and its date chooser the same height so they stay level in a
        // row.
        jPanel2Layout.linkSize(SwingConstants.VERTICAL, new Component[] {fromDateFilter, jLabel15});
        
        jPanel2Layout.linkSize(SwingConstants.VERTICAL, new Component[] {jLabel16, toDateFilter});
        
        jSplitPane1.setLeftComponent(jPanel2);
        
        jPanel1.setName("jPanel1"); // NOI18N
        jPanel1.setPreferredSize(new Dimension(723, 500));
        
        saveButton.setMnemonic('S');
        saveButton.setText("Save");
        saveButton.setName("saveButton"); // NOI18N
        
        addDetailButton.setMnemonic('t');
        addDetailButton.setText("Apply GR");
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
        
        receivingTable.setAutoCreateRowSorter(true);
        receivingTable.setName("receivingTable"); // NOI18N
        receivingTable.setRowHeight(20);
        
        // Each column reads through receivingNo, the linked Receivingsummary. The table therefore
        // shows the GR's own number, document number and total amount, not fields of the Receiving
        // row, and all three columns are read-only.
        jTableBinding = SwingBindings.createJTableBinding(AutoBinding.UpdateStrategy.READ_WRITE, receivingList, receivingTable, "receivingTableElements");
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${receivingNo.receivingNo}"));
        columnBinding.setColumnName("GR No.");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${receivingNo.receiptNo}"));
        columnBinding.setColumnName("Document #");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${receivingNo.totalAmount}"));
        columnBinding.setColumnName("Amount");
        columnBinding.setColumnClass(Double.class);
        columnBinding.setEditable(false);
        bindingGroup.addBinding(jTableBinding);
        jTableBinding.bind();
        jScrollPane2.setViewportView(receivingTable);
        // Index 2 is the Amount column. It gets a new AmountRenderer of its own, while the item
        // table below shares the inherited amountRenderer.
        if (receivingTable.getColumnModel().getColumnCount() > 0) {
            receivingTable.getColumnModel().getColumn(2).setCellEditor(new DoubleEditor("#,##0.00"));
            receivingTable.getColumnModel().getColumn(2).setCellRenderer(new AmountRenderer());
        }
        
        deleteDetailButton.setText("Remove GR");
        deleteDetailButton.setName("deleteDetailButton"); // NOI18N
        deleteDetailButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                deleteDetailButtonActionPerformed(evt);
            }
        });
        
        cancelButton.setText("Cancel");
        cancelButton.setName("cancelButton"); // NOI18N
        
        supplierCodeLabel.setHorizontalAlignment(SwingConstants.TRAILING);
        supplierCodeLabel.setText("Supplier:");
        supplierCodeLabel.setName("supplierCodeLabel"); // NOI18N
        
        jLabel12.setHorizontalAlignment(SwingConstants.TRAILING);
        jLabel12.setText("Memo Date:");
        jLabel12.setName("jLabel12"); // NOI18N
        
        supplierCodeField.setEnabled(false);
        supplierCodeField.setLookupType(BaseLookup.LookupType.Supplier);
        supplierCodeField.setName("supplierCodeField"); // NOI18N
        
        // From here on, each header field is bound to a property of summaryTable's selected
        // element, so selecting a memo fills the fields and, in READ_WRITE mode, edits to a field
        // write back to that memo.
        Binding binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, ELProperty.create("${selectedElement.supplierCode}"), supplierCodeField, BeanProperty.create("entity"), "supplierCodeFieldEntity");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);
        // Keeps the supplier lookup's filter on the area code of the selected memo's site. If any
        // link of site, area or area code is null or unreadable, the filter is given the
        // four-letter text "null" rather than a Java null.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, ELProperty.create("${selectedElement.siteCode.areaCode.areaCode}"), supplierCodeField, BeanProperty.create("filter"), "supplierCodeFieldFilter");
        binding.setSourceNullValue("null");
        binding.setSourceUnreadableValue("null");
        bindingGroup.addBinding(binding);
        
        jLabel9.setHorizontalAlignment(SwingConstants.TRAILING);
        jLabel9.setText("Amount:");
        jLabel9.setName("jLabel9"); // NOI18N
        
        amountField.setFormatterFactory(new DefaultFormatterFactory(new NumberFormatter(new DecimalFormat("#,##0.00"))));
        amountField.setEnabled(false);
        amountField.setName("amountField"); // NOI18N
        
        // Shows the memo's totalAmount through the two-decimal formatter set just above; the field
        // is disabled, so it only displays the value.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, ELProperty.create("${selectedElement.totalAmount}"), amountField, BeanProperty.create("value"), "amountFieldValue");
        bindingGroup.addBinding(binding);
        
        memoDateField.setDateFormatString(dateFormat);
        memoDateField.setEnabled(false);
        memoDateField.setName("memoDateField"); // NOI18N
        
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, ELProperty.create("${selectedElement.memoDate}"), memoDateField, BeanProperty.create("date"), "memoDateFieldDate");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);
        
        memoNoField.setEnabled(false);
        memoNoField.setName("memoNoField"); // NOI18N
        
        // A memo with no number yet, such as one just added, shows an empty text field rather than
        // the word null.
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
        
        numberOfItemsField.setFormatterFactory(new DefaultFormatterFactory(new NumberFormatter(new DecimalFormat("#,##0"))));
        numberOfItemsField.setEnabled(false);
        numberOfItemsField.setName("numberOfItemsField"); // NOI18N
        
        // Displays getNumberOfItems of the selected memo. The add and remove handlers call
        // memo.firePropertyChange("numberOfItems", ...) so that the binding can pick up a changed
        // count.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, ELProperty.create("${selectedElement.numberOfItems}"), numberOfItemsField, BeanProperty.create("value"));
        bindingGroup.addBinding(binding);
        
        jScrollPane3.setName("jScrollPane3"); // NOI18N
        
        memodetailsTable.setAutoCreateRowSorter(true);
        memodetailsTable.setName("memodetailsTable"); // NOI18N
        memodetailsTable.setRowHeight(20);
        
        // Unlike the other two tables, no column here is marked read-only, so quantity, price and
        // amount can be typed into. updateButtonState then passes these column names to
        // enableColumn depending on the form state and the receiving selection.
        jTableBinding = SwingBindings.createJTableBinding(AutoBinding.UpdateStrategy.READ_WRITE, memodetailsList, memodetailsTable);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${itemCode}"));
        columnBinding.setColumnName("Item Code");
        columnBinding.setColumnClass(Item.class);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${quantity}"));
        columnBinding.setColumnName("Quantity");
        columnBinding.setColumnClass(Double.class);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${price}"));
        columnBinding.setColumnName("Price");
        columnBinding.setColumnClass(Double.class);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${amount}"));
        columnBinding.setColumnName("Amount");
        columnBinding.setColumnClass(Double.class);
        bindingGroup.addBinding(jTableBinding);
        jTableBinding.bind();
        jScrollPane3.setViewportView(memodetailsTable);
        // Index 2 is Price and index 3 is Amount; both take two-decimal editors and the shared
        // amount renderer.
        if (memodetailsTable.getColumnModel().getColumnCount() > 0) {
            memodetailsTable.getColumnModel().getColumn(2).setCellEditor(new DoubleEditor("#,##0.00"));
            memodetailsTable.getColumnModel().getColumn(2).setCellRenderer(amountRenderer);
            memodetailsTable.getColumnModel().getColumn(3).setCellEditor(new DoubleEditor("#,##0.00"));
            memodetailsTable.getColumnModel().getColumn(3).setCellRenderer(amountRenderer);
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
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                            .addComponent(memoNoLabel, GroupLayout.PREFERRED_SIZE, 82, GroupLayout.PREFERRED_SIZE)
                            .addComponent(supplierCodeLabel, GroupLayout.PREFERRED_SIZE, 82, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel1)
                            .addComponent(customerCodeLabel2))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(supplierCodeField, GroupLayout.DEFAULT_SIZE, 247, Short.MAX_VALUE)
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
                            .addComponent(memoDateField, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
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
                        .addComponent(deleteItemButton)
                        .addGap(10, 10, 10))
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
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(memoDateField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(memoNoField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(memoNoLabel)
                        .addComponent(jLabel12)))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(siteCodeField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel1)
                    .addComponent(preparedByField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(preparedByLabel))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(supplierCodeField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(jLabel8)
                                .addComponent(numberOfItemsField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(remarksField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(customerCodeLabel2)
                            .addComponent(jLabel9)
                            .addComponent(amountField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                    .addComponent(supplierCodeLabel))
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
        
        jPanel1Layout.linkSize(SwingConstants.VERTICAL, new Component[] {jLabel12, memoDateField});
        
        jPanel1Layout.linkSize(SwingConstants.VERTICAL, new Component[] {amountField, jLabel9});
        
        jPanel1Layout.linkSize(SwingConstants.VERTICAL, new Component[] {memoNoField, memoNoLabel});
        
        jPanel1Layout.linkSize(SwingConstants.VERTICAL, new Component[] {supplierCodeField, supplierCodeLabel});
        
        jPanel1Layout.linkSize(SwingConstants.VERTICAL, new Component[] {preparedByField, preparedByLabel});
        
        jPanel1Layout.linkSize(SwingConstants.VERTICAL, new Component[] {jLabel1, siteCodeField});
        
        // The filter panel goes on the left of the split pane and the memo detail panel on the
        // right.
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

        // Binds every binding in the group. This includes the header-field bindings, which were
        // never bound one by one; the three table bindings were already bound as they were
        // created.
        bindingGroup.bind();

        pack();
    }// </editor-fold>

    /**
     * Applies one or more GRs to the selected memo. It requires a supplier, opens the GR picker
     * for the memo's site and supplier, and for each chosen GR creates and persists a Receiving
     * row linked to both the memo and the GR, adding it to the memo's list and to the table.
     */
    private void addDetailButtonActionPerformed(ActionEvent evt) {
        Memo memo = (Memo) fetchEntityFromList();

        if (memo.getSupplierCode() == null) {
            JOptionPane.showMessageDialog(this, "No Supplier selected.");
            return;
        }

        // The picker receives the memo's site code and supplier code plus the shared
        // EntityManager, so GRs are offered only for that site and supplier.
        ReceivingsummaryDialog dialog = new ReceivingsummaryDialog(this, memo.getSiteCode().getSiteCode(), memo.getSupplierCode().getSupplierCode(), null, getBaseEntityManager());

        // Places the dialog so that its right edge lines up with the button's right edge and its
        // bottom sits 5 px above the button. For a button at x=800, y=700, 100 px wide, and a
        // 600x400 dialog: x = 800 - 600 + 100 = 300 and y = 700 - 400 - 5 = 295.
        Point p = addDetailButton.getLocationOnScreen();
        p.move(p.x - dialog.getWidth() + addDetailButton.getWidth(), p.y - dialog.getHeight() - 5);
        dialog.setLocation(p);

        dialog.loadData();
        dialog.setVisible(true);

        // The chosen keys are read right after setVisible returns. A null list ends the handler
        // with nothing added.
        if (dialog.getPrimaryKeyList() == null) {
            return;
        }

        for (int i = 0; i < dialog.getPrimaryKeyList().size(); i++) {
            // Each chosen GR is loaded by its key with a PESSIMISTIC_READ lock through the shared
            // EntityManager.
            Receivingsummary receivingsummary = entityManager.find(Receivingsummary.class, dialog.getPrimaryKeyList().get(i), LockModeType.PESSIMISTIC_READ);

            // The new row is linked both ways to the memo: setMemoNo on the row, and an add to
            // memo.getReceivingList(). The table list gets the same object below, which keeps the
            // positional delete in deleteDetailButtonActionPerformed lined up.
            Receiving receiving = new Receiving();
            receiving.setMemoNo(memo);
            memo.getReceivingList().add(receiving);
            receiving.setItemCode(entityManager.find(Item.class, "M-0001"));
            receiving.setReceivingNo(receivingsummary);
            // the GR's next Seq, which Incoming sorts the GR's lines by
            receiving.setSeq(receivingsummary.getReceivingList().size() + 1);
            // Each applied GR counts as a quantity of 1 under the fixed item set above.
            receiving.setReceivedQuantity(1d);
            receivingList.add(receiving);

            // Selects the newly added last row and puts the cell focus on column 2, the Amount
            // column.
            selectRow(receivingTable, receivingList.size() - 1);
            receivingTable.requestFocusInWindow();
            // receivingTable binds three columns, so its last one is index 2.
            receivingTable.setColumnSelectionInterval(2, 2);
            // The new row is persisted right away, inside the loop, so every chosen GR becomes a
            // managed entity as soon as it is added.
            entityManager.persist(receiving);
            int oldNumberOfItems = memo.getNumberOfItems();
            memo.firePropertyChange("numberOfItems", oldNumberOfItems, memo.getNumberOfItems());
        }
    }

    /**
     * Removes the selected GR row. The guard checks the visible row count, so a memo always keeps
     * at least one GR row here. With 1 row the user gets a message; with 3 rows the selected one
     * is removed.
     */
    private void deleteDetailButtonActionPerformed(ActionEvent evt) {
        if (receivingTable.getRowCount() <= 1) {
            JOptionPane.showMessageDialog(this, "Cannot delete the last remaining detail. You may delete the header instead.");
        } else {
            // The view index is converted because the table sorts: with rows sorted, view row 0
            // can be model row 2, and receivingList and the memo's list are in model order.
            int index = receivingTable.convertRowIndexToModel(receivingTable.getSelectedRow());
            Receiving receiving = receivingList.get(index);

            // The row is detached from the summary's list, the memo's list and the table list
            // before entityManager.remove. A list that still held it would keep showing it, or
            // could bring it back on a later merge. Unsaved rows all carry item M-0001 and so
            // equal each other, so the memo's list and the table list, which hold the rows in
            // the same order, drop the row by its position.
            receiving.getReceivingNo().getReceivingList().remove(receiving);
            Memo memo = (Memo) fetchEntityFromList();
            memo.getReceivingList().remove(index);
            receivingList.remove(index);
            entityManager.remove(receiving);
            int oldNumberOfItems = memo.getNumberOfItems();
            memo.firePropertyChange("numberOfItems", oldNumberOfItems, memo.getNumberOfItems());
        }
        // Runs after both branches, even when the delete was refused: the last row becomes
        // selected with the Amount column focused.
        selectRow(receivingTable, receivingList.size() - 1);
        receivingTable.requestFocusInWindow();
        receivingTable.setColumnSelectionInterval(2, 2);
    }

    /**
     * Passes the selected memo's number and the shared EntityManager to
     * ReportLoader.showMemoReceiving.
     */
    private void printButtonActionPerformed(ActionEvent evt) {
        Memo memo = (Memo) fetchEntityFromList();
        ReportLoader.showMemoReceiving(memo.getMemoNo(), entityManager);
    }

    /**
     * Removes the selected item line, under the same last-row guard as the GR delete: a table with
     * one line shows the message and deletes nothing.
     */
    private void deleteItemButtonActionPerformed(ActionEvent evt) {
        if (memodetailsTable.getRowCount() <= 1) {
            JOptionPane.showMessageDialog(this, "Cannot delete the last remaining detail. You may delete the header instead.");
        } else {
            // The view row is converted to the model index before reading the list, because
            // sorting can put the rows of memodetailsTable in a different order from
            // memodetailsList.
            Memodetails memodetails = memodetailsList.get(memodetailsTable.convertRowIndexToModel(memodetailsTable.getSelectedRow()));
            // Unsaved lines of one item equal each other, so the selected line goes by identity.
            memodetailsList.removeIf(x -> x == memodetails);
            // Marks the removed line for deletion in the shared EntityManager after it has left
            // the table list.
            entityManager.remove(memodetails);

            Memo memo = (Memo) fetchEntityFromList();
            // The count is read before the memo's list changes, so the event carries the values of
            // getNumberOfItems from before and after the removal.
            int oldNumberOfItems = memo.getNumberOfItems();
            memo.getMemodetailsList().removeIf(x -> x == memodetails);
            memo.firePropertyChange("numberOfItems", oldNumberOfItems, memo.getNumberOfItems());

            // Moves the selection to the new last line and puts the cell focus on column 3,
            // Amount.
            selectRow(memodetailsTable, memodetailsList.size() - 1);
            memodetailsTable.requestFocusInWindow();
            memodetailsTable.setColumnSelectionInterval(3, 3);
        }
    }

    /**
     * Adds the items chosen in the item lookup as new lines of the selected memo, each priced at
     * the item's cost. The dialog is placed the same way as the GR picker, with its right edge on
     * the button's right edge and its bottom 5 px above the button.
     */
    private void addItemButtonActionPerformed(ActionEvent evt) {
        ItemDialog itemDialog = new ItemDialog(this, "NORMAL", getBaseEntityManager());
        Point p = addItemButton.getLocationOnScreen();
        p.move(p.x - itemDialog.getWidth() + addItemButton.getWidth(), p.y - itemDialog.getHeight() - 5);
        itemDialog.setLocation(p);
        itemDialog.loadData();
        itemDialog.setVisible(true);

        // Each chosen key is loaded as an Item, wrapped in a new Memodetails and linked to the
        // memo. The quantity is not set here, so each new line starts with a price and no quantity
        // until the user enters one.
        for (int i = 0; i < itemDialog.getPrimaryKeyList().size(); i++) {
            Item item = entityManager.find(Item.class, itemDialog.getPrimaryKeyList().get(i));
            Memodetails memodetails = new Memodetails();
            Memo memo = (Memo) fetchEntityFromList();
            memodetails.setMemoNo(memo);
            // Reading the count before memo.getMemodetailsList().add means the property change
            // reports the count from before and after the new line.
            int oldNumberOfItems = memo.getNumberOfItems();
            memo.getMemodetailsList().add(memodetails);
            memo.firePropertyChange("numberOfItems", oldNumberOfItems, memo.getNumberOfItems());
            memodetails.setItemCode(item);
            memodetails.setPrice(item.getCost());
            memodetailsList.add(memodetails);
            // Each pass selects the line just added, so after the loop the last new line is
            // selected with its Amount cell focused.
            selectRow(memodetailsTable, memodetailsList.size() - 1);
            memodetailsTable.requestFocusInWindow();
            memodetailsTable.setColumnSelectionInterval(3, 3);
        }
    }

    /**
     * The base form's delete check passes for every memo on this form.
     */
    @Override
    protected boolean canDelete() {
        return true;
    }

    /**
     * The base form's save check passes for every memo on this form; no field is checked here
     * before saving.
     */
    @Override
    protected boolean canSave() {
        return true;
    }

    /**
     * Rebuilds both detail tables from the memo selected in summaryTable, then lets the base form
     * handle the selection.
     */
    @Override
    protected void rowSelectionChanged() {
        // A fresh sorter is set on every selection change, which drops any sort order the user
        // chose on receivingTable; memodetailsTable keeps its sorter.
        receivingTable.setRowSorter(new TableRowSorter<>(receivingTable.getModel()));
        // Both lists are cleared before any refill, so the previous memo's rows never mix with the
        // newly selected one's.
        receivingList.clear();
        memodetailsList.clear();
        receivingTable.getTableHeader().resizeAndRepaint();
        if (summaryTable.getSelectedRow() != -1) {
            // The rows are copied from the selected memo's receiving and item collections. With no
            // selection both tables stay empty and the button state is not refreshed.
            receivingList.addAll(((Memo) fetchEntityFromList()).getReceivingList());
            memodetailsList.addAll(((Memo) fetchEntityFromList()).getMemodetailsList());

            // With at least one GR row, the first one is selected and scrolled into view. That
            // selection is what updateButtonState checks next.
            if (!receivingList.isEmpty()) {
                receivingTable.setRowSelectionInterval(0, 0);
                receivingTable.scrollRectToVisible(receivingTable.getCellRect(0, 0, true));
            }

            updateButtonState();
        }

        // The base handler runs last, after both detail lists already hold the new memo's rows.
        super.rowSelectionChanged();
    }

    /**
     * First enables every listed detail column and then disables them again when a receiving row
     * is selected in NORMAL state. So the columns can be edited only outside NORMAL state, or in
     * NORMAL state with no receiving row selected. The add button follows the user's rights.
     */
    private void updateButtonState() {
        enableColumn(memodetailsTable, "Item Name", true);
        enableColumn(memodetailsTable, "Quantity", true);
        enableColumn(memodetailsTable, "Price", true);
        enableColumn(memodetailsTable, "Amount", true);
        enableColumn(receivingTable, "Remarks", true);
        enableColumn(receivingTable, "Amount", true);

        // The right checked is the form's baseTitle followed by " - Add", and New is enabled only
        // while the form is in NORMAL state, so it goes grey during add and edit.
        if (LoginInfo.hasRights(baseTitle + " - Add") && formState == BaseForm.FormState.NORMAL) {
            addButton.setEnabled(true);
        } else {
            addButton.setEnabled(false);
        }

        if (receivingTable.getSelectedRow() != -1 && formState == BaseForm.FormState.NORMAL) {
            enableColumn(memodetailsTable, "Item Name", false);
            enableColumn(memodetailsTable, "Quantity", false);
            enableColumn(memodetailsTable, "Price", false);
            enableColumn(memodetailsTable, "Amount", false);
            enableColumn(receivingTable, "Remarks", false);
            enableColumn(receivingTable, "Amount", false);
        }
    }

    /**
     * Builds a JPQL query from whichever filters are filled in, runs it on the shared
     * EntityManager and reloads memoList with the results. Empty filters add no condition, so with
     * every filter empty it loads every memo that has at least one receiving row.
     */
    @Override
    protected void performFilter(ActionEvent evt) {
        memoList.clear();

        HashMap param = new HashMap();

        StringBuilder query = new StringBuilder();

        // The query starts from Receiving with inner joins to the memo and the item, so a memo
        // with no receiving rows never appears. DISTINCT collapses a memo with, for example, three
        // receiving rows into one result.
        query.append(" SELECT DISTINCT memo ");
        query.append("   FROM Receiving receiving ");
        query.append("   JOIN receiving.memoNo memo ");
        query.append("   JOIN receiving.itemCode item");
        // WHERE 1 = 1 lets every optional condition below begin with AND, whichever of them are
        // added.
        query.append("  WHERE 1 = 1 ");

        if (supplierCodeFilter.getEntity() != null) {
            query.append("AND memo.supplierCode = :supplier ");
            param.put("supplier", supplierCodeFilter.getEntity());
        }

        // Item-group matching is done per receiving row: a memo is returned if any of its
        // receiving rows has an item in the chosen group.
        if (itemGroupCodeFilter.getEntity() != null) {
            query.append("AND item.itemGroupCode = :item ");
            param.put("item", itemGroupCodeFilter.getEntity());
        }

        // The text is matched as a substring against the memo number, the GR number and the
        // receipt number, all using the one :filter parameter. Typing 12 binds "%12%", which
        // matches a memo number containing 12 or a GR number containing 12.
        if (!documentNoFilter.getText().isEmpty()) {
            query.append("AND (memo.memoNo LIKE :filter OR receiving.receivingNo.receivingNo LIKE :filter OR receiving.receivingNo.receiptNo LIKE :filter) ");
            param.put("filter", "%" + documentNoFilter.getText() + "%");
        }

        // Both date bounds are inclusive: a memo dated exactly on the from-date or the to-date
        // passes the comparison.
        if (fromDateFilter.getDate() != null) {
            query.append("AND memo.memoDate >= :fromDate ");
            param.put("fromDate", fromDateFilter.getDate());
        }

        if (toDateFilter.getDate() != null) {
            query.append("AND memo.memoDate <= :toDate ");
            param.put("toDate", toDateFilter.getDate());
        }

        memoQuery = entityManager.createQuery(query.toString());

        // Each map key is the name of a parameter whose clause was appended above, so a parameter
        // is bound only when its condition is part of the query.
        Iterator<String> keys = param.keySet().iterator();

        while (keys.hasNext()) {
            String key = keys.next();
            memoQuery.setParameter(key, param.get(key));
        }

        // Adding to the observable list refills summaryTable through its binding.
        memoList.addAll(memoQuery.getResultList());

        updateButtonState();
    }

    /**
     * Keeps the receiving-table selection across the base edit step: the selected row is saved
     * first and selected again after super.performEdit, whatever that step does to the selection.
     * It also sets the type back to "AM".
     */
    @Override
    protected void performEdit(ActionEvent evt) {
        int row = receivingTable.getSelectedRow();
        type = "AM";
        super.performEdit(evt);
        selectRow(receivingTable, row);
    }

    /**
     * Hook called by the base save. A memo saved from ADD state gets a new number from
     * generateSeries("SM-"), and then every receiving row's price sign is adjusted to the memo
     * type.
     */
    @Override
    protected void customSave() {
        if (formState == BaseForm.FormState.ADD) {
            Memo memo = (Memo) fetchEntityFromList();
            memo.setMemoNo(generateSeries("SM-"));
        }
        // Credit memos keep negative prices, debit memos positive ones.
        for (int i = 0; i < receivingList.size(); i++) {
            // && binds tighter than ||, so a price flips when it is positive under "CM" or
            // negative under "DM". A price of 50 under "CM" becomes -50; -20 under "DM" becomes
            // 20; a null or zero price, or the "AM" type, leaves it as it is.
            if (receivingList.get(i).getPrice() != null && type != null && (receivingList.get(i).getPrice() > 0 && type.equals("CM") || receivingList.get(i).getPrice() < 0 && type.equals("DM"))) {
                receivingList.get(i).setPrice(receivingList.get(i).getPrice() * -1);
            }
        }
    }

    /**
     * The base state change runs first, then updateButtonState, so the New button and the
     * detail-column editing follow the new state.
     */
    @Override
    protected void setFormState(BaseForm.FormState formState) {
        super.setFormState(formState);
        updateButtonState();
    }
}
