/*
 * Fills precompiled JasperReports templates from the classpath folder report/ and passes the
 * results to JasperViewPanel for display. Two private paths print a report as plain text on the
 * default printer or export it to an Excel file instead. The public show methods each build a
 * parameter map for one named template. They pass it, with the caller's EntityManager, to a helper
 * that fills the template over the JDBC connection unwrapped from that EntityManager; two
 * overloads fill from a Swing TableModel instead. Every database-backed helper begins a
 * transaction only when none is active and rolls back only the one it began. Most show methods
 * catch the report exception themselves and ignore, print or display it, while a few declare it
 * and leave it to the caller.
 */
package common;

import control.JasperViewPanel;

import converter.NumberToWordsConverter;

import entity.Site;

import java.awt.Desktop;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.sql.Connection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import javax.imageio.ImageIO;
import javax.persistence.EntityManager;
import javax.print.Doc;
import javax.print.DocFlavor;
import javax.print.DocPrintJob;
import javax.print.PrintException;
import javax.print.PrintService;
import javax.print.PrintServiceLookup;
import javax.print.SimpleDoc;
import javax.print.attribute.HashPrintRequestAttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.swing.JOptionPane;
import javax.swing.table.TableModel;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.JasperReport;
import net.sf.jasperreports.engine.data.JRTableModelDataSource;
import net.sf.jasperreports.engine.export.JRTextExporter;
import net.sf.jasperreports.engine.export.JRTextExporterParameter;
import net.sf.jasperreports.engine.export.ooxml.JRXlsxExporter;
import net.sf.jasperreports.engine.util.JRLoader;
import net.sf.jasperreports.export.SimpleExporterInput;
import net.sf.jasperreports.export.SimpleOutputStreamExporterOutput;
import net.sf.jasperreports.export.SimpleXlsxReportConfiguration;

/**
 * Holds no fields and every method is static, so calls share nothing except the EntityManager each
 * caller passes in.
 */
public class ReportLoader {

    /**
     * Resolves to the (String, TableModel, HashMap) overload with a null map, because a null
     * literal fits only that overload's third slot here; the template is filled with no
     * parameters.
     */
    public static void loadReport(String reportName, TableModel model) throws JRException {
        loadReport(reportName, model, null);
    }

    /**
     * Same work as the (String, TableModel, HashMap) overload with the last two arguments swapped.
     * JRTableModelDataSource turns each table row into one report record and matches report field
     * names to column names.
     */
    public static void loadReport(String filename, HashMap params, TableModel datasource) throws JRException {
        // The template must already be compiled: it is read as a serialized JasperReport through
        // the system class loader, so "Sales" would read report/Sales.jasper.
        JasperReport jasperReport = (JasperReport) JRLoader.loadObject(ClassLoader.getSystemResourceAsStream("report/" + filename + ".jasper"));
        JasperPrint jasperPrint = JasperFillManager.fillReport(jasperReport, params, new JRTableModelDataSource(datasource));
        JasperViewPanel.viewReport(jasperPrint);
    }

    /**
     * Fills from an in-memory table rather than the database, so no transaction is touched; params
     * may be null, as the two-argument overload passes it.
     */
    public static void loadReport(String reportName, TableModel model, HashMap params) throws JRException {
        JasperReport jasperReport = (JasperReport) JRLoader.loadObject(ClassLoader.getSystemResourceAsStream("report/" + reportName + ".jasper"));
        JasperPrint jasperPrint = JasperFillManager.fillReport(jasperReport, params, new JRTableModelDataSource(model));
        JasperViewPanel.viewReport(jasperPrint);
    }

    /**
     * Passes -1 as the page count, the value used when a show method gives none.
     */
    public static void loadReport(String reportName, HashMap params, EntityManager em) throws JRException {
        loadReport(reportName, params, em, -1);
    }

