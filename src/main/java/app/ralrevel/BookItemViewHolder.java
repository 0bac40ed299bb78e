/*
 * Renders one book in a vertical list row: cover, read count, joined author names, title,
 * description, and audio and language labels. Tapping the row opens the book through the page
 * listener. bind reads everything from the model's GroupBookItem and its Book. It installs a fresh
 * click listener each time, so the tap uses the book from the latest bind. The click path both
 * opens the book and sends a product-click tracking event with the model's source.
 */
package app.ralrevel;

import android.annotation.SuppressLint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.biz.reading.model.biz.Author;
import com.solvilix.biz.reading.model.biz.Book;
import com.solvilix.news.R;
import com.solvilix.news.misc.image.ImageLoader;

import membership.page.MembershipPageAdapter;

import bookgroup.GroupBookItem;

import recycler.BaseViewHolder;
import recycler.ListItem;

import tracking.TrackHelper;

public class BookItemViewHolder extends BaseViewHolder<BookItemViewHolder.BookItemModel, MembershipPageAdapter.MembershipPageListener> {
    private final ImageView coverView;
    private final TextView readNumView;
    private final TextView nameView;
    private final TextView authorView;
    private final TextView descView;
    private final View audioLabel, languageLabel;
    private final ImageLoader imageLoader;
    private final int coverBottomMargin;

    public BookItemViewHolder(View itemView) {
        super(itemView);
        coverView = (ImageView) findView(R.id.iv_book_cover);
        readNumView = (TextView) findView(R.id.tv_read_num);
        nameView = (TextView) findView(R.id.tv_book_name);
        authorView = (TextView) findView(R.id.tv_book_author);
        descView = (TextView) findView(R.id.tv_book_desc);
        audioLabel = findView(R.id.label_book_audio);
        languageLabel = findView(R.id.iv_book_language_label);
        imageLoader = new ImageLoader(getContext());
        // Bottom margin applied in bind only when the model asks for spacing.
        coverBottomMargin = getContext().getResources().getDimensionPixelSize(com.arialyy.aria.R.dimen.margin4);
    }

    /**
     * Tracking runs only when a listener exists, after openBook. book and item.bookStat are
     * dereferenced here, which is fine because bind has already checked them before installing
     * this handler.
     */
    @SensorsDataInstrumented
    private void onBookClick(String bookId, Book book, BookItemModel item, View v) {
        MembershipPageAdapter.MembershipPageListener listener = getListener();
        if (listener != null) {
            listener.openBook(bookId);
            TrackHelper.getInstance().trackBookProductClick(bookId, book.nameCn, item.bookStat.freeForMembership, item.bookStat.enLanguage,
                    item.source, "畅读会员", "竖版");
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    @SuppressLint("DefaultLocale")
    public void bind(BookItemModel data) {
        // If any level is missing, the row keeps whatever an earlier bind put there, including its
        // old click listener.
        if (data == null || data.bookStat == null || data.bookStat.book == null) {
            return;
        }

        final GroupBookItem bookStat = data.bookStat;
        final Book book = bookStat.book;

        imageLoader.loadFirstUrl(book.coverUrls)
                .placeholder(R.drawable.bg_shape_book_cover)
                .into(coverView);
        StringBuilder readNumBuilder = new StringBuilder();
        int readNum = data.bookStat.readAmount;
        // Counts below 10000 show as plain integers. Larger counts are divided by 10000 and shown
        // with one decimal plus a suffix, so 12345 becomes 1.2 followed by the suffix, while 9999
        // stays 9999. Formatting uses the default locale, so the decimal separator follows the
        // device.
        if (readNum < 10000) {
            readNumBuilder.append(String.format("%d", readNum));
        } else {
            readNumBuilder.append(String.format("%.01f万", (float) readNum / 10000));
        }
        readNumView.setText(readNumBuilder.toString());

        StringBuilder authorBuilder = new StringBuilder();
        // Each author's nameCn is followed by a comma, then the trailing comma is removed, so
        // authors A and B give "A,B". book.authors must be non-null.
        if (!book.authors.isEmpty()) {
            for (Author author : book.authors) {
                authorBuilder.append(author.nameCn).append(",");
            }
            authorBuilder = authorBuilder.deleteCharAt(authorBuilder.length() - 1);
            authorView.setText(authorBuilder.toString());
        } else {
            authorView.setText("");
        }
        nameView.setText(book.nameCn);
        descView.setText(book.descCn);

        final String bookId = book.bookId;

        itemView.setOnClickListener((v) -> onBookClick(bookId, book, data, v));

        // The cast assumes the parent supplies margin layout params. With spacing off the margin
        // is reset to 0, so a recycled row does not keep an old gap.
        ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
        if (layoutParams != null) {
            ((ViewGroup.MarginLayoutParams) layoutParams).bottomMargin = data.bottomSpaced ? coverBottomMargin : 0;
        }
        audioLabel.setVisibility(bookStat.hasAudio ? View.VISIBLE : View.GONE);
        // Visibility follows bookStat.displayLanguage, while the enabled state follows
        // book.isEnLanguage independently of it.
        languageLabel.setVisibility(bookStat.displayLanguage ? View.VISIBLE : View.GONE);
        languageLabel.setEnabled(book.isEnLanguage);
    }

    /**
     * Row model: bookStat holds the book and its stats, source is sent to tracking as the click
     * source, and bottomSpaced toggles the bottom margin.
     */
    public static class BookItemModel extends ListItem {
        public GroupBookItem bookStat;
        public String source;
        public boolean bottomSpaced;

        public BookItemModel(int type) {
            super(type);
        }
    }
}
