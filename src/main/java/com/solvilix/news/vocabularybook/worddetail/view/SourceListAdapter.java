/*
 * Feeds a ListView with SourceKeyPoint rows. Each row has an optional source sentence with its
 * date, source name and a jump to the original text, and an optional vocabulary card with tags,
 * definitions and either a note or a purchase prompt. setItems copies the caller's entries into
 * the adapter's own list and refreshes the list. getView inflates a row or reuses a recycled one,
 * then hands it to ViewHolder.bind, which must reset every view it touches because rows are
 * recycled. Fonts, colors and the word height are resolved once in the constructor and shared by
 * all rows, and the unlocked flag fixed at construction chooses the note branch or the purchase
 * branch for every card.
 */
package com.solvilix.news.vocabularybook.worddetail.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.ContextCompat;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.api.vocabularybook.model.Source;
import com.solvilix.api.vocabularybook.model.Vocabulary;
import com.solvilix.biz.common.utils.DefinitionBuilder;
import com.solvilix.biz.reading.model.api.ArticleKeyPoint;
import com.solvilix.biz.reading.utils.DateFormatter;
import com.solvilix.biz.reading.utils.VocabHtmlUtil;
import com.solvilix.news.R;
import com.solvilix.news.article.news.NewsArticleWebActivity;
import com.solvilix.news.common.HtmlImageGetter;
import com.solvilix.news.common.web.NewsWebViewListener;
import com.solvilix.ui.cview.ExpandableTextView;
import com.solvilix.news.reading.LauncherHelper;
import com.solvilix.biz.web.WebIntentBuilder;

import app.font.FontLoader;
import reading.tracking.ReadingTracker;
import app.time.format.DateTimeConverter;
import tinting.TintUtils;
import tracking.TrackHelper;
import readingdata.SourceKeyPoint;

import java.util.ArrayList;
import java.util.List;

class SourceListAdapter extends BaseAdapter {
    private final Context context;
    /**
     * Fixed for the adapter's lifetime. When true, bind shows the root-trial icon and the note;
     * when false, it hides both and shows the purchase view wired to the membership page.
     */
    private final boolean unlocked;
    /**
     * Owned by the adapter: setItems clears and refills this same list instead of keeping the
     * caller's reference, so later changes to the caller's list don't reach the adapter until
     * setItems runs again.
     */
    private List<SourceKeyPoint> items = new ArrayList<>();

    private final Typeface regularFont;
    private final Typeface boldFont;
    private final int highlightColor;
    private final int textColor;
    /**
     * Pixel size of R.dimen.height4. It is passed to buildStyledVocab only for rows that have a
     * key point; rows without one pass 0.
     */
    private final int wordHeight;

    public SourceListAdapter(Context context, boolean unlocked) {
        this.context = context;
        this.unlocked = unlocked;

        // Loaded once here so bind can set typefaces on every recycled row without loading them
        // again.
        this.regularFont = FontLoader.loadFont(context, R.font.inter_regular);
        this.boldFont = FontLoader.loadFont(context, R.font.inter_bold);

        this.highlightColor = ContextCompat.getColor(context, R.color.color_ffa726_24p);
        this.textColor = ContextCompat.getColor(context, R.color.color_212121);

        this.wordHeight = context.getResources().getDimensionPixelSize(R.dimen.height4);
    }

