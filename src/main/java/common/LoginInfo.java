package common;

import entity.User;
import entity.Usergroup;

import java.util.HashSet;
import java.util.Set;

import javax.persistence.EntityManager;

/**
 * The logged-in user, the rights of the user's access group and the working year.
 */
public class LoginInfo {

    private static User user;
    private static Set<String> rights = new HashSet<String>();
    private static int year;

    public static User getUser() {
        return user;
    }

    /** Keeps the user and reads the rights granted to the user's access group. */
    public static void setUser(User user, EntityManager entityManager) {
        LoginInfo.user = user;
        // A fresh set on every call, so the rights of the previous user never carry over, and a
        // null user or a user without a group has no rights.
        rights = new HashSet<String>();
        if (user != null && user.getGroupCode() != null) {
            // Merge gives the managed copy of the group, and refresh reloads it from the database,
            // so the rights read are the stored ones.
            Usergroup group = entityManager.merge(user.getGroupCode());
            entityManager.refresh(group);
            rights.addAll(group.getRightList());
        }
    }

    public static boolean hasRights(String right) {
        return rights.contains(right);
    }

    public static int getYear() {
        return year;
    }

    public static void setYear(int year) {
        LoginInfo.year = year;
    }
}
