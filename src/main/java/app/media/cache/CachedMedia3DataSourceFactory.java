/*
 * A Media3 DataSource.Factory that fetches over an OkHttp client and can read through a Cache.
 * Reads pass from the OkHttp factory to the DefaultDataSource factory and then to the
 * CacheDataSource factory, and createDataSource skips the cache layer whenever no cache is set.
 * setCache attaches a cache together with a write sink. releaseCache detaches the cache and hands
 * it to a shared background HandlerThread, which calls release on it. setProvider forwards a
 * TransferListener to both upstream factories. Every method that reads or changes the cache is
 * synchronized on the instance, so createDataSource never sees a cache whose write sink is not yet
 * set.
 */
package app.media.cache;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;
import androidx.media3.common.util.UnstableApi;
import androidx.media3.datasource.DataSource;
import androidx.media3.datasource.DefaultDataSource;
import androidx.media3.datasource.cache.Cache;
import androidx.media3.datasource.cache.CacheDataSink;
import androidx.media3.datasource.cache.CacheDataSource;

import com.solvilix.tools.media.upstream.LenientExpiredTrustManager;

import app.media2.MediaLog;

import httpext.HttpEventListener;
import httpext.HttpInterceptor;

import androidx.media3.datasource.okhttp.OkHttpDataSource;

import androidx.media3.datasource.TransferListener;

import okhttp3.Call;
import okhttp3.EventListener;
import okhttp3.OkHttpClient;

/**
 * 带cache 的DataSource.Factory<br/>
 * <br/>
 * 需要手动释放cache: 使用完之后，需要手动设置cache 为null.<br/>
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
@UnstableApi
public class CachedMedia3DataSourceFactory implements DataSource.Factory {

    private final OkHttpDataSource.Factory okHttpFactory;
    private final DefaultDataSource.Factory defaultFactory;
    private final CacheDataSource.Factory cacheFactory;
    private volatile TransferListener provider;

    /**
     * Static, so every instance shares one handler and one thread. getReleaseHandler creates them
     * lazily, and nothing in this class quits the thread.
     */
    private static volatile Handler releaseHandler;
    private static volatile HandlerThread releaseThread;

    /**
     * When enableHttpsDegrade is set, this installs LenientExpiredTrustManager's socket factory.
     * If creating it throws, the error is logged and the client keeps OkHttp's default TLS setup.
     */
    public CachedMedia3DataSourceFactory(Context context, boolean enableHttpsDegrade) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .addInterceptor(new HttpInterceptor());
        // OkHttp asks this factory once per Call, so each request gets its own HttpEventListener
        // instance.
        builder.eventListenerFactory(new EventListener.Factory() {
            @NonNull
            @Override
            public EventListener create(@NonNull Call call) {
                return new HttpEventListener();
            }
        });
        if (enableHttpsDegrade) {
            try {
                LenientExpiredTrustManager trustManager = new LenientExpiredTrustManager();
                builder.sslSocketFactory(LenientExpiredTrustManager.createSocketFactory(trustManager), trustManager);
            } catch (Exception e) {
                Log.e("BayMedia3DSFactory", "error when create https fallback ", e);
            }
        }
        OkHttpClient okHttpClient = builder.build();
        okHttpFactory = new OkHttpDataSource.Factory(okHttpClient);
        defaultFactory = new DefaultDataSource.Factory(context, okHttpFactory);
        // There is no cache and no write sink at first, so data sources go direct until setCache
        // is called. FLAG_IGNORE_CACHE_ON_ERROR makes a data source bypass the cache after a
        // cache-related error.
        cacheFactory = new CacheDataSource.Factory()
                .setUpstreamDataSourceFactory(defaultFactory)
                .setCacheWriteDataSinkFactory(null)
                .setFlags(CacheDataSource.FLAG_IGNORE_CACHE_ON_ERROR);
    }

    /**
     * The class lock keeps the handler from being created twice. The thread is started before
     * getLooper is called, because getLooper waits for a running thread's looper.
     */
    private static synchronized Handler getReleaseHandler() {
        if (releaseHandler != null) {
            return releaseHandler;
        }

        if (releaseThread == null) {
            releaseThread = new HandlerThread("ReleaseCacheWorkerThread");
            releaseThread.start();
        }
        releaseHandler = new ReleaseCacheHandler(releaseThread.getLooper());

        return releaseHandler;
    }

    @Override
    public synchronized DataSource createDataSource() {
        // This check runs on every call, so once releaseCache or setCache(null) clears the cache,
        // new sources come straight from DefaultDataSource.
        if (cacheFactory.getCache() == null) {
            MediaLog.logVerbose("create data source. direct");
            return defaultFactory.createDataSource();
        } else {
            MediaLog.logVerbose("create data source. use cache");
            return cacheFactory.createDataSource();
        }
    }

    /**
     * 将当前cache从工厂中移除, 并在后台线程释放
     */
    public synchronized void releaseCache() {
        // A second call with no cache set does nothing. The cache is removed from the factory
        // before it is posted, so createDataSource cannot hand it out while the release is pending
        // on the worker thread.
        Cache cache = cacheFactory.getCache();
        if (cache == null) {
            return;
        }
        cacheFactory.setCache(null);
        Handler handler = getReleaseHandler();
        // Message.obtain(handler) sets the handler as the message's target, so sendMessage
        // delivers the cache in obj to ReleaseCacheHandler.handleMessage.
        Message message = Message.obtain(handler);
        message.obj = cache;
        handler.sendMessage(message);
    }

    /**
     * A non-null cache is paired with a CacheDataSink that writes fragments of at most 5 * 1024 *
     * 1024 = 5,242,880 bytes. Null removes both and turns caching off. The previous cache is not
     * released here; releaseCache is the method that releases a cache.
     */
    public synchronized void setCache(Cache cache) {
        cacheFactory.setCache(cache);
        if (cache != null) {
            cacheFactory.setCacheWriteDataSinkFactory(new CacheDataSink.Factory()
                    .setCache(cache)
                    .setFragmentSize(5 * 1024 * 1024));
        } else {
            cacheFactory.setCacheWriteDataSinkFactory(null);
        }
    }

    /**
     * The listener goes to both the OkHttp factory and the Default factory and applies to data
     * sources created after this call. Passing null clears it.
     */
    public synchronized void setProvider(@Nullable TransferListener provider) {
        this.provider = provider;
        okHttpFactory.setTransferListener(provider);
        defaultFactory.setTransferListener(provider);
    }

    private static class ReleaseCacheHandler extends Handler {

        public ReleaseCacheHandler(@NonNull Looper looper) {
            super(looper);
        }

        /**
         * Anything other than a Cache in obj is logged and dropped. Any Throwable from release is
         * logged and not rethrown, so the shared thread keeps handling later messages.
         */
        @Override
        public void handleMessage(@NonNull Message msg) {
            Object obj = msg.obj;
            if (!(obj instanceof Cache)) {
                MediaLog.logWarning("current obj isn't cache");
                return;
            }
            final Cache cache = (Cache) obj;
            try {
                MediaLog.logDebug("release cache: " + cache);
                cache.release();
            } catch (Throwable throwable) {
                MediaLog.logThrowable(throwable);
            }
        }
    }
}
