/*
 * Lists items in the EXPENSES group by code and description, sorted by description, with an
 * optional raw SQL fragment appended after the WHERE clause. bCache makes LookupDialog store the
 * result set on the parent form and reuse it on later loads instead of querying again.
 */
package lookup;

import entity.Item;

import form.BaseForm;

import javax.persistence.EntityManager;

import renderer.QuantityRenderer;

public class ItemExpenseDialog extends LookupDialog {

    public ItemExpenseDialog(BaseForm parent, String type, EntityManager entityManager) {
        // With no site or filter, the chain ends in the full constructor.
        this(parent, null, type, entityManager);
    }

    public ItemExpenseDialog(BaseForm parent, String site, String type, EntityManager entityManager) {
        this(parent, site, null, type, entityManager);
    }

    public ItemExpenseDialog(BaseForm parent, String site, String filter, String type, EntityManager entityManager) {
        super(parent, entityManager);
        // While the form holds a cached result set, later dialogs on it rewind and reuse that set,
        // even if their filter differs.
        bCache = true;

        setTitle("Item List");

        query.append("SELECT ItemCode 'Code' ");
        query.append(",ItemDesc 'Description' ");



        query.append("FROM item ");
        query.append("JOIN system ");
        query.append("ON 1 = 1 ");
        query.append("WHERE item.ItemGroupCode = 'EXPENSES'  ");

        if (filter != null) {
            // The fragment sits before ORDER BY, so it needs its own leading AND and a trailing
            // space.
            query.append(filter);
        }
        query.append("ORDER BY ItemDesc ");

        this.entityClass = Item.class;
    }

    @Override
    protected void format() {
        table.getColumnModel().getColumn(0).setPreferredWidth(120);
        table.getColumnModel().getColumn(1).setPreferredWidth(500);
        // Only two columns are selected, so column 2 is styled only when the table holds more than
        // those two.
        if (table.getColumnModel().getColumnCount() > 2) {
            table.getColumnModel().getColumn(2).setPreferredWidth(100);
            table.getColumnModel().getColumn(2).setCellRenderer(new QuantityRenderer());
        }
    }
}
