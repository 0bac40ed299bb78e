/*
 * Renders one recommended news article card in the reading-home list: ArticleData flattens a
 * NewsArticle, its marquee lines and a header into plain fields, and bindData copies those fields
 * into the card's views. Click listeners are attached again on every bind, so each lambda holds
 * the item being shown. Each handler forwards to the holder's callback when one is set and then
 * records the click with the analytics helper. View lookups happen once, in the constructor.
 */
package com.solvilix.news.home.reading.tab.recommend.renderers;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.reading.home.ReadingHomeAdapter;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.news.R;
import com.solvilix.news.common.model.BayLabel;
import com.solvilix.news.common.model.NewsArticle;
import com.solvilix.news.common.model.NewsSource;
import com.solvilix.news.home.reading.newscard.NewsCardCallback;
import com.solvilix.news.misc.cview.TailTextView;
import com.solvilix.news.misc.cview.UpMarqueeTextView;
import com.solvilix.news.misc.image.ImageLoader;
import recycler.BaseViewHolder;
import recycler.ListItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ArticleRenderer
        extends BaseViewHolder<ArticleRenderer.ArticleData, ReadingHomeAdapter.ReadingHomeView> {
    /**
     * Fields are copied from the NewsArticle when the item is built, so bindData reads only this
     * object.
     */
    public static class ArticleData
        extends ListItem {
        public String headerTitle;

        public String articleId;
        public BayLabel level;
        public String titleEn;
        public String titleCn;
        public String subtitle;
        public String thumbnailUrl;
        public boolean freeForMembership;
        public boolean finished;
        public boolean hasVideo;
        public List<String> marqueeTexts;
        public String sourceName;
        public BayLabel tag;
        public BayLabel sourceTag;
        public int readCount;
        public int wordCount;
        public int reviewCount;
        public boolean suitableLevel;
        public BayLabel examLevel;
        public String date;
        public int weight;

        /**
         * The article must not be null, because its fields are read directly. A null source gives
         * an empty sourceName.
         */
        public ArticleData(int type, NewsArticle article, List<String> marqueeTexts, String header) {
            super(type);
            this.articleId = article.id;
            this.tag = article.category;
            this.titleEn = article.titleEn;
            // subtitle and titleCn both hold the Chinese title; bindData shows subtitle in the
            // description view.
            this.subtitle = this.titleCn = article.titleCn;
            this.thumbnailUrl = article.thumbnailUrl;
            this.freeForMembership = article.freeForMembership;
            this.hasVideo = article.hasVideo;
            this.readCount = article.numRead;
            this.wordCount = article.length;
            this.reviewCount = article.numReviews;
            this.level = article.sbayLevel;
            this.examLevel = article.examLevel;
            this.finished = article.isFinished;
            this.suitableLevel = article.isSuitableLevel;
            // A new list is always created, so marqueeTexts is never null, even when the argument
            // is null.
            this.marqueeTexts = new ArrayList<>();
            if (null != marqueeTexts) {
                // Empty strings are removed from the caller's own list, not only from the copy, so
                // the marquee gets no blank lines.
                marqueeTexts.removeIf(String::isEmpty);
                this.marqueeTexts.addAll(marqueeTexts);
            }
            this.headerTitle = header;
            this.sourceTag = article.sourceTag;
            this.date = article.date;
            this.weight = article.weight;
            NewsSource source = article.source;
            this.sourceName = null != source ? source.nameCn : "";
        }
    }

    private final TextView titleView;
    private final UpMarqueeTextView marqueeView;
    private final FrameLayout sourceTagLayout;
    private final TextView sourceTagView;
    private final TextView tagView;
    private final TailTextView titleTailView;
    private final TextView descView;
    private final ImageView coverView;
    private final ImageView membershipIcon;
    private final ImageView videoIcon;
    private final TextView readAmountView;
    private final TextView levelView;
    private final TextView lengthView;
    private final TextView reviewAmountView;
    private final View suitableView;

    private final ImageLoader imageLoader;
    /**
     * Check-mark drawable shown after the English title of finished articles.
     */
    private Drawable tailDrawable;

    public ArticleRenderer(View view) {
        super(view);

        // The header button's listener does not depend on item data, so it is set once here rather
        // than in bindData.
        View button = findView(R.id.tv_see_all);
        button.setOnClickListener(this::onSeeAllClick);

        titleView = (TextView) findView(R.id.tv_title);
        marqueeView = (UpMarqueeTextView) findView(R.id.tv_marquee);
        tagView = (TextView) findView(R.id.tv_news_tag);
        sourceTagLayout = (FrameLayout) findView(R.id.fl_news_source_tag);
        sourceTagView = (TextView) findView(R.id.tv_news_source_tag);
        titleTailView = (TailTextView) findView(R.id.tv_news_title);
        descView = (TextView) findView(R.id.tv_news_desc);
        coverView = (ImageView) findView(R.id.iv_news_img);

        membershipIcon = (ImageView) findView(R.id.label_membership);
        // Both icons start hidden; bindData shows them only for member-free or video articles.
        membershipIcon.setVisibility(View.GONE);
        videoIcon = (ImageView) findView(R.id.iv_news_video);
        videoIcon.setVisibility(View.GONE);

        readAmountView = (TextView) findView(R.id.tv_news_read_amount);
        levelView = (TextView) findView(R.id.tv_news_level);
        lengthView = (TextView) findView(R.id.tv_news_length);
        reviewAmountView = (TextView) findView(R.id.tv_news_review_amount);
        suitableView = findView(R.id.tv_news_suitable);

        this.imageLoader = new ImageLoader(getContext());

        if (null == tailDrawable) {
            tailDrawable = ContextCompat.getDrawable(getContext(), R.drawable.icon_hook_green);
        }
        // ContextCompat.getDrawable can return null, so the tail is installed only when the
        // resource resolved.
        if (null != tailDrawable) {
            titleTailView.setTailDrawable(tailDrawable);
        }
    }

    @SensorsDataInstrumented
    private void onSeeAllClick(View v) {
        ReadingHomeAdapter.ReadingHomeView retryableView;
        if (null != (retryableView = getCallback())) {
            retryableView.onRetry();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void onTagClick(ArticleData data, View v) {
        // A card with no category tag still records the click but makes no callback; otherwise the
        // tag's id and name go to onCategoryClick.
        if (null == data.tag) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        NewsCardCallback callback;
        if (null != (callback = getCallback())) {
            callback.onCategoryClick(data.tag.id, data.tag.name);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void onSourceTagClick(ArticleData data, View v) {
        // Same pattern as onTagClick, applied to the source tag and calling onSourceTagClick.
        if (null == data.sourceTag) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        NewsCardCallback callback;
        if (null != (callback = getCallback())) {
            callback.onSourceTagClick(data.sourceTag.id, data.sourceTag.name);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void onLevelClick(ArticleData data, View v) {
        NewsCardCallback callback;
        if (null != (callback = getCallback())) {
            // Only the level id is passed on.
            callback.onLevelClick(data.level.id);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void onItemClick(ArticleData data, View v) {
        NewsCardCallback callback;
        if (null != (callback = getCallback())) {
            // Only the article id comes from the item; the other four arguments are the fixed
            // values null, false, -1 and false.
            callback.onItemClick(data.articleId, null, false, -1, false);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void bindData(ArticleData data) {
        titleView.setText(data.headerTitle);

        // A cover placeholder is set on the load request before the thumbnail goes into coverView.
        imageLoader.loadUrl(data.thumbnailUrl).placeholder(R.drawable.bg_shape_book_cover).into(coverView);

        tagView.setText(null == data.tag ? "" : data.tag.name);
        // The listener is replaced on each bind, so a recycled holder never fires with the
        // previous item's data.
        tagView.setOnClickListener((l) -> {
            onTagClick(data, l);
        });

        sourceTagView.setText(null != data.sourceTag ? data.sourceTag.name : "");
        // Only the text view is hidden when there is no source tag; the layout keeps its listener,
        // and onSourceTagClick then just tracks the click.
        sourceTagView.setVisibility(null != data.sourceTag ? View.VISIBLE : View.GONE);
        sourceTagLayout.setOnClickListener((l) -> {
            onSourceTagClick(data, l);
        });

        // The tail check mark is enabled only for finished articles, with a single space as the
        // gap before it.
        titleTailView.setTailEnable(data.finished);
        if (data.finished) titleTailView.setTailGap(" ");
        titleTailView.setText(data.titleEn);

        descView.setText(data.subtitle);

        membershipIcon.setVisibility(data.freeForMembership ? View.VISIBLE : View.GONE);

        videoIcon.setVisibility(data.hasVideo ? View.VISIBLE : View.GONE);

        suitableView.setVisibility(data.suitableLevel ? View.VISIBLE : View.GONE);

        // Auto-scroll turns on only with two or more lines; a single line stays still.
        marqueeView.setAutoScroll(null != data.marqueeTexts && data.marqueeTexts.size() > 1);
        marqueeView.setMarqueeText(data.marqueeTexts);

        int numRead = data.readCount;
        // Counts below 10000 show as plain integers. Larger ones are scaled to units of 万 with one
        // decimal: 12345 becomes 1.2345 and shows as "1.2万", while 9999 stays "9999".
        String readText = numRead < 10000 ?
            String.format(Locale.CHINA, "%d", numRead) : String.format(Locale.CHINA, "%.01f万", numRead / 10000.0f);
        readAmountView.setText(readText);

        // Word count with the 词 suffix; for example, 850 shows as "850词".
        lengthView.setText(String.format(Locale.CHINA, "%d词", data.wordCount));

        reviewAmountView.setText(String.valueOf(data.reviewCount));

        // level and examLevel must both be set, because their names are read directly. The result
        // is "level（exam level）" with full-width parentheses.
        levelView.setText(String.format("%s（%s）", data.level.name, data.examLevel.name));
        levelView.setOnClickListener((l) -> {
            onLevelClick(data, l);
        });

        // A tap on the card view as a whole goes to onItemClick.
        itemView.setOnClickListener((l) -> {
            onItemClick(data, l);
        });
    }
}
