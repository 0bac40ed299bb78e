/*
 * Copies every cookie in the persistent store into domain and value entries, giving each domain a
 * leading dot. A null store list yields an empty list.
 */
package cookies;

import android.content.Context;

import com.solvilix.base.http.cookiestore.PersistentCookieStore;
import com.solvilix.base.http.cookiestore.SBCookie;

import java.util.ArrayList;
import java.util.List;

public class CookieLoader {

    public static List<CookieEntry> loadCookies(Context context) {
        List<CookieEntry> cookies = new ArrayList<>();
        List<SBCookie> sbCookies = PersistentCookieStore.getIntance(context).getCookies();
        if (sbCookies != null) {
            for (SBCookie sbCookie : sbCookies) {
                String domain = withLeadingDot(sbCookie.domain());
                cookies.add(new CookieEntry(domain, sbCookie.getCookie().toString()));
            }
        }
        return cookies;
    }

    /**
     * A domain without a leading dot gets one, and one that already has it is kept, so no double
     * dot appears.
     */
    private static String withLeadingDot(String domain) {
        return domain.startsWith(".") ? domain : "." + domain;
    }
}
