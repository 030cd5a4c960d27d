package panel;

import entity.Bank;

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
 * Swing form that edits one Bank bound through an EntityContainer.
 */
public class BankPanel extends BasePanel
{
	public BankPanel()
	{
		initComponents();

		addBaseEditableOnAdd(bankCodeField);
		addBaseEditableAlways(bankNameField);
		addBaseEditableAlways(statusField);
	}

	@Override
	public Object getEntity()
	{
		return entityContainer.getBank();
	}

	@Override
	public void setEntity(Object entity)
	{
		entityContainer.setBank((Bank) entity);
	}

	private void initComponents()
	{
		bindingGroup = new BindingGroup();

		entityContainer = new panel.EntityContainer();
		bankCodeField = new JTextField();
		jLabel1 = new JLabel();
		bankNameField = new JTextField();
		jLabel2 = new JLabel();
		statusField = new JComboBox();
		jLabel3 = new JLabel();

		jLabel1.setText("Code:");
		jLabel1.setName("jLabel1");

		bankCodeField.setEnabled(false);
		bankCodeField.setName("bankCodeField");

		Binding binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${bank.bankCode}"), bankCodeField, BeanProperty.create("text"), "bankCodeFieldText");
		binding.setSourceNullValue("");
		binding.setSourceUnreadableValue("");
		bindingGroup.addBinding(binding);

		jLabel2.setText("Name:");
		jLabel2.setName("jLabel2");

		bankNameField.setEnabled(false);
		bankNameField.setName("bankNameField");

		binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${bank.bankName}"), bankNameField, BeanProperty.create("text"), "bankNameFieldText");
		binding.setSourceNullValue("");
		binding.setSourceUnreadableValue("");
		bindingGroup.addBinding(binding);

		jLabel3.setText("Status:");
		jLabel3.setName("jLabel3");

		statusField.setModel(statusConverter.getModel());
		statusField.setEnabled(false);
		statusField.setName("statusField");

		binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${bank.status}"), statusField, BeanProperty.create("selectedItem"), "statusFieldSelectedItem");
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
					.addComponent(bankCodeField, GroupLayout.DEFAULT_SIZE, 360, Short.MAX_VALUE)
					.addComponent(bankNameField)
					.addComponent(statusField))
				.addContainerGap())
		);
		layout.setVerticalGroup(
			layout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGroup(layout.createSequentialGroup()
				.addContainerGap()
				.addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
					.addComponent(jLabel1)
					.addComponent(bankCodeField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
				.addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
					.addComponent(jLabel2)
					.addComponent(bankNameField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
				.addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
					.addComponent(jLabel3)
					.addComponent(statusField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
				.addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
		);

		bindingGroup.bind();
	}

	private EntityContainer entityContainer;
	private JTextField bankCodeField;
	private JTextField bankNameField;
	private JComboBox statusField;
	private JLabel jLabel1;
	private JLabel jLabel2;
	private JLabel jLabel3;
	private BindingGroup bindingGroup;
}
