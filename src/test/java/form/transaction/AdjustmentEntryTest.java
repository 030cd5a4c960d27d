/*
 * Drives the Inventory Adjustment screen through its buttons and checks what reaches the database
 * and what the screen shows afterwards. A single form and dialog answerer are built once and
 * shared by every test, so each test starts by clicking New or relies on the record it saved
 * itself. Lookups are answered by setting the answerer's pick before the click that opens them.
 * Stored rows are read through a fresh EntityManager after the shared cache is evicted, so the
 * checks see what the form committed.
 */
package form.transaction;

import static form.transaction.DialogAnswerer.named;
import static form.transaction.DialogAnswerer.onEdt;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import common.TestData;

import entity.Item;
import entity.Receivingsummary;

import javax.persistence.EntityManager;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JTable;
import javax.swing.JTextField;

import lookup.BaseLookup;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** New / Save / Cancel / Edit of the Inventory Adjustment screen, driven through its buttons. */
public class AdjustmentEntryTest {

    private static final String TITLE = "Inventory Adjustment";
    private static AdjustmentEntry form;
    private static DialogAnswerer answerer;

    @BeforeAll
    static void setUp() throws Exception {
        EntityManager em = TestData.entityManager();
        // The two rights are built from TITLE so that they match the menu title the form is shown
        // under below.
        TestData.login(em, "T3A", TITLE + " - Add", TITLE + " - Edit Approved");
        em.getTransaction().begin();
        TestData.site(em, "T3AS2");
        // A cost of 10 is the value the cost-cell test expects to find unchanged on the item after
        // saving.
        TestData.item(em, "T3A-ITEM").setCost(10.0);
        // This item is left without a cost on purpose, for the test that saves such a line.
        TestData.item(em, "T3A-NOCOST");
        TestData.systemRow(em);
        em.getTransaction().commit();
        answerer = new DialogAnswerer();
        // The form is created and shown on the event thread; it stays open for all tests in the
        // class.
        onEdt(() -> {
            form = new AdjustmentEntry();
            DialogAnswerer.show(form, TITLE);
        });
    }

    @AfterEach
    void noMessages() {
        // Any message pane or lookup miss noted by the answerer during a test makes the list
        // non-empty and fails that test here.
        assertEquals("[]", answerer.messages.toString());
    }

    @AfterAll
    static void tearDown() {
        // Stops the answerer's timer so it no longer ticks once the class is done.
        answerer.stop();
    }

    private static void click(String button) throws Exception {
        onEdt(() -> DialogAnswerer.<JButton>named(form, button).doClick());
    }

    /** New, site T3AS2 from the site lookup, one Stock In line of the item with that quantity. */
    private static void newAdjustment(double quantity) throws Exception {
        newAdjustment("T3A-ITEM", quantity);
    }

    private static void newAdjustment(String item, double quantity) throws Exception {
        click("addButton");
        // The pick must be set before the click, because the lookup opens modally inside doClick
        // and is answered from the timer.
        answerer.pick = "T3AS2";
        onEdt(() -> DialogAnswerer.<BaseLookup>named(form, "siteCodeField").doClick());
        answerer.pick = item;
        click("addResultButton");
        // Column 3 holds the quantity: the save test enters 3 here and then finds 3.0 as the
        // received quantity.
        onEdt(() -> DialogAnswerer.<JTable>named(form, "receivingTable").setValueAt(quantity, 0, 3));
    }

    private static String text(String field) {
        return DialogAnswerer.<JTextField>named(form, field).getText();
    }

    private static Receivingsummary stored(String number) {
        EntityManager check = TestData.entityManager();
        // Evicting the shared cache makes find read the row the form committed rather than an
        // older cached copy.
        check.getEntityManagerFactory().getCache().evictAll();
        return check.find(Receivingsummary.class, number);
    }

