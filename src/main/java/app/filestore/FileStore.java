/*
 * Copies a raw resource into the files directory when the Observable is subscribed, not when load
 * is called. The copy is named after the resource id, so a resource is copied once and later loads
 * return the existing file.
 */
package app.filestore;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import rx.Observable;

/**
 * Copies a raw resource of the app into its files directory once, and hands out that copy.
 */
public class FileStore {

    public static Observable<File> load(final Context context, final int rawResId) {
        return Observable.fromCallable(() -> {
            // The name depends only on the id, so the same id always maps to the same file.
            File file = new File(context.getFilesDir(), "res_" + rawResId);
            if (!file.exists()) {
                // Writing to a .tmp file and then renaming it means an interrupted copy never sits
                // under the final name, so the exists check can't accept a partial file.
                File tmp = new File(file.getPath() + ".tmp");
                try (InputStream in = context.getResources().openRawResource(rawResId);
                     OutputStream out = new FileOutputStream(tmp)) {
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                    }
                }
                // renameTo reports failure by returning false. Throwing here turns that into the
                // Observable's onError.
                if (!tmp.renameTo(file)) {
                    throw new java.io.IOException("can't move " + tmp + " to " + file);
                }
            }
            return file;
        });
    }
}
