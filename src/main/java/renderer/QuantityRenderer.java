package renderer;

/**
 * Shows quantities right-aligned with up to two decimals, e.g. 12.0 as "12" and 2.5 as "2.5".
 */
public class QuantityRenderer extends AmountRenderer {

    public QuantityRenderer() {
        // '#' drops trailing zeros, e.g. 2.50 shows as "2.5" and 1234 as "1,234".
        super("#,##0.##");
    }
}
