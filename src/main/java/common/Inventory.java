/*
 * Works out stock figures for items in two ways. getAvailableQuantity asks the database for one
 * item's balance at one site through a single native SQL statement run on the JDBC connection
 * behind the EntityManager. The getPrice overloads price a quantity by consuming the item's cost
 * history entries in list order and fall back to the item's own cost. The pricing methods change
 * the history entries they read, so their results depend on earlier calls on the same objects.
 */
package common;

import entity.Item;
import entity.Itemcosthistory;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import javax.persistence.EntityManager;

public class Inventory {

    /**
     * Returns the item's balance at the site, or null when any exception occurs. That includes the
     * case where no row comes back: an unknown item code, or an item whose group lacks Inventory =
     * 1, leaves rs.next() false, and getDouble then throws. Every term except the open sales-order
     * quantity counts only dates whose year is at least Year.
     */
    public static Double getAvailableQuantity(String itemCode, String site, EntityManager entityManager) {

        StringBuilder query = new StringBuilder();

        // Each term is wrapped in IFNULL so a subquery with no rows counts as 0 instead of making
        // the whole Balance NULL. Example: received 100, withdrawn 30, open orders 10, returned to
        // supplier 5, returned from withdrawal 2, transferred out 8 and in 4 gives 100 − 30 − 10 −
        // 5 + 2 − 8 + 4 = 53.
        query.append("  SELECT IFNULL((SELECT SUM(ReceivedQuantity) FROM receiving JOIN receivingsummary ON receivingsummary.ReceivingNo = receiving.ReceivingNo WHERE ItemCode = item.ItemCode AND SiteCode = ? AND YEAR(ActualReceivedDate) >= Year), 0) ");
        // Withdrawals of type SO are left out here; open sales-order quantity is subtracted
        // separately on the next line.
        query.append("        -IFNULL((SELECT SUM(ReleasedQuantity) FROM withdrawal JOIN withdrawalsummary ON withdrawalsummary.WithdrawalNo = withdrawal.WithdrawalNo WHERE TypeCode <> 'SO' AND ItemCode = item.ItemCode AND SiteCodeDetail = ? AND YEAR(DeliveryDate) >= Year), 0) ");
        // This term has no year filter, so every unfilled amount (OrderQuantity −
        // ReceivedQuantity) lowers the balance whatever its date, e.g. ordered 25, received 15
        // takes off 10.
        query.append("        -IFNULL((SELECT SUM(OrderQuantity - ReceivedQuantity) FROM salesorder JOIN salesordersummary ON salesordersummary.SalesOrderNo = salesorder.SalesOrderNo WHERE ItemCode = item.ItemCode AND SiteCode = ?), 0) ");
        // Only return lines flagged inventory '1' reduce stock.
        query.append("        -IFNULL((SELECT SUM(Quantity) FROM receivingreturndetail JOIN receiving ON receiving.ReceivingID = receivingreturndetail.ReceivingID LEFT JOIN receivingreturn ON receivingreturn.ReturnNo = receivingreturndetail.ReturnNo WHERE receiving.ItemCode = item.ItemCode AND siteCode=?  AND YEAR(ReturnDate) >= Year AND receivingreturndetail.inventory = '1'), 0) ");
        query.append("        +IFNULL((SELECT SUM(Quantity) FROM withdrawalreturndetail JOIN withdrawal ON withdrawal.WithdrawalID = withdrawalreturndetail.WithdrawalID JOIN withdrawalreturn ON withdrawalreturn.ReturnNo = withdrawalreturndetail.ReturnNo WHERE ItemCode = item.ItemCode AND SiteCode = ? AND YEAR(ReturnDate) >= Year), 0) ");
        // Transfers count only when their number starts with IN; SiteCode1 is the side whose stock
        // drops, SiteCode2 on the next line the side whose stock rises.
        query.append("        -IFNULL((SELECT SUM(Quantity) FROM transfer JOIN transfersummary ON transfersummary.TransferNo = transfer.TransferNo WHERE ItemCode = item.ItemCode AND SiteCode1 = ? AND YEAR(TransferDate) >= Year AND transfersummary.transferNo like 'IN%'), 0) ");
        query.append("        +IFNULL((SELECT SUM(Quantity) FROM transfer JOIN transfersummary ON transfersummary.TransferNo = transfer.TransferNo WHERE ItemCode = item.ItemCode AND SiteCode2 = ? AND YEAR(TransferDate) >= Year AND transfersummary.transferNo like 'IN%'), 0) 'Balance' ");
        query.append("    FROM item ");
        query.append("    JOIN itemgroup ");
        query.append("      ON itemgroup.ItemGroupCode = item.ItemGroupCode ");
        // Putting Inventory = 1 in the join drops items of other groups entirely, so they yield no
        // row rather than a zero balance.
        query.append("     AND Inventory = 1 ");
        // The condition-free join with system adds that table's columns to each row; with several
        // system rows the query would return several rows, and only the first is read below.
        query.append("    JOIN system ");
        query.append("      ON 1 = 1 ");
        query.append("   WHERE item.ItemCode = ? ");

        // The connection belongs to the EntityManager and is not closed here; only the statement
        // is.
        Connection conn = entityManager.unwrap(Connection.class);
        // The SQL is built by concatenation, so each appended fragment must keep its leading
        // space. Closing the statement closes its result set.
        try (PreparedStatement stmt = conn.prepareStatement(query.toString(), ResultSet.TYPE_SCROLL_SENSITIVE, ResultSet.CONCUR_READ_ONLY)) {

            // the site is bound once per subquery, the item code last
            for (int index = 1; index <= 7; index++) {
                stmt.setString(index, site);
            }
            stmt.setString(8, itemCode);
            ResultSet rs = stmt.executeQuery();
            rs.next();
            return rs.getDouble("Balance");

        } catch (Exception ex) {

            // The exception is neither logged nor rethrown; the message is discarded and control
            // falls through to return null.
            ex.getMessage();

        }

        return null;
    }

