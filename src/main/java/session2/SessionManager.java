/*
 * Static registry that fans session events out to SessionListeners and serves cookies from one
 * pluggable CookieProvider. Listeners sit in a copy-on-write list, so each dispatch iterates a
 * snapshot and listeners may be added while a dispatch runs. Each dispatch catches and prints any
 * Throwable per listener, so one failing listener does not stop the rest.
 */
package session2;

import static androidx.annotation.RestrictTo.Scope.GROUP_ID;

import android.content.Context;

import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class SessionManager {

  public interface Hook {
  }

  public interface CookieProvider {

    List<Cookie> getCookies();
  }

  /**
   * Duplicates are allowed, so adding the same listener twice delivers each event to it twice.
   */
  private static final List<SessionListener> listeners = new CopyOnWriteArrayList<>();

  /**
   * Null until setCookieProvider runs; a later call replaces the previous provider.
   */
  private static CookieProvider cookieProvider;

  @Nullable
  public static List<Cookie> getCookies() {
    if (cookieProvider == null) {
      return null;
    }
    return cookieProvider.getCookies();
  }

  @RestrictTo({GROUP_ID})
  public static Hook getHook() {
    return null;
  }

  @RestrictTo({GROUP_ID})
  public static void dispatchCookiesUpdated(Context context, String key) {
    List<Cookie> cookies = getCookies();
    // With no provider or a null cookie list, no listener is notified at all.
    if (cookies == null) return;

    for (SessionListener listener : listeners) {
      try {
        listener.onCookiesUpdated(context, cookies, key);
      } catch (Throwable throwable) {
        throwable.printStackTrace();
      }
    }
  }

  @RestrictTo({GROUP_ID})
  public static void dispatchSessionEnd(Context context, String key) {
    for (SessionListener listener : listeners) {
      try {
        listener.onSessionEnd(context, key);
      } catch (Throwable throwable) {
        throwable.printStackTrace();
      }
    }
  }

  @RestrictTo({GROUP_ID})
  public static void dispatchSessionStart(Context context, String key) {
    for (SessionListener listener : listeners) {
      try {
        listener.onSessionStart(context, key);
      } catch (Throwable throwable) {
        throwable.printStackTrace();
      }
    }
  }

  public static void addListener(SessionListener listener) {
    listeners.add(listener);
  }

  @RestrictTo({GROUP_ID})
  public static void setCookieProvider(CookieProvider provider) {
    cookieProvider = provider;
  }
}
