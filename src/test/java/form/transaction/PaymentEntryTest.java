package form.transaction;

import static form.transaction.DialogAnswerer.named;
import static form.transaction.DialogAnswerer.onEdt;
import static form.transaction.Steps.click;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import common.TestData;

import javax.swing.JButton;
import javax.swing.JTable;

import org.junit.jupiter.api.Test;

/** Payment is hidden from the menus but still opens as MainMDI opens it, and lists its records. */
public class PaymentEntryTest {

    @Test
    void paymentOpensAndFilters() throws Exception {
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
}
