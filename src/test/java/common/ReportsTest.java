/*
 * Inserts one linked set of rows with plain SQL, fills compiled Jasper reports against them and
 * checks each filled print's text for the inserted values. The rows cover a sale, a receipt, an
 * adjustment, transfers, memos, a sales order, returns and a collection. They are added once
 * before all tests and deleted once after, all on one JDBC connection whose session holds the key
 * in @k and has foreign key checks off. fill turns a print into its texts, p builds parameter
 * maps, and report joins both into a dynamic test. Two further tests cover ReportLoader's
 * transactions and SalesList fed from table models.
 */
package common;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import entity.Customer;

import form.transaction.DialogAnswerer;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.stream.Stream;

import javax.persistence.EntityManager;
import javax.swing.table.DefaultTableModel;

import net.sf.jasperreports.engine.JRDataSource;
import net.sf.jasperreports.engine.JRPrintElement;
import net.sf.jasperreports.engine.JRPrintPage;
import net.sf.jasperreports.engine.JRPrintText;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.JasperReport;
import net.sf.jasperreports.engine.data.JRTableModelDataSource;
import net.sf.jasperreports.engine.util.JRLoader;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.DynamicTest;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestFactory;

/**
 * Fills each built report/<name>.jasper with the parameters its caller passes, on rows inserted
 * here (every code ends with "R" + K), and looks for those rows' values in the filled print.
 */
class ReportsTest {

    /**
     * Suffix of every inserted key. deleteRows matches it with LIKE '%' + K, so the key must be
     * unique to this run, which unique() provides.
     */
    static final String K = "R" + TestData.unique();
    /**
     * Reports are filled for today's date, matching the NOW() that the inserts stamp on each
     * document.
     */
    static final Date TODAY = new Date();
    static Connection c;

