/*
 * Shows the notification bell drawable at its own size, centred and never scaled, in an image view
 * built from code with only a context.
 */
package com.solvilix.biz.common.cview.notification;

import android.content.Context;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;

import com.solvilix.R;

/**
 * The toolbar's notification bell, drawn centred in its square.
 */
public class NotificationIconView extends AppCompatImageView {

    public NotificationIconView(Context context) {
        super(context);
        setScaleType(ImageView.ScaleType.CENTER);
        setImageResource(R.drawable.biz_icon_notifications);
    }
}
