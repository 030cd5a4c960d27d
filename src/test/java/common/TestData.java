package common;

import entity.Item;
import entity.Itemgroup;
import entity.Site;
import entity.Unitofmeasure;
import entity.User;
import entity.Usergroup;

import java.util.Arrays;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;
import javax.persistence.Persistence;

/**
 * Shared test fixture: the program's persistence unit, a logged-in test user and master rows.
 * The database is shared, so every key starts with the caller's prefix; rows a test adds per run
 * take {@link #unique()} in their key.
 */
public class TestData {

    /**
     * Created on first use and shared by every test.
     */
    private static EntityManagerFactory factory;
    private static long lastUnique;

    /** A new EntityManager of persistence unit "PU", as the program opens it. */
    public static synchronized EntityManager entityManager() {
        if (factory == null) {
            factory = Persistence.createEntityManagerFactory("PU");
        }
        return factory.createEntityManager();
    }

    /** A short text that differs on every call, also across runs. */
    public static synchronized String unique() {
        // The value is never below the current time in milliseconds and always one more than the
        // last, so two calls in one millisecond still differ. Across runs it relies on the clock.
        // Base 36 upper case, e.g. 36 gives "10".
        lastUnique = Math.max(lastUnique + 1, java.lang.System.currentTimeMillis());
        return Long.toString(lastUnique, 36).toUpperCase();
    }

    /**
     * Creates or updates site prefix+"S", group prefix+"G" holding exactly the given rights and
     * user prefix+"U" of both, and logs that user in.
     */
    public static User login(EntityManager em, String prefix, String... rights) {
        // a user that is not stored yet stamps the audit columns of the rows below
        LoginInfo.setUser(new User(prefix + "U"), em);
        em.getTransaction().begin();
        Usergroup group = new Usergroup();
        group.setGroupCode(prefix + "G");
        group.setDescription(prefix);
        // With no rights given, the group holds an empty list.
        group.setRightList(Arrays.asList(rights));
        User user = new User();
        user.setUserCode(prefix + "U");
        user.setUserName(prefix);
        // The password is the prefix itself, hashed as the program stores it.
        user.setPassword(User.hashPassword(prefix));
        user.setGroupCode(em.merge(group));
        user.setSiteCode(site(em, prefix + "S"));
        user = em.merge(user);
        em.getTransaction().commit();
        // Replaces the unsaved user with the stored one after the commit has written it.
        LoginInfo.setUser(user, em);
        return user;
    }

    /** Site with the given code, created or updated; needs an active transaction. */
    public static Site site(EntityManager em, String code) {
        Site site = new Site();
        site.setSiteCode(code);
        site.setSiteName(code);
        return em.merge(site);
    }

    /** Stock-kept item with the given code; needs an active transaction. */
    public static Item item(EntityManager em, String code) {
        Unitofmeasure unit = new Unitofmeasure();
        unit.setUnitOfMeasureCode("TDU");
        unit.setUnitOfMeasureDesc("TDU");
        // Every item of every test shares the unit TDU and the group TDG, and merge rewrites both
        // on each call.
        unit = em.merge(unit);
        Itemgroup group = new Itemgroup();
        group.setItemGroupCode("TDG");
        group.setItemGroupDesc("TDG");
        group.setInventory(true);
        Item item = new Item();
        item.setItemCode(code);
        item.setItemDesc(code);
        item.setItemGroupCode(em.merge(group));
        item.setBuyUnit(unit);
        item.setUseUnit(unit);
        return em.merge(item);
    }

    /** The one system row, created as the program's start creates it when there is none. */
    public static void systemRow(EntityManager em) {
        // Needs an active transaction for persist; when a row already exists, nothing changes.
        List<?> rows = em.createQuery("SELECT s FROM System s").getResultList();
        if (rows.isEmpty()) {
            entity.System system = new entity.System(true);
            system.setVersion("1.00");
            em.persist(system);
        }
    }
}
