/*
 * Assembles three kits through the Assembly screen and checks the resulting stock: the kit goes up
 * by three and each component goes down by three times its quantity per kit. The components are
 * never received, so their stock ends up below zero.
 */
package form.transaction;

import static form.transaction.DialogAnswerer.named;
import static form.transaction.DialogAnswerer.onEdt;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import common.Inventory;
import common.TestData;

import entity.Item;
import entity.Itemitem;

import javax.persistence.EntityManager;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JTextField;

import lookup.BaseLookup;

import org.junit.jupiter.api.Test;

/** Assembly: three kits of two components are stocked in, their components out. */
public class AssemblyEntryTest {

    @Test
    void assemblyStocksTheKitInAndItsComponentsOut() throws Exception {
        EntityManager em = TestData.entityManager();
        TestData.login(em, "T2A", "Assembly - Add");
        String run = TestData.unique();
        em.getTransaction().begin();
        TestData.systemRow(em);
        TestData.site(em, "T2AS");
        Item kit = TestData.item(em, "T2A" + run);
        // The first component is needed twice per kit and the second once.
        bundle(em, kit, TestData.item(em, "T2A" + run + "1"), 2);
        bundle(em, kit, TestData.item(em, "T2A" + run + "2"), 1);
        em.getTransaction().commit();

        AssemblyEntry form = new AssemblyEntry();
        DialogAnswerer answerer = new DialogAnswerer();
        onEdt(() -> {
            DialogAnswerer.show(form, "Assembly");
            ((JButton) named(form, "addButton")).doClick();
            answerer.pick = kit.getItemCode();
            ((BaseLookup) named(form, "itemCodeField")).doClick();
            ((JFormattedTextField) named(form, "quantityField")).setValue(3L);
            ((JButton) named(form, "saveButton")).doClick();
        });
        // Stopped only after the event-thread steps have finished, so every dialog they open has
        // been answered.
        answerer.stop();

        String number = ((JTextField) named(form, "receivingNoField")).getText();
        assertTrue(number.startsWith("AS-"), number + " " + answerer.messages);
        EntityManager check = TestData.entityManager();
        check.getTransaction().begin();
        assertEquals(3, Inventory.getAvailableQuantity(kit.getItemCode(), "T2AS", check), 0.001);
        // Three kits times 2 per kit is 6 taken out, with no stock received, so -6.
        assertEquals(-6, Inventory.getAvailableQuantity(kit.getItemCode() + "1", "T2AS", check), 0.001);
        assertEquals(-3, Inventory.getAvailableQuantity(kit.getItemCode() + "2", "T2AS", check), 0.001);
        check.getTransaction().rollback();
    }

    /**
     * Links kit (item1) to component (item2) with the quantity per kit in the component's use
     * unit, and adds the link to the kit's list so the kit object in memory knows about it.
     */
    private static void bundle(EntityManager em, Item kit, Item component, double quantity) {
        Itemitem line = new Itemitem();
        line.setItem1(kit);
        line.setItem2(component);
        line.setQuantity(quantity);
        line.setItemItemUnit(component.getUseUnit());
        em.persist(line);
        kit.getItemitemList().add(line);
    }
}