    /**
     * Fills the template through the JDBC connection unwrapped from the EntityManager, so the
     * template's own SQL runs on the caller's database session. Callers pass -1, the literal 2 or
     * a per-site setting as the count.
     */
    private static void loadReport(String reportName, HashMap params, EntityManager em, int pages) throws JRException {
        // Records whether the transaction was begun here, so the finally block ends only a
        // transaction this method owns; a caller's active transaction is neither committed nor
        // rolled back.
        boolean closeTransaction = false;
        if (!em.getTransaction().isActive()) {
            em.getTransaction().begin();
            closeTransaction = true;
        }
        if (pages == 0) {
            pages++;
        }
        try {
            JasperReport jasperReport = (JasperReport) JRLoader.loadObject(ClassLoader.getSystemResourceAsStream("report/" + reportName + ".jasper"));
            // em.unwrap(Connection.class) needs the JPA provider to expose its JDBC connection;
            // fillReport then runs the query stored in the template over it.
            JasperPrint jasperPrint = JasperFillManager.fillReport(jasperReport, params, em.unwrap(Connection.class));
            // Purchase orders take their print name from the purchasingNo parameter, so this
            // branch needs that key. showPurchaseOrder always supplies it; without it, toString on
            // the missing value throws NullPointerException.
            if (reportName.equals("PurchaseOrder")) {
                jasperPrint.setName(params.get("purchasingNo").toString());
            }
            // Keeps the full text of text elements in the filled print even where the layout cuts
            // it off, so later exports can use the whole value.
            jasperPrint.getPropertiesMap().setProperty("net.sf.jasperreports.print.keep.full.text", "true");
            JasperViewPanel.viewReport(jasperPrint);
        } finally {
            if (closeTransaction) {
                // Rolling back instead of committing means nothing done while filling is saved;
                // the finally block also runs when loading or filling throws.
                em.getTransaction().rollback();
            }
        }
    }

    /**
     * Uses -1 as the page limit, which fails the pages > 0 test below, so the template is filled
     * only once.
     */
    private static void loadReport2(String reportName, HashMap params, EntityManager em) throws JRException {
        loadReport2(reportName, params, em, -1);
    }

    /**
     * Differs from loadReport in the page limit: when pages is positive the report may be filled
     * twice, the second time from a <name>Full.jasper template.
     */
    private static void loadReport2(String reportName, HashMap params, EntityManager em, int pages) throws JRException {
        boolean closeTransaction = false;
        if (!em.getTransaction().isActive()) {
            em.getTransaction().begin();
            closeTransaction = true;
        }

        try {
            JasperReport jasperReport = (JasperReport) JRLoader.loadObject(ClassLoader.getSystemResourceAsStream("report/" + reportName + ".jasper"));
            // The first fill always runs, even when the Full layout then replaces it, so a long
            // report runs its query twice.
            JasperPrint jasperPrint = JasperFillManager.fillReport(jasperReport, params, em.unwrap(Connection.class));
            // Switch to the "Full" layout when the report runs over the page limit
            if (pages > 0 && jasperPrint.getPages().size() > pages) {
                // Worked case: with pages 1 and a ReturnForm fill of 3 pages, 3 > 1 holds, so
                // report/ReturnFormFull.jasper is filled with the same parameters and only that
                // second print is shown; a 1-page fill keeps the first print.
                jasperReport = (JasperReport) JRLoader.loadObject(ClassLoader.getSystemResourceAsStream("report/" + reportName + "Full.jasper"));
                jasperPrint = JasperFillManager.fillReport(jasperReport, params, em.unwrap(Connection.class));
            }
            JasperViewPanel.viewReport(jasperPrint);
        } finally {
            if (closeTransaction) {
                em.getTransaction().rollback();
            }
        }
    }
    
    /**
     * Maps a limit of 0 to 1 before delegating, so a zero setting still enables the Full-layout
     * check instead of failing the pages > 0 test; negative values pass through and disable it.
     */
    private static void loadReport3(String reportName, HashMap params, EntityManager em, int pages) throws JRException {
        if (pages == 0) {
            pages++;
        }
        loadReport2(reportName, params, em, pages);
    }

