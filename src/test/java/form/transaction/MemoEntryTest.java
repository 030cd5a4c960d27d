/*
 * Saves a Customer Memo against one of two invoices that are persisted directly, each with one
 * line of the same item costing 5. The second invoice and a second item line are each added and
 * then removed by selecting their rows, with the second line given 9 so that removing the wrong
 * line would change the result. The stored memo must keep one invoice and one item line with an
 * amount of 10.
 */
package form.transaction;

import static form.transaction.DialogAnswerer.named;
import static form.transaction.DialogAnswerer.onEdt;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import common.TestData;

import entity.Customer;
import entity.Item;
import entity.Memo;
import entity.Site;
import entity.Withdrawal;
import entity.Withdrawalsummary;

import java.util.Date;

import javax.persistence.EntityManager;
import javax.swing.JButton;
import javax.swing.JTable;
import javax.swing.JTextField;

import lookup.BaseLookup;

import org.junit.jupiter.api.Test;

/** Customer Memo: a memo applied to one invoice, with one item line, is saved under a CM- number. */
public class MemoEntryTest {

    @Test
    void memoAppliedToAnInvoiceIsStoredWithItsLines() throws Exception {
        EntityManager em = TestData.entityManager();
        TestData.login(em, "T2M", "Customer Memo - Add");
        String run = TestData.unique();
        em.getTransaction().begin();
        TestData.systemRow(em);
        Item item = TestData.item(em, "T2M" + run);
        item.setCost(5d);
        Site site = TestData.site(em, "T2MS");
        Customer customer = new Customer();
        customer.setCustomerCode("T2M");
        customer.setCustomerName("T2M");
        customer.setOutletName("T2M");
        // merge returns the managed customer, which the invoices below must reference.
        customer = em.merge(customer);
        invoice(em, "T2M" + run, customer, site, item);
        // The invoice with the B suffix is the one applied and then removed again.
        invoice(em, "T2M" + run + "B", customer, site, item);
        em.getTransaction().commit();

        MemoEntry form = new MemoEntry();
        DialogAnswerer answerer = new DialogAnswerer();
        onEdt(() -> {
            DialogAnswerer.show(form, "Customer Memo");
            ((JButton) named(form, "addButton")).doClick();
            answerer.pick = "T2M";
            ((BaseLookup) named(form, "customerCodeField")).doClick();
            answerer.pick = "T2M" + run;
            ((JButton) named(form, "addDetailButton")).doClick();
            // a second invoice applied and removed again: the selected line is the one that goes
            answerer.pick = "T2M" + run + "B";
            ((JButton) named(form, "addDetailButton")).doClick();
            ((JTable) named(form, "withdrawalTable")).setRowSelectionInterval(1, 1);
            ((JButton) named(form, "deleteDetailButton")).doClick();
            // The same pick also answers the later addItemButton click, so both item lines are for
            // this item.
            answerer.pick = item.getItemCode();
            ((JButton) named(form, "addItemButton")).doClick();
            ((JTable) named(form, "memodetailsTable")).setValueAt(2d, 0, 1);
            // a second line of the same item, selected and removed: the first line stays
            ((JButton) named(form, "addItemButton")).doClick();
            ((JTable) named(form, "memodetailsTable")).setValueAt(9d, 1, 1);
            ((JTable) named(form, "memodetailsTable")).setRowSelectionInterval(1, 1);
            ((JButton) named(form, "deleteItemButton")).doClick();
            ((JButton) named(form, "saveButton")).doClick();
        });
        answerer.stop();

        String memoNo = ((JTextField) named(form, "memoNoField")).getText();
        assertTrue(memoNo.startsWith("CM-"), memoNo + " " + answerer.messages);
        Memo memo = TestData.entityManager().find(Memo.class, memoNo);
        assertEquals("T2M", memo.getCustomerCode().getCustomerCode());
        assertEquals(1, memo.getWithdrawalList().size());
        assertEquals("T2M" + run, memo.getWithdrawalList().get(0).getWithdrawalNo().getWithdrawalNo());
        assertEquals(1, memo.getMemodetailsList().size());
        // 10 equals the 2 entered on the kept line times the cost of 5 set on the item.
        assertEquals(10d, memo.getMemodetailsList().get(0).getAmount(), 0.001);
    }

    /**
     * Builds an approved invoice whose document number equals its withdrawal number, with one line
     * of 1 released unit of the item, and persists the summary.
     */
    private static void invoice(EntityManager em, String number, Customer customer, Site site, Item item) {
        Withdrawalsummary invoice = new Withdrawalsummary();
        invoice.setWithdrawalNo(number);
        invoice.setDocumentNo(number);
        invoice.setCustomerCode(customer);
        invoice.setSiteCode(site);
        invoice.setDeliveryDate(new Date());
        invoice.setStatus('A');
        Withdrawal line = new Withdrawal();
        line.setWithdrawalNo(invoice);
        line.setItemCode(item);
        line.setReleasedQuantity(1d);
        invoice.getWithdrawalList().add(line);
        em.persist(invoice);
    }
}
