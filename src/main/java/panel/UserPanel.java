/*
 * Builds a form for one user account whose code, name, password, access group, site, area and
 * status are kept in two-way sync with the user held by an EntityContainer. During construction it
 * opens an entity manager and loads every access group, sorted by code, into an observable list
 * that fills the group combo. Site and area use BaseLookup components bound through their entity
 * property. The password binding never shows the stored value and hashes typed text before it
 * reaches the entity. Once initComponents has bound everything, the constructor passes the code
 * field to the on-add registration and the other six editors to the always one.
 */
package panel;

import entity.User;
import entity.Usergroup;

import java.awt.Component;
import java.util.List;

import javax.persistence.EntityManager;
import javax.swing.GroupLayout;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;

import lookup.BaseLookup;

import org.jdesktop.beansbinding.AutoBinding;
import org.jdesktop.beansbinding.BeanProperty;
import org.jdesktop.beansbinding.Binding;
import org.jdesktop.beansbinding.BindingGroup;
import org.jdesktop.beansbinding.Bindings;
import org.jdesktop.beansbinding.Converter;
import org.jdesktop.beansbinding.ELProperty;
import org.jdesktop.observablecollections.ObservableCollections;
import org.jdesktop.swingbinding.SwingBindings;

/**
 * Form for one user account: code, name, password, access group, site and area, bound through
 * entityContainer. The access groups offered are read once, by the panel's own entity manager.
 */
public class UserPanel extends BasePanel {

    public UserPanel() {
        initComponents();

        addBaseEditableOnAdd(userCodeField);
        addBaseEditableAlways(userNameField);
        addBaseEditableAlways(passwordField);
        addBaseEditableAlways(groupCodeField);
        addBaseEditableAlways(siteCodeField);
        addBaseEditableAlways(areaCodeField);
        addBaseEditableAlways(statusField);
    }

    @Override
    public Object getEntity() {
        return entityContainer.getUser();
    }

    @Override
    public void setEntity(Object entity) {
        // The cast throws ClassCastException for any other type. Null is accepted, and the text
        // fields then show empty strings because of their null and unreadable mappings.
        entityContainer.setUser((User) entity);
    }

    private void initComponents() {
        bindingGroup = new BindingGroup();

        entityContainer = new EntityContainer();
        // Each panel opens its own manager from the "PU" unit, as the rack panel does.
        entityManager = java.beans.Beans.isDesignTime() ? null : javax.persistence.Persistence.createEntityManagerFactory("PU").createEntityManager();
        // The groups are read only once, when the panel is built. They are ordered by groupCode
        // and wrapped as an observable list so the combo binding follows later changes to the
        // list. Groups stored after that are not offered until a new panel is built. In the form
        // designer no manager exists, so an empty list is used instead.
        usergroupList = java.beans.Beans.isDesignTime() ? java.util.Collections.emptyList() : ObservableCollections.observableList(entityManager.createQuery("SELECT u FROM Usergroup u ORDER BY u.groupCode").getResultList());
        userCodeField = new JTextField();
        userNameField = new JTextField();
        passwordField = new JPasswordField();
        groupCodeField = new JComboBox();
        siteCodeField = new BaseLookup();
        areaCodeField = new BaseLookup();
        statusField = new JComboBox();
        jLabel1 = new JLabel();
        jLabel2 = new JLabel();
        jLabel3 = new JLabel();
        jLabel4 = new JLabel();
        jLabel5 = new JLabel();
        jLabel6 = new JLabel();
        jLabel7 = new JLabel();

        userCodeField.setEnabled(false);
        userCodeField.setName("userCodeField"); // NOI18N
        // READ_WRITE copies the user code into the field and writes edits back. A null code and an
        // unreadable path, as when no user is set, both show an empty field.
        Binding binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${user.userCode}"), userCodeField, BeanProperty.create("text"), "userCodeFieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        userNameField.setEnabled(false);
        userNameField.setName("userNameField"); // NOI18N
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${user.userName}"), userNameField, BeanProperty.create("text"), "userNameFieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        passwordField.setEnabled(false);
        passwordField.setName("passwordField"); // NOI18N
        // Bound to the text property, so every value in either direction passes through the
        // converter below.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${user.password}"), passwordField, BeanProperty.create("text"), "passwordFieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        // the stored password is not shown; a typed one is stored in its hashed form
        binding.setConverter(new Converter<String, String>() {
            // Whatever the entity holds, including null after its mapping to an empty string,
            // becomes an empty field.
            @Override
            public String convertForward(String value) {
                return "";
            }

            // An empty entry is written back unchanged, so clearing the field sets the password to
            // an empty string rather than to a hash. Any other text goes through
            // User.hashPassword, so typing a new word stores its hash and never the word itself.
            @Override
            public String convertReverse(String value) {
                return value.isEmpty() ? value : User.hashPassword(value);
            }
        });
        bindingGroup.addBinding(binding);

        groupCodeField.setEnabled(false);
        groupCodeField.setName("groupCodeField"); // NOI18N
        // Fills the combo with the Usergroup objects themselves, so its items follow
        // usergroupList.
        bindingGroup.addBinding(SwingBindings.createJComboBoxBinding(AutoBinding.UpdateStrategy.READ_WRITE, usergroupList, groupCodeField));
        // No converter is set, so the selected item exchanged with user.groupCode is a Usergroup
        // object from usergroupList. A null or unreadable group leaves nothing selected.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${user.groupCode}"), groupCodeField, BeanProperty.create("selectedItem"), "groupCodeFieldSelectedItem");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        siteCodeField.setEnabled(false);
        siteCodeField.setLookupType(BaseLookup.LookupType.Site);
        siteCodeField.setName("siteCodeField"); // NOI18N
        // The lookup is bound through its entity property rather than text, and null is used both
        // for a missing site and for an unreadable path.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${user.siteCode}"), siteCodeField, BeanProperty.create("entity"), "siteCodeFieldEntity");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        areaCodeField.setEnabled(false);
        areaCodeField.setLookupType(BaseLookup.LookupType.Area);
        areaCodeField.setName("areaCodeField"); // NOI18N
        // Configured and bound the same way as the site lookup, with the Area lookup type.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${user.areaCode}"), areaCodeField, BeanProperty.create("entity"), "areaCodeFieldEntity");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        // The items and the conversion both come from the inherited statusConverter, so the combo
        // always offers exactly what that converter translates.
        statusField.setModel(statusConverter.getModel());
        statusField.setEnabled(false);
        statusField.setName("statusField"); // NOI18N
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, ELProperty.create("${user.status}"), statusField, BeanProperty.create("selectedItem"), "statusFieldSelectedItem");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        binding.setConverter(statusConverter);
        bindingGroup.addBinding(binding);

