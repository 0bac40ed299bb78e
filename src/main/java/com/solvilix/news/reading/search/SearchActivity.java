/*
 * Runs a search screen with a text box, a list of recommended searches, a five-tab pager of
 * results and an empty-result panel that suggests books. onCreate reads an optional starting
 * recommendation, builds the views, then fetches the recommendations and the empty-state books on
 * the io scheduler and delivers them on the main thread until the activity is destroyed. A
 * submitted keyword is first matched against hidden recommendations, then checked as an invite
 * code, and otherwise handed to SearchTabAdapter, whose pages read it back through their
 * callbacks. Pages report back through SearchResultListener, which switches between the
 * recommendation, result and empty layouts.
 */
package com.solvilix.news.reading.search;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Pair;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.gson.JsonElement;
import com.solvilix.base.http.resp.v3.sb.SBRespController;
import com.solvilix.base.http.resp.v3.sb.SBRespHandler;
import com.solvilix.biz.common.utils.DefinitionBuilder;
import com.solvilix.biz.web.WebIntentBuilder;
import com.solvilix.news.R;
import com.solvilix.news.common.NewsActivity;
import com.solvilix.news.common.api.service.ReadV3ApiService;
import com.solvilix.news.common.model.SearchRecommendation;
import com.solvilix.news.common.readingmodel.api.Page;
import com.solvilix.news.common.web.NewsWebLauncher;
import com.solvilix.news.common.web.NewsWebViewListener;
import com.solvilix.news.reading.LauncherHelper;
import com.solvilix.news.reading.search.model.InviteCode;
import com.solvilix.news.reading.search.model.SearchEmptyRecommendBook;
import com.solvilix.ui.cview.tab.MagicIndicator;
import com.solvilix.ui.cview.tab.navigator.CommonNavigator;
import com.solvilix.ui.cview.tab.navigator.indicators.LinePagerIndicator;
import com.solvilix.ui.cview.tab.navigator.titles.SimplePagerTitleView;
import com.trello.rxlifecycle.ActivityEvent;

