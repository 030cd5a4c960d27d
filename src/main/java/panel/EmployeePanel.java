/*
 * Shows one Employee in a form of six widgets (code, name, address, contact number, type and
 * status), each tied by a read-write Beans Binding to a path under a private EntityContainer.
 * setEntity puts the employee into the container, which fires an "employee" change, and the
 * bindings in bindingGroup then refresh every widget from the new object; edits in a widget are
 * written back into that same Employee. initComponents must run first, because it creates the
 * container and binds the group that getEntity and setEntity rely on. Five widgets go to the
 * inherited addBaseEditableAlways; the code field does not.
 */
package panel;

import converter.TypeConverter;

import entity.Employee;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.GroupLayout;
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

public class EmployeePanel extends BasePanel
{
	/**
	 * Builds and binds the widgets before registering them, since the field references stay null
	 * until initComponents assigns them.
	 */
	public EmployeePanel()
	{
		initComponents();

		addBaseEditableAlways(employeeNameField);
		addBaseEditableAlways(addressField);
		addBaseEditableAlways(contactNoField);
		addBaseEditableAlways(typeField);
		addBaseEditableAlways(statusField);
	}

	/**
	 * Returns the Employee the container holds, including any edits the bindings have already
	 * written into it; this is null until setEntity has been called.
	 */
	@Override
	public Object getEntity()
	{
		return entityContainer.getEmployee();
	}

	/**
	 * The cast throws ClassCastException for anything other than an Employee; null passes the cast
	 * and leaves every ${employee...} path unreadable.
	 */
	@Override
	public void setEntity(Object entity)
	{
		entityContainer.setEmployee((Employee) entity);
	}

