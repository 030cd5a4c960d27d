/*
 * Lists salesmen with Status 'A', sorted by name, for lookup as Salesman entities.
 */
package lookup;

import entity.Salesman;

import form.BaseForm;

import javax.persistence.EntityManager;

public class SalesmanDialog extends LookupDialog {

	public SalesmanDialog(BaseForm parent, String filter, EntityManager entityManager) {
		super(parent, entityManager);
		setTitle("Salesman List");
		query.append("SELECT SalesManCode 'Code' ");
		query.append(",SalesManName 'Name' ");
		query.append("FROM salesman ");
		query.append("WHERE Status = 'A' ");
		// filter lands between the WHERE and the ORDER BY, so it must begin with AND and end with
		// a space.
		if (filter != null)
			query.append(filter);
		query.append("ORDER BY SalesManName ");
		entityClass = Salesman.class;
	}

	@Override
	protected void format() {
		table.getColumnModel().getColumn(0).setPreferredWidth(80);
	}

}
