/*
 * Shows one user's article list of a type passed in the intent ("finished", "viewed" or
 * "favorites"), one server page at a time. loadArticles fetches off the main thread and hands
 * results to NewsListSubscriber, which receives this activity and reaches its package-private
 * fields and final helpers for the list, footer and load-more state. Clicking an article opens
 * ArticleActivity for a result. On return, the article's liked and finished state is updated in
 * place, or the entry is dropped from the favorites list when it was unliked.
 */
package com.solvilix.news.misc.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.solvilix.biz.common.cview.LoadMoreScrollListener;
import com.solvilix.news.R;
import com.solvilix.news.article.activity.ArticleActivity;
import com.solvilix.news.common.BaseActivity;
import com.solvilix.news.common.api.impl.ArticleApi;
import com.solvilix.news.common.model.ArticleSnippet;
import com.solvilix.news.home.adapter.ArticleListAdapter;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.commons.lang.StringUtils;

public class NewsListActivity extends BaseActivity {

    private ListView listView;
    private LinearLayout emptyContainer;
    private ArticleListAdapter listAdapter;
    private LoadMoreScrollListener scrollListener;
    private View loadMoreFooter;
    /**
     * Shared by startActivityForResult and the result check; the onActivityResult parameter
     * shadows it, hence the qualified NewsListActivity.requestCode there.
     */
    private static int requestCode = 33;

    /**
     * Page number sent with each fetch, starting at 1.
     */
    int page = 1;

    /**
     * Replaced in onCreate by the intent extra, which is null if the extra is absent;
     * StringUtils.equals accepts null, so then no title branch matches.
     */
    private String listType = "";
    Set<Long> articleIds = new HashSet<>();
    /**
     * Articles shown by refreshList and indexed by item clicks.
     */
    List<ArticleSnippet> articles = new ArrayList<>();
    /**
     * Article most recently opened, compared with the liked and finished state returned from
     * ArticleActivity.
     */
    private ArticleSnippet selectedArticle;

    public static Intent newIntent(Context context, String type) {
        Intent i = new Intent(context, NewsListActivity.class);
        i.putExtra("list_type", type);
        return i;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_list);

        listType = getIntent().getStringExtra("list_type");

        TextView emptyHint = (TextView) findViewById(R.id.news_list_empty_hint);

        // An unrecognised type keeps the default title and the layout's own empty hint.
        if (StringUtils.equals(listType, "finished")) {
            setTitle("读完");
            emptyHint.setText("你还没有完成的新闻！");
        } else if (StringUtils.equals(listType, "viewed")) {
            setTitle("看过");
            emptyHint.setText("你还没读过新闻！");
        } else if (StringUtils.equals(listType, "favorites")) {
            setTitle("收藏");
            emptyHint.setText("你还没收藏过新闻！");
        }

        loadMoreFooter = LayoutInflater.from(this).inflate(R.layout.biz_common_item_load_more, null);
        listAdapter = new ArticleListAdapter(this, false, true, true);
        scrollListener = new NewsListScrollListener(this);
        emptyContainer = (LinearLayout) findViewById(R.id.news_list_empty_container);
        listView = (ListView) findViewById(R.id.news_list);
        // The footer is added before setAdapter, which older ListView versions require for
        // footers.
        listView.addFooterView(loadMoreFooter);
        listView.setAdapter(listAdapter);
        listView.setOnScrollListener(scrollListener);
        listView.setOnItemClickListener(new ItemClickListener());

        loadArticles();
    }

    final void loadArticles() {
        // The request runs off the main thread, and results reach NewsListSubscriber on the
        // Android main thread.
        ArticleApi.getInstance(this)
                .fetchArticles(listType, page)
                .subscribeOn(rx.schedulers.Schedulers.b())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .a(x())
                .subscribe(new NewsListSubscriber(this));
    }

    final void refreshList() {
        // On the empty branch the adapter is not given the list; only visibility changes.
        if (articles.isEmpty()) {
            listView.setVisibility(View.GONE);
            emptyContainer.setVisibility(View.VISIBLE);
        } else {
            listView.setVisibility(View.VISIBLE);
            emptyContainer.setVisibility(View.GONE);
            listAdapter.setArticles(articles);
        }
    }

    /**
     * Marks the current load finished and also disables further load-more triggers.
     */
    final void resumeListLoading() {
        if (scrollListener != null) {
            scrollListener.finishLoading();
            scrollListener.disableLoadMore();
        }
    }

    /**
     * Marks the current load finished but leaves load-more enabled, so a later scroll can fetch
     * again.
     */
    final void pauseListLoading() {
        if (scrollListener != null) {
            scrollListener.finishLoading();
        }
    }

    final void removeLoadMoreFooter() {
        // The count guard, with the one in addLoadMoreFooter, keeps the footer from being removed
        // twice or added twice.
        if (listView.getFooterViewsCount() > 0 && loadMoreFooter != null) {
            listView.removeFooterView(loadMoreFooter);
        }
    }

    final void addLoadMoreFooter() {
        if (listView.getFooterViewsCount() < 1 && loadMoreFooter != null) {
            listView.addFooterView(loadMoreFooter);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only results from this activity's own request that came back RESULT_OK with data are
        // handled.
        if (data != null && requestCode == NewsListActivity.requestCode && resultCode == RESULT_OK) {
            // 可能从收藏列表点击的，取消收藏返回，到时该条需要从收藏列表中移除
            boolean liked = data.getBooleanExtra("article_like_state", false);
            boolean finished = data.getBooleanExtra("article_finished_state", false);

            // Nothing changes unless the returned state differs from the stored one.
            if (selectedArticle != null && (selectedArticle.isLiked != liked
                    || selectedArticle.isFinished != finished)) {

                if (StringUtils.equals(listType, "favorites")) {
                    // 收藏列表，只在取消收藏的情况删除该条文章
                    if (!liked && articles.remove(selectedArticle)) {
                        refreshList();
                    }
                } else {
                    // Outside favorites the entry stays and only its flags change.
                    selectedArticle.isLiked = liked;
                    selectedArticle.isFinished = finished;
                    refreshList();
                }
            }
        }
    }

    private class ItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The footer sits past the last article, so a click on it fails this check and is
            // ignored.
            if (position >= 0 && position < articles.size()) {
                selectedArticle = articles.get(position);
                Intent i = ArticleActivity.newIntent(NewsListActivity.this, selectedArticle.id);
                startActivityForResult(i, requestCode);
                overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
            }
        }
    }
}
