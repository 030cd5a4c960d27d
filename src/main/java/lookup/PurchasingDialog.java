/*
 * Builds the lookup query for open purchase order lines. Each line is joined to its item, buy
 * unit, order summary and site. Rows are limited to summaries with Status 'A', optionally to one
 * supplier and one site, and to lines with nothing received yet. The query text and entity class
 * go into inherited LookupDialog fields.
 */
package lookup;

import entity.Purchasing;

import form.BaseForm;

import javax.persistence.EntityManager;

public class PurchasingDialog extends LookupDialog {

	public PurchasingDialog(BaseForm parent, String supplierCode, String siteCode, EntityManager entityManager) {
		super(parent, entityManager);
		setTitle("Purchasing List");
		query.append("SELECT PurchasingID 'ID'");
		query.append(",purchasing.PurchasingNo 'PO #' ");
		query.append(",item.ItemCode 'Code' ");
		query.append(",ItemDesc 'Description' ");
		query.append(",ItemSpecs 'Specs' ");
		query.append(",UnitOfMeasureDesc 'Unit' ");
		query.append(",OrderQuantity - ReceivedQuantity 'Balance' ");
		query.append("FROM purchasing ");
		query.append("JOIN item ");
		query.append("ON item.ItemCode = purchasing.ItemCode ");
		query.append("JOIN unitofmeasure ");
		query.append("ON item.BuyUnit = unitofmeasure.UnitOfMeasureCode ");
		query.append("JOIN purchasingsummary ");
		query.append("ON purchasingsummary.PurchasingNo = purchasing.PurchasingNo ");
		query.append("JOIN site ");
		// The site join selects no columns; it only drops summaries whose SiteCode has no site
		// row.
		query.append("ON purchasingsummary.SiteCode = site.SiteCode ");
		query.append("WHERE purchasingsummary.Status = 'A' ");
		if (supplierCode != null)
			query.append("AND SupplierCode = '").append(supplierCode).append("' ");
		if (siteCode != null)
			query.append("AND purchasingsummary.SiteCode = '").append(siteCode).append("' ");
		// Only lines with ReceivedQuantity 0 pass, so Balance always equals OrderQuantity here: 20
		// ordered gives Balance 20.
		query.append("AND ReceivedQuantity = 0 ");
		query.append("ORDER BY ItemDesc, ItemSpecs ");
		entityClass = Purchasing.class;
	}

}
