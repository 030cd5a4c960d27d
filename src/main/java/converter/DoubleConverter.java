package converter;

/**
 * Passes a number to a formatted field as it is and stores the field's Long or Double value back
 * as a Double.
 */
public class DoubleConverter extends BaseConverter {

    public Object convertForward(Object arg) {
        return arg;
    }

    public Object convertReverse(Object arg) {
        // Null passes through. Input that is not a Number fails the cast.
        return arg == null ? null : convert((Number) arg);
    }

    protected Object convert(Number number) {
        return number.doubleValue();
    }
}
