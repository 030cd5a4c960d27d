package entity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;

import org.junit.jupiter.api.Test;

/** Rules of the detail lines that no screen reaches today: equality, amounts and units. */
public class DetailLineTest {

    @Test
    void unsavedRowsOfOneItemOrReceivingStayApart() {
        Item item = new Item();
        item.setItemCode("T9D");
        Itemcosthistory first = new Itemcosthistory();
        first.setItemCode(item);
        Itemcosthistory second = new Itemcosthistory();
        second.setItemCode(item);
        // Two unsaved rows of one item are not equal, so a set keeps both.
        assertEquals(2, new HashSet<>(Arrays.asList(first, second)).size());

        // two unsaved return details of one receiving both count in its returned quantity
        Receiving receiving = new Receiving();
        for (int i = 0; i < 2; i++) {
            Receivingreturndetail detail = new Receivingreturndetail();
            detail.setQuantity(2);
            detail.setReceivingID(receiving);
            detail.getSaveError();
        }
        // Two unsaved details of 2 each give 4; neither hides the other.
        assertEquals(4, receiving.getReturnQuantity(), 0.001);

        // saved rows still compare by their ID
        Receivingreturndetail saved = new Receivingreturndetail();
        saved.setReceivingReturnDetailID(7L);
        saved.setReceivingID(receiving);
        Receivingreturndetail read = new Receivingreturndetail();
        read.setReceivingReturnDetailID(7L);
        read.setReceivingID(receiving);
        // Saved rows with equal IDs are equal.
        assertEquals(saved, read);
    }

    @Test
    void amountsFollowPriceQuantityAndPercentages() {
        // a purchase line keeps its price: the percentage is applied once, whatever changes next
        Purchasing purchasing = new Purchasing();
        purchasing.setPurchasingNo(new Purchasingsummary());
        purchasing.setPrice(100d);
        purchasing.setOrderQuantity(2d);
        purchasing.setPercentage1(0.1f);
        // 100 × 2 plus 10% gives 220.
        assertEquals(220, purchasing.getAmount(), 0.001);
        purchasing.setOrderQuantity(3d);
        purchasing.setPercentage2(0f);
        // 3 × 100 plus 10% gives 330. The 10% stays applied after percentage2 is set to 0, and the
        // price stays 100.
        assertEquals(330, purchasing.getAmount(), 0.001);
        assertEquals(100, purchasing.getPrice(), 0.001);

        // a sales order line not yet on an order
        Salesorder salesorder = new Salesorder();
        salesorder.setPrice(10d);
        salesorder.setOrderQuantity(2d);
        salesorder.setPercentage1(0.1f);
        // 10 × 2 plus 10% gives 22, even with no order set.
        assertEquals(22, salesorder.getAmount(), 0.001);

        // a line with a return detail whose price is cleared counts it as 0
        Receiving receiving = new Receiving();
        receiving.setPrice(10d);
        Receivingreturn outgoing = new Receivingreturn();
        outgoing.setReceivingreturndetailList(new ArrayList<Receivingreturndetail>());
        Receivingreturndetail detail = new Receivingreturndetail();
        detail.setQuantity(3);
        detail.setReturnNo(outgoing);
        detail.setReceivingID(receiving);
        receiving.getReceivingreturndetailList().add(detail);
        outgoing.getReceivingreturndetailList().add(detail);
        // The price is cleared after the detail is linked. Both the receiving and the return then
        // count the line as 0 instead of throwing.
        receiving.setPrice(null);
        assertEquals(0, receiving.getAmount(), 0.001);
        assertEquals(0, outgoing.getAmount(), 0.001);
    }

    @Test
    void aNewWithdrawalHasNoUnitUntilAnItemIsChosen() {
        Withdrawal withdrawal = new Withdrawal();
        assertNull(withdrawal.getUnit());
        withdrawal.setConversion(12f);
        // A conversion alone gives no unit; the unit comes only with an item.
        assertNull(withdrawal.getUnit());
    }
}
