/*
 * Lists delivered invoices, meaning withdrawal headers of type 'DR' in the From–To range. Each
 * invoice gets one row, with its line amounts summed into Amount, Paid and Balance. The customer
 * and site filters narrow the rows when set, and format then applies renderers by column position.
 */
package form.report;

import java.awt.event.ActionEvent;

import lookup.BaseLookup;

/**
 * Transaction Monitoring: the sales invoices delivered in a date range, by customer and site, with
 * what is paid and what is still due.
 */
public class TransactionMonitoring extends BaseReport {

    /**
     * initComponents runs first because it creates customerCodeFilter, which is passed to
     * setFilterFields.
     */
    public TransactionMonitoring() {
        initComponents();
        setFilterFields("From", fromDateFilter, "To", toDateFilter, "Customer", customerCodeFilter, "Site", siteCodeFilter);
    }

    @SuppressWarnings("unchecked")
    private void initComponents() {

        customerCodeFilter = new BaseLookup();

        customerCodeFilter.setLookupType(BaseLookup.LookupType.Customer);
        customerCodeFilter.setName("customerCodeFilter"); // NOI18N
    }

    @Override
    protected void performFilter(ActionEvent evt) {
        StringBuilder query = new StringBuilder();
        query.append("  SELECT withdrawalsummary.WithdrawalNo 'System #' ");
        query.append("        ,DocumentNo 'Invoice #' ");
        query.append("        ,DeliveryDate 'Date' ");
        query.append("        ,CustomerName 'Customer' ");
        query.append("        ,SUM(Amount) 'Amount' ");
        query.append("        ,SUM(PaidAmount) 'Paid' ");
        // For one invoice, lines of 200 paid 50 and 100 paid 100 give Amount 300, Paid 150 and
        // Balance 150.
        query.append("        ,SUM(Amount - PaidAmount) 'Balance' ");
        query.append("        ,withdrawalsummary.Status 'Status' ");
        query.append("    FROM withdrawalsummary ");
        query.append("    JOIN withdrawal ");
        query.append("      ON withdrawal.WithdrawalNo = withdrawalsummary.WithdrawalNo ");
        query.append("    JOIN customer ");
        query.append("      ON customer.CustomerCode = withdrawalsummary.CustomerCode ");
        // No status condition is applied, so invoices of every status are listed, with their
        // Status shown.
        query.append("   WHERE TypeCode = 'DR' ");
        query.append(dateRange("DeliveryDate"));
        // With no customer or site chosen, IFNULL compares the column with itself, so every row
        // matches.
        query.append("     AND withdrawalsummary.CustomerCode = IFNULL(?, withdrawalsummary.CustomerCode) ");
        query.append("     AND withdrawalsummary.SiteCode = IFNULL(?, withdrawalsummary.SiteCode) ");
        // Grouping by header number gives one row per invoice. The other shown columns come from
        // the header or the customer, so each has one value per group.
        query.append("GROUP BY withdrawalsummary.WithdrawalNo ");
        query.append("ORDER BY DeliveryDate, withdrawalsummary.WithdrawalNo ");
        // Arguments follow the order of the placeholders in the text: the two dates for the range,
        // then customer, then site.
        loadResultSet(query.toString(), fromDateFilter.getDate(), toDateFilter.getDate(), customerCodeFilter.getEntity(), siteCodeFilter.getEntity());
    }

    @Override
    protected void format() {
        // Indexes follow the SELECT: 2 is Date, 4 to 6 are the sums, and 7 is Status.
        resultTable.getColumnModel().getColumn(2).setCellRenderer(dateRenderer);
        resultTable.getColumnModel().getColumn(4).setCellRenderer(amountRenderer);
        resultTable.getColumnModel().getColumn(5).setCellRenderer(amountRenderer);
        resultTable.getColumnModel().getColumn(6).setCellRenderer(amountRenderer);
        resultTable.getColumnModel().getColumn(7).setCellRenderer(statusRenderer);
    }

    // Variables declaration - do not modify
    private BaseLookup customerCodeFilter;
    // End of variables declaration
}
