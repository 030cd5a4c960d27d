package form.master;

import entity.Item;
import entity.Itemitem;

import javax.persistence.EntityManager;
import javax.persistence.LockModeType;
import javax.swing.JOptionPane;

import panel.ItemPanel;

/**
 * Item master with the item's bundle lines. The item does not cascade to its lines, so Save
 * stores the new lines and removes the dropped ones itself.
 */
public class ItemMaster extends BaseMaster {

    public ItemMaster() {
        super(Item.class, "itemCode", "itemDesc", new ItemPanel());
    }

    /**
     * A refresh of the item would cascade into its bundle lines and, through their item1, back
     * into the item: its line list would then read the item again each time it is touched,
     * dropping the edits. lock reads the item again without cascading.
     */
    @Override
    protected void lockForEdit(EntityManager entityManager, Object entity) {
        entityManager.lock(entity, LockModeType.PESSIMISTIC_READ);
    }

    /** Each bundle line follows its own save rule. */
    @Override
    protected boolean canSave() {
        for (Itemitem itemitem : ((Item) fetchEntityFromList()).getItemitemList()) {
            // A line without errors reports msgNoError(). The first line with any other message is
            // shown, and the save stops.
            if (!itemitem.getSaveError().equals(itemitem.msgNoError())) {
                JOptionPane.showMessageDialog(this, itemitem.getSaveError());
                return false;
            }
        }
        return true;
    }

    @Override
    protected void customSave() {
        // The base save rule runs before the lines are stored.
        super.customSave();
        Item item = (Item) fetchEntityFromList();
        EntityManager entityManager = getBaseEntityManager();
        for (Itemitem itemitem : item.getItemitemList()) {
            // A line without an ID has never been stored; it must be persisted here because the
            // item does not cascade.
            if (itemitem.getItemItemID() == null) {
                entityManager.persist(itemitem);
            }
        }
        // A stored item may have lost lines; a new one has none stored yet.
        if (formState == FormState.EDIT) {
            // Stored lines of this item that are missing from its list were dropped in the panel.
            // contains relies on the lines' equals.
            for (Object itemitem : entityManager.createQuery("SELECT i FROM Itemitem i WHERE i.item1 = :item").setParameter("item", item).getResultList()) {
                if (!item.getItemitemList().contains(itemitem)) {
                    entityManager.remove(itemitem);
                }
            }
        }
    }
}