import app.common.ui.ErrorUtils;
import app.analytics2.EventReporter;
import events.TopicEvent;
import logging.Logger;
import rx.Observable;
import rx.schedulers.Schedulers;
import app.schedule.MainThreadSchedulers;
import search.InviteCodeChecker;
import search.SearchCallback;
import app.news.search.SearchTabPage;
import app.news.search.SearchTabView;
import app.news.search.SearchTabViewImpl;
import com.solvilix.ui.cview.tab.ViewPagerHelper;
import com.solvilix.ui.cview.tab.indicator.PagerIndicator;
import com.solvilix.ui.cview.tab.navigator.base.NavigatorAdapter;
import com.solvilix.ui.cview.tab.navigator.base.PagerTitleView;
import tabunit.DensityUtils;
import tracking.TrackHelper;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends NewsActivity {

    private EditText searchEditText;
    private MagicIndicator magicIndicator;
    private ViewPager viewPager;
    private SearchTabAdapter tabAdapter;
    private View recommendLayout;
    private View contentLayout;
    private View emptyLayout;
    private SearchRecommendationAdapter recommendAdapter;
    private com.solvilix.news.reading.search.adapter.SearchEmptyRecommendBooksAdapter emptyBooksAdapter;
    private TextView emptyDesc;
    /**
     * Recommendation from the launch intent, possibly null. Its title becomes the hint, and it is
     * opened when the user submits an empty or whitespace-only box.
     */
    private SearchRecommendation initialRecommendation;
    /**
     * Recommendations flagged hidden. They never appear as list items and are only used by
     * search() to redirect an exact title match. Stays null until the first recommendation load
     * succeeds.
     */
    private List<SearchRecommendation> recommendations;

    /**
     * Callers subscribe to the returned Observable themselves. The request runs on io, delivers on
     * the main thread and is dropped when the activity is destroyed. The flag is passed through as
     * the source of the addition.
     */
    private Observable<JsonElement> addToDesk(String bookId, String flag) {
        return ReadV3ApiService.getInstance().addBookToDeskWithSource(bookId, flag)
                .subscribeOn(Schedulers.io())
                .observeOn(MainThreadSchedulers.mainThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY));
    }

    private void init() {
        // A failed request is replaced by a single null page instead of an error. splitHidden
        // treats a null page as empty.
        ReadV3ApiService.getInstance().getSearchRecommendations(1)
                .onErrorResumeNext(Observable.<Page<SearchRecommendation>>just(null))
                .subscribeOn(Schedulers.io())
                .observeOn(MainThreadSchedulers.mainThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(SBRespController.create(null, new SBRespHandler<Page<SearchRecommendation>>() {
                    @Override
                    public void onSuccess(Page<SearchRecommendation> page) {
                        Pair<List<SearchRecommendation>, List<SearchRecommendation>> split = splitHidden(page);
                        // Hidden entries are kept for keyword matching, and visible ones fill the
                        // list, whose area hides when there are none.
                        recommendations = split.second;
                        if (split.first.isEmpty()) {
                            recommendLayout.setVisibility(View.GONE);
                        } else {
                            recommendLayout.setVisibility(View.VISIBLE);
                            recommendAdapter.setItems(split.first);
                        }
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        showToast(ErrorUtils.getErrorMessage(t));
                    }
                }));
        // Requested right after the recommendations and independently of their result.
        loadEmptyRecommendBooks();
    }

    /**
     * The recommendation may be null. The screen then starts without a hint, and an empty submit
     * only shows the prompt toast.
     */
    public static Intent newIntent(Context context, SearchRecommendation mRecommendation) {
        Intent starter = new Intent(context, SearchActivity.class);
        starter.putExtra("extra_recommendation", mRecommendation);
        return starter;
    }

    private void submitSearch() {
        String keyword;
        Editable text = searchEditText.getText();
        // keyword is assigned inside the condition after trimming, so input such as "   " counts
        // as empty and falls through to the starting recommendation.
        if (text != null && !TextUtils.isEmpty(keyword = text.toString().trim())) {
            search(keyword);
        } else {
            openRecommendation(initialRecommendation);
        }
    }

    private void openRecommendation(SearchRecommendation recommendation) {
        // Reached when the box is empty and no starting recommendation was given. The toast asks
        // the user to type something.
        if (recommendation == null) {
            showToast("请输入搜索内容");
            return;
        }
        // objectType picks the action. 0 runs a text search with the title and puts it in the box,
        // 1 opens book detail, 2 calls startSaleFromObject, and 3 opens redirectUrl in the web
        // view. Any other value does nothing.
        switch (recommendation.objectType) {
            case 0:
                search(recommendation.title);
                // setText fires the text watcher with non-empty text, which only shows the clear
                // button.
                searchEditText.setText(recommendation.title);
                searchEditText.clearFocus();
                break;
            case 1:
                LauncherHelper.INSTANCE.openBookDetail(this, recommendation.objectId);
                break;
            case 2:
                LauncherHelper.INSTANCE.startSaleFromObject(this, recommendation.objectId);
                break;
            case 3:
                Intent intent = new WebIntentBuilder(this)
                        .listener(NewsWebViewListener.class)
                        .url(recommendation.redirectUrl)
                        .build();
                startActivity(intent);
                break;
        }
    }

    private void search(@NonNull String keyword) {
        // A hidden entry with a non-zero objectType whose title equals the keyword, ignoring case,
        // replaces the search. For example, typing "abc" with a hidden type-1 entry titled "ABC"
        // opens that book instead. Skipping type 0 also keeps openRecommendation from calling back
        // into search() for the same title without end.
        if (recommendations != null && !recommendations.isEmpty()) {
            for (SearchRecommendation it : recommendations) {
                String targetTitle = it.title != null ? it.title.toLowerCase() : null;
                String title = keyword.toLowerCase();
                if (it.objectType != 0 && TextUtils.equals(title, targetTitle)) {
                    openRecommendation(it);
                    return;
                }
            }
        }
        // The progress dialog is shown only while results are not on screen. It is dismissed by
        // onResultsLoaded, onEmptyResult or a successful invite-code lookup.
        if (contentLayout.getVisibility() != View.VISIBLE) {
            showProgressDialog();
        }
        // Keywords that InviteCodeChecker accepts go to the invite-code lookup. Everything else
        // sets the keyword on every created tab page.
        if (InviteCodeChecker.isInviteCode(keyword)) {
            searchInviteCode(keyword);
        } else {
            tabAdapter.setKeyword(keyword);
        }
    }

    /**
     * On success the dialog closes and the returned next URL opens in the web view. On failure the
     * default failure handling runs first, then the text is searched as an ordinary keyword, whose
     * page callbacks close the dialog.
     */
    private void searchInviteCode(String keyword) {
        ReadV3ApiService.getInstance().getInvitationCode(keyword)
                .subscribeOn(Schedulers.io())
                .observeOn(MainThreadSchedulers.mainThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(SBRespController.create(this, new SBRespHandler<InviteCode>() {
                    @Override
                    public void onSuccess(InviteCode res) {
                        dismissProgressDialog();
                        Intent intent = new WebIntentBuilder(SearchActivity.this)
                                .listener(NewsWebViewListener.class)
                                .url(res.getNextUrl())
                                .build();
                        startActivity(intent);
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        super.onFailure(t);
                        tabAdapter.setKeyword(keyword);
                    }
                }));
    }

    /**
     * Unwraps the page to its objects list and replaces the adapter items. Failures are only
     * logged, so the previous list stays shown. The change button runs this again.
     */
    private void loadEmptyRecommendBooks() {
        ReadV3ApiService.getInstance().getSearchEmptyRecommendBooks()
                .map(SearchActivity::extractObjects)
                .subscribeOn(Schedulers.io())
                .observeOn(MainThreadSchedulers.mainThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(SBRespController.create(null, new SBRespHandler<List<SearchEmptyRecommendBook>>() {
                    @Override
                    public void onSuccess(List<SearchEmptyRecommendBook> books) {
                        emptyBooksAdapter.setItems(books);
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        Logger.logError("fetchSearchEmptyRecommendBooks", ErrorUtils.getErrorMessage(t));
                    }
                }));
    }

    /**
     * Splits one page by isHidden into (visible, hidden), each in page order. A null page, null
     * objects or an empty list give two empty lists, never null.
     */
    private Pair<List<SearchRecommendation>, List<SearchRecommendation>> splitHidden(Page<SearchRecommendation> page) {
        List<SearchRecommendation> visible = new ArrayList<>();
        List<SearchRecommendation> hidden = new ArrayList<>();
        if (page != null && page.objects != null && !page.objects.isEmpty()) {
            for (SearchRecommendation it : page.objects) {
                if (it.isHidden) {
                    hidden.add(it);
                } else {
                    visible.add(it);
                }
            }
        }
        return new Pair<>(visible, hidden);
    }

    /**
     * The tab strip takes its count and titles from tabAdapter. When the adapter's titles change,
     * the navigator must be told through notifyDataSetChanged, which onResultsLoaded does.
     */
    private void initTabs() {
        final Typeface tabTypeface = Typeface.create("sans-serif-medium", Typeface.NORMAL);
        final int selectedColor = ContextCompat.getColor(this, R.color.color_4a4a4a);
        final int normalColor = ContextCompat.getColor(this, R.color.color_base_text3);
        final int indicatorColor = ContextCompat.getColor(this, R.color.color_base_theme);

        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new NavigatorAdapter() {
            @Override
            public int getCount() {
                // Guards against a missing adapter. In this activity initTabs runs only after
                // tabAdapter is assigned.
                return tabAdapter == null ? 0 : tabAdapter.getCount();
            }

            @Override
            public PagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView titleView = new SimplePagerTitleView(context);
                titleView.setText(tabAdapter.getPageTitle(index));
                titleView.setPadding(0, 0, 0, 0);
                titleView.setTextSize(13);
                titleView.setTypeface(tabTypeface);
                titleView.setNormalColor(normalColor);
                titleView.setSelectedColor(selectedColor);
                // Tapping a title switches the pager to that tab.
                titleView.setOnClickListener(v -> {
                    viewPager.setCurrentItem(index);
                });
                return titleView;
            }

            @Override
            public PagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setColors(indicatorColor);
                // The indicator is a fixed 16dp line, 3dp tall with 2dp rounded corners, converted
                // to pixels for the screen density.
                indicator.setLineWidth(DensityUtils.dip2px(SearchActivity.this, 16.0));
                indicator.setLineHeight(DensityUtils.dip2px(SearchActivity.this, 3.0));
                indicator.setRoundRadius(DensityUtils.dip2px(SearchActivity.this, 2.0));
                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(magicIndicator, viewPager);
    }

    /**
     * Binds every view, listener and adapter. onCreate calls this before init(), so the adapters
     * exist when network results arrive.
     */
    private void initViews() {
        searchEditText = findViewById(R.id.et_search);
        View clearButton = findViewById(R.id.iv_search_delete);
        clearButton.setOnClickListener(this::clearInput);
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Emptying the box resets the screen. The clear button and empty panel hide, the
                // recommendation area returns if it has items, and the results area turns
                // INVISIBLE. The watcher uses fields assigned further down this method, which only
                // works because it fires on later text changes.
                if (TextUtils.isEmpty(s)) {
                    clearButton.setVisibility(View.GONE);
                    emptyLayout.setVisibility(View.GONE);
                    recommendLayout.setVisibility(recommendAdapter.getItemCount() > 0 ? View.VISIBLE : View.GONE);
                    contentLayout.setVisibility(View.INVISIBLE);
                } else {
                    clearButton.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        if (initialRecommendation != null) {
            searchEditText.setHint(initialRecommendation.title);
        }
        // Focuses the box and requests the soft keyboard 400 ms after this runnable is posted.
        searchEditText.postDelayed(new Runnable() {
            @Override
            public void run() {
                searchEditText.requestFocus();
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.showSoftInput(searchEditText, InputMethodManager.SHOW_IMPLICIT);
                }
            }
        }, 400);
        searchEditText.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-down of Enter submits, so one press searches once. Returning true
                // consumes it, and every other key event passes through.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                    View focusedView = getCurrentFocus();
                    if (focusedView != null && getSystemService(Context.INPUT_METHOD_SERVICE) != null) {
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(focusedView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                    submitSearch();
                    return true;
                }
                return false;
            }
        });

        // Cancel hides the keyboard, if something holds focus, and finishes with the exit
        // transition.
        findViewById(R.id.tv_cancel).setOnClickListener(this::onCancelClicked);

        recommendLayout = findViewById(R.id.layout_recommend_search);

        RecyclerView mRVSearchRecommend = findViewById(R.id.rv_recommend_search);
        // FlexboxLayoutManager lets the recommendation items wrap across lines.
        mRVSearchRecommend.setLayoutManager(new FlexboxLayoutManager(this));
        recommendAdapter = new SearchRecommendationAdapter(this);
        mRVSearchRecommend.setAdapter(recommendAdapter);
        recommendAdapter.setItemClickListener(this::onRecommendItemClick);

        LinearLayout layoutChange = findViewById(R.id.ll_search_empty_change);
        // Reloads the empty-state books and tracks the tap.
        layoutChange.setOnClickListener(this::onChangeEmptyClicked);

        emptyLayout = findViewById(R.id.layout_page_empty);
        // Starts hidden. Only onEmptyResult shows it, and clearing the box hides it again.
        emptyLayout.setVisibility(View.GONE);
        emptyDesc = findViewById(R.id.tv_empty_desc);
        RecyclerView rvEmptyRecommendBooks = findViewById(R.id.rv_search_empty_recommend_books);
        rvEmptyRecommendBooks.setLayoutManager(new LinearLayoutManager(this));
        emptyBooksAdapter = new com.solvilix.news.reading.search.adapter.SearchEmptyRecommendBooksAdapter(this);
        rvEmptyRecommendBooks.setAdapter(emptyBooksAdapter);

        emptyBooksAdapter.setItemClickListener(new com.solvilix.news.reading.search.adapter.SearchEmptyRecommendBooksAdapter.OnBookActionListener() {
            @Override
            public void onItemClick(int position) {
                SearchEmptyRecommendBook b = emptyBooksAdapter.getItem(position);
                if (b != null) {
                    // Request code 17 is what onActivityResult matches to copy the desk flags the
                    // detail screen returns into this list.
                    startActivityForResult(LauncherHelper.INSTANCE.createBookDetailIntent(SearchActivity.this, b.getBookId()), 17);
                    TrackHelper.getInstance().trackSearchNoResultsRecommendedBooksClick(b.getBookId(), b.getNameCn());
                }
            }

            @Override
            public void onAddToDeskClick(int position) {
                SearchEmptyRecommendBook b = emptyBooksAdapter.getItem(position);
                if (b != null) {
                    // The position captured at tap time is the row redrawn on success, after the
                    // book is marked as on the desk.
                    addToDesk(b.getBookId(), "搜索为空推荐页").subscribe(SBRespController.create(SearchActivity.this, new SBRespHandler<JsonElement>() {
                        @Override
                        public void onSuccess(JsonElement json) {
                            b.setOnDesk(true);
                            emptyBooksAdapter.notifyItemChanged(position);
                            showToast("已加入「书桌-全部书籍」");
                        }

                        @Override
                        public void onFailure(Throwable t) {
                            showToast(ErrorUtils.getErrorMessage(t));
                        }
                    }));

                    TrackHelper.getInstance().trackSearchNoResultsAddToShelfClick();
                }
            }
        });

        /* 搜索结果 */
        contentLayout = findViewById(R.id.layout_search_content);
        // INVISIBLE until a tab reports loaded results, after which it stays VISIBLE until the box
        // is cleared.
        contentLayout.setVisibility(View.INVISIBLE);
        magicIndicator = findViewById(R.id.magic_indicator);
        viewPager = findViewById(R.id.view_pager);
        tabAdapter = new SearchTabAdapter(this, new SearchResultListener() {
            @Override
            public void onResultsLoaded() {
                dismissProgressDialog();
                emptyLayout.setVisibility(View.GONE);
                recommendLayout.setVisibility(View.GONE);
                contentLayout.setVisibility(View.VISIBLE);
                // showSuggestions may have just replaced the tab titles, so the navigator re-reads
                // them here.
                magicIndicator.getNavigator().notifyDataSetChanged();
            }

            @Override
            public void openTopicWeb(String topicId) {
                String url = String.format("https://web.reader.example/reading-next/topic?id=%s&solvilix_immersive_mode=true", topicId);
                // Formats the topic id into a web address in immersive mode and opens it.
                NewsWebLauncher.openUrl(SearchActivity.this, url);
            }

            @Override
            public void selectTab(int index) {
                viewPager.setCurrentItem(index);
            }

            @Override
            public void onBookClicked(String bookId, String title) {
                LauncherHelper.INSTANCE.openBookDetail(SearchActivity.this, bookId);
                // Strips highlight tags before tracking. For example, "<em>Java</em> notes"
                // becomes "Java notes".
                String plainTitle = title.replaceAll("<em>|</em>", "");
                TrackHelper.getInstance().trackSearchResultClick("书籍", plainTitle);
            }

            @Override
            public void onSpecialTopicClicked(String topicId, String title) {
                LauncherHelper.INSTANCE.startSaleFromObject(SearchActivity.this, topicId);
                String plainTitle = title.replaceAll("<em>|</em>", "");
                TrackHelper.getInstance().trackSearchResultClick("专题", plainTitle);
            }

            @Override
            public void onPlanClicked(String url, String title) {
                Intent intent = new WebIntentBuilder(SearchActivity.this)
                        .listener(NewsWebViewListener.class)
                        .url(url)
                        .build();
                startActivity(intent);
                String plainTitle = title.replaceAll("<em>|</em>", "");
                TrackHelper.getInstance().trackSearchResultClick("学习计划", plainTitle);
            }

            @Override
            public void onAddBook(final String bookId) {
                addToDesk(bookId, "搜索").subscribe(SBRespController.create(SearchActivity.this, new SBRespHandler<JsonElement>() {
                    @Override
                    public void onSuccess(JsonElement jsonElement) {
                        // Passes the type "book" and the id to every registered page, so each page
                        // marks the book as on the desk.
                        tabAdapter.updateDeskStatus("book", bookId);
                        EventReporter.reportEvent(new TopicEvent());
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        showToast(ErrorUtils.getErrorMessage(t));
                    }
                }));
            }

            @Override
            public void onEmptyResult() {
                dismissProgressDialog();
                // Shows the empty panel without hiding the recommendation or results layouts.
                emptyLayout.setVisibility(View.VISIBLE);
                emptyDesc.setText(new DefinitionBuilder("暂时没有").append("相关的内容哦~").build());
            }
        });
        // With five tabs and a limit of 4, laying out from page 0 creates every page. Each page
        // therefore has a registered callback for setKeyword and updateDeskStatus to reach.
        viewPager.setOffscreenPageLimit(4);
        viewPager.setAdapter(tabAdapter);
        // Runs last because the navigator reads tabAdapter and is bound to a pager that already
        // has its adapter.
        initTabs();
    }

    /**
     * Used by map() to unwrap a response page to its objects list.
     */
    private static <T> List<T> extractObjects(Page<T> rae) {
        return rae.objects;
    }

    private void clearInput(View view) {
        searchEditText.setText("");
    }

    /**
     * Hides the keyboard if something holds focus, then finishes with the exit transition.
     */
    private void onCancelClicked(View view) {
        View focusedView = getCurrentFocus();
        if (focusedView != null && getSystemService(Context.INPUT_METHOD_SERVICE) != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(focusedView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
        ActivityCompat.finishAfterTransition(this);
    }

    /**
     * A null item is ignored. Otherwise the recommendation is opened and its title, type and user
     * type are tracked.
     */
    private void onRecommendItemClick(int position) {
        SearchRecommendation recommendation = recommendAdapter.getItem(position);
        if (recommendation == null) {
            return;
        }
        openRecommendation(recommendation);
        TrackHelper.getInstance().trackSearchRecommendationClick(recommendation.title, recommendation.objectType, recommendation.userType);
    }

    private void onChangeEmptyClicked(View view) {
        loadEmptyRecommendBooks();
        TrackHelper.getInstance().trackSearchNoResultsChangeBooksClick();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The detail screen returns parallel lists, where desk_status entry i is the new flag for
        // book_id entry i. Every list item with a matching id takes the flag and has its row
        // redrawn. For example, ids ["a","b"] with [true,false] mark a as on the desk and b as
        // off.
        if (requestCode == 17 && resultCode == Activity.RESULT_OK && data != null) {
            ArrayList<String> bookIds = data.getStringArrayListExtra("book_id");
            List<Boolean> status = (List<Boolean>) data.getSerializableExtra("desk_status");
            // If any piece is missing, the whole result is dropped.
            if (emptyBooksAdapter == null || bookIds == null || status == null) {
                return;
            }
            List<SearchEmptyRecommendBook> items = emptyBooksAdapter.getItems();

            for (int i = 0; i < bookIds.size(); i++) {
                for (int j = 0; j < items.size(); j++) {
                    SearchEmptyRecommendBook item = items.get(j);
                    if (TextUtils.equals(item.getBookId(), bookIds.get(i))) {
                        item.setOnDesk(status.get(i));
                        emptyBooksAdapter.notifyItemChanged(j);
                    }
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Finishes with the exit transition like cancel, but without hiding the keyboard first.
        ActivityCompat.finishAfterTransition(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        Intent intent = getIntent();
        // Read before initViews, which uses it for the hint.
        if (intent != null) {
            initialRecommendation = intent.getParcelableExtra("extra_recommendation");
        }
        initViews();
        init();
    }

    /**
     * Pager adapter behind the result tabs. It builds one page view per position, stores that
     * page's SearchCallback in pageCallbacks by position, and turns the page's callbacks into
     * SearchResultListener calls. It also holds the current keyword, which pages pull through
     * getKeyword.
     */
    static class SearchTabAdapter extends PagerAdapter {
        private final Context context;
        private final SearchResultListener listener;
        /**
         * Default titles. They are replaced wholesale when a page reports suggestions, which also
         * changes getCount.
         */
        private String[] tabTitles = {"全部", "书籍", "专题", "学习计划", "专栏"};
        private String searchKeyword;
        /**
         * Callbacks keyed by page position. A position created again overwrites its entry.
         */
        private final SparseArray<SearchCallback> pageCallbacks = new SparseArray<>();

        public SearchTabAdapter(Context context, SearchResultListener listener) {
            this.context = context;
            this.listener = listener;
        }

        private View createPage(int index) {
            SearchTabView pageView;
            // Positions 1 to 4 map to typed pages "book", "bundle", "plan" and "reader_topic".
            // Position 0 and any other position use SearchTabViewImpl.
            if (index == 1) {
                pageView = new SearchTabPage(context, "book");
            } else if (index == 2) {
                pageView = new SearchTabPage(context, "bundle");
            } else if (index == 3) {
                pageView = new SearchTabPage(context, "plan");
            } else if (index == 4) {
                pageView = new SearchTabPage(context, "reader_topic");
            } else {
                pageView = new SearchTabViewImpl(context, null);
            }
            // Most methods forward to the listener after a null check. clearHistory and openTopic
            // act on this page's own view instead.
            SearchCallback callback = new SearchCallback() {
                @Override
                public void showKeyword(String key) {
                    if (listener != null) {
                        listener.openTopicWeb(key);
                    }
                }

                @Override
                public void showPage(int index) {
                    if (listener != null) {
                        listener.selectTab(index);
                    }
                }

                @Override
                public void saveRecord(String bookId, String title) {
                    if (listener != null) {
                        listener.onBookClicked(bookId, title);
                    }
                }

                @Override
                public void updateRecord(String topicId, String title) {
                    if (listener != null) {
                        listener.onSpecialTopicClicked(topicId, title);
                    }
                }

                @Override
                public void removeRecord(String url, String title) {
                    if (listener != null) {
                        listener.onPlanClicked(url, title);
                    }
                }

                @Override
                public void clearHistory() {
                    // Reached from setKeyword and reloads this page, which then reads the new
                    // keyword.
                    pageView.refresh();
                }

                @Override
                public void deleteTopic(String id) {
                    if (listener != null) {
                        listener.onAddBook(id);
                    }
                }

                @Override
                public void openTopic(String type, String id) {
                    pageView.markBookOnDesk(type, id);
                }

                @Override
                public void refresh() {
                    if (listener != null) {
                        listener.onEmptyResult();
                    }
                }

                @Override
                public void showSuggestions(String[] suggestions) {
                    // A non-null array becomes the new tab titles, and the pager is notified
                    // before the listener shows the results, so the tab strip reads the new
                    // titles.
                    if (suggestions != null) {
                        tabTitles = suggestions;
                        SearchTabAdapter.this.notifyDataSetChanged();
                    }
                    if (listener != null) {
                        listener.onResultsLoaded();
                    }
                }

                @Override
                public String getKeyword() {
                    return searchKeyword;
                }
            };
            pageCallbacks.put(index, callback);
            pageView.setListener(callback);
            return pageView.getView();
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            return tabTitles.length;
        }

        @Override
        public @Nullable CharSequence getPageTitle(int position) {
            return tabTitles[position];
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // The page view is added to the container and returned as the page key, and
            // isViewFromObject compares keys by identity.
            View view = createPage(position);
            if (view != null) {
                container.addView(view);
            }
            return view;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        /**
         * Stores the keyword, then refreshes each registered page through clearHistory. Callbacks
         * are looked up by key 0 to size-1, which matches the positions once pages from 0 upward
         * exist.
         */
        public void setKeyword(String keyword) {
            searchKeyword = keyword;
            for (int i = 0, size = pageCallbacks.size(); i < size; i++) {
                SearchCallback callback = pageCallbacks.get(i);
                callback.clearHistory();
            }
        }

        /**
         * Hands both strings to each page's markBookOnDesk. SearchActivity passes the type "book"
         * first and the book id second.
         */
        public void updateDeskStatus(String bookId, String status) {
            for (int i = 0, size = pageCallbacks.size(); i < size; i++) {
                SearchCallback callback = pageCallbacks.get(i);
                callback.openTopic(bookId, status);
            }
        }
    }

    /**
     * Events from result pages that SearchActivity turns into navigation, desk additions, tracking
     * and layout changes.
     */
    interface SearchResultListener {
        void onResultsLoaded();

        void openTopicWeb(String topicId);

        void selectTab(int index);

        void onBookClicked(String bookId, String title);

        void onSpecialTopicClicked(String topicId, String title);

        void onPlanClicked(String url, String title);

        void onAddBook(String bookId);

        void onEmptyResult();
    }
}
