/*
 * Builds a multi-select pick-list of active items (code, group, description), sorted by group.
 * Given a site, it adds an Available column computed from correlated subqueries over that site's
 * receipts, withdrawals, returns and IN transfers, in the item's own unit. A caller-supplied SQL
 * fragment is appended after the WHERE clause. A transfer date switches the sort to each item's
 * earliest transfer sequence on that date. format sizes columns by how many were loaded.
 */
package lookup;

import entity.Item;

import form.BaseForm;

import java.text.SimpleDateFormat;
import java.util.Date;

import javax.persistence.EntityManager;

import renderer.QuantityRenderer;

public class ItemDialog extends LookupDialog {

    public ItemDialog(BaseForm parent, String type, EntityManager entityManager) {
        // A null site means no Available column is built.
        this(parent, null, type, entityManager);
    }

    public ItemDialog(BaseForm parent, String site, String type, EntityManager entityManager) {
        // Null filter and null transferDate keep the plain group ordering.
        this(parent, site, null, type, null, entityManager);
    }

    public ItemDialog(BaseForm parent, String site, String filter, String type, Date transferDate, EntityManager entityManager) {
        super(parent, entityManager);
        // loadData passes this flag to ResultSetTable. returnValue then reads the last column of
        // each row as a Boolean to collect checked rows.
        bMultiselect = true;
        setTitle("Item List");

        query.append("SELECT ItemCode 'Code' ");
        query.append(",item.itemgroupcode 'Group' ");
        query.append(",ItemDesc 'Description' ");

        if (site != null) {
            // Quantities are scaled by item.Conversion over the document's Conversion; e.g. 24
            // received at conversion 12 for an item with conversion 1 counts as 2. Dated rows
            // count only from the system table's Year onward.
            query.append("        ,IFNULL((SELECT SUM(ReceivedQuantity * item.Conversion / receiving.Conversion) FROM receiving JOIN receivingsummary ON receivingsummary.ReceivingNo = receiving.ReceivingNo WHERE ItemCode = item.ItemCode AND SiteCode = '").append(escape(site)).append("' AND YEAR(ActualReceivedDate) >= Year), 0) ");
            query.append("        -IFNULL((SELECT SUM(ReleasedQuantity * item.Conversion / withdrawal.Conversion) FROM withdrawal JOIN withdrawalsummary ON withdrawalsummary.WithdrawalNo = withdrawal.WithdrawalNo WHERE TypeCode <> 'SO' AND ItemCode = item.ItemCode AND SiteCodeDetail = '").append(escape(site)).append("' AND YEAR(DeliveryDate) >= Year), 0) ");
            // Receiving returns are summed unscaled, and only rows flagged inventory = '1' reduce
            // the figure.
            query.append("        -IFNULL((SELECT SUM(Quantity) FROM receivingreturndetail JOIN receiving ON receiving.ReceivingID = receivingreturndetail.ReceivingID LEFT JOIN receivingreturn ON receivingreturn.ReturnNo = receivingreturndetail.ReturnNo WHERE receiving.ItemCode = item.ItemCode AND siteCode='").append(escape(site)).append("'  AND YEAR(ReturnDate) >= Year AND receivingreturndetail.inventory = '1'), 0) ");
            query.append("        +IFNULL((SELECT SUM(Quantity * item.Conversion / withdrawal.Conversion) FROM withdrawalreturndetail JOIN withdrawal ON withdrawal.WithdrawalID = withdrawalreturndetail.WithdrawalID JOIN withdrawalreturn ON withdrawalreturn.ReturnNo = withdrawalreturndetail.ReturnNo WHERE ItemCode = item.ItemCode AND SiteCode = '").append(escape(site)).append("' AND YEAR(ReturnDate) >= Year), 0) ");
            query.append("        -IFNULL((SELECT SUM(Quantity * item.Conversion / transfer.Conversion) FROM transfer JOIN transfersummary ON transfersummary.TransferNo = transfer.TransferNo WHERE ItemCode = item.ItemCode AND SiteCode1 = '").append(escape(site)).append("' AND YEAR(TransferDate) >= Year AND transfersummary.transferNo like 'IN%') , 0) ");
            query.append("        +IFNULL((SELECT SUM(Quantity * item.Conversion / transfer.Conversion) FROM transfer JOIN transfersummary ON transfersummary.TransferNo = transfer.TransferNo WHERE ItemCode = item.ItemCode AND SiteCode2 = '").append(escape(site)).append("' AND YEAR(TransferDate) >= Year AND transfersummary.transferNo like 'IN%') , 0) 'Available' ");
        }

        query.append("FROM item ");
        query.append("JOIN unitofmeasure ");
        query.append("ON item.BuyUnit = unitofmeasure.UnitOfMeasureCode ");
        query.append("JOIN itemgroup ");
        query.append("ON itemgroup.ItemGroupCode = item.ItemGroupCode ");
        query.append("JOIN system ");
        query.append("ON 1 = 1 ");
        query.append("WHERE item.Status = 'A' ");

        if (filter != null) {
            // The fragment lands between "item.Status = 'A' " and ORDER BY, so it must carry its
            // own leading AND and a trailing space.
            query.append(filter);
        }

        if (transferDate != null) {
            // Items transferred into the site on that date sort first, by their lowest Seq; items
            // with no such transfer get 999 and sort after. An Overnight transfer counts for the
            // next day, so one dated the 4th matches a transferDate of the 5th.
            query.append("ORDER BY IFNULL((SELECT MIN(Seq) ");
            query.append(" FROM transfer ");
            query.append(" JOIN transfersummary ");
            query.append(" ON transfersummary.TransferNo = transfer.TransferNo ");
            query.append(" WHERE CASE WHEN Overnight = 1 THEN DATE_ADD(TransferDate, INTERVAL 1 DAY) ELSE TransferDate END = '").append(new SimpleDateFormat("yyyy-MM-dd").format(transferDate)).append("' ");
            query.append(" AND SiteCode2 = '").append(escape(site)).append("' ");
            query.append(" AND ItemCode = item.ItemCode), 999) ");
        } else {
            query.append("ORDER BY itemgroup.itemgroupCode ");
        }

        this.entityClass = Item.class;
    }

    @Override
    protected void format() {
        table.getColumnModel().getColumn(0).setMaxWidth(80);
        table.getColumnModel().getColumn(2).setPreferredWidth(500);
        // More than four columns means Available was selected at index 3, so it gets the quantity
        // renderer and column 4 follows it.
        if (table.getColumnModel().getColumnCount() > 4) {
            table.getColumnModel().getColumn(3).setPreferredWidth(100);
            table.getColumnModel().getColumn(3).setCellRenderer(new QuantityRenderer());
        }
        if (table.getColumnModel().getColumnCount() > 4) {
            table.getColumnModel().getColumn(4).setMaxWidth(80);
        } else {
            // Without Available, index 3 is the column after Description and gets the same narrow
            // width.
            table.getColumnModel().getColumn(3).setMaxWidth(80);
        }


    }
}
