/*
 * Builds a stock card for one item at one site. A single SQL query unions receipts, supplier
 * returns, open sales orders, withdrawals, customer returns and inter-site transfers into rows
 * that share twelve columns, sorted by date. The constructor only assembles that query text into
 * the inherited query buffer, escaping the two codes it embeds. format then works on the table
 * filled from the query: it hides the Intransit and Reserved columns, attaches renderers and
 * writes a running In-minus-Out balance into the Balance column. format relies on the row order
 * and column positions the query fixes, so the two must change together.
 */
package lookup;

import common.LoginInfo;

import form.BaseForm;

import java.util.Calendar;
import java.util.Date;

import javax.persistence.EntityManager;

import renderer.AmountRenderer;
import renderer.DateRenderer;
import renderer.QuantityRenderer;
import renderer.TransactionStatusRenderer;

public class StockCardDialog extends LookupDialog{

	/**
	 * itemCode and siteCode are embedded as quoted literals in every branch, so both are escaped
	 * once up front. A null code stays null and is concatenated as the text null.
	 */
	public StockCardDialog(BaseForm parent, String itemCode, String siteCode, EntityManager entityManager) {
		super(parent, entityManager);
		setTitle("Stock Card");
		itemCode = escape(itemCode);
		siteCode = escape(siteCode);
		
		// Every branch of the UNION ALL must select twelve columns in this order: number, date,
		// party, document, In, Intransit, Reserved, Out, Balance, Cost, User and Status. The
		// labels given here name the combined columns, and format reads them by position.
		query.append("   SELECT receiving.ReceivingNo 'System #' ");
		query.append("         ,ActualReceivedDate 'Date' ");
		query.append("         ,SupplierName 'Supplier / Customer' ");
		query.append("         ,ReceiptNo 'Document #' ");
		// Receipts fill In. ReceivedQuantity is scaled by item.Conversion, so 5 received with a
		// Conversion of 12 gives 60.
		query.append("         ,ReceivedQuantity * item.Conversion 'In' ");
		query.append("         ,NULL 'Intransit' ");
		query.append("         ,NULL 'Reserved' ");
		query.append("         ,NULL 'Out' ");
		// Balance is NULL in every branch and is filled in later by format.
		query.append("         ,NULL 'Balance' ");
		query.append("         ,receiving.price 'Cost' ");
		query.append("         ,PreparedBy 'User' ");
		query.append("         ,receivingsummary.Status ");
		query.append("     FROM receivingsummary ");
		query.append("     JOIN receiving ");
		query.append("       ON receiving.ReceivingNo = receivingsummary.ReceivingNo ");
		query.append("     JOIN item ");
		query.append("       ON item.ItemCode = receiving.ItemCode ");
		query.append("     JOIN supplier ");
		query.append("       ON supplier.SupplierCode = receivingsummary.SupplierCode ");
		// system is cross-joined on 1 = 1 so that every row can see its Year column for the
		// YEAR(...) >= Year test.
		query.append("     JOIN system ");
		query.append("       ON 1 = 1 ");
		query.append("    WHERE receiving.ItemCode = '" + itemCode + "' ");
		query.append("      AND SiteCode = '" + siteCode + "' ");
		query.append("      AND YEAR(ActualReceivedDate) >= Year ");
		query.append("    UNION ALL ");
		// Supplier returns reach the item through the receiving line they return (ReceivingID).
		// They take that line's price as Cost and fill Out.
		query.append("   SELECT receivingreturn.ReturnNo ");
		query.append("         ,ReturnDate ");
		query.append("         ,SupplierName ");
		query.append("         ,'' ");
		query.append("         ,NULL ");
		query.append("         ,NULL ");
		query.append("         ,NULL ");
		query.append("         ,Quantity * item.Conversion ");
		query.append("         ,NULL ");
		query.append("         ,receiving.price 'Cost' ");
		query.append("         ,PreparedBy ");
		query.append("         ,receivingreturn.Status ");
		query.append("     FROM receivingreturn ");
		query.append("     JOIN receivingreturndetail ");
		query.append("       ON receivingreturndetail.ReturnNo = receivingreturn.ReturnNo ");
		query.append("     JOIN receiving ");
		query.append("       ON receiving.ReceivingID = receivingreturndetail.ReceivingID ");
		query.append("     JOIN item ");
		query.append("       ON item.ItemCode = receiving.ItemCode ");
		query.append("     JOIN supplier ");
		query.append("       ON supplier.SupplierCode = receivingreturn.SupplierCode ");
		query.append("     JOIN system ");
		query.append("       ON 1 = 1 ");
		query.append("    WHERE receiving.ItemCode = '" + itemCode + "' ");
		query.append("      AND SiteCode = '" + siteCode + "' ");
		query.append("      AND YEAR(ReturnDate) >= Year ");
		query.append("      AND receivingreturn.Status <> 'C' ");
		query.append("      AND receivingreturndetail.inventory = '1' ");
		query.append("    UNION ALL ");
		// Open sales orders fill Out with the quantity still outstanding, OrderQuantity -
		// ReceivedQuantity. With 10 ordered and 10 received the result is 0, so no row appears.
		// This branch has no date condition, so open orders from any year are listed.
		query.append("   SELECT salesordersummary.SalesOrderNo ");
		query.append("         ,OrderDate ");
		query.append("         ,CustomerName ");
		query.append("         ,'' ");
		query.append("         ,NULL ");
		query.append("         ,NULL ");
		query.append("         ,NULL ");
		query.append("         ,OrderQuantity - ReceivedQuantity ");
		query.append("         ,NULL ");
		query.append("         ,salesorder.price 'Cost' ");
		query.append("         ,PreparedBy ");
		query.append("         ,salesordersummary.Status ");
		query.append("     FROM salesordersummary ");
		query.append("     JOIN salesorder ");
		query.append("       ON salesorder.SalesOrderNo = salesordersummary.SalesOrderNo ");
		query.append("     JOIN customer ");
		query.append("       ON customer.CustomerCode = salesordersummary.CustomerCode ");
		query.append("     JOIN system ");
		query.append("       ON 1 = 1 ");
		query.append("    WHERE ItemCode = '" + itemCode + "' ");
		query.append("      AND SiteCode = '" + siteCode + "' ");
		query.append("      AND OrderQuantity - ReceivedQuantity > 0 ");
		query.append("    UNION ALL ");
		// Withdrawals in status A, excluding type SO, fill Out. ReleasedQuantity is scaled by
		// item.Conversion / withdrawal.Conversion, so 2 released with factors 12 and 6 gives 4.
		query.append("   SELECT withdrawal.WithdrawalNo ");
		query.append("         ,DeliveryDate ");
		query.append("         ,CustomerName ");
		query.append("         ,DocumentNo ");
		query.append("         ,NULL ");
		query.append("         ,NULL ");
		query.append("         ,NULL  ");
		query.append("         ,ReleasedQuantity * item.Conversion / withdrawal.Conversion ");
		query.append("         ,NULL ");
		query.append("         ,withdrawal.price 'Cost' ");
		query.append("         ,PreparedBy ");
		query.append("         ,withdrawalsummary.Status ");
		query.append("     FROM withdrawalsummary ");
		query.append("     JOIN withdrawal ");
		query.append("       ON withdrawal.WithdrawalNo = withdrawalsummary.WithdrawalNo ");
		query.append("     JOIN item ");
		query.append("       ON item.ItemCode = withdrawal.ItemCode ");
		query.append("     JOIN customer ");
		query.append("       ON customer.CustomerCode = withdrawalsummary.CustomerCode ");
		query.append("     JOIN system ");
		query.append("       ON 1 = 1 ");
		query.append("    WHERE withdrawal.ItemCode = '" + itemCode + "' ");
		query.append("      AND SiteCodeDetail = '" + siteCode + "' ");
		query.append("      AND YEAR(DeliveryDate) >= Year ");
		query.append("      AND TypeCode <> 'SO' ");
		query.append("      AND withdrawalsummary.Status = 'A' ");
		
		//Outgoing Transaction (Reserved)
		query.append("    UNION ALL ");
		// The status N condition does not overlap the status A branch above, so each withdrawal
		// appears once. These rows still fill Out rather than Reserved, so format subtracts them
		// from the balance.
		query.append("   SELECT withdrawal.WithdrawalNo ");
		query.append("         ,DeliveryDate ");
		query.append("         ,CustomerName ");
		query.append("         ,DocumentNo ");
		query.append("         ,NULL ");
		query.append("         ,NULL ");
		query.append("         ,NULL ");
		query.append("         ,ReleasedQuantity * item.Conversion / withdrawal.Conversion ");
		query.append("         ,NULL ");
		query.append("         ,withdrawal.price 'Cost' ");
		query.append("         ,PreparedBy ");
		query.append("         ,withdrawalsummary.Status ");
		query.append("     FROM withdrawalsummary ");
		query.append("     JOIN withdrawal ");
		query.append("       ON withdrawal.WithdrawalNo = withdrawalsummary.WithdrawalNo ");
		query.append("     JOIN item ");
		query.append("       ON item.ItemCode = withdrawal.ItemCode ");
		query.append("     JOIN customer ");
		query.append("       ON customer.CustomerCode = withdrawalsummary.CustomerCode ");
		query.append("     JOIN system ");
		query.append("       ON 1 = 1 ");
		query.append("    WHERE withdrawal.ItemCode = '" + itemCode + "' ");
		query.append("      AND SiteCodeDetail = '" + siteCode + "' ");
		query.append("      AND YEAR(DeliveryDate) >= Year ");
		query.append("      AND TypeCode <> 'SO' ");
		query.append("      AND withdrawalsummary.Status = 'N' ");
		
		query.append("    UNION ALL ");
		// Customer returns fill In and are scaled like the withdrawal line they return. The
		// return's Remarks appear in the document column.
		query.append("   SELECT withdrawalreturn.ReturnNo ");
		query.append("         ,ReturnDate ");
		query.append("         ,CustomerName ");
		query.append("         ,Remarks ");
		query.append("         ,withdrawalreturndetail.Quantity * item.Conversion / withdrawal.Conversion ");
		query.append("         ,NULL ");
		query.append("         ,NULL ");
		query.append("         ,NULL ");
		query.append("         ,NULL ");
		query.append("         ,withdrawal.price 'Cost' ");
		query.append("         ,PreparedBy ");
		query.append("         ,withdrawalreturn.Status ");
		query.append("     FROM withdrawalreturn ");
		query.append("     JOIN withdrawalreturndetail ");
		query.append("       ON withdrawalreturndetail.ReturnNo = withdrawalreturn.ReturnNo ");
		query.append("     JOIN withdrawal ");
		query.append("       ON withdrawalreturndetail.WithdrawalID = withdrawal.WithdrawalID ");
		query.append("     JOIN item ");
		query.append("       ON item.ItemCode = withdrawal.ItemCode ");
		query.append("     JOIN customer ");
		query.append("       ON customer.CustomerCode = withdrawalreturn.CustomerCode ");
		query.append("     JOIN system ");
		query.append("       ON 1 = 1 ");
		query.append("    WHERE withdrawal.ItemCode = '" + itemCode + "' ");
		query.append("      AND SiteCode = '" + siteCode + "' ");
		query.append("      AND YEAR(ReturnDate) >= Year ");
		
		//In Transit (Out transfer)
		query.append("    UNION ALL ");
		// Outbound transfers (numbers starting OT) leave siteCode as SiteCode1 and fill Out, and
		// the party column shows the destination site. The year test uses TransferDate, while the
		// shown and sorted date is createdDate.
		query.append("   SELECT transfersummary.TransferNo ");
		query.append("         ,transfersummary.createdDate ");
		query.append("         ,SiteName ");
		query.append("         ,transfersummary.Remarks ");
		query.append("         ,NULL ");
		query.append("         ,NULL ");
		query.append("         ,NULL ");
		query.append("         ,Quantity * item.Conversion / transfer.Conversion ");
		query.append("         ,NULL ");
		query.append("         ,transfer.price 'Cost' ");
		query.append("         ,PreparedBy ");
		query.append("         ,transfersummary.Status ");
		query.append("     FROM transfersummary ");
		query.append("     JOIN transfer ");
		query.append("       ON transfer.TransferNo = transfersummary.TransferNo ");
		query.append("     JOIN item ");
		query.append("       ON item.ItemCode = transfer.ItemCode ");
		query.append("     JOIN site ");
		query.append("       ON site.SiteCode = SiteCode2 ");
		query.append("     JOIN system ");
		query.append("       ON 1 = 1 ");
		query.append("    WHERE transfer.ItemCode = '" + itemCode + "' ");
		query.append("      AND SiteCode1 = '" + siteCode + "' ");
		query.append("      AND YEAR(TransferDate) >= Year ");
		query.append("     AND transfer.transferNo like 'OT%' ");
		
		//In Transit (In transfer)
		query.append("    UNION ALL ");
		// Inbound transfers (numbers starting IN) in status N arriving at siteCode as SiteCode2
		// fill In, with the sending site as the party.
		query.append("   SELECT transfersummary.TransferNo ");
		query.append("         ,transfersummary.createdDate ");
		query.append("         ,SiteName ");
		query.append("         ,transfersummary.Remarks ");
		query.append("         ,Quantity * item.Conversion / transfer.Conversion ");
		query.append("         ,NULL ");
		query.append("         ,NULL ");
		query.append("         ,NULL ");
		query.append("         ,NULL ");
		query.append("         ,transfer.price 'Cost' ");
		query.append("         ,PreparedBy ");
		query.append("         ,transfersummary.Status ");
		query.append("     FROM transfersummary ");
		query.append("     JOIN transfer ");
		query.append("       ON transfer.TransferNo = transfersummary.TransferNo ");
		query.append("     JOIN item ");
		query.append("       ON item.ItemCode = transfer.ItemCode ");
		query.append("     JOIN site ");
		query.append("       ON site.SiteCode = SiteCode1 ");
		query.append("     JOIN system ");
		query.append("       ON 1 = 1 ");
		query.append("    WHERE transfer.ItemCode = '" + itemCode + "' ");
		query.append("      AND SiteCode2 = '" + siteCode + "' ");
		query.append("      AND transfersummary.Status = 'N' ");
		query.append("      AND YEAR(TransferDate) >= Year ");
		query.append("      AND transfer.transferNo like 'IN%' ");
		// ORDER BY 2 sorts the whole union by its date column, which is what lets format
		// accumulate the balance in date order. Rows on the same date have no further ordering.
		query.append(" ORDER BY 2 ");
		
		System.out.println(query.toString());
	}
	
