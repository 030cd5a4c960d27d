/*
 * Runs a Swing entry form for return documents, with a filter panel and summary list on the left
 * and the selected record's header fields and return lines on the right. Pressing Load runs
 * performFilter, which fills the summary list from a query built from the filters. Each change of
 * selection runs rowSelectionChanged, which copies the chosen record's lines into the detail list
 * and resets the buttons. "Add GI" builds new lines from delivered withdrawal lines picked in a
 * dialog. Save, approve and delete go through the inherited transaction flow on the single entity
 * manager that all handlers share, together with the two observable lists.
 */
package form.transaction;

import com.toedter.calendar.JDateChooser;

import common.LoginInfo;
import common.ReportLoader;

import entity.Customer;
import entity.User;
import entity.Withdrawal;
import entity.Withdrawalreturn;
import entity.Withdrawalreturndetail;
import entity.Withdrawalsummary;

import form.BaseForm;

import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import javax.persistence.EntityManager;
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
 * Most of the add, edit, save and filter wiring lives in BaseTransaction; this class registers its
 * widgets there and overrides the hooks for filtering, saving, deleting and selection changes.
 */
public class ReturnEntry extends BaseTransaction {

    private JButton addButton;
    private JButton addDetailButton;
    private JFormattedTextField amountField;
    private JButton approveButton;
    private JButton cancelButton;
    private BaseLookup customerCodeField;
    private BaseLookup customerCodeFilter;
    private JButton deleteButton;
    private JButton deleteDetailButton;
    private JTextField documentNoFilter;
    private JButton editButton;
    private EntityManager entityManager;
    private JButton filterButton;
    private JDateChooser fromDateFilter;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabel6;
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
    private JTextField remarksField;
    private JDateChooser returnDateField;
    private JTextField returnNoField;
    private JButton saveButton;
    private BaseLookup siteCodeField;
    private BaseLookup siteCodeFilter;
    private JTable summaryTable;
    private JDateChooser toDateFilter;
    /**
     * Display list for the detail table, kept apart from the selected header's own collection; it
     * holds the same entity objects, so edits made in the table reach the header's lines, but
     * adding or removing a line has to touch both lists.
     */
    private List<Withdrawalreturndetail> withdrawalreturndetailList;
    /**
     * Kept only to seed the detail list with an empty observable result when the form is built;
     * the detail list is filled later by rowSelectionChanged.
     */
    private Query withdrawalreturndetailQuery;
    private JTable withdrawalreturndetailTable;
    /**
     * Observable list behind the summary table and the base class's list, so clearing it or adding
     * to it in performFilter updates the table at once.
     */
    private List<Withdrawalreturn> withdrawalreturnList;
    /**
     * Replaced on every Load by the query that performFilter builds; the first one exists only to
     * produce the empty starting list.
     */
    private Query withdrawalreturnQuery;
    private BindingGroup bindingGroup;

