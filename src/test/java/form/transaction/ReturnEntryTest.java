/*
 * Drives the Return from Customer form against a committed, approved invoice with one line
 * released at 5. It first returns 6 and expects a refusal. It then enters two lines of 3 from the
 * same invoice and expects a second refusal. Finally it returns one line of 2, which saves with a
 * CR- number and adds 2 to the available stock at the site.
 */
package form.transaction;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import common.TestData;

import entity.Customer;
import entity.Item;
import entity.Site;
import entity.Terms;
import entity.Transactiontype;
import entity.Withdrawal;
import entity.Withdrawalreturn;
import entity.Withdrawalsummary;

import java.util.Date;

import javax.persistence.EntityManager;
import javax.swing.JButton;
import javax.swing.JTable;
import javax.swing.JTextField;

import lookup.BaseLookup;

import org.junit.jupiter.api.Test;

public class ReturnEntryTest {

    @Test
    void partOfADeliveredLineComesBackIntoStockButNotMoreThanDelivered() throws Exception {
        EntityManager em = TestData.entityManager();
        TestData.login(em, "T5R", "Return from Customer - Add");
        String run = TestData.unique();
        em.getTransaction().begin();
        TestData.systemRow(em);
        Item item = TestData.item(em, "T5R" + run);
        Site site = TestData.site(em, "T5RS");
        Customer newCustomer = new Customer();
        newCustomer.setCustomerCode("T5R");
        newCustomer.setCustomerName("T5R");
        newCustomer.setOutletName("T5R");
        newCustomer.setType('R');
        Customer customer = em.merge(newCustomer);
        Transactiontype type = new Transactiontype();
        type.setTypeCode("T5R");
        type.setDescription("T5R");
        Terms terms = new Terms();
        terms.setTermCode("T5R");
        terms.setDescription("T5R");
        // a delivered invoice of 5
        Withdrawalsummary invoice = new Withdrawalsummary();
        invoice.setWithdrawalNo("T5R" + run);
        invoice.setCustomerCode(customer);
        invoice.setSiteCode(site);
        invoice.setTypeCode(em.merge(type));
        invoice.setTermCode(em.merge(terms));
        invoice.setDeliveryDate(new Date());
        // Status A and a released quantity of 5 make this an invoice with 5 delivered, the limit
        // every return is checked against.
        invoice.setStatus('A');
        Withdrawal line = new Withdrawal();
        line.setWithdrawalNo(invoice);
        line.setItemCode(item);
        line.setSiteCodeDetail(site);
        line.setReleasedQuantity(5d);
        invoice.getWithdrawalList().add(line);
        em.persist(invoice);
        em.getTransaction().commit();
        // Stock is read after the commit, so the final check sees only the 2 returned.
        double before = ReceivingReturnEntryTest.stock(em, item, site);

        ReturnEntry form = new ReturnEntry();
        DialogAnswerer answerer = new DialogAnswerer();
        // pick is set to the invoice number so that adding a detail takes this invoice's line.
        answerer.pick = invoice.getWithdrawalNo();
        JTable lines = DialogAnswerer.named(form, "withdrawalreturndetailTable");
        JButton save = DialogAnswerer.named(form, "saveButton");
        DialogAnswerer.onEdt(() -> {
            DialogAnswerer.show(form, "Return from Customer");
            ((JButton) DialogAnswerer.named(form, "addButton")).doClick();
            ((BaseLookup) DialogAnswerer.named(form, "customerCodeField")).setEntity(customer);
            ((BaseLookup) DialogAnswerer.named(form, "siteCodeField")).setEntity(site);
            ((JButton) DialogAnswerer.named(form, "addDetailButton")).doClick();
            // Column 3 holds the returned quantity; 6 is above the 5 delivered.
            lines.setValueAt(6.0, 0, 3);
            save.doClick();
        });
        // Exactly one message: the save is refused.
        assertEquals("[Return cannot be more than Delivered.]", answerer.messages.toString());

        // the same invoice added again: two new lines of 3 return more than the 5 delivered
        DialogAnswerer.onEdt(() -> {
            lines.setValueAt(3.0, 0, 3);
            ((JButton) DialogAnswerer.named(form, "addDetailButton")).doClick();
            lines.setValueAt(3.0, 1, 3);
            save.doClick();
            // Deleting the second line after the refused save leaves one line from the invoice.
            lines.setRowSelectionInterval(1, 1);
            ((JButton) DialogAnswerer.named(form, "deleteDetailButton")).doClick();
        });
        // The two lines of 3 sum to 6 against the same line of 5, so the limit applies across
        // lines and not just per line.
        assertEquals(2, answerer.messages.size(), answerer.messages.toString());
        assertEquals("Return cannot be more than Delivered.", answerer.messages.get(1));

        DialogAnswerer.onEdt(() -> {
            // 2 of the 5 delivered is within the limit.
            lines.setValueAt(2.0, 0, 3);
            save.doClick();
        });
        answerer.stop();
        String returnNo = ((JTextField) DialogAnswerer.named(form, "returnNoField")).getText();
        // The count stays at 2, so the accepted save adds no message.
        assertEquals(2, answerer.messages.size(), answerer.messages.toString());
        assertTrue(returnNo.startsWith("CR-"), returnNo);
        em.clear();
        assertEquals(2.0, em.find(Withdrawalreturn.class, returnNo).getWithdrawalreturndetailList().get(0).getQuantity(), 0.001);
        // The 2 returned go back into stock at the site.
        assertEquals(before + 2, ReceivingReturnEntryTest.stock(em, item, site), 0.001);
    }
}
