/*
 * Implements WebViewDelegate over the Android system WebView. ConfigManager.init gives it a
 * ResourceInterceptor, whose custom headers getHeaders returns, and it stores the ConsoleLogger it
 * is given. init turns on cookie acceptance at most once per instance. Views come from the nested
 * ViewFactory, which wraps a raw system view in a BayWebView, and setViewFactory can swap in a
 * subclass that picks another raw view.
 */
package webconfig;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.CookieManager;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.webview.WebViewDelegate;
import app.webview.WebViewWrapper;

import com.solvilix.lib.webview.BayWebView;
import com.solvilix.lib.webview.sys.BaySysWebView;

import java.util.Collections;
import java.util.Map;

/**
 * The web service on the system WebView: its view factory, the page cookies and headers, and the
 * console logger.
 */
public class WebViewConfig implements WebViewDelegate {

    /**
     * Starts as the default factory, so a delegate works without setViewFactory being called.
     */
    private ViewFactory viewFactory = new ViewFactory();
    private ResourceInterceptor interceptor;
    private ConsoleLogger consoleLogger;
    private boolean initialized;

    @Override
    public void init(Context env) {
        // Cookie acceptance is set on the first call only, and the passed context is not used.
        if (initialized) {
            return;
        }
        initialized = true;
        CookieManager.getInstance().setAcceptCookie(true);
    }

    @Override
    public void setDebuggable(boolean debuggable) {
        // This is a static, process-wide switch, so it affects every WebView in the app, not only
        // views from this factory.
        WebView.setWebContentsDebuggingEnabled(debuggable);
    }

    @Override
    public ViewFactory getViewFactory() {
        return viewFactory;
    }

    public void setViewFactory(ViewFactory viewFactory) {
        this.viewFactory = viewFactory;
    }

    @Override
    public Map<String, String> getHeaders(Context env) {
        // Returns the interceptor's map itself. With no interceptor, or when the interceptor
        // returns null, the result is an empty immutable map.
        Map<String, String> headers = interceptor == null ? null : interceptor.getCustomHeaders();
        return headers == null ? Collections.emptyMap() : headers;
    }

    @Override
    public void setInterceptor(ResourceInterceptor interceptor) {
        this.interceptor = interceptor;
    }

    @Nullable
    @Override
    public ResourceInterceptor getInterceptor() {
        return interceptor;
    }

    @Override
    public ConsoleLogger getConsoleLogger() {
        return consoleLogger;
    }

    @Override
    public void setConsoleLogger(ConsoleLogger consoleLogger) {
        this.consoleLogger = consoleLogger;
    }

    /**
     * Builds the engine view a BayWebView wraps; subclasses choose the system view to use.
     */
    public static class ViewFactory implements WebViewDelegate.ViewFactory {

        @Override
        public WebViewWrapper createWebView(@NonNull Context context, @Nullable AttributeSet attrs) {
            // The wrapper gets its raw view through createRawWebView, so overriding that method or
            // createSysWebView changes the view inside each BayWebView this factory makes.
            return new BayWebView(context, attrs, createRawWebView(context, attrs));
        }

        public WebView createRawWebView(@NonNull Context context, @Nullable AttributeSet attrs) {
            return createSysWebView(context, attrs);
        }

        /**
         * attrs is ignored here, and the system view is built from the context alone.
         */
        protected BaySysWebView createSysWebView(Context context, @Nullable AttributeSet attrs) {
            return new BaySysWebView(context);
        }
    }
}
