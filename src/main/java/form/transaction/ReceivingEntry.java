/*
 * Runs a Swing window for receiving records: a left pane filters and lists Receivingsummary
 * headers, and a right pane edits the selected header and its Receiving lines. Beans Binding ties
 * the header fields to summaryTable's selected element, and ties the detail table to
 * receivingList, which rowSelectionChanged refills from that header. One EntityManager serves
 * every step. Approve, unapprove and delete work inside the transaction that BaseTransaction's
 * performEdit opens, and each ends it by commit or rollback. FormFunction switches filtering,
 * defaults and item lookup between Receiving and Voucher modes, and returnNo carries picked return
 * numbers until save or cancel.
 */
package form.transaction;

import com.toedter.calendar.JDateChooser;

import common.Inventory;
import common.LoginInfo;
import common.ReportLoader;

import entity.Item;
import entity.Itemcosthistory;
import entity.Receiving;
import entity.Receivingreturn;
import entity.Receivingreturndetail;
import entity.Receivingsummary;
import entity.Site;
import entity.Supplier;
import entity.Transactiontype;

import java.awt.event.ActionEvent;
import java.beans.Beans;
import java.util.Collections;
import java.util.Date;

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.TableRowSorter;

import lookup.ItemDialog;
import lookup.ReceivingReturnDialog;

import renderer.ReceivingStatusRenderer;

/**
 * Hands its widgets, lists, entity manager and bindings to BaseTransaction through the setBase and
 * addBase calls. It then supplies the receiving-specific behaviour through protected methods such
 * as performFilter, performAdd, performDelete, customSave and rowSelectionChanged. Several of
 * these call their BaseTransaction versions through super.
 */
public class ReceivingEntry extends BaseTransaction
{

    /**
     * formFunction is stored first, and initComponents runs before any registration, because every
     * widget, list and the entity manager stay null until initComponents assigns them. Only
     * typeCodeField and siteCodeField go to addBaseEditableOnAdd, and the other editable widgets
     * go to addBaseEditableAlways. A header's type and site therefore fall under a different
     * BaseTransaction rule than its supplier, dates, remarks and discount.
     */
    public ReceivingEntry(FormFunction formFunction)
    {
        this.formFunction = formFunction;
        initComponents();
        setBaseFilterButton(filterButton);
        setBaseTable(summaryTable);
        setBaseList(receivingsummaryList);
        setBaseClass(Receivingsummary.class);
        setBaseEntityManager(entityManager);
        setBaseBindingGroup(bindingGroup);
        setBaseAddButton(addButton);
        setBaseSaveButton(saveButton);
        setBaseDeleteButton(deleteButton);
        setBaseCancelButton(cancelButton);
        setBaseEditButton(editButton);
        addBaseEditableAlways(updateCostButton);
        addBaseEditableAlways(supplierCodeField);
        addBaseEditableOnAdd(typeCodeField);
        addBaseEditableOnAdd(siteCodeField);
        addBaseEditableAlways(receiptNoField);
        addBaseEditableAlways(receivedDateField);
        addBaseEditableAlways(remarksField);
        addBaseEditableAlways(discountField);
        addBaseEditableAlways(addOutgoingButton);
        addBaseEditableAlways(deleteDetailButton);
        setFieldProperties(fromDateFilter);
        setFieldProperties(toDateFilter);
        // unapproveButton starts hidden in both modes. updateButtonState shows it again only in
        // Voucher mode for an approved header, and hides it on every call in Receiving mode.
        unapproveButton.setVisible(false);
        printButton.setVisible(false);

        if (formFunction == FormFunction.Voucher)
        {
            hideColumn(receivingTable, "PO #");
            hideColumn(receivingTable, "Cost");
            if (LoginInfo.hasRights("Expenses - Approve"))
            {
            }

        }
        // addItemButton is hidden in both modes, which leaves addOutgoingButton and
        // deleteDetailButton as the visible controls under the detail table.
        addItemButton.setVisible(false);
    }


