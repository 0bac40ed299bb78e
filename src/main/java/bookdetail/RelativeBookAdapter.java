/*
 * Binds related-book list items into rows that show a cover, a read count, a Chinese title and the
 * author names. Item storage and click handling come from BaseListAdapter. createViewHolder
 * inflates each row and caches its four views in RelativeBookViewHolder. onBindViewHolder then
 * fills those views from the BookListItem at the bound position.
 */
package bookdetail;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.reading.model.BookListItem;
import com.solvilix.biz.reading.model.biz.Author;
import com.solvilix.biz.reading.model.biz.Book;
import com.solvilix.news.R;
import com.solvilix.news.misc.cview.BookCoverView;
import com.solvilix.news.misc.image.ImageLoader;

import recycler.BaseListAdapter;

public class RelativeBookAdapter extends BaseListAdapter<RelativeBookAdapter.RelativeBookViewHolder, BaseListAdapter.ItemClickListener, BookListItem> {
    private final ImageLoader imageLoader;

    /**
     * 创建该Adapter必须指定Context
     *  @param context    context
     */
    public RelativeBookAdapter(Context context) {
        super(context);
        imageLoader = new ImageLoader(context);
    }

    @SuppressLint("DefaultLocale")
    @Override
    public void onBindViewHolder(@NonNull RelativeBookViewHolder holder, int position) {
        // A null item or book returns before any view is set, so a recycled holder keeps whatever
        // it showed last.
        BookListItem item = getItem(position);
        if (item == null) {
            return;
        }
        Book book = item.book;
        if (book == null) {
            return;
        }
        imageLoader.loadFirstUrl(book.coverUrls)
                .placeholder(R.drawable.bg_shape_placeholder)
                .into(holder.cover.getImageView());
        holder.cover.updateState(item.visible, item.highlighted, item.pinned);
        // The count is taken from item.position. Below 10000 it is shown whole; otherwise it is
        // shown in units of ten thousand with one decimal, so 12345 becomes "1.2万".
        int readNum = item.position;
        if (readNum < 10000) {
            holder.readCount.setText(String.valueOf(readNum));
        } else {
            holder.readCount.setText(String.format("%.01f万", (float) readNum / 10000));
        }
        holder.titleCn.setText(book.nameCn);
        StringBuilder sb = new StringBuilder();
        // A comma follows each name and the last one is then deleted, so authors A and B give
        // "A,B". An empty list clears the text, so a recycled row shows no old author.
        if (!book.authors.isEmpty()) {
            for (Author i : book.authors) {
                sb.append(i.nameCn);
                sb.append(",");
            }
            sb.deleteCharAt(sb.length() - 1);
            holder.author.setText(sb.toString());
        } else {
            holder.author.setText("");
        }
    }


    @Override
    protected RelativeBookViewHolder createViewHolder(LayoutInflater inflater, @NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself.
        View view = inflater.inflate(R.layout.item_book_detail_relative_book_item, parent, false);
        return new RelativeBookViewHolder(view);
    }

    static class RelativeBookViewHolder extends BaseViewHolder<ItemClickListener> {
        public BookCoverView cover;
        public TextView readCount;
        public TextView titleCn;
        public TextView author;

        public RelativeBookViewHolder(View itemView) {
            super(itemView);
            cover = itemView.findViewById(R.id.iv_book_cover);
            readCount = itemView.findViewById(R.id.tv_read_num);
            titleCn = itemView.findViewById(R.id.tv_book_title_cn);
            author = itemView.findViewById(R.id.tv_book_author);
        }
    }
}
