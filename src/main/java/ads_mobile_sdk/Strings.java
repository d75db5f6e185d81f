/*
 * Joins strings and objects by plain concatenation; a null part comes out as the text "null", as
 * Java's string concatenation and StringBuilder.append write it.
 */
package ads_mobile_sdk;

public final class Strings {
    private Strings() {}

    public static String concatTwo(String first, String second) {
        return first + second;
    }

    public static String concatThree(String first, String second, String third) {
        return first + second + third;
    }

    public static String concatParts(Object... parts) {
        StringBuilder builder = new StringBuilder();
        for (Object part : parts) {
            builder.append(part);
        }
        return builder.toString();
    }
}
