package com.solvilix.ui.cview.iv;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

/**
 * The image view the layouts use for covers, avatars and banners; it tints and loads as an
 * AppCompatImageView does.
 */
public class ImageView extends AppCompatImageView {

    public ImageView(@NonNull Context context) {
        super(context);
    }

    public ImageView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ImageView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
