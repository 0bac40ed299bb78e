/*
 * Zips the files of the app's log directory into one file in the cache directory and emits it
 * through an Observable. with only wraps zipLogs, which does the work once something subscribes.
 */
package oss;

import android.content.Context;

import com.solvilix.biz.common.utils.StorageUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import rx.Observable;

/**
 * Packs the app's log files into one zip for upload.
 */
public class OssUploadService {

    /** Emits the zip of every file in the app's log directory. */
    public Observable<File> with(Context context) {
        // The application context keeps the deferred call from holding on to an activity.
        final Context app = context.getApplicationContext();
        return Observable.fromCallable(() -> zipLogs(app));
    }

    private static File zipLogs(Context context) throws IOException {
        File logDir = new File(StorageUtils.getDirPath(context, 2, "logs"));
        File zip = new File(context.getCacheDir(), "feedback-log.zip");
        // Each call rewrites the same zip, so the earlier zip is replaced.
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            File[] files = logDir.listFiles();
            // listFiles gives null when the directory is missing or unreadable, and the zip then
            // holds no entries.
            if (files != null) {
                byte[] buffer = new byte[8192];
                for (File file : files) {
                    // Subdirectories are skipped, so only files directly in the log directory go
                    // in.
                    if (!file.isFile()) {
                        continue;
                    }
                    out.putNextEntry(new ZipEntry(file.getName()));
                    try (InputStream in = new FileInputStream(file)) {
                        int read;
                        while ((read = in.read(buffer)) != -1) {
                            out.write(buffer, 0, read);
                        }
                    }
                    out.closeEntry();
                }
            }
        }
        return zip;
    }
}
