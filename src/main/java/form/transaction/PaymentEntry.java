/*
 * Provides a Swing window for entering and approving customer collections or supplier payments,
 * switching columns, labels, lookups and queries on the FormFunction passed in. The left side
 * lists Paymentsummary records loaded by performFilter. Selecting one runs rowSelectionChanged,
 * which copies that summary's Payment lines and Paymentdetails lines into the two observable lists
 * bound to the right-hand tables. The header fields are bound READ_WRITE to the selected summary,
 * so edits land on that entity. Every query, find, persist, remove and transaction goes through
 * the one EntityManager created in initComponents and handed to BaseTransaction, and the handlers
 * keep both sides of each entity link in step.
 */
package form.transaction;

import com.toedter.calendar.JDateChooser;

import common.LoginInfo;
import common.ReportLoader;

import editor.DateEditor;
import editor.DoubleEditor;
import editor.FloatEditor;

import entity.Bank;
import entity.Payment;
import entity.Paymentdetails;
import entity.Paymentsummary;
import entity.Receivingreturn;
import entity.Supplier;
import entity.Withdrawalsummary;

import form.BaseForm;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.Beans;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.persistence.EntityManager;
import javax.persistence.LockModeType;
import javax.persistence.Persistence;
import javax.persistence.Query;
import javax.swing.DefaultCellEditor;
import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListCellRenderer;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JList;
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
import lookup.ReceivingReturnDialog;
import lookup.WithdrawalsummaryDialog;

import org.jdesktop.beansbinding.AutoBinding;
import org.jdesktop.beansbinding.BeanProperty;
import org.jdesktop.beansbinding.Binding;
import org.jdesktop.beansbinding.BindingGroup;
import org.jdesktop.beansbinding.Bindings;
import org.jdesktop.beansbinding.ELProperty;
import org.jdesktop.observablecollections.ObservableCollections;
import org.jdesktop.swingbinding.JComboBoxBinding;
import org.jdesktop.swingbinding.JTableBinding;
import org.jdesktop.swingbinding.SwingBindings;

import renderer.PaymentTypeRenderer;

/**
 * @brief Payment Maintenance Form
 * @see BaseTransaction
 */
public class PaymentEntry extends BaseTransaction {

    /**
     * Set to "CV" by addButton's handler and to "AR" by addButton1's handler, each time after
     * performAdd has created the new summary and its first detail line.
     */
    String type;
    /**
     * Mode chosen at construction. It is final and is assigned before initComponents, because that
     * method already branches on it for lookup types and bindings. Every handler and the filter
     * query branch on it afterwards.
     */
    private final FormFunction formFunction;
    private JButton addButton;
    private JButton addButton1;
    private JButton addDetailButton;
    private JButton addPaymentDetailsButton;
    private JFormattedTextField amountField;
    private JButton approveButton;
    private BaseLookup approvedByField;
    private JComboBox bankCombo;
    /**
     * Banks whose status is 'A', loaded once in initComponents. They feed bankCombo through a
     * binding, and that combo is the cell editor of the Bank column in the details table.
     */
    private List<Bank> bankList;
    private Query bankQuery;
    private JButton cancelButton;
    private BaseLookup customerCodeFilter;
    private JLabel customerCodeLabel;
    private JLabel customerSupplierLabel;
    private JLabel dateLabel;
    private JButton deleteButton;
    private JButton deleteDetailButton;
    private JButton deletePaymentDetailsButton;
    private JTextField documentNoField;
    private JTextField documentNoFilter;
    private JButton editButton;
    /**
     * Single persistence context for the whole form, built from the unit "PU". It is also
     * registered as the base entity manager, so base-class saves and this class's merges, finds,
     * persists and removes all share managed instances.
     */
    private EntityManager entityManager;
    private JButton filterButton;
    private JDateChooser fromDateFilter;
    private JLabel jLabel10;
    private JLabel jLabel15;
    private JLabel jLabel16;
    private JLabel jLabel17;
    private JLabel jLabel18;
    private JLabel jLabel9;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JPanel jPanel3;
    private JPanel jPanel4;
    private JScrollPane jScrollPane1;
    private JScrollPane jScrollPane2;
    private JScrollPane jScrollPane3;
    private JSeparator jSeparator1;
    private JSplitPane jSplitPane1;
    private JButton overShortButton;
    private JDateChooser paymentDateField;
    /**
     * Observable copy of the selected summary's Payment lines, bound to paymentTable. It is a
     * separate list from Paymentsummary.getPaymentList(), so every handler that adds or removes a
     * line updates both lists.
     */
    private List<Payment> paymentList;
    private JTextField paymentNoField;
    private JLabel paymentNoLabel;
    private Query paymentQuery;
    private JTable paymentTable;
    private JComboBox paymentTypeCombo;
    /**
     * Observable copy of the selected summary's detail lines, bound to paymentdetailsTable. Like
     * paymentList, it is filled by addAll and must be kept in step with the summary's own
     * getPaymentdetailsList().
     */
    private List<Paymentdetails> paymentdetailsList;
    private Query paymentdetailsQuery;
    private JTable paymentdetailsTable;
    /**
     * Rows of summaryTable, refilled by performFilter and registered as the base list.
     * fetchEntityFromList resolves the selected summary from it, so handlers that call it act on
     * the summaryTable selection.
     */
    private List<Paymentsummary> paymentsummaryList;
    private Query paymentsummaryQuery;
    private BaseLookup preparedByField;
    private JButton printButton2;
    private JButton printButton3;
    private JTextField remarksField;
    private BaseLookup salesmanField;
    private BaseLookup salesmanFilter;
    private JLabel salesmanFilterLabel;
    private JLabel salesmanLabel;
    private JLabel preparedByLabel;
    private JLabel remarksLabel;
    private JButton saveButton;
    private JComboBox statusFilter;
    private JTable summaryTable;
    private BaseLookup supplierCustomerCodeField;
    private JDateChooser toDateFilter;
    private JLabel documentNoLabel;
    private BindingGroup bindingGroup;

