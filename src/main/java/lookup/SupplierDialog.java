/*
 * Lists active suppliers for one area, together with suppliers that have no area, as code, name
 * and address, and format widens the code column.
 */
package lookup;

import entity.Supplier;

import form.BaseForm;

import javax.persistence.EntityManager;

public class SupplierDialog extends LookupDialog {

	public SupplierDialog(BaseForm parent, String filter, EntityManager entityManager) {
		super(parent, entityManager);
		setTitle("Supplier List");
		query.append("SELECT SupplierCode 'Code' ");
		query.append(",SupplierName 'Name' ");
		query.append(",Address 'Address' ");
		query.append("FROM supplier ");
		query.append("WHERE Status = 'A' ");
		// The parentheses keep the OR inside the area test, so Status = 'A' applies to both cases.
		// A null filter is appended as the text null.
		query.append("AND (AreaCode ='").append(escape(filter)).append("' ");
		query.append("OR AreaCode IS NULL) ");
		
		entityClass = Supplier.class;
		
		System.out.println(query.toString());
	}
	
	// Escapes characters that would end or break a quoted SQL literal
	protected static String escape(String value) {
		return value == null ? null : value.replace("\\", "\\\\").replace("'", "''");
	}
	
	@Override
	protected void format(){
		table.getColumnModel().getColumn(0).setPreferredWidth(80);
	}
}
