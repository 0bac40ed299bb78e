/*
 * Binds a ranked list of books to two card layouts chosen by each item's rank value: 1 gives the
 * compact card, and 2 gives the card with a heat badge and a description. Each BookItem wraps a
 * BookViewState whose flags drive the audio label, the desk button and the language label, and
 * whose position field supplies the read count. Only positions 0 to 9 are bound. Click handlers
 * are attached during binding only while a BookClickListener is set. Each handler reports the
 * holder's layout position and the book id, then passes the view to the analytics click tracker.
 */
package membership.page;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.biz.reading.model.biz.Author;
import com.solvilix.biz.reading.model.biz.Book;
import com.solvilix.news.R;
import com.solvilix.news.misc.image.ImageLoader;

import bookgroup.BookViewState;
import recycler.BaseListAdapter;

public class HottestBookAdapter extends BaseListAdapter
        <BaseListAdapter.BaseViewHolder, BaseListAdapter.ItemClickListener, HottestBookAdapter.BookItem> {

    private BookClickListener listener;

    /**
     * Created once from the constructor's context and used for every cover image.
     */
    private final ImageLoader imageLoader;

    public HottestBookAdapter(Context context) {
        super(context);
        imageLoader = new ImageLoader(context);
    }

    /**
     * Nine heat badge drawables indexed by adapter position, so position 0 shows the first and
     * position 8 the last.
     */
    private final int[] coverResIds = new int[]{
            R.drawable.icon_membership_hottest_book_1,
            R.drawable.icon_membership_hottest_book_2,
            R.drawable.icon_membership_hottest_book_3,
            R.drawable.icon_membership_hottest_book_4,
            R.drawable.icon_membership_hottest_book_5,
            R.drawable.icon_membership_hottest_book_6,
            R.drawable.icon_membership_hottest_book_7,
            R.drawable.icon_membership_hottest_book_8,
            R.drawable.icon_membership_hottest_book_9
    };

    @Override
    public int getItemViewType(int position) {
        // The item's rank doubles as the view type; a null item maps to 0.
        BookItem item = getItem(position);
        return item != null ? item.rank : 0;
    }

    @Override
    protected BaseViewHolder createViewHolder(
            LayoutInflater inflater, @NonNull ViewGroup parent, int viewType) {
        final BaseViewHolder holder;
        // Only types 1 and 2 have layouts; any other rank, including the 0 used for a missing
        // item, throws IllegalArgumentException.
        switch (viewType) {
            case 1:
                holder = new NewestBookViewHolder(inflater.inflate(
                        R.layout.item_membership_page_recommend_newest, parent, false));
                break;
            case 2:
                holder = new HottestBookViewHolder(inflater.inflate(
                        R.layout.item_membership_page_recommend_hottest, parent, false));
                break;
            default:
                throw new IllegalArgumentException("Unknown type:" + viewType);
        }
        return holder;
    }

    /**
     * Both String.format calls below use the default locale, which the lint suppression covers;
     * positions past 9 and missing items leave the holder showing whatever it last held.
     */
    @SuppressLint("DefaultLocale")
    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder baseHolder, int position) {
        if (position > 9) {
            return; // just display top 10
        }
        BookItem item = getItem(position);
        if (item == null) {
            return;
        }
        BookViewState viewState = item.book;
        Book book = viewState.book;
        StringBuilder readNumBuilder = new StringBuilder();
        // The read count comes from the view state's position field.
        int readCount = viewState.position;
        // Counts under 10000 print as whole numbers; larger ones are divided by 10000 and shown
        // with one decimal and the ten-thousand suffix, e.g. 12345 gives "1.2万".
        if (readCount < 10000) {
            readNumBuilder.append(String.format("%d", readCount));
        } else {
            readNumBuilder.append(String.format("%.01f万", readCount / 10000f));
        }
        // Appends each author's nameCn followed by a comma, e.g. authors A and B give "A,B,"; the
        // step below trims the final comma, and a book with no authors leaves the text empty.
        StringBuilder authorBuilder = new StringBuilder();
        if (!book.authors.isEmpty()) {
            for (Author author : book.authors) {
                authorBuilder.append(author.nameCn).append(",");
            }
        }
        // drop the trailing separator, if any
        StringBuilder deleteCharAt = authorBuilder.length() > 0
                ? authorBuilder.deleteCharAt(authorBuilder.length() - 1) : authorBuilder;
        // The compact card has no heat badge or description; the rest of its binding matches the
        // other branch.
        if (baseHolder instanceof NewestBookViewHolder) {
            final NewestBookViewHolder holder = (NewestBookViewHolder) baseHolder;
            holder.nameView.setText(book.nameCn);
            imageLoader.loadFirstUrl(book.coverUrls).placeholder(R.drawable.bg_shape_book_cover)
                    .into(holder.coverView);
            // The audio label follows the enabled flag and the language label the checked flag;
            // the language label is enabled exactly when the book's isEnLanguage is true.
            holder.audioLabel.setVisibility(viewState.enabled ? View.VISIBLE : View.GONE);
            holder.readNumView.setText(readNumBuilder.toString());
            holder.authorView.setText(deleteCharAt.toString());
            // When visible is true, the desk button is disabled and shows the on-desk text;
            // otherwise it is enabled and shows the join text.
            holder.joinDeskView.setEnabled(!viewState.visible);
            holder.joinDeskView.setText(viewState.visible ? R.string.on_desk : R.string.join_to_desk);
            holder.languageLabelView.setVisibility(viewState.checked ? View.VISIBLE : View.GONE);
            holder.languageLabelView.setEnabled(viewState.book.isEnLanguage);
            // Handlers are set only if a listener exists at bind time, and they call it without a
            // null check, so setListener must run before rows are bound for their taps to be
            // handled.
            if (listener != null) {
                holder.joinDeskView
                        .setOnClickListener(v -> {onJoinDeskClicked(holder, book, v);});
                // A tap on the item reports onDeskClick and a tap on the desk button reports
                // onReadClick, each with the holder's layout position at click time.
                holder.itemView.setOnClickListener(v -> {onBookClicked((NewestBookViewHolder) holder, book, v);});
            }
        } else if (baseHolder instanceof HottestBookViewHolder) {
            final HottestBookViewHolder holder = (HottestBookViewHolder) baseHolder;
            holder.nameView.setText(book.nameCn);
            // The heat badge is picked by position; position 9, the tenth row, is past the nine
            // drawables and gets no image.
            if (position < coverResIds.length) {
                holder.heatView.setImageResource(coverResIds[position]);
            } else {
                holder.heatView.setImageDrawable(null);
            }
            imageLoader.loadFirstUrl(book.coverUrls).placeholder(R.drawable.bg_shape_book_cover)
                    .into(holder.coverView);
            holder.audioLabel.setVisibility(viewState.enabled ? View.VISIBLE : View.GONE);
            holder.readNumView.setText(readNumBuilder.toString());
            holder.authorView.setText(deleteCharAt.toString());
            holder.joinDeskView.setEnabled(!viewState.visible);
            holder.joinDeskView.setText(viewState.visible ? R.string.on_desk : R.string.join_to_desk);
            holder.languageLabelView.setVisibility(viewState.checked ? View.VISIBLE : View.GONE);
            holder.languageLabelView.setEnabled(viewState.book.isEnLanguage);

            // An empty or null short description hides the description view so it takes no space.
            if (!TextUtils.isEmpty(book.shortDescription)) {
                holder.descView.setText(book.shortDescription);
                holder.descView.setVisibility(View.VISIBLE);
            } else {
                holder.descView.setVisibility(View.GONE);
            }
            if (listener != null) {
                holder.joinDeskView
                        .setOnClickListener(v -> {onHottestJoinDeskClicked(holder, book, v);});
                holder.itemView.setOnClickListener(v -> {onHottestBookClicked((HottestBookViewHolder) holder, book, v);});
            }
        }
    }

    public void setListener(BookClickListener listener) {
        this.listener = listener;
    }

    @SensorsDataInstrumented
    private void onJoinDeskClicked(NewestBookViewHolder newestBookViewHolder, Book book, View v) {
        // getLayoutPosition is read at click time, so the reported index reflects moves made since
        // binding.
        listener.onReadClick(newestBookViewHolder.getLayoutPosition(), book.bookId);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void onBookClicked(NewestBookViewHolder newestBookViewHolder, Book book, View v) {
        listener.onDeskClick(newestBookViewHolder.getLayoutPosition(), book.bookId);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void onHottestJoinDeskClicked(HottestBookViewHolder holder, Book book, View v) {
        listener.onReadClick(holder.getLayoutPosition(), book.bookId);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void onHottestBookClicked(HottestBookViewHolder holder, Book book, View v) {
        listener.onDeskClick(holder.getLayoutPosition(), book.bookId);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * One row's data: rank selects the layout, and book carries the book and its display flags.
     */
    public static class BookItem {
        public int rank;
        public BookViewState book;
    }

    public static class NewestBookViewHolder extends BaseViewHolder<ItemClickListener> {

        private final TextView nameView;
        private final ImageView coverView;
        private final View audioLabel;
        private final TextView readNumView;
        private final TextView authorView;
        private final TextView joinDeskView;
        private final View languageLabelView;

        public NewestBookViewHolder(View itemView) {
            super(itemView);
            nameView = findView(R.id.tv_book_name);
            coverView = findView(R.id.iv_book_cover);
            audioLabel = findView(R.id.label_book_audio);
            readNumView = findView(R.id.tv_read_num);
            authorView = findView(R.id.tv_book_author);
            joinDeskView = findView(R.id.tv_join_desk);
            languageLabelView = findView(R.id.iv_book_language_label);
        }
    }

    public static class HottestBookViewHolder extends BaseViewHolder<ItemClickListener> {

        private final TextView nameView;
        private final ImageView heatView;
        private final ImageView coverView;
        private final View audioLabel;
        private final TextView readNumView;
        private final TextView authorView;
        private final TextView joinDeskView;
        private final View languageLabelView;
        private final TextView descView;

        public HottestBookViewHolder(View itemView) {
            super(itemView);
            nameView = findView(R.id.tv_book_name);
            heatView = findView(R.id.iv_book_heat);
            coverView = findView(R.id.iv_book_cover);
            audioLabel = findView(R.id.label_book_audio);
            readNumView = findView(R.id.tv_read_num);
            authorView = findView(R.id.tv_book_author);
            joinDeskView = findView(R.id.tv_join_desk);
            languageLabelView = findView(R.id.iv_book_language_label);
            descView = findView(R.id.tv_book_desc);
        }

    }

    /**
     * The click handlers fill both position parameters with the holder's layout position.
     */
    public interface BookClickListener {
        void onReadClick(int position, String bookId);

        void onDeskClick(int layoutPosition, String bookId);
    }
}
