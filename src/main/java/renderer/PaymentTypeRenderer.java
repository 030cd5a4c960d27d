package renderer;

import converter.PaymentTypeConverter;

import javax.swing.table.DefaultTableCellRenderer;

/**
 * Shows a payment type code as its name, e.g. 'C' as "Check".
 */
public class PaymentTypeRenderer extends DefaultTableCellRenderer {

    private final PaymentTypeConverter converter = new PaymentTypeConverter();

    @Override
    protected void setValue(Object value) {
        // Null and unknown codes are left to the converter. A result that is not a String fails
        // the cast.
        setText((String) converter.convertForward(value));
    }
}
