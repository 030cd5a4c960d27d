/*
 * Builds a form for one access group. Code, description and status are bound two-way through an
 * EntityContainer, and the rights appear in a JList bound to rightList. rightList is a copy filled
 * from the group's own right list in setEntity, so the plus and minus handlers change both lists
 * side by side to keep them equal. The constructor passes the code field to the on-add
 * registration and the other editors, both buttons included, to the always one.
 */
package panel;

import entity.Usergroup;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;

import org.jdesktop.beansbinding.AutoBinding;
import org.jdesktop.beansbinding.BeanProperty;
import org.jdesktop.beansbinding.Binding;
import org.jdesktop.beansbinding.BindingGroup;
import org.jdesktop.beansbinding.Bindings;
import org.jdesktop.beansbinding.ELProperty;
import org.jdesktop.observablecollections.ObservableCollections;
import org.jdesktop.swingbinding.JListBinding;
import org.jdesktop.swingbinding.SwingBindings;

/**
 * Form for one access group and the rights granted to it. The header fields are bound through
 * entityContainer; the list shows rightList, a separate observable list kept in step by hand with
 * the group's own list of right names.
 */
public class UsergroupPanel extends BasePanel {

    public UsergroupPanel() {
        initComponents();

        addBaseEditableOnAdd(groupCodeField);
        addBaseEditableAlways(descriptionField);
        addBaseEditableAlways(statusField);
        addBaseEditableAlways(rightField);
        addBaseEditableAlways(plusButton);
        addBaseEditableAlways(minusButton);
    }

    @Override
    public Object getEntity() {
        return entityContainer.getUsergroup();
    }

    @Override
    public void setEntity(Object entity) {
        // The cast throws ClassCastException for any other type. Null is accepted, and the header
        // text fields then show empty strings.
        entityContainer.setUsergroup((Usergroup) entity);

        // The list binding holds this instance, so it is refilled rather than replaced.
        rightList.clear();
        // A null group leaves the list empty. Otherwise the group's rights are copied in, and from
        // then on the entity sees changes only through the handlers below, which write both lists.
        if (entity != null) {
            rightList.addAll(entityContainer.getUsergroup().getRightList());
        }
    }

    private void initComponents() {
        bindingGroup = new BindingGroup();

        entityContainer = new EntityContainer();
        // Observable, so the JList binding sees each add, remove and clear made on it and redraws
        // its rows.
        rightList = ObservableCollections.observableList(new ArrayList<String>());
        groupCodeField = new JTextField();
        descriptionField = new JTextField();
        statusField = new JComboBox();
        rightField = new JTextField();
        plusButton = new JButton();
        minusButton = new JButton();
        jScrollPane1 = new JScrollPane();
        rightJList = new JList();
        jLabel1 = new JLabel();
        jLabel2 = new JLabel();
        jLabel3 = new JLabel();
        jLabel4 = new JLabel();

        groupCodeField.setEnabled(false);
        groupCodeField.setName("groupCodeField"); // NOI18N
        // READ_WRITE with an empty string for a null or unreadable code, so the field goes blank
        // when no group is set.
        Binding binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${usergroup.groupCode}"), groupCodeField, BeanProperty.create("text"), "groupCodeFieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        descriptionField.setEnabled(false);
        descriptionField.setName("descriptionField"); // NOI18N
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${usergroup.description}"), descriptionField, BeanProperty.create("text"), "descriptionFieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        // The items and the conversion both come from the inherited statusConverter. A missing or
        // unreadable status maps to null, which leaves nothing selected.
        statusField.setModel(statusConverter.getModel());
        statusField.setEnabled(false);
        statusField.setName("statusField"); // NOI18N
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${usergroup.status}"), statusField, BeanProperty.create("selectedItem"), "statusFieldSelectedItem");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        binding.setConverter(statusConverter);
        bindingGroup.addBinding(binding);

        // The name of the right to grant, e.g. "Incoming - View" (the menu text and the action).
        rightField.setEnabled(false);
        rightField.setName("rightField"); // NOI18N

        rightJList.setName("rightJList"); // NOI18N
        // Each string in rightList becomes one row, and adding or removing a string adds or
        // removes that row.
        JListBinding jListBinding = SwingBindings.createJListBinding(AutoBinding.UpdateStrategy.READ_WRITE, rightList, rightJList);
        bindingGroup.addBinding(jListBinding);
        jScrollPane1.setViewportView(rightJList);

        plusButton.setText("+");
        plusButton.setEnabled(false);
        plusButton.setName("plusButton"); // NOI18N
        // Delegates to the handler method so the button wiring stays separate from the logic that
        // edits both lists.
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

        jLabel1.setText("Code:");
        jLabel2.setText("Description:");
        jLabel3.setText("Status:");
        jLabel4.setText("Right:");

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // The right field and its two buttons share one row of the editor column, with the list's
        // scroll pane below them at the column's full width.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(jLabel1)
                    .addComponent(jLabel2)
                    .addComponent(jLabel3)
                    .addComponent(jLabel4))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(groupCodeField, GroupLayout.DEFAULT_SIZE, 325, Short.MAX_VALUE)
                    .addComponent(descriptionField)
                    .addComponent(statusField, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(rightField)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(plusButton)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(minusButton))
                    .addComponent(jScrollPane1))
                .addContainerGap())
        );
        // The scroll pane prefers a height of 217 and may grow without limit, so extra height goes
        // to the rights list.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel1)
                    .addComponent(groupCodeField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel2)
                    .addComponent(descriptionField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel3)
                    .addComponent(statusField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel4)
                    .addComponent(rightField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(plusButton)
                    .addComponent(minusButton))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 217, Short.MAX_VALUE)
                .addContainerGap())
        );

        // Binds the header fields and the list binding together, after all of them have been
        // added.
        bindingGroup.bind();
    }

    /** Grants the right typed in the field; both lists receive it, as in the rack panel. */
    private void plusButtonActionPerformed(ActionEvent evt) {
        // The text is trimmed first, so "  Incoming - View " is stored as "Incoming - View". An
        // empty result or a name already in rightList is skipped, and the duplicate check relies
        // on setEntity keeping rightList equal to the group's list.
        String right = rightField.getText().trim();
        if (!right.isEmpty() && !rightList.contains(right)) {
            rightList.add(right);
            // The entity's list is updated separately because rightList was filled by copying and
            // does not write through to it.
            entityContainer.getUsergroup().getRightList().add(right);
        }
        // The field is cleared in every case, even when the entry was skipped.
        rightField.setText("");
    }

    /** Takes the selected rights away from the group. */
    private void minusButtonActionPerformed(ActionEvent evt) {
        // getSelectedValuesList returns a separate list of the selection, so removing rows inside
        // the loop does not disturb the iteration. With nothing selected, the loop does nothing.
        // Each name is removed from both lists, first occurrence only.
        for (Object right : rightJList.getSelectedValuesList()) {
            rightList.remove(right);
            entityContainer.getUsergroup().getRightList().remove(right);
        }
    }

    private JTextField descriptionField;
    private EntityContainer entityContainer;
    private JTextField groupCodeField;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JScrollPane jScrollPane1;
    private JButton minusButton;
    private JButton plusButton;
    private JTextField rightField;
    private JList rightJList;
    /**
     * Copy of the group's rights shown by rightJList. It is the only list the JList binding ever
     * holds.
     */
    private List<String> rightList;
    private JComboBox statusField;
    private BindingGroup bindingGroup;
}