	// Escapes characters that would end or break a quoted SQL literal
	protected static String escape(String value) {
		// For example, O'Brien becomes O''Brien and a\b becomes a\\b.
		return value == null ? null : value.replace("\\", "\\\\").replace("'", "''");
	}
	
	/**
	 * Column indexes here are positions as they stand at each call. The first removal at 5 drops
	 * Intransit and moves Reserved into 5 for the second removal. Afterwards Out is at 5, Balance
	 * at 6, Cost at 7, User at 8 and Status at 9, and the later renderer calls and the balance
	 * loop use those positions.
	 */
	@Override
	protected void format() {
		// A single QuantityRenderer instance is shared by the In and Balance columns.
		QuantityRenderer quantityRenderer = new QuantityRenderer();
		table.getColumnModel().getColumn(1).setCellRenderer(new DateRenderer());
		table.getColumnModel().getColumn(4).setCellRenderer(quantityRenderer);
		//Remove Intransit
		table.getColumnModel().removeColumn(table.getColumnModel().getColumn(5));
		
		//Remove Reserved
		table.getColumnModel().removeColumn(table.getColumnModel().getColumn(5));
		
		table.getColumnModel().getColumn(6).setCellRenderer(quantityRenderer);
		table.getColumnModel().getColumn(7).setCellRenderer(new AmountRenderer());
		table.getColumnModel().getColumn(9).setCellRenderer(new TransactionStatusRenderer());
		
		// Running balance (In minus Out) for rows from the login year on
		double running = 0.0;
		Calendar cal = Calendar.getInstance();
		int year = LoginInfo.getYear();
		for (int i = 0; i < table.getRowCount(); i++) {
			// The date cell is cast directly to Date. The one Calendar instance is reused, and
			// each setTime replaces the previous row's date.
			cal.setTime((Date) table.getValueAt(i, 1));
			if (cal.get(Calendar.YEAR) >= year) {
				if (table.getValueAt(i, 4) != null){
					// Values are parsed from toString, so any numeric type from the query works.
					// NULL cells add nothing.
					running += Double.valueOf(table.getValueAt(i, 4).toString());
				}
				if (table.getValueAt(i, 5) != null){
					running -= Double.valueOf(table.getValueAt(i, 5).toString());
				}
				// Position 6 is Balance after the removals, and each row's balance includes that
				// row's own In or Out.
				table.setValueAt(running, i, 6);
			}
		}
	}
	
}
