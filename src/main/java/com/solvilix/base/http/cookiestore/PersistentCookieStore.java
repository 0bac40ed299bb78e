/*
 * Implements OkHttp's CookieJar as one instance per process, with a map keyed by domain, path and
 * name that is loaded from a JSON list in SharedPreferences when the instance is first built.
 * Every change rewrites the whole list. Reads drop expired cookies first, and loadForRequest
 * returns only those whose domain, path and secure flag match the url. All public methods are
 * synchronized on the instance, so OkHttp's threads and other callers such as CookieSyncManager
 * work on one map in turn.
 */
package com.solvilix.base.http.cookiestore;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;

import com.google.gson.reflect.TypeToken;
import com.solvilix.base.http.Model;
import com.solvilix.kit.BayUtilMisc;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

import session2.SessionManager;

/**
 * The cookies of the API client, kept in SharedPreferences so that the session outlives the
 * process. One cookie per domain, path and name; expired cookies are dropped. The session's
 * listeners (SessionManager) hear when a response brings cookies and when the cookies are cleared.
 */
public class PersistentCookieStore implements CookieJar {
    private static final String PREFS = "solvilix_cookie_store";
    private static final String KEY = "cookies";
    /**
     * Built on the first getIntance call; any context passed later is not used.
     */
    private static PersistentCookieStore sInstance;

    private final Context context;
    /**
     * Passed to SessionManager with each event.
     */
    private final String processName;
    private final SharedPreferences prefs;
    /**
     * Keeps insertion order, so the saved JSON and getCookies list cookies in the order first
     * stored; replacing a key keeps its old place.
     */
    private final Map<String, Cookie> cookies = new LinkedHashMap<>();

    private PersistentCookieStore(Context context) {
        this.context = context.getApplicationContext();
        processName = BayUtilMisc.getProcessName(this.context);
        prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        List<Stored> stored = null;
        try {
            // A missing entry parses as an empty list; JSON that fails to parse is swallowed, and
            // the store starts empty.
            stored = Model.gson().fromJson(prefs.getString(KEY, "[]"), new TypeToken<List<Stored>>() {
            }.getType());
        } catch (Exception ignored) {
        }
        if (stored != null) {
            for (Stored s : stored) {
                Cookie c = s.toCookie();
                // An entry the builder rejects is skipped instead of failing the load.
                if (c != null) {
                    cookies.put(key(c), c);
                }
            }
        }
    }

    public static synchronized PersistentCookieStore getIntance(Context context) {
        if (sInstance == null) {
            sInstance = new PersistentCookieStore(context);
        }
        return sInstance;
    }

    public synchronized List<SBCookie> getCookies() {
        removeExpired();
        List<SBCookie> list = new ArrayList<>();
        for (Cookie c : cookies.values()) {
            list.add(new SBCookie(c));
        }
        return list;
    }

    public synchronized void add(Cookie cookie) {
        // A cookie with the same domain, path and name replaces the old one; domain "a.b", path
        // "/" and name "sid" give the key "a.b/|sid".
        cookies.put(key(cookie), cookie);
        save();
    }

    /**
     * Stores the cookie sent for uri; the cookie carries its own domain.
     */
    public synchronized void add(java.net.URI uri, SBCookie cookie) {
        add(cookie.getCookie());
    }

    public synchronized void removeAll() {
        cookies.clear();
        save();
        // Listeners hear of the session end only after the empty list is saved.
        SessionManager.dispatchSessionEnd(context, processName);
    }

    @Override
    public synchronized void saveFromResponse(@NonNull HttpUrl url, @NonNull List<Cookie> list) {
        for (Cookie c : list) {
            cookies.put(key(c), c);
        }
        // A response cookie that has already expired is put in and then dropped here, which also
        // removes any older cookie under the same key.
        removeExpired();
        save();
        SessionManager.dispatchCookiesUpdated(context, processName);
    }

    @NonNull
    @Override
    public synchronized List<Cookie> loadForRequest(@NonNull HttpUrl url) {
        removeExpired();
        List<Cookie> list = new ArrayList<>();
        for (Cookie c : cookies.values()) {
            if (c.matches(url)) {
                list.add(c);
            }
        }
        return list;
    }

    private void removeExpired() {
        long now = System.currentTimeMillis();
        Iterator<Cookie> it = cookies.values().iterator();
        while (it.hasNext()) {
            // A cookie that expires exactly at now is kept until the next read.
            if (it.next().expiresAt() < now) {
                it.remove();
            }
        }
    }

    private void save() {
        List<Stored> list = new ArrayList<>();
        for (Cookie c : cookies.values()) {
            // Session cookies are left out, so they last only as long as the process.
            if (c.persistent()) {
                list.add(new Stored(c));
            }
        }
        // apply writes in the background; the in-memory map is already current, so reads do not
        // wait for the write.
        prefs.edit().putString(KEY, Model.gson().toJson(list)).apply();
    }

    private static String key(Cookie c) {
        return c.domain() + c.path() + "|" + c.name();
    }

    private static class Stored {
        String name;
        String value;
        String domain;
        String path;
        long expiresAt;
        boolean secure;
        boolean httpOnly;
        boolean hostOnly;

        Stored(Cookie c) {
            name = c.name();
            value = c.value();
            domain = c.domain();
            path = c.path();
            expiresAt = c.expiresAt();
            secure = c.secure();
            httpOnly = c.httpOnly();
            hostOnly = c.hostOnly();
        }

        Cookie toCookie() {
            try {
                Cookie.Builder b = new Cookie.Builder().name(name).value(value).path(path).expiresAt(expiresAt);
                // A host-only cookie is rebuilt with hostOnlyDomain so that after a restart it
                // still matches only that exact host.
                if (hostOnly) {
                    b.hostOnlyDomain(domain);
                } else {
                    b.domain(domain);
                }
                if (secure) {
                    b.secure();
                }
                if (httpOnly) {
                    b.httpOnly();
                }
                return b.build();
            } catch (Exception e) {
                return null;
            }
        }
    }
}
