package form.master;

import static form.master.MasterTest.click;
import static form.master.MasterTest.count;
import static form.master.MasterTest.find;
import static form.master.MasterTest.fill;
import static form.master.MasterTest.saveNew;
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

import java.awt.Window;

import javax.persistence.EntityManager;
import javax.swing.JTable;
import javax.swing.Timer;

import lookup.BaseLookup;
import lookup.LookupDialog;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Customer, Item, User Account and Access Group through their screens: New, fill, Save, stored.
 */
public class AccountMasterTest {

    private EntityManager em;
    private String code;

    @BeforeEach
    void login() {
        em = TestData.entityManager();
        TestData.login(em, "T4N", "Customer - Add", "Item - Add", "User Account - Add", "Access Group - Add");
        code = "T4N" + TestData.unique();
    }

    @Test
    void customerIsStoredWithItsType() {
        saveNew(new CustomerMaster(), "Customer", "customerCodeField", code, "customerNameField", code,
                "outletNameField", code, "typeField", "Key Accounts");
        assertEquals("K", String.valueOf(value("SELECT Type FROM customer WHERE CustomerCode = ?1", code)));
    }

    @Test
    void itemIsStoredWithItsBundleLine() {
        em.getTransaction().begin();
        TestData.systemRow(em);
        Item component = TestData.item(em, code + "C");
        component.setCost(2.0);
        em.getTransaction().commit();

        BaseMaster m = new ItemMaster();
        m.setBaseTitle("Item");
        click(m, "addButton");
        fill(m, "itemCodeField", code, "itemDescField", code, "buyUnitField", component.getBuyUnit());
        ((BaseLookup) find(m, "itemGroupCodeField")).setEntity(m.getBaseEntityManager().find(Itemgroup.class, "TDG"));
        // "+" opens the item list; pick the component in it as a user does
        Timer timer = new Timer(100, e -> {
            for (Window w : Window.getWindows()) {
                if (w instanceof LookupDialog && w.isShowing()) {
                    JTable table = (JTable) find(w, "table");
                    for (int row = 0; row < table.getRowCount(); row++) {
                        if (table.getValueAt(row, 0).equals(code + "C")) {
                            table.setRowSelectionInterval(row, row);
                        }
                    }
                    ((LookupDialog) w).returnValue();
                }
            }
        });
        timer.start();
        click(m, "plusButton");
        timer.stop();
        ((JTable) find(m, "bundleTable")).setValueAt(3.0, 0, 1);
        click(m, "saveButton");

        // the bundle's cost is its components' cost
        assertEquals(6.0, ((Number) value("SELECT Cost FROM item WHERE ItemCode = ?1 AND BuyUnit = 'TDU'", code)).doubleValue());
        assertEquals(3L, count("SELECT Quantity FROM itemitem WHERE Item1 = ?1 AND Item2 = ?2", code, code + "C"));
    }

    @Test
    void rightGrantedToAGroupIsHeldByItsUser() {
        BaseMaster m = new UsergroupMaster();
        m.setBaseTitle("Access Group");
        click(m, "addButton");
        fill(m, "groupCodeField", code, "descriptionField", code, "rightField", code + " - View");
        click(m, "plusButton");
        click(m, "saveButton");

        saveNew(new UserMaster(), "User Account", "userCodeField", code, "userNameField", code,
                "passwordField", "secret", "groupCodeField", new Usergroup(code));
        assertEquals("secret", value("SELECT Password FROM user WHERE UserCode = ?1 AND GroupCode = ?1", code));

        assertFalse(LoginInfo.hasRights(code + " - View"));
        LoginInfo.setUser(em.find(User.class, code), em);
        assertTrue(LoginInfo.hasRights(code + " - View"));
    }
}