    /**
     * @brief Creates new form PaymentEntry
     * @param formFunction - Implements a form function
     */
    public PaymentEntry(FormFunction formFunction) {
        // Assigned before initComponents, which reads formFunction while building lookups and
        // bindings. Calling initComponents first would see a null mode and take the receivable
        // branches.
        this.formFunction = formFunction;
        initComponents();

        // Hands the widgets, list, entity class, entity manager and binding group to
        // BaseTransaction. These calls must follow initComponents, because before it every one of
        // these fields is still null.
        setBaseFilterButton(filterButton);
        setBasePrintButton(printButton2);
        setBaseTable(summaryTable);
        setBaseList(paymentsummaryList);
        setBaseClass(Paymentsummary.class);
        setBaseEntityManager(entityManager);
        setBaseBindingGroup(bindingGroup);
        setBaseSaveButton(saveButton);
        setBaseCancelButton(cancelButton);
        setBaseEditButton(editButton);
        setBaseDeleteButton(deleteButton);
        setBasePostButton(approveButton);
        // Registers the header fields and the detail buttons with the base class through
        // addBaseEditableAlways. The header fields among them are created disabled in
        // initComponents.
        addBaseEditableAlways(salesmanField);
        addBaseEditableAlways(supplierCustomerCodeField);
        addBaseEditableAlways(paymentDateField);
        addBaseEditableAlways(documentNoField);
        addBaseEditableAlways(preparedByField);
        addBaseEditableAlways(approvedByField);
        addBaseEditableAlways(paymentNoField);
        addBaseEditableAlways(addDetailButton);
        addBaseEditableAlways(deleteDetailButton);
        addBaseEditableAlways(addPaymentDetailsButton);
        addBaseEditableAlways(deletePaymentDetailsButton);
        addBaseEditableAlways(overShortButton);
        addBaseEditableAlways(remarksField);

        setFieldProperties(fromDateFilter);
        setFieldProperties(toDateFilter);

        //PAYABLE
        if (formFunction == FormFunction.PAYABLE) {
            //Filter Panel
            salesmanFilterLabel.setVisible(false);
            // The salesman filter is hidden in payable mode. performFilter also applies it only
            // for RECEIVABLE, so a value left in it has no effect here.
            salesmanFilter.setVisible(false);

            //Payment Panel
            salesmanLabel.setText("Verified By:");
            // The same header widgets serve both modes. In payable mode salesmanField is a User
            // lookup bound to verifiedBy, so only its caption changes here.
            customerCodeLabel.setText("Supplier:");

            //Collection Table
            summaryTable.getColumnModel().removeColumn(summaryTable.getColumnModel().getColumn(1));
            // Removals go by view index, so each call sees the columns left by the one before.
            // From Payment No, Collection No, Customer, Supplier, Amount, Status, the first call
            // drops Collection No and the second drops Customer, leaving Payment No, Supplier,
            // Amount, Status.
            summaryTable.getColumnModel().removeColumn(summaryTable.getColumnModel().getColumn(1));

            //Withdrawal Table
            paymentTable.getColumnModel().removeColumn(paymentTable.getColumnModel().getColumn(0));
            // Five removals at view index 0 strip the five withdrawal columns (Customer, System #,
            // Invoice #, Balance, Discount). This leaves the return columns System #, Stock In
            // No., Paid Amount and Balance.
            paymentTable.getColumnModel().removeColumn(paymentTable.getColumnModel().getColumn(0));
            paymentTable.getColumnModel().removeColumn(paymentTable.getColumnModel().getColumn(0));
            paymentTable.getColumnModel().removeColumn(paymentTable.getColumnModel().getColumn(0));
            paymentTable.getColumnModel().removeColumn(paymentTable.getColumnModel().getColumn(0));

            //Payment Table
            paymentdetailsTable.getColumnModel().removeColumn(paymentdetailsTable.getColumnModel().getColumn(1));
            // Both type columns are bound to paymentType. Payable mode drops view column 1,
            // Collection Type, and keeps Payment Type.
            customerSupplierLabel.setText("Supplier:");

            addDetailButton.setText("Add Outgoing");
            deleteDetailButton.setText("Remove Outgoing");

            // Only addButton, whose handler sets type "CV", stays visible in payable mode.
            addButton1.setVisible(false);

        } else {
            // PRF and CCV printing only acts when the mode is not RECEIVABLE, so both print
            // buttons are hidden in receivable mode.
            printButton3.setVisible(false);
            printButton2.setVisible(false);
            //Payment Panel
            salesmanLabel.setText("Salesman:");
            paymentNoLabel.setText("Collection No.:");
            dateLabel.setText("Collection Date:");
            customerCodeLabel.setText("Customer:");

            //Collection Table
            summaryTable.getColumnModel().removeColumn(summaryTable.getColumnModel().getColumn(0));
            // In receivable mode, removing view 0 drops Payment No, leaving Collection No,
            // Customer, Supplier, Amount, Status. View 2 is then Supplier, so the table ends with
            // Collection No, Customer, Amount, Status.
            summaryTable.getColumnModel().removeColumn(summaryTable.getColumnModel().getColumn(2));

            //Withdrawal Table
            paymentTable.getColumnModel().removeColumn(paymentTable.getColumnModel().getColumn(5));
            paymentTable.getColumnModel().removeColumn(paymentTable.getColumnModel().getColumn(5));
            // From the nine Payment columns, two removals at view 5 drop the return System # and
            // Stock In No. View 6 is then the return Balance. That leaves Customer, System #,
            // Invoice #, Balance, Discount, Paid Amount.
            paymentTable.getColumnModel().removeColumn(paymentTable.getColumnModel().getColumn(6));

            //Payment Table
            paymentdetailsTable.getColumnModel().removeColumn(paymentdetailsTable.getColumnModel().getColumn(0));
            // Receivable mode drops view column 0, Payment Type, and keeps Collection Type. Both
            // columns show the same paymentType value.
            customerSupplierLabel.setText("Customer:");

            addDetailButton.setText("Add GI");
            deleteDetailButton.setText("Remove GI");

            // Only addButton1, whose handler sets type "AR", stays visible in receivable mode.
            addButton.setVisible(false);

            printButton3.setText("Print DSLR");
            printButton2.setText("Print DSSR");
        }
    }

    /**
     * @brief This method is called from within the constructor to initialize the
     * form.
     */
    private void initComponents() {
        // Every binding made below is added to this group and activated together by
        // bindingGroup.bind() at the end of this method.
        bindingGroup = new BindingGroup();

        // At design time no persistence unit is opened, the queries stay null and the lists become
        // empty immutable lists, so the form can be laid out without a database. At run time every
        // query below depends on this entity manager.
        entityManager = Beans.isDesignTime() ? null : Persistence.createEntityManagerFactory("PU").createEntityManager();
        // The condition 0 = 1 matches no rows, so the summary, payment and detail lists start
        // empty but observable. performFilter and rowSelectionChanged fill them later.
        paymentsummaryQuery = Beans.isDesignTime() ? null : entityManager.createQuery("SELECT p FROM Paymentsummary p  WHERE 0 = 1");
        paymentsummaryList = Beans.isDesignTime() ? Collections.emptyList() : ObservableCollections.observableList(paymentsummaryQuery.getResultList());
        paymentQuery = Beans.isDesignTime() ? null : entityManager.createQuery("SELECT p FROM Payment p WHERE  0 = 1");
        paymentList = Beans.isDesignTime() ? Collections.emptyList() : ObservableCollections.observableList(paymentQuery.getResultList());
        paymentdetailsQuery = Beans.isDesignTime() ? null : entityManager.createQuery("SELECT p FROM Paymentdetails p WHERE 0 = 1");
        paymentdetailsList = Beans.isDesignTime() ? Collections.emptyList() : ObservableCollections.observableList(paymentdetailsQuery.getResultList());
        bankCombo = new JComboBox();
        // Only banks with status 'A' are offered in the Bank cell editor.
        bankQuery = Beans.isDesignTime() ? null : entityManager.createQuery("SELECT b FROM Bank b WHERE b.status = 'A'");
        bankList = Beans.isDesignTime() ? Collections.emptyList() : ObservableCollections.observableList(bankQuery.getResultList());
        paymentTypeCombo = new JComboBox();
        jSplitPane1 = new JSplitPane();
        jPanel3 = new JPanel();
        jPanel2 = new JPanel();
        jLabel17 = new JLabel();
        documentNoFilter = new JTextField();
        toDateFilter = new JDateChooser();
        customerCodeFilter = new BaseLookup();
        customerSupplierLabel = new JLabel();
        jLabel15 = new JLabel();
        fromDateFilter = new JDateChooser();
        filterButton = new JButton();
        jLabel16 = new JLabel();
        salesmanFilter = new BaseLookup();
        salesmanFilterLabel = new JLabel();
        statusFilter = new JComboBox();
        jLabel18 = new JLabel();
        jScrollPane1 = new JScrollPane();
        summaryTable = new JTable();
        jPanel1 = new JPanel();
        saveButton = new JButton();
        addDetailButton = new JButton();
        jScrollPane2 = new JScrollPane();
        paymentTable = new JTable();
        deleteDetailButton = new JButton();
        jSeparator1 = new JSeparator();
        cancelButton = new JButton();
        addButton1 = new JButton();
        jScrollPane3 = new JScrollPane();
        paymentdetailsTable = new JTable();
        addPaymentDetailsButton = new JButton();
        deletePaymentDetailsButton = new JButton();
        addButton = new JButton();
        printButton2 = new JButton();
        deleteButton = new JButton();
        editButton = new JButton();
        overShortButton = new JButton();
        approveButton = new JButton();
        jPanel4 = new JPanel();
        paymentNoLabel = new JLabel();
        paymentNoField = new JTextField();
        supplierCustomerCodeField = new BaseLookup();
        customerCodeLabel = new JLabel();
        salesmanField = new BaseLookup();
        salesmanLabel = new JLabel();
        preparedByField = new BaseLookup();
        preparedByLabel = new JLabel();
        dateLabel = new JLabel();
        paymentDateField = new JDateChooser();
        documentNoField = new JTextField();
        documentNoLabel = new JLabel();
        amountField = new JFormattedTextField();
        jLabel9 = new JLabel();
        approvedByField = new BaseLookup();
        jLabel10 = new JLabel();
        remarksField = new JTextField();
        remarksLabel = new JLabel();
        printButton3 = new JButton();

        bankCombo.setName("bankCombo"); // NOI18N
        // bankCombo takes its items from bankList through this binding rather than from a static
        // model.
        JComboBoxBinding bankComboModel = SwingBindings.createJComboBoxBinding(AutoBinding.UpdateStrategy.READ_WRITE, bankList, bankCombo, "bankComboElements");
        bindingGroup.addBinding(bankComboModel);

        // The combo holds single-letter code strings, and the renderer below shows each one
        // through paymentTypeConverter. overShortButtonActionPerformed and
        // printButton3ActionPerformed test the stored codes 'S' and 'N' directly.
        paymentTypeCombo.setModel(new DefaultComboBoxModel<Object>(new String [] {"M","C","S","W","N","V"}));
        paymentTypeCombo.setName("paymentTypeCombo"); // NOI18N
        paymentTypeCombo.setRenderer(new DefaultListCellRenderer() {
            @Override
            public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
                // super sets the colours and a default text first. The text is replaced only for
                // non-null values, so an empty selection keeps the default rendering.
                super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
                if(value != null) {
                    setText(paymentTypeConverter.convertForward(value).toString());
                }
                return this;
            }
        });

        // Gives the summary side 500 pixels before the detail side starts.
        jSplitPane1.setDividerLocation(500);
        jSplitPane1.setName("jSplitPane1"); // NOI18N

        jPanel3.setName("jPanel3"); // NOI18N

        jPanel2.setName("jPanel2"); // NOI18N

        jLabel17.setText("Search:"); // NOI18N
        jLabel17.setName("jLabel17"); // NOI18N

        documentNoFilter.setName("documentNoFilter"); // NOI18N

