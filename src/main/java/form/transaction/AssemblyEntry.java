/*
 * Edits assembly records. Each is a receiving header of type AS whose single stock-in line names
 * the assembled item and its quantity, paired with a withdrawal header under the same key that
 * stocks out the item's components. The left table lists AS headers loaded by performFilter.
 * Selecting one makes rowSelectionChanged point entityContainer at the header's first line and
 * fill withdrawalList from the withdrawal found by that key. performAdd builds a new header with
 * an empty line for the bound item and quantity fields to fill. customSave then numbers the header
 * and builds and persists the component withdrawal. Tables and fields follow the lists and the
 * container through Beans Binding, so the code changes the lists rather than the tables.
 */
package form.transaction;

import com.toedter.calendar.JDateChooser;

import entity.Item;
import entity.Itemitem;
import entity.Receiving;
import entity.Receivingsummary;
import entity.Site;
import entity.Transactiontype;
import entity.Withdrawal;
import entity.Withdrawalsummary;

import java.awt.event.ActionEvent;
import java.util.HashMap;
import java.util.Iterator;

import javax.persistence.EntityManager;
import javax.persistence.Query;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JTextField;

import lookup.BaseLookup;

import org.jdesktop.beansbinding.BindingGroup;

import panel.EntityContainer;

/**
 * Assembly: an item with bundle lines (Itemitem) is stocked in at a site and its components are
 * stocked out. Both halves carry the same "AS-" number, as AdjustmentEntry pairs its headers.
 */
public class AssemblyEntry extends BaseTransaction {

    private JButton addButton;
    private JButton cancelButton;
    /**
     * Holds the stock-in line of the selected or new header. The item and quantity fields are
     * bound to its receiving property.
     */
    private EntityContainer entityContainer;
    /**
     * Created in initComponents and used for every query, find, refresh and persist in this form.
     */
    private EntityManager entityManager;
    private JButton filterButton;
    private BaseLookup itemCodeField;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabel17;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JScrollPane jScrollPane1;
    private JScrollPane jScrollPane2;
    private JSplitPane jSplitPane1;
    private JFormattedTextField quantityField;
    private JDateChooser receivedDateField;
    private JTextField receivingNoField;
    /**
     * The observable list behind summaryTable. performFilter refills it, and the table follows.
     */
    private java.util.List<Receivingsummary> receivingsummaryList;
    /**
     * Replaced on each performFilter call by the query that call builds.
     */
    private Query receivingsummaryQuery;
    private JButton saveButton;
    private JTextField searchFilter;
    private BaseLookup siteCodeField;
    private JTable summaryTable;
    /**
     * The observable list behind withdrawalTable, holding the component lines of the selected
     * header's withdrawal.
     */
    private java.util.List<Withdrawal> withdrawalList;
    private Query withdrawalQuery;
    private JTable withdrawalTable;
    /**
     * Collects every binding made in initComponents and is also handed to the base class.
     */
    private BindingGroup bindingGroup;

    /**
     * initComponents must run first, since the setters below receive the components and lists it
     * creates.
     */
    public AssemblyEntry() {
        initComponents();

        // Hands the load button, table, list, entity class, entity manager, bindings and the three
        // action buttons to BaseTransaction before the form is used.
        setBaseFilterButton(filterButton);
        setBaseTable(summaryTable);
        setBaseList(receivingsummaryList);
        setBaseClass(Receivingsummary.class);
        setBaseEntityManager(entityManager);
        setBaseBindingGroup(bindingGroup);
        setBaseAddButton(addButton);
        setBaseSaveButton(saveButton);
        setBaseCancelButton(cancelButton);

        // These four fields are created disabled and are registered with the base class as
        // editable on add. The number field is not among them, since customSave assigns the
        // number.
        addBaseEditableOnAdd(siteCodeField);
        addBaseEditableOnAdd(itemCodeField);
        addBaseEditableOnAdd(quantityField);
        addBaseEditableOnAdd(receivedDateField);
        setFieldProperties(receivedDateField);
    }

