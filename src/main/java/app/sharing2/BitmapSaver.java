package app.sharing2;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

/**
 * Only decodeBitmap returns a result directly. Every other operation reports back through a
 * callback's onSuccess (onBitmapLoaded for loadImage) or onFailure.
 */
public interface BitmapSaver {

    interface BitmapCallback {

        void onSuccess(Bitmap bitmap);

        void onFailure(Throwable throwable);

    }

    /**
     * BitmapLoadCallback is like BitmapCallback but reports through onBitmapLoaded and is a
     * distinct type, so one cannot be passed where the other is expected.
     */
    interface BitmapLoadCallback {

        void onBitmapLoaded(Bitmap bitmap);

        void onFailure(Throwable throwable);

    }

    interface ByteArrayCallback {

        void onSuccess(byte[] bytes);

        void onFailure(Throwable throwable);

    }

    interface PathCallback {

        void onSuccess(String path);

        void onFailure(Throwable throwable);

    }

    Bitmap decodeBitmap(String url);

    void downloadBitmap(String imageUrl, BitmapCallback callback);

    void loadImage(String imageUrl, BitmapLoadCallback loadCallback);

    void saveBitmapToFile(Bitmap bitmap, PathCallback pathCallback);

    void saveBitmap(Bitmap bitmap, Bitmap.CompressFormat format, PathCallback callback);

    void compressBitmap(@NonNull Bitmap bitmap, @NonNull int maxSize, @NonNull ByteArrayCallback callback);

    void release();

}
