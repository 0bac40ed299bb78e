/*
 * Blurs an image by first shrinking the source by the sampling factor into a pooled ARGB_8888
 * bitmap, using bitmap filtering. It then blurs that smaller bitmap with BlurUtils at the given
 * radius. The output size depends only on the source and the sampling, never on the requested
 * outWidth or outHeight. Radius and sampling together identify the transformation to Glide's
 * caches, so the disk key, equals and hashCode all use both.
 */
package com.solvilix.news.misc.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.solvilix.biz.common.glide.BlurUtils;

import java.security.MessageDigest;

import com.bumptech.glide.load.Key;

class BlurTransformation extends BitmapTransformation {
  private static int DEFAULT_RADIUS = 25;
  private static int DEFAULT_SAMPLING = 1;

  private int radius;
  private int sampling;

  public BlurTransformation() {
    this(DEFAULT_RADIUS, DEFAULT_SAMPLING);
  }

  public BlurTransformation(int radius, int sampling) {
    this.radius = radius;
    this.sampling = sampling;
  }

  @Override
  protected Bitmap transform(@NonNull Context context, @NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
    int ow = toTransform.getWidth();
    int oh = toTransform.getHeight();
    // Example: a 1000x800 source with sampling 4 gives a 250x200 bitmap. The canvas is scaled by
    // 0.25, so the whole source fits into it.
    int width = ow / sampling;
    int height = oh / sampling;

    Bitmap.Config config = Bitmap.Config.ARGB_8888;

    Bitmap bitmap = pool.get(width, height, config);

    copyDensity(toTransform, bitmap);
    Canvas canvas = new Canvas(bitmap);
    canvas.scale(1 / (float) sampling, 1 / (float) sampling);
    Paint paint = new Paint();
    paint.setFlags(Paint.FILTER_BITMAP_FLAG);
    canvas.drawBitmap(toTransform, 0, 0, paint);

    return BlurUtils.blur(bitmap, radius, true);
  }

  @Override
  public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {

    // Changing this prefix or format changes the key of every cached blurred image.
    String text = "com.solvilix.glide.transformations.BlurTransformation.1" + radius + "," + sampling;
    byte[] bytes = text.getBytes(Key.CHARSET);
    messageDigest.update(bytes);
  }

  @Override
  public boolean equals(Object o) {
    if (o instanceof BlurTransformation){
      BlurTransformation other = (BlurTransformation)o;
      return other.radius == this.radius && other.sampling == this.sampling;
    }
    return false;
  }

  @Override
  public int hashCode() {
    // The defaults, radius 25 and sampling 1, give 1392305251 + 25000 + 10. Equal radius and
    // sampling always give equal hashes, as equals requires.
    return 1392305251 + radius * 1000 + sampling * 10;
  }

  @Override
  public String toString() {
    return "BlurTransformation(radius=" + this.radius + ", sampling=" + this.sampling + ")";
  }
}
