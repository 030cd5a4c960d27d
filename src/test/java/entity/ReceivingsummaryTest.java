/*
 * Checks Receivingsummary both as a stored entity and through its save check. A summary with two
 * lines is persisted, reloaded past every cache, and its totals and defaults are compared; then
 * getSaveError is walked from one missing piece to the next. All tests share one EntityManager,
 * item and transaction type, made once in setUp.
 */
package entity;

import static org.junit.jupiter.api.Assertions.assertEquals;

import common.TestData;

import javax.persistence.EntityManager;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

public class ReceivingsummaryTest {

    private static EntityManager em;
    private static Item item;
    private static Transactiontype type;

    @BeforeAll
    static void setUp() {
        em = TestData.entityManager();
        TestData.login(em, "T2R");
        em.getTransaction().begin();
        item = TestData.item(em, "T2R-ITEM");
        type = new Transactiontype();
        type.setTypeCode("T2R");
        type.setDescription("T2R");
        // merge returns the managed copy, and the tests must use that copy as the summary's type,
        // not the detached one built here.
        type = em.merge(type);
        em.getTransaction().commit();
    }

    private static Receiving line(Receivingsummary summary, double quantity, double price) {
        Receiving receiving = new Receiving();
        receiving.setReceivingNo(summary);
        receiving.setItemCode(item);
        receiving.setPrice(price);
        receiving.setReceivedQuantity(quantity);
        // Both sides of the relation are set, the line's summary and the summary's list, so the
        // line belongs to the summary before it is saved.
        summary.getReceivingList().add(receiving);
        return receiving;
    }

    @Test
    void persistsWithLinesAndReadsBackTotals() {
        Receivingsummary summary = new Receivingsummary();
        summary.setReceivingNo("T2R" + TestData.unique());
        summary.setTypeCode(type);
        line(summary, 10, 5);
        line(summary, 4, 2.5);
        assertEquals(summary.msgNoError(), summary.getSaveError());
        em.getTransaction().begin();
        em.persist(summary);
        em.getTransaction().commit();

        // Clearing the context and evicting the shared cache makes find load the row from the
        // database, so the totals come from what was stored.
        em.clear();
        em.getEntityManagerFactory().getCache().evictAll();
        Receivingsummary read = em.find(Receivingsummary.class, summary.getReceivingNo());
        assertEquals(2, read.getNumberOfItems());
        // 10 x 5 + 4 x 2.5 = 50 + 10 = 60.
        assertEquals(60.0, read.getTotalAmount(), 0.001);
        assertEquals("T2RS", read.getSiteCode().getSiteCode());
        assertEquals("T2RU", read.getPreparedBy().getUserCode());
        assertEquals('N', read.getStatus());
    }

    @Test
    void saveErrorNamesWhatIsMissing() {
        Receivingsummary summary = new Receivingsummary();
        summary.setTypeCode(type);
        assertEquals("Record must have at least one detail.", summary.getSaveError());

        line(summary, 0, 5);
        assertEquals(summary.msgValueCannotBeZero("Quantity"), summary.getSaveError());

        // The site error comes only once the site is cleared, so the test expects a new summary to
        // carry a site already.
        summary.setSiteCode(null);
        assertEquals(summary.msgValueRequired("Site"), summary.getSaveError());
    }
}
