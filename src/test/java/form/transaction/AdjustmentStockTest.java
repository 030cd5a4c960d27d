/*
 * Checks that an Inventory Adjustment changes stock levels and that deleting it reverses them, or,
 * when deletion is refused, leaves everything as it was. Each test makes its own items under a
 * unique run suffix and first receives 10 units of the stock-out item at a fixed site with
 * Steps.receipt. The form is driven on the event thread while a per-test DialogAnswerer answers
 * lookups and confirms messages. Available quantities are read with Inventory.getAvailableQuantity
 * inside a transaction that is rolled back afterwards.
 */
package form.transaction;

import static form.transaction.DialogAnswerer.named;
import static form.transaction.DialogAnswerer.onEdt;
import static form.transaction.Steps.click;
import static form.transaction.Steps.pick;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import common.Inventory;
import common.TestData;

import entity.Customer;
import entity.Item;
import entity.Receivingsummary;
import entity.Site;
import entity.Withdrawal;
import entity.Withdrawalreturn;
import entity.Withdrawalreturndetail;

import javax.persistence.EntityManager;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** Inventory Adjustment: stock in and out lines added and removed, then the saved adjustment is deleted. */
public class AdjustmentStockTest {

    /**
     * A new answerer starts its timer for each test and is stopped after it, so none keeps ticking
     * into the next test.
     */
    private final DialogAnswerer answerer = new DialogAnswerer();

    @AfterEach
    void closeDialogs() {
        answerer.stop();
    }

    @Test
    void adjustmentMovesStockUntilDeleted() throws Exception {
        EntityManager em = TestData.entityManager();
        TestData.login(em, "X1A", "Inventory Adjustment - Add", "Inventory Adjustment - Delete");
        // The run suffix keeps item codes apart from rows left by earlier runs; site codes stay
        // fixed.
        String run = TestData.unique();
        String in = "X1A" + run + "I";
        String out = "X1A" + run + "O";
        em.getTransaction().begin();
        TestData.systemRow(em);
        TestData.item(em, in).setCost(2d);
        TestData.item(em, in + "2").setCost(2d);
        Item item = TestData.item(em, out);
        item.setCost(2d);
        // Ten units received here are what the stock-out line draws from: 10 - 3 leaves 7 after
        // saving.
        Steps.receipt(em, "X1A" + run, TestData.site(em, "X1AS"), item, 10);
        em.getTransaction().commit();

        AdjustmentEntry form = new AdjustmentEntry();
        JTable inLines = named(form, "receivingTable");
        JTable outLines = named(form, "withdrawalTable");
        // All steps run in one event-thread call; each lookup they open is modal and is answered
        // by the timer.
        onEdt(() -> {
            DialogAnswerer.show(form, "Inventory Adjustment");
            click(form, "addButton");
            pick(answerer, form, "addResultButton", in);
            pick(answerer, form, "addResultButton", in + "2");
            // The assertions below expect item in + "2" to end with no stock, so this removes the
            // line just added for it.
            click(form, "deleteResultButton");
            pick(answerer, form, "addSourceButton", out);
            pick(answerer, form, "addSourceButton", in + "2");
            click(form, "deleteSourceButton");
            // Column 3 is the quantity on both tables; row 0 is the only line left on each side.
            inLines.setValueAt(5d, 0, 3);
            outLines.setValueAt(3d, 0, 3);
            // a second line of an item already on each side, selected and removed: the first stays
            pick(answerer, form, "addResultButton", in);
            click(form, "deleteResultButton");
            pick(answerer, form, "addSourceButton", out);
            click(form, "deleteSourceButton");
            click(form, "saveButton");
        });
        String ajNo = ((JTextField) named(form, "receivingNoField")).getText();
        // The noted messages are added to the failure text so a refused save shows its reason.
        assertTrue(ajNo.startsWith("AJ-"), ajNo + " " + answerer.messages);
        EntityManager check = TestData.entityManager();
        check.getTransaction().begin();
        // Item in started with nothing, so the stock-in line of 5 gives 5.
        assertEquals(5, Inventory.getAvailableQuantity(in, "X1AS", check), 0.001);
        assertEquals(0, Inventory.getAvailableQuantity(in + "2", "X1AS", check), 0.001);
        // The 10 received minus the 3 taken out gives 7.
        assertEquals(7, Inventory.getAvailableQuantity(out, "X1AS", check), 0.001);
        check.getTransaction().rollback();

        onEdt(() -> click(form, "deleteButton"));
        // Clearing the context makes find reload the summary after the form's delete.
        check.clear();
        // Deleting marks the adjustment with status C rather than removing its row.
        assertEquals('C', check.find(Receivingsummary.class, ajNo).getStatus(), answerer.messages.toString());
        check.getTransaction().begin();
        assertEquals(0, Inventory.getAvailableQuantity(in, "X1AS", check), 0.001);
        // With the adjustment deleted, the stock-out item is back to the 10 received.
        assertEquals(10, Inventory.getAvailableQuantity(out, "X1AS", check), 0.001);
        check.getTransaction().rollback();
    }

