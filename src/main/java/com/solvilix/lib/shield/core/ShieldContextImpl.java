package com.solvilix.lib.shield.core;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;

import com.solvilix.lib.shield.Shield;
import com.solvilix.lib.shield.mirror.ShieldClipboardManager;

import logging.Logger;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

/**
 * Context wrapper that hands out a PackageManager listing no installed apps or packages and a
 * ClipboardManager whose reads come back empty.
 */
class ShieldContextImpl extends ContextWrapper {
    private Application mApplication;
    private PackageManager mProxyPackageManager;
    private ClipboardManager mProxyClipboardManager;
    private String mTag;
    private boolean mUseClipboardWhenForeground;

    private static Object sEmptyParceledListSlice;

    public ShieldContextImpl(Context base, String tag, boolean useClipboardWhenForeground) {
        super(base);
        this.mTag = "ShieldContext_" + tag;
        this.mUseClipboardWhenForeground = useClipboardWhenForeground;
    }

    /**
     * Built once and shared by all callers. On failure it returns null without caching, so hooked
     * calls then return null and the next call tries again.
     */
    @SuppressLint("PrivateApi")
    private static Object createEmptyParceledListSlice() {

        synchronized (ShieldContextImpl.class) {
            if (sEmptyParceledListSlice != null) {
                return sEmptyParceledListSlice;
            }

            try {
                Class<?> cls = Class.forName("android.content.pm.ParceledListSlice");

                Constructor<?> c = cls.getConstructor(List.class);
                c.setAccessible(true);

                Object i = c.newInstance(new ArrayList<>());
                sEmptyParceledListSlice = i;
                return i;
            } catch (Throwable throwable) {
                Logger.warn("ShieldContext", throwable);
                return null;
            }
        }
    }

    /**
     * Used below O and as the fallback for newer releases. It reads the original manager's
     * mContext and mHandler to build a ShieldClipboardManager.
     */
    private ClipboardManager createProxyClipboardLowO(ClipboardManager cmOrig) {
        try {
            Class<?> managerCls = cmOrig.getClass();

            Field contextField = managerCls.getDeclaredField("mContext");
            contextField.setAccessible(true);
            Context context = (Context) contextField.get(cmOrig);

            Field handlerField = managerCls.getDeclaredField("mHandler");
            handlerField.setAccessible(true);
            Handler handler = (Handler) handlerField.get(cmOrig);

            return new ShieldClipboardManager(context, handler, mTag, mUseClipboardWhenForeground);
        } catch (Throwable throwable) {
            logError(throwable);
        }

        return null;
    }

    @SuppressLint("PrivateApi")
    private ClipboardManager getProxyClipboardManager(ClipboardManager cmOrig) {

        if (mProxyClipboardManager != null) {
            return mProxyClipboardManager;
        }

        // If the fallback fails, null is returned and nothing is cached, so the next call tries
        // again.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            logInfo("load from turbo");
            ClipboardManager i = createProxyClipboardLowO(cmOrig);
            if (i != null) {
                mProxyClipboardManager = i;
            }
            return mProxyClipboardManager;
        }

        try {
            Class<?> managerCls = cmOrig.getClass();

            Field contextField = managerCls.getDeclaredField("mContext");
            Field handlerField = managerCls.getDeclaredField("mHandler");

            contextField.setAccessible(true);
            handlerField.setAccessible(true);

            Object context = contextField.get(cmOrig);
            Object handler = handlerField.get(cmOrig);

            // Builds a fresh manager from the same context and handler instead of changing the
            // original, so the original keeps its real service.
            Constructor<?> c = managerCls.getDeclaredConstructor(new Class[]{Context.class, Handler.class});

            final ClipboardManager cm = (ClipboardManager) c.newInstance(context, handler);

            Field mServiceField = managerCls.getDeclaredField("mService");
            mServiceField.setAccessible(true);

            final Object service = mServiceField.get(cm);

            // route clipboard reads of the new manager through a proxy of its service
            mServiceField.set(cm, Proxy.newProxyInstance(getClassLoader(),
                    new Class[]{Class.forName("android.content.IClipboard", true, getClassLoader())},
                    new InvocationHandler() {
                        @Override
                        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                            // With the foreground option on, every call passes through while the
                            // app is in the foreground.
                            if (mUseClipboardWhenForeground && Shield.isForeground()) {
                                // use origin clipboard
                                return method.invoke(service, args);
                            }
                            String m = method.getName();

                            // Only these reads are blocked and report an empty clipboard; writes
                            // and all other calls reach the real service.
                            if ("getPrimaryClip".equals(m) ||
                                    "getPrimaryClipDescription".equals(m)) {
                                logInfo("hook: " + m);
                                return null;
                            }

                            if ("hasPrimaryClip".equals(m) ||
                                    "hasClipboardText".equals(m)) {
                                logInfo("hook: " + m);
                                return false;
                            }

                            return method.invoke(service, args);
                        }
                    })
            );

