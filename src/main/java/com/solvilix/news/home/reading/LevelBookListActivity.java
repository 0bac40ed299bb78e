/*
 * Lists the books of a level group under a tag, filtered by a level tab, a chapter-amount tab and
 * a sort order. On start, loadFilters fetches the level labels and the chapter-amount levels
 * together and fills both tab rows, each with a leading 全部 entry. The tab and radio listeners
 * write the selected filter into fields and call resetList, which refreshes the list. Each page
 * request then reads tagId, selectedTagId, levelGroupId, minArticles, maxArticles and orderByTime
 * as they are at that moment. Each page response also stores its total in totalCount, which
 * showBooks displays, and if loading the filters fails, the retry action runs it again.
 */
package com.solvilix.news.home.reading;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.SimpleItemAnimator;

import app.news.ui.MembershipBookAdapter;
import bookgroup.BookViewState;
import bookgroup.TaggedLabel;

import com.google.gson.JsonElement;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.base.http.SBRespHandler;
import com.solvilix.base.http.exception.RespException;
import com.solvilix.biz.reading.model.biz.Label;
import com.solvilix.news.R;
import com.solvilix.news.common.NewsActivity;
import com.solvilix.news.common.api.service.ReadV3ApiService;
import com.solvilix.news.common.model.ChapterAmountLevel;
import com.solvilix.news.common.readingmodel.api.LevelsRes;
import com.solvilix.news.common.readingmodel.api.Page;
import com.solvilix.news.reading.LauncherHelper;
import com.solvilix.ui.cview.rv.LoadingRecyclerView;
import com.solvilix.ui.cview.tl.TabLayout;
import com.trello.rxlifecycle.ActivityEvent;

import converter.ReadingMapper;

import decoration.SpacingDecoration;

import java.util.ArrayList;
import java.util.List;

import loading.LoadingStateHelper;

import paging.PagedLoader;

import rx.Observable;
import rx.schedulers.Schedulers;

import app.schedule.MainThreadSchedulers;

import reading.booklist.BookItemDecoration;
import reading.booklist.LevelTabView;

import tracking.TrackHelper;

/**
 * Books with certain level group ID.<br>
 * bookAmountText shows the book amount, the total returned with the page.<br>
 * tagFilterAdapter is for the level tabs, chapterFilterAdapter for the chapter amount tabs.<br>
 * bookAdapter is the book list viewer, bookPager loads its pages.
 */
public class LevelBookListActivity extends NewsActivity {

    private TabLayout tagTabs;
    private LevelTabView tagFilterAdapter;

    private TabLayout chapterTabs;
    private LevelTabView chapterFilterAdapter;

    private LoadingRecyclerView bookList;
    private MembershipBookAdapter bookAdapter;

    private View emptyView;

    /**
     * tagId comes from the intent and stays fixed. selectedTagId follows the level tab, and an
     * empty string means the 全部 tab.
     */
    private String tagId = "";
    private String selectedTagId = "";
    private String levelGroupId = "";

    /**
     * Both are 0 when the 全部 chapter tab is selected. Otherwise they hold the bounds of the chosen
     * chapter-amount level.
     */
    private int minArticles = 0;
    private int maxArticles = 0;
    private boolean orderByTime = false;

    private ReadingMapper bookMapper;
    /**
     * Set when loadFilters succeeds, at the same moment the tabs are filled from it, so tab
     * positions line up with its lists offset by one.
     */
    private BookFilters filters;
    private TextView bookAmountText;
    /**
     * Overwritten by every page response rather than summed, so it holds the server's total for
     * the current filters.
     */
    private int totalCount = 0;

    private LoadingStateHelper loadingHelper;

    public static Intent newIntent(Context context, String tagName, String tagId, String levelGroupId) {
        Intent intent = new Intent(context, LevelBookListActivity.class);
        intent.putExtra("extra_tag_name", tagName);
        intent.putExtra("extra_tag_id", tagId);
        intent.putExtra("extra_level_group_id", levelGroupId);
        return intent;
    }

    private PagedLoader<List<BookViewState>> bookPager = new PagedLoader<List<BookViewState>>() {

        // Records the page total before mapping the objects, so totalCount is already updated when
        // onRefresh or onLoadMore shows the page.
        private Observable<List<BookViewState>> toObservable(Page bookResult) {
            totalCount = bookResult.total;
            return Observable.just(bookMapper.toMembershipBookEntries(bookResult.objects));
        }

        @Override
        protected Observable<List<BookViewState>> requestPage(int pageIndex) {
            // All filter fields are read when the page is requested, so a refresh after a filter
            // change fetches with the new values.
            return ReadV3ApiService.getInstance()
                    .getMembershipBookListPage(tagId, "", selectedTagId, levelGroupId, minArticles, maxArticles, null, orderByTime, pageIndex)
                    .flatMap(bookResult -> toObservable(bookResult));
        }

        @Override
        protected void onRefresh(List<BookViewState> books) {
            showBooks(books, false);
        }

        @Override
        protected void onLoadMore(List<BookViewState> books) {
            showBooks(books, true);
        }

        @Override
        protected boolean isEmpty(List<BookViewState> books) {
            return books == null || books.isEmpty();
        }
    };

