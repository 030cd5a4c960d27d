/*
 * Drives the sales order screen end to end. One transaction seeds rights, a customer and two
 * items. Then, on the event thread, the test adds a header, picks lines through lookup dialogs,
 * edits and removes lines, changes a unit and saves. A separate entity manager checks the stored
 * order, and a delete through the screen must leave it with status 'C' and no lines.
 */
package form.transaction;

import static form.transaction.DialogAnswerer.named;
import static form.transaction.DialogAnswerer.onEdt;
import static form.transaction.Steps.click;
import static form.transaction.Steps.pick;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import common.TestData;

import entity.Item;
import entity.Salesorder;
import entity.Salesordersummary;

import javax.persistence.EntityManager;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** Sales Order: items added and one removed, a unit changed, saved as SO-, then deleted. */
public class SalesOrderEntryTest {

    private final DialogAnswerer answerer = new DialogAnswerer();

    @AfterEach
    void closeDialogs() {
        answerer.stop();
    }

    @Test
    void salesOrderIsSavedInTheChangedUnitAndDeleted() throws Exception {
        EntityManager em = TestData.entityManager();
        TestData.login(em, "X1O", "Sales Order - Add", "Sales Order - Delete");
        // The run suffix gives the items fresh codes on each run, while the customer is merged and
        // so may already exist.
        String run = TestData.unique();
        em.getTransaction().begin();
        TestData.systemRow(em);
        Item item = TestData.item(em, "X1O" + run);
        // Set on the managed item before commit, so conversion 12 is stored and later expected on
        // the saved line.
        item.setConversion(12f);
        TestData.item(em, "X1O" + run + "B");
        Steps.customer(em, "X1O");
        em.getTransaction().commit();

        SalesOrderEntry form = new SalesOrderEntry();
        JTable lines = named(form, "salesOrderTable");
        onEdt(() -> {
            DialogAnswerer.show(form, "Sales Order");
            click(form, "addButton");
            pick(answerer, form, "customerCodeField", "X1O");
            pick(answerer, form, "addDetailButton", "X1O" + run);
            pick(answerer, form, "addDetailButton", "X1O" + run + "B");
            // This removes the B line, so row 0 is the first item; its column 3 is the order
            // quantity, stored as 3.
            click(form, "deleteDetailButton");
            lines.setValueAt(3d, 0, 3);
            // a second line of the same item, selected and removed: the first line stays
            pick(answerer, form, "addDetailButton", "X1O" + run);
            // The 5 belongs to the duplicate line removed next and must not reach the stored
            // quantity.
            lines.setValueAt(5d, 1, 3);
            lines.setRowSelectionInterval(1, 1);
            click(form, "deleteDetailButton");
            // Column 6 of row 0 gets 120; after Change Unit with conversion 12 the stored price is
            // expected as 120 / 12 = 10.
            lines.setValueAt(120d, 0, 6);
            lines.setRowSelectionInterval(0, 0);
            click(form, "changeUnitButton");
            click(form, "saveButton");
        });
        String soNo = ((JTextField) named(form, "salesOrderNoField")).getText();
        assertTrue(soNo.startsWith("SO-"), soNo + " " + answerer.messages);
        EntityManager check = TestData.entityManager();
        Salesordersummary stored = check.find(Salesordersummary.class, soNo);
        assertEquals('A', stored.getStatus());
        assertEquals(1, stored.getSalesorderList().size());
        Salesorder line = stored.getSalesorderList().get(0);
        assertEquals(item.getItemCode(), line.getItemCode().getItemCode());
        assertEquals(3, line.getOrderQuantity(), 0.001);
        assertEquals(12, line.getConversion(), 0.001);
        assertEquals(10, line.getPrice(), 0.001);

        onEdt(() -> click(form, "deleteButton"));
        // Without clearing, find would return the summary read above, still with status 'A'.
        check.clear();
        assertEquals('C', check.find(Salesordersummary.class, soNo).getStatus());
        assertTrue(check.find(Salesordersummary.class, soNo).getSalesorderList().isEmpty());
    }
}
