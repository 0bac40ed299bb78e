/*
 * The constructor builds a full-window overlay, inflates the guide layout into it, and places that
 * layout under the anchor with a top margin taken from the anchor's window position. show adds the
 * overlay to the decor view and hide removes it. Builder only collects the layout, offset and
 * anchor for the constructor.
 */
package com.solvilix.ui.cview.guide;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A guide laid over the whole window on a dimmed backdrop: its layout sits just below the anchor
 * view (offset dp lower) until hide takes it away.
 */
public class GuideView {

    private final ViewGroup window;
    private final FrameLayout overlay;
    private final View content;

    private GuideView(Activity activity, int layoutRes, int offset, View anchor) {
        // The anchor's position is taken in window coordinates, which line up with the decor view
        // the overlay is added to.
        window = (ViewGroup) activity.getWindow().getDecorView();
        overlay = new FrameLayout(activity);
        overlay.setBackgroundColor(0x99000000);
        // A clickable overlay consumes taps, so the views underneath do not get them.
        overlay.setClickable(true);
        content = LayoutInflater.from(activity).inflate(layoutRes, overlay, false);
        int[] location = new int[2];
        // Read at construction, so the anchor must already be laid out; later moves of the anchor
        // are not followed.
        anchor.getLocationInWindow(location);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The offset is in dp: with density 3, anchor top 200 px, height 100 px and offset 10,
        // topMargin is 200+100+30 = 330 px.
        params.topMargin = location[1] + anchor.getHeight()
                + (int) (offset * activity.getResources().getDisplayMetrics().density);
        overlay.addView(content, params);
    }

    public void setOnClickListener(int viewId, View.OnClickListener listener) {
        content.findViewById(viewId).setOnClickListener(listener);
    }

    public void setText(int viewId, CharSequence text) {
        ((TextView) content.findViewById(viewId)).setText(text);
    }

    public void show() {
        // The parent check means repeated show calls add the overlay only once.
        if (overlay.getParent() == null) {
            window.addView(overlay, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    public void hide() {
        window.removeView(overlay);
    }

    public static class Builder {
        private int layoutRes;
        private int offset;
        private View anchor;

        public Builder setLayoutRes(int layoutRes) {
            this.layoutRes = layoutRes;
            return this;
        }

        public Builder setOffset(int offset) {
            this.offset = offset;
            return this;
        }

        public Builder setAnchor(View anchor) {
            this.anchor = anchor;
            return this;
        }

        public GuideView build(Activity activity) {
            return new GuideView(activity, layoutRes, offset, anchor);
        }
    }
}
