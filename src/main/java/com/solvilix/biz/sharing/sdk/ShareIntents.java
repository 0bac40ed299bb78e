package com.solvilix.biz.sharing.sdk;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

/**
 * Hands a share to a client app through the system send intent: checks that the app is installed
 * and starts ACTION_SEND (or ACTION_SEND_MULTIPLE for several images) aimed at its package.
 */
public final class ShareIntents {

    private ShareIntents() {
    }

    public static boolean isInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Returns false when the client is missing or no screen of it accepts the intent.
     */
    public static boolean send(Context context, String packageName, String text, List<Uri> images) {
        if (!isInstalled(context, packageName)) {
            return false;
        }
        Intent intent;
        if (images == null || images.isEmpty()) {
            intent = new Intent(Intent.ACTION_SEND).setType("text/plain");
        } else if (images.size() == 1) {
            intent = new Intent(Intent.ACTION_SEND).setType("image/*");
            intent.putExtra(Intent.EXTRA_STREAM, images.get(0));
        } else {
            intent = new Intent(Intent.ACTION_SEND_MULTIPLE).setType("image/*");
            intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, new ArrayList<>(images));
        }
        if (text != null) {
            intent.putExtra(Intent.EXTRA_TEXT, text);
        }
        intent.setPackage(packageName);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }
}
