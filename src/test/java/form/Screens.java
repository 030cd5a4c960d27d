package form;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.lang.reflect.InvocationTargetException;

import javax.swing.JDesktopPane;
import javax.swing.JFrame;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

import lookup.LookupDialog;

/**
 * Drives screens as MainMDI opens them: on the event thread, inside a desktop pane, and with the
 * modal lookup dialogs answered from a timer.
 */
public class Screens {

    /** Shows the form in a desktop and gives it its menu title, as MainMDI.showMenu does. */
    public static void open(BaseForm form, String title) {
        JFrame frame = new JFrame();
        JDesktopPane desktop = new JDesktopPane();
        frame.setContentPane(desktop);
        frame.setSize(1200, 800);
        frame.setVisible(true);
        desktop.add(form);
        form.setVisible(true);
        form.setBaseTitle(title);
        form.setSize(1100, 700);
    }

    /** The component of that name inside the container. */
    @SuppressWarnings("unchecked")
    public static <T> T find(Container container, String name) {
        for (Component component : container.getComponents()) {
            if (name.equals(component.getName())) {
                return (T) component;
            }
            if (component instanceof Container) {
                T found = find((Container) component, name);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Runs on the event thread and waits; errors are rethrown. */
    public static void edt(Runnable runnable) throws Exception {
        try {
            SwingUtilities.invokeAndWait(runnable);
        } catch (InvocationTargetException e) {
            throw (Exception) (e.getCause() instanceof Exception ? e.getCause() : e);
        }
    }

    /** Picks the row with this key in the next lookup dialog that shows up, as a double click does. */
    public static void pickNext(final Object key) {
        final Timer timer = new Timer(100, null);
        timer.addActionListener(e -> {
            for (Window window : Window.getWindows()) {
                if (window instanceof LookupDialog && window.isShowing()) {
                    timer.stop();
                    JTable table = find((LookupDialog) window, "table");
                    table.clearSelection();
                    for (int row = 0; row < table.getRowCount(); row++) {
                        if (key.equals(table.getValueAt(row, 0))) {
                            table.setRowSelectionInterval(row, row);
                        }
                    }
                    if (table.getSelectedRow() == -1) {
                        window.setVisible(false);
                    } else {
                        ((LookupDialog) window).returnValue();
                    }
                }
            }
        });
        timer.start();
    }
}
