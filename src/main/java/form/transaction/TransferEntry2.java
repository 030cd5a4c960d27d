/*
 * Swing form for stock transfers: each document is a Transfersummary header with Transfer lines,
 * and one JPA entity manager edits both. FormFunction picks the mode (IN, IN_BAD, OUT or OTHER)
 * and with it the number prefix, the report, and the controls and columns shown. The filter pane
 * runs a JPQL query into transfersummaryList. Selecting a summary row binds the header fields to
 * that summary and refills transferList with its top-level lines. Lines come from an item picker
 * or from earlier transfers between the same two sites, and an item with component items also gets
 * hidden child lines linked back through referenceID2. The overridden hooks number the header on
 * save, check stock at the From site, and delete lines with their children inside one transaction.
 */
package form.transaction;

import com.toedter.calendar.JDateChooser;

import common.Inventory;
import common.ReportLoader;

import editor.DateEditor;
import editor.DoubleEditor;

import entity.BaseEntity;
import entity.Item;
import entity.Itemitem;
import entity.Transfer;
import entity.Transfersummary;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.RowSorter;
import javax.swing.SortOrder;
import javax.swing.SwingConstants;
import javax.swing.table.TableModel;
import javax.swing.table.TableRowSorter;
import javax.swing.text.DefaultFormatterFactory;
import javax.swing.text.NumberFormatter;

import lookup.BaseLookup;
import lookup.ItemDialog;
import lookup.TransferDialog;

import org.jdesktop.observablecollections.ObservableCollections;

import renderer.QuantityRenderer;

/**
 * Transaction form built on BaseTransaction. The constructor hands the base class its tables,
 * list, entity manager and buttons, and the base class calls back into the protected overrides
 * further down.
 */
public class TransferEntry2 extends BaseTransaction {

    /**
     * Mode of the form, fixed per instance. customSave and performFilter use it to pick the number
     * prefix, the print handlers to pick the report, and the constructor to decide which controls
     * and detail columns to show.
     */
    public enum FormFunction {

        IN, IN_BAD, OUT, OTHER
    }
    /**
     * Set once in the constructor and read by the handlers. addItemButton takes the picker's
     * quantities only for IN and IN_BAD, and customSave reprices lines only for OUT.
     */
    FormFunction formFunction;

    /**
     * initComponents must run first, because every setBase call and every visibility change below
     * uses a component it creates.
     */
    public TransferEntry2(FormFunction formFunction) {
        this.formFunction = formFunction;
        initComponents();
        // Registers this form's own controls, list, entity class, entity manager and binding group
        // with the base class, so its generic add, edit, save, delete and filter actions work on
        // this window.
        setBaseFilterButton(filterButton);
        setBaseTable(summaryTable);
        setBaseList(transfersummaryList);
        setBaseClass(Transfersummary.class);
        setBaseEntityManager(entityManager);
        setBaseBindingGroup(bindingGroup);
        setBaseAddButton(addButton);
        setBaseSaveButton(saveButton);
        setBaseCancelButton(cancelButton);
        setBaseEditButton(editButton);
        setBaseDeleteButton(deleteButton);
        setBasePrintButton(printButton);
        // The From and To site lookups are registered so the base class can treat them as editable
        // header fields. initComponents leaves them disabled.
        addBaseEditableAlways(siteCode1Field);
        addBaseEditableAlways(siteCode2Field);
        // The total amount field and its label are hidden in every mode, although initComponents
        // still creates and lays them out.
        totalAmountField.setVisible(false);
        totalAmountLabel.setVisible(false);
        if (formFunction == FormFunction.IN || formFunction == FormFunction.IN_BAD) {
            overnightField.setVisible(false);
            // Removes view columns by index, so each removal shifts the later ones. Of #, Item
            // Group, Item Code, Item Name, Cluster, Order, Total Quantity, UOM and Expiry Date,
            // the first call drops Cluster (4), the second drops Order (now 4) and the third drops
            // Expiry Date (now 6). That leaves #, Item Group, Item Code, Item Name, Total Quantity
            // and UOM. Only the view changes: the bound model keeps all nine columns.
            transferTable.getColumnModel().removeColumn(transferTable.getColumnModel().getColumn(4));
            transferTable.getColumnModel().removeColumn(transferTable.getColumnModel().getColumn(4));
            transferTable.getColumnModel().removeColumn(transferTable.getColumnModel().getColumn(6));
        }
        // OUT keeps the Overnight checkbox editable and hides Add Transfer, so outbound lines can
        // only come from the item picker. The same three columns are removed as for IN.
        if (formFunction == FormFunction.OUT) {
            addBaseEditableAlways(overnightField);
            addTransferButton.setVisible(false);
            transferTable.getColumnModel().removeColumn(transferTable.getColumnModel().getColumn(4));
            transferTable.getColumnModel().removeColumn(transferTable.getColumnModel().getColumn(4));
            transferTable.getColumnModel().removeColumn(transferTable.getColumnModel().getColumn(6));
        }
        // OTHER shows every bound column, Cluster, Order and Expiry Date included, but hides
        // Overnight.
        if (formFunction == FormFunction.OTHER) {
            overnightField.setVisible(false);
        }
        // IN hides Add Item, so inbound lines can only come from Add Transfer, which copies lines
        // of earlier transfers. IN_BAD keeps both buttons.
        if (formFunction == FormFunction.IN) {
            addItemButton.setVisible(false);
        }
        addBaseEditableAlways(addItemButton);
        addBaseEditableAlways(deleteDetailButton);
        addBaseEditableAlways(addTransferButton);
        addBaseEditableAlways(truckField);
        addBaseEditableAlways(helperField);
        addBaseEditableAlways(transferDateField);
        setFieldProperties(fromDateFilter);
        setFieldProperties(toDateFilter);

        addBaseEditableAlways(changeUnitButton);
        // For IN_BAD, the From-site lookup gets an extra SQL condition that leaves out the site
        // codes 'MW' and 'BS'.
        if (formFunction == FormFunction.IN_BAD) {
            siteCode1Field.setFilter(" AND site.SiteCode NOT IN ('MW', 'BS') ");
        }
    }

