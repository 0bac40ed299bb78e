/*
 * Builds a vertical LinearLayout in code with a one-pixel divider, a title and a sub title; the
 * divider and sub title stay hidden until setInfo shows them. Subclasses add their rows with
 * addRow, and the rows appear below these three views in the order they are added. Each setInfo
 * call sets both texts and resets both visibilities, so it can be called again to change the
 * header.
 */
package header;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import item.SettingItem;

/**
 * A section title of a settings screen, with an optional sub title and a divider above it.
 * Section items extend it and add their rows below the title.
 */
public class SettingHeader implements SettingItem {

    protected final Context context;
    private final LinearLayout rootView;
    private final View dividerView;
    private final TextView titleView;
    private final TextView subTitleView;

    public SettingHeader(@NonNull Context context) {
        this.context = context;
        // At density 2, dp(15) gives 30 px, so the title gets 15 px of top padding (30/2) and 10
        // px of bottom padding (30/3).
        int padding = dp(15);
        rootView = new LinearLayout(context);
        rootView.setOrientation(LinearLayout.VERTICAL);
        rootView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        dividerView = new View(context);
        // Translucent black, drawn as a thin line above the title.
        dividerView.setBackgroundColor(0x1F000000);
        // A height of 1 is in raw pixels, not dp, so the line stays one pixel thick at every
        // density.
        rootView.addView(dividerView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        dividerView.setVisibility(View.GONE);

        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        titleView.setPadding(padding, padding / 2, padding, padding / 3);
        rootView.addView(titleView);

        subTitleView = new TextView(context);
        subTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        subTitleView.setPadding(padding, 0, padding, padding / 3);
        rootView.addView(subTitleView);
        subTitleView.setVisibility(View.GONE);
    }

    public void setInfo(HeaderInfo info) {
        titleView.setText(info.title);
        subTitleView.setText(info.subTitle);
        // A null or empty subTitle hides the view, so its padding leaves no blank strip.
        subTitleView.setVisibility(TextUtils.isEmpty(info.subTitle) ? View.GONE : View.VISIBLE);
        dividerView.setVisibility(info.showDivider ? View.VISIBLE : View.GONE);
    }

    /**
     * Adds a row under the title.
     */
    protected void addRow(View row) {
        rootView.addView(row);
    }

    /**
     * The int cast drops the fraction: 15 dp at density 1.5 gives 22.5, which becomes 22 px.
     */
    protected int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                context.getResources().getDisplayMetrics());
    }

    @Override
    public View getView() {
        return rootView;
    }

    public static class HeaderInfo {
        public final String title;
        public final String subTitle;
        public final boolean showDivider;

        /**
         * Gives no sub title and no divider.
         */
        public HeaderInfo(String title) {
            this(title, null, false);
        }

        public HeaderInfo(String title, String subTitle, boolean showDivider) {
            this.title = title;
            this.subTitle = subTitle;
            this.showDivider = showDivider;
        }
    }
}
