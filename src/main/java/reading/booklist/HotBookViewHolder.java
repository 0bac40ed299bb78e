/*
 * Shows one entry of a ranked hot-book list. The row has a crown chosen by rank, a hot marker for
 * first place, the cover, the name, a line joining reader count and authors, the short description
 * and an audio label. A tap anywhere on the row reports onHotBookClicked and records a tracking
 * event tagged "人气" with the model's label.
 */
package reading.booklist;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvilix.biz.reading.model.biz.Author;
import com.solvilix.biz.reading.model.biz.Book;
import com.solvilix.news.R;
import com.solvilix.news.misc.image.ImageLoader;

import java.util.List;

import bookgroup.GroupBookItem;
import recycler.BaseViewHolder;
import recycler.ListItem;
import tracking.TrackHelper;

/**
 * 结合 {@link reading.booklist.BundleListAdapter} 使用
 */
public class HotBookViewHolder extends BaseViewHolder<HotBookViewHolder.HotBookModel, BundleListAdapter.BookClickListener> {

    private final ImageView coverView;
    private final ImageView crownView;
    private final ImageView hotView;
    private final TextView nameView;
    private final TextView authorView;
    private final TextView descView;
    private final View audioLabelView;
    /**
     * Each holder creates its own loader for the cover image.
     */
    private final ImageLoader imageLoader;

    public HotBookViewHolder(View itemView) {
        super(itemView);
        coverView = findView(R.id.iv_cover);
        crownView = findView(R.id.iv_crown);
        hotView = findView(R.id.iv_hot);
        nameView = findView(R.id.tv_book_name);
        authorView = findView(R.id.tv_book_author);
        descView = findView(R.id.tv_book_desc);
        audioLabelView = findView(R.id.label_book_audio);
        imageLoader = new ImageLoader(getContext());
    }

    @SuppressLint("DefaultLocale")
    @Override
    public void bind(HotBookModel model) {
        if (model == null) {
            return;
        }
        GroupBookItem item = model.item;
        // Nothing is bound unless the model, its item and the item's book are all present.
        if (item == null || item.book == null) {
            return;
        }
        // Rank 1 gets gold and rank 2 silver; every other rank, including 3 or 0, gets copper.
        int resId = model.rank == 1 ? R.drawable.icon_crown_gold :
                model.rank == 2 ? R.drawable.icon_crown_silver :
                        R.drawable.icon_crown_copper;
        crownView.setImageResource(resId);
        hotView.setVisibility(model.rank == 1 ? View.VISIBLE : View.GONE);
        Book book = item.book;
        imageLoader.loadFirstUrl(book.coverUrls).into(coverView);
        nameView.setText(book.nameCn);

        StringBuilder builder = new StringBuilder();
        // 8500 readers show "8500人在读", and 23456 readers become 2.3456 and show "2.3万人在读".
        if (item.readAmount < 1_0000) {
            builder.append(String.format("%d人在读", item.readAmount));
        } else {
            builder.append(String.format("%.01f万人在读", item.readAmount / 1_0000f));
        }
        List<Author> authors = book.authors;
        // When authors exist they follow " | ", giving for example "2.3万人在读 | A,B". Only the
        // trailing comma is removed, and with no authors the line holds just the count.
        if (authors != null && !authors.isEmpty()) {
            builder.append(" | ");
            for (Author author : book.authors) {
                builder.append(author.nameCn);
                builder.append(",");
            }
            builder.deleteCharAt(builder.length() - 1);
        }
        authorView.setText(builder.toString());
        descView.setText(item.shortDescription);
        String bookId = book.bookId;
        // The listener is looked up at tap time, while bookId and the model are captured from this
        // bind.
        itemView.setOnClickListener(v -> {
            BundleListAdapter.BookClickListener listener = getListener();
            if (listener != null) {
                listener.onHotBookClicked(bookId);
                TrackHelper.getInstance().trackBookProductClick(bookId, book.nameCn, model.item.freeForMembership,
                        model.item.enLanguage, "人气", model.label, "竖版");
            }
        });
        audioLabelView.setVisibility(item.hasAudio ? View.VISIBLE : View.GONE);
    }

    public static class HotBookModel extends ListItem {
        public GroupBookItem item;
        public int rank;// 排名
        public String label;
        public int index;

        public HotBookModel(int type) {
            super(type);
        }
    }
}
