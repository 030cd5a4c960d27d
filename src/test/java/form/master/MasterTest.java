/*
 * Every test opens a master screen as a detached component, presses its buttons with doClick on
 * the calling thread and checks the result with native SQL. The login made once in login holds Add
 * and Edit for each of the ten titles, and run gives each database key of the run its own suffix.
 * click and value are also used by AccountMasterTest; answer and DialogAnswerer capture the
 * message dialogs that a refused Save shows.
 */
package form.master;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import common.TestData;

import form.transaction.DialogAnswerer;

import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.Query;
import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Each master through its screen: New, fill the fields, Save, and the row is in the database.
 */
public class MasterTest {

    private static final String[] TITLES = {"Supplier", "Employee", "Truck", "Item Group", "Site", "Bank",
        "Unit of Measure", "Series", "Setting", "Transaction Type"};
    private static EntityManager em;
    private static String run;

    @BeforeAll
    static void login() {
        em = TestData.entityManager();
        List<String> rights = new ArrayList<String>();
        // Ten titles give twenty rights, an Add and an Edit for each.
        for (String title : TITLES) {
            rights.add(title + " - Add");
            rights.add(title + " - Edit");
        }
        TestData.login(em, "T4M", rights.toArray(new String[0]));
        run = TestData.unique();
    }

    @Test
    void newCodesComeFromTheirSeries() {
        BaseMaster m = saveNew(new SupplierMaster(), "Supplier", "supplierNameField", "T4M" + run);
        assertEquals("T4M" + run, value("SELECT SupplierName FROM supplier WHERE SupplierCode = ?1", text(m, "supplierCodeField")));
        // The code was not typed, so it came from the supplier series and carries the SP- start.
        assertTrue(text(m, "supplierCodeField").startsWith("SP-"));
        m = saveNew(new EmployeeMaster(), "Employee", "employeeNameField", "T4M" + run, "typeField", "Driver");
        // The Driver choice is expected to be stored as D.
        assertEquals("D", String.valueOf(value("SELECT Type FROM employee WHERE EmployeeCode = ?1 AND EmployeeName = ?2", text(m, "employeeCodeField"), "T4M" + run)));
        // Trips/Month holds what its formatter parses from the typed text, a Long
        m = saveNew(new VehicleMaster(), "Truck", "groupField", "PRIME MOVER", "descriptionField", "T4M" + run, "rateField", 150.0, "tripsPerMonthField", 12L);
        assertEquals(150.0, ((Number) value("SELECT Rate FROM vehicle WHERE VehicleNo = ?1", text(m, "vehicleNoField"))).doubleValue());
        // count reads TripsPerMonth as a number, so the Long 12 set on the field must come back as
        // 12.
        assertEquals(12L, count("SELECT TripsPerMonth FROM vehicle WHERE VehicleNo = ?1", text(m, "vehicleNoField")));
    }

    @Test
    void typedCodesAreStored() {
        String code = "T4M" + run;
        saveNew(new ItemgroupMaster(), "Item Group", "itemGroupCodeField", code, "itemGroupDescField", code, "inventoryField", true);
        // The checked box is stored as 1.
        assertEquals(1L, count("SELECT COUNT(*) FROM itemgroup WHERE ItemGroupCode = ?1 AND Inventory = 1", code));
        // Unit codes are short: "4" plus the run's last two characters, e.g. a run ending in 37
        // gives 437. Such a code can come back in a later run, so any old row with it is deleted
        // first.
        String unit = "4" + run.substring(run.length() - 2);
        em.getTransaction().begin();
        em.createNativeQuery("DELETE FROM unitofmeasure WHERE UnitOfMeasureCode = ?1").setParameter(1, unit).executeUpdate();
        em.getTransaction().commit();
        saveNew(new UnitofmeasureMaster(), "Unit of Measure", "unitOfMeasureCodeField", unit, "unitOfMeasureDescField", code);
        assertEquals(code, value("SELECT UnitOfMeasureDesc FROM unitofmeasure WHERE UnitOfMeasureCode = ?1", unit));
        // lastNumberField is a formatted field, so the Integer 7 is set as its value.
        saveNew(new SeriesMaster(), "Series", "seriesCodeField", code, "descriptionField", code, "lastNumberField", 7);
        assertEquals(7L, count("SELECT LastNumber FROM series WHERE SeriesCode = ?1", code));
        saveNew(new SettingMaster(), "Setting", "settingCodeField", code, "descriptionField", code, "settingValueField", "V");
        assertEquals("V", value("SELECT SettingValue FROM setting WHERE SettingCode = ?1", code));
        saveNew(new TransactionTypeMaster(), "Transaction Type", "typeCodeField", code, "descriptionField", code);
        assertEquals(code, value("SELECT Description FROM transactiontype WHERE TypeCode = ?1", code));
    }

    @Test
    void cancelDropsAnEditAndSaveStoresIt() {
        BaseMaster m = saveNew(new BankMaster(), "Bank", "bankCodeField", "T4M" + run, "bankNameField", "Old");
        click(m, "editButton");
        fill(m, "bankNameField", "Dropped");
        // Cancel must restore the stored name on the screen, not just leave the typed one.
        click(m, "cancelButton");
        assertEquals("Old", text(m, "bankNameField"));
        click(m, "editButton");
        fill(m, "bankNameField", "New");
        click(m, "saveButton");
        assertEquals("New", value("SELECT BankName FROM bank WHERE BankCode = ?1", "T4M" + run));
    }

