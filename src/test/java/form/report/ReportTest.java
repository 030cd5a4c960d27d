/*
 * Fills the database once with rows of one run, all keyed by r, then drives each report screen
 * without showing it: the filters are set, Load is pressed and the rendered text of chosen columns
 * is compared with what those rows should give. Rows are matched by r in a key column, so data of
 * other runs in the same tables is ignored. The parameterized test covers six screens from
 * screens; a second test double-clicks an Inventory Balance row and reads the lookup dialogs it
 * opens.
 */
package form.report;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.toedter.calendar.JDateChooser;

import common.TestData;

import entity.Customer;
import entity.Site;
import entity.Supplier;

import form.transaction.DialogAnswerer;

import java.awt.Component;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.stream.Stream;

import javax.persistence.EntityManager;
import javax.persistence.Query;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.Timer;

import lookup.BaseLookup;
import lookup.LookupDialog;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.Arguments;
import org.junit.jupiter.params.provider.MethodSource;

/**
 * Each report screen loads the rows of one run (keys holding the run's code) through its filters:
 * the rows other filters or statuses leave out must not show.
 */
public class ReportTest {

    private static EntityManager em;
    /**
     * The run's code, put into every key inserted below.
     */
    private static String r;
    private static Site site;

    @BeforeAll
    static void insertRows() {
        em = TestData.entityManager();
        TestData.login(em, "R1");
        r = "R1" + TestData.unique();
        em.getTransaction().begin();
        TestData.systemRow(em);
        site = TestData.site(em, r);
        TestData.item(em, r);
        // Closes each VALUES list with the creator and the current time, so no statement needs its
        // own closing parenthesis.
        String audit = ", 'R1', NOW())";
        sql("INSERT INTO supplier (SupplierCode, SupplierName, Status, CreatedID, CreatedDate) VALUES (?1, ?1, 'A'" + audit);
        sql("INSERT INTO customer (CustomerCode, CustomerName, OutletName, Type, Discount, Status, CreatedID, CreatedDate) VALUES (?1, ?1, ?1, 'R', 0, 'A'" + audit);
        sql("INSERT INTO bank (BankCode, BankName, Status, CreatedID, CreatedDate) VALUES (?1, ?1, 'A'" + audit);
        sql("INSERT INTO vehicle (VehicleNo, Description, Status, CreatedID, CreatedDate) VALUES (?1, ?1, 'A'" + audit);
        sql("INSERT INTO salesman (SalesManCode, SalesManName, Commission, Status, CreatedID, CreatedDate) VALUES (?1, ?1, 0, 'A'" + audit);
        for (String type : new String[] {"S", "D", "H"}) {
            // One employee each of type S, D and H, coded r plus the type, for the commission
            // roles.
            sql("INSERT INTO employee (EmployeeCode, EmployeeName, Type, Status, CreatedID, CreatedDate) VALUES (?2, ?2, ?3, 'A'" + audit, r + type, type);
        }
        // an approved receipt of 10 x 2.50 with 5 paid, and a pending one of 4 x 1.00
        String receipt = "INSERT INTO receivingsummary (ReceivingNo, ActualReceivedDate, Discount, Status, PreparedBy, SiteCode, SupplierCode, CreatedID, CreatedDate) VALUES (?2, NOW(), 0, ?3, 'R1U', ?1, ?1" + audit;
        // Amount is computed in SQL as quantity x price: 10 x 2.50 = 25.00 for the approved
        // receipt.
        String line = "INSERT INTO receiving (ReceivingNo, ItemCode, ReceivedQuantity, Price, Amount, PaidAmount, Discount1, Discount2, Discount3, Discount4, Discount5, Discount6, IssuedQuantity, ReturnQuantity, CreatedID, CreatedDate) VALUES (?2, ?1, ?3, ?4, ?3 * ?4, ?5, 0, 0, 0, 0, 0, 0, 0, 0" + audit;
        sql(receipt, "GR-" + r, "A");
        sql(line, "GR-" + r, 10, 2.5, 5);
        sql(receipt, "GR-" + r + "N", "N");
        sql(line, "GR-" + r + "N", 4, 1, 0);
        // a supplier memo applied to the approved receipt: its link row under the GR is not a received item
        sql("INSERT INTO memo (MemoNo, MemoDate, SupplierCode, SiteCode, PreparedBy, CreatedID, CreatedDate) VALUES (CONCAT('SM-', ?1), NOW(), ?1, ?1, 'R1U'" + audit);
        // This line carries the memo number and quantity 1; the Item Receiving Report is still
        // expected to list only the two receipts.
        sql("INSERT INTO receiving (ReceivingNo, ItemCode, MemoNo, ReceivedQuantity, Amount, PaidAmount, Discount1, Discount2, Discount3, Discount4, Discount5, Discount6, IssuedQuantity, ReturnQuantity, CreatedID, CreatedDate) VALUES (?2, 'M-0001', CONCAT('SM-', ?1), 1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0" + audit, "GR-" + r);
        // A return of 30 with 10 paid, which Payable is expected to show as 20 still owed.
        sql("INSERT INTO receivingreturn (ReturnNo, ReturnDate, Amount, PaidAmount, Status, SupplierCode, VehicleNo, SiteCode, PreparedBy, CreatedID, CreatedDate) VALUES (?1, NOW(), 30, 10, 'A', ?1, ?1, ?1, 'R1U'" + audit);
        // an approved invoice of 3 x 10.00 with 12 paid, and a new one of 1 x 10.00 with other commissions
        String invoice = "INSERT INTO withdrawalsummary (WithdrawalNo, DocumentNo, DocumentDate, DeliveryDate, SiteCode, SiteName, CustomerCode, TypeCode, Status, PreparedBy, SalesManCode, Driver, Helper, Helper2, AgentCommission, DriverCommission, Helper1Commission, Helper2Commission, Discount, EWT, CreatedID, CreatedDate) "
                + "VALUES (?2, ?3, NOW(), NOW(), ?1, ?1, ?1, 'DR', ?4, 'R1U', CONCAT(?1, 'S'), CONCAT(?1, 'D'), CONCAT(?1, 'H'), CONCAT(?1, 'H'), ?5, ?5 / 4, ?5 / 4, ?5 / 4, 0, 0" + audit;
        String item = "INSERT INTO withdrawal (WithdrawalNo, ItemCode, SiteCodeDetail, ReleasedQuantity, Price, Amount, PaidAmount, Percentage1, Percentage2, Percentage3, Percentage4, Percentage5, Direct1, Converted, CreatedID, CreatedDate) VALUES (?2, ?1, ?1, ?3, 10, ?3 * 10, ?4, 0, 0, 0, 0, 0, 0, 0" + audit;
        // The fifth value is the agent commission, and a quarter of it goes to the driver and to
        // each helper: 2 gives 0.50 each. Helper and Helper2 are both r plus H, so Commissions
        // expects H on 2 lines totalling 1.00. The New invoice's 20 is expected to be left out.
        sql(invoice, "GI-" + r, "INV" + r, "A", 2);
        // 3 x 10 = 30 with 12 paid leaves 18 for Transaction Monitoring.
        sql(item, "GI-" + r, 3, 12);
        sql(invoice, "GI-" + r + "N", "INV" + r + "N", "N", 20);
        sql(item, "GI-" + r + "N", 1, 0);
        // a payment of a check of 100.00 and 50.00 cash
        sql("INSERT INTO paymentsummary (PaymentNo, PaymentDate, PaymentType, PreparedDate, PrintCount, Status, Type, PreparedBy, SalesManCode, SiteCode, VerifiedBy, SupplierCode, CreatedID, CreatedDate) VALUES (CONCAT('PM-', ?1), NOW(), 'C', NOW(), 0, 'A', 'P', 'R1U', ?1, ?1, 'R1U', ?1" + audit);
        sql("INSERT INTO paymentdetails (PaymentNo, PaymentType, BankCode, CheckNo, DepositDate, Amount, CreatedID, CreatedDate) VALUES (CONCAT('PM-', ?1), 'C', ?1, CONCAT('CHK', ?1), NOW(), 100" + audit);
        // A cash detail of 50; Check Monitoring is expected to show only the check.
        sql("INSERT INTO paymentdetails (PaymentNo, PaymentType, Amount, CreatedID, CreatedDate) VALUES (CONCAT('PM-', ?1), 'M', 50" + audit);
        em.getTransaction().commit();
    }

