/*
 * Shows one tab of search results, limited to the single result kind named by searchType. The
 * constructor inflates the tab layout and attaches the anonymous PagedLoader to the
 * LoadingRecyclerView. The pager asks the API for pages of 10 matches for the keyword from the
 * SearchCallback. It converts the matching section of each response into list items for
 * SearchPageAdapter: a refresh replaces the list and a load-more appends to it. Adapter events are
 * forwarded to the callback. markBookOnDesk later updates book rows that are already shown.
 */
package app.news.search;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.solvilix.biz.reading.model.api.BookInfo;
import com.solvilix.news.R;
import com.solvilix.news.common.api.service.ReadV3ApiService;
import com.solvilix.news.common.readingmodel.api.Page;
import com.solvilix.news.common.readingmodel.api.ReaderTopicSearchItem;
import com.solvilix.news.common.readingmodel.api.SearchPageRes;
import com.solvilix.news.common.readingmodel.api.TopicInfo;
import com.solvilix.news.readplan.model.ReadPlan;
import com.solvilix.ui.cview.rv.LoadingRecyclerView;

import app.plan.ui.BookItem;
import app.plan.ui.PlanCardViewHolder;
import app.plan.ui.ReaderTopicViewHolder;
import app.plan.ui.SearchMoreItem;
import app.plan.ui.TopicItem;

import app.widget.util.CommonUtils;
import converter.ReadingMapper;
import paging.PagedLoader;
import recycler.ListItem;
import rx.Observable;
import search.SearchCallback;
import search.SearchPageAdapter;

import java.util.ArrayList;
import java.util.List;

public class SearchTabPage implements SearchTabView {
  private final Context context;
  /**
   * Chooses both the search type sent to the API and which section of each response is shown. The
   * recognised values are book, bundle, plan and reader_topic; any other value produces no result
   * items.
   */
  private final String searchType;
  private final View rootView;
  private final LoadingRecyclerView recyclerView;
  private final SearchPageAdapter adapter;
  private final ReadingMapper itemMapper;
  /**
   * Supplies the keyword for every request and receives the forwarded adapter events. It may still
   * be null when the pager or adapter calls in, so every use checks for null first.
   */
  private SearchCallback listener;
  /**
   * Created in a field initializer, so the pager already exists when the constructor hands it to
   * the recycler view. Its callbacks read adapter and listener only when invoked, so it doesn't
   * matter that they are assigned later.
   */
  private PagedLoader<SearchPageRes> pager = new PagedLoader<SearchPageRes>() {

    @Override protected Observable<SearchPageRes> requestPage(int pagingIndex) {
      // Without a callback there is no keyword, so a null response is emitted instead. onRefresh
      // then shows only the placeholder item with an empty label, and isEmpty reports it as empty.
      if (listener == null) return Observable.just(null);
      // The page index is passed through unchanged from the pager, and the page size is fixed at
      // 10.
      return ReadV3ApiService.getInstance().searches(
          listener.getKeyword(),
          searchType,
          pagingIndex,
          10
      );
    }

    // Appends without the empty-result placeholder, so an empty later page adds nothing.
    @Override protected void onLoadMore(SearchPageRes searchPageRes) {
      List<ListItem> items = toItems(searchPageRes, searchType);
      adapter.addItems(items);
    }

    @Override protected void onRefresh(SearchPageRes searchPageRes) {
      List<ListItem> items = toItems(searchPageRes, searchType);
      // A null list (null response or unknown searchType) and an empty list both end up as a
      // one-item list holding the SearchMoreItemData placeholder. The placeholder carries the
      // current keyword and this tab's type.
      if (items == null || items.isEmpty()) {
        if (items == null) items = new ArrayList<>();
        SearchMoreItem.SearchMoreItemData item = new SearchMoreItem.SearchMoreItemData(6);
        item.label = listener == null ? "" : listener.getKeyword();
        item.type = searchType;
        items.add(item);
      }
      adapter.setItems(items);
    }

    // Judges emptiness only by the section that matches searchType. A null response, a missing
    // section, a missing object list or an unrecognised type all count as empty. For example, a
    // book tab whose response has books == null fails every branch and returns true.
    @Override protected boolean isEmpty(SearchPageRes searchPageRes) {
      if (searchPageRes == null) return true;
      if (TextUtils.equals(searchType, "book")
          && searchPageRes.books != null
          && searchPageRes.books.objects != null) {
        return searchPageRes.books.objects.isEmpty();
      } else if (TextUtils.equals(searchType, "bundle")
          && searchPageRes.bundles != null
          && searchPageRes.bundles.objects != null) {
        return searchPageRes.bundles.objects.isEmpty();
      } else if (TextUtils.equals(searchType, "plan")
          && searchPageRes.plans != null
          && searchPageRes.plans.objects != null) {
        return searchPageRes.plans.objects.isEmpty();
      } else if (TextUtils.equals(searchType, "reader_topic")
          && searchPageRes.readerTopics != null
          && searchPageRes.readerTopics.objects != null) {
        return searchPageRes.readerTopics.objects.isEmpty();
      }
      return true;
    }
  };

