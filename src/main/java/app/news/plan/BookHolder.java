/*
 * Binds one ArticleInfo into a book card. It shows the cover image, the title, a comma-joined
 * author line, a parsed background colour and a label whose visibility and enabled state come from
 * the item. Tapping the card passes the item's id to the listener's onFinishedPlanClick when a
 * listener is set, then reports the click to the Sensors Data tracker.
 */
package app.news.plan;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.solvilix.biz.reading.model.biz.Author;
import com.solvilix.news.R;
import com.solvilix.news.misc.image.ImageLoader;
import app.widget.util.ColorUtils;
import news.bean.ArticleInfo;
import recycler.BaseViewHolder;

/**
 * <p>Name: BookHolder </p>
 * <p>Description: 推荐书籍</p>
 */
class BookHolder extends BaseViewHolder<ArticleInfo, PlanAdapter.PlanListener> {

    /**
     * Created once per holder and reused on every bind, so rebinding a recycled card only issues a
     * new load request.
     */
    private final ImageLoader imageLoader;
    private final ImageView coverView;
    private final TextView titleView, authorView;
    private final View languageLabelView;

    public BookHolder(View itemView) {
        super(itemView);
        imageLoader = new ImageLoader(getContext());
        coverView = (ImageView) findView(R.id.iv_book_cover);
        titleView = (TextView) findView(R.id.tv_book_name);
        authorView = (TextView) findView(R.id.tv_author);
        languageLabelView = findView(R.id.iv_book_language_label);
    }

    @Override
    public void bind(final ArticleInfo data) {
        imageLoader.loadUrl(data.imageUrl).placeholder(R.drawable.bg_shape_book_cover).into(coverView);
        titleView.setText(data.title);

        // Appends each author's nameCn followed by a comma. For example, authors "A" and "B" build
        // "A,B," before the trim below. An empty author list leaves the builder empty, so the
        // author text is blank.
        final StringBuilder builder = new StringBuilder();
        for (Author author : data.authors) {
            builder.append(author.nameCn);
            builder.append(",");
        }
        if (builder.length() > 0) {
            // 去除最末尾的 “,”
            builder.delete(builder.length() - 1, builder.length());
        }
        authorView.setText(builder.toString());
        ((CardView) itemView).setCardBackgroundColor(ColorUtils.safeParseColor(data.backgroundColor));
        languageLabelView.setVisibility(data.pinned ? View.VISIBLE : View.GONE);
        languageLabelView.setEnabled(data.isInitial());

        // A new listener is set on every bind so the click uses the item bound now, not one left
        // over from an earlier use of this recycled card.
        itemView.setOnClickListener(v -> {
            final PlanAdapter.PlanListener listener = getListener();
            if (listener != null) {
                listener.onFinishedPlanClick(data.id);
            }

            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }
}
