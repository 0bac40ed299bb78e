/*
 * Builds a titled grid module for the mine page in code: the Builder collects GridItems in order,
 * and createView lays them out in a four-column GridLayout, one vertical icon-and-title cell per
 * item. Each cell takes its item's span, capped at four columns, and shares the row width by
 * weight. A tap on a cell calls the item's listener with that item. bind does nothing, so the grid
 * shows what it had when the view was created.
 */
package com.solvilix.biz.app.sdk.home.user.content;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import content.MineModule;
import mine.MineListener;

/**
 * A titled grid of entries on the "mine" page. Each entry shows an icon over its title, takes
 * one or more of the four columns, and hands its tap to its listener.
 */
public class GridMineContent extends MineModule {

    private static final int COLUMNS = 4;

    private final Activity activity;
    private final String title;
    private final List<GridItem> items;

    private GridMineContent(Builder builder) {
        this.activity = builder.activity;
        this.title = builder.title;
        this.items = builder.items;
    }

    @NonNull
    @Override
    protected View createView(LayoutInflater inflater, ViewGroup parent) {
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView titleView = new TextView(activity);
        titleView.setText(title);
        root.addView(titleView);
        GridLayout grid = new GridLayout(activity);
        grid.setColumnCount(COLUMNS);
        // Items are placed in the order they were added; GridLayout moves to the next row when a
        // cell's span no longer fits.
        for (final GridItem item : items) {
            LinearLayout cell = new LinearLayout(activity);
            cell.setOrientation(LinearLayout.VERTICAL);
            cell.setGravity(Gravity.CENTER);
            ImageView icon = new ImageView(activity);
            icon.setImageResource(item.getIconRes());
            cell.addView(icon);
            TextView text = new TextView(activity);
            text.setText(item.getTitle());
            cell.addView(text);
            // The final loop variable is captured per pass, so each cell reports its own entry to
            // its own listener.
            cell.setOnClickListener(v -> item.getListener().onContentClicked(item));
            // The row is left UNDEFINED for auto-placement; the column spec takes min(span, 4)
            // columns with weight 1, e.g. span 2 fills half a row and span 6 is cut to 4, a full
            // row.
            GridLayout.LayoutParams params = new GridLayout.LayoutParams(
                    GridLayout.spec(GridLayout.UNDEFINED),
                    GridLayout.spec(GridLayout.UNDEFINED, Math.min(item.span, COLUMNS), 1f));
            // Width 0 together with the weight lets GridLayout share out the row width by weight
            // instead of by the cell's own size.
            params.width = 0;
            // The same margin on all four sides; 0 unless setMargin was called.
            params.setMargins(item.margin, item.margin, item.margin, item.margin);
            grid.addView(cell, params);
        }
        root.addView(grid);
        return root;
    }

    @Override
    protected void bind() {
    }

    /**
     * Title, icon resource and listener of one entry, fixed at construction.
     */
    public static class Item {
        private final String title;
        private final int iconRes;
        private final MineListener listener;

        public Item(String title, int iconRes, MineListener listener) {
            this.title = title;
            this.iconRes = iconRes;
            this.listener = listener;
        }

        public String getTitle() {
            return title;
        }

        public int getIconRes() {
            return iconRes;
        }

        public MineListener getListener() {
            return listener;
        }
    }

    public static class GridItem extends Item {
        /**
         * Defaults to one column; createView reads span and margin straight from these private
         * fields.
         */
        private int span = 1;
        private int margin;

        public GridItem(String title, int iconRes, MineListener listener) {
            super(title, iconRes, listener);
        }

        public void setSpan(int span) {
            this.span = span;
        }

        public void setMargin(int margin) {
            this.margin = margin;
        }
    }

    public static class Builder {
        private final Activity activity;
        private final String title;
        private final List<GridItem> items = new ArrayList<>();

        public Builder(Activity activity, String title) {
            this.activity = activity;
            this.title = title;
        }

        /**
         * Items are not checked, so adding the same item twice gives it two cells.
         */
        public Builder add(GridItem item) {
            items.add(item);
            return this;
        }

        public GridMineContent build() {
            return new GridMineContent(this);
        }
    }
}
