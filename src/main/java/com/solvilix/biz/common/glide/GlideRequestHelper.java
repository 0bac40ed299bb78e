/*
 * Collects a Glide load in a Builder: the models to try, the image view, one shared set of request
 * options and an optional listener. start() then turns them into one chained request. Each model
 * becomes its own request with the same options and listener, and each later one is the error
 * request of the one before, so Glide falls back through the list in order. Setting a model or a
 * url list replaces the whole list, so the last such call wins.
 */
package com.solvilix.biz.common.glide;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.signature.ObjectKey;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds a Glide image request step by step: what to load (a model, one url or a list of urls tried in
 * order), where to show it, and its options; start() hands it to Glide.
 */
public final class GlideRequestHelper {

    private GlideRequestHelper() {
    }

    /**
     * with, wrap and prepare each return a new Builder over the given manager; nothing loads until
     * start(), submit() or into() is called.
     */
    public static Builder with(RequestManager manager) {
        return new Builder(manager);
    }

    public static Builder wrap(RequestManager manager) {
        return new Builder(manager);
    }

    public static Builder prepare(RequestManager manager) {
        return new Builder(manager);
    }

    /** Frees the images Glide keeps in memory. */
    public static void cleanIdleMemory(Context context) {
        // Glide requires clearMemory to be called on the main thread.
        Glide.get(context).clearMemory();
    }

    /** Told when the image is shown or failed to load. */
    public abstract static class RequestListener {
        public void onResourceReady(Drawable resource, Object model, Target<Drawable> target,
                                    DataSource dataSource, boolean isFirstResource) {
        }

        public void onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target,
                                 boolean isFirstResource) {
        }
    }

    public static final class Builder {
        private final RequestManager manager;
        private final RequestOptions options = new RequestOptions();
        /**
         * The models to load, in order; the list stays empty until load, url, urls, resource or
         * tag is called.
         */
        private final List<Object> models = new ArrayList<>();
        private ImageView target;
        private RequestListener listener;

        Builder(RequestManager manager) {
            this.manager = manager;
        }

        /** The view to show the image in. */
        public Builder load(ImageView view) {
            return target(view);
        }

        /** What to load: a url, uri, file or resource id. */
        public Builder load(Object model) {
            models.clear();
            models.add(model);
            return this;
        }

        public Builder url(String url) {
            return load(url);
        }

        /** Urls tried in order: each one is loaded when the one before it fails. */
        public Builder url(List<String> urls) {
            return urls(urls);
        }

        public Builder urls(List<String> urls) {
            models.clear();
            if (urls != null) {
                // A null list leaves no models, so start() then asks Glide to load a null model.
                models.addAll(urls);
            }
            return this;
        }

        public Builder resource(@DrawableRes int resId) {
            return load(resId);
        }

        public Builder tag(Object model) {
            return load(model);
        }

        public Builder target(ImageView view) {
            this.target = view;
            return this;
        }

        /**
         * This only sets the view; unlike into() with no arguments, it does not start the request.
         */
        public Builder into(ImageView view) {
            return target(view);
        }

        /** Starts the request into the view given before. */
        public void into() {
            start();
        }

        public Builder placeholder(@DrawableRes int resId) {
            options.placeholder(resId);
            return this;
        }

        public Builder placeholder(Drawable drawable) {
            options.placeholder(drawable);
            return this;
        }

        public Builder circle() {
            options.circleCrop();
            return this;
        }

        public Builder signature(String signature) {
            options.signature(new ObjectKey(signature));
            // The string becomes part of the cache key, so changing it makes Glide load again
            // instead of reusing cached results.
            return this;
        }

        public Builder format(DecodeFormat format) {
            options.format(format);
            return this;
        }

        public Builder diskCacheStrategy(DiskCacheStrategy strategy) {
            options.diskCacheStrategy(strategy);
            return this;
        }

        public Builder listener(RequestListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder configure() {
            return this;
        }

        public Builder build() {
            return this;
        }

        public void submit() {
            start();
        }

        public void start() {
            // Builds the chain from the first model and sends it into whatever view target holds
            // at this moment.
            request(0).into(target);
        }

        private RequestBuilder<Drawable> request(int index) {
            // When index runs past the list, as at index 0 with no models, the model is null.
            Object model = index < models.size() ? models.get(index) : null;
            RequestBuilder<Drawable> request = manager.load(model).apply(options);
            if (listener != null) {
                // The listener is wrapped for every request in the chain, so it hears each failed
                // url, not only the last one.
                request = request.listener(new com.bumptech.glide.request.RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model,
                                                Target<Drawable> target, boolean isFirstResource) {
                        listener.onLoadFailed(e, model, target, isFirstResource);
                        // Returning false leaves Glide to update the target itself, as it would
                        // with no listener.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target,
                                                   DataSource dataSource, boolean isFirstResource) {
                        listener.onResourceReady(resource, model, target, dataSource, isFirstResource);
                        return false;
                    }
                });
            }
            // Example: urls a, b, c give load(a) with error load(b), whose error is load(c); the
            // recursion stops at the last model, which has no error request.
            if (index + 1 < models.size()) {
                request = request.error(request(index + 1));
            }
            return request;
        }
    }
}
