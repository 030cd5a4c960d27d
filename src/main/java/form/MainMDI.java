/*
 * Main application window: a desktop pane that hosts internal forms, a menu bar whose items open
 * those forms or prompt for report parameters, and a status strip showing the logged-in user and
 * one toggle button per open form. The constructor builds the widgets, then prefixes every menu
 * label with a shortcut tag and records it in menuItems, then reconciles the program version with
 * the database row, then runs the login dialog. The login dialog enables menu items according to
 * the user's view rights. Every database call goes through the single EntityManager created in
 * initComponents. Menu actions open forms only through showMenu, which keys each window on its
 * menu text with the four-character shortcut tag removed. That is why loadShortcuts must run
 * before login and before any form is opened.
 */
package form;

import com.toedter.calendar.JDateChooser;

import common.LoginInfo;
import common.ReportLoader;

import entity.Site;
import entity.Transactiontype;
import entity.User;

import form.master.BankMaster;
import form.master.CustomerMaster;
import form.master.EmployeeMaster;
import form.master.ItemMaster;
import form.master.ItemgroupMaster;
import form.master.SeriesMaster;
import form.master.SettingMaster;
import form.master.SiteMaster;
import form.master.SupplierMaster;
import form.master.TransactionTypeMaster;
import form.master.UnitofmeasureMaster;
import form.master.UserMaster;
import form.master.UsergroupMaster;
import form.master.VehicleMaster;
import form.report.CheckMonitoring;
import form.report.Commission;
import form.report.Inventory;
import form.report.Payable;
import form.report.Receiving;
import form.report.TransactionMonitoring;
import form.transaction.AdjustmentEntry;
import form.transaction.AssemblyEntry;
import form.transaction.BaseTransaction;
import form.transaction.MemoEntry;
import form.transaction.MemoEntryReceiving;
import form.transaction.PaymentEntry;
import form.transaction.ReceivingEntry;
import form.transaction.ReceivingReturnEntry;
import form.transaction.ReturnEntry;
import form.transaction.SalesEntry;
import form.transaction.SalesOrderEntry;
import form.transaction.TransferEntry2;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Desktop;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Font;
import java.awt.Image;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.beans.Beans;
import java.beans.PropertyVetoException;
import java.lang.reflect.InvocationTargetException;
import java.net.URI;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.persistence.EntityManager;
import javax.persistence.Persistence;
import javax.persistence.Query;
import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.GroupLayout;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JComboBox;
import javax.swing.JDesktopPane;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JPopupMenu;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;
import javax.swing.event.InternalFrameEvent;
import javax.swing.event.InternalFrameListener;

import lookup.BaseLookup;

import net.sf.jasperreports.engine.JRException;

import org.jdesktop.beansbinding.AutoBinding;
import org.jdesktop.beansbinding.BeanProperty;
import org.jdesktop.beansbinding.Binding;
import org.jdesktop.beansbinding.BindingGroup;
import org.jdesktop.beansbinding.Bindings;
import org.jdesktop.beansbinding.ELProperty;

/**
 * Top-level frame; form and report launching, login, password change and look-and-feel switching
 * all run on the Swing event thread through the handlers below.
 */
public class MainMDI extends JFrame {

    /**
     * Mouse-press position inside the frame, saved by formMousePressed so formMouseDragged can
     * move the window by the drag distance.
     */
    private Point point = new Point();
    /**
     * Every menu and menu item that loadShortcuts tagged, in traversal order; setMenuEnabled walks
     * this list to apply per-user rights.
     */
    private List<JMenuItem> menuItems = new ArrayList<JMenuItem>();
    /**
     * Base window title; the constructor appends " Ver " and the version to it, and the About
     * dialog shows it unchanged.
     */
    private String title = "Acme Distribution ERP by Northwind";    
    /**
     * Program version; checkVer compares it, with the dot removed, against the version stored in
     * the database and writes it back when the program is newer.
     */
    private final String version = "1.00";
    /**
     * Address opened in the system browser by the Website item and by checkVer when the database
     * requires a newer program.
     */
    private final String website = "http://northwind-systems.example/wp/acme-distribution";
 
    /**
     * Order matters here: the UIManager keys are set before any component exists so the new
     * widgets pick them up. The menus are tagged before login so that rights lookups see the final
     * action commands. Hiding happens last, after login has enabled items, so these entries stay
     * invisible whatever the user's rights are.
     */
    public MainMDI() {
        // Disabled text in Nimbus is drawn black and disabled menu items grey, so disabled entries
        // stay readable.
        UIManager.put("nimbusDisabledText", Color.BLACK);
        UIManager.put("MenuItem[Disabled].textForeground", Color.decode("#8e8f91"));        
        UIManager.put("\"JCalendar\".background", Color.BLACK);        
        initComponents();
        loadShortcuts();
        // Runs before login so a database/program version mismatch stops the application before
        // anyone can sign in.
        checkVer();
        setTitle(title + " Ver " + version);
        // Modal; this returns only after a successful login, because cancelling exits the process.
        // The frame is still hidden at this point, so the login dialog appears before the main
        // window.
        login();
        // These items keep the shortcut numbers they already received, so visible numbering has
        // gaps; e.g. Purchase shows [1] Outgoing, [3] Incoming, [4] Supplier Memo, because the
        // hidden Payment keeps [2].
        assemblyMenuItem.setVisible(false);

        financialsMenu.setVisible(false);
        payableMenuItem.setVisible(false);        
        officialReceiptMenuItem.setVisible(false);
    }

