/*
 * Behaves as a plain FrameLayout: each of its four constructors forwards to the matching
 * superclass constructor and then only records trace enter and exit calls. Layout and drawing come
 * entirely from FrameLayout.
 */
package com.solvilix.biz.web.handler.webrec;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solvilix.lib.anr.mt.MethodTrace;

public class WebViewRecFragment extends FrameLayout {
    public WebViewRecFragment(@NonNull Context context) {
        super(context);
        MethodTrace.enter(42024);
        MethodTrace.exit(42024);

    }

    public WebViewRecFragment(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        MethodTrace.enter(42025);
        MethodTrace.exit(42025);

    }

    public WebViewRecFragment(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        MethodTrace.enter(42026);
        MethodTrace.exit(42026);

    }

    /**
     * Relies on the four-argument FrameLayout constructor, which exists only from API level 21, so
     * this overload works only on such devices.
     */
    public WebViewRecFragment(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        MethodTrace.enter(42027);
        MethodTrace.exit(42027);

    }
}
