/*
 * Front end over a Glide RequestManager bound to the given context. Each load method wraps one
 * model (a resource id, a drawable or a Uri) in a Builder. The Builder collects RequestOptions and
 * then starts at most one request, either into an ImageView or into an ImageLoadListener. Listener
 * requests are always started on the main thread, and are posted through mainHandler when called
 * from another thread. getDrawableSync instead blocks the calling thread until the result arrives.
 */
package com.solvilix.news.misc.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.solvilix.biz.common.glide.CenterCropTransformation;
import com.solvilix.biz.common.glide.CircleCropTransformation;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import fade.FadeTransitions;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

import app.image.listener.ImageLoadListener;

import org.jetbrains.annotations.NotNull;

public class ImageLoader {

  /**
   * Source-only marker for the int codes that diskCacheStrategy accepts.
   */
  @Retention(RetentionPolicy.SOURCE)
  public @interface CacheStrategy {
  }

  @Retention(RetentionPolicy.SOURCE)
  public @interface ImageFormat {
  }

  /**
   * Bound to the main looper so that listener requests made from any thread can be started there.
   */
  private final Handler mainHandler;

  private final RequestManager requestManager;

  public ImageLoader(@NonNull Context context) {
    // Glide.with ties these requests to the lifecycle of the given context.
    requestManager = Glide.with(context);
    mainHandler = new Handler(Looper.getMainLooper());
  }

  public Builder loadResource(@DrawableRes int resourceId) {
    return new Builder(resourceId);
  }

  public Builder loadDrawable(Drawable drawable) {
    return new Builder(drawable);
  }

