package panel;

import entity.Setting;

import javax.swing.GroupLayout;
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
 * Swing form that edits one Setting bound through an EntityContainer.
 */
public class SettingPanel extends BasePanel
{
	public SettingPanel()
	{
		initComponents();

		addBaseEditableOnAdd(settingCodeField);
		addBaseEditableAlways(descriptionField);
		addBaseEditableAlways(settingValueField);
	}

	@Override
	public Object getEntity()
	{
		return entityContainer.getSetting();
	}

	@Override
	public void setEntity(Object entity)
	{
		entityContainer.setSetting((Setting) entity);
	}

	private void initComponents()
	{
		bindingGroup = new BindingGroup();

		entityContainer = new panel.EntityContainer();
		settingCodeField = new JTextField();
		jLabel1 = new JLabel();
		descriptionField = new JTextField();
		jLabel2 = new JLabel();
		settingValueField = new JTextField();
		jLabel3 = new JLabel();

		jLabel1.setText("Code:");
		jLabel1.setName("jLabel1");

		settingCodeField.setEnabled(false);
		settingCodeField.setName("settingCodeField");

		Binding binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${setting.settingCode}"), settingCodeField, BeanProperty.create("text"), "settingCodeFieldText");
		binding.setSourceNullValue("");
		binding.setSourceUnreadableValue("");
		bindingGroup.addBinding(binding);

		jLabel2.setText("Description:");
		jLabel2.setName("jLabel2");

		descriptionField.setEnabled(false);
		descriptionField.setName("descriptionField");

		binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${setting.description}"), descriptionField, BeanProperty.create("text"), "descriptionFieldText");
		binding.setSourceNullValue("");
		binding.setSourceUnreadableValue("");
		bindingGroup.addBinding(binding);

		jLabel3.setText("Value:");
		jLabel3.setName("jLabel3");

		settingValueField.setEnabled(false);
		settingValueField.setName("settingValueField");

		binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${setting.settingValue}"), settingValueField, BeanProperty.create("text"), "settingValueFieldText");
		binding.setSourceNullValue("");
		binding.setSourceUnreadableValue("");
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
					.addComponent(settingCodeField, GroupLayout.DEFAULT_SIZE, 360, Short.MAX_VALUE)
					.addComponent(descriptionField)
					.addComponent(settingValueField))
				.addContainerGap())
		);
		layout.setVerticalGroup(
			layout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGroup(layout.createSequentialGroup()
				.addContainerGap()
				.addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
					.addComponent(jLabel1)
					.addComponent(settingCodeField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
				.addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
					.addComponent(jLabel2)
					.addComponent(descriptionField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
				.addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
					.addComponent(jLabel3)
					.addComponent(settingValueField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
				.addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
		);

		bindingGroup.bind();
	}

	private EntityContainer entityContainer;
	private JTextField settingCodeField;
	private JTextField descriptionField;
	private JTextField settingValueField;
	private JLabel jLabel1;
	private JLabel jLabel2;
	private JLabel jLabel3;
	private BindingGroup bindingGroup;
}
