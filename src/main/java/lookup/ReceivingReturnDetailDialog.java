/*
 * Lists return detail lines that still have quantity outstanding, optionally limited to returns
 * from one site and by an extra filter. Outstanding means the detail Quantity minus the linked
 * receiving's ReceivedQuantity. format() then sets column widths and the quantity renderer.
 */
package lookup;

import entity.Receivingreturndetail;

import form.BaseForm;

import javax.persistence.EntityManager;

import renderer.QuantityRenderer;

public class ReceivingReturnDetailDialog extends LookupDialog {

	public ReceivingReturnDetailDialog(BaseForm parent, String siteCode, String filter, EntityManager entityManager) {
		super(parent, entityManager);
		setTitle("Outgoing List");
		query.append("SELECT receivingreturndetail.ReceivingReturnDetailID 'ID'");
		query.append(",ItemDesc 'Description' ");
		query.append(",UnitOfMeasureDesc 'Unit' ");
		// Outstanding quantity: Quantity 10 against ReceivedQuantity 4 gives 6. The WHERE below
		// drops rows where this is zero or less.
		query.append(",receivingreturndetail.Quantity - receiving.ReceivedQuantity 'Quantity' ");
		query.append("FROM receivingreturndetail ");
		query.append(" JOIN receiving ");
		query.append("ON receiving.receivingID = receivingreturndetail.receivingID ");
		query.append("JOIN item ");
		query.append("ON item.ItemCode = receiving.ItemCode ");
		query.append("JOIN unitofmeasure ");
		query.append("ON item.BuyUnit = unitofmeasure.UnitOfMeasureCode ");
		query.append("JOIN itemgroup ");
		query.append("ON item.ItemGroupCode = itemgroup.ItemGroupCode ");
		query.append("WHERE  quantity - receiving.ReceivedQuantity > 0 ");
		if (siteCode != null) {
			// The site value goes in as a positional ? parameter, so parameters must be added in
			// the order their placeholders appear in the text.
			query.append("AND receivingreturndetail.ReturnNo IN (SELECT ReturnNo FROM receivingreturn WHERE SiteCode = ?) ");
			parameters.add(siteCode);
		}
		if (filter != null)
			query.append(filter);
		query.append("ORDER BY ItemDesc, ItemSpecs ");
		System.out.println(query);
		entityClass = Receivingreturndetail.class;
	}

	@Override
	protected void format() {
		// Index 3 counts from zero, so it is the fourth column, where the SELECT lists Quantity.
		table.getColumnModel().getColumn(0).setMaxWidth(30);
		table.getColumnModel().getColumn(2).setMaxWidth(90);
		table.getColumnModel().getColumn(3).setMaxWidth(30);
		table.getColumnModel().getColumn(3).setCellRenderer(new QuantityRenderer());
	}

}
