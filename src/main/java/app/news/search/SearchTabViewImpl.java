/*
 * Shows a search-result tab as a pull-to-refresh list of mixed result sections for the keyword
 * supplied by the callback. A swipe or refresh() runs one search request on the IO scheduler and
 * handles the reply on the main thread. The reply either becomes section rows for the adapter
 * along with tab titles and counts, or the callback is asked to refresh. Adapter events go
 * straight to the same callback. The callback must be set through setListener before any fetch,
 * because the request reads its keyword, and each request's subscription is kept in one shared
 * list.
 */
package app.news.search;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.core.text.HtmlCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.common.ui.ErrorUtils;
import app.plan.ui.BookItem;
import app.plan.ui.InfoViewHolder;
import app.plan.ui.PlanCardViewHolder;
import app.plan.ui.ReaderTopicViewHolder;
import app.plan.ui.TitleViewHolder;
import app.plan.ui.TopicItem;

import com.solvilix.base.http.resp.v3.sb.SBRespController;
import com.solvilix.base.http.resp.v3.sb.SBRespHandler;
import com.solvilix.biz.reading.model.api.BookInfo;
import com.solvilix.news.R;
import com.solvilix.news.common.api.service.ReadV3ApiService;
import com.solvilix.news.common.readingmodel.api.Page;
import com.solvilix.news.common.readingmodel.api.ReaderTopicSearchItem;
import com.solvilix.news.common.readingmodel.api.SearchPageRes;
import com.solvilix.news.common.readingmodel.api.TopicInfo;
import com.solvilix.news.readplan.model.ReadPlan;

import converter.ReadingMapper;

import java.util.ArrayList;
import java.util.List;

import recycler.ListItem;
import rx.Subscription;
import rx.internal.util.SubscriptionList;
import rx.schedulers.Schedulers;
import app.schedule.MainThreadSchedulers;

import search.SearchCallback;
import search.SearchPageAdapter;

public class SearchTabViewImpl implements SearchTabView {

    private final Context context;
    /**
     * Theme color read once; its low 24 bits are written as hex into the font tag that colors the
     * keyword in each 'more' row.
     */
    private final int accentColor;
    private final View rootView;
    private final SearchPageAdapter adapter;
    private final ReadingMapper dataBuilder;
    private final RecyclerView recyclerView;
    private final SwipeRefreshLayout swipeRefresh;
    /**
     * Each fetch adds its subscription here.
     */
    private final SubscriptionList requestHolder = new SubscriptionList();
    /**
     * Receives forwarded adapter events, tab titles and refresh requests; it stays null until
     * setListener is called.
     */
    private SearchCallback listener;

    public SearchTabViewImpl(Context context, String title) {
        this.context = context;
        accentColor = ContextCompat.getColor(context, R.color.color_base_theme);
        dataBuilder = new ReadingMapper();
        rootView = LayoutInflater.from(context).inflate(R.layout.layout_searched_first_tab_page, null);
        swipeRefresh = rootView.findViewById(R.id.swipe_refresh);
        swipeRefresh.setColorSchemeResources(R.color.color_base_theme);
        // Pulling down runs the same fetch as refresh(), so the spinner shows in both cases.
        swipeRefresh.setOnRefreshListener(this::fetchSearchResults);
        recyclerView = rootView.findViewById(R.id.rv_content);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new SearchPageAdapter(context);
        // Adapter events are forwarded to the callback one-to-one, and item clicks are ignored.
        adapter.setListener(new SearchPageAdapter.SearchPageListener() {
            @Override
            public void onItemClick(int position) {

            }

            @Override
            public void removeRecord(String bookId, String intro) {
                if (listener != null) {
                    listener.removeRecord(bookId, intro);
                }
            }

            @Override
            public void saveRecord(String intro, String bookId) {
                if (listener != null) {
                    listener.saveRecord(intro, bookId);
                }
            }

            @Override
            public void updateRecord(String intro, String bookId) {
                if (listener != null) {
                    listener.updateRecord(intro, bookId);
                }
            }

            @Override
            public void deleteTopic(String topicId) {
                if (listener != null) {
                    listener.deleteTopic(topicId);
                }
            }

            @Override
            public void showKeyword(String keyword) {
                if (listener != null) {
                    listener.showKeyword(keyword);
                }
            }

            @Override
            public void showPage(int memberStatus) {
                if (listener != null) {
                    listener.showPage(memberStatus);
                }
            }
        });
        recyclerView.setAdapter(adapter);
    }

