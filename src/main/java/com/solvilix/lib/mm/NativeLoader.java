package com.solvilix.lib.mm;

import android.content.Context;

import androidx.annotation.RestrictTo;

public class NativeLoader {
    public interface Loader {
        boolean load(Context context, String... soNames);
    }

    private static class DefaultLoader implements Loader {
        @Override
        public boolean load(Context context, String... soNames) {
            return new nativelib.LibraryLoader("mm", soNames).load(context);
        }
    }

    private static Loader loader = new DefaultLoader();
    private static boolean loaded = false;

    /**
     * Only success is cached. A failed load leaves loaded false, so the next call retries with
     * whatever loader is set by then.
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public static boolean load(Context context) {
        if (loaded) {
            return true;
        }
        loaded = loader.load(context, "mm");

        return loaded;
    }

    /**
     * Must be called before the first successful load(). After that, load() returns early and
     * never consults the loader again.
     */
    public static void setLoader(Loader l) {
        loader = l;
    }
}
