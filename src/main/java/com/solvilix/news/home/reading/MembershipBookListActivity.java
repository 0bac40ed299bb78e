/*
 * Shows a paged list of membership books that the user can narrow with a difficulty tab row and a
 * chapter-count tab row, and can order by time or not. onCreate reads the launch extras and wires
 * up the tabs, the order radio group and the list. It then calls loadFilters, which pairs the
 * difficulty labels with the chapter-count levels and fills both tab rows. Each tab or order
 * change writes into the filter fields and calls refreshBooks. The pager reads those fields every
 * time it requests a page, and mapPage stores the page total that showBooks displays.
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
import app.news.ui.MembershipTabAdapter;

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
import com.solvilix.news.common.model.LevelInfo;
import com.solvilix.news.common.readingmodel.api.LevelsRes;
import com.solvilix.news.common.readingmodel.api.Page;
import com.solvilix.news.reading.LauncherHelper;
import com.solvilix.ui.cview.rv.LoadingRecyclerView;
import com.solvilix.ui.cview.tl.TabLayout;
import com.trello.rxlifecycle.ActivityEvent;

import java.util.ArrayList;
import java.util.List;

import decoration.SpacingDecoration;
import bookgroup.BookViewState;
import bookgroup.TaggedLabel;
import loading.LoadingStateHelper;
import loading.OnHandleFailureListener;
import converter.ReadingMapper;
import paging.PagedLoader;
import rx.Observable;
import rx.schedulers.Schedulers;
import app.schedule.MainThreadSchedulers;
import reading.booklist.BookItemDecoration;
import tracking.TrackHelper;

/**
 * 会员包书籍列表页
 * 1, 按难度、篇章数筛选
 * 2, 按时间排序
 */
public class MembershipBookListActivity extends NewsActivity {

    /**
     * Tag id sent with every page request; loadFilters also uses it to choose the tag-specific
     * level request. It is null when the intent lacks the extra, and TextUtils.isEmpty treats null
     * and empty alike.
     */
    private String tagId;
    /**
     * Only set when a level id was passed in; findSelectedLevelIndex matches label names against
     * it, so while it is null no label matches and the "全部" tab is chosen.
     */
    private String tagName;
    /**
     * Selected difficulty id, where an empty value means no difficulty filter; onLevelTabSelected
     * overwrites it.
     */
    private String levelId = "";
    private String categoryId;
    /**
     * Chapter-count range for the request; both bounds are 0 while the "全部" chapter tab is
     * selected.
     */
    private int minArticleAmount = 0;
    private int maxArticleAmount = 0;
    /**
     * True only when the time radio button is checked.
     */
    private boolean orderByTime = false;

    /**
     * Book count from the most recent page response; mapPage writes it before showBooks renders
     * the count text.
     */
    private int total = 0;

    private ReadingMapper bookMapper;

    private MembershipBookAdapter bookAdapter;
    private MembershipTabAdapter levelTabAdapter;
    private MembershipTabAdapter chapterTabAdapter;
    /**
     * Last loaded filter lists. It is null until loadFilters succeeds, and tab position p maps to
     * index p - 1 here because position 0 is the "全部" tab.
     */
    private FilterResult filters;

    private TextView bookAmountView;
    private TabLayout levelTab;
    private TabLayout chapterTab;
    private LoadingRecyclerView bookList;
    private View emptyView;

    private LoadingStateHelper loadingHelper;

    /**
     * Holds both filter lists so the zip in loadFilters can emit them together as one value.
     */
    static class FilterResult {
        List<Label> labels;
        List<ChapterAmountLevel> levels;
    }

    /**
     * @param tagName 标签名称
     * @param tagId 标签 id
     */
    public static Intent newTagIntent(Context context, String tagName, String tagId) {
        Intent intent = new Intent(context, MembershipBookListActivity.class);
        intent.putExtra("extra_tag_name", tagName);
        intent.putExtra("extra_tag_id", tagId);
        return intent;
    }

    /**
     * @param tagName 标签名称
     * @param categoryId 分类 id
     * @param levels 难度列表
     */
    public static Intent newCategoryIntent(Context context, String tagName, String categoryId, ArrayList<LevelInfo> levels) {
        // Levels passed this way become the difficulty labels directly, and loadFilters skips the
        // level request.
        Intent intent = new Intent(context, MembershipBookListActivity.class);
        intent.putExtra("extra_tag_name", tagName);
        intent.putExtra("extra_category_id", categoryId);
        intent.putParcelableArrayListExtra("extra_level_list", levels);
        return intent;
    }

