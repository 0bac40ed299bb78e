/*
 * Holds a title and an optional subtitle; the one-argument constructor leaves the subtitle null.
 */
package app.payment;

public class ValuePair {
    private String title;
    private String subtitle;

    public ValuePair(String title) {
        this(title, null);
    }

    public ValuePair(String title, String subtitle) {
        this.title = title;
        this.subtitle = subtitle;
    }

}
