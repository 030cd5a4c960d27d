package converter;

import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;

import org.apache.commons.collections.BidiMap;
import org.apache.commons.collections.bidimap.DualHashBidiMap;
import org.jdesktop.beansbinding.Converter;

/**
 * Converter between a one-character code and its display name, both kept in map. Subclasses fill
 * the map, or override the conversions for other kinds of values.
 */
public class BaseConverter extends Converter {

    protected BidiMap map = new DualHashBidiMap();

    /**
     * Only the first character counts. Blank or unknown input yields null.
     */
    public Object convertForward(Object arg) {
        if (arg == null || arg.toString().trim().isEmpty()) {
            return null;
        }
        // Keys must be Character values. The lookup uses only the boxed first character, so "Abc"
        // finds the 'A' entry.
        Object result = map.get(arg.toString().charAt(0));
        return result == null ? null : result.toString();
    }

    /**
     * Exact display-name match. Returns the Character code, or null when the name is unknown.
     */
    public Object convertReverse(Object arg) {
        // A BidiMap keeps one key per value, so each display name must be unique or the older code
        // is lost.
        return arg == null ? null : map.getKey(arg.toString());
    }

    /**
     * The display names, for a combo box bound through this converter.
     */
    public ComboBoxModel getModel() {
        // A new model on every call. Its order is the map's, which a DualHashBidiMap does not fix.
        return new DefaultComboBoxModel(map.values().toArray());
    }
}
