/*
 * List row for a plan in the search page adapter. bind fills a background cover, up to three book
 * covers and a status tag. It also sets a title with <em> keywords recolored in the theme color, a
 * day count, level labels, goals and a tinted info background, plus the bottom margin. A click
 * asks the listener to remove the record for the plan's detail URL and title, then reports the
 * click to the Sensors auto-track helper.
 */
package app.plan.ui;

import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.text.HtmlCompat;

import com.arialyy.aria.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.news.home.evvedor.plan.vm.SimplePlan;
import com.solvilix.news.misc.image.ImageLoader;
import com.solvilix.news.readplan.model.LabelInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.widget.util.ColorUtils;
import recycler.BaseViewHolder;
import recycler.ListItem;
import search.SearchPageAdapter;
import tinting.TintUtils;

public class PlanCardViewHolder extends BaseViewHolder<PlanCardViewHolder.PlanCardData, SearchPageAdapter.SearchPageListener> {

    private final ImageLoader imageLoader = new ImageLoader(getContext());

    /**
     * Resolved once per holder and applied as the bottom margin when the item asks for it.
     */
    private final int marginSize = getContext().getResources().getDimensionPixelSize(R.dimen.margin10);
    private final int themeColor = ContextCompat.getColor(getContext(), com.solvilix.news.R.color.color_base_theme);

    private final ImageView cardImage;
    private final ImageView planInfoImage;

    private final ImageView coverImage1;
    private final ImageView coverImage2;
    private final ImageView coverImage3;

    private final TextView tagView;
    private final TextView titleView;
    private final TextView periodView;
    private final TextView levelView;
    private final TextView targetView;

    public PlanCardViewHolder(View itemView) {
        super(itemView);

        cardImage = (ImageView) findViewById(com.solvilix.news.R.id.iv_card_bg);
        planInfoImage = (ImageView) findViewById(com.solvilix.news.R.id.iv_plan_info_bg);

        coverImage1 = (ImageView) findViewById(com.solvilix.news.R.id.iv_book_cover_1);
        coverImage2 = (ImageView) findViewById(com.solvilix.news.R.id.iv_book_cover_2);
        coverImage3 = (ImageView) findViewById(com.solvilix.news.R.id.iv_book_cover_3);

        tagView = (TextView) findViewById(com.solvilix.news.R.id.tv_tag_test);
        titleView = (TextView) findViewById(com.solvilix.news.R.id.tv_plan_title);
        periodView = (TextView) findViewById(com.solvilix.news.R.id.tv_plan_period);
        levelView = (TextView) findViewById(com.solvilix.news.R.id.tv_plan_level);
        targetView = (TextView) findViewById(com.solvilix.news.R.id.tv_plan_target);
    }

    /**
     * Only the presence of <em> is checked. Every <em> and </em> then becomes a font tag in the
     * theme color without alpha, e.g. theme 0xFF3A7BFF gives color="#3a7bff". Legacy HTML parsing
     * also renders other tags in the title.
     */
    private Spanned highlightKeyword(String text) {
        String convertedText = text;

        if (text.contains("<em>")) {
            String start = "<font color=\"#" + Integer.toHexString(themeColor & 0x00FFFFFF) + "\">";
            String end = "</font>";

            convertedText = text.replaceAll("<em>", start).replaceAll("</em>", end);
        }

        return HtmlCompat.fromHtml(convertedText, HtmlCompat.FROM_HTML_MODE_LEGACY);
    }

    @SensorsDataInstrumented
    private void onItemClick(SimplePlan plan, View view) {
        SearchPageAdapter.SearchPageListener listener = getListener();
        if (listener != null) {
            listener.removeRecord(plan.detailPageUrl, plan.title);
        }

        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public void bind(PlanCardData item) {
        final SimplePlan plan = item.plan;

        // A null plan returns before any view is touched, so a recycled row keeps what it showed
        // before.
        if (plan == null) {
            return;
        }

        imageLoader.loadUrl(plan.coverUrl)
                .placeholder(com.solvilix.news.R.drawable.bg_shape_book_cover)
                .into(cardImage);

        int itemCount = plan.itemCoverList.size();
        // There are three fixed cover slots. With two covers, slots 0 and 1 load images and slot 2
        // becomes INVISIBLE, keeping its space in the layout.
        for (int i = 0; i < 3; i++) {
            final ImageView targetView;
            switch (i) {
                case 0:
                    targetView = coverImage1;
                    break;
                case 1:
                    targetView = coverImage2;
                    break;
                default:
                    targetView = coverImage3;
                    break;
            }

            if (itemCount <= i) {
                targetView.setVisibility(View.INVISIBLE);
            } else {
                targetView.setVisibility(View.VISIBLE);
                imageLoader.loadUrl(plan.itemCoverList.get(i))
                        .placeholder(com.solvilix.news.R.drawable.bg_shape_book_cover)
                        .into(targetView);
            }
        }

        // The tag shows only for plans that are not online.
        tagView.setVisibility(plan.isOnline ? View.GONE : View.VISIBLE);

        titleView.setText(highlightKeyword(plan.title));

        // articleAmount is shown as a day count, e.g. 30 becomes "30天".
        periodView.setText(String.format(Locale.CHINA, "%d天", plan.articleAmount));

        List<String> targetNames = new ArrayList<>();
        // examLevels must not be null here; its names are joined with "/", e.g. level B2 with X
        // and Y gives "B2（X/Y）".
        for (LabelInfo label : plan.examLevels) {
            targetNames.add(label.name);
        }

        levelView.setText(String.format("%s（%s）", plan.bayLevel, TextUtils.join("/", targetNames)));

        // The list is reused for goals, so it is cleared first. Goals are joined with a full-width
        // comma, and the view is hidden when there are none.
        targetNames.clear();
        if (plan.goals != null) {
            for (LabelInfo label : plan.goals) {
                targetNames.add(label.name);
            }
        }
        targetView.setVisibility(plan.goals == null || plan.goals.isEmpty() ? View.GONE : View.VISIBLE);
        targetView.setText(TextUtils.join("，", targetNames));

        // Tints the drawable already set on the view with the plan's background color, parsed
        // through safeParseColor.
        planInfoImage.setImageDrawable(TintUtils.tintDrawableWithColor(planInfoImage.getDrawable(), ColorUtils.safeParseColor(plan.bgColor)));

        // Replaced on every bind, so a click uses the plan currently shown.
        itemView.setOnClickListener((v) -> {
            onItemClick(plan, v);
        });

        ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
        // The cast assumes margin layout params. The margin is reset to 0 when not wanted because
        // rows are reused.
        if (layoutParams != null) {
            ((ViewGroup.MarginLayoutParams) layoutParams).bottomMargin = item.addBottomMargin ? marginSize : 0;
        }
    }

    public static class PlanCardData extends ListItem {

        public SimplePlan plan;
        public boolean addBottomMargin;

        public PlanCardData(int itemType) {
            super(itemType);
        }
    }
}
