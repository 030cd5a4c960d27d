/*
 * Lists withdrawals in status A with site, customer, invoice number, delivery date and unpaid
 * amount. The list can be narrowed by customer, salesman and an extra condition. The salesman code
 * is bound as a parameter, while the customer code is embedded as an escaped literal.
 */
package lookup;

import entity.Withdrawalsummary;

import form.BaseForm;

import javax.persistence.EntityManager;

import renderer.AmountRenderer;
import renderer.DateRenderer;

public class WithdrawalsummaryDialog extends LookupDialog {

	public WithdrawalsummaryDialog(BaseForm parent, String salesManCode, String customerCode, String filter, EntityManager entityManager) {
		super(parent, entityManager);
		setTitle("DR List");
		query.append("  SELECT withdrawal.WithdrawalNo 'System #' ");
		query.append("        ,withdrawalsummary.SiteName 'Site' ");
		query.append("        ,CustomerName 'Customer' ");
		query.append("        ,DocumentNo 'Invoice #' ");
		query.append("        ,DeliveryDate 'Date' ");
		// The unpaid amount is summed over the withdrawal's lines by the GROUP BY, so lines of 100
		// with 40 paid and 50 with 0 paid give 110.
		query.append("        ,SUM(Amount - PaidAmount) 'Amount' ");
		query.append("    FROM withdrawalsummary ");
		query.append("    JOIN customer ");
		query.append("      ON withdrawalsummary.CustomerCode = customer.CustomerCode ");
		query.append("    JOIN withdrawal ");
		query.append("      ON withdrawal.WithdrawalNo = withdrawalsummary.WithdrawalNo ");
		query.append("    JOIN item ");
		query.append("      ON item.ItemCode = withdrawal.ItemCode ");
		query.append("    JOIN site ");
		query.append("      ON site.SiteCode = withdrawalsummary.SiteCode ");
		query.append("   WHERE withdrawalsummary.Status = 'A' ");
		if (customerCode != null) {
			query.append("     AND withdrawalsummary.CustomerCode = '" + escape(customerCode) + "' ");
		}
		if (salesManCode != null) {
			// parameters must match the placeholders by position, and this is the only ? the
			// constructor writes.
			query.append("     AND withdrawalsummary.SalesManCode = ? ");
			parameters.add(salesManCode);
		}
		if (filter != null) {
			// filter is inserted raw before GROUP BY, which is appended without a leading space,
			// so filter must start with AND and end with whitespace.
			query.append(filter);
		}
		
		query.append("GROUP BY withdrawal.WithdrawalNo ");
		query.append("ORDER BY DocumentNo, DeliveryDate ");
		System.out.println(query.toString());
		entityClass = Withdrawalsummary.class;
	}
	
	// Escapes characters that would end or break a quoted SQL literal
	protected static String escape(String value) {
		return value == null ? null : value.replace("\\", "\\\\").replace("'", "''");
	}
	
	@Override
	protected void format(){
		table.getColumnModel().getColumn(4).setCellRenderer(new DateRenderer());
		table.getColumnModel().getColumn(5).setCellRenderer(new AmountRenderer());
	}
}
