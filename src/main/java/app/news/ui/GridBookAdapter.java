/*
 * Binds GroupBookItem entries into grid cells showing a cover, a read count, a title, author
 * names, and audio and language labels. It sets no click listeners of its own and has no
 * description or desk button. getItemViewType returns one layout resource id for every position,
 * and onCreateViewHolder inflates that same layout.
 */
package app.news.ui;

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

public class GridBookAdapter extends BaseListAdapter<GridBookAdapter.GridBookViewHolder, BaseListAdapter.ItemClickListener, GroupBookItem> {

  final private ImageLoader imageLoader;

  public GridBookAdapter(Context context) {
    super(context);
    imageLoader = new ImageLoader(context);
  }

  @Override
  public int getItemViewType(int position) {
    // Every position reports the same view type, so all holders are interchangeable when recycled.
    return R.layout.item_grid_book_item;
  }

  @SuppressLint("DefaultLocale") @Override
  public void onBindViewHolder(@NonNull final GridBookViewHolder holder, final int position) {
    final GroupBookItem bookItem = getItem(position);

    //设置书籍封面
    if (bookItem == null) return;
    final Book book = bookItem.book;
    // A null item or a null book skips the bind and leaves the recycled cell's old content in
    // place.
    if (book == null) return;
    final ImageView imageView = holder.cover;
    //加载图片
    imageLoader
        .loadFirstUrl(book.coverUrls)
        .placeholder(R.drawable.bg_shape_book_cover)
        .into(imageView);

    //设置书籍阅读量
    int readAmount = bookItem.readAmount;
    // Amounts of 10000 or more are shown in units of 万 with one decimal, e.g. 25000 shows 2.5万;
    // smaller values use String.valueOf.
    if (readAmount < 10000) {
      holder.readNum.setText(String.valueOf(readAmount));
    } else {
      float amount = readAmount / 10000.f;
      String numStr = String.format("%.01f万", amount);
      holder.readNum.setText(numStr);
    }

    //设置书籍名
    holder.title.setText(book.nameCn);

    //处理作者
    StringBuilder authorNames = new StringBuilder();
    if (!book.authors.isEmpty()) {
      for (Author author : book.authors) {
        authorNames.append(author.nameCn).append(",");
      }
      // Drops the trailing comma; the non-empty check above guarantees there is one to drop.
      authorNames.deleteCharAt(authorNames.length() - 1);
      holder.author.setText(authorNames.toString());
    } else {
      holder.author.setText("");
    }
    holder.audioLabel.setVisibility(bookItem.hasAudio ? View.VISIBLE : View.GONE);
    holder.languageLabel.setVisibility(bookItem.displayLanguage ? View.VISIBLE : View.GONE);
    // The enabled state carries the enLanguage flag, separate from the visibility set just above.
    holder.languageLabel.setEnabled(bookItem.enLanguage);
  }

  @Override
  protected GridBookViewHolder onCreateViewHolder(LayoutInflater inflater, @NonNull ViewGroup parent, int viewType) {
    View view = inflater.inflate(R.layout.item_grid_book_item, parent, false);
    return new GridBookViewHolder(view);
  }

  public static class GridBookViewHolder extends BaseListAdapter.BaseViewHolder<BaseListAdapter.ItemClickListener> {
    public ImageView cover;
    public TextView readNum;
    public TextView title;
    public TextView author;
    private final View audioLabel;
    private final View languageLabel;

    public GridBookViewHolder(View view) {
      super(view);
      cover = view.findViewById(R.id.iv_book_cover);
      readNum = view.findViewById(R.id.tv_read_num);
      title = view.findViewById(R.id.tv_book_title_cn);
      author = view.findViewById(R.id.tv_book_author);
      audioLabel = view.findViewById(R.id.label_book_audio);
      languageLabel = findView(R.id.iv_book_language_label);
    }
  }
}
