/*
 * FileProvider subclass that adds no file logic of its own and exposes the authority string
 * callers need to build content URIs for it.
 */
package com.solvilix.biz.skeleton.splash.sm.reinstall;

import android.content.Context;

import androidx.annotation.RestrictTo;
import androidx.core.content.FileProvider;

import com.solvilix.lib.anr.mt.MethodTrace;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class SafeModeApkFileProvider extends FileProvider {

    public static String getSafeModeAuthority(Context context) {
        MethodTrace.enter(36131);
        // Example: package com.example.app gives com.example.app.sm.apk.
        String authority = context.getPackageName() + ".sm.apk";
        MethodTrace.exit(36131);
        return authority;
    }

    public SafeModeApkFileProvider() {
        MethodTrace.enter(36130);
        MethodTrace.exit(36130);
    }
}