    /**
     * This exports the filled report as plain text to a temp file and sends that file to the
     * default printer. Any failure in that sequence is caught and shown here, so nothing reaches
     * the caller.
     */
    private static void printReportLX300(String reportName, HashMap params, EntityManager em) {
         boolean closeTransaction = false;
          try {
        if (!em.getTransaction().isActive()) {
            em.getTransaction().begin();
            closeTransaction = true;
        }

        // Loading and filling sit inside the try, so a missing template or a failed query also
        // ends in the dialog below.
        JasperReport jasperReport = (JasperReport) JRLoader.loadObject(ClassLoader.getSystemResourceAsStream("report/" + reportName + ".jasper"));
        JasperPrint jasperPrint = JasperFillManager.fillReport(jasperReport, params, em.unwrap(Connection.class));
        // The temp file gets a generated name with prefix temp and suffix .txt in the system temp
        // folder; printFile deletes it after printing.
        File tempFile = File.createTempFile("temp", ".txt");
        JRTextExporter exporter = new JRTextExporter();
        exporter.setParameter(JRTextExporterParameter.JASPER_PRINT, jasperPrint);
        exporter.setParameter(JRTextExporterParameter.OUTPUT_FILE, tempFile);
        // The text exporter lays each page on a character grid by dividing its size by these
        // values: a page 600 pixels wide and 850 high would give 120 columns and 50 rows.
        exporter.setParameter(JRTextExporterParameter.CHARACTER_WIDTH, 5f);
        exporter.setParameter(JRTextExporterParameter.CHARACTER_HEIGHT, 17f);
        // exportReport writes the whole text file before printFile reads it; this uses the older
        // setParameter configuration style, unlike the Excel path below.
        exporter.exportReport();
        printFile(tempFile);
        
     }
      catch (Exception ex) {
          // The dialog has no parent window and shows the exception's toString, which includes its
          // class name and message.
          JOptionPane.showMessageDialog(null, ex);
      } finally {
        // A transaction begun here is rolled back whether or not the export and the print finish.
        if (closeTransaction) {
            em.getTransaction().rollback();
        }
      }
    }

     /**
      * Sends the file's bytes unchanged to the default print service and lets the AUTOSENSE flavor
      * leave format detection to the service, so the printer must accept the text as written.
      */
     private static void printFile(File tempFile) throws PrintException, IOException {
         DocFlavor flavor = DocFlavor.INPUT_STREAM.AUTOSENSE;
         PrintRequestAttributeSet pras = new HashPrintRequestAttributeSet();
         // Returns null when no default printer is set; createPrintJob then throws
         // NullPointerException, which printReportLX300's catch shows in its dialog.
         PrintService printService = PrintServiceLookup.lookupDefaultPrintService();
         DocPrintJob job = printService.createPrintJob();
         // try-with-resources closes the stream once print returns, before the delete below.
         try (FileInputStream fis = new FileInputStream(tempFile)) {
             Doc doc = new SimpleDoc(fis, flavor, null);
             job.print(doc, pras);
         }
         tempFile.delete();
     }
    
    /**
     * Exports the filled report to temp.xlsx and opens it with the desktop program registered for
     * that file type.
     */
    private static void loadReportAsExcel(String reportName, HashMap params, EntityManager em) throws JRException {
        boolean closeTransaction = false;
        if (!em.getTransaction().isActive()) {
            em.getTransaction().begin();
            closeTransaction = true;
        }

        try {
            JasperReport jasperReport = (JasperReport) JRLoader.loadObject(ClassLoader.getSystemResourceAsStream("report/" + reportName + ".jasper"));
            JasperPrint jasperPrint = JasperFillManager.fillReport(jasperReport, params, em.unwrap(Connection.class));
            JRXlsxExporter exporter = new JRXlsxExporter();
            exporter.setExporterInput(new SimpleExporterInput(jasperPrint));
            // A relative path, so the file lands in the process's working directory and replaces
            // any earlier temp.xlsx there.
            File file = new File("temp.xlsx");
            exporter.setExporterOutput(new SimpleOutputStreamExporterOutput(file));

            // Puts one page per sheet, stores number-like cells as numbers, keeps spanned rows as
            // separate rows and leaves out images and lines.
            SimpleXlsxReportConfiguration configuration = new SimpleXlsxReportConfiguration();
            configuration.setOnePagePerSheet(true);
            configuration.setDetectCellType(true);
            configuration.setCollapseRowSpan(false);
            configuration.setIgnoreGraphics(true);
            exporter.setConfiguration(configuration);
            // An export failure is only shown in a dialog; the method then still tries to open the
            // file.
            try {
                exporter.exportReport();
            } catch (JRException ex) {
                JOptionPane.showMessageDialog(null, ex);
            }
            try {
                Desktop.getDesktop().open(file);
            } catch (IOException ex) {
                ex.getMessage();
            }
        } finally {
            if (closeTransaction) {
                em.getTransaction().rollback();
            }
        }
    }

    /**
     * Catches every exception without output, so a failed fill returns normally with nothing
     * shown.
     */
    public static void showPurchaseOrder(String purchasingNo, EntityManager em) {
        try {
            HashMap params = new HashMap();
            params.put("purchasingNo", purchasingNo);
            ReportLoader.loadReport("PurchaseOrder", params, em);
        } catch (Exception ex) {
        }
    }

