/*
 * Lists open sales order lines with their customer, item, unit and remaining balance. Rows are
 * limited to summaries with Status 'A' and optionally to one customer and site. With transfer set,
 * lines that already have a transfer row are left out. format() applies the quantity renderer to
 * the eighth column, Balance.
 */
package lookup;

import entity.Salesorder;

import form.BaseForm;

import javax.persistence.EntityManager;

import renderer.QuantityRenderer;

public class SalesorderDialog extends LookupDialog {

	public SalesorderDialog(BaseForm parent, String customerCode, String siteCode, boolean transfer, EntityManager entityManager) {
		super(parent, entityManager);
		setTitle("Transfer");
		query.append("SELECT salesorder.SalesOrderID 'ID'");
		query.append(",CustomerName ");
		query.append(",salesorder.SalesOrderNo 'Quotation #' ");
		query.append(",item.ItemCode 'Code' ");
		query.append(",ItemDesc 'Description' ");
		query.append(",ItemSpecs 'Specs' ");
		query.append(",UnitOfMeasureDesc 'Unit' ");
		query.append(",OrderQuantity - salesorder.ReceivedQuantity 'Balance' ");
		query.append("FROM salesorder ");
		query.append("JOIN item ");
		query.append("ON item.ItemCode = salesorder.ItemCode ");
		query.append("JOIN unitofmeasure ");
		query.append("ON item.BuyUnit = unitofmeasure.UnitOfMeasureCode ");
		query.append("JOIN salesordersummary ");
		query.append("ON salesordersummary.SalesOrderNo = salesorder.SalesOrderNo ");
		// The LEFT JOIN keeps order lines whose customer code has no customer row; CustomerName is
		// then null.
		query.append("LEFT JOIN customer ");
		query.append("ON customer.CustomerCode = salesordersummary.CustomerCode ");
		if (transfer) {
			query.append("LEFT JOIN transfer ");
			query.append("ON transfer.SalesOrderID = salesorder.SalesOrderID ");
		}
		query.append("WHERE salesordersummary.Status = 'A' ");
		if (customerCode != null)
			query.append("AND salesordersummary.CustomerCode = '").append(customerCode).append("' ");
		if (siteCode != null)
			query.append("AND salesordersummary.SiteCode = '").append(siteCode).append("' ");
		if (transfer) {
			// Together with the LEFT JOIN above, this keeps only lines with no matching transfer;
			// both blocks depend on the same flag.
			query.append("AND transfer.TransferID IS NULL ");
		}
		// OrderQuantity 10 with ReceivedQuantity 4 passes and shows Balance 6; 10 with 10 is
		// dropped.
		query.append("AND OrderQuantity > salesorder.ReceivedQuantity ");
		query.append("ORDER BY ItemDesc, ItemSpecs ");
		System.out.println(query);
		entityClass = Salesorder.class;
	}

	@Override
	protected void format() {
		table.getColumnModel().getColumn(7).setCellRenderer(new QuantityRenderer());
	}

}
