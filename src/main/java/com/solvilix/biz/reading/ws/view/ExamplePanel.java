/*
 * Shows a word's example sentences in a collapsible panel. setExamples and the more button both go
 * through renderExamples, which clears the container and adds the first two rows, or all rows once
 * the more button is activated. Row views and their dividers are built lazily and cached by
 * position in exampleItems, so later renders reuse them instead of inflating again. applyStyle
 * swaps the panel background and the divider colour, and the new divider colour only reaches
 * dividers built after the call, since cached ones keep the colour they were created with.
 */
package com.solvilix.biz.reading.ws.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.reading.res.ReadingDrawable;
import app.reading.res.ReadingResourceIds;
import readingres.ReadingLayouts;
import app.reading.res.ReadingStringIds;
import app.reading.res.ViewIds;
import app.resources2.DimenIds;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.biz.reading.utils.ReadingDrawableUtil;

import vocab.WordTag;

import java.util.ArrayList;
import java.util.List;

public class ExamplePanel implements View.OnClickListener {
    private int backgroundColor;
    /**
     * The last non-empty list rendered, kept so a tap on the more button can render it again.
     */
    private List<WordTag> examples;
    /**
     * Row cache indexed by position; entries are only ever added, so it grows to the longest list
     * shown so far.
     */
    private List<ExampleItem> exampleItems;
    private final LinearLayout examplePanel;
    private final TextView moreButton;
    private final View root;
    private final TextView titleLabel;
    private final Context context;
    private final LayoutInflater inflater;
    private boolean styled = false;
    /**
     * Top margin, in pixels, for each divider and for every row after the first.
     */
    private final int margin;
    /**
     * Pixel size of the textsize1 dimension, used as the height of each divider.
     */
    private final float textSize;

    public static class ExamplePanelStyle {
        public Drawable background;
        public int cornerRadius;
        public int fillColor;
        public int strokeWidth;
    }

    private static class ExampleItem {
        public View divider;
        public ExampleItemHolder holder;
        public View exampleView;

        /**
         * The divider stays null for the first row, which is never preceded by one.
         */
        private ExampleItem() {
            this.divider = null;
        }
    }

    public ExamplePanel(View root) {
        this.exampleItems = null;
        this.root = root;
        this.context = root.getContext();
        this.inflater = LayoutInflater.from(root.getContext());
        this.examplePanel = (LinearLayout) root.findViewById(ViewIds.layout_example_panel);
        this.titleLabel = (TextView) root.findViewById(ViewIds.label);
        this.moreButton = (TextView) root.findViewById(ViewIds.collins_def_more);
        this.moreButton.setOnClickListener(this);
        this.margin = this.context.getResources().getDimensionPixelOffset(DimenIds.margin7);
        this.textSize = this.context.getResources().getDimensionPixelOffset(DimenIds.textsize1);
        this.backgroundColor = this.context.getResources().getColor(ReadingResourceIds.biz_reading_color_f5f6f8);
    }

    private void renderExamples(List<WordTag> tags) {
        // All rows are detached first, because a cached view that still has a parent would throw
        // when added again.
        this.examplePanel.removeAllViews();
        // A null or empty list hides the whole panel and leaves the examples field as it was.
        if (tags == null || tags.isEmpty()) {
            this.root.setVisibility(View.GONE);
            return;
        }
        this.examples = tags;
        // The button is shown only for more than two examples: three examples show it, two hide
        // it.
        this.moreButton.setVisibility(tags.size() > 2 ? 0 : 8);
        this.root.setVisibility(View.VISIBLE);
        if (this.exampleItems == null) {
            this.exampleItems = new ArrayList<>();
        }
        int size = tags.size();
        // With five examples collapsed, rows 0 and 1 are added and the loop returns at i = 2; once
        // expanded, all five are added.
        for (int i = 0; i < size; i++) {
            // Only the first two examples are shown until the panel is expanded
            if (i > 1 && !this.moreButton.isActivated()) {
                return;
            }
            ExampleItem item = null;
            // A cached item for this position is reused and only rebound below.
            if (this.exampleItems.size() > i) {
                item = this.exampleItems.get(i);
            } else {
                item = new ExampleItem();
                // Dividers are created only for rows after the first, so they sit between rows and
                // never above the top one.
                if (i > 0) {
                    View divider = new View(this.context);
                    divider.setBackgroundColor(this.backgroundColor);
                    ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) this.textSize);
                    params.topMargin = this.margin;
                    divider.setLayoutParams(params);
                    item.divider = divider;
                }
                // The row is inflated with no parent, so its layout params are built by hand on
                // the next lines.
                View exampleView = this.inflater.inflate(ReadingLayouts.biz_reading_layout_ws_news_example_view, null);
                ViewGroup.MarginLayoutParams exampleParams = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                exampleParams.topMargin = i == 0 ? 0 : this.margin;
                exampleView.setLayoutParams(exampleParams);
                item.exampleView = exampleView;
                item.holder = new ExampleItemHolder(exampleView);
                this.exampleItems.add(item);
            }
            if (item.divider != null) {
                this.examplePanel.addView(item.divider);
            }
            WordTag example = tags.get(i);
            // The index shown is 1-based, so the first example is numbered 1.
            item.holder.bindExample(i + 1, example);
            this.examplePanel.addView(item.exampleView);
        }
    }

    /**
     * Only resets the button's state and text; it does not render, and setExamples renders right
     * after calling it.
     */
    private void collapseMore() {
        this.moreButton.setActivated(false);
        this.moreButton.setText(ReadingStringIds.biz_reading_expand_all);
    }

    public View getView() {
        return this.root;
    }

    public boolean isVisible() {
        return this.root.getVisibility() == View.VISIBLE;
    }

    public void setExamples(List<WordTag> examples, boolean more) {
        // With more set, the list starts collapsed; otherwise the current expanded state carries
        // over to the new list.
        if (more) {
            collapseMore();
        }
        renderExamples(examples);
    }

    public void applyStyle(ExamplePanelStyle style) {
        if (style == null) {
            if (this.styled) {
                this.styled = false;
                this.root.setBackgroundResource(ReadingDrawable.biz_reading_bg_shape_round_ffffff_8);
                this.backgroundColor = this.context.getResources().getColor(ReadingResourceIds.biz_reading_color_f5f6f8);
                return;
            }
            return;
        }
        this.styled = true;
        // One dimension is used for all four corner radii, and only style.background is passed to
        // the drawable helper.
        float corner = this.context.getResources().getDimension(DimenIds.width4);
        this.root.setBackground(ReadingDrawableUtil.INSTANCE.getRoundDrawable("key_example_panel", style.background, corner, corner, corner, corner));
        // The translucent divider colour applies to dividers created after this call.
        this.backgroundColor = this.context.getResources().getColor(ReadingResourceIds.biz_reading_color_000000_5p);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (v == this.moreButton) {
            // The activated flag is toggled first, so the label and the render below both see the
            // new state.
            this.moreButton.setActivated(!this.moreButton.isActivated());
            this.moreButton.setText(this.moreButton.isActivated() ? ReadingStringIds.biz_reading_pack_up : ReadingStringIds.biz_reading_expand_all);
            renderExamples(this.examples);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