        toDateFilter.setDateFormatString(dateFormat);
        toDateFilter.setName("toDateFilter"); // NOI18N

        // Restricts the customer/supplier filter lookup to the logged-in user's area code when the
        // user has one, and passes null otherwise.
        customerCodeFilter.setFilter(LoginInfo.getUser().getAreaCode() != null ? LoginInfo.getUser().getAreaCode().getAreaCode() : null);
        // Customer is set first and then replaced by Supplier in payable mode. This keeps the
        // lookup type matched to the entity that performFilter compares in each mode.
        customerCodeFilter.setLookupType(BaseLookup.LookupType.Customer);
        if (formFunction == FormFunction.PAYABLE) {
            customerCodeFilter.setLookupType(BaseLookup.LookupType.Supplier);
        }
        customerCodeFilter.setName("customerCodeFilter"); // NOI18N

        customerSupplierLabel.setText("Customer:");
        customerSupplierLabel.setName("customerSupplierLabel"); // NOI18N

        jLabel15.setText("Status:"); // NOI18N
        jLabel15.setName("jLabel15"); // NOI18N

        fromDateFilter.setDateFormatString(dateFormat);
        fromDateFilter.setName("fromDateFilter"); // NOI18N

        filterButton.setMnemonic('L');
        filterButton.setText("Load");
        filterButton.setName("filterButton"); // NOI18N

        jLabel16.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel16.setText("To:");
        jLabel16.setName("jLabel16"); // NOI18N

        salesmanFilter.setLookupType(BaseLookup.LookupType.Salesman);
        salesmanFilter.setName("salesmanFilter"); // NOI18N

        salesmanFilterLabel.setText("Salesman:");
        salesmanFilterLabel.setName("salesmanFilterLabel"); // NOI18N

        // performFilter compares the selected item against these exact strings. "All" adds no
        // status condition. The first item is selected by default, so getSelectedItem is not null
        // there.
        statusFilter.setModel(new DefaultComboBoxModel<Object>(new String [] {"All", "New", "Approved"}));
        statusFilter.setName("statusFilter"); // NOI18N

        jLabel18.setText("Date:");
        jLabel18.setName("jLabel18"); // NOI18N

        GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(customerSupplierLabel, GroupLayout.Alignment.TRAILING)
                    .addComponent(salesmanFilterLabel, GroupLayout.Alignment.TRAILING)
                    .addComponent(jLabel17, GroupLayout.Alignment.TRAILING))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(customerCodeFilter, GroupLayout.Alignment.LEADING, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
                    .addComponent(salesmanFilter, GroupLayout.Alignment.LEADING, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
                    .addComponent(documentNoFilter, GroupLayout.DEFAULT_SIZE, 73, Short.MAX_VALUE))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel15)
                    .addComponent(jLabel18, GroupLayout.Alignment.TRAILING)
                    .addComponent(jLabel16, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 27, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                    .addComponent(fromDateFilter, GroupLayout.DEFAULT_SIZE, 141, Short.MAX_VALUE)
                    .addComponent(filterButton, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(toDateFilter, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(statusFilter, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addGap(2, 2, 2))
        );
        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel2Layout.createSequentialGroup()
                        .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(statusFilter, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel15))
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                            .addComponent(fromDateFilter, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel18))
                        .addGap(7, 7, 7)
                        .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                            .addComponent(jLabel16, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
                            .addComponent(toDateFilter, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(filterButton))
                    .addGroup(jPanel2Layout.createSequentialGroup()
                        .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(customerCodeFilter, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(customerSupplierLabel, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(salesmanFilterLabel)
                            .addComponent(salesmanFilter, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(documentNoFilter, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel17, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE))))
                .addContainerGap())
        );

        jPanel2Layout.linkSize(SwingConstants.VERTICAL, new Component[] {fromDateFilter, jLabel15});

        jPanel2Layout.linkSize(SwingConstants.VERTICAL, new Component[] {salesmanFilter, salesmanFilterLabel});

        jPanel2Layout.linkSize(SwingConstants.VERTICAL, new Component[] {customerCodeFilter, customerSupplierLabel});

        jScrollPane1.setName("jScrollPane1"); // NOI18N

        // Sorting is on, so every handler that indexes paymentsummaryList by a selected row first
        // converts it with convertRowIndexToModel.
        summaryTable.setAutoCreateRowSorter(true);
        summaryTable.setName("summaryTable"); // NOI18N

        // Columns are bound in a fixed model order: referenceNo, paymentNo, customer name,
        // supplierCode, totalAmount, status. The constructor's index-based removals and the
        // renderer indices below both rely on that order.
        JTableBinding jTableBinding = SwingBindings.createJTableBinding(AutoBinding.UpdateStrategy.READ_WRITE, paymentsummaryList, summaryTable, "summaryTableElements");
        JTableBinding.ColumnBinding columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${referenceNo}"));
        columnBinding.setColumnName("Payment No");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${paymentNo}"));
        columnBinding.setColumnName("Collection No");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${customerCode.customerName}"));
        columnBinding.setColumnName("Customer");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${supplierCode}"));
        columnBinding.setColumnName("Supplier");
        columnBinding.setColumnClass(Supplier.class);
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
        // Width and renderers are attached to TableColumn objects by model position before the
        // constructor removes columns. They therefore stay on Customer, Amount and Status
        // whichever columns are hidden later.
        if (summaryTable.getColumnModel().getColumnCount() > 0) {
            summaryTable.getColumnModel().getColumn(2).setPreferredWidth(80);
            summaryTable.getColumnModel().getColumn(4).setCellRenderer(amountRenderer);
            summaryTable.getColumnModel().getColumn(5).setCellRenderer(statusRenderer);
        }

        GroupLayout jPanel3Layout = new GroupLayout(jPanel3);
        jPanel3.setLayout(jPanel3Layout);
        jPanel3Layout.setHorizontalGroup(
            jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel3Layout.createSequentialGroup()
                .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(jScrollPane1, GroupLayout.Alignment.LEADING, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
                    .addGroup(GroupLayout.Alignment.LEADING, jPanel3Layout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(jPanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                .addGap(1, 1, 1))
        );
        jPanel3Layout.setVerticalGroup(
            jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel3Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jPanel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 456, Short.MAX_VALUE)
                .addGap(0, 0, 0))
        );

        jSplitPane1.setLeftComponent(jPanel3);

        jPanel1.setName("jPanel1"); // NOI18N
        jPanel1.setPreferredSize(new Dimension(723, 500));

        saveButton.setMnemonic('S');
        saveButton.setText("Save");
        saveButton.setName("saveButton"); // NOI18N

        addDetailButton.setMnemonic('t');
        addDetailButton.setText("Add Detail");
        addDetailButton.setName("addDetailButton"); // NOI18N
        addDetailButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                addDetailButtonActionPerformed(evt);
            }
        });

        jScrollPane2.setName("jScrollPane2"); // NOI18N

        // paymentTable is sortable as well. rowSelectionChanged swaps in a fresh TableRowSorter on
        // every summary selection, which resets any sort order the user had applied.
        paymentTable.setAutoCreateRowSorter(true);
        paymentTable.setName("paymentTable"); // NOI18N

        // The first five columns read through withdrawalNo, and the next two plus the last read
        // through returnNo. The constructor keeps only the group that matches the mode, plus Paid
        // Amount.
        jTableBinding = SwingBindings.createJTableBinding(AutoBinding.UpdateStrategy.READ_WRITE, paymentList, paymentTable, "paymentTableElements");
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${withdrawalNo.customerCode.customerName}"));
        columnBinding.setColumnName("Customer");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${withdrawalNo.withdrawalNo}"));
        columnBinding.setColumnName("System #");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${withdrawalNo.documentNo}"));
        columnBinding.setColumnName("Invoice #");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${withdrawalNo.balance}"));
        columnBinding.setColumnName("Balance");
        columnBinding.setColumnClass(Double.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${withdrawalNo.discount}"));
        columnBinding.setColumnName("Discount");
        columnBinding.setColumnClass(Double.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${returnNo.referenceNo}"));
        columnBinding.setColumnName("System #");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${returnNo.remarks}"));
        columnBinding.setColumnName("Stock In No.");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${paidAmount}"));
        columnBinding.setColumnName("Paid Amount");
        columnBinding.setColumnClass(Double.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${returnNo.balance}"));
        columnBinding.setColumnName("Balance");
        columnBinding.setColumnClass(Double.class);
        columnBinding.setEditable(false);
        bindingGroup.addBinding(jTableBinding);
        jTableBinding.bind();
        jScrollPane2.setViewportView(paymentTable);
        // These indices are model positions taken before the constructor removes columns: 3 is the
        // withdrawal Balance, 4 Discount, 7 Paid Amount and 8 the return Balance.
        if (paymentTable.getColumnModel().getColumnCount() > 0) {
            paymentTable.getColumnModel().getColumn(3).setPreferredWidth(80);
            paymentTable.getColumnModel().getColumn(3).setCellEditor(new DoubleEditor("#,##0.00"));
            paymentTable.getColumnModel().getColumn(3).setCellRenderer(amountRenderer);
            paymentTable.getColumnModel().getColumn(4).setCellEditor(new FloatEditor("#,##0.00"));
            paymentTable.getColumnModel().getColumn(4).setCellRenderer(amountRenderer);
            paymentTable.getColumnModel().getColumn(7).setCellEditor(new DoubleEditor("#,##0.00"));
            paymentTable.getColumnModel().getColumn(7).setCellRenderer(amountRenderer);
            paymentTable.getColumnModel().getColumn(8).setCellRenderer(amountRenderer);
        }

        deleteDetailButton.setText("Delete Detail");
        deleteDetailButton.setName("deleteDetailButton"); // NOI18N
        deleteDetailButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                deleteDetailButtonActionPerformed(evt);
            }
        });

        jSeparator1.setName("jSeparator1"); // NOI18N

        cancelButton.setText("Cancel");
        cancelButton.setName("cancelButton"); // NOI18N

        addButton1.setMnemonic('n');
        addButton1.setText("New");
        addButton1.setName("addButton1"); // NOI18N
        addButton1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                addButton1ActionPerformed(evt);
            }
        });

        jScrollPane3.setName("jScrollPane3"); // NOI18N

        paymentdetailsTable.setName("paymentdetailsTable"); // NOI18N

        // Payment Type and Collection Type both read paymentType and differ only by caption. The
        // constructor keeps one of them per mode.
        jTableBinding = SwingBindings.createJTableBinding(AutoBinding.UpdateStrategy.READ_WRITE, paymentdetailsList, paymentdetailsTable, "paymentdetailsTable");
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${paymentType}"));
        columnBinding.setColumnName("Payment Type");
        columnBinding.setColumnClass(Character.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${paymentType}"));
        columnBinding.setColumnName("Collection Type");
        columnBinding.setColumnClass(Character.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${bankCode}"));
        columnBinding.setColumnName("Bank");
        columnBinding.setColumnClass(Bank.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${checkNo}"));
        columnBinding.setColumnName("Check No.");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${depositDate}"));
        columnBinding.setColumnName("Date");
        columnBinding.setColumnClass(Date.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${amount}"));
        columnBinding.setColumnName("Amount");
        columnBinding.setColumnClass(Double.class);
        columnBinding.setEditable(false);
        bindingGroup.addBinding(jTableBinding);
        jTableBinding.bind();
        jScrollPane3.setViewportView(paymentdetailsTable);
        // The same paymentTypeCombo instance backs the editors of both type columns. Only one of
        // the two columns stays visible in either mode, so one column at a time uses the shared
        // component.
        if (paymentdetailsTable.getColumnModel().getColumnCount() > 0) {
            paymentdetailsTable.getColumnModel().getColumn(0).setCellEditor(new DefaultCellEditor(paymentTypeCombo));
            paymentdetailsTable.getColumnModel().getColumn(0).setCellRenderer(new PaymentTypeRenderer());
            paymentdetailsTable.getColumnModel().getColumn(1).setCellEditor(new DefaultCellEditor(paymentTypeCombo));
            paymentdetailsTable.getColumnModel().getColumn(1).setCellRenderer(new PaymentTypeRenderer());
            paymentdetailsTable.getColumnModel().getColumn(2).setCellEditor(new DefaultCellEditor(bankCombo));
            paymentdetailsTable.getColumnModel().getColumn(4).setCellEditor(new DateEditor());
            paymentdetailsTable.getColumnModel().getColumn(4).setCellRenderer(dateRenderer);
            paymentdetailsTable.getColumnModel().getColumn(5).setCellEditor(new DoubleEditor("#,##0.00"));
            paymentdetailsTable.getColumnModel().getColumn(5).setCellRenderer(amountRenderer);
        }

        addPaymentDetailsButton.setText("+");
        addPaymentDetailsButton.setName("addPaymentDetailsButton"); // NOI18N
        addPaymentDetailsButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                addPaymentDetailsButtonActionPerformed(evt);
            }
        });

        deletePaymentDetailsButton.setText("-");
        deletePaymentDetailsButton.setName("deletePaymentDetailsButton"); // NOI18N
        deletePaymentDetailsButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                deletePaymentDetailsButtonActionPerformed(evt);
            }
        });

        addButton.setMnemonic('n');
        addButton.setText("New");
        addButton.setName("addButton"); // NOI18N
        addButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                addButtonActionPerformed(evt);
            }
        });

        printButton2.setMnemonic('P');
        printButton2.setText("Print PRF");
        printButton2.setName("printButton2"); // NOI18N
        printButton2.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                printButton2ActionPerformed(evt);
            }
        });

        deleteButton.setText("Delete");
        deleteButton.setName("deleteButton"); // NOI18N

        editButton.setMnemonic('E');
        editButton.setText("Edit");
        editButton.setName("editButton"); // NOI18N

        overShortButton.setText("Over/Short");
        overShortButton.setName("overShortButton"); // NOI18N
        overShortButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                overShortButtonActionPerformed(evt);
            }
        });

        approveButton.setText("Approve");
        approveButton.setName("approveButton"); // NOI18N
        approveButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                approveButtonActionPerformed(evt);
            }
        });

        jPanel4.setName("jPanel4"); // NOI18N

        paymentNoLabel.setHorizontalAlignment(SwingConstants.TRAILING);
        paymentNoLabel.setText("Payment No:");
        paymentNoLabel.setName("paymentNoLabel"); // NOI18N

        paymentNoField.setEnabled(false);
        paymentNoField.setName("paymentNoField"); // NOI18N
        // Header fields are bound READ_WRITE to the selected summary row, so typing in them writes
        // back into that Paymentsummary. This field shows referenceNo, the same value as the
        // Payment No column, which performAdd seeds with "CL-" or "PM-". A null or unreadable
        // source, as with no selection, shows an empty string.
        Binding binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, ELProperty.create("${selectedElement.referenceNo}"), paymentNoField, BeanProperty.create("text"), "paymentNoFieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        supplierCustomerCodeField.setEnabled(false);
        supplierCustomerCodeField.setHasTransaction(true);
        supplierCustomerCodeField.setName("supplierCustomerCodeField"); // NOI18N
        // The one lookup field is bound to supplierCode in payable mode and to customerCode
        // otherwise. In both modes its lookup filter follows the selected summary's site area
        // code.
        Binding entityBinding;
        Binding filterBinding;
        if (formFunction == FormFunction.PAYABLE) {
            entityBinding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, summaryTable,
                    ELProperty.create("${selectedElement.supplierCode}"), supplierCustomerCodeField, BeanProperty.create("entity"), "supplierCustomerCodeFieldEntity");
            filterBinding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, summaryTable,
                    ELProperty.create("${selectedElement.siteCode.areaCode.areaCode}"), supplierCustomerCodeField, BeanProperty.create("filter"), "supplierCustomerCodeFieldFilter");
            supplierCustomerCodeField.setLookupType(BaseLookup.LookupType.Supplier);
        } else {
            entityBinding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, summaryTable,
                    ELProperty.create("${selectedElement.customerCode}"), supplierCustomerCodeField, BeanProperty.create("entity"), "supplierCustomerCodeFieldEntity");
            filterBinding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, summaryTable,
                    ELProperty.create("${selectedElement.siteCode.areaCode.areaCode}"), supplierCustomerCodeField, BeanProperty.create("filter"), "supplierCustomerCodeFieldFilter");
            supplierCustomerCodeField.setLookupType(BaseLookup.LookupType.Customer);
        }
        // With no selection, the entity and the filter are cleared to null rather than keeping the
        // previous row's values.
        entityBinding.setSourceNullValue(null);
        entityBinding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(entityBinding);

        filterBinding.setSourceNullValue(null);
        filterBinding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(filterBinding);

        customerCodeLabel.setHorizontalAlignment(SwingConstants.TRAILING);
        customerCodeLabel.setText("Customer:");
        customerCodeLabel.setName("customerCodeLabel"); // NOI18N

        salesmanField.setEnabled(false);
        // In receivable mode the field looks up salesmen and shows salesManCode. In payable mode
        // it looks up users and shows verifiedBy, matching the "Verified By:" caption set in the
        // constructor.
        if (formFunction == FormFunction.RECEIVABLE) {
            salesmanField.setLookupType(BaseLookup.LookupType.Salesman);
        } else {
            salesmanField.setLookupType(BaseLookup.LookupType.User);
        }

        salesmanField.setName("salesmanField"); // NOI18N
        if (formFunction == FormFunction.RECEIVABLE) {
            Binding salesmanBinding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, summaryTable,
                    ELProperty.create("${selectedElement.salesManCode}"), salesmanField, BeanProperty.create("entity"), "salesmanFieldEntity");
            salesmanBinding.setSourceNullValue(null);
            salesmanBinding.setSourceUnreadableValue(null);
            bindingGroup.addBinding(salesmanBinding);
        } else {
            Binding salesmanBinding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, summaryTable,
                    ELProperty.create("${selectedElement.verifiedBy}"), salesmanField, BeanProperty.create("entity"), "salesmanFieldEntity");
            salesmanBinding.setSourceNullValue(null);
            salesmanBinding.setSourceUnreadableValue(null);
            bindingGroup.addBinding(salesmanBinding);
        }

        salesmanLabel.setHorizontalAlignment(SwingConstants.TRAILING);
        salesmanLabel.setText("Salesman:");
        salesmanLabel.setName("salesmanLabel"); // NOI18N

        preparedByField.setEnabled(false);
        preparedByField.setLookupType(BaseLookup.LookupType.User);
        preparedByField.setName("preparedByField"); // NOI18N
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, ELProperty.create("${selectedElement.preparedBy}"), preparedByField, BeanProperty.create("entity"));
        bindingGroup.addBinding(binding);

        preparedByLabel.setHorizontalAlignment(SwingConstants.TRAILING);
        preparedByLabel.setText("Prepared By:");
        preparedByLabel.setName("preparedByLabel"); // NOI18N

        dateLabel.setHorizontalAlignment(SwingConstants.TRAILING);
        dateLabel.setText("Payment Date:");
        dateLabel.setName("dateLabel"); // NOI18N

        paymentDateField.setDateFormatString(dateFormat);
        paymentDateField.setEnabled(false);
        paymentDateField.setName("paymentDateField"); // NOI18N
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, ELProperty.create("${selectedElement.paymentDate}"), paymentDateField, BeanProperty.create("date"), "paymentDateFieldDate");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        documentNoField.setEnabled(false);
        documentNoField.setName("documentNoField"); // NOI18N
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, ELProperty.create("${selectedElement.documentNo}"), documentNoField, BeanProperty.create("text"), "documentNoFieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        documentNoLabel.setHorizontalAlignment(SwingConstants.TRAILING);
        documentNoLabel.setText("Reference No.:");
        documentNoLabel.setName("documentNoLabel"); // NOI18N

        // Displays totalAmount with grouping and two decimals, e.g. 1234.5 shows as 1,234.50.
        amountField.setFormatterFactory(new DefaultFormatterFactory(new NumberFormatter(new DecimalFormat("#,##0.00"))));
        amountField.setEnabled(false);
        amountField.setName("amountField"); // NOI18N
        // Bound to totalAmount. deleteDetailButtonActionPerformed fires a totalAmount change after
        // removing a line, so this field and the Amount column refresh.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, ELProperty.create("${selectedElement.totalAmount}"), amountField, BeanProperty.create("value"), "amountFieldValue");
        bindingGroup.addBinding(binding);

        jLabel9.setHorizontalAlignment(SwingConstants.TRAILING);
        jLabel9.setText("Amount:");
        jLabel9.setName("jLabel9"); // NOI18N

        approvedByField.setEnabled(false);
        approvedByField.setLookupType(BaseLookup.LookupType.User);
        approvedByField.setName("approvedByField"); // NOI18N
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, ELProperty.create("${selectedElement.approvedBy}"), approvedByField, BeanProperty.create("entity"));
        bindingGroup.addBinding(binding);

        jLabel10.setHorizontalAlignment(SwingConstants.TRAILING);
        jLabel10.setText("Approved By:");
        jLabel10.setName("jLabel10"); // NOI18N

        remarksField.setEnabled(false);
        remarksField.setName("remarksField"); // NOI18N
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, ELProperty.create("${selectedElement.remarks}"), remarksField, BeanProperty.create("text"));
        bindingGroup.addBinding(binding);

        remarksLabel.setHorizontalAlignment(SwingConstants.TRAILING);
        remarksLabel.setText("Remarks:");
        remarksLabel.setName("remarksLabel"); // NOI18N

        GroupLayout jPanel4Layout = new GroupLayout(jPanel4);
        jPanel4.setLayout(jPanel4Layout);
        jPanel4Layout.setHorizontalGroup(
            jPanel4Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel4Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel4Layout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
                    .addComponent(remarksLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(preparedByLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(salesmanLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(paymentNoLabel, GroupLayout.DEFAULT_SIZE, 68, Short.MAX_VALUE)
                    .addComponent(customerCodeLabel, GroupLayout.DEFAULT_SIZE, 68, Short.MAX_VALUE))
                .addGroup(jPanel4Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel4Layout.createSequentialGroup()
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(paymentNoField))
                    .addGroup(jPanel4Layout.createSequentialGroup()
                        .addGap(4, 4, 4)
                        .addComponent(supplierCustomerCodeField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                    .addGroup(jPanel4Layout.createSequentialGroup()
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(salesmanField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                    .addGroup(jPanel4Layout.createSequentialGroup()
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addGroup(jPanel4Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(remarksField, GroupLayout.Alignment.TRAILING)
                            .addComponent(preparedByField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(jPanel4Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(GroupLayout.Alignment.TRAILING, jPanel4Layout.createSequentialGroup()
                        .addGroup(jPanel4Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(dateLabel, GroupLayout.Alignment.TRAILING)
                            .addComponent(jLabel9, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 74, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addGroup(jPanel4Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(amountField)
                            .addComponent(documentNoField)
                            .addComponent(paymentDateField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                    .addGroup(GroupLayout.Alignment.TRAILING, jPanel4Layout.createSequentialGroup()
                        .addComponent(jLabel10, GroupLayout.PREFERRED_SIZE, 75, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(approvedByField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                    .addGroup(jPanel4Layout.createSequentialGroup()
                        .addComponent(documentNoLabel)
                        .addGap(0, 0, Short.MAX_VALUE)))
                .addContainerGap())
        );
        jPanel4Layout.setVerticalGroup(
            jPanel4Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel4Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel4Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel4Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(paymentNoField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(paymentNoLabel)
                        .addComponent(dateLabel))
                    .addComponent(paymentDateField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(jPanel4Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(customerCodeLabel)
                    .addComponent(supplierCustomerCodeField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addGroup(jPanel4Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(documentNoField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(documentNoLabel)))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(jPanel4Layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                    .addComponent(salesmanField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(salesmanLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jLabel9, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(amountField))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(jPanel4Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(preparedByField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(preparedByLabel, GroupLayout.PREFERRED_SIZE, 29, GroupLayout.PREFERRED_SIZE)
                    .addGroup(jPanel4Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addComponent(approvedByField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(jLabel10, GroupLayout.PREFERRED_SIZE, 27, GroupLayout.PREFERRED_SIZE)))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(jPanel4Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(remarksField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(remarksLabel, GroupLayout.PREFERRED_SIZE, 29, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(25, Short.MAX_VALUE))
        );

        jPanel4Layout.linkSize(SwingConstants.VERTICAL, new Component[] {dateLabel, paymentDateField});

        jPanel4Layout.linkSize(SwingConstants.VERTICAL, new Component[] {paymentNoField, paymentNoLabel});

        jPanel4Layout.linkSize(SwingConstants.VERTICAL, new Component[] {customerCodeLabel, documentNoField, supplierCustomerCodeField, documentNoLabel});

        jPanel4Layout.linkSize(SwingConstants.VERTICAL, new Component[] {salesmanField, salesmanLabel});

        printButton3.setMnemonic('P');
        printButton3.setText("Print CCV");
        printButton3.setName("printButton3"); // NOI18N
        printButton3.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                printButton3ActionPerformed(evt);
            }
        });

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jScrollPane2)
            .addGroup(GroupLayout.Alignment.TRAILING, jPanel1Layout.createSequentialGroup()
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addGroup(jPanel1Layout.createSequentialGroup()
                                .addComponent(overShortButton)
                                .addPreferredGap(ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addComponent(approveButton)
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addComponent(printButton3)
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addComponent(printButton2)
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addComponent(addButton)
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addComponent(addButton1)
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addComponent(editButton)
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addComponent(deleteButton)
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addComponent(saveButton)
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addComponent(cancelButton))
                            .addGroup(jPanel1Layout.createSequentialGroup()
                                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                                    .addComponent(addPaymentDetailsButton, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                    .addComponent(deletePaymentDetailsButton, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addComponent(jScrollPane3))))
                    .addComponent(jSeparator1))
                .addContainerGap())
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addGap(0, 0, Short.MAX_VALUE)
                        .addComponent(addDetailButton)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(deleteDetailButton))
                    .addComponent(jPanel4, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))));
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jPanel4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(jSeparator1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(0, 0, 0)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jScrollPane3, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
                    .addGroup(GroupLayout.Alignment.TRAILING, jPanel1Layout.createSequentialGroup()
                        .addComponent(addPaymentDetailsButton, GroupLayout.PREFERRED_SIZE, 45, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(ComponentPlacement.RELATED, 13, Short.MAX_VALUE)
                        .addComponent(deletePaymentDetailsButton, GroupLayout.PREFERRED_SIZE, 45, GroupLayout.PREFERRED_SIZE)))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(saveButton)
                    .addComponent(cancelButton)
                    .addComponent(addButton1)
                    .addComponent(addButton)
                    .addComponent(printButton2)
                    .addComponent(deleteButton)
                    .addComponent(editButton)
                    .addComponent(overShortButton)
                    .addComponent(approveButton)
                    .addComponent(printButton3))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(jScrollPane2, GroupLayout.DEFAULT_SIZE, 213, Short.MAX_VALUE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(deleteDetailButton)
                    .addComponent(addDetailButton))
                .addGap(10, 10, 10))
        );

        jSplitPane1.setRightComponent(jPanel1);

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGap(0, 0, 0)
                .addComponent(jSplitPane1, GroupLayout.DEFAULT_SIZE, 1236, Short.MAX_VALUE)
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jSplitPane1, GroupLayout.Alignment.TRAILING)
        );

        // Runs only after every binding has been added, so all header fields take their first
        // values from the summary selection together.
        bindingGroup.bind();

        pack();
    }

    private void addButtonActionPerformed(ActionEvent evt) {
        // Creates the new summary through performAdd, which also adds its first blank detail line,
        // and then records "CV" in type.
        performAdd(evt);
        type = "CV";
    }

    private void deletePaymentDetailsButtonActionPerformed(ActionEvent evt) {
        // Acts only on a selected detail row. The view index is converted because
        // paymentdetailsList is in model order.
        if (paymentdetailsTable.getSelectedRow() != -1) {
            Paymentsummary ps = (Paymentsummary) fetchEntityFromList();
            Paymentdetails pd = paymentdetailsList.get(paymentdetailsTable.convertRowIndexToModel(paymentdetailsTable.getSelectedRow()));

            // Unlinks the detail from the summary's own list and from the table list, which are
            // separate lists, and then removes it from the persistence context. Under JPA rules,
            // remove ignores a detail that was never persisted.
            ps.getPaymentdetailsList().remove(pd);
            paymentdetailsList.remove(pd);

            entityManager.remove(pd);
        } else {
            JOptionPane.showMessageDialog(this, "Nothing to remove.");
        }
    }

    private void addPaymentDetailsButtonActionPerformed(ActionEvent evt) {
        // Adds one empty detail line linked both ways: paymentNo points at the summary, and the
        // summary's list holds the line. The table list shows it too. Nothing is persisted here,
        // and performAdd calls this with a null event so each new summary starts with one line.
        Paymentsummary ps = (Paymentsummary) fetchEntityFromList();
        Paymentdetails pd = new Paymentdetails();

        pd.setPaymentNo(ps);
        ps.getPaymentdetailsList().add(pd);
        paymentdetailsList.add(pd);
    }

    private void deleteDetailButtonActionPerformed(ActionEvent evt) {
        if (paymentTable.getSelectedRow() != -1) {
            Paymentsummary ps = (Paymentsummary) fetchEntityFromList();
            // Captured before any removal, so the totalAmount change event fired below carries the
            // values from before and after the line is gone.
            double oldTotalAmount = ps.getTotalAmount();
            Payment row = paymentList.get(paymentTable.convertRowIndexToModel(paymentTable.getSelectedRow()));

            // A receivable ('R') line is linked through its withdrawal; a payable line, added from
            // the Outgoing lookup, is unlinked through its return document.
            if (ps.getType() == 'R') {
                row.getWithdrawalNo().getPaymentList().remove(row);
            } else {
                row.getReturnNo().getPaymentList().remove(row);
            }

            // Removes the line from the table list first, then from the persistence context.
            paymentList.remove(row);
            entityManager.remove(row);

            //Reassign Payments PER Row
            if (ps.getType() == 'R') {
                // reassignPayments runs on the same document the line was unlinked from above,
                // once the line is no longer in that document's payment list.
                row.getWithdrawalNo().reassignPayments();
            } else {
                row.getReturnNo().reassignPayments();
            }

            // The line leaves the summary's own list last, so the getTotalAmount call on the next
            // line reads the summary after the line is gone from every list.
            ps.getPaymentList().remove(row);
            ps.firePropertyChange("totalAmount", oldTotalAmount, ps.getTotalAmount());

            // Moves the selection to the last remaining line and returns focus to the table, as an
            // add does.
            selectRow(paymentTable, paymentList.size() - 1);
            paymentTable.requestFocusInWindow();
            // View column 3, as after an add: the payable view keeps only four columns, so it is the
            // last one there.
            paymentTable.setColumnSelectionInterval(3, 3);

        } else {
            JOptionPane.showMessageDialog(this, "No detail to delete.F"); // NOI18N
        }
    }

    private void addDetailButtonActionPerformed(ActionEvent evt) {
        // New lines are attached to whichever summary is selected in summaryTable.
        Paymentsummary ps = (Paymentsummary) fetchEntityFromList();
        //STOCK IN SELECTION
        if (formFunction == FormFunction.PAYABLE) {
            // Payable mode requires a supplier because the return lookup is scoped by the
            // summary's site code and supplier code.
            if (ps.getSupplierCode() == null) {
                JOptionPane.showMessageDialog(this, "No Supplier selected.");
            } else {
                // Builds one exclusion clause per line already listed, so the lookup does not
                // offer a return that is already on this payment. For example, lines for returns
                // R1 and R2 give "AND receivingreturn.returnNo <> 'R1' AND
                // receivingreturn.returnNo <> 'R2' ".
                StringBuilder filter = new StringBuilder();
                for (int i = 0; i < paymentList.size(); i++) {
                    filter.append("AND receivingreturn.returnNo <> '").append(paymentList.get(i).getReturnNo().getReturnNo()).append("' ");
                }

                ReceivingReturnDialog dialog = new ReceivingReturnDialog(this, ps.getSiteCode().getSiteCode(),
                        ps.getSupplierCode().getSupplierCode(), filter.toString(), true, getBaseEntityManager());
                Point p = addDetailButton.getLocationOnScreen();
                // Aligns the dialog's right edge with the button's right edge and puts the
                // dialog's bottom 5 pixels above the button. For example, a button at (900, 700),
                // 100 wide, with a 400 by 300 dialog gives (600, 395).
                p.move(p.x - dialog.getWidth() + addDetailButton.getWidth(), p.y - dialog.getHeight() - 5);
                dialog.setLocation(p);
                // Data is loaded before setVisible, and the selection is read right after
                // setVisible returns, so this code depends on the dialog having closed by then.
                dialog.loadData();
                dialog.setVisible(true);

                // A null key list means nothing was chosen, and no line is added.
                if (dialog.getPrimaryKeyList() != null) {
                    for (int i = 0; i < dialog.getPrimaryKeyList().size(); i++) {
                        // Each chosen return is loaded under a pessimistic read lock before it is
                        // linked.
                        Receivingreturn rr = entityManager.find(Receivingreturn.class, dialog.getPrimaryKeyList().get(i), LockModeType.PESSIMISTIC_READ);

                        Payment payment = new Payment();
                        // The new Payment is linked in both directions, to the summary and to the
                        // return. Its paid amount starts at the return's full balance, e.g. a
                        // return with balance 1,500.00 gives a line paying 1,500.00.
                        payment.setPaymentNo(ps);
                        ps.getPaymentList().add(payment);
                        payment.setReturnNo(rr);
                        rr.getPaymentList().add(payment);
                        payment.setPaidAmount(rr.getBalance());
                        paymentList.add(payment);

                        // Selects the new last row and view column 3, the last visible column in
                        // payable mode.
                        selectRow(paymentTable, paymentList.size() - 1);
                        paymentTable.requestFocusInWindow();
                        paymentTable.setColumnSelectionInterval(3, 3);

                        // persist registers the fully linked line with the entity manager. No
                        // transaction is begun or committed in this handler.
                        entityManager.persist(payment);
                    }
                }
            }

        } else {
            //WITHDRAWAL SELECTION
            StringBuilder filter = new StringBuilder();
            // Uses the same exclusion scheme for receivables, keyed on withdrawal numbers. Every
            // listed line is expected to carry a withdrawal in this mode.
            for (int i = 0; i < paymentList.size(); i++) {
                filter.append("AND withdrawalsummary.WithdrawalNo <> '").append(paymentList.get(i).getWithdrawalNo().getWithdrawalNo().toString()).append("' ");
            }

            // Passes the summary's salesman code and customer code to the withdrawal lookup, or
            // null for whichever is not set.
            WithdrawalsummaryDialog dialog = new WithdrawalsummaryDialog(this,
                    ps.getSalesManCode() != null ? ps.getSalesManCode().getSalesManCode() : null,
                    ps.getCustomerCode() == null ? null : ps.getCustomerCode().getCustomerCode(), filter.toString(), getBaseEntityManager());
            Point p = addDetailButton.getLocationOnScreen();
            p.move(p.x - dialog.getWidth() + addDetailButton.getWidth(), p.y - dialog.getHeight() - 5);
            dialog.setLocation(p);
            dialog.loadData();
            dialog.setVisible(true);

            if (dialog.getPrimaryKeyList() != null) {
                for (int i = 0; i < dialog.getPrimaryKeyList().size(); i++) {
                    Withdrawalsummary ws = entityManager.find(Withdrawalsummary.class, dialog.getPrimaryKeyList().get(i), LockModeType.PESSIMISTIC_READ);

                    Payment payment = new Payment();
                    payment.setPaymentNo(ps);
                    ps.getPaymentList().add(payment);
                    payment.setWithdrawalNo(ws);
                    ws.getPaymentList().add(payment);
                    // The paid amount starts at the withdrawal's current balance.
                    payment.setPaidAmount(ws.getBalance());
                    paymentList.add(payment);

                    selectRow(paymentTable, paymentList.size() - 1);
                    paymentTable.requestFocusInWindow();
                    // In receivable mode, view column 3 is the withdrawal Balance column.
                    paymentTable.setColumnSelectionInterval(3, 3);

                    entityManager.persist(payment);
                }
            }
        }
    }

    private void addButton1ActionPerformed(ActionEvent evt) {
        // Creates the new summary through performAdd and then records "AR" in type.
        performAdd(evt);
        type = "AR";
    }

    private void overShortButtonActionPerformed(ActionEvent evt) {
        Paymentdetails pdshort = null;
        // Keeps the last detail whose type is 'S'. If several exist, only that one is updated
        // below.
        for (Paymentdetails pd : paymentdetailsList) {
            if (pd.getPaymentType() == 'S') {
                pdshort = pd;
            }
        }

        Paymentsummary ps = (Paymentsummary) fetchEntityFromList();
        // Computes balance as totalAmount minus totalPayment, then adds back every 'S' line's
        // amount. For example, totalAmount 1,000, totalPayment 950 and one 'S' line of 30 give 50
        // + 30 = 80.
        Double balance = ps.getTotalAmount() - ps.getTotalPayment();
        for (Paymentdetails pd : paymentdetailsList) {
            if (pd.getPaymentType() == 'S') {
                balance += pd.getAmount();
            }
        }

        // When there is no 'S' line yet, a new one is created, added to the table list and linked
        // both ways to the summary.
        if (pdshort == null) {
            pdshort = new Paymentdetails();
            paymentdetailsList.add(pdshort);

            pdshort.setPaymentNo(ps);
            pdshort.setPaymentType('S');
            ps.getPaymentdetailsList().add(pdshort);
        }

        // Sets the amount on the existing or new line. Nothing is persisted in this handler.
        pdshort.setAmount(balance);
    }

    private void printButton2ActionPerformed(ActionEvent evt) {
        if (summaryTable.getSelectedRow() != -1) {
            Paymentsummary ps = (Paymentsummary) fetchEntityFromList();

            // Sums every detail line whatever its type, e.g. lines of 500 and 250 give 750.
            double amount = 0;
            for (Paymentdetails pd : ps.getPaymentdetailsList()) {
                amount += pd.getAmount();
            }

            // Only payable mode prints the PRF. The print count is incremented and committed
            // before the report opens, and an IOException from the loader is logged rather than
            // shown.
            if (formFunction != FormFunction.RECEIVABLE) {
                addPrintCount();
                try {
                    ReportLoader.showPRF(ps.getPaymentNo(), amount, entityManager);
                } catch (IOException ex) {
                    Logger.getLogger(PaymentEntry.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
        }
    }

    private void approveButtonActionPerformed(ActionEvent evt) {
        // Collects approved numbers as " X," pieces for the message below.
        String paymentNos = "";
        for (int i = 0; i < summaryTable.getSelectedRows().length; i++) {
            // Each selected view row is converted to its model index before reading
            // paymentsummaryList.
            Paymentsummary ps = paymentsummaryList.get(summaryTable.convertRowIndexToModel(summaryTable.getSelectedRows()[i]));

            // Only summaries with status 'N' are approved. Other selected rows are skipped without
            // a message.
            if (ps.getStatus() == 'N') {
                // Each approval runs in its own transaction, so rows committed earlier in the loop
                // stay committed if a later row fails.
                entityManager.getTransaction().begin();
                // Reloads the managed copy from the database under a pessimistic read lock before
                // the status is changed.
                entityManager.refresh(entityManager.merge(ps), LockModeType.PESSIMISTIC_READ);

                // merge returns the managed instance, and the status, approver and date set on it
                // are written at commit.
                ps = entityManager.merge(ps);
                ps.setStatus('A');
                ps.setApprovedBy(entityManager.merge(LoginInfo.getUser()));
                ps.setApprovedDate(new Date());
                ps.addUpdateListener();
                // Replaces the list element with the managed instance, so the table row and the
                // bound fields show the approved values.
                paymentsummaryList.set(summaryTable.convertRowIndexToModel(summaryTable.getSelectedRows()[i]), ps);
                entityManager.getTransaction().commit();

                paymentNos += " " + ps.getPaymentNo() + ",";
            }
        }

        if (!paymentNos.isEmpty()) {
            // For example, approving CL-1 and CL-2 builds " CL-1, CL-2,". substring(1, length - 1)
            // drops the leading space and trailing comma, giving "CL-1, CL-2".
            JOptionPane.showMessageDialog(this, paymentNos.substring(1, paymentNos.length() - 1) + " has been approved.");
            refreshRow(summaryTable);
        }

        // Runs whether or not anything was approved, refilling the detail tables and buttons for
        // the current selection.
        rowSelectionChanged();
    }

    private void printButton3ActionPerformed(ActionEvent evt) {
        if (summaryTable.getSelectedRow() != -1) {
            Paymentsummary ps = (Paymentsummary) fetchEntityFromList();

            double amount = 0;
            // Sums every detail line except type 'N', e.g. an 'M' line of 500 and an 'N' line of
            // 200 give 500.
            for (Paymentdetails pd : ps.getPaymentdetailsList()) {
                if (pd.getPaymentType() != 'N') {
                    amount += pd.getAmount();
                }
            }

            if (ps != null) {
                // CCV printing, like PRF, happens only in payable mode. Unlike printButton2, it
                // does not change the print count.
                if (formFunction != FormFunction.RECEIVABLE) {
                    ReportLoader.showCCV(ps.getPaymentNo(), amount, entityManager);
                }
            }
        }
    }

    @Override
    protected boolean canDelete() {
        // Returns true unconditionally, so this hook never refuses a delete.
        return true;
    }

    @Override
    protected boolean canSave() {
        // Returns true unconditionally, so this hook never refuses a save.
        return true;
    }

    @Override
    protected void rowSelectionChanged() {
        // A new TableRowSorter replaces the old one before the list is refilled, so row mapping
        // from a previous sort does not carry over.
        paymentTable.setRowSorter(new TableRowSorter(paymentTable.getModel()));
        // Both detail lists are cleared even when nothing is selected, so the right-hand tables go
        // empty when the summary selection is cleared.
        paymentList.clear();
        paymentdetailsList.clear();

        paymentTable.getTableHeader().resizeAndRepaint();

        if (summaryTable.getSelectedRow() != -1) {
            // Copies the selected summary's lines into the table list. Later changes must update
            // both lists, as the add and delete handlers do.
            paymentList.addAll(((Paymentsummary) fetchEntityFromList()).getPaymentList());
            if (!paymentList.isEmpty()) {
                // Selects and scrolls to the first line when there is one. The details table below
                // does the same.
                paymentTable.setRowSelectionInterval(0, 0);
                paymentTable.scrollRectToVisible(paymentTable.getCellRect(0, 0, true));
            }

            paymentdetailsList.addAll(((Paymentsummary) fetchEntityFromList()).getPaymentdetailsList());
            if (!paymentdetailsList.isEmpty()) {
                paymentdetailsTable.setRowSelectionInterval(0, 0);
                paymentdetailsTable.scrollRectToVisible(paymentdetailsTable.getCellRect(0, 0, true));
            }

            // Button state is refreshed here only when a summary is selected.
            updateButtonState();
        }

        // The base handling runs last, after the detail lists reflect the new selection.
        super.rowSelectionChanged();
    }

    private void updateButtonState() {
        // Delete is enabled unconditionally. Edit starts disabled and is enabled below only when
        // the checks pass.
        deleteButton.setEnabled(true);
        editButton.setEnabled(false);

        // The New buttons need the "<title> - Add" right and the NORMAL form state. Both are set
        // together, although the constructor hides one of them per mode.
        if (!LoginInfo.hasRights(baseTitle + " - Add") || formState != BaseForm.FormState.NORMAL) {
            addButton.setEnabled(false);
            addButton1.setEnabled(false);
        } else {
            addButton.setEnabled(true);
            addButton1.setEnabled(true);
        }

        // Each listed column is first passed true. Then, in NORMAL state with a payment line
        // selected, the same columns are passed false.
        enableColumn(paymentTable, "Paid Amount", true);

        enableColumn(paymentdetailsTable, "Payment Type", true);
        enableColumn(paymentdetailsTable, "Collection Type", true);
        enableColumn(paymentdetailsTable, "Bank", true);
        enableColumn(paymentdetailsTable, "Check No.", true);
        enableColumn(paymentdetailsTable, "Date", true);
        enableColumn(paymentdetailsTable, "Amount", true);

        // Enabling Edit depends on a line being selected in paymentTable, in addition to the
        // summary's status and the user's rights.
        if (paymentTable.getSelectedRow() != -1) {
            Paymentsummary selected = (Paymentsummary) fetchEntityFromList();

            if (formState == BaseForm.FormState.NORMAL) {
                // Summaries with status 'A' cannot be edited. Others also need the "<title> -
                // Edit" right.
                if (selected.getStatus() != 'A' && LoginInfo.hasRights(baseTitle + " - Edit")) {
                    editButton.setEnabled(true);
                }

                enableColumn(paymentTable, "Paid Amount", false);

                enableColumn(paymentdetailsTable, "Payment Type", false);
                enableColumn(paymentdetailsTable, "Collection Type", false);
                enableColumn(paymentdetailsTable, "Bank", false);
                enableColumn(paymentdetailsTable, "Check No.", false);
                enableColumn(paymentdetailsTable, "Date", false);
                enableColumn(paymentdetailsTable, "Amount", false);
            }
        }
    }

    @Override
    protected void performFilter(ActionEvent evt) {
        // The table list is emptied first, so a query that throws leaves the table empty rather
        // than showing old rows.
        paymentsummaryList.clear();
        HashMap param = new HashMap();
        StringBuilder query = new StringBuilder();

        // Summaries are reached by joining from Payment, so only summaries with at least one
        // Payment line are returned. DISTINCT keeps a summary with several lines to one row.
        query.append(" SELECT DISTINCT paymentsummary ");
        query.append("   FROM Payment payment ");
        query.append("   JOIN payment.paymentNo paymentsummary ");

        if (formFunction == FormFunction.RECEIVABLE) {
            // The type letter separates the modes: 'R' for receivable summaries and 'P' for
            // payable ones, matching what performAdd sets.
            query.append("  WHERE paymentsummary.type = 'R' ");
        } else {
            query.append(" WHERE paymentsummary.type = 'P' ");
        }

        // The same lookup supplies the customer in receivable mode and the supplier in payable
        // mode, so only one of these two clauses is added.
        if (customerCodeFilter.getEntity() != null && formFunction == FormFunction.RECEIVABLE) {
            query.append("AND paymentsummary.customerCode = :customer ");
            param.put("customer", customerCodeFilter.getEntity());
        }

        if (customerCodeFilter.getEntity() != null && formFunction == FormFunction.PAYABLE) {
            query.append("AND paymentsummary.supplierCode = :supplier ");
            param.put("supplier", customerCodeFilter.getEntity());
        }

        if (!documentNoFilter.getText().isEmpty()) {
            // One parameter matches both paymentNo and documentNo as a substring, e.g. the text
            // 123 becomes %123%.
            query.append("AND (paymentsummary.paymentNo LIKE :filter OR paymentsummary.documentNo LIKE :filter) ");
            param.put("filter", "%" + documentNoFilter.getText() + "%");
        }

        if (fromDateFilter.getDate() != null) {
            // Both date bounds are inclusive, and either may be left empty.
            query.append("AND paymentsummary.paymentDate >= :fromDate ");
            param.put("fromDate", fromDateFilter.getDate());
        }
        if (toDateFilter.getDate() != null) {
            query.append("AND paymentsummary.paymentDate <= :toDate ");
            param.put("toDate", toDateFilter.getDate());
        }

        if (salesmanFilter.getEntity() != null && formFunction == FormFunction.RECEIVABLE) {
            query.append("AND paymentsummary.salesManCode = :salesman ");
            param.put("salesman", salesmanFilter.getEntity());
        }

        if (statusFilter.getSelectedItem().equals("New")) {
            query.append("AND paymentsummary.status = 'N' ");
        } else if (statusFilter.getSelectedItem().equals("Approved")) {
            query.append("AND paymentsummary.status = 'A' ");
        }

        // The query is created after every clause is known. The collected parameters are then
        // bound by name, since setParameter needs the query to exist.
        paymentsummaryQuery = entityManager.createQuery(query.toString());

        Iterator<String> keys = param.keySet().iterator();
        while (keys.hasNext()) {
            String key = keys.next();
            paymentsummaryQuery.setParameter(key, param.get(key));
        }

        paymentsummaryList.addAll(paymentsummaryQuery.getResultList());

        // Buttons are refreshed after the list is replaced.
        updateButtonState();
    }

    @Override
    protected Object performAdd(ActionEvent evt) {
        // The base form creates the new summary. The type letter and reference prefix are set
        // here.
        Paymentsummary ps = (Paymentsummary) super.performAdd(evt);

        if (formFunction == FormFunction.RECEIVABLE) {
            ps.setType('R');
            // referenceNo gets only the prefix. customSave later sets paymentNo from
            // generateSeries with the same prefix.
            ps.setReferenceNo("CL-");
        } else if (formFunction == FormFunction.PAYABLE) {
            ps.setType('P');
            ps.setReferenceNo("PM-");
        }

        // Adds one blank detail line to the new summary. Passing null works because that handler
        // never reads its event.
        addPaymentDetailsButtonActionPerformed(null);

        return ps;
    }

    @Override
    protected void performEdit(ActionEvent evt) {
        // Captures the selected payment line before the base edit and reselects that row index
        // afterwards.
        int row = paymentTable.getSelectedRow();
        super.performEdit(evt);
        selectRow(paymentTable, row);
    }

    @Override
    protected void customSave() {
        Paymentsummary ps = (Paymentsummary) fetchEntityFromList();

        // Only new records get a number from generateSeries. Edited records keep their paymentNo.
        if (formState == BaseForm.FormState.ADD) {
            if (formFunction == FormFunction.PAYABLE) {
                ps.setPaymentNo(generateSeries("PM-"));
            } else {
                ps.setPaymentNo(generateSeries("CL-"));
            }
        }

        // Replaces each detail's bank with the instance merge returns. Lines without a bank are
        // skipped.
        for (Paymentdetails pd : paymentdetailsList) {
            if (pd.getBankCode() != null) {
                pd.setBankCode(entityManager.merge(pd.getBankCode()));
            }
        }
    }

    @Override
    protected void setFormState(BaseForm.FormState formState) {
        super.setFormState(formState);
        // Refreshes the buttons and column settings after every state change, since
        // updateButtonState depends on formState.
        updateButtonState();
    }

    @Override
    protected void performDelete(ActionEvent evt) {
        // Checks the base table's selection before asking for confirmation.
        if (baseTable.getSelectedRow() == -1) {
            JOptionPane.showMessageDialog(this, "No record selected to delete.");
            return;
        }

        if (JOptionPane.showConfirmDialog(this, "Are you sure you want to delete this record?",
                "Delete Confirmation", JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE) == JOptionPane.YES_OPTION) {
            // Proceeds only when the base performEdit overload returns true. The commit below is
            // not preceded by begin in this method, so a transaction must already be active on
            // baseEntityManager by then.
            if (performEdit(entityManager, summaryTable, paymentsummaryList)) {
                Paymentsummary ps = (Paymentsummary) fetchEntityFromList();

                // Iterates the table list while removing from the summary's own list; these are
                // separate lists, so the loop is not disturbed. Each line is unlinked from
                // whichever of withdrawal, receiving or return it points at, and that document's
                // reassignPayments runs after the unlink.
                for (Payment p : paymentList) {
                    if (p.getWithdrawalNo() != null) {
                        p.getWithdrawalNo().getPaymentList().remove(p);
                        p.getWithdrawalNo().reassignPayments();
                    }

                    if (p.getReceivingNo() != null) {
                        p.getReceivingNo().getPaymentList().remove(p);
                        p.getReceivingNo().reassignPayments();
                    }

                    if (p.getReturnNo() != null) {
                        p.getReturnNo().getPaymentList().remove(p);
                        p.getReturnNo().reassignPayments();
                    }

                    ps.getPaymentList().remove(p);
                    entityManager.remove(p);
                }
                // The table list is cleared only after the loop has finished iterating it.
                paymentList.clear();

                // The summary itself is kept with status 'C' rather than removed. Only its Payment
                // lines are deleted, and its detail lines are left as they are.
                ps.setStatus('C');

                baseEntityManager.getTransaction().commit();
                JOptionPane.showMessageDialog(this, "Record successfully deleted.");
            }
        }
    }

    private void addPrintCount() {
        // Joins an active transaction or starts one, then commits whichever is active. Any other
        // pending changes in that transaction are committed together with the count, e.g. a print
        // count of 2 becoming 3.
        if (!entityManager.getTransaction().isActive()) {
            entityManager.getTransaction().begin();
        }
        Paymentsummary ps = entityManager.merge((Paymentsummary) fetchEntityFromList());
        ps.setPrintCount(ps.getPrintCount() + 1);
        if (entityManager.getTransaction().isActive()) {
            entityManager.getTransaction().commit();
        }
    }

    /**
     * Selects the mode: RECEIVABLE handles customer collections (type 'R', prefix "CL-") and
     * PAYABLE handles supplier payments (type 'P', prefix "PM-").
     */
    public enum FormFunction {

        RECEIVABLE, PAYABLE
    }

}
