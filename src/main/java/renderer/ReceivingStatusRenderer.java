package renderer;

import converter.ReceivingStatusConverter;

import javax.swing.table.DefaultTableCellRenderer;

/**
 * Shows a receiving status code as its name, e.g. 'N' as "Pending".
 */
public class ReceivingStatusRenderer extends DefaultTableCellRenderer {

    private final ReceivingStatusConverter converter = new ReceivingStatusConverter();

    @Override
    protected void setValue(Object value) {
        // The cast requires convertForward to give a String, or null, for every value this column
        // holds.
        setText((String) converter.convertForward(value));
    }
}
