/*
 * Shows a paged list of membership books filtered by a single row of tag tabs and ordered by time
 * or not. onCreate reads the launch extras, wires the order radio group, the tag tabs and the
 * list, and then calls loadTags. loadTags uses a passed tag list as is, or else fetches a category
 * that supplies both the tags and the category id. A tag or order change sets selectedTagId or
 * orderByTime and calls refreshBooks. The pager sends those values with categoryId on every page
 * request.
 */
package com.solvilix.news.home.reading;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.SimpleItemAnimator;

import app.news.ui.MembershipBookAdapter;
import app.news.ui.ReadingTabAdapter;

import com.google.gson.JsonElement;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.base.http.SBRespHandler;
import com.solvilix.base.http.exception.RespException;
import com.solvilix.news.R;
import com.solvilix.news.common.NewsActivity;
import com.solvilix.news.common.api.service.ReadV3ApiService;
import com.solvilix.news.common.model.HomeBookCategory;
import com.solvilix.news.common.model.TagInfo;
import com.solvilix.news.common.readingmodel.api.Page;
import com.solvilix.news.home.reading.tl.AutoLineTabLayout;
import com.solvilix.news.reading.LauncherHelper;
import com.solvilix.ui.cview.rv.LoadingRecyclerView;
import com.trello.rxlifecycle.ActivityEvent;

import java.util.ArrayList;
import java.util.List;

import decoration.SpacingDecoration;
import bookgroup.BookViewState;
import bookgroup.TaggedLabelItem;
import loading.LoadingStateHelper;
import loading.OnHandleFailureListener;
import converter.ReadingMapper;
import paging.PagedLoader;
import rx.schedulers.Schedulers;
import app.schedule.MainThreadSchedulers;
import tracking.TrackHelper;

/**
 * 会员包中文书列表
 * 1, 只按标签筛选
 * 2, 按时间、最热排序
 */
public class MembershipCNBookListActivity extends NewsActivity {

    /**
     * Tag id sent with each page request, where an empty value means all tags.
     */
    private String selectedTagId = "";
    private boolean orderByTime = false;
    /**
     * Category id sent with each page request; it is replaced by the fetched category's id when
     * the tags come from the network.
     */
    private String categoryId = "";

    /**
     * Used only after tags are fetched, to preselect the matching tab; with a passed tag list the
     * "全部" tab is selected instead.
     */
    private String initialTagId;

    private ReadingTabAdapter tagTabAdapter;

    /**
     * Tags behind the tab row, so tab position p maps to index p - 1. It comes from the intent, or
     * from the fetched category.
     */
    private List<TagInfo> tags = null;
    private ReadingMapper bookMapper;
    private MembershipBookAdapter bookAdapter;

    private int total = 0;

    private TextView bookAmountView;
    private AutoLineTabLayout tagTabLayout;
    private HorizontalScrollView tabScrollView;
    private LoadingRecyclerView bookList;
    private View emptyView;

    private LoadingStateHelper loadingHelper;

    /**
     * @param tagName 标签名称
     * @param tagId 标签 id
     */
    public static Intent newTagIntent(Context context, String tagName, String tagId) {
        Intent intent = new Intent(context, MembershipCNBookListActivity.class);
        intent.putExtra("extra_tag_name", tagName);
        intent.putExtra("extra_tag_id", tagId);
        return intent;
    }

    /**
     * @param tagName 标签名称
     * @param categoryId 分类 id
     * @param tags 标签列表
     */
    public static Intent newCategoryIntent(Context context, String tagName, String categoryId, ArrayList<TagInfo> tags) {
        Intent intent = new Intent(context, MembershipCNBookListActivity.class);
        intent.putExtra("extra_tag_name", tagName);
        intent.putExtra("extra_category_id", categoryId);
        intent.putParcelableArrayListExtra("extra_tag_list", tags);
        return intent;
    }

