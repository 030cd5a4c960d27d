package lookup;

import entity.Area;
import entity.Itemgroup;
import entity.Terms;
import entity.Transactiontype;
import entity.User;

import form.BaseForm;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.persistence.EntityManager;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

/**
 * Field holding one entity picked from the lookup dialog of its type. The bound property "entity"
 * is the picked entity; Delete or Backspace in the field clears it. The filter is handed to the
 * dialog when it opens.
 */
public class BaseLookup extends JPanel {

    public enum LookupType {

        Area, Customer, Employee1, Item, Itemgroup, ReceivingType, Salesman, Site, Supplier, Terms, Truck, User
    }

    private LookupType lookupType;
    private Object entity;
    private String filter;
    private EntityManager entityManager;
    private boolean hasTransaction;
    private JButton lookupButton;
    private JTextField textField;

    public BaseLookup() {
        initComponents();
    }

    public void setLookupType(LookupType lookupType) {
        this.lookupType = lookupType;
    }

    public Object getEntity() {
        return entity;
    }

    public void setEntity(Object entity) {
        Object oldEntity = this.entity;
        this.entity = entity;
        textField.setText(entity == null ? "" : entity.toString());
        firePropertyChange("entity", oldEntity, entity);
    }

    public void setFilter(String filter) {
        this.filter = filter;
    }

    /** Used where the field is not inside a form, which otherwise lends its entity manager. */
    public void setEntityManager(EntityManager entityManager) {
        this.entityManager = entityManager;
    }

    public void setHasTransaction(boolean hasTransaction) {
        this.hasTransaction = hasTransaction;
    }

    /** Opens the dialog as the lookup button does; nothing happens while disabled. */
    public void doClick() {
        lookupButton.doClick();
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        textField.setEnabled(enabled);
        lookupButton.setEnabled(enabled);
    }

    private void initComponents() {

        textField = new JTextField();
        lookupButton = new JButton();

        textField.setEditable(false);
        textField.setName("textField"); // NOI18N
        textField.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                textFieldKeyPressed(evt);
            }
        });

        lookupButton.setText("...");
        lookupButton.setName("lookupButton"); // NOI18N
        lookupButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                lookupButtonActionPerformed(evt);
            }
        });

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createSequentialGroup()
            .addComponent(textField, GroupLayout.DEFAULT_SIZE, 100, Short.MAX_VALUE)
            .addComponent(lookupButton, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(textField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
            .addComponent(lookupButton, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
        );

        layout.linkSize(SwingConstants.VERTICAL, new java.awt.Component[] {lookupButton, textField});
    }

    private void textFieldKeyPressed(KeyEvent evt) {
        if (isEnabled() && (evt.getKeyCode() == KeyEvent.VK_DELETE || evt.getKeyCode() == KeyEvent.VK_BACK_SPACE)) {
            setEntity(null);
        }
    }

    private void lookupButtonActionPerformed(ActionEvent evt) {
        BaseForm form = (BaseForm) SwingUtilities.getAncestorOfClass(BaseForm.class, this);
        EntityManager em = entityManager != null ? entityManager : form.getBaseEntityManager();
        LookupDialog dialog = createDialog(form, em);
        dialog.setLocationRelativeTo(this);
        dialog.loadData();
        // The dialog is modal, so the pick is known once it closes.
        dialog.setVisible(true);
        if (dialog.getPrimaryKey() != null) {
            setEntity(em.find(dialog.getEntityClass(), dialog.getPrimaryKey()));
        }
    }

    private LookupDialog createDialog(BaseForm form, EntityManager em) {
        switch (lookupType) {
            case Customer:
                return new CustomerDialog(form, filter, hasTransaction, em);
            case Employee1:
                return new EmployeeDialog1(form, filter, em);
            case Item:
                return new ItemDialog(form, null, filter, "NORMAL", null, em);
            case Salesman:
                return new SalesmanDialog(form, filter, em);
            case Site:
                return new SiteDialog(form, filter, em);
            case Supplier:
                return new SupplierDialog(form, filter, em);
            case Truck:
                return new VehicleDialog(form, filter, em);
            case Area:
                return listDialog(form, em, "Area List", "SELECT AreaCode 'Code', AreaName 'Name' FROM area ", Area.class);
            case Itemgroup:
                return listDialog(form, em, "Item Group List", "SELECT ItemGroupCode 'Code', ItemGroupDesc 'Description' FROM itemgroup WHERE Status = 'A' ", Itemgroup.class);
            case ReceivingType:
                return listDialog(form, em, "Type List", "SELECT TypeCode 'Code', Description 'Description' FROM transactiontype WHERE Status = 'A' ", Transactiontype.class);
            case Terms:
                return listDialog(form, em, "Terms List", "SELECT TermCode 'Code', Description 'Description' FROM terms ", Terms.class);
            default:
                return listDialog(form, em, "User List", "SELECT UserCode 'Code', UserName 'Name' FROM user WHERE Status = 'A' ", User.class);
        }
    }

    /** A plain lookup dialog over one table, for the types that have no dialog class. */
    private static LookupDialog listDialog(BaseForm form, EntityManager em, String title, String query, Class entityClass) {
        LookupDialog dialog = new LookupDialog(form, em);
        dialog.setTitle(title);
        dialog.query.append(query);
        dialog.entityClass = entityClass;
        return dialog;
    }
}
