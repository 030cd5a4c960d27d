/*
 * Tests the transfer screen in its OUT, IN and OTHER functions against seeded stock. stock() gives
 * an item cost 5, conversion 12 and a receipt of 10 at X1TA, and creates X1TB. newTransfer opens a
 * screen with a new header from X1TA to X1TB. transferOut builds on it to save an OUT of 4. The
 * tests receive that OUT through IN and check quantities and availability, check the unit an IN
 * line keeps, delete an unreceived OUT, reload an OTHER by its number, and check that saves
 * missing a site store nothing.
 */
package form.transaction;

import static form.transaction.DialogAnswerer.named;
import static form.transaction.DialogAnswerer.onEdt;
import static form.transaction.Steps.click;
import static form.transaction.Steps.pick;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import common.Inventory;
import common.TestData;

import entity.Item;
import entity.Transfer;
import entity.Transfersummary;

import javax.persistence.EntityManager;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** Transfer Out sends stock from site A to B; Transfer In receives it; an unreceived Out is deleted. */
public class TransferEntry2Test {

    /**
     * JUnit makes a new instance for each test method, so each test gets its own run suffix and
     * item codes.
     */
    private final String run = TestData.unique();
    private final DialogAnswerer answerer = new DialogAnswerer();
    /**
     * Set only by stock(), so every test calls stock() before the helpers that read it.
     */
    private Item item;

    /** Item with 10 in stock at X1TA, the user of both transfer screens logged in. */
    private EntityManager stock() {
        EntityManager em = TestData.entityManager();
        // The rights cover both transfer functions and the Adjustment screen used by the OTHER
        // test.
        TestData.login(em, "X1T", "Transfer Out - Add", "Transfer Out - Delete", "Transfer In - Add", "Adjustment - Add");
        em.getTransaction().begin();
        TestData.systemRow(em);
        item = TestData.item(em, "X1T" + run);
        item.setCost(5d);
        item.setConversion(12f);
        // The 10 received at X1TA is the stock the transfers draw on: 10 sent 4 leaves 6.
        Steps.receipt(em, "X1T" + run, TestData.site(em, "X1TA"), item, 10);
        TestData.site(em, "X1TB");
        em.getTransaction().commit();
        // Returns a new entity manager for the tests' checks, not the one that seeded the data.
        return TestData.entityManager();
    }

    /** A new transfer of the given function from X1TA to X1TB, as far as its lines. */
    private TransferEntry2 newTransfer(TransferEntry2.FormFunction function, String title) throws Exception {
        TransferEntry2 form = new TransferEntry2(function);
        onEdt(() -> {
            DialogAnswerer.show(form, title);
            click(form, "addButton");
            // siteCode1Field is the From site; the missing-site test leaves it empty and gets a
            // required message.
            pick(answerer, form, "siteCode1Field", "X1TA");
            pick(answerer, form, "siteCode2Field", "X1TB");
        });
        return form;
    }

    /** Saves a Transfer Out of 4 (in the buy unit after Change Unit, else the use unit; a second line deleted). */
    private TransferEntry2 transferOut(boolean buyUnit) throws Exception {
        TransferEntry2 out = newTransfer(TransferEntry2.FormFunction.OUT, "Transfer Out");
        JTable lines = named(out, "transferTable");
        onEdt(() -> {
            pick(answerer, out, "addItemButton", item.getItemCode());
            pick(answerer, out, "addItemButton", "M-0001");
            // Removes the second line just picked, so row 0 stays the item that column 4 sets to
            // 4.
            click(out, "deleteDetailButton");
            lines.setValueAt(4d, 0, 4);
            // Change Unit acts on the selected row, so row 0 is selected first.
            lines.setRowSelectionInterval(0, 0);
            if (buyUnit) {
                click(out, "changeUnitButton");
            }
            click(out, "saveButton");
        });
        assertTrue(number(out).startsWith("OT-"), number(out) + " " + answerer.messages);
        return out;
    }

    /**
     * The number the save wrote into the header field; its prefix tells which function saved it.
     */
    private static String number(TransferEntry2 form) {
        return ((JTextField) named(form, "transferNoField")).getText();
    }

    @AfterEach
    void closeDialogs() {
        answerer.stop();
    }

    @Test
    void transferInReceivesTheTransferOut() throws Exception {
        EntityManager check = stock();
        String otNo = number(transferOut(true));
        Transfer sent = check.find(Transfersummary.class, otNo).getTransferList().get(0);
        assertEquals(4, sent.getQuantity(), 0.001);
        // With Change Unit the stored OUT line has conversion 1 and quantity 4.
        assertEquals(1, sent.getConversion(), 0.001);

        TransferEntry2 in = newTransfer(TransferEntry2.FormFunction.IN, "Transfer In");
        onEdt(() -> {
            // Picking the OUT number loads its lines into the IN screen.
            pick(answerer, in, "addTransferButton", otNo);
            click(in, "saveButton");
        });
        assertTrue(number(in).startsWith("IN-"), number(in) + " " + answerer.messages);
        // Clearing makes the next find reread the OUT line with the received quantity written by
        // the IN save.
        check.clear();
        assertEquals(4, check.find(Transfer.class, sent.getTransferID()).getReceivedQuantity(), 0.001);
        // The availability reads run inside a transaction that is rolled back afterwards, leaving
        // the store as it was.
        check.getTransaction().begin();
        // 10 received at X1TA less the 4 sent leaves 6; X1TB holds the 4 received.
        assertEquals(6, Inventory.getAvailableQuantity(item.getItemCode(), "X1TA", check), 0.001);
        assertEquals(4, Inventory.getAvailableQuantity(item.getItemCode(), "X1TB", check), 0.001);
        check.getTransaction().rollback();
    }

