/*
 * Drives the Outgoing form for a new transaction type through its named controls and checks
 * available stock before and after. The test commits an item, site, supplier and truck, then
 * enters a line of 4 and a second line of 9 that is removed before saving. It then approves the
 * record. The stock helper reads available quantity and is also used by ReturnEntryTest.
 */
package form.transaction;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import common.Inventory;
import common.TestData;

import entity.Item;
import entity.Receivingreturn;
import entity.Site;
import entity.Supplier;
import entity.Transactiontype;
import entity.Vehicle;

import javax.persistence.EntityManager;
import javax.swing.JButton;
import javax.swing.JTable;
import javax.swing.JTextField;

import lookup.BaseLookup;

import org.junit.jupiter.api.Test;

public class ReceivingReturnEntryTest {

    @Test
    void outgoingIsNumberedTakesInventoryLinesOutOfStockAndIsApproved() throws Exception {
        EntityManager em = TestData.entityManager();
        TestData.login(em, "T5O", "Outgoing - Add", "Outgoing - Approve");
        String run = TestData.unique();
        em.getTransaction().begin();
        TestData.systemRow(em);
        Item item = TestData.item(em, "T5O" + run);
        Site site = TestData.site(em, "T5OS");
        Supplier newSupplier = new Supplier();
        newSupplier.setSupplierCode("T5O");
        newSupplier.setSupplierName("T5O");
        // merge returns the managed instance, and the lookups below are given that instance rather
        // than the new object.
        Supplier supplier = em.merge(newSupplier);
        Vehicle newTruck = new Vehicle();
        newTruck.setVehicleNo("T5O");
        newTruck.setDescription("T5O");
        Vehicle truck = em.merge(newTruck);
        em.getTransaction().commit();
        // Stock is read after the commit so the later check measures only what the save takes out.
        double before = stock(em, item, site);

        // The number assigned on save is expected to start with this type code, T5O-.
        ReceivingReturnEntry form = new ReceivingReturnEntry(new Transactiontype("T5O"));
        DialogAnswerer answerer = new DialogAnswerer();
        // pick is set to the item code before the form opens, for the item that addItemButton
        // chooses.
        answerer.pick = item.getItemCode();
        JTable lines = DialogAnswerer.named(form, "receivingreturndetailTable");
        DialogAnswerer.onEdt(() -> {
            DialogAnswerer.show(form, "Outgoing");
            ((JButton) DialogAnswerer.named(form, "addButton")).doClick();
            ((BaseLookup) DialogAnswerer.named(form, "siteCodeField")).setEntity(site);
            ((BaseLookup) DialogAnswerer.named(form, "supplierCodeField")).setEntity(supplier);
            ((BaseLookup) DialogAnswerer.named(form, "truckField")).setEntity(truck);
            ((JTextField) DialogAnswerer.named(form, "remarksField")).setText("T5O" + run);
            ((JButton) DialogAnswerer.named(form, "addItemButton")).doClick();
            // Column 1 holds the quantity of the new line.
            lines.setValueAt(4.0, 0, 1);
            lines.setValueAt(true, 0, 3);
            // a second line of the same item, removed again: the first line stays
            ((JButton) DialogAnswerer.named(form, "addItemButton")).doClick();
            lines.setValueAt(9.0, 1, 1);
            lines.setValueAt(true, 1, 3);
            lines.setRowSelectionInterval(1, 1);
            ((JButton) DialogAnswerer.named(form, "deleteItemButton")).doClick();
            ((JButton) DialogAnswerer.named(form, "saveButton")).doClick();
        });
        String returnNo = ((JTextField) DialogAnswerer.named(form, "returnNoField")).getText();
        assertEquals("[]", answerer.messages.toString());
        assertTrue(returnNo.startsWith("T5O-"), returnNo);
        // Only the kept line of 4 leaves stock, not the removed 9, so stock falls by 4 rather than
        // 13.
        assertEquals(before - 4, stock(em, item, site), 0.001);

        DialogAnswerer.onEdt(() -> ((JButton) DialogAnswerer.named(form, "approveButton")).doClick());
        // Stopped here, since this class has no AfterEach, before its messages are compared.
        answerer.stop();
        assertEquals("[" + returnNo + " has been approved.]", answerer.messages.toString());
        // Clearing makes find reload the Outgoing so its approved status is read fresh.
        em.clear();
        assertEquals('A', (char) em.find(Receivingreturn.class, returnNo).getStatus());
    }

    /**
     * Wraps the stock query in a transaction that is always rolled back, so nothing the query may
     * write is kept and the transaction still ends if the query throws. The return value is
     * computed before the rollback runs.
     */
    static double stock(EntityManager em, Item item, Site site) {
        em.getTransaction().begin();
        try {
            return Inventory.getAvailableQuantity(item.getItemCode(), site.getSiteCode(), em);
        } finally {
            em.getTransaction().rollback();
        }
    }
}