    /**
     * The key is Date with a capital D; keys must match the template's parameter names exactly,
     * while showDailySalesReport passes lower-case date to a different template.
     */
    public static void showDailySalesNew(Date date, EntityManager em) {
        try {
            HashMap params = new HashMap();
            params.put("Date", date);
            ReportLoader.loadReport("DailySalesNew", params, em);
        } catch (Exception ex) {
            System.out.println(ex);
        }
    }
    
    public static void showSalesInvoice(String withdrawalNo, EntityManager em) {
        try {
            HashMap params = new HashMap();
            params.put("withdrawalNo", withdrawalNo);
            // The logo is read from report/logo.png on the classpath into an image parameter. If
            // the file is absent, getSystemResource yields null and ImageIO.read throws
            // IllegalArgumentException, which the catch below swallows before any fill.
            params.put("Logo", ImageIO.read(ClassLoader.getSystemResource("report/logo.png")));
                  
            ReportLoader.loadReport("SalesInvoice", params, em);
        } catch (Exception ex) {
        }
    }
    /**
     * The whole list goes in as one parameter value, so one fill covers every withdrawal number in
     * it.
     */
    public static void showDeliveryReceipt(List withdrawalNo, EntityManager em)  {
        try {
            HashMap params = new HashMap();
            params.put("withdrawalNo", withdrawalNo);
            
            ReportLoader.loadReport("DeliveryReceipt", params, em);
        } catch (JRException ex) {
            
        }
    }

     public static void showSalesOrder(String salesOrderNo, EntityManager em) {
        try {
            HashMap params = new HashMap();
            params.put("salesOrderNo", salesOrderNo);
            ReportLoader.loadReport("SalesOrder", params, em);
        } catch (JRException ex) {
        }
    }

    /**
     * Same parameter as showSalesOrder but fills the SalesOrder1 template.
     */
    public static void showSalesOrder1(String salesOrderNo, EntityManager em) {
        try {
            HashMap params = new HashMap();
            params.put("salesOrderNo", salesOrderNo);
            ReportLoader.loadReport("SalesOrder1", params, em);
        } catch (JRException ex) {
        }
    }
    

    /**
     * Goes through loadReport2 with no page limit, so the quotation is filled once; a fill failure
     * shows its message in a dialog.
     */
    public static void showQuotationReport(String salesOrderNo, EntityManager em) {
        try {
            HashMap params = new HashMap();
            params.put("salesOrderNo", salesOrderNo);
            ReportLoader.loadReport2("QuotationReport_New", params, em);
        } catch (JRException ex) {
          JOptionPane.showMessageDialog(null, ex.getMessage());      
        }
    }

    /**
     * The site's return-copy setting becomes the page limit for loadReport3: zero or above lets a
     * long return form switch to ReturnFormFull, and a negative value keeps the short layout. Only
     * JRException is caught, so a null site throws NullPointerException to the caller.
     */
    public static void showReturnForm(String returnNo, Site site, EntityManager em){
        try {
            HashMap params = new HashMap();
            params.put("returnNo", returnNo);
            ReportLoader.loadReport3("ReturnForm", params, em, site.getReturnCopy());
        } catch (JRException ex) {
        }
    }

    /**
     * Declares both checked exceptions, so a missing logo or a failed fill reaches the caller
     * instead of being swallowed.
     */
    public static void showOfficialReceipt(String receiptNo, EntityManager em) throws JRException, IOException {
        HashMap params = new HashMap();
        params.put("receiptNo", receiptNo);
        params.put("Logo", ImageIO.read(ClassLoader.getSystemResource("report/logo.png")));
        ReportLoader.loadReport("OfficialReceipt", params, em);
    }

    /**
     * Same logo handling as showSalesInvoice; every exception, including a missing logo, is
     * swallowed.
     */
    public static void showAcknowledgementReceipt(String receiptNo, EntityManager em) {
        try {
            HashMap params = new HashMap();
            params.put("receiptNo", receiptNo);
            params.put("Logo", ImageIO.read(ClassLoader.getSystemResource("report/logo.png")));
            ReportLoader.loadReport("AcknowledgementReceipt", params, em);
        } catch (Exception ex) {
        }
    }

