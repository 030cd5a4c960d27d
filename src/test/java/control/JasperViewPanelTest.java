package control;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Window;

import javax.swing.AbstractButton;
import javax.swing.JFileChooser;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.base.JRBasePrintPage;

import org.junit.jupiter.api.Test;

public class JasperViewPanelTest {

    private static <T extends Component> T find(Container container, Class<T> type, String text) {
        for (Component component : container.getComponents()) {
            if (type.isInstance(component) && (text == null || text.equals(((AbstractButton) component).getText()))) {
                return type.cast(component);
            }
            T found = component instanceof Container ? find((Container) component, type, text) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    void saveOpensTheViewersSaveDialog() throws Exception {
        JasperPrint print = new JasperPrint();
        print.setName("T3V");
        print.setPageWidth(200);
        print.setPageHeight(200);
        print.addPage(new JRBasePrintPage());
        boolean[] chooserShown = new boolean[1];
        Timer timer = new Timer(100, e -> {
            for (Window window : Window.getWindows()) {
                JFileChooser chooser = window.isShowing() ? find(window, JFileChooser.class, null) : null;
                if (chooser != null) {
                    chooserShown[0] = true;
                    chooser.cancelSelection();
                }
            }
        });
        timer.start();
        SwingUtilities.invokeAndWait(() -> {
            JasperViewPanel.viewReport(print);
            for (Frame frame : Frame.getFrames()) {
                if ("T3V".equals(frame.getTitle())) {
                    find(frame, AbstractButton.class, "Save").doClick();
                }
            }
        });
        timer.stop();
        assertTrue(chooserShown[0]);
    }
}
