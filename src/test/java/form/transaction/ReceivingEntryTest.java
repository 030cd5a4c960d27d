/*
 * Drives the Incoming form in its Receiving function against committed Outgoings and their
 * Receiving lines. The first test builds a source receipt whose three lines are split over two
 * Outgoings and picks both into a new Incoming. It then updates cost, deletes two lines, saves,
 * approves, filters and deletes, checking the stored rows after each step. The second test checks
 * that a partly received Outgoing line offers only its remainder and that saving adds to its
 * received total. The third approves two records in turn, one with a line lacking a price, and
 * checks that only the other changes status.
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
import entity.Receivingsummary;
import entity.Site;
import entity.Supplier;
import entity.Transactiontype;
import entity.Vehicle;

import javax.persistence.EntityManager;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** Incoming: an Outgoing is received back, saved as GR-, approved, found by the filter, deleted. */
public class ReceivingEntryTest {

    /**
     * Stopped after each test by closeDialogs; its messages list is used both in assertions and as
     * failure text.
     */
    private final DialogAnswerer answerer = new DialogAnswerer();

    @AfterEach
    void closeDialogs() {
        answerer.stop();
    }

    @Test
    void incomingReceivesAnOutgoingThenIsApprovedAndDeleted() throws Exception {
        EntityManager em = TestData.entityManager();
        // The login holds the add, edit, approve and delete rights, one for each step this test
        // runs.
        TestData.login(em, "X1R", "Incoming - Add", "Incoming - Edit", "Incoming - Approve", "Incoming - Delete");
        String run = TestData.unique();
        em.getTransaction().begin();
        TestData.systemRow(em);
        Item item = TestData.item(em, "X1R" + run);
        Site mw = em.find(Site.class, "MW");
        Supplier pp = em.find(Supplier.class, "PP");
        // the lines the Outgoings sent out: RZ A with two return details of 3 and 2, RZ B with one of 4
        Receivingsummary source = new Receivingsummary();
        source.setReceivingNo("X1R" + run);
        source.setSiteCode(mw);
        source.setSupplierCode(pp);
        Vehicle truck = new Vehicle();
        truck.setVehicleNo("X1R");
        truck.setDescription("X1R");
        truck = em.merge(truck);
        Receivingreturn outgoing = Steps.outgoing("X1R" + run, mw, pp, truck);
        Receivingreturn second = Steps.outgoing("X1R" + run + "B", mw, pp, truck);
        // The lines get sequence 1, 2 and 3 in turn. The quantity 2 line uses a second item ending
        // in B, and the quantity 4 detail goes on the second Outgoing, so the first Outgoing
        // carries 3 and 2.
        for (double quantity : new double[]{3, 2, 4}) {
            Receiving sent = new Receiving();
            sent.setReceivingNo(source);
            sent.setItemCode(quantity == 2 ? TestData.item(em, "X1R" + run + "B") : item);
            sent.setPrice(10d);
            sent.setSeq(source.getReceivingList().size() + 1);
            source.getReceivingList().add(sent);
            Receivingreturndetail detail = new Receivingreturndetail();
            detail.setReceivingID(sent);
            detail.setReturnNo(quantity == 4 ? second : outgoing);
            detail.setQuantity(quantity);
            // The detail is added to the list of whichever Outgoing it was given, so each Outgoing
            // lists only its own details.
            detail.getReturnNo().getReceivingreturndetailList().add(detail);
        }
        em.persist(source);
        em.persist(outgoing);
        em.persist(second);
        em.getTransaction().commit();

        ReceivingEntry form = new ReceivingEntry(ReceivingEntry.FormFunction.Receiving);
        JTable lines = named(form, "receivingTable");
        onEdt(() -> {
            DialogAnswerer.show(form, "Incoming");
            click(form, "addButton");
            pick(answerer, form, "addOutgoingButton", "X1R" + run);
            pick(answerer, form, "addOutgoingButton", "X1R" + run + "B");
        });
        // Two lines from the first Outgoing plus one from the second give 3 rows.
        assertEquals(3, lines.getRowCount());
        onEdt(() -> {
            // Update Cost sets the item cost from the line price; Delete drops the selected lines,
            // the 2 and the 4, which is unsaved and of the same item as the 3 that stays
            click(form, "updateCostButton");
            // Column 3 holds the quantity. The two lines of the first Outgoing may sit in either
            // of rows 0 and 1, so the row holding 2 is found by its value, while the 4, picked
            // last, is taken to be in row 2.
            int two = Double.valueOf(2).equals(lines.getValueAt(0, 3)) ? 0 : 1;
            lines.setRowSelectionInterval(two, two);
            lines.addRowSelectionInterval(2, 2);
            click(form, "deleteDetailButton");
            click(form, "saveButton");
        });
        String grNo = ((JTextField) named(form, "receivingNoField")).getText();
        // The messages serve as the failure text, so a refused save shows why.
        assertTrue(grNo.startsWith("GR-"), grNo + " " + answerer.messages);

        onEdt(() -> click(form, "approveButton"));
        assertTrue(answerer.messages.contains(grNo + " has been approved."), answerer.messages.toString());
        EntityManager check = TestData.entityManager();
        Receivingsummary stored = check.find(Receivingsummary.class, grNo);
        // After approval the record has status A, only the line of 3 is left, and the item cost
        // equals the line price of 10 set by Update Cost.
        assertEquals('A', stored.getStatus());
        assertEquals(1, stored.getReceivingList().size());
        assertEquals(3, stored.getReceivingList().get(0).getReceivedQuantity(), 0.001);
        assertEquals(10, check.find(Item.class, item.getItemCode()).getCost(), 0.001);
        // the Outgoing lines deleted here are offered again
        for (Receivingreturndetail detail : second.getReceivingreturndetailList()) {
            assertEquals(0, check.find(Receiving.class, detail.getReceivingID().getReceivingID()).getReceivedQuantity(), 0.001);
        }

        onEdt(() -> {
            ((JTextField) named(form, "documentNoFilter")).setText(grNo);
            click(form, "filterButton");
        });
        JTable list = named(form, "summaryTable");
        // Filtering by the full GR number leaves the single record, which is then selected and
        // deleted.
        assertEquals(1, list.getRowCount());
        onEdt(() -> {
            list.setRowSelectionInterval(0, 0);
            click(form, "deleteButton");
        });
        // Clearing drops the instance found earlier, so the status and line count come from the
        // database. A deleted record keeps its row with status C while its Receiving lines are
        // gone, and JPQL COUNT returns a Long, hence 0L.
        check.clear();
        assertEquals('C', check.find(Receivingsummary.class, grNo).getStatus());
        assertEquals(0L, check.createQuery("SELECT COUNT(r) FROM Receiving r WHERE r.receivingNo.receivingNo = :no").setParameter("no", grNo).getSingleResult());
    }

