/*
 * Drives a slide-in catalog panel for an article reader. The constructor finds the panel's views
 * and wires a RecyclerView of catalog rows. bind fills the book header and the list from a
 * CatalogViewModel, and toggleCatalog slides the panel in or out with a mask behind it. Tapping a
 * parent row expands or collapses its children in place by editing the adapter's item list and
 * sending matching range notifications, while row check changes go to a CatalogItemListener set
 * through setListener. applyStyle stores a CatalogTheme and recolors the header; applyTheme acts
 * only once a style was stored and switches back to resource colors.
 */
package com.solvilix.biz.reading.book.article.view;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import reading.style.CatalogTheme;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.biz.common.BizActivity;
import com.solvilix.biz.reading.book.CatalogViewModel;
import com.solvilix.biz.reading.image.ImageLoader;
import com.solvilix.biz.reading.model.biz.Author;
import com.solvilix.biz.reading.model.biz.Book;

import launcher.LoginLauncher;

import app.catalog.CatalogAdapter;
import app.catalog.CatalogItem;
import res.ReadingAnimIds;
import app.reading.res.ReadingDrawable;
import app.reading.res.ReadingResourceIds;
import app.reading.res.ReadingStringIds;
import app.reading.res.ViewIds;

import recycler.ListItem;

import router.Router;

import java.util.List;

/**
 * article catalog
 */
public class ArticleCatalogView {

  private final BizActivity activity;
  private final ImageLoader imageLoader;
  /**
   * Looked up once at construction; header clicks open nothing if this is null.
   */
  private final LoginLauncher router;

  private final ViewGroup catalogContainer;
  private final RecyclerView catalogList;
  private final View maskView;
  private final View headerView;
  private final TextView labelText;
  private final ImageView bookCover;
  private final TextView bookNameEnText;
  private final TextView bookNameCnText;
  private final TextView amountText;
  private final TextView authorText;

  private final CatalogAdapter catalogAdapter;
  /**
   * Both animations are loaded once and reused; hideCatalog replaces the slide-out listener on
   * every call.
   */
  private final Animation slideInAnimation;
  private final Animation slideOutAnimation;
  private CatalogItemListener listener;
  /**
   * Set by applyStyle and never cleared; applyTheme only acts while it is non-null.
   */
  private CatalogTheme style;

  /**
   * Views are looked up from the activity's layout, so its content view must already be set and
   * contain every id used here. The activity must be a BizActivity or the cast throws.
   */
  ArticleCatalogView(Activity activity) {

    this.activity = (BizActivity) activity;
    this.imageLoader = new ImageLoader(activity);
    this.router = Router.getInstance().getService(LoginLauncher.class);

    catalogContainer = (ViewGroup) activity.findViewById(ViewIds.dict_article_dict_catalog);
    catalogList = (RecyclerView) activity.findViewById(ViewIds.rv_article_catalog_catalog);
    catalogList.setLayoutManager(new LinearLayoutManager(activity));

    // Change animations are turned off so the notifyItemChanged on a parent row during expand or
    // collapse redraws it without a change animation, leaving only the insert or remove animation
    // visible.
    RecyclerView.ItemAnimator animator = catalogList.getItemAnimator();
    if (animator instanceof SimpleItemAnimator) {
      ((SimpleItemAnimator) animator).setSupportsChangeAnimations(false);
    }

    maskView = activity.findViewById(ViewIds.dict_article_mask_view);
    // Tapping the dimmed area outside the panel closes it with the slide-out animation.
    maskView.setOnClickListener(new View.OnClickListener() {
      @SensorsDataInstrumented
      @Override
      public void onClick(View v) {
        hideCatalog();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
      }
    });
    headerView = activity.findViewById(ViewIds.bg_article_catalog_header);
    labelText = (TextView) activity.findViewById(ViewIds.tv_article_catalog_label);
    bookCover = (ImageView) activity.findViewById(ViewIds.iv_article_catalog_book_cover);
    bookNameEnText = (TextView) activity.findViewById(ViewIds.tv_article_catalog_book_name_en);
    bookNameCnText = (TextView) activity.findViewById(ViewIds.tv_article_catalog_book_name_cn);
    amountText = (TextView) activity.findViewById(ViewIds.tv_article_catalog_amount);
    authorText = (TextView) activity.findViewById(ViewIds.tv_article_catalog_author);

    catalogAdapter = new CatalogAdapter(activity);
    catalogList.setAdapter(catalogAdapter);
    catalogAdapter.setItemClickListener(new CatalogAdapter.ItemListener() {

      // The position-only callback is left empty; expansion is handled by the overload that
      // receives the item.
      @Override
      public void onItemClick(int position) {

      }

      @Override
      public void onItemClick(@NonNull CatalogItem item, int position) {
        toggleSubItems(item, position);
      }

      @Override
      public void onSelect(@NonNull String parentItemTitle, @NonNull String itemTitle, boolean checked) {
        if (listener != null) {
          listener.onCatalogItemToggled(parentItemTitle, checked);
        }
      }
    });

    slideInAnimation = AnimationUtils.loadAnimation(activity, ReadingAnimIds.biz_reading_translate_from_left_to_right);
    slideOutAnimation = AnimationUtils.loadAnimation(activity, ReadingAnimIds.biz_reading_translate_from_right_to_left);
  }

