/*
 * Edits a rack record and the list of items assigned to it, inside the BasePanel framework.
 * setEntity puts a Rack into the shared EntityContainer, which the form fields are bound to
 * through beans binding. It also copies the rack's Itemrack entries into an observable list that
 * drives the item table. The + button lets the user pick items through ItemDialog and appends a
 * new Itemrack for each one to both that list and the rack's own list; the − button removes the
 * selected rows from both. A rack must be set through setEntity before either button is used,
 * because both handlers go through the current rack.
 */
package panel;

import entity.Item;
import entity.Itemrack;
import entity.Rack;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.Query;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;

import lookup.BaseLookup;
import lookup.ItemDialog;

import org.jdesktop.beansbinding.BindingGroup;
import org.jdesktop.swingbinding.JTableBinding;

public class SiteRackPanel extends BasePanel{
    private JTextField descriptionField;
    /**
     * Holds the rack being edited; every field binding reads and writes through its rack property,
     * so replacing the rack in setEntity refreshes the whole form at once.
     */
    private EntityContainer entityContainer;
    /**
     * Created once per panel in initComponents; it is passed to ItemDialog and also used to look
     * up the items chosen there. It is null at design time.
     */
    private EntityManager entityManager;
    /**
     * Observable list of the rack's item links that backs the table. It must be observable so the
     * table binding notices adds and removes. It holds the same Itemrack objects as the rack's own
     * list but is a separate list, which the two button handlers keep in step by hand.
     */
    private List<Itemrack> itemRackList;
    /**
     * Its where clause is always false, so it serves only to seed itemRackList with an empty
     * result.
     */
    private Query itemrackQuery;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel6;
    private JScrollPane jScrollPane1;
    /**
     * Row indices from this table are view indices; the minus handler converts them before
     * touching itemRackList.
     */
    private JTable jTable1;
    private JButton minusButton;
    private JButton plusButton;
    private JTextField rackNoField;
    private BaseLookup siteCodeField;
    private JComboBox statusField;
    private BindingGroup bindingGroup;

    public SiteRackPanel() {
        // Components and bindings must exist before they are registered with the base panel below.
        initComponents();
        
        // The rack number is registered with addBaseEditableOnAdd and the other inputs with
        // addBaseEditableAlways. The site lookup is passed to neither, so nothing in this class
        // enables it after initComponents disables it.
        addBaseEditableOnAdd(rackNoField);
        addBaseEditableAlways(descriptionField);
        addBaseEditableAlways(statusField);
        addBaseEditableAlways(plusButton);
        addBaseEditableAlways(minusButton);
    }

    @Override
    public Object getEntity() {
        // Returns the same Rack the form is bound to, so edits made in the fields and through the
        // item buttons are already applied to it.
        return entityContainer.getRack();
    }