    /**
     * The empty view is only updated on refresh, and resetList hides it before each refresh. The
     * count shows totalCount, so a total of 42 reads "42 本".
     */
    private void showBooks(List<BookViewState> books, boolean loadMore) {
        if (loadMore) {
            bookAdapter.appendItems(books);
        } else {
            bookAdapter.setItems(books);
            emptyView.setVisibility(books.isEmpty() ? View.VISIBLE : View.GONE);
        }
        String bookAmount = totalCount + " 本";
        bookAmountText.setText(bookAmount);
    }

    /**
     * On success the row at the captured position is looked up again and only flagged visible if
     * it still holds the same book id, because the list may have been refreshed while the request
     * ran.
     */
    private void addBookToDesk(String bookId, int position) {
        ReadV3ApiService.getInstance().addBookToDeskWithSource(bookId, "书籍分类")
                .subscribeOn(Schedulers.io()).observeOn(MainThreadSchedulers.mainThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new SBRespHandler<JsonElement>() {
                    @Override
                    public void onSuccess(JsonElement data) {
                        showToast(R.string.join_to_desk_success);

                        BookViewState item = (BookViewState) bookAdapter.getItem(position);
                        if (item != null && TextUtils.equals(item.book.bookId, bookId)) {
                            item.visible = true;
                            bookAdapter.notifyItemChanged(position);
                        }
                    }

                    @Override
                    public void onFailure(RespException e) {
                        if (!handleCommonException(e)) {
                            showToast(e.getMessage());
                        }
                    }
                });
    }

