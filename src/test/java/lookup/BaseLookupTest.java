/*
 * Exercises lookup components outside a form. One test drives a Site BaseLookup with its own
 * entity manager and checks the picked entity. Another seeds a customer, sales order and two
 * invoices by native SQL under one run code, then checks what SalesorderDialog and
 * WithdrawalsummaryDialog list for their arguments. The last checks column width and renderer in
 * item lists. The helpers sql and column bind parameters and read one table column.
 */
package lookup;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import common.TestData;

import entity.Salesorder;
import entity.Site;

import form.transaction.DialogAnswerer;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.Query;
import javax.swing.JTable;

import org.junit.jupiter.api.Test;

import renderer.QuantityRenderer;

public class BaseLookupTest {

    @Test
    void siteLookupSetsThePickedSite() throws Exception {
        EntityManager em = TestData.entityManager();
        TestData.login(em, "T3L");
        em.getTransaction().begin();
        TestData.site(em, "T3LS2");
        // Committed first so the lookup's query can list the new site.
        em.getTransaction().commit();
        // as MainMDI's report prompts use it: outside a form, with an entity manager of its own
        BaseLookup lookup = new BaseLookup();
        lookup.setLookupType(BaseLookup.LookupType.Site);
        lookup.setEntityManager(em);

        DialogAnswerer answerer = new DialogAnswerer();
        // The answer must be set before the click so the dialog is answered with that row.
        answerer.pick = "T3LS2";
        DialogAnswerer.onEdt(lookup::doClick);
        answerer.stop();

        assertEquals("T3LS2", ((Site) lookup.getEntity()).getSiteCode());
    }

    @Test
    void documentListsKeepToTheirArgumentsAndPickTheirRecord() throws Exception {
        EntityManager em = TestData.entityManager();
        TestData.login(em, "T6L");
        // One code, r, serves as site, item, customer and order number, tying all the seeded rows
        // together.
        String r = "T6L" + TestData.unique();
        em.getTransaction().begin();
        TestData.site(em, r);
        TestData.item(em, r);
        // Closes each VALUES list with the creator id and time, so every statement ends with it.
        String audit = ", 'T6LU', NOW())";
        sql(em, r, "INSERT INTO customer (CustomerCode, CustomerName, OutletName, Type, Discount, Status, CreatedID, CreatedDate) VALUES (?1, ?1, ?1, 'R', 0, 'A'" + audit);
        // a sales order line of 5 with none received
        sql(em, r, "INSERT INTO salesordersummary (SalesOrderNo, CustomerCode, SiteCode, OrderDate, Status, PreparedBy, CreatedID, CreatedDate) VALUES (?1, ?1, ?1, NOW(), 'A', 'T6LU'" + audit);
        // Order quantity 5, received 0, price 1, amount 5.
        sql(em, r, "INSERT INTO salesorder (SalesOrderNo, ItemCode, OrderQuantity, ReceivedQuantity, Price, Percentage1, Percentage2, Percentage3, Percentage4, Percentage5, Amount, CreatedID, CreatedDate) VALUES (?1, ?1, 5, 0, 1, 0, 0, 0, 0, 0, 5" + audit);
        // two approved invoices of the customer, by salesmen A and B
        for (String salesman : new String[] {"A", "B"}) {
            // WithdrawalNo is r followed by the salesman, giving r + "A" and r + "B" for the same
            // customer and document number.
            sql(em, r, "INSERT INTO withdrawalsummary (WithdrawalNo, DocumentNo, DocumentDate, DeliveryDate, SiteCode, SiteName, CustomerCode, TypeCode, Status, PreparedBy, SalesManCode, Discount, EWT, CreatedID, CreatedDate) VALUES (CONCAT(?1, ?2), ?1, NOW(), NOW(), ?1, ?1, ?1, 'DR', 'A', 'T6LU', ?2, 0, 0" + audit, salesman);
            sql(em, r, "INSERT INTO withdrawal (WithdrawalNo, ItemCode, ReleasedQuantity, Price, Amount, PaidAmount, CreatedID, CreatedDate) VALUES (CONCAT(?1, ?2), ?1, 1, 10, 10, 0" + audit, salesman);
        }
        em.getTransaction().commit();

        LookupDialog orders = new SalesorderDialog(null, r, null, false, em);
        orders.loadData();
        // Finds the row whose column 2 is r and takes its column 0 as the id, which must load a
        // Salesorder of summary r.
        Object id = column(orders, 0).get(column(orders, 2).indexOf(r));
        assertEquals(r, ((Salesorder) em.find(orders.getEntityClass(), id)).getSalesOrderNo().getSalesOrderNo());

        // With salesman "A" and customer r, only r + "A" may be listed; the B invoice is left out.
        LookupDialog invoices = new WithdrawalsummaryDialog(null, "A", r, null, em);
        invoices.loadData();
        assertEquals(List.of(r + "A"), column(invoices, 0));
    }

    @Test
    void itemListsFormatTheirNumberColumn() throws Exception {
        EntityManager em = TestData.entityManager();
        TestData.login(em, "T6L");
        // with a site: Code, Group, Description, Available and the pick column
        LookupDialog items = new ItemDialog(null, "T6LS", "NORMAL", em);
        items.loadData();
        JTable table = DialogAnswerer.named(items, "table");
        // Column 2 (Description) is expected at 500 wide, and column 3 must use the quantity
        // renderer.
        assertEquals(500, table.getColumnModel().getColumn(2).getPreferredWidth());
        assertTrue(table.getColumnModel().getColumn(3).getCellRenderer() instanceof QuantityRenderer);
        // Item Code, Item Type, Description, Cost
        LookupDialog prices = new ItemPriceDialog(null, "NORMAL", em);
        prices.loadData();
        table = DialogAnswerer.named(prices, "table");
        assertEquals(500, table.getColumnModel().getColumn(2).getPreferredWidth());
        assertTrue(table.getColumnModel().getColumn(3).getCellRenderer() instanceof QuantityRenderer);
    }

    /**
     * ?1 is always bound to r, and any extra values go to ?2, ?3 and on in order; it runs inside
     * the caller's transaction.
     */
    private static void sql(EntityManager em, String r, String statement, Object... values) {
        Query query = em.createNativeQuery(statement).setParameter(1, r);
        for (int i = 0; i < values.length; i++) {
            query.setParameter(i + 2, values[i]);
        }
        query.executeUpdate();
    }

    private static List<Object> column(LookupDialog dialog, int column) {
        JTable table = DialogAnswerer.named(dialog, "table");
        List<Object> values = new ArrayList<>();
        // Reads the table in view order, row by row, through getValueAt.
        for (int row = 0; row < table.getRowCount(); row++) {
            values.add(table.getValueAt(row, column));
        }
        return values;
    }
}
