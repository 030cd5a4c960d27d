/*
 * Drives the Payment form in its PAYABLE function through its named Swing controls. The first test
 * logs in with only the view right, filters, and checks the title, the filter button and the four
 * summary columns. The second commits an Outgoing with one line of 5 at 10. It adds that Outgoing
 * to a new payment, deletes its line, adds it again and checks the amount shown.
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
import entity.Receiving;
import entity.Receivingreturn;
import entity.Receivingreturndetail;
import entity.Site;
import entity.Supplier;
import entity.Vehicle;

import java.util.ArrayList;

import javax.persistence.EntityManager;
import javax.swing.JButton;
import javax.swing.JTable;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/**
 * Payment is hidden from the menus but still opens as MainMDI opens it, lists its records and
 * removes a payable Outgoing line.
 */
public class PaymentEntryTest {

    /**
     * A fresh answerer for each test, since JUnit makes a new instance per test method;
     * closeDialogs stops it after each one.
     */
    private final DialogAnswerer answerer = new DialogAnswerer();

    @AfterEach
    void closeDialogs() {
        answerer.stop();
    }

    @Test
    void paymentOpensAndFilters() throws Exception {
        // Only the view right is granted, so this test runs the open and filter steps without any
        // add right.
        TestData.login(TestData.entityManager(), "X1P", "Payment - View");
        PaymentEntry form = new PaymentEntry(PaymentEntry.FormFunction.PAYABLE);
        onEdt(() -> {
            DialogAnswerer.show(form, "Payment");
            click(form, "filterButton");
        });
        assertEquals("Payment", form.getTitle());
        assertTrue(((JButton) named(form, "filterButton")).isEnabled());
        assertEquals(4, ((JTable) named(form, "summaryTable")).getColumnCount());
    }

    @Test
    void removeOutgoingTakesOutItsLine() throws Exception {
        EntityManager em = TestData.entityManager();
        TestData.login(em, "X2P", "Payment - Add");
        String run = TestData.unique();
        // The test rows are committed in one transaction before the form is built, so the form
        // reads them as stored data.
        em.getTransaction().begin();
        TestData.systemRow(em);
        Item item = TestData.item(em, "X2P" + run);
        Vehicle truck = new Vehicle();
        truck.setVehicleNo("X2P");
        truck.setDescription("X2P");
        Receivingreturn outgoing = Steps.outgoing("X2P" + run, em.find(Site.class, "X2PS"), em.find(Supplier.class, "PP"), em.merge(truck));
        outgoing.setRemarks("X2P");
        outgoing.setPaymentList(new ArrayList<>());
        Receiving line = new Receiving();
        line.setItemCode(item);
        line.setPrice(10d);
        Receivingreturndetail detail = new Receivingreturndetail();
        detail.setReturnNo(outgoing);
        detail.setReceivingID(line);
        detail.setQuantity(5d);
        // The detail goes into both lists so each side of the link holds it before anything is
        // persisted.
        line.getReceivingreturndetailList().add(detail);
        outgoing.getReceivingreturndetailList().add(detail);
        // 5 at a price of 10 gives the amount of 50 set on both the line and the Outgoing, the
        // value the table shows in column 2 below.
        line.setAmount(50d);
        outgoing.setAmount(50d);
        em.persist(outgoing);
        em.persist(line);
        em.getTransaction().commit();

        PaymentEntry form = new PaymentEntry(PaymentEntry.FormFunction.PAYABLE);
        JTable lines = named(form, "paymentTable");
        onEdt(() -> {
            DialogAnswerer.show(form, "Payment");
            click(form, "addButton");
            pick(answerer, form, "supplierCustomerCodeField", "PP");
            pick(answerer, form, "addDetailButton", "X2P" + run);
            click(form, "deleteDetailButton");
        });
        assertEquals(0, lines.getRowCount());
        // the Outgoing is offered again once its line is gone
        onEdt(() -> pick(answerer, form, "addDetailButton", "X2P" + run));
        // An empty message list means the second pick found the Outgoing again without any error
        // dialog.
        assertEquals("[]", answerer.messages.toString());
        assertEquals(1, lines.getRowCount());
        assertEquals(50, (Double) lines.getValueAt(0, 2), 0.001);
        onEdt(() -> click(form, "cancelButton"));
    }
}
