/*
 * Totals the commissions per employee and role over approved invoices of type 'DR' delivered in
 * the From–To range. The inner query turns each invoice into four rows, one per role column, and
 * those rows are joined to employee, grouped and counted.
 */
package form.report;

import java.awt.event.ActionEvent;

/**
 * Commissions: the commissions of each salesman, driver and helper on the approved sales invoices
 * delivered in a date range.
 */
public class Commission extends BaseReport {

    public Commission() {
        setFilterFields("From", fromDateFilter, "To", toDateFilter);
    }

    @Override
    protected void performFilter(ActionEvent evt) {
        StringBuilder query = new StringBuilder();
        query.append("  SELECT EmployeeName 'Name' ");
        query.append("        ,Role 'Role' ");
        query.append("        ,COUNT(*) 'Invoices' ");
        query.append("        ,SUM(Commission) 'Commission' ");
        // One row for each person an invoice names, with that person's commission column.
        query.append("    FROM (SELECT SalesManCode EmployeeCode, 'Salesman' Role, AgentCommission Commission, DeliveryDate, Status, TypeCode FROM withdrawalsummary ");
        // UNION ALL, not UNION, keeps identical rows. Otherwise two invoices with the same
        // salesman, commission, date, status and type would collapse into one row and count once.
        query.append("           UNION ALL ");
        query.append("          SELECT Driver, 'Driver', DriverCommission, DeliveryDate, Status, TypeCode FROM withdrawalsummary ");
        query.append("           UNION ALL ");
        query.append("          SELECT Helper, 'Helper', Helper1Commission, DeliveryDate, Status, TypeCode FROM withdrawalsummary ");
        query.append("           UNION ALL ");
        query.append("          SELECT Helper2, 'Helper', Helper2Commission, DeliveryDate, Status, TypeCode FROM withdrawalsummary) commission ");
        // The inner join drops rows whose code matches no employee, so an empty Helper2 or Driver
        // adds nothing to Invoices or Commission.
        query.append("    JOIN employee ");
        query.append("      ON employee.EmployeeCode = commission.EmployeeCode ");
        query.append("   WHERE commission.Status = 'A' ");
        query.append("     AND TypeCode = 'DR' ");
        query.append(dateRange("DeliveryDate"));
        // Helper and Helper2 share the role 'Helper', so they merge into one row per person. A
        // person who is both driver and helper gets two rows.
        query.append("GROUP BY commission.EmployeeCode, Role ");
        query.append("ORDER BY Role, EmployeeName ");
        loadResultSet(query.toString(), fromDateFilter.getDate(), toDateFilter.getDate());
    }

    @Override
    protected void format() {
        // Column 3 is the summed Commission.
        resultTable.getColumnModel().getColumn(3).setCellRenderer(amountRenderer);
    }
}
