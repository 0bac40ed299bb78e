package com.solvilix.biz.reading.image;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.d_2;
import com.bumptech.glide.load.engine.s_2;
import com.bumptech.glide.load.resource.bitmap.f_2;

import h3.h_2;

import z3.k_2;

/**
 * Checks the target size and resolves original-size requests before delegating to transformBitmap.
 */
public abstract class BitmapTransformation implements h_2<Bitmap> {


    @NonNull
    @Override
    public final s_2<Bitmap> a(@NonNull Context context, @NonNull s_2<Bitmap> resource, int outWidth, int outHeight) {
        if (!k_2.u(outWidth, outHeight)) {
            throw new IllegalArgumentException("Cannot apply transformation on width: " + outWidth + " or height: " + outHeight + " less than or equal to zero"
                    + " and not Target.SIZE_ORIGINAL");
        }
        d_2 bitmapPool = com.bumptech.glide.b_2.c(context).f();
        Bitmap inBitmap = resource.get();
        // Integer.MIN_VALUE, Glide's SIZE_ORIGINAL, is replaced by the input bitmap's own width
        // and height.
        int width = outWidth == Integer.MIN_VALUE ? inBitmap.getWidth() : outWidth;
        int height = outHeight == Integer.MIN_VALUE ? inBitmap.getHeight() : outHeight;
        Bitmap outBitmap = transformBitmap(context.getApplicationContext(), bitmapPool, inBitmap, width, height);
        // If the subclass returned the input bitmap, the original resource is reused. Otherwise
        // the new bitmap is wrapped with the pool.
        return !inBitmap.equals(outBitmap) ? f_2.d(outBitmap, bitmapPool) : resource;
    }

    protected abstract Bitmap transformBitmap(@NonNull Context context, @NonNull d_2 pool, @NonNull Bitmap toTransform,
                                              int outWidth, int outHeight);

    void copyDensity(@NonNull Bitmap source, @NonNull Bitmap target) {
        target.setDensity(source.getDensity());
    }
}