    public static void showDeliverySlip(List withdrawalNo, EntityManager em) {
        try {
            HashMap params = new HashMap();
            params.put("withdrawalNo", withdrawalNo);
            ReportLoader.loadReport("DeliverySlip", params, em);
        } catch (Exception ex) {
        }
    }

    /**
     * Prints the delivery slip as text instead of viewing it; printReportLX300 reports its own
     * failures in a dialog.
     */
    public static void showDeliverySlipLX300(List withdrawalNo, EntityManager em) {
        try {
            HashMap params = new HashMap();
            params.put("withdrawalNo", withdrawalNo);
            printReportLX300("DeliverySlip", params, em);
        } catch (Exception ex) {
        }
    }

    /**
     * preparedBy comes from LoginInfo.getUser(); if that returns null, toString throws
     * NullPointerException, which the catch below swallows, so no statement appears.
     */
    public static void showStatementOfAccount(String customerCode, Date fromDate, Date toDate, EntityManager em) {
        try {
            HashMap params = new HashMap();
            params.put("customerCode", customerCode);
            params.put("fromDate", fromDate);
            params.put("toDate", toDate);
            params.put("preparedBy", LoginInfo.getUser().toString());
            ReportLoader.loadReport("StatementOfAccount", params, em);
        } catch (Exception ex) {
        }
    }
    
    /**
     * Unlike most show methods it catches nothing, so either checked exception reaches the caller.
     */
    public static void showChecklist(String receivingNo, EntityManager em) throws IOException, JRException {
        HashMap params = new HashMap();
        params.put("receivingNo", receivingNo);
        ReportLoader.loadReport("Checklist", params, em);
    }
    
   
    /**
     * Only receiving numbers starting with GR produce a report, and they fill the
     * CustomerOrderForm template. Any other number returns with nothing shown; a null number
     * throws inside the try and is swallowed.
     */
    public static void showReceivingReport(String receivingNo, EntityManager em) {
        try {
            HashMap params = new HashMap();
            params.put("receivingNo", receivingNo);
            if(receivingNo.startsWith("GR")){
                ReportLoader.loadReport("CustomerOrderForm", params, em);
            }
        } catch (Exception ex) {
        }
    }

    public static void showCustomerOrderForm(String returnNo, EntityManager em) {
        try {
            HashMap params = new HashMap();
            params.put("returnNo", returnNo);
            ReportLoader.loadReport("CustomerOrderForm_1", params, em);
        } catch (Exception ex) {
        }
    }
    

    /**
     * These keys are all lower case, such as areacode and fromdate; a key spelled differently from
     * the template's parameter would leave that parameter unset.
     */
    public static void showExpenses(String areaCode, String siteCode, String itemCode, Date fromDate, Date toDate, EntityManager em) throws JRException {
        HashMap params = new HashMap();
        params.put("areacode", areaCode);
        params.put("sitecode", siteCode);
        params.put("itemcode", itemCode);
        params.put("fromdate", fromDate);
        params.put("todate", toDate);
        ReportLoader.loadReport("Expenses", params, em);
    }
    
    public static void showExpenseSummary(Date retrievalDate, Date retrievalDateTo, EntityManager em) throws JRException {
        HashMap params = new HashMap();
        params.put("retrievalDate", retrievalDate);
        params.put("retrievalDateTo", retrievalDateTo);
        ReportLoader.loadReport("ExpenseSummary", params, em);
    }

    public static void showTransfers(String transferNo, EntityManager em) throws JRException {
        HashMap params = new HashMap();
        params.put("transferNo", transferNo);
        ReportLoader.loadReport("Transfer", params, em);
    }

    /**
     * Overloads the customer and date-range version with a single statement number but fills the
     * same StatementOfAccount template, which then sees only the keys set here.
     */
    public static void showStatementOfAccount(String statementNo, EntityManager em) throws JRException {
        HashMap params = new HashMap();
        params.put("statementNo", statementNo);
        ReportLoader.loadReport("StatementOfAccount", params, em);
    }

    /**
     * The site code goes under the key Site, not siteCode.
     */
    public static void showAging(String siteCode, String areaCode, EntityManager em) throws JRException {
        HashMap params = new HashMap();
        params.put("Site", siteCode);
        params.put("areaCode", areaCode);
        ReportLoader.loadReport("AgingWithDetails", params, em);
    }

