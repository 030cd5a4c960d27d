/*
 * Builds a Swing form for one Vehicle and keeps each input component in sync with that vehicle's
 * properties. Every field is bound READ_WRITE through Beans Binding to an EntityContainer, which
 * holds the current Vehicle. getEntity and setEntity read and replace that Vehicle for the
 * BasePanel superclass. initComponents creates the components, adds one binding per field to a
 * shared BindingGroup, lays the form out in two label/field column pairs, and activates all
 * bindings last. Every input field starts disabled, and the constructor then registers fourteen of
 * them with addBaseEditableAlways.
 */
package panel;

import converter.DoubleConverter;
import converter.IntegerConverter;
import converter.MasterStatusConverter;

import entity.Vehicle;

import java.awt.Component;

import javax.persistence.EntityManager;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;

/**
 * Entry panel for create and maintain Vehicle entity.
 */
public class VehiclePanel extends BasePanel {

	/**
	 * initComponents must run first, because every field used below is null until it assigns them,
	 * and registering earlier would pass nulls to addBaseEditableAlways.
	 */
	public VehiclePanel() {
		initComponents();
		// Fourteen bound components are registered here. vehicleNoField is the only bound field
		// not passed to addBaseEditableAlways, so whatever BasePanel does with this set does not
		// apply to the vehicle number.
		addBaseEditableAlways(descriptionField);
		addBaseEditableAlways(plateNoField);
		addBaseEditableAlways(engineNoField);
		addBaseEditableAlways(acquisitionDate);
		addBaseEditableAlways(originalMileage);
		addBaseEditableAlways(rateField);
		addBaseEditableAlways(groupField);
		addBaseEditableAlways(statusField);
		addBaseEditableAlways(sizeField);
		addBaseEditableAlways(categoryField);
		addBaseEditableAlways(priceLevelField);
		addBaseEditableAlways(kmRunField);
		addBaseEditableAlways(tripsPerMonthField);
		addBaseEditableAlways(changeOilField);
		
	}
	/**
	 * Returns the Vehicle held by entityContainer, which is the same object every binding reads
	 * and writes, so field edits appear on it once each binding has written them back.
	 */
	@Override
	public Object getEntity() {
		return entityContainer.getVehicle();
	}
	/**
	 * The cast means an argument of any other type throws ClassCastException before the container
	 * changes. A null argument passes the cast and is stored unchanged.
	 */
	@Override
	public void setEntity(Object entity) {
		entityContainer.setVehicle((Vehicle)entity);
	}
    /**
     * Creates and configures each component together with its binding, builds the GroupLayout, and
     * finally calls bind(). Every binding must be added to bindingGroup before that final call.
     */
    private void initComponents() {

        // The group is created first so that each binding below can be added to it as soon as it
        // is built.
        bindingGroup = new org.jdesktop.beansbinding.BindingGroup();

        // Must exist before any binding is created, because it is the source object of every
        // binding in this method.
        entityContainer = new EntityContainer();
        // When Beans.isDesignTime() is true the manager stays null, so no "PU" persistence unit is
        // opened inside a GUI builder. At run time, each panel instance creates its own factory
        // and manager.
        entityManager = java.beans.Beans.isDesignTime() ? null : javax.persistence.Persistence.createEntityManagerFactory("PU").createEntityManager();
        statusComboBox = new javax.swing.JComboBox();
        descriptionField = new javax.swing.JTextField();
        jLabel3 = new javax.swing.JLabel();
        acquisitionDate = new com.toedter.calendar.JDateChooser();
        jLabel8 = new javax.swing.JLabel();
        plateNoField = new javax.swing.JTextField();
        vehicleNoField = new javax.swing.JTextField();
        jLabel2 = new javax.swing.JLabel();
        jLabel1 = new javax.swing.JLabel();
        jLabel25 = new javax.swing.JLabel();
        originalMileage = new javax.swing.JFormattedTextField();
        statusField = new javax.swing.JComboBox();
        jLabel12 = new javax.swing.JLabel();
        jLabel4 = new javax.swing.JLabel();
        rateField = new javax.swing.JFormattedTextField();
        jLabel5 = new javax.swing.JLabel();
        groupField = new javax.swing.JComboBox();
        engineNoField = new javax.swing.JTextField();
        jLabel6 = new javax.swing.JLabel();
        jLabel7 = new javax.swing.JLabel();
        jLabel13 = new javax.swing.JLabel();
        categoryField = new javax.swing.JComboBox();
        sizeField = new javax.swing.JTextField();
        jLabel9 = new javax.swing.JLabel();
        priceLevelField = new javax.swing.JFormattedTextField();
        jLabel11 = new javax.swing.JLabel();
        tripsPerMonthField = new javax.swing.JFormattedTextField();
        jLabel14 = new javax.swing.JLabel();
        kmRunField = new javax.swing.JFormattedTextField();
        changeOilField = new javax.swing.JFormattedTextField();
        jLabel15 = new javax.swing.JLabel();

        statusComboBox.setModel(new DefaultComboBoxModel(new String[] { "A", "I" }));
        statusComboBox.setSelectedIndex(-1);
        statusComboBox.setName("statusComboBox"); 

        // Sets the hint that this panel itself should not take focus when clicked, which leaves
        // focus with the child fields.
        setRequestFocusEnabled(false);

        // Like every input field in this panel, the description starts disabled, and nothing in
        // this class enables it.
        descriptionField.setEnabled(false);
        descriptionField.setName("descriptionField"); 

        // READ_WRITE fills the field from vehicle.description and writes text edits back to the
        // vehicle through the container.
        org.jdesktop.beansbinding.Binding binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, org.jdesktop.beansbinding.ELProperty.create("${vehicle.description}"), descriptionField, org.jdesktop.beansbinding.BeanProperty.create("text"), "descriptionFieldText");
        // The empty string is shown both when the description is null and when the path cannot be
        // read, for example when the container holds no vehicle.
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        jLabel3.setText("Plate No.:");
        jLabel3.setName("jLabel3"); 

