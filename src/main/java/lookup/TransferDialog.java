/*
 * Lists outbound transfers (numbers starting OT) that still have quantity left to receive,
 * optionally limited to a sending and a receiving site. Each row shows the sending site and the
 * total outstanding quantity.
 */
package lookup;

import entity.Purchasing;

import form.BaseForm;

import javax.persistence.EntityManager;

import renderer.QuantityRenderer;

public class TransferDialog extends LookupDialog{
	public TransferDialog(BaseForm parent, String siteCode1, String siteCode2, boolean transfer, EntityManager entityManager) {
		super(parent, entityManager);
		setTitle("Transfer");
		
		query.append("SELECT transfer.TransferNo as 'ID' ");
		query.append(" ,site.SiteName as 'FROM' ");
		// Each line's outstanding quantity is Quantity minus receivedQuantity, with a missing
		// received value counted as 0. GROUP BY sums the lines per transfer, and HAVING keeps only
		// positive totals, so a line of 10 with 4 received plus a line of 5 with none received
		// gives 11.
		query.append(" ,sum(transfer.Quantity - IFNULL(transfer.receivedQuantity, 0)) as 'QUANTITY' ");
		
		query.append(" FROM transfer ");
		query.append(" JOIN transfersummary ");
		query.append(" ON transfersummary.TransferNo = transfer.transferNo ");
		
		query.append(" JOIN site ");
		query.append(" ON site.SiteCode = transfersummary.SiteCode1 ");
		
		query.append(" JOiN item ");
		query.append(" ON item.ItemCode = transfer.ItemCode ");
		
		query.append(" WHERE transfer.TransferNo like 'OT%' ");
		// Either site condition is left out when its code is null.
		if (siteCode1 != null){
			query.append(" AND transfersummary.siteCode1 = '" + escape(siteCode1) + "' ");
		}
		if (siteCode2 != null) { 
			query.append(" AND transfersummary.siteCode2 = '" + escape(siteCode2) + "' ");
		}
		query.append(" AND transfer.ReferenceID2 is null ");
		query.append(" GROUP by transfer.TransferNo");
		query.append(" having QUANTITY > 0 ");
		query.append(" ORDER BY ItemDesc, ItemSpecs ");
		
		System.out.println(query);
		entityClass = Purchasing.class;
	}
	
	// Escapes characters that would end or break a quoted SQL literal
	protected static String escape(String value) {
		return value == null ? null : value.replace("\\", "\\\\").replace("'", "''");
	}
	
	@Override
	protected void format(){
		table.getColumnModel().getColumn(2).setCellRenderer(new QuantityRenderer());
	}

}
