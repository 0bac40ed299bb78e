/*
 * Binds PurchasedBookInfo items to item_book_purchased rows, showing the cover, an English name
 * only for English books, the Chinese name, the joined author names and a desk button. Taps on the
 * row or the button go to the OnBookActionListener given to setListener, carrying the row position
 * captured at bind time and the book id. Each tap is also reported to SensorsDataAutoTrackHelper.
 * Item storage and getItem come from BaseRecyclerAdapter.
 */
package com.solvilix.news.reading.purchased;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.base.android.BaseRecyclerAdapter;
import com.solvilix.biz.common.utils.FontUtils;
import com.solvilix.news.R;
import com.solvilix.news.common.readingmodel.api.PurchasedBookInfo;
import com.solvilix.news.misc.cview.BookCoverView;
import com.solvilix.news.misc.image.ImageLoader;

import app.ext.ViewVisibilityHelper;

public class PurchasedBooksAdapter extends BaseRecyclerAdapter<PurchasedBooksAdapter.BookViewHolder, BaseRecyclerAdapter.Listener, PurchasedBookInfo> {

    private final ImageLoader imageLoader;
    private OnBookActionListener listener;
    /**
     * Loaded once in the constructor and reused for every English title.
     */
    private final Typeface typeface;

    public PurchasedBooksAdapter(Context context) {
        super(context);
        imageLoader = new ImageLoader(context);
        typeface = FontUtils.getTypeface(context, "Charter-Italic.otf");
    }

    @Override
    public void onBindViewHolder(@NonNull BookViewHolder holder, int position) {
        final PurchasedBookInfo info = getItem(position);
        // A row with no item is left as it was last bound.
        if (info == null) {
            return;
        }

        imageLoader
                .loadFirstUrl(info.book.coverUrls)
                .placeholder(R.drawable.bg_shape_placeholder)
                .into(holder.cover.getImageView());
        // The cover state is driven by the book's English flag and displayLanguage, with false for
        // the third argument.
        holder.cover.updateState(info.book.isEnLanguage(), info.book.displayLanguage, false);

        // The English name stays visible only for English-language books and is hidden with GONE
        // otherwise.
        ViewVisibilityHelper.INSTANCE.setViewVisibility(holder.nameEnView, info.book.isEnLanguage(), View.GONE);
        holder.nameEnView.setTypeface(typeface);
        holder.nameEnView.setText(info.book.nameEn);
        holder.nameCnView.setText(info.book.nameCn);

        StringBuilder sb = new StringBuilder();
        // Joins the authors' Chinese names with a full-width comma and puts none after the last
        // one. For example, authors A, B and C give "A，B，C", and an empty list gives empty text.
        for (int i = 0, size = info.authors.size(); i < size; i++) {
            sb.append(info.authors.get(i).nameCn);
            if (i != size - 1) {
                sb.append("\uFF0C");
            }
        }
        holder.authorView.setText(sb.toString());

        holder.deskButton.setText(info.onDesk ? "已加入书桌" : "加入书桌");
        // A book already on the desk gets a disabled button, so it cannot be added twice from this
        // row.
        holder.deskButton.setEnabled(!info.onDesk);

        final String bookId = info.bookId;
        // The position is captured here and shared by both click handlers; a row redrawn through
        // notifyItemChanged gets a new value when it is bound again.
        final int adapterPosition = holder.getLayoutPosition();

        // The button listener is set only for books not yet on the desk; for the others, the
        // disabled button takes no clicks.
        if (!info.onDesk) {
            holder.deskButton.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // The listener is read at click time, so a listener set after binding still
                    // gets the call; with none set, the tap is still tracked.
                    OnBookActionListener l = listener;
                    if (l != null) {
                        l.onAddToDeskClick(adapterPosition, bookId);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                OnBookActionListener l = listener;
                if (l != null) {
                    l.onBookClick(adapterPosition, bookId);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

    }

    @Override
    public BookViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BookViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_book_purchased, parent, false));
    }

    public void setListener(OnBookActionListener listener) {
        this.listener = listener;
    }

    class BookViewHolder extends ViewHolder {

        final BookCoverView cover;
        final TextView deskButton, nameEnView, nameCnView, authorView;

        public BookViewHolder(View itemView) {
            super(itemView);

            cover = (BookCoverView) itemView.findViewById(R.id.id_iv_cover);
            deskButton = itemView.findViewById(R.id.id_tv_desk);
            nameEnView = itemView.findViewById(R.id.id_tv_book_name_en);
            nameCnView = itemView.findViewById(R.id.id_tv_book_name_cn);
            authorView = itemView.findViewById(R.id.id_tv_author);
        }
    }

    /**
     * Callbacks get the position captured at bind time and the book id, and the activity uses that
     * position to update the row after an add succeeds.
     */
    public interface OnBookActionListener {

        void onBookClick(int position, String bookId);

        void onAddToDeskClick(int position, String bookId);
    }
}
