/*
 * Converts one-letter receiving status codes to labels and back, and offers the labels as a combo
 * box model, all backed by the map set up in the constructor.
 */
package converter;

import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;

public class ReceivingStatusConverter extends BaseConverter {

    public ReceivingStatusConverter() {
        map.put('A', "Received");
        map.put('C', "Cancelled");
        map.put('N', "Pending");
    }

    /**
     * Reads only the first character: 'N' gives "Pending", and 'X' or blank input gives null.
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
        // Needs the exact label, so "Cancelled" gives 'C' and any other text gives null.
        Object result = map.getKey(arg.toString());
        if (result == null) {
            return null;
        }
        return result.toString().charAt(0);
    }

    @Override
    public ComboBoxModel getModel() {
        // The labels follow the order of the map's values().
        DefaultComboBoxModel model = new DefaultComboBoxModel<>();
        Object[] values = map.values().toArray();
        for (int i = 0; i < values.length; i++) {
            model.addElement(values[i].toString());
        }
        return model;
    }
}
