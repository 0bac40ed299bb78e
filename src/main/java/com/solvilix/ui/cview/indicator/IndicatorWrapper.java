/*
 * wrap finds the frame for a view. That frame is the view itself, its parent, or else a new frame
 * put in the view's place at the same index with the view's layout params, with the view filling
 * it. attach and the activity form both go through wrap.
 */
package com.solvilix.ui.cview.indicator;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * The loading / failure frame of a screen part. attach and wrap take the frame a layout already
 * declares, or put the given view into a new one in its place.
 */
public class IndicatorWrapper extends com.solvilix.biz.common.cview.IndicatorWrapper {

    public interface OnTryAgainListener extends com.solvilix.ui.cview.indicator.OnTryAgainListener {
    }

    public IndicatorWrapper(Context context) {
        super(context);
    }

    public IndicatorWrapper(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IndicatorWrapper(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public static IndicatorWrapper attach(View view) {
        return wrap(view);
    }

    public static IndicatorWrapper wrap(View view) {
        if (view instanceof IndicatorWrapper) {
            return (IndicatorWrapper) view;
        }
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent instanceof IndicatorWrapper) {
            return (IndicatorWrapper) parent;
        }
        IndicatorWrapper wrapper = new IndicatorWrapper(view.getContext());
        // The index and layout params are read before removal, so the wrapper takes the same
        // position with the same size rules.
        int index = parent.indexOfChild(view);
        ViewGroup.LayoutParams params = view.getLayoutParams();
        parent.removeViewAt(index);
        wrapper.addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        parent.addView(wrapper, index, params);
        return wrapper;
    }

    /** Wraps the activity's content view. */
    public static IndicatorWrapper wrap(Activity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        // Wraps the first child of the content frame, which holds the activity's own layout.
        return wrap(content.getChildAt(0));
    }

    public void setOnTryAgainListener(com.solvilix.ui.cview.indicator.OnTryAgainListener listener) {
        // Adapts this package's listener to the base class's failure handler through a method
        // reference.
        setOnHandleFailureListener(listener::onTryAgain);
    }
}
