/*
 * Saves a Supplier Memo after adding lines for items A, B and A again, then removing two of them
 * by their selected row. Row 2, the second A, goes first; row 0, the first A, goes next, which
 * leaves only B. The stored memo is then checked for exactly that one line.
 */
package form.transaction;

import static form.transaction.DialogAnswerer.named;
import static form.transaction.DialogAnswerer.onEdt;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import common.TestData;

import entity.Item;
import entity.Memo;
import entity.Supplier;

import javax.persistence.EntityManager;
import javax.swing.JButton;
import javax.swing.JTable;
import javax.swing.JTextField;

import lookup.BaseLookup;

import org.junit.jupiter.api.Test;

/** Supplier Memo: Remove Item takes out the selected item line. */
public class MemoEntryReceivingTest {

    @Test
    void removeItemRemovesTheSelectedItemLine() throws Exception {
        EntityManager em = TestData.entityManager();
        TestData.login(em, "T2R", "Supplier Memo - Add");
        String run = TestData.unique();
        em.getTransaction().begin();
        TestData.systemRow(em);
        TestData.site(em, "T2RS");
        TestData.item(em, "T2R" + run + "A").setCost(5d);
        TestData.item(em, "T2R" + run + "B").setCost(5d);
        Supplier supplier = new Supplier();
        supplier.setSupplierCode("T2R");
        supplier.setSupplierName("T2R");
        // The supplier code is fixed, so merge updates a row left by an earlier run instead of
        // inserting a duplicate.
        em.merge(supplier);
        em.getTransaction().commit();

        MemoEntryReceiving form = new MemoEntryReceiving();
        DialogAnswerer answerer = new DialogAnswerer();
        JTable lines = named(form, "memodetailsTable");
        onEdt(() -> {
            DialogAnswerer.show(form, "Supplier Memo");
            ((JButton) named(form, "addButton")).doClick();
            answerer.pick = "T2R";
            ((BaseLookup) named(form, "supplierCodeField")).doClick();
            answerer.pick = "T2R" + run + "A";
            ((JButton) named(form, "addItemButton")).doClick();
            answerer.pick = "T2R" + run + "B";
            ((JButton) named(form, "addItemButton")).doClick();
            // a second, unsaved line of A equals the first: removing it keeps the first
            answerer.pick = "T2R" + run + "A";
            ((JButton) named(form, "addItemButton")).doClick();
            // Row 2 is the second line of A, equal to the first; only this selected row may go.
            lines.setRowSelectionInterval(2, 2);
            ((JButton) named(form, "deleteItemButton")).doClick();
            // After that removal, row 0 is the first line of A, so removing it leaves only B.
            lines.setRowSelectionInterval(0, 0);
            ((JButton) named(form, "deleteItemButton")).doClick();
            // Sets 1 in column 1 of the remaining B line before saving.
            lines.setValueAt(1d, 0, 1);
            ((JButton) named(form, "saveButton")).doClick();
        });
        answerer.stop();

        String memoNo = ((JTextField) named(form, "memoNoField")).getText();
        // The noted messages are shown if no SM- number was given.
        assertTrue(memoNo.startsWith("SM-"), memoNo + " " + answerer.messages);
        Memo memo = TestData.entityManager().find(Memo.class, memoNo);
        assertEquals(1, memo.getMemodetailsList().size());
        // The one stored line is B, so both removals took out the selected rows.
        assertEquals("T2R" + run + "B", memo.getMemodetailsList().get(0).getItemCode().getItemCode());
    }
}
