package renderer;

import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.table.DefaultTableCellRenderer;

/**
 * Shows dates as MM/dd/yyyy. Other values show their text and null shows nothing.
 */
public class DateRenderer extends DefaultTableCellRenderer {

    @Override
    protected void setValue(Object value) {
        // A new SimpleDateFormat is made per call because the class holds mutable state. The
        // default time zone applies.
        setText(value instanceof Date ? new SimpleDateFormat("MM/dd/yyyy").format(value) : value == null ? "" : value.toString());
    }
}
