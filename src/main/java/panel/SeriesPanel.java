package panel;

import converter.IntegerConverter;

import entity.Series;

import java.text.DecimalFormat;

import javax.swing.GroupLayout;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.text.DefaultFormatterFactory;
import javax.swing.text.NumberFormatter;

import org.jdesktop.beansbinding.AutoBinding;
import org.jdesktop.beansbinding.BeanProperty;
import org.jdesktop.beansbinding.Binding;
import org.jdesktop.beansbinding.BindingGroup;
import org.jdesktop.beansbinding.Bindings;
import org.jdesktop.beansbinding.ELProperty;

/**
 * Swing form that edits one Series bound through an EntityContainer; the last number is the one
 * the next document follows.
 */
public class SeriesPanel extends BasePanel
{
	public SeriesPanel()
	{
		initComponents();

		addBaseEditableOnAdd(seriesCodeField);
		addBaseEditableAlways(descriptionField);
		addBaseEditableAlways(lastNumberField);
	}

	@Override
	public Object getEntity()
	{
		return entityContainer.getSeries();
	}

	@Override
	public void setEntity(Object entity)
	{
		entityContainer.setSeries((Series) entity);
	}

	private void initComponents()
	{
		bindingGroup = new BindingGroup();

		entityContainer = new panel.EntityContainer();
		seriesCodeField = new JTextField();
		jLabel1 = new JLabel();
		descriptionField = new JTextField();
		jLabel2 = new JLabel();
		lastNumberField = new JFormattedTextField();
		jLabel3 = new JLabel();

		jLabel1.setText("Code:");
		jLabel1.setName("jLabel1");

		seriesCodeField.setEnabled(false);
		seriesCodeField.setName("seriesCodeField");

		Binding binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${series.seriesCode}"), seriesCodeField, BeanProperty.create("text"), "seriesCodeFieldText");
		binding.setSourceNullValue("");
		binding.setSourceUnreadableValue("");
		bindingGroup.addBinding(binding);

		jLabel2.setText("Description:");
		jLabel2.setName("jLabel2");

		descriptionField.setEnabled(false);
		descriptionField.setName("descriptionField");

		binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${series.description}"), descriptionField, BeanProperty.create("text"), "descriptionFieldText");
		binding.setSourceNullValue("");
		binding.setSourceUnreadableValue("");
		bindingGroup.addBinding(binding);

		jLabel3.setText("Last Number:");
		jLabel3.setName("jLabel3");

		lastNumberField.setFormatterFactory(new DefaultFormatterFactory(new NumberFormatter(new DecimalFormat("#0"))));
		lastNumberField.setEnabled(false);
		lastNumberField.setName("lastNumberField");

		binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${series.lastNumber}"), lastNumberField, BeanProperty.create("value"), "lastNumberFieldValue");
		binding.setSourceNullValue(null);
		binding.setSourceUnreadableValue(null);
		binding.setConverter(new IntegerConverter());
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
					.addComponent(seriesCodeField, GroupLayout.DEFAULT_SIZE, 360, Short.MAX_VALUE)
					.addComponent(descriptionField)
					.addComponent(lastNumberField))
				.addContainerGap())
		);
		layout.setVerticalGroup(
			layout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGroup(layout.createSequentialGroup()
				.addContainerGap()
				.addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
					.addComponent(jLabel1)
					.addComponent(seriesCodeField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
				.addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
					.addComponent(jLabel2)
					.addComponent(descriptionField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
				.addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
					.addComponent(jLabel3)
					.addComponent(lastNumberField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
				.addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
		);

		bindingGroup.bind();
	}

	private EntityContainer entityContainer;
	private JTextField seriesCodeField;
	private JTextField descriptionField;
	private JFormattedTextField lastNumberField;
	private JLabel jLabel1;
	private JLabel jLabel2;
	private JLabel jLabel3;
	private BindingGroup bindingGroup;
}
