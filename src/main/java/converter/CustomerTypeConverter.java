/*
 * Converts one-letter customer type codes to display labels and back, and lists the labels for a
 * combo box, all through the map the constructor fills.
 */
package converter;

import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;

public class CustomerTypeConverter extends BaseConverter {

    public CustomerTypeConverter() {
        map.put('R', "Regular");
        map.put('K', "Key Accounts");
    }

    /**
     * Only the first character counts: 'R' and "Regular" both give "Regular". Null, blank or
     * unknown input gives null.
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
        // Looks up the key by the exact label, so "Key Accounts" gives 'K'; any other text gives
        // null.
        Object result = map.getKey(arg.toString());
        if (result == null) {
            return null;
        }
        return result.toString().charAt(0);
    }

    @Override
    public ComboBoxModel getModel() {
        // Labels are added in the order the map's values() returns them.
        DefaultComboBoxModel model = new DefaultComboBoxModel<>();
        Object[] values = map.values().toArray();
        for (int i = 0; i < values.length; i++) {
            model.addElement(values[i].toString());
        }
        return model;
    }
}
