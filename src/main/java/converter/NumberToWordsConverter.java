/*
 * Spells an amount in words. It splits the whole part into three-digit groups from the right,
 * spells each group with belowThousand and adds the scale word before it, then appends the cents
 * as a fraction.
 */
package converter;

/**
 * Writes an amount in words for the vouchers, with the cents as a fraction, e.g. 1234.56 as
 * "One Thousand Two Hundred Thirty Four and 56/100".
 */
public class NumberToWordsConverter {

    private static final String[] ONES = {"", "One", "Two", "Three", "Four", "Five", "Six", "Seven", "Eight", "Nine", "Ten",
        "Eleven", "Twelve", "Thirteen", "Fourteen", "Fifteen", "Sixteen", "Seventeen", "Eighteen", "Nineteen"};
    private static final String[] TENS = {"", "", "Twenty", "Thirty", "Forty", "Fifty", "Sixty", "Seventy", "Eighty", "Ninety"};
    private static final String[] GROUPS = {"", " Thousand", " Million", " Billion"};

    public static String convert(double amount) {
        // Works in whole cents and drops the sign, so -1234.567 becomes 123457 cents, which gives
        // 1234 and 57/100.
        long cents = Math.round(Math.abs(amount) * 100);
        long whole = cents / 100;
        String words = whole == 0 ? "Zero" : "";
        for (int group = 0; whole > 0; group++, whole /= 1000) {
            // Groups that are all zero are skipped, so 1000005 gives "One Million Five", with no
            // "Thousand".
            if (whole % 1000 != 0) {
                words = (belowThousand((int) (whole % 1000)) + GROUPS[group] + " " + words).trim();
            }
        }
        return words + String.format(" and %02d/100", cents % 100);
    }

    private static String belowThousand(int number) {
        String words = number >= 100 ? ONES[number / 100] + " Hundred " : "";
        number %= 100;
        // For 40 the ones word is empty, so "Forty " keeps a trailing space that trim removes.
        return (words + (number < 20 ? ONES[number] : TENS[number / 10] + " " + ONES[number % 10])).trim();
    }
}
