/*
 * Lists the check lines of payments (payment details of type 'C') with their bank, payment header
 * and status, for payments dated within the From–To range. performFilter builds the SQL and passes
 * the two dates to loadResultSet. format then sets renderers on the resulting columns by their
 * position.
 */
package form.report;

import java.awt.event.ActionEvent;

import renderer.PaymentTypeRenderer;

/**
 * Check Monitoring: the check lines of the payments made in a date range.
 */
public class CheckMonitoring extends BaseReport {

    public CheckMonitoring() {
        setFilterFields("From", fromDateFilter, "To", toDateFilter);
    }

    @Override
    protected void performFilter(ActionEvent evt) {
        StringBuilder query = new StringBuilder();
        query.append("  SELECT BankName 'Bank' ");
        query.append("        ,paymentdetails.CheckNo 'Check No.' ");
        query.append("        ,paymentdetails.DepositDate 'Check Date' ");
        query.append("        ,paymentdetails.Amount 'Amount' ");
        query.append("        ,paymentdetails.PaymentType 'Type' ");
        query.append("        ,paymentsummary.PaymentNo 'Payment No.' ");
        query.append("        ,PaymentDate 'Payment Date' ");
        query.append("        ,paymentsummary.Status 'Status' ");
        query.append("    FROM paymentdetails ");
        query.append("    JOIN paymentsummary ");
        query.append("      ON paymentsummary.PaymentNo = paymentdetails.PaymentNo ");
        // A LEFT JOIN keeps check lines whose BankCode matches no bank row, and their Bank cell is
        // then empty.
        query.append("    LEFT JOIN bank ");
        query.append("      ON bank.BankCode = paymentdetails.BankCode ");
        query.append("   WHERE paymentdetails.PaymentType = 'C' ");
        // The range applies to the payment's PaymentDate, while the rows are ordered by the
        // check's DepositDate below.
        query.append(dateRange("PaymentDate"));
        query.append("ORDER BY paymentdetails.DepositDate, paymentsummary.PaymentNo ");
        loadResultSet(query.toString(), fromDateFilter.getDate(), toDateFilter.getDate());
    }

    @Override
    protected void format() {
        // Column indexes follow the SELECT order: 2 Check Date, 3 Amount, 4 Type, 6 Payment Date,
        // 7 Status. Adding or moving a column in the query shifts them.
        resultTable.getColumnModel().getColumn(2).setCellRenderer(dateRenderer);
        resultTable.getColumnModel().getColumn(3).setCellRenderer(amountRenderer);
        resultTable.getColumnModel().getColumn(4).setCellRenderer(new PaymentTypeRenderer());
        resultTable.getColumnModel().getColumn(6).setCellRenderer(dateRenderer);
        resultTable.getColumnModel().getColumn(7).setCellRenderer(statusRenderer);
    }
}
