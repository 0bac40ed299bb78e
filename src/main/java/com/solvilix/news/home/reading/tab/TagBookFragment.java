/*
 * Shows the books for one tag as a tab strip over a vertical list. loadGroups fetches the tag's
 * groups, and buildGroupedBooks turns them into list rows plus tab titles whose ids are row
 * positions. showTabs and showBooks then hand these to the two adapters. Selecting a tab
 * smooth-scrolls the list to its row, while scrolling the list by hand moves the selected tab to
 * the group of the first visible row; programmaticScroll keeps these two paths from fighting.
 * Pull-to-refresh repeats the same request for the current tagId.
 */
package com.solvilix.news.home.reading.tab;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.solvilix.base.android.BaseFragment;
import com.solvilix.base.http.SBRespHandler;
import com.solvilix.base.http.exception.RespException;

import errors.ErrorHandler;
import com.solvilix.news.R;
import com.solvilix.news.common.api.service.ReadV3ApiService;
import com.solvilix.news.common.readingmodel.api.GroupBook;
import com.solvilix.news.common.readingmodel.api.GroupInfo;
import com.solvilix.news.common.readingmodel.api.GroupsRes;
import com.solvilix.news.home.reading.LevelBookListActivity;
import com.solvilix.news.reading.LauncherHelper;
import com.solvilix.ui.cview.tl.TabLayout;
import com.trello.rxlifecycle.FragmentEvent;

import java.util.ArrayList;
import java.util.List;

import reading.booklist.BookItemDecoration;
import reading.booklist.BundleListAdapter;
import reading.booklist.BundleViewHolder;
import reading.booklist.HotBookViewHolder;
import reading.booklist.ReadingTabView;

import recycler.ListItem;

import rx.schedulers.Schedulers;

import app.schedule.MainThreadSchedulers;

import bookgroup.GroupBookItem;
import bookgroup.IndexedLabel;
import bookgroup.TitleRef;

public class TagBookFragment extends BaseFragment {

    /**
     * Captured in onAttach and used for views, adapters and launching screens.
     */
    private Context context;
    /**
     * The empty defaults apply only when the fragment has no arguments; bundle values, even null
     * ones, replace them.
     */
    private String tagId = "";
    private String tagName = "";

    private TabLayout tabLayout;
    private RecyclerView bookRecyclerView;
    private SwipeRefreshLayout swipeRefreshLayout;

    private ReadingTabView tabAdapter;
    private BundleListAdapter bundleAdapter;
    private LinearLayoutManager layoutManager;

    private LinearSmoothScroller smoothScroller;
    // set while scrolling to a selected tab, so the scroll does not change the selected tab
    private boolean programmaticScroll = false;

    private GroupedBooks groupedBooks;

