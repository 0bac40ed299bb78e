package app.intent2;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.annotation.RestrictTo;

public class AppIntents {
    /**
     * Used only when the package manager offers no launcher intent.
     */
    private static String splashActivityName = "com.solvilix.biz.skeleton.splash.SplashActivity";

    /**
     * 创建一个用来回到首页的 Intent
     */
    public static Intent createBackHomeIntent(Context context) {
        String pkgName = context.getPackageName();
        Intent intent = new Intent("com.solvilix.backhome");
        intent.setData(Uri.parse("solvilix://" + pkgName));
        intent.setPackage(context.getPackageName());
        return intent;
    }

    /**
     * 创建用来启动应用(回到启动页)的 intent
     */
    public static Intent createLaunchIntent(Context context) {
        // Prefers the package's declared launcher entry; a null return means no launcher activity
        // is registered.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent != null) {
            intent.setPackage(context.getPackageName());
            return intent;
        }

        // Fallback: an explicit MAIN/LAUNCHER intent aimed at the splash activity class by name.
        intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.setComponent(new ComponentName(context, splashActivityName));
        intent.setPackage(context.getPackageName());
        return intent;
    }

    /**
     * 创建用来告诉跳转登录成功的intent
     */
    public static Intent createLoginSuccessIntent(Context context) {
        Intent intent = new Intent("com.solvilix.loginSuccess.init");
        // The "source" extra lets the receiver tell this login path apart.
        intent.putExtra("source", "login");
        intent.setData(Uri.parse("solvilix://" + context.getPackageName()));
        intent.setPackage(context.getPackageName());
        return intent;
    }

    /**
     * 创建 action 为 "包名.restart" 的 Intent
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public static Intent createRestartIntent(Context context) {
        String pkgName = context.getPackageName();
        // The action is derived from the package name, so "a.b" becomes "a.b.restart", and
        // CATEGORY_DEFAULT is needed for implicit activity resolution.
        Intent intent = new Intent(pkgName + ".restart");
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setPackage(context.getPackageName());
        return intent;
    }
}