    /**
     * The list is passed whole under receivingID, so one fill produces labels for every id in it.
     */
    public static void showLabel(List list, EntityManager em) throws JRException {
        HashMap params = new HashMap();
        params.put("receivingID", list);
        ReportLoader.loadReport("Label", params, em);
    }

    public static void showRequest(String requestNo, EntityManager em) throws JRException {
        HashMap params = new HashMap();
        params.put("requestNo", requestNo);
        ReportLoader.loadReport("Request", params, em);
    }

    public static void showMemo(String memoNo, EntityManager em) {
        try {
            HashMap params = new HashMap();
            params.put("memoNo", memoNo);
            ReportLoader.loadReport("Memo", params, em);
        } catch (JRException ex) {
        }
    }
    
    public static void showMemoReceiving(String memoNo, EntityManager em){
        try {          
            HashMap params = new HashMap();
            params.put("memoNo", memoNo);
             ReportLoader.loadReport("MemoReceiving", params, em);
        } catch (JRException ex) {
             
        }
    }

    /**
     * The site's counter-copy setting becomes loadReport's page count; a null site throws
     * NullPointerException past this catch, which handles only JRException.
     */
    public static void showCounter(String counterNo, Site site, EntityManager em) {
        try {
            HashMap params = new HashMap();
            params.put("counterNo", counterNo);
            ReportLoader.loadReport("Counter", params, em, site.getCounterCopy());
        } catch (JRException ex) {
        }
    }

    /**
     * Passes the literal 2 as the page count to the private loadReport overload.
     */
    public static void showVoucher(String paymentNo, EntityManager em) {
        try {
            HashMap params = new HashMap();
            params.put("paymentNo", paymentNo);
            ReportLoader.loadReport("Voucher", params, em, 2);
        } catch (JRException ex) {
        }
    }

    /**
     * The message is read into a local and dropped, so a failure returns normally with nothing
     * shown.
     */
    public static void showPaymentVoucher(String paymentNo, EntityManager em){
       try {
           HashMap params = new HashMap();
            params.put("paymentNo", paymentNo);
            ReportLoader.loadReport("PaymentVoucher", params, em);
       } catch (JRException ex) {
           String m= ex.getMessage();
       }
    }
 
    public static void showCustomerTransactions(String customer, EntityManager em){
       try {
           HashMap params = new HashMap();
            params.put("customer", customer);
            ReportLoader.loadReport("CustomerTransactions", params, em);
       } catch (JRException ex) {
           String m= ex.getMessage();
       }
    }
    /**
     * The amount is spelled out by NumberToWordsConverter and passed both as words and as the
     * number, and two logo images come from the classpath folder report/. An IOException from
     * reading them reaches the caller, while a fill failure is swallowed.
     */
    public static void showPRF(String paymentNo,Double amount, EntityManager em) throws IOException{
         try {
        String amountInWords = NumberToWordsConverter.convert(amount);
       
            HashMap params = new HashMap();          
            params.put("paymentNo", paymentNo);
            params.put("amountInWords", amountInWords);
            params.put("amount", amount);
            params.put("logoHeader", ImageIO.read(ClassLoader.getSystemResource("report/Gasul_logo.png")));
            params.put("logoName", ImageIO.read(ClassLoader.getSystemResource("report/Gasul_name.png")));
            
            ReportLoader.loadReport("PRF", params, em, 2);
        } catch (JRException ex) {
           
        }
    }
    
    /**
     * Same words-and-number pair as showPRF, but under the key paymentAmount and without logos.
     */
    public static void showCCV(String paymentNo,double amount, EntityManager em){
        try {
        String amountInWords = NumberToWordsConverter.convert(amount);
            HashMap params = new HashMap();
            params.put("paymentNo", paymentNo);
            params.put("paymentAmount", amount);
            params.put("amountInWords", amountInWords);
            ReportLoader.loadReport("CCV", params, em, 2);
        } catch (JRException ex) {
            System.out.println(ex);
        }
        
    }
    
    /**
     * Company name, address lines and phone come from the Site, so the statement header follows
     * the site passed in; showStatement2 builds the same map for the Statement2 template.
     */
    public static void showStatement(Site site, String CustomerName, List withdrawalNoList, EntityManager em) {
        try {
            HashMap params = new HashMap();            
            params.put("CompanyName", site.getCompanyName());
            params.put("Address1", site.getAddress1());
            params.put("Address2", site.getAddress2());
            params.put("TelephoneNo", site.getTelephoneNo());
            params.put("CustomerName", CustomerName);
            params.put("withdrawalNoList", withdrawalNoList);
            params.put("Prepared", LoginInfo.getUser().toString());
            ReportLoader.loadReport("Statement", params, em);
        } catch (JRException ex) {
          String m =  ex.getMessage();
        }
    }

