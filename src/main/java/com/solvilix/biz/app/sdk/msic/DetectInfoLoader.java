/*
 * Writes a plain-text diagnosis report to a new file and emits the random key that names it. load
 * defers all work into Observable.fromCallable, so nothing runs until subscription, and the file
 * I/O and DNS lookup run on whatever scheduler the subscriber picks. collect builds the text line
 * by line; load saves it as UTF-8 under network_detect in the app's files dir.
 */
package com.solvilix.biz.app.sdk.msic;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;

import com.solvilix.base.http.SBClient;
import com.solvilix.base.http.SolvilixUserAgent;

import java.io.File;
import java.io.FileOutputStream;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

import rx.Observable;

/**
 * Collects what a network problem report needs (device, connection, how the API host resolves),
 * keeps it in the app's files under a new log key and emits that key, which the feedback page is
 * given to find the report.
 */
public final class DetectInfoLoader {

    private DetectInfoLoader() {
    }

    public static Observable<String> load(Context context) {
        final Context appContext = context.getApplicationContext();
        return Observable.fromCallable(() -> {
            String key = UUID.randomUUID().toString();
            File dir = new File(appContext.getFilesDir(), "network_detect");
            // If the folder is missing and cannot be made, the exception reaches the subscriber
            // through onError and no key is emitted.
            if (!dir.exists() && !dir.mkdirs()) {
                throw new IllegalStateException("can not create " + dir);
            }
            // try-with-resources closes the stream even when the write fails; a write failure also
            // ends the Observable with onError.
            try (FileOutputStream out = new FileOutputStream(new File(dir, key + ".txt"))) {
                out.write(collect(appContext).getBytes(StandardCharsets.UTF_8));
            }
            return key;
        });
    }

    private static String collect(Context context) {
        StringBuilder report = new StringBuilder();
        report.append("device: ").append(Build.MANUFACTURER).append(' ').append(Build.MODEL)
            .append(", android ").append(Build.VERSION.RELEASE).append('\n');
        report.append("user agent: ").append(SolvilixUserAgent.get()).append('\n');
        ConnectivityManager manager =
            (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager and no active network both give the line "network: none".
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        report.append("network: ")
            .append(info == null ? "none" : info.getTypeName() + (info.isConnected() ? " connected" : " not connected"))
            .append('\n');
        String host = Uri.parse(SBClient.BASE_API_URL).getHost();
        // A lookup failure is caught and written into the report instead, so a failing DNS still
        // yields a saved report and a key.
        try {
            InetAddress[] addresses = InetAddress.getAllByName(host);
            report.append("dns ").append(host).append(':');
            for (InetAddress address : addresses) {
                report.append(' ').append(address.getHostAddress());
            }
            report.append('\n');
        } catch (Exception e) {
            report.append("dns ").append(host).append(" failed: ").append(e).append('\n');
        }
        return report.toString();
    }
}
