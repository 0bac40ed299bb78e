/*
 * Wraps a drag handle made of an icon, a background and an optional logo, all looked up in a
 * container view. Taps on the icon go to an optional DragListener and are always reported to
 * Sensors Data click tracking. Callers theme the handle with applyIconState, restore the plain
 * look with reset, and flip the icon with setExpanded.
 */
package com.solvilix.biz.reading.ws.view;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import app.reading.res.ReadingDrawable;
import app.reading.res.ViewIds;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import tinting.TintUtils;

public class DragHandleHolder {
    private final ImageView dragIcon;
    private final View dragBackground;
    private final ImageView logoIcon;
    private DragListener listener;

    public static class IconState {
        public int iconColor;
        public Drawable logo;
        public int tintColor;
    }

    public interface DragListener {
        void onDragTap();
    }

    public DragHandleHolder(View container) {
        this.dragIcon = (ImageView) container.findViewById(ViewIds.iv_drag);
        this.logoIcon = (ImageView) container.findViewById(ViewIds.iv_logo);
        this.dragBackground = container.findViewById(ViewIds.bg_drag);
        // Only the icon is clickable; taps on the background or the logo never reach onDragTap.
        this.dragIcon.setOnClickListener(view -> onDragClick(view));
    }

    @SensorsDataInstrumented
    private void onDragClick(View view) {
        // The listener is read once into a local, so the null check and the call use the same
        // reference; tracking below runs even when no listener is set.
        DragListener dragListener = this.listener;
        if (dragListener != null) {
            dragListener.onDragTap();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    public void reset() {
        // Clearing the tint list undoes the tint that applyIconState put on the background
        // drawable.
        this.dragBackground.getBackground().setTintList(null);
        // The icon is reloaded from its resource because applyIconState replaced it with a tinted
        // drawable, and tinting again would start from that tinted copy.
        this.dragIcon.setImageResource(ReadingDrawable.biz_reading_bg_shape_round_e3e5e7_2);
        this.logoIcon.setImageDrawable(null);
        this.logoIcon.setVisibility(View.GONE);
    }

    public void applyIconState(IconState state) {
        // A null state only hides the logo; the background and icon tints from an earlier state
        // stay until reset is called.
        if (state == null) {
            this.logoIcon.setImageDrawable(null);
            this.logoIcon.setVisibility(View.GONE);
            return;
        }
        this.logoIcon.setVisibility(View.VISIBLE);
        this.dragBackground.getBackground().setTint(state.tintColor);
        ImageView imageView = this.dragIcon;
        // Tints whatever drawable the icon shows now, so after an earlier call the new colour is
        // applied on top of the already tinted drawable.
        imageView.setImageDrawable(TintUtils.tintDrawableWithColor(imageView.getDrawable(), state.iconColor));
        this.logoIcon.setImageDrawable(state.logo);
    }

    public void setExpanded(boolean expanded) {
        // Animates from the current angle to 180 or 0 degrees over 400 ms, so calling it twice
        // with the same value leaves the icon where it is.
        this.dragIcon.animate().rotationX(expanded ? 180.0f : 0.0f).setDuration(400L).start();
    }

    public void setActivated(boolean active) {
        this.dragBackground.setActivated(active);
    }

    public void setDragListener(DragListener listener) {
        this.listener = listener;
    }
}