    @SuppressWarnings("unchecked")
    //GEN-BEGIN:initComponents
    private void initComponents() {
        bindingGroup = new org.jdesktop.beansbinding.BindingGroup();

        // At design time no entity manager is made, and the queries and lists below are empty. At
        // run time the persistence unit 'PU' provides the entity manager.
        entityManager = java.beans.Beans.isDesignTime() ? null : javax.persistence.Persistence.createEntityManagerFactory("PU").createEntityManager();
        // The condition 0 = 1 matches no row, so the header table starts empty until Load runs
        // performFilter.
        receivingsummaryQuery = java.beans.Beans.isDesignTime() ? null : entityManager.createQuery("SELECT r FROM Receivingsummary r WHERE 0 = 1");
        // Wrapping the result as an observable list lets the table binding see adds and clears
        // without being rebound.
        receivingsummaryList = java.beans.Beans.isDesignTime() ? java.util.Collections.emptyList() : org.jdesktop.observablecollections.ObservableCollections.observableList(receivingsummaryQuery.getResultList());
        entityContainer = new panel.EntityContainer();
        // The component list gets the same empty start, and rowSelectionChanged fills it.
        withdrawalQuery = java.beans.Beans.isDesignTime() ? null : entityManager.createQuery("SELECT w FROM Withdrawal w WHERE 0 = 1");
        withdrawalList = java.beans.Beans.isDesignTime() ? java.util.Collections.emptyList() : org.jdesktop.observablecollections.ObservableCollections.observableList(withdrawalQuery.getResultList());
        jSplitPane1 = new javax.swing.JSplitPane();
        jPanel2 = new javax.swing.JPanel();
        jLabel17 = new javax.swing.JLabel();
        searchFilter = new javax.swing.JTextField();
        filterButton = new javax.swing.JButton();
        jScrollPane1 = new javax.swing.JScrollPane();
        summaryTable = new javax.swing.JTable();
        jPanel1 = new javax.swing.JPanel();
        jLabel1 = new javax.swing.JLabel();
        receivingNoField = new javax.swing.JTextField();
        jLabel2 = new javax.swing.JLabel();
        receivedDateField = new com.toedter.calendar.JDateChooser();
        jLabel3 = new javax.swing.JLabel();
        siteCodeField = new lookup.BaseLookup();
        jLabel4 = new javax.swing.JLabel();
        itemCodeField = new lookup.BaseLookup();
        jLabel5 = new javax.swing.JLabel();
        quantityField = new javax.swing.JFormattedTextField();
        addButton = new javax.swing.JButton();
        saveButton = new javax.swing.JButton();
        cancelButton = new javax.swing.JButton();
        jScrollPane2 = new javax.swing.JScrollPane();
        withdrawalTable = new javax.swing.JTable();

        setPreferredSize(new java.awt.Dimension(1100, 600));

        jSplitPane1.setName("jSplitPane1"); // NOI18N

        jPanel2.setName("jPanel2"); // NOI18N

        jLabel17.setText("Search:");
        jLabel17.setName("jLabel17"); // NOI18N

        searchFilter.setName("searchFilter"); // NOI18N

        filterButton.setMnemonic('L');
        filterButton.setText("Load");
        filterButton.setName("filterButton"); // NOI18N

        jScrollPane1.setName("jScrollPane1"); // NOI18N

        // With a row sorter, the view order can differ from the list order.
        summaryTable.setAutoCreateRowSorter(true);
        summaryTable.setName("summaryTable"); // NOI18N

        // The three columns are set as not editable. Header values change through the fields on
        // the right, which are bound to the selected element.
        org.jdesktop.swingbinding.JTableBinding jTableBinding = org.jdesktop.swingbinding.SwingBindings.createJTableBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, receivingsummaryList, summaryTable, "summaryTableElements");
        org.jdesktop.swingbinding.JTableBinding.ColumnBinding columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${receivingNo}"));
        columnBinding.setColumnName("Assembly No.");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${actualReceivedDate}"));
        columnBinding.setColumnName("Date");
        columnBinding.setColumnClass(java.util.Date.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${siteCode}"));
        columnBinding.setColumnName("Site");
        columnBinding.setColumnClass(Site.class);
        columnBinding.setEditable(false);
        bindingGroup.addBinding(jTableBinding);
        jTableBinding.bind();
        jScrollPane1.setViewportView(summaryTable);
        // The guard skips the renderer when the binding made no columns. Column 1 is Date.
        if (summaryTable.getColumnModel().getColumnCount() > 0) {
            summaryTable.getColumnModel().getColumn(1).setCellRenderer(dateRenderer);
        }

        javax.swing.GroupLayout jPanel2Layout = new javax.swing.GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel2Layout.createSequentialGroup()
                        .addComponent(jLabel17)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(searchFilter, javax.swing.GroupLayout.DEFAULT_SIZE, 120, Short.MAX_VALUE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(filterButton))
                    .addComponent(jScrollPane1, javax.swing.GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE))
                .addContainerGap())
        );
        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel17)
                    .addComponent(searchFilter, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(filterButton))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 623, Short.MAX_VALUE)
                .addContainerGap())
        );

        // The headers list goes on the left of the split pane, and the edit fields with the
        // component table go on the right.
        jSplitPane1.setLeftComponent(jPanel2);

        jPanel1.setName("jPanel1"); // NOI18N

        jLabel1.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel1.setText("Assembly No.:");
        jLabel1.setName("jLabel1"); // NOI18N

        // Left disabled and not registered as editable, since customSave generates the number.
        receivingNoField.setEnabled(false);
        receivingNoField.setName("receivingNoField"); // NOI18N

        // Shows the number of the selected header. With no selection, or no readable value, the
        // text is empty.
        org.jdesktop.beansbinding.Binding binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.receivingNo}"), receivingNoField, org.jdesktop.beansbinding.BeanProperty.create("text"), "receivingNoFieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        jLabel2.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel2.setText("Date:");
        jLabel2.setName("jLabel2"); // NOI18N

        receivedDateField.setEnabled(false);
        receivedDateField.setName("receivedDateField"); // NOI18N

        // The date, site, item and quantity bindings use null for a missing source, which clears
        // the field.
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.actualReceivedDate}"), receivedDateField, org.jdesktop.beansbinding.BeanProperty.create("date"), "receivedDateFieldDate");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        jLabel3.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel3.setText("Site:");
        jLabel3.setName("jLabel3"); // NOI18N

        siteCodeField.setEnabled(false);
        siteCodeField.setLookupType(BaseLookup.LookupType.Site);
        siteCodeField.setName("siteCodeField"); // NOI18N

        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, summaryTable, org.jdesktop.beansbinding.ELProperty.create("${selectedElement.siteCode}"), siteCodeField, org.jdesktop.beansbinding.BeanProperty.create("entity"), "siteCodeFieldEntity");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        jLabel4.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel4.setText("Item:");
        jLabel4.setName("jLabel4"); // NOI18N

        // Only items that have bundle lines can be assembled.
        itemCodeField.setFilter("AND item.ItemCode IN (SELECT Item1 FROM itemitem) ");
        itemCodeField.setEnabled(false);
        itemCodeField.setLookupType(BaseLookup.LookupType.Item);
        itemCodeField.setName("itemCodeField"); // NOI18N

        // The assembled item and its quantity are the one stock-in line of the selected header.
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, org.jdesktop.beansbinding.ELProperty.create("${receiving.itemCode}"), itemCodeField, org.jdesktop.beansbinding.BeanProperty.create("entity"), "itemCodeFieldEntity");
        // When entityContainer holds no line, the item field shows no entity.
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        jLabel5.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel5.setText("Quantity:");
        jLabel5.setName("jLabel5"); // NOI18N

        // Shows digit grouping and up to two decimals: 1234.5 shows as 1,234.5 and 2.456 as 2.46.
        quantityField.setFormatterFactory(new javax.swing.text.DefaultFormatterFactory(new javax.swing.text.NumberFormatter(new java.text.DecimalFormat("#,##0.##"))));
        quantityField.setEnabled(false);
        quantityField.setName("quantityField"); // NOI18N

        // Bound to the same line as the item field, so both edit the assembled item's one stock-in
        // line.
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, org.jdesktop.beansbinding.ELProperty.create("${receiving.receivedQuantity}"), quantityField, org.jdesktop.beansbinding.BeanProperty.create("value"), "quantityFieldValue");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        binding.setConverter(new converter.DoubleConverter());
        bindingGroup.addBinding(binding);

        addButton.setMnemonic('n');
        addButton.setText("New");
        addButton.setName("addButton"); // NOI18N

        saveButton.setMnemonic('S');
        saveButton.setText("Save");
        saveButton.setName("saveButton"); // NOI18N

        cancelButton.setText("Cancel");
        cancelButton.setName("cancelButton"); // NOI18N

        jScrollPane2.setName("jScrollPane2"); // NOI18N

        withdrawalTable.setAutoCreateRowSorter(true);
        withdrawalTable.setName("withdrawalTable"); // NOI18N

        // The component columns are not editable. The list is filled by rowSelectionChanged, and
        // new component lines are built in customSave.
        jTableBinding = org.jdesktop.swingbinding.SwingBindings.createJTableBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, withdrawalList, withdrawalTable, "withdrawalTableElements");
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${itemCode}"));
        columnBinding.setColumnName("Component");
        columnBinding.setColumnClass(Item.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${releasedQuantity}"));
        columnBinding.setColumnName("Out Qty");
        columnBinding.setColumnClass(Double.class);
        columnBinding.setEditable(false);
        bindingGroup.addBinding(jTableBinding);
        jTableBinding.bind();
        jScrollPane2.setViewportView(withdrawalTable);
        // Same guard as above. Column 0, Component, is widened, and column 1, Out Qty, gets the
        // quantity renderer.
        if (withdrawalTable.getColumnModel().getColumnCount() > 0) {
            withdrawalTable.getColumnModel().getColumn(0).setPreferredWidth(400);
            withdrawalTable.getColumnModel().getColumn(1).setCellRenderer(quantityRenderer);
        }

        javax.swing.GroupLayout jPanel1Layout = new javax.swing.GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                            .addComponent(jLabel1, javax.swing.GroupLayout.PREFERRED_SIZE, 93, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel3, javax.swing.GroupLayout.PREFERRED_SIZE, 93, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel4, javax.swing.GroupLayout.PREFERRED_SIZE, 93, javax.swing.GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(receivingNoField)
                            .addComponent(siteCodeField, javax.swing.GroupLayout.DEFAULT_SIZE, 250, Short.MAX_VALUE)
                            .addComponent(itemCodeField, javax.swing.GroupLayout.DEFAULT_SIZE, 250, Short.MAX_VALUE))
                        .addGap(30, 30, 30)
                        .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                            .addComponent(jLabel2)
                            .addComponent(jLabel5))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(receivedDateField, javax.swing.GroupLayout.DEFAULT_SIZE, 168, Short.MAX_VALUE)
                            .addComponent(quantityField)))
                    .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, jPanel1Layout.createSequentialGroup()
                        .addComponent(addButton)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(saveButton)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(cancelButton))
                    .addComponent(jScrollPane2, javax.swing.GroupLayout.DEFAULT_SIZE, 773, Short.MAX_VALUE))
                .addContainerGap())
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel1)
                    .addComponent(receivingNoField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel2)
                    .addComponent(receivedDateField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel3)
                    .addComponent(siteCodeField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel4)
                    .addComponent(itemCodeField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel5)
                    .addComponent(quantityField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addGap(18, 18, 18)
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(addButton)
                    .addComponent(saveButton)
                    .addComponent(cancelButton))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane2, javax.swing.GroupLayout.DEFAULT_SIZE, 400, Short.MAX_VALUE)
                .addContainerGap())
        );

        jSplitPane1.setRightComponent(jPanel1);

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jSplitPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 1170, Short.MAX_VALUE)
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jSplitPane1)
                .addContainerGap())
        );

        // Bind runs once, after every binding has been added to the group.
        bindingGroup.bind();

        pack();
    }//GEN-END:initComponents

    @Override
    protected void rowSelectionChanged() {
        // Cleared first, so the components of the previous header never stay beside a header that
        // has none.
        withdrawalList.clear();
        Receivingsummary r = (Receivingsummary) fetchEntityFromList();
        // An assembly header has one stock-in line, so the first line is used. An empty line list,
        // or no selection, leaves the container empty and the item and quantity fields blank.
        entityContainer.setReceiving(r == null || r.getReceivingList().isEmpty() ? null : r.getReceivingList().get(0));
        // The stock-out half is found under the same number.
        if (r != null && r.getReceivingNo() != null) {
            // find uses the assembly number as the withdrawal's key, which customSave sets to the
            // same value. A new header has no number until it is saved, so the check above skips
            // it.
            Withdrawalsummary w = entityManager.find(Withdrawalsummary.class, r.getReceivingNo());
            if (w != null) {
                // The lines are copied into the observable list so the component table shows them.
                withdrawalList.addAll(w.getWithdrawalList());
            }
        }
        // The base handling runs after the line and the components are set for the new selection.
        super.rowSelectionChanged();
    }

    /**
     * A new header of type AS gets its one stock-in line, the assembled item, priced at 0 as the
     * adjustment lines are.
     */
    @Override
    protected Object performAdd(ActionEvent evt) {
        // The header comes from the base class, and this override fills in its type and its line.
        Receivingsummary r = (Receivingsummary) super.performAdd(evt);
        // Type AS is looked up by key. performFilter selects on the same code, so the saved record
        // appears on the next Load.
        r.setTypeCode(entityManager.find(Transactiontype.class, "AS"));
        Receiving receiving = new Receiving();
        receiving.setReceivingNo(r);
        // Only the price is set here. The item and quantity come from the bound fields once the
        // container points at this line.
        receiving.setPrice(0.0);
        r.getReceivingList().add(receiving);
        // Pointing the container at the new line retargets the item and quantity bindings to it.
        entityContainer.setReceiving(receiving);
        return r;
    }

    /**
     * Numbers the header, saved approved as adjustments are, and stocks out each bundle line of
     * the assembled item times the quantity at the same site under the same number.
     */
    @Override
    protected void customSave() {
        // The header is the one selected in the list, filled by performAdd and the bound fields.
        Receivingsummary r = (Receivingsummary) fetchEntityFromList();
        // The line is the one the container holds. Its item is read below, both for the refresh
        // and for the bundle loop.
        Receiving receiving = entityContainer.getReceiving();
        // The bundle lines are read again so that they are current.
        entityManager.refresh(receiving.getItemCode());
        // The number is drawn only at save time, which is why rowSelectionChanged skips headers
        // without one.
        r.setReceivingNo(generateSeries("AS-"));
        r.setStatus('A');

        // The stock-out header copies the number, document number, type, site and date from the
        // assembly header, so rowSelectionChanged can find it by the same key.
        Withdrawalsummary w = new Withdrawalsummary();
        w.setWithdrawalNo(r.getReceivingNo());
        w.setDocumentNo(r.getReceivingNo());
        w.setTypeCode(r.getTypeCode());
        w.setSiteCode(r.getSiteCode());
        w.setDeliveryDate(r.getActualReceivedDate());
        w.setStatus('A');
        // Each bundle line of the assembled item becomes one component line. An item with no
        // bundle lines gives a withdrawal with no lines.
        for (Itemitem ii : receiving.getItemCode().getItemitemList()) {
            Withdrawal withdrawal = new Withdrawal();
            withdrawal.setWithdrawalNo(w);
            // Item2 of a bundle line is the component. Item1 is the assembled item, which is the
            // column the item lookup filter selects on.
            withdrawal.setItemCode(ii.getItem2());
            // Each component line takes the header's site, so components leave the same site the
            // assembled item enters.
            withdrawal.setSiteCodeDetail(r.getSiteCode());
            // The released quantity is the bundle quantity times the assembled quantity. For
            // example, 2 per unit for 5 units releases 10.
            withdrawal.setReleasedQuantity(ii.getQuantity() * receiving.getReceivedQuantity());
            w.getWithdrawalList().add(withdrawal);
        }
        // Only the withdrawal header is persisted in this method. Its lines are added to its list
        // above.
        entityManager.persist(w);
    }

    @Override
    protected void performFilter(ActionEvent evt) {
        // Clearing the observable list empties the table before the new results arrive.
        receivingsummaryList.clear();

        HashMap<String, Object> param = new HashMap<String, Object>();
        // The query is JPQL over entities. Optional conditions add named parameters to param,
        // which are bound after the query is built.
        StringBuilder query = new StringBuilder();
        query.append(" SELECT receivingsummary ");
        query.append("   FROM Receivingsummary receivingsummary ");
        query.append("  WHERE receivingsummary.typeCode.typeCode = 'AS' ");
        // The search text matches anywhere in the number: '12' becomes '%12%', which matches any
        // number containing 12. An empty box adds no condition.
        if (!searchFilter.getText().isEmpty()) {
            query.append("AND receivingsummary.receivingNo LIKE :search ");
            param.put("search", "%" + searchFilter.getText() + "%");
        }
        query.append("ORDER BY receivingsummary.receivingNo ");
        // A new query replaces the field each time, so parameters from an earlier Load do not
        // carry over.
        receivingsummaryQuery = entityManager.createQuery(query.toString());
        // Each collected parameter is bound by name. With an empty search there are none.
        Iterator<String> keys = param.keySet().iterator();
        while (keys.hasNext()) {
            String key = keys.next();
            receivingsummaryQuery.setParameter(key, param.get(key));
        }
        // Adding to the observable list refreshes the bound table.
        receivingsummaryList.addAll(receivingsummaryQuery.getResultList());
    }
}
