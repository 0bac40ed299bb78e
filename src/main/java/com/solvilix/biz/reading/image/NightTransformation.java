/*
 * Glide transformation that dims an image by redrawing it at a fixed opacity onto a bitmap from
 * the pool; ImageLoader.fetchDrawable applies it in night mode. Its cache key, equals and hashCode
 * let Glide keep dimmed results apart from plain ones.
 */
package com.solvilix.biz.reading.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

class NightTransformation extends BitmapTransformation {

    private float alpha;

    public NightTransformation(float alpha) {
        this.alpha = alpha;
    }


    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // The cache key is this fixed string followed by the alpha value.
        messageDigest.update("com.solvilix.reading.image.NightTransformation".getBytes(Key.CHARSET));
        // Adds the four big-endian bytes of the float, so 0.6f and 0.5f produce different keys.
        messageDigest.update(ByteBuffer.allocate(4).putFloat(alpha).array());
    }

    @Override
    protected Bitmap transformBitmap(@NonNull Context context, @NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // The output keeps the input's size rather than outWidth and outHeight, and is always
        // ARGB_8888 so the alpha channel can hold the dimming.
        Bitmap bitmap = pool.get(toTransform.getWidth(), toTransform.getHeight(), Bitmap.Config.ARGB_8888);
        copyDensity(toTransform, bitmap);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        // An alpha of 0.6 becomes 153 of 255.
        paint.setAlpha((int) (alpha * 255));
        paint.setFlags(Paint.ANTI_ALIAS_FLAG);
        canvas.drawBitmap(toTransform, 0, 0, paint);
        return bitmap;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof NightTransformation && ((NightTransformation) o).alpha * 100 == alpha * 100;
    }

    @Override
    public int hashCode() {
        return (int) alpha * 10000;
    }
}
