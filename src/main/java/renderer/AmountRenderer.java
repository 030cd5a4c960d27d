package renderer;

import java.text.DecimalFormat;

import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Shows numbers right-aligned with two decimals, e.g. 1234.5 as "1,234.50". Other values show
 * their text and null shows nothing.
 */
public class AmountRenderer extends DefaultTableCellRenderer {

    private final DecimalFormat format;

    public AmountRenderer() {
        this("#,##0.00");
    }

    /**
     * Lets a subclass choose the pattern while keeping the right alignment set here.
     */
    protected AmountRenderer(String pattern) {
        format = new DecimalFormat(pattern);
        setHorizontalAlignment(SwingConstants.RIGHT);
    }

    @Override
    protected void setValue(Object value) {
        // Any Number is formatted, BigDecimal included. Rounding is half-even, e.g. 0.125 shows as
        // "0.12".
        setText(value instanceof Number ? format.format(value) : value == null ? "" : value.toString());
    }
}
