/*
 * Shows a filled JasperReports report in its own window, with the report on the right of a split
 * pane and a column of controls on the left. viewReport builds the panel. Its constructor first
 * creates a JRViewer subclass with its toolbar hidden and takes over that viewer's navigation,
 * zoom and page controls as fields. It then lays those out beside new Print, Quick Print, PDF,
 * Excel, CSV and Save buttons, and finally puts viewer and panel into a JFrame and shows it. Every
 * action works on the one JasperPrint stored at construction.
 */
package control;

import java.awt.Image;
import java.io.File;

import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.filechooser.FileNameExtensionFilter;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JRRuntimeException;
import net.sf.jasperreports.engine.JasperExportManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.JasperPrintManager;
import net.sf.jasperreports.engine.export.JRCsvExporter;
import net.sf.jasperreports.engine.export.JRXlsExporter;
import net.sf.jasperreports.export.SimpleExporterInput;
import net.sf.jasperreports.export.SimpleOutputStreamExporterOutput;
import net.sf.jasperreports.export.SimpleWriterExporterOutput;
import net.sf.jasperreports.export.SimpleXlsReportConfiguration;

@SuppressWarnings("serial")
public final class JasperViewPanel extends javax.swing.JPanel {

    /**
     * Subclass used to reach JRViewer's protected toolbar controls. The toolbar is hidden, and the
     * same button objects, with their own listeners, are placed in the left panel, so they still
     * page and zoom this viewer.
     */
    private class ReportViewer extends net.sf.jasperreports.view.JRViewer {

        public ReportViewer(JasperPrint jasperPrint) {

            super(jasperPrint);
            tlbToolBar.setVisible(false);

            // Runs inside createViewer, so these outer fields are set before initComponents reads
            // them. saveButton is replaced there by a new button; the viewer's own save button
            // stays reachable through save().
            saveButton      = this.btnSave;
            previousButton  = this.btnPrevious;
            nextButton      = this.btnNext;
            zoomInButton    = this.btnZoomIn;
            zoomOutButton   = this.btnZoomOut;
            firstPageButton = this.btnFirst;
            lastPageButton  = this.btnLast;
            pageField       = this.txtGoTo;

        }

        void save() {
            btnSave.doClick();
        }
    }

    /**
     * Opens the report in a new frame. The panel is not returned; the frame holds it, and because
     * JFrame's default close operation only hides the window, closing it does not end the
     * application.
     */
    public static void viewReport(JasperPrint jasperPrint) {

        new JasperViewPanel(jasperPrint);

    }

    /**
     * Builds the layout with no report; jasperPrint and viewer stay null.
     */
    private JasperViewPanel() {

        initComponents();

    }

    /**
     * createViewer must run before initComponents. Otherwise the navigation and zoom fields
     * would still be null when the layout adds them.
     */
    private JasperViewPanel(JasperPrint jasperPrint) {

        createViewer(jasperPrint);
        initComponents();
        // maxField shows the total page count, e.g. 12 for a twelve-page report, next to the
        // viewer's page field.
        maxField.setText(String.valueOf(jasperPrint.getPages().size()));
        // The viewer goes in only now, after initComponents has created the split pane and filled
        // its left side.
        splitPane.setRightComponent(viewer);
        final JFrame frame = new JFrame();
        frame.setTitle(jasperPrint.getName());
        frame.add(this);
        // pack sizes the frame from the layout's preferred sizes, and setLocationRelativeTo(null)
        // centers it on screen.
        frame.pack();
        frame.setLocationRelativeTo(null);
        frame.setVisible(true);

    }

    /**
     * Stores the report for the action handlers and builds the viewer, whose constructor also
     * fills the navigation and zoom fields.
     */
    private void createViewer(JasperPrint jasperPrint) {

        this.jasperPrint = jasperPrint;
        this.viewer = new ReportViewer(jasperPrint);

    }

