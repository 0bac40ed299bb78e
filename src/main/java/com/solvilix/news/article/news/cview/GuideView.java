/*
 * A mask overlay configured through the Builder. build() creates a software-drawn FrameLayout that
 * fills with a tinted colour, erases a circle at the given position, and places the content view
 * below that circle. A tap removes the overlay from its parent and then notifies the optional
 * listener. context, maskColor, contentView and position must be set before build(), because the
 * constructor uses them without null checks.
 */
package com.solvilix.news.article.news.cview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

/**
 * A one-time guide over the whole window: a dimmed mask with a clear spot at a position (a word)
 * and a picture under it. A tap anywhere closes it and tells the listener.
 */
public class GuideView {

    private final FrameLayout view;

    private GuideView(final Builder builder) {
        final int maskColor = ContextCompat.getColor(builder.context, builder.maskColor);
        // maskAlpha is a fraction: 0.7 gives round(178.5) = 179.
        final int alpha = Math.round(builder.maskAlpha * 255);
        // For example, a content height of 200 gives a clear spot of radius 50.
        final float radius = builder.height / 4f;
        view = new FrameLayout(builder.context) {
            private final Paint clear = new Paint(Paint.ANTI_ALIAS_FLAG);

            {
                // A ViewGroup skips onDraw by default, so drawing has to be switched on for the
                // mask to appear.
                setWillNotDraw(false);
                // A software layer gives the view its own bitmap, so CLEAR erases only the mask's
                // pixels in the circle and the window below shows through.
                setLayerType(LAYER_TYPE_SOFTWARE, null);
                clear.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            }

            @Override
            protected void onDraw(Canvas canvas) {
                // Keeps the colour resource's RGB but replaces its alpha with the computed one;
                // with alpha 179 and colour 0xFF000000 this draws 0xB3000000.
                canvas.drawColor((alpha << 24) | (maskColor & 0x00FFFFFF));
                canvas.drawCircle(builder.position.x, builder.position.y, radius, clear);
            }
        };
        if (builder.contentView instanceof TextView) {
            ((TextView) builder.contentView).setTextSize(TypedValue.COMPLEX_UNIT_SP, builder.textSize);
        }
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(builder.width, builder.height);
        // Centres the content under the spot, clamped at the left edge: x 100 and width 300 give
        // -50, which becomes 0.
        params.leftMargin = Math.max(0, Math.round(builder.position.x - builder.width / 2f));
        // The content starts one radius below the spot's centre, just under the clear circle.
        params.topMargin = Math.round(builder.position.y + radius);
        view.addView(builder.contentView, params);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removes the overlay first, so it is gone before the listener runs.
                if (view.getParent() instanceof ViewGroup) {
                    ((ViewGroup) view.getParent()).removeView(view);
                }
                if (builder.listener != null) {
                    builder.listener.onGuideClick();
                }
            }
        });
    }

    public View getView() {
        return view;
    }

    public interface OnGuideClickListener {
        void onGuideClick();
    }

    public static class Position {
        public final float x;
        public final float y;

        public Position(float x, float y) {
            this.x = x;
            this.y = y;
        }
    }

    public static class Builder {
        private Context context;
        /**
         * A fraction of full opacity, converted to 0–255 in the constructor.
         */
        private float maskAlpha;
        /**
         * In sp; applied only when the content view is a TextView.
         */
        private int textSize;
        private int maskColor;
        private View contentView;
        private int width;
        private int height;
        /**
         * In the overlay's own coordinates; the clear spot is centred here.
         */
        private Position position;
        private OnGuideClickListener listener;

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public Builder setMaskAlpha(float maskAlpha) {
            this.maskAlpha = maskAlpha;
            return this;
        }

        public Builder setTextSize(int textSize) {
            this.textSize = textSize;
            return this;
        }

        /** A colour resource. */
        public Builder setMaskColor(int maskColor) {
            this.maskColor = maskColor;
            return this;
        }

        public Builder setContentView(View contentView) {
            this.contentView = contentView;
            return this;
        }

        public Builder setWidth(int width) {
            this.width = width;
            return this;
        }

        public Builder setHeight(int height) {
            this.height = height;
            return this;
        }

        public Builder setPosition(Position position) {
            this.position = position;
            return this;
        }

        public Builder setOnGuideClickListener(OnGuideClickListener listener) {
            this.listener = listener;
            return this;
        }

        public GuideView build() {
            return new GuideView(this);
        }
    }
}
