package platform;

import android.graphics.Bitmap;

import app.sharing2.BitmapSaver;

/**
 * The image work of the share channels: what BitmapSaver does, plus loading a picture (URL or
 * file), reading a file at once, and a thumbnail compression for callers that only act on success.
 */
public interface PlatformHelper extends BitmapSaver {

    interface ThumbCallback {
        void onThumb(byte[] thumbData);
    }

    void loadBitmap(String url, BitmapSaver.BitmapLoadCallback callback);

    Bitmap loadBitmapSync(String path);

    /**
     * Like compressBitmap with a ByteArrayCallback, but a failure is dropped.
     */
    void compressBitmap(Bitmap bitmap, int maxSize, ThumbCallback callback);
}
