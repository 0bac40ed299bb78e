/*
 * Binds one book search result into a list row: cover, read count, names and authors with
 * search-term highlighting, an info line, and a desk button whose look follows the joined flag. A
 * row click passes the book's id and Chinese name to the listener's saveRecord. A desk-button
 * click passes the id to deleteTopic. Both clicks are also reported to the analytics auto-track
 * helper.
 */
package app.plan.ui;

import android.graphics.Typeface;
import android.text.Spanned;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.text.HtmlCompat;

import com.arialyy.aria.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.biz.common.utils.FontUtils;
import com.solvilix.biz.reading.model.biz.Author;
import com.solvilix.biz.reading.model.biz.Book;
import com.solvilix.news.misc.image.ImageLoader;

import recycler.BaseViewHolder;
import recycler.ListItem;

import search.SearchPageAdapter;

import java.util.Locale;

public class BookItem extends BaseViewHolder<BookItem.BookItemData, SearchPageAdapter.SearchPageListener> {

    private final ImageView coverView;
    private final TextView readAmountView;
    private final TextView nameCnView;
    private final TextView nameEnView;
    private final TextView authorView;
    private final TextView infoView;
    private final View joinButton;
    private final TextView joinText;
    private final View languageLabel;

    /**
     * Field initializers that call getContext() run after super(itemView), so the context is
     * already available here.
     */
    private final ImageLoader imageLoader = new ImageLoader(getContext());

    private final int margin =  getContext().getResources().getDimensionPixelSize(R.dimen.margin10);

    private final int accentColor = ContextCompat.getColor(getContext(), com.solvilix.news.R.color.color_base_theme);

    public BookItem(View itemView) {
        super(itemView);
        Typeface typeface = FontUtils.getTypeface(getContext(), "Roboto-Medium.otf");
        coverView = (ImageView) findView(com.solvilix.news.R.id.iv_book_cover);
        readAmountView = (TextView) findView(com.solvilix.news.R.id.tv_read_amount);
        nameCnView = (TextView) findView(com.solvilix.news.R.id.tv_book_name_cn);
        nameEnView = (TextView) findView(com.solvilix.news.R.id.tv_book_name_en);
        nameEnView.setTypeface(typeface);
        authorView = (TextView) findView(com.solvilix.news.R.id.tv_book_author);
        infoView = (TextView) findView(com.solvilix.news.R.id.tv_book_info);
        joinButton = findView(com.solvilix.news.R.id.join_desk);
        joinText = (TextView) findView(com.solvilix.news.R.id.tv_join_desk);
        languageLabel = findView(com.solvilix.news.R.id.iv_book_language_label);
    }

    /**
     * Turns <em> search markers into font tags in the theme color, then parses the text as HTML.
     * The mask keeps the low 24 RGB bits and drops alpha, so 0xFF1E88E5 gives #1e88e5. Text
     * without <em> is parsed unchanged.
     */
    private Spanned highlight(String str) {
        if (str.contains("<em>")) {
            str = str.replaceAll("<em>", "<font color=\"#" + Integer.toHexString(accentColor & 0xFFFFFF) + "\">");
            str = str.replaceAll("</em>", "</font>");
        }
        return HtmlCompat.fromHtml(str, 0);
    }

    @Override
    public void bind(BookItemData data) {
        // A null book returns before any view is touched, so a recycled row keeps what its
        // previous bind set.
        final Book book = data.book;
        if (book == null) {
            return;
        }
        imageLoader.loadFirstUrl(book.coverUrls)
                .placeholder(com.solvilix.news.R.drawable.bg_shape_book_cover)
                .into(coverView);
        StringBuilder readCount = new StringBuilder();
        // Counts below 10000 print as plain integers. Larger counts are divided by 10000 and shown
        // with one decimal and the 万 suffix, so 12345 becomes 1.2万.
        if (data.readCount < 10000) {
            readCount.append(String.format(Locale.CHINA, "%d", data.readCount));
        } else {
            readCount.append(String.format(Locale.CHINA, "%.01f万", 1.0f * data.readCount / 10000));
        }
        readAmountView.setText(readCount.toString());


        StringBuilder authors = new StringBuilder();
        // Each Chinese name is followed by a comma and the last comma is removed, so authors A and
        // B give A,B. An empty list clears the text so no stale authors remain.
        if (!book.authors.isEmpty()) {
            for (Author author : book.authors) {
                authors.append(author.nameCn);
                authors.append(",");
            }
            authorView.setText(highlight(authors.deleteCharAt(authors.length() - 1).toString()));
        } else {
            authorView.setText("");
        }

        nameCnView.setText(highlight(book.nameCn));
        nameEnView.setText(highlight(book.nameEn));
        infoView.setText(data.info);
        itemView.setOnClickListener(view -> onBookClick(book, view));
        // The margin is changed only when layout params exist, and the cast expects margin params.
        // bottomSpaced chooses between margin10 and zero.
        if (itemView.getLayoutParams() != null) {
            final ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) itemView.getLayoutParams();
            lp.bottomMargin = data.bottomSpaced ? margin : 0;
        }

        // When joined, the row shows the on-desk text with no icon (0 clears the drawable), and
        // the text and button are both disabled. Otherwise the add icon and join text show and
        // both are enabled.
        final boolean joined = data.joined;
        joinText.setText(joined ? com.solvilix.news.R.string.on_desk : com.solvilix.news.R.string.join_to_desk);
        joinText.setCompoundDrawablesWithIntrinsicBounds(
                joined ? 0 : com.solvilix.news.R.drawable.icon_search_page_book_add, 0, 0, 0
        );
        joinText.setEnabled(!joined);
        joinButton.setEnabled(!joined);
        // The book id goes to deleteTopic only when a listener is attached; the click is reported
        // either way.
        joinButton.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                final SearchPageAdapter.SearchPageListener listener = getListener();
                if (listener != null) {
                    listener.deleteTopic(book.bookId);
                }
                com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // Visibility follows showLanguageLabel, while the enabled state is set from isEnLanguage.
        languageLabel.setVisibility(data.showLanguageLabel ? View.VISIBLE : View.GONE);
        languageLabel.setEnabled(book.isEnLanguage);
    }

    @SensorsDataInstrumented
    private void onBookClick(Book book, View view) {
        final SearchPageAdapter.SearchPageListener listener = getListener();
        if (listener != null) {
            listener.saveRecord(book.bookId,book.nameCn);
        }
        com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Row state filled by the adapter: book carries the catalog data, and readCount, info and the
     * flags are set per row.
     */
    public static class BookItemData extends ListItem {
        public Book book;
        public int readCount;
        public String info;
        public boolean bottomSpaced;
        public boolean highlighted;
        public boolean showLanguageLabel;
        public boolean joined;

        public BookItemData(int type) {
            super(type);
        }
    }
}