    /**
     * Arguments survive re-creation of the fragment, so the tag is read back from them in
     * onActivityCreated.
     */
    public static TagBookFragment newInstance(String tag, String tagName) {
        TagBookFragment f = new TagBookFragment();
        Bundle bundle = new Bundle();
        bundle.putString("extra_tag_id", tag);
        bundle.putString("extra_tag_name", tagName);
        f.setArguments(bundle);
        return f;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_home_book_other, container, false);
        initViews(v);
        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Runs after onCreateView, so initViews has already created the refresh layout and
        // adapters that loadGroups uses.
        super.onActivityCreated(savedInstanceState);
        Bundle bundle = getArguments();
        if (null != bundle) {
            tagId = bundle.getString("extra_tag_id");
            tagName = bundle.getString("extra_tag_name");
        }
        loadGroups(tagId);
    }

    private void loadGroups(String tagId) {
        setRefreshing(true);
        // The lifecycle binding ends with the view's destruction, so responses arriving after the
        // view is gone are dropped; both callbacks stop the refresh spinner first.
        ReadV3ApiService.getInstance().getGroupsByTag(tagId)
                .subscribeOn(Schedulers.io())
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .observeOn(MainThreadSchedulers.mainThread())
                .subscribe(new SBRespHandler<GroupsRes>() {
                    @Override
                    public void onSuccess(GroupsRes data) {
                        setRefreshing(false);
                        // A null body only stops the spinner; the existing tabs and rows stay.
                        if (data != null) {
                            groupedBooks = buildGroupedBooks(data.objects);
                            showTabs(groupedBooks.titles);
                            showBooks(groupedBooks.items);
                        }
                    }

                    @Override
                    public void onFailure(RespException error) {
                        setRefreshing(false);
                        if (!ErrorHandler.handle(error)) {
                            showToast(error.getMessage());
                        }
                    }
                });
    }

    /**
     * The group at input position 0 becomes the hot list: each of its books becomes a ranked
     * HotBookModel row under tab 0. Every later non-empty group becomes one BundleModel row. Null
     * groups and groups without books are skipped and get no tab.
     */
    private GroupedBooks buildGroupedBooks(List<GroupInfo> groups) {
        GroupedBooks groupedBooks = new GroupedBooks();
        List<TitleRef> titles = new ArrayList<>();
        List<ListItem> res = new ArrayList<>();
        if (null != groups && !groups.isEmpty()) {
            for (int i = 0; i < groups.size(); i++) {
                GroupInfo group = groups.get(i);
                if (group == null) {
                    continue;
                }
                List<GroupBook> groupBooks = group.books;
                if (null == groupBooks || groupBooks.isEmpty()) {
                    continue;
                }
                // The check uses the input index, so if the first group is skipped no hot list is
                // built and later groups still become bundles. Example: groups of 3, 5 and 2 books
                // give rows 0 to 2 ranked 1 to 3 under tab 0, then a bundle at row 3 for tab 1 and
                // a bundle at row 4 for tab 2.
                if (i == 0) {
                    TitleRef ref = new TitleRef();
                    ref.title = group.name;
                    ref.id = 0;
                    titles.add(ref);
                    for (int j = 0; j < group.books.size(); j++) {
                        GroupBook book = group.books.get(j);
                        HotBookViewHolder.HotBookModel hotBook = new HotBookViewHolder.HotBookModel(1);
                        // In this branch the title just added is the first, so the index is 0, and
                        // ranks count from 1.
                        hotBook.index = titles.size() - 1;
                        hotBook.rank = j + 1;
                        hotBook.item = GroupBookItem.fromGroupBook(book);
                        hotBook.label = tagName;
                        res.add(hotBook);
                    }
                } else {
                    TitleRef ref = new TitleRef();
                    ref.title = group.name;
                    // The title id records the row this bundle is about to occupy, and level
                    // records its tab position, which onScrolled uses to map a row back to a tab.
                    ref.id = res.size();
                    titles.add(ref);
                    BundleViewHolder.BundleModel bundle = new BundleViewHolder.BundleModel(2);
                    bundle.level = titles.size() - 1;
                    bundle.bundleId = group.id;
                    bundle.levelDesc = group.description;
                    bundle.levelName = group.name;
                    bundle.totalCount = group.totalBookAmount;
                    bundle.sourceTag = tagName;
                    List<GroupBookItem> items = new ArrayList<>();
                    for (GroupBook book : group.books) {
                        items.add(GroupBookItem.fromGroupBook(book));
                    }
                    bundle.books = items;
                    res.add(bundle);
                }
            }
        }
        groupedBooks.items = res;
        groupedBooks.titles = titles;
        return groupedBooks;
    }

    private void initViews(View v) {
        swipeRefreshLayout = v.findViewById(R.id.swipe_refresh);
        swipeRefreshLayout.setColorSchemeResources(R.color.color_base_theme);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadGroups(tagId);
            }
        });

        tabLayout = v.findViewById(R.id.book_grade_tab);
        tabAdapter = new ReadingTabView(context);
        tabLayout.setAdapter(tabAdapter);
        int margin = getResources().getDimensionPixelSize(R.dimen.margin4);
        int hMargin = getResources().getDimensionPixelSize(R.dimen.margin7);
        tabLayout.addItemDecoration(new BookItemDecoration(margin, 0, hMargin, hMargin));
        // Selecting the already selected tab does nothing. Otherwise the flag is raised before the
        // scroll starts, so onScrolled does not pick a tab from rows passed on the way, and the
        // tab is set directly to the chosen one.
        tabAdapter.setListener(new ReadingTabView.OnTabSelectedListener() {
            @Override
            public void onTabSelected(int tabPosition, int scrollPosition) {
                if (tabLayout.getCurrentItem() == tabPosition) {
                    return;
                }
                programmaticScroll = true;
                smoothScroller.setTargetPosition(scrollPosition);
                layoutManager.startSmoothScroll(smoothScroller);
                tabLayout.setCurrentItem(tabPosition);
            }
        });

        bookRecyclerView = v.findViewById(R.id.book_recycler_view);
        layoutManager = new LinearLayoutManager(context);
        // SNAP_TO_START puts the target row at the top of the list, which is also the row
        // onScrolled reads as first visible.
        smoothScroller = new LinearSmoothScroller(context) {
            @Override
            protected int getVerticalSnapPreference() {
                return LinearSmoothScroller.SNAP_TO_START;
            }
        };
        bookRecyclerView.setLayoutManager(layoutManager);
        bundleAdapter = new BundleListAdapter(context);
        bookRecyclerView.setAdapter(bundleAdapter);
        bookRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The flag is cleared when the scroll settles or the user starts dragging, so
                // manual scrolling drives the tab again.
                if (newState == RecyclerView.SCROLL_STATE_IDLE || newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    programmaticScroll = false;
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                if (programmaticScroll) {
                    return;
                }
                // The first visible row decides the tab: hot-book rows carry it in index and
                // bundle rows in level; other row types leave the tab alone, and an unchanged
                // value skips setCurrentItem.
                int firstVisible = ((LinearLayoutManager) bookRecyclerView.getLayoutManager())
                        .findFirstVisibleItemPosition();
                ListItem listItem = bundleAdapter.getItem(firstVisible);
                if (listItem instanceof HotBookViewHolder.HotBookModel) {
                    HotBookViewHolder.HotBookModel hotBookModel = (HotBookViewHolder.HotBookModel) listItem;
                    if (tabLayout.getCurrentItem() == hotBookModel.index) {
                        return;
                    }
                    tabLayout.setCurrentItem(hotBookModel.index);
                } else if (listItem instanceof BundleViewHolder.BundleModel) {
                    BundleViewHolder.BundleModel bundleModel = (BundleViewHolder.BundleModel) listItem;
                    if (tabLayout.getCurrentItem() == bundleModel.level) {
                        return;
                    }
                    tabLayout.setCurrentItem(bundleModel.level);
                }
            }
        });

        bundleAdapter.setListener(new BundleListAdapter.BookClickListener() {
            @Override
            public void onItemClick(int position) {
            }

            @Override
            public void onBundleClicked(String bundleId, String levelName, String levelDesc) {
                // The next screen's title joins the tag name and the group description with " - ",
                // and the screen receives the tag id and the bundle id.
                startActivity(LevelBookListActivity.newIntent(context,
                        tagName + " - " + levelDesc,
                        tagId, bundleId));
            }

            @Override
            public void onBookClicked(String bookId) {
                // Ordinary and hot book rows open the same detail screen by book id.
                LauncherHelper.INSTANCE.openBookDetail(context, bookId);
            }

            @Override
            public void onHotBookClicked(String bookId) {
                LauncherHelper.INSTANCE.openBookDetail(context, bookId);
            }
        });
    }

    private void showBooks(List<ListItem> items) {
        bundleAdapter.setData(items);
    }

    /**
     * Each tab label's index is the title id, that is, the row position built for that group; the
     * first tab is selected after every load, including refreshes.
     */
    private void showTabs(List<TitleRef> titles) {
        List<IndexedLabel> labels = new ArrayList<>();
        for (TitleRef title : titles) {
            IndexedLabel label = new IndexedLabel(title.title);
            label.index = title.id;
            labels.add(label);
        }
        tabAdapter.setData(labels);
        tabLayout.setCurrentItem(0);
    }

    private void setRefreshing(boolean refresh) {
        swipeRefreshLayout.setRefreshing(refresh);
    }

    /**
     * Result holder whose title ids point into items by position, so both lists must come from the
     * same buildGroupedBooks call.
     */
    static class GroupedBooks {
        public List<TitleRef> titles;
        public List<ListItem> items;
    }
}
