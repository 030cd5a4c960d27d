/*
 * Builds a form with the code, description and status of one unit of measure, each kept in two-way
 * sync with an EntityContainer through Beans Binding. The constructor first builds and binds the
 * components, then passes the code field to the on-add registration and the other two editors to
 * the always one. getEntity and setEntity only hand the unit to and from the container, which
 * every binding reads its values through.
 */
package panel;

import entity.Unitofmeasure;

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

/**
 * Swing form that edits one Unitofmeasure bound through an EntityContainer.
 */
public class UnitofmeasurePanel extends BasePanel
{
	public UnitofmeasurePanel()
	{
		initComponents();

		addBaseEditableOnAdd(unitOfMeasureCodeField);
		addBaseEditableAlways(unitOfMeasureDescField);
		addBaseEditableAlways(statusField);
	}

	@Override
	public Object getEntity()
	{
		return entityContainer.getUnitofmeasure();
	}

	@Override
	public void setEntity(Object entity)
	{
		// The cast throws ClassCastException for any other type. Null passes the cast and leaves
		// the container without a unit, and the text fields then show an empty string.
		entityContainer.setUnitofmeasure((Unitofmeasure) entity);
	}

	private void initComponents()
	{
		bindingGroup = new BindingGroup();

		entityContainer = new panel.EntityContainer();
		unitOfMeasureCodeField = new JTextField();
		jLabel1 = new JLabel();
		unitOfMeasureDescField = new JTextField();
		jLabel2 = new JLabel();
		statusField = new JComboBox();
		jLabel3 = new JLabel();

		jLabel1.setText("Code:");
		jLabel1.setName("jLabel1");

		// Each editor starts disabled here, and nothing in this file enables it again.
		unitOfMeasureCodeField.setEnabled(false);
		unitOfMeasureCodeField.setName("unitOfMeasureCodeField");

		// READ_WRITE copies the container's unit code into the text and writes edits back to the
		// entity. A null code and an unreadable path, as when no unit is set, both map to an empty
		// string, so the field goes blank instead of failing.
		Binding binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${unitofmeasure.unitOfMeasureCode}"), unitOfMeasureCodeField, BeanProperty.create("text"), "unitOfMeasureCodeFieldText");
		binding.setSourceNullValue("");
		binding.setSourceUnreadableValue("");
		bindingGroup.addBinding(binding);

		jLabel2.setText("Description:");
		jLabel2.setName("jLabel2");

		unitOfMeasureDescField.setEnabled(false);
		unitOfMeasureDescField.setName("unitOfMeasureDescField");

		binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${unitofmeasure.unitOfMeasureDesc}"), unitOfMeasureDescField, BeanProperty.create("text"), "unitOfMeasureDescFieldText");
		binding.setSourceNullValue("");
		binding.setSourceUnreadableValue("");
		bindingGroup.addBinding(binding);

		jLabel3.setText("Status:");
		jLabel3.setName("jLabel3");

		// The combo's items come from the inherited statusConverter, the same object set as this
		// binding's converter below, so one object translates the status in both directions.
		statusField.setModel(statusConverter.getModel());
		statusField.setEnabled(false);
		statusField.setName("statusField");

		binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${unitofmeasure.status}"), statusField, BeanProperty.create("selectedItem"), "statusFieldSelectedItem");
		// Unlike the text fields, a missing or unreadable status maps to null, which leaves the
		// combo with nothing selected.
		binding.setSourceNullValue(null);
		binding.setSourceUnreadableValue(null);
		binding.setConverter(statusConverter);
		bindingGroup.addBinding(binding);

		GroupLayout layout = new GroupLayout(this);
		setLayout(layout);
		// Labels form a right-aligned column. The code field's preferred width of 360 sets the
		// editor column, and its unbounded maximum lets that column widen with the panel.
		layout.setHorizontalGroup(
			layout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGroup(layout.createSequentialGroup()
				.addContainerGap()
				.addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
					.addComponent(jLabel1)
					.addComponent(jLabel2)
					.addComponent(jLabel3))
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
				.addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
					.addComponent(unitOfMeasureCodeField, GroupLayout.DEFAULT_SIZE, 360, Short.MAX_VALUE)
					.addComponent(unitOfMeasureDescField)
					.addComponent(statusField))
				.addContainerGap())
		);
		// The last gap may grow without limit, so extra height collects below the status row and
		// the rows stay at the top.
		layout.setVerticalGroup(
			layout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGroup(layout.createSequentialGroup()
				.addContainerGap()
				.addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
					.addComponent(jLabel1)
					.addComponent(unitOfMeasureCodeField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
				.addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
					.addComponent(jLabel2)
					.addComponent(unitOfMeasureDescField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
				.addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
					.addComponent(jLabel3)
					.addComponent(statusField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
				.addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
		);

		// Binds every binding added above in one step, filling the editors from whatever unit the
		// container holds at this point.
		bindingGroup.bind();
	}

	private EntityContainer entityContainer;
	private JTextField unitOfMeasureCodeField;
	private JTextField unitOfMeasureDescField;
	private JComboBox statusField;
	private JLabel jLabel1;
	private JLabel jLabel2;
	private JLabel jLabel3;
	private BindingGroup bindingGroup;
}