    /**
     * Only reports the click to the Sensors Data auto-track helper; it is the whole action of the
     * root-trial icon's listener.
     */
    @SensorsDataInstrumented
    private static void trackClick(View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public SourceKeyPoint getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable across setItems calls.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SourceKeyPoint skp = getItem(position);
        // A null entry is not bound, and whatever convertView was passed in is returned as is.
        if (skp == null) {
            return convertView;
        }

        ViewHolder holder;
        View view = convertView;
        // Views are looked up and the one-time listeners attached only on first inflation; reused
        // rows take the holder back from the tag set below.
        if (convertView == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.item_vocab_detail_source, parent, false);
            holder.indexView = view.findViewById(R.id.tv_source_index);

            holder.contentView = view.findViewById(R.id.tv_source_content);
            holder.dateView = view.findViewById(R.id.tv_source_date);
            holder.sourceNameView = view.findViewById(R.id.tv_source_name);
            holder.rootTrialView = view.findViewById(R.id.iv_root_trial);
            holder.rootTrialView.setOnClickListener(v -> SourceListAdapter.trackClick(v));

            holder.cardView = view.findViewById(R.id.card_view);
            holder.label1View = view.findViewById(R.id.tv_label_1);
            holder.label2View = view.findViewById(R.id.tv_label_2);
            holder.wordView = view.findViewById(R.id.tv_word);
            holder.definitionView = view.findViewById(R.id.tv_def);
            holder.noteView = view.findViewById(R.id.tv_content);
            holder.purchaseView = view.findViewById(R.id.tv_purchase);
            // Runs once just before the purchase view's first draw. It tints the left drawable
            // (index 0) and the right drawable (index 2), removes itself so it never runs again,
            // and returns false, which cancels that one draw pass so the following pass shows the
            // tinted icons.
            holder.purchaseView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    TintUtils.tintDrawableWithColor(holder.purchaseView.getCompoundDrawables()[0], context.getResources().getColor(R.color.biz_reading_color_e3bd88));
                    TintUtils.tintDrawableWithColor(holder.purchaseView.getCompoundDrawables()[2], context.getResources().getColor(R.color.biz_reading_color_222222_40p));
                    holder.purchaseView.getViewTreeObserver().removeOnPreDrawListener(this);
                    return false;
                }
            });

            holder.verticalLineView = view.findViewById(R.id.vertical_line);
            holder.circleView = view.findViewById(R.id.view_circle);
            holder.iconRightView = view.findViewById(R.id.icon_right);

            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // bind runs for fresh and reused rows alike, so it must set every view's state explicitly
        // rather than rely on defaults.
        holder.bind(context, position, skp);

        return view;
    }

    /**
     * Null or empty input just leaves the list empty; notifyDataSetChanged is called in every case
     * so the ListView redraws.
     */
    public void setItems(List<SourceKeyPoint> items) {
        this.items.clear();

        if (items != null && !items.isEmpty()) {
            this.items.addAll(items);
        }
        notifyDataSetChanged();
    }

    /**
     * A non-static inner class, so bind can read the adapter's fonts, colors, unlocked flag and
     * getCount.
     */
    class ViewHolder {
        private TextView indexView;
        private TextView dateView;
        private TextView contentView;
        private TextView sourceNameView;
        private ImageView rootTrialView;
        private View verticalLineView;
        private View circleView;
        private View iconRightView;

        // 剩下都是生词
        private View cardView;
        private TextView label1View;
        private TextView label2View;
        private TextView wordView;
        private TextView definitionView;
        private ExpandableTextView noteView;
        private TextView purchaseView;

        /**
         * Opens the membership sale page in a web view that uses NewsWebViewListener. It then
         * reports a trial click only when a source exists, flagging whether its businessId is 2,
         * and finally reports the view click.
         */
        @SensorsDataInstrumented
        private void openMembershipPage(Source source, View v) {
            context.startActivity(new WebIntentBuilder(context)
                    .webViewListener(NewsWebViewListener.class)
                    .url("https://web.example/reading/sale/membership?version=members-only&utm_source=reading_app&utm_medium=APP&utm_term=%E7%94%9F%E8%AF%8D%E8%AF%A6%E6%83%85%E9%A1%B5-%E9%87%8D%E7%82%B9%E7%B2%BE%E8%AE%B2%E5%AF%BC%E6%B5%81&utm_content=%E7%95%85%E8%AF%BB%E5%8D%A1&utm_campaign=%E7%95%85%E8%AF%BB%E5%8D%A1&_channel_track_key=CHANNEL_TRACK_KEY")
                    .build());
            if (source != null) {
                TrackHelper.getInstance().trackKeypointsTrialClick(source.businessId == 2, "生词详情页");
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }

        private void showKeyPointNote(Context context, ArticleKeyPoint akp, Source source) {
            // Paragraph tags are stripped before parsing so that Html.fromHtml adds no paragraph
            // breaks around the note; images are loaded through HtmlImageGetter into the note's
            // inner TextView.
            String htmlNote = akp.htmlNote.replaceAll("<p>|</p>", "");
            HtmlImageGetter imageGetter = new HtmlImageGetter(context, noteView.getTextView(), true, false, null);
            Spanned spanned = Html.fromHtml(htmlNote, imageGetter, null);

            noteView.setContent(spanned, false);
            // Only expansion is reported, and only when the row has a source; collapsing is not
            // tracked.
            noteView.setCallback(new ExpandableTextView.ExpandCallback() {
                @Override
                public void onExpand() {
                    if (source != null) {
                        TrackHelper.getInstance().trackKeypointsViewMore(source.businessId == 2, "生词详情页");
                    }
                }

                @Override
                public void onCollapse() {
                }
            });
        }

        public void bind(Context context, int position, SourceKeyPoint skp) {
            // Hidden first so that only the locked branch below shows it; rows without a key point
            // return early and keep it hidden.
            purchaseView.setVisibility(View.GONE);
            ArticleKeyPoint akp = skp.keyPoint;
            Source source = skp.source;

            // The line's constraints are reset to top-to-parent with no bottom margin before the
            // position case is applied, because a recycled row may still carry the settings of a
            // first or last row.
            ConstraintLayout.LayoutParams verticalLineLp = (ConstraintLayout.LayoutParams) verticalLineView.getLayoutParams();
            verticalLineLp.topToTop = ConstraintSet.PARENT_ID;
            verticalLineLp.topToBottom = -1;
            verticalLineLp.bottomMargin = 0;
            boolean last = (getCount() - 1 == position);
            // The first row hangs the line from below the circle, and the last row gets an
            // R.dimen.margin5 bottom margin. With 3 items: position 0 starts at the circle, 1
            // spans the whole row and 2 gets the margin. With a single item, the position-0 case
            // wins and no margin is set.
            if (position == 0) {
                verticalLineLp.topToBottom = circleView.getId();
                verticalLineLp.topToTop = -1;
                verticalLineView.setLayoutParams(verticalLineLp);
            } else if (last) {
                verticalLineLp.bottomMargin = (int) context.getResources().getDimension(R.dimen.margin5);
                verticalLineView.setLayoutParams(verticalLineLp);
            } else {
                verticalLineView.setLayoutParams(verticalLineLp);
            }

            // The shown index is 1-based, so position 0 reads 1.
            indexView.setText(String.valueOf(position + 1));
            // 原文
            contentView.setTypeface(regularFont);
            if (source != null) {
                dateView.setVisibility(View.VISIBLE);
                contentView.setVisibility(View.VISIBLE);
                sourceNameView.setVisibility(View.VISIBLE);
                iconRightView.setVisibility(View.VISIBLE);

                // updatedAt is converted from UTC to local time before it is turned into a
                // relative time string.
                String text = DateTimeConverter.convertUtcToLocal(source.updatedAt);
                dateView.setText(DateFormatter.INSTANCE.relativeTimeFromString(text));

                // The highlight color, text color and bold font are always passed, while the
                // height argument is wordHeight only when the row has a key point and 0 otherwise.
                CharSequence styled = VocabHtmlUtil.buildStyledVocab(source.sourceContent, highlightColor, textColor,
                        akp == null ? 0 : wordHeight,
                        boldFont,
                        true);
                contentView.setText(styled);

                // businessId 1 wraps the source name in 《》 and any other value shows it bare; both
                // go through underlineText.
                if (source.businessId == 1) {
                    sourceNameView.setText(VocabHtmlUtil.underlineText(SourceListAdapter.this.context, String.format("来源 | 《%s》", source.sourceName), null));
                } else {
                    sourceNameView.setText(VocabHtmlUtil.underlineText(SourceListAdapter.this.context, "来源 | " + source.sourceName, null));
                }
                // One listener serves the source name, the sentence and the arrow icon. Without an
                // objective it shows an error toast and stops. businessId 2 opens
                // NewsArticleWebActivity at the objective's paragraph, and 1 launches book reading
                // with CLEAR_TOP | SINGLE_TOP flags. Any other value only records the click
                // events.
                View.OnClickListener listener = new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        Source.ObjectiveBean objective = source.objective;
                        if (objective == null) {
                            Toast.makeText(SourceListAdapter.this.context, "参数错误", Toast.LENGTH_SHORT).show();
                            // The view click is still reported on this early return, just as at
                            // the normal end of the method.
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            return;
                        }

                        // 跳转原文
                        ReadingTracker.getInstance().reportWordRecurringClick("完整释义");
                        if (source.businessId == 2) {
                            Intent intent = NewsArticleWebActivity.createIntentWithParagraph(SourceListAdapter.this.context,
                                    objective.getArticleCode(), objective.getParagraphCode()
                            );
                            SourceListAdapter.this.context.startActivity(intent);
                            TrackHelper.getInstance().trackNewWordJumpToSource("短文");
                        } else if (source.businessId == 1) {
                            LauncherHelper.INSTANCE.launchBookReading(SourceListAdapter.this.context,
                                    objective.getArticleCode(), objective.getParagraphCode(), null, false, false, false,
                                    Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP
                            );
                            TrackHelper.getInstance().trackNewWordJumpToSource("读书");
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                };
                sourceNameView.setOnClickListener(listener);
                contentView.setOnClickListener(listener);
                iconRightView.setOnClickListener(listener);
            } else {
                // Without a source, all four source views are hidden. Their earlier listeners stay
                // attached, but views set to GONE receive no taps.
                dateView.setVisibility(View.GONE);
                contentView.setVisibility(View.GONE);
                sourceNameView.setVisibility(View.GONE);
                iconRightView.setVisibility(View.GONE);
            }

            // Rows without a key point end here with the card hidden, so everything below can
            // assume akp is non-null.
            if (akp == null) {
                cardView.setVisibility(View.GONE);
                return;
            }

            // 生词
            Vocabulary vb = akp.vocabulary;

            cardView.setVisibility(View.VISIBLE);
            wordView.setTypeface(boldFont);
            wordView.setText(akp.vocabContent);
            // At most two tags are shown, taken from the first two entries; any further tags are
            // ignored.
            if (akp.tags == null || akp.tags.isEmpty()) {
                label1View.setVisibility(View.GONE);
                label2View.setVisibility(View.GONE);
            } else {
                label1View.setVisibility(View.VISIBLE);
                label1View.setText(akp.tags.get(0).name);
                if (akp.tags.size() < 2) {
                    label2View.setVisibility(View.GONE);
                } else {
                    label2View.setVisibility(View.VISIBLE);
                    label2View.setText(akp.tags.get(1).name);
                }
            }
            DefinitionBuilder db = new DefinitionBuilder();
            if (vb.senses == null || vb.senses.isEmpty()) {
                definitionView.setText("");
            } else {
                // Each sense is appended as its part of speech, then a space, its Chinese
                // definition and a newline.
                for (Vocabulary.Definition def : vb.senses) {
                    db.append(def.pos).append(" " + def.definitionCn + "\n");
                }
                SpannableStringBuilder ssb = db.build();
                // drop the trailing line break
                if (ssb.length() > 1) {
                    ssb.delete(ssb.length() - 1, ssb.length());
                }
                definitionView.setText(ssb);
            }

            // When locked, the icon and the note are hidden and the purchase view is shown. When
            // unlocked, the icon, definition and note are shown, and the note is rebuilt from
            // htmlNote on every bind.
            if (!unlocked) {
                rootTrialView.setVisibility(View.GONE);
                noteView.setVisibility(View.GONE);
                purchaseView.setOnClickListener(v -> openMembershipPage(source, v));
                purchaseView.setVisibility(View.VISIBLE);
            } else {
                rootTrialView.setVisibility(View.VISIBLE);
                definitionView.setVisibility(View.VISIBLE);
                noteView.setVisibility(View.VISIBLE);
                showKeyPointNote(context, akp, source);
            }
        }
    }
}
