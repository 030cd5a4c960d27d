package lookup;

import static org.junit.jupiter.api.Assertions.assertEquals;

import common.TestData;

import entity.Site;

import form.Screens;

import javax.persistence.EntityManager;

import org.junit.jupiter.api.Test;

public class BaseLookupTest {

    @Test
    void siteLookupSetsThePickedSite() throws Exception {
        EntityManager em = TestData.entityManager();
        TestData.login(em, "T3L");
        em.getTransaction().begin();
        TestData.site(em, "T3LS2");
        em.getTransaction().commit();
        BaseLookup lookup = new BaseLookup();
        lookup.setLookupType(BaseLookup.LookupType.Site);
        lookup.setEntityManager(em);

        Screens.pickNext("T3LS2");
        Screens.edt(lookup::doClick);

        assertEquals("T3LS2", ((Site) lookup.getEntity()).getSiteCode());
    }
}