    /**
     * Walks the cost history in list order, taking from each entry with positive quantity and cost
     * until qty is used up, then prices any remainder at the item's current cost. Example: entries
     * 5 @ 10 and 10 @ 12, qty 8: the first adds 50 and drops to 0, the second adds 3 × 12 = 36 and
     * keeps 7, total 86. qty 20 instead uses all 15 (170) plus 5 × item cost.
     */
    public static Double getPrice(Item i, Double qty, EntityManager em) {

        Double price = 0.0;

        for( Itemcosthistory ich : i.getItemCostHistoryList() ) {

            // Once qty reaches 0 no further entry is touched; entries with zero or negative
            // quantity or cost are skipped and not priced.
            if (ich.getQuantity() > 0 && ich.getCost() > 0 && qty > 0) {

                if (ich.getQuantity() <= qty) {

                    price = price + (ich.getCost() * ich.getQuantity());
                    // qty is the method's own parameter, so reducing it does not change the
                    // caller's variable.
                    qty = qty - ich.getQuantity();
                    // The entry is emptied in place, so a later call on the same objects no longer
                    // sees this stock.
                    ich.setQuantity(0.0);

                } else {

                    price = price + (ich.getCost() * qty);
                    ich.setQuantity(ich.getQuantity() - qty);
                    qty = 0.0;

                }
            }
        }
        
        // Whatever the history could not cover is priced at Item.getCost(); with no usable entries
        // the whole qty is priced that way.
        if( qty > 0 ) {
            
            price = price + ( i.getCost() * qty );
            
        }

        return price;

    }

    /**
     * Same computation as the overload above without an EntityManager argument; it also reduces
     * the history entries' quantities in place.
     */
    public static Double getPrice(Item i, Double qty) {

        Double price = 0.0;

        for( Itemcosthistory ich : i.getItemCostHistoryList() ) {

            if (ich.getQuantity() > 0 && ich.getCost() > 0 && qty > 0) {

                if (ich.getQuantity() <= qty) {

                    price = price + (ich.getCost() * ich.getQuantity());
                    qty = qty - ich.getQuantity();
                    ich.setQuantity(0.0);

                } else {

                    price = price + (ich.getCost() * qty);
                    ich.setQuantity(ich.getQuantity() - qty);
                    qty = 0.0;

                }

            }

        }
        
        if( qty > 0 ) {
            
            price = price + ( i.getCost() * qty );
            
        }

        return price;

    }
    
}
