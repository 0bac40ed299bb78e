/*
 * ContextWrapper that sends package manager, system service and application context lookups to a
 * ShieldContextImpl built over the same base context. Every other Context call goes to the base
 * through ContextWrapper.
 */
package com.solvilix.lib.shield.core;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.PackageManager;

import com.solvilix.lib.anr.mt.MethodTrace;

public class ShieldContext extends ContextWrapper {

    private ShieldContextImpl mImpl;

    public ShieldContext(Context base, String tag, boolean useClipboardManagerWhenForeground) {
        super(base);
        MethodTrace.enter(73641);
        // Only the impl receives the tag and clipboard flag; this wrapper keeps neither of them.
        mImpl = new ShieldContextImpl(base, tag, useClipboardManagerWhenForeground);
        MethodTrace.exit(73641);
    }

    @Override
    public PackageManager getPackageManager() {
        MethodTrace.enter(73642);
        PackageManager pm = mImpl.getPackageManager();
        MethodTrace.exit(73642);
        return pm;
    }

    @Override
    public Object getSystemService(String name) {
        MethodTrace.enter(73643);
        Object res = mImpl.getSystemService(name);
        MethodTrace.exit(73643);
        return res;
    }

    @Override
    public Context getApplicationContext() {
        MethodTrace.enter(73644);
        Context context = mImpl.getApplicationContext();
        MethodTrace.exit(73644);
        return context;
    }
}
