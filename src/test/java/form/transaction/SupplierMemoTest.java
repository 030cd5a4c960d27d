package form.transaction;

import static form.transaction.DialogAnswerer.named;
import static form.transaction.DialogAnswerer.onEdt;
import static form.transaction.Steps.click;
import static form.transaction.Steps.pick;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import common.TestData;

import entity.Memo;
import entity.Receivingsummary;
import entity.Site;
import entity.Supplier;

import javax.persistence.EntityManager;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** Supplier Memo: two GRs applied and one removed, an item added, saved as SM-. */
public class SupplierMemoTest {

    /**
     * Answers the lookup dialogs and collects the messages shown.
     */
    private final DialogAnswerer answerer = new DialogAnswerer();

    @AfterEach
    void closeDialogs() {
        answerer.stop();
    }

    @Test
    void supplierMemoAppliesAReceiptAndAnItem() throws Exception {
        EntityManager em = TestData.entityManager();
        TestData.login(em, "X1M", "Supplier Memo - Add");
        String run = TestData.unique();
        em.getTransaction().begin();
        TestData.systemRow(em);
        String item = TestData.item(em, "X1M" + run).getItemCode();
        // at the user's site, which a new memo takes: Apply GR offers the receipts of the memo's site
        for (String grNo : new String[]{"X1M" + run, "X1M" + run + "B"}) {
            // One of each item per receipt, both at site X1MS.
            Steps.receipt(em, grNo, em.find(Site.class, "X1MS"), em.find(entity.Item.class, item), 1);
            // Both receipts get supplier PP, the supplier the memo picks below.
            em.find(Receivingsummary.class, grNo).setSupplierCode(em.find(Supplier.class, "PP"));
        }
        em.getTransaction().commit();

        MemoEntryReceiving form = new MemoEntryReceiving();
        JTable details = named(form, "memodetailsTable");
        onEdt(() -> {
            DialogAnswerer.show(form, "Supplier Memo");
            click(form, "addButton");
            pick(answerer, form, "supplierCodeField", "PP");
            pick(answerer, form, "addDetailButton", "X1M" + run);
            pick(answerer, form, "addDetailButton", "X1M" + run + "B");
            // Only the first GR is expected on the saved memo, so this removes the second.
            click(form, "deleteDetailButton");
            pick(answerer, form, "addItemButton", item);
            // Quantity 2 and price 7.5 must give the stored amount of 15.
            details.setValueAt(2d, 0, 1);
            details.setValueAt(7.5d, 0, 2);
            click(form, "saveButton");
        });
        String memoNo = ((JTextField) named(form, "memoNoField")).getText();
        assertTrue(memoNo.startsWith("SM-"), memoNo + " " + answerer.messages);
        Memo stored = TestData.entityManager().find(Memo.class, memoNo);
        assertEquals("PP", stored.getSupplierCode().getSupplierCode());
        assertEquals(1, stored.getReceivingList().size());
        assertEquals("X1M" + run, stored.getReceivingList().get(0).getReceivingNo().getReceivingNo());
        assertEquals(15, stored.getMemodetailsList().get(0).getAmount(), 0.001);
        // Incoming sorts the GR's lines, the memo's link row among them, when the GR is selected
        EntityManager fresh = TestData.entityManager();
        Receivingsummary gr = fresh.find(Receivingsummary.class, "X1M" + run);
        fresh.refresh(gr); // as read after a restart, not from the shared cache
        // The receipt's own line plus the memo's link row.
        assertEquals(2, gr.getReceivingList().size());
        // Sorts a copy, so the entity's list is left as it is; this fails only if comparing the
        // lines throws.
        java.util.Collections.sort(new java.util.ArrayList<>(gr.getReceivingList()));

        // a fresh screen lists the memo with its item line; New then shows no item lines
        MemoEntryReceiving list = new MemoEntryReceiving();
        JTable listed = named(list, "summaryTable"), lines = named(list, "memodetailsTable");
        onEdt(() -> {
            DialogAnswerer.show(list, "Supplier Memo");
            ((JTextField) named(list, "documentNoFilter")).setText(memoNo);
            click(list, "filterButton");
            listed.setRowSelectionInterval(0, 0);
        });
        // The memo's single item line, with the 7.5 entered before in column 2.
        assertEquals(1, lines.getRowCount());
        assertEquals(7.5, (Double) lines.getValueAt(0, 2), 0.001);
        onEdt(() -> click(list, "addButton"));
        // New clears the item lines of the memo shown.
        assertEquals(0, lines.getRowCount());
    }
}
