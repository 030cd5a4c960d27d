package converter;

/**
 * Stores the field's number back as an Integer.
 */
public class IntegerConverter extends DoubleConverter {

    @Override
    protected Object convert(Number number) {
        // Cuts any fraction toward zero, e.g. 2.9 is stored as 2.
        return number.intValue();
    }
}