    /**
     * Runs once before the tests. With strict mode off and foreign key checks off for this
     * session, rows may leave out NOT NULL columns and point at codes that no row holds, such as
     * site S-K, driver D-K, passenger H-K and site MW. The two return detail inserts use INSERT
     * ... SELECT to pick up the generated ID of the sale line and of the receipt's item line, the
     * one with no MemoNo, so the memo link row is never returned.
     */
    @BeforeAll
    static void insertRows() throws Exception {
        // Has to come before the inserts, which need the tables to exist.
        TestData.entityManager().close(); // EclipseLink creates the tables
        c = DriverManager.getConnection("jdbc:mariadb://localhost:3306/erp", "erp", "erp");
        // K is bound once as a parameter into the session variable @k, and every statement below
        // builds its keys as CONCAT(prefix, @k).
        try (PreparedStatement ps = c.prepareStatement("SET @k = ?")) {
            ps.setString(1, K);
            ps.execute();
        }
        // only the columns the reports read; the other NOT NULL columns take their implicit defaults
        run("SET SESSION sql_mode = ''", "SET FOREIGN_KEY_CHECKS = 0",
                "INSERT INTO itemgroup (ItemGroupCode, ItemGroupDesc, Inventory, Status) VALUES (CONCAT('G-', @k), 'Group', 1, 'A')",
                "INSERT INTO item (ItemCode, ItemDesc, ItemGroupCode, BuyUnit, UseUnit, Conversion) VALUES (CONCAT('I-', @k), CONCAT('Item ', @k), CONCAT('G-', @k), 'Bx9', 'Uz9', 12)",
                "INSERT INTO customer (CustomerCode, CustomerName) VALUES (CONCAT('C-', @k), CONCAT('Customer ', @k))",
                "INSERT INTO supplier (SupplierCode, SupplierName) VALUES (CONCAT('P-', @k), CONCAT('Supplier ', @k))",
                "INSERT INTO vehicle (VehicleNo, PlateNo) VALUES (CONCAT('V-', @k), CONCAT('Plate ', @k))",
                // sale: 3 at 10, 5 paid, applied to the customer memo
                "INSERT INTO withdrawalsummary (WithdrawalNo, SiteCode, TypeCode, Status, DeliveryDate, CustomerCode, Truck, Driver) VALUES (CONCAT('GI-', @k), CONCAT('S-', @k), 'DR', 'A', NOW(), CONCAT('C-', @k), CONCAT('V-', @k), CONCAT('D-', @k))",
                "INSERT INTO withdrawal (WithdrawalNo, ItemCode, Seq, ReleasedQuantity, Price, Amount, PaidAmount, Conversion, SiteCodeDetail, MemoNo) VALUES (CONCAT('GI-', @k), CONCAT('I-', @k), 1, 3, 10, 30, 5, 1, CONCAT('S-', @k), CONCAT('CM-', @k))",
                // receipt: 10 at 8, and the supplier memo's link row under it, which Apply GR stores
                "INSERT INTO receivingsummary (ReceivingNo, ReceiptNo, SiteCode, SupplierCode, ActualReceivedDate, Status) VALUES (CONCAT('GR-', @k), CONCAT('OR-', @k), CONCAT('S-', @k), CONCAT('P-', @k), NOW(), 'A')",
                "INSERT INTO receiving (ReceivingNo, ItemCode, Seq, ReceivedQuantity, Price, Amount, Conversion, MemoNo) VALUES (CONCAT('GR-', @k), CONCAT('I-', @k), 1, 10, 8, 80, 1, NULL), (CONCAT('GR-', @k), 'M-0001', 2, 1, NULL, 0, 1, CONCAT('SM-', @k))",
                // adjustment: 7 in, 4 out
                "INSERT INTO receivingsummary (ReceivingNo, SiteCode, ActualReceivedDate, Status) VALUES (CONCAT('AJ-', @k), CONCAT('S-', @k), NOW(), 'A')",
                "INSERT INTO receiving (ReceivingNo, ItemCode, Seq, ReceivedQuantity, Price, Conversion) VALUES (CONCAT('AJ-', @k), CONCAT('I-', @k), 1, 7, 8, 1)",
                "INSERT INTO withdrawalsummary (WithdrawalNo, SiteCode, TypeCode, Status, DeliveryDate) VALUES (CONCAT('AJ-', @k), CONCAT('S-', @k), 'ADJ', 'A', NOW())",
                "INSERT INTO withdrawal (WithdrawalNo, ItemCode, Seq, ReleasedQuantity, Price, Conversion, SiteCodeDetail) VALUES (CONCAT('AJ-', @k), CONCAT('I-', @k), 1, 4, 8, 1, CONCAT('S-', @k))",
                // transfers of 6 from MW: the Out document and the In that moves the stock
                "INSERT INTO transfersummary (TransferNo, TransferDate, SiteCode1, SiteCode2, Truck, Passenger) VALUES (CONCAT('OT-', @k), NOW(), 'MW', CONCAT('S-', @k), CONCAT('V-', @k), CONCAT('H-', @k)), (CONCAT('IN-', @k), NOW(), 'MW', CONCAT('S-', @k), CONCAT('V-', @k), CONCAT('H-', @k))",
                "INSERT INTO transfer (TransferNo, ItemCode, Seq, Quantity, Conversion) VALUES (CONCAT('OT-', @k), CONCAT('I-', @k), 1, 6, 12), (CONCAT('IN-', @k), CONCAT('I-', @k), 1, 6, 12)",
                "INSERT INTO memo (MemoNo, MemoDate, SupplierCode, CustomerCode) VALUES (CONCAT('SM-', @k), NOW(), CONCAT('P-', @k), NULL), (CONCAT('CM-', @k), NOW(), NULL, CONCAT('C-', @k))",
                "INSERT INTO memodetails (MemoNo, ItemCode, Quantity, Price, Amount) VALUES (CONCAT('SM-', @k), CONCAT('I-', @k), 1, 99, 99), (CONCAT('CM-', @k), CONCAT('I-', @k), 1, 77, 77)",
                "INSERT INTO salesordersummary (SalesOrderNo, OrderDate, CustomerCode, Status) VALUES (CONCAT('SO-', @k), NOW(), CONCAT('C-', @k), 'A')",
                "INSERT INTO salesorder (SalesOrderNo, ItemCode, Seq, OrderQuantity, ReceivedQuantity, Price, Amount, Conversion) VALUES (CONCAT('SO-', @k), CONCAT('I-', @k), 1, 5, 2, 11, 55, 1)",
                // 1 of the sale comes back, 2 of the receipt go back
                "INSERT INTO withdrawalreturn (ReturnNo, ReturnDate, CustomerCode, SiteCode, Status) VALUES (CONCAT('RC-', @k), NOW(), CONCAT('C-', @k), CONCAT('S-', @k), 'A')",
                "INSERT INTO withdrawalreturndetail (ReturnNo, WithdrawalID, Quantity) SELECT CONCAT('RC-', @k), WithdrawalID, 1 FROM withdrawal WHERE WithdrawalNo = CONCAT('GI-', @k)",
                "INSERT INTO receivingreturn (ReturnNo, ReturnDate, SupplierCode, SiteCode, VehicleNo, PlateNumber, DriverCode, ReferenceNo, Status) VALUES (CONCAT('RZ-', @k), NOW(), CONCAT('P-', @k), CONCAT('S-', @k), CONCAT('V-', @k), CONCAT('PN-', @k), CONCAT('D-', @k), CONCAT('RF-', @k), 'A')",
                "INSERT INTO receivingreturndetail (ReturnNo, ReceivingID, Quantity, Inventory) SELECT CONCAT('RZ-', @k), ReceivingID, 2, 1 FROM receiving WHERE ReceivingNo = CONCAT('GR-', @k) AND MemoNo IS NULL",
                "INSERT INTO paymentsummary (PaymentNo, PaymentDate, SiteCode, CustomerCode, Type, Status) VALUES (CONCAT('CL-', @k), NOW(), CONCAT('S-', @k), CONCAT('C-', @k), 'R', 'A')",
                "INSERT INTO paymentdetails (PaymentNo, PaymentType, Amount) VALUES (CONCAT('CL-', @k), 'M', 12)");
    }

