/*
 * Binds TopicItem entries into topic cards with a topic cover, up to three book rows, a background
 * color, a total-count line, a title and a description. The three book rows are fixed views in the
 * holder; a loop picks them by index, so one block of code fills rows 1 to 3 and hides rows that
 * have no matching book. The Roboto medium typeface is loaded once in the constructor and applied
 * to the label of each visible row. Only the first book's cover is loaded, into the single book
 * cover view.
 */
package app.news.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import app.reading.model.TopicItem;
import app.ext.CountFormatter;
import com.solvilix.biz.common.utils.FontUtils;
import com.solvilix.biz.reading.model.biz.Book;
import com.solvilix.news.R;
import com.solvilix.news.common.readingmodel.biz.Topic;
import com.solvilix.news.misc.image.ImageLoader;

import recycler.BaseListAdapter;

public class TopicListAdapter extends
    BaseListAdapter<TopicListAdapter.TopicViewHolder, BaseListAdapter.ItemClickListener, TopicItem> {

  private final Typeface typeface;
  final private ImageLoader imageLoader;

  public TopicListAdapter(Context context) {
    super(context);
    // Loaded once per adapter and shared by every bind instead of being fetched per row.
    typeface = FontUtils.getTypeface(context, "Roboto-Medium.otf");
    imageLoader = new ImageLoader(context);
  }

  @Override
  public int getItemViewType(int position) {
    // One view type for all positions, keyed by the layout resource id that onCreateViewHolder
    // inflates.
    return R.layout.item_reading_topic_list_item;
  }

  @Override
  @SuppressLint("DefaultLocale")
  public void onBindViewHolder(@NonNull final TopicViewHolder holder, final int position) {
    TopicItem readingItem = getItem(position);

    //设置书籍封面
    if (readingItem == null) return;

    // The topic data lives under product.goods of the item.
    Topic topic = readingItem.product.goods;
    imageLoader.loadFirstUrl(topic.coverImgUrls).placeholder(R.drawable.bg_shape_book_cover).into(holder.cover);
    // bookNum decides how many rows show, e.g. with 2 books rows 1 and 2 are filled and row 3 is
    // hidden, and with 5 books only the first three appear.
    int bookNum = topic.bookList.size();
    for (int i = 0; i < 3; i++) {
      View layout;
      TextView tvName;
      TextView tvReadAmount;
      TextView tvLabel;
      if (i == 0) {
        layout = holder.book1Layout;
        tvName = holder.bookName1;
        tvReadAmount = holder.readAmount1;
        tvLabel = holder.label1;
      } else if (i == 1) {
        layout = holder.book2Layout;
        tvName = holder.bookName2;
        tvReadAmount = holder.readAmount2;
        tvLabel = holder.label2;
      } else {
        layout = holder.book3Layout;
        tvName = holder.bookName3;
        tvReadAmount = holder.readAmount3;
        tvLabel = holder.label3;
      }
      // Rows past the book count are hidden and skipped, which also keeps the get(i) below within
      // range.
      if (bookNum <= i) {
        layout.setVisibility(View.GONE);
        continue;
      } else {
        layout.setVisibility(View.VISIBLE);
      }
      Book book = topic.bookList.get(i);
      tvName.setText(book.nameCn);
      // Read amounts go through CountFormatter from their string form, not through the local 万
      // rule used by the book adapters.
      tvReadAmount.setText(CountFormatter.formatCountSpan(String.valueOf(book.readAmount)));
      tvLabel.setTypeface(typeface);
      if (i == 0) {
        // Only the first book's cover is shown; with no books this load never runs, so bookCover
        // keeps its previous image.
        imageLoader.loadFirstUrl(book.coverUrls).placeholder(R.drawable.bg_shape_book_cover).into(holder.bookCover);
      }
    }

    try {
      // readingItem.title is parsed as a color string; any value parseColor rejects, such as plain
      // text, falls back to the color_6f7476 resource.
      int color = Color.parseColor(readingItem.title);
      holder.background.setBackgroundColor(color);
    } catch (Exception e) {
      holder.background.setBackgroundColor(ContextCompat.getColor(getContext(),R.color.color_6f7476));
    }

    // Shows 全部 followed by topic.bookNum, the topic's total, which can exceed the three rows
    // shown, e.g. 12 gives 全部12.
    String allText = String.format("全部%d", topic.bookNum);
    holder.allBooksText.setText(allText);

    //设置专题标题
    holder.title.setText(topic.title);
    holder.desc.setText(topic.desc);
  }

  @Override
  protected TopicViewHolder onCreateViewHolder(LayoutInflater inflater, @NonNull ViewGroup parent,
                                               int viewType) {
    View view = inflater.inflate(R.layout.item_reading_topic_list_item, parent, false);
    return new TopicViewHolder(view);
  }

  /**
   * Keeps three parallel sets of row views (layout, label, name, read amount) that
   * onBindViewHolder selects by index 0 to 2.
   */
  public static class TopicViewHolder extends BaseListAdapter.BaseViewHolder<BaseListAdapter.ItemClickListener> {

    private ImageView cover;
    private ImageView bookCover;
    private TextView title;
    private TextView desc;
    private TextView allBooksText;
    private TextView promoText;
    private View background;
    private View book1Layout;
    private View book2Layout;
    private View book3Layout;
    private TextView label1;
    private TextView label2;
    private TextView label3;
    private TextView bookName1;
    private TextView bookName2;
    private TextView bookName3;
    private TextView readAmount1;
    private TextView readAmount2;
    private TextView readAmount3;

    public TopicViewHolder(View itemView) {
      super(itemView);
      cover = (ImageView) findView(R.id.iv_topic_cover);
      bookCover = (ImageView) findView(R.id.iv_book_cover);
      title = (TextView) findView(R.id.tv_topic_name);
      desc = (TextView) findView(R.id.tv_topic_desc);
      allBooksText = (TextView) findView(R.id.tv_all_book);
      promoText = (TextView) findView(R.id.tv_promo);

      // promoText is hidden once here and never set by onBindViewHolder, so it stays hidden across
      // rebinds.
      promoText.setVisibility(View.GONE);
      background = findView(R.id.bg_container);

      book1Layout = findView(R.id.layout_book_1);
      book2Layout = findView(R.id.layout_book_2);
      book3Layout = findView(R.id.layout_book_3);

      label1 = (TextView) findView(R.id.tv_label_1);
      label2 = (TextView) findView(R.id.tv_label_2);
      label3 = (TextView) findView(R.id.tv_label_3);
      bookName1 = (TextView) findView(R.id.tv_book_name_1);
      bookName2 = (TextView) findView(R.id.tv_book_name_2);
      bookName3 = (TextView) findView(R.id.tv_book_name_3);
      readAmount1 = (TextView) findView(R.id.tv_book_read_amount_1);
      readAmount2 = (TextView) findView(R.id.tv_book_read_amount_2);
      readAmount3 = (TextView) findView(R.id.tv_book_read_amount_3);
    }
  }
}
