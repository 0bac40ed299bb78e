/*
 * Holds a cookie's domain and value, both fixed at construction.
 */
package cookies;

public class CookieEntry {
    public final String domain;
    public final String value;

    public CookieEntry(String domain, String value) {
        this.domain = domain;
        this.value = value;
    }
}