    /**
     * Builds the component tree, the JPA objects and the Beans Binding links, then binds and
     * packs. Most of this is form-builder output, and the constructor adjusts it afterwards.
     */
    private void initComponents() {//GEN-BEGIN:initComponents
        bindingGroup = new org.jdesktop.beansbinding.BindingGroup();

        // In the designer every persistence object is null or empty. At run time one entity
        // manager is created from the persistence unit "PU" and shared by every handler, dialog,
        // report call and Inventory lookup on this form.
        entityManager = java.beans.Beans.isDesignTime() ? null : javax.persistence.Persistence.createEntityManagerFactory("PU").createEntityManager();
        // "WHERE 0 = 1" matches no rows, so both lists start empty. performFilter later fills the
        // summary list, and rowSelectionChanged fills the detail list.
        transfersummaryQuery = java.beans.Beans.isDesignTime() ? null : entityManager.createQuery("SELECT t FROM Transfersummary t WHERE 0 = 1");
        // The lists are wrapped as observable lists so that add, remove and clear calls made by
        // the handlers reach the JTableBindings and the table rows update without reloading.
        transfersummaryList = java.beans.Beans.isDesignTime() ? Collections.emptyList() : ObservableCollections.observableList(transfersummaryQuery.getResultList());
        transferQuery = java.beans.Beans.isDesignTime() ? null : entityManager.createQuery("SELECT t FROM Transfer t WHERE 0 = 1");
        transferList = java.beans.Beans.isDesignTime() ? Collections.emptyList() : ObservableCollections.observableList(transferQuery.getResultList());
        jSplitPane1 = new JSplitPane();
        jPanel2 = new JPanel();
        toDateFilter = new JDateChooser();
        jLabel16 = new JLabel();
        jLabel15 = new JLabel();
        fromDateFilter = new JDateChooser();
        jLabel17 = new JLabel();
        searchFilter = new JTextField();
        jLabel4 = new JLabel();
        filterButton = new JButton();
        site1Filter = new BaseLookup();
        itemGroupCodeFilter = new BaseLookup();
        jLabel18 = new JLabel();
        jScrollPane1 = new JScrollPane();
        summaryTable = new JTable();
        jPanel1 = new JPanel();
        saveButton = new JButton();
        preparedByField = new BaseLookup();
        transferNoField = new JTextField();
        transferDateField = new JDateChooser();
        editButton = new JButton();
        addButton = new JButton();
        jLabel1 = new JLabel();
        jSeparator1 = new JSeparator();
        jLabel12 = new JLabel();
        jLabel13 = new JLabel();
        remarksField = new JTextField();
        jLabel6 = new JLabel();
        cancelButton = new JButton();
        deleteButton = new JButton();
        jScrollPane3 = new JScrollPane();
        transferTable = new JTable();
        addItemButton = new JButton();
        deleteDetailButton = new JButton();
        siteCode1Field = new BaseLookup();
        siteCode2Field = new BaseLookup();
        jLabel2 = new JLabel();
        jLabel3 = new JLabel();
        printButton = new JButton();
        addTransferButton = new JButton();
        jLabel7 = new JLabel();
        numberOfItemsField = new JFormattedTextField();
        jLabel8 = new JLabel();
        totalAmountField = new JFormattedTextField();
        totalAmountLabel = new JLabel();
        changeUnitButton = new JButton();
        jLabel9 = new JLabel();
        overnightField = new JCheckBox();
        printGatepassButton = new JButton();
        truckField = new BaseLookup();
        helperField = new BaseLookup();

        jSplitPane1.setName("jSplitPane1"); // NOI18N

        jPanel2.setName("jPanel2"); // NOI18N

        toDateFilter.setDateFormatString(dateFormat);
        toDateFilter.setName("toDateFilter"); // NOI18N

        jLabel16.setHorizontalAlignment(SwingConstants.LEFT);
        jLabel16.setText("To:");
        jLabel16.setName("jLabel16"); // NOI18N

        jLabel15.setText("Date:");
        jLabel15.setName("jLabel15"); // NOI18N

        fromDateFilter.setDateFormatString(dateFormat);
        fromDateFilter.setName("fromDateFilter"); // NOI18N

        jLabel17.setText("Search:");
        jLabel17.setName("jLabel17"); // NOI18N

        searchFilter.setName("searchFilter"); // NOI18N
        searchFilter.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                searchFilterActionPerformed(evt);
            }
        });

        jLabel4.setText("Load/Site:");
        jLabel4.setName("jLabel4"); // NOI18N

        filterButton.setMnemonic('L');
        filterButton.setText("Load");
        filterButton.setName("filterButton"); // NOI18N

        site1Filter.setLookupType(BaseLookup.LookupType.Site);
        site1Filter.setName("site1Filter"); // NOI18N

        itemGroupCodeFilter.setFilter(null);
        itemGroupCodeFilter.setLookupType(BaseLookup.LookupType.Itemgroup);
        itemGroupCodeFilter.setName("itemGroupCodeFilter"); // NOI18N

        jLabel18.setText("Cluster:");
        jLabel18.setName("jLabel18"); // NOI18N

        jScrollPane1.setName("jScrollPane1"); // NOI18N

        summaryTable.setAutoCreateRowSorter(true);
        summaryTable.setName("summaryTable"); // NOI18N

        // Summary table binding: four read-only columns on transfersummaryList. Whatever row is
        // selected here becomes "selectedElement", which the header fields below bind to.
        org.jdesktop.swingbinding.JTableBinding jTableBinding = org.jdesktop.swingbinding.SwingBindings.createJTableBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, transfersummaryList, summaryTable, "summaryTableElements");
        org.jdesktop.swingbinding.JTableBinding.ColumnBinding columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${transferNo}"));
        columnBinding.setColumnName("Transfer No");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${transferDate}"));
        columnBinding.setColumnName("Transfer Date");
        columnBinding.setColumnClass(Date.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${siteCode1.siteName}"));
        columnBinding.setColumnName("From");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${siteCode2.siteName}"));
        columnBinding.setColumnName("To");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        bindingGroup.addBinding(jTableBinding);
        jTableBinding.bind();
        jScrollPane1.setViewportView(summaryTable);
        // The guard skips column setup if the binding created no columns. Column 1 (Transfer Date)
        // gets the shared dateRenderer.
        if (summaryTable.getColumnModel().getColumnCount() > 0) {
            summaryTable.getColumnModel().getColumn(0).setPreferredWidth(100);
            summaryTable.getColumnModel().getColumn(1).setCellRenderer(dateRenderer);
            summaryTable.getColumnModel().getColumn(2).setPreferredWidth(10);
            summaryTable.getColumnModel().getColumn(3).setPreferredWidth(10);
        }

        // Left pane: From-site and cluster lookups, search box and date range above the Load
        // button, with the summary table filling the rest.
        GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel2Layout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addGroup(jPanel2Layout.createSequentialGroup()
                                .addGap(1, 1, 1)
                                .addComponent(jLabel17, GroupLayout.PREFERRED_SIZE, 37, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                .addComponent(searchFilter)
                                .addGap(7, 7, 7))
                            .addGroup(jPanel2Layout.createSequentialGroup()
                                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                                    .addComponent(jLabel18, GroupLayout.PREFERRED_SIZE, 49, GroupLayout.PREFERRED_SIZE)
                                    .addComponent(jLabel4))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                    .addComponent(site1Filter, GroupLayout.DEFAULT_SIZE, 234, Short.MAX_VALUE)
                                    .addComponent(itemGroupCodeFilter, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addGroup(jPanel2Layout.createSequentialGroup()
                                .addGap(39, 39, 39)
                                .addComponent(filterButton, GroupLayout.PREFERRED_SIZE, 133, GroupLayout.PREFERRED_SIZE))
                            .addGroup(jPanel2Layout.createSequentialGroup()
                                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                    .addGroup(jPanel2Layout.createSequentialGroup()
                                        .addComponent(jLabel15)
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                        .addComponent(fromDateFilter, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                                    .addGroup(jPanel2Layout.createSequentialGroup()
                                        .addComponent(jLabel16, GroupLayout.PREFERRED_SIZE, 27, GroupLayout.PREFERRED_SIZE)
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                        .addComponent(toDateFilter, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                                .addGap(8, 8, 8))))
                    .addComponent(jScrollPane1))
                .addContainerGap())
        );
        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel2Layout.createSequentialGroup()
                        .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(site1Filter, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel4))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(jLabel18, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
                            .addGroup(jPanel2Layout.createSequentialGroup()
                                .addComponent(itemGroupCodeFilter, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                    .addComponent(searchFilter, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                    .addComponent(jLabel17, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)))))
                    .addGroup(jPanel2Layout.createSequentialGroup()
                        .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(jLabel15)
                            .addComponent(fromDateFilter, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(toDateFilter, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel16))
                        .addGap(18, 18, 18)
                        .addComponent(filterButton)))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 444, Short.MAX_VALUE)
                .addContainerGap())
        );

        // Gives the date filters and their labels one common height.
        jPanel2Layout.linkSize(SwingConstants.VERTICAL, new Component[] {fromDateFilter, jLabel15, jLabel16, toDateFilter});

        jSplitPane1.setLeftComponent(jPanel2);

        jPanel1.setName("jPanel1"); // NOI18N
        jPanel1.setPreferredSize(new Dimension(723, 500));

        saveButton.setMnemonic('S');
        saveButton.setText("Save");
        saveButton.setName("saveButton"); // NOI18N

        preparedByField.setEnabled(false);
        preparedByField.setLookupType(BaseLookup.LookupType.User);
        preparedByField.setName("preparedByField"); // NOI18N

        // Each header field is bound READ_WRITE to a property of summaryTable's selected
        // Transfersummary. Changing the selection reloads the field, and editing the field writes
        // straight into the selected entity. With no selection, the field gets the null value set
        // here.
        org.jdesktop.beansbinding.Binding binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.preparedBy}"), preparedByField, org.jdesktop.beansbinding.BeanProperty.create("entity"), "preparedByFieldEntity");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        transferNoField.setEnabled(false);
        transferNoField.setName("transferNoField"); // NOI18N

        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.transferNo}"), transferNoField, org.jdesktop.beansbinding.BeanProperty.create("text"), "transferNoFieldText");
        // A summary that is not saved yet has no transfer number until customSave assigns one, so
        // a null number shows as an empty field.
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        transferDateField.setDateFormatString(dateFormat);
        transferDateField.setEnabled(false);
        transferDateField.setName("transferDateField"); // NOI18N

        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.transferDate}"), transferDateField, org.jdesktop.beansbinding.BeanProperty.create("date"), "transferDateFieldDate");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        editButton.setMnemonic('E');
        editButton.setText("Edit");
        editButton.setName("editButton"); // NOI18N

        addButton.setMnemonic('n');
        addButton.setText("New");
        addButton.setName("addButton"); // NOI18N

        jLabel1.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel1.setText("Transfer No.:");
        jLabel1.setName("jLabel1"); // NOI18N

        jSeparator1.setName("jSeparator1"); // NOI18N

        jLabel12.setText("Date:");
        jLabel12.setName("jLabel12"); // NOI18N

        jLabel13.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel13.setText("Prepared By:");
        jLabel13.setName("jLabel13"); // NOI18N

        remarksField.setEnabled(false);
        remarksField.setName("remarksField"); // NOI18N

        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.remarks}"), remarksField, org.jdesktop.beansbinding.BeanProperty.create("text"), "remarksFieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        jLabel6.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel6.setText("Plate No :");
        jLabel6.setName("jLabel6"); // NOI18N

        cancelButton.setText("Cancel");
        cancelButton.setName("cancelButton"); // NOI18N

        deleteButton.setText("Delete");
        deleteButton.setName("deleteButton"); // NOI18N

        jScrollPane3.setName("jScrollPane3"); // NOI18N

        transferTable.setAutoCreateRowSorter(true);
        transferTable.setName("transferTable"); // NOI18N

        // Detail table binding on transferList. The model column order is #, Item Group, Item
        // Code, Item Name, Cluster, Order, Total Quantity, UOM, Expiry Date, and the constructor's
        // removal indices depend on this order.
        jTableBinding = org.jdesktop.swingbinding.SwingBindings.createJTableBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, transferList, transferTable, "transferTableElements");
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${seq}"));
        columnBinding.setColumnName("#");
        columnBinding.setColumnClass(Integer.class);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${itemCode.itemGroupCode.itemGroupDesc}"));
        columnBinding.setColumnName("Item Group");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${itemCode.itemCode}"));
        columnBinding.setColumnName("Item Code");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${itemCode.itemDesc}"));
        columnBinding.setColumnName("Item Name");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${itemCode.itemGroupCode.itemGroupDesc}"));
        columnBinding.setColumnName("Cluster");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${salesOrderID.salesOrderNo.salesOrderNo}"));
        columnBinding.setColumnName("Order");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${quantity}"));
        columnBinding.setColumnName("Total Quantity");
        columnBinding.setColumnClass(Double.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${unit}"));
        columnBinding.setColumnName("UOM");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${expiryDate}"));
        columnBinding.setColumnName("Expiry Date");
        columnBinding.setColumnClass(Date.class);
        columnBinding.setEditable(false);
        jTableBinding.setSourceNullValue(null);
        jTableBinding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(jTableBinding);
        jTableBinding.bind();
        jScrollPane3.setViewportView(transferTable);
        // Editors and renderers are attached to TableColumn objects, so they stay with those
        // columns after the constructor removes others. Here model column 6 is Total Quantity and
        // model column 8 is Expiry Date.
        if (transferTable.getColumnModel().getColumnCount() > 0) {
            transferTable.getColumnModel().getColumn(0).setPreferredWidth(30);
            transferTable.getColumnModel().getColumn(5).setCellRenderer(new QuantityRenderer());
            transferTable.getColumnModel().getColumn(6).setCellEditor(new DoubleEditor("#,##0.00"));
            transferTable.getColumnModel().getColumn(6).setCellRenderer(new QuantityRenderer());
            transferTable.getColumnModel().getColumn(8).setCellEditor(new DateEditor());
            transferTable.getColumnModel().getColumn(8).setCellRenderer(dateRenderer);
        }

        addItemButton.setMnemonic('t');
        addItemButton.setText("Add Item");
        addItemButton.setName("addItemButton"); // NOI18N
        addItemButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                addItemButtonActionPerformed(evt);
            }
        });

        deleteDetailButton.setText("Delete Detail");
        deleteDetailButton.setName("deleteDetailButton"); // NOI18N
        deleteDetailButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                deleteDetailButtonActionPerformed(evt);
            }
        });

        // Both site lookups start disabled and follow the selected summary's siteCode1 and
        // siteCode2. canSave and Add Item use siteCode1 as the site whose stock is checked.
        siteCode1Field.setEnabled(false);
        siteCode1Field.setLookupType(BaseLookup.LookupType.Site);
        siteCode1Field.setName("siteCode1Field"); // NOI18N

        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.siteCode1}"), siteCode1Field, org.jdesktop.beansbinding.BeanProperty.create("entity"), "siteCode1FieldEntity");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        siteCode2Field.setEnabled(false);
        siteCode2Field.setLookupType(BaseLookup.LookupType.Site);
        siteCode2Field.setName("siteCode2Field"); // NOI18N

        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.siteCode2}"), siteCode2Field, org.jdesktop.beansbinding.BeanProperty.create("entity"), "siteCode2FieldEntity");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        jLabel2.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel2.setText("From:");
        jLabel2.setName("jLabel2"); // NOI18N

        jLabel3.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel3.setText("To:");
        jLabel3.setName("jLabel3"); // NOI18N

        printButton.setText("Print");
        printButton.setName("printButton"); // NOI18N
        printButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                printButtonActionPerformed(evt);
            }
        });

        addTransferButton.setText("Add Transfer");
        addTransferButton.setName("addTransferButton"); // NOI18N
        addTransferButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                addTransferButtonActionPerformed(evt);
            }
        });

        jLabel7.setText("Truck :");
        jLabel7.setName("jLabel7"); // NOI18N

        // Shows the item count with thousands grouping and no decimals, for example 1234 as
        // "1,234".
        numberOfItemsField.setFormatterFactory(new DefaultFormatterFactory(new NumberFormatter(new DecimalFormat("#,##0"))));
        numberOfItemsField.setCursor(new Cursor(Cursor.TEXT_CURSOR));
        numberOfItemsField.setEnabled(false);
        numberOfItemsField.setName("numberOfItemsField"); // NOI18N

        // This binding sets no source null value, unlike most header bindings.
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.numberOfItems}"), numberOfItemsField, org.jdesktop.beansbinding.BeanProperty.create("value"));
        bindingGroup.addBinding(binding);

        jLabel8.setText("No. of Items:");
        jLabel8.setName("jLabel8"); // NOI18N

        totalAmountField.setFormatterFactory(new DefaultFormatterFactory(new NumberFormatter(new DecimalFormat("#,##0.00"))));
        totalAmountField.setEnabled(false);
        totalAmountField.setName("totalAmountField"); // NOI18N

        totalAmountLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        totalAmountLabel.setText("Total Amount:");
        totalAmountLabel.setName("totalAmountLabel"); // NOI18N

        changeUnitButton.setMnemonic('U');
        changeUnitButton.setText("Change Unit");
        changeUnitButton.setName("changeUnitButton"); // NOI18N
        changeUnitButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                changeUnitButtonActionPerformed(evt);
            }
        });

        jLabel9.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel9.setText(" Helper :");
        jLabel9.setName("jLabel9"); // NOI18N

        overnightField.setText("Overnight");
        overnightField.setEnabled(false);
        overnightField.setName("overnightField"); // NOI18N

        // A summary with a null or unreadable overnight flag shows as unchecked.
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.overnight}"), overnightField, org.jdesktop.beansbinding.BeanProperty.create("selected"), "overnightFieldSelected");
        binding.setSourceNullValue(false);
        binding.setSourceUnreadableValue(false);
        bindingGroup.addBinding(binding);

        printGatepassButton.setText("Print Gatepass");
        printGatepassButton.setName("printGatepassButton"); // NOI18N
        printGatepassButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                printGatepassButtonActionPerformed(evt);
            }
        });

        truckField.setEnabled(false);
        truckField.setFilter("");
        truckField.setLookupType(BaseLookup.LookupType.Truck);
        truckField.setName("truckField"); // NOI18N

        // The truck and helper bindings also set no null values. The helper lookup uses lookup
        // type Employee1 with the filter "H".
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.truck}"), truckField, org.jdesktop.beansbinding.BeanProperty.create("entity"));
        bindingGroup.addBinding(binding);

        helperField.setEnabled(false);
        helperField.setFilter("H");
        helperField.setLookupType(BaseLookup.LookupType.Employee1);
        helperField.setName("helperField"); // NOI18N

        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.tempHelper}"), helperField, org.jdesktop.beansbinding.BeanProperty.create("entity"));
        bindingGroup.addBinding(binding);

        // Right pane: header fields in two label and field columns, the main action buttons, the
        // detail table, and a bottom row with Change Unit, Add Transfer, Add Item and Delete
        // Detail.
        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, jPanel1Layout.createSequentialGroup()
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(jSeparator1)
                    .addComponent(jScrollPane3, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 632, Short.MAX_VALUE)
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addComponent(changeUnitButton)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(addTransferButton)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(addItemButton)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(deleteDetailButton))
                    .addGroup(GroupLayout.Alignment.LEADING, jPanel1Layout.createSequentialGroup()
                        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                            .addComponent(jLabel1, GroupLayout.PREFERRED_SIZE, 81, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel6, GroupLayout.PREFERRED_SIZE, 93, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel2)
                            .addComponent(jLabel9, GroupLayout.PREFERRED_SIZE, 93, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel7))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(helperField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(transferNoField)
                            .addComponent(siteCode1Field, GroupLayout.DEFAULT_SIZE, 205, Short.MAX_VALUE)
                            .addComponent(remarksField)
                            .addComponent(truckField, GroupLayout.DEFAULT_SIZE, 205, Short.MAX_VALUE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(totalAmountLabel, GroupLayout.Alignment.TRAILING)
                            .addComponent(jLabel8, GroupLayout.Alignment.TRAILING)
                            .addComponent(jLabel3, GroupLayout.Alignment.TRAILING)
                            .addComponent(jLabel12, GroupLayout.Alignment.TRAILING)
                            .addComponent(jLabel13))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(totalAmountField)
                            .addComponent(preparedByField, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
                            .addComponent(transferDateField, GroupLayout.DEFAULT_SIZE, 250, Short.MAX_VALUE)
                            .addComponent(siteCode2Field, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
                            .addComponent(numberOfItemsField))
                        .addGap(4, 4, 4))
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(printGatepassButton)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(overnightField)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(addButton)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(editButton)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(deleteButton)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(saveButton)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(cancelButton)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(printButton)))
                .addGap(6, 6, 6))
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(jLabel1)
                        .addComponent(transferNoField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(jLabel12))
                    .addComponent(transferDateField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addComponent(siteCode2Field, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(siteCode1Field, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(jLabel2))
                    .addComponent(jLabel3))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(numberOfItemsField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel8))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(preparedByField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel13)))
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(truckField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel7))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(remarksField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel6))))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(totalAmountField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(totalAmountLabel)
                        .addComponent(jLabel9))
                    .addComponent(helperField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(addButton)
                    .addComponent(saveButton)
                    .addComponent(cancelButton)
                    .addComponent(editButton)
                    .addComponent(deleteButton)
                    .addComponent(printButton)
                    .addComponent(printGatepassButton)
                    .addComponent(overnightField))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jSeparator1, GroupLayout.PREFERRED_SIZE, 2, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane3, GroupLayout.DEFAULT_SIZE, 316, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE, false)
                    .addComponent(deleteDetailButton, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(addItemButton, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(addTransferButton)
                    .addComponent(changeUnitButton))
                .addGap(15, 15, 15))
        );

        // These linkSize calls give each listed label and field pair the same height.
        jPanel1Layout.linkSize(SwingConstants.VERTICAL, new Component[] {jLabel6, remarksField});

        jPanel1Layout.linkSize(SwingConstants.VERTICAL, new Component[] {transferDateField, transferNoField});

        jPanel1Layout.linkSize(SwingConstants.VERTICAL, new Component[] {jLabel2, siteCode1Field});

        jPanel1Layout.linkSize(SwingConstants.VERTICAL, new Component[] {jLabel3, siteCode2Field});

        jSplitPane1.setRightComponent(jPanel1);

        // The content pane holds only the split pane, with container gaps on all sides.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jSplitPane1, GroupLayout.DEFAULT_SIZE, 1135, Short.MAX_VALUE)
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jSplitPane1)
                .addContainerGap())
        );

        // Starts every binding in the group at once, after all of them have been added.
        bindingGroup.bind();

        pack();
    }//GEN-END:initComponents

    /**
     * Opens the item picker and adds one detail line per chosen item, plus child lines for each
     * item's component items. The header comes from the selected summary, so a summary must be
     * selected.
     */
    private void addItemButtonActionPerformed(ActionEvent evt) {
        Transfersummary transfersummary = (Transfersummary) fetchEntityFromList();
        ItemDialog itemDialog;
        // With a From site, the picker gets that site code, the "NORMAL" flag and the transfer
        // date as well as the entity manager. Without one, it opens with only the flag and the
        // entity manager.
        if (transfersummary.getSiteCode1() != null) {
            itemDialog = new ItemDialog(this, transfersummary.getSiteCode1().getSiteCode(), null, "NORMAL", transfersummary.getTransferDate(), getBaseEntityManager());
        } else {
            itemDialog = new ItemDialog(this, "NORMAL", getBaseEntityManager());
        }
        // Places the picker so its right edge lines up with the button's right edge and its bottom
        // sits 5 pixels above the button. For example, a button at x=800 that is 90 wide and a
        // picker 500 wide gives x=390, so the picker's right edge is at 890.
        Point p = addItemButton.getLocationOnScreen();
        p.move(p.x - itemDialog.getWidth() + addItemButton.getWidth(), p.y - itemDialog.getHeight() - 5);
        itemDialog.setLocation(p);
        itemDialog.loadData();
        itemDialog.setVisible(true);
        // The picker's results are read right after setVisible returns. Index i walks the key list
        // and the value list in step, so the value at i is the quantity for the item at i.
        for (int i = 0; i < itemDialog.getPrimaryKeyList().size(); i++) {
            Item item = entityManager.find(Item.class, itemDialog.getPrimaryKeyList().get(i));
            // refresh reloads the item from the database, so the conversion and component list
            // copied below are current rather than cached.
            entityManager.refresh(item);
            Transfer transfer = new Transfer();
            transfer.setTransferNo(transfersummary);
            // seq is the count of visible lines plus one: with three lines shown, the new line
            // gets 4. Child lines never enter transferList, so they do not use up numbers.
            transfer.setSeq(transferList.size() + 1);
            transfersummary.getTransferList().add(transfer);
            transfer.setItemCode(item);
            // Lines start at quantity 0.00, and canSave rejects a zero quantity. Only IN and
            // IN_BAD take the quantity from the picker.
            transfer.setQuantity(0.00);
            transfer.setConversion(item.getConversion());
            if (formFunction == FormFunction.IN || formFunction == FormFunction.IN_BAD) {
                transfer.setQuantity((Double) itemDialog.getValueList().get(i));
            }
            transferList.add(transfer);
            
            // For each component item, ii.getQuantity() child lines are created. A quantity of 2
            // gives two children, each copying the parent's quantity at this moment, so under OUT
            // or OTHER they copy 0.00. Each child points back to its parent through referenceID2,
            // which is how loadTransferList keeps it out of the table.
            if (!item.getItemitemList().isEmpty()) {
                for (Itemitem ii : item.getItemitemList()) {
                    Item item1 = ii.getItem2();
                    for (int a = 0; a < ii.getQuantity(); a++) {
                        Transfer t = new Transfer();
                        t.setTransferNo(transfersummary);
                        t.setItemCode(item1);
                        transfer.getTransferList().add(t);
                        t.setQuantity(transfer.getQuantity());
                        transfersummary.getTransferList().add(t);
                        t.setReferenceID2(transfer);
                        transfer.getReference2List().add(t);
                        // Child lines are persisted here as soon as they are made. The parent line
                        // is only added to the lists.
                        entityManager.persist(t);
                    }
                }
            }
            
            // Selects the newest row and focuses the table on its first column.
            selectRow(transferTable, transferList.size() - 1);
            transferTable.requestFocusInWindow();
            transferTable.setColumnSelectionInterval(0, 0);

            int oldNumberOfItems = transfersummary.getNumberOfItems();
            transfersummary.firePropertyChange("numberOfItems", oldNumberOfItems, transfersummary.getNumberOfItems());
        }
    }

    /**
     * Deletes the selected detail lines together with their child lines, but never deletes the
     * last line shown.
     */
    private void deleteDetailButtonActionPerformed(ActionEvent evt) {
        // The selected lines are gathered first, through convertRowIndexToModel, because each
        // deletion below changes row indices and the selection.
        List<Transfer> list = new ArrayList<Transfer>();
        for (int i = 0; i < transferTable.getSelectedRows().length; i++) {
            list.add(transferList.get(transferTable.convertRowIndexToModel(transferTable.getSelectedRows()[i])));
        }
        for (int i = 0; i < list.size(); i++) {
            // The row count is checked again before each deletion. With three rows all selected,
            // two are deleted and the third gets the message, since by then it is the only row
            // left.
            if (transferTable.getRowCount() <= 1) {
                JOptionPane.showMessageDialog(this, "Cannot delete the last remaining detail. You may delete the header instead.");
            } else {
                Transfersummary transfersummary = (Transfersummary) fetchEntityFromList();
                
                Transfer transfer = list.get(i);
                // k is decremented and incremented, so it stays 0. Each pass takes the first child
                // and removes it from the list, and the loop ends once the parent has no children
                // left.
                for (int k = 0; k < transfer.getReference2List().size(); k--, k++) {
                    Transfer r = transfer.getReference2List().get(k);
                    transfer.getReference2List().remove(r);
                    // merge returns the managed copy of the child, which is the instance the
                    // entity manager can remove.
                    entityManager.remove(entityManager.merge(r));
                    transfersummary.getTransferList().remove(r);
                }
                transferList.remove(transfer);
                entityManager.remove(transfer);
                transfersummary.getTransferList().remove(transfer);
                // Reads the line count after the removals and passes it as both the old and the
                // new value of "numberOfItems".
                int oldNumberOfItems = transfersummary.getNumberOfItems();
                transfersummary.firePropertyChange("numberOfItems", oldNumberOfItems, transfersummary.getNumberOfItems());
                selectRow(transferTable, transferList.size() - 1);
                transferTable.requestFocusInWindow();
                // Selects the last row and view column 4, which is Total Quantity after the IN and
                // OUT column removals.
                transferTable.setColumnSelectionInterval(4, 4);
            }
        }
    }

    /**
     * Prints the selected transfer by its number: IN uses the transfer-in report, and IN_BAD, OUT
     * and OTHER use the transfer-out report.
     */
    private void printButtonActionPerformed(ActionEvent evt) {
        Transfersummary transfersummary = (Transfersummary) fetchEntityFromList();
        String transfercode = transfersummary.getTransferNo();
        if (formFunction == FormFunction.IN) {
            ReportLoader.showStockTransferIn(transfercode, entityManager);
        } else {
            ReportLoader.showStockTransferOut(transfercode, entityManager);
        }
    }

    /**
     * Builds lines from earlier transfers between this document's From and To sites. Each source
     * line becomes a new line that points to it through referenceID and takes its available
     * quantity, price and conversion.
     */
    private void addTransferButtonActionPerformed(ActionEvent evt) {
        Transfersummary transfersummary = (Transfersummary) fetchEntityFromList();
        if (transfersummary.getSiteCode1() != null && transfersummary.getSiteCode2() != null) {
            // The dialog is given both site codes, true and the entity manager. The new line's
            // price and conversion are copied from the source line rather than the item.
            TransferDialog transferDialog = new TransferDialog(this, transfersummary.getSiteCode1().getSiteCode(), transfersummary.getSiteCode2().getSiteCode(), true, getBaseEntityManager());
            Point p = addTransferButton.getLocationOnScreen();
            // The width of addItemButton is used to line up the dialog even though it opens from
            // addTransferButton.
            p.move(p.x - transferDialog.getWidth() + addItemButton.getWidth(), p.y - transferDialog.getHeight() - 5);
            transferDialog.setLocation(p);
            transferDialog.loadData();
            transferDialog.setVisible(true);
            // A null key list is skipped, so closing the dialog without choosing adds nothing.
            if (transferDialog.getPrimaryKeyList() != null) {
                for (int i = 0; i < transferDialog.getPrimaryKeyList().size(); i++) {
                    // Keys are converted with toString() before the lookup, so the summary's
                    // primary key is looked up as a String.
                    Transfersummary transferOutSummary = entityManager.find(Transfersummary.class, transferDialog.getPrimaryKeyList().get(i).toString());
                    for (Transfer transferOut : transferOutSummary.getTransferList()) {
                        // Only top-level source lines are copied, since a non-null referenceID2
                        // marks a child line. Children for the new line are rebuilt below from its
                        // item's component list.
                        if (transferOut.getReferenceID2() == null) {
                            Transfer transfer = new Transfer();
                            transfer.setTransferNo(transfersummary);
                            transfersummary.getTransferList().add(transfer);
                            transfer.setItemCode(transferOut.getItemCode());
                            transfer.setReferenceID(transferOut);
                            // The new line is also added to the source line's transfer list.
                            // performDelete refuses to delete a document whose lines have entries
                            // in that list.
                            transferOut.getTransferList().add(transfer);
                            // The quantity carried over is whatever the source line reports as
                            // still available.
                            transfer.setQuantity(transferOut.getAvailable());
                            transfer.setSeq(transferList.size() + 1);
                            transfer.setPrice(transferOut.getPrice());
                            transfer.setConversion(transferOut.getConversion());
                            transferList.add(transfer);
                            Item item = transferOut.getItemCode();

                            if (!item.getItemitemList().isEmpty()) {
                                for (Itemitem ii : item.getItemitemList()) {
                                    Item item1 = ii.getItem2();
                                    for (int a = 0; a < ii.getQuantity(); a++) {
                                        Transfer t = new Transfer();
                                        t.setTransferNo(transfersummary);
                                        t.setItemCode(item1);
                                        transfer.getTransferList().add(t);
                                        t.setQuantity(transfer.getQuantity());
                                        // Child lines copy the parent's quantity but are priced at
                                        // 0.00, so the price stays on the parent line.
                                        t.setPrice(0.00);
                                        transfersummary.getTransferList().add(t);
                                        t.setReferenceID2(transfer);
                                        transfer.getReference2List().add(t);
                                        entityManager.persist(t);
                                    }
                                }
                            }
                            selectRow(transferTable, transferList.size() - 1);
                            transferTable.requestFocusInWindow();
                            transferTable.setColumnSelectionInterval(0, 0);
                        }
                    }
                }
            }
        } else {
            JOptionPane.showMessageDialog(null, "From And To must not be empty!");
        }
    }

    private void searchFilterActionPerformed(ActionEvent evt) {
    }

    /**
     * Switches each selected line between conversion 1 and the item's own conversion, scaling the
     * price to match. With an item conversion of 12, a line at conversion 1 and price 120 becomes
     * conversion 12 and price 10, and the next click returns it to 1 and 120. If the item's
     * conversion is itself 1, the conversion stays 1 and the price is unchanged.
     */
    private void changeUnitButtonActionPerformed(ActionEvent evt) {
        for (int i = 0; i < transferTable.getSelectedRowCount(); i++) {
            Transfer transfer = transferList.get(transferTable.convertRowIndexToModel(transferTable.getSelectedRows()[i]));
            // This is an exact float comparison, so only a conversion stored as exactly 1.0 takes
            // the first branch.
            if (transfer.getConversion() == 1.00f) {
                transfer.setConversion(transfer.getItemCode().getConversion());
                transfer.setPrice(transfer.getPrice() / transfer.getItemCode().getConversion());
            } else {
                transfer.setConversion(1.00f);
                transfer.setPrice(transfer.getPrice() * transfer.getItemCode().getConversion());
            }
        }
    }

    /**
     * Prints the gatepass report, in the same IN versus other split as printButtonActionPerformed.
     * With no summary selected, it does nothing.
     */
    private void printGatepassButtonActionPerformed(ActionEvent evt) {
        Transfersummary transfersummary = (Transfersummary) fetchEntityFromList();
        if (transfersummary != null) {
            String transfercode = transfersummary.getTransferNo();
            if (formFunction == FormFunction.IN) {
                ReportLoader.showStockTransferInGatepass(transfercode, entityManager);
            } else {
                ReportLoader.showStockTransferOutGatepass(transfercode, entityManager);
            }
        }
    }

    /**
     * Deletes the selected document's lines in one transaction and keeps the header, marking its
     * status 'C'. Any exception is shown to the user and the transaction is rolled back if still
     * open.
     */
    @Override
    protected void performDelete(ActionEvent evt) {
        try {
            if (summaryTable.getSelectedRow() == -1) {
                JOptionPane.showMessageDialog(this, "No record selected to delete.");
                return;
            } else {
                // The branches below commit or roll back the entity manager's transaction, so a
                // true result here must leave one open.
                if (performEdit(entityManager, summaryTable, transfersummaryList)) {
                    Transfersummary ts = (Transfersummary) fetchEntityFromList();
                    for (int i = 0; i < transferList.size(); i++) {
                        // Any line with entries in its transfer list blocks the delete.
                        // addTransferButtonActionPerformed fills that list on the source line when
                        // a later document copies it. The transaction is rolled back before
                        // returning.
                        if (transferList.get(i).getTransferList() != null && !transferList.get(i).getTransferList().isEmpty()) {
                            JOptionPane.showMessageDialog(this, "This item has issuances and cannot be deleted.");
                            entityManager.getTransaction().rollback();
                            return;
                        }
                    }

                    // Answering No rolls back, so nothing opened by performEdit stays pending.
                    if (JOptionPane.showConfirmDialog(this, "Are you sure you want to delete this record?", "Delete Confirmation", JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE) == JOptionPane.YES_OPTION) {
                        // delete the transactions in the records
                        for (int i = 0; i < transferList.size(); i--, i++) {
                            Transfer t = transferList.get(i);
                            // Same pattern for the child lines: k stays 0 while each pass removes
                            // the first child, until none are left.
                            for (int k = 0; k < t.getReference2List().size(); k--, k++) {
                                Transfer t1 = t.getReference2List().get(k);
                                t.getReference2List().remove(t1);
                                entityManager.remove(entityManager.merge(t1));
                                ts.getTransferList().remove(t1);
                            }
                            // Unlinks the line from its source line and has the source recompute
                            // its received quantity, so the source's availability no longer counts
                            // this line. Transfer Out lines have no source line.
                            if (t.getReferenceID() != null) {
                                t.getReferenceID().getTransferList().remove(t);
                                t.getReferenceID().recomputeReceivedQuantity();
                            }
                            transferList.remove(t);
                            // The line is merged before removal so the entity manager removes its
                            // managed copy.
                            entityManager.remove(entityManager.merge(t));
                            ts.getTransferList().remove(t);
                        }
                        // The header is not removed. After update() it is given status 'C', and
                        // the commit writes that together with all the line removals.
                        ts.update();
                        ts.setStatus('C');
                        entityManager.getTransaction().commit();
                        JOptionPane.showMessageDialog(this, "Record deleted.");
                    } else {
                        entityManager.getTransaction().rollback();
                    }
                }
            }
            // Refreshes which detail columns are enabled, including when no transaction was
            // opened.
            updateButtonState();
        } catch (Exception e) {
            JOptionPane.showMessageDialog(this, e.getMessage());
            if (entityManager.getTransaction().isActive()) {
                entityManager.getTransaction().rollback();
            }
        }
    }

    /**
     * Always allows the delete action. performDelete itself checks the selection, linked lines and
     * the user's confirmation.
     */
    @Override
    protected boolean canDelete() {
        return true;
    }

    /**
     * Runs when the summary selection changes. It empties the detail list, installs a new row
     * sorter, loads the selected summary's top-level lines, then lets the base class react.
     */
    @Override
    protected void rowSelectionChanged() {
        transferList.clear();
        // A fresh sorter on model column 0 (#, the seq value) in ascending order shows lines in
        // the order they were numbered, whatever order the entity list returns.
        TableRowSorter<TableModel> sorter = new TableRowSorter<TableModel>(transferTable.getModel());
        transferTable.setRowSorter(sorter);
        List<RowSorter.SortKey> sortKeys = new ArrayList<RowSorter.SortKey>(25);
        sortKeys.add(new RowSorter.SortKey(0, SortOrder.ASCENDING));
        sorter.setSortKeys(sortKeys);
        transferTable.getTableHeader().resizeAndRepaint();

        // With no summary selected, the detail table stays empty and the column state is not
        // refreshed here.
        if (summaryTable.getSelectedRow() != -1) {
            Transfersummary transfersummary = (Transfersummary) fetchEntityFromList();
            loadTransferList(transfersummary);
            // Only a summary that already has a transfer number, meaning a saved one, gets its
            // first detail row selected automatically.
            if (transfersummary.getTransferNo() != null) {
                if (transferTable.getRowCount() > 0) {
                    transferTable.setRowSelectionInterval(0, 0);
                }
            }
            updateButtonState();
        }
        super.rowSelectionChanged();
    }

    /**
     * Enables the Total Quantity, # and Expiry Date columns first, then disables them again when a
     * summary is selected and the form is in NORMAL state. They are therefore disabled only while
     * a record is just being viewed.
     */
    private void updateButtonState() {
        enableColumn(transferTable, "Total Quantity", true);
        enableColumn(transferTable, "#", true);
        enableColumn(transferTable, "Expiry Date", true);
        if (summaryTable.getSelectedRow() != -1 && formState == FormState.NORMAL) {
            enableColumn(transferTable, "Total Quantity", false);
            enableColumn(transferTable, "#", false);
            enableColumn(transferTable, "Expiry Date", false);
        }

    }

    /**
     * Remembers the selected detail row, runs the base edit, then selects that row again.
     */
    @Override
    protected void performEdit(ActionEvent evt) {
        int row = transferTable.getSelectedRow();
        super.performEdit(evt);
        selectRow(transferTable, row);
    }

    /**
     * On a new record, assigns the transfer number from a prefixed series: IN-, BS-, OT- or AJ- by
     * mode. performFilter relies on these prefixes to tell the modes apart.
     */
    @Override
    protected void customSave() {
        Transfersummary transfersummary = (Transfersummary) fetchEntityFromList();
        if (formState == FormState.ADD) {
            if (formFunction == FormFunction.IN) {
                transfersummary.setTransferNo(generateSeries("IN-"));
            } else if (formFunction == FormFunction.IN_BAD) {
                transfersummary.setTransferNo(generateSeries("BS-"));
            } else if (formFunction == FormFunction.OUT) {
                transfersummary.setTransferNo(generateSeries("OT-"));
            } else if (formFunction == FormFunction.OTHER) {
                transfersummary.setTransferNo(generateSeries("AJ-"));
            }
        }
        // OUT reprices every entry of the summary's transfer list, child lines included, from
        // Inventory using the line's item and quantity. Prices copied in earlier are overwritten
        // here.
        if (formFunction == FormFunction.OUT) {
            for (Transfer r : transfersummary.getTransferList()) {
                r.setPrice(Inventory.getPrice(r.getItemCode(), r.getQuantity(), entityManager));
            }

        }

    }

    /**
     * Checks every entry of the summary's transfer list, child lines included, against stock at
     * the From site. The first line with a zero quantity, or a quantity above the available
     * amount, shows a message and stops the save. A document with no lines passes.
     */
    @Override
    protected boolean canSave() {
        Transfersummary ts = (Transfersummary) fetchEntityFromList();

        for (Transfer t : ts.getTransferList()) {
            Item item = t.getItemCode();
            String site = ts.getSiteCode1().getSiteCode();
            // Available stock is looked up again for each line and passed through round2 before
            // the comparison.
            double available = BaseEntity.round2(Inventory.getAvailableQuantity(t.getItemCode().getItemCode(), site, entityManager));
            if (t.getQuantity() == 0.00) {
                JOptionPane.showMessageDialog(null, "Quantity for item " + item.toString() + ".\r\nCannot be zero ");
                return false;
            }
            if (t.getQuantity() > available) {
                JOptionPane.showMessageDialog(null, "Not enough quantity for item " + item.toString() + ".\r\nCurrent stock is  " + new DecimalFormat("#,##0.00").format(available));
                return false;
            }
        }
        return true;
    }

    /**
     * Every state change also refreshes the detail columns' enabled state, because
     * updateButtonState depends on formState.
     */
    @Override
    protected void setFormState(FormState formState) {
        super.setFormState(formState);
        updateButtonState();
    }

    /**
     * Rebuilds the summary list from a JPQL query put together from whichever filters are filled
     * in, then adds the results to the observable list, which refreshes the table.
     */
    @Override
    protected void performFilter(ActionEvent evt) {
        transfersummaryList.clear();
        HashMap param = new HashMap();
        StringBuilder query = new StringBuilder();
        // The query starts from Transfer lines and joins to their header, so a summary with no
        // lines never appears. DISTINCT keeps a summary with many lines from showing more than
        // once.
        query.append(" SELECT DISTINCT transfersummary ");
        query.append("   FROM Transfer transfer ");
        query.append("   JOIN transfer.transferNo transfersummary ");
        // IN lists IN- numbers, IN_BAD BS- numbers and OTHER AJ- numbers, as customSave numbers
        // them. OUT falls into the last branch and lists OT- numbers.
        if (formFunction == FormFunction.IN) {
            query.append("  WHERE transfersummary.transferNo LIKE 'IN%' ");
        } else if (formFunction == FormFunction.IN_BAD) {
            query.append("  WHERE transfersummary.transferNo LIKE 'BS%' ");
        } else if (formFunction == FormFunction.OTHER) {
            query.append("  WHERE transfersummary.transferNo LIKE 'AJ%' ");
        } else {
            query.append("  WHERE transfersummary.transferNo LIKE 'OT%' ");
        }

        // Each filled-in filter adds one "AND" clause and one named parameter. For example, search
        // text "12" with a From date under OUT gives "LIKE 'OT%' AND (transferNo LIKE :search) AND
        // transferDate >= :fromDate", with search bound to "%12%". The cluster filter keeps a
        // summary if any of its lines is in that item group. Both dates are inclusive bounds.
        if (itemGroupCodeFilter.getEntity() != null) {
            query.append("AND transfer.itemCode.itemGroupCode = :item ");
            param.put("item", itemGroupCodeFilter.getEntity());
        }
        if (!searchFilter.getText().isEmpty()) {
            query.append("AND (transfersummary.transferNo LIKE :search) ");
            param.put("search", "%" + searchFilter.getText() + "%");
        }
        if (fromDateFilter.getDate() != null) {
            query.append("AND transfersummary.transferDate >= :fromDate ");
            param.put("fromDate", fromDateFilter.getDate());
        }
        if (toDateFilter.getDate() != null) {
            query.append("AND transfersummary.transferDate <= :toDate ");
            param.put("toDate", toDateFilter.getDate());
        }
        if (site1Filter.getEntity() != null) {
            query.append("AND transfersummary.siteCode1 = :fromSite ");
            param.put("fromSite", site1Filter.getEntity());
        }

        // The query field is replaced on each filter run, and every collected parameter is bound
        // by name before the query runs.
        transfersummaryQuery = entityManager.createQuery(query.toString());
        Iterator<String> keys = param.keySet().iterator();
        String key;
        while (keys.hasNext()) {
            key = keys.next();
            transfersummaryQuery.setParameter(key, param.get(key));
        }
        transfersummaryList.addAll(transfersummaryQuery.getResultList());
    }

    /**
     * Takes the new summary from the base add and stamps remarks2 with "OT -" for OUT or "IN -"
     * for IN. IN_BAD and OTHER keep what the base sets.
     */
    @Override
    protected Object performAdd(ActionEvent evt) {
        Transfersummary transfersummary = (Transfersummary) super.performAdd(evt);
        if (formFunction == FormFunction.OUT) {
            transfersummary.setRemarks2("OT -");
        } else if (formFunction == FormFunction.IN) {
            transfersummary.setRemarks2("IN -");
        }
        return transfersummary;
    }

    /**
     * Copies only top-level lines into the visible detail list. Child lines, marked by a non-null
     * referenceID2, stay in the summary's own list, where canSave, customSave and the delete
     * handlers still reach them.
     */
    private void loadTransferList(Transfersummary rs) {
        for (Transfer r : rs.getTransferList()) {
            if (r.getReferenceID2() == null) {
                transferList.add(r);
            }
        }
    }

    private javax.swing.JButton addButton;
    private javax.swing.JButton addItemButton;
    private javax.swing.JButton addTransferButton;
    private javax.swing.JButton cancelButton;
    private javax.swing.JButton changeUnitButton;
    private javax.swing.JButton deleteButton;
    private javax.swing.JButton deleteDetailButton;
    private javax.swing.JButton editButton;
    /**
     * The one entity manager behind every query, persist, merge, remove and transaction on this
     * form.
     */
    private javax.persistence.EntityManager entityManager;
    private javax.swing.JButton filterButton;
    private com.toedter.calendar.JDateChooser fromDateFilter;
    private lookup.BaseLookup helperField;
    private lookup.BaseLookup itemGroupCodeFilter;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel12;
    private javax.swing.JLabel jLabel13;
    private javax.swing.JLabel jLabel15;
    private javax.swing.JLabel jLabel16;
    private javax.swing.JLabel jLabel17;
    private javax.swing.JLabel jLabel18;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JLabel jLabel6;
    private javax.swing.JLabel jLabel7;
    private javax.swing.JLabel jLabel8;
    private javax.swing.JLabel jLabel9;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JScrollPane jScrollPane3;
    private javax.swing.JSeparator jSeparator1;
    private javax.swing.JSplitPane jSplitPane1;
    private javax.swing.JFormattedTextField numberOfItemsField;
    private javax.swing.JCheckBox overnightField;
    private lookup.BaseLookup preparedByField;
    private javax.swing.JButton printButton;
    private javax.swing.JButton printGatepassButton;
    private javax.swing.JTextField remarksField;
    private com.toedter.calendar.JDateChooser transferDateField;
    private javax.swing.JButton saveButton;
    private javax.swing.JTextField searchFilter;
    private lookup.BaseLookup site1Filter;
    private lookup.BaseLookup siteCode1Field;
    private lookup.BaseLookup siteCode2Field;
    private javax.swing.JTable summaryTable;
    private com.toedter.calendar.JDateChooser toDateFilter;
    private javax.swing.JFormattedTextField totalAmountField;
    private javax.swing.JLabel totalAmountLabel;
    /**
     * Lines shown in the detail table. It holds only top-level lines of the selected summary, so
     * its size gives the next seq number and its indices are model rows of transferTable.
     */
    private List<Transfer> transferList;
    private javax.swing.JTextField transferNoField;
    private javax.persistence.Query transferQuery;
    private javax.swing.JTable transferTable;
    /**
     * Summaries shown in the left table. performFilter clears and refills it, and its selected
     * element drives every header field binding.
     */
    private List<Transfersummary> transfersummaryList;
    /**
     * Holds the most recent query built by performFilter. In initComponents it starts as the empty
     * "WHERE 0 = 1" query.
     */
    private javax.persistence.Query transfersummaryQuery;
    private lookup.BaseLookup truckField;
    private org.jdesktop.beansbinding.BindingGroup bindingGroup;
}
