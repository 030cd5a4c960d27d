/*
 * Drives each number and date cell editor through its JTextField the way a table would. It checks
 * the type of the parsed value, how empty and unparsable text are handled, and that a date passes
 * through unchanged.
 */
package editor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Date;

import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.TableCellEditor;

import org.junit.jupiter.api.Test;

public class EditorTest {

    /** Starts editing value, types text and stops; the result of stopCellEditing is returned. */
    private static boolean type(TableCellEditor editor, Object value, String text) {
        ((JTextField) editor.getTableCellEditorComponent(new JTable(), value, true, 0, 0)).setText(text);
        // The editor's component must be a JTextField, or the cast above fails.
        return editor.stopCellEditing();
    }

    @Test
    void editorsReturnTheColumnTypes() {
        // The grouping in the pattern lets "1,250" parse to 1250.0, returned as a Double.
        DoubleEditor quantity = new DoubleEditor("#,##0");
        assertTrue(type(quantity, 0.0, "1,250"));
        assertEquals(1250.0, quantity.getCellEditorValue());
        // Empty text is accepted and gives null, not the 3.0 the edit started from.
        assertTrue(type(quantity, 3.0, ""));
        assertNull(quantity.getCellEditorValue());
        // Text that does not parse makes stopCellEditing return false, so editing stays open.
        assertFalse(type(quantity, 3.0, "abc"));

        IntegerEditor seq = new IntegerEditor("#");
        assertTrue(type(seq, 1, "4"));
        assertEquals(4, seq.getCellEditorValue());

        FloatEditor discount = new FloatEditor("#,##0.00");
        assertTrue(type(discount, 0.0, "12.50"));
        assertEquals(12.5f, discount.getCellEditorValue());

        DateEditor dateEditor = new DateEditor();
        // A Date is handed in and must come back equal without any text being typed.
        Date date = new Date(86400000L * 19000);
        dateEditor.getTableCellEditorComponent(new JTable(), date, true, 0, 0);
        assertEquals(date, dateEditor.getCellEditorValue());
    }
}
