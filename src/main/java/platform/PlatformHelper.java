package platform;

import android.graphics.Bitmap;

import app.sharing2.BitmapSaver;

/**
 * Image work the share channels need: load a picture (URL or file), read a file at once, and
 * squeeze a bitmap under a byte limit for a thumbnail.
 */
public interface PlatformHelper {

    void loadBitmap(String url, BitmapSaver.BitmapLoadCallback callback);

    Bitmap loadBitmapSync(String path);

    void compressBitmap(Bitmap bitmap, int maxSize, BitmapSaver.ByteArrayCallback callback);
}