    private static void sql(String statement, Object... values) {
        // ?1 is always the run code; the values bind from ?2 on.
        Query query = em.createNativeQuery(statement).setParameter(1, r);
        for (int i = 0; i < values.length; i++) {
            query.setParameter(i + 2, values[i]);
        }
        query.executeUpdate();
    }

    /**
     * Each case gives the screen, its title, filter name and value pairs, the column whose text
     * must contain r, the columns compared and the expected rows. The run's supplier and customer
     * are found by their code r.
     */
    static Stream<Arguments> screens() {
        Date today = new Date();
        Object supplier = em.find(Supplier.class, r);
        Object customer = em.find(Customer.class, r);
        return Stream.of(
            Arguments.of(new Receiving(), "Item Receiving Report", new Object[] {"fromDateFilter", today, "toDateFilter", today, "supplierCodeFilter", supplier, "siteCodeFilter", site}, 0, new int[] {0, 3, 4, 5, 6, 7},
                rows("GR-" + r + "|" + r + "|10|2.50|25.00|Received", "GR-" + r + "N|" + r + "|4|1.00|4.00|Pending")),
            Arguments.of(new Payable(), "Payable", new Object[] {"siteCodeFilter", site}, 1, new int[] {0, 1, 3, 4, 5},
                rows(r + "|GR-" + r + "|25.00|5.00|20.00", r + "|" + r + "|30.00|10.00|20.00")),
            Arguments.of(new Commission(), "Commissions", new Object[] {"fromDateFilter", today, "toDateFilter", today}, 0, new int[] {0, 1, 2, 3},
                rows(r + "S|Salesman|1|2.00", r + "D|Driver|1|0.50", r + "H|Helper|2|1.00")),
            Arguments.of(new TransactionMonitoring(), "Transaction Monitoring", new Object[] {"fromDateFilter", today, "toDateFilter", today, "customerCodeFilter", customer, "siteCodeFilter", site}, 0, new int[] {0, 1, 3, 4, 5, 6, 7},
                rows("GI-" + r + "|INV" + r + "|" + r + "|30.00|12.00|18.00|Approved", "GI-" + r + "N|INV" + r + "N|" + r + "|10.00|0.00|10.00|New")),
            Arguments.of(new Inventory(), "Inventory Balance", new Object[] {"siteCodeFilter", site}, 0, new int[] {0, 1, 3},
                rows(r + "|" + r + "|10")),
            Arguments.of(new CheckMonitoring(), "Check Monitoring", new Object[] {"fromDateFilter", today, "toDateFilter", today}, 5, new int[] {0, 1, 3, 4, 5, 7},
                rows(r + "|CHK" + r + "|100.00|Check|PM-" + r + "|Approved")));
    }

