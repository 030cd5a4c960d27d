/*
 * Lists returns for lookup, one row per ReturnNo, in one of two modes. With isPayment it shows the
 * unpaid money balance; otherwise it shows the summed outstanding quantity. The mode picks both
 * the third column and the WHERE condition. It is kept in a field so format() can render that
 * column as an amount only in payment mode.
 */
package lookup;

import entity.Receivingreturn;

import form.BaseForm;

import javax.persistence.EntityManager;

import renderer.AmountRenderer;

public class ReceivingReturnDialog extends LookupDialog {

	boolean payment = false;

	public ReceivingReturnDialog(BaseForm parent, String siteCode, String supplierCode, String filter,
			boolean isPayment, EntityManager entityManager) {
		super(parent, entityManager);
		payment = isPayment;
		setTitle("Outgoing List");
		query.append("SELECT receivingreturn.returnNo 'ID'");
		query.append(", supplierName as Supplier");
		if (isPayment)
			query.append(", IFNULL(receivingreturn.amount,0) - IFNULL(receivingreturn.paidAmount,0) as Balance");
		else
			query.append(", sum(receivingreturndetail.quantity) - sum(receiving.receivedQuantity) as Quantity");
		query.append(" FROM receivingreturn ");
		query.append(" JOIN supplier ");
		query.append(" ON supplier.supplierCode = receivingreturn.supplierCode");
		query.append(" JOIN receivingreturndetail");
		query.append(" ON receivingreturndetail.ReturnNo = receivingreturn.ReturnNo");
		query.append(" JOIN receiving");
		query.append(" ON receiving.ReceivingID = receivingreturndetail.ReceivingID");
		if (isPayment)
			query.append(" WHERE IFNULL(receivingreturn.amount,0) - IFNULL(receivingreturn.paidAmount,0) > 0 ");
		else
			query.append(" where (receivingreturndetail.Quantity - receiving.ReceivedQuantity) > 0 ");
		if (supplierCode != null)
			query.append(" AND receivingreturn.supplierCode = '").append(supplierCode).append("'");
		if (filter != null)
			query.append(filter);
		if (siteCode != null)
			query.append(" AND receivingreturn.SiteCode = '").append(siteCode).append("' ");
		query.append(" group by receivingreturn.ReturnNo ");
		query.append(" ORDER BY receivingreturn.returnNo ");
		System.out.println(query);
		entityClass = Receivingreturn.class;
	}

	@Override
	protected void format() {
		if (payment)
			table.getColumnModel().getColumn(2).setCellRenderer(new AmountRenderer());
	}

}
