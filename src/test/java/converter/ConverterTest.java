/*
 * Checks that the converters map stored codes to display texts and back, and that they turn the
 * Long or Double values of formatted fields into the property types. Also checks that
 * NumberToWordsConverter writes an amount in words with the centavos as a fraction.
 */
package converter;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import org.junit.jupiter.api.Test;

public class ConverterTest {

    @Test
    void convertersMapFieldValuesToProperties() {
        MasterStatusConverter status = new MasterStatusConverter();
        assertEquals("Active", status.convertForward('A'));
        assertEquals('I', status.convertReverse("Inactive"));
        assertEquals(2, status.getModel().getSize());
        assertNull(status.convertForward(null));

        // formatted fields hand back Long or Double values
        assertEquals(1500.0, new DoubleConverter().convertReverse(1500L));
        assertEquals(30, new IntegerConverter().convertReverse(30L));
        assertEquals(2.5f, new FloatConverter().convertReverse(2.5));
        assertEquals(12.75, new DoubleConverter().convertForward(12.75));
        assertNull(new IntegerConverter().convertReverse(null));
    }

    @Test
    void numberToWordsWritesPesosAndCentavos() {
        assertEquals("One Thousand Two Hundred Thirty Four and 56/100", NumberToWordsConverter.convert(1234.56));
        // Zero hundreds are left out, "Nine" stands alone, and 5 centavos is written as 05/100.
        assertEquals("Two Million Fifteen Thousand Nine and 05/100", NumberToWordsConverter.convert(2015009.05));
    }
}
