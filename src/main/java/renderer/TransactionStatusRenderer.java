package renderer;

import javax.swing.table.DefaultTableCellRenderer;

/**
 * Shows a transaction status code by its first letter: N New, A Approved, C Cancelled. Other
 * values show their text.
 */
public class TransactionStatusRenderer extends DefaultTableCellRenderer {

    @Override
    protected void setValue(Object value) {
        String code = value == null ? "" : value.toString();
        // Only the first letter counts, so any code starting with N, A or C maps as shown; null
        // shows as empty text.
        setText(code.startsWith("N") ? "New" : code.startsWith("A") ? "Approved" : code.startsWith("C") ? "Cancelled" : code);
    }
}
