package cookie;

import cookies.CookieEntry;

/**
 * Cookie for the screen height in dp, e.g. 800 gives "screenH=800".
 */
public class ExpiringCookie extends CookieEntry {

    public ExpiringCookie(String domain, int height) {
        super(domain, "screenH=" + height);
    }
}
