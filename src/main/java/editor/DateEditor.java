/*
 * Shows one shared date chooser for every edited cell, loads the cell's Date into it when editing
 * starts, and returns the chooser's date when editing ends.
 */
package editor;

import com.toedter.calendar.JDateChooser;

import java.awt.Component;
import java.util.Date;

import javax.swing.AbstractCellEditor;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;

/**
 * Edits a date with a date chooser in MM/dd/yyyy.
 */
public class DateEditor extends AbstractCellEditor implements TableCellEditor {

    private final JDateChooser dateChooser = new JDateChooser();

    public DateEditor() {
        dateChooser.setDateFormatString("MM/dd/yyyy");
    }

    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
        // The cell value must be a Date or null, or the cast throws.
        dateChooser.setDate((Date) value);
        return dateChooser;
    }

    public Object getCellEditorValue() {
        return dateChooser.getDate();
    }
}
