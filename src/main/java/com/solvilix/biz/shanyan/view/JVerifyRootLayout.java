/*
 * A FrameLayout that keeps normal container and layout behavior but drops any click listener given
 * to it. The three constructors only forward to FrameLayout with trace calls around nothing. The
 * setOnClickListener override records a trace enter and exit and never reaches the superclass.
 */
package com.solvilix.biz.shanyan.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

import com.solvilix.lib.anr.mt.MethodTrace;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class JVerifyRootLayout extends FrameLayout {

    public JVerifyRootLayout(Context context) {
        super(context);
        MethodTrace.enter(59035);
        MethodTrace.exit(59035);
    }

    public JVerifyRootLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        MethodTrace.enter(59036);
        MethodTrace.exit(59036);
    }

    public JVerifyRootLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        MethodTrace.enter(59037);
        MethodTrace.exit(59037);
    }

    /**
     * Click listeners are ignored on purpose.
     */
    @Override
    public void setOnClickListener(@Nullable View.OnClickListener l) {
        // Because super.setOnClickListener is not called, no listener is stored and the view is
        // not switched to clickable by this call.
        MethodTrace.enter(59038);
        MethodTrace.exit(59038);
    }
}
