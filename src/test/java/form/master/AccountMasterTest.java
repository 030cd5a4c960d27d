/*
 * Each test logs in afresh with the Add and Edit rights these screens need, takes a new code for
 * the run and starts a DialogAnswerer. The answerer, stopped after each test, records dialog
 * messages and supplies the pick for item lists. Screen steps run inside an onEdt block; the
 * stored rows are then read back with MasterTest.value, and the recorded messages are shown when
 * an assertion fails.
 */
package form.master;

import static form.transaction.DialogAnswerer.named;
import static form.transaction.DialogAnswerer.onEdt;
import static form.master.MasterTest.click;
import static form.master.MasterTest.value;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import common.LoginInfo;
import common.TestData;

import entity.Item;
import entity.Itemgroup;
import entity.User;
import entity.Usergroup;

import form.transaction.DialogAnswerer;

import java.awt.Container;

import javax.persistence.EntityManager;
import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.JTextField;

import lookup.BaseLookup;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Customer, Item, User Account and Access Group through their screens: New, fill, Save, stored.
 */
public class AccountMasterTest {

    private EntityManager em;
    private String code;
    private DialogAnswerer answerer;

    @BeforeEach
    void login() {
        em = TestData.entityManager();
        TestData.login(em, "T4N", "Customer - Add", "Item - Add", "Item - Edit", "User Account - Add", "Access Group - Add");
        code = "T4N" + TestData.unique();
        answerer = new DialogAnswerer();
    }

    @AfterEach
    void stop() {
        answerer.stop();
    }

    @Test
    void customerIsStoredWithItsType() throws Exception {
        onEdt(() -> {
            BaseMaster m = opened(new CustomerMaster(), "Customer");
            type(m, "customerCodeField", code, "customerNameField", code, "outletNameField", code);
            // The first Save comes before a type is chosen; the test expects it to be refused with
            // the message read below.
            click(m, "saveButton");
            ((JComboBox) named(m, "typeField")).setSelectedItem("Key Accounts");
            click(m, "saveButton");
        });
        // Save without a type is refused with the entity's message; with one it stores
        assertEquals("Type is required.", answerer.messages.get(0));
        // "Key Accounts" is expected to be stored as K.
        assertEquals("K", String.valueOf(value("SELECT Type FROM customer WHERE CustomerCode = ?1", code)), answerer.messages.toString());
    }

    @Test
    void itemIsStoredAndEditedWithItsBundleLines() throws Exception {
        // Two components costing 2.0 and 5.0, made before the screen so its item list can offer
        // them.
        em.getTransaction().begin();
        TestData.systemRow(em);
        Item first = TestData.item(em, code + "A");
        first.setCost(2.0);
        TestData.item(em, code + "B").setCost(5.0);
        em.getTransaction().commit();

        // Made outside the block so the same screen and its bundle table serve both the create and
        // the edit steps.
        BaseMaster m = new ItemMaster();
        JTable lines = named(m, "bundleTable");
        onEdt(() -> {
            opened(m, "Item");
            type(m, "itemCodeField", code, "itemDescField", code);
            ((JComboBox) named(m, "buyUnitField")).setSelectedItem(first.getBuyUnit());
            ((BaseLookup) named(m, "itemGroupCodeField")).setEntity(m.getBaseEntityManager().find(Itemgroup.class, "TDG"));
            // Three of the first component at 2.0 gives the bundle a cost of 3 x 2.0 = 6.0.
            addLine(m, lines, code + "A", 3.0);
            click(m, "saveButton");
        });
        // the bundle costs what its components cost
        assertEquals(6.0, ((Number) value("SELECT Cost FROM item WHERE ItemCode = ?1 AND BuyUnit = 'TDU'", code)).doubleValue(), answerer.messages.toString());
        assertEquals(code + "A", value("SELECT Item2 FROM itemitem WHERE Item1 = ?1", code));

        // Edit: a new description, then the other component instead of the first; "-" recomputes the cost
        onEdt(() -> {
            click(m, "editButton");
            type(m, "itemDescField", "T4N");
            // After this the table holds A then B. Row 0 is A, so minus leaves only B, and 2 x 5.0
            // = 10.0.
            addLine(m, lines, code + "B", 2.0);
            lines.setRowSelectionInterval(0, 0);
            click(m, "minusButton");
            click(m, "saveButton");
        });
        assertEquals(10.0, ((Number) value("SELECT Cost FROM item WHERE ItemCode = ?1 AND ItemDesc = 'T4N'", code)).doubleValue(), answerer.messages.toString());
        // GROUP_CONCAT joins every remaining line, so a leftover A would show up as a second code.
        assertEquals(code + "B", value("SELECT GROUP_CONCAT(Item2) FROM itemitem WHERE Item1 = ?1", code));
    }

    @Test
    void rightGrantedToAGroupIsHeldByItsUser() throws Exception {
        onEdt(() -> {
            BaseMaster m = opened(new UsergroupMaster(), "Access Group");
            type(m, "groupCodeField", code, "descriptionField", code, "rightField", code + " - View");
            click(m, "plusButton");
            click(m, "saveButton");

            // The group is saved first so that the user screen's group list can offer it.
            m = opened(new UserMaster(), "User Account");
            type(m, "userCodeField", code, "userNameField", code, "passwordField", "secret");
            ((JComboBox) named(m, "groupCodeField")).setSelectedItem(new Usergroup(code));
            click(m, "saveButton");
        });
        assertEquals(code, value("SELECT GroupCode FROM user WHERE UserCode = ?1", code), answerer.messages.toString());
        // the typed password is stored in its hashed form
        assertTrue(em.find(User.class, code).isPassword("secret"));

        // Before setUser the login is the one from setup, which lacks the new right; after it, the
        // rights come from the user's group.
        assertFalse(LoginInfo.hasRights(code + " - View"));
        LoginInfo.setUser(em.find(User.class, code), em);
        assertTrue(LoginInfo.hasRights(code + " - View"));
    }

    /** "+" opens the item list, where the component is picked; then its quantity is typed. */
    private void addLine(BaseMaster m, JTable lines, String component, double quantity) {
        // Set before the click so the answerer can choose this code when the item list opens.
        answerer.pick = component;
        click(m, "plusButton");
        // The added line is the table's last row, and column 1 is where its quantity is typed.
        lines.setValueAt(quantity, lines.getRowCount() - 1, 1);
    }

    /** Opens the screen as MainMDI does and presses New. */
    private static BaseMaster opened(BaseMaster m, String title) {
        DialogAnswerer.show(m, title);
        click(m, "addButton");
        return m;
    }

    /** Name/text pairs typed into enabled fields, as a user types them. */
    private static void type(Container c, String... fields) {
        // Arguments come in name and text pairs; an odd count makes the last read fail.
        for (int i = 0; i < fields.length; i += 2) {
            JTextField field = named(c, fields[i]);
            assertTrue(field.isEnabled(), fields[i]);
            field.setText(fields[i + 1]);
        }
    }
}