	/**
	 * Creates the container and widgets, adds one binding per widget to bindingGroup, lays out the
	 * form, and binds the whole group in a single step at the end.
	 */
	private void initComponents()
	{
		bindingGroup = new BindingGroup();

		// Each panel builds its own container, so an entity set here is not seen by the bindings
		// of any other panel.
		entityContainer = new panel.EntityContainer();
		jLabel2 = new JLabel();
		jLabel1 = new JLabel();
		statusField = new JComboBox();
		jLabel6 = new JLabel();
		jLabel7 = new JLabel();
		typeField = new JComboBox();
		addressField = new JTextField();
		contactNoField = new JTextField();
		jLabel3 = new JLabel();
		jLabel4 = new JLabel();
		employeeCodeField = new JTextField();
		employeeNameField = new JTextField();

		jLabel2.setText("Name:");
		jLabel2.setName("jLabel2");

		jLabel1.setText("Code:");
		jLabel1.setName("jLabel1");

		// The combo box and its binding share the inherited statusConverter, so the items listed
		// come from the converter's model and the selected item is converted to and from the
		// employee's status.
		statusField.setModel(statusConverter.getModel());
		statusField.setEnabled(false);
		statusField.setName("statusField");

		// READ_WRITE keeps both sides in step: a new employee changes the selection, and picking
		// an item writes status back into the Employee. The last argument names the binding within
		// the group.
		Binding binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${employee.status}"), statusField, BeanProperty.create("selectedItem"), "statusFieldSelectedItem");
		// With no employee, or a null status, the selection becomes null, so the combo box shows
		// no item instead of keeping the previous employee's status.
		binding.setSourceNullValue(null);
		binding.setSourceUnreadableValue(null);
		binding.setConverter(statusConverter);
		bindingGroup.addBinding(binding);

		jLabel6.setText("Status :");
		jLabel6.setName("jLabel6");

		jLabel7.setText("Type :");
		jLabel7.setName("jLabel7");

		// Two separate TypeConverter instances are used: this one supplies the listed items, and
		// the one created below converts the selection.
		typeField.setModel(new TypeConverter().getModel());
		typeField.setEnabled(false);
		typeField.setName("typeField");

		// Unlike the status binding, this one sets no null or unreadable value, so the library's
		// defaults decide what the combo box shows when there is no employee or no type.
		binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${employee.type}"), typeField, BeanProperty.create("selectedItem"));
		binding.setConverter(new TypeConverter());
		bindingGroup.addBinding(binding);

		addressField.setEnabled(false);
		addressField.setName("addressField");

		// Typed text is written back into employee.address. Null handling is left to the library's
		// defaults, as for the type binding.
		binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${employee.address}"), addressField, BeanProperty.create("text"));
		bindingGroup.addBinding(binding);

		addressField.addActionListener(new ActionListener() {public void actionPerformed(ActionEvent evt) {addressFieldActionPerformed(evt);}});

		contactNoField.setEnabled(false);
		contactNoField.setName("contactNoField");

		binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${employee.contactNumber}"), contactNoField, BeanProperty.create("text"));
		bindingGroup.addBinding(binding);

		contactNoField.addActionListener(new ActionListener() {public void actionPerformed(ActionEvent evt) {contactNoFieldActionPerformed(evt);}});

		jLabel3.setText("Address:");
		jLabel3.setName("jLabel3");

		jLabel4.setText("Contact No:");
		jLabel4.setName("jLabel4");

		employeeCodeField.setEnabled(false);
		employeeCodeField.setName("employeeCodeField");

		// The code field is bound read-write like the others, even though it is not among the
		// widgets passed to addBaseEditableAlways.
		binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${employee.employeeCode}"), employeeCodeField, BeanProperty.create("text"));
		bindingGroup.addBinding(binding);

		employeeCodeField.addActionListener(new ActionListener() {public void actionPerformed(ActionEvent evt) {employeeCodeFieldActionPerformed(evt);}});

		employeeNameField.setEnabled(false);
		employeeNameField.setName("employeeNameField");

		binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${employee.employeeName}"), employeeNameField, BeanProperty.create("text"));
		bindingGroup.addBinding(binding);

		employeeNameField.addActionListener(new ActionListener() {public void actionPerformed(ActionEvent evt) {employeeNameFieldActionPerformed(evt);}});

		// Horizontally, the labels sit in a trailing-aligned column so their colons line up, and
		// the widgets share a leading column that stretches with the panel. statusField's
		// preferred width of 450 gives that column a preferred width of at least 450 pixels.
		GroupLayout layout = new GroupLayout(this);
		setLayout(layout);
		layout.setHorizontalGroup(
			layout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGroup(layout.createSequentialGroup()
				.addContainerGap()
				.addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
					.addComponent(jLabel6)
					.addComponent(jLabel1)
					.addComponent(jLabel2)
					.addComponent(jLabel7)
					.addComponent(jLabel3)
					.addComponent(jLabel4))
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
				.addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
					.addComponent(contactNoField)
					.addComponent(addressField)
					.addComponent(typeField, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
					.addComponent(statusField, GroupLayout.Alignment.TRAILING, 0, 450, Short.MAX_VALUE)
					.addComponent(employeeCodeField, GroupLayout.Alignment.TRAILING)
					.addComponent(employeeNameField, GroupLayout.Alignment.TRAILING))
				.addContainerGap())
		);
		// Vertically, each label shares a baseline row with its widget, in the order code, name,
		// address, contact, type, status. The contact row instead uses a non-resizable leading
		// group in which jLabel4 may grow to the row's height.
		layout.setVerticalGroup(
			layout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGroup(layout.createSequentialGroup()
				.addContainerGap()
				.addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
					.addComponent(jLabel1)
					.addComponent(employeeCodeField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
				.addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
					.addComponent(jLabel2)
					.addComponent(employeeNameField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
				.addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
					.addComponent(addressField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
					.addComponent(jLabel3))
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
				.addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
					.addComponent(contactNoField)
					.addComponent(jLabel4, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
				.addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
					.addComponent(typeField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
					.addComponent(jLabel7))
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
				.addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
					.addComponent(statusField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
					.addComponent(jLabel6))
				.addContainerGap())
		);

		// Bindings become active only here, after all of them have been added; this also fills
		// every widget from the container's current employee, which is still null at this point.
		bindingGroup.bind();
	}

	private EntityContainer entityContainer;
	private JTextField addressField;
	private JTextField contactNoField;
	private JTextField employeeCodeField;
	private JTextField employeeNameField;
	private JLabel jLabel1;
	private JLabel jLabel2;
	private JLabel jLabel3;
	private JLabel jLabel4;
	private JLabel jLabel6;
	private JLabel jLabel7;
	private JComboBox statusField;
	private JComboBox typeField;
	private BindingGroup bindingGroup;

	private void addressFieldActionPerformed(ActionEvent evt) {}
	private void contactNoFieldActionPerformed(ActionEvent evt) {}
	private void employeeCodeFieldActionPerformed(ActionEvent evt) {}
	private void employeeNameFieldActionPerformed(ActionEvent evt) {}
}
