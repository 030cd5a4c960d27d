/*
 * Converts one-letter payment type codes to their labels and back, and builds a combo box model of
 * the labels, using the map the constructor fills with six entries.
 */
package converter;

import java.util.Collection;

import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;

public class PaymentTypeConverter extends BaseConverter {

    public PaymentTypeConverter() {
        map.put('M', "Cash");
        map.put('C', "Check");
        map.put('S', "Short/Over");
        map.put('W', "Withholding Tax");
        map.put('N', "Credit Note");
        map.put('V',"VFP");
    }

    /**
     * Only the first character is used: 'N' gives "Credit Note", and "Withholding Tax" gives the
     * same label through 'W'. Null, blank or unmapped input gives null.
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
        // The whole label must match, so "Short/Over" gives 'S' while "Short" gives null.
        Object result = map.getKey(arg.toString());
        if (result == null) {
            return null;
        }
        return result.toString().charAt(0);
    }

    @Override
    public ComboBoxModel getModel() {
        DefaultComboBoxModel model = new DefaultComboBoxModel<>();
        // The combo box lists the labels in the map's iteration order.
        Collection values = map.values();
        for (Object value : values) {
            model.addElement(value.toString());
        }
        return model;
    }
}
