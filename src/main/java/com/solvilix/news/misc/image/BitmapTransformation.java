/*
 * Base class for Glide bitmap transformations. The final transform checks the requested size and
 * replaces Target.SIZE_ORIGINAL (Integer.MIN_VALUE) with the bitmap's own size. It then calls the
 * subclass with the application context and Glide's bitmap pool. A new bitmap is wrapped in a
 * pooled BitmapResource; if the subclass returns the input bitmap, the incoming resource is
 * returned unchanged.
 */
package com.solvilix.news.misc.image;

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

  protected abstract Bitmap transform(@NonNull Context context,
                                      @NonNull BitmapPool pool,
                                      @NonNull Bitmap toTransform,
                                      int outWidth,
                                      int outHeight);

  @NonNull
  @Override
  public final Resource<Bitmap> transform(
      @NonNull Context context,
      @NonNull Resource<Bitmap> resource,
      int outWidth,
      int outHeight) {
    // Accepts positive sizes or SIZE_ORIGINAL; any other value throws.
    if (!Util.isValidDimensions(outWidth, outHeight)) {
      throw new IllegalArgumentException(
          "Cannot apply transformation on width: " + outWidth + " or height: " + outHeight
              + " less than or equal to zero and not Target.SIZE_ORIGINAL");
    }
    BitmapPool bitmapPool = Glide.get(context).getBitmapPool();
    Bitmap toTransform = resource.get();

    // Integer.MIN_VALUE means the original size is requested
    int width = outWidth == Integer.MIN_VALUE ? toTransform.getWidth() : outWidth;
    int height = outHeight == Integer.MIN_VALUE ? toTransform.getHeight() : outHeight;
    Bitmap transformed = transform(context.getApplicationContext(), bitmapPool, toTransform, width, height);

    final Resource<Bitmap> result;
    // Returning the incoming resource keeps it as the only owner of that bitmap, rather than
    // wrapping the same bitmap a second time.
    if (toTransform.equals(transformed)) {
      result = resource;
    } else {
      result = BitmapResource.obtain(transformed, bitmapPool);
    }
    return result;
  }


  /**
   * Subclasses draw into pooled bitmaps; copying the density keeps the output scaled the same way
   * as the input when shown.
   */
  void copyDensity(@NonNull Bitmap source, @NonNull Bitmap target) {
    target.setDensity(source.getDensity());
  }
}
