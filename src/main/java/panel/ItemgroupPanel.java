/*
 * Shows one Itemgroup as a code field, a description field, a status combo box and an inventory
 * check box, each bound read-write to a path under a private EntityContainer. setEntity swaps the
 * item group in the container, and the binding group then refreshes all four widgets; edits flow
 * back into the same Itemgroup that getEntity returns. The code field goes to the inherited
 * addBaseEditableOnAdd, while the other three go to addBaseEditableAlways. Unlike the employee
 * form, each binding here states what to show when its value is null or no group is set.
 */
package panel;

import entity.Itemgroup;

import javax.swing.GroupLayout;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;

import org.jdesktop.beansbinding.AutoBinding;
import org.jdesktop.beansbinding.BeanProperty;
import org.jdesktop.beansbinding.Binding;
import org.jdesktop.beansbinding.BindingGroup;
import org.jdesktop.beansbinding.Bindings;
import org.jdesktop.beansbinding.ELProperty;

public class ItemgroupPanel extends BasePanel
{
	/**
	 * initComponents has to run before registration, because the widget fields are null until it
	 * assigns them.
	 */
	public ItemgroupPanel()
	{
		initComponents();

		addBaseEditableOnAdd(itemGroupCodeField);
		addBaseEditableAlways(itemGroupDescField);
		addBaseEditableAlways(inventoryField);
		addBaseEditableAlways(statusField);
	}

	@Override
	public Object getEntity()
	{
		// Returns null until setEntity has been called, since the container's itemgroup slot
		// starts empty.
		return entityContainer.getItemgroup();
	}

	/**
	 * The cast throws ClassCastException for anything other than an Itemgroup; null clears the
	 * widgets through the null and unreadable values set below.
	 */
	@Override
	public void setEntity(Object entity)
	{
		entityContainer.setItemgroup((Itemgroup) entity);
	}

	private void initComponents()
	{
		bindingGroup = new BindingGroup();

		// This container is private to the panel, so the item group held here is not shared with
		// any other panel.
		entityContainer = new panel.EntityContainer();
		itemGroupDescField = new JTextField();
		statusField = new JComboBox();
		itemGroupCodeField = new JTextField();
		jLabel2 = new JLabel();
		jLabel1 = new JLabel();
		jLabel6 = new JLabel();
		inventoryField = new JCheckBox();

		itemGroupDescField.setEnabled(false);
		itemGroupDescField.setName("itemGroupDescField");

		Binding binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${itemgroup.itemGroupDesc}"), itemGroupDescField, BeanProperty.create("text"), "itemGroupDescFieldText");
		// An empty string is used when the description is null or no group is set, so text from
		// the previously shown group never lingers in the field.
		binding.setSourceNullValue("");
		binding.setSourceUnreadableValue("");
		bindingGroup.addBinding(binding);

		statusField.setModel(statusConverter.getModel());
		statusField.setEnabled(false);
		statusField.setName("statusField");

		binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${itemgroup.status}"), statusField, BeanProperty.create("selectedItem"), "statusFieldSelectedItem");
		// Status uses null instead, leaving no item selected when there is no group or no status.
		binding.setSourceNullValue(null);
		binding.setSourceUnreadableValue(null);
		// The combo box lists the items of statusConverter's model, and the same converter maps
		// the selection to and from the group's status.
		binding.setConverter(statusConverter);
		bindingGroup.addBinding(binding);

		itemGroupCodeField.setEnabled(false);
		itemGroupCodeField.setName("itemGroupCodeField");

		binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${itemgroup.itemGroupCode}"), itemGroupCodeField, BeanProperty.create("text"), "itemGroupCodeFieldText");
		// The code field uses the same empty-string handling as the description.
		binding.setSourceNullValue("");
		binding.setSourceUnreadableValue("");
		bindingGroup.addBinding(binding);

		jLabel2.setText("Description:");
		jLabel2.setName("jLabel2");

		jLabel1.setText("Code:");
		jLabel1.setName("jLabel1");

		jLabel6.setText("Status:");
		jLabel6.setName("jLabel6");

		inventoryField.setText("Inventory");
		inventoryField.setEnabled(false);
		inventoryField.setName("inventoryField");

		binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${itemgroup.inventory}"), inventoryField, BeanProperty.create("selected"), "inventoryFieldSelected");
		// A null inventory value, or no group at all, shows the box unticked; the check box's
		// selected property is a primitive boolean and cannot take null.
		binding.setSourceNullValue(false);
		binding.setSourceUnreadableValue(false);
		bindingGroup.addBinding(binding);

		GroupLayout layout = new GroupLayout(this);
		setLayout(layout);
		// The status combo box is fixed at 323 pixels, and the gap after it starts at 42 and
		// grows, pushing the Inventory check box to the right edge of the widget column.
		layout.setHorizontalGroup(
			layout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGroup(layout.createSequentialGroup()
				.addContainerGap()
				.addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
					.addComponent(jLabel1)
					.addComponent(jLabel2)
					.addComponent(jLabel6))
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
				.addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
					.addComponent(itemGroupCodeField)
					.addComponent(itemGroupDescField)
					.addGroup(layout.createSequentialGroup()
						.addComponent(statusField, GroupLayout.PREFERRED_SIZE, 323, GroupLayout.PREFERRED_SIZE)
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 42, Short.MAX_VALUE)
						.addComponent(inventoryField)))
				.addContainerGap())
		);
		// Three baseline rows; the third holds the status label, the combo box and the check box
		// together.
		layout.setVerticalGroup(
			layout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGroup(layout.createSequentialGroup()
				.addContainerGap()
				.addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
					.addComponent(itemGroupCodeField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
					.addComponent(jLabel1))
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
				.addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
					.addComponent(jLabel2)
					.addComponent(itemGroupDescField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
				.addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
					.addComponent(statusField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
					.addComponent(jLabel6)
					.addComponent(inventoryField))
				.addContainerGap())
		);

		// Activates all four bindings at once; until this call the widgets are not linked to the
		// container.
		bindingGroup.bind();
	}

	private EntityContainer entityContainer;
	private JCheckBox inventoryField;
	private JTextField itemGroupCodeField;
	private JTextField itemGroupDescField;
	private JLabel jLabel1;
	private JLabel jLabel2;
	private JLabel jLabel6;
	private JComboBox statusField;
	private BindingGroup bindingGroup;

}
