package lookup;

import entity.Item;

import form.BaseForm;

import javax.persistence.EntityManager;

public class DiscountDialog extends LookupDialog {

    public DiscountDialog(BaseForm parent, String filter, EntityManager entityManager) {
        super(parent, entityManager);
        bMultiselect = true;
        setTitle("Discount List");
        query.append("SELECT ItemCode 'Code' ");
        query.append(",ItemDesc 'Description' ");
        query.append("FROM item ");
        query.append("WHERE Status = 'A' ");
        query.append("AND ItemGroupCode = 'DISCOUNT' ");
        if (filter != null) {
            query.append(filter);
        }
        entityClass = Item.class;
    }
}