    @Override
    public void setEntity(Object entity) {
        // The cast throws ClassCastException for anything other than a Rack or null. Setting the
        // rack first makes every field binding re-read its values.
        entityContainer.setRack((Rack)entity);
        
        // The list is cleared on every call so rows from the previous rack never linger, and a
        // null entity leaves the table empty. For a rack with three links, the table shows exactly
        // those three rows afterwards.
        itemRackList.clear();
        
        if(entity != null)
            itemRackList.addAll(entityContainer.getRack().getItemrackList());
    }
    
    
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">
    private void initComponents() {

        bindingGroup = new BindingGroup();

        entityContainer = new EntityContainer();
        // At design time no persistence unit is opened, so the GUI builder can create the panel
        // without a database. At run time each panel gets its own EntityManagerFactory for unit
        // PU.
        entityManager = java.beans.Beans.isDesignTime() ? null : javax.persistence.Persistence.createEntityManagerFactory("PU").createEntityManager();
        itemrackQuery = java.beans.Beans.isDesignTime() ? null : entityManager.createQuery("SELECT i FROM Itemrack i where 1 = 0");
        // The always-false query returns an empty list, which is wrapped as observable here and
        // filled later by setEntity.
        itemRackList = java.beans.Beans.isDesignTime() ? java.util.Collections.emptyList() : org.jdesktop.observablecollections.ObservableCollections.observableList(itemrackQuery.getResultList());
        rackNoField = new JTextField();
        descriptionField = new JTextField();
        jLabel2 = new JLabel();
        jLabel1 = new JLabel();
        statusField = new JComboBox();
        jLabel6 = new JLabel();
        jLabel3 = new JLabel();
        siteCodeField = new lookup.BaseLookup();
        jScrollPane1 = new JScrollPane();
        jTable1 = new JTable();
        plusButton = new JButton();
        minusButton = new JButton();

        rackNoField.setEnabled(false);
        rackNoField.setName("rackNoField"); // NOI18N

        // Each field binding is READ_WRITE, so typing updates the bound rack property directly. A
        // null rack number, or no rack at all (an unreadable path), shows as an empty string.
        org.jdesktop.beansbinding.Binding binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, org.jdesktop.beansbinding.ELProperty.create("${rack.rackNo}"), rackNoField, org.jdesktop.beansbinding.BeanProperty.create("text"), "rackNoFieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        descriptionField.setEnabled(false);
        descriptionField.setName("descriptionField"); // NOI18N
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, org.jdesktop.beansbinding.ELProperty.create("${rack.rackDesc}"), descriptionField, org.jdesktop.beansbinding.BeanProperty.create("text"), "descriptionFieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        jLabel2.setText("Description:");
        jLabel2.setName("jLabel2"); // NOI18N

        jLabel1.setText("Rack No:");
        jLabel1.setName("jLabel1"); // NOI18N

        // The combo model and the binding converter both come from the statusConverter inherited
        // from BasePanel, so the combo's entries and the converted status values come from one
        // object.
        statusField.setModel(statusConverter.getModel());
        statusField.setEnabled(false);
        statusField.setName("statusField"); // NOI18N
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, org.jdesktop.beansbinding.ELProperty.create("${rack.status}"), statusField, org.jdesktop.beansbinding.BeanProperty.create("selectedItem"), "statusFieldSelectedItem");
        // A null status, or no rack, passes null to the combo, so nothing is selected.
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        binding.setConverter(statusConverter);
        bindingGroup.addBinding(binding);

        jLabel6.setText("Status:");
        jLabel6.setName("jLabel6"); // NOI18N

        jLabel3.setText("Site:");
        jLabel3.setName("jLabel3"); // NOI18N

