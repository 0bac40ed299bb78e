/*
 * Binds BookViewState entries for membership book lists, using either the list-row layout or a
 * membership cell layout. The constructor flag fixes the choice for the adapter's lifetime and
 * also decides the view type, the inflated layout and whether the short description can appear.
 * Desk-button and row clicks are wired only when an OnMembershipBookListener is already set at
 * bind time, so rows bound earlier get no listeners until they are bound again. A row click
 * reports the book id and adapter position and also sends a category product click event through
 * TrackHelper.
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

import bookgroup.BookViewState;
import recycler.BaseListAdapter;
import tracking.TrackHelper;

public class MembershipBookAdapter extends
    BaseListAdapter<MembershipBookAdapter.MembershipBookViewHolder, BaseListAdapter.ItemClickListener, BookViewState> {

  private final boolean listMode;
  private OnMembershipBookListener listener;
  private final ImageLoader imageLoader;

  public MembershipBookAdapter(Context context, boolean isListMode) {
    super(context);
    imageLoader = new ImageLoader(context);
    listMode = isListMode;
  }

  @Override
  public  int getItemViewType(int position) {
    // The view type is a layout resource id, and it matches the layout onCreateViewHolder inflates
    // for the same mode.
    return listMode ? R.layout.item_book_for_list : R.layout.item_membership_book;
  }

  @SuppressLint("DefaultLocale") @Override
  public void onBindViewHolder(@NonNull final MembershipBookViewHolder holder, final int position) {
    BookViewState bookItem = getItem(position);

    if (bookItem == null) return;
    final Book book = bookItem.book;

    StringBuilder sb = new StringBuilder();
    // bookItem.position supplies the number shown in readNum, using the same 万 rule as the other
    // book adapters, e.g. 15000 becomes 1.5万 and 800 stays 800.
    if (bookItem.position < 10000) {
      sb.append(String.format("%d", bookItem.position));
    } else {
      float popular = bookItem.position / 10000.f;
      sb.append(String.format("%.01f万", popular));
    }

    // Names are joined with commas; with no authors the author view is not touched, so a recycled
    // holder keeps its previous author text.
    StringBuilder authorNames = new StringBuilder();
    if (!book.authors.isEmpty()) {
      for (Author author : book.authors) {
        authorNames.append(author.nameCn).append(",");
      }
    }

    if (authorNames.length() > 0) {
      authorNames.deleteCharAt(authorNames.length() - 1);
      holder.author.setText(authorNames.toString());
    }
    holder.title.setText(book.nameCn);

    //加载图片
    imageLoader
        .loadFirstUrl(book.coverUrls)
        .placeholder(R.drawable.bg_shape_book_cover)
        .into(holder.cover);
    // The audio label follows bookItem.enabled.
    holder.audioLabel.setVisibility(bookItem.enabled ? View.VISIBLE : View.GONE);
    holder.readNum.setText(sb.toString());

    // The description shows only in list mode and only when there is text; in the cell mode it is
    // always set GONE.
    if (!TextUtils.isEmpty(book.shortDescription) && listMode) {
      holder.desc.setVisibility(View.VISIBLE);
      holder.desc.setText(book.shortDescription);
    } else {
      holder.desc.setVisibility(View.GONE);
    }

    // bookItem.visible drives the desk button: true shows the on-desk text and disables it.
    holder.joinDeskButton.setEnabled(!bookItem.visible);
    holder.joinDeskButton.setText(bookItem.visible ? R.string.on_desk : R.string.join_to_desk);

    // Without a listener the bind stops here, which also skips the language label below, so those
    // views keep whatever an earlier bind set.
    if (this.listener == null) return;
    holder.joinDeskButton.setOnClickListener(v -> handleDeskClick(holder, book, v));
    holder.itemView.setOnClickListener(new View.OnClickListener() {
      @Override
      @SensorsDataInstrumented
      public void onClick(View v) {
        // Row clicks report getAdapterPosition, while desk clicks report getLayoutPosition through
        // handleDeskClick.
        listener.onBookClick(book.bookId, holder.getAdapterPosition());
        // The tracking call passes bookItem.selected as its last argument.
        TrackHelper.getInstance().trackCategoryBookProductClick(book.bookId, book.nameCn, book.isEnLanguage, bookItem.selected);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
      }
    });

    holder.languageLabel.setVisibility(bookItem.checked ? View.VISIBLE : View.GONE);
    holder.languageLabel.setEnabled(book.isEnLanguage);
  }

  @SensorsDataInstrumented
  private void handleDeskClick(MembershipBookViewHolder holder, Book book, View view) {
    listener.onDeskClick(holder.getLayoutPosition(), book.bookId);
    SensorsDataAutoTrackHelper.trackViewOnClick(view);
  }

  @Override
  protected MembershipBookViewHolder onCreateViewHolder(LayoutInflater inflater, @NonNull ViewGroup parent,
                                                        int viewType) {
    // listMode is final, so every holder this adapter creates uses the same layout.
    if (listMode) {
      return new MembershipBookViewHolder(inflater.inflate(R.layout.item_book_for_list, parent, false));
    } else {
      return new MembershipBookViewHolder(inflater.inflate(R.layout.item_membership_book, parent, false));
    }
  }

  public void setOnMembershipBookListener(OnMembershipBookListener listener) {
    this.listener = listener;
  }

  /**
   * Holds the views of either layout; each is looked up once when the holder is built.
   */
  static class MembershipBookViewHolder extends BaseListAdapter.BaseViewHolder<BaseListAdapter.ItemClickListener> {

    private final TextView title;
    private final ImageView cover;
    private final View audioLabel;
    private final TextView readNum;
    private final TextView desc;
    private final TextView author;
    private final TextView joinDeskButton;
    private final View languageLabel;

    public MembershipBookViewHolder(View view) {
      super(view);
      title = (TextView) findView(R.id.tv_book_name);
      cover = (ImageView) findView(R.id.iv_book_cover);
      audioLabel = findView(R.id.label_book_audio);
      readNum = (TextView) findView(R.id.tv_read_num);
      desc = view.findViewById(R.id.tv_book_desc);
      author = (TextView) findView(R.id.tv_book_author);
      joinDeskButton = (TextView) findView(R.id.tv_join_desk);
      languageLabel = findView(R.id.iv_book_language_label);
    }
  }

  public interface OnMembershipBookListener {
    void onDeskClick(int position, String targetId);

    void onBookClick(String bookId, int adapterPosition);
  }
}
