package converter;

/**
 * Stores the field's number back as a Float.
 */
public class FloatConverter extends DoubleConverter {

    @Override
    protected Object convert(Number number) {
        // Narrows to float, so digits past float precision are lost.
        return number.floatValue();
    }
}
