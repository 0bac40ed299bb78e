/*
 * Builds and binds text tabs for a tab strip, using one typeface loaded in the constructor for
 * every tab. createView inflates the tab layout and records the text view's original background
 * and text colors in a TabHolder stored as the view's tag. It then applies the current TabStyle,
 * if any. bindView reads that tag and picks background and text colors by precedence: per-tab
 * values, then the style, then the recorded originals. setStyle replaces the style and asks the
 * base adapter to rebind.
 */
package com.solvilix.biz.reading.ws;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.solvilix.biz.common.utils.FontUtils;
import com.solvilix.ui.cview.tl.TabAdapter;

import resources.ReadingIds;
import resources.ReadingLayouts;
import tinting.TintUtils;

public class WsTabAdapter extends TabAdapter<WsTabAdapter.TabItem> {

    public enum WsTabType {
        KEY_POINT,
        NORMAL
    }

    private final Typeface typeface;

    public WsTabAdapter(Context context) {
        super(context);
        // Loaded once and shared by all tab views this adapter creates.
        typeface = FontUtils.loadTypeface(context, "Roboto-Regular.otf");
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup parent) {
        final View itemView = inflater.inflate(ReadingLayouts.biz_reading_item_ws_tab, parent, false);
        TextView textView = itemView.findViewById(ReadingIds.tv_tab);
        textView.setTypeface(typeface);
        TabHolder tabHolder = new TabHolder();
        tabHolder.itemView = itemView;
        tabHolder.textView = textView;
        // The originals are captured before any style is applied, so bindView can restore them
        // when neither a style nor a per-tab value is set.
        tabHolder.defaultBackground = textView.getBackground();
        tabHolder.defaultTextColors = textView.getTextColors();

        if (style != null) {
            textView.setBackground(style.createBackground());
            textView.setTextColor(style.createTextColor());
        }

        // bindView relies on this tag; a view without a TabHolder tag is left unbound.
        itemView.setTag(tabHolder);
        return itemView;
    }

    @Override
    protected void bindView(View itemView, TabItem item) {
        Object tag = itemView.getTag();
        if (tag instanceof TabHolder) {
            TabHolder tabHolder = (TabHolder) tag;
            tabHolder.textView.setText(item.getText());
            tabHolder.textView.setSelected(item.isSelected());
            // Example: a tab whose background is null while a style is set gets a fresh style
            // background, not the recorded original.
            if (item.background != null) {
                tabHolder.textView.setBackground(item.background);
            } else if (style != null) {
                tabHolder.textView.setBackground(style.createBackground());
            } else {
                tabHolder.textView.setBackground(tabHolder.defaultBackground);
            }
            if (item.textColors != null) {
                tabHolder.textView.setTextColor(item.textColors);
            } else if (style != null) {
                tabHolder.textView.setTextColor(style.createTextColor());
            } else {
                tabHolder.textView.setTextColor(tabHolder.defaultTextColors);
            }

        }
    }

    private static class TabHolder {
        public View itemView;
        public TextView textView;
        public Drawable defaultBackground;
        public ColorStateList defaultTextColors;
    }

    /**
     * Null means tabs use their per-item or original look; read by both createView and bindView.
     */
    private TabStyle style;

    public void setStyle(TabStyle style) {
        this.style = style;
        notifyDataChanged();
    }

    /**
     * Colors stay 0, which is fully transparent in ARGB, until the caller assigns them after
     * construction.
     */
    public static class TabStyle {
        public int cornerRadius;
        public int strokeWidth;

        public int selectedBackgroundColor;
        public int normalBackgroundColor;

        public int strokeColor;

        public int selectedTextColor;
        public int normalTextColor;

        public TabStyle(int cornerRadius, int strokeWidth) {
            this.cornerRadius = cornerRadius;
            this.strokeWidth = strokeWidth;
        }

        /**
         * Builds a rounded rectangle with a fill and stroke; each call returns a new drawable, so
         * tabs never share drawable state.
         */
        private GradientDrawable createDrawable(int cornerRadius, int color, int strokeWidth,
                int strokeColor) {
            GradientDrawable drawable = new GradientDrawable();
            drawable.setCornerRadius(cornerRadius);
            drawable.setColor(color);
            drawable.setStroke(strokeWidth, strokeColor);
            return drawable;
        }

        public StateListDrawable createBackground() {
            StateListDrawable stateListDrawable = new StateListDrawable();
            stateListDrawable.addState(new int[]{android.R.attr.state_selected},
                    createDrawable(cornerRadius, selectedBackgroundColor, strokeWidth,
                            strokeColor));
            // The empty state set matches any state, so it must come after the selected entry.
            // StateListDrawable uses the first matching entry, and reversing the order would hide
            // the selected look.
            stateListDrawable.addState(new int[]{},
                    createDrawable(cornerRadius, normalBackgroundColor, strokeWidth, strokeColor));
            return stateListDrawable;
        }

        /**
         * Delegates to TintUtils with the selected color first and the normal color second.
         */
        public ColorStateList createTextColor() {
            return TintUtils.createColorStateList(
                    selectedTextColor,
                    normalTextColor
            );
        }
    }

    public static class TabItem extends TabAdapter.Tab {
        /**
         * When set, these per-tab values override both the style and the recorded originals in
         * bindView.
         */
        @Nullable
        public Drawable background;
        @Nullable
        public ColorStateList textColors;
        /**
         * Set once at construction; the one-argument constructor uses NORMAL.
         */
        public final WsTabType tabType;
        public boolean pinned;

        public String badge;
        public boolean selectable;
        public boolean enabled;

        public TabItem(CharSequence text) {
            this(text, WsTabType.NORMAL);
        }

        public TabItem(CharSequence text, WsTabType tabType) {
            super(text);
            this.tabType = tabType;
        }
    }
}