    @ParameterizedTest
    @MethodSource("screens")
    void loadShowsTheRowsOfTheFilters(BaseReport screen, String title, Object[] filters, int keyColumn, int[] columns, List<String> expected) {
        assertEquals(expected, load(screen, title, filters, keyColumn, columns));
    }

    @Test
    void inventoryBalanceOpensTheItemsDialogs() {
        Inventory screen = new Inventory();
        load(screen, "Inventory Balance", new Object[] {"siteCodeFilter", site}, 0, new int[] {0});
        em.getTransaction().begin();
        // The shown balance must equal what common.Inventory computes. The transaction is opened
        // for that call and rolled back, so nothing is kept.
        assertEquals(common.Inventory.getAvailableQuantity(r, r, em), (Double) screen.resultTable.getValueAt(row(screen.resultTable, 0, r), 3));
        em.getTransaction().rollback();

        screen.resultTable.setRowSelectionInterval(row(screen.resultTable, 0, r), row(screen.resultTable, 0, r));
        // A MouseEvent with x and y of 1 and a click count of 2: a double click on the selected
        // row.
        List<String> balances = dialog(() -> screen.resultTable.dispatchEvent(new MouseEvent(screen.resultTable, MouseEvent.MOUSE_CLICKED, 0, 0, 1, 1, 2, false)));
        // The dialog's first entry is its title, here the item code r.
        assertEquals(r, balances.get(0));
        assertTrue(balances.contains(r + "|10"), balances.toString());

        List<String> stockCard = dialog(() -> ((JButton) DialogAnswerer.named(screen, "stockCardButton")).doClick());
        assertEquals("Stock Card", stockCard.get(0));
        // The approved receipt of the run is expected among the card's movements.
        assertTrue(stockCard.stream().anyMatch(card -> card.startsWith("GR-" + r + "|")), stockCard.toString());
    }

