package editor;

import java.awt.Component;
import java.text.DecimalFormat;
import java.text.ParseException;

import javax.swing.DefaultCellEditor;
import javax.swing.JFormattedTextField;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.text.NumberFormatter;

/**
 * Edits a number in a formatted field with the given pattern, e.g. "#,##0.00". The edited value
 * is a Double, or null when the field is left empty; text that does not parse keeps the editor
 * open.
 */
public class DoubleEditor extends DefaultCellEditor {

    private final JFormattedTextField field;

    public DoubleEditor(String pattern) {
        super(new JFormattedTextField(new NumberFormatter(new DecimalFormat(pattern))));
        field = (JFormattedTextField) getComponent();
        field.setHorizontalAlignment(SwingConstants.RIGHT);
    }

    @Override
    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
        super.getTableCellEditorComponent(table, value, isSelected, row, column);
        // The superclass only puts the value's text in. setValue makes the field hold the number
        // itself and show it in the pattern.
        field.setValue(value);
        return field;
    }

    @Override
    public boolean stopCellEditing() {
        try {
            // Blank text clears the value, since parsing empty text would fail and keep the editor
            // open.
            if (field.getText().trim().isEmpty()) {
                field.setValue(null);
            } else {
                field.commitEdit();
            }
        } catch (ParseException e) {
            // False keeps the cell in edit so the text can be corrected.
            return false;
        }
        return super.stopCellEditing();
    }

    @Override
    public Object getCellEditorValue() {
        // E.g. with "#,##0.00", typed "1,234.5" comes back as the Double 1234.5.
        return field.getValue() == null ? null : convert((Number) field.getValue());
    }

    protected Object convert(Number number) {
        return number.doubleValue();
    }
}
