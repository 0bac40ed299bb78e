/*
 * Gives empty bodies to the start, failure and cancel callbacks, so a subclass only has to
 * implement onLoaded.
 */
package app.image.listener;

import com.solvilix.news.misc.image.ImageLoader;

/**
 * 图片加载回调接口的空实现
 */

public abstract class ImageLoadListenerAdapter<T> implements ImageLoadListener<T> {

    @Override
    public void onStart(ImageLoader imageLoader) {

    }

    @Override
    public void onFailure(ImageLoader imageLoader) {

    }

    @Override
    public void onCancel(ImageLoader imageLoader) {

    }


}
