/*
 * Redraws the source at its own size into a pooled ARGB_8888 bitmap through a paint with reduced
 * alpha, producing a faded copy. Alpha is the only parameter, and it feeds the disk cache key,
 * equals and hashCode.
 */
package com.solvilix.news.misc.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

import org.jetbrains.annotations.NotNull;

import com.bumptech.glide.load.Key;

class NightTransformation extends BitmapTransformation {

  private float alpha;

  public NightTransformation(float alpha) {
    this.alpha = alpha;
  }

  @Override
  protected Bitmap transform(@NonNull @NotNull Context context, @NonNull @NotNull BitmapPool pool,
                             @NonNull @NotNull Bitmap toTransform, int outWidth, int outHeight) {
    int ow = toTransform.getWidth();
    int oh = toTransform.getHeight();

    Bitmap.Config config = Bitmap.Config.ARGB_8888;

    // pool.get returns a bitmap of transparent pixels, so the faded source is the only thing drawn
    // into it.
    Bitmap bitmap = pool.get(ow, oh, config);
    copyDensity(toTransform, bitmap);
    Canvas canvas = new Canvas(bitmap);
    Paint paint = new Paint();
    // An alpha of 0.6 gives (int) 153.0 = 153 out of 255.
    paint.setAlpha((int) (alpha * 255));
    paint.setFlags(Paint.ANTI_ALIAS_FLAG);
    canvas.drawBitmap(toTransform, 0, 0, paint);
    return bitmap;
  }

  @Override
  public void updateDiskCacheKey(@NonNull @NotNull MessageDigest messageDigest) {
    String text = "com.solvilix.news.misc.image.NightTransformation";
    byte[] bytes = text.getBytes(Key.CHARSET);
    messageDigest.update(bytes);
    // The four bytes of the float give each alpha a different key.
    messageDigest.update(ByteBuffer.allocate(4).putFloat(alpha).array());
  }

  @Override
  public boolean equals(Object o) {
    if (o instanceof NightTransformation) {
      NightTransformation t = (NightTransformation) o;
      return t.alpha * 100 == alpha * 100;
    }
    return false;
  }

  @Override
  public int hashCode() {
    // The cast applies before the multiplication: 0.6 gives 0, so every alpha from 0 up to just
    // below 1 hashes to 0, which still agrees with equals.
    return (int) alpha * 10000;
  }
}
