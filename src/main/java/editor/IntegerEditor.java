package editor;

/**
 * Edits a whole number as an Integer.
 */
public class IntegerEditor extends DoubleEditor {

    public IntegerEditor(String pattern) {
        super(pattern);
    }

    @Override
    protected Object convert(Number number) {
        // A typed fraction is cut toward zero, e.g. 3.7 becomes 3.
        return number.intValue();
    }
}
