/*
 * Drives the whole program from the test thread while MainMDI runs on the event dispatch thread.
 * Actions are queued with invokeLater, and the test polls the open windows for the dialog they
 * raise and fills it in on that thread. An empty invokeAndWait serves as a barrier that returns
 * once earlier queued events have run. One test walks the login, the rights of two users, every
 * screen's menu item, a report dialog and a password change in that order, and each step relies on
 * the state the last one left.
 */
package form;

import com.toedter.calendar.JDateChooser;

import common.TestData;

import entity.User;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.FutureTask;

import javax.swing.AbstractButton;
import javax.swing.JDesktopPane;
import javax.swing.JDialog;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.persistence.EntityManager;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

/** The program's start, login, rights and menus, driven through its own dialogs. */
public class MainMDITest {

    private static MainMDI mdi;

    @Test
    public void startLoginRightsPasswordAndMenus() throws Exception {
        EntityManager em = TestData.entityManager();
        String prefix = "MM" + TestData.unique();
        TestData.login(em, prefix, "Incoming - View");
        // Queued rather than run here, since the constructor shows the modal login dialog and
        // would otherwise block the thread that has to answer it.
        SwingUtilities.invokeLater(() -> mdi = new MainMDI());

        // a wrong password is refused and the dialog asks again; the seed administrator logs in
        answer("Login", "admin", "wrong");
        assertEquals("Invalid Password.", message());
        answer("Login", "admin", "admin123");
        // mdi is set only when the constructor returns, which comes after the login dialog has
        // been answered.
        while (mdi == null) {
            Thread.sleep(50);
        }
        assertTrue(labels(mdi).contains("admin - Administrator"));
        assertTrue(menuItem("Incoming").isEnabled());
        assertTrue(menuItem("Outgoing").isEnabled());

        // every screen's menu item adds the screen to the desktop with its title
        String[] screens = {"Outgoing", "Incoming", "Supplier Memo", "Item Receiving Report", "Payable",
            "Sales Invoice", "Sales Order", "Return from Customer", "Customer Memo", "Commissions",
            "Transaction Monitoring", "Transfer Out", "Transfer In", "Inventory Adjustment", "Inventory Balance",
            "Item", "Item Group", "Unit of Measure", "Supplier", "Customer", "Employee", "Truck", "Site", "Bank",
            "User Account", "Access Group", "Series", "Transaction Type", "Setting", "Check Monitoring"};
        JDesktopPane desktop = find(mdi, JDesktopPane.class).get(0);
        for (String screen : screens) {
            click(menuItem(screen));
            // Waits for the queued click to be handled, so the frame it opens is on the desktop
            // before it is counted.
            SwingUtilities.invokeAndWait(() -> { });
            JInternalFrame[] frames = desktop.getAllFrames();
            // Exactly one frame, because each screen is closed before the next one is opened.
            assertEquals(1, frames.length, screen);
            assertEquals(screen, ((BaseForm) frames[0]).getBaseTitle());
            SwingUtilities.invokeAndWait(() -> frames[0].doDefaultCloseAction());
        }

        // a site report with a date and no site picked shows nothing, and throws nothing
        FutureTask<Void> report = new FutureTask<>(() -> {
            SwingUtilities.invokeAndWait(menuItem("Daily Sales/Stock Report")::doClick);
            return null;
        });
        new Thread(report).start();
        JDialog dialog = dialog("Daily Sales/Stock Report");
        SwingUtilities.invokeAndWait(() -> {
            find(dialog, JDateChooser.class).get(0).setDate(new Date());
            find(dialog, JOptionPane.class).get(0).setValue(JOptionPane.OK_OPTION);
        });
        report.get();

        // a second user holds only the Incoming right: Outgoing is disabled
        click(menuItem("Logout"));
        answer("Login", prefix + "U", prefix);
        SwingUtilities.invokeAndWait(() -> { });
        assertTrue(menuItem("Incoming").isEnabled());
        assertFalse(menuItem("Outgoing").isEnabled());

        // Change Password: too short is refused, a valid one is stored and the next login needs it
        click(menuItem("Change Password"));
        // No user field is filled. The three password fields get the present password, the one the
        // login above used, then the new password twice.
        answer("Password:", null, prefix, "abc", "abc");
        assertEquals("New Password must be at least 6 characters.", message());
        click(menuItem("Change Password"));
        answer("Password:", null, prefix, "secret9", "secret9");
        assertEquals("Password successfully changed.", message());
        // passwords are stored in their hashed form: the changed one and the seed administrator's
        User changed = em.find(User.class, prefix + "U");
        // Reloads the row the program changed, so the stored hash is read rather than whatever
        // this EntityManager held.
        em.refresh(changed);
        assertTrue(changed.isPassword("secret9"));
        assertTrue(em.find(User.class, "admin").isPassword("admin123"));
        click(menuItem("Logout"));
        answer("Login", prefix + "U", prefix);
        assertEquals("Invalid Password.", message());
        answer("Login", prefix + "U", "secret9");
        SwingUtilities.invokeAndWait(() -> { });
        assertTrue(labels(mdi).contains(prefix + "U - " + prefix));
    }