    /**
     * The two requests are combined with zip, so buildFilters runs only after both have answered,
     * and a failure in either one goes to onFailure. On success both tab rows are filled and set
     * to their first tab, 全部. On failure the error state is shown, and its retry calls
     * reloadBooks, which runs this method again.
     */
    private void loadFilters(String levelGroupId) {
        loadingHelper.showLoading();
        Observable.zip(
                ReadV3ApiService.getInstance().getLevelsByGroup(levelGroupId, tagId),
                ReadV3ApiService.getInstance().getArticleAmountLevels(),
                this::buildFilters
        ).subscribeOn(Schedulers.io()).observeOn(MainThreadSchedulers.mainThread()).compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new SBRespHandler<BookFilters>() {
                    @Override
                    public void onSuccess(BookFilters bookFilters) {
                        loadingHelper.showContent();
                        filters = bookFilters;
                        tagFilterAdapter.setTabs(tagFilterItems(bookFilters.labels));
                        chapterFilterAdapter.setTabs(chapterFilterItems(bookFilters.levels));

                        tagTabs.setCurrentItem(0);
                        chapterTabs.setCurrentItem(0);
                    }

                    @Override
                    public void onFailure(RespException e) {
                        loadingHelper.showError();
                        if (!handleCommonException(e)) {
                            showToast(e.getMessage());
                        }
                    }
                });
    }

    /**
     * Holds the two filter lists that buildFilters produces together.
     */
    static class BookFilters {
        List<Label> labels;
        List<ChapterAmountLevel> levels;
    }

    /**
     * Labels are converted by the mapper, while chapter levels are passed through as the API
     * returns them.
     */
    private BookFilters buildFilters(LevelsRes tagResult, Page levelResult) {
        BookFilters result = new BookFilters();
        result.labels = bookMapper.toLabels(tagResult.objects);
        result.levels = levelResult.objects;
        return result;
    }

    // for radioGroup.setOnCheckedChangeListener()
    @SensorsDataInstrumented
    private void onOrderChanged(RadioGroup radioGroup, int order) {
        // Any checked id other than the time option turns time ordering off; the list is then
        // refreshed with the new order.
        orderByTime = order == R.id.rb_order_by_time;
        resetList();
        SensorsDataAutoTrackHelper.trackRadioGroup(radioGroup, order);
    }

    /**
     * Tab positions are offset by one against filters.labels because of the leading 全部 tab; for
     * example, position 3 reads labels.get(2). Only real labels are tracked.
     */
    private void onTagSelected(TabLayout layout, int position) {
        if (position == 0) {
            // first item is the aggregation 全部
            selectedTagId = "";
        } else {
            Label label = filters.labels.get(position - 1);
            selectedTagId = label.id;
            TrackHelper.getInstance().trackCategoryDetailFilterClick("难度", label.name, true);
        }
        resetList();
    }

    /**
     * Position 0 clears both bounds to 0. Position 2 reads levels.get(1) and copies its min and
     * max article amounts. Only real levels are tracked.
     */
    private void onChapterSelected(TabLayout layout, int position) {
        if (position == 0) {
            minArticles = 0;
            maxArticles = 0;
        } else {
            ChapterAmountLevel level = filters.levels.get(position - 1);
            maxArticles = level.getMaxArticleAmount();
            minArticles = level.getMinArticleAmount();
            TrackHelper.getInstance().trackCategoryDetailFilterClick("章节数", level.getDisplayTag(), true);
        }
        resetList();
    }

    /**
     * Used as the retry action; it reloads the filters rather than the book list directly.
     */
    private void reloadBooks() {
        loadFilters(levelGroupId);
    }

    private void resetList() {
        // Hides the empty view before refreshing, so an earlier empty result does not stay visible
        // while the new filters load.
        emptyView.setVisibility(View.GONE);
        bookList.refresh();
    }

    private List<TaggedLabel> chapterFilterItems(List<ChapterAmountLevel> amedLevels) {
        List<TaggedLabel> tabs = new ArrayList<>();
        // A null list yields no tabs at all, without the 全部 entry, while an empty list yields only
        // 全部. With three levels the result is 全部 followed by the three display tags.
        if (amedLevels == null) {
            return tabs;
        }
        for (ChapterAmountLevel amedLevel : amedLevels) {
            tabs.add(new TaggedLabel(amedLevel.getDisplayTag()));
        }
        tabs.add(0, new TaggedLabel("全部"));
        return tabs;
    }

    private List<TaggedLabel> tagFilterItems(List<Label> labels) {
        List<TaggedLabel> tabs = new ArrayList<>();
        // Same shape as chapterFilterItems, but each tab also carries its label id. The 全部 tab
        // carries an empty id, matching the empty selectedTagId used for it.
        if (labels == null) {
            return tabs;
        }
        for (Label label : labels) {
            TaggedLabel item = new TaggedLabel(label.name);
            item.tag = label.id;
            tabs.add(item);
        }
        TaggedLabel allTag = new TaggedLabel("全部");
        allTag.tag = "";
        tabs.add(0, allTag);
        return tabs;
    }

    @Override
    protected Toolbar findToolbarById() {
        return findViewById(R.id.toolbar_white);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_level_book_list);
        loadingHelper = LoadingStateHelper.create(this);

        String tagName = "";
        Intent intent = getIntent();
        if (intent != null) {
            // getStringExtra returns null for a missing extra, which would replace the empty
            // defaults of tagId and levelGroupId.
            tagName = intent.getStringExtra("extra_tag_name");
            tagId = intent.getStringExtra("extra_tag_id");
            levelGroupId = intent.getStringExtra("extra_level_group_id");
        }

        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(tagName);
        }

        TrackHelper.getInstance().trackCategoryDetailPv(tagName);

        bookMapper = new ReadingMapper();

        bookAmountText = findViewById(R.id.tv_book_amount);

        int spacing = getResources().getDimensionPixelSize(R.dimen.margin4);
        // One decoration instance adds the same spacing to both tab rows.
        BookItemDecoration tabsSpace = new BookItemDecoration(spacing, 0, 0, 0);
        tagTabs = findViewById(R.id.tab_level);
        tagTabs.addItemDecoration(tabsSpace);
        chapterTabs = findViewById(R.id.tab_chapter);
        chapterTabs.addItemDecoration(tabsSpace);

        RadioGroup radioGroup = findViewById(R.id.radio_group);
        radioGroup.setOnCheckedChangeListener((group, order) -> onOrderChanged(group, order));

        tagFilterAdapter = new LevelTabView(this);
        chapterFilterAdapter = new LevelTabView(this);

        tagTabs.setAdapter(tagFilterAdapter);
        tagTabs.setOnTabSelectListener((tl, position) -> onTagSelected(tl, position));

        chapterTabs.setAdapter(chapterFilterAdapter);
        chapterTabs.setOnTabSelectListener((tl, position) -> onChapterSelected(tl, position));

        bookAdapter = new MembershipBookAdapter(this, true);
        bookList = findViewById(R.id.rv_book_list);
        // A grid with a span count of 1 lays the books out in a single column.
        bookList.setLayoutManager(new GridLayoutManager(this, 1));
        int marg7 = getResources().getDimensionPixelSize(R.dimen.margin7);
        int marg10 = getResources().getDimensionPixelSize(R.dimen.margin10);
        bookList.getView().addItemDecoration(new SpacingDecoration(marg7, 0, marg10));
        bookList.setAdapter(bookAdapter);

        // disable change animations
        SimpleItemAnimator itemAnimator = (SimpleItemAnimator) bookList.getView().getItemAnimator();
        if (itemAnimator != null) {
            itemAnimator.setSupportsChangeAnimations(false);
        }

        bookAdapter.setOnMembershipBookListener(new MembershipBookAdapter.OnMembershipBookListener() {
            @Override
            public void onDeskClick(int position, String bookId) {
                addBookToDesk(bookId, position);
            }

            @Override
            public void onBookClick(String bookId, int position) {
                LauncherHelper.INSTANCE.openBookDetail(LevelBookListActivity.this, bookId);
            }
        });
        bookList.setListener(bookPager);

        emptyView = findViewById(R.id.ll_empty);
        emptyView.setVisibility(View.GONE);

        // onCreate itself never calls bookList.refresh; the list is refreshed from the filter
        // listeners through resetList.
        loadFilters(levelGroupId);

        loadingHelper.setOnRetry(() -> reloadBooks());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the paging loader when the screen is torn down.
        this.bookPager.release();
    }
}