    public static void showStatement2(Site site, String CustomerName, List withdrawalNoList, EntityManager em) {
        try {
            HashMap params = new HashMap();
            params.put("CompanyName", site.getCompanyName());
            params.put("Address1", site.getAddress1());
            params.put("Address2", site.getAddress2());
            params.put("TelephoneNo", site.getTelephoneNo());
            params.put("CustomerName", CustomerName);
            params.put("withdrawalNoList", withdrawalNoList);
            params.put("Prepared", LoginInfo.getUser().toString());
            ReportLoader.loadReport("Statement2", params, em);
        } catch (JRException ex) {
            String m =  ex.getMessage();
        }
    }

    /**
     * Keys here start with capitals (SiteCode, FromDate), matching this template rather than the
     * lower-case style used elsewhere.
     */
    public static void showSalesmanSales(String siteCode, Date fromDate, Date toDate, List salesmen, EntityManager em) {
        try {
            HashMap params = new HashMap();
            params.put("SiteCode", siteCode);
            params.put("FromDate", fromDate);
            params.put("ToDate", toDate);
            params.put("Salesmen", salesmen);
            ReportLoader.loadReport("SalesmanSalesR1", params, em);
        } catch (JRException ex) {
          String m =  ex.getMessage();
        }
    }
    

    
    /**
     * SUBREPORT_DIR is set to report/, the same classpath folder the loader reads templates from.
     */
    public static void showDailySalesBySite(Date fromDate, Date toDate,String siteCode, EntityManager em){
    try {
        HashMap params = new HashMap();
        params.put("Site", siteCode);
        params.put("FromDate", fromDate);
        params.put("ToDate", toDate);
        params.put("SUBREPORT_DIR", "report/");
        ReportLoader.loadReport("DailySalesDetailBySite1", params, em);
        
    } catch (JRException ex) {
          JOptionPane.showMessageDialog(null, ex.getMessage());    
    }
   
           
}
   public static void showSalesmanPerformance(Date fromDate, Date toDate, EntityManager em){
       
        try {
            HashMap params = new HashMap();
           
            params.put("FromDate", fromDate);
            params.put("ToDate", toDate);
            params.put("Prepared", LoginInfo.getUser().toString());
            ReportLoader.loadReport("SalesmanPerformance", params, em);
       } catch (JRException ex) {
           String m =  ex.getMessage();
       }
    }
 
   /**
    * Declares JRException, so a failed fill reaches the caller.
    */
   public static void showAdjustment(String adjustmentNo, EntityManager em) throws JRException{
        HashMap params = new HashMap();
        params.put("adjustmentNo", adjustmentNo);
        ReportLoader.loadReport("Adjustment", params, em);
    }
   
    /**
     * year is autoboxed to an Integer when stored in the map.
     */
    public static void showStockCard(String itemCode,String itemDesc, String site,int year, EntityManager em) throws JRException{
        HashMap params = new HashMap();
        params.put("itemCode", itemCode);
        params.put("itemDesc", itemDesc);
        params.put("site", site);
        params.put("year", year);
        ReportLoader.loadReport("StockCard", params, em);
    }

     /**
      * Fills the OutgoingGatepass template with page count 2; showOutgoingGatepass uses the
      * OutgoingGatepass_1 template with no count.
      */
     public static void showReturnToSupplier(String returnNo, EntityManager em) {
        try{
            HashMap params = new HashMap();
            params.put("returnNo", returnNo);
            ReportLoader.loadReport("OutgoingGatepass", params, em,2);
        }
        catch(Exception ex){
            
        }
    }

    public static void showSalesForce(Date dateFrom, Date dateTo, EntityManager em) {
       try{
            HashMap params = new HashMap();
            params.put("DateFrom", dateFrom);
            params.put("DateTo", dateTo);
            ReportLoader.loadReport("SalesForce", params, em, 2);
        }
        catch(Exception ex){
            
        }
    }

    public static void showStockTransferOut(String transfercode, EntityManager em) {
        try{
            HashMap params = new HashMap();
            params.put("transferNo", transfercode);
            ReportLoader.loadReport("StockTransferIn", params, em,2);
        }
        catch(Exception ex){
            
        }
    }
    