    @Test
    void incomingTakesWhatIsLeftOfAPartlyReceivedOutgoingLine() throws Exception {
        EntityManager em = TestData.entityManager();
        TestData.login(em, "X2R", "Incoming - Add");
        String run = TestData.unique();
        em.getTransaction().begin();
        TestData.systemRow(em);
        Vehicle truck = new Vehicle();
        truck.setVehicleNo("X2R");
        truck.setDescription("X2R");
        Receivingreturn outgoing = Steps.outgoing("X2R" + run, em.find(Site.class, "MW"), em.find(Supplier.class, "PP"), em.merge(truck));
        // the Outgoing line sent out 3, of which an earlier Incoming received 1
        Receiving sent = new Receiving();
        sent.setItemCode(TestData.item(em, "X2R" + run));
        sent.setPrice(10d);
        sent.setReceivedQuantity(1d);
        Receivingreturndetail detail = new Receivingreturndetail();
        detail.setReceivingID(sent);
        detail.setReturnNo(outgoing);
        detail.setQuantity(3);
        outgoing.getReceivingreturndetailList().add(detail);
        em.persist(sent);
        em.persist(outgoing);
        em.getTransaction().commit();

        ReceivingEntry form = new ReceivingEntry(ReceivingEntry.FormFunction.Receiving);
        JTable lines = named(form, "receivingTable");
        // A one-element array lets the lambda hand the table value out, since the locals it
        // captures must be effectively final.
        Object[] received = new Object[1];
        onEdt(() -> {
            DialogAnswerer.show(form, "Incoming");
            click(form, "addButton");
            pick(answerer, form, "addOutgoingButton", "X2R" + run);
            received[0] = lines.getValueAt(0, 3);
            click(form, "saveButton");
        });
        // 3 sent less the 1 already received leaves 2 offered on the new line.
        assertEquals(2.0, received[0]);
        String grNo = ((JTextField) named(form, "receivingNoField")).getText();
        EntityManager check = TestData.entityManager();
        assertEquals(2, check.find(Receivingsummary.class, grNo).getReceivingList().get(0).getReceivedQuantity(), 0.001, answerer.messages.toString());
        // the two receipts bring in the whole line, so the Outgoing is not offered again
        assertEquals(3, check.find(Receiving.class, sent.getReceivingID()).getReceivedQuantity(), 0.001);
    }

