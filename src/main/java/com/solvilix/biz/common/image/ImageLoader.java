package com.solvilix.biz.common.image;

import android.widget.ImageView;

import androidx.annotation.DrawableRes;

import com.bumptech.glide.RequestManager;

import java.util.List;

/**
 * Loads the first of a list of image addresses into a view through the given Glide request manager,
 * showing the placeholder until it arrives (and in place of an empty list).
 */
public final class ImageLoader {

    private final RequestManager requestManager;
    private ImageView target;
    private int placeholder;
    private List<String> urls;
    private boolean skipMemoryCache;

    private ImageLoader(RequestManager requestManager) {
        this.requestManager = requestManager;
    }

    public static ImageLoader with(RequestManager requestManager) {
        return new ImageLoader(requestManager);
    }

    public ImageLoader into(ImageView imageView) {
        this.target = imageView;
        return this;
    }

    public ImageLoader placeholder(@DrawableRes int resId) {
        this.placeholder = resId;
        return this;
    }

    public ImageLoader skipMemoryCache(boolean skip) {
        this.skipMemoryCache = skip;
        return this;
    }

    public ImageLoader urls(List<String> urls) {
        this.urls = urls;
        return this;
    }

    public void start() {
        String url = urls == null || urls.isEmpty() ? null : urls.get(0);
        if (url == null) {
            requestManager.clear(target);
            target.setImageResource(placeholder);
            return;
        }
        requestManager.load(url).placeholder(placeholder).skipMemoryCache(skipMemoryCache).into(target);
    }
}
