/*
 * Checks the text that each table cell renderer shows for entity values, result set values such as
 * BigDecimal, strings and null.
 */
package renderer;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.math.BigDecimal;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

import org.junit.jupiter.api.Test;

public class RendererTest {

    /**
     * Renders into a fresh table at row 0, column 0, not selected and without focus, and reads the
     * label's text.
     */
    private static String show(TableCellRenderer renderer, Object value) {
        return ((JLabel) renderer.getTableCellRendererComponent(new JTable(), value, false, false, 0, 0)).getText();
    }

    @Test
    void renderersShowEntityAndResultSetValues() {
        // Amounts get grouping and two decimals: 1234.5 shows as 1,234.50; text passes through
        // unchanged and null shows empty.
        assertEquals("1,234.50", show(new AmountRenderer(), 1234.5));
        assertEquals("99.50", show(new AmountRenderer(), new BigDecimal("99.5")));
        assertEquals("PL-123", show(new AmountRenderer(), "PL-123"));
        assertEquals("", show(new AmountRenderer(), null));
        // Quantities drop needless decimals: 1200.0 shows as 1,200 and 2.50 as 2.5.
        assertEquals("1,200", show(new QuantityRenderer(), 1200.0));
        assertEquals("2.5", show(new QuantityRenderer(), new BigDecimal("2.50")));
        // 2024-03-07 shows as 03/07/2024, month before day.
        assertEquals("03/07/2024", show(new DateRenderer(), java.sql.Date.valueOf("2024-03-07")));
        assertEquals("Approved", show(new TransactionStatusRenderer(), 'A'));
        assertEquals("Cancelled", show(new TransactionStatusRenderer(), "C"));
        assertEquals("New", show(new TransactionStatusRenderer(), 'N'));
        // The same 'N' reads Pending here but New for a transaction status.
        assertEquals("Pending", show(new ReceivingStatusRenderer(), 'N'));
        assertEquals("Check", show(new PaymentTypeRenderer(), 'C'));
    }
}
