package editor;

/**
 * Edits a number as a Float.
 */
public class FloatEditor extends DoubleEditor {

    public FloatEditor(String pattern) {
        super(pattern);
    }

    @Override
    protected Object convert(Number number) {
        // Narrows to float, so digits past float precision are lost.
        return number.floatValue();
    }
}
