/*
 * Builds the desk screen's view. It returns an empty FrameLayout at once, inflates the real layout
 * off the main thread, and wires the widgets up in initViews once that layout arrives. The
 * presenter hands in a paged loader through showDeskBooks and tab lists through showRecentBooks
 * and showRecommendBooks. Tab selection updates currentTab, which getDeskLimit reads when the
 * content reloads. Edit mode is held by the adapter's filter flag: marking books updates the
 * remove bar, and removal is sent to the presenter and finished in showEmpty. The chosen tab is
 * saved to preferences on detach and restored in initViews, and a local broadcast receiver
 * registered in hideLoading triggers reloads.
 */
package com.solvilix.news.home.evvedor.desk.view;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.asynclayoutinflater.view.AsyncLayoutInflater;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.solvilix.biz.common.mvp3.SBMvpView;
import com.solvilix.biz.reading.model.biz.BookRecord;
import com.solvilix.biz.web.WebIntentBuilder;
import com.solvilix.news.R;
import com.solvilix.news.common.readingmodel.api.DeskBooksRes;
import com.solvilix.news.common.web.NewsWebViewListener;
import com.solvilix.news.home.evvedor.desk.renderer.ViewBookItemRenderer;
import com.solvilix.news.reading.LauncherHelper;
import com.solvilix.ui.cview.rv.LoadingRecyclerView;
import com.solvilix.ui.cview.tl.TabAdapter;
import com.solvilix.ui.cview.tl.TabLayout;

import app.recycler.MultiTypeAdapter;

import recycler.ListItem;

import app.analytics.Tracker;

import reading.booklist.BookItemDecoration;

import app.desk2.BookItemViewHolder;
import app.desk2.DeskAdapter;
import app.desk2.DeskInnerTabHolder;

import app.mvp.view.NewsListView;

import news.desk.DeskBooksView;

import plan.GridSpacingDecoration;
import plan.UserPlanDialog;

import paging.PagedLoader;

import tinting.SharedPrefsHelper;

import tabs.DeskTab;

import java.util.List;

public class DeskViewImpl extends SBMvpView<NewsListView> implements DeskBooksView {

    /**
     * Created in the constructor and returned by getView before inflation ends, so callers get a
     * stable container that the inflated content is added into later.
     */
    private final ViewGroup rootView;
    private Activity activity;
    private LoadingRecyclerView deskContentRecycler;
    private DeskAdapter deskAdapter;
    private TabLayout tabLayout;
    private TextView editView;
    private View removeView;
    private View removeLayout;
    private TextView removeAmountView;
    /**
     * Index into tabAdapter's items. Tab selection sets it, initViews restores it from
     * preferences, showRecentBooks resets it to 0 when there are no tabs, and detach saves it.
     */
    private int currentTab;
    private int highlightColor;
    private View tabContainer;
    private BroadcastReceiver refreshReceiver;
    private LocalBroadcastManager localBroadcastManager;

    private LinearLayout recentlyViewedLayout;
    private RecyclerView viewBooksRecycler;
    private MultiTypeAdapter recentAdapter;
    private TabAdapter tabAdapter;
    /**
     * Kept so a loader delivered before inflation finishes can still be attached by initViews.
     */
    private PagedLoader<DeskBooksRes> deskBooksLoader;

    public DeskViewImpl(Activity activity) {
        super(activity);
        this.currentTab = 0;
        this.activity = activity;
        /**
         * 需要将加载出的View主动加入到rootView中，再返回rootView给外部。
         */
        this.rootView = new FrameLayout(activity);

        this.deskAdapter = new DeskAdapter(activity);
        this.recentAdapter = new MultiTypeAdapter(activity);
        this.tabAdapter = new DeskInnerTabHolder(activity);

        // The inflation callback runs later. Until then every view field assigned in initViews is
        // null, which is why several methods check deskContentRecycler or tabLayout before use.
        new AsyncLayoutInflater(activity).inflate(R.layout.layout_home_desk, null,
                (@NonNull View view, int resid, @Nullable ViewGroup parent) -> {
                    rootView.addView(view);
                    initViews();
                });
    }

