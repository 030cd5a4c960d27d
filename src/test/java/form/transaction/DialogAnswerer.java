package form.transaction;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JDesktopPane;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

import lookup.LookupDialog;

/**
 * Answers the modal dialogs a screen opens while a test clicks its buttons: a lookup gets the row
 * whose first column is {@link #pick} (or is closed empty), a message is noted and confirmed.
 */
public class DialogAnswerer implements ActionListener {

    public final List<String> messages = new ArrayList<>();
    public String pick;
    /**
     * Fires every 100 ms on the event thread, so all answering happens there.
     */
    private final Timer timer = new Timer(100, this);
    /**
     * The windows that were showing on the previous tick.
     */
    private List<Window> shown = new ArrayList<>();

    public DialogAnswerer() {
        timer.start();
    }

    /** Shows the form on a desktop, as MainMDI does, under the given menu title. */
    public static void show(form.BaseForm form, String title) {
        JFrame frame = new JFrame();
        JDesktopPane desktop = new JDesktopPane();
        frame.setContentPane(desktop);
        frame.setSize(1400, 900);
        // The frame is made visible before the form is added to its desktop.
        frame.setVisible(true);
        desktop.add(form);
        form.setVisible(true);
        form.setBaseTitle(title);
        form.setSize(1300, 800);
    }

    /** Runs the action on the event thread and waits for it. */
    public static void onEdt(Runnable action) throws Exception {
        SwingUtilities.invokeAndWait(action);
    }

    public void stop() {
        timer.stop();
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        // A modal dialog shown off the event thread and closed before its show() begins to wait
        // would wait for ever, so a window is answered from the tick after the one that first sees it.
        List<Window> seen = shown;
        shown = new ArrayList<>();
        for (Window window : Window.getWindows()) {
            if (!window.isShowing()) {
                continue;
            }
            shown.add(window);
            if (!seen.contains(window)) {
                continue;
            }
            if (window instanceof LookupDialog) {
                JTable table = find(window, JTable.class);
                for (int row = 0; row < table.getRowCount(); row++) {
                    // String.valueOf turns a null cell into "null", so a null pick never matches.
                    if (String.valueOf(table.getValueAt(row, 0)).equals(pick)) {
                        table.setRowSelectionInterval(row, row);
                        ((LookupDialog) window).returnValue();
                        // One lookup is answered per tick. Other windows wait for the next tick.
                        return;
                    }
                }
                // With no matching row, the dialog is only hidden, so the lookup ends with nothing
                // chosen and the miss is recorded.
                messages.add("not in lookup: " + pick);
                window.setVisible(false);
            } else {
                JOptionPane pane = find(window, JOptionPane.class);
                // Showing windows without an option pane, such as the test frame, are left alone.
                if (pane != null) {
                    messages.add(String.valueOf(pane.getMessage()));
                    // YES_OPTION equals OK_OPTION, so this answers both confirmations and plain
                    // messages.
                    pane.setValue(JOptionPane.YES_OPTION);
                }
            }
        }
    }

    /** The component of the form with the given name (the names initComponents gives). */
    @SuppressWarnings("unchecked")
    public static <T> T named(Container container, String name) {
        // Depth-first in component order; the first match wins. Null when no component has the
        // name.
        for (Component component : container.getComponents()) {
            if (name.equals(component.getName())) {
                return (T) component;
            }
            if (component instanceof Container) {
                T found = named((Container) component, name);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static <T> T find(Container container, Class<T> type) {
        for (Component component : container.getComponents()) {
            if (type.isInstance(component)) {
                return type.cast(component);
            }
            if (component instanceof Container) {
                T found = find((Container) component, type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