    /**
     * Creates every component, wires each menu item to its handler, and lays out the frame. It
     * also opens the persistence context and loads the System rows that checkVer reads.
     */
    private void initComponents() {
        bindingGroup = new BindingGroup();
        skinsButtonGroup = new ButtonGroup();
        // At design time a GUI builder instantiates the frame without a database, so the
        // EntityManager, query and list are skipped or left empty. At run time the "PU"
        // persistence unit must exist.
        entityManager = Beans.isDesignTime() ? null : Persistence.createEntityManagerFactory("PU").createEntityManager();
        systemQuery = Beans.isDesignTime() ? null : entityManager.createQuery("SELECT s FROM System s");
        // Loaded once at construction; checkVer relies on this list to find, or create, the single
        // version row.
        systemList = Beans.isDesignTime() ? Collections.emptyList() : systemQuery.getResultList();
        windowButtonGroup = new ButtonGroup();
        desktopPane = new JDesktopPane();
        statusPanel1 = new JPanel();
        userLabel = new JLabel();
        radioPanel = new JPanel();
        menuBar = new JMenuBar();
        fileMenu = new JMenu();
        logoutMenuItem = new JMenuItem();
        jSeparator4 = new JPopupMenu.Separator();
        changePasswordMenuItem = new JMenuItem();
        jSeparator5 = new JPopupMenu.Separator();
        exitMenuItem = new JMenuItem();
        purchaseMenu = new JMenu();
        returnToSupplierMenuItem = new JMenuItem();
        payableMenuItem = new JMenuItem();
        receivingTransactionMenuItem = new JMenuItem();
        supplierMemoMenuItem = new JMenuItem();
        jSeparator6 = new JPopupMenu.Separator();
        receivingMenuItem = new JMenuItem();
        payableReportMenuItem = new JMenuItem();
        transactionSalesMenu = new JMenu();
        salesMenuItem = new JMenuItem();
        salesOrderMenuItem = new JMenuItem();
        returnMenuItem = new JMenuItem();
        memoMenuItem = new JMenuItem();
        officialReceiptMenuItem = new JMenuItem();
        jSeparator7 = new JPopupMenu.Separator();
        salesReportMenuItem = new JMenuItem();
        commissionsMenuItem = new JMenuItem();
        TransactionMonitoringMenuItem = new JMenuItem();
        inventoryMenu = new JMenu();
        transferOutMenuItem = new JMenuItem();
        transferInMenuItem = new JMenuItem();
        assemblyMenuItem = new JMenuItem();
        adjustmentMenuItem = new JMenuItem();
        jSeparator8 = new JPopupMenu.Separator();
        inventoryMenuItem = new JMenuItem();
        inventoryReportsMenu = new JMenu();
        dailyStocksMenuItem = new JMenuItem();
        accessoriesSummaryMenuItem = new JMenuItem();
        gasulSummaryMenuItem = new JMenuItem();
        financialsMenu = new JMenu();
        jSeparator9 = new JPopupMenu.Separator();
        bankBalanceMenuItem = new JMenuItem();
        totalDepositsMenuItem = new JMenuItem();
        mastersMenu = new JMenu();
        itemMenu = new JMenu();
        itemMenuItem = new JMenuItem();
        itemGroupMenuItem = new JMenuItem();
        unitOfMeasureMenuItem = new JMenuItem();
        jSeparator3 = new JPopupMenu.Separator();
        supplierMenuItem = new JMenuItem();
        customerMenuItem = new JMenuItem();
        employeeMenuItem = new JMenuItem();
        truckMenuItem = new JMenuItem();
        jSeparator1 = new JPopupMenu.Separator();
        siteMenuItem = new JMenuItem();
        bankMenuItem = new JMenuItem();
        jSeparator2 = new JPopupMenu.Separator();
        systemMenu = new JMenu();
        userAccountMenuItem = new JMenuItem();
        accessGroupMenuItem = new JMenuItem();
        seriesMenuItem = new JMenuItem();
        transactionTypeMenuItem = new JMenuItem();
        settingMenuItem = new JMenuItem();
        reportsMenu = new JMenu();
        dailySalesCollectionMenuItem = new JMenuItem();
        dailySalesStockMenuItem = new JMenuItem();
        dailySalesLiquidationMenuItem = new JMenuItem();
        CheckMonitoringMenuItem = new JMenuItem();
        settingsMenu = new JMenu();
        skinsMenu = new JMenu();
        metalRadioButtonMenuItem = new JRadioButtonMenuItem();
        nimbusRadioButtonMenuItem = new JRadioButtonMenuItem();
        CDEMotifRadioButtonMenuItem = new JRadioButtonMenuItem();
        WindowsRadioButtonMenuItem = new JRadioButtonMenuItem();
        WindowsClassicRadioButtonMenuItem = new JRadioButtonMenuItem();
        alwaysOnTopMenuItem = new JCheckBoxMenuItem();
        helpMenu = new JMenu();
        aboutMenuItem = new JMenuItem();
        websiteMenuItem = new JMenuItem();

        setDefaultCloseOperation(javax.swing.WindowConstants.EXIT_ON_CLOSE);
        // Dragging on the frame itself moves the window; see formMousePressed and
        // formMouseDragged.
        addMouseMotionListener(new MouseMotionAdapter() {
            public void mouseDragged(MouseEvent evt) {
                formMouseDragged(evt);
            }
        });
        addMouseListener(new MouseAdapter() {
            public void mousePressed(MouseEvent evt) {
                formMousePressed(evt);
            }
        });

        GroupLayout desktopPaneLayout = new GroupLayout(desktopPane);
        desktopPane.setLayout(desktopPaneLayout);
        desktopPaneLayout.setHorizontalGroup(
            desktopPaneLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 0, Short.MAX_VALUE)
        );
        // The desktop pane fills all remaining space and is at least 227 pixels tall.
        desktopPaneLayout.setVerticalGroup(
            desktopPaneLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 227, Short.MAX_VALUE)
        );

        statusPanel1.setBackground(new Color(107, 166, 251));
        statusPanel1.setFont(new Font("sansserif", Font.PLAIN, 10));

        userLabel.setBackground(new Color(107, 166, 251));
        userLabel.setForeground(new Color(1, 1, 1));
        userLabel.setText("Not logged in");
        userLabel.setVerticalTextPosition(javax.swing.SwingConstants.TOP);

        radioPanel.setBackground(new Color(107, 166, 251));
        radioPanel.setLayout(new BoxLayout(radioPanel, BoxLayout.LINE_AXIS));

        // Status strip: the user label is fixed at 200 pixels, followed by a 39-pixel gap, and
        // radioPanel takes the rest of the width for the open-window toggle buttons.
        GroupLayout statusPanel1Layout = new GroupLayout(statusPanel1);
        statusPanel1.setLayout(statusPanel1Layout);
        statusPanel1Layout.setHorizontalGroup(
            statusPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(statusPanel1Layout.createSequentialGroup()
                .addComponent(userLabel, GroupLayout.PREFERRED_SIZE, 200, GroupLayout.PREFERRED_SIZE)
                .addGap(39, 39, 39)
                .addComponent(radioPanel, GroupLayout.DEFAULT_SIZE, 294, Short.MAX_VALUE))
        );
        statusPanel1Layout.setVerticalGroup(
            statusPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(statusPanel1Layout.createSequentialGroup()
                .addGroup(statusPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(radioPanel, GroupLayout.PREFERRED_SIZE, 18, GroupLayout.PREFERRED_SIZE)
                    .addComponent(userLabel))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        menuBar.setBorder(BorderFactory.createEtchedBorder());
        menuBar.setPreferredSize(new Dimension(200, 25));

        fileMenu.setText("File");

        logoutMenuItem.setText("Logout");
        logoutMenuItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                logoutMenuItemActionPerformed(evt);
            }
        });
        fileMenu.add(logoutMenuItem);
        fileMenu.add(jSeparator4);

        changePasswordMenuItem.setText("Change Password");
        changePasswordMenuItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                changePasswordMenuItemActionPerformed(evt);
            }
        });
        fileMenu.add(changePasswordMenuItem);
        fileMenu.add(jSeparator5);

        exitMenuItem.setMnemonic('x');
        exitMenuItem.setText("Exit");
        exitMenuItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                exitMenuItemActionPerformed(evt);
            }
        });
        fileMenu.add(exitMenuItem);

        menuBar.add(fileMenu);

        purchaseMenu.setText("Purchase");

        // The texts set here are also the action commands, since none is set explicitly. After
        // loadShortcuts adds its tag, showMenu strips four characters to obtain the form title,
        // and setMenuEnabled uses the same stripped text to build the rights key.
        returnToSupplierMenuItem.setText("Outgoing");
        returnToSupplierMenuItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                returnToSupplierMenuItemActionPerformed(evt);
            }
        });
        purchaseMenu.add(returnToSupplierMenuItem);

        // Hidden by the constructor, but still wired to open PaymentEntry in its payable mode.
        payableMenuItem.setText("Payment");
        payableMenuItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                payableMenuItemActionPerformed(evt);
            }
        });
        purchaseMenu.add(payableMenuItem);

        receivingTransactionMenuItem.setText("Incoming");
        receivingTransactionMenuItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                receivingTransactionMenuItemActionPerformed(evt);
            }
        });
        purchaseMenu.add(receivingTransactionMenuItem);

        supplierMemoMenuItem.setText("Supplier Memo");
        supplierMemoMenuItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                supplierMemoMenuItemActionPerformed(evt);
            }
        });
        purchaseMenu.add(supplierMemoMenuItem);
        purchaseMenu.add(jSeparator6);

        receivingMenuItem.setText("Item Receiving Report");
        receivingMenuItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                receivingMenuItemActionPerformed(evt);
            }
        });
        purchaseMenu.add(receivingMenuItem);

        payableReportMenuItem.setText("Payable");
        payableReportMenuItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                payableReportMenuItemActionPerformed(evt);
            }
        });
        purchaseMenu.add(payableReportMenuItem);

        menuBar.add(purchaseMenu);

        transactionSalesMenu.setText("Sales");

        salesMenuItem.setText("Sales Invoice");
        salesMenuItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                salesMenuItemActionPerformed(evt);
            }
        });
        transactionSalesMenu.add(salesMenuItem);

        salesOrderMenuItem.setText("Sales Order");
        salesOrderMenuItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                salesOrderMenuItemActionPerformed(evt);
            }
        });
        transactionSalesMenu.add(salesOrderMenuItem);

        returnMenuItem.setText("Return from Customer");
        returnMenuItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                returnMenuItemActionPerformed(evt);
            }
        });
        transactionSalesMenu.add(returnMenuItem);

        memoMenuItem.setText("Customer Memo");
        memoMenuItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                memoMenuItemActionPerformed(evt);
            }
        });
        transactionSalesMenu.add(memoMenuItem);

        // Hidden by the constructor; would open PaymentEntry in its receivable mode.
        officialReceiptMenuItem.setText("Collection");
        officialReceiptMenuItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                officialReceiptMenuItemActionPerformed(evt);
            }
        });
        transactionSalesMenu.add(officialReceiptMenuItem);
        transactionSalesMenu.add(jSeparator7);

        salesReportMenuItem.setText("Sales Report");
        salesReportMenuItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                salesReportMenuItemActionPerformed(evt);
            }
        });
        transactionSalesMenu.add(salesReportMenuItem);

        commissionsMenuItem.setText("Commissions");
        commissionsMenuItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                commissionsMenuItemActionPerformed(evt);
            }
        });
        transactionSalesMenu.add(commissionsMenuItem);

        TransactionMonitoringMenuItem.setText("Transaction Monitoring");
        TransactionMonitoringMenuItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                TransactionMonitoringMenuItemActionPerformed(evt);
            }
        });
        transactionSalesMenu.add(TransactionMonitoringMenuItem);

        menuBar.add(transactionSalesMenu);

        inventoryMenu.setText("Inventory");

        transferOutMenuItem.setText("Transfer Out");
        transferOutMenuItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                transferOutMenuItemActionPerformed(evt);
            }
        });
        inventoryMenu.add(transferOutMenuItem);

        transferInMenuItem.setText("Transfer In");
        transferInMenuItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                transferInMenuItemActionPerformed(evt);
            }
        });
        inventoryMenu.add(transferInMenuItem);

        // Hidden by the constructor, but still present in menuItems and numbered.
        assemblyMenuItem.setText("Assembly");
        assemblyMenuItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                assemblyMenuItemActionPerformed(evt);
            }
        });
        inventoryMenu.add(assemblyMenuItem);

        adjustmentMenuItem.setText("Inventory Adjustment");
        adjustmentMenuItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                adjustmentMenuItemActionPerformed(evt);
            }
        });
        inventoryMenu.add(adjustmentMenuItem);
        inventoryMenu.add(jSeparator8);

        inventoryMenuItem.setText("Inventory Balance");
        inventoryMenuItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                inventoryMenuItemActionPerformed(evt);
            }
        });
        inventoryMenu.add(inventoryMenuItem);

        inventoryReportsMenu.setText("Inventory Reports");

        dailyStocksMenuItem.setText("Main Warehouse Daily Stocks");
        dailyStocksMenuItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                dailyStocksMenuItemActionPerformed(evt);
            }
        });
        inventoryReportsMenu.add(dailyStocksMenuItem);

        accessoriesSummaryMenuItem.setText("Inventory Summary for Accessories");
        accessoriesSummaryMenuItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                accessoriesSummaryMenuItemActionPerformed(evt);
            }
        });
        inventoryReportsMenu.add(accessoriesSummaryMenuItem);

        gasulSummaryMenuItem.setText("Inventory Summary for Gasul");
        gasulSummaryMenuItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                gasulSummaryMenuItemActionPerformed(evt);
            }
        });
        inventoryReportsMenu.add(gasulSummaryMenuItem);

        inventoryMenu.add(inventoryReportsMenu);

        menuBar.add(inventoryMenu);

        // The whole Financials menu is hidden by the constructor. Its items have no action
        // listeners, so they do nothing even when enabled.
        financialsMenu.setText("Financials");
        financialsMenu.add(jSeparator9);

        bankBalanceMenuItem.setText("Bank Balance");
        financialsMenu.add(bankBalanceMenuItem);

        totalDepositsMenuItem.setText("Total Deposits");
        financialsMenu.add(totalDepositsMenuItem);

        menuBar.add(financialsMenu);

        mastersMenu.setText("Masters");

        itemMenu.setText("Item");

        itemMenuItem.setText("Item");
        itemMenuItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                itemMenuItemActionPerformed(evt);
            }
        });
        itemMenu.add(itemMenuItem);

        itemGroupMenuItem.setText("Item Group");
        itemGroupMenuItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                itemGroupMenuItemActionPerformed(evt);
            }
        });
        itemMenu.add(itemGroupMenuItem);

        unitOfMeasureMenuItem.setText("Unit of Measure");
        unitOfMeasureMenuItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                unitOfMeasureMenuItemActionPerformed(evt);
            }
        });
        itemMenu.add(unitOfMeasureMenuItem);

        mastersMenu.add(itemMenu);
        mastersMenu.add(jSeparator3);

        supplierMenuItem.setText("Supplier");
        supplierMenuItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                supplierMenuItemActionPerformed(evt);
            }
        });
        mastersMenu.add(supplierMenuItem);

        customerMenuItem.setText("Customer");
        customerMenuItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                customerMenuItemActionPerformed(evt);
            }
        });
        mastersMenu.add(customerMenuItem);

        employeeMenuItem.setText("Employee");
        employeeMenuItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                employeeMenuItemActionPerformed(evt);
            }
        });
        mastersMenu.add(employeeMenuItem);

        truckMenuItem.setText("Truck");
        truckMenuItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                truckMenuItemActionPerformed(evt);
            }
        });
        mastersMenu.add(truckMenuItem);
        mastersMenu.add(jSeparator1);

        siteMenuItem.setText("Site");
        siteMenuItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                siteMenuItemActionPerformed(evt);
            }
        });
        mastersMenu.add(siteMenuItem);

        bankMenuItem.setText("Bank");
        bankMenuItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                bankMenuItemActionPerformed(evt);
            }
        });
        mastersMenu.add(bankMenuItem);
        mastersMenu.add(jSeparator2);

        systemMenu.setText("System");

        userAccountMenuItem.setText("User Account");
        userAccountMenuItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                userAccountMenuItemActionPerformed(evt);
            }
        });
        systemMenu.add(userAccountMenuItem);

        accessGroupMenuItem.setText("Access Group");
        accessGroupMenuItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                accessGroupMenuItemActionPerformed(evt);
            }
        });
        systemMenu.add(accessGroupMenuItem);

        seriesMenuItem.setText("Series");
        seriesMenuItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                seriesMenuItemActionPerformed(evt);
            }
        });
        systemMenu.add(seriesMenuItem);

        transactionTypeMenuItem.setText("Transaction Type");
        transactionTypeMenuItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                transactionTypeMenuItemActionPerformed(evt);
            }
        });
        systemMenu.add(transactionTypeMenuItem);

        settingMenuItem.setText("Setting");
        settingMenuItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                settingMenuItemActionPerformed(evt);
            }
        });
        systemMenu.add(settingMenuItem);

        mastersMenu.add(systemMenu);

        menuBar.add(mastersMenu);

        reportsMenu.setText("Reports");

        dailySalesCollectionMenuItem.setText("Daily Sales/Collection Report");
        dailySalesCollectionMenuItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                dailySalesCollectionMenuItemActionPerformed(evt);
            }
        });
        reportsMenu.add(dailySalesCollectionMenuItem);

        dailySalesStockMenuItem.setText("Daily Sales/Stock Report");
        dailySalesStockMenuItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                dailySalesStockMenuItemActionPerformed(evt);
            }
        });
        reportsMenu.add(dailySalesStockMenuItem);

        dailySalesLiquidationMenuItem.setText("Daily Sales & Liquidation Report");
        dailySalesLiquidationMenuItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                dailySalesLiquidationMenuItemActionPerformed(evt);
            }
        });
        reportsMenu.add(dailySalesLiquidationMenuItem);

        CheckMonitoringMenuItem.setText("Check Monitoring");
        CheckMonitoringMenuItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                CheckMonitoringMenuItemActionPerformed(evt);
            }
        });
        reportsMenu.add(CheckMonitoringMenuItem);

        menuBar.add(reportsMenu);

        settingsMenu.setText("Settings");

        skinsMenu.setText("Skins");

        // The five look-and-feel items share one ButtonGroup so only one is checked. Nimbus starts
        // selected because main installs Nimbus before this frame is built.
        skinsButtonGroup.add(metalRadioButtonMenuItem);
        metalRadioButtonMenuItem.setText("Metal");
        metalRadioButtonMenuItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                skinChanged(evt);
            }
        });
        skinsMenu.add(metalRadioButtonMenuItem);

        skinsButtonGroup.add(nimbusRadioButtonMenuItem);
        nimbusRadioButtonMenuItem.setSelected(true);
        nimbusRadioButtonMenuItem.setText("Nimbus");
        nimbusRadioButtonMenuItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                skinChanged(evt);
            }
        });
        skinsMenu.add(nimbusRadioButtonMenuItem);

        skinsButtonGroup.add(CDEMotifRadioButtonMenuItem);
        CDEMotifRadioButtonMenuItem.setText("CDE/Motif");
        CDEMotifRadioButtonMenuItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                skinChanged(evt);
            }
        });
        skinsMenu.add(CDEMotifRadioButtonMenuItem);

        skinsButtonGroup.add(WindowsRadioButtonMenuItem);
        WindowsRadioButtonMenuItem.setText("Windows");
        WindowsRadioButtonMenuItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                skinChanged(evt);
            }
        });
        skinsMenu.add(WindowsRadioButtonMenuItem);

        skinsButtonGroup.add(WindowsClassicRadioButtonMenuItem);
        WindowsClassicRadioButtonMenuItem.setText("Windows Classic");
        WindowsClassicRadioButtonMenuItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                skinChanged(evt);
            }
        });
        skinsMenu.add(WindowsClassicRadioButtonMenuItem);

        settingsMenu.add(skinsMenu);

        alwaysOnTopMenuItem.setText("Always on Top");

        // Two-way binding: ticking the item changes the frame's alwaysOnTop property, and a change
        // to that property updates the tick. It takes effect only after bindingGroup.bind()
        // further down.
        Binding binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, this, ELProperty.create("${alwaysOnTop}"), alwaysOnTopMenuItem, BeanProperty.create("selected"));
        bindingGroup.addBinding(binding);

        settingsMenu.add(alwaysOnTopMenuItem);

        menuBar.add(settingsMenu);

        helpMenu.setText("Help");

        aboutMenuItem.setText("About");
        aboutMenuItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                aboutMenuItemActionPerformed(evt);
            }
        });
        helpMenu.add(aboutMenuItem);

        websiteMenuItem.setText("Website");
        websiteMenuItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                websiteMenuItemActionPerformed(evt);
            }
        });
        helpMenu.add(websiteMenuItem);

        menuBar.add(helpMenu);

        setJMenuBar(menuBar);

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(desktopPane)
            .addComponent(statusPanel1, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        // The 18-pixel status strip sits directly above the desktop pane with no gap.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addComponent(statusPanel1, GroupLayout.PREFERRED_SIZE, 18, GroupLayout.PREFERRED_SIZE)
                .addGap(0, 0, 0)
                .addComponent(desktopPane))
        );

        // Activates the alwaysOnTop binding; it must come after the binding is added to the group.
        bindingGroup.bind();

        // Sizes the frame to its preferred layout; main maximizes it afterwards.
        pack();
    }

    /**
     * The only exit path; login cancellation and the version check also end up here through
     * exitMenuItem.doClick().
     */
    private void exitMenuItemActionPerformed(ActionEvent evt) {
        System.exit(0);
    }

    /**
     * Logout simply shows the login dialog again. login refuses while any internal frame is open,
     * and cancelling the dialog exits the application.
     */
    private void logoutMenuItemActionPerformed(ActionEvent evt) {
        login();
    }

    private void userAccountMenuItemActionPerformed(ActionEvent evt) {
        showMenu(UserMaster.class, evt);
    }

    private void seriesMenuItemActionPerformed(ActionEvent evt) {
        showMenu(SeriesMaster.class, evt);
    }

    private void supplierMenuItemActionPerformed(ActionEvent evt) {
        showMenu(SupplierMaster.class, evt);
    }

    private void accessGroupMenuItemActionPerformed(ActionEvent evt) {
        showMenu(UsergroupMaster.class, evt);
    }

    private void changePasswordMenuItemActionPerformed(ActionEvent evt) {
        changePassword();
    }

    /**
     * The radio item's text is tagged, e.g. "[2] Nimbus". setSkin matches installed look-and-feel
     * names with contains, so the tag does not stop the match.
     */
    private void skinChanged(ActionEvent evt) {
        setSkin(((JRadioButtonMenuItem) evt.getSource()).getText());
    }

    /**
     * Each transaction form that takes a mode receives it as the showMenu argument, and showMenu
     * finds a constructor by that argument's class.
     */
    private void receivingTransactionMenuItemActionPerformed(ActionEvent evt) {
        showMenu(ReceivingEntry.class, evt, ReceivingEntry.FormFunction.Receiving);
    }

    private void customerMenuItemActionPerformed(ActionEvent evt) {
        showMenu(CustomerMaster.class, evt);
    }

    private void receivingMenuItemActionPerformed(ActionEvent evt) {
        showMenu(Receiving.class, evt);
    }

    /**
     * Prompts for a date range and a Summary/Detail choice, then hands the dates to a Jasper
     * report through ReportLoader. Errors from report loading are logged, not shown to the user.
     */
    private void salesReportMenuItemActionPerformed(ActionEvent evt) {
        JDateChooser startDateField = new JDateChooser();
        JDateChooser endDateField = new JDateChooser();
        String[] option = {"Summary", "Detail"};
        JComboBox combo = new JComboBox(option);
        startDateField.setDateFormatString("MM/dd/yyyy");
        endDateField.setDateFormatString("MM/dd/yyyy");
        JOptionPane jop = new JOptionPane(new Object[]{
                    new JLabel("Start Date: "),
                    startDateField,
                    new JLabel("End Date: "),
                    endDateField,
                    new JLabel("Type: "),
                    combo
                },
                JOptionPane.INFORMATION_MESSAGE,
                JOptionPane.OK_CANCEL_OPTION);
        JDialog dialog = jop.createDialog("Select Date Range");
        dialog.setVisible(true);
        // Nothing happens when the start date is empty or the dialog was not closed with OK.
        // Comparing from the Integer side stays correct when getValue() returns null after the
        // dialog is closed by its window button. The end date is not checked and may be passed as
        // null.
        if (startDateField.getDate() == null || !Integer.valueOf(JOptionPane.OK_OPTION).equals(jop.getValue())) {
        } else {
            // Detail and Summary use the same parameters and differ only in the report name.
            if (combo.getSelectedItem().toString().equals("Detail")) {
                try {
                    HashMap map = new HashMap();
                    map.put("startDate", startDateField.getDate());
                    map.put("endDate", endDateField.getDate());
                    ReportLoader.loadReport("SalesByItemAndSite", map, entityManager);
                } catch (JRException ex) {
                    Logger.getLogger(MainMDI.class.getName()).
                            log(Level.SEVERE, null, ex);
                }
            } else {
                try {
                    HashMap map = new HashMap();
                    map.put("startDate", startDateField.getDate());
                    map.put("endDate", endDateField.getDate());
                    ReportLoader.loadReport("SalesByItemAndSite(summary)", map, entityManager);
                } catch (JRException ex) {
                    Logger.getLogger(MainMDI.class.getName()).
                            log(Level.SEVERE, null, ex);
                }
            }
        }
    }

    private void bankMenuItemActionPerformed(ActionEvent evt) {
        showMenu(BankMaster.class, evt);
    }

    private void returnMenuItemActionPerformed(ActionEvent evt) {
        showMenu(ReturnEntry.class, evt);
    }

    private void aboutMenuItemActionPerformed(ActionEvent evt) {
        showAbout();
    }

    /**
     * Any failure to launch the browser, including an unsupported Desktop, is reported in a
     * message box instead of propagating.
     */
    private void websiteMenuItemActionPerformed(ActionEvent evt) {
        try {
            Desktop.getDesktop().browse(URI.create(website));
        } catch (Exception e) {
            JOptionPane.showMessageDialog(this, e.getMessage());
        }
    }

    /**
     * Opens the sales form in its DR mode; its title comes from the menu text, so it is "Sales
     * Invoice".
     */
    private void salesMenuItemActionPerformed(ActionEvent evt) {
        showMenu(SalesEntry.class, evt, SalesEntry.FormFunction.DR);
    }

    private void salesOrderMenuItemActionPerformed(ActionEvent evt) {
        showMenu(SalesOrderEntry.class, evt);
    }

    private void transferOutMenuItemActionPerformed(ActionEvent evt) {
        // Transfer Out and Transfer In use the same form class but have different menu titles, so
        // showMenu treats them as separate windows and both can be open at once.
        showMenu(TransferEntry2.class, evt, TransferEntry2.FormFunction.OUT);
    }

    private void inventoryMenuItemActionPerformed(ActionEvent evt) {
        showMenu(Inventory.class, evt);
    }

    private void officialReceiptMenuItemActionPerformed(ActionEvent evt) {
        showMenu(PaymentEntry.class, evt, PaymentEntry.FormFunction.RECEIVABLE);
    }

    /**
     * Saves where inside the frame the press happened; formMouseDragged uses it as the anchor.
     */
    private void formMousePressed(MouseEvent evt) {
        point.x = evt.getX();
        point.y = evt.getY();

    }

    /**
     * Moves the frame so the anchor stays under the pointer. E.g. frame at (0,0), pressed at
     * (100,20), dragged to (130,25) gives the new location (30,5).
     */
    private void formMouseDragged(MouseEvent evt) {
        Point p = getLocation();
        setLocation(p.x + evt.getX() - point.x, p.y + evt.getY() - point.y);
    }

    private void siteMenuItemActionPerformed(ActionEvent evt) {
        showMenu(SiteMaster.class, evt);
    }

    private void payableMenuItemActionPerformed(ActionEvent evt) {
        showMenu(PaymentEntry.class, evt, PaymentEntry.FormFunction.PAYABLE);
    }

    private void memoMenuItemActionPerformed(ActionEvent evt) {
        showMenu(MemoEntry.class, evt);
    }

    private void adjustmentMenuItemActionPerformed(ActionEvent evt) {
        showMenu(AdjustmentEntry.class, evt);
    }

    private void transactionTypeMenuItemActionPerformed(ActionEvent evt) {
        showMenu(TransactionTypeMaster.class, evt);
    }

    private void supplierMemoMenuItemActionPerformed(ActionEvent evt) {
        showMenu(MemoEntryReceiving.class, evt);
    }

    /**
     * The transaction type row is fetched by its key and passed as the constructor argument. If
     * find returns null, showMenu takes the no-argument constructor path instead.
     */
    private void returnToSupplierMenuItemActionPerformed(ActionEvent evt) {
        showMenu(ReceivingReturnEntry.class, evt, entityManager.find(Transactiontype.class, "RZ"));
    }

    private void unitOfMeasureMenuItemActionPerformed(ActionEvent evt) {
        showMenu(UnitofmeasureMaster.class, evt);
    }

    private void itemGroupMenuItemActionPerformed(ActionEvent evt) {
        showMenu(ItemgroupMaster.class, evt);
    }

    private void itemMenuItemActionPerformed(ActionEvent evt) {
        showMenu(ItemMaster.class, evt);
    }

    private void transferInMenuItemActionPerformed(ActionEvent evt) {
        showMenu(TransferEntry2.class, evt, TransferEntry2.FormFunction.IN);
    }

    private void assemblyMenuItemActionPerformed(ActionEvent evt) {
        showMenu(AssemblyEntry.class, evt);
    }

    private void commissionsMenuItemActionPerformed(ActionEvent evt) {
        showMenu(Commission.class, evt);
    }

    private void truckMenuItemActionPerformed(ActionEvent evt) {
        showMenu(VehicleMaster.class, evt);
    }

    private void settingMenuItemActionPerformed(ActionEvent evt) {
        showMenu(SettingMaster.class, evt);
    }

    /**
     * Asks for a single date and shows the daily stocks report for that date. The site lookup
     * built here is never added to the dialog, so no site is asked for.
     */
    private void dailyStocksMenuItemActionPerformed(ActionEvent evt) {
        JDateChooser startDateField = new JDateChooser();
        startDateField.setDateFormatString("MM/dd/yyyy");
        BaseLookup siteLookup = new BaseLookup();
        siteLookup.setLookupType(BaseLookup.LookupType.Site);
        siteLookup.setEntityManager(entityManager);

        JOptionPane jop = new JOptionPane(new Object[]{
                    new JLabel("Date: "),
                    startDateField
                },
                JOptionPane.INFORMATION_MESSAGE,
                JOptionPane.OK_CANCEL_OPTION);
        JDialog dialog = jop.createDialog("Select Date ");
        dialog.setVisible(true);
        // Same acceptance rule as the other report prompts: a date must be chosen and OK pressed,
        // otherwise nothing happens.
        if (startDateField.getDate() == null || !Integer.valueOf(JOptionPane.OK_OPTION).equals(jop.getValue())) {
        } else {
            ReportLoader.showMWDailyStocks(startDateField.getDate(), entityManager);
        }
    }

    /**
     * Asks for a date and a site, then runs the accessories inventory summary for that site's
     * code.
     */
    private void accessoriesSummaryMenuItemActionPerformed(ActionEvent evt) {
        JDateChooser startDateField = new JDateChooser();
        startDateField.setDateFormatString("MM/dd/yyyy");
        BaseLookup siteLookup = new BaseLookup();
        siteLookup.setLookupType(BaseLookup.LookupType.Site);
        siteLookup.setEntityManager(entityManager);

        JOptionPane jop = new JOptionPane(new Object[]{
                    new JLabel("Date: "),
                    startDateField,
                    new JLabel("Site: "),
                    siteLookup
                },
                JOptionPane.INFORMATION_MESSAGE,
                JOptionPane.OK_CANCEL_OPTION);
        JDialog dialog = jop.createDialog("Inventory Summary for Accessories");
        dialog.setVisible(true);
        // Requires a date, a chosen site entity and OK; any one missing skips the report silently.
        if (startDateField.getDate() == null || siteLookup.getEntity() == null || !Integer.valueOf(JOptionPane.OK_OPTION).equals(jop.getValue())) {
        } else {
            // The lookup is bound to Site, so its entity is cast to Site to get the site code the
            // report expects.
            ReportLoader.showInventorySummaryAccessories(startDateField.getDate(), ((Site) siteLookup.getEntity()).getSiteCode(), entityManager);
        }

    }

    /**
     * Same prompt as the accessories summary, but it launches the other inventory summary sheet.
     */
    private void gasulSummaryMenuItemActionPerformed(ActionEvent evt) {
        JDateChooser startDateField = new JDateChooser();
        startDateField.setDateFormatString("MM/dd/yyyy");
        BaseLookup siteLookup = new BaseLookup();
        siteLookup.setLookupType(BaseLookup.LookupType.Site);
        siteLookup.setEntityManager(entityManager);

        JOptionPane jop = new JOptionPane(new Object[]{
                    new JLabel("Date: "),
                    startDateField,
                    new JLabel("Site: "),
                    siteLookup
                },
                JOptionPane.INFORMATION_MESSAGE,
                JOptionPane.OK_CANCEL_OPTION);
        JDialog dialog = jop.createDialog("Inventory Summary for Gasul");
        dialog.setVisible(true);
        if (startDateField.getDate() == null || siteLookup.getEntity() == null || !Integer.valueOf(JOptionPane.OK_OPTION).equals(jop.getValue())) {
        } else {
            ReportLoader.showInventorySummarySheet(startDateField.getDate(), ((Site) siteLookup.getEntity()).getSiteCode(), entityManager);
        }
    }

    private void employeeMenuItemActionPerformed(ActionEvent evt) {
        showMenu(EmployeeMaster.class, evt);
    }

    /**
     * Daily sales/collection report for one date and one site; the prompt and validation match the
     * other site-based reports.
     */
    private void dailySalesCollectionMenuItemActionPerformed(ActionEvent evt) {
        JDateChooser startDateField = new JDateChooser();
        startDateField.setDateFormatString("MM/dd/yyyy");
        BaseLookup siteLookup = new BaseLookup();
        siteLookup.setLookupType(BaseLookup.LookupType.Site);
        siteLookup.setEntityManager(entityManager);

        JOptionPane jop = new JOptionPane(new Object[]{
                    new JLabel("Date: "),
                    startDateField,
                    new JLabel("Site: "),
                    siteLookup
                },
                JOptionPane.INFORMATION_MESSAGE,
                JOptionPane.OK_CANCEL_OPTION);
        JDialog dialog = jop.createDialog("Daily Sales/Collection Report ");
        dialog.setVisible(true);
        if (startDateField.getDate() == null || siteLookup.getEntity() == null || !Integer.valueOf(JOptionPane.OK_OPTION).equals(jop.getValue())) {
        } else {
            ReportLoader.showDSCR(startDateField.getDate(), ((Site) siteLookup.getEntity()).getSiteCode(), entityManager);
        }
    }

    /**
     * Daily sales/stock report; same date-and-site prompt and the same rule of doing nothing
     * unless everything is filled and OK is pressed.
     */
    private void dailySalesStockMenuItemActionPerformed(ActionEvent evt) {
        JDateChooser startDateField = new JDateChooser();
        startDateField.setDateFormatString("MM/dd/yyyy");
        BaseLookup siteLookup = new BaseLookup();
        siteLookup.setLookupType(BaseLookup.LookupType.Site);
        siteLookup.setEntityManager(entityManager);

        JOptionPane jop = new JOptionPane(new Object[]{
                    new JLabel("Date: "),
                    startDateField,
                    new JLabel("Site: "),
                    siteLookup
                },
                JOptionPane.INFORMATION_MESSAGE,
                JOptionPane.OK_CANCEL_OPTION);
        JDialog dialog = jop.createDialog("Daily Sales/Stock Report");
        dialog.setVisible(true);
        if (startDateField.getDate() == null || siteLookup.getEntity() == null || !Integer.valueOf(JOptionPane.OK_OPTION).equals(jop.getValue())) {
        } else {
            ReportLoader.showDSSR(startDateField.getDate(), ((Site) siteLookup.getEntity()).getSiteCode(), entityManager);
        }
    }

    /**
     * Daily sales and liquidation report; again one date and one site, passed to ReportLoader
     * together with the shared EntityManager.
     */
    private void dailySalesLiquidationMenuItemActionPerformed(ActionEvent evt) {
        JDateChooser startDateField = new JDateChooser();
        startDateField.setDateFormatString("MM/dd/yyyy");
        BaseLookup siteLookup = new BaseLookup();
        siteLookup.setLookupType(BaseLookup.LookupType.Site);
        siteLookup.setEntityManager(entityManager);

        JOptionPane jop = new JOptionPane(new Object[]{
                    new JLabel("Date: "),
                    startDateField,
                    new JLabel("Site: "),
                    siteLookup
                },
                JOptionPane.INFORMATION_MESSAGE,
                JOptionPane.OK_CANCEL_OPTION);
        JDialog dialog = jop.createDialog("Daily Sales & Liquidation Report");
        dialog.setVisible(true);
        if (startDateField.getDate() == null || siteLookup.getEntity() == null || !Integer.valueOf(JOptionPane.OK_OPTION).equals(jop.getValue())) {
        } else {
            ReportLoader.showDSLR(startDateField.getDate(), ((Site) siteLookup.getEntity()).getSiteCode(), entityManager);
        }
    }

    private void TransactionMonitoringMenuItemActionPerformed(ActionEvent evt) {
        showMenu(TransactionMonitoring.class, evt);
    }

    private void CheckMonitoringMenuItemActionPerformed(ActionEvent evt) {
        showMenu(CheckMonitoring.class, evt);
    }

    private void payableReportMenuItemActionPerformed(ActionEvent evt) {
        showMenu(Payable.class, evt);
    }

    /**
     * Installs the look and feel synchronously on the event thread before any component exists,
     * then builds and shows the frame in a later event.
     */
    public static void main(String args[]) throws InterruptedException, InvocationTargetException {
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                try {
                    for (UIManager.LookAndFeelInfo info : UIManager.getInstalledLookAndFeels()) {
                        // Picks the first installed look and feel whose name contains "Nimbus". If
                        // none matches, or setting it fails, the exception is swallowed and the
                        // default look and feel stays.
                        if (info.getName().contains("Nimbus")) {
                            UIManager.setLookAndFeel(info.getClassName());
                            break;
                        }
                    }
                } catch (Exception e) {
                }
            }
        });
        EventQueue.invokeLater(new Runnable() {
            public void run() {
                // The constructor blocks in the login dialog, so maximizing and showing happen
                // only after a successful login.
                MainMDI main = new MainMDI();
                // Adds the maximized flag to whatever extended state is already set rather than
                // replacing it.
                main.setExtendedState(main.getExtendedState() | JFrame.MAXIMIZED_BOTH);
                main.setVisible(true);
            }
        });
    }

    /**
     * Installs the first installed look and feel whose name occurs in the given text, then
     * repaints this frame's component tree so the change is visible at once. When the text
     * contains more than one installed name, the installed order decides which one wins. Failures
     * are logged and leave the current look and feel in place.
     */
    private void setSkin(String skin) {
        try {
            for (UIManager.LookAndFeelInfo info : UIManager.getInstalledLookAndFeels()) {
                if (skin.contains(info.getName())) {
                    UIManager.setLookAndFeel(info.getClassName());
                    // Only this frame's tree is refreshed; open internal frames are part of it
                    // through the desktop pane.
                    SwingUtilities.updateComponentTreeUI(this);
                    break;
                }
            }
        } catch (ClassNotFoundException ex) {
            Logger.getLogger(MainMDI.class.getName()).
                    log(Level.SEVERE, null, ex);
        } catch (InstantiationException ex) {
            Logger.getLogger(MainMDI.class.getName()).
                    log(Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            Logger.getLogger(MainMDI.class.getName()).
                    log(Level.SEVERE, null, ex);
        } catch (UnsupportedLookAndFeelException ex) {
            Logger.getLogger(MainMDI.class.getName()).
                    log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Loads images/icon.png from the classpath and sets it as the icon of the first frame the
     * application created. That is this window when it is the only frame.
     */
    private void setImage() {
        URL url = ClassLoader.getSystemResource("images/icon.png");
        Toolkit kit = Toolkit.getDefaultToolkit();
        Image img = kit.createImage(url);
        java.awt.Frame mainFrame = getFrames()[0];
        mainFrame.setIconImage(img);
    }

    /**
     * Reconciles the version stored in the database with the program version. It also publishes
     * the stored year to LoginInfo for the rest of the application.
     */
    private void checkVer() {

        // On an empty database, the first run creates the single version row with the current
        // program version, so the comparison below passes.
        if (systemList.isEmpty()) {
            entityManager.getTransaction().begin();
            entity.System s = new entity.System(true);
            s.setVersion(version);
            systemList.add(s);
            entityManager.persist(s);

            entityManager.getTransaction().commit();
        }

        // The version is compared as an integer made from the digits, e.g. "1.00" gives 100. A
        // stored "0.99" (99) is lower, so the stored row is updated and a success message shown. A
        // stored "1.01" (101) is higher, so the user is sent to the download site and the
        // application exits.
        int dbVer = Integer.parseInt(systemList.get(0).getVersion().replace(".", ""));
        int progVer = Integer.parseInt(version.replace(".", ""));
        // Read from the first System row before any update, so the year is set even when the
        // version changes.
        LoginInfo.setYear(systemList.get(0).getYear());
        if (progVer > dbVer) {
            entityManager.getTransaction().begin();
            // The row is managed by entityManager, so changing it inside the transaction is enough
            // for commit to write it.
            systemList.get(0).setVersion(version);
            entityManager.getTransaction().commit();
            JOptionPane.showMessageDialog(this, "Successfully updated to version " + version);
        } else if (dbVer != progVer) {
            JOptionPane.showMessageDialog(this, "Current installed version is " + version + ". Newer version is required to proceed. Redirecting to download site.");
            try {
                Desktop.getDesktop().browse(URI.create(website));
            } catch (Exception e) {
                JOptionPane.showMessageDialog(this, e.getMessage());
            }
            // doClick runs the Exit handler, which calls System.exit, so nothing after checkVer
            // runs in this case.
            exitMenuItem.doClick();
        }
    }

    /**
     * Walks the menu bar three levels deep and prefixes each menu and item with a tag of four
     * characters, such as "[1] " or "[A] ", setting the same character as its mnemonic. Every
     * tagged component is added to menuItems. Within each menu, items at positions 0 to 9 get
     * digits and later ones get letters. Within submenus, positions 0 to 4 get digits and later
     * ones get letters. Separators keep their position but get no tag. Digit counters restart for
     * every menu and submenu, while the letter counters run on across the whole bar.
     */
    private void loadShortcuts() {
        Integer count3 = 1;
        Integer count2 = 1;
        Integer count1 = 1;
        char character2 = 'A';
        char character1 = 'A';
        Component[] level1 = menuBar.getComponents();
        for (int i = 0; i < level1.length; i++) {
            if (level1[i] instanceof JMenu) {
                // getMenuComponents returns the popup contents, including separators, so j counts
                // separators too. E.g. in Masters the System submenu sits at position 10 and
                // becomes "[A] System".
                Component[] level2 = ((JMenu) level1[i]).getMenuComponents();
                for (int j = 0; j < level2.length; j++) {
                    // A submenu's children are tagged first. The submenu itself is tagged
                    // afterwards by the checks below, because JMenu is a JMenuItem.
                    if (level2[j] instanceof JMenu) {
                        Component[] level3 = ((JMenu) level2[j]).getMenuComponents();
                        for (int k = 0; k < level3.length; k++) {
                            if (level3[k] instanceof JMenuItem
                                    || level3[k] instanceof JMenu) {
                                // Submenu children at positions 0 to 4 get digits. The System
                                // submenu's five items become [1] User Account to [5] Setting.
                                if (k <= 4) {
                                    ((JMenuItem) level3[k]).
                                            setText("[" + count3 + "] " + ((JMenuItem) level3[k]).
                                                    getText());
                                    ((JMenuItem) level3[k]).
                                            setMnemonic(count3.toString().
                                                    charAt(0));
                                    menuItems.add((JMenuItem) level3[k]);
                                    count3++;
                                }
                            }
                            if (level3[k] instanceof JMenuItem
                                    || level3[k] instanceof JMenu) {
                                if (k > 4) {
                                    ((JMenuItem) level3[k]).
                                            setText("[" + character2 + "] " + ((JMenuItem) level3[k]).
                                                    getText());
                                    ((JMenuItem) level3[k]).
                                            setMnemonic(character2);
                                    menuItems.add((JMenuItem) level3[k]);
                                    character2++;
                                }
                            }
                        }
                        // Resets the digit counter so the next submenu starts again at 1.
                        count3 = 1;
                    }
                    if (level2[j] instanceof JMenuItem
                            || level2[j] instanceof JMenu) {
                        // For Inventory, the six items at positions 0 to 3 and 5 to 6 become [1]
                        // to [6]. The separator at position 4 only shifts the positions.
                        if (j < 10) {
                            ((JMenuItem) level2[j]).
                                    setText("[" + count2 + "] " + ((JMenuItem) level2[j]).
                                            getText());
                            ((JMenuItem) level2[j]).
                                    setMnemonic(count2.toString().
                                            charAt(0));
                            menuItems.add((JMenuItem) level2[j]);
                            count2++;
                        }
                    }
                    if (level2[j] instanceof JMenuItem
                            || level2[j] instanceof JMenu) {
                        if (j > 9) {
                            ((JMenuItem) level2[j]).
                                    setText("[" + character1 + "] " + ((JMenuItem) level2[j]).
                                            getText());
                            ((JMenuItem) level2[j]).
                                    setMnemonic(character1);
                            menuItems.add((JMenuItem) level2[j]);
                            character1++;
                        }
                    }
                }
                // Resets per top-level menu; count1 keeps running, so the nine top menus read [1]
                // File to [9] Help.
                count2 = 1;
            }
            // Top-level menus always get a digit; a tenth top menu would get a two-digit tag.
            if (level1[i] instanceof JMenuItem
                    || level1[i] instanceof JMenu) {
                ((JMenuItem) level1[i]).
                        setText("[" + count1 + "] " + ((JMenuItem) level1[i]).
                                getText());
                ((JMenuItem) level1[i]).
                        setMnemonic(count1.toString().
                                charAt(0));
                menuItems.add((JMenuItem) level1[i]);
                count1++;
            }
        }
    }

    /**
     * Opens a form whose no-argument constructor is used.
     */
    private void showMenu(Class formClass, ActionEvent evt) {
        showMenu(formClass, evt, null);
    }

    /**
     * Brings forward the form for this menu item, or creates it. The window title is the menu text
     * without its four-character tag, e.g. "[1] Sales Invoice" becomes "Sales Invoice", and that
     * title is what identifies an open window. New windows get a toggle button in the status
     * strip, up to seven. The wait cursor is shown while the form is looked up or built.
     */
    private void showMenu(Class formClass, ActionEvent evt, Object arg) {
        setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        Component[] components = desktopPane.getComponents();
        boolean found = false;
        // First pass: an open window of the requested class whose title matches is simply
        // selected.
        for (int i = 0; i < components.length; i++) {
            if (formClass.isInstance(components[i])) {
                if (components[i] instanceof form.BaseForm) {
                    if (((BaseForm) components[i]).getBaseTitle().equals(evt.getActionCommand().substring(4))) {
                        try {
                            ((JInternalFrame) components[i]).setSelected(true);
                        } catch (PropertyVetoException e1) {
                        }
                        found = true;
                    }
                }
            }
        }
        if (!found) {
            try {
                BaseForm temp = null;
                // Second pass: matches by title alone, whatever the class. Every frame on the
                // desktop is cast to BaseForm, so only BaseForm windows are expected there.
                for (JInternalFrame frame : desktopPane.getAllFrames()) {
                    if (((BaseForm) frame).getBaseTitle().equals(evt.getActionCommand().substring(4))) {
                        temp = (BaseForm) frame;
                    }
                }
                if (temp == null) {
                    if (arg != null) {
                        // Looks for a public constructor whose parameter type is exactly the
                        // argument's runtime class, e.g. SalesEntry.FormFunction for
                        // SalesEntry.FormFunction.DR. Anything else raises NoSuchMethodException,
                        // which is reported in a message box.
                        temp = (BaseForm) formClass.getConstructor(arg.getClass()).newInstance(arg);
                    } else {
                        temp = (BaseForm) formClass.newInstance();
                    }
                    // The form is added and shown before its title is set. The title must be set
                    // before the toggle button is created below, because the button takes its text
                    // from it.
                    desktopPane.add(temp);
                    temp.setVisible(true);
                    temp.setBaseTitle(evt.getActionCommand().substring(4));
                    // Transaction forms open maximized; a veto of that is only logged.
                    if (temp instanceof BaseTransaction) {
                        try {
                            temp.setMaximum(true);
                        } catch (PropertyVetoException ex) {
                            Logger.getLogger(MainMDI.class.getName()).
                                    log(Level.SEVERE, null, ex);
                        }
                    }

                    final BaseForm newForm = temp;

                    final JToggleButton radio = new JToggleButton(newForm.getBaseTitle());

                    windowButtonGroup.add(radio);

                    // Seven buttons is the limit: if radioPanel already holds seven, the eighth
                    // form is disposed right after being shown and the user is told to close some.
                    if (radioPanel.getComponentCount() > 6) {
                        JOptionPane.showMessageDialog(null, "Close Existing Tabs");
                        newForm.dispose();
                    } else {
                        radioPanel.add(radio);
                        // updateUI re-lays out and repaints the panel so the new button appears at
                        // once.
                        radioPanel.updateUI();
                        // Selecting it through windowButtonGroup deselects the button of the
                        // previously active window.
                        radio.setSelected(true);
                        radio.addActionListener(new ActionListener() {
                            public void actionPerformed(ActionEvent e
                            ) {
                                // Clicking a button activates its window and gives it focus; the
                                // button stays selected even if it is clicked again.
                                radio.setSelected(true);
                                desktopPane.getDesktopManager().activateFrame(newForm);
                                newForm.requestFocus();
                            }
                        });
                    }
                    newForm.addInternalFrameListener(new InternalFrameListener() {
                        public void internalFrameOpened(InternalFrameEvent ife) {
                        }

                        // The button is removed on closing, so the tab count checked above drops
                        // as windows close.
                        public void internalFrameClosing(InternalFrameEvent ife) {
                            radioPanel.remove(radio);
                            radioPanel.updateUI();
                        }

                        public void internalFrameClosed(InternalFrameEvent ife) {
                        }

                        public void internalFrameIconified(InternalFrameEvent ife) {
                        }

                        public void internalFrameDeiconified(InternalFrameEvent ife) {
                        }

                        // Keeps the toggle buttons in step when a window is activated by clicking
                        // the window itself instead of its button.
                        public void internalFrameActivated(InternalFrameEvent ife) {
                            radio.setSelected(true);
                        }

                        public void internalFrameDeactivated(InternalFrameEvent ife) {
                        }
                    });

                } else {
                    // A window with the same title already exists under another class, so it is
                    // activated and nothing new is created.
                    desktopPane.getDesktopManager().activateFrame(temp);
                    temp.requestFocus();
                }
            } catch (NoSuchMethodException e1) {
                // Any reflection failure while creating the form is shown to the user as the
                // exception message and no window is added.
                JOptionPane.showMessageDialog(this, e1.getMessage());
            } catch (SecurityException e1) {
                JOptionPane.showMessageDialog(this, e1.getMessage());
            } catch (InstantiationException e1) {
                JOptionPane.showMessageDialog(this, e1.getMessage());
            } catch (IllegalAccessException e1) {
                JOptionPane.showMessageDialog(this, e1.getMessage());
            } catch (IllegalArgumentException e1) {
                JOptionPane.showMessageDialog(this, e1.getMessage());
            } catch (InvocationTargetException e1) {
                JOptionPane.showMessageDialog(this, e1.getMessage());
            }
        }
        // Restores the normal cursor on both paths, whether an existing window was selected or a
        // new one was made.
        setCursor(Cursor.getDefaultCursor());
    }

    /**
     * With false, only the top-level menus are disabled. With true, the top-level menus are
     * enabled and each recorded item is enabled only if the user holds the "<title> - View" right.
     */
    public final void setMenuEnabled(boolean val) {
        for (int i = 0; i < menuBar.getMenuCount(); i++) {
            menuBar.getMenu(i).setEnabled(val);
        }
        if (val) {
            for (int i = 0; i < menuItems.size(); i++) {
                // Menus, look-and-feel radio items and account/help items are skipped here, so
                // they keep their current enabled state whatever the user's rights are. The match
                // is by substring of the tagged text.
                if (!(menuItems.get(i) instanceof JMenu)
                        && !(menuItems.get(i) instanceof JRadioButtonMenuItem) && !menuItems.get(i).getActionCommand().contains("Logout") && !menuItems.get(i).getActionCommand().contains("Exit") && !menuItems.get(i).getActionCommand().contains("Change Password") && !menuItems.get(i).getActionCommand().contains("About") && !menuItems.get(i).getActionCommand().contains("Website") && !menuItems.get(i).getActionCommand().contains("Always on Top")) {
                    // Rights key example: "[2] Item Group" becomes "Item Group - View".
                    if (LoginInfo.hasRights(menuItems.get(i).getActionCommand().substring(4) + " - View")) {
                        menuItems.get(i).setEnabled(true);
                    } else {
                        menuItems.get(i).setEnabled(false);
                    }
                }
            }
        }
    }

    /**
     * Shows the login dialog and repeats it until a valid user name and password are given;
     * cancelling exits the program. Success stores the user in LoginInfo, applies menu rights and
     * shows "<code> - <user>" in the status strip.
     */
    private void login() {
        // Switching user is blocked while any internal frame is open.
        if (desktopPane.getAllFrames().length > 0) {
            JOptionPane.showMessageDialog(this, "Please close all windows first before logging out.");
            return;
        }
        final JTextField userField = new JTextField();
        final JPasswordField passwordField = new JPasswordField();
        JOptionPane jop = new JOptionPane(new Object[]{
                    new JLabel("Enter User Name: "),
                    userField,
                    new JLabel("Enter Password: "),
                    passwordField
                },
                JOptionPane.INFORMATION_MESSAGE,
                JOptionPane.OK_CANCEL_OPTION);
        JDialog dialog = jop.createDialog("Login");
        // Focus is requested on the next event after the dialog is shown, so the user-name field
        // wins over the focus JOptionPane assigns when it opens.
        dialog.addComponentListener(new ComponentAdapter() {
            public void componentShown(ComponentEvent e) {
                SwingUtilities.invokeLater(new Runnable() {
                    public void run() {
                        userField.requestFocusInWindow();
                    }
                });
            }
        });
        dialog.setVisible(true);
        // A null value means the dialog was closed by its window button; both that and Cancel end
        // the application.
        if (jop.getValue() == null || !jop.getValue().equals(JOptionPane.OK_OPTION)) {
            exitMenuItem.doClick();
        } else {
            // The typed user name is used directly as the User primary key.
            User u = entityManager.find(User.class, userField.getText());
            if (u == null) {
                JOptionPane.showMessageDialog(this, "Invalid User.");
                // Retries by recursion; each failed attempt adds one nested call until a login
                // succeeds or the dialog is cancelled.
                login();
            } else {
                // Reloads the row from the database, because the shared EntityManager may hold an
                // older copy, e.g. a password changed elsewhere.
                entityManager.refresh(u);
                if (u.isPassword(new String(passwordField.getPassword()))) {
                    LoginInfo.setUser(u, entityManager);
                    setMenuEnabled(true);
                    userLabel.setText(u.getUserCode() + " - " + u.toString());
                } else {
                    JOptionPane.showMessageDialog(this, "Invalid Password.");
                    login();
                }
            }
        }
    }

    /**
     * Changes the logged-in user's password after checking the old one. The new password must be
     * at least 6 characters and typed twice the same way. Closing or cancelling the dialog changes
     * nothing.
     */
    private void changePassword() {
        final JPasswordField oldPasswordField = new JPasswordField();
        final JPasswordField newPasswordField = new JPasswordField();
        final JPasswordField verifyPasswordField = new JPasswordField();
        JOptionPane jop = new JOptionPane(new Object[]{
                    new JLabel("Enter Old Password: "), oldPasswordField,
                    new JLabel("Enter New Password: "), newPasswordField,
                    new JLabel("Verify New Password: "), verifyPasswordField
                },
                JOptionPane.QUESTION_MESSAGE,
                JOptionPane.OK_CANCEL_OPTION);
        JDialog dialog = jop.createDialog("Password:");
        dialog.addComponentListener(new ComponentAdapter() {

            public void componentShown(ComponentEvent e) {
                SwingUtilities.invokeLater(new Runnable() {

                    public void run() {
                        oldPasswordField.requestFocusInWindow();
                    }
                });
            }
        });
        dialog.setVisible(true);
        if (jop.getValue() == null) {
        } else if (jop.getValue().equals(JOptionPane.OK_OPTION)) {
            // Merging gives a managed copy of the logged-in user, so changes made inside the
            // transaction are written on commit.
            User u = entityManager.merge(LoginInfo.getUser());
            String oldPassword = new String(oldPasswordField.getPassword());
            if (u.isPassword(oldPassword)) {
                String newPassword1 = new String(newPasswordField.getPassword());
                // Length rule: "abc12" (5 characters) is rejected with the standard "must be at
                // least" message for 6; "abc123" passes to the match check.
                if (newPassword1.length() >= 6) {
                    String newPassword2 = new String(verifyPasswordField.getPassword());
                    if (newPassword1.equals(newPassword2)) {
                        // The update call, the new hash and the refreshed LoginInfo all happen
                        // inside one transaction, so commit writes them together.
                        entityManager.getTransaction().begin();
                        u.update();
                        // Only the hash produced by User.hashPassword is stored, never the typed
                        // text.
                        u.setPassword(User.hashPassword(newPassword1));
                        LoginInfo.setUser(u, entityManager);
                        entityManager.getTransaction().commit();
                        JOptionPane.showMessageDialog(this, "Password successfully changed.");
                    } else if (newPassword2 != null) {
                        JOptionPane.showMessageDialog(this, "Passwords did not match.");
                    }
                } else if (newPassword1 != null) {
                    JOptionPane.showMessageDialog(this, u.msgStringMustBeAtLeast("New Password", "6"));
                }
            } else if (oldPassword != null) {
                JOptionPane.showMessageDialog(this, "Invalid Password.");
            }
        }
    }

    /**
     * Shows a modal About box with two classpath images, the program title, version, website and
     * contact lines; it has only an OK button.
     */
    private void showAbout() {
        // Both images are loaded through the system class loader and Toolkit; the dialog shows
        // each as an image label.
        Icon iconVade = new ImageIcon(
                Toolkit.getDefaultToolkit().createImage(
                        ClassLoader.getSystemResource("form/vade.png")));
        Icon iconCompany = new ImageIcon(
                Toolkit.getDefaultToolkit().createImage(
                        ClassLoader.getSystemResource("report/logo.jpg")));

        JOptionPane jop = new JOptionPane(new Object[]{
                    new JLabel(iconCompany),
                    new JLabel("Acme Distribution"),
                    new JLabel(title),
                    new JLabel("Version " + version),
                    new JLabel(website),
                    new JLabel(" "),
                    new JLabel(iconVade),
                    new JLabel(" "),
                    new JLabel("Northwind Systems"),
                    new JLabel("555 0100 (Cebu)"),
                    new JLabel("555 0101 (Manila)"),
                    new JLabel("support@northwind-systems.example")
                });
        JDialog dialog = jop.createDialog("About");
        dialog.setVisible(true);
    }
    private JRadioButtonMenuItem CDEMotifRadioButtonMenuItem;
    private JMenuItem CheckMonitoringMenuItem;
    private JMenuItem TransactionMonitoringMenuItem;
    private JRadioButtonMenuItem WindowsClassicRadioButtonMenuItem;
    private JRadioButtonMenuItem WindowsRadioButtonMenuItem;
    private JMenuItem aboutMenuItem;
    private JMenuItem accessGroupMenuItem;
    private JMenuItem adjustmentMenuItem;
    private JCheckBoxMenuItem alwaysOnTopMenuItem;
    private JMenuItem assemblyMenuItem;
    private JMenuItem bankBalanceMenuItem;
    private JMenuItem bankMenuItem;
    private JMenuItem changePasswordMenuItem;
    private JMenuItem customerMenuItem;
    private JMenuItem commissionsMenuItem;
    private JMenuItem salesReportMenuItem;
    /**
     * Hosts every internal form; showMenu and login inspect its frames to find open windows.
     */
    private JDesktopPane desktopPane;
    /**
     * The single persistence context shared by the version check, login, password change, the
     * lookups and every report call.
     */
    private EntityManager entityManager;
    private JMenuItem exitMenuItem;
    private JMenu fileMenu;
    private JMenu financialsMenu;
    private JMenu helpMenu;
    private JMenu inventoryMenu;
    private JMenuItem inventoryMenuItem;
    private JMenuItem itemGroupMenuItem;
    private JMenuItem itemMenuItem;
    private JMenuItem dailyStocksMenuItem;
    private JMenuItem accessoriesSummaryMenuItem;
    private JMenuItem gasulSummaryMenuItem;
    private JMenu itemMenu;
    private JMenu inventoryReportsMenu;
    private JMenuItem totalDepositsMenuItem;
    private JPopupMenu.Separator jSeparator1;
    private JPopupMenu.Separator jSeparator2;
    private JPopupMenu.Separator jSeparator3;
    private JPopupMenu.Separator jSeparator4;
    private JPopupMenu.Separator jSeparator5;
    private JPopupMenu.Separator jSeparator6;
    private JPopupMenu.Separator jSeparator7;
    private JPopupMenu.Separator jSeparator8;
    private JPopupMenu.Separator jSeparator9;
    private JMenuItem logoutMenuItem;
    private JMenu mastersMenu;
    private JMenu reportsMenu;
    private JMenuItem memoMenuItem;
    private JMenuBar menuBar;
    private JRadioButtonMenuItem metalRadioButtonMenuItem;
    private JRadioButtonMenuItem nimbusRadioButtonMenuItem;
    private JMenuItem officialReceiptMenuItem;
    private JMenuItem payableMenuItem;
    private JMenu purchaseMenu;
    /**
     * Holds one toggle button per open form, at most seven; showMenu adds the buttons and each
     * form's closing event removes its own.
     */
    private JPanel radioPanel;
    private JMenuItem receivingMenuItem;
    private JMenuItem payableReportMenuItem;
    private JMenuItem receivingTransactionMenuItem;
    private JMenuItem returnMenuItem;
    private JMenuItem returnToSupplierMenuItem;
    private JMenuItem salesMenuItem;
    private JMenuItem salesOrderMenuItem;
    private JMenuItem seriesMenuItem;
    private JMenuItem settingMenuItem;
    private JMenu settingsMenu;
    private JMenuItem siteMenuItem;
    private ButtonGroup skinsButtonGroup;
    private JMenu skinsMenu;
    private JPanel statusPanel1;
    private JMenuItem supplierMemoMenuItem;
    private JMenuItem supplierMenuItem;
    private JMenuItem dailySalesCollectionMenuItem;
    private JMenuItem dailySalesStockMenuItem;
    private JMenuItem dailySalesLiquidationMenuItem;
    /**
     * System rows read at startup; checkVer uses only the first one, and creates it when the list
     * is empty.
     */
    private List<entity.System> systemList;
    private JMenu systemMenu;
    private Query systemQuery;
    private JMenu transactionSalesMenu;
    private JMenuItem transactionTypeMenuItem;
    private JMenuItem transferInMenuItem;
    private JMenuItem transferOutMenuItem;
    private JMenuItem truckMenuItem;
    private JMenuItem employeeMenuItem;
    private JMenuItem unitOfMeasureMenuItem;
    private JMenuItem userAccountMenuItem;
    /**
     * Shows "Not logged in" until login succeeds, then the user code and name.
     */
    private JLabel userLabel;
    private JMenuItem websiteMenuItem;
    /**
     * Makes the status-strip toggle buttons behave like tabs, so only the active window's button
     * is selected.
     */
    private ButtonGroup windowButtonGroup;
    /**
     * Holds the alwaysOnTop binding; it is bound once, at the end of initComponents.
     */
    private BindingGroup bindingGroup;
}