    @Test
    void approveThatFailsLeavesTheRecordPending() throws Exception {
        EntityManager em = TestData.entityManager();
        TestData.login(em, "X3R", "Incoming - Approve");
        String run = TestData.unique();
        em.getTransaction().begin();
        TestData.systemRow(em);
        Item item = TestData.item(em, "X3R" + run);
        // GR A holds a line without a price, which the approval's cost loop cannot read; GR B is plain
        for (String gr : new String[]{"A", "B"}) {
            Receivingsummary summary = new Receivingsummary();
            summary.setReceivingNo("GR-X3R" + run + gr);
            summary.setSiteCode(em.find(Site.class, "MW"));
            summary.setSupplierCode(em.find(Supplier.class, "PP"));
            summary.setTypeCode(em.find(Transactiontype.class, "RRItem"));
            Receiving line = new Receiving();
            line.setReceivingNo(summary);
            line.setItemCode(item);
            // Only GR A gets a null price; both lines receive 1 of the same item.
            line.setPrice(gr.equals("A") ? null : 5d);
            line.setReceivedQuantity(1d);
            line.setSeq(1);
            summary.getReceivingList().add(line);
            em.persist(summary);
        }
        em.getTransaction().commit();

        ReceivingEntry form = new ReceivingEntry(ReceivingEntry.FormFunction.Receiving);
        JTable list = named(form, "summaryTable");
        onEdt(() -> {
            DialogAnswerer.show(form, "Incoming");
            ((JTextField) named(form, "documentNoFilter")).setText("GR-X3R" + run);
            click(form, "filterButton");
            // Each pass selects the row whose document number ends in that pass's letter and then
            // approves it, so A is tried first and B second.
            for (String gr : new String[]{"A", "B"}) {
                for (int row = 0; row < list.getRowCount(); row++) {
                    if (list.getValueAt(row, 0).equals("GR-X3R" + run + gr)) {
                        list.setRowSelectionInterval(row, row);
                    }
                }
                click(form, "approveButton");
            }
        });
        // Two messages, one per approval: the one raised for A, then B's approval notice.
        assertEquals(2, answerer.messages.size(), answerer.messages.toString());
        assertEquals("GR-X3R" + run + "B has been approved.", answerer.messages.get(1));
        EntityManager check = TestData.entityManager();
        // Evicting the shared cache makes find read the statuses from the database: A stays at N
        // while B moves to A.
        check.getEntityManagerFactory().getCache().evictAll();
        assertEquals('N', check.find(Receivingsummary.class, "GR-X3R" + run + "A").getStatus());
        assertEquals('A', check.find(Receivingsummary.class, "GR-X3R" + run + "B").getStatus());
    }
}
