/*
 * Binds one topic search result into a list row: the first book's cover, the highlighted title,
 * the description, and a line that counts and names the topic's books. A row click sends the row's
 * topicId and the topic title to the listener's updateRecord. The click is also reported to the
 * analytics auto-track helper.
 */
package app.plan.ui;

import android.text.Spanned;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.text.HtmlCompat;

import com.arialyy.aria.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.biz.reading.model.biz.Book;
import com.solvilix.news.common.readingmodel.biz.Topic;
import com.solvilix.news.misc.image.ImageLoader;

import recycler.BaseViewHolder;
import recycler.ListItem;

import search.SearchPageAdapter;

import java.util.List;
import java.util.Locale;

public class TopicItem extends BaseViewHolder<TopicItem.TopicItemData, SearchPageAdapter.SearchPageListener> {

    private final ImageLoader imageLoader = new ImageLoader(getContext());

    private final int margin =  getContext().getResources().getDimensionPixelSize(R.dimen.margin10);

    private final int accentColor = ContextCompat.getColor(getContext(), com.solvilix.news.R.color.color_base_theme);

    private final ImageView coverView = (ImageView) findView(com.solvilix.news.R.id.iv_book_cover);
    private final TextView titleView = (TextView) findView(com.solvilix.news.R.id.tv_bundle_name);
    private final TextView descView = (TextView) findView(com.solvilix.news.R.id.tv_bundle_desc);
    private final TextView infoView = (TextView) findView(com.solvilix.news.R.id.tv_bundle_info);

    public TopicItem(View itemView) {
        super(itemView);
    }

    /**
     * Same conversion as the book row: <em> and </em> become font tags in the theme color without
     * alpha, and the text is then parsed as HTML.
     */
    private Spanned highlight(String str) {
        if (str.contains("<em>")) {
            str = str.replaceAll("<em>", "<font color=\"#" + Integer.toHexString(accentColor & 0xFFFFFF) + "\">");
            str = str.replaceAll("</em>", "</font>");
        }
        return HtmlCompat.fromHtml(str, 0);
    }

    @Override
    public void bind(TopicItemData data) {
        final Topic topic = data.topic;
        // With no topic or no books the method returns unbound, because the cover comes from the
        // first book. The views keep their previous content.
        if (topic == null) {
            return;
        }
        final List<Book> bookList = topic.bookList;
        if (bookList == null || bookList.isEmpty()) {
            return;
        }
        final Book firstBook = topic.bookList.get(0);
        imageLoader.loadFirstUrl(firstBook.coverUrls)
                .placeholder(com.solvilix.news.R.drawable.bg_shape_book_cover)
                .into(coverView);
        titleView.setText(highlight(topic.title));
        descView.setText(topic.desc);
        // The count comes from bookNum, not the list size, and each Chinese name is wrapped in
        // title brackets. So bookNum 3 with books A and B gives 共 3 本：《A》《B》. The whole line is
        // highlighted, so markers inside names are colored too.
        StringBuilder books = new StringBuilder(String.format(Locale.CHINA, "共 %d 本：", topic.bookNum));
        for (Book book : bookList) {
            books.append("《");
            books.append(book.nameCn);
            books.append("》");
        }
        infoView.setText(highlight(books.toString()));
        itemView.setOnClickListener(view -> onTopicClick(data, view));
        // Works as in the book row: the margin is set only when layout params exist, margin10 when
        // bottomSpaced and zero otherwise.
        if (itemView.getLayoutParams() != null) {
            final ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) itemView.getLayoutParams();
            lp.bottomMargin = data.bottomSpaced ? margin : 0;
        }
    }

    @SensorsDataInstrumented
    private void onTopicClick(TopicItemData data, View view) {
        final SearchPageAdapter.SearchPageListener listener = getListener();
        if (listener != null) {
            listener.updateRecord(data.topicId,data.topic.title);
        }
        com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    public static class TopicItemData extends ListItem {
        public Topic topic;
        public String topicId;
        public boolean bottomSpaced;

        public TopicItemData(int type) {
            super(type);
        }
    }
}