        // The chooser formats and parses its date with the dateFormat pattern, not with a pattern
        // given in this class.
        acquisitionDate.setDateFormatString(dateFormat);
        acquisitionDate.setEnabled(false);
        acquisitionDate.setName("acquisitionDate"); 

        // Binds the chooser's date property. With null substituted for missing or unreadable
        // values, a vehicle without a date, or no vehicle at all, leaves the chooser empty.
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, org.jdesktop.beansbinding.ELProperty.create("${vehicle.acquisitionDate}"), acquisitionDate, org.jdesktop.beansbinding.BeanProperty.create("date"), "acquisitionDateFieldDate");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        jLabel8.setHorizontalAlignment(SwingConstants.TRAILING);
        jLabel8.setText("Acquisition Date:");
        jLabel8.setName("jLabel8"); 

        plateNoField.setEnabled(false);
        plateNoField.setName("plateNoField"); 

        // Plate number text is bound both ways, with the same empty-string substitutes as the
        // description.
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, org.jdesktop.beansbinding.ELProperty.create("${vehicle.plateNo}"), plateNoField, org.jdesktop.beansbinding.BeanProperty.create("text"), "plateNoFieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        // Bound and disabled like the other fields, but this is the one bound field the
        // constructor does not register with addBaseEditableAlways.
        vehicleNoField.setEnabled(false);
        vehicleNoField.setName("vehicleNoField"); 

        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, org.jdesktop.beansbinding.ELProperty.create("${vehicle.vehicleNo}"), vehicleNoField, org.jdesktop.beansbinding.BeanProperty.create("text"), "vehicleNoFieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        jLabel2.setText("Description:");
        jLabel2.setName("jLabel2"); 

        jLabel1.setText("Vehicle No.:");
        jLabel1.setName("jLabel1"); 

        jLabel25.setText("Original Mileage:");
        jLabel25.setName("jLabel25"); 

        // "#.#" shows at most one fraction digit and no grouping. For example, 12345.67 displays
        // as 12345.7 and 100 displays as 100.
        originalMileage.setFormatterFactory(new javax.swing.text.DefaultFormatterFactory(new javax.swing.text.NumberFormatter(new java.text.DecimalFormat("#.#"))));
        originalMileage.setEnabled(false);
        originalMileage.setName("originalMileage"); 

        // Binds the formatted field's value, which is the parsed Number, rather than its text. The
        // vehicle property therefore changes only when the field commits a value. That value
        // passes through DoubleConverter in both directions.
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, org.jdesktop.beansbinding.ELProperty.create("${vehicle.originalMileage}"), originalMileage, org.jdesktop.beansbinding.BeanProperty.create("value"), "originalMileageFieldValue");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        binding.setConverter(new DoubleConverter());
        bindingGroup.addBinding(binding);

        // The combo's items come from MasterStatusConverter.getModel(), and a separate
        // MasterStatusConverter instance converts the binding below. The list and the conversion
        // therefore come from the same class.
        statusField.setModel(new MasterStatusConverter().getModel());
        statusField.setEnabled(false);
        statusField.setName("statusField"); 

        // Selecting an item writes its converted value to vehicle.status. A null status, or no
        // vehicle, clears the selection.
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, org.jdesktop.beansbinding.ELProperty.create("${vehicle.status}"), statusField, org.jdesktop.beansbinding.BeanProperty.create("selectedItem"), "statusFieldSelectedItem");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        binding.setConverter(new MasterStatusConverter());
        bindingGroup.addBinding(binding);

        jLabel12.setText("Status:");
        jLabel12.setName("jLabel12"); 

        jLabel4.setText("Group:");
        jLabel4.setName("jLabel4"); 

        // "#,##0.00" always shows two decimals with thousands grouping. For example, 1234.5
        // displays as 1,234.50 and 0 displays as 0.00.
        rateField.setFormatterFactory(new javax.swing.text.DefaultFormatterFactory(new javax.swing.text.NumberFormatter(new java.text.DecimalFormat("#,##0.00"))));
        rateField.setEnabled(false);
        rateField.setName("rateField"); 

        rateField.setSelectionEnd(10);

        // Same pattern as the mileage binding: the committed Number passes through
        // DoubleConverter, and null is shown when the rate or vehicle is missing.
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, org.jdesktop.beansbinding.ELProperty.create("${vehicle.rate}"), rateField, org.jdesktop.beansbinding.BeanProperty.create("value"), "rateFieldValue");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        binding.setConverter(new DoubleConverter());
        bindingGroup.addBinding(binding);

        jLabel5.setText("Rate:");
        jLabel5.setName("jLabel5"); 

        // The eight group labels are fixed here. Because this combo is not editable, setting a
        // stored vehicleGroupNo that matches none of them is rejected and leaves the current
        // selection unchanged.
        groupField.setModel(new DefaultComboBoxModel(new String[] { "10 WHEELER", "6 WHEELER CLOSE VAN", "6 WHEELER REF VAN", "4 WHEELER CLOSE VAN", "4 WHEELER REF VAN", "PRIME MOVER", "6 WHEELER EXTENDED", "THIRD PARTY" }));
        groupField.setEnabled(false);
        groupField.setName("groupField"); 

        // No converter is set, so the selected label itself is what gets written to
        // vehicleGroupNo, and a null value clears the selection.
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, org.jdesktop.beansbinding.ELProperty.create("${vehicle.vehicleGroupNo}"), groupField, org.jdesktop.beansbinding.BeanProperty.create("selectedItem"), "groupFieldSelectedItem");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        engineNoField.setEnabled(false);
        engineNoField.setName("engineNoField"); 

        // Unlike the description and plate bindings, no null or unreadable substitute is set here,
        // so the library's defaults decide what the field shows when the engine number or the
        // vehicle is missing.
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, org.jdesktop.beansbinding.ELProperty.create("${vehicle.engineNo}"), engineNoField, org.jdesktop.beansbinding.BeanProperty.create("text"), "engineNoFieldText");
        bindingGroup.addBinding(binding);

        jLabel6.setText("Engine No:");
        jLabel6.setName("jLabel6"); 

        jLabel7.setText("Size:");
        jLabel7.setName("jLabel7"); 

        jLabel13.setText("Category:");
        jLabel13.setName("jLabel13"); 

        // No item model is assigned to this combo in this class.
        categoryField.setEnabled(false);
        categoryField.setName("categoryField"); 

        // setConverter(null) passes the selected item to vehicle.category, and the category value
        // back to the combo, without any conversion.
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, org.jdesktop.beansbinding.ELProperty.create("${vehicle.category}"), categoryField, org.jdesktop.beansbinding.BeanProperty.create("selectedItem"), "categoryFieldSelectedItem");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        binding.setConverter(null);
        bindingGroup.addBinding(binding);

        sizeField.setEnabled(false);
        sizeField.setName("sizeField"); 

        // This is the only binding created without a name, so BindingGroup.getBinding cannot look
        // it up by name. It also sets no null or unreadable substitutes.
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, org.jdesktop.beansbinding.ELProperty.create("${vehicle.size}"), sizeField, org.jdesktop.beansbinding.BeanProperty.create("text"));
        bindingGroup.addBinding(binding);

        jLabel9.setText("Price Level:");
        jLabel9.setName("jLabel9"); 

        // "#0" shows whole numbers only, rounding half-even. For example, 12.6 displays as 13 and
        // 2.5 displays as 2.
        priceLevelField.setFormatterFactory(new javax.swing.text.DefaultFormatterFactory(new javax.swing.text.NumberFormatter(new java.text.DecimalFormat("#0"))));
        priceLevelField.setEnabled(false);
        priceLevelField.setName("priceLevelField"); 

        // Although the display is whole numbers, the committed value still passes through
        // DoubleConverter, as the mileage and rate values do.
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, org.jdesktop.beansbinding.ELProperty.create("${vehicle.priceLevel}"), priceLevelField, org.jdesktop.beansbinding.BeanProperty.create("value"), "priceLevelFieldValue");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        binding.setConverter(new DoubleConverter());
        bindingGroup.addBinding(binding);

        jLabel11.setText("Trips/Month:");
        jLabel11.setName("jLabel11"); 

        // Trips per month use the same whole-number "#0" format as price level.
        tripsPerMonthField.setFormatterFactory(new javax.swing.text.DefaultFormatterFactory(new javax.swing.text.NumberFormatter(new java.text.DecimalFormat("#0"))));
        tripsPerMonthField.setEnabled(false);
        tripsPerMonthField.setName("tripsPerMonthField"); 

        // IntegerConverter stores the formatter's Number as the Integer tripsPerMonth.
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, org.jdesktop.beansbinding.ELProperty.create("${vehicle.tripsPerMonth}"), tripsPerMonthField, org.jdesktop.beansbinding.BeanProperty.create("value"), "tripsPerMonthFieldValue");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        binding.setConverter(new IntegerConverter());
        bindingGroup.addBinding(binding);

        jLabel14.setText("Desired KM Run:");
        jLabel14.setName("jLabel14"); 

        // The desired km run also uses the whole-number "#0" format.
        kmRunField.setFormatterFactory(new javax.swing.text.DefaultFormatterFactory(new javax.swing.text.NumberFormatter(new java.text.DecimalFormat("#0"))));
        kmRunField.setEnabled(false);
        kmRunField.setName("kmRunField"); 

        // Unlike the mileage, rate and price level bindings, neither this binding nor the
        // change-oil binding sets null or unreadable substitutes.
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, org.jdesktop.beansbinding.ELProperty.create("${vehicle.kmRun}"), kmRunField, org.jdesktop.beansbinding.BeanProperty.create("value"), "kmRunFieldValue");
        binding.setConverter(new DoubleConverter());
        bindingGroup.addBinding(binding);

        // The change-oil interval is shown as a whole number with "#0", like km run.
        changeOilField.setFormatterFactory(new javax.swing.text.DefaultFormatterFactory(new javax.swing.text.NumberFormatter(new java.text.DecimalFormat("#0"))));
        changeOilField.setEnabled(false);
        changeOilField.setName("changeOilField"); 

        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, org.jdesktop.beansbinding.ELProperty.create("${vehicle.changeOil}"), changeOilField, org.jdesktop.beansbinding.BeanProperty.create("value"), "changeOilFieldValue");
        binding.setConverter(new DoubleConverter());
        bindingGroup.addBinding(binding);

        jLabel15.setHorizontalAlignment(SwingConstants.TRAILING);
        jLabel15.setText("Change Oil:");
        jLabel15.setName("jLabel15"); 

        // GroupLayout is attached to this panel itself, so the horizontal and vertical groups
        // below position every visible component. Only components named in those groups are shown.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // There are four horizontal columns: left labels aligned to trailing, left fields, right
        // labels, and right fields. The status row starts after a fixed 55-pixel gap, and its
        // combo stretches to the left field column's width. The left label group is created
        // non-resizable, so extra width goes to the field columns, which can grow up to
        // Short.MAX_VALUE.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addGroup(layout.createSequentialGroup()
                        .addGap(55, 55, 55)
                        .addComponent(jLabel12)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(statusField, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                    .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
                            .addComponent(jLabel25, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(jLabel5)
                            .addComponent(jLabel2)
                            .addComponent(jLabel1)
                            .addComponent(jLabel7)
                            .addComponent(jLabel11)
                            .addComponent(jLabel15, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(changeOilField)
                            .addComponent(tripsPerMonthField)
                            .addComponent(vehicleNoField)
                            .addComponent(originalMileage, GroupLayout.DEFAULT_SIZE, 229, Short.MAX_VALUE)
                            .addComponent(descriptionField)
                            .addComponent(rateField)
                            .addComponent(sizeField, GroupLayout.Alignment.TRAILING))))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                        .addComponent(jLabel8)
                        .addComponent(jLabel3)
                        .addComponent(jLabel4)
                        .addComponent(jLabel6)
                        .addComponent(jLabel9))
                    .addComponent(jLabel14)
                    .addComponent(jLabel13, GroupLayout.Alignment.TRAILING))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(kmRunField)
                    .addComponent(plateNoField)
                    .addComponent(acquisitionDate, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(groupField, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(engineNoField, GroupLayout.DEFAULT_SIZE, 228, Short.MAX_VALUE)
                    .addComponent(priceLevelField)
                    .addComponent(categoryField, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        // Rows run from top to bottom: vehicle no/group, description/price level, then mileage,
        // rate and size beside plate, engine and acquisition date, then trips/km run, change
        // oil/category, and status. Each field uses its preferred height.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(vehicleNoField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel1)
                    .addComponent(groupField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel4))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(jLabel9)
                        .addComponent(priceLevelField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(descriptionField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(jLabel2)))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(originalMileage, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel25))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(rateField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel5))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(sizeField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel7)))
                    .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(plateNoField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel3))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(engineNoField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel6))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(acquisitionDate, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel8, GroupLayout.Alignment.TRAILING))))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(tripsPerMonthField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(jLabel11))
                    .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(kmRunField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(jLabel14)))
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addGap(5, 5, 5)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(changeOilField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel15)))
                    .addGroup(layout.createSequentialGroup()
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(categoryField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel13))))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(statusField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel12))
                .addContainerGap())
        );
        // Each linked pair gets one common height. The acquisition row is aligned leading/trailing
        // rather than by baseline, so the equal height keeps its label level with the date
        // chooser.
        layout.linkSize(SwingConstants.VERTICAL, new Component[] {acquisitionDate, jLabel8});
        layout.linkSize(SwingConstants.VERTICAL, new Component[] {categoryField, jLabel13});
        layout.linkSize(SwingConstants.VERTICAL, new Component[] {jLabel12, statusField});
        // Nine of the components, from the description field through jLabel25, report this panel
        // as their accessible parent.
        descriptionField.getAccessibleContext().setAccessibleParent(this);
        jLabel3.getAccessibleContext().setAccessibleParent(this);
        acquisitionDate.getAccessibleContext().setAccessibleParent(this);
        jLabel8.getAccessibleContext().setAccessibleParent(this);
        plateNoField.getAccessibleContext().setAccessibleParent(this);
        vehicleNoField.getAccessibleContext().setAccessibleParent(this);
        jLabel2.getAccessibleContext().setAccessibleParent(this);
        jLabel1.getAccessibleContext().setAccessibleParent(this);
        jLabel25.getAccessibleContext().setAccessibleParent(this);
        // Activates every binding added above and performs the first sync from entityContainer
        // into the fields. It runs last so that all formatters, models and converters are already
        // in place when values are first shown.
        bindingGroup.bind();
    }
    /**
     * Bound to vehicle.acquisitionDate through the chooser's date property.
     */
    private com.toedter.calendar.JDateChooser acquisitionDate;
    private javax.swing.JComboBox categoryField;
    private javax.swing.JFormattedTextField changeOilField;
    private javax.swing.JTextField descriptionField;
    private javax.swing.JTextField engineNoField;
    /**
     * Source of every binding in this panel. It holds the Vehicle returned by getEntity and
     * replaced by setEntity.
     */
    private EntityContainer entityContainer;
    /**
     * This is null at design time and a new manager at run time. It is assigned only in
     * initComponents.
     */
    private EntityManager entityManager;
    private javax.swing.JComboBox groupField;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel11;
    private javax.swing.JLabel jLabel12;
    private javax.swing.JLabel jLabel13;
    private javax.swing.JLabel jLabel14;
    private javax.swing.JLabel jLabel15;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel25;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JLabel jLabel6;
    private javax.swing.JLabel jLabel7;
    private javax.swing.JLabel jLabel8;
    private javax.swing.JLabel jLabel9;
    private javax.swing.JFormattedTextField kmRunField;
    private javax.swing.JFormattedTextField originalMileage;
    private javax.swing.JTextField plateNoField;
    private javax.swing.JFormattedTextField priceLevelField;
    /**
     * Shows the rate with two decimals and commits it through DoubleConverter.
     */
    private javax.swing.JFormattedTextField rateField;
    private javax.swing.JTextField sizeField;
    private javax.swing.JComboBox statusComboBox;
    /**
     * Bound to vehicle.status, with items supplied by MasterStatusConverter.
     */
    private javax.swing.JComboBox statusField;
    private javax.swing.JFormattedTextField tripsPerMonthField;
    private javax.swing.JTextField vehicleNoField;
    /**
     * Owns every binding created in initComponents, and its bind() call at the end of that method
     * activates them together.
     */
    private org.jdesktop.beansbinding.BindingGroup bindingGroup;

}
