/*
 * Pluggable web view engine. After init with a context, it supplies a view factory that creates
 * WebViewWrapper instances, along with request headers and a console logger. Resource interception
 * is optional: the default setter ignores the interceptor and the default getter returns null, so
 * an engine that supports it must override both.
 */
package app.webview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solvilix.lib.webview.core.ConsoleMessage;

import cookies.CookieEntry;

import java.util.List;
import java.util.Map;

public interface WebViewDelegate {
    void init(Context env);

    void setDebuggable(boolean debuggable);

    ViewFactory getViewFactory();

    Map<String, String> getHeaders(Context env);

    default void setInterceptor(ResourceInterceptor interceptor) {
    }

    @Nullable
    default ResourceInterceptor getInterceptor() {
        return null;
    }

    ConsoleLogger getConsoleLogger();

    void setConsoleLogger(ConsoleLogger consoleLogger);

    interface ViewFactory {
        WebViewWrapper createWebView(@NonNull Context env, @Nullable AttributeSet attrs);
    }

    interface ConsoleLogger {
        void onConsoleMessage(String path, ConsoleMessage consoleMessage, boolean hasMessageData);
    }

    /**
     * Either getter may return null.
     */
    interface ResourceInterceptor {
        @Nullable
        List<CookieEntry> getResourceHandlers();

        @Nullable
        Map<String, String> getCustomHeaders();
    }
}