        siteCodeField.setEnabled(false);
        siteCodeField.setLookupType(lookup.BaseLookup.LookupType.Site);
        siteCodeField.setName("siteCodeField"); // NOI18N
        siteCodeField.setOpaque(false);
        // The site lookup is configured for sites, and its entity property is bound to
        // rack.siteCode; null and unreadable both clear it.
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, org.jdesktop.beansbinding.ELProperty.create("${rack.siteCode}"), siteCodeField, org.jdesktop.beansbinding.BeanProperty.create("entity"), "siteCodeFieldEntity");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        jScrollPane1.setName("jScrollPane1"); // NOI18N

        jTable1.setName("jTable1"); // NOI18N

        // Watches itemRackList. Because the list is observable, the handlers below only change the
        // list and the table redraws on its own.
        JTableBinding jTableBinding = org.jdesktop.swingbinding.SwingBindings.createJTableBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, itemRackList, jTable1);
        // The single read-only column shows each row's itemCode, declared as class Item so the
        // table picks its renderer by that type.
        JTableBinding.ColumnBinding columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${itemCode}"));
        columnBinding.setColumnName("Item");
        columnBinding.setColumnClass(entity.Item.class);
        columnBinding.setEditable(false);
        bindingGroup.addBinding(jTableBinding);
        jTableBinding.bind();
        jScrollPane1.setViewportView(jTable1);

        plusButton.setText("+");
        plusButton.setEnabled(false);
        plusButton.setName("plusButton"); // NOI18N
        // The listeners only forward to the handler methods at the end of the class.
        plusButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                plusButtonActionPerformed(evt);
            }
        });

        minusButton.setText("-");
        minusButton.setEnabled(false);
        minusButton.setName("minusButton"); // NOI18N
        minusButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                minusButtonActionPerformed(evt);
            }
        });

        // Horizontal layout: right-aligned labels, the inputs beside them, the two buttons below
        // the inputs pushed to the right, and the table at the far right of the form.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addGroup(layout.createSequentialGroup()
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                                    .addComponent(jLabel1)
                                    .addComponent(jLabel3)
                                    .addComponent(jLabel2))
                                .addGap(5, 5, 5))
                            .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                                .addComponent(jLabel6)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)))
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(rackNoField, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 325, Short.MAX_VALUE)
                            .addComponent(statusField, 0, 325, Short.MAX_VALUE)
                            .addComponent(siteCodeField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(descriptionField)))
                    .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                        .addGap(0, 0, Short.MAX_VALUE)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                            .addComponent(plusButton, GroupLayout.DEFAULT_SIZE, 53, Short.MAX_VALUE)
                            .addComponent(minusButton, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 186, Short.MAX_VALUE)
                .addGap(9, 9, 9))
        );
        // Vertically the four label rows stack with the + and − buttons beneath them, while the
        // table runs alongside at a preferred height of 217.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(rackNoField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel1))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(jLabel2)
                            .addComponent(descriptionField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(jLabel3, GroupLayout.PREFERRED_SIZE, 27, GroupLayout.PREFERRED_SIZE)
                            .addComponent(siteCodeField, GroupLayout.PREFERRED_SIZE, 27, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(statusField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel6))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(plusButton)
                        .addGap(18, 18, 18)
                        .addComponent(minusButton))
                    .addComponent(jScrollPane1, GroupLayout.PREFERRED_SIZE, 217, GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
        );

        // Binding the group last copies the current container values into every component, once
        // all of them have been built.
        bindingGroup.bind();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Opens ItemDialog and, after setVisible returns, turns each chosen primary key into a new
     * Itemrack for the current rack.
     */
    private void plusButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_plusButtonActionPerformed
        // The dialog gets two nulls and the panel's entity manager; loadData fills it before it is
        // shown.
        ItemDialog dialog = new ItemDialog(null, null, entityManager);
        dialog.loadData();
        dialog.setVisible(true);
        
        // getPrimaryKey acts only as the gate; the loop then walks getPrimaryKeyList. For example,
        // picking keys A and B adds two rows.
        if(dialog.getPrimaryKey() != null){
            for(int i = 0; i < dialog.getPrimaryKeyList().size(); i++){
                // Each key is resolved through the panel's own entity manager.
                Item item = entityManager.find(Item.class, dialog.getPrimaryKeyList().get(i));
                
                // The new link points at both the rack and the item. No duplicate check is made,
                // so choosing an item already on the rack adds a second link for it.
                Itemrack itemrack = new Itemrack();
                itemrack.setRackID(entityContainer.getRack());
                itemrack.setItemCode(item);
                
                // Added to both lists: the table list for display, and the rack's list so the
                // change travels with the entity returned by getEntity.
                itemRackList.add(itemrack);
                entityContainer.getRack().getItemrackList().add(itemrack);
            }
        }
    }//GEN-LAST:event_plusButtonActionPerformed

    private void minusButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_minusButtonActionPerformed
        // Selected rows come back in ascending order, and walking them from the end means each
        // removal shifts only rows already handled. With rows 1 and 3 selected, row 3 is removed
        // first; going forward would move the old row 3 to index 2 after row 1 was removed.
        int[] rows = jTable1.getSelectedRows();
        for (int i = rows.length - 1; i >= 0; i--) {
            // convertRowIndexToModel maps the view row to its list index, in case the table is
            // sorted or filtered.
            Itemrack itemrack = itemRackList.remove(jTable1.convertRowIndexToModel(rows[i]));
            // Removes from the rack's list by identity rather than equals, so only this exact
            // object goes, even if another link compares equal to it.
            entityContainer.getRack().getItemrackList().removeIf(x -> x == itemrack);
        }
    }//GEN-LAST:event_minusButtonActionPerformed

}
