/*
 * Wraps a Glide RequestManager behind a one-shot builder. The load methods pick a model (a
 * drawable resource, a Drawable, a Uri or a URL string) and return a RequestBuilder that gathers
 * RequestOptions and ends in into(ImageView), loadBitmap or loadGif. Callback loads are started on
 * the main thread through a main-looper Handler, and each builder may start only one request.
 * fetchDrawable instead loads synchronously and can dim the image with NightTransformation.
 */
package com.solvilix.biz.reading.image;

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
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

import app.reading.res.ReadingDrawable;

import callback.ImageLoadCallback;

public class ImageLoader {

    private final RequestManager glide;
    /**
     * Used to post callback-based requests to the main thread when loadWithCallback is called from
     * another thread.
     */
    private final Handler mainHandler;

    public ImageLoader(@NonNull Context context) {
        this.glide = Glide.with(context);
        this.mainHandler = new Handler(Looper.getMainLooper());
    }

    public RequestBuilder loadResource(@DrawableRes int resourceId) {
        return new RequestBuilder(resourceId);
    }

    public RequestBuilder loadDrawable(Drawable drawable) {
        return new RequestBuilder(drawable);
    }

    public Drawable getDrawable(@Nullable String imageUrl) {
        return fetchDrawable(imageUrl, false);
    }

    /**
     * Loads the image synchronously; in night mode the image is dimmed.
     */
    public Drawable fetchDrawable(@Nullable String imageUrl, boolean nightMode) {
        // A null URL is replaced with Uri.EMPTY instead of being parsed.
        Uri uri = (imageUrl == null ? Uri.EMPTY : Uri.parse(imageUrl));
        try {
            RequestOptions requestOptions = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL);
            if (nightMode) {
                // An alpha of 0.6 draws the image at 153 of 255 opacity; the transformation's
                // cache key includes the alpha, so dimmed and plain results are cached apart.
                requestOptions = requestOptions.transform(new NightTransformation(0.6f));
            }
            // Blocks the calling thread until Glide delivers the drawable or fails; any exception
            // ends in the catch block and the method returns null.
            return glide.asDrawable().load(uri).apply(requestOptions).submit().get();
        } catch (Exception e) {
            if (e instanceof InterruptedException) {
                // Restores the interrupt flag that InterruptedException cleared, so callers
                // further up can still see the interruption.
                Thread.currentThread().interrupt();
            }
            e.printStackTrace();
        }
        return null;
    }

    public RequestBuilder load(Uri uri) {
        return new RequestBuilder(uri);
    }

    public RequestBuilder loadUrl(String imgUrl) {
        // An exact match on this fixed URL is served from the bundled avatar drawable with no
        // network request; any other string is parsed as a Uri.
        if (TextUtils.equals("https://static.cdn.example/static/img/icon_head.png", imgUrl)) { //兼容后台默认用户头像
            return loadResource(ReadingDrawable.biz_reading_icon_avatar);
        } else {
            return load(Uri.parse(imgUrl));
        }
    }

    public RequestBuilder loadFirstUrl(List<String> imgUrl) {
        // A null or empty list still yields a builder, which loads Uri.EMPTY; otherwise only the
        // first entry is used and the rest are ignored.
        if (imgUrl == null || imgUrl.isEmpty()) {
            return load(Uri.EMPTY);
        }
        return load(Uri.parse(imgUrl.get(0)));
    }


    /**
     * Describes a single request: option methods reassign requestOptions with what Glide returns
     * and return this for chaining, and only one terminal call may follow.
     */
    public class RequestBuilder {

        private final Object model;
        private RequestOptions requestOptions;
        /**
         * Set by the first terminal call; it is read and written both on the calling thread and on
         * the main thread.
         */
        private volatile boolean loading = false;
        private boolean circleCrop = false;

        private RequestBuilder(Object model) {
            this.model = model;
            requestOptions = new RequestOptions();
        }

        private <T> void loadWithCallback(com.bumptech.glide.RequestBuilder<T> builder, final ImageLoadCallback<T> callback) {
            // Builds the Glide request on the calling thread and defers only its start to the main
            // thread when needed.
            final com.bumptech.glide.RequestBuilder<T> request = builder.load(model).apply(requestOptions);
            if (Looper.myLooper() != Looper.getMainLooper()) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        requestInto(request, callback);
                    }
                });
            } else {
                requestInto(request, callback);
            }
        }


        private <T> void requestInto(com.bumptech.glide.RequestBuilder<T> builder, final ImageLoadCallback<T> callback) {
            // A second terminal call on the same builder throws; when the request was posted from
            // a background thread, the exception surfaces on the main thread.
            if (loading) {
                throw new IllegalStateException("call one request twice");
            } else {
                loading = true;
            }
            // Each Glide target callback forwards to the matching ImageLoadCallback method,
            // passing this ImageLoader rather than the target.
            builder.into(new CustomTarget<T>() {
                @Override
                public void onLoadStarted(@Nullable Drawable placeholder) {
                    callback.onLoadStarted(ImageLoader.this);
                }

                @Override
                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                    callback.onLoadFailed(ImageLoader.this);
                }

                @Override
                public void onResourceReady(@NonNull T resource, Transition<? super T> transition) {
                    callback.onResourceReady(ImageLoader.this, resource);
                }

                @Override
                public void onLoadCleared(@Nullable Drawable placeholder) {
                    callback.onLoadCleared(ImageLoader.this);
                }
            });
        }

        // strategy codes: 8, 4, 1, 2 and 0 each select one disk cache strategy
        public RequestBuilder diskCacheStrategy(@CacheStrategy int strategy) {
            // Any code other than these five leaves the current disk cache strategy unchanged.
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

        public void loadBitmap(@NonNull ImageLoadCallback<Bitmap> callback) {
            loadWithCallback(glide.asBitmap(), callback);
        }

        public void loadGif(final ImageLoadCallback<GifDrawable> callback) {
            loadWithCallback(glide.asGif(), callback);
        }

        public void into(@NonNull ImageView imageView) {
            if (loading) {
                throw new IllegalStateException("call one request twice");
            } else {
                loading = true;
            }
            // Clears any earlier request on this view first, so a stale load cannot overwrite the
            // new image.
            glide.clear(imageView);
            com.bumptech.glide.RequestBuilder<Drawable> request = glide.load(model).apply(requestOptions);
            if (circleCrop) {
                request = request.transition(DrawableTransitionOptions.withCrossFade());
            }
            // clearOnDetach lets Glide clear the request when the view is detached from its
            // window.
            request.into(imageView).clearOnDetach();
        }

        /**
         * <p>设置占位图</p>
         */
        public RequestBuilder placeholder(@DrawableRes int drawableId) {
            requestOptions = requestOptions.placeholder(drawableId);
            return this;
        }

        public RequestBuilder circleCrop() {
            requestOptions = requestOptions.circleCrop();
            return this;
        }

        public RequestBuilder noAnimation() {
            requestOptions = requestOptions.dontAnimate();
            return this;
        }


        public RequestBuilder size(int width, int height) {
            // Overrides the decode size in pixels, for example 200 by 200, instead of letting
            // Glide use the target view's size.
            requestOptions = requestOptions.override(width, height);
            return this;
        }
    }


    @Retention(RetentionPolicy.SOURCE)
    public @interface ImageFormat {
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface CacheStrategy {
    }
}
