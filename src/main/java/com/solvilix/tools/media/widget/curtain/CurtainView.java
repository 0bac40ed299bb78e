package com.solvilix.tools.media.widget.curtain;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

/**
 * The cover laid over a video while its source loads. The player shows it when playback starts and
 * hides it once the source is prepared.
 */
public class CurtainView extends FrameLayout {

    public CurtainView(Context context) {
        super(context);
    }

    public CurtainView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CurtainView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** A tap on the curtain asks to load the source again. */
    public void setCallback(Callback callback) {
        setOnClickListener(callback == null ? null : v -> callback.onRetryClicked());
    }

    public interface Callback {
        void onRetryClicked();
    }
}
