/*
 * Pushes cookies into the X5 WebView cookie store when any differ from a local cache. syncCookies
 * loads cookies from CookieLoader, appends any from the configured cookie store, and asks
 * hasNewCookies whether any differ from cachedCookies. Only then does it write each one and flush.
 * clearCookies empties that cache and the WebView store.
 */
package app.webview2;

import android.content.Context;
import android.util.Log;

import com.tencent.smtt.sdk.CookieManager;

import app.config.ConfigManager;
import app.cookie.CookieEntry;
import app.cookie.CookieLoader;

import java.util.ArrayList;
import java.util.List;

public class CookieSync {

  /**
   * Name/value pairs compared against in hasNewCookies; clearCookies empties it.
   */
  private static List<CookieEntry> cachedCookies = new ArrayList<>();

  public static void clearCookies(Context context) {
    if (cachedCookies != null) {
      cachedCookies.clear();
    }
    CookieManager.getInstance().removeAllCookies(null);
  }

  /**
   * 检测新Cookie
   */
  private static boolean hasNewCookies(List<CookieEntry> cookies) {
    boolean ret = false;

    int found = 0;

    if (!(cookies == null || cookies.isEmpty())) {

      for (CookieEntry fCookie : cookies) {

        for (CookieEntry sCookie : cachedCookies) {
          if (sCookie.name.equals(fCookie.name)) {
            if (sCookie.value.equals(fCookie.value)) {
              found++;
              break;
            }
          }
        }
      }

      if (found < cookies.size()) {
        ret = true;
      }
    }

    return ret;
  }

  /**
   * 同步Cookie
   */
  public static void syncCookies(Context context) {
    List<CookieEntry> cookies = CookieLoader.load(context);

    if (ConfigManager.getInstance().getCookieStore() != null) {
      List<CookieEntry> storeCookies =
          ConfigManager.getInstance().getCookieStore().getCookies();
      if (!(storeCookies == null || storeCookies.isEmpty())) {
        cookies.addAll(storeCookies);
      }
    }

    try {
      if (cookies != null && !cookies.isEmpty()) {
        // When every loaded cookie is already cached, nothing is written or flushed.
        if (!hasNewCookies(cookies)) {
          return;
        }

        for (int loop = 0; loop < cookies.size(); loop++) {
          CookieEntry t = cookies.get(loop);
          CookieManager.getInstance().setCookie(t.name, t.value);
        }
        CookieManager.getInstance().flush();
      }

    } catch (Throwable ex) {
      Log.w("SyncCookie", ex);
    }
  }
}