            mProxyClipboardManager = cm;

            logInfo("hook clip manager success");
        } catch (Throwable t) {
            logError(t);

            // On any reflection failure, the ShieldClipboardManager route is used instead.
            ClipboardManager i = createProxyClipboardLowO(cmOrig);
            if (i != null) {
                // cache
                mProxyClipboardManager = i;
            }
        }

        return mProxyClipboardManager;
    }

    @SuppressLint("PrivateApi")
    private synchronized PackageManager getProxyPackageManager(PackageManager pmOrig) {

        if (mProxyPackageManager != null) {
            return mProxyPackageManager;
        }

        try {
            Class<?> originCls = pmOrig.getClass();

            Class<?> applicationCls = Class.forName("android.app.ApplicationPackageManager", true, originCls.getClassLoader());

            // Anything other than ApplicationPackageManager is returned unchanged and not cached,
            // so this check runs again on every call.
            if (!applicationCls.isInstance(pmOrig)) {
                logInfo("origin instance is: " + originCls.getCanonicalName() + ", not ApplicationPackageManager");
                return pmOrig;
            }

            Field contextField = originCls.getDeclaredField("mContext");
            Field pmField = originCls.getDeclaredField("mPM");
            contextField.setAccessible(true);
            pmField.setAccessible(true);

            Object context = contextField.get(pmOrig);
            Object pm = pmField.get(pmOrig);

            Class<?> piface = Class.forName("android.content.pm.IPackageManager", true, getClassLoader());

            Object pif = Proxy.newProxyInstance(getClassLoader(),
                    new Class[]{piface},
                    new InvocationHandler() {
                        @Override
                        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                            String name = method.getName();

                            // Only these two listings are emptied; every other call is forwarded
                            // to the real mPM.
                            if ("getInstalledApplications".equals(name)
                                    || "getInstalledPackages".equals(name)) {
                                logInfo("hook: " + name);
                                return createEmptyParceledListSlice();
                            }
                            return method.invoke(pm, args);
                        }
                    });

            // The constructor is looked up by the runtime class of context, so its parameter type
            // must match that class exactly.
            Constructor<?> c = applicationCls.getDeclaredConstructor(
                    new Class[]{context.getClass(), piface}
            );

            c.setAccessible(true);

            PackageManager instance = (PackageManager) c.newInstance(context, pif);

            mProxyPackageManager = instance;

            return instance;
        } catch (Throwable t) {
            logError(t);
        }

        return pmOrig;
    }

    private void logInfo(String msg) {
        Logger.info(mTag, msg);
    }

    private void logError(Throwable t) {
        Logger.warn(mTag, t);
    }

    @Override
    public Context getApplicationContext() {
        // The wrapped application is created once and then reused.
        if (mApplication != null) {
            return mApplication;
        }

        Context base = super.getApplicationContext();
        if (!(base instanceof Application)) {
            return base;
        }

        if (!(base instanceof ShieldApplication)) {
            Application origin = (Application) base;

            // If wrapping fails, newInstance returns origin, and that is cached as well.
            mApplication = ShieldApplication.newInstance(origin, mTag, mUseClipboardWhenForeground);

            Logger.info("ShieldContext", "create application context, " + mApplication + ", " + origin);
        } else {
            mApplication = (Application) base;
        }

        return mApplication;
    }

    @Override
    public PackageManager getPackageManager() {
        PackageManager i = super.getPackageManager();
        // A null package manager is passed through without wrapping.
        if (i == null) {
            return null;
        }

        return getProxyPackageManager(i);
    }

    @Override
    public Object getSystemService(String name) {
        Object i = super.getSystemService(name);
        if (i == null) {
            return null;
        }

        if (TextUtils.equals(Context.CLIPBOARD_SERVICE, name)) {
            return getProxyClipboardManager((ClipboardManager) i);
        }

        return i;
    }
}