    /** Sets the filters, clicks Load and returns the shown text of the given columns of the run's rows. */
    private static List<String> load(BaseReport screen, String title, Object[] filters, int keyColumn, int[] columns) {
        screen.setBaseTitle(title);
        for (int i = 0; i < filters.length; i += 2) {
            Component filter = DialogAnswerer.named(screen, (String) filters[i]);
            // Lookups take the entity itself; every other filter is taken as a date chooser.
            if (filter instanceof BaseLookup) {
                ((BaseLookup) filter).setEntity(filters[i + 1]);
            } else {
                ((JDateChooser) filter).setDate((Date) filters[i + 1]);
            }
        }
        ((JButton) DialogAnswerer.named(screen, "loadButton")).doClick();
        List<String> shown = new ArrayList<>();
        for (int row = 0; row < screen.resultTable.getRowCount(); row++) {
            // Only rows of this run are kept, whatever else is in the tables.
            if (text(screen.resultTable, row, keyColumn).contains(r)) {
                shown.add(texts(screen.resultTable, row, columns));
            }
        }
        // Sorted so the comparison ignores the order in which the screen shows rows; rows sorts
        // the expected list the same way.
        Collections.sort(shown);
        return shown;
    }

    private static List<String> rows(String... rows) {
        List<String> list = new ArrayList<>(Arrays.asList(rows));
        Collections.sort(list);
        return list;
    }

    private static String text(JTable table, int row, int column) {
        // The cell is rendered as on screen, so the formatted text is compared, e.g. 2.50 rather
        // than 2.5. The renderer must be a JLabel.
        return ((JLabel) table.prepareRenderer(table.getCellRenderer(row, column), row, column)).getText();
    }

    private static String texts(JTable table, int row, int[] columns) {
        StringBuilder texts = new StringBuilder();
        for (int column : columns) {
            // Columns are joined with |, with no separator before the first.
            texts.append(texts.length() == 0 ? "" : "|").append(text(table, row, column));
        }
        return texts.toString();
    }

    private static int row(JTable table, int column, String value) {
        for (int row = 0; row < table.getRowCount(); row++) {
            // Compares the model value, not the rendered text. Returns -1 when the value is
            // absent, which a later row selection would reject.
            if (value.equals(table.getValueAt(row, column))) {
                return row;
            }
        }
        return -1;
    }

    /** Runs what opens a lookup dialog; returns its title and the text of its rows, and closes it. */
    private static List<String> dialog(Runnable open) {
        List<String> seen = new ArrayList<>();
        // The timer fires on the event dispatch thread every 200 ms, so it can read and dispose a
        // modal lookup dialog even while open has not returned.
        Timer timer = new Timer(200, evt -> {
            for (Window window : Window.getWindows()) {
                if (window instanceof LookupDialog && window.isVisible()) {
                    JTable table = DialogAnswerer.<JTable>named(window, "table");
                    seen.add(((LookupDialog) window).getTitle());
                    for (int row = 0; row < table.getRowCount(); row++) {
                        // Each row of the dialog, as columns 0 and 1 joined by |.
                        seen.add(texts(table, row, new int[] {0, 1}));
                    }
                    window.dispose();
                }
            }
        });
        timer.start();
        open.run();
        // Stopped once open returns, so later dialogs are not touched.
        timer.stop();
        return seen;
    }
}
