/*
 * Binds an ArticleStatsItem to a stats header row: avatar, nickname, reading speed, title, a
 * styled subtitle, cover, used time, read and check-in counts, and review count. The constructor
 * looks up every child view once, applies fonts, and wires the achievement area to the listener's
 * onRefresh. bind fills the views and rewires the share button to onRetry on each call. Listeners
 * are fetched through getListener at click time, so without one a tap only reaches the analytics
 * tracking call.
 */
package news.review2;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.biz.reading.model.api.UgcPermission;
import com.solvilix.news.R;
import com.solvilix.news.misc.cview.ColorTextSpan;
import com.solvilix.news.misc.image.ImageLoader;

import java.util.List;

import app.font.FontLoader;
import app.reading.ui.ReadTimeFormatter;
import recycler.BaseViewHolder;
import recycler.ListItem;
import review.ReviewMultiTypeAdapter;

public class ArticleStatsViewHolder extends BaseViewHolder<ArticleStatsViewHolder.ArticleStatsItem, ReviewMultiTypeAdapter.ReviewListener> {
    private final TextView titleCnView;
    private final TextView usedTimeView;
    private final TextView checkinDaysView;
    private final TextView nicknameView;
    private final TextView titleView;
    private final TextView readNumView;
    private final TextView speedView;
    private final ImageView avatarView;
    private final ImageView thumbView;

    private final View shareButton;
    private final ImageLoader imageLoader;
    private final TextView reviewNumView;

    public ArticleStatsViewHolder(View view, ImageLoader imageLoader) {
        super(view);
        this.imageLoader = imageLoader;
        // Both typefaces are loaded once per holder; bold styles the title and light styles the
        // three count fields.
        Typeface mediumTypeface = FontLoader.loadFont(getContext(), R.font.roboto_bold);
        Typeface lightTypeface = FontLoader.loadFont(getContext(), R.font.roboto_light);
        avatarView = view.findViewById(R.id.id_iv_avatar);
        nicknameView = view.findViewById(R.id.id_tv_nickname);
        speedView = view.findViewById(R.id.id_tv_speed);
        thumbView = view.findViewById(R.id.id_iv_thumb);

        titleView = view.findViewById(R.id.id_tv_title);
        titleView.setTypeface(mediumTypeface);
        titleCnView = view.findViewById(R.id.id_tv_titleCn);

        usedTimeView = view.findViewById(R.id.id_tv_used_time);
        readNumView = view.findViewById(R.id.id_tv_read_num);
        checkinDaysView = view.findViewById(R.id.id_tv_checkin_days);

        usedTimeView.setTypeface(lightTypeface);
        readNumView.setTypeface(lightTypeface);
        checkinDaysView.setTypeface(lightTypeface);

        shareButton = view.findViewById(R.id.id_iv_share_btn);
        reviewNumView = view.findViewById(R.id.id_tv_reviewNum);

        // Wired once here rather than in bind because the handler reads no item data.
        view.findViewById(R.id.id_layout_achievement).setOnClickListener(new View.OnClickListener() {
            @Override @SensorsDataInstrumented public void onClick(View v) {
                ReviewMultiTypeAdapter.ReviewListener listener = getListener();
                if (listener != null) {
                    listener.onRefresh();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }


    /**
     * Returns spannedText at 10dp with a ColorTextSpan, followed by an unstyled suffix. For
     * spannedText "Ch1" and suffix " intro", both spans cover indices 0 to 3 and the suffix starts
     * at index 3. SPAN_EXCLUSIVE_EXCLUSIVE stops the spans from growing over the appended suffix.
     * spannedText must be non-null, since it is read for the builder and for length().
     */
    private SpannableStringBuilder buildSpannable(String suffix, String spannedText, int lineHeight) {
        //二级标题：带样式的前缀文字后接后缀
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder(spannedText);
        ColorTextSpan span = new ColorTextSpan(Color.parseColor("#cccccc"), Color.parseColor("#333333"), lineHeight);
        AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(10, true);
        stringBuilder.setSpan(sizeSpan, 0, spannedText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        stringBuilder.setSpan(span, 0, spannedText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        stringBuilder.append(suffix);
        return stringBuilder;
    }

    @Override public void bind(ArticleStatsItem item) {
        imageLoader.loadUrl(item.avatarUrl).placeholder(R.drawable.icon_avatar).into(avatarView);
        nicknameView.setText(item.nickname);
        speedView.setText(getContext().getString(R.string.reading_speed, item.speed));
        titleView.setText(item.title);
        // The span is rebuilt on every bind, using titleCnView's own line height.
        titleCnView.setText(buildSpannable(item.suffix, item.spannedText, titleCnView.getLineHeight()));
        // coverUrl is a list, so it goes through loadFirstUrl rather than loadUrl.
        imageLoader.loadFirstUrl(item.coverUrl).placeholder(R.drawable.bg_shape_book_cover).into(thumbView);
        usedTimeView.setText(ReadTimeFormatter.formatClock(item.usedTime));
        readNumView.setText(String.valueOf(item.readNum));
        checkinDaysView.setText(String.valueOf(item.checkinDays));
        // Reassigned on every bind; it captures nothing from the item, so it calls onRetry
        // whichever row is shown.
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override @SensorsDataInstrumented public void onClick(View v) {
                ReviewMultiTypeAdapter.ReviewListener listener = getListener();
                if (listener != null) {
                    listener.onRetry();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        reviewNumView.setText(getContext().getString(R.string.review_article_num, item.reviewNum));
        // Hidden only when a permission is present and its isReviewRWForbidden() returns true; a
        // null permission leaves the count visible.
        reviewNumView.setVisibility(item.permission != null && item.permission.isReviewRWForbidden() ? View.GONE : View.VISIBLE);
    }


    /**
     * Plain data holder filled by the caller after construction; only viewType goes to ListItem,
     * and bind reads every field.
     */
    public static class ArticleStatsItem extends ListItem {
        public int speed; //阅读速度
        public String suffix; //二级标题后缀
        public String spannedText; //二级标题
        public String title;

        /**
         * Cover candidates, handed to the image loader as a whole list.
         */
        public List<String> coverUrl;

        public String nickname; //昵称
        public String avatarUrl; //头像

        public long usedTime; //学习时长
        public int checkinDays; //连续打卡
        public int readNum; //阅读数
        public int reviewNum; //点评数
        public UgcPermission permission;

        public ArticleStatsItem(int viewType) {
            super(viewType);
        }
    }
}
