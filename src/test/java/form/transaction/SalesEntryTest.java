/*
 * Drives the Sales Invoice form through its named controls. The main test commits a receipt of 10,
 * then enters an invoice and removes lines until one line of 4 remains. It saves that invoice as a
 * GI- record with status A, checks stock, edits the quantity to 5 and deletes the invoice. A
 * second test sends F1 key releases to check that the customer lookup picks only while the form is
 * open. A third checks that the SO function shows no Convert or Item2 column.
 */
package form.transaction;

import static form.transaction.DialogAnswerer.named;
import static form.transaction.DialogAnswerer.onEdt;
import static form.transaction.Steps.click;
import static form.transaction.Steps.pick;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.toedter.calendar.JDateChooser;

import common.Inventory;
import common.TestData;

import entity.Customer;
import entity.Item;
import entity.Site;
import entity.Withdrawalsummary;

import java.awt.KeyboardFocusManager;
import java.awt.event.KeyEvent;
import java.util.Date;

import javax.persistence.EntityManager;
import javax.swing.JFormattedTextField;
import javax.swing.JTable;
import javax.swing.JTextField;

import lookup.BaseLookup;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** Sales Invoice: items added and one removed, saved as GI-, edited, then deleted. */
public class SalesEntryTest {

    private final DialogAnswerer answerer = new DialogAnswerer();

    @AfterEach
    void closeDialogs() {
        answerer.stop();
    }

    @Test
    void salesInvoiceTakesStockAndIsEditedAndDeleted() throws Exception {
        EntityManager em = TestData.entityManager();
        TestData.login(em, "X1S", "Sales Invoice - Add", "Sales Invoice - Edit Approved", "Sales Invoice - Delete");
        String run = TestData.unique();
        em.getTransaction().begin();
        TestData.systemRow(em);
        Item item = TestData.item(em, "X1S" + run);
        item.setCost(10d);
        TestData.item(em, "X1S" + run + "B");
        Site site = TestData.site(em, "X1SA");
        // Stock of 10 at site X1SA comes from this receipt, so selling 4 should leave 6.
        Steps.receipt(em, "X1S" + run, site, item, 10);
        Steps.customer(em, "X1S");
        em.getTransaction().commit();

        SalesEntry form = new SalesEntry(SalesEntry.FormFunction.DR);
        JTable lines = named(form, "withdrawalTable");
        onEdt(() -> {
            DialogAnswerer.show(form, "Sales Invoice");
            click(form, "addButton");
            pick(answerer, form, "siteCodeField", "X1SA");
            pick(answerer, form, "customerCodeField", "X1S");
            ((JTextField) named(form, "documentNoField")).setText("X1S" + run);
            ((JDateChooser) named(form, "deliveryDateField")).setDate(new Date());
            pick(answerer, form, "addDetailButton", "X1S" + run);
            pick(answerer, form, "addDetailButton", "X1S" + run + "B");
            lines.setValueAt(4d, 0, 3);
            // This removes the B line and leaves the line of 4 in row 0, as the amount of 40 and
            // the stock of 6 below show.
            click(form, "deleteDetailButton");
            // a second line of the same item, selected and removed: the first line and its total stay
            pick(answerer, form, "addDetailButton", "X1S" + run);
            lines.setValueAt(2d, 1, 3);
            lines.setRowSelectionInterval(1, 1);
            click(form, "deleteDetailButton");
            // 40 is the 4 units of the kept line at 10 each; the removed line of 2 adds nothing.
            assertEquals(40, ((Number) ((JFormattedTextField) named(form, "amountField")).getValue()).doubleValue(), 0.001);
            click(form, "saveButton");
        });
        EntityManager check = TestData.entityManager();
        // The GI number is assigned on save, so the record is found by the document number typed
        // above.
        Withdrawalsummary stored = (Withdrawalsummary) check.createQuery("SELECT w FROM Withdrawalsummary w WHERE w.documentNo = :no")
                .setParameter("no", "X1S" + run).getSingleResult();
        String giNo = stored.getWithdrawalNo();
        assertTrue(giNo.startsWith("GI-"), giNo);
        assertEquals('A', stored.getStatus());
        assertEquals(1, stored.getWithdrawalList().size());
        check.getTransaction().begin();
        // 10 received less the 4 sold leaves 6; the transaction is opened only for the query and
        // then rolled back.
        assertEquals(6, Inventory.getAvailableQuantity(item.getItemCode(), "X1SA", check), 0.001);
        check.getTransaction().rollback();

        onEdt(() -> {
            click(form, "editButton");
            lines.setValueAt(5d, 0, 3);
            click(form, "saveButton");
        });
        // Clearing makes find reload the invoice after each form action instead of reusing the
        // copies already read.
        check.clear();
        assertEquals(5, check.find(Withdrawalsummary.class, giNo).getWithdrawalList().get(0).getReleasedQuantity(), 0.001);
        onEdt(() -> click(form, "deleteButton"));
        check.clear();
        // Deleting keeps the invoice with status C but removes its lines.
        assertEquals('C', check.find(Withdrawalsummary.class, giNo).getStatus());
        assertTrue(check.find(Withdrawalsummary.class, giNo).getWithdrawalList().isEmpty(), answerer.messages.toString());
    }

    @Test
    void f1PicksTheCustomerOnlyWhileTheFormIsOpen() throws Exception {
        EntityManager em = TestData.entityManager();
        TestData.login(em, "X1S", "Sales Invoice - Add");
        em.getTransaction().begin();
        Steps.customer(em, "X1S");
        em.getTransaction().commit();
        SalesEntry form = new SalesEntry(SalesEntry.FormFunction.DR);
        BaseLookup customer = named(form, "customerCodeField");
        Object[] picked = new Object[1];
        // The answerer is told to choose X1S when the customer lookup asks.
        answerer.pick = "X1S";
        onEdt(() -> {
            DialogAnswerer.show(form, "Sales Invoice");
            click(form, "addButton");
            // An F1 release while the form is open and adding sets the customer, which is captured
            // into the array.
            releaseF1();
            picked[0] = customer.getEntity();
            // closed while adding a new one: F1 in another window leaves it alone
            click(form, "cancelButton");
            click(form, "addButton");
            // The customer ends up null, so this last F1 after the close picked nothing.
            form.doDefaultCloseAction();
            releaseF1();
        });
        assertEquals("X1S", ((Customer) picked[0]).getCustomerCode());
        assertNull(customer.getEntity(), answerer.messages.toString());
    }

    /**
     * Sends an F1 key release through the current focus manager, with a new text field as its
     * source, standing for F1 pressed in some window.
     */
    private static void releaseF1() {
        KeyboardFocusManager.getCurrentKeyboardFocusManager().dispatchEvent(new KeyEvent(new JTextField(),
                KeyEvent.KEY_RELEASED, System.currentTimeMillis(), 0, KeyEvent.VK_F1, KeyEvent.CHAR_UNDEFINED));
    }

    @Test
    void salesOrderFunctionHidesTheConvertColumn() {
        TestData.login(TestData.entityManager(), "X1S");
        // Each column name is matched whole against Convert and Item2, so a form in the SO
        // function fails the test if either is shown.
        JTable lines = named(new SalesEntry(SalesEntry.FormFunction.SO), "withdrawalTable");
        for (int column = 0; column < lines.getColumnCount(); column++) {
            assertFalse(lines.getColumnName(column).matches("Convert|Item2"), lines.getColumnName(column));
        }
    }
}
