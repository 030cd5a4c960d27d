/*
 * Shows one item's stock at every active site, titled with the item description. Each row's
 * Quantity is a sum of correlated subqueries. Receipts, withdrawal returns and inbound transfers
 * are added. Non-SO withdrawals, open sales-order balances, pending RV reservations,
 * inventory-flagged receiving returns and outbound transfers are subtracted. format renders that
 * column with QuantityRenderer.
 */
package lookup;

import form.BaseForm;

import javax.persistence.EntityManager;

import renderer.QuantityRenderer;

public class InventoryDialog extends LookupDialog {

    public InventoryDialog(BaseForm parent, String itemCode, String itemDesc, EntityManager entityManager) {
        super(parent, entityManager);
        setTitle(itemDesc);

        query.append("  SELECT SiteName 'Site' ");
        // Dated movements count only from the Year column of the system table joined below. IFNULL
        // turns a subquery with no rows into 0, so one empty source does not make the whole sum
        // NULL.
        query.append("        ,IFNULL((SELECT SUM(ReceivedQuantity) FROM receiving JOIN receivingsummary ON receivingsummary.ReceivingNo = receiving.ReceivingNo WHERE ItemCode = item.ItemCode AND SiteCode = site.SiteCode AND YEAR(ActualReceivedDate) >= Year), 0) ");
        query.append("        -IFNULL((SELECT SUM(ReleasedQuantity) FROM withdrawal JOIN withdrawalsummary ON withdrawalsummary.WithdrawalNo = withdrawal.WithdrawalNo WHERE TypeCode <> 'SO' AND ItemCode = item.ItemCode AND SiteCodeDetail = site.SiteCode AND YEAR(DeliveryDate) >= Year), 0) ");
        // Open sales orders subtract their undelivered balance with no year limit; e.g. 10 ordered
        // and 4 received takes away 6.
        query.append("        -IFNULL((SELECT SUM(OrderQuantity - ReceivedQuantity) FROM salesorder JOIN salesordersummary ON salesordersummary.SalesOrderNo = salesorder.SalesOrderNo WHERE ItemCode = item.ItemCode AND SiteCode = site.SiteCode), 0) ");
        query.append("        -IFNULL((SELECT SUM(ReservedQuantity) FROM withdrawal JOIN withdrawalsummary ON withdrawalsummary.WithdrawalNo = withdrawal.WithdrawalNo WHERE withdrawalsummary.Status =  'N' AND TypeCode = 'RV' AND ItemCode = item.ItemCode AND SiteCode = site.SiteCode), 0) ");
        query.append("        -IFNULL((SELECT SUM(Quantity) FROM receivingreturndetail JOIN receiving ON receiving.ReceivingID = receivingreturndetail.ReceivingID LEFT JOIN receivingreturn ON receivingreturn.ReturnNo = receivingreturndetail.ReturnNo WHERE receiving.ItemCode = item.ItemCode AND SiteCode = site.SiteCode AND YEAR(ReturnDate) >= Year AND receivingreturndetail.inventory = '1'), 0) ");
        query.append("        +IFNULL((SELECT SUM(Quantity) FROM withdrawalreturndetail JOIN withdrawal ON withdrawal.WithdrawalID = withdrawalreturndetail.WithdrawalID JOIN withdrawalreturn ON withdrawalreturn.ReturnNo = withdrawalreturndetail.ReturnNo WHERE ItemCode = item.ItemCode AND SiteCode = site.SiteCode AND YEAR(ReturnDate) >= Year), 0) ");
        // Transfers are converted into the item's unit by item.Conversion / transfer.Conversion;
        // e.g. 6 at transfer conversion 12 for an item with conversion 1 counts 0.5. Only numbers
        // starting with IN count. This line subtracts where the site is SiteCode1, and the next
        // adds where it is SiteCode2.
        query.append("        -IFNULL((SELECT SUM(Quantity * item.Conversion / transfer.Conversion) FROM transfer JOIN transfersummary ON transfersummary.TransferNo = transfer.TransferNo WHERE transfer.ItemCode = item.ItemCode AND SiteCode1 = site.siteCode AND YEAR(TransferDate) >= Year AND transfersummary.transferNo like 'IN%') , 0) ");
        query.append("        +IFNULL((SELECT SUM(Quantity * item.Conversion / transfer.Conversion) FROM transfer JOIN transfersummary ON transfersummary.TransferNo = transfer.TransferNo WHERE transfer.ItemCode = item.ItemCode AND SiteCode2 = site.siteCode AND YEAR(TransferDate) >= Year AND transfersummary.transferNo like 'IN%') , 0) 'Quantity' ");

        query.append("    FROM site ");
        query.append("    JOIN item ");
        // Joining the single item row to every site yields one result row per active site.
        query.append("      ON item.ItemCode = '").append(escape(itemCode)).append("' ");
        query.append("    JOIN system ");
        query.append("      ON 1 = 1 ");
        query.append("   WHERE site.Status = 'A' ");
        query.append("ORDER BY 1 ");
        System.out.println(query);
    }

    @Override
    protected void format() {

        // Column 1 is the computed Quantity; column 0 is the site name.
        table.getColumnModel().getColumn(1).setCellRenderer(new QuantityRenderer());
    }
}