    @AfterAll
    static void deleteRows() throws Exception {
        for (String key : new String[]{"itemgroup ItemGroupCode", "item ItemCode", "customer CustomerCode", "supplier SupplierCode",
            "vehicle VehicleNo", "withdrawalsummary WithdrawalNo", "withdrawal WithdrawalNo", "receivingsummary ReceivingNo",
            "receiving ReceivingNo", "transfersummary TransferNo", "transfer TransferNo", "memo MemoNo", "memodetails MemoNo",
            "salesordersummary SalesOrderNo", "salesorder SalesOrderNo", "withdrawalreturn ReturnNo", "withdrawalreturndetail ReturnNo",
            "receivingreturn ReturnNo", "receivingreturndetail ReturnNo", "paymentsummary PaymentNo", "paymentdetails PaymentNo"}) {
            run("DELETE FROM " + key.replace(" ", " WHERE ") + " LIKE CONCAT('%', @k)");
        }
        // Closing the connection also ends the session that holds @k and its settings.
        c.close();
    }

    /**
     * Executes the statements in order on the shared connection; the first one that fails throws,
     * and the rest are not run.
     */
    static void run(String... sql) throws Exception {
        for (String s : sql) {
            c.createStatement().execute(s);
        }
    }

    /** The texts of a print, one a line. */
    static String fill(String name, Map<String, Object> params, JRDataSource source) throws Exception {
        JasperReport report = (JasperReport) JRLoader.loadObject(ClassLoader.getSystemResourceAsStream("report/" + name + ".jasper"));
        // With no data source, the report runs its own query over the shared connection and so
        // sees the rows inserted above. With a source, such as a table model, the fields come from
        // that source instead.
        JasperPrint print = source == null ? JasperFillManager.fillReport(report, params, c) : JasperFillManager.fillReport(report, params, source);
        StringBuilder text = new StringBuilder();
        // Only text elements are kept, page by page in order, each full text on its own line. The
        // checks are therefore substring matches on formatted values such as "30.00".
        for (JRPrintPage page : print.getPages()) {
            for (JRPrintElement e : page.getElements()) {
                if (e instanceof JRPrintText) {
                    text.append(((JRPrintText) e).getFullText()).append('\n');
                }
            }
        }
        return text.toString();
    }