    /**
     * A null response gives a null list, which is passed to the adapter as is.
     */
    private List<ListItem> toItemList(SearchPageRes searchRes) {
        if (searchRes == null) {
            return null;
        }
        return buildItems(searchRes);
    }

    private void fetchSearchResults() {
        // The spinner is turned on before the request, and both handler paths turn it off first,
        // so every reply stops it.
        swipeRefresh.setRefreshing(true);
        // The request runs on the IO scheduler and its reply arrives on the main thread, where the
        // views and adapter may be touched; listener must already be set, because its keyword is
        // read here.
        Subscription subscription = ReadV3ApiService.getInstance().searches(listener.getKeyword(), null, 1, 10)
                .subscribeOn(Schedulers.io())
                .observeOn(MainThreadSchedulers.mainThread())
                .subscribe(SBRespController.create(context, new SBRespHandler<SearchPageRes>() {
                    @Override
                    public void onSuccess(SearchPageRes searchRes) {
                        swipeRefresh.setRefreshing(false);
                        // Rows are applied when any section has entries. With no entries and a
                        // callback present, the current list stays and the callback's refresh is
                        // called instead; with no callback, the result is applied anyway.
                        if (hasAnyResults(searchRes) || listener == null) {
                            updateTabTitles(searchRes);
                            List<ListItem> items = toItemList(searchRes);
                            adapter.setItems(items);
                        } else {
                            listener.refresh();
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        swipeRefresh.setRefreshing(false);
                        // The error is shown as a short toast, and then the callback gets the same
                        // refresh fallback as an empty result.
                        Toast.makeText(context, ErrorUtils.getErrorMessage(e), Toast.LENGTH_SHORT).show();
                        if (listener != null) {
                            listener.refresh();
                        }
                    }
                }));
        requestHolder.add(subscription);
    }

    /**
     * Builds rows in the fixed order books, bundles, plans, reader topics. Each section with a
     * non-empty object list gets a title row and one row per entry. When the section's server
     * total exceeds 5, it also gets a 'more' info row whose action value is 1 to 4 by section. For
     * example, 3 books with total 12 and no other data give 5 rows: the title, three book rows and
     * a 'more' row with action 1.
     */
    private List<ListItem> buildItems(SearchPageRes searchRes) {
        List<ListItem> items = new ArrayList<>();
        if (searchRes.books != null && searchRes.books.objects != null && !searchRes.books.objects.isEmpty()) {
            TitleViewHolder.TitleData titleData = new TitleViewHolder.TitleData(1);
            titleData.text = "书籍";
            items.add(titleData);
            for (BookInfo book : searchRes.books.objects) {
                BookItem.BookItemData bookItem = new BookItem.BookItemData(2);
                // Only the book itself goes through the mapper; the other row fields are copied
                // straight from the response.
                bookItem.book = dataBuilder.toBook(book);
                bookItem.bottomSpaced = true;
                bookItem.highlighted = book.freeForMembership;
                bookItem.info = book.levelTagNames;
                bookItem.readCount = book.readAmount;
                bookItem.joined = book.onDesk;
                bookItem.showLanguageLabel = book.displayLanguage;
                items.add(bookItem);
            }
            // Compares the server total, not the number of rows received, so a total of 5 or less
            // adds no 'more' row even when fewer books arrived.
            if (searchRes.books.total > 5) {
                InfoViewHolder.InfoItem infoItem = new InfoViewHolder.InfoItem(5);
                // The keyword is HTML-escaped before it goes into the font tag, so markup in a
                // query shows as text; masking drops the alpha byte, so 0xFF2196F3 becomes 2196f3.
                String format = String.format("更多“<font color=\"#%s\">%s</font>”相关书籍",
                        Integer.toHexString(accentColor & 0xFFFFFF), TextUtils.htmlEncode(listener.getKeyword()));
                infoItem.text = HtmlCompat.fromHtml(format, HtmlCompat.FROM_HTML_MODE_LEGACY);
                infoItem.action = 1;
                items.add(infoItem);
            }
        }
        // Bundles repeat the book pattern, with rows built by toTopic and a 'more' action of 2.
        if (searchRes.bundles != null && searchRes.bundles.objects != null && !searchRes.bundles.objects.isEmpty()) {
            TitleViewHolder.TitleData titleData = new TitleViewHolder.TitleData(1);
            titleData.text = "专题";
            items.add(titleData);
            for (TopicInfo t : searchRes.bundles.objects) {
                TopicItem.TopicItemData topicItem = new TopicItem.TopicItemData(3);
                topicItem.topicId = t.id;
                topicItem.bottomSpaced = true;
                topicItem.topic = dataBuilder.toTopic(t);
                items.add(topicItem);
            }
            if (searchRes.bundles.total > 5) {
                InfoViewHolder.InfoItem infoItem = new InfoViewHolder.InfoItem(5);
                String format = String.format("更多“<font color=\"#%s\">%s</font>”相关专题",
                        Integer.toHexString(accentColor & 0xFFFFFF), TextUtils.htmlEncode(listener.getKeyword()));
                infoItem.text = HtmlCompat.fromHtml(format, HtmlCompat.FROM_HTML_MODE_LEGACY);
                infoItem.action = 2;
                items.add(infoItem);
            }
        }
        // Plans become cards built by toSimplePlan, with a 'more' action of 3.
        if (searchRes.plans != null && searchRes.plans.objects != null && !searchRes.plans.objects.isEmpty()) {
            TitleViewHolder.TitleData titleData = new TitleViewHolder.TitleData(1);
            titleData.text = "学习计划";
            items.add(titleData);
            for (ReadPlan simplePlan : searchRes.plans.objects) {
                PlanCardViewHolder.PlanCardData card = new PlanCardViewHolder.PlanCardData(4);
                card.addBottomMargin = true;
                card.plan = dataBuilder.toSimplePlan(simplePlan);
                items.add(card);
            }
            if (searchRes.plans.total > 5) {
                InfoViewHolder.InfoItem infoItem = new InfoViewHolder.InfoItem(5);
                String format = String.format("更多“<font color=\"#%s\">%s</font>”相关学习计划",
                        Integer.toHexString(accentColor & 0xFFFFFF), TextUtils.htmlEncode(listener.getKeyword()));
                infoItem.text = HtmlCompat.fromHtml(format, HtmlCompat.FROM_HTML_MODE_LEGACY);
                infoItem.action = 3;
                items.add(infoItem);
            }
        }
        // Reader topics go into rows unchanged, without the mapper, with a 'more' action of 4.
        if (searchRes.readerTopics != null && searchRes.readerTopics.objects != null && !searchRes.readerTopics.objects.isEmpty()) {
            TitleViewHolder.TitleData titleData = new TitleViewHolder.TitleData(1);
            titleData.text = "专栏";
            items.add(titleData);
            for (ReaderTopicSearchItem t : searchRes.readerTopics.objects) {
                ReaderTopicViewHolder.ReaderTopicData topicData = new ReaderTopicViewHolder.ReaderTopicData(7);
                topicData.topic = t;
                topicData.showMargin = true;
                items.add(topicData);
            }
            if (searchRes.readerTopics.total > 5) {
                InfoViewHolder.InfoItem infoItem = new InfoViewHolder.InfoItem(5);
                String format = String.format("更多“<font color=\"#%s\">%s</font>”相关专栏",
                        Integer.toHexString(accentColor & 0xFFFFFF), TextUtils.htmlEncode(listener.getKeyword()));
                infoItem.text = HtmlCompat.fromHtml(format, HtmlCompat.FROM_HTML_MODE_LEGACY);
                infoItem.action = 4;
                items.add(infoItem);
            }
        }
        return items;
    }

    /**
     * True when at least one section has a non-null, non-empty object list; totals are ignored, so
     * a section with total 8 but no objects counts as empty.
     */
    private static boolean hasAnyResults(SearchPageRes result) {
        if (result == null) {
            return false;
        }
        return hasItems(result.books)
                || hasItems(result.bundles)
                || hasItems(result.readerTopics)
                || hasItems(result.plans);
    }

    private static boolean hasItems(Page<?> page) {
        return page != null && page.objects != null && !page.objects.isEmpty();
    }

    /**
     * Sums the server totals of all present sections, including those whose object list is empty;
     * for example, books 120 and plans 3 give 123.
     */
    private static int totalCount(SearchPageRes result) {
        if (result == null) {
            return 0;
        }
        int count = 0;
        if (result.books != null) {
            count += result.books.total;
        }
        if (result.bundles != null) {
            count += result.bundles.total;
        }
        if (result.readerTopics != null) {
            count += result.readerTopics.total;
        }
        if (result.plans != null) {
            count += result.plans.total;
        }
        return count;
    }

    /**
     * Builds five titles in the order all, books, bundles, plans, reader topics and passes them to
     * the callback. Counts of 100 or more read 99+, and a section with no objects gets its bare
     * name even when its total is not zero. For example, books total 120 and plans total 3 give
     * 99+ for all, 99+ for books and 3 for plans.
     */
    private void updateTabTitles(SearchPageRes searchResult) {
        String[] titles = new String[5];
        int sum = totalCount(searchResult);
        titles[0] = String.format("全部 %s", sum >= 100 ? "99+" : String.valueOf(sum));
        if (searchResult.books == null || searchResult.books.objects == null || searchResult.books.objects.isEmpty()) {
            titles[1] = "书籍";
        } else {
            titles[1] = String.format("书籍 %s", searchResult.books.total >= 100 ? "99+" : String.valueOf(searchResult.books.total));
        }
        if (searchResult.bundles == null || searchResult.bundles.objects == null || searchResult.bundles.objects.isEmpty()) {
            titles[2] = "专题";
        } else {
            titles[2] = String.format("专题 %s", searchResult.bundles.total >= 100 ? "99+" : String.valueOf(searchResult.bundles.total));
        }
        if (searchResult.plans == null || searchResult.plans.objects == null || searchResult.plans.objects.isEmpty()) {
            titles[3] = "学习计划";
        } else {
            titles[3] = String.format("学习计划 %s", searchResult.plans.total >= 100 ? "99+" : String.valueOf(searchResult.plans.total));
        }
        if (searchResult.readerTopics == null || searchResult.readerTopics.objects == null || searchResult.readerTopics.objects.isEmpty()) {
            titles[4] = "专栏";
        } else {
            titles[4] = String.format("专栏 %s", searchResult.readerTopics.total >= 100 ? "99+" : String.valueOf(searchResult.readerTopics.total));
        }
        if (listener != null) {
            listener.showSuggestions(titles);
        }
    }

    @Override
    public void setListener(SearchCallback listener) {
        this.listener = listener;
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void refresh() {
        fetchSearchResults();
    }

    @Override
    public void markBookOnDesk(String keyword, String bookId) {
        // A null item list means nothing is shown yet, so there is nothing to mark.
        List<ListItem> items = adapter.getItems();
        if (items == null) {
            return;
        }
        int index = 0;
        // Scans every row and marks each matching book row, so repeated rows for the same book are
        // all updated, each with its own notifyItemChanged.
        while (index < items.size()) {
            ListItem item = items.get(index);
            if (item instanceof BookItem.BookItemData) {
                BookItem.BookItemData data = (BookItem.BookItemData) item;
                // TextUtils.equals treats two nulls as equal, so a null bookId matches book rows
                // whose id is null.
                if (TextUtils.equals(data.book.bookId, bookId)) {
                    data.joined = true;
                    adapter.notifyItemChanged(index);
                }
            }
            index++;
        }
    }
}
