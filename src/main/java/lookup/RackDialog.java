/*
 * Lists racks with Status 'A' for lookup, mapping selections to Rack.
 */
package lookup;

import entity.Rack;

import form.BaseForm;

import javax.persistence.EntityManager;

public class RackDialog extends LookupDialog {

	public RackDialog(BaseForm parent, String filter, EntityManager entityManager) {
		super(parent, entityManager);
		setTitle("Rack List");
		query.append("SELECT RackID 'ID' ");
		query.append(",RackNo 'Rack No' ");
		query.append(",RackDesc 'Description' ");
		query.append(",SiteCode  'Site' ");
		query.append("FROM rack ");
		query.append("WHERE Status = 'A' ");
		// filter is appended raw after the WHERE clause, so it must start with its own AND and
		// spacing.
		if (filter != null)
			query.append(filter);
		entityClass = Rack.class;
	}

}