    /**
     * Builds a map from alternating keys and values: p("date", d, "siteCode", s) gives {date=d,
     * siteCode=s}. Keys must be Strings, an odd count throws ArrayIndexOutOfBoundsException, and a
     * repeated key keeps its later value. Null values are kept, as the summary report's endDate
     * shows.
     */
    static Map<String, Object> p(Object... kv) {
        Map<String, Object> m = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    /**
     * The fill runs when the dynamic test runs, not when the stream is built, so a failing report
     * fails only its own test. The message carries the whole printed text.
     */
    static DynamicTest report(String name, Map<String, Object> params, String... expected) {
        return DynamicTest.dynamicTest(name, () -> {
            String text = fill(name, params, null);
            for (String x : expected) {
                assertTrue(text.contains(x), name + " lacks " + x + " in:\n" + text);
            }
        });
    }

    @TestFactory
    Stream<DynamicTest> reportsShowTheirRows() {
        // The texts the reports should print, built from K the same way the inserts build them
        // from @k.
        String site = "S-" + K, item = "Item " + K, customer = "Customer " + K, supplier = "Supplier " + K;
        Map<String, Object> day = p("date", TODAY, "siteCode", site);
        // Expected figures from the rows: the sale is 3 at 10, so 30.00; DSCR's 12.00 is the
        // collection's payment detail; DSLROld's 25.00 is the sale's 30 less its 5 paid; the memos
        // carry 99.00 and 77.00; the sales order has 5 ordered, 2 received and 55.00.
        // StockTransferIn gets the OT- number and StockTransferMainWSHE the IN- number, and the
        // gatepass reports take their document number as returnNo. IncomingGatepass prints the buy
        // unit Bx9, while the transfer reports print the use unit Uz9.
        return Stream.of(
                report("SalesByItemAndSite", p("startDate", TODAY, "endDate", TODAY), site, item, "GI-" + K, "30.00"),
                report("SalesByItemAndSite(summary)", p("startDate", TODAY, "endDate", null), site, item, "30.00"),
                report("MWStockTransfer", p("date", TODAY), item, site, "OT-" + K, "6.00"),
                // 10 received + 7 adjusted in + 6 transferred in + 1 returned; 3 sold + 4 adjusted out + 2 returned
                report("InventorySummary", p("strDate", TODAY, "siteCode", site), item, "24.00", "9.00", "15.00"),
                report("InventorySummarySheet", p("date", TODAY, "site", site), item, "24.00", "9.00", "15.00"),
                report("DSCR", p("Date", TODAY, "siteCode", site), "GI-" + K, "CL-" + K, customer, "30.00", "12.00"),
                report("DSSR", day, item, "3.00", "30.00", "15.00"),
                report("DSLROld", day, "GI-" + K, customer, "V-" + K, "D-" + K, "25.00"),
                report("Adjustment", p("adjustmentNo", "AJ-" + K), item, site, "7.00", "4.00"),
                report("StockTransferIn", p("transferNo", "OT-" + K), item, "Uz9", "6.00", site),
                report("StockTransferMainWSHE", p("transferNo", "IN-" + K), item, "Uz9", "6.00", site),
                report("TransferOutGatepass", p("returnNo", "OT-" + K), item, "6.00", "Plate " + K, "H-" + K),
                report("TransferInGatepass", p("returnNo", "IN-" + K), item, "6.00", "Plate " + K, "H-" + K),
                report("IncomingGatepass", p("returnNo", "GR-" + K), item, "Bx9", "10.00", supplier, "OR-" + K),
                report("MemoReceiving", p("memoNo", "SM-" + K), "GR-" + K, "99.00", supplier),
                report("Memo", p("memoNo", "CM-" + K), "GI-" + K, "30.00", "77.00", customer),
                report("SalesOrder", p("salesOrderNo", "SO-" + K), item, "55.00", customer),
                report("SalesOrder1", p("salesOrderNo", "SO-" + K), item, "5.00", "2.00", customer),
                report("ReturnForm", p("returnNo", "RC-" + K), item, "10.00", customer),
                report("ReturnFormFull", p("returnNo", "RC-" + K), "GI-" + K, item, "10.00", customer),
                report("OutgoingGatepass", p("returnNo", "RZ-" + K), item, "2.00", "PN-" + K, supplier),
                report("OutgoingGatepass_1", p("returnNo", "RZ-" + K), "GR-" + K, item, "2.00", supplier));
    }

    /** A transaction that ReportLoader began is rolled back also when the fill or the print fails. */
    @Test
    void failedReportLeavesNoTransactionOpen() throws Exception {
        // A fresh EntityManager with no transaction begun, so any transaction found active
        // afterwards was left open by ReportLoader.
        EntityManager em = TestData.entityManager();
        // a date given as text fails the fill
        assertThrows(ClassCastException.class, () -> ReportLoader.loadReport("DSSR", new HashMap<>(p("date", "today", "siteCode", "S-" + K)), em));
        assertFalse(em.getTransaction().isActive());
        DialogAnswerer answerer = new DialogAnswerer();
        // The delivery slip is asked for the sale GI-K inserted above; the answerer is started
        // before this call and stopped right after it.
        ReportLoader.showDeliverySlipLX300(Arrays.asList("GI-" + K), em);
        answerer.stop();
        // After the slip call, whether it printed or failed, no transaction may remain active.
        assertFalse(em.getTransaction().isActive());
        em.close();
    }

    /** SalesList is filled from the list table of Sales Invoice (customer names) or Sales Order (Customer entities). */
    @Test
    void salesListPrintsEitherListTable() throws Exception {
        // Header parameters of SalesList; the same map serves both fills.
        Map<String, Object> site = p("Site", "Company " + K, "Address1", "A1", "Address2", "A2", "TelephoneNo", "T1");
        // One invoice row with the customer as a plain name, the amount 12.5 that should print as
        // "12.50", and the status as a Character. JRTableModelDataSource names its fields after
        // the column names, so these headers must match the report's field names.
        DefaultTableModel invoices = new DefaultTableModel(new Object[][]{{"GI-1", "Buyer " + K, "D1", TODAY, "GI-1", 12.5, 'A'}},
                new Object[]{"GI No", "Customer", "Doc #", "GI Date", "Ref. No", "Amount", "Status"});
        // The order row holds a Customer entity in its Customer column instead of a name, and the
        // report must still print "Orderer K".
        Customer customer = new Customer("C-" + K);
        customer.setCustomerName("Orderer " + K);
        DefaultTableModel orders = new DefaultTableModel(new Object[][]{{"SO-1", customer, TODAY, "IN-1", "OT-1", 40.0, 'N'}},
                new Object[]{"SO No.", "Customer", "SO Date", "IN No.", "Out No.", "Amount", "Status"});
        // Both fills are joined into one text, so each expected value may come from either print.
        String text = fill("SalesList", site, new JRTableModelDataSource(invoices)) + fill("SalesList", site, new JRTableModelDataSource(orders));
        for (String x : new String[]{"Company " + K, "Buyer " + K, "12.50", "Orderer " + K, "40.00"}) {
            assertTrue(text.contains(x), x + " missing in:\n" + text);
        }
    }
}
