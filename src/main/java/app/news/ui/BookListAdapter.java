/*
 * Binds GroupBookItem entries to list rows that show a cover, a read count, author names, a title,
 * an optional short description and a join-desk button. Row taps go to the item click listener
 * held by the base list adapter. Desk-button taps go to a separate OnDeskClickListener together
 * with the book id. Each bind of a non-null item overwrites the texts, visibilities, enabled
 * states and listeners of the row, so a recycled row does not carry over values from a previous
 * item.
 */
package app.news.ui;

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

import bookgroup.GroupBookItem;
import recycler.BaseListAdapter;

public class BookListAdapter extends
    BaseListAdapter<BookListAdapter.BookViewHolder, BaseListAdapter.ItemClickListener, GroupBookItem> {

  private OnDeskClickListener onDeskClickListener;
  final private ImageLoader imageLoader;

  public BookListAdapter(Context ctx) {
    super(ctx);
    imageLoader = new ImageLoader(ctx);
  }

  @SuppressLint("DefaultLocale")
  @Override
  public void onBindViewHolder(@NonNull final BookViewHolder holder, final int position) {
    GroupBookItem bookItem = getItem(position);
    // A null item leaves the holder untouched, so a recycled row keeps its previous content.
    if (bookItem == null) return;

    final Book book = bookItem.book;

    //加载图片
    imageLoader
        .loadFirstUrl(book.coverUrls)
        .into(holder.cover);

    StringBuilder readNumBuilder = new StringBuilder();
    // Counts under 10000 show as plain integers, and larger ones are divided by 10000 and shown
    // with one decimal and the 万 suffix, e.g. 12345 becomes 1.2万 while 9999 stays 9999.
    // String.format uses the device default locale, so the decimal separator follows it.
    if (bookItem.readAmount < 10000) {
      readNumBuilder.append(String.format("%d", bookItem.readAmount));
    } else {
      float amount = bookItem.readAmount / 10000.f;
      readNumBuilder.append(String.format("%.01f万", amount));
    }
    holder.readNum.setText(readNumBuilder.toString());

    //处理作者
    StringBuilder authorNames = new StringBuilder();
    if (!book.authors.isEmpty()) {
      for (Author author : book.authors) {
        authorNames.append(author.nameCn).append(",");
      }
      // Removes the comma left after the last name, e.g. A,B, becomes A,B; this runs only when at
      // least one author was appended.
      authorNames.deleteCharAt(authorNames.length() - 1);
      holder.author.setText(authorNames.toString());
    } else {
      holder.author.setText("");
    }

    holder.bookName.setText(book.nameCn);
    if (!TextUtils.isEmpty(book.shortDescription)) {
      holder.desc.setVisibility(View.VISIBLE);
      holder.desc.setText(book.shortDescription);
    } else {
      holder.desc.setVisibility(View.GONE);
    }
    holder.itemView.setOnClickListener(new View.OnClickListener() {
      @Override
      @SensorsDataInstrumented
      public void onClick(View v) {
        if (getItemClickListener() != null) {
          // The layout position is read at click time, so the reported index is the row's current
          // position and not the one passed to this bind.
          getItemClickListener().onItemClick(holder.getLayoutPosition());
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
      }
    });

    // Books already selected show the on-desk text on a disabled button, which Android does not
    // dispatch clicks to; the others show join-to-desk and stay clickable.
    holder.joinDeskButton.setEnabled(!bookItem.selected);
    holder.joinDeskButton.setText(bookItem.selected ? R.string.on_desk : R.string.join_to_desk);
    holder.joinDeskButton.setOnClickListener(new View.OnClickListener() {
      @Override
      @SensorsDataInstrumented
      public void onClick(View v) {
        if (onDeskClickListener != null) {
          onDeskClickListener.onDeskClick(holder.getLayoutPosition(), book.bookId);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
      }
    });

    holder.audioLabel.setVisibility(bookItem.hasAudio ? View.VISIBLE : View.GONE);
    holder.languageLabel.setVisibility(bookItem.displayLanguage ? View.VISIBLE : View.GONE);
    // The label's enabled state carries the enLanguage flag, independently of whether
    // displayLanguage shows the label.
    holder.languageLabel.setEnabled(bookItem.enLanguage);
  }

  @Override
  protected BookViewHolder onCreateViewHolder(LayoutInflater inflater, @NonNull ViewGroup parent,
      int viewType) {
    View view = inflater.inflate(R.layout.item_book_for_list, parent, false);
    return new BookViewHolder(view);
  }

  public void setOnDeskClickListener(OnDeskClickListener listener) {
    this.onDeskClickListener = listener;
  }

  /**
   * Caches the row's child views once when the holder is built, so binding does not search the
   * view tree again.
   */
  static class BookViewHolder extends BaseListAdapter.BaseViewHolder<BaseListAdapter.ItemClickListener> {

    private final ImageView cover;
    private final TextView readNum;
    private final TextView bookName;
    private final TextView author;
    private final TextView desc;
    private final TextView joinDeskButton;
    private final View audioLabel;
    private final View languageLabel;

    BookViewHolder(View itemView) {
      super(itemView);
      cover = itemView.findViewById(R.id.iv_book_cover);
      readNum = itemView.findViewById(R.id.tv_read_num);
      bookName = itemView.findViewById(R.id.tv_book_name);
      author = itemView.findViewById(R.id.tv_book_author);
      desc = itemView.findViewById(R.id.tv_book_desc);
      audioLabel = itemView.findViewById(R.id.label_book_audio);
      languageLabel = itemView.findViewById(R.id.iv_book_language_label);
      joinDeskButton = (TextView) findView(R.id.tv_join_desk);
    }
  }

  public interface OnDeskClickListener {
    void onDeskClick(int position, String bookId);
  }
}