    @Override protected Toolbar findToolbarById() {
        return findViewById(R.id.toolbar_white);
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_membership_cn_book_list);
        loadingHelper = LoadingStateHelper.create(this);

        Intent intent = getIntent();
        String tagName = "";
        if (intent != null) {
            tagName = intent.getStringExtra("extra_tag_name");
            categoryId = intent.getStringExtra("extra_category_id");
            tags = intent.getParcelableArrayListExtra("extra_tag_list");
            initialTagId = intent.getStringExtra("extra_tag_id");
        }

        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(tagName);
        }

        TrackHelper.getInstance().trackCategoryDetailPv(tagName);

        bookMapper = new ReadingMapper();

        ((RadioGroup) findViewById(R.id.radio_group)).setOnCheckedChangeListener((group, checkedId) -> onOrderChanged(group, checkedId));

        bookAmountView = findViewById(R.id.tv_book_amount);
        tagTabLayout = findViewById(R.id.tab_sort);
        tagTabAdapter = new ReadingTabAdapter(this);
        tagTabLayout.setAdapter(tagTabAdapter);
        tagTabLayout.addOnTabSelectedListener(new AutoLineTabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(AutoLineTabLayout layout, int position) {
                // Position 0 is "全部" and clears the tag filter.
                if (position == 0) {
                    selectedTagId = "";
                } else {
                    selectedTagId = tags.get(position - 1).id;
                    TrackHelper.getInstance().trackCategoryDetailFilterClick("中文书标签", tags.get(position - 1).name, false);
                }
                refreshBooks();
            }
        });
        tabScrollView = findViewById(R.id.sv_tab_container);

        bookAdapter = new MembershipBookAdapter(this, true);
        bookList = findViewById(R.id.rv_book_list);
        bookList.setLayoutManager(new GridLayoutManager(this, 1));
        int marginTop = getResources().getDimensionPixelSize(R.dimen.margin7);
        int marginBottom = getResources().getDimensionPixelSize(R.dimen.margin10);
        bookList.getView().addItemDecoration(new SpacingDecoration(marginTop, 0, marginBottom));
        bookList.setAdapter(bookAdapter);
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
                LauncherHelper.INSTANCE.openBookDetail(MembershipCNBookListActivity.this, bookId);
            }
        });
        bookList.setListener(pager);
        emptyView = findViewById(R.id.ll_empty);
        emptyView.setVisibility(View.GONE);

        // The retry passes the tags field; it stays null when the first fetch failed, so the retry
        // fetches again.
        loadTags(tags);
        loadingHelper.setOnHandleFailureListener(new OnHandleFailureListener() {
            @Override public void onHandleFailure() {
                loadTags(tags);
            }
        });
    }

    private void loadTags(List<TagInfo> tags) {
        loadingHelper.showLoading();
        // A non-empty passed list is shown at once with no request, and the "全部" tab is selected.
        if (tags != null && tags.size() > 0) {
            loadingHelper.showContent();
            tagTabAdapter.setItems(buildTagTabs(tags));
            tagTabLayout.setCurrentItem(0);
        } else {
            ReadV3ApiService.getInstance().getCnCategory()
                    .subscribeOn(Schedulers.io())
                    .observeOn(MainThreadSchedulers.mainThread())
                    .compose(bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribe(new SBRespHandler<HomeBookCategory>() {
                        @Override
                        public void onSuccess(HomeBookCategory data) {
                            loadingHelper.showContent();
                            categoryId = data.getId();
                            tagTabAdapter.setItems(buildTagTabs(data.getTags()));
                            // The tab listener indexes into this field, so it is assigned before
                            // the current tab is changed.
                            MembershipCNBookListActivity.this.tags = data.getTags();
                            tagTabLayout.setCurrentItem(findTagIndex(MembershipCNBookListActivity.this.tags));
                            // 选中的标签超出屏幕时滚动到可见位置
                            tabScrollView.postDelayed(new Runnable() {
                                @Override public void run() {
                                    View tab = tagTabLayout.getCurrentSelectedView();
                                    if (tab != null) {
                                        DisplayMetrics metrics = getResources().getDisplayMetrics();
                                        if (metrics.widthPixels < tab.getRight()) {
                                            tabScrollView.scrollTo(tab.getLeft(), 0);
                                        }
                                    }
                                }
                            }, 100);
                        }

                        @Override
                        public void onFailure(RespException e) {
                            loadingHelper.showFailure();
                            if (!handleCommonException(e)) {
                                showToast(e.getMessage());
                            }
                        }
                    });
        }
    }

    /**
     * Returns the tag's position plus one to skip "全部". For tags [a, b] and initialTagId "b" the
     * result is 2; a null list or no match gives 0.
     */
    private int findTagIndex(List<TagInfo> tags) {
        if (tags == null) {
            return 0;
        }
        for (int i = 0; i < tags.size(); i++) {
            TagInfo info = tags.get(i);
            if (info.id.equals(initialTagId)) {
                return i + 1;
            }
        }
        return 0;
    }

    /**
     * On a refresh the list is replaced and the empty view follows the result; on load-more the
     * page is appended. Both update the count text from total.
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
     * After a successful desk request, the row at index is marked only if it still holds the same
     * book id, since a refresh may have changed the list.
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

    @SensorsDataInstrumented
    private void onOrderChanged(RadioGroup group, int checkedId) {
        // Any checked id other than the time button means the list is not ordered by time.
        orderByTime = checkedId == R.id.rb_order_by_time;
        refreshBooks();
        SensorsDataAutoTrackHelper.trackRadioGroup(group, checkedId);
    }

    private void refreshBooks() {
        // Hidden before reloading; showBooks shows it again only if the refreshed page is empty.
        emptyView.setVisibility(View.GONE);
        bookList.refresh();
    }

    /**
     * Prepends "全部" with an empty tag, so 3 tags give 4 tabs; a null list gives no tabs.
     */
    private List<TaggedLabelItem> buildTagTabs(List<TagInfo> tags) {
        List<TaggedLabelItem> result = new ArrayList<>();
        if (tags == null) {
            return result;
        }
        for (TagInfo info: tags) {
            TaggedLabelItem item = new TaggedLabelItem(info.name);
            item.tag = info.id;
            result.add(item);
        }
        TaggedLabelItem all = new TaggedLabelItem("全部");
        all.tag = "";
        result.add(0, all);
        return result;
    }

    /**
     * Each request sends the current selectedTagId, categoryId and orderByTime, with no level
     * filter and a chapter range of 0 to 0.
     */
    private final PagedLoader pager = new PagedLoader<List<BookViewState>>() {
        private rx.Observable mapPage(Page page) {
            // Side effect: the latest page total overwrites the count before the entries are
            // mapped.
            total = page.total;
            return rx.Observable.just(bookMapper.toMembershipBookEntries(page.objects));
        }

        @Override protected rx.Observable<List<BookViewState>> requestPage(int pageIndex) {
            return ReadV3ApiService.getInstance().getMembershipBookListPage(
                    selectedTagId, categoryId, "", "", 0, 0, true, orderByTime, pageIndex
            ).flatMap(page -> mapPage(page));
        }

        @Override protected void onLoadMore(List<BookViewState> entities) {
            showBooks(entities, false);
        }

        @Override protected void onRefresh(List<BookViewState> entities) {
            showBooks(entities, true);
        }

        @Override protected boolean isEmpty(List<BookViewState> bookViewStates) {
            // A null or empty page counts as empty.
            return bookViewStates == null || bookViewStates.isEmpty();
        }
    };

    @Override protected void onDestroy() {
        super.onDestroy();
        // Releases the pager when the activity is destroyed.
        pager.release();
    }
}
