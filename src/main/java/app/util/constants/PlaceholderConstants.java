/*
 * Exposes one public, non-final static string of thirty digits.
 */
package app.util.constants;

public class PlaceholderConstants {

    public static String PLACEHOLDER_NUMBER = "123456789012345678901234567890";
}
