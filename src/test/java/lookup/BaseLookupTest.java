package lookup;

import static org.junit.jupiter.api.Assertions.assertEquals;

import common.TestData;

import entity.Site;

import form.transaction.DialogAnswerer;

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
        // as MainMDI's report prompts use it: outside a form, with an entity manager of its own
        BaseLookup lookup = new BaseLookup();
        lookup.setLookupType(BaseLookup.LookupType.Site);
        lookup.setEntityManager(em);

        DialogAnswerer answerer = new DialogAnswerer();
        answerer.pick = "T3LS2";
        DialogAnswerer.onEdt(lookup::doClick);
        answerer.stop();

        assertEquals("T3LS2", ((Site) lookup.getEntity()).getSiteCode());
    }
}
