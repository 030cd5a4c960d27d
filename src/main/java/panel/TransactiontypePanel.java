package panel;

import entity.Transactiontype;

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
 * Swing form that edits one Transactiontype bound through an EntityContainer.
 */
public class TransactiontypePanel extends BasePanel
{
	public TransactiontypePanel()
	{
		initComponents();

		addBaseEditableOnAdd(typeCodeField);
		addBaseEditableAlways(descriptionField);
		addBaseEditableAlways(statusField);
	}

	@Override
	public Object getEntity()
	{
		return entityContainer.getTransactiontype();
	}

	@Override
	public void setEntity(Object entity)
	{
		entityContainer.setTransactiontype((Transactiontype) entity);
	}

	private void initComponents()
	{
		bindingGroup = new BindingGroup();

		entityContainer = new panel.EntityContainer();
		typeCodeField = new JTextField();
		jLabel1 = new JLabel();
		descriptionField = new JTextField();
		jLabel2 = new JLabel();
		statusField = new JComboBox();
		jLabel3 = new JLabel();

		jLabel1.setText("Code:");
		jLabel1.setName("jLabel1");

		typeCodeField.setEnabled(false);
		typeCodeField.setName("typeCodeField");

		Binding binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${transactiontype.typeCode}"), typeCodeField, BeanProperty.create("text"), "typeCodeFieldText");
		binding.setSourceNullValue("");
		binding.setSourceUnreadableValue("");
		bindingGroup.addBinding(binding);

		jLabel2.setText("Description:");
		jLabel2.setName("jLabel2");

		descriptionField.setEnabled(false);
		descriptionField.setName("descriptionField");

		binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${transactiontype.description}"), descriptionField, BeanProperty.create("text"), "descriptionFieldText");
		binding.setSourceNullValue("");
		binding.setSourceUnreadableValue("");
		bindingGroup.addBinding(binding);

		jLabel3.setText("Status:");
		jLabel3.setName("jLabel3");

		statusField.setModel(statusConverter.getModel());
		statusField.setEnabled(false);
		statusField.setName("statusField");

		binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${transactiontype.status}"), statusField, BeanProperty.create("selectedItem"), "statusFieldSelectedItem");
		binding.setSourceNullValue(null);
		binding.setSourceUnreadableValue(null);
		binding.setConverter(statusConverter);
		bindingGroup.addBinding(binding);

		GroupLayout layout = new GroupLayout(this);
		setLayout(layout);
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
					.addComponent(typeCodeField, GroupLayout.DEFAULT_SIZE, 360, Short.MAX_VALUE)
					.addComponent(descriptionField)
					.addComponent(statusField))
				.addContainerGap())
		);
		layout.setVerticalGroup(
			layout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGroup(layout.createSequentialGroup()
				.addContainerGap()
				.addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
					.addComponent(jLabel1)
					.addComponent(typeCodeField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
				.addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
					.addComponent(jLabel2)
					.addComponent(descriptionField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
				.addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
					.addComponent(jLabel3)
					.addComponent(statusField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
				.addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
		);

		bindingGroup.bind();
	}

	private EntityContainer entityContainer;
	private JTextField typeCodeField;
	private JTextField descriptionField;
	private JComboBox statusField;
	private JLabel jLabel1;
	private JLabel jLabel2;
	private JLabel jLabel3;
	private BindingGroup bindingGroup;
}
