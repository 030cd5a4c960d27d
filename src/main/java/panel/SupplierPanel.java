/*
 * Form for one supplier: code, area, name, address, TIN, phone, contact person, payment terms in
 * days, and status. Every input is bound READ_WRITE through beans binding to the supplier held in
 * an EntityContainer. As a result, setEntity swaps the supplier and all fields follow, and
 * getEntity returns that same object with any edits already applied. initComponents builds all
 * inputs disabled, and the constructor then registers the editable ones with BasePanel; the
 * supplier code is not registered.
 */
package panel;

import converter.IntegerConverter;

import entity.Supplier;

import java.awt.Component;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.text.DecimalFormat;

import javax.swing.GroupLayout;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.text.DefaultFormatterFactory;
import javax.swing.text.NumberFormatter;

import lookup.BaseLookup;

import org.jdesktop.beansbinding.BindingGroup;

public class SupplierPanel extends BasePanel{
    private JTextField addressField;
    /**
     * Lookup bound by its entity property rather than by text, so it carries the supplier's
     * areaCode value directly.
     */
    private BaseLookup areaCodeField;
    private JTextField contactPersonField;
    /**
     * Formatted field whose value, not its text, is bound, so the supplier's days pass through the
     * number formatter and the converter.
     */
    private JFormattedTextField daysField;
    /**
     * Holds the current supplier; every binding path in this panel starts at its supplier
     * property.
     */
    private EntityContainer entityContainer;
    private JLabel jLabel1;
    private JLabel jLabel11;
    private JLabel jLabel12;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JLabel jLabel7;
    private JTextField phoneNoField;
    private JComboBox statusField;
    private JTextField supplierCodeField;
    private JTextField supplierNameField;
    private JTextField tinField;
    private BindingGroup bindingGroup;

    public SupplierPanel() {
        // initComponents must run first, because the fields registered below are created there.
        initComponents();
        
        // Area is registered with addBaseEditableOnAdd and the remaining inputs with
        // addBaseEditableAlways. supplierCodeField is passed to neither, so this class never
        // enables it.
        addBaseEditableOnAdd(areaCodeField);
        addBaseEditableAlways(supplierNameField);
        addBaseEditableAlways(contactPersonField);
        addBaseEditableAlways(phoneNoField);
        addBaseEditableAlways(addressField);
        addBaseEditableAlways(tinField);
        addBaseEditableAlways(statusField);
        addBaseEditableAlways(daysField);
    }

    @Override
    public Object getEntity() {
        // Returns the same instance the fields write into, so no copying is needed to collect
        // edits.
        return entityContainer.getSupplier();
    }

    @Override
    public void setEntity(Object entity) {
        // Throws ClassCastException for a non-Supplier. Null is accepted and leaves every binding
        // path unreadable.
        entityContainer.setSupplier((Supplier)entity);
    }
    
    
    
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">
    private void initComponents() {

        bindingGroup = new BindingGroup();

        entityContainer = new EntityContainer();
        jLabel4 = new JLabel();
        addressField = new JTextField();
        contactPersonField = new JTextField();
        jLabel2 = new JLabel();
        supplierCodeField = new JTextField();
        jLabel3 = new JLabel();
        jLabel6 = new JLabel();
        statusField = new JComboBox();
        supplierNameField = new JTextField();
        jLabel1 = new JLabel();
        jLabel5 = new JLabel();
        phoneNoField = new JTextField();
        tinField = new JTextField();
        jLabel7 = new JLabel();
        areaCodeField = new lookup.BaseLookup();
        jLabel11 = new JLabel();
        jLabel12 = new JLabel();
        daysField = new JFormattedTextField();

        jLabel4.setText("Address:");
        jLabel4.setName("jLabel4"); // NOI18N

        addressField.setEnabled(false);
        addressField.setName("addressField"); // NOI18N
        // The address, contact person, name and phone bindings set neither a null nor an
        // unreadable value, so they keep the beans binding defaults.
        org.jdesktop.beansbinding.Binding binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, org.jdesktop.beansbinding.ELProperty.create("${supplier.address}"), addressField, org.jdesktop.beansbinding.BeanProperty.create("text"), "addressFieldText");
        bindingGroup.addBinding(binding);
        addressField.addKeyListener(new KeyAdapter() {
            public void keyReleased(KeyEvent evt) {
                addressFieldKeyReleased(evt);
            }
        });

