/*
 * Lists active items with code, group, description and cost, sorted by description then specs. An
 * optional raw SQL fragment is appended after the WHERE clause. bCache lets LookupDialog reuse the
 * result set stored on the parent form. format gives the cost column a quantity renderer.
 */
package lookup;

import entity.Item;

import form.BaseForm;

import javax.persistence.EntityManager;

import renderer.QuantityRenderer;

public class ItemPriceDialog extends LookupDialog {

    public ItemPriceDialog(BaseForm parent, String type, EntityManager entityManager) {
        this(parent, null, type, entityManager);
    }

    public ItemPriceDialog(BaseForm parent, String site, String type, EntityManager entityManager) {
        this(parent, site, null, type, entityManager);
    }

    public ItemPriceDialog(BaseForm parent, String site, String filter, String type, EntityManager entityManager) {
        super(parent, entityManager);
        // Once a parent form holds a result set, later loads rewind and reuse it without running
        // this query.
        bCache = true;

        setTitle("Item List");

        query.append("SELECT ItemCode 'Item Code' ");
        query.append(",item.ItemGroupCode 'Item Type' ");
        query.append(",ItemDesc 'Description' ");
        query.append(",Cost 'Cost' ");

        query.append("FROM item ");
        query.append("JOIN itemgroup ");
        query.append("ON itemgroup.ItemGroupCode = item.ItemGroupCode ");
        query.append("WHERE item.Status = 'A' ");

        if (filter != null) {
            // The fragment goes between the status condition and ORDER BY, so it must begin with
            // AND and end with a space.
            query.append(filter);
        }
        query.append("ORDER BY ItemDesc, ItemSpecs ");
        System.out.println(query);

        this.entityClass = Item.class;
    }

    @Override
    protected void format() {
        table.getColumnModel().getColumn(0).setPreferredWidth(120);
        table.getColumnModel().getColumn(2).setPreferredWidth(500);
        // Column 3 is Cost; the count check avoids indexing a column that is not there.
        if (table.getColumnModel().getColumnCount() > 3) {
            table.getColumnModel().getColumn(3).setPreferredWidth(100);
            table.getColumnModel().getColumn(3).setCellRenderer(new QuantityRenderer());
        }
    }
}
