/*
 * Base Glide bitmap transformation that checks the requested size and resolves the original-size
 * sentinel to the input's own dimensions. It then hands the work to a subclass's transformBitmap,
 * passing the shared Glide bitmap pool. The result is wrapped in a new pool-backed resource only
 * when the subclass produced a different bitmap.
 */
package com.solvilix.biz.reading.image;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;
import com.bumptech.glide.util.Util;

public abstract class BitmapTransformation implements Transformation<Bitmap> {


    @NonNull
    @Override
    public final Resource<Bitmap> transform(@NonNull Context context, @NonNull Resource<Bitmap> resource, int outWidth, int outHeight) {
        // Rejects sizes that are neither positive nor the SIZE_ORIGINAL sentinel before any bitmap
        // is touched.
        if (!Util.isValidDimensions(outWidth, outHeight)) {
            throw new IllegalArgumentException("Cannot apply transformation on width: " + outWidth + " or height: " + outHeight + " less than or equal to zero"
                    + " and not Target.SIZE_ORIGINAL");
        }
        BitmapPool bitmapPool = Glide.get(context).getBitmapPool();
        Bitmap inBitmap = resource.get();
        // Integer.MIN_VALUE is that sentinel, so for a 300x200 input the width becomes 300 and the
        // height 200.
        int width = outWidth == Integer.MIN_VALUE ? inBitmap.getWidth() : outWidth;
        int height = outHeight == Integer.MIN_VALUE ? inBitmap.getHeight() : outHeight;
        Bitmap outBitmap = transformBitmap(context.getApplicationContext(), bitmapPool, inBitmap, width, height);
        // When the subclass hands back the input bitmap, the incoming resource is returned as is
        // instead of being wrapped a second time in a pool-owned resource.
        return !inBitmap.equals(outBitmap) ? BitmapResource.obtain(outBitmap, bitmapPool) : resource;
    }

    protected abstract Bitmap transformBitmap(@NonNull Context context, @NonNull BitmapPool pool, @NonNull Bitmap toTransform,
                                              int outWidth, int outHeight);

    void copyDensity(@NonNull Bitmap source, @NonNull Bitmap target) {
        target.setDensity(source.getDensity());
    }
}