    /**
     * Runs only from the inflation callback. It finds the views, sets up both lists and the tab
     * strip, installs the listeners, and finally attaches any loader that arrived early.
     */
    private void initViews() {
        Resources res = activity.getResources();

        recentlyViewedLayout = (LinearLayout) rootView.findViewById(R.id.ll_recently_viewed);
        viewBooksRecycler = (RecyclerView) rootView.findViewById(R.id.rv_view_books);
        deskContentRecycler = (LoadingRecyclerView) rootView.findViewById(R.id.rv_desk_content);
        removeAmountView = (TextView) rootView.findViewById(R.id.tv_remove_book_amount);
        removeLayout = rootView.findViewById(R.id.id_layout_remove);
        removeLayout.setVisibility(View.GONE);
        removeView = rootView.findViewById(R.id.id_tv_remove);

        tabContainer = rootView.findViewById(R.id.tab_container_v2);
        editView = (TextView) rootView.findViewById(R.id.tv_edit_v2);
        tabLayout = rootView.findViewById(R.id.tab_desk_book_v2);

        tabContainer.setVisibility(View.VISIBLE);

        // buildRemoveAmountText reads this colour, so it has to be set before any remove count is
        // shown.
        highlightColor = ContextCompat.getColor(getContext(), R.color.color_ff5e5e);

        final int gridSpaceLeftRight = res.getDimensionPixelSize(R.dimen.margin7);
        final int gridSpaceLeft = res.getDimensionPixelSize(R.dimen.margin10);
        final int gridSpaceRight = res.getDimensionPixelSize(R.dimen.margin12);

        recentlyViewedLayout.setVisibility(View.GONE);
        viewBooksRecycler.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false));
        viewBooksRecycler.setAdapter(recentAdapter);

        deskContentRecycler.getView().addItemDecoration(new GridSpacingDecoration(gridSpaceLeftRight, gridSpaceRight, gridSpaceLeft, 0));
        // The desk content is laid out as a three-column grid, while the recently viewed list is a
        // single horizontal row.
        deskContentRecycler.setLayoutManager(new GridLayoutManager(activity, 3));
        deskContentRecycler.setAdapter(deskAdapter);

        final int itemInnerSpace = res.getDimensionPixelSize(R.dimen.margin4);
        BookItemDecoration itemDecoration = new BookItemDecoration(itemInnerSpace, 0, gridSpaceLeft,
                gridSpaceLeftRight);

        tabLayout.addItemDecoration(itemDecoration);
        tabLayout.setAdapter(tabAdapter);
        // currentTab is updated before reload because getDeskLimit reads it during the reload.
        // Edit mode is turned off first, so marks made on one tab do not carry over to the next.
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout layout, int position) {
                currentTab = position;
                if (deskAdapter.isFilterEnabled()) {
                    setEditMode(false);
                }
                if (deskContentRecycler != null) {
                    deskContentRecycler.reload();
                }
            }
        });

        // Restores the tab saved by detach. When nothing has been stored yet, the default of 0
        // selects the first tab.
        currentTab = loadSavedTab();

        editView.setOnClickListener((DeskViewImpl.this::onEditClick));

        // Turning off change animations stops a row from cross-fading when a single item is
        // refreshed, for example by showDeskCount.
        SimpleItemAnimator animator = (SimpleItemAnimator) deskContentRecycler.getView().getItemAnimator();
        if (animator != null) {
            animator.setSupportsChangeAnimations(false);
        }

        removeView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                removeSelectedBooks();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        deskAdapter.setCallback(new DeskAdapter.Listener() {
            @Override
            public void onItemClick(int position) {
                // Only matters in edit mode. With at least one book marked, the remove button is
                // selected and the count is refreshed; with 3 books marked, the tip shows a
                // highlighted 3.
                if (deskAdapter.isFilterEnabled()) {
                    List<String> excludeBookIds = deskAdapter.getExcludedBookIds();
                    removeView.setSelected(!excludeBookIds.isEmpty());

                    removeAmountView.setText(buildRemoveAmountText(excludeBookIds.size()));
                }
            }

            @Override
            public void onTargetSetting(int currentCount, String bookId) {
                // The presenter receives the book id and its current count. The click is logged
                // even when no presenter is attached.
                if(getPresenter() != null) {
                    getPresenter().showDialog(currentCount, bookId);
                }
                Tracker.getDefault()
                        .createEvent("RDreading_Shelf_SetPlanBtn_Click")
                        .send();

            }

            @Override
            public void onHomeClick() {
                openWebUrl("https://web.solvilix.com/reading-next/recommend-book");
            }

            @Override
            public void onArticleClick(String bookId, String articleId) {
                LauncherHelper.INSTANCE.startArticleReadingWithExtra(getContext(), null, bookId, articleId);
            }
        });

        recentAdapter.setItemClickListener(DeskViewImpl.this::onRecentBookClick);
        // If showDeskBooks ran before inflation, its stored loader is attached here and the first
        // load is started.
        if (deskBooksLoader != null) {
            deskContentRecycler.setListener(deskBooksLoader);
            deskContentRecycler.reload();
        }
    }

    /**
     * Does nothing before inflation. Otherwise it resets the adapter filter, redraws the whole
     * list, shows or hides the remove bar, and clears the selection and count back to 0. It also
     * swaps the label between cancel and edit, showing the edit icon only when edit mode is off.
     * Entering edit mode additionally calls the presenter's showEmpty.
     */
    private void setEditMode(boolean isOn) {
        if (deskContentRecycler == null) {
            return;
        }
        deskAdapter.resetFilter(isOn);
        deskAdapter.notifyDataSetChanged();

        removeLayout.setVisibility(isOn ? View.VISIBLE : View.GONE);
        removeView.setSelected(false);
        removeAmountView.setText(buildRemoveAmountText(0));

        editView.setText(isOn ? R.string.desk_cancel : R.string.desk_edit);
        editView.setCompoundDrawablesRelativeWithIntrinsicBounds(isOn ? 0 : R.drawable.icon_desk_edit, 0, 0, 0);

        if (isOn && getPresenter() != null) {
            getPresenter().showEmpty();
        }
    }

    /**
     * The span starts at index 4 and covers as many characters as the number has digits, so the
     * formatted number is expected to begin at index 4 of the tip text. For example, removeAmount
     * 12 gives count 2, so characters 4 and 5 are enlarged 1.54 times and drawn in highlightColor.
     */
    private Spannable buildRemoveAmountText(int removeAmount) {
        String amountText = getContext().getString(R.string.desk_remove_amount_tip, removeAmount);
        SpannableString spannable = new SpannableString(amountText);
        int count = String.valueOf(removeAmount).length();
        int startIndex = 4;
        int endIndex = startIndex + count;
        spannable.setSpan(new RelativeSizeSpan(1.54f), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new ForegroundColorSpan(highlightColor),
                startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannable;
    }

    /**
     * The key matches the one saveTab writes; changing only one of them would stop the tab from
     * being restored.
     */
    private int loadSavedTab() {
        return SharedPrefsHelper.getInt(getContext(), "desk_inner_tab", 0);
    }

    @SensorsDataInstrumented
    private void onEditClick(View v) {
        // The toggle is based on the adapter's current filter state, so the label and the adapter
        // cannot drift apart.
        setEditMode(!deskAdapter.isFilterEnabled());
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Every item in recentAdapter must be a ViewBookItemRenderer.RendererData, because it is cast
     * before the book id and name are read for the detail page and the analytics event.
     */
    private void onRecentBookClick(int position) {
        ViewBookItemRenderer.RendererData data = (ViewBookItemRenderer.RendererData) recentAdapter.getItem(position);
        LauncherHelper.INSTANCE.openBookDetail(getContext(), data.getModel().record.book.bookId);
        Tracker.getDefault().createEvent("RDreading_Shelf_RecentBook_Click")
                .put("book_name", data.getModel().record.book.nameCn)
                .send();
    }

    /**
     * The excluded ids are the books marked in edit mode. With none marked, a toast is shown and
     * nothing else happens. Otherwise the ids go to the presenter's showWords, and the list is
     * updated later in showEmpty.
     */
    private void removeSelectedBooks() {
        List<String> removeIds = deskAdapter.getExcludedBookIds();
        if (removeIds.isEmpty()) {
            showToast(getContext().getString(R.string.desk_select_none_to_remove_tip));
            return;
        }

        if (getPresenter() != null) {
            getPresenter().showWords(removeIds);
        }
    }

    private void saveTab(int position) {
        SharedPrefsHelper.putInt(getContext(), "desk_inner_tab", position);
    }

    private void openWebUrl(String url) {
        getContext().startActivity(new WebIntentBuilder(getContext())
                .setListener(NewsWebViewListener.class)
                .setUrl(url)
                .build());
    }

    @Override
    public void showBooks(List<ListItem> models, boolean reset) {
        // When reset is true the adapter's list is replaced; otherwise the new page is appended
        // after the existing items.
        if (reset) {
            deskAdapter.setItems(models);
        } else {
            deskAdapter.addItems(models);
        }
    }

    @Override
    public void showError(int currentCount, String bookId) {
        // Opens the plan dialog for the given book and calls the presenter's showError when a plan
        // is added. getContext must be a FragmentActivity for the dialog to be shown.
        UserPlanDialog dialog = UserPlanDialog.newInstance(bookId);
        dialog.setAddedListener(new UserPlanDialog.OnPlanAddedListener() {
            @Override
            public void onSuccess() {
                if (getPresenter() != null) {
                    getPresenter().showError();
                }
            }
        });
        dialog.show(((FragmentActivity) getContext()).getSupportFragmentManager(), null);
    }

    @Override
    public void showRecommendBooks(List<DeskTab> tabModels) {
        tabAdapter.setItems(tabModels);
    }

    @Override
    public void showDeskCount(int position) {
        // Marks the book item at that position as checked and refreshes only that row. The success
        // toast is shown even when the item there is not a book item.
        ListItem listItem = deskAdapter.getItem(position);
        if (listItem instanceof BookItemViewHolder.BookItem) {
            ((BookItemViewHolder.BookItem) listItem).bookData.checked = true;
            deskAdapter.notifyItemChanged(position);
        }
        showToast(getContext().getString(R.string.target_add_success));
    }

    @Override
    public boolean isLoading() {
        // Reports whether the adapter's filter, which is edit mode, is switched on.
        return deskAdapter.isFilterEnabled();
    }

    @Override
    public int getDeskLimit() {
        // Returns the current tab's type, or 0 when there are no tabs or currentTab is out of
        // range. For example, with 3 tabs and a restored currentTab of 5, the result is 0 instead
        // of an index error.
        if (tabAdapter.getItems() == null || tabAdapter.getItems().isEmpty() ||
                currentTab < 0 || currentTab >= tabAdapter.getItems().size()) {
            return 0;
        }
        return ((DeskTab) tabAdapter.getItems().get(currentTab)).getType();
    }

    @Override
    public void showEmpty() {
        // The marked books are removed from the adapter before edit mode is turned off and the
        // success toast is shown.
        deskAdapter.removeExcludedBooks();
        setEditMode(false);
        showToast(getContext().getString(R.string.desk_remove_book_success));
    }

    @Override
    public void detach() {
        // Saves the tab for the next loadSavedTab call. It then unregisters the receiver created
        // in hideLoading, and localBroadcastManager is only assigned there, so hideLoading must
        // have run before detach.
        saveTab(currentTab);
        localBroadcastManager.unregisterReceiver(refreshReceiver);
    }

    @Override
    public int getItemCount() {
        return deskAdapter.getItemCount();
    }

    public View getView() {
        return rootView;
    }

    @Override
    public void showToast(String message) {
        super.showToast(message);
    }

    @Override
    public void showLoading() {
        // Reloads the desk content once the views exist, then calls the presenter's hideLoading
        // whether or not a reload happened.
        if (deskContentRecycler != null) {
            deskContentRecycler.reload();
        }
        if (getPresenter() != null) {
            getPresenter().hideLoading();
        }
    }

    @Override
    public void hideLoading() {
        // Each call builds a new receiver and registers it with the local broadcast manager. Every
        // refresh-desk broadcast it receives then calls showLoading.
        refreshReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
                if (intent != null && TextUtils.equals(intent.getAction(), "com.solvilix.action_refresh_desk")) {
                    showLoading();
                }
            }
        };
        localBroadcastManager = LocalBroadcastManager.getInstance(getContext());
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.solvilix.action_refresh_desk");

        localBroadcastManager.registerReceiver(refreshReceiver, filter);
    }

    /**
     * 记录当前文章
     */
    public void setRecordArticle(String bookId, String articleId, String paragraphId) {
        // Finds the first book item whose book id matches and updates its record's article and
        // paragraph ids in place. Only the first match is changed, and the list is not redrawn
        // here.
        List<ListItem> list = deskAdapter.getItems();
        if (list == null || list.size() < 1) {
            return;
        }

        for (int i = 0; i < list.size(); i++) {
            ListItem listItem = list.get(i);
            if (listItem instanceof BookItemViewHolder.BookItem) {
                BookItemViewHolder.BookItem bookItem = (BookItemViewHolder.BookItem) listItem;

                if (TextUtils.equals(bookId, bookItem.bookData.record.book.bookId)) {
                    BookRecord record = bookItem.bookData.record;
                    record.articleId = articleId;
                    record.paragraphId = paragraphId;
                    return;
                }
            }
        }
    }

    @Override
    public void appendBooks(List<ListItem> items) {
        // An empty list hides the recently viewed section and leaves the adapter's old items in
        // place. A non-empty list shows the section and replaces the items.
        if (items.isEmpty()) {
            recentlyViewedLayout.setVisibility(View.GONE);
        } else {
            recentlyViewedLayout.setVisibility(View.VISIBLE);
            recentAdapter.setItems(items);
        }
    }

    @Override
    public void showRecentBooks(List<DeskTab> tabModels) {
        // With no tabs, the first tab is selected and the content reloads directly. Otherwise the
        // tabs are replaced and currentTab is reselected in the strip, which only happens once
        // inflation has produced tabLayout.
        if (tabModels == null || tabModels.isEmpty()) {
            currentTab = 0;
            if (deskContentRecycler != null) {
                deskContentRecycler.reload();
            }
        } else {
            tabAdapter.setItems(tabModels);
            if (tabLayout != null) {
                tabLayout.setCurrentItem(currentTab);
            }
        }
    }

    @Override
    public void showDeskBooks(PagedLoader<DeskBooksRes> pagedLoader) {
        deskBooksLoader = pagedLoader;
        if (deskContentRecycler != null) {
            // The paged loader is attached only after inflation; one handed over before then is
            // kept and attached by initViews.
            deskContentRecycler.setListener(pagedLoader);
        }
    }
}
