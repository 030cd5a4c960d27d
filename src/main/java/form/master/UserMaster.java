package form.master;

import entity.User;

import panel.UserPanel;

/**
 * User Account master: the users who log in, their password, access group, site and area.
 */
public class UserMaster extends BaseMaster {

    public UserMaster() {
        // Lists each user by code and name.
        super(User.class, "userCode", "userName", new UserPanel());
    }
}
