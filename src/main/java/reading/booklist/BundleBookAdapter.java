/*
 * Binds GroupBookItem entries into the book cells shown inside one bundle row. Each holder looks
 * up its views once, and onBindViewHolder fills them from getItem(position): cover through the
 * shared ImageLoader, a formatted read count, title, a comma-joined author list and two label
 * views. Binding stops early when the item or its book is absent.
 */
package reading.booklist;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.solvilix.biz.reading.model.biz.Author;
import com.solvilix.biz.reading.model.biz.Book;
import com.solvilix.news.R;
import com.solvilix.news.misc.image.ImageLoader;

import bookgroup.GroupBookItem;
import recycler.BaseListAdapter;

/**
 * 书单内部的布局
 */
public class BundleBookAdapter extends BaseListAdapter<BundleBookAdapter.BundleBookViewHolder, BaseListAdapter.ItemClickListener, GroupBookItem> {

    /**
     * One loader is created per adapter and reused for every cell it binds.
     */
    private final ImageLoader imageLoader;

    public BundleBookAdapter(Context context) {
        super(context);
        this.imageLoader = new ImageLoader(context);
    }

    @Override
    protected BundleBookViewHolder createViewHolder(LayoutInflater inflater, @NonNull ViewGroup parent, int viewType) {
        return new BundleBookViewHolder(inflater.inflate(R.layout.item_bundle_book_item, parent, false));
    }

    @SuppressLint("DefaultLocale")
    @Override
    public void onBindViewHolder(@NonNull BundleBookViewHolder holder, int position) {
        GroupBookItem item = getItem(position);
        if (item == null) {
            return;
        }
        Book book = item.book;
        if (book == null) {
            return;
        }
        imageLoader.loadFirstUrl(book.coverUrls)
                .into(holder.coverView);
        // Counts below ten thousand are shown as-is. Larger ones are shown in 万 with one decimal,
        // so 12345 becomes 1.2345 and shows as "1.2万".
        if (item.readAmount < 1_0000) {
            holder.readCountView.setText(String.valueOf(item.readAmount));
        } else {
            holder.readCountView.setText(String.format("%.01f万", item.readAmount / 1_0000.0f));
        }
        holder.titleView.setText(book.nameCn);
        StringBuilder builder = new StringBuilder();
        // Each name is followed by a comma, and the last comma is then removed, so authors A and B
        // give "A,B,", which becomes "A,B".
        if (!book.authors.isEmpty()) {
            for (Author author : book.authors) {
                builder.append(author.nameCn);
                builder.append(",");
            }
            StringBuilder s = builder.deleteCharAt(builder.length() - 1);
            holder.authorView.setText(s.toString());
        } else {
            // Clearing the text keeps a recycled cell from showing the previous book's authors.
            holder.authorView.setText("");
        }
        holder.audioLabelView.setVisibility(item.hasAudio ? View.VISIBLE : View.GONE);
        // Visibility follows displayLanguage, while the enabled state carries enLanguage, so the
        // two flags are set independently.
        holder.languageLabelView.setVisibility(item.displayLanguage ? View.VISIBLE : View.GONE);
        holder.languageLabelView.setEnabled(item.enLanguage);
    }


    /**
     * Holds the cell's view references, resolved once from the item_bundle_book_item layout.
     */
    static public class BundleBookViewHolder extends BaseListAdapter.ItemViewHolder<BaseListAdapter.ItemClickListener> {
        public ImageView coverView;
        public TextView readCountView;
        public TextView titleView;
        public TextView authorView;
        private final View audioLabelView;
        private final View languageLabelView;

        public BundleBookViewHolder(View itemView) {
            super(itemView);
            coverView = itemView.findViewById(R.id.iv_book_cover);
            readCountView = itemView.findViewById(R.id.tv_read_num);
            titleView = itemView.findViewById(R.id.tv_book_title_cn);
            authorView = itemView.findViewById(R.id.tv_book_author);
            audioLabelView = itemView.findViewById(R.id.label_book_audio);
            languageLabelView = itemView.findViewById(R.id.iv_book_language_label);
        }
    }
}