    /**
     * Creates the buttons this panel owns, giving each a scaled icon, text under the icon, a
     * mnemonic and a listener. It then builds one GroupLayout for the control column and one that
     * places the split pane in this panel. The viewer's navigation and zoom controls are not
     * created here; they must already be set.
     */
    private void initComponents() {

        splitPane = new JSplitPane();
        leftPanel = new JPanel();
        printButton = new JButton();
        quickPrintButton = new JButton();
        pdfButton = new JButton();
        excelButton = new JButton();
        saveButton = new JButton();
        maxField = new JTextField();
        csvButton = new JButton();

        // A null preferred size lets the layout work it out from the components.
        setPreferredSize(null);

        splitPane.setMaximumSize(new java.awt.Dimension(211322122, 1121213254));
        splitPane.setPreferredSize(null);

        // Each icon is loaded from the classpath under /control and scaled to 50 × 50 so all
        // action buttons match.
        ImageIcon icon = new ImageIcon(getClass().getResource("/control/print.png"));
        Image img = icon.getImage();
        Image newImg = img.getScaledInstance(50, 50, java.awt.Image.SCALE_SMOOTH);
        ImageIcon newIcon = new ImageIcon(newImg);
        printButton.setIcon(newIcon);

        // The six action buttons use the mnemonics P, Q, F, E, S and C.
        printButton.setMnemonic('p');
        printButton.setText("Print");
        printButton.setHorizontalTextPosition(SwingConstants.CENTER);
        printButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        printButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                printButtonActionPerformed(evt);
            }
        });

        ImageIcon iconquickPrint = new ImageIcon(getClass().getResource("/control/quickPrint.png"));
        Image imgquickPrint = iconquickPrint.getImage();
        Image newImgquickPrint = imgquickPrint.getScaledInstance(50, 50, java.awt.Image.SCALE_SMOOTH);
        ImageIcon newIconquickPrint = new ImageIcon(newImgquickPrint);
        quickPrintButton.setIcon(newIconquickPrint);

        quickPrintButton.setMnemonic('q');
        quickPrintButton.setText("Quick Print");
        quickPrintButton.setHorizontalTextPosition(SwingConstants.CENTER);
        quickPrintButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        quickPrintButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                quickPrintButtonActionPerformed(evt);
            }
        });

        ImageIcon pdfIcon = new ImageIcon(getClass().getResource("/control/pdf.png"));
        Image pdfImg = pdfIcon.getImage();
        Image newPdfImg = pdfImg.getScaledInstance(50, 50, java.awt.Image.SCALE_SMOOTH);
        ImageIcon newPdfIcon = new ImageIcon(newPdfImg);
        pdfButton.setIcon(newPdfIcon);

        pdfButton.setMnemonic('f');
        pdfButton.setText("PDF");
        pdfButton.setHorizontalTextPosition(SwingConstants.CENTER);
        pdfButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        pdfButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                pdfButtonActionPerformed(evt);
            }
        });

        ImageIcon excelIcon = new ImageIcon(getClass().getResource("/control/excel.png"));
        Image excelImg = excelIcon.getImage();
        Image newExcelImg = excelImg.getScaledInstance(50, 50, java.awt.Image.SCALE_SMOOTH);
        ImageIcon newExcelIcon = new ImageIcon(newExcelImg);
        excelButton.setIcon(newExcelIcon);

        excelButton.setMnemonic('e');
        excelButton.setText("Excel");
        excelButton.setHorizontalTextPosition(SwingConstants.CENTER);
        excelButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        excelButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                excelButtonActionPerformed(evt);
            }
        });

        ImageIcon saveIcon = new ImageIcon(getClass().getResource("/control/save.png"));
        Image saveImg = saveIcon.getImage();
        Image newSaveImg = saveImg.getScaledInstance(50, 50, java.awt.Image.SCALE_SMOOTH);
        ImageIcon newSaveIcon = new ImageIcon(newSaveImg);
        saveButton.setIcon(newSaveIcon);

        saveButton.setMnemonic('s');
        saveButton.setText("Save");
        saveButton.setHorizontalTextPosition(SwingConstants.CENTER);
        saveButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        saveButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                saveButtonActionPerformed(evt);
            }
        });

        // maxField only displays the page count and cannot be edited.
        maxField.setEditable(false);

        ImageIcon csvIcon = new ImageIcon(getClass().getResource("/control/csv.png"));
        Image csvImg = csvIcon.getImage();
        Image newCsvImg = csvImg.getScaledInstance(50, 50, java.awt.Image.SCALE_SMOOTH);
        ImageIcon newCsvIcon = new ImageIcon(newCsvImg);
        csvButton.setIcon(newCsvIcon);

        csvButton.setMnemonic('c');
        csvButton.setText("Csv");
        csvButton.setHorizontalTextPosition(SwingConstants.CENTER);
        csvButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        csvButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                csvButtonActionPerformed(evt);
            }
        });

        // Horizontally, action buttons stretch to the column width. The navigation controls come
        // in pairs (first/last, previous/next, zoom out/zoom in, page field/page count) with a
        // flexible gap pushing one to each edge; the fixed ones are 40 pixels wide.
        GroupLayout leftPanelLayout = new GroupLayout(leftPanel);
        leftPanel.setLayout(leftPanelLayout);
        leftPanelLayout.setHorizontalGroup(leftPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(leftPanelLayout.createSequentialGroup().addGroup(leftPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(printButton, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(quickPrintButton, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(pdfButton, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(excelButton, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(saveButton, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGroup(GroupLayout.Alignment.TRAILING, leftPanelLayout.createSequentialGroup().addComponent(firstPageButton, GroupLayout.PREFERRED_SIZE, 40, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addComponent(lastPageButton, GroupLayout.PREFERRED_SIZE, 40, GroupLayout.PREFERRED_SIZE))
                .addGroup(leftPanelLayout.createSequentialGroup().addComponent(previousButton, GroupLayout.PREFERRED_SIZE, 40, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addComponent(nextButton, GroupLayout.PREFERRED_SIZE, 40, GroupLayout.PREFERRED_SIZE))
                .addGroup(leftPanelLayout.createSequentialGroup().addGroup(leftPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING, false).addComponent(pageField, GroupLayout.Alignment.LEADING).addComponent(zoomOutButton, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 40, Short.MAX_VALUE)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addGroup(leftPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false).addComponent(zoomInButton, GroupLayout.DEFAULT_SIZE, 40, Short.MAX_VALUE).addComponent(maxField)))
                .addComponent(csvButton, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)).addContainerGap()));
        // From the top: Print, Quick Print, PDF, Excel, CSV and Save at 80 pixels high, then the
        // previous/next row, first/last row, zoom row and page-field row. This vertical order, not
        // the order in the horizontal group, decides where each control appears.
        leftPanelLayout.setVerticalGroup(leftPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(leftPanelLayout.createSequentialGroup().addContainerGap().addComponent(printButton, GroupLayout.PREFERRED_SIZE, 80, GroupLayout.PREFERRED_SIZE).addGap(12, 12, 12).addComponent(quickPrintButton, GroupLayout.PREFERRED_SIZE, 80, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED).addComponent(pdfButton, GroupLayout.PREFERRED_SIZE, 80, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED).addComponent(excelButton, GroupLayout.PREFERRED_SIZE, 80, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(csvButton, GroupLayout.PREFERRED_SIZE, 80, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(saveButton, GroupLayout.PREFERRED_SIZE, 80, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED).addGroup(leftPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(nextButton, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 40, GroupLayout.PREFERRED_SIZE).addComponent(previousButton, GroupLayout.PREFERRED_SIZE, 40, GroupLayout.PREFERRED_SIZE)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(leftPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(firstPageButton, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 40, GroupLayout.PREFERRED_SIZE).addComponent(lastPageButton, GroupLayout.PREFERRED_SIZE, 40, GroupLayout.PREFERRED_SIZE)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(leftPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(zoomOutButton, GroupLayout.PREFERRED_SIZE, 40, GroupLayout.PREFERRED_SIZE).addComponent(zoomInButton, GroupLayout.PREFERRED_SIZE, 40, GroupLayout.PREFERRED_SIZE)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(leftPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(pageField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(maxField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addContainerGap()));

        splitPane.setLeftComponent(leftPanel);

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // The split pane fills this panel with a preferred size of 988 × 749 and container gaps on
        // the left and right only.
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup().addContainerGap().addComponent(splitPane, GroupLayout.DEFAULT_SIZE, 988, Short.MAX_VALUE).addContainerGap()));
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(splitPane, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 749, Short.MAX_VALUE));

    }

    /**
     * Clicks the viewer's own save button, which opens its save dialog.
     */
    private void saveButtonActionPerformed(java.awt.event.ActionEvent evt) {
        viewer.save();
    }

    /**
     * Exports every page to its own sheet of an XLS workbook. The chosen name always gets .xls
     * appended, so typing report gives report.xls and typing report.xls gives report.xls.xls.
     */
    private void excelButtonActionPerformed(java.awt.event.ActionEvent evt) {

        JFileChooser fileChooser = new JFileChooser();
        FileNameExtensionFilter filter = new FileNameExtensionFilter("Excel File", "xls", "excel");
        fileChooser.setFileFilter(filter);
        fileChooser.setDialogTitle("Excel Save");

        int userSelection = fileChooser.showSaveDialog(this);

        // Nothing is exported when the dialog is cancelled or closed.
        if (userSelection == JFileChooser.APPROVE_OPTION) {
            JRXlsExporter exporter = new JRXlsExporter();
            exporter.setExporterInput(new SimpleExporterInput(jasperPrint));
            SimpleXlsReportConfiguration configuration = new SimpleXlsReportConfiguration();
            // Settings: one sheet per page, cell types detected from the content, row spans kept,
            // graphics left out and the report name used as the sheet name.
            configuration.setOnePagePerSheet(true);
            configuration.setDetectCellType(true);
            configuration.setCollapseRowSpan(false);
            configuration.setIgnoreGraphics(true);
            configuration.setSheetNames(new String[]{jasperPrint.getName()});
            exporter.setConfiguration(configuration);

            try {
                exporter.setExporterOutput(new SimpleOutputStreamExporterOutput(new File(fileChooser.getSelectedFile() + ".xls")));
                exporter.exportReport();
            } catch (JRException | JRRuntimeException ex) {
                // Export errors are shown in a message dialog; other exceptions are not caught
                // here and reach the event thread.
                JOptionPane.showMessageDialog(this, ex.getMessage());
            }

        }
    }

    /**
     * Exports to PDF; as with Excel, .pdf is appended to whatever name is chosen.
     */
    private void pdfButtonActionPerformed(java.awt.event.ActionEvent evt) {
        JFileChooser fileChooser = new JFileChooser();
        FileNameExtensionFilter filter = new FileNameExtensionFilter("PDF File", "pdf", "pdf");
        fileChooser.setFileFilter(filter);
        fileChooser.setDialogTitle("PDF Save");

        int userSelection = fileChooser.showSaveDialog(this);
        if (userSelection == JFileChooser.APPROVE_OPTION) {

            try {
                JasperExportManager.exportReportToPdfFile(jasperPrint, new File(fileChooser.getSelectedFile() + ".pdf").getPath());
            } catch (JRException | JRRuntimeException ex) {
                JOptionPane.showMessageDialog(this, ex.getMessage());
            }

        }
    }

    /**
     * Prints straight to the default printer without a dialog (false); printButton passes true so
     * the user can pick a printer and options.
     */
    private void quickPrintButtonActionPerformed(java.awt.event.ActionEvent evt) {
        try {
            JasperPrintManager.printReport(jasperPrint, false);
        } catch (JRException ex) {
            JOptionPane.showMessageDialog(this, ex.getMessage());
        }
    }

    private void printButtonActionPerformed(java.awt.event.ActionEvent evt) {
        try {
            JasperPrintManager.printReport(jasperPrint, true);
        } catch (JRException ex) {
            JOptionPane.showMessageDialog(this, ex.getMessage());
        }
    }

    /**
     * Writes the report as CSV. The dialog starts with the report name plus .csv, and the selected
     * file is used as it stands, so unlike PDF and Excel no extension is added.
     */
    private void csvButtonActionPerformed(java.awt.event.ActionEvent evt) {
        JFileChooser fileChooser = new JFileChooser();
        FileNameExtensionFilter filter = new FileNameExtensionFilter("Comma Separated File", "csv", "csv");
        fileChooser.setFileFilter(filter);
        fileChooser.setDialogTitle("Csv Save");
        fileChooser.setSelectedFile(new File(jasperPrint.getName() + ".csv"));

        int userSelection = fileChooser.showSaveDialog(this);
        if (userSelection == JFileChooser.APPROVE_OPTION) {

            JRCsvExporter exporter = new JRCsvExporter();
            exporter.setExporterInput(new SimpleExporterInput(jasperPrint));

            try {
                exporter.setExporterOutput(new SimpleWriterExporterOutput(fileChooser.getSelectedFile()));
                exporter.exportReport();
            } catch (JRException | JRRuntimeException ex) {
                JOptionPane.showMessageDialog(this, ex.getMessage());
            }
        }
    }

    /**
     * The first/last, next/previous, zoom and page fields hold the viewer's own components, set in
     * ReportViewer's constructor; the others are created in initComponents.
     */
    private JButton csvButton;
    private JButton excelButton;
    private JButton firstPageButton;
    private JButton lastPageButton;
    private JPanel leftPanel;
    private JTextField maxField;
    private JButton nextButton;
    private JTextField pageField;
    private JButton pdfButton;
    private JButton previousButton;
    private JButton printButton;
    private JButton quickPrintButton;
    private JButton saveButton;
    private JSplitPane splitPane;
    private JButton zoomInButton;
    private JButton zoomOutButton;

    /**
     * The report that every handler prints or exports; set once in createViewer.
     */
    private JasperPrint jasperPrint;
    /**
     * Package-private, like ReportViewer.save(), which the Save handler calls through it.
     */
    ReportViewer viewer;
}
