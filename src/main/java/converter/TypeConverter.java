/*
 * Converts one-letter person type codes to labels and back, and supplies the labels as a combo box
 * model from the map filled in the constructor.
 */
package converter;

import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;

public class TypeConverter extends BaseConverter {

    public TypeConverter() {
        map.put('D', "Driver");
        map.put('H', "Helper");
        map.put('S', "Sales Man");
    }

    /**
     * Takes the first character as the key, so 'S' gives "Sales Man", and null, blank or unmapped
     * input gives null.
     */
    public Object convertForward(Object arg) {
        if (arg == null || arg.toString().trim().isEmpty()) {
            return null;
        }
        Object result = map.get(arg.toString().charAt(0));
        if (result == null) {
            return null;
        }
        return result.toString();
    }

    public Object convertReverse(Object arg) {
        if (arg == null) {
            return null;
        }
        // Uses the label's first letter as the key and returns the first letter of the mapped
        // label: "Helper" gives 'H', then "Helper", then 'H'. A first letter with no entry gives
        // null.
        Object result = map.get(arg.toString().charAt(0));
        if (result == null) {
            return null;
        }
        return result.toString().charAt(0);
    }

    @Override
    public ComboBoxModel getModel() {
        DefaultComboBoxModel model = new DefaultComboBoxModel<>();
        Object[] values = map.values().toArray();
        for (int i = 0; i < values.length; i++) {
            model.addElement(values[i].toString());
        }
        return model;
    }
}
