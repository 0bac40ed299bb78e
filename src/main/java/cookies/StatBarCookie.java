/*
 * Cookie whose value carries a height: 48 gives statBarH=48.
 */
package cookies;

public class StatBarCookie extends CookieEntry {

    public StatBarCookie(String domain,int height) {
        super(domain, "statBarH=" + height);
    }
}
