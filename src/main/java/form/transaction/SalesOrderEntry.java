/*
 * Runs a Swing screen for sales orders: the left pane loads order headers into a table through
 * filter inputs, and the right pane shows the selected header's fields above a table of its detail
 * lines. Header fields follow the header table's selected row through Beans Binding, while detail
 * lines are copied into a second observable list each time the selection changes. Add, edit, save,
 * filter and delete run through hooks inherited from BaseTransaction. This class overrides them to
 * number new orders, warn about far-off order dates, total received quantities per item and mark
 * deleted headers with status 'C'. Approve and delete start their transaction through the
 * inherited performEdit, and every path after a true result ends here in commit or rollback.
 */
package form.transaction;

import com.toedter.calendar.JDateChooser;

import common.LoginInfo;
import common.ReportLoader;

import editor.DoubleEditor;

import entity.Customer;
import entity.Item;
import entity.Salesorder;
import entity.Salesordersummary;
import entity.Site;

import form.BaseForm;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.Beans;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.Persistence;
import javax.persistence.Query;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.SwingConstants;
import javax.swing.table.TableRowSorter;
import javax.swing.text.DefaultFormatterFactory;
import javax.swing.text.NumberFormatter;

import lookup.BaseLookup;
import lookup.DiscountDialog;
import lookup.ItemDialog;

import net.sf.jasperreports.engine.JRException;

import org.jdesktop.beansbinding.AutoBinding;
import org.jdesktop.beansbinding.BeanProperty;
import org.jdesktop.beansbinding.Binding;
import org.jdesktop.beansbinding.BindingGroup;
import org.jdesktop.beansbinding.Bindings;
import org.jdesktop.beansbinding.ELProperty;
import org.jdesktop.observablecollections.ObservableCollections;
import org.jdesktop.swingbinding.SwingBindings;

public class SalesOrderEntry extends BaseTransaction {

    /**
     * Maps an item code to the summed received quantity of that item's detail lines. performAdd
     * resets it to an empty map and performEdit rebuilds it from the lines loaded for the header
     * being edited. The raw type means values come back as Object and are cast to double when
     * summed.
     */
    HashMap receivedQuantityByItem;
    private JButton addButton;
    private JButton addDetailButton;
    private JButton addDiscountButton;
    private JFormattedTextField amountField;
    private JButton approveButton;
    private JButton cancelButton;
    private JButton changeItemButton;
    private JButton changeUnitButton;
    private BaseLookup customerCodeField;
    private BaseLookup customerCodeFilter;
    private JButton deleteButton;
    private JButton deleteDetailButton;
    private JTextField documentNoFilter;
    private JButton editButton;
    /**
     * Persistence context for the whole form, created in initComponents and handed to the base
     * class in the constructor. Item lookups, merges of headers, lines and the user, and the
     * transactions committed or rolled back for approve and delete all go through this one
     * instance.
     */
    private EntityManager entityManager;
    private JButton filterButton;
    private JDateChooser fromDateFilter;
    private JLabel jLabel1;
    private JLabel jLabel12;
    private JLabel jLabel14;
    private JLabel jLabel15;
    private JLabel jLabel16;
    private JLabel jLabel17;
    private JLabel jLabel18;
    private JLabel jLabel19;
    private JLabel jLabel2;
    private JLabel jLabel20;
    private JLabel jLabel21;
    private JLabel jLabel22;
    private JLabel jLabel23;
    private JLabel jLabel3;
    private JLabel jLabel6;
    private JLabel jLabel7;
    private JLabel jLabel9;
    private JPanel jPanel2;
    private JScrollPane jScrollPane1;
    private JScrollPane jScrollPane2;
    private JSeparator jSeparator1;
    private JSplitPane jSplitPane1;
    private JPanel leftPanel;
    private JFormattedTextField numberOfItemsField;
    private JDateChooser orderDateField;
    private JButton printButton;
    private JButton printButton1;
    private JButton printListButton;
    private JTextField remarks2Field;
    private JTextField remarksField;
    private JPanel rightPanel;
    private JTextField salesOrderNoField;
    private JTable salesOrderTable;
    private BaseLookup salesmanField;
    private BaseLookup salesmanFilter;
    private BaseLookup salesAccountField;
    /**
     * Detail lines of the currently selected header, bound row for row to salesOrderTable.
     * rowSelectionChanged empties and refills it, and the add and remove handlers change it and
     * the header's own list side by side.
     */
    private List<Salesorder> salesorderList;
    private Query salesorderQuery;
    /**
     * Headers found by the last load, bound to summaryTable; performFilter clears it and adds the
     * new query results, and the header fields on the right read the table's selected element.
     */
    private List<Salesordersummary> salesordersummaryList;
    private Query salesordersummaryQuery;
    private JButton saveButton;
    private BaseLookup siteCodeField;
    private BaseLookup siteCodeFilter;
    private JComboBox statusFilter;
    private JTable summaryTable;
    private BaseLookup termsField;
    private JDateChooser toDateFilter;
    private JLabel salesOrderNoLabel;
    private BindingGroup bindingGroup;

    /**
     * Registers this form's widgets with the inherited transaction logic: the load button, header
     * table, header list, entity class, EntityManager, binding group and the five header action
     * buttons. initComponents has to run first, because every object passed here is created there.
     */
    public SalesOrderEntry() {
        initComponents();
        setBaseFilterButton(filterButton);
        setBaseTable(summaryTable);
        setBaseList(salesordersummaryList);
        setBaseClass(Salesordersummary.class);
        setBaseEntityManager(entityManager);
        setBaseBindingGroup(bindingGroup);
        setBaseAddButton(addButton);
        setBaseSaveButton(saveButton);
        setBaseCancelButton(cancelButton);
        setBaseEditButton(editButton);
        setBaseDeleteButton(deleteButton);
        // Site goes through a separate registration call from the customer, date, remarks and
        // detail buttons that follow.
        addBaseEditableOnAdd(siteCodeField);
        addBaseEditableAlways(customerCodeField);
        addBaseEditableAlways(orderDateField);
        addBaseEditableAlways(remarksField);
        addBaseEditableAlways(remarks2Field);
        addBaseEditableAlways(addDiscountButton);
        addBaseEditableAlways(addDetailButton);
        addBaseEditableAlways(deleteDetailButton);
        addBaseEditableAlways(changeItemButton);
        setFieldProperties(fromDateFilter);
        setFieldProperties(toDateFilter);
        // The discount and change-item buttons are registered above but hidden here, so users
        // cannot press them on this screen.
        addDiscountButton.setVisible(false);
        changeItemButton.setVisible(false);
    }

