/*
 * Shows one of three article lists chosen by the "type" argument (home feed, finished, viewed),
 * fetching snippets through mClient and appending them to mNewsList, which backs the adapter. The
 * home list is paged: onActivityCreated requests the first page, and each time the endless scroll
 * listener fires scrollAction the footer is shown and the next page is requested. The finished and
 * viewed lists each come from a single request. Finished state is kept per user in
 * FinishedArticleDao: server snippets are flagged from it, the finished list is written into it,
 * and onResume re-checks the last clicked article so its visible row can be redrawn as finished.
 */
package com.solvilix.news.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.gson.JsonElement;
import com.solvilix.account.UserCache;
import com.solvilix.app.BaseFragment;
import com.solvilix.helper.EndlessScrollListener;
import com.solvilix.http.ModelResponseException;
import com.solvilix.http.ModelResponseHandler;
import com.solvilix.news.NewsClient;
import com.solvilix.news.R;
import com.solvilix.news.activity.ArticleActivity;
import com.solvilix.news.activity.NewsActivity;
import com.solvilix.news.adapter.NewsListAdapter;
import com.solvilix.news.db.FinishedArticleDao;
import com.solvilix.news.model.ArticleSnippet;
import com.solvilix.widget.IndicatorWrapper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

public class NewsListFragment extends BaseFragment<NewsClient> {

    /**
     * List-type codes that newInstance stores under "type" and getShowNewsListType reads back; any
     * other value makes renderNewsList do nothing.
     */
    public static final int NEWS_LIST_HOME = 0;
    public static final int NEWS_LIST_FINISHED = 1;
    public static final int NEWS_LIST_READED = 2;

    private IndicatorWrapper mIndicatorWrapper;
    private ListView mNewsListView;
    private View mFooterView;

    private NewsListAdapter mNewsListAdapter;
    private EndlessScrollListener mItemScrollListener;
    private AdapterView.OnItemClickListener mItemClickListener;

    /**
     * Grows across every loaded batch and is handed to the adapter after each append; click
     * positions index into this same list.
     */
    private List<ArticleSnippet> mNewsList = new ArrayList<ArticleSnippet>();
    private FinishedArticleDao finishedArticleDao;
    /**
     * Stays true until the first home-page response, success or failure, so only that first
     * request shows the full-screen indicator and later pages rely on the footer.
     */
    private boolean isFirstRender = true;
    /**
     * Last home page requested; it is pre-incremented for each request, so requests ask for pages
     * 1 through 9.
     */
    private int page;

    /**
     * Id of the article last opened from this list, read in onResume; it stays -1 until an item is
     * clicked.
     */
    private int clickedArticleId = -1;

