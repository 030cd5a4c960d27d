/*
 * Lists sites with Status 'A' for lookup as Site entities, with no ORDER BY.
 */
package lookup;

import entity.Site;

import form.BaseForm;

import javax.persistence.EntityManager;

public class SiteDialog extends LookupDialog {

	public SiteDialog(BaseForm parent, String filter, EntityManager entityManager) {
		super(parent, entityManager);
		setTitle("Site List");
		query.append("SELECT SiteCode 'Code' ");
		query.append(",SiteName 'Name' ");
		query.append("FROM site ");
		query.append("WHERE Status = 'A' ");
		// filter is appended raw after the WHERE clause, so it must carry its own leading AND.
		if (filter != null)
			query.append(filter);
		entityClass = Site.class;
	}

	@Override
	protected void format() {
		table.getColumnModel().getColumn(0).setPreferredWidth(80);
	}

}