    /**
     * Uses invokeLater, not invokeAndWait, so a click that opens a modal dialog returns at once
     * and the test can answer it.
     */
    private static void click(AbstractButton button) {
        SwingUtilities.invokeLater(() -> button.doClick());
    }

    private static JMenuItem menuItem(String text) throws Exception {
        for (JMenuItem item : find(mdi.getJMenuBar(), JMenuItem.class)) {
            // Matches texts that end with "] " and the name. JMenu is left out because it extends
            // JMenuItem.
            if (item.getText().endsWith("] " + text) && !(item instanceof javax.swing.JMenu)) {
                return item;
            }
        }
        throw new AssertionError("no menu item " + text);
    }

    private static JDialog dialog(String title) throws InterruptedException {
        // Polls up to 400 times, 50 ms apart (about 20 seconds), for a showing dialog with exactly
        // this title, then fails.
        for (int i = 0; i < 400; i++) {
            for (Window w : Window.getWindows()) {
                if (w instanceof JDialog && w.isShowing() && title.equals(((JDialog) w).getTitle())) {
                    return (JDialog) w;
                }
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no dialog " + title);
    }

    /** Fills the dialog's user field (when given) and its password fields in order, then OK. */
    private static void answer(String title, String user, String... passwords) throws Exception {
        JDialog dialog = dialog(title);
        SwingUtilities.invokeAndWait(() -> {
            if (user != null) {
                for (JTextField field : find(dialog, JTextField.class)) {
                    // JPasswordField extends JTextField, so it is excluded here and filled only
                    // from passwords.
                    if (!(field instanceof JPasswordField)) {
                        field.setText(user);
                    }
                }
            }
            List<JPasswordField> fields = find(dialog, JPasswordField.class);
            // Fields are filled in component-tree order; more passwords than fields throws.
            for (int i = 0; i < passwords.length; i++) {
                fields.get(i).setText(passwords[i]);
            }
            // Setting the pane's value is what pressing OK does, and it closes a dialog built from
            // the pane.
            find(dialog, JOptionPane.class).get(0).setValue(JOptionPane.OK_OPTION);
        });
    }

    /** The text of the message dialog now showing, which is then closed. */
    private static String message() throws Exception {
        JDialog dialog = dialog("Message");
        JOptionPane pane = find(dialog, JOptionPane.class).get(0);
        // Read before the pane is closed. String.valueOf turns a null message into "null" rather
        // than failing.
        String text = String.valueOf(pane.getMessage());
        SwingUtilities.invokeAndWait(() -> pane.setValue(JOptionPane.OK_OPTION));
        return text;
    }

    private static List<String> labels(Container root) {
        List<String> texts = new ArrayList<String>();
        for (JLabel label : find(root, JLabel.class)) {
            texts.add(label.getText());
        }
        return texts;
    }

    private static <T> List<T> find(Container root, Class<T> type) {
        List<T> found = new ArrayList<T>();
        // A JMenu keeps its items in a popup, not as children, so getMenuComponents is needed to
        // reach them from the menu bar.
        Component[] children = root instanceof javax.swing.JMenu
                ? ((javax.swing.JMenu) root).getMenuComponents() : root.getComponents();
        // Depth first, each component before its children, so results follow the layout order that
        // answer depends on.
        for (Component c : children) {
            if (type.isInstance(c)) {
                found.add(type.cast(c));
            }
            if (c instanceof Container) {
                found.addAll(find((Container) c, type));
            }
        }
        return found;
    }
}