  /**
   * Expands or collapses a parent row's children, with hasChildren true while the children are in
   * the list. Example: a parent at position 3 with 4 children; expanding inserts them at 4 to 7
   * and notifies insert(4, 4), and collapsing removes them and notifies remove(4, 4). Clicks while
   * the list is still animating are ignored, so a new change does not start mid-animation.
   */
  private void toggleSubItems(CatalogItem item, int position) {
    if (catalogList.isAnimating()) {
      return;
    }
    if (item.hasChildren) {
      // 折叠二级目录
      int range = item.children != null ? item.children.size() : 0;
      // A parent whose children list is null or empty is left unchanged.
      if (range <= 0) {
        return;
      }
      List<ListItem> catalogDataList = catalogAdapter.getItems();
      // removeAll drops the children by equality wherever they sit, while the notified range
      // assumes they directly follow the parent.
      catalogDataList.removeAll(item.children);
      item.hasChildren = false;
      // 刷新折叠时点击的一级层目录位置
      catalogAdapter.notifyItemChanged(position);
      // 显示折叠动画
      catalogAdapter.notifyItemRangeRemoved(position + 1, range);
    } else {
      // 展开二级目录
      int range = item.children != null ? item.children.size() : 0;
      List<ListItem> catalogDataList = catalogAdapter.getItems();
      // With no children nothing is inserted and hasChildren stays false.
      if (range > 0) {
        // 子目录数据加入原数据
        catalogDataList.addAll(position + 1, item.children);
        // 刷新展开/折叠状态
        item.hasChildren = true;
        // 刷新展开时点击的一级层目录位置
        catalogAdapter.notifyItemChanged(position);
        // 显示展开动画
        catalogAdapter.notifyItemRangeInserted(position + 1, range);
      }
    }
  }

  /**
   * The mask is shown first so it covers the content while the panel slides in.
   */
  private void showCatalog() {
    maskView.setVisibility(View.VISIBLE);
    catalogContainer.setVisibility(View.VISIBLE);
    catalogContainer.startAnimation(slideInAnimation);
  }

  /**
   * The container stays VISIBLE until the slide-out ends, so isShowing reports true during the
   * animation; only the end callback hides both the container and the mask.
   */
  private void hideCatalog() {
    slideOutAnimation.setAnimationListener(new Animation.AnimationListener() {
      @Override
      public void onAnimationStart(Animation animation) {
      }

      @Override
      public void onAnimationEnd(Animation animation) {
        catalogContainer.clearAnimation();
        catalogContainer.setVisibility(View.GONE);
        maskView.setVisibility(View.GONE);
      }

      @Override
      public void onAnimationRepeat(Animation animation) {
      }
    });
    catalogContainer.startAnimation(slideOutAnimation);
    catalogContainer.setVisibility(View.VISIBLE);
  }

  /**
   * Returns without change until applyStyle has stored a style. Colors come from resources again,
   * and clearCatalog is called on the adapter as the counterpart of setCatalog in applyStyle; the
   * stored style is kept.
   */
  public void applyTheme() {
    if (style == null) {
      return;
    }
    catalogContainer.setBackgroundResource(ReadingResourceIds.biz_reading_color_ffffff_1f1f1f);

    int colorSubTitle = ContextCompat.getColor(activity, ReadingResourceIds.biz_reading_color_222222_40p);
    authorText.setTextColor(colorSubTitle);
    amountText.setTextColor(colorSubTitle);

    int colorTitle = ContextCompat.getColor(activity, ReadingResourceIds.biz_reading_color_article_title);
    bookNameEnText.setTextColor(colorTitle);
    bookNameCnText.setTextColor(colorTitle);
    labelText.setTextColor(colorTitle);

    catalogAdapter.clearCatalog();
  }

