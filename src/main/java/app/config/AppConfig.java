package app.config;

import android.content.Context;

import session2.SessionManager;

/**
 * The app's run environment: its context, the build flavor, and where session cookies come from.
 */
public class AppConfig {
    private static Context sContext;
    private static String sFlavor;

    public static void init(Context context) {
        sContext = context.getApplicationContext();
    }

    public static Context getContext() {
        return sContext;
    }

    public static void setFlavor(String flavor) {
        sFlavor = flavor;
    }

    public static String getFlavor() {
        return sFlavor;
    }

    /**
     * The loader is asked each time the session needs its cookies.
     */
    public static void setCookiesLoader(SessionManager.CookieProvider loader) {
        SessionManager.setCookieProvider(loader);
    }
}
