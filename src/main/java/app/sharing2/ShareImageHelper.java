/*
 * Serves the share flow's bitmap work under two interfaces. It decodes local files synchronously
 * and loads remote images asynchronously through Glide, passing the bitmap or an IOException to a
 * callback. It also writes bitmaps as files in a share folder of the app cache and squeezes a
 * bitmap into JPEG bytes below a size limit. saveBitmap and the byte-array compressBitmap call
 * back on the caller's thread before they return.
 */
package app.sharing2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import platform.PlatformHelper;

/**
 * The image side of sharing: loads pictures with Glide, saves bitmaps under the cache folder and
 * compresses thumbnails by lowering JPEG quality, then size, until they fit.
 */
public class ShareImageHelper implements BitmapSaver, PlatformHelper {

    private final Context context;

    public ShareImageHelper(Context context) {
        // Holds the application context rather than the activity, so Glide requests and cache
        // paths are not bound to an activity that may be destroyed.
        this.context = context.getApplicationContext();
    }

    @Override
    public Bitmap decodeBitmap(String url) {
        // The argument is used as a file path; decodeFile returns null when the file can't be read
        // or decoded, and loadBitmapSync passes that null on.
        return BitmapFactory.decodeFile(url);
    }

    @Override
    public Bitmap loadBitmapSync(String path) {
        return decodeBitmap(path);
    }

    private void load(String url, final BitmapLoadCallback callback) {
        // Glide loads off the main thread and delivers to the target on it; onLoadCleared has
        // nothing to free because the bitmap goes straight to the callback.
        Glide.with(context).asBitmap().load(url).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                callback.onBitmapLoaded(resource);
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                callback.onFailure(new IOException("can't load " + url));
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }
        });
    }

    @Override
    public void downloadBitmap(String imageUrl, final BitmapCallback callback) {
        load(imageUrl, new BitmapLoadCallback() {
            @Override
            public void onBitmapLoaded(Bitmap bitmap) {
                callback.onSuccess(bitmap);
            }

            @Override
            public void onFailure(Throwable throwable) {
                callback.onFailure(throwable);
            }
        });
    }

    @Override
    public void loadImage(String imageUrl, BitmapLoadCallback loadCallback) {
        load(imageUrl, loadCallback);
    }

    @Override
    public void loadBitmap(String url, BitmapLoadCallback callback) {
        load(url, callback);
    }

    @Override
    public void saveBitmapToFile(Bitmap bitmap, PathCallback pathCallback) {
        saveBitmap(bitmap, Bitmap.CompressFormat.PNG, pathCallback);
    }

    @Override
    public void saveBitmap(Bitmap bitmap, Bitmap.CompressFormat format, PathCallback callback) {
        File dir = new File(context.getCacheDir(), "share");
        String ext = format == Bitmap.CompressFormat.JPEG ? ".jpg" : format == Bitmap.CompressFormat.PNG ? ".png" : ".webp";
        // The millisecond timestamp keeps file names apart between calls, so earlier share images
        // are not overwritten unless two saves of one format fall in the same millisecond.
        File file = new File(dir, "share_" + System.currentTimeMillis() + ext);
        // The folder is created on first use; if it is missing and mkdirs fails, the callback gets
        // an IOException and no file is written.
        if (!dir.exists() && !dir.mkdirs()) {
            callback.onFailure(new IOException("can't create " + dir));
            return;
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Quality 100 matters for JPEG and WEBP; PNG is lossless and ignores it.
            bitmap.compress(format, 100, out);
        } catch (IOException e) {
            callback.onFailure(e);
            return;
        }
        callback.onSuccess(file.getAbsolutePath());
    }

    @Override
    public void compressBitmap(@NonNull Bitmap bitmap, @NonNull int maxSize, @NonNull ByteArrayCallback callback) {
        Bitmap current = bitmap;
        // Tries quality 90, 70, 50 and 30, then halves width and height while both exceed 8. A
        // 100x100 bitmap that is still too big at quality 30 goes to 50x50, 25x25, 12x12 and 6x6,
        // and fails if 6x6 still doesn't fit.
        int quality = 90;
        while (true) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            current.compress(Bitmap.CompressFormat.JPEG, quality, out);
            byte[] bytes = out.toByteArray();
            if (bytes.length <= maxSize) {
                callback.onSuccess(bytes);
                return;
            }
            if (quality > 30) {
                quality -= 20;
            } else if (current.getWidth() > 8 && current.getHeight() > 8) {
                // Scaling starts only once quality has reached 30, and every smaller size is tried
                // at quality 30.
                current = Bitmap.createScaledBitmap(current, current.getWidth() / 2, current.getHeight() / 2, true);
            } else {
                callback.onFailure(new IOException("can't compress under " + maxSize + " bytes"));
                return;
            }
        }
    }

    @Override
    public void compressBitmap(Bitmap bitmap, int maxSize, final ThumbCallback callback) {
        compressBitmap(bitmap, maxSize, new ByteArrayCallback() {
            @Override
            public void onSuccess(byte[] bytes) {
                callback.onThumb(bytes);
            }

            @Override
            public void onFailure(Throwable throwable) {
            }
        });
    }

    @Override
    public void release() {
    }
}