  public SearchTabPage(Context context, String searchType) {
    this.context = context;
    this.searchType = searchType;
    this.itemMapper = new ReadingMapper();
    // Inflated without a parent view, so the caller must attach getView() to its own container.
    rootView =
        LayoutInflater.from(context).inflate(R.layout.layout_searched_tab_page, null);
    recyclerView = (LoadingRecyclerView) rootView.findViewById(R.id.rv_content);
    // The pager is registered before the adapter is set.
    recyclerView.setListener(pager);

    adapter = new SearchPageAdapter(context);
    // Each forward checks listener because setListener may not have been called yet. Until then,
    // the events are dropped.
    adapter.setListener(new SearchPageAdapter.SearchPageListener() {
      @Override public void onItemClick(int updatePosition) {
      }

      @Override public void showKeyword(String keyword) {
        if (listener != null) listener.showKeyword(keyword);
      }

      @Override public void showPage(int which) {
        if (listener != null) listener.showPage(which);
      }

      @Override public void saveRecord(String ownerType, String keyword) {
        if (listener != null) listener.saveRecord(ownerType, keyword);
      }

      @Override public void updateRecord(String ownerType, String keyword) {
        if (listener != null) listener.updateRecord(ownerType, keyword);
      }

      @Override public void removeRecord(String ownerType, String keyword) {
        if (listener != null) listener.removeRecord(ownerType, keyword);
      }

      @Override
      public void deleteTopic(String id) {
        if (listener != null) listener.deleteTopic(id);
      }
    });
    recyclerView.setAdapter(adapter);
  }

  /**
   * Returns null only for a null response or an unknown searchType. The per-type builders below
   * return an empty list, not null, when their section is missing.
   */
  private List<ListItem> toItems(SearchPageRes searchPageRes, String searchType) {
    if (searchPageRes == null) return null;
    if (TextUtils.equals(searchType, "book")) {
      return bookItems(searchPageRes.books);
    } else if (TextUtils.equals(searchType, "bundle")) {
      return bundleItems(searchPageRes.bundles);
    } else if (TextUtils.equals(searchType, "plan")) {
      return planItems(searchPageRes.plans);
    } else if (TextUtils.equals(searchType, "reader_topic")) {
      return readerTopicItems(searchPageRes.readerTopics);
    } else {
      return null;
    }
  }

  private List<ListItem> bookItems(Page<BookInfo> books) {
    List<ListItem> items = new ArrayList<>();
    // A missing section gives an empty list; a null object list is also handled as empty.
    if (books == null) return items;
    for (BookInfo bookInfo : CommonUtils.nullToEmpty(books.objects)) {
      BookItem.BookItemData item =
          new BookItem.BookItemData(2);
      item.book = itemMapper.toBook(bookInfo);
      item.bottomSpaced = true;
      // The membership flag drives the highlight, the level tag names become the info line, and
      // onDesk seeds the joined state that markBookOnDesk can later set.
      item.highlighted = bookInfo.freeForMembership;
      item.info = bookInfo.levelTagNames;
      item.readCount = bookInfo.readAmount;
      item.joined = bookInfo.onDesk;
      items.add(item);
    }
    return items;
  }

  private List<ListItem> bundleItems(Page<TopicInfo> topics) {
    List<ListItem> items = new ArrayList<>();
    if (topics == null) return items;
    for (TopicInfo topicInfo : CommonUtils.nullToEmpty(topics.objects)) {
      TopicItem.TopicItemData topic =
          new TopicItem.TopicItemData(3);
      topic.topicId = topicInfo.id;
      topic.bottomSpaced = true;
      topic.topic = itemMapper.toTopic(topicInfo);
      items.add(topic);
    }
    return items;
  }

  private List<ListItem> planItems(Page<ReadPlan> plans) {
    List<ListItem> items = new ArrayList<>();
    if (plans == null) return items;
    for (ReadPlan plan : CommonUtils.nullToEmpty(plans.objects)) {
      PlanCardViewHolder.PlanCardData planCard =
          new PlanCardViewHolder.PlanCardData(4);
      // Each card is given a bottom margin. The plan is reduced to its simple form by itemMapper
      // before display.
      planCard.addBottomMargin = true;
      planCard.plan = itemMapper.toSimplePlan(plan);
      items.add(planCard);
    }
    return items;
  }

  private List<ListItem> readerTopicItems(Page<ReaderTopicSearchItem> readerTopicSearchItemPage) {
    List<ListItem> items = new ArrayList<>();
    if (readerTopicSearchItemPage == null) return items;
    for (ReaderTopicSearchItem topic : CommonUtils.nullToEmpty(readerTopicSearchItemPage.objects)) {
      // The search item is shown as-is, with no conversion through itemMapper.
      ReaderTopicViewHolder.ReaderTopicData data = new ReaderTopicViewHolder.ReaderTopicData(7);
      data.showMargin = true;
      data.topic = topic;
      items.add(data);
    }
    return items;
  }

  /**
   * Can be called after construction. Later requests and forwarded events use the new callback.
   */
  @Override public void setListener(SearchCallback listener) {
    this.listener = listener;
  }

  @Override public View getView() {
    return rootView;
  }

  /**
   * Delegates to the recycler view, which was given the pager as its listener in the constructor.
   */
  @Override public void refresh() {
    recyclerView.reload();
  }

  /**
   * Calls made for another tab's searchType are ignored. Every shown book row whose bookId matches
   * is marked joined and redrawn individually, so duplicates are all updated. Rows of other item
   * types are skipped.
   */
  @Override public void markBookOnDesk(String searchType, String targetBookId) {
    if (!TextUtils.equals(searchType, this.searchType)) return;
    List<ListItem> items = adapter.getItems();
    if (items == null) return;
    for (int i = 0; i < items.size(); i++) {
      ListItem listItem = items.get(i);
      if (listItem instanceof BookItem.BookItemData) {
        BookItem.BookItemData bookItem = (BookItem.BookItemData) listItem;
        if (TextUtils.equals(bookItem.book.bookId, targetBookId)) {
          bookItem.joined = true;
          adapter.notifyItemChanged(i);
        }
      }
    }
  }
}
