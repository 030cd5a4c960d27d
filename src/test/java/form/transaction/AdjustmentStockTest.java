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
import entity.Receivingsummary;

import javax.persistence.EntityManager;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** Inventory Adjustment: stock in and out lines added and removed, then the saved adjustment is deleted. */
public class AdjustmentStockTest {

    private final DialogAnswerer answerer = new DialogAnswerer();

    @AfterEach
    void closeDialogs() {
        answerer.stop();
    }

    @Test
    void adjustmentMovesStockUntilDeleted() throws Exception {
        EntityManager em = TestData.entityManager();
        TestData.login(em, "X1A", "Inventory Adjustment - Add", "Inventory Adjustment - Delete");
        String run = TestData.unique();
        String in = "X1A" + run + "I";
        String out = "X1A" + run + "O";
        em.getTransaction().begin();
        TestData.systemRow(em);
        TestData.item(em, in).setCost(2d);
        TestData.item(em, in + "2").setCost(2d);
        Item item = TestData.item(em, out);
        item.setCost(2d);
        Steps.receipt(em, "X1A" + run, TestData.site(em, "X1AS"), item, 10);
        em.getTransaction().commit();

        AdjustmentEntry form = new AdjustmentEntry();
        JTable inLines = named(form, "receivingTable");
        JTable outLines = named(form, "withdrawalTable");
        onEdt(() -> {
            DialogAnswerer.show(form, "Inventory Adjustment");
            click(form, "addButton");
            pick(answerer, form, "addResultButton", in);
            pick(answerer, form, "addResultButton", in + "2");
            click(form, "deleteResultButton");
            pick(answerer, form, "addSourceButton", out);
            pick(answerer, form, "addSourceButton", in + "2");
            click(form, "deleteSourceButton");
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
        assertTrue(ajNo.startsWith("AJ-"), ajNo + " " + answerer.messages);
        EntityManager check = TestData.entityManager();
        check.getTransaction().begin();
        assertEquals(5, Inventory.getAvailableQuantity(in, "X1AS", check), 0.001);
        assertEquals(0, Inventory.getAvailableQuantity(in + "2", "X1AS", check), 0.001);
        assertEquals(7, Inventory.getAvailableQuantity(out, "X1AS", check), 0.001);
        check.getTransaction().rollback();

        onEdt(() -> click(form, "deleteButton"));
        check.clear();
        assertEquals('C', check.find(Receivingsummary.class, ajNo).getStatus(), answerer.messages.toString());
        check.getTransaction().begin();
        assertEquals(0, Inventory.getAvailableQuantity(in, "X1AS", check), 0.001);
        assertEquals(10, Inventory.getAvailableQuantity(out, "X1AS", check), 0.001);
        check.getTransaction().rollback();
    }
}