    private void initComponents() {

        bindingGroup = new BindingGroup();

        // At design time no database is opened: the EntityManager and both queries stay null and
        // both lists are empty, which lets a GUI builder create the form without a persistence
        // unit.
        entityManager = Beans.isDesignTime() ? null : Persistence.createEntityManagerFactory("PU").createEntityManager();
        // The condition 0 = 1 matches no row, so both lists start empty and nothing shows until a
        // load. Wrapping the results in observable lists lets the table bindings see later clear,
        // add and set calls.
        salesordersummaryQuery = Beans.isDesignTime() ? null : entityManager.createQuery("SELECT s FROM Salesordersummary s JOIN FETCH s.customerCode WHERE 0 = 1");
        salesordersummaryList = Beans.isDesignTime() ? Collections.emptyList() : ObservableCollections.observableList(salesordersummaryQuery.getResultList());
        salesorderQuery = Beans.isDesignTime() ? null : entityManager.createQuery("SELECT s FROM Salesorder s Where 0 = 1");
        salesorderList = Beans.isDesignTime() ? Collections.emptyList() : ObservableCollections.observableList(salesorderQuery.getResultList());
        jSplitPane1 = new JSplitPane();
        rightPanel = new JPanel();
        jLabel2 = new JLabel();
        saveButton = new JButton();
        addDetailButton = new JButton();
        salesOrderNoField = new JTextField();
        orderDateField = new JDateChooser();
        editButton = new JButton();
        addButton = new JButton();
        salesOrderNoLabel = new JLabel();
        jScrollPane2 = new JScrollPane();
        salesOrderTable = new JTable();
        deleteDetailButton = new JButton();
        approveButton = new JButton();
        jSeparator1 = new JSeparator();
        customerCodeField = new BaseLookup();
        jLabel12 = new JLabel();
        printButton = new JButton();
        numberOfItemsField = new JFormattedTextField();
        cancelButton = new JButton();
        jLabel7 = new JLabel();
        deleteButton = new JButton();
        siteCodeField = new BaseLookup();
        jLabel19 = new JLabel();
        jLabel22 = new JLabel();
        addDiscountButton = new JButton();
        remarksField = new JTextField();
        jLabel20 = new JLabel();
        changeItemButton = new JButton();
        amountField = new JFormattedTextField();
        jLabel21 = new JLabel();
        salesmanField = new BaseLookup();
        printButton1 = new JButton();
        changeUnitButton = new JButton();
        remarks2Field = new JTextField();
        jLabel23 = new JLabel();
        salesAccountField = new BaseLookup();
        termsField = new BaseLookup();
        jLabel1 = new JLabel();
        jLabel3 = new JLabel();
        leftPanel = new JPanel();
        jPanel2 = new JPanel();
        jLabel14 = new JLabel();
        toDateFilter = new JDateChooser();
        customerCodeFilter = new BaseLookup();
        siteCodeFilter = new BaseLookup();
        jLabel16 = new JLabel();
        jLabel15 = new JLabel();
        fromDateFilter = new JDateChooser();
        jLabel6 = new JLabel();
        filterButton = new JButton();
        jLabel17 = new JLabel();
        documentNoFilter = new JTextField();
        jLabel18 = new JLabel();
        statusFilter = new JComboBox<>();
        printListButton = new JButton();
        salesmanFilter = new BaseLookup();
        jLabel9 = new JLabel();
        jScrollPane1 = new JScrollPane();
        summaryTable = new JTable();

        // The divider starts 600 pixels from the left, giving that width to the filter pane and
        // header list.
        jSplitPane1.setDividerLocation(600);
        jSplitPane1.setName("jSplitPane1"); // NOI18N

        rightPanel.setName("rightPanel"); // NOI18N
        rightPanel.setPreferredSize(new Dimension(723, 500));

        jLabel2.setHorizontalAlignment(SwingConstants.TRAILING);
        jLabel2.setText("Customer:");
        jLabel2.setName("jLabel2"); // NOI18N

        saveButton.setMnemonic('S');
        saveButton.setText("Save");
        saveButton.setName("saveButton"); // NOI18N

        addDetailButton.setMnemonic('t');
        addDetailButton.setText("Add Item");
        addDetailButton.setName("addDetailButton"); // NOI18N
        addDetailButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                addDetailButtonActionPerformed(evt);
            }
        });

        // The order number is never typed in; customSave assigns it when a new header is saved.
        salesOrderNoField.setEnabled(false);
        salesOrderNoField.setName("salesOrderNoField"); // NOI18N

        // With READ_WRITE the field both shows and writes back the selected Salesordersummary's
        // value; a null or unreadable source, such as no selected row, shows as an empty string.
        Binding binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, ELProperty.create("${selectedElement.salesOrderNo}"), salesOrderNoField, BeanProperty.create("text"), "salesOrderNoFieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        orderDateField.setDateFormatString(dateFormat);
        orderDateField.setEnabled(false);
        orderDateField.setName("orderDateField"); // NOI18N

        // Null passes straight through, so the chooser is cleared when no header is selected or
        // the header has no date.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, ELProperty.create("${selectedElement.orderDate}"), orderDateField, BeanProperty.create("date"), "orderDateFieldDate");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        editButton.setMnemonic('E');
        editButton.setText("Edit");
        editButton.setName("editButton"); // NOI18N

        addButton.setMnemonic('n');
        addButton.setText("New");
        addButton.setName("addButton"); // NOI18N
        addButton.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                addButtonActionPerformed(evt);
            }
        });

        salesOrderNoLabel.setHorizontalAlignment(SwingConstants.TRAILING);
        salesOrderNoLabel.setText("SO No:");
        salesOrderNoLabel.setName("salesOrderNoLabel"); // NOI18N

        jScrollPane2.setName("jScrollPane2"); // NOI18N

        // Users can sort the detail rows, which is why the handlers below convert view rows with
        // convertRowIndexToModel before indexing salesorderList.
        salesOrderTable.setAutoCreateRowSorter(true);
        salesOrderTable.setName("salesOrderTable"); // NOI18N
        salesOrderTable.setRowHeight(20);

		// Each detail column reads a Salesorder property. Item code and name go through the
		// itemCode association. All columns are marked non-editable here; updateButtonState later
		// calls enableColumn on several of them by column name.
		org.jdesktop.swingbinding.JTableBinding jTableBinding = SwingBindings.createJTableBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, salesorderList, salesOrderTable, "salesOrderTableElements");
		org.jdesktop.swingbinding.JTableBinding.ColumnBinding columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${seq}"));
		columnBinding.setColumnName("#");
		columnBinding.setColumnClass(Integer.class);
		columnBinding.setEditable(false);
		columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${itemCode.itemCode}"));
		columnBinding.setColumnName("Item Code");
		columnBinding.setColumnClass(String.class);
		columnBinding.setEditable(false);
		columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${itemCode.itemDesc}"));
		columnBinding.setColumnName("Item Name");
		columnBinding.setColumnClass(String.class);
		columnBinding.setEditable(false);
		columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${orderQuantity}"));
		columnBinding.setColumnName("Ordered Qty");
		columnBinding.setColumnClass(Double.class);
		columnBinding.setEditable(false);
		columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${receivedQuantity}"));
		columnBinding.setColumnName("Issued Qty");
		columnBinding.setColumnClass(Double.class);
		columnBinding.setEditable(false);
		columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${unit}"));
		columnBinding.setColumnName("Unit");
		columnBinding.setColumnClass(String.class);
		columnBinding.setEditable(false);
		columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${price}"));
		columnBinding.setColumnName("Price");
		columnBinding.setColumnClass(Double.class);
		columnBinding.setEditable(false);
		columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${amount}"));
		columnBinding.setColumnName("Amount");
		columnBinding.setColumnClass(Double.class);
		columnBinding.setEditable(false);
		bindingGroup.addBinding(jTableBinding);
		jTableBinding.bind();
		jScrollPane2.setViewportView(salesOrderTable);
        // Column indices follow the binding order above: 0 is #, 3 Ordered Qty, 4 Issued Qty, 6
        // Price and 7 Amount. The check keeps the index lookups from running against a column
        // model with no columns.
        if (salesOrderTable.getColumnModel().getColumnCount() > 0) {
            salesOrderTable.getColumnModel().getColumn(0).setPreferredWidth(30);
            salesOrderTable.getColumnModel().getColumn(3).setPreferredWidth(50);
            // Quantity columns use quantityRenderer and price and amount columns use
            // amountRenderer. All four share a #,##0.00 editor, so a value of 1234.5 is shown for
            // editing as 1,234.50 where the locale groups digits with commas.
            salesOrderTable.getColumnModel().getColumn(3).setCellEditor(new DoubleEditor("#,##0.00"));
            salesOrderTable.getColumnModel().getColumn(3).setCellRenderer(quantityRenderer);
            salesOrderTable.getColumnModel().getColumn(4).setPreferredWidth(50);
            salesOrderTable.getColumnModel().getColumn(4).setCellEditor(new DoubleEditor("#,##0.00"));
            salesOrderTable.getColumnModel().getColumn(4).setCellRenderer(quantityRenderer);
            salesOrderTable.getColumnModel().getColumn(6).setPreferredWidth(50);
            salesOrderTable.getColumnModel().getColumn(6).setCellEditor(new DoubleEditor("#,##0.00"));
            salesOrderTable.getColumnModel().getColumn(6).setCellRenderer(amountRenderer);
            salesOrderTable.getColumnModel().getColumn(7).setPreferredWidth(50);
            salesOrderTable.getColumnModel().getColumn(7).setCellEditor(new DoubleEditor("#,##0.00"));
            salesOrderTable.getColumnModel().getColumn(7).setCellRenderer(amountRenderer);
        }

        deleteDetailButton.setText("Remove Item");
        deleteDetailButton.setName("deleteDetailButton"); // NOI18N
        deleteDetailButton.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                deleteDetailButtonActionPerformed(evt);
            }
        });

        approveButton.setMnemonic('v');
        approveButton.setText("Approve");
        approveButton.setName("approveButton"); // NOI18N
        approveButton.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                approveButtonActionPerformed(evt);
            }
        });

        jSeparator1.setName("jSeparator1"); // NOI18N

        // Limits customer lookup to the logged-in user's area. A later setFilter("") clears this
        // filter, and the binding below then drives it from the selected header's site area.
        customerCodeField.setFilter(LoginInfo.getUser().getAreaCode() != null ? LoginInfo.getUser().getAreaCode().getAreaCode() : null);
        customerCodeField.setEnabled(false);
        customerCodeField.setLookupType(BaseLookup.LookupType.Customer);
        customerCodeField.setName("customerCodeField"); // NOI18N

        // The lookup's entity follows the selected header's customer both ways, so a customer
        // picked while editing is written into that header's customerCode.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, ELProperty.create("${selectedElement.customerCode}"), customerCodeField, BeanProperty.create("entity"), "customerCodeFieldEntity");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        // The customer filter takes the area code reached through the selected header's site. This
        // binding sets only an unreadable value, so when that path cannot be read the filter
        // becomes null.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, ELProperty.create("${selectedElement.siteCode.areaCode.areaCode}"), customerCodeField, BeanProperty.create("filter"), "customerCodeFieldFilter");
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        jLabel12.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel12.setText("Load/Site:");
        jLabel12.setName("jLabel12"); // NOI18N

        printButton.setMnemonic('1');
        printButton.setText("Print 1");
        printButton.setName("printButton"); // NOI18N
        printButton.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                printButtonActionPerformed(evt);
            }
        });

        // Whole-number format with grouping: a count of 1200 shows as 1,200.
        numberOfItemsField.setFormatterFactory(new DefaultFormatterFactory(new NumberFormatter(new DecimalFormat("#,##0"))));
        numberOfItemsField.setEnabled(false);
        numberOfItemsField.setName("numberOfItemsField"); // NOI18N

        // READ only, so the field never writes back. The count changes with the header's detail
        // list, and the add and remove handlers fire numberOfItems so this field refreshes.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ, summaryTable, ELProperty.create("${selectedElement.numberOfItems}"), numberOfItemsField, BeanProperty.create("value"), "numberOfItemsFieldValue");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        cancelButton.setText("Cancel");
        cancelButton.setName("cancelButton"); // NOI18N

        jLabel7.setHorizontalAlignment(SwingConstants.TRAILING);
        jLabel7.setText("Salesman:");
        jLabel7.setName("jLabel7"); // NOI18N

        deleteButton.setText("Delete");
        deleteButton.setName("deleteButton"); // NOI18N

        customerCodeField.setFilter("");

        siteCodeField.setEnabled(false);
        siteCodeField.setLookupType(BaseLookup.LookupType.Site);
        siteCodeField.setName("siteCodeField"); // NOI18N

        // Site also feeds the customer filter binding above, so a different site on the selected
        // header can change which customers the lookup offers.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, ELProperty.create("${selectedElement.siteCode}"), siteCodeField, BeanProperty.create("entity"), "siteCodeFieldEntity");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        jLabel19.setText("Requested Delivery Date:");
        jLabel19.setName("jLabel19"); // NOI18N

        jLabel22.setText("No of Items:");
        jLabel22.setName("jLabel22"); // NOI18N

        addDiscountButton.setText("Add Discount");
        addDiscountButton.setName("addDiscountButton"); // NOI18N
        addDiscountButton.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                addDiscountButtonActionPerformed(evt);
            }
        });

        remarksField.setEnabled(false);
        remarksField.setName("remarksField"); // NOI18N

        // The remarks property is labelled In No on this pane and IN No. in the header table;
        // remarks2 is shown as Out No.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, ELProperty.create("${selectedElement.remarks}"), remarksField, BeanProperty.create("text"), "remarksFieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        jLabel20.setText("In No:");
        jLabel20.setName("jLabel20"); // NOI18N

        changeItemButton.setText("Change Item");
        changeItemButton.setName("changeItemButton"); // NOI18N
        changeItemButton.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                changeItemButtonActionPerformed(evt);
            }
        });

        amountField.setFormatterFactory(new DefaultFormatterFactory(new NumberFormatter(new DecimalFormat("#,##0.00"))));
        amountField.setEnabled(false);
        amountField.setName("amountField"); // NOI18N

        // Total amount uses the same two-decimal format as the detail amounts; the remove-line
        // handler fires totalAmount so this field refreshes after a line goes.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, ELProperty.create("${selectedElement.totalAmount}"), amountField, BeanProperty.create("value"), "amountFieldValue");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        jLabel21.setText("Total Amount:");
        jLabel21.setName("jLabel21"); // NOI18N

        salesmanField.setLookupType(BaseLookup.LookupType.Salesman);
        salesmanField.setName("salesmanField"); // NOI18N

        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, ELProperty.create("${selectedElement.salesManCode}"), salesmanField, BeanProperty.create("entity"), "salesmanFieldEntity");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        printButton1.setMnemonic('2');
        printButton1.setText("Print 2");
        printButton1.setName("printButton1"); // NOI18N
        printButton1.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                printButton1ActionPerformed(evt);
            }
        });

        changeUnitButton.setMnemonic('U');
        changeUnitButton.setText("Change Unit");
        changeUnitButton.setName("changeUnitButton"); // NOI18N
        changeUnitButton.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                changeUnitButtonActionPerformed(evt);
            }
        });

        remarks2Field.setEnabled(false);
        remarks2Field.setName("remarks2Field"); // NOI18N

        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, ELProperty.create("${selectedElement.remarks2}"), remarks2Field, BeanProperty.create("text"));
        bindingGroup.addBinding(binding);

        jLabel23.setText("Out No:");
        jLabel23.setName("jLabel23"); // NOI18N

        // Sales account and terms get lookup types but no binding in this form, so their values
        // are not tied to the selected header here.
        salesAccountField.setLookupType(BaseLookup.LookupType.Salesman);
        salesAccountField.setName("salesAccountField"); // NOI18N

        termsField.setLookupType(BaseLookup.LookupType.Terms);
        termsField.setName("termsField"); // NOI18N

        jLabel1.setText("Terms:");
        jLabel1.setName("jLabel1"); // NOI18N

        jLabel3.setText("Sales Account:");
        jLabel3.setName("jLabel3"); // NOI18N

        // Right pane: header fields in two label and field columns, a row of header buttons, a
        // separator, the detail table and the detail buttons beneath it. The detail scroll pane is
        // the part that grows vertically, so extra height goes to the lines.
        GroupLayout rightPanelLayout = new GroupLayout(rightPanel);
        rightPanel.setLayout(rightPanelLayout);
        rightPanelLayout.setHorizontalGroup(
            rightPanelLayout.createParallelGroup(Alignment.LEADING)
            .addComponent(jScrollPane2)
            .addGroup(rightPanelLayout.createSequentialGroup()
                .addGap(6)
                .addComponent(jSeparator1))
            .addGroup(Alignment.TRAILING, rightPanelLayout.createSequentialGroup()
                .addGroup(rightPanelLayout.createParallelGroup(Alignment.LEADING)
                    .addGroup(rightPanelLayout.createSequentialGroup()
                        .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(approveButton)
                        .addPreferredGap(ComponentPlacement.RELATED))
                    .addGroup(rightPanelLayout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(changeUnitButton)
                        .addPreferredGap(ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                .addGroup(rightPanelLayout.createParallelGroup(Alignment.TRAILING, false)
                    .addGroup(rightPanelLayout.createSequentialGroup()
                        .addComponent(changeItemButton)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(addDiscountButton)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(addDetailButton)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(deleteDetailButton))
                    .addGroup(rightPanelLayout.createSequentialGroup()
                        .addComponent(addButton)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(editButton)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(deleteButton)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(saveButton)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(cancelButton)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(printButton)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(printButton1)
                        .addContainerGap()))
                )
            .addGroup(rightPanelLayout.createSequentialGroup()
                .addGap(10)
                .addGroup(rightPanelLayout.createParallelGroup(Alignment.TRAILING)
                    .addComponent(salesOrderNoLabel)
                    .addComponent(jLabel20)
                    .addComponent(jLabel7)
                    .addComponent(jLabel2)
                    .addComponent(jLabel3))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(rightPanelLayout.createParallelGroup(Alignment.LEADING)
                    .addGroup(Alignment.TRAILING, rightPanelLayout.createSequentialGroup()
                        .addComponent(remarksField)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(jLabel23)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(remarks2Field, GroupLayout.PREFERRED_SIZE, 124, GroupLayout.PREFERRED_SIZE)
                        .addGap(282))
                    .addGroup(rightPanelLayout.createSequentialGroup()
                        .addGroup(rightPanelLayout.createParallelGroup(Alignment.LEADING)
                            .addComponent(salesmanField, GroupLayout.DEFAULT_SIZE, 312, Short.MAX_VALUE)
                            .addComponent(customerCodeField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(salesAccountField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(salesOrderNoField))
                        .addGroup(rightPanelLayout.createParallelGroup(Alignment.LEADING)
                            .addGroup(rightPanelLayout.createSequentialGroup()
                                .addGap(0, 0, Short.MAX_VALUE)
                                .addGroup(rightPanelLayout.createParallelGroup(Alignment.LEADING)
                                    .addComponent(jLabel19, Alignment.TRAILING)
                                    .addComponent(jLabel22, Alignment.TRAILING)
                                    .addComponent(jLabel12, Alignment.TRAILING)
                                    .addComponent(jLabel21, Alignment.TRAILING)))
                            .addGroup(rightPanelLayout.createSequentialGroup()
                                .addPreferredGap(ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addComponent(jLabel1)))
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addGroup(rightPanelLayout.createParallelGroup(Alignment.LEADING)
                            .addComponent(amountField, Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 137, Short.MAX_VALUE)
                            .addComponent(siteCodeField, Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 137, Short.MAX_VALUE)
                            .addComponent(numberOfItemsField, Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 137, Short.MAX_VALUE)
                            .addComponent(termsField, Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
                            .addComponent(orderDateField, Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 137, Short.MAX_VALUE)))))
        );
        rightPanelLayout.setVerticalGroup(
            rightPanelLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(rightPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(rightPanelLayout.createParallelGroup(Alignment.LEADING)
                    .addComponent(siteCodeField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addGroup(rightPanelLayout.createParallelGroup(Alignment.BASELINE)
                        .addComponent(salesOrderNoField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(salesOrderNoLabel))
                    .addComponent(jLabel12))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(rightPanelLayout.createParallelGroup(Alignment.TRAILING)
                    .addGroup(rightPanelLayout.createParallelGroup(Alignment.LEADING)
                        .addComponent(jLabel2)
                        .addComponent(customerCodeField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addGroup(rightPanelLayout.createParallelGroup(Alignment.LEADING)
                        .addComponent(orderDateField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(jLabel19)))
                .addGroup(rightPanelLayout.createParallelGroup(Alignment.LEADING)
                    .addGroup(rightPanelLayout.createSequentialGroup()
                        .addGap(5)
                        .addGroup(rightPanelLayout.createParallelGroup(Alignment.LEADING)
                            .addComponent(jLabel7)
                            .addComponent(salesmanField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addPreferredGap(ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addGroup(Alignment.TRAILING, rightPanelLayout.createSequentialGroup()
                    .addPreferredGap(ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(rightPanelLayout.createParallelGroup(Alignment.TRAILING)
                        .addComponent(jLabel1)
                        .addComponent(termsField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addPreferredGap(ComponentPlacement.RELATED)))
                .addGroup(rightPanelLayout.createParallelGroup(Alignment.LEADING)
                    .addComponent(salesAccountField, Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addGroup(Alignment.TRAILING, rightPanelLayout.createParallelGroup(Alignment.BASELINE)
                        .addComponent(numberOfItemsField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(jLabel22))
                    .addComponent(jLabel3, Alignment.TRAILING))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(rightPanelLayout.createParallelGroup(Alignment.LEADING)
                    .addGroup(rightPanelLayout.createParallelGroup(Alignment.BASELINE)
                        .addComponent(amountField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(jLabel21)
                        .addComponent(remarksField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(jLabel20)
                        .addComponent(jLabel23))
                    .addComponent(remarks2Field, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(rightPanelLayout.createParallelGroup(Alignment.BASELINE)
                    .addComponent(addButton)
                    .addComponent(saveButton)
                    .addComponent(cancelButton)
                    .addComponent(editButton)
                    .addComponent(approveButton)
                    .addComponent(printButton)
                    .addComponent(deleteButton)
                    .addComponent(printButton1))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(jSeparator1, GroupLayout.PREFERRED_SIZE, 2, GroupLayout.PREFERRED_SIZE)
                .addGap(0)
                .addComponent(jScrollPane2, GroupLayout.DEFAULT_SIZE, 299, Short.MAX_VALUE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(rightPanelLayout.createParallelGroup(Alignment.BASELINE)
                    .addComponent(deleteDetailButton)
                    .addComponent(addDetailButton)
                    .addComponent(addDiscountButton)
                    .addComponent(changeItemButton)
                    .addComponent(changeUnitButton))
                .addContainerGap())
        );

        // Each vertical linkSize call gives a label and a field on the same row one shared height,
        // so the two columns line up.
        rightPanelLayout.linkSize(SwingConstants.VERTICAL, new Component[] {jLabel2, numberOfItemsField});

        rightPanelLayout.linkSize(SwingConstants.VERTICAL, new Component[] {orderDateField, salesOrderNoField, salesOrderNoLabel});

        rightPanelLayout.linkSize(SwingConstants.VERTICAL, new Component[] {customerCodeField, jLabel12});

        rightPanelLayout.linkSize(SwingConstants.VERTICAL, new Component[] {jLabel19, siteCodeField});

        rightPanelLayout.linkSize(SwingConstants.VERTICAL, new Component[] {jLabel7, salesmanField});

        rightPanelLayout.linkSize(SwingConstants.VERTICAL, new Component[] {jLabel1, termsField});

        rightPanelLayout.linkSize(SwingConstants.VERTICAL, new Component[] {jLabel3, salesAccountField});

        jSplitPane1.setRightComponent(rightPanel);

        leftPanel.setName("leftPanel"); // NOI18N

        jPanel2.setName("jPanel2"); // NOI18N

        jLabel14.setText("Load/Site:");
        jLabel14.setName("jLabel14"); // NOI18N

        toDateFilter.setDateFormatString(dateFormat);
        toDateFilter.setName("toDateFilter"); // NOI18N

        // The customer filter on the load pane starts limited to the logged-in user's area, or
        // unrestricted when the user has no area; unlike the header customer field, it is not
        // reset afterwards.
        customerCodeFilter.setFilter(LoginInfo.getUser().getAreaCode() != null ? LoginInfo.getUser().getAreaCode().getAreaCode() : null);
        customerCodeFilter.setLookupType(BaseLookup.LookupType.Customer);
        customerCodeFilter.setName("customerCodeFilter"); // NOI18N

        // Site filter lookup is left without any restriction.
        siteCodeFilter.setFilter(null);
        siteCodeFilter.setLookupType(BaseLookup.LookupType.Site);
        siteCodeFilter.setName("siteCodeFilter"); // NOI18N

        jLabel16.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel16.setText("To:");
        jLabel16.setName("jLabel16"); // NOI18N

        jLabel15.setText("Date:");
        jLabel15.setName("jLabel15"); // NOI18N

        fromDateFilter.setDateFormatString(dateFormat);
        fromDateFilter.setName("fromDateFilter"); // NOI18N

        jLabel6.setText("Customer:");
        jLabel6.setName("jLabel6"); // NOI18N

        filterButton.setMnemonic('L');
        filterButton.setText("Load");
        filterButton.setName("filterButton"); // NOI18N

        jLabel17.setText("Search:");
        jLabel17.setName("jLabel17"); // NOI18N

        documentNoFilter.setName("documentNoFilter"); // NOI18N

        jLabel18.setText("Status:");
        jLabel18.setName("jLabel18"); // NOI18N

        // performFilter uses the first letter of the choice as the status: New gives 'N', Approved
        // gives 'A', and All adds no status clause.
        statusFilter.setModel(new DefaultComboBoxModel<>(new String[]{"All","New","Approved"}));
        statusFilter.setName("statusFilter"); // NOI18N

        printListButton.setText("Print");
        printListButton.setName("printListButton"); // NOI18N
        printListButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                printListButtonActionPerformed(evt);
            }
        });

        salesmanFilter.setLookupType(BaseLookup.LookupType.Salesman);
        salesmanFilter.setName("salesmanFilter"); // NOI18N

        jLabel9.setText("Salesman:");
        jLabel9.setName("jLabel9"); // NOI18N

        // Filter pane: labels, then the customer, site, salesman and search inputs, then the
        // status, date range and the Print and Load buttons.
        GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel2Layout.createParallelGroup(Alignment.TRAILING)
                    .addComponent(jLabel14)
                    .addComponent(jLabel6)
                    .addComponent(jLabel17)
                    .addComponent(jLabel9))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(jPanel2Layout.createParallelGroup(Alignment.TRAILING)
                    .addComponent(customerCodeFilter, Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 300, Short.MAX_VALUE)
                    .addComponent(siteCodeFilter, Alignment.LEADING, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
                    .addComponent(salesmanFilter, Alignment.LEADING, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
                    .addComponent(documentNoFilter, Alignment.LEADING))
                .addPreferredGap(ComponentPlacement.UNRELATED)
                .addGroup(jPanel2Layout.createParallelGroup(Alignment.LEADING)
                    .addGroup(jPanel2Layout.createSequentialGroup()
                        .addGroup(jPanel2Layout.createParallelGroup(Alignment.LEADING)
                            .addComponent(jLabel16, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addGroup(jPanel2Layout.createSequentialGroup()
                                .addGap(0, 0, Short.MAX_VALUE)
                                .addComponent(jLabel15)))
                        .addPreferredGap(ComponentPlacement.RELATED))
                    .addGroup(jPanel2Layout.createSequentialGroup()
                        .addComponent(jLabel18)
                        .addGap(3)))
                .addGroup(jPanel2Layout.createParallelGroup(Alignment.LEADING, false)
                     .addComponent(statusFilter, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(fromDateFilter, GroupLayout.DEFAULT_SIZE, 148, Short.MAX_VALUE)
                    .addGroup(Alignment.TRAILING, jPanel2Layout.createSequentialGroup()
                        .addComponent(printListButton)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(filterButton))
                    .addComponent(toDateFilter, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGroup(jPanel2Layout.createParallelGroup(Alignment.TRAILING)
                    .addComponent(customerCodeFilter, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel6)
                    .addGroup(jPanel2Layout.createParallelGroup(Alignment.BASELINE)
                        .addComponent(jLabel18)
                        .addComponent(statusFilter, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(jPanel2Layout.createParallelGroup(Alignment.LEADING)
                    .addGroup(jPanel2Layout.createSequentialGroup()
                        .addGroup(jPanel2Layout.createParallelGroup(Alignment.LEADING)
                            .addComponent(jLabel14)
                            .addComponent(siteCodeFilter, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(ComponentPlacement.UNRELATED)
                        .addGroup(jPanel2Layout.createParallelGroup(Alignment.LEADING)
                            .addComponent(salesmanFilter, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel9))
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addGroup(jPanel2Layout.createParallelGroup(Alignment.BASELINE)
                            .addComponent(documentNoFilter, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel17, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE)))
                    .addGroup(jPanel2Layout.createSequentialGroup()
                        .addGroup(jPanel2Layout.createParallelGroup(Alignment.LEADING)
                            .addComponent(fromDateFilter, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel15))
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addGroup(jPanel2Layout.createParallelGroup(Alignment.LEADING)
                            .addComponent(toDateFilter, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel16))
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addGroup(jPanel2Layout.createParallelGroup(Alignment.BASELINE)
                            .addComponent(printListButton)
                            .addComponent(filterButton))))
                .addGap(0, 0, Short.MAX_VALUE))
        );

        jPanel2Layout.linkSize(SwingConstants.VERTICAL, new Component[] {customerCodeFilter, jLabel6});

        jPanel2Layout.linkSize(SwingConstants.VERTICAL, new Component[] {jLabel14, siteCodeFilter});

        jPanel2Layout.linkSize(SwingConstants.VERTICAL, new Component[] {fromDateFilter, jLabel15});

        jPanel2Layout.linkSize(SwingConstants.VERTICAL, new Component[] {jLabel16, toDateFilter});

        jPanel2Layout.linkSize(SwingConstants.VERTICAL, new Component[] {jLabel9, salesmanFilter});

        jScrollPane1.setName("jScrollPane1"); // NOI18N

        summaryTable.setAutoCreateRowSorter(true);
        summaryTable.setName("summaryTable"); // NOI18N

        // Header table columns in order: number, customer entity, date, the two remark numbers,
        // total and status; all are read-only.
        jTableBinding = SwingBindings.createJTableBinding(AutoBinding.UpdateStrategy.READ_WRITE, salesordersummaryList, summaryTable, "summaryTableElements");
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${salesOrderNo}"));
        columnBinding.setColumnName("SO No.");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${customerCode}"));
        columnBinding.setColumnName("Customer");
        columnBinding.setColumnClass(Customer.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${orderDate}"));
        columnBinding.setColumnName("SO Date");
        columnBinding.setColumnClass(Date.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${remarks}"));
        columnBinding.setColumnName("IN No.");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${remarks2}"));
        columnBinding.setColumnName("Out No.");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${totalAmount}"));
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
        // Index 2 is SO Date and index 6 is Status, following the binding order above.
        if (summaryTable.getColumnModel().getColumnCount() > 0) {
            summaryTable.getColumnModel().getColumn(2).setCellRenderer(dateRenderer);
            summaryTable.getColumnModel().getColumn(6).setCellRenderer(statusRenderer);
        }

        GroupLayout leftPanelLayout = new GroupLayout(leftPanel);
        leftPanel.setLayout(leftPanelLayout);
        leftPanelLayout.setHorizontalGroup(
            leftPanelLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(leftPanelLayout.createSequentialGroup()
                .addGroup(leftPanelLayout.createParallelGroup(Alignment.LEADING)
                    .addGroup(leftPanelLayout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(jPanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                    .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 599, Short.MAX_VALUE))
                .addGap(0, 0, 0))
        );
        leftPanelLayout.setVerticalGroup(
            leftPanelLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(leftPanelLayout.createSequentialGroup()
                .addGap(0, 0, 0)
                .addComponent(jPanel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 405, Short.MAX_VALUE)
                .addGap(0, 0, 0))
        );

        jSplitPane1.setLeftComponent(leftPanel);

        // The split pane fills the content pane; both sides stretch with the window.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGap(0, 0, 0)
                .addComponent(jSplitPane1, GroupLayout.DEFAULT_SIZE, 1302, Short.MAX_VALUE)
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(Alignment.LEADING)
            .addComponent(jSplitPane1)
        );

        // All bindings are bound together once every component exists, so every header field
        // starts from summaryTable's current selection, which is none while the list is empty.
        bindingGroup.bind();

        pack();
    }

    /**
     * Adds one detail line for each item picked in ItemDialog to the selected header. Each line is
     * linked to the header, appended to both the header's list and salesorderList, given quantity
     * 0.0 and the next sequence number, then selected. If a step fails, the transaction is rolled
     * back and restarted, and the header row and every line shown are replaced by merged instances
     * so later edits act on managed entities.
     */
    private void addDetailButtonActionPerformed(ActionEvent evt) {
        Salesordersummary salesordersummary = (Salesordersummary) fetchEntityFromList();
        ItemDialog itemDialog = new ItemDialog(this, "MW", "NORMAL", getBaseEntityManager());
        Point p = addDetailButton.getLocationOnScreen();
        // Aligns the dialog's right edge with the button's right edge and its bottom 5 pixels
        // above the button: a button at (500, 700) and 100 wide with a 400 by 300 dialog gives
        // (200, 395).
        p.move(p.x - itemDialog.getWidth() + addDetailButton.getWidth(), p.y - itemDialog.getHeight() - 5);
        itemDialog.setLocation(p);
        itemDialog.loadData();
        itemDialog.setVisible(true);
        // When the dialog leaves no primary keys, the loop adds nothing.
        for (int k = 0; k < itemDialog.getPrimaryKeyList().size(); k++) {
            try {
                Item item = entityManager.find(Item.class, itemDialog.getPrimaryKeyList().get(k));
                Salesorder salesorder = new Salesorder();
                salesorder.setSalesOrderNo(salesordersummary);
                // The count is read before the add so the change event carries the count before
                // and after, letting the bound No of Items field update.
                int oldNumberOfItems = salesordersummary.getNumberOfItems();
                salesordersummary.getSalesorderList().add(salesorder);
                salesordersummary.firePropertyChange("numberOfItems", oldNumberOfItems, salesordersummary.getNumberOfItems());
                salesorder.setItemCode(item);
                salesorder.setOrderQuantity(0.0);
                // The sequence is one past the current line count: with three lines showing the
                // new line gets 4, with none it gets 1.
                salesorder.setSeq(salesorderList.size() + 1);
                salesorderList.add(salesorder);
                // Selects the new last row and puts the focus on column 2, Item Name, so the added
                // line is in view.
                selectRow(salesOrderTable, salesorderList.size() - 1);
                salesOrderTable.requestFocusInWindow();
                salesOrderTable.setColumnSelectionInterval(2, 2);
            }
            catch(Exception e) {
                JOptionPane.showMessageDialog(this, "Record is currently being used by another user.");
                // Rollback ends the failed transaction and begin opens a new one, so editing can
                // continue inside a transaction.
                entityManager.getTransaction().rollback();
                entityManager.getTransaction().begin();
                // The header in the list and every detail line are swapped for the instances merge
                // returns, so both tables point at entities managed by this EntityManager.
                salesordersummaryList.set(salesordersummaryList.indexOf(fetchEntityFromList()), 
                        entityManager.merge((Salesordersummary)fetchEntityFromList()));
                for(int i=0;i<salesorderList.size();i++){
                    salesorderList.set(i, entityManager.merge(salesorderList.get(i)));
                }
            }
        }
    }

    /**
     * Approves the selected header inside the transaction opened by performEdit. Approval needs
     * status 'N', a term code and at least one line where every line has a received quantity; then
     * the status becomes 'A', the current user and time are stamped and the transaction commits.
     * In every other case a message is shown and the transaction is rolled back. The detail list
     * and buttons are refreshed afterwards either way.
     */
    private void approveButtonActionPerformed(ActionEvent evt) {
        if (performEdit(entityManager, summaryTable, salesordersummaryList)) {
            Salesordersummary w = (Salesordersummary) fetchEntityFromList();
            // The flag starts true and only ends false when the loop finishes with every line
            // non-null: lines with received 5.0 and 2.0 give false, while a null on any line, or
            // no lines at all, leaves it true and blocks approval.
            boolean isEmptyReceivedQty= true;
            if(!salesorderList.isEmpty()){
                for(int i=0;i<salesorderList.size();i++){
                    if(salesorderList.get(i).getReceivedQuantity()== null){
                        isEmptyReceivedQty = true;
                        break;
                    }
                    else
                        isEmptyReceivedQty = false;
                } 
            }
            if (w.getStatus() == 'N' && !isEmptyReceivedQty && w.getTermCode()!=null) {
                w.setStatus('A');
                // merge returns the managed copy of the logged-in user, so the approver reference
                // belongs to this EntityManager.
                w.setApprovedBy(entityManager.merge(LoginInfo.getUser()));
                w.setApprovedDate(new Date());
                entityManager.getTransaction().commit();
                JOptionPane.showMessageDialog(this, w.getSalesOrderNo() + " has been approved.");
            }
            else {
                JOptionPane.showMessageDialog(this, "This record is already approved.");
                entityManager.getTransaction().rollback();
            }
            // Reloads the lines and recomputes the buttons, so Approve and Edit reflect the new
            // status.
            rowSelectionChanged();
        }
    }

    /**
     * Removes the selected detail lines from the selected header, refusing lines that have
     * withdrawals and never leaving the header without lines. Selected rows are turned into model
     * lines before anything is removed, so earlier removals do not shift the rows still to be
     * processed.
     */
    private void deleteDetailButtonActionPerformed(ActionEvent evt) {
         List<Salesorder> list = new ArrayList<>();
        for (int i = 0; i < salesOrderTable.getSelectedRows().length; i++) {
            list.add(salesorderList.get(salesOrderTable.convertRowIndexToModel(salesOrderTable.getSelectedRows()[i])));
        }
        for (int i = 0; i < list.size(); i++) {
            // The row count is checked on each pass: selecting all three of three lines removes
            // two and refuses the third, because only one row remains by then.
            if (salesOrderTable.getRowCount() <= 1) {
                JOptionPane.showMessageDialog(this, "Cannot delete the last remaining detail. You may delete the header instead.");
            } else {
                Salesorder salesorder = list.get(i);
               
               if (!salesorder.getWithdrawalList().isEmpty()) {
                    JOptionPane.showMessageDialog(this, "Cannot delete the sales order due to dependency of sales.");
                } else {
                    // Unsaved lines of one item equal each other, so the selected line goes by identity.
                    salesorderList.removeIf(x -> x == salesorder);
                    entityManager.remove(salesorder);
                    Salesordersummary salesordersummary = (Salesordersummary) fetchEntityFromList();
                    int oldNumberOfItems = salesordersummary.getNumberOfItems();
                    double oldTotalAmount = salesordersummary.getTotalAmount();
                    salesordersummary.getSalesorderList().removeIf(x -> x == salesorder);
                    salesordersummary.firePropertyChange("numberOfItems", oldNumberOfItems, salesordersummary.getNumberOfItems());
                    salesordersummary.firePropertyChange("totalAmount", oldTotalAmount, salesordersummary.getTotalAmount());
                    // Selection moves to the last remaining line, with focus on the item name
                    // column.
                    selectRow(salesOrderTable, salesorderList.size() - 1);
                    salesOrderTable.requestFocusInWindow();
                    salesOrderTable.setColumnSelectionInterval(2, 2);
                }
            }
        }
    }

    /**
     * Passes the selected header's order number and the form's EntityManager to ReportLoader to
     * show the first order layout.
     */
    private void printButtonActionPerformed(ActionEvent evt) {
        Salesordersummary salesordersummary = (Salesordersummary) fetchEntityFromList();
        ReportLoader.showSalesOrder(salesordersummary.getSalesOrderNo(), entityManager);
    }

    /**
     * Works like the add-item handler, but items come from DiscountDialog, and a site and a
     * customer must already be set on the header. The lines added here get the header and item
     * links but no quantity or sequence. The dialog is placed against the Add Item button, not
     * this button.
     */
    private void addDiscountButtonActionPerformed(ActionEvent evt) {
        Salesordersummary salesordersummary = (Salesordersummary) fetchEntityFromList();
        if (salesordersummary.getSiteCode() == null) {
            JOptionPane.showMessageDialog(this, "No Site selected.");
        } else if (salesordersummary.getCustomerCode() == null) {
            JOptionPane.showMessageDialog(this, "No Customer selected.");
        } else {
            DiscountDialog discountDialog = new DiscountDialog(this, null, getBaseEntityManager());
            Point p = addDetailButton.getLocationOnScreen();
            p.move(p.x - discountDialog.getWidth() + addDetailButton.getWidth(), p.y - discountDialog.getHeight() - 5);
            discountDialog.setLocation(p);
            discountDialog.loadData();
            discountDialog.setVisible(true);
            for (int k = 0; k < discountDialog.getPrimaryKeyList().size(); k++) {
                try {
                    Item item = entityManager.find(Item.class, discountDialog.getPrimaryKeyList().get(k));
                    Salesorder salesorder = new Salesorder();
                    salesorder.setSalesOrderNo(salesordersummary);
                    int oldNumberOfItems = salesordersummary.getNumberOfItems();
                    salesordersummary.getSalesorderList().add(salesorder);
                    salesordersummary.firePropertyChange("numberOfItems", oldNumberOfItems, salesordersummary.getNumberOfItems());
                    salesorder.setItemCode(item);
                   
                    salesorderList.add(salesorder);
                    selectRow(salesOrderTable, salesorderList.size() - 1);
                    salesOrderTable.requestFocusInWindow();
                    salesOrderTable.setColumnSelectionInterval(2, 2);
                } catch (Exception e) {
                    JOptionPane.showMessageDialog(this, "Record is currently being used by another user.");
                    entityManager.getTransaction().rollback();
                    entityManager.getTransaction().begin();
                    salesordersummaryList.set(salesordersummaryList.indexOf(fetchEntityFromList()),
                            entityManager.merge((Salesordersummary) fetchEntityFromList()));
                    for (int i = 0; i < salesorderList.size(); i++) {
                        salesorderList.set(i, entityManager.merge(salesorderList.get(i)));
                    }
                }
            }
        }
    }

    /**
     * Replaces the item on the one selected detail line after checking that the header has a site
     * and a customer and that a line is selected. The item dialog is opened with the header's site
     * code, and the selected view row is converted to a model index because the detail table may
     * be sorted.
     */
    private void changeItemButtonActionPerformed(ActionEvent evt) {
        Salesordersummary salesordersummary = (Salesordersummary) fetchEntityFromList();
        if (salesordersummary.getSiteCode() == null) {
            JOptionPane.showMessageDialog(this, "No Site selected.");
        } else if (salesordersummary.getCustomerCode() == null) {
            JOptionPane.showMessageDialog(this, "No Customer selected.");
        } else if (salesOrderTable.getSelectedRow() == -1) {
            JOptionPane.showMessageDialog(this, "No detail selected.");
        } else {
            ItemDialog itemDialog = new ItemDialog(this, salesordersummary.getSiteCode().getSiteCode(), "NORMAL", getBaseEntityManager());
            Point p = addDetailButton.getLocationOnScreen();
            p.move(p.x - itemDialog.getWidth() + addDetailButton.getWidth(), p.y - itemDialog.getHeight() - 5);
            itemDialog.setLocation(p);
            itemDialog.loadData();
            itemDialog.setVisible(true);
            // A null key means no item was chosen, so the line keeps its item.
            if (itemDialog.getPrimaryKey() != null) {
                try {
                    Salesorder salesorder = salesorderList.get(salesOrderTable.convertRowIndexToModel(salesOrderTable.getSelectedRow()));
                    Item item = entityManager.find(Item.class, itemDialog.getPrimaryKey());
                    salesorder.setItemCode(item);
                } catch (Exception e) {
                    JOptionPane.showMessageDialog(this, "Record is currently being used by another user.");
                    entityManager.getTransaction().rollback();
                    entityManager.getTransaction().begin();
                    salesordersummaryList.set(salesordersummaryList.indexOf(fetchEntityFromList()),
                            entityManager.merge((Salesordersummary) fetchEntityFromList()));
                    for (int i = 0; i < salesorderList.size(); i++) {
                        salesorderList.set(i, entityManager.merge(salesorderList.get(i)));
                    }
                }
            }
        }
    }

    /**
     * Prints the header list as loaded: the summary table's model is passed as the report data and
     * the chosen site's name, both address lines and phone number fill the report parameters. With
     * no site chosen in the filter it only shows a prompt; a report failure is shown as a message.
     */
    private void printListButtonActionPerformed(ActionEvent evt) {
        try {
            HashMap map = new HashMap<>();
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

    private void addButtonActionPerformed(ActionEvent evt) {
    }

    /**
     * Same as Print 1 but through ReportLoader.showSalesOrder1.
     */
    private void printButton1ActionPerformed(ActionEvent evt) {
        Salesordersummary salesordersummary = (Salesordersummary) fetchEntityFromList();
        ReportLoader.showSalesOrder1(salesordersummary.getSalesOrderNo(), entityManager);
    }

    /**
     * Toggles each selected line's conversion between 1 and the item's conversion, dividing the
     * price by the item's conversion when leaving 1 and multiplying when returning. With item
     * conversion 12 and price 120, a line at 1 becomes 12 with price 10; pressing again gives 1
     * and 120.
     */
    private void changeUnitButtonActionPerformed(ActionEvent evt) {
        for (int i = 0; i < salesOrderTable.getSelectedRowCount(); i++) {
            Salesorder salesorder = salesorderList.get(salesOrderTable.convertRowIndexToModel(salesOrderTable.getSelectedRows()[i]));
            // Only a conversion of exactly 1 counts as the first state; any other value is
            // switched back to 1.
            if (salesorder.getConversion() == 1) {
                salesorder.setConversion(salesorder.getItemCode().getConversion());
                salesorder.setPrice(salesorder.getPrice() / salesorder.getItemCode().getConversion());
            } else {
                salesorder.setConversion(1f);
                salesorder.setPrice(salesorder.getPrice() * salesorder.getItemCode().getConversion());
            }
        }
    }
    
    /**
     * Returns true; the dependency and confirmation checks for deletion are done in performDelete.
     */
    @Override
    protected boolean canDelete(){
        return true;
    }

    @Override
    protected boolean canSave() {
        // Save checks only the order date against the current clock.
        Salesordersummary w = (Salesordersummary) fetchEntityFromList();
        // warn when the order date is more than seven days away from today
        if(w.getOrderDate().getTime() > new Date().getTime() + 604800000
                || w.getOrderDate().getTime() < new Date().getTime() - 604800000) {
            // 604800000 ms is 7 × 24 × 60 × 60 × 1000, so with today as the reference a date 10
            // days ahead or 8 days back brings up the prompt, while 6 days either way saves
            // without asking. Only Cancel stops the save.
            int option = JOptionPane.showConfirmDialog(this, "Order Date too far from current date. Are you sure you want to save?", null, JOptionPane.OK_CANCEL_OPTION, JOptionPane.WARNING_MESSAGE);
            // Closing the dialog returns CLOSED_OPTION, so the save continues.
            if(option == JOptionPane.CANCEL_OPTION) {
                return false;
            }
        }
        return true;
    }
    
    @Override
    protected void rowSelectionChanged() {
        // Installing a new sorter drops any sort order left from the previous header's lines, so
        // the new lines first show in list order; this is done only when the table already has a
        // sorter.
        if (salesOrderTable.getRowSorter() != null) {
            salesOrderTable.setRowSorter(new TableRowSorter(salesOrderTable.getModel()));
        }
        Salesordersummary salesordersummary = (Salesordersummary) fetchEntityFromList();
        // The list is emptied and refilled in place because the detail table binding holds this
        // list instance; with no selected header it stays empty.
        salesorderList.clear();
        if (salesordersummary != null) {
            salesorderList.addAll(salesordersummary.getSalesorderList());
        }
        // Buttons are recomputed for the new header before the base handler runs.
        updateButtonState();
        super.rowSelectionChanged();
    }

    /**
     * Disables Approve, Print, Edit and Delete and calls enableColumn with true for the listed
     * columns. Then, only when a header is selected and the form is in NORMAL state, it enables
     * buttons by the header's status and the user's rights and calls enableColumn with false for
     * the same columns. Rights are looked up as the form title plus a suffix such as ' - Approve'.
     */
    private void updateButtonState() {
        approveButton.setEnabled(false);
        printButton.setEnabled(false);
        editButton.setEnabled(false);
        deleteButton.setEnabled(false);
        enableColumn(salesOrderTable, "#", true);
        enableColumn(salesOrderTable, "Ordered Qty", true);
        enableColumn(salesOrderTable, "Price", true);
        enableColumn(salesOrderTable, "%1", true);
        enableColumn(salesOrderTable, "%2", true);
        enableColumn(salesOrderTable, "%3", true);
        enableColumn(salesOrderTable, "%4", true);
        enableColumn(salesOrderTable, "%5", true);
        Salesordersummary w = (Salesordersummary) fetchEntityFromList();
        if (w != null && formState == BaseForm.FormState.NORMAL) {
            // Status letters: 'N' allows Approve and Edit, 'A' allows Edit with the Edit Approved
            // right, and any status other than 'C' allows Delete; Print depends on rights alone.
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
            // In any other state, such as while adding or editing, the columns keep the true
            // setting made at the top.
            enableColumn(salesOrderTable, "#", false);
            enableColumn(salesOrderTable, "Ordered Qty", false);
            enableColumn(salesOrderTable, "Price", false);
            enableColumn(salesOrderTable, "%1", false);
            enableColumn(salesOrderTable, "%2", false);
            enableColumn(salesOrderTable, "%3", false);
            enableColumn(salesOrderTable, "%4", false);
            enableColumn(salesOrderTable, "%5", false);
        }
    }
    
     /**
      * Starts the new header through the base class and gives it an empty received-quantity map.
      */
     @Override
    protected Object performAdd(ActionEvent evt) {
        Salesordersummary salesordersummary = (Salesordersummary) super.performAdd(evt);
        receivedQuantityByItem = new HashMap<>();
        return salesordersummary;
    }
    
    @Override
    protected void performEdit(ActionEvent evt) {
        // The selected detail row is read before the base edit and selected again afterwards, so
        // the same line stays selected.
        int row = salesOrderTable.getSelectedRow();
        super.performEdit(evt);
        selectRow(salesOrderTable, row);
        Salesordersummary salesordersummary = (Salesordersummary) fetchEntityFromList();
        // Editing an approved header stamps its approval date and approver again with the current
        // time and user.
        if (salesordersummary.getStatus() == 'A') {
            salesordersummary.setApprovedDate(new Date());
            salesordersummary.setApprovedBy(entityManager.merge(LoginInfo.getUser()));
        }
        // The received totals are rebuilt from the lines loaded when editing starts.
        receivedQuantityByItem = new HashMap<>();
        // total received quantity per item code
        for (int i = 0; i < salesorderList.size(); i++) {
            String item = salesorderList.get(i).getItemCode().getItemCode();
            double quantity = salesorderList.get(i).getReceivedQuantity();
            // Lines for item X received 3 and 5 and item Y received 2 give X → 8.0 and Y → 2.0;
            // each further X line adds to the stored total.
            if (receivedQuantityByItem.containsKey(item)) {
                quantity += (double) receivedQuantityByItem.get(item);
                receivedQuantityByItem.remove(item);
            }
            receivedQuantityByItem.put(item, quantity);
        }
    }

    /**
     * On saving a new header, assigns the next number from generateSeries with the prefix SO- and
     * sets status 'A', so orders created here start approved; edited headers keep their number and
     * status.
     */
    @Override
    protected void customSave() {
       Salesordersummary salesordersummary = (Salesordersummary) fetchEntityFromList();
        if (formState == BaseForm.FormState.ADD) {
            salesordersummary.setSalesOrderNo(generateSeries("SO-"));
            salesordersummary.setStatus('A');
        }
    }

    /**
     * Rebuilds the header list from the filter inputs. Each filled input adds an AND clause and a
     * named parameter, so with every input empty and All chosen, every header that has lines is
     * loaded.
     */
    @Override
    protected void performFilter(ActionEvent evt) {
        salesordersummaryList.clear();
        HashMap param = new HashMap();
        StringBuilder query = new StringBuilder();
        // Headers are reached from detail lines through an inner join, so a header with no lines
        // never appears, and DISTINCT turns a header with many lines into one row.
        query.append(" SELECT DISTINCT salesordersummary ");
        query.append("   FROM Salesorder salesorder ");
        query.append("   JOIN salesorder.salesOrderNo salesordersummary ");
        query.append("  WHERE 1 = 1 ");
        if (customerCodeFilter.getEntity() != null) {
            query.append("AND salesordersummary.customerCode = :customer ");
            param.put("customer", customerCodeFilter.getEntity());
        }
        if (siteCodeFilter.getEntity() != null) {
            query.append("AND salesordersummary.siteCode = :site ");
            param.put("site", siteCodeFilter.getEntity());
        }
        if (salesmanFilter.getEntity() != null) {
            query.append("AND salesordersummary.salesManCode = :salesman ");
            param.put("salesman", salesmanFilter.getEntity());
        }
        if (!documentNoFilter.getText().isEmpty()) {
            query.append("AND (salesordersummary.salesOrderNo LIKE :filter OR salesOrderSummary.remarks LIKE :filter) ");
            // The search text is wrapped in wildcards, so typing 123 matches any order number or
            // remarks containing 123.
            param.put("filter", "%" + documentNoFilter.getText() + "%");
        }
        // Both date bounds are inclusive.
        if (fromDateFilter.getDate() != null) {
            query.append("AND salesordersummary.orderDate >= :fromDate ");
            param.put("fromDate", fromDateFilter.getDate());
        }
        if (toDateFilter.getDate() != null) {
            query.append("AND salesordersummary.orderDate <= :toDate ");
            param.put("toDate", toDateFilter.getDate());
        }
        if(!statusFilter.getSelectedItem().toString().equals("All")){
            query.append("AND salesordersummary.status = :status ");
            param.put("status", statusFilter.getSelectedItem().toString().charAt(0));
        }
        
        // Parameters are set only for the keys added above, so each named placeholder in the query
        // has exactly one value.
        salesordersummaryQuery = entityManager.createQuery(query.toString());
        Iterator<String> keys = param.keySet().iterator();
        while (keys.hasNext()) {
            String key = keys.next();
            salesordersummaryQuery.setParameter(key, param.get(key));
        }
        // Adding to the observable list fills summaryTable, and the buttons are recomputed for
        // whatever selection remains.
        salesordersummaryList.addAll(salesordersummaryQuery.getResultList());
        updateButtonState();
    }

    /**
     * updateButtonState depends on formState, so the buttons are recomputed after the base class
     * records each new state.
     */
    @Override
    protected void setFormState(BaseForm.FormState formState) {
        super.setFormState(formState);
        updateButtonState();
    }

    /**
     * Marks the selected header deleted inside the transaction opened by performEdit. It rolls
     * back if any line has withdrawals or the user declines; otherwise it removes every detail
     * line, sets status 'C' and commits. The header row itself stays, and updateButtonState does
     * not offer Delete for status 'C'.
     */
    @Override
    protected void performDelete(ActionEvent evt) {
        if (summaryTable.getSelectedRow() == -1) {
            JOptionPane.showMessageDialog(this, "No record selected to delete.");
            return;
        }
        
        if (performEdit(entityManager, summaryTable, salesordersummaryList)) {
            Salesordersummary salesordersummary = (Salesordersummary) fetchEntityFromList();
            // Lines are reloaded from the header inside the transaction, so the dependency check
            // and the removals act on its current lines.
            salesorderList.clear();
            salesorderList.addAll(salesordersummary.getSalesorderList());
            for(int i=0;i<salesorderList.size();i++){
                if(!salesorderList.get(i).getWithdrawalList().isEmpty()){
                    JOptionPane.showMessageDialog(this, "Cannot delete the sales order due to dependency of sales.");
                    entityManager.getTransaction().rollback();
                    return;
                }
            }
            if (JOptionPane.showConfirmDialog(this, "Are you sure you want to delete this record?",
                    "Delete Confirmation", JOptionPane.YES_NO_OPTION,
                    JOptionPane.WARNING_MESSAGE) == JOptionPane.YES_OPTION) {
                // each pass removes the first remaining detail, so the index stays at 0
                for (int i = 0; i < salesorderList.size(); i--, i++) {
                    // Each line is merged first so remove acts on the managed instance, then it is
                    // dropped from both lists.
                    Salesorder salesorder = entityManager.merge(salesorderList.get(i));
                    salesorderList.remove(salesorder);
                    entityManager.remove(salesorder);
                    salesordersummary.getSalesorderList().remove(salesorder);
                }
                // Status 'C' is set after the lines are gone, and the commit writes the line
                // removals and the new status together.
                salesordersummary.update();
                salesordersummary.setStatus('C');
                entityManager.getTransaction().commit();
                JOptionPane.showMessageDialog(this, "Record deleted.");
            } else {
                entityManager.getTransaction().rollback();
            }
        }
        // Runs on every path past the selection check, so the buttons match the header's new or
        // unchanged status.
        updateButtonState();
    }
}
