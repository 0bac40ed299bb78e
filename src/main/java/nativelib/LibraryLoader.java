package nativelib;

import android.content.Context;
import android.util.Log;

/**
 * Loads the native libraries of one module by name (System.loadLibrary); load() reports whether
 * every library loaded.
 */
public class LibraryLoader {
    private final String tag;
    private final String[] names;

    public LibraryLoader(String tag, String... names) {
        this.tag = tag;
        this.names = names;
    }

    public boolean load(Context context) {
        for (String name : names) {
            try {
                System.loadLibrary(name);
            } catch (Throwable e) {
                Log.w(tag, "load library " + name + " failed", e);
                return false;
            }
        }
        return true;
    }
}
