package form.transaction;

import static form.transaction.DialogAnswerer.named;
import static form.transaction.DialogAnswerer.onEdt;
import static form.transaction.Steps.click;
import static form.transaction.Steps.pick;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.toedter.calendar.JDateChooser;

import common.Inventory;
import common.TestData;

import entity.Item;
import entity.Site;
import entity.Withdrawalsummary;

import java.util.Date;

import javax.persistence.EntityManager;
import javax.swing.JFormattedTextField;
import javax.swing.JTable;
import javax.swing.JTextField;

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
            click(form, "deleteDetailButton");
            // a second line of the same item, selected and removed: the first line and its total stay
            pick(answerer, form, "addDetailButton", "X1S" + run);
            lines.setValueAt(2d, 1, 3);
            lines.setRowSelectionInterval(1, 1);
            click(form, "deleteDetailButton");
            assertEquals(40, ((Number) ((JFormattedTextField) named(form, "amountField")).getValue()).doubleValue(), 0.001);
            click(form, "saveButton");
        });
        EntityManager check = TestData.entityManager();
        Withdrawalsummary stored = (Withdrawalsummary) check.createQuery("SELECT w FROM Withdrawalsummary w WHERE w.documentNo = :no")
                .setParameter("no", "X1S" + run).getSingleResult();
        String giNo = stored.getWithdrawalNo();
        assertTrue(giNo.startsWith("GI-"), giNo);
        assertEquals('A', stored.getStatus());
        assertEquals(1, stored.getWithdrawalList().size());
        check.getTransaction().begin();
        assertEquals(6, Inventory.getAvailableQuantity(item.getItemCode(), "X1SA", check), 0.001);
        check.getTransaction().rollback();

        onEdt(() -> {
            click(form, "editButton");
            lines.setValueAt(5d, 0, 3);
            click(form, "saveButton");
        });
        check.clear();
        assertEquals(5, check.find(Withdrawalsummary.class, giNo).getWithdrawalList().get(0).getReleasedQuantity(), 0.001);
        onEdt(() -> click(form, "deleteButton"));
        check.clear();
        assertEquals('C', check.find(Withdrawalsummary.class, giNo).getStatus());
        assertTrue(check.find(Withdrawalsummary.class, giNo).getWithdrawalList().isEmpty(), answerer.messages.toString());
    }
}
