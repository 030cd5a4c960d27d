package form.master;

import entity.Usergroup;

import panel.UsergroupPanel;

/**
 * Access Group master: a group and the rights granted to it, which LoginInfo reads at login.
 */
public class UsergroupMaster extends BaseMaster {

    public UsergroupMaster() {
        // Lists each access group by code and description.
        super(Usergroup.class, "groupCode", "description", new UsergroupPanel());
    }
}