    @Test
    void transferInKeepsTheUnitOfATransferOutLineInTheUseUnit() throws Exception {
        EntityManager check = stock();
        String otNo = number(transferOut(false));
        TransferEntry2 in = newTransfer(TransferEntry2.FormFunction.IN, "Transfer In");
        onEdt(() -> {
            pick(answerer, in, "addTransferButton", otNo);
            click(in, "saveButton");
        });
        Transfer received = check.find(Transfersummary.class, number(in)).getTransferList().get(0);
        assertEquals(4, received.getQuantity(), 0.001);
        // Without Change Unit, the IN line keeps the OUT line's conversion of 12 and its quantity
        // of 4.
        assertEquals(12, received.getConversion(), 0.001);
    }

    @Test
    void transferOutNotYetReceivedIsDeleted() throws Exception {
        EntityManager check = stock();
        TransferEntry2 out = transferOut(true);
        String otNo = number(out);
        JTable list = named(out, "summaryTable");
        onEdt(() -> {
            // found again by the list filters, item group among them
            ((JTextField) named(out, "searchFilter")).setText(otNo);
            // The item group filter is set alongside the number filter, and the list must still
            // find the transfer.
            pick(answerer, out, "itemGroupCodeFilter", "TDG");
            click(out, "filterButton");
            list.setRowSelectionInterval(0, 0);
            click(out, "deleteButton");
        });
        // The deleted transfer stays listed, as its summary is kept with status 'C'.
        assertEquals(1, list.getRowCount());
        Transfersummary stored = check.find(Transfersummary.class, otNo);
        // The collected dialog messages serve as the failure text.
        assertEquals('C', stored.getStatus(), answerer.messages.toString());
        assertTrue(stored.getTransferList().isEmpty());
    }

    @Test
    void otherTransferIsLoadedByItsAjNumber() throws Exception {
        stock();
        TransferEntry2 other = newTransfer(TransferEntry2.FormFunction.OTHER, "Adjustment");
        onEdt(() -> {
            pick(answerer, other, "addItemButton", item.getItemCode());
            ((JTable) named(other, "transferTable")).setValueAt(4d, 0, 6);
            click(other, "saveButton");
        });
        String ajNo = number(other);
        assertTrue(ajNo.startsWith("AJ-"), ajNo + " " + answerer.messages);
        onEdt(() -> {
            ((JTextField) named(other, "searchFilter")).setText(ajNo);
            click(other, "filterButton");
        });
        // The number filter finds exactly the one saved adjustment.
        assertEquals(1, ((JTable) named(other, "summaryTable")).getRowCount());
    }

    @Test
    void saveWithoutASiteShowsTheEntitysMessageAndStoresNothing() throws Exception {
        stock();
        EntityManager check = TestData.entityManager();
        // Logs in again with the rights for the two screens used below.
        TestData.login(check, "X1T", "Transfer Out - Add", "Sales Invoice - Add");
        TransferEntry2 out = new TransferEntry2(TransferEntry2.FormFunction.OUT);
        SalesEntry sale = new SalesEntry(SalesEntry.FormFunction.DR);
        onEdt(() -> {
            // Transfer Out with lines but no From
            DialogAnswerer.show(out, "Transfer Out");
            click(out, "addButton");
            // Only the To site is picked, so the transfer has lines but no From.
            pick(answerer, out, "siteCode2Field", "X1TB");
            pick(answerer, out, "addItemButton", item.getItemCode());
            ((JTable) named(out, "transferTable")).setValueAt(4d, 0, 4);
            click(out, "saveButton");
            // Sales Invoice with no site
            DialogAnswerer.show(sale, "Sales Invoice");
            click(sale, "addButton");
            ((JTextField) named(sale, "documentNoField")).setText("X1T" + run);
            click(sale, "saveButton");
        });
        // The answerer collects messages from both screens in order: the transfer's first, then
        // the sale's.
        assertEquals(java.util.Arrays.asList("Branch is required.", "Site Code is required."), answerer.messages);
        // Zero transfers to X1TB with no From means the failed save stored nothing.
        assertEquals(0L, check.createQuery("SELECT COUNT(t) FROM Transfersummary t WHERE t.siteCode2.siteCode = 'X1TB' AND t.siteCode1 IS NULL").getSingleResult());
        assertEquals(0L, check.createQuery("SELECT COUNT(w) FROM Withdrawalsummary w WHERE w.documentNo = :no").setParameter("no", "X1T" + run).getSingleResult());
    }
}