    private static long storedCount() {
        // Counts only adjustments at this class's own site, so rows from other tests do not affect
        // it.
        return (Long) TestData.entityManager().createQuery("SELECT COUNT(r) FROM Receivingsummary r WHERE r.siteCode.siteCode = 'T3AS2'").getSingleResult();
    }

    @Test
    void saveStoresNumberedAdjustmentsInSeries() throws Exception {
        newAdjustment(3);
        click("saveButton");
        String first = text("receivingNoField");
        newAdjustment(4);
        click("saveButton");
        String second = text("receivingNoField");

        assertTrue(first.matches("AJ-\\d{6}"), first);
        // substring(3) skips "AJ-", so if the first is AJ-000041 the second must be AJ-000042.
        assertEquals(Integer.parseInt(first.substring(3)) + 1, Integer.parseInt(second.substring(3)));
        Receivingsummary stored = stored(first);
        assertEquals("T3AS2", stored.getSiteCode().getSiteCode());
        assertEquals('A', stored.getStatus());
        assertEquals(1, stored.getReceivingList().size());
        assertEquals(3.0, stored.getReceivingList().get(0).getReceivedQuantity());
    }

    @Test
    void costCellOfStockInLeavesItemMasterCost() throws Exception {
        newAdjustment(1);
        onEdt(() -> {
            JTable lines = DialogAnswerer.named(form, "receivingTable");
            // editCellAt is false when the cell cannot be edited; nothing is typed then, and the
            // assertion below still has to hold.
            if (lines.editCellAt(0, 2)) {
                ((JFormattedTextField) lines.getEditorComponent()).setText("99");
                // Stopping the editor writes the typed text into the table model, as the user
                // leaving the cell would.
                lines.getCellEditor().stopCellEditing();
            }
        });
        click("saveButton");

        // The cache is evicted first so the item's cost is read from the database.
        TestData.entityManager().getEntityManagerFactory().getCache().evictAll();
        assertEquals(10.0, TestData.entityManager().find(Item.class, "T3A-ITEM").getCost());
    }

    @Test
    void itemWithoutCostIsSavedAndShown() throws Exception {
        newAdjustment("T3A-NOCOST", 2);
        click("saveButton");

        String number = text("receivingNoField");
        assertTrue(number.matches("AJ-\\d{6}"), number);
        assertEquals(2.0, stored(number).getReceivingList().get(0).getReceivedQuantity());
        // The unsaved line without a cost is still shown as a single row after saving.
        assertEquals(1, DialogAnswerer.<JTable>named(form, "receivingTable").getRowCount());
    }

    @Test
    void cancelAfterNewStoresNothing() throws Exception {
        // Taken first because earlier tests in this class may already have stored adjustments at
        // the same site.
        long before = storedCount();
        newAdjustment(2);
        click("cancelButton");

        assertEquals(before, storedCount());
        // An empty number field shows that no adjustment number was given.
        assertEquals("", text("receivingNoField"));
        assertTrue(DialogAnswerer.<JButton>named(form, "addButton").isEnabled());
    }

    @Test
    void cancelAfterEditLeavesStoredRecord() throws Exception {
        newAdjustment(5);
        click("saveButton");
        String number = text("receivingNoField");
        click("editButton");
        onEdt(() -> {
            DialogAnswerer.<JTextField>named(form, "receiptNoField").setText("T3A edited");
            // Quantity 9 replaces the saved 5; the cancel must discard both this change and the
            // receipt number.
            DialogAnswerer.<JTable>named(form, "receivingTable").setValueAt(9.0, 0, 3);
        });
        click("cancelButton");

        Receivingsummary stored = stored(number);
        assertNull(stored.getReceiptNo());
        assertEquals(5.0, stored.getReceivingList().get(0).getReceivedQuantity());
        // The receipt field goes back to the stored value, which is null and shows as empty.
        assertEquals("", text("receiptNoField"));
        assertEquals(number, text("receivingNoField"));
    }
}