    /**
     * @param levelId 级别 id
     * @param tagName 标签名称，自动选中同名的难度
     */
    public static Intent newLevelIntent(Context context, String levelId, String tagName) {
        Intent intent = new Intent(context, MembershipBookListActivity.class);
        intent.putExtra("extra_tag_name", tagName);
        intent.putExtra("extra_level_id", levelId);
        return intent;
    }

    @Override protected Toolbar findToolbarById() {
        return findViewById(R.id.toolbar_white);
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_membership_book_list);
        // Created before loadFilters, which calls showLoading on it straight away.
        loadingHelper = LoadingStateHelper.create(this);

        Intent intent = getIntent();
        String tagName = "";
        tagId = "";
        categoryId = "";
        List<LevelInfo> initialLevels = null;
        if (intent != null) {
            tagName = intent.getStringExtra("extra_tag_name");
            tagId = intent.getStringExtra("extra_tag_id");
            levelId = intent.getStringExtra("extra_level_id");
            // The name is kept only alongside a level id, so a tag or category launch never
            // preselects a difficulty tab by name.
            if (!TextUtils.isEmpty(levelId)) {
                this.tagName = tagName;
            }
            categoryId = intent.getStringExtra("extra_category_id");
            // When present, this list takes priority over both network sources in loadFilters.
            initialLevels = intent.getParcelableArrayListExtra("extra_level_list");
        }
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(tagName);
        }

        TrackHelper.getInstance().trackCategoryDetailPv(tagName);

        bookMapper = new ReadingMapper();

        bookAmountView = findViewById(R.id.tv_book_amount);
        int interval = getResources().getDimensionPixelSize(R.dimen.margin4);
        BookItemDecoration decoration = new BookItemDecoration(interval, 0, 0, 0);

        levelTab = findViewById(R.id.tab_level);
        levelTab.addItemDecoration(decoration);
        chapterTab = findViewById(R.id.tab_chapter);
        chapterTab.addItemDecoration(decoration);

        ((RadioGroup) findViewById(R.id.radio_group)).setOnCheckedChangeListener((group, checkedId) -> onOrderChanged(group, checkedId));

        levelTabAdapter = new MembershipTabAdapter(this);
        chapterTabAdapter = new MembershipTabAdapter(this);
        levelTab.setAdapter(levelTabAdapter);
        levelTab.setOnTabSelectedListener((layout, position) -> onLevelTabSelected(layout, position));
        chapterTab.setAdapter(chapterTabAdapter);
        chapterTab.setOnTabSelectedListener((layout, position) -> onChapterTabSelected(layout, position));

        bookAdapter = new MembershipBookAdapter(this, true);
        bookList = findViewById(R.id.rv_book_list);
        // A span count of 1 makes the grid a single column.
        bookList.setLayoutManager(new GridLayoutManager(this, 1));
        int marginTop = getResources().getDimensionPixelSize(R.dimen.margin7);
        int marginBottom = getResources().getDimensionPixelSize(R.dimen.margin10);
        bookList.getView().addItemDecoration(new SpacingDecoration(marginTop, 0, marginBottom));
        bookList.setAdapter(bookAdapter);
        // Change animations are turned off so that notifyItemChanged in joinDesk rebinds the row
        // in place.
        SimpleItemAnimator itemAnimator = (SimpleItemAnimator) bookList.getView().getItemAnimator();
        if (itemAnimator != null) {
            itemAnimator.setSupportsChangeAnimations(false);
        }
        bookAdapter.setOnMembershipBookListener(new MembershipBookAdapter.OnMembershipBookListener() {
            @Override public void onDeskClick(int position, String bookId) {
                joinDesk(bookId, position);
            }

            @Override
            public void onBookClick(String bookId, int position) {
                LauncherHelper.INSTANCE.openBookDetail(MembershipBookListActivity.this, bookId);
            }
        });
        // The list hands refresh and load-more requests to the pager, which reads the current
        // filter fields.
        bookList.setListener(pager);
        emptyView = findViewById(R.id.ll_empty);
        emptyView.setVisibility(View.GONE);

        loadFilters(initialLevels);
        // A final copy lets the anonymous retry listener capture the list; the retry reloads
        // filters from the same source as the first attempt.
        final List<LevelInfo> initialLevelsV2 = initialLevels;
        loadingHelper.setOnHandleFailureListener(new OnHandleFailureListener() {
            @Override
            public void onHandleFailure() {
                loadFilters(initialLevelsV2);
            }
        });
    }

    @SensorsDataInstrumented
    private void onOrderChanged(RadioGroup group, int checkedId) {
        // Any checked id other than the time button means the list is not ordered by time.
        orderByTime = checkedId == R.id.rb_order_by_time;
        refreshBooks();
        SensorsDataAutoTrackHelper.trackRadioGroup(group, checkedId);
    }

    private void onLevelTabSelected(TabLayout layout, int position) {
        // Position 0 is "全部". Other positions are offset by one, for example position 2 picks
        // filters.labels.get(1).
        if (position == 0) {
            levelId = "";
        } else {
            Label label = filters.labels.get(position - 1);
            levelId = label.id;
            TrackHelper.getInstance().trackCategoryDetailFilterClick("难度", label.name, true);
        }
        refreshBooks();
    }

    private void onChapterTabSelected(TabLayout layout, int position) {
        // Resetting both bounds to 0 is what the "全部" tab sends.
        if (position == 0) {
            minArticleAmount = 0;
            maxArticleAmount = 0;
        } else {
            ChapterAmountLevel level = filters.levels.get(position - 1);
            maxArticleAmount = level.getMaxArticleAmount();
            minArticleAmount = level.getMinArticleAmount();
            TrackHelper.getInstance().trackCategoryDetailFilterClick("章节数", level.getDisplayTag(), true);
        }
        refreshBooks();
    }

    private void refreshBooks() {
        // The empty view is hidden before reloading; showBooks shows it again only if the
        // refreshed page comes back empty.
        emptyView.setVisibility(View.GONE);
        bookList.refresh();
    }

    /**
     * Builds one tab per level, with "全部" inserted at index 0, so 3 levels give 4 tabs. A null
     * list gives no tabs at all, not even "全部".
     */
    private List<TaggedLabel> buildChapterTabs(List<ChapterAmountLevel> levels) {
        List<TaggedLabel> result = new ArrayList<>();
        if (levels == null) {
            return result;
        }
        for (ChapterAmountLevel level: levels) {
            result.add(new TaggedLabel(level.getDisplayTag()));
        }
        result.add(0, new TaggedLabel("全部"));
        return result;
    }

    /**
     * Each tab carries its label id as the tag, and "全部" carries an empty tag, matching the empty
     * levelId used for no filter.
     */
    private List<TaggedLabel> buildLevelTabs(List<Label> level) {
        List<TaggedLabel> result = new ArrayList<>();
        if (level == null) {
            return result;
        }
        for (Label label: level) {
            TaggedLabel taggedLabel = new TaggedLabel(label.name);
            taggedLabel.tag = label.id;
            result.add(taggedLabel);
        }
        TaggedLabel taggedLabel = new TaggedLabel("全部");
        taggedLabel.tag = "";
        result.add(0, taggedLabel);
        return result;
    }

    /**
     * The chapter-count levels come from the page's objects.
     */
    private static FilterResult combineFilters(List labels, Page page) {
        FilterResult filters = new FilterResult();
        filters.labels = labels;
        filters.levels = page.objects;
        return filters;
    }

    /**
     * Chooses the label source in a fixed order: the passed levels, then the levels for tagId when
     * it is non-empty, and otherwise all levels. The zip emits only once both the labels and the
     * chapter-count levels arrive, and a failure in either one goes to onFailure.
     */
    private void loadFilters(List<LevelInfo> initialLevels) {
        loadingHelper.showLoading();
        Observable labels;
        if (initialLevels != null) {
            labels = Observable.just(bookMapper.toLevelLabels(initialLevels));
        } else if (!TextUtils.isEmpty(tagId)) {
            labels = ReadV3ApiService.getInstance().getLevelsByTag(tagId, true)
                    .flatMap(res -> levelsFromTag(res));
        } else {
            labels = ReadV3ApiService.getInstance().getLevels().flatMap(res -> levelsFromAll(res));
        }
        Observable combined = Observable.zip(labels,
                ReadV3ApiService.getInstance().getArticleAmountLevels(),
                (labels1, page) -> combineFilters((List) labels1, (Page) page));
        // The requests run on the io scheduler, results are delivered on the main thread, and the
        // subscription ends when the activity is destroyed.
        combined.subscribeOn(Schedulers.io())
                .observeOn(MainThreadSchedulers.mainThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new SBRespHandler<FilterResult>() {
                    @Override public void onSuccess(FilterResult filterResult) {
                        loadingHelper.showContent();
                        filters = filterResult;
                        levelTabAdapter.setData(buildLevelTabs(filterResult.labels));
                        chapterTabAdapter.setData(buildChapterTabs(filterResult.levels));
                        // Only the difficulty row is preselected by name; the chapter row always
                        // starts on "全部".
                        int index = findSelectedLevelIndex(filterResult);
                        levelTab.setCurrentItem(index);
                        chapterTab.setCurrentItem(0);
                    }

                    @Override public void onFailure(RespException e) {
                        // The failure state lets the retry listener set in onCreate call
                        // loadFilters again.
                        loadingHelper.showFailure();
                        if (!handleCommonException(e)) {
                            showToast(e.getMessage());
                        }
                    }
                });
    }

    private Observable levelsFromTag(LevelsRes res) {
        return Observable.just(bookMapper.toLabels(res.objects));
    }

    private Observable levelsFromAll(LevelsRes res) {
        return Observable.just(bookMapper.toLabels(res.objects));
    }

    /**
     * Returns the label's position plus one to skip the "全部" tab. For labels [A, B] and tagName
     * "B" the result is 2; with no match it returns 0.
     */
    private int findSelectedLevelIndex(FilterResult filterResult) {
        for (int i = 0; i < filterResult.labels.size(); i++) {
            if (filterResult.labels.get(i).name.equals(tagName)) {
                return i + 1;
            }
        }
        return 0;
    }

    /**
     * On a refresh the list is replaced and the empty view follows the result; on load-more the
     * page is appended and the empty view is left as it is.
     */
    private void showBooks(List<BookViewState> books, boolean replace) {
        if (replace) {
            bookAdapter.setData(books);
            emptyView.setVisibility(books.isEmpty() ? View.VISIBLE : View.GONE);
        } else {
            bookAdapter.addData(books);
        }
        bookAmountView.setText(total + " 本");
    }

    /**
     * The desk request runs off the main thread. On success the row at index is updated only if it
     * still holds the same book, because a refresh may have replaced the list meanwhile.
     */
    private void joinDesk(String bookId, int index) {
        ReadV3ApiService.getInstance().addBookToDeskWithSource(bookId, "书籍分类")
                .subscribeOn(Schedulers.io())
                .observeOn(MainThreadSchedulers.mainThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new SBRespHandler<JsonElement>() {
                    @Override
                    public void onSuccess(JsonElement data) {
                        showToast(R.string.join_to_desk_success);
                        BookViewState state = (BookViewState) bookAdapter.getItem(index);
                        if (state != null && TextUtils.equals(state.book.bookId, bookId)) {
                            // Marks the row's desk state so the adapter redraws it after
                            // notifyItemChanged.
                            state.visible = true;
                            bookAdapter.notifyItemChanged(index);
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
     * Each request reads tagId, categoryId, levelId, the chapter range and orderByTime at call
     * time, so a refresh after a filter change uses the new values.
     */
    private final PagedLoader pager = new PagedLoader<List<BookViewState>>() {
        private rx.Observable mapPage(Page page) {
            // Side effect: the latest page total overwrites the count before the entries are
            // mapped.
            total = page.total;
            return  rx.Observable.just(bookMapper.toMembershipBookEntries(page.objects));
        }

        @Override protected rx.Observable<List<BookViewState>> requestPage(int pageIndex) {
            return ReadV3ApiService.getInstance().getMembershipBookListPage(
                    tagId, categoryId, levelId, "", minArticleAmount, maxArticleAmount, true,
                    orderByTime, pageIndex
            ).flatMap(page -> mapPage(page));
        }

        @Override protected void onLoadMore(List<BookViewState> entities) {
            showBooks(entities, false);
        }

        @Override protected void onRefresh(List<BookViewState> entities) {
            showBooks(entities, true);
        }

        // A null or empty page counts as empty.
        @Override protected boolean isEmpty(List<BookViewState> bookViewStates) {
            return bookViewStates == null || bookViewStates.isEmpty();
        }
    };

    @Override protected void onDestroy() {
        super.onDestroy();
        // Releases the pager when the activity is destroyed.
        pager.release();
    }
}
