package com.solvilix.tools.media.widget.video;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Surface a {@link com.solvilix.tools.media.MediaPlayer} draws its video on once attached to it.
 */
public class VideoView extends android.widget.VideoView {

    public VideoView(Context context) {
        super(context);
    }

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