    @Test
    void siteIsStoredWithItsRack() {
        BaseMaster m = new SiteMaster();
        DialogAnswerer.show(m, "Site");
        click(m, "addButton");
        fill(m, "siteCodeField", "T4M" + run, "siteNameField", "T4M", "returnCopyField", 2);
        // The rack row is added with no number, so Save is expected to be refused until
        // rackNoField is filled.
        click(m, "addRackButton");
        assertEquals("Rack No is required.", answer(m, "saveButton"));
        fill(m, "rackNoField", "R1");
        click(m, "saveButton");
        assertEquals(2L, count("SELECT ReturnCopy FROM site WHERE SiteCode = ?1", "T4M" + run));
        click(m, "editButton");
        click(m, "addRackButton");
        fill(m, "rackNoField", "R2");
        click(m, "saveButton");
        // Two racks: the R1 stored on creation and the R2 added in the edit.
        assertEquals(2L, count("SELECT COUNT(*) FROM rack WHERE SiteCode = ?1 AND RackNo IN ('R1', 'R2')", "T4M" + run));

        // an item put on rack R2 with "+", then taken off it with "-"
        em.getTransaction().begin();
        // the item lookup joins the one system row, which the program's start creates
        TestData.systemRow(em);
        TestData.item(em, "T4M" + run);
        em.getTransaction().commit();
        String itemracks = "SELECT COUNT(*) FROM itemrack JOIN rack ON rack.RackID = itemrack.RackID WHERE SiteCode = ?1";
        DialogAnswerer answerer = new DialogAnswerer();
        // The code the answerer picks when plus opens the item list.
        answerer.pick = "T4M" + run;
        click(m, "editButton");
        ((JTable) DialogAnswerer.named(m, "rackTable")).setRowSelectionInterval(0, 0);
        click(m, "plusButton");
        click(m, "saveButton");
        assertEquals(1L, count(itemracks, "T4M" + run), answerer.messages.toString());
        click(m, "editButton");
        ((JTable) DialogAnswerer.named(m, "rackTable")).setRowSelectionInterval(0, 0);
        ((JTable) DialogAnswerer.named(m, "jTable1")).setRowSelectionInterval(0, 0);
        // With rack row 0 and the first item row selected, minus takes that item off the rack.
        click(m, "minusButton");
        click(m, "saveButton");
        // Stopped once the saves are done; its messages explain a failed count.
        answerer.stop();
        assertEquals(0L, count(itemracks, "T4M" + run), answerer.messages.toString());
    }

    @Test
    void missingTypeIsRefusedAndNothingStored() {
        BaseMaster m = new EmployeeMaster();
        DialogAnswerer.show(m, "Employee");
        click(m, "addButton");
        fill(m, "employeeNameField", "T4M-" + run);
        assertEquals("Type is required.", answer(m, "saveButton"));
        // Cancel leaves the refused record unsaved, so no employee with this name exists.
        click(m, "cancelButton");
        assertEquals(0L, count("SELECT COUNT(*) FROM employee WHERE EmployeeName = ?1", "T4M-" + run));
    }

    /** Opens the screen as MainMDI does, then New, the fields, Save. */
    private static BaseMaster saveNew(BaseMaster m, String title, Object... fields) {
        DialogAnswerer.show(m, title);
        click(m, "addButton");
        fill(m, fields);
        click(m, "saveButton");
        return m;
    }

    /** Name/value pairs; each field must be enabled, as a user needs it. */
    private static void fill(Container c, Object... fields) {
        for (int i = 0; i < fields.length; i += 2) {
            Component f = DialogAnswerer.named(c, (String) fields[i]);
            assertTrue(f.isEnabled(), (String) fields[i]);
            // JFormattedTextField is tested first because it is also a JTextField, and setValue
            // keeps the object as given, such as a Double, Long or Integer. Plain text fields get
            // postActionEvent after setText, firing their action listeners as Enter would.
            // Anything else is taken as a button set from a Boolean.
            if (f instanceof JFormattedTextField) {
                ((JFormattedTextField) f).setValue(fields[i + 1]);
            } else if (f instanceof JTextField) {
                ((JTextField) f).setText((String) fields[i + 1]);
                ((JTextField) f).postActionEvent();
            } else if (f instanceof JComboBox) {
                ((JComboBox) f).setSelectedItem(fields[i + 1]);
            } else {
                ((AbstractButton) f).setSelected((Boolean) fields[i + 1]);
            }
        }
    }

    static void click(Container c, String name) {
        AbstractButton button = (AbstractButton) DialogAnswerer.named(c, name);
        // A disabled button would ignore doClick, so this check makes a skipped action fail here
        // rather than later.
        assertTrue(button.isEnabled(), name);
        button.doClick();
    }

    /** Clicks and returns the message of the dialog that this opens, closing it. */
    private static String answer(Container c, String button) {
        // Created before the click so it is already watching when the dialog opens. get(0) throws
        // if no message was seen.
        DialogAnswerer answerer = new DialogAnswerer();
        click(c, button);
        answerer.stop();
        return answerer.messages.get(0);
    }

    private static String text(Container c, String name) {
        return ((JTextField) DialogAnswerer.named(c, name)).getText();
    }

    static Object value(String sql, Object... params) {
        // Parameters are bound by position from 1, matching ?1, ?2 in the SQL.
        Query query = TestData.entityManager().createNativeQuery(sql);
        for (int i = 0; i < params.length; i++) {
            query.setParameter(i + 1, params[i]);
        }
        List<?> rows = query.getResultList();
        // Returns the first row, which for a one-column query is that column's value, or null when
        // nothing matches.
        return rows.isEmpty() ? null : rows.get(0);
    }

    private static long count(String sql, Object... params) {
        // With no row, value gives null and the unboxing throws, so a count query must return a
        // row, as COUNT(*) does.
        return ((Number) value(sql, params)).longValue();
    }
}