     public static void showStockTransferIn(String transfercode, EntityManager em) {
        try{
            HashMap params = new HashMap();
            params.put("transferNo", transfercode);
            ReportLoader.loadReport("StockTransferMainWSHE", params, em,2);
        }
        catch(Exception ex){
            
        }
    }
    
     /**
      * The transfer code goes under the key returnNo, as in the other gatepass methods.
      */
     public static void showStockTransferOutGatepass(String transfercode, EntityManager em) {
        try{
            HashMap params = new HashMap();
            params.put("returnNo", transfercode);
            ReportLoader.loadReport("TransferOutGatepass", params, em, 2);
        }
        catch(Exception ex){
            System.out.println(ex);
        }
    }

     public static void showIncomingGatepass(String receivingNo, EntityManager em) {
        try{
            HashMap params = new HashMap();
            params.put("returnNo", receivingNo);
            ReportLoader.loadReport("IncomingGatepass", params, em,2);
        }
        catch(Exception ex){
            
        }
    }
     
     public static void showOutgoingGatepass(String returnNo, EntityManager em) {
        try{
            HashMap params = new HashMap();
            params.put("returnNo", returnNo);
            ReportLoader.loadReport("OutgoingGatepass_1", params, em);
        }
        catch(Exception ex){
            System.out.println(ex);
        }
    }

    public static void showStockTransferInGatepass(String transfercode, EntityManager em) {
        try{
            HashMap params = new HashMap();
            params.put("returnNo", transfercode);
            ReportLoader.loadReport("TransferInGatepass", params, em, 2);
        }
        catch(Exception ex){
            
        }
    }
    
    /**
     * Prints site and date to standard output before filling; any failure is swallowed.
     */
    public static void showInventorySummarySheet(Date date, String site, EntityManager em){
      try {
            HashMap params = new HashMap();            
            params.put("site", site);
             params.put("date", date);
             System.out.println(site);
             System.out.println(date);
            
            ReportLoader.loadReport("InventorySummarySheet", params, em);
        } catch (Exception ex) {
        }
     }
    
    
    
    public static void showDailySalesReport(Date date, EntityManager em){
       
        try {
            HashMap params = new HashMap();        
            params.put("date", date);          
            
            ReportLoader.loadReport("DailySalesReport", params, em);
        } catch (Exception ex) {
        }
    }
    
    /**
     * The date goes under the key strDate, though it is stored as a Date object.
     */
    public static void showInventorySummaryAccessories(Date strDate, String siteCode, EntityManager em){
    try {
            HashMap params = new HashMap();
             params.put("strDate", strDate);
            params.put("siteCode", siteCode);
                       
            ReportLoader.loadReport("InventorySummary", params, em);
        } catch (Exception ex) {
        }
    }
    
    /**
     * DSSR and DSLROld get page count 2 and a lower-case date key; showDSCR below passes Date with
     * a capital D and no count.
     */
    public static void showDSSR(Date date, String siteCode, EntityManager em){
    try {
            HashMap params = new HashMap();
             params.put("date", date);
             params.put("siteCode", siteCode);
            
            ReportLoader.loadReport("DSSR", params, em, 2);
        } catch (JRException ex) {      
          System.out.println(ex);
            
        }
    }

    public static void showDSLR(Date date, String siteCode, EntityManager em) {
        try {
            HashMap params = new HashMap();        
            params.put("date", date);
            params.put("siteCode", siteCode);
            ReportLoader.loadReport("DSLROld", params, em,2);
        } catch (JRException ex) {
           
        }
    }
    
    public static void showDSCR(Date date, String siteCode, EntityManager em){
       try {
            HashMap params = new HashMap();        
            params.put("Date", date);
            params.put("siteCode", siteCode);
            
            ReportLoader.loadReport("DSCR", params, em);
        } catch (Exception ex) {
           System.out.println(ex);
        }
         
    }
    
        /**
         * Takes only a date and fills the MWStockTransfer template; failures are printed to
         * standard output.
         */
        public static void showMWDailyStocks(Date date, EntityManager em){
       try {
            HashMap params = new HashMap();        
            params.put("date", date);
                       
            ReportLoader.loadReport("MWStockTransfer", params, em);
        } catch (Exception ex) {
           System.out.println(ex);
        }
         
    }
}