    @Test
    void deleteThatFailsKeepsTheAdjustmentAndSaysWhy() throws Exception {
        EntityManager em = TestData.entityManager();
        TestData.login(em, "X3A", "Inventory Adjustment - Add", "Inventory Adjustment - Delete");
        String run = TestData.unique();
        em.getTransaction().begin();
        TestData.systemRow(em);
        TestData.item(em, "X3A" + run + "I").setCost(2d);
        Item out = TestData.item(em, "X3A" + run + "O");
        out.setCost(2d);
        Site site = TestData.site(em, "X3AS");
        Steps.receipt(em, "X3A" + run, site, out, 10);
        // The customer is needed for the return made against the adjustment below.
        Steps.customer(em, "X3AC");
        em.getTransaction().commit();

        AdjustmentEntry form = new AdjustmentEntry();
        JTable inLines = named(form, "receivingTable");
        JTable outLines = named(form, "withdrawalTable");
        onEdt(() -> {
            DialogAnswerer.show(form, "Inventory Adjustment");
            click(form, "addButton");
            pick(answerer, form, "addResultButton", "X3A" + run + "I");
            pick(answerer, form, "addSourceButton", "X3A" + run + "O");
            inLines.setValueAt(1d, 0, 3);
            outLines.setValueAt(1d, 0, 3);
            click(form, "saveButton");
        });
        // The stock-out side is stored as a Withdrawal under this same number, which the query
        // below relies on.
        String ajNo = ((JTextField) named(form, "receivingNoField")).getText();
        // a Return from Customer takes back the stock-out line, so its row cannot be deleted
        em.getTransaction().begin();
        // The return is persisted directly, not through a form, so the only thing blocking the
        // delete is this row.
        Withdrawalreturn back = new Withdrawalreturn();
        back.setReturnNo("X3A" + run);
        back.setCustomerCode(em.find(Customer.class, "X3AC"));
        back.setSiteCode(site);
        Withdrawalreturndetail detail = new Withdrawalreturndetail();
        detail.create();
        detail.setReturnNo(back);
        detail.setWithdrawalID(em.createQuery("SELECT w FROM Withdrawal w WHERE w.withdrawalNo.withdrawalNo = :no", Withdrawal.class).setParameter("no", ajNo).getSingleResult());
        // One unit is the whole quantity of the adjustment's stock-out line.
        detail.setQuantity(1);
        back.getWithdrawalreturndetailList().add(detail);
        em.persist(back);
        em.getTransaction().commit();

        onEdt(() -> click(form, "deleteButton"));
        // Exactly two message panes are noted and answered; only their count is checked, not their
        // text.
        assertEquals(2, answerer.messages.size(), answerer.messages.toString());
        assertEquals(1, inLines.getRowCount());
        assertEquals(1, outLines.getRowCount());
        // The failed delete must not leave a transaction open on the form's EntityManager.
        assertFalse(form.getBaseEntityManager().getTransaction().isActive());
        EntityManager check = TestData.entityManager();
        check.getEntityManagerFactory().getCache().evictAll();
        // With the cache evicted, the stored status is still A, so nothing of the delete was
        // committed.
        assertEquals('A', check.find(Receivingsummary.class, ajNo).getStatus());
    }
}