  /**
   * Also true during the slide-out, since visibility only turns GONE when that animation ends.
   */
  boolean isShowing() {
    return catalogContainer.getVisibility() == View.VISIBLE;
  }

  /**
   * 目录 item 点击事件监听回调
   */
  public interface CatalogItemListener {
    /**
     * Receives the parent title and the checked state of the toggled row.
     */
    void onCatalogItemToggled(String chapter, boolean delete);
  }

  /**
   * Can be called again with new data; the header click listener is replaced each time and
   * captures this call's book.
   */
  public void bind(CatalogViewModel data) {
    final Book book = data.bookRecord.book;
    imageLoader.loadFirstUrl(book.coverUrls)
        .placeholder(ReadingDrawable.biz_reading_bg_shape_placeholder)
        .into(bookCover);
    bookNameEnText.setText(book.nameEn);
    bookNameEnText.setVisibility(data.isEnLanguage ? View.VISIBLE : View.GONE);
    bookNameCnText.setText(book.nameCn);

    String text = activity.getString(ReadingStringIds.biz_reading_book_catalog_amount, data.total, data.total);
    amountText.setText(text);

    // Joins the authors' Chinese names with commas, then drops the trailing comma: authors A and B
    // give "A,B," and then "A,B". With no authors the text view keeps what it showed before.
    StringBuilder authors = new StringBuilder();
    if (book.authors != null && !book.authors.isEmpty()) {
      for (Author author : book.authors) {
        authors.append(author.nameCn).append(",");
      }
    }
    if (authors.length() > 0) {
      authors.deleteCharAt(authors.length() - 1);
      authorText.setText(authors.toString());
    }

    catalogAdapter.setItems(data.catalogDataList);
    // A negative currentPos leaves the scroll position unchanged.
    if (data.currentPos >= 0) {
      catalogList.scrollToPosition(data.currentPos);
    }

    headerView.setOnClickListener(new View.OnClickListener() {
      @SensorsDataInstrumented
      @Override
      public void onClick(View v) {
        // Nothing opens when no LoginLauncher service was found, but the click is still tracked.
        if (router != null) {
          router.openLauncher(activity, book.bookId, false, -1);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
      }
    });
  }

  public void setListener(CatalogItemListener listener) {
    this.listener = listener;
  }

  /**
   * Only GONE and VISIBLE are handled, so an INVISIBLE container is left as is; a call during the
   * slide-out restarts the hide.
   */
  void toggleCatalog() {
    if (catalogContainer.getVisibility() == View.GONE) {
      showCatalog();
    } else if (catalogContainer.getVisibility() == View.VISIBLE) {
      hideCatalog();
    }
  }

  /**
   * Marks only the first CatalogItem whose title equals catalogItemTitle as checked and refreshes
   * that row, and other rows keep their checked state. A null title throws. Only rows now in the
   * list are searched, so children of a collapsed parent are not found.
   */
  public void highlightItem(String catalogItemTitle) {
    List<ListItem> list = catalogAdapter.getItems();
    for (int i = 0; i < list.size(); i++) {
      ListItem item = list.get(i);
      if (item instanceof CatalogItem) {
        CatalogItem catalogItem = (CatalogItem) item;
        if (catalogItemTitle.equals(catalogItem.title)) {
          catalogItem.checked = true;
          catalogAdapter.notifyItemChanged(i);
          break;
        }
      }
    }
  }

  /**
   * Stores the style so applyTheme can act later. A null background image keeps the current
   * background, text colors are always replaced, and the adapter gets the style through
   * setCatalog.
   */
  void applyStyle(CatalogTheme style) {
    this.style = style;

    Drawable background = style.backgroundImage;
    if (background != null) {
      catalogContainer.setBackground(background);
    }

    int colorSubTitle = style.authorTextColor;
    amountText.setTextColor(colorSubTitle);
    authorText.setTextColor(colorSubTitle);

    int colorText = style.textColor;
    bookNameEnText.setTextColor(colorText);
    bookNameCnText.setTextColor(colorText);
    labelText.setTextColor(colorText);

    catalogAdapter.setCatalog(style);
  }
}
