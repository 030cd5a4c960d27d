/*
 * Lists receiving summaries with Status 'A' for one supplier, ordered by received date. Each
 * ReceivingNo gets one row showing Amount minus PaidAmount summed over its receiving rows.
 * format() puts date and amount renderers on the third and fourth columns.
 */
package lookup;

import entity.Receivingsummary;

import form.BaseForm;

import javax.persistence.EntityManager;

import renderer.AmountRenderer;
import renderer.DateRenderer;

public class ReceivingsummaryDialog extends LookupDialog {

	public ReceivingsummaryDialog(BaseForm parent, String siteCode, String supplierCode, String filter, EntityManager entityManager) {
		super(parent, entityManager);
		setTitle("RR List");
		query.append("  SELECT receivingsummary.ReceivingNo 'System #' ");
		query.append("        ,ReceiptNo 'Invoice #' ");
		query.append("        ,ActualReceivedDate 'Date' ");
		// Summed across the joined receiving rows: rows of 100-40 and 50-0 give 110.
		query.append("        ,SUM(Amount - PaidAmount) 'Amount' ");
		query.append("    FROM receivingsummary ");
		query.append("    JOIN supplier ");
		query.append("      ON receivingsummary.SupplierCode = supplier.SupplierCode ");
		query.append("    JOIN receiving ");
		query.append("      ON receivingsummary.ReceivingNo = receiving.ReceivingNo ");
		query.append("   WHERE receivingsummary.Status = 'A' ");
		// supplierCode has no null check, so this condition is always added, unlike siteCode
		// below, which goes in as a ? parameter.
		query.append("     AND receivingsummary.SupplierCode = '").append(supplierCode).append("' ");
		if (siteCode != null) {
			query.append("     AND receivingsummary.SiteCode = ? ");
			parameters.add(siteCode);
		}
		if (filter != null)
			query.append(filter);
		query.append("GROUP BY receivingsummary.ReceivingNo ");
		query.append("ORDER BY ActualReceivedDate ");
		System.out.println(query.toString());
		entityClass = Receivingsummary.class;
	}
	
	@Override
	protected void format() {
		table.getColumnModel().getColumn(2).setCellRenderer(new DateRenderer());
		table.getColumnModel().getColumn(3).setCellRenderer(new AmountRenderer());
	}

}
