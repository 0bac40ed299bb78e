/*
 * File helpers for media and sharing: reading an audio duration, building the share picture path,
 * saving a bitmap as JPEG, writing text and reading a JSON file into a model. Each write first
 * deletes any existing file, then writes through a FileOutputStream. Failures are swallowed: the
 * stack trace is printed, or garbage collection is requested on out-of-memory. Callers get no
 * signal that a write failed.
 */
package app.widget.util;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

import androidx.annotation.Nullable;

import com.solvilix.base.http.Model;
import com.solvilix.news.common.SnapshotStorage;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;

public class MediaFileUtils {

    public static long getAudioDurationMs(String url) {
        MediaMetadataRetriever retriever = null;
        try {
            retriever = new MediaMetadataRetriever();
            retriever.setDataSource(url);
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            // Any failure, such as an unreadable source or missing duration metadata that makes
            // parseInt throw, yields 0.
            return Integer.parseInt(duration);
        } catch (Throwable throwable) {
            return 0;
        } finally {
            // release is guarded on its own so that a failure while releasing cannot replace the
            // value already being returned.
            try {
                if (retriever != null) {
                    retriever.release();
                }
            } catch (Throwable throwable) {

            }
        }
    }


    public static String getShareDir() {
        return SnapshotStorage.getShareSnapshotDir();
    }


    public static String getSharePicName() {
        return "share_pic.jpg";
    }


    public static String getSharePicPath() {
        // For example, a share directory of /x/share gives /x/share/share_pic.jpg.
        return getShareDir() + "/" + getSharePicName();
    }



    public static void saveBitmap(@Nullable Bitmap bitmap, String filePath, String fileName) {
        // A null bitmap writes nothing and leaves any existing file in place.
        if (bitmap == null) {
            return;
        }

        File imgFile = new File(filePath, fileName);
        try {
            if (imgFile.exists()) {
                imgFile.delete();
            }

            FileOutputStream output = new FileOutputStream(imgFile);
            // Quality 100 is maximum JPEG quality. The parent directory is not created here, so a
            // missing directory ends in the caught exception.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, output);
            output.flush();
            output.close();
        } catch (OutOfMemoryError error) {
            System.gc();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    public static void writeText(String text, String filePath, String fileName) {
        File f = new File(filePath, fileName);
        File dir = new File(filePath);
        if(!dir.exists()){
            // Unlike saveBitmap, this creates missing parent directories first.
            dir.mkdirs();
        }
        if (f.exists()) {
            f.delete();
        }
        try {
            FileOutputStream output = new FileOutputStream(f);
            // getBytes uses the platform default charset, which is UTF-8 on Android.
            output.write(text.getBytes());
            output.flush();
            output.close();
        } catch (OutOfMemoryError error) {
            System.gc();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public static <T> T readJson(File f, Class<T> clazz) {
        // Returns null when the file cannot be opened or read. The content is decoded as UTF-8 and
        // buffered whole before parsing.
        try (FileInputStream fs = new FileInputStream(f)) {
            char[] buffer = new char[1024];

            int count = 0;
            StringBuilder builder = new StringBuilder();
            Reader reader = new InputStreamReader(fs, "UTF-8");

            // Reads up to 1024 chars per pass until read returns -1 at end of stream.
            while ((count = reader.read(buffer, 0, buffer.length)) >= 0) {
                builder.append(buffer, 0, count);
            }
            return Model.fromJson(builder.toString(), clazz);

        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
