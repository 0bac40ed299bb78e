package app.image.listener;

import com.solvilix.news.misc.image.ImageLoader;

/**
 * 图片加载回调接口
 */
public interface ImageLoadListener<T> {

    /**
     * 加载开始
     *
     * @param imageLoader 加载器
     */
    void onStart(ImageLoader imageLoader);

    /**
     * 加载成功
     *
     * @param imageLoader 加载器
     * @param resource    加载结果
     */
    void onLoaded(ImageLoader imageLoader, T resource);

    /**
     * 加载失败
     *
     * @param imageLoader 加载器
     */
    void onFailure(ImageLoader imageLoader);

    /**
     * 加载取消
     *
     * @param imageLoader 加载器
     */
    void onCancel(ImageLoader imageLoader);
}