  /**
   * Blocks until the load finishes, so call it off the main thread. A null url loads Uri.EMPTY,
   * and any failure is printed and returns null; an interruption keeps the thread's interrupt flag.
   */
  public Drawable getDrawableSync(@Nullable String url, boolean isNightMode) {
    Uri uri = url == null ? Uri.EMPTY : Uri.parse(url);
    try {
      RequestOptions requestOptions = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL);
      if (isNightMode) {
        // Night mode fades the image to 0.6 opacity. The transformation is part of Glide's cache
        // key, so day and night results are cached separately.
        requestOptions = requestOptions.transform(new NightTransformation(0.6f));
      }
      return requestManager.asDrawable().load(uri).apply(requestOptions).submit().get();
    } catch (Exception ex) {
      if (ex instanceof InterruptedException) {
        Thread.currentThread().interrupt();
      }
      ex.printStackTrace();
      return null;
    }
  }

  public Builder loadUri(Uri uri) {
    return new Builder(uri);
  }

  public Builder loadUrl(String url) {
    // One fixed avatar URL is served from the bundled avatar drawable instead of being fetched.
    if(TextUtils.equals("https://static.example/static/img/icon_head.png", url)){
      return loadResource(com.solvilix.news.R.drawable.icon_avatar);
    }
    return loadUri(url == null ? Uri.EMPTY : Uri.parse(url));
  }

  public Builder loadFirstUrl(List<String> urls) {
    Uri uri;
    // Only the first entry is used; a null or empty list loads Uri.EMPTY.
    if (urls == null || urls.isEmpty()) {
      uri = Uri.EMPTY;
    } else {
      uri = Uri.parse(urls.get(0));
    }
    return loadUri(uri);
  }

  /**
   * One Builder per request: option calls can be chained in any order, then exactly one of into,
   * intoBitmap or intoDrawable may be called. A second call throws IllegalStateException.
   */
  public class Builder {

    private final Object model;
    private RequestOptions requestOptions;
    private boolean centerCrop = false;
    /**
     * Volatile because intoBitmap and intoDrawable set it later on the main thread, even when they
     * were called from another thread.
     */
    private volatile boolean started = false;


    private Builder(Object model) {
      this.model = model;
      this.requestOptions = new RequestOptions();
    }

    public Builder placeholder(@DrawableRes int resourceId) {
      requestOptions = requestOptions.placeholder(resourceId);
      return this;
    }

    public Builder placeholder(Drawable drawable) {
      requestOptions = requestOptions.placeholder(drawable);
      return this;
    }

    public Builder error(@DrawableRes int resourceId) {
      requestOptions = requestOptions.error(resourceId);
      return this;
    }

    public Builder errorDrawable(@NonNull Drawable errorDrawable) {
      requestOptions = requestOptions.error(errorDrawable);
      return this;
    }

    /**
     * Takes the image from the cache alone; nothing is fetched when it is not there.
     */
    public Builder cacheOnly() {
      requestOptions = requestOptions.onlyRetrieveFromCache(true);
      return this;
    }

    public Builder dontAnimate() {
      requestOptions = requestOptions.dontAnimate();
      return this;
    }

    /**
     * Maps codes to Glide strategies: 8 to ALL, 4 to AUTOMATIC, 1 to DATA, 2 to RESOURCE and 0 to
     * NONE. Any other code leaves the strategy unchanged.
     */
    public Builder diskCacheStrategy(@CacheStrategy int strategy) {
      if (strategy == 8) {
        requestOptions = requestOptions.diskCacheStrategy(DiskCacheStrategy.ALL);
      } else if (strategy == 4) {
        requestOptions = requestOptions.diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);
      } else if (strategy == 1) {
        requestOptions = requestOptions.diskCacheStrategy(DiskCacheStrategy.DATA);
      } else if (strategy == 2) {
        requestOptions = requestOptions.diskCacheStrategy(DiskCacheStrategy.RESOURCE);
      } else if (strategy == 0) {
        requestOptions = requestOptions.diskCacheStrategy(DiskCacheStrategy.NONE);
      }
      return this;
    }

    public Builder applyCircleCrop() {
      requestOptions = requestOptions.transform(new CircleCropTransformation());
      return this;
    }

    public Builder applyCenterCrop() {
      requestOptions = requestOptions.transform(new CenterCropTransformation());
      return this;
    }

    public Builder blur(int radius, int sampling) {
      requestOptions = requestOptions.transform(new BlurTransformation(radius, sampling));
      return this;
    }


    /**
     * Glide needs this call on the main thread. Unlike the listener variants, this one checks
     * started synchronously, on the caller's own thread.
     */
    public void into(@NonNull ImageView imageView) {
      if (started) {
        throw new IllegalStateException("call one request twice");
      }
      started = true;

      // Cancels any request still attached to this view, so an older load cannot land after this
      // one.
      requestManager.clear(imageView);

      RequestOptions options = requestOptions;
      RequestBuilder<Drawable> builder = requestManager
          .load(model)
          .apply(options);

      if (centerCrop) {
        builder.transition(FadeTransitions.crossFade()).into(imageView).clearOnDetach();
      } else {
        // clearOnDetach releases the request when the view is detached from the window.
        builder.into(imageView).clearOnDetach();
      }
    }

    public void intoBitmap(@NonNull final ImageLoadListener<Bitmap> l) {
      RequestBuilder<Bitmap> builder = requestManager.asBitmap();
      submitRequest(builder, l);
    }

    public void intoDrawable(@NonNull final ImageLoadListener<Drawable> l) {
      RequestBuilder<Drawable> builder = requestManager.asDrawable();
      submitRequest(builder, l);
    }

    // Glide requests have to be started on the main thread
    private <T> void submitRequest(final RequestBuilder<T> builder, final ImageLoadListener<T> l) {
      // The request is built on the calling thread, using the options as they stand at this
      // moment; later changes to this Builder do not affect it.
      final RequestBuilder<T> request = builder.load(model).apply(requestOptions);
      final Looper myLooper = Looper.myLooper();
      if (myLooper != Looper.getMainLooper()) {
        mainHandler.post(new Runnable() {
          @Override
          public void run() {
            startRequest(request, l);
          }
        });
      } else {
        startRequest(request, l);
      }
    }

    /**
     * Runs on the main thread. Because the started check is made here, a second listener call made
     * from a background thread throws on the main thread, not to that caller.
     */
    private <T> void startRequest(RequestBuilder<T> builder, final ImageLoadListener<T> l) {
      if (started) {
        throw new IllegalStateException("call one request twice");
      }
      started = true;
      // A CustomTarget with no size asks for the original size, which BitmapTransformation
      // resolves to the bitmap's own dimensions. Each Glide callback maps to one listener method,
      // which receives this ImageLoader.
      builder.into(new CustomTarget<T>() {
        @Override
        public void onLoadStarted(@Nullable Drawable placeholder) {
          l.onStart(ImageLoader.this);
        }

        @Override
        public void onLoadCleared(@Nullable Drawable errorDrawable) {
          l.onCancel(ImageLoader.this);
        }

        @Override
        public void onLoadFailed(@Nullable Drawable errorDrawable) {
          l.onFailure(ImageLoader.this);
        }

        @Override
        public void onResourceReady(@NotNull T t, Transition<? super T> transition) {
          l.onLoaded(ImageLoader.this, t);
        }
      });
    }
  }

}
