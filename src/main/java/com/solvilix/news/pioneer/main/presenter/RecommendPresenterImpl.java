/*
 * Builds the recommendation list from a fixed address row, the hot-website block and the snippet
 * rows held so far. initialize gives the view a paging listener whose requests go to the model and
 * whose pages refresh or extend the snippets. loadData shows the list at once, starts the
 * hot-website request and asks the view to refresh. Every change rebuilds the whole list in
 * showData.
 */
package com.solvilix.news.pioneer.main.presenter;

import com.solvilix.biz.common.cview.loading.PagedLoadingListener;
import com.solvilix.news.common.model.UgcHotWebsiteRes;
import com.solvilix.news.common.model.UgcSnippet;
import com.solvilix.news.common.model.UgcSnippetPage;
import com.solvilix.news.home.main.adapter.MultiTypeAdapter;
import com.solvilix.news.pioneer.main.manager.HotWebsiteManager;
import com.solvilix.news.pioneer.main.manager.UgcSnippetManager;
import com.solvilix.news.pioneer.main.manager.UrlInputManager;
import com.solvilix.news.pioneer.main.model.RecommendModel;
import com.solvilix.news.pioneer.main.view.RecommendView;

import java.util.ArrayList;
import java.util.List;

import router.Router;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * The list is the address row, the hot websites (once they arrive) and the snippets, page by page.
 */
public class RecommendPresenterImpl implements RecommendPresenter, RecommendViewPresenter {

    /**
     * Holds the hot-website request and the subscriptions the paging listener hands over, so
     * release can stop them together.
     */
    private final CompositeSubscription subscriptions = new CompositeSubscription();
    /**
     * One row reused across rebuilds; its websites list stays null until the first hot-website
     * answer, so the block is left out until then.
     */
    private final HotWebsiteManager.WebsiteListData websites = new HotWebsiteManager.WebsiteListData();
    private final List<MultiTypeAdapter.ItemData> snippets = new ArrayList<>();
    private RecommendView view;
    private RecommendModel model;
    private Router router;

    @Override
    public void attachView(RecommendView view) {
        this.view = view;
    }

    @Override
    public void attachModel(RecommendModel model) {
        this.model = model;
    }

    @Override
    public void attachRouter(Router router) {
        this.router = router;
    }

    @Override
    public void initialize() {
        view.setListener(new PagedLoadingListener<UgcSnippetPage, UgcSnippet>() {
            @Override
            public int getTotal(UgcSnippetPage res) {
                return res.total;
            }

            @Override
            public int getCount(UgcSnippetPage res) {
                return res.objects.size();
            }

            @Override
            public boolean shouldIgnore(UgcSnippet data) {
                return false;
            }

            @Override
            public String getItemId(UgcSnippet data) {
                return data.id;
            }

            @Override
            public void addSubscription(Subscription subscription) {
                subscriptions.add(subscription);
            }

            @Override
            public rx.Observable<UgcSnippetPage> createRequest(int pageIndex) {
                return model.fetchSnippetPage(pageIndex);
            }

            @Override
            public void onLoadMore(UgcSnippetPage res) {
                addSnippets(res);
                showData();
            }

            @Override
            public void onRefresh(UgcSnippetPage res) {
                // A refresh replaces the rows rather than appending to them, so the first page
                // does not repeat rows already shown.
                snippets.clear();
                addSnippets(res);
                showData();
            }
        });
    }

    private void addSnippets(UgcSnippetPage page) {
        for (UgcSnippet snippet : page.objects) {
            snippets.add(new UgcSnippetManager.SnippetData(snippet));
        }
    }

    private void showData() {
        List<MultiTypeAdapter.ItemData> data = new ArrayList<>();
        data.add(new UrlInputManager.UrlInputData());
        // Left out while null or empty, for example before the hot websites arrive or when the
        // answer has no objects.
        if (websites.websites != null && !websites.websites.isEmpty()) {
            data.add(websites);
        }
        data.addAll(snippets);
        view.setData(data);
    }

    @Override
    public void loadData() {
        // Shows the address row straight away, before either request answers.
        showData();
        // Fetched on an io thread and delivered on the main thread, where the list is rebuilt; a
        // failure is ignored, and the list then stays without the website block.
        subscriptions.add(model.fetchHotWebsites()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(res -> {
                    // A fresh list for each answer, so a repeated answer replaces the websites
                    // rather than adding to them.
                    websites.websites = new ArrayList<>();
                    for (UgcHotWebsiteRes.Website website : res.objects) {
                        websites.websites.add(new HotWebsiteManager.WebsiteData(website.name, 0, website.logoUrl, website.url));
                    }
                    showData();
                }, e -> { }));
        // Loads the first snippet page through the listener set in initialize.
        view.refresh();
    }

    @Override
    public void release() {
        // clear unsubscribes the held requests but keeps the set usable, so loadData can add new
        // requests afterwards.
        subscriptions.clear();
    }
}