    /**
     * Use this factory method to create a NewsListFragment.
     */
    public static NewsListFragment newInstance(int type) {
        NewsListFragment fragment = new NewsListFragment();
        Bundle args = new Bundle();
        args.putInt("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        finishedArticleDao = FinishedArticleDao.getInstance(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_news_list, null);

        mIndicatorWrapper = (IndicatorWrapper) rootView.findViewById(R.id.indicator_wrapper);

        mNewsListView = (ListView) rootView.findViewById(R.id.news_list);

        // adapter
        mNewsListAdapter = new NewsListAdapter(getActivity());

        // footer view: load more
        mFooterView = inflater.inflate(R.layout.item_load_more, null);

        // news item click listener
        mItemClickListener = new ArticleListener();

        // endless scroll listener
        mItemScrollListener = new EndlessScrollListener() {
            @Override
            protected void scrollAction() {
                showFooterView();
                renderNewsList();
            }

            @Override
            protected void finishAction() {
                hideFooterView();
            }

            @Override
            protected void overAction() {
                hideFooterView();
            }
        };

        // The footer starts attached; later it is removed and re-added by hideFooterView and
        // showFooterView, which check the footer count.
        mNewsListView.addFooterView(mFooterView);
        mNewsListView.setOnScrollListener(mItemScrollListener);
        mNewsListView.setOnItemClickListener(mItemClickListener);
        mNewsListView.setAdapter(mNewsListAdapter);

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Loading starts only here, after onCreateView has built the list, adapter and scroll
        // listener that the response handlers use.
        renderNewsList();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including the first, when clickedArticleId is still -1; a row is
        // redrawn only if the DAO reports that article finished for the current user.
        boolean isArticleFinished =
                finishedArticleDao.isArticleFinished(UserCache.user(getActivity()), clickedArticleId);
        //更新主页列表文章状态, 因为有可能从"已完成"的列表点进去, 所以此处过滤掉.
        if (isArticleFinished && getShowNewsListType() != NEWS_LIST_FINISHED) {
            updateFinishedSnippet(clickedArticleId);
        }
    }

    private void renderNewsList() {
        switch (getShowNewsListType()) {
            case NEWS_LIST_HOME:
                renderHomeNewsList();
                break;
            case NEWS_LIST_FINISHED:
                renderFinishedNewsList();
                break;
            case NEWS_LIST_READED:
                renderReadedNewsList();
                break;
            default:
                break;
        }
    }

    private void renderReadedNewsList() {
        showProgressDialog();
        // Single request; returned snippets are flagged from the local database and appended, and
        // both over() and finish() are called whether data arrived or not.
        mClient.articleViewed(getActivity(), new ModelResponseHandler<ArticleSnippet>(ArticleSnippet.class) {
            @Override
            public void onSuccess(int status, List<ArticleSnippet> newsData) {
                if (newsData != null && newsData.size() > 0) {
                    filterFinishedArticle(newsData);

                    mNewsList.addAll(newsData);
                    mNewsListAdapter.setNewsData(mNewsList);
                }

                mItemScrollListener.over();
                mItemScrollListener.finish();
                dismissProgressDialog();
            }

            @Override
            public void onFailure(ModelResponseException e, JsonElement errorResponse) {
                dismissProgressDialog();
                handleCommonException(e);

                mItemScrollListener.over();
                mItemScrollListener.finish();
            }
        });
    }

    private void renderFinishedNewsList() {
        showProgressDialog();
        // Every snippet returned here counts as finished, so each is flagged and all their ids are
        // stored for the current user before being appended.
        mClient.articleFinished(getActivity(), new ModelResponseHandler<ArticleSnippet>(ArticleSnippet.class) {
            @Override
            public void onSuccess(int status, List<ArticleSnippet> newsData) {

                if (newsData != null && newsData.size() > 0) {

                    //"已完成"列表通过服务端接口获取, 为了和主页列表统一, 在此处写入本地数据库.
                    for (ArticleSnippet articleSnippet : newsData) {
                        articleSnippet.is_finished = true;
                    }

                    recordFinishedArticles(newsData);

                    mNewsList.addAll(newsData);
                    mNewsListAdapter.setNewsData(mNewsList);
                }

                mItemScrollListener.over();
                mItemScrollListener.finish();
                dismissProgressDialog();
            }

            @Override
            public void onFailure(ModelResponseException e, JsonElement errorResponse) {
                dismissProgressDialog();
                handleCommonException(e);

                mItemScrollListener.over();
                mItemScrollListener.finish();
            }
        });
    }

    private void renderHomeNewsList() {

        // 已加载9页后不再继续加载
        if (page >= 9) {
            mItemScrollListener.over();
            mItemScrollListener.finish();
            return;
        }

        if (isFirstRender) {
            showProgressDialog();
        }
        // page is incremented before the request is sent, so the counter advances even when that
        // page fails.
        mClient.newsList(
                getActivity(), ++page, new ModelResponseHandler<ArticleSnippet>(ArticleSnippet.class) {
                    @Override
                    public void onSuccess(int status, List<ArticleSnippet> newsData) {
                        if (newsData != null && newsData.size() > 0) {
                            //数据来自服务端
                            filterFinishedArticle(newsData);

                            mNewsList.addAll(newsData);
                            mNewsListAdapter.setNewsData(mNewsList);
                        } else {
                            // An empty page calls over(), and finish() follows in every case; a
                            // non-empty page calls only finish(), leaving further scrolling
                            // possible.
                            mItemScrollListener.over();
                        }

                        mItemScrollListener.finish();

                        if (isFirstRender) {
                            dismissProgressDialog();
                            isFirstRender = false;
                        }
                    }

                    @Override
                    public void onFailure(ModelResponseException e, JsonElement errorResponse) {
                        handleCommonException(e);
                        mItemScrollListener.over();
                        mItemScrollListener.finish();

                        if (isFirstRender) {
                            dismissProgressDialog();
                            isFirstRender = false;
                        }
                    }

                    @Override
                    protected void onAuthenticationFailure() {
                        //认证失败时由宿主完成登录操作.
                        if (isAttached()) {
                            ((NewsActivity) getActivity()).onRequestLogin();
                        }
                    }
                });
    }

    /**
     * 手动更新新闻列表对于已阅读的文章
     */
    public void updateFinishedSnippet(int articleId) {
        // Only rows currently on screen are checked; an off-screen snippet keeps its old flag
        // until the list next binds it.
        int start = mNewsListView.getFirstVisiblePosition();
        int last = mNewsListView.getLastVisiblePosition();

        for (int i = start; i <= last; i++) {
            ArticleSnippet snippetInfos = (ArticleSnippet) mNewsListView.getItemAtPosition(i);
            // Rows with no snippet, such as the footer, are skipped by the null check.
            if (snippetInfos != null) {
                int snippetArticleId = snippetInfos.id;
                if (articleId == snippetArticleId) {
                    snippetInfos.is_finished = true;
                    // Child views are indexed from the first visible row, e.g. first visible 5 and
                    // match at 7 gives child 2; getView is called with that existing view to
                    // rebind just this row.
                    View view = mNewsListView.getChildAt(i - start);
                    mNewsListView.getAdapter().getView(i, view, mNewsListView);
                    break;
                }
            }
        }
    }

    /**
     * The DAO is queried once per batch for the id range spanning it, e.g. ids 40, 12 and 25 query
     * 12 to 40; ids from that range outside the batch are ignored because only snippets in
     * newsData get flagged.
     */
    private void filterFinishedArticle(List<ArticleSnippet> newsData) {
        if (newsData != null && newsData.size() > 0) {
            List<Integer> articleIds = new ArrayList<Integer>();

            for (ArticleSnippet snippet : newsData) {
                articleIds.add(snippet.id);
            }

            if (articleIds.size() > 0) {
                int maxId = Collections.max(articleIds);
                int minId = Collections.min(articleIds);
                Set<Integer> finishedArticleIDs =
                        finishedArticleDao.getFinishedArticleIDs(
                                UserCache.user(getActivity()), minId, maxId);

                for (ArticleSnippet snippet : newsData) {
                    if (finishedArticleIDs.contains(snippet.id)) {
                        snippet.is_finished = true;
                    }
                }
            }
        }
    }

    /**
     * All ids of the batch are passed to the DAO in a single insert under the current user.
     */
    private void recordFinishedArticles(List<ArticleSnippet> newsData) {
        if (newsData != null && newsData.size() > 0) {
            List<Integer> articleIds = new ArrayList<Integer>();

            for (ArticleSnippet snippet : newsData) {
                articleIds.add(snippet.id);
            }

            finishedArticleDao.insert(UserCache.user(getActivity()), articleIds);
        }
    }

    private int getShowNewsListType() {
        // Reads the bundle set by newInstance; if the key is absent the home list is used.
        return getArguments().getInt("type", NEWS_LIST_HOME);
    }

    /**
     * Progress uses the layout's IndicatorWrapper, so these two overrides depend on onCreateView
     * having run.
     */
    @Override
    public void showProgressDialog() {
        mIndicatorWrapper.showIndicator();
    }

    @Override
    public void dismissProgressDialog() {
        mIndicatorWrapper.hideIndicator();
    }

    /**
     * The footer-count checks keep the footer from being removed twice or added a second time.
     */
    private void hideFooterView() {
        if (mNewsListView.getFooterViewsCount() > 0 && mFooterView != null) {
            mNewsListView.removeFooterView(mFooterView);
        }
    }

    private void showFooterView() {
        if (mNewsListView.getFooterViewsCount() < 1 && mFooterView != null) {
            mNewsListView.addFooterView(mFooterView);
        }
    }


    /**
     * Positions outside mNewsList are ignored, which covers the footer row when it sits directly
     * after the loaded items.
     */
    private class ArticleListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (position >= 0 && position < mNewsList.size()) {
                ArticleSnippet articleSnippet = mNewsList.get(position);
                startActivity(ArticleActivity.createIntent(getActivity(), articleSnippet));
                getActivity().overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
                // Recorded so that onResume, run on return from the article, can check whether it
                // was finished.
                clickedArticleId = mNewsList.get(position).id;
            }
        }
    }
}
