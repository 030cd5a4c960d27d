/*
 * Checks two Withdrawalsummary rules without a database: the order in which getSaveError names
 * what a record lacks, and that payments on a record with no lines leave its balance at zero.
 */
package entity;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.jupiter.api.Test;

public class WithdrawalsummaryTest {

    @Test
    void aRecordWithNoTypeNeedsItsInvoice() {
        Withdrawalsummary summary = new Withdrawalsummary();
        summary.setSiteCode(new Site());
        assertEquals(summary.msgValueRequired("Invoice"), summary.getSaveError());
        summary.setDocumentNo("T9W");
        summary.setDeliveryDate(new java.util.Date());
        assertEquals("Record must have at least one detail.", summary.getSaveError());
    }

    @Test
    void paymentsOnARecordWithoutLinesAreReassigned() {
        Withdrawalsummary summary = new Withdrawalsummary();
        Payment payment = new Payment();
        payment.setWithdrawalNo(summary);
        summary.setPaymentList(new ArrayList<Payment>(Arrays.asList(payment)));
        // The amount is set after the payment is in the list; the test expects that 50 paid
        // against no lines still gives a balance of 0.
        payment.setPaidAmount(50);
        assertEquals(0, summary.getBalance(), 0.001);
    }
}
