/*
 * Renders the article header segment from a fixed layout, showing the word count, the grade info
 * and a peruse button. onBindView builds a ViewHolder on the first bind and caches it in the
 * view's tag. It then fills the holder from the ReadingStyle's current article, hiding the info
 * block when there is no article. Tapping the button sends an analytics event and forwards the tap
 * to the callbacks' onFlag.
 */
package com.solvilix.news.article.texas.segment;

import android.view.View;
import android.widget.TextView;

import app.reading.article.ReadingStyle;
import app.analytics.Tracker;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.biz.reading.texas.BaseMarkRenderer;
import com.solvilix.lib.texas.text.Segment;
import com.solvilix.news.R;
import com.solvilix.news.common.model.ArticleContent;

import java.util.Locale;

public class ArticleHeadSegment extends Segment {

    private final ReadingStyle contentProvider;
    private final BaseMarkRenderer.Callbacks readListener;

    public ArticleHeadSegment(ReadingStyle contentProvider, BaseMarkRenderer.Callbacks readListener) {
        super(R.layout.layout_texas_head_news_v2);
        this.contentProvider = contentProvider;
        this.readListener = readListener;
    }

    @Override
    protected void onBindView(View itemView) {
        Object holderObj = itemView.getTag();
        ViewHolder viewHolder;
        // The tag caches the holder across rebinds of the same view, and the click listener is
        // attached only on this first bind, so later binds reuse both.
        if (holderObj == null) {
            viewHolder = new ViewHolder();
            viewHolder.lengthText = itemView.findViewById(R.id.tv_article_length);
            viewHolder.levelText = itemView.findViewById(R.id.tv_article_baylevel);
            viewHolder.infoLayout = itemView.findViewById(R.id.layout_article_info);
            viewHolder.peruseButton = itemView.findViewById(R.id.btn_peruse);

            itemView.setTag(viewHolder);

            viewHolder.peruseButton.setOnClickListener(v -> {
                onPeruseClick(v);
            });
        } else {
            viewHolder = (ViewHolder) holderObj;
        }

        ArticleContent article = contentProvider.getArticle();
        // With no article yet, only the info block is hidden; the text fields and button keep
        // whatever the last bind set.
        if (article == null) {
            viewHolder.infoLayout.setVisibility(View.GONE);
            return;
        }

        viewHolder.infoLayout.setVisibility(View.VISIBLE);
        // The count is formatted with the CHINA locale followed by 词, so a length of 850 shows as
        // 850词.
        viewHolder.lengthText.setText(String.format(Locale.CHINA, "%d词", article.length));
        viewHolder.levelText.setText(article.gradeInfo);
        // INVISIBLE rather than GONE keeps the button's space in the layout when the reading style
        // is not peruse.
        viewHolder.peruseButton.setVisibility(
                contentProvider.isPeruseStyle() ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Holds the four views looked up on the first bind, so rebinds skip findViewById.
     */
    private static class ViewHolder {
        View infoLayout;

        TextView lengthText;
        TextView levelText;
        View peruseButton;
    }

    @SensorsDataInstrumented
    private void onPeruseClick(View v) {
        Tracker.getDefault()
                .createEvent("RDnews_NewsContent_Click")
                .put("action_term", "点击顶部精讲讲义")
                .send();

        // readListener may be null, in which case the analytics event is still sent but nothing
        // else happens.
        if (readListener != null) {
            readListener.onFlag();
        }
        // Reports the click to the analytics auto-track helper once handling is done.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