        contactPersonField.setEnabled(false);
        contactPersonField.setName("contactPersonField"); // NOI18N
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, org.jdesktop.beansbinding.ELProperty.create("${supplier.contactPerson}"), contactPersonField, org.jdesktop.beansbinding.BeanProperty.create("text"), "contactPersonFieldText");
        bindingGroup.addBinding(binding);

        jLabel2.setText("Name:");
        jLabel2.setName("jLabel2"); // NOI18N

        supplierCodeField.setEnabled(false);
        supplierCodeField.setName("supplierCodeField"); // NOI18N
        // A null supplier code shows as an empty string. No unreadable value is set here, unlike
        // the tin binding.
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, org.jdesktop.beansbinding.ELProperty.create("${supplier.supplierCode}"), supplierCodeField, org.jdesktop.beansbinding.BeanProperty.create("text"), "supplierCodeFieldText");
        binding.setSourceNullValue("");
        bindingGroup.addBinding(binding);

        jLabel3.setText("Contact Person:");
        jLabel3.setName("jLabel3"); // NOI18N

        jLabel6.setText("Status:");
        jLabel6.setName("jLabel6"); // NOI18N

        // The combo model and the binding converter both come from the statusConverter inherited
        // from BasePanel, so the selected item maps to and from the supplier's status through one
        // object.
        statusField.setModel(statusConverter.getModel());
        statusField.setEnabled(false);
        statusField.setName("statusField"); // NOI18N
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, org.jdesktop.beansbinding.ELProperty.create("${supplier.status}"), statusField, org.jdesktop.beansbinding.BeanProperty.create("selectedItem"), "statusFieldSelectedItem");
        // A null status, or no supplier at all, passes null to the combo, so nothing is selected.
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        binding.setConverter(statusConverter);
        bindingGroup.addBinding(binding);

        supplierNameField.setEnabled(false);
        supplierNameField.setName("supplierNameField"); // NOI18N
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, org.jdesktop.beansbinding.ELProperty.create("${supplier.supplierName}"), supplierNameField, org.jdesktop.beansbinding.BeanProperty.create("text"), "supplierNameFieldText");
        bindingGroup.addBinding(binding);

        jLabel1.setText("Code:");
        jLabel1.setName("jLabel1"); // NOI18N

        jLabel5.setText("Phone No:");
        jLabel5.setName("jLabel5"); // NOI18N

        phoneNoField.setEnabled(false);
        phoneNoField.setName("phoneNoField"); // NOI18N
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, org.jdesktop.beansbinding.ELProperty.create("${supplier.phoneNo}"), phoneNoField, org.jdesktop.beansbinding.BeanProperty.create("text"), "phoneNoFieldText");
        bindingGroup.addBinding(binding);

        tinField.setEnabled(false);
        tinField.setName("tinField"); // NOI18N
        // Tin is the only text binding here that sets both a null and an unreadable value, so it
        // shows empty both when the tin is null and when no supplier is set.
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, org.jdesktop.beansbinding.ELProperty.create("${supplier.tin}"), tinField, org.jdesktop.beansbinding.BeanProperty.create("text"), "tinFieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);
        tinField.addKeyListener(new KeyAdapter() {
            public void keyReleased(KeyEvent evt) {
                tinFieldKeyReleased(evt);
            }
        });

        jLabel7.setText("Tin:");
        jLabel7.setName("jLabel7"); // NOI18N

        areaCodeField.setEnabled(false);
        // The lookup is configured for areas, and its entity property is bound to
        // supplier.areaCode; null and unreadable both clear it.
        areaCodeField.setLookupType(lookup.BaseLookup.LookupType.Area);
        areaCodeField.setName("areaCodeField"); // NOI18N
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, org.jdesktop.beansbinding.ELProperty.create("${supplier.areaCode}"), areaCodeField, org.jdesktop.beansbinding.BeanProperty.create("entity"), "areaCodeFieldEntity");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        jLabel11.setText("Area:");
        jLabel11.setName("jLabel11"); // NOI18N

        jLabel12.setText("Terms:");
        jLabel12.setName("jLabel12"); // NOI18N

        // Pattern #0 formats whole numbers with at least one digit and no grouping, so 1234 shows
        // as 1234 and 0 as 0.
        daysField.setFormatterFactory(new DefaultFormatterFactory(new NumberFormatter(new DecimalFormat("#0"))));
        daysField.setEnabled(false);
        daysField.setName("daysField"); // NOI18N
        // Binds the field's value property, so only the parsed number reaches supplier.days, not
        // the raw text.
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, org.jdesktop.beansbinding.ELProperty.create("${supplier.days}"), daysField, org.jdesktop.beansbinding.BeanProperty.create("value"), "daysFieldValue");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        // IntegerConverter sits between the formatter's value and supplier.days. Null days, or no
        // supplier, leave the field empty.
        binding.setConverter(new IntegerConverter());
        bindingGroup.addBinding(binding);

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // Horizontally there is one column of right-aligned labels and one column of inputs; area
        // and status have a preferred width of 432 and room to grow.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel7, GroupLayout.Alignment.TRAILING)
                    .addComponent(jLabel11, GroupLayout.Alignment.TRAILING)
                    .addComponent(jLabel1, GroupLayout.Alignment.TRAILING)
                    .addComponent(jLabel12, GroupLayout.Alignment.TRAILING)
                    .addComponent(jLabel6, GroupLayout.Alignment.TRAILING)
                    .addComponent(jLabel3, GroupLayout.Alignment.TRAILING)
                    .addComponent(jLabel5, GroupLayout.Alignment.TRAILING)
                    .addComponent(jLabel4, GroupLayout.Alignment.TRAILING)
                    .addComponent(jLabel2, GroupLayout.Alignment.TRAILING))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(supplierCodeField)
                    .addComponent(contactPersonField, GroupLayout.Alignment.TRAILING)
                    .addComponent(addressField)
                    .addComponent(phoneNoField, GroupLayout.Alignment.TRAILING)
                    .addComponent(supplierNameField)
                    .addComponent(areaCodeField, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 432, Short.MAX_VALUE)
                    .addComponent(statusField, GroupLayout.Alignment.TRAILING, 0, 432, Short.MAX_VALUE)
                    .addComponent(tinField, GroupLayout.Alignment.TRAILING)
                    .addComponent(daysField))
                .addContainerGap())
        );
        // Vertical order is code, area, name, address, tin, phone, contact person, terms and
        // status. Every row is baseline-aligned except area, whose lookup is fixed at 27 high.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(supplierCodeField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel1))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel11)
                    .addComponent(areaCodeField, GroupLayout.PREFERRED_SIZE, 27, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(supplierNameField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel2))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(addressField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel4))
                .addGap(4, 4, 4)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(tinField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel7))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(phoneNoField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel5))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(contactPersonField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel3))
                .addGap(5, 5, 5)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(daysField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel12))
                .addGap(5, 5, 5)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(statusField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel6, GroupLayout.PREFERRED_SIZE, 26, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // Gives the area label the lookup's height, so the two line up even though that row is
        // leading-aligned rather than baseline-aligned.
        layout.linkSize(SwingConstants.VERTICAL, new Component[] {areaCodeField, jLabel11});

        // Bound last, so every component exists when the group first copies values from the
        // container.
        bindingGroup.bind();
    }// </editor-fold>//GEN-END:initComponents

    private void addressFieldKeyReleased(KeyEvent evt) {//GEN-FIRST:event_addressFieldKeyReleased

    }//GEN-LAST:event_addressFieldKeyReleased

    private void tinFieldKeyReleased(KeyEvent evt) {//GEN-FIRST:event_tinFieldKeyReleased
    }//GEN-LAST:event_tinFieldKeyReleased

}
