/*
 * Fills SalesList from 120 table rows, shows the print with JasperViewPanel.viewReport, and checks
 * the page count field and the PDF, Excel and Csv export buttons; a second test checks that Save
 * opens a file chooser. A button clicked inside invokeAndWait does not return until its modal
 * dialog closes, so a Swing Timer scans the open windows every 100 ms and answers each dialog.
 * find locates the frame's controls by type and by a test on each.
 */
package control;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Window;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.table.DefaultTableModel;

import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.JasperReport;
import net.sf.jasperreports.engine.base.JRBasePrintPage;
import net.sf.jasperreports.engine.data.JRTableModelDataSource;
import net.sf.jasperreports.engine.util.JRLoader;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The report viewer opens a filled report with its page count, and its export buttons write their files. */
class JasperViewPanelTest {

    /**
     * Depth-first search below root. Each child is tested before its own children, the first match
     * wins, root itself is never tested, and null means no match.
     */
    static <T extends Component> T find(Container root, Class<T> type, Predicate<T> test) {
        for (Component c : root.getComponents()) {
            if (type.isInstance(c) && test.test(type.cast(c))) {
                return type.cast(c);
            }
            T found = c instanceof Container ? find((Container) c, type, test) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    void opensWithItsPageCountAndExports(@TempDir File dir) throws Exception {
        DefaultTableModel rows = new DefaultTableModel(new Object[]{"Customer", "Amount", "Status"}, 0);
        // 120 rows are enough for SalesList to run past one page, which the assertion below
        // requires.
        for (int i = 0; i < 120; i++) {
            rows.addRow(new Object[]{"Customer " + i, (double) i, 'A'});
        }
        JasperReport report = (JasperReport) JRLoader.loadObject(ClassLoader.getSystemResourceAsStream("report/SalesList.jasper"));
        JasperPrint print = JasperFillManager.fillReport(report, new HashMap<>(), new JRTableModelDataSource(rows));
        assertTrue(print.getPages().size() > 1);
        SwingUtilities.invokeAndWait(() -> JasperViewPanel.viewReport(print));
        // The frame is found by title among the showing frames. If none matches, it stays null and
        // the find below throws NullPointerException.
        Frame frame = null;
        for (Frame f : Frame.getFrames()) {
            if (f.isShowing() && "SalesList".equals(f.getTitle())) {
                frame = f;
            }
        }
        // The page count is read from the first non-editable text field in the viewer.
        assertEquals(String.valueOf(print.getPages().size()), find(frame, JTextField.class, f -> !f.isEditable()).getText());
        // each export button asks for a file: answer its dialog with a file in the temp folder
        String[] name = new String[1];
        List<String> messages = new ArrayList<>();
        // Runs on the event thread while the modal dialog opened by a click is up. It selects
        // dir/name[0] in any file chooser and approves it, and it closes any message pane with OK
        // after recording its message.
        Timer answer = new Timer(100, e -> {
            for (Window w : Window.getWindows()) {
                JFileChooser chooser = w.isShowing() ? find(w, JFileChooser.class, ch -> true) : null;
                if (chooser != null) {
                    chooser.setSelectedFile(new File(dir, name[0]));
                    chooser.approveSelection();
                }
                JOptionPane message = w.isShowing() ? find(w, JOptionPane.class, p -> true) : null;
                if (message != null) {
                    messages.add(String.valueOf(message.getMessage()));
                    message.setValue(JOptionPane.OK_OPTION);
                }
            }
        });
        answer.start();
        // Each entry is button text, typed name and expected file. PDF and Excel add their
        // extension to "sales", while a name already ending in .csv is kept as it is.
        String[][] exports = {{"PDF", "sales", "sales.pdf"}, {"Excel", "sales", "sales.xls"}, {"Csv", "sales.csv", "sales.csv"}};
        for (String[] export : exports) {
            name[0] = export[1];
            AbstractButton button = find(frame, AbstractButton.class, b -> export[0].equals(b.getText()));
            SwingUtilities.invokeAndWait(button::doClick);
            // A non-empty file shows that the export wrote something.
            assertTrue(new File(dir, export[2]).length() > 0, export[2]);
        }
        // None of the successful exports may show a message.
        assertEquals(0, messages.size(), messages.toString());
        // a file that cannot be written, in a folder that does not exist, is reported to the user
        for (String[] export : exports) {
            // A file in a folder that does not exist under dir cannot be written, and each export
            // must show exactly one message that contains "missing". Removing that message brings
            // the count back to zero before the next export.
            name[0] = "missing/" + export[1];
            AbstractButton button = find(frame, AbstractButton.class, b -> export[0].equals(b.getText()));
            SwingUtilities.invokeAndWait(button::doClick);
            assertEquals(1, messages.size(), export[0]);
            assertTrue(messages.remove(0).contains("missing"), export[0]);
        }
        answer.stop();
        frame.dispose();
    }

    @Test
    void saveOpensTheViewersSaveDialog() throws Exception {
        // A blank one-page print built by hand is enough here; its name T3V is how the frame is
        // found below.
        JasperPrint print = new JasperPrint();
        print.setName("T3V");
        print.setPageWidth(200);
        print.setPageHeight(200);
        print.addPage(new JRBasePrintPage());
        boolean[] chooserShown = new boolean[1];
        Timer timer = new Timer(100, e -> {
            for (Window window : Window.getWindows()) {
                JFileChooser chooser = window.isShowing() ? find(window, JFileChooser.class, ch -> true) : null;
                if (chooser != null) {
                    chooserShown[0] = true;
                    chooser.cancelSelection();
                }
            }
        });
        timer.start();
        // Showing the viewer and clicking Save run in one event-thread task. The click returns
        // only after the timer has cancelled the chooser and recorded that it saw one.
        SwingUtilities.invokeAndWait(() -> {
            JasperViewPanel.viewReport(print);
            for (Frame frame : Frame.getFrames()) {
                if ("T3V".equals(frame.getTitle())) {
                    find(frame, AbstractButton.class, b -> "Save".equals(b.getText())).doClick();
                }
            }
        });
        timer.stop();
        assertTrue(chooserShown[0]);
    }
}
