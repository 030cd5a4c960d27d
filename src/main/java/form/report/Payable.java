/*
 * Lists the unpaid balances at a site, per supplier. Approved receivings are summed from their
 * lines, and approved receiving returns are taken whole. Both halves are joined with UNION ALL and
 * sorted together, and a row is kept only while its Amount exceeds its PaidAmount.
 */
package form.report;

import java.awt.event.ActionEvent;

/**
 * Payable: per supplier, the approved receivings and outgoing records of a site that are not yet
 * fully paid.
 */
public class Payable extends BaseReport {

    public Payable() {
        setFilterFields("Site", siteCodeFilter);
    }

    @Override
    protected void performFilter(ActionEvent evt) {
        StringBuilder query = new StringBuilder();
        // A receiving's amounts are the sums of its lines, as on the RR list of Payment.
        query.append("  SELECT SupplierName 'Supplier' ");
        query.append("        ,receivingsummary.ReceivingNo 'No.' ");
        query.append("        ,ActualReceivedDate 'Date' ");
        // Each receiving's totals are sums over its lines, grouped by ReceivingNo. For example,
        // lines of 100 paid 100 and 50 paid 0 give Amount 150, Paid 100 and Balance 50.
        query.append("        ,SUM(receiving.Amount) 'Amount' ");
        query.append("        ,SUM(receiving.PaidAmount) 'Paid Amount' ");
        query.append("        ,SUM(receiving.Amount - receiving.PaidAmount) 'Balance' ");
        query.append("    FROM receivingsummary ");
        query.append("    JOIN receiving ");
        query.append("      ON receiving.ReceivingNo = receivingsummary.ReceivingNo ");
        query.append("    JOIN supplier ");
        query.append("      ON supplier.SupplierCode = receivingsummary.SupplierCode ");
        query.append("   WHERE receivingsummary.Status = 'A' ");
        // When no site is chosen, IFNULL(?, column) compares the column with itself, so every site
        // matches.
        query.append("     AND receivingsummary.SiteCode = IFNULL(?, receivingsummary.SiteCode) ");
        query.append("GROUP BY receivingsummary.ReceivingNo ");
        // HAVING tests the summed balance, which drops receivings that are paid in full.
        query.append("  HAVING SUM(receiving.Amount - receiving.PaidAmount) > 0 ");
        // The second SELECT's columns take their names from the first, so its six columns must
        // stay in the same order.
        query.append("   UNION ALL ");
        query.append("  SELECT SupplierName ");
        query.append("        ,ReturnNo ");
        query.append("        ,ReturnDate ");
        query.append("        ,Amount ");
        query.append("        ,PaidAmount ");
        query.append("        ,Amount - PaidAmount ");
        query.append("    FROM receivingreturn ");
        query.append("    JOIN supplier ");
        query.append("      ON supplier.SupplierCode = receivingreturn.SupplierCode ");
        query.append("   WHERE receivingreturn.Status = 'A' ");
        query.append("     AND receivingreturn.SiteCode = IFNULL(?, receivingreturn.SiteCode) ");
        query.append("     AND Amount - PaidAmount > 0 ");
        // Positions 1 and 3, supplier and date, sort the whole union.
        query.append("ORDER BY 1, 3 ");
        // The site entity is passed once for each placeholder, in text order.
        loadResultSet(query.toString(), siteCodeFilter.getEntity(), siteCodeFilter.getEntity());
    }

    @Override
    protected void format() {
        resultTable.getColumnModel().getColumn(2).setCellRenderer(dateRenderer);
        resultTable.getColumnModel().getColumn(3).setCellRenderer(amountRenderer);
        resultTable.getColumnModel().getColumn(4).setCellRenderer(amountRenderer);
        resultTable.getColumnModel().getColumn(5).setCellRenderer(amountRenderer);
    }
}