    /**
     * initComponents has to run first, because every set and add call below passes a field that
     * only exists once the generated code has built it.
     */
    public ReturnEntry() {
        initComponents();
        setBaseFilterButton(filterButton);
        setBaseTable(summaryTable);
        setBaseList(withdrawalreturnList);
        setBaseClass(Withdrawalreturn.class);
        setBaseEntityManager(entityManager);
        setBaseBindingGroup(bindingGroup);
        setBaseAddButton(addButton);
        setBaseSaveButton(saveButton);
        setBaseCancelButton(cancelButton);
        setBaseEditButton(editButton);
        setBaseDeleteButton(deleteButton);

        // The header widgets and the two detail buttons are registered with the base class; the
        // customer lookup alone goes through the on-add list, while the others go through the
        // always-editable list.
        addBaseEditableAlways(returnDateField);
        addBaseEditableOnAdd(customerCodeField);
        addBaseEditableAlways(siteCodeField);
        addBaseEditableAlways(remarksField);
        addBaseEditableAlways(addDetailButton);
        addBaseEditableAlways(deleteDetailButton);

        // The two date filters are passed through the inherited setFieldProperties, as the other
        // inputs are not.
        setFieldProperties(fromDateFilter);
        setFieldProperties(toDateFilter);
    }

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">
    private void initComponents() {

        bindingGroup = new BindingGroup();

        // Each form instance builds its own factory and entity manager from the "PU" unit, and
        // every query, find, merge and transaction in this class runs on that one manager. At
        // design time the manager is left null.
        entityManager = java.beans.Beans.isDesignTime() ? null : javax.persistence.Persistence.createEntityManagerFactory("PU").createEntityManager();
        // The where clause 0 = 1 can never match, so the summary list starts empty but observable,
        // and it stays that way until Load replaces its contents.
        withdrawalreturnQuery = java.beans.Beans.isDesignTime() ? null : entityManager.createQuery("SELECT w FROM Withdrawalreturn w WHERE 0 = 1");
        withdrawalreturnList = java.beans.Beans.isDesignTime() ? java.util.Collections.emptyList() : org.jdesktop.observablecollections.ObservableCollections.observableList(withdrawalreturnQuery.getResultList());
        // The same never-matching clause gives the detail list an empty observable start, which
        // rowSelectionChanged fills later.
        withdrawalreturndetailQuery = java.beans.Beans.isDesignTime() ? null : entityManager.createQuery("SELECT w FROM Withdrawalreturndetail w WHERE 0 = 1");
        withdrawalreturndetailList = java.beans.Beans.isDesignTime() ? java.util.Collections.emptyList() : org.jdesktop.observablecollections.ObservableCollections.observableList(withdrawalreturndetailQuery.getResultList());
        jSplitPane1 = new JSplitPane();
        jPanel2 = new JPanel();
        jLabel11 = new JLabel();
        customerCodeFilter = new BaseLookup();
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
        customerCodeField = new BaseLookup();
        jLabel4 = new JLabel();
        siteCodeField = new BaseLookup();
        jLabel5 = new JLabel();
        remarksField = new JTextField();
        jLabel6 = new JLabel();
        amountField = new JFormattedTextField();
        printButton = new JButton();
        approveButton = new JButton();
        addButton = new JButton();
        editButton = new JButton();
        saveButton = new JButton();
        deleteButton = new JButton();
        cancelButton = new JButton();
        jScrollPane2 = new JScrollPane();
        withdrawalreturndetailTable = new JTable();
        addDetailButton = new JButton();
        deleteDetailButton = new JButton();

        jSplitPane1.setName("jSplitPane1"); // NOI18N

        jPanel2.setName("jPanel2"); // NOI18N

        jLabel11.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel11.setText("Customer:");
        jLabel11.setName("jLabel11"); // NOI18N

        customerCodeFilter.setFilter("");
        customerCodeFilter.setLookupType(BaseLookup.LookupType.Customer);
        customerCodeFilter.setName("customerCodeFilter"); // NOI18N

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

        // A row sorter is created automatically, so view row indexes can differ from indexes in
        // withdrawalreturnList once the user sorts.
        summaryTable.setAutoCreateRowSorter(true);
        summaryTable.setName("summaryTable"); // NOI18N

        // The five column bindings are added in a fixed order, and the renderer setup below
        // depends on it: index 2 is Date, 3 is Amount and 4 is Status.
        JTableBinding jTableBinding = SwingBindings.createJTableBinding(AutoBinding.UpdateStrategy.READ_WRITE, withdrawalreturnList, summaryTable, "summaryTableElements");
        JTableBinding.ColumnBinding columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${returnNo}"));
        columnBinding.setColumnName("Return No");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${customerCode}"));
        columnBinding.setColumnName("Customer");
        columnBinding.setColumnClass(Customer.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${returnDate}"));
        columnBinding.setColumnName("Date");
        columnBinding.setColumnClass(Date.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${amount}"));
        columnBinding.setColumnName("Amount");
        columnBinding.setColumnClass(Double.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${status}"));
        columnBinding.setColumnName("Status");
        columnBinding.setColumnClass(Character.class);
        columnBinding.setEditable(false);
        bindingGroup.addBinding(jTableBinding);
        jTableBinding.bind();
        jScrollPane1.setViewportView(summaryTable);
        // The column count is checked so the index-based renderer calls only run once the binding
        // has created the columns.
        if (summaryTable.getColumnModel().getColumnCount() > 0) {
            summaryTable.getColumnModel().getColumn(2).setCellRenderer(dateRenderer);
            summaryTable.getColumnModel().getColumn(3).setCellRenderer(amountRenderer);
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
                            .addComponent(customerCodeFilter, GroupLayout.DEFAULT_SIZE, 120, Short.MAX_VALUE)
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
                    .addComponent(customerCodeFilter, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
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
        jLabel1.setText("Return No:");
        jLabel1.setName("jLabel1"); // NOI18N

        returnNoField.setEnabled(false);
        returnNoField.setName("returnNoField"); // NOI18N

        // The header fields bind to the summary table's selected element, so choosing a row shows
        // that record, and with READ_WRITE typing in a field writes back into the selected entity.
        // With no row selected, the text fields show an empty string.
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
        jLabel3.setText("Customer:");
        jLabel3.setName("jLabel3"); // NOI18N

        customerCodeField.setEnabled(false);
        customerCodeField.setFilter("");
        customerCodeField.setLookupType(BaseLookup.LookupType.Customer);
        customerCodeField.setName("customerCodeField"); // NOI18N

        // The customer lookup binds its entity property, so the field holds a Customer object
        // rather than a code string; a null source leaves the lookup empty.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, ELProperty.create("${selectedElement.customerCode}"), customerCodeField, BeanProperty.create("entity"), "customerCodeFieldEntity");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        jLabel4.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel4.setText("Site:");
        jLabel4.setName("jLabel4"); // NOI18N

        siteCodeField.setEnabled(false);
        siteCodeField.setLookupType(BaseLookup.LookupType.Site);
        siteCodeField.setName("siteCodeField"); // NOI18N

        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, ELProperty.create("${selectedElement.siteCode}"), siteCodeField, BeanProperty.create("entity"), "siteCodeFieldEntity");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        jLabel5.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel5.setText("Remarks:");
        jLabel5.setName("jLabel5"); // NOI18N

        remarksField.setEnabled(false);
        remarksField.setName("remarksField"); // NOI18N

        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, ELProperty.create("${selectedElement.remarks}"), remarksField, BeanProperty.create("text"), "remarksFieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        jLabel6.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel6.setText("Amount:");
        jLabel6.setName("jLabel6"); // NOI18N

        // Shows the amount grouped with two decimals; for example, 1234.5 is displayed as
        // 1,234.50.
        amountField.setFormatterFactory(new DefaultFormatterFactory(new NumberFormatter(new DecimalFormat("#,##0.00"))));
        amountField.setEnabled(false);
        amountField.setName("amountField"); // NOI18N

        // A READ-only binding, so the amount field mirrors the entity's amount and never writes
        // back into it; the amount changes only through recomputeAmount.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ, summaryTable, ELProperty.create("${selectedElement.amount}"), amountField, BeanProperty.create("value"), "amountFieldValue");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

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

        withdrawalreturndetailTable.setName("withdrawalreturndetailTable"); // NOI18N
        // The rows are made taller, which leaves room for the quantity cell editor.
        withdrawalreturndetailTable.setRowHeight(20);

        // Three of the four detail columns reach through withdrawalID into the delivered
        // withdrawal line (its GI number, item description and released quantity), and only the
        // fourth reads the return line's own quantity.
        jTableBinding = SwingBindings.createJTableBinding(AutoBinding.UpdateStrategy.READ_WRITE, withdrawalreturndetailList, withdrawalreturndetailTable, "withdrawalreturndetailTableElements");
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${withdrawalID.withdrawalNo.withdrawalNo}"));
        columnBinding.setColumnName("GI No");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${withdrawalID.itemCode.itemDesc}"));
        columnBinding.setColumnName("Item Name");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${withdrawalID.releasedQuantity}"));
        columnBinding.setColumnName("Delivered");
        columnBinding.setColumnClass(Double.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${quantity}"));
        columnBinding.setColumnName("Quantity");
        columnBinding.setColumnClass(Double.class);
        columnBinding.setEditable(false);
        bindingGroup.addBinding(jTableBinding);
        jTableBinding.bind();
        jScrollPane2.setViewportView(withdrawalreturndetailTable);
        // Index 3 is the Quantity column, the same index that addDetailButtonActionPerformed
        // selects so the user can type the returned amount.
        if (withdrawalreturndetailTable.getColumnModel().getColumnCount() > 0) {
            withdrawalreturndetailTable.getColumnModel().getColumn(1).setPreferredWidth(300);
            withdrawalreturndetailTable.getColumnModel().getColumn(2).setCellRenderer(quantityRenderer);
            // The quantity editor uses the pattern #,##0, which has no decimal places.
            withdrawalreturndetailTable.getColumnModel().getColumn(3).setCellEditor(new editor.DoubleEditor("#,##0"));
            withdrawalreturndetailTable.getColumnModel().getColumn(3).setCellRenderer(quantityRenderer);
        }

        addDetailButton.setMnemonic('t');
        addDetailButton.setText("Add GI");
        addDetailButton.setName("addDetailButton"); // NOI18N
        addDetailButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                addDetailButtonActionPerformed(evt);
            }
        });

        deleteDetailButton.setText("Remove");
        deleteDetailButton.setName("deleteDetailButton"); // NOI18N
        deleteDetailButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                deleteDetailButtonActionPerformed(evt);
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
                            .addComponent(jLabel5))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(returnNoField)
                            .addComponent(customerCodeField, GroupLayout.DEFAULT_SIZE, 250, Short.MAX_VALUE)
                            .addComponent(remarksField))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                            .addComponent(jLabel2)
                            .addComponent(jLabel4)
                            .addComponent(jLabel6))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(returnDateField, GroupLayout.DEFAULT_SIZE, 200, Short.MAX_VALUE)
                            .addComponent(siteCodeField, GroupLayout.DEFAULT_SIZE, 200, Short.MAX_VALUE)
                            .addComponent(amountField)))
                    .addGroup(GroupLayout.Alignment.TRAILING, jPanel1Layout.createSequentialGroup()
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
                        .addComponent(addDetailButton)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(deleteDetailButton)))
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
                    .addComponent(customerCodeField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel4)
                    .addComponent(siteCodeField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(jLabel5)
                    .addComponent(remarksField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel6)
                    .addComponent(amountField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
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
                    .addComponent(addDetailButton)
                    .addComponent(deleteDetailButton))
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

        // Binds the header-field bindings added to the group above; until this call, the fields do
        // not follow the table selection.
        bindingGroup.bind();

        pack();
    }// </editor-fold>

    /**
     * Adds return lines to the selected return: it asks the user to pick withdrawal summaries for
     * the record's customer, then creates one line for each delivered withdrawal line in them. A
     * customer must be set first, because the dialog is filtered by its code.
     */
    private void addDetailButtonActionPerformed(ActionEvent evt) {
        Withdrawalreturn withdrawalreturn = (Withdrawalreturn) fetchEntityFromList();
        // Without this check, the customer code call in the dialog constructor below would fail on
        // a null customer.
        if (withdrawalreturn.getCustomerCode() == null) {
            JOptionPane.showMessageDialog(this, "No Customer selected.");
            return;
        }
        // The dialog receives the base class's entity manager and the customer code as a plain
        // string; the other two arguments are passed as null.
        WithdrawalsummaryDialog dialog = new WithdrawalsummaryDialog(this, null, withdrawalreturn.getCustomerCode().getCustomerCode(), null, getBaseEntityManager());
        Point p = addDetailButton.getLocationOnScreen();
        // Places the dialog so its right edge lines up with the button's right edge and its bottom
        // sits 5 pixels above the button. For example, a button at x 900 with width 80 and a 500
        // wide dialog give x 480, so the right edge falls at 980; a button at y 700 with a 300
        // high dialog gives y 395.
        p.move(p.x - dialog.getWidth() + addDetailButton.getWidth(), p.y - dialog.getHeight() - 5);
        dialog.setLocation(p);
        dialog.loadData();
        dialog.setVisible(true);

        // After setVisible returns, each key in the dialog's primary-key list is loaded through
        // this form's entity manager, so the new lines refer to entities managed by the same
        // manager that later commits them.
        for (int i = 0; i < dialog.getPrimaryKeyList().size(); i++) {
            Withdrawalsummary withdrawalsummary = (Withdrawalsummary) entityManager.find(Withdrawalsummary.class, dialog.getPrimaryKeyList().get(i));
            // one return line for each delivered line of the invoice; the quantity returned is
            // entered on the line
            for (Withdrawal withdrawal : withdrawalsummary.getWithdrawalList()) {
                // Withdrawal lines whose released quantity is null or not above zero are skipped.
                // For example, a summary with lines released at 10, 0 and null yields one return
                // line.
                if (withdrawal.getReleasedQuantity() != null && withdrawal.getReleasedQuantity() > 0) {
                    Withdrawalreturndetail withdrawalreturndetail = new Withdrawalreturndetail();
                    withdrawalreturndetail.setReturnNo(withdrawalreturn);
                    withdrawalreturndetail.setWithdrawalID(withdrawal);
                    withdrawalreturn.getWithdrawalreturndetailList().add(withdrawalreturndetail);
                    withdrawalreturndetailList.add(withdrawalreturndetail);
                }
            }
        }
        // Selects the last row, which is the line added last, then puts focus on the table and on
        // the Quantity column so the returned amount can be typed straight away.
        selectRow(withdrawalreturndetailTable, withdrawalreturndetailList.size() - 1);
        withdrawalreturndetailTable.requestFocusInWindow();
        withdrawalreturndetailTable.setColumnSelectionInterval(3, 3);
    }

    /**
     * Removes the selected return line from the display list, the header's collection and the
     * withdrawal line's collection, marks it for removal, and recomputes the header amount.
     * Nothing is committed here; that happens through the form's save or cancel flow.
     */
    private void deleteDetailButtonActionPerformed(ActionEvent evt) {
        // With no selected row there is nothing to remove, so the handler returns quietly.
        if (withdrawalreturndetailTable.getSelectedRow() == -1) {
            return;
        }
        // The view row is converted to a model index because rowSelectionChanged puts a row sorter
        // on this table; once the user sorts, the view index no longer matches the list position.
        Withdrawalreturndetail withdrawalreturndetail = withdrawalreturndetailList.get(withdrawalreturndetailTable.convertRowIndexToModel(withdrawalreturndetailTable.getSelectedRow()));
        Withdrawalreturn withdrawalreturn = (Withdrawalreturn) fetchEntityFromList();
        // The line leaves both lists, the table's display list and the header's own collection;
        // dropping only one would leave the table and the entity out of step.
        withdrawalreturndetailList.remove(withdrawalreturndetail);
        withdrawalreturn.getWithdrawalreturndetailList().remove(withdrawalreturndetail);
        removeDetail(withdrawalreturndetail);
        // The line has already left the header's collection by the time the amount is recomputed,
        // so the recomputation no longer sees it.
        withdrawalreturn.recomputeAmount();
        selectRow(withdrawalreturndetailTable, withdrawalreturndetailList.size() - 1);
    }

    /**
     * Detaches a return line from its delivered withdrawal line and asks the entity manager to
     * delete it. Both this handler and performDelete call it for each line they drop.
     */
    private void removeDetail(Withdrawalreturndetail withdrawalreturndetail) {
        // the delivered line no longer counts this return
        withdrawalreturndetail.getWithdrawalID().getWithdrawalreturndetailList().remove(withdrawalreturndetail);
        // The return quantity is recomputed after the line leaves the withdrawal's list, so the
        // withdrawal no longer counts this line.
        withdrawalreturndetail.getWithdrawalID().recomputeReturnQuantity();
        // The removal takes effect when the transaction commits. If the line is still a new entity
        // that was never persisted, JPA's remove ignores it, so taking it out of the lists above
        // is what drops it.
        entityManager.remove(withdrawalreturndetail);
    }

    /**
     * Approves the selected record if its status is 'N': the status becomes 'A', and the approving
     * user and the current time are stamped before the commit. A record with any other status is
     * reported as already approved and the transaction is rolled back.
     */
    private void approveButtonActionPerformed(ActionEvent evt) {
        // Nothing happens unless the inherited performEdit returns true; the commit and rollback
        // below act on the entity manager's current transaction, which must be active at that
        // point.
        if (performEdit(entityManager, summaryTable, withdrawalreturnList)) {
            Withdrawalreturn withdrawalreturn = (Withdrawalreturn) fetchEntityFromList();
            if (withdrawalreturn.getStatus() == 'N') {
                withdrawalreturn.setStatus('A');
                // merge returns the instance that this entity manager manages, so the approvedBy
                // link points to an entity inside the same persistence context as the return.
                withdrawalreturn.setApprovedBy((User) entityManager.merge(LoginInfo.getUser()));
                withdrawalreturn.setApprovedDate(new Date());
                entityManager.getTransaction().commit();
                JOptionPane.showMessageDialog(this, withdrawalreturn.getReturnNo() + " has been approved.");
            } else {
                JOptionPane.showMessageDialog(this, "This record is already approved.");
                entityManager.getTransaction().rollback();
            }
            // Called on both branches, so the detail list and the buttons are rebuilt from the
            // record's state after the commit or rollback.
            rowSelectionChanged();
        }
    }

    /**
     * Hands the selected record's return number and site to ReportLoader, which uses this form's
     * entity manager.
     */
    private void printButtonActionPerformed(ActionEvent evt) {
        Withdrawalreturn withdrawalreturn = (Withdrawalreturn) fetchEntityFromList();
        ReportLoader.showReturnForm(withdrawalreturn.getReturnNo(), withdrawalreturn.getSiteCode(), entityManager);
    }

    /**
     * Adds no check of this form's own; the status and rights rules for deleting sit in
     * updateButtonState, which decides whether the Delete button is enabled.
     */
    @Override
    protected boolean canDelete() {
        return true;
    }

    /**
     * Adds no extra save condition of this form's own.
     */
    @Override
    protected boolean canSave() {
        return true;
    }

    /**
     * Rebuilds the detail view for the newly selected header, then refreshes the buttons before
     * handing on to the base class.
     */
    @Override
    protected void rowSelectionChanged() {
        // A fresh sorter replaces the old one on every selection change, so any sort the user
        // applied to the detail table is reset for the next record.
        withdrawalreturndetailTable.setRowSorter(new TableRowSorter<>(withdrawalreturndetailTable.getModel()));
        withdrawalreturndetailList.clear();
        Withdrawalreturn withdrawalreturn = (Withdrawalreturn) fetchEntityFromList();
        if (withdrawalreturn != null) {
            // Copies the references of the header's lines into the display list, so the table
            // edits the same objects the header holds. When nothing is selected, the list stays
            // empty.
            withdrawalreturndetailList.addAll(withdrawalreturn.getWithdrawalreturndetailList());
        }
        updateButtonState();
        super.rowSelectionChanged();
    }

    /**
     * Disables approve, print, edit and delete first, then enables each one only when there is a
     * selected record, the form is in NORMAL state, the record's status fits, and the user holds
     * the matching right named from baseTitle.
     */
    private void updateButtonState() {
        approveButton.setEnabled(false);
        printButton.setEnabled(false);
        editButton.setEnabled(false);
        deleteButton.setEnabled(false);
        // The Quantity column is first made editable, then locked again at the end if the form is
        // in NORMAL state, so it stays editable only while the form is in another state.
        enableColumn(withdrawalreturndetailTable, "Quantity", true);

        Withdrawalreturn w = (Withdrawalreturn) fetchEntityFromList();
        if (w != null && formState == BaseForm.FormState.NORMAL) {
            // The right names are built by appending a suffix to baseTitle, such as " - Approve",
            // so each form has its own set of rights.
            if (w.getStatus() == 'N' && LoginInfo.hasRights(baseTitle + " - Approve")) {
                approveButton.setEnabled(true);
            }
            if (LoginInfo.hasRights(baseTitle + " - Print")) {
                printButton.setEnabled(true);
            }
            if (w.getStatus() == 'N' && LoginInfo.hasRights(baseTitle + " - Edit")) {
                editButton.setEnabled(true);
            }
            // Editing an 'A' record needs the separate "Edit Approved" right. For example, a user
            // with "Edit" but not "Edit Approved" sees Edit disabled for an 'A' record.
            if (w.getStatus() == 'A' && LoginInfo.hasRights(baseTitle + " - Edit Approved")) {
                editButton.setEnabled(true);
            }
            // Delete is offered for any status except 'C', which is the status performDelete
            // leaves behind.
            if (w.getStatus() != 'C' && LoginInfo.hasRights(baseTitle + " - Delete")) {
                deleteButton.setEnabled(true);
            }
        }
        // This check is separate from the block above, so the column is also locked in NORMAL
        // state when no record is selected.
        if (formState == BaseForm.FormState.NORMAL) {
            enableColumn(withdrawalreturndetailTable, "Quantity", false);
        }
    }

    /**
     * Wraps the base edit so the user stays on the same detail line once editing begins.
     */
    @Override
    protected void performEdit(ActionEvent evt) {
        // The selected detail row is read before the base edit runs, then selected again after it.
        int row = withdrawalreturndetailTable.getSelectedRow();
        super.performEdit(evt);
        selectRow(withdrawalreturndetailTable, row);
    }

    /**
     * Runs as part of saving: a record saved in ADD state gets a new number from the "CR-" series,
     * and every save recomputes the header amount.
     */
    @Override
    protected void customSave() {
        Withdrawalreturn withdrawalreturn = (Withdrawalreturn) fetchEntityFromList();
        if (formState == BaseForm.FormState.ADD) {
            // The number is assigned only in ADD state, so editing an existing record keeps its
            // number.
            withdrawalreturn.setReturnNo(generateSeries("CR-"));
        }
        // The amount is recomputed on every save, so it reflects any quantity edits made in the
        // detail table since the last recomputation.
        withdrawalreturn.recomputeAmount();
    }

    /**
     * Rebuilds the summary list from a JPQL query that starts from a status filter and adds one
     * condition for each filter that is filled in, then binds the collected named parameters.
     */
    @Override
    protected void performFilter(ActionEvent evt) {
        // The list is cleared first, so a Load always replaces the previous results rather than
        // adding to them.
        withdrawalreturnList.clear();
        HashMap param = new HashMap();
        StringBuilder query = new StringBuilder();
        // Only 'N' and 'A' records are loaded, so a record that performDelete marks 'C' drops out
        // of the list on the next Load.
        query.append(" SELECT w FROM Withdrawalreturn w WHERE w.status IN ('N','A') ");
        if (customerCodeFilter.getEntity() != null) {
            query.append("AND w.customerCode = :customer ");
            param.put("customer", customerCodeFilter.getEntity());
        }
        if (siteCodeFilter.getEntity() != null) {
            query.append("AND w.siteCode = :site ");
            param.put("site", siteCodeFilter.getEntity());
        }
        // Only a truly empty text box is skipped. Spaces count as text: "  " becomes the pattern
        // "%  %".
        if (!documentNoFilter.getText().isEmpty()) {
            query.append("AND (w.returnNo LIKE :filter OR w.remarks LIKE :filter) ");
            // One parameter serves both uses of :filter in the clause. For example, typing 55
            // gives "%55%", which matches any return number or remarks that contain 55.
            param.put("filter", "%" + documentNoFilter.getText() + "%");
        }
        // Both date bounds are inclusive (>= and <=), and either one can be left empty to leave
        // that side open.
        if (fromDateFilter.getDate() != null) {
            query.append("AND w.returnDate >= :fromDate ");
            param.put("fromDate", fromDateFilter.getDate());
        }
        if (toDateFilter.getDate() != null) {
            query.append("AND w.returnDate <= :toDate ");
            param.put("toDate", toDateFilter.getDate());
        }
        // The ORDER BY is appended last, after every optional condition, so the query stays valid
        // whichever filters are filled in.
        query.append("ORDER BY w.returnNo ");
        withdrawalreturnQuery = entityManager.createQuery(query.toString());
        // Each named parameter placed in the map goes to setParameter; the map only ever holds
        // keys whose condition was appended, so each placeholder in the query gets a value.
        Iterator<String> keys = param.keySet().iterator();
        while (keys.hasNext()) {
            String key = keys.next();
            withdrawalreturnQuery.setParameter(key, param.get(key));
        }
        // After loading, the buttons are updated to match the new list and selection.
        withdrawalreturnList.addAll(withdrawalreturnQuery.getResultList());
        updateButtonState();
    }

    /**
     * Every state change also updates the buttons and the Quantity column's editability, so they
     * follow the form between add, edit and normal states.
     */
    @Override
    protected void setFormState(BaseForm.FormState formState) {
        super.setFormState(formState);
        updateButtonState();
    }

    /**
     * Deletes by clearing the lines and marking the header 'C' rather than removing it. Each line
     * is detached through removeDetail, so the withdrawal lines stop counting it. Declining the
     * confirmation rolls the transaction back.
     */
    @Override
    protected void performDelete(ActionEvent evt) {
        // With no selected row, the user gets a message and no transaction is started.
        if (summaryTable.getSelectedRow() == -1) {
            JOptionPane.showMessageDialog(this, "No record selected to delete.");
        } else if (performEdit(entityManager, summaryTable, withdrawalreturnList)) {
            Withdrawalreturn withdrawalreturn = (Withdrawalreturn) fetchEntityFromList();
            if (JOptionPane.showConfirmDialog(this, "Are you sure you want to delete this record?", "Delete Confirmation", JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE) == JOptionPane.YES_OPTION) {
                // the lines go, so they no longer count back into stock; the header stays as 'C'
                for (Withdrawalreturndetail withdrawalreturndetail : new ArrayList<>(withdrawalreturn.getWithdrawalreturndetailList())) {
                    // The loop runs over a copy of the collection because it removes from the
                    // collection itself; removing inside a for-each over the same list would throw
                    // ConcurrentModificationException.
                    withdrawalreturn.getWithdrawalreturndetailList().remove(withdrawalreturndetail);
                    removeDetail(withdrawalreturndetail);
                }
                // update() runs on the header after all its lines are gone and before the status
                // is set to 'C'.
                withdrawalreturn.update();
                withdrawalreturn.setStatus('C');
                // A single commit writes the line removals, the withdrawal recomputations and the
                // new 'C' status together.
                entityManager.getTransaction().commit();
                JOptionPane.showMessageDialog(this, "Record deleted.");
            } else {
                // Answering No discards the transaction opened by performEdit, leaving the record
                // unchanged.
                entityManager.getTransaction().rollback();
            }
            rowSelectionChanged();
        }
        // Runs on every path, including the no-selection path, so the buttons always match the
        // current state.
        updateButtonState();
    }
}
