package form.report;

import common.LoginInfo;

import java.awt.event.ActionEvent;

import lookup.BaseLookup;

import renderer.ReceivingStatusRenderer;

/**
 * Item Receiving Report: the lines of the GR records received in a date range, by supplier and
 * site.
 */
public class Receiving extends BaseReport {

    public Receiving() {
        initComponents();
        setFilterFields("From", fromDateFilter, "To", toDateFilter, "Supplier", supplierCodeFilter, "Site", siteCodeFilter);
    }

    @SuppressWarnings("unchecked")
    private void initComponents() {

        supplierCodeFilter = new BaseLookup();

        // As on Incoming, the supplier list is limited to the user's area when the user has one.
        supplierCodeFilter.setFilter(LoginInfo.getUser().getAreaCode() != null ? LoginInfo.getUser().getAreaCode().getAreaCode() : null);
        supplierCodeFilter.setLookupType(BaseLookup.LookupType.Supplier);
        supplierCodeFilter.setName("supplierCodeFilter"); // NOI18N
    }

    @Override
    protected void performFilter(ActionEvent evt) {
        StringBuilder query = new StringBuilder();
        query.append("  SELECT receivingsummary.ReceivingNo 'GR No' ");
        query.append("        ,ActualReceivedDate 'Date' ");
        query.append("        ,SupplierName 'Supplier' ");
        query.append("        ,ItemDesc 'Item' ");
        query.append("        ,ReceivedQuantity 'Quantity' ");
        query.append("        ,receiving.Price 'Price' ");
        query.append("        ,receiving.Amount 'Amount' ");
        query.append("        ,receivingsummary.Status 'Status' ");
        query.append("    FROM receivingsummary ");
        query.append("    JOIN receiving ");
        query.append("      ON receiving.ReceivingNo = receivingsummary.ReceivingNo ");
        query.append("    JOIN supplier ");
        query.append("      ON supplier.SupplierCode = receivingsummary.SupplierCode ");
        query.append("    JOIN item ");
        query.append("      ON item.ItemCode = receiving.ItemCode ");
        // Only headers numbered with the GR prefix are listed.
        query.append("   WHERE receivingsummary.ReceivingNo LIKE 'GR%' ");
        // a memo's link to the GR is not a received item
        query.append("     AND receiving.MemoNo IS NULL ");
        // An empty filter matches every row.
        query.append(dateRange("ActualReceivedDate"));
        // A null supplier or site matches every row, because IFNULL falls back to the column
        // itself.
        query.append("     AND receivingsummary.SupplierCode = IFNULL(?, receivingsummary.SupplierCode) ");
        query.append("     AND receivingsummary.SiteCode = IFNULL(?, receivingsummary.SiteCode) ");
        // Seq keeps the lines of one GR in their entry order.
        query.append("ORDER BY ActualReceivedDate, receivingsummary.ReceivingNo, receiving.Seq ");
        // The arguments must match the placeholder order: the two dates, then supplier, then site.
        loadResultSet(query.toString(), fromDateFilter.getDate(), toDateFilter.getDate(), supplierCodeFilter.getEntity(), siteCodeFilter.getEntity());
    }

    @Override
    protected void format() {
        // Indexes follow the select list: 1 Date, 4 Quantity, 5 Price, 6 Amount, 7 Status.
        resultTable.getColumnModel().getColumn(1).setCellRenderer(dateRenderer);
        resultTable.getColumnModel().getColumn(4).setCellRenderer(quantityRenderer);
        resultTable.getColumnModel().getColumn(5).setCellRenderer(amountRenderer);
        resultTable.getColumnModel().getColumn(6).setCellRenderer(amountRenderer);
        resultTable.getColumnModel().getColumn(7).setCellRenderer(new ReceivingStatusRenderer());
    }

    // Variables declaration - do not modify
    private BaseLookup supplierCodeFilter;
    // End of variables declaration
}