    /**
     * Creates every widget, binding and layout. When Beans.isDesignTime reports true, the entity
     * manager and both queries are skipped and empty lists are used, so the form can be drawn
     * without a database. bindingGroup.bind and pack come last, so any widget setup added later
     * belongs before them.
     */
    private void initComponents()
    {
        bindingGroup = new org.jdesktop.beansbinding.BindingGroup();


        // The persistence unit "PU" gives this window its own EntityManagerFactory and
        // EntityManager. Every query, find, merge, refresh, persist and transaction in the class
        // uses this one manager. Headers and lines loaded through it stay managed, and edits to
        // them are tracked until a commit or rollback.
        entityManager = Beans.isDesignTime() ? null : javax.persistence.Persistence.createEntityManagerFactory("PU").createEntityManager();
        // WHERE 0 = 1 never matches, so both initial result lists are empty and the tables open
        // blank. performFilter later replaces receivingsummaryQuery and fills its list, and
        // rowSelectionChanged fills receivingList.
        receivingsummaryQuery = Beans.isDesignTime() ? null : entityManager.createQuery("SELECT r FROM Receivingsummary r WHERE 0 = 1");
        // observableList lets the JTableBindings see add, remove and clear on these lists and
        // redraw the rows. The class only mutates these same list instances in place. Assigning a
        // new list to the field would leave the table bound to the old one.
        receivingsummaryList = Beans.isDesignTime() ? java.util.Collections.emptyList() : org.jdesktop.observablecollections.ObservableCollections.observableList(receivingsummaryQuery.getResultList());
        receivingQuery = Beans.isDesignTime() ? null : entityManager.createQuery("SELECT r FROM Receiving r WHERE 0 = 1");
        receivingList = Beans.isDesignTime() ? java.util.Collections.emptyList() : org.jdesktop.observablecollections.ObservableCollections.observableList(receivingQuery.getResultList());
        jScrollPane1 = new javax.swing.JScrollPane();
        summaryTable = new javax.swing.JTable();
        jPanel1 = new javax.swing.JPanel();
        jLabel2 = new javax.swing.JLabel();
        saveButton = new javax.swing.JButton();
        addItemButton = new javax.swing.JButton();
        receivingNoField = new javax.swing.JTextField();
        documentDateField = new com.toedter.calendar.JDateChooser();
        editButton = new javax.swing.JButton();
        addButton = new javax.swing.JButton();
        jLabel1 = new javax.swing.JLabel();
        jScrollPane2 = new javax.swing.JScrollPane();
        receivingTable = new javax.swing.JTable();
        deleteDetailButton = new javax.swing.JButton();
        approveButton = new javax.swing.JButton();
        jLabel11 = new javax.swing.JLabel();
        supplierCodeField = new lookup.BaseLookup();
        jLabel12 = new javax.swing.JLabel();
        printButton = new javax.swing.JButton();
        receivedDateField = new com.toedter.calendar.JDateChooser();
        receiptNoField = new javax.swing.JTextField();
        jLabel6 = new javax.swing.JLabel();
        numberOfItemsField = new javax.swing.JFormattedTextField();
        jLabel8 = new javax.swing.JLabel();
        jLabel9 = new javax.swing.JLabel();
        cancelButton = new javax.swing.JButton();
        totalAmountField = new javax.swing.JFormattedTextField();
        updateCostButton = new javax.swing.JButton();
        deleteButton = new javax.swing.JButton();
        siteCodeField = new lookup.BaseLookup();
        jLabel3 = new javax.swing.JLabel();
        typeCodeField = new lookup.BaseLookup();
        jLabel14 = new javax.swing.JLabel();
        jLabel20 = new javax.swing.JLabel();
        remarksField = new javax.swing.JTextField();
        jLabel21 = new javax.swing.JLabel();
        unapproveButton = new javax.swing.JButton();
        jLabel23 = new javax.swing.JLabel();
        addressField = new javax.swing.JTextField();
        discountField = new javax.swing.JFormattedTextField();
        addOutgoingButton = new javax.swing.JButton();
        printGatepassButton = new javax.swing.JButton();
        jPanel2 = new javax.swing.JPanel();
        toDateFilter = new com.toedter.calendar.JDateChooser();
        jLabel15 = new javax.swing.JLabel();
        siteCodeFilter = new lookup.BaseLookup();
        supplierCodeFilter = new lookup.BaseLookup();
        jLabel16 = new javax.swing.JLabel();
        jLabel18 = new javax.swing.JLabel();
        fromDateFilter = new com.toedter.calendar.JDateChooser();
        jLabel19 = new javax.swing.JLabel();
        itemGroupCodeFilter = new lookup.BaseLookup();
        itemPurchasingLabel1 = new javax.swing.JLabel();
        statusField = new javax.swing.JComboBox<>();
        jLabel22 = new javax.swing.JLabel();
        documentNoFilter = new javax.swing.JTextField();
        jLabel17 = new javax.swing.JLabel();
        filterButton = new javax.swing.JButton();
        jScrollPane1.setName("jScrollPane1");
        summaryTable.setAutoCreateRowSorter(true);
        summaryTable.setName("summaryTable");
        // Summary columns by index are 0 GR No, 1 Supplier, 2 GR Date, 3 Ref. No (bound to
        // remarks, not receiptNo), 4 Amount and 5 Status. The renderer setup below refers to
        // columns 2 and 5 by number, so adding or reordering bindings here shifts what those
        // indices hit.
        org.jdesktop.swingbinding.JTableBinding jTableBinding = org.jdesktop.swingbinding.SwingBindings.createJTableBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, receivingsummaryList, summaryTable, "summaryTableElements");
        org.jdesktop.swingbinding.JTableBinding.ColumnBinding columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${receivingNo}"));
        columnBinding.setColumnName("GR No");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${supplierCode}"));
        columnBinding.setColumnName("Supplier");
        columnBinding.setColumnClass(entity.Supplier.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${actualReceivedDate}"));
        columnBinding.setColumnName("GR Date");
        columnBinding.setColumnClass(java.util.Date.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${remarks}"));
        columnBinding.setColumnName("Ref. No");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${totalAmount}"));
        columnBinding.setColumnName("Amount");
        columnBinding.setColumnClass(Double.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${status}"));
        columnBinding.setColumnName("Status");
        // Status holds a single char. The class sets 'N' and 'A' through unapproval and approval,
        // and 'C' through the header delete. The Status combo maps Pending to 'N' and Received to
        // 'A', and no filter choice lists 'C'.
        columnBinding.setColumnClass(Character.class);
        columnBinding.setEditable(false);
        bindingGroup.addBinding(jTableBinding);
        jTableBinding.bind();
        jScrollPane1.setViewportView(summaryTable);
        // The check only asks for a non-empty column model and then uses indices 2 and 5, so it
        // counts on all six bound columns being present. Status gets a width cap of 80 and its own
        // renderer.
        if (summaryTable.getColumnModel().getColumnCount() > 0)
        {
            summaryTable.getColumnModel().getColumn(2).setCellRenderer(dateRenderer);
            summaryTable.getColumnModel().getColumn(5).setMaxWidth(80);
            summaryTable.getColumnModel().getColumn(5).setCellRenderer(new ReceivingStatusRenderer());
        }
        jPanel1.setName("jPanel1");
        jPanel1.setPreferredSize(new java.awt.Dimension(723, 500));
        jLabel2.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel2.setText("Supplier:");
        jLabel2.setName("jLabel2");
        saveButton.setMnemonic('S');
        saveButton.setText("Save");
        saveButton.setName("saveButton");
        addItemButton.setMnemonic('t');
        addItemButton.setText("Add Item");
        addItemButton.setName("addItemButton");
        addItemButton.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                addItemButtonActionPerformed(evt);
            }
        });
        receivingNoField.setEnabled(false);
        receivingNoField.setName("receivingNoField");
        // Each header field below uses a READ_WRITE binding on summaryTable's selectedElement. The
        // field shows the selected Receivingsummary and writes edits straight into that managed
        // entity. A null source shows as an empty string in text fields and as null in the date
        // and lookup fields.
        org.jdesktop.beansbinding.Binding binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.receivingNo}"), receivingNoField, org.jdesktop.beansbinding.BeanProperty.create("text"), "receivingNoFieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);
        documentDateField.setDateFormatString(dateFormat);
        documentDateField.setEnabled(false);
        documentDateField.setName("documentDateField");
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.documentDate}"), documentDateField, org.jdesktop.beansbinding.BeanProperty.create("date"), "documentDateFieldDate");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);
        editButton.setMnemonic('E');
        editButton.setText("Edit");
        editButton.setName("editButton");
        addButton.setMnemonic('n');
        addButton.setText("New");
        addButton.setName("addButton");
        jLabel1.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel1.setText("GR No:");
        jLabel1.setName("jLabel1");
        jScrollPane2.setName("jScrollPane2");
        // receivingTable sorts too, so its view rows can differ from receivingList order, and
        // deleteDetailButtonActionPerformed converts rows through convertRowIndexToModel for that
        // reason. rowSelectionChanged installs a fresh sorter on each header change, which drops
        // any sort the user applied.
        receivingTable.setAutoCreateRowSorter(true);
        receivingTable.setName("receivingTable");
        // Detail columns by index are 0 #, 1 Gatepass No. (the return's referenceNo, reached
        // through the line's return detail), 2 Item Name, 3 Received, 4 UOM, 5 Price, 6 Discount
        // (discount1 only) and 7 Amount. The editors below depend on this order, and so do the
        // handlers' column selections (2 after adding, 6 after deleting).
        jTableBinding = org.jdesktop.swingbinding.SwingBindings.createJTableBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, receivingList, receivingTable, "receivingTableElements");
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${seq}"));
        columnBinding.setColumnName("#");
        columnBinding.setColumnClass(Integer.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${receivingReturnDetailID.returnNo.referenceNo}"));
        columnBinding.setColumnName("Gatepass No.");
        columnBinding.setColumnClass(String.class);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${itemCode.itemDesc}"));
        columnBinding.setColumnName("Item Name");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${receivedQuantity}"));
        columnBinding.setColumnName("Received");
        columnBinding.setColumnClass(Double.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${unit}"));
        columnBinding.setColumnName("UOM");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${price}"));
        columnBinding.setColumnName("Price");
        columnBinding.setColumnClass(Double.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${discount1}"));
        columnBinding.setColumnName("Discount");
        columnBinding.setColumnClass(Double.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${amount}"));
        columnBinding.setColumnName("Amount");
        columnBinding.setColumnClass(Double.class);
        columnBinding.setEditable(false);
        bindingGroup.addBinding(jTableBinding);
        jTableBinding.bind();
        jScrollPane2.setViewportView(receivingTable);
        // Received gets a whole-number editor pattern and Price a two-decimal one, and Price and
        // Amount both display through amountRenderer. The guard again only checks that some column
        // exists before it uses indices up to 7.
        if (receivingTable.getColumnModel().getColumnCount() > 0)
        {
            receivingTable.getColumnModel().getColumn(0).setPreferredWidth(20);
            receivingTable.getColumnModel().getColumn(3).setCellEditor(new editor.DoubleEditor("#,##0"));
            receivingTable.getColumnModel().getColumn(5).setCellEditor(new editor.DoubleEditor("#,##0.00"));
            receivingTable.getColumnModel().getColumn(5).setCellRenderer(amountRenderer);
            receivingTable.getColumnModel().getColumn(7).setCellRenderer(amountRenderer);
        }
        deleteDetailButton.setText("Delete");
        deleteDetailButton.setName("deleteDetailButton");
        deleteDetailButton.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                deleteDetailButtonActionPerformed(evt);
            }
        });
        approveButton.setMnemonic('v');
        approveButton.setText("Approve");
        approveButton.setName("approveButton");
        approveButton.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                approveButtonActionPerformed(evt);
            }
        });
        jLabel11.setText("Received Date:");
        jLabel11.setName("jLabel11");
        supplierCodeField.setEnabled(false);
        supplierCodeField.setLookupType(lookup.BaseLookup.LookupType.Supplier);
        supplierCodeField.setName("supplierCodeField");
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.supplierCode}"), supplierCodeField, org.jdesktop.beansbinding.BeanProperty.create("entity"), "supplierCodeFieldEntity");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);
        // The supplier lookup's filter follows the selected header's site area code, so choosing a
        // site narrows the supplier choices to that area. When the site or its area is missing,
        // the filter receives the four-letter string "null", not a Java null.
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.siteCode.areaCode.areaCode}"), supplierCodeField, org.jdesktop.beansbinding.BeanProperty.create("filter"), "supplierCodeFilter");
        binding.setSourceNullValue("null");
        binding.setSourceUnreadableValue("null");
        bindingGroup.addBinding(binding);
        jLabel12.setText("GR Date:");
        jLabel12.setName("jLabel12");
        printButton.setMnemonic('P');
        printButton.setText("Print");
        printButton.setName("printButton");
        printButton.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                printButtonActionPerformed(evt);
            }
        });
        receivedDateField.setDateFormatString(dateFormat);
        receivedDateField.setEnabled(false);
        receivedDateField.setName("receivedDateField");
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.actualReceivedDate}"), receivedDateField, org.jdesktop.beansbinding.BeanProperty.create("date"), "receivedDateFieldDate");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);
        receiptNoField.setEnabled(false);
        receiptNoField.setName("receiptNoField");
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.receiptNo}"), receiptNoField, org.jdesktop.beansbinding.BeanProperty.create("text"), "receiptNoFieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);
        jLabel6.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel6.setText("Stock In No:");
        jLabel6.setName("jLabel6");
        numberOfItemsField.setFormatterFactory(new javax.swing.text.DefaultFormatterFactory(new javax.swing.text.NumberFormatter(new java.text.DecimalFormat("#,##0"))));
        numberOfItemsField.setCursor(new java.awt.Cursor(java.awt.Cursor.TEXT_CURSOR));
        numberOfItemsField.setEnabled(false);
        numberOfItemsField.setName("numberOfItemsField");
        // numberOfItems is the only READ binding among the header fields, so the field shows the
        // count and never writes back. Code that adds or removes lines fires a numberOfItems
        // property change on the header so that this field redraws.
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.numberOfItems}"), numberOfItemsField, org.jdesktop.beansbinding.BeanProperty.create("value"), "numberOfItemsFieldValue");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);
        jLabel8.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel8.setText("No. of Items:");
        jLabel8.setName("jLabel8");
        jLabel9.setText("Amount:");
        jLabel9.setName("jLabel9");
        cancelButton.setText("Cancel");
        cancelButton.setName("cancelButton");
        totalAmountField.setFormatterFactory(new javax.swing.text.DefaultFormatterFactory(new javax.swing.text.NumberFormatter(new java.text.DecimalFormat("#,##0.00"))));
        totalAmountField.setEnabled(false);
        totalAmountField.setName("totalAmountField");
        // totalAmount redraws when deleteDetailButtonActionPerformed fires a totalAmount change.
        // The add handlers fire only numberOfItems.
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.totalAmount}"), totalAmountField, org.jdesktop.beansbinding.BeanProperty.create("value"), "totalAmountFieldValue");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);
        updateCostButton.setText("Update Cost");
        updateCostButton.setName("updateCostButton");
        updateCostButton.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                updateCostButtonActionPerformed(evt);
            }
        });
        deleteButton.setText("Delete");
        deleteButton.setName("deleteButton");
        siteCodeField.setEnabled(false);
        siteCodeField.setLookupType(lookup.BaseLookup.LookupType.Site);
        siteCodeField.setName("siteCodeField");
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.siteCode}"), siteCodeField, org.jdesktop.beansbinding.BeanProperty.create("entity"), "siteCodeFieldEntity");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);
        jLabel3.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel3.setText("Load/Site:");
        jLabel3.setName("jLabel3");
        typeCodeField.setEnabled(false);
        typeCodeField.setLookupType(lookup.BaseLookup.LookupType.ReceivingType);
        typeCodeField.setName("typeCodeField");
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.typeCode}"), typeCodeField, org.jdesktop.beansbinding.BeanProperty.create("entity"), "typeCodeFieldEntity");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);
        jLabel14.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel14.setText("Type Code:");
        jLabel14.setName("jLabel14");
        jLabel20.setText("Discount:");
        jLabel20.setName("jLabel20");
        remarksField.setEnabled(false);
        remarksField.setName("remarksField");
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.remarks}"), remarksField, org.jdesktop.beansbinding.BeanProperty.create("text"), "remarksField");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);
        jLabel21.setText("SO No:");
        jLabel21.setName("jLabel21");
        unapproveButton.setMnemonic('v');
        unapproveButton.setText("Unapprove");
        unapproveButton.setName("unapproveButton");
        unapproveButton.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                unapproveButtonActionPerformed(evt);
            }
        });
        jLabel23.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel23.setText("Address:");
        jLabel23.setName("jLabel23");
        addressField.setEnabled(false);
        addressField.setName("addressField");
        // Shows the selected supplier's address by going through the header's supplierCode. The
        // field is disabled and isn't registered with BaseTransaction as editable, so it only
        // displays. No null or unreadable values are set, so Beans Binding's defaults apply when
        // there is no supplier.
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.supplierCode.address}"), addressField, org.jdesktop.beansbinding.BeanProperty.create("text"));
        bindingGroup.addBinding(binding);
        // The percent pattern multiplies by 100 for display and divides when parsing. A stored
        // discount of 0.05 appears as 5.00%, and typing 5.00% stores 0.05. FloatConverter sits
        // between the header's discount and the field's Number value.
        discountField.setFormatterFactory(new javax.swing.text.DefaultFormatterFactory(new javax.swing.text.NumberFormatter(new java.text.DecimalFormat("#0.00%"))));
        discountField.setEnabled(false);
        discountField.setName("discountField");
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.discount}"), discountField, org.jdesktop.beansbinding.BeanProperty.create("value"));
        binding.setConverter(new converter.FloatConverter());
        bindingGroup.addBinding(binding);
        addOutgoingButton.setMnemonic('t');
        addOutgoingButton.setText("Add Outgoing");
        addOutgoingButton.setName("addOutgoingButton");
        addOutgoingButton.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                addOutgoingButtonActionPerformed(evt);
            }
        });
        printGatepassButton.setMnemonic('P');
        printGatepassButton.setText("Print Gatepass");
        printGatepassButton.setName("printGatepassButton");
        printGatepassButton.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                printGatepassButtonActionPerformed(evt);
            }
        });
        javax.swing.GroupLayout jPanel1Layout = new javax.swing.GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(jPanel1Layout.createSequentialGroup()
                    .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, jPanel1Layout.createSequentialGroup()
                            .addContainerGap()
                            .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, jPanel1Layout.createSequentialGroup()
                                    .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                        .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                                            .addComponent(jLabel3, javax.swing.GroupLayout.Alignment.TRAILING)
                                            .addComponent(jLabel1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                            .addComponent(jLabel2, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.PREFERRED_SIZE, 81, javax.swing.GroupLayout.PREFERRED_SIZE)
                                            .addComponent(jLabel6, javax.swing.GroupLayout.Alignment.TRAILING)
                                            .addComponent(jLabel21, javax.swing.GroupLayout.Alignment.TRAILING))
                                        .addComponent(jLabel23, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.PREFERRED_SIZE, 81, javax.swing.GroupLayout.PREFERRED_SIZE))
                                    .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                    .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                                        .addComponent(addressField)
                                        .addComponent(supplierCodeField, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                        .addComponent(receivingNoField, javax.swing.GroupLayout.Alignment.LEADING)
                                        .addComponent(receiptNoField, javax.swing.GroupLayout.Alignment.LEADING)
                                        .addComponent(siteCodeField, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, 477, Short.MAX_VALUE)
                                        .addComponent(remarksField, javax.swing.GroupLayout.Alignment.LEADING))
                                    .addGap(17, 17, 17)
                                    .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                                        .addComponent(jLabel12)
                                        .addComponent(jLabel20)
                                        .addComponent(jLabel14)
                                        .addComponent(jLabel8)
                                        .addComponent(jLabel11)
                                        .addGroup(jPanel1Layout.createSequentialGroup()
                                            .addComponent(jLabel9)
                                            .addGap(2, 2, 2)))
                                    .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                    .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                                        .addComponent(numberOfItemsField)
                                        .addComponent(receivedDateField, javax.swing.GroupLayout.DEFAULT_SIZE, 150, Short.MAX_VALUE)
                                        .addComponent(documentDateField, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                        .addComponent(typeCodeField, javax.swing.GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
                                        .addComponent(totalAmountField, javax.swing.GroupLayout.DEFAULT_SIZE, 150, Short.MAX_VALUE)
                                        .addComponent(discountField)))
                                .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, jPanel1Layout.createSequentialGroup()
                                    .addGap(0, 556, Short.MAX_VALUE)
                                    .addComponent(addOutgoingButton)
                                    .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                    .addComponent(addItemButton)
                                    .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                    .addComponent(deleteDetailButton))
                                .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, jPanel1Layout.createSequentialGroup()
                                    .addComponent(printGatepassButton)
                                    .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                    .addComponent(updateCostButton)
                                    .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                    .addComponent(unapproveButton)
                                    .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                    .addComponent(approveButton)
                                    .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                    .addComponent(addButton)
                                    .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                    .addComponent(editButton)
                                    .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                    .addComponent(saveButton)
                                    .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                    .addComponent(deleteButton)
                                    .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                    .addComponent(cancelButton)
                                    .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                    .addComponent(printButton))))
                        .addComponent(jScrollPane2, javax.swing.GroupLayout.Alignment.TRAILING))
                    .addContainerGap())
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(jPanel1Layout.createSequentialGroup()
                    .addContainerGap()
                    .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGroup(jPanel1Layout.createSequentialGroup()
                            .addComponent(typeCodeField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                            .addComponent(documentDateField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                        .addGroup(jPanel1Layout.createSequentialGroup()
                            .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                                .addComponent(receivingNoField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addComponent(jLabel1)
                                .addComponent(jLabel14))
                            .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                            .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                                .addComponent(siteCodeField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addComponent(jLabel3)))
                        .addComponent(jLabel12, javax.swing.GroupLayout.Alignment.TRAILING))
                    .addGap(6, 6, 6)
                    .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addComponent(supplierCodeField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addComponent(jLabel2)
                        .addGroup(jPanel1Layout.createSequentialGroup()
                            .addGap(2, 2, 2)
                            .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                                .addComponent(jLabel20)
                                .addComponent(discountField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))))
                    .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                    .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                            .addComponent(jLabel23)
                            .addComponent(addressField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                        .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                            .addComponent(numberOfItemsField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel8)))
                    .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                    .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                            .addComponent(receiptNoField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel6)
                            .addComponent(jLabel11, javax.swing.GroupLayout.PREFERRED_SIZE, 28, javax.swing.GroupLayout.PREFERRED_SIZE))
                        .addComponent(receivedDateField, javax.swing.GroupLayout.PREFERRED_SIZE, 28, javax.swing.GroupLayout.PREFERRED_SIZE))
                    .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                    .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                        .addComponent(remarksField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addComponent(jLabel21)
                        .addComponent(jLabel9)
                        .addComponent(totalAmountField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                    .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                    .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                        .addComponent(updateCostButton)
                        .addComponent(addButton)
                        .addComponent(saveButton)
                        .addComponent(cancelButton)
                        .addComponent(editButton)
                        .addComponent(approveButton)
                        .addComponent(printButton)
                        .addComponent(deleteButton)
                        .addComponent(unapproveButton)
                        .addComponent(printGatepassButton))
                    .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                    .addComponent(jScrollPane2, javax.swing.GroupLayout.DEFAULT_SIZE, 257, Short.MAX_VALUE)
                    .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                    .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                        .addComponent(deleteDetailButton)
                        .addComponent(addItemButton)
                        .addComponent(addOutgoingButton))
                    .addContainerGap())
        );

        jPanel1Layout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[]{jLabel2, jLabel6, receiptNoField});

        jPanel1Layout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[]{documentDateField, receivingNoField});

        jPanel1Layout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[]{jLabel12, supplierCodeField});

        jPanel1Layout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[]{jLabel8, numberOfItemsField});

        jPanel1Layout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[]{jLabel3, siteCodeField});

        jPanel1Layout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[]{jLabel14, typeCodeField});

        jPanel2.setName("jPanel2");
        toDateFilter.setDateFormatString(dateFormat);
        toDateFilter.setName("toDateFilter");
        jLabel15.setText("Load/Site:");
        jLabel15.setName("jLabel15");
        siteCodeFilter.setLookupType(lookup.BaseLookup.LookupType.Site);
        siteCodeFilter.setName("siteCodeFilter");
        // The supplier filter lookup starts limited to the logged-in user's area code, and it gets
        // a Java null when the user has no area. Unlike the header's supplier lookup, it doesn't
        // follow any site choice.
        supplierCodeFilter.setFilter(LoginInfo.getUser().getAreaCode() != null ? LoginInfo.getUser().getAreaCode().getAreaCode() : null);
        supplierCodeFilter.setLookupType(lookup.BaseLookup.LookupType.Supplier);
        supplierCodeFilter.setName("supplierCodeFilter");
        jLabel16.setText("Supplier:");
        jLabel16.setName("jLabel16");
        jLabel18.setText("Date:");
        jLabel18.setName("jLabel18");
        fromDateFilter.setDateFormatString(dateFormat);
        fromDateFilter.setName("fromDateFilter");
        jLabel19.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel19.setText("To:");
        jLabel19.setName("jLabel19");
        itemGroupCodeFilter.setFilter(null);
        itemGroupCodeFilter.setLookupType(lookup.BaseLookup.LookupType.Itemgroup);
        itemGroupCodeFilter.setName("itemGroupCodeFilter");
        itemPurchasingLabel1.setText("Cluster:");
        itemPurchasingLabel1.setName("itemPurchasingLabel1");
        // performFilter compares these entries by exact text. Received selects status 'A', Pending
        // selects 'N', and anything else, here All, takes both. Renaming an entry without changing
        // performFilter drops it into the All case.
        statusField.setModel(new javax.swing.DefaultComboBoxModel<>(new String[]
                {
                    "All", "Pending", "Received"
        }));
        statusField.setName("statusField");
        statusField.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                statusFieldActionPerformed(evt);
            }
        });
        jLabel22.setText("Status:");
        jLabel22.setName("jLabel22");
        documentNoFilter.setName("documentNoFilter");
        documentNoFilter.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                documentNoFilterActionPerformed(evt);
            }
        });
        jLabel17.setText("Search:");
        jLabel17.setName("jLabel17");
        filterButton.setMnemonic('L');
        filterButton.setText("Load");
        filterButton.setName("filterButton");
        filterButton.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                filterButtonActionPerformed(evt);
            }
        });
        javax.swing.GroupLayout jPanel2Layout = new javax.swing.GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(jPanel2Layout.createSequentialGroup()
                    .addGap(10, 10, 10)
                    .addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addComponent(jLabel17, javax.swing.GroupLayout.Alignment.TRAILING)
                        .addComponent(jLabel16, javax.swing.GroupLayout.Alignment.TRAILING)
                        .addComponent(itemPurchasingLabel1, javax.swing.GroupLayout.Alignment.TRAILING)
                        .addComponent(jLabel15, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.PREFERRED_SIZE, 56, javax.swing.GroupLayout.PREFERRED_SIZE))
                    .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                    .addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                        .addComponent(siteCodeFilter, javax.swing.GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
                        .addComponent(documentNoFilter, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, 139, Short.MAX_VALUE)
                        .addComponent(supplierCodeFilter, javax.swing.GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
                        .addComponent(itemGroupCodeFilter, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE))
                    .addGap(10, 10, 10)
                    .addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                        .addComponent(jLabel19, javax.swing.GroupLayout.PREFERRED_SIZE, 27, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addComponent(jLabel22)
                        .addComponent(jLabel18))
                    .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                    .addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addComponent(toDateFilter, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
                        .addComponent(fromDateFilter, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
                        .addComponent(statusField, 0, 1, Short.MAX_VALUE)
                        .addComponent(filterButton, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
        );
        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(jPanel2Layout.createSequentialGroup()
                    .addContainerGap()
                    .addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                        .addGroup(jPanel2Layout.createSequentialGroup()
                            .addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                                .addComponent(siteCodeFilter, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addComponent(jLabel15)
                                .addComponent(fromDateFilter, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addComponent(jLabel18))
                            .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                            .addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                                .addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                    .addComponent(supplierCodeFilter, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                    .addComponent(jLabel16))
                                .addComponent(toDateFilter, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addComponent(jLabel19))
                            .addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                .addGroup(jPanel2Layout.createSequentialGroup()
                                    .addGap(13, 13, 13)
                                    .addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                                        .addComponent(statusField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                        .addComponent(jLabel22)))
                                .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, jPanel2Layout.createSequentialGroup()
                                    .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                    .addComponent(itemPurchasingLabel1))))
                        .addComponent(itemGroupCodeFilter, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                    .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                    .addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGroup(jPanel2Layout.createSequentialGroup()
                            .addGap(0, 0, Short.MAX_VALUE)
                            .addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                                .addComponent(documentNoFilter, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addComponent(jLabel17, javax.swing.GroupLayout.PREFERRED_SIZE, 28, javax.swing.GroupLayout.PREFERRED_SIZE)))
                        .addGroup(jPanel2Layout.createSequentialGroup()
                            .addComponent(filterButton)
                            .addGap(0, 0, Short.MAX_VALUE))))
        );
        jPanel2Layout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[]{jLabel15, siteCodeFilter});
        jPanel2Layout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[]{jLabel16, supplierCodeFilter});
        jPanel2Layout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[]{fromDateFilter, jLabel18});
        jPanel2Layout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[]{jLabel19, toDateFilter});
        jPanel2Layout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[]{itemGroupCodeFilter, itemPurchasingLabel1});

        // The window's content places the filter panel above the summary table on the left and the
        // edit panel on the right. The summary table has a preferred width of 0. The edit panel
        // prefers 827 by 562 and grows with the window.
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                    .addContainerGap()
                    .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addComponent(jPanel2, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(jScrollPane1, javax.swing.GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE))
                    .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                    .addComponent(jPanel1, javax.swing.GroupLayout.DEFAULT_SIZE, 827, Short.MAX_VALUE))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                    .addContainerGap()
                    .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGroup(layout.createSequentialGroup()
                            .addComponent(jPanel1, javax.swing.GroupLayout.DEFAULT_SIZE, 562, Short.MAX_VALUE)
                            .addGap(3, 3, 3))
                        .addGroup(layout.createSequentialGroup()
                            .addComponent(jPanel2, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addGap(10, 10, 10)
                            .addComponent(jScrollPane1, javax.swing.GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE))))
        );

        // Binds the header field bindings added to the group above, which from here on track
        // summaryTable's selected element. pack then sizes the window from the layouts' preferred
        // sizes.
        bindingGroup.bind();

        pack();
    }

    /**
     * Sets each listed line's item cost to price times the line's conversion factor. For example,
     * price 50 with conversion 12 gives an item cost of 600. Lines without a price are skipped,
     * and nothing is committed here. approveButtonActionPerformed compares prices with the item
     * cost as it stands in memory, including any value set by this handler.
     */
    private void updateCostButtonActionPerformed(ActionEvent evt)
    {
        for (Receiving receiving : receivingList)
        {
            if (receiving.getPrice() != null)
            {
                receiving.getItemCode().setCost(receiving.getPrice() * receiving.getConversion().floatValue());
            }
        }
    }

    /**
     * Approves a pending header. For each line whose positive price differs from the item cost, an
     * Itemcosthistory row keeps the old cost and the item moves to the new price, in the same
     * commit as the status change. For example, cost 40 and price 45 give a history row with cost
     * 40, and leave the item with oldCost 40 and cost 45. A price of 0, or exactly 40, leaves the
     * item unchanged.
     */
    private void approveButtonActionPerformed(ActionEvent evt)
    {
        // performEdit opens a transaction on entityManager. Each branch below must end it, by
        // commit on success or rollback on a failure or an already-approved record.
        if (performEdit(entityManager, summaryTable, receivingsummaryList))
        {
            Receivingsummary receivingsummary = (Receivingsummary) fetchEntityFromList();
            if (receivingsummary.getStatus() == 'N')
            {
                receivingsummary.setStatus('A');
                // merge returns the instance this manager tracks for the logged-in user, so
                // approvedBy points at a managed entity rather than at the object LoginInfo holds.
                receivingsummary.setApprovedBy(entityManager.merge(LoginInfo.getUser()));
                receivingsummary.setApprovedDate(new Date());
                try
                {
                    // record the old cost whenever the received price changes the item cost
                    for (Receiving r : receivingList)
                    {
                        // getPrice() is unboxed here, so a detail with a null price throws before
                        // the equals check. The catch below shows that exception and rolls the
                        // approval back.
                        if (r.getPrice() > 0 && !r.getPrice().equals(r.getItemCode().getCost()))
                        {
                            Itemcosthistory ich = new Itemcosthistory();
                            ich.setCost(r.getItemCode().getCost());
                            // The quantity is the item's available quantity at site code "MW" from
                            // Inventory, minus this line's received quantity. For example, 120
                            // available and 20 received records 100. Every line uses "MW",
                            // whatever site the header has.
                            ich.setQuantity(Inventory.getAvailableQuantity(r.getItemCode().getItemCode(), "MW", entityManager) - r.getReceivedQuantity());
                            ich.setCreatedDate(new Date());
                            ich.setCreatedID(LoginInfo.getUser().getUserCode());
                            ich.setItemCode(r.getItemCode());
                            entityManager.persist(ich);
                            // oldCost must be taken before setCost. Swapping the two lines would
                            // store the new price as the old cost as well.
                            r.getItemCode().setOldCost(r.getItemCode().getCost());
                            r.getItemCode().setCost(r.getPrice());
                        }
                    }
                } catch (Exception e)
                {
                    javax.swing.JOptionPane.showMessageDialog(null, e);
                    // the record is read again, as Cancel does, so it shows as still pending
                    performCancel(evt);
                    return;
                }

                // The commit is reached only when the loop finished without an exception, so the
                // status change and the cost changes go into one transaction.
                entityManager.getTransaction().commit();
                JOptionPane.showMessageDialog(this, receivingsummary.getReceivingNo() + " has been approved.");
            } else
            {
                JOptionPane.showMessageDialog(this, "This record is already approved.");
                entityManager.getTransaction().rollback();
            }
            // Rebuilds the detail list and the button states for the new status after either the
            // commit or the rollback. The catch path returns before this line and relies on
            // performCancel instead.
            rowSelectionChanged();
        }
    }

    /**
     * Collects the selected lines as entities first, because removing from receivingList shifts
     * the view rows of later selections. The row-count check runs for each line, so at least one
     * line always survives. For example, with three lines all selected, two are removed and the
     * third shows the message.
     */
    private void deleteDetailButtonActionPerformed(ActionEvent evt)
    {
        java.util.List<Receiving> list = new java.util.ArrayList();
        for (int i = 0; i < receivingTable.getSelectedRows().length; i++)
        {
            list.add(receivingList.get(receivingTable.convertRowIndexToModel(receivingTable.getSelectedRows()[i])));
        }
        for (int i = 0; i < list.size(); i++)
        {
            if (receivingTable.getRowCount() <= 1)
            {
                JOptionPane.showMessageDialog(this, "Cannot delete the last remaining detail. You may delete the header instead.");
            } else
            {
                Receiving receiving = list.get(i);
                // A line tied to a purchasing line is taken off that line's receiving list, and
                // recomputeReceivedQuantity is called only after the removal.
                if (receiving.getPurchasingID() != null)
                {
                    receiving.getPurchasingID().getReceivingList().remove(receiving);
                    receiving.getPurchasingID().recomputeReceivedQuantity();
                }
                // A line received from an Outgoing frees its quantity on that Outgoing's line, as the
                // header Delete does.
                if (receiving.getReceivingReturnDetailID() != null && receiving.getItemCode().equals(receiving.getReceivingReturnDetailID().getReceivingID().getItemCode()))
                {
                    Receiving source = receiving.getReceivingReturnDetailID().getReceivingID();
                    source.setReceivedQuantity(source.getReceivedQuantity() - receiving.getReceivedQuantity());
                }
                // Unsaved lines of one item equal each other, so the selected line goes by identity.
                receivingList.removeIf(r -> r == receiving);
                // JPA ignores remove for a line that was never persisted. For a managed line, the
                // delete is applied when this manager's transaction commits.
                entityManager.remove(receiving);
                Receivingsummary receivingsummary = (Receivingsummary) fetchEntityFromList();
                // The old values are read before the line leaves the header's list. The two events
                // therefore give numberOfItemsField and totalAmountField a before and an after
                // value, for example 5 items and then 4.
                int oldNumberOfItems = receivingsummary.getNumberOfItems();
                Double oldTotalAmount = receivingsummary.getTotalAmount();
                receivingsummary.getReceivingList().removeIf(r -> r == receiving);
                receivingsummary.firePropertyChange("numberOfItems", oldNumberOfItems, receivingsummary.getNumberOfItems());
                receivingsummary.firePropertyChange("totalAmount", oldTotalAmount, receivingsummary.getTotalAmount());
                // Afterwards the last line is selected on column 6, Discount, and focus moves to
                // the table.
                selectRow(receivingTable, receivingList.size() - 1);
                receivingTable.requestFocusInWindow();
                receivingTable.setColumnSelectionInterval(6, 6);
            }
        }
    }

    /**
     * Opens the item lookup and adds one line per picked item to the selected header. The filter
     * clause limits the dialog to the EXPENSES item group in Voucher mode, and to Inventory = 1
     * items otherwise. Each line starts with a price chosen below and the item's six discounts.
     * The received quantity is left unset.
     */
    private void addItemButtonActionPerformed(ActionEvent evt)
    {
        Receivingsummary receivingsummary = (Receivingsummary) fetchEntityFromList();
        String filter;
        if (formFunction == FormFunction.Voucher)
        {
            filter = " AND item.ItemGroupCode = 'EXPENSES' ";
        } else
        {
            filter = " AND Inventory = 1 ";
        }
        ItemDialog itemDialog = new ItemDialog(this, null, filter, "NORMAL", null, getBaseEntityManager());

        java.awt.Point p = addItemButton.getLocationOnScreen();
        // Places the dialog just above the button with the right edges aligned: x = button x +
        // button width - dialog width, and y = button y - dialog height - 5. A 100-wide button at
        // (900, 600) with a 400 by 300 dialog gives (600, 295).
        p.move(p.x - itemDialog.getWidth() + addItemButton.getWidth(), p.y - itemDialog.getHeight() - 5);
        itemDialog.setLocation(p);
        itemDialog.loadData();
        itemDialog.setVisible(true);

        for (int i = 0; i < itemDialog.getPrimaryKeyList().size(); i++)
        {
            Item item = entityManager.find(Item.class, itemDialog.getPrimaryKeyList().get(i));
            // refresh reloads the item from the database, so the cost, price and discounts read
            // below are current rather than values this manager cached earlier.
            entityManager.refresh(item);
            Receiving receiving = new Receiving();
            receiving.setReceivingNo(receivingsummary);
            int oldNumberOfItems = receivingsummary.getNumberOfItems();
            receivingsummary.getReceivingList().add(receiving);
            receivingsummary.firePropertyChange("numberOfItems", oldNumberOfItems, receivingsummary.getNumberOfItems());
            receiving.setItemCode(item);
            // && binds tighter than ||, so the cost is used when it is set and non-zero, or when
            // there is no list price, and it falls back to 0 if the cost is null. Cost 10 with
            // price 25 gives 10, and cost 0 with price 25 gives 25. Cost null with price null
            // gives 0, and so does cost 0 with price null.
            if (item.getCost() != null && item.getCost() != 0 || item.getPrice() == null)
            {
                receiving.setPrice(item.getCost() != null ? item.getCost() : 0);
            } else
            {
                receiving.setPrice(item.getPrice());
            }
            receiving.setDiscount1(item.getDiscount1());
            receiving.setDiscount2(item.getDiscount2());
            receiving.setDiscount3(item.getDiscount3());
            receiving.setDiscount4(item.getDiscount4());
            receiving.setDiscount5(item.getDiscount5());
            receiving.setDiscount6(item.getDiscount6());
            // seq continues from the current count, so with three lines listed the new one gets 4.
            // The line goes into both lists. receivingList feeds the table now, and the header's
            // own list is what rowSelectionChanged reads back later.
            receiving.setSeq(receivingList.size() + 1);
            receivingList.add(receiving);
            selectRow(receivingTable, receivingList.size() - 1);
            receivingTable.requestFocusInWindow();
            receivingTable.setColumnSelectionInterval(2, 2);
        }
    }

    /**
     * Reverses an approval inside the transaction that performEdit opens. An 'A' header goes back
     * to 'N' with its approver and date cleared, and any other status is rolled back with a
     * message. The item costs and cost history rows written at approval are left as they are.
     */
    private void unapproveButtonActionPerformed(ActionEvent evt)
    {
        if (performEdit(entityManager, summaryTable, receivingsummaryList))
        {
            Receivingsummary receivingsummary = (Receivingsummary) fetchEntityFromList();
            if (receivingsummary.getStatus() == 'A')
            {
                receivingsummary.setStatus('N');
                receivingsummary.setApprovedBy(null);
                receivingsummary.setApprovedDate(null);
                entityManager.getTransaction().commit();
                JOptionPane.showMessageDialog(this, receivingsummary.getReceivingNo() + " has been unapproved.");
            } else
            {
                JOptionPane.showMessageDialog(this, "This record is not approved.");
                entityManager.getTransaction().rollback();
            }
            rowSelectionChanged();
        }
    }

    private void documentNoFilterActionPerformed(ActionEvent evt)
    {
    }

    private void statusFieldActionPerformed(ActionEvent evt)
    {
    }

    private void filterButtonActionPerformed(ActionEvent evt)
    {
    }

    /**
     * Adds lines from outgoing returns for the header's site. Each picked return's details yield a
     * line only for the quantity not yet received back on their source receiving line. A companion
     * line is added as well when that source item has linked items. A header without a site gets a
     * message and nothing else.
     */
    private void addOutgoingButtonActionPerformed(ActionEvent evt)
    {
        Receivingsummary receivingsummary = (Receivingsummary) fetchEntityFromList();
        if (receivingsummary.getSiteCode() != null)
        {
            // exclude returns already picked since the last save or cancel
            StringBuilder filter = new StringBuilder();
            // returnNo holds each picked number wrapped as ','X','. Empty, the clause reads NOT IN
            // (''). After X it reads NOT IN ('','X',''), and after Y as well it reads NOT IN
            // ('','X','','','Y',''). The empty entries match no return.
            filter.append(" AND receivingreturn.returnNo NOT IN ('").append(returnNo).append("') ");
            ReceivingReturnDialog dialog = new ReceivingReturnDialog(this, receivingsummary.getSiteCode().getSiteCode(), null, filter.toString(), false, getBaseEntityManager());
            java.awt.Point p = addOutgoingButton.getLocationOnScreen();
            p.move(p.x - dialog.getWidth() + addOutgoingButton.getWidth(), p.y - dialog.getHeight() - 5);
            dialog.setLocation(p);
            dialog.loadData();
            dialog.setVisible(true);
            if (!dialog.getPrimaryKeyList().isEmpty())
            {
                for (int i = 0; i < dialog.getPrimaryKeyList().size(); i++)
                {
                    // The dialog's keys are turned into strings because Receivingreturn is found
                    // by a String key here. Each found number is appended to returnNo straight
                    // away, so a later dialog in the same edit leaves that return out.
                    Receivingreturn rr = entityManager.find(Receivingreturn.class, dialog.getPrimaryKeyList().get(i).toString());
                    returnNo = returnNo + "','" + rr.getReturnNo() + "','";
                    for (Receivingreturndetail rrd : rr.getReceivingreturndetailList())
                    {
                        // Only lines whose returned quantity exceeds what the source line has
                        // already received get a new detail, for the difference. For example, 10
                        // returned and 4 received adds a line of 6, while 10 and 10 adds none.
                        double quantity = rrd.getQuantity() - rrd.getReceivingID().getReceivedQuantity();
                        if (quantity > 0)
                        {
                            // The line takes its item from the return detail's source receiving
                            // line, and later its price from that same source line rather than
                            // from the item's current cost.
                            Item item = entityManager.find(Item.class, rrd.getReceivingID().getItemCode().getItemCode());
                            entityManager.refresh(rrd);
                            Receiving receiving = new Receiving();
                            receiving.setItemCode(item);
                            receiving.setReceivingNo(receivingsummary);
                            int oldNumberOfItems = receivingsummary.getNumberOfItems();
                            receivingsummary.getReceivingList().add(receiving);
                            receivingsummary.firePropertyChange("numberOfItems", oldNumberOfItems, receivingsummary.getNumberOfItems());
                            receiving.setPrice(rrd.getReceivingID().getPrice());
                            receiving.setReceivingReturnDetailID(rrd);
                            receiving.setDiscount1(item.getDiscount1());
                            receiving.setDiscount2(item.getDiscount2());
                            receiving.setDiscount3(item.getDiscount3());
                            receiving.setDiscount4(item.getDiscount4());
                            receiving.setDiscount5(item.getDiscount5());
                            receiving.setDiscount6(item.getDiscount6());
                            // The new line takes the difference tested above. Its setter copies it to
                            // the source line, which is set below to the whole returned quantity.
                            receiving.setReceivedQuantity(quantity);
                            receiving.setSeq(receivingList.size() + 1);
                            receivingList.add(receiving);
                            selectRow(receivingTable, receivingList.size() - 1);
                            receivingTable.requestFocusInWindow();
                            receivingTable.setColumnSelectionInterval(2, 2);
                            // A source item with entries in its link list also gets a companion
                            // line from addRefillables for the same quantity, placed right after
                            // this one.
                            if (!rrd.getReceivingID().getItemCode().getItemitemList().isEmpty())
                            {
                                addRefillables(receivingsummary, rrd, quantity);
                            }
                            // the earlier receipts and this one together bring in the whole return
                            rrd.getReceivingID().setReceivedQuantity(rrd.getQuantity());
                        }
                    }
                }
            }
        } else
        {
            JOptionPane.showMessageDialog(null, "Site is required.");
        }
    }

    /**
     * Shows the incoming gatepass report for the selected header's number. Any exception is
     * caught, and only its message is shown.
     */
    private void printGatepassButtonActionPerformed(ActionEvent evt)
    {
        try
        {
            ReportLoader.showIncomingGatepass(((Receivingsummary) fetchEntityFromList()).getReceivingNo(), entityManager);
        } catch (Exception e)
        {
            JOptionPane.showMessageDialog(this, e.getMessage());
        }
    }

    /**
     * Works like the gatepass handler but shows the receiving report. The button starts hidden,
     * and updateButtonState only changes whether it is enabled.
     */
    private void printButtonActionPerformed(ActionEvent evt)
    {
        try
        {
            ReportLoader.showReceivingReport(((Receivingsummary) fetchEntityFromList()).getReceivingNo(), entityManager);
        } catch (Exception e)
        {
            JOptionPane.showMessageDialog(this, e.getMessage());
        }
    }

    /**
     * Returns true in every case and adds no condition here. performDelete makes its own checks
     * for a selected row and for withdrawals.
     */
    protected boolean canDelete()
    {
        return true;
    }

    /**
     * Returns true in every case and adds no condition before a save. customSave still assigns the
     * GR number to new headers.
     */
    protected boolean canSave()
    {
        return true;
    }

    /**
     * Rebuilds the detail table for the selected header. A fresh TableRowSorter drops any sort on
     * the lines, and the list is cleared even when nothing is selected. The header's lines are
     * then copied in and sorted by Receiving's natural ordering. The first line is selected and
     * scrolled to, and button states are recomputed only when a header is selected.
     * BaseTransaction's version runs last.
     */
    protected void rowSelectionChanged()
    {
        receivingTable.setRowSorter(new TableRowSorter(receivingTable.getModel()));
        receivingList.clear();
        receivingTable.getTableHeader().resizeAndRepaint();
        if (summaryTable.getSelectedRow() != -1)
        {
            // The lines come from the header's in-memory list rather than a new query, so lines
            // added but not yet saved still show.
            receivingList.addAll(((Receivingsummary) fetchEntityFromList()).getReceivingList());
            Collections.sort(receivingList);
            if (!receivingList.isEmpty())
            {
                receivingTable.setRowSelectionInterval(0, 0);
                receivingTable.scrollRectToVisible(receivingTable.getCellRect(0, 0, true));
            }
            updateButtonState();
        }
        super.rowSelectionChanged();
    }

    /**
     * Resets the action buttons to disabled, passes true to enableColumn for a set of detail
     * column names, and spreads the columns evenly. For a selected header in the NORMAL state, it
     * then passes false for a longer list of names. It also enables Approve, Unapprove, Print and
     * Edit from the header status and the user's rights under baseTitle.
     */
    private void updateButtonState()
    {

        approveButton.setEnabled(false);
        if (formFunction == FormFunction.Voucher)
        {
            unapproveButton.setEnabled(false);
        } else
        {
            unapproveButton.setVisible(false);
        }
        printButton.setEnabled(false);
        editButton.setEnabled(false);
        enableColumn(receivingTable, "#", true);
        enableColumn(receivingTable, "Received", true);
        enableColumn(receivingTable, "Amount", true);
        enableColumn(receivingTable, "Discount", true);
        enableColumn(receivingTable, "Freight", true);
        enableColumn(receivingTable, "Subsidy", true);
        enableColumn(receivingTable, "Segregation", true);

        // Both operands are ints, so the division truncates before Math.floor is reached. For
        // example, 805 pixels over 8 columns gives 100 each.
        int columnWidth = (int) Math.floor(receivingTable.getColumnModel().getTotalColumnWidth() / receivingTable.getColumnCount());

        for (int i = 0; i < receivingTable.getColumnCount(); i++)
        {
            // On every call, each column is capped at 500 pixels, given the even width and made
            // resizable.
            receivingTable.getColumnModel().getColumn(i).setMaxWidth(500);
            receivingTable.getColumnModel().getColumn(i).setWidth(columnWidth);
            receivingTable.getColumnModel().getColumn(i).setResizable(true);
        }
        if (summaryTable.getSelectedRow() != -1)
        {
            Receivingsummary r = (Receivingsummary) fetchEntityFromList();
            if (r.getTypeCode() != null)
            {
                receivingTable.doLayout();
            }
            // The column and button changes below apply only in NORMAL. In ADD or EDIT the buttons
            // stay as reset above.
            if (formState == FormState.NORMAL)
            {
                enableColumn(receivingTable, "#", false);
                enableColumn(receivingTable, "Received", false);
                enableColumn(receivingTable, "Price", false);
                enableColumn(receivingTable, "Batch #", false);
                enableColumn(receivingTable, "Discount", false);
                enableColumn(receivingTable, "Freight", false);
                enableColumn(receivingTable, "Subsidy", false);
                enableColumn(receivingTable, "Segregation", false);
                enableColumn(receivingTable, "Others", false);
                enableColumn(receivingTable, "Filled", false);
                // With the approve right, a pending 'N' header enables Approve and an approved 'A'
                // header enables Unapprove. In Voucher mode the two buttons also swap visibility,
                // so only the applicable one shows.
                if (r.getStatus() == 'N' && LoginInfo.hasRights(baseTitle + " - Approve"))
                {
                    approveButton.setEnabled(true);
                    approveButton.setVisible(true);
                    if (formFunction == FormFunction.Voucher)
                    {
                        unapproveButton.setVisible(false);
                    }
                }
                if (r.getStatus() == 'A' && LoginInfo.hasRights(baseTitle + " - Approve"))
                {
                    unapproveButton.setEnabled(true);
                    if (formFunction == FormFunction.Voucher)
                    {
                        approveButton.setVisible(false);
                        unapproveButton.setVisible(true);
                    }
                }
                if (LoginInfo.hasRights(baseTitle + " - Print"))
                {
                    printButton.setEnabled(true);
                }
                // Edit needs the Edit right for any status other than 'A', and the separate Edit
                // Approved right for 'A'. For example, a user with only Edit can edit pending
                // headers but not approved ones.
                if (r.getStatus() != 'A' && LoginInfo.hasRights(baseTitle + " - Edit"))
                {
                    editButton.setEnabled(true);
                }
                if (r.getStatus() == 'A' && LoginInfo.hasRights(baseTitle + " - Edit Approved"))
                {
                    editButton.setEnabled(true);
                }
            }
        }
    }

    /**
     * Rebuilds receivingsummaryList from a JPQL query assembled from the filter widgets, and each
     * optional condition adds its own named parameter. The query starts from Receiving lines and
     * inner-joins the header and the item, so headers with no lines never appear. DISTINCT keeps a
     * header with many matching lines to one row.
     */
    protected void performFilter(ActionEvent evt)
    {
        receivingsummaryList.clear();
        java.util.HashMap param = new java.util.HashMap();
        StringBuilder query = new StringBuilder();
        query.append(" SELECT DISTINCT receivingsummary ");
        query.append("   FROM Receiving receiving ");
        query.append("   JOIN receiving.receivingNo receivingsummary ");
        query.append("   JOIN receiving.itemCode item ");
        query.append("  WHERE 1 = 1 ");
        if (formFunction == FormFunction.Voucher)
        {
            // Voucher mode lists only EXPENSES headers. Expenses - View All Except Payroll is
            // tested first and excludes headers prepared by group 'HR', even when the user also
            // has View All. Without either right, only the user's own headers are listed.
            query.append(" AND receivingsummary.typeCode.typeCode = 'EXPENSES' ");
            if (LoginInfo.hasRights("Expenses - View All Except Payroll"))
            {
                query.append("    AND receivingsummary.preparedBy.groupCode.groupCode <> 'HR' ");
            } else if (!LoginInfo.hasRights("Expenses - View All"))
            {
                query.append("    AND receivingsummary.preparedBy = :user ");
                param.put("user", LoginInfo.getUser());
            }
        } else
        {
            // Receiving mode keeps numbers starting with GR, which customSave produces through
            // generateSeries("GR-"), and leaves out EXPENSES headers.
            query.append(" AND receivingsummary.receivingNo LIKE 'GR%' AND receivingsummary.typeCode.typeCode <> 'EXPENSES' ");
        }
        if (statusField.getSelectedItem().equals("Received"))
        {
            query.append(" AND receivingsummary.status = 'A' ");
        } else if (statusField.getSelectedItem().equals("Pending"))
        {
            query.append(" AND receivingsummary.status = 'N' ");
        } else
        {
            // Status 'C', which performDelete sets, is never listed, so a deleted header
            // disappears on the next load.
            query.append(" AND receivingsummary.status in ('N','A') ");
        }

        if (supplierCodeFilter.getEntity() != null)
        {
            query.append("AND receivingsummary.supplierCode = :supplier ");
            param.put("supplier", supplierCodeFilter.getEntity());
        }
        if (siteCodeFilter.getEntity() != null)
        {
            query.append("AND receivingsummary.siteCode = :site ");
            param.put("site", siteCodeFilter.getEntity());
        }
        // The item group condition matches a header when any of its lines has an item in that
        // group.
        if (itemGroupCodeFilter.getEntity() != null)
        {
            query.append("AND item.itemGroupCode = :item ");
            param.put("item", itemGroupCodeFilter.getEntity());
        }
        // The search text matches anywhere in the GR number or the receipt number, so typing 123
        // binds %123%.
        if (!documentNoFilter.getText().isEmpty())
        {
            query.append("AND (receivingsummary.receivingNo LIKE :filter OR receivingsummary.receiptNo LIKE :filter) ");
            param.put("filter", "%" + documentNoFilter.getText() + "%");
        }
        // Both date bounds are inclusive on actualReceivedDate, and each is added only when its
        // chooser holds a date.
        if (fromDateFilter.getDate() != null)
        {
            query.append("AND receivingsummary.actualReceivedDate >= :fromDate ");
            param.put("fromDate", fromDateFilter.getDate());
        }
        if (toDateFilter.getDate() != null)
        {
            query.append("AND receivingsummary.actualReceivedDate <= :toDate ");
            param.put("toDate", toDateFilter.getDate());
        }
        // receivingsummaryQuery is replaced on each load, and the map holds exactly the parameter
        // names appended above.
        receivingsummaryQuery = entityManager.createQuery(query.toString());

        java.util.Iterator<String> keys = param.keySet().iterator();
        while (keys.hasNext())
        {
            String key = keys.next();
            receivingsummaryQuery.setParameter(key, param.get(key));
        }
        // The results go into the same observable list so that summaryTable redraws.
        // updateButtonState then sets the buttons for whatever selection remains.
        receivingsummaryList.addAll(receivingsummaryQuery.getResultList());
        updateButtonState();
    }

    /**
     * Lets BaseTransaction create the new header, then fills in defaults by mode. Receiving mode
     * looks up site "MW", supplier "PP" and type "RRItem", and cancels through
     * cancelButton.doClick when that type is not found. Voucher mode sets type EXPENSES and
     * disables the type lookup. The site lookup gets focus either way.
     */
    protected Object performAdd(ActionEvent evt)
    {
        Receivingsummary receivingsummary = (Receivingsummary) super.performAdd(evt);
        if (formFunction == FormFunction.Receiving)
        {
            receivingsummary.setSiteCode(entityManager.find(Site.class, "MW"));
            receivingsummary.setSupplierCode(entityManager.find(Supplier.class, "PP"));
            updateButtonState();
            receivingsummary.setTypeCode(entityManager.find(Transactiontype.class, "RRItem"));
            if (receivingsummary.getTypeCode() == null)
            {
                cancelButton.doClick();
            }
        } else
        {
            receivingsummary.setTypeCode(entityManager.find(Transactiontype.class, "EXPENSES"));
            typeCodeField.setEnabled(false);
            updateButtonState();
        }
        siteCodeField.requestFocusInWindow();
        return receivingsummary;
    }

    /**
     * Keeps the detail selection across the base edit: the view row selected before
     * super.performEdit is selected again afterwards. A value of -1, meaning no selection, is
     * passed on unchanged.
     */
    protected void performEdit(ActionEvent evt)
    {
        int row = receivingTable.getSelectedRow();
        super.performEdit(evt);
        selectRow(receivingTable, row);
    }

    /**
     * Deletes a header's lines and marks the header 'C' instead of removing it. No selection gives
     * a message first. A line with withdrawals rolls back the edit transaction, and so does
     * declining the confirmation. Otherwise each line is merged, unlinked from its purchasing
     * line, taken off any return source quantity and removed, then the header is updated, flagged
     * and committed. updateButtonState runs on every path except the first two returns.
     */
    protected void performDelete(ActionEvent evt)
    {
        if (summaryTable.getSelectedRow() == -1)
        {
            JOptionPane.showMessageDialog(this, "No record selected to delete.");
            return;
        }
        if (performEdit(entityManager, summaryTable, receivingsummaryList))
        {
            Receivingsummary receivingsummary = (Receivingsummary) fetchEntityFromList();
            for (int i = 0; i < receivingList.size(); i++)
            {
                // Any line with withdrawals blocks the whole delete, and this check runs before
                // the confirmation dialog.
                if (receivingList.get(i).getWithdrawalList() != null && !receivingList.get(i).getWithdrawalList().isEmpty())
                {
                    JOptionPane.showMessageDialog(this, "Cannot delete the RR due to issuances.");
                    entityManager.getTransaction().rollback();
                    return;
                }
            }
            if (JOptionPane.showConfirmDialog(this, "Are you sure you want to delete this record?", "Delete Confirmation", javax.swing.JOptionPane.YES_NO_OPTION, javax.swing.JOptionPane.WARNING_MESSAGE) == javax.swing.JOptionPane.YES_OPTION)
            {
                // index stays at 0; each pass removes the first remaining detail
                for (int i = 0; i < receivingList.size(); i--, i++)
                {
                    // merge returns the managed instance of the line. The list removes below match
                    // entries through Receiving's equals, and the loop ends only as receivingList
                    // shrinks.
                    Receiving receiving = entityManager.merge(receivingList.get(i));
                    if (receiving.getPurchasingID() != null)
                    {
                        receiving.getPurchasingID().getReceivingList().remove(receiving);
                    }
                    if (receiving.getReceivingReturnDetailID() != null)
                    {
                        Receivingreturndetail rrd = receiving.getReceivingReturnDetailID();
                        // A detail that came from a return takes its quantity off the source
                        // receiving line's received quantity, which other receipts share. The
                        // companion line of a linked item is not counted there.
                        if (receiving.getItemCode().equals(rrd.getReceivingID().getItemCode()))
                        {
                            rrd.getReceivingID().setReceivedQuantity(rrd.getReceivingID().getReceivedQuantity() - receiving.getReceivedQuantity());
                        }
                        // persist is called on the return detail whether or not its source
                        // quantity changed.
                        entityManager.persist(rrd);
                    }
                    receivingList.remove(receiving);
                    entityManager.remove(receiving);
                    receivingsummary.getReceivingList().remove(receiving);
                }
                // update runs after every line is gone, then the status becomes 'C'. The header
                // row stays in the database, but performFilter no longer lists it.
                receivingsummary.update();
                receivingsummary.setStatus('C');
                entityManager.getTransaction().commit();
                JOptionPane.showMessageDialog(this, "Record deleted.");
            } else
            {
                entityManager.getTransaction().rollback();
            }
        }
        updateButtonState();
    }

    /**
     * In the ADD state the header gets its number from generateSeries("GR-") in both modes.
     * returnNo is reset on every save, so the next Add Outgoing dialog starts with no exclusions.
     */
    protected void customSave()
    {
        if (formState == FormState.ADD)
        {
            Receivingsummary receivingsummary = (Receivingsummary) fetchEntityFromList();
            receivingsummary.setReceivingNo(generateSeries("GR-"));
        }
        returnNo = "";
    }

    /**
     * Runs after BaseTransaction's own state change, so the settings here take effect over it. In
     * EDIT, an approved header's supplier lookup is disabled, even though the constructor
     * registered it as always editable.
     */
    protected void setFormState(FormState formState)
    {
        super.setFormState(formState);
        updateButtonState();
        if (summaryTable.getSelectedRow() != -1)
        {
            Receivingsummary r = (Receivingsummary) fetchEntityFromList();
            if (r.getStatus() == 'A' && formState == FormState.EDIT)
            {
                supplierCodeField.setEnabled(false);
            }
        }
    }

    /**
     * returnNo is cleared before the base cancel, so returns picked during the abandoned edit can
     * be picked again.
     */
    protected void performCancel(ActionEvent evt)
    {
        returnNo = "";
        super.performCancel(evt);
    }

    /**
     * addOutgoingButtonActionPerformed is the only caller, and only when the source item has
     * linked items. The call comes after the main line is added and before the source line's
     * received quantity is raised. Unlike the caller, this method doesn't select the new row or
     * move focus. Its seq follows the main line's: with three lines listed, the main line gets 4
     * and the companion 5.
     */
    private void addRefillables(Receivingsummary receivingsummary, Receivingreturndetail rrd, double quantity)
    {
        // Only the first entry of the item's link list is used. The companion line copies the
        // source line's price and the return detail, takes the quantity of the line it goes with,
        // and takes its discounts from the linked item.
        Item item = entityManager.find(Item.class, rrd.getReceivingID().getItemCode().getItemitemList().get(0).getItem2().getItemCode());
        entityManager.refresh(rrd);
        Receiving receiving = new Receiving();
        receiving.setReceivingNo(receivingsummary);
        receiving.setItemCode(item);
        int oldNumberOfItems = receivingsummary.getNumberOfItems();
        receivingsummary.getReceivingList().add(receiving);
        receivingsummary.firePropertyChange("numberOfItems", oldNumberOfItems, receivingsummary.getNumberOfItems());
        receiving.setPrice(rrd.getReceivingID().getPrice());
        receiving.setReceivingReturnDetailID(rrd);
        receiving.setDiscount1(item.getDiscount1());
        receiving.setDiscount2(item.getDiscount2());
        receiving.setDiscount3(item.getDiscount3());
        receiving.setDiscount4(item.getDiscount4());
        receiving.setDiscount5(item.getDiscount5());
        receiving.setDiscount6(item.getDiscount6());
        receiving.setReceivedQuantity(quantity);
        receiving.setSeq(receivingList.size() + 1);
        receivingList.add(receiving);
    }

    /**
     * Reads a number out of free text by keeping only digits and dots, in order. For example,
     * "Total: 1,234.50" becomes 1234.5, and "-5" becomes 5 because the minus sign is dropped.
     * "1.2.3" fails to parse and gives 0, and text with no digits or dots also gives 0.
     */
    public double getAmount(String text)
    {
        boolean numeric = false;
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < text.length(); i++)
        {
            if (Character.isDigit(text.charAt(i)) || text.charAt(i) == '.')
            {
                numeric = true;
            } else
            {
                numeric = false;
            }
            if (numeric)
            {
                sb.append(text.charAt(i));
            }
        }
        if (sb.toString().isEmpty())
        {
            return 0;
        }
        try
        {
            return Double.parseDouble(sb.toString());
        } catch (NumberFormatException e)
        {
            return 0;
        }
    }

    /**
     * Receiving mode lists GR-numbered headers that are not EXPENSES, fills in site, supplier and
     * type defaults, and offers Inventory = 1 items. Voucher mode lists only EXPENSES headers with
     * rights-based visibility, and offers items in the EXPENSES group.
     */
    public enum FormFunction
    {

        Receiving, Voucher;
    }
    private JButton addButton;
    private JButton addItemButton;
    private JButton addOutgoingButton;
    private JTextField addressField;
    private JButton approveButton;
    private JButton cancelButton;
    private JButton deleteButton;
    private JButton deleteDetailButton;


    private JFormattedTextField discountField;
    private JDateChooser documentDateField;
    private JTextField documentNoFilter;
    private JButton editButton;
    /**
     * The single manager created in initComponents. It is shared by every query, find and
     * transaction here, and it is also handed to BaseTransaction, the lookup dialogs and
     * ReportLoader.
     */
    private javax.persistence.EntityManager entityManager;
    private JButton filterButton;
    private JDateChooser fromDateFilter;
    private lookup.BaseLookup itemGroupCodeFilter;
    private javax.swing.JLabel itemPurchasingLabel1;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel11;
    private javax.swing.JLabel jLabel12;
    private javax.swing.JLabel jLabel14;
    private javax.swing.JLabel jLabel15;
    private javax.swing.JLabel jLabel16;
    private javax.swing.JLabel jLabel17;
    private javax.swing.JLabel jLabel18;
    private javax.swing.JLabel jLabel19;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel20;
    private javax.swing.JLabel jLabel21;
    private javax.swing.JLabel jLabel22;
    private javax.swing.JLabel jLabel23;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel6;
    private javax.swing.JLabel jLabel8;
    private javax.swing.JLabel jLabel9;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JScrollPane jScrollPane2;
    private JFormattedTextField numberOfItemsField;
    private JButton printButton;
    private JButton printGatepassButton;
    private JTextField receiptNoField;
    private JDateChooser receivedDateField;
    /**
     * Observable list behind receivingTable that holds the selected header's lines.
     * rowSelectionChanged rebuilds it, and the add and delete handlers change it in place. New
     * lines go into it and into the header's own list.
     */
    private java.util.List<Receiving> receivingList;
    private JTextField receivingNoField;
    private javax.persistence.Query receivingQuery;
    private JTable receivingTable;
    /**
     * Observable list behind summaryTable, also handed to BaseTransaction through setBaseList.
     * performFilter clears and refills it.
     */
    private java.util.List<Receivingsummary> receivingsummaryList;
    /**
     * Starts as the empty WHERE 0 = 1 query, and each performFilter run replaces it.
     */
    private javax.persistence.Query receivingsummaryQuery;
    private JTextField remarksField;
    private JButton saveButton;
    private lookup.BaseLookup siteCodeField;
    private lookup.BaseLookup siteCodeFilter;
    private javax.swing.JComboBox statusField;
    private javax.swing.JTable summaryTable;
    private lookup.BaseLookup supplierCodeField;
    private lookup.BaseLookup supplierCodeFilter;
    private JDateChooser toDateFilter;
    private javax.swing.JFormattedTextField totalAmountField;
    private lookup.BaseLookup typeCodeField;
    private JButton unapproveButton;
    private JButton updateCostButton;
    private org.jdesktop.beansbinding.BindingGroup bindingGroup;
    /**
     * Set once in the constructor, and read by the handlers to choose Receiving or Voucher
     * behaviour.
     */
    private FormFunction formFunction;
    /**
     * Holds the picked return numbers in the ','X',' form used inside the NOT IN clause of
     * addOutgoingButtonActionPerformed. It starts empty, and customSave and performCancel reset
     * it.
     */
    private String returnNo = "";
}
