/*
 * Lists item groups by itemGroupCode and itemGroupDesc, showing the selected group in
 * ItemgroupPanel.
 */
package form.master;

import entity.Itemgroup;

import panel.ItemgroupPanel;

/**
 * Item Group master.
 */
public class ItemgroupMaster extends BaseMaster {

    public ItemgroupMaster() {
        super(Itemgroup.class, "itemGroupCode", "itemGroupDesc", new ItemgroupPanel());
    }
}
