package com.solvilix.lib.shield.core;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.annotation.RestrictTo;

import logging.Logger;

import java.lang.reflect.Field;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class ShieldApplication extends Application {
    private ShieldContextImpl mImpl;

    public ShieldApplication(Context baseContext, String tag, boolean useClipboardWhenForeground) {
        mImpl = new ShieldContextImpl(baseContext, tag, useClipboardWhenForeground);
    }

    /**
     * Shallow copy of every declared field of clz and its superclasses, stopping before Object.
     * References are shared with s, not cloned.
     */
    static void copy(Object s, Object t, Class<?> clz) throws IllegalAccessException {

        while (clz != null && clz != Object.class) {
            Field[] fields = clz.getDeclaredFields();
            for (int i = 0; fields != null && i < fields.length; i++) {
                Field field = fields[i];

                field.setAccessible(true);

                field.set(t, field.get(s));
            }
            clz = clz.getSuperclass();
        }
    }

    public static Application newInstance(Application base, String tag, boolean useClipboardWhenForeground) {
        try {
            ShieldApplication r = new ShieldApplication(base.getBaseContext(), tag, useClipboardWhenForeground);
            // On any failure the original application is returned, so callers always get a usable
            // Application.
            copy(base, r, Application.class);
            return r;
        } catch (Throwable t) {
            Logger.warn("ShieldContext", t);
        }
        return base;
    }

    @Override
    public PackageManager getPackageManager() {
        return mImpl.getPackageManager();
    }

    @Override
    public Object getSystemService(String name) {
        return mImpl.getSystemService(name);
    }

    /**
     * Returns this so that asking for the application context does not escape the wrapper.
     */
    @Override
    public Context getApplicationContext() {
        return this;
    }
}
