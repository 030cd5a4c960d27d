/*
 * Stores one receipt, one delivery and one transfer of a fresh item through JPA, commits them,
 * then asks Inventory for the item's available quantity at each of two sites. The item code
 * carries a per-run suffix, so rows left by earlier runs on the shared database add nothing to its
 * balance. The sites, type and terms are merged, so they are created once and reused across runs.
 */
package common;

import static org.junit.jupiter.api.Assertions.assertEquals;

import entity.Item;
import entity.Receiving;
import entity.Receivingsummary;
import entity.Site;
import entity.Terms;
import entity.Transactiontype;
import entity.Transfer;
import entity.Transfersummary;
import entity.Withdrawal;
import entity.Withdrawalsummary;

import javax.persistence.EntityManager;

import org.junit.jupiter.api.Test;

public class InventoryTest {

    @Test
    void balancePerSiteAfterReceiptDeliveryAndTransfer() {
        EntityManager em = TestData.entityManager();
        // TestData.login begins and commits its own transaction, so it has to run before the begin
        // below; begin on an EntityTransaction that is already active throws
        // IllegalStateException.
        TestData.login(em, "T2I");
        String run = TestData.unique();
        em.getTransaction().begin();
        TestData.systemRow(em);
        Item item = TestData.item(em, "T2I" + run);
        Site siteA = TestData.site(em, "T2IA");
        Site siteB = TestData.site(em, "T2IB");
        Transactiontype type = new Transactiontype();
        type.setTypeCode("T2I");
        type.setDescription("T2I");
        // merge returns the managed copy and leaves its argument detached, so the variable is
        // replaced before the summaries refer to it; the same holds for terms below.
        type = em.merge(type);
        Terms terms = new Terms();
        terms.setTermCode("T2I");
        terms.setDescription("T2I");
        terms = em.merge(terms);

        // receipt of 10 at A
        Receivingsummary receipt = new Receivingsummary();
        receipt.setReceivingNo("T2I" + run);
        receipt.setSiteCode(siteA);
        receipt.setTypeCode(type);
        Receiving receiving = new Receiving();
        receiving.setReceivingNo(receipt);
        receiving.setItemCode(item);
        receiving.setPrice(1d);
        receiving.setReceivedQuantity(10d);
        receipt.getReceivingList().add(receiving);
        em.persist(receipt);

        // delivery of 3 from A
        Withdrawalsummary delivery = new Withdrawalsummary();
        delivery.setWithdrawalNo("T2I" + run);
        delivery.setSiteCode(siteA);
        delivery.setSiteName(siteA.getSiteName());
        delivery.setTypeCode(type);
        delivery.setTermCode(terms);
        delivery.setDeliveryDate(new java.util.Date());
        Withdrawal withdrawal = new Withdrawal();
        withdrawal.setWithdrawalNo(delivery);
        withdrawal.setItemCode(item);
        withdrawal.setSiteCodeDetail(siteA);
        withdrawal.setReleasedQuantity(3d);
        delivery.getWithdrawalList().add(withdrawal);
        em.persist(delivery);

        // transfer of 2 from A to B
        Transfersummary transfersummary = new Transfersummary();
        // The number starts with "IN-", the prefix ReportsTest gives the In transfer document that
        // moves the stock.
        transfersummary.setTransferNo("IN-T2I" + run);
        transfersummary.setSiteCode1(siteA);
        transfersummary.setSiteCode2(siteB);
        em.persist(transfersummary);
        Transfer transfer = new Transfer();
        transfer.setTransferNo(transfersummary);
        transfer.setItemCode(item);
        transfer.setQuantity(2d);
        // The transfer line is persisted on its own with its summary set, instead of being added
        // to a list on the summary as the receipt and delivery lines are.
        em.persist(transfer);
        em.getTransaction().commit();

        // The queries run in a new transaction that is rolled back, which leaves the committed
        // rows as they are.
        em.getTransaction().begin();
        // At A, 10 received less 3 delivered less 2 transferred out gives 5; B holds only the 2
        // transferred in. The delta of 0.001 absorbs double rounding.
        assertEquals(5.0, Inventory.getAvailableQuantity(item.getItemCode(), "T2IA", em), 0.001);
        assertEquals(2.0, Inventory.getAvailableQuantity(item.getItemCode(), "T2IB", em), 0.001);
        em.getTransaction().rollback();
    }
}