        jLabel1.setText("Code:");
        jLabel2.setText("Name:");
        jLabel3.setText("Password:");
        jLabel4.setText("Access Group:");
        jLabel5.setText("Site:");
        jLabel6.setText("Area:");
        jLabel7.setText("Status:");

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // Labels form a right-aligned column. The code field's preferred width of 325 sets the
        // editor column. The combos and lookups have a zero or default minimum and an unbounded
        // maximum, so they shrink and stretch with that column.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(jLabel1)
                    .addComponent(jLabel2)
                    .addComponent(jLabel3)
                    .addComponent(jLabel4)
                    .addComponent(jLabel5)
                    .addComponent(jLabel6)
                    .addComponent(jLabel7))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(userCodeField, GroupLayout.DEFAULT_SIZE, 325, Short.MAX_VALUE)
                    .addComponent(userNameField)
                    .addComponent(passwordField)
                    .addComponent(groupCodeField, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(siteCodeField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(areaCodeField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(statusField, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        // Most rows align label and editor on their baseline. The site and area rows use leading
        // alignment instead, with the lookups preferring a height of 27.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel1)
                    .addComponent(userCodeField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel2)
                    .addComponent(userNameField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel3)
                    .addComponent(passwordField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel4)
                    .addComponent(groupCodeField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel5)
                    .addComponent(siteCodeField, GroupLayout.PREFERRED_SIZE, 27, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel6)
                    .addComponent(areaCodeField, GroupLayout.PREFERRED_SIZE, 27, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel7)
                    .addComponent(statusField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // Gives each lookup's label the same height as its lookup, so the two line up in their
        // leading-aligned rows.
        layout.linkSize(SwingConstants.VERTICAL, new Component[] {siteCodeField, jLabel5});
        layout.linkSize(SwingConstants.VERTICAL, new Component[] {areaCodeField, jLabel6});

        // Binds every binding added above at once, filling the editors from the user the container
        // holds now.
        bindingGroup.bind();
    }

    private BaseLookup areaCodeField;
    private EntityContainer entityContainer;
    /**
     * Created per panel and used here only for the group query. It is null in the form designer.
     */
    private EntityManager entityManager;
    private JComboBox groupCodeField;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JLabel jLabel7;
    private JPasswordField passwordField;
    private BaseLookup siteCodeField;
    private JTextField userCodeField;
    private JTextField userNameField;
    /**
     * Item source for groupCodeField, filled once in initComponents.
     */
    private List<Usergroup> usergroupList;
    private JComboBox statusField;
    private BindingGroup bindingGroup;
}
