/*
 * Renders one book row in the reading home list: cover, read count, name, authors, description,
 * and audio and language badges, all taken from the item's GroupBookItem. bind fills every view
 * and installs a click listener that captures the bound book and item. A tap opens the article by
 * book id through the listener and reports the product click to TrackHelper. The row's bottom
 * margin is switched per item through its showBottomMargin flag.
 */
package com.solvilix.news.home.reading.tab.recommend.renderers;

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

import bookgroup.GroupBookItem;
import app.reading.home.ReadingHomeAdapter;
import recycler.BaseViewHolder;
import recycler.ListItem;
import tracking.TrackHelper;

public class BookRenderer extends BaseViewHolder<BookRenderer.BookItem, ReadingHomeAdapter.ReadingHomeView> {

    private final ImageView coverView;
    private final TextView readAmountView;
    private final TextView nameView;
    private final TextView authorView;
    private final TextView descView;
    private final View audioLabel;
    private final View languageLabel;
    private final ImageLoader imageLoader;
    /**
     * Pixel size of margin4, used as the row's bottom margin only when the bound item sets
     * showBottomMargin.
     */
    private final int bottomMargin;

    public BookRenderer(View view) {
        super(view);
        coverView = (ImageView) findView(R.id.iv_book_cover);
        readAmountView = (TextView) findView(R.id.tv_read_num);
        nameView = (TextView) findView(R.id.tv_book_name);
        authorView = (TextView) findView(R.id.tv_book_author);
        descView = (TextView) findView(R.id.tv_book_desc);
        audioLabel = findView(R.id.label_book_audio);
        languageLabel = findView(R.id.iv_book_language_label);
        imageLoader = new ImageLoader(getContext());
        bottomMargin = getContext().getResources().getDimensionPixelSize(R.dimen.margin4);
    }

    @SensorsDataInstrumented
    private void onBookClicked(String bookId, Book book, BookItem item, View v) {
        ReadingHomeAdapter.ReadingHomeView listener = getListener();
        if (listener != null) {
            listener.openArticle(bookId);
            TrackHelper.getInstance().trackBookProductClick(bookId, book.nameCn,
                    item.groupBook.freeForMembership, item.groupBook.enLanguage,
                    item.sourceId, "推荐", "竖版");
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SuppressLint("DefaultLocale")
    @Override
    public void bind(BookItem item) {
        if (item == null) {
            return;
        }
        GroupBookItem gb = item.groupBook;
        Book book = gb.book;
        imageLoader.loadFirstUrl(book.coverUrls)
                .placeholder(R.drawable.bg_shape_book_cover)
                .into(coverView);
        StringBuilder readAmountText = new StringBuilder();
        // Counts under 10000 show as plain integers. Larger counts are divided by 10000 and shown
        // with one decimal plus the 万 suffix, e.g. 12345 becomes 1.2万 and 10000 becomes 1.0万.
        int readAmount = gb.readAmount;
        if (readAmount < 10000) {
            readAmountText.append(String.format("%d", readAmount));
        } else {
            readAmountText.append(String.format("%.01f万", readAmount / 10000f));
        }
        readAmountView.setText(readAmountText.toString());
        StringBuilder sb = new StringBuilder();
        // Author names are joined with commas, and the comma added after the last author is
        // removed, e.g. authors A and B give "A,B". The isEmpty check keeps deleteCharAt from
        // running on an empty builder at index -1.
        if (!book.authors.isEmpty()) {
            for (Author author : book.authors) {
                sb.append(author.nameCn).append(",");
            }
            sb = sb.deleteCharAt(sb.length() - 1);
            authorView.setText(sb.toString());
        } else {
            authorView.setText("");
        }
        nameView.setText(book.nameCn);
        descView.setText(book.descCn);
        String bookId = book.bookId;
        itemView.setOnClickListener((v) -> onBookClicked(bookId, book, item, v));
        // Layout params can be null before the row is attached; the cast assumes the parent
        // supplies MarginLayoutParams, as RecyclerView's own params do.
        ViewGroup.LayoutParams lp = itemView.getLayoutParams();
        if (lp != null) {
            ((ViewGroup.MarginLayoutParams) lp).bottomMargin = (item.showBottomMargin ? bottomMargin : 0);
        }
        audioLabel.setVisibility(gb.hasAudio ? View.VISIBLE : View.GONE);
        languageLabel.setVisibility(gb.displayLanguage ? View.VISIBLE : View.GONE);
        // The language badge's enabled state follows enLanguage, and it is set whether or not the
        // badge is visible.
        languageLabel.setEnabled(gb.enLanguage);
    }

    /**
     * showBottomMargin selects between margin4 and no bottom margin; sourceId is passed to click
     * tracking.
     */
    public static class BookItem extends ListItem {
        public GroupBookItem groupBook;
        public boolean showBottomMargin;
        public String sourceId;

        protected BookItem() {
            super(0);
        }
    }
}
