/*
 * Builds the home list screen: it inflates the layout, sets up the loading RecyclerView and
 * creates a HomeMainAdapter whose listener turns each tap into an activity launch and/or an
 * analytics event. The presenter drives the view by handing it the load listener and by calling
 * showArticles, hideLoading, updateUserStats and updateArticleState. clickedPosition is the one
 * piece of state shared between calls: the article click handlers set it, and updateArticleState
 * later uses it to patch the read status and progress of that row in place.
 */
package com.solvilix.news.home.main.view;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.solvilix.biz.common.cview.loading.LoadingListener;
import com.solvilix.biz.common.cview.loading.LoadingRecyclerView;
import com.solvilix.biz.common.mvp3.SBMvpView;
import com.solvilix.biz.web.WebIntentBuilder;
import com.solvilix.biz.web.handler.DefaultWebViewListener;
import com.solvilix.lib.log.Logger;
import com.solvilix.news.R;
import com.solvilix.news.analytics.tracker.ProductTracker;
import com.solvilix.news.article.news.NewsArticleWebActivity;
import com.solvilix.news.article.news.log.NewsEventLogger;
import com.solvilix.news.common.model.ArticleSnippetPage;
import com.solvilix.news.home.main.adapter.HomeMainAdapter;
import com.solvilix.news.home.main.item.AdPlaceholderModels;
import com.solvilix.news.home.main.item.ArticleCardModels;
import com.solvilix.news.home.main.item.StatsCardModels;
import com.solvilix.news.home.main.presenter.HomeMainPresenter;
import com.solvilix.news.home.main.state.HomeMainState;
import com.solvilix.news.misc.activity.CategoryNewsListActivity;
import com.solvilix.news.misc.activity.HotNewsActivity;
import com.solvilix.news.plan.PlanActivity;
import com.solvilix.news.reading.ReadingEventLogger;
import com.solvilix.news.reading.detail.BookDetailActivity;
import com.solvilix.news.reading.topic.TopicDetailActivity;
import com.solvilix.ui.cview.rv.AdapterItem;

import java.util.List;

import org.apache.commons.lang.StringUtils;

public class MainViewImpl extends SBMvpView<HomeMainPresenter> implements MainView {

    private View rootView;
    private LoadingRecyclerView recyclerView;
    private HomeMainAdapter listAdapter;

    // 记录首页最后一次点击文章的位置，用于在列表中更新最新状态
    private int clickedPosition = -1;

    public MainViewImpl(final Activity activity) {
        super(activity);

        // Inflating with a null parent returns the layout's root unattached; getRootView hands
        // this same view to whatever hosts the screen.
        rootView = LayoutInflater.from(activity).inflate(R.layout.layout_home_main, null);

        listAdapter = new HomeMainAdapter(activity);
        listAdapter.setListener(new HomeMainAdapter.HomeMainAdapterListener() {

            @Override
            public void onHotNewsClicked() {
                getActivity().startActivity(new Intent(getActivity(), HotNewsActivity.class));
            }

            @Override
            public void onCardActionClicked(int type, int subType, String articleId, int subType2, String id, String url) {
                // subType2 picks the target: 1 opens book detail by product id, 2 opens topic
                // detail by id, 3 opens url in the web container; any other value opens nothing,
                // but the click is still logged below.
                if (subType2 == 1) {
                    getActivity().startActivity(BookDetailActivity.buildIntentByProductId(getActivity(), id));
                } else if (subType2 == 3) {
                    Intent intent = new WebIntentBuilder(getActivity()).withListener(DefaultWebViewListener.class).withUrl(url).build();
                    getActivity().startActivity(intent);
                } else if (subType2 == 2) {
                    getActivity().startActivity(TopicDetailActivity.createIntent(getActivity(), id));
                }

                // log
                ReadingEventLogger.logCardActionClick(getActivity(), subType, type, articleId);
            }

            @Override
            public void onArticleClicked(int position, String url) {
                // An empty or null url does nothing, so clickedPosition keeps its previous value
                // and a later updateArticleState targets the older row.
                if (StringUtils.isNotEmpty(url)) {
                    getActivity().startActivity(NewsArticleWebActivity.createIntent(getActivity(), url));
                    clickedPosition = position;
                }
            }

            @Override
            public void onCategoryClicked(String categoryId, String categoryName) {
                getActivity().startActivity(CategoryNewsListActivity.createIntent(getActivity(), categoryId, categoryName));

                NewsEventLogger.logCategoryClick(getActivity(), categoryName);
            }

            @Override
            public void onArticleOpened(int position, String url) {
                // Same effect as onArticleClicked: open the article and remember its row for
                // updateArticleState.
                if (StringUtils.isNotEmpty(url)) {
                    getActivity().startActivity(NewsArticleWebActivity.createIntent(getActivity(), url));
                    clickedPosition = position;
                }
            }

            @Override
            public void onArticleCardClicked(int type, ArticleCardModels.ArticleCardItem item) {
                // log
                ReadingEventLogger.logArticleCardClick(getActivity(), type, item.cardId);
                NewsEventLogger.logArticleClick(getActivity(), item.cardId, item.articleId, item.source, item.tag, item.category, item.level);
            }

            @Override
            public void onPlanClicked() {
                getActivity().startActivity(PlanActivity.createIntent(getActivity()));
                ProductTracker.getInstance().trackPlanClick();
            }

            @Override
            public void onItemClicked(int position) {

            }
        });

        recyclerView = (LoadingRecyclerView) rootView.findViewById(R.id.home_main_list);
        RecyclerView recyclerView1 = recyclerView.getView();
        // Clip-to-padding off lets rows scroll into the padding area instead of being cut at its
        // edge; over-scroll mode never removes the edge glow.
        recyclerView1.setClipToPadding(false);
        recyclerView1.setOverScrollMode(View.OVER_SCROLL_NEVER);

        recyclerView.setColorSchemeResourcesImpl(R.color.color_base_theme);

        // 取消条目改变动画效果
        SimpleItemAnimator itemAnimator = (SimpleItemAnimator) recyclerView.getView().getItemAnimator();
        // The animator may be null if one was cleared; turning off change animations makes the
        // notifyItemChanged calls below redraw a row in place without a cross-fade.
        if (itemAnimator != null) {
            itemAnimator.setSupportsChangeAnimations(false);
        }

        recyclerView.setAdapter(listAdapter);
        // Logged once per view instance, when the screen is built.
        ReadingEventLogger.logMainPageShown(getActivity());
    }

    @Override
    public View getRootView() {
        return rootView;
    }


    @Override
    public void setLoadListener(LoadingListener<ArticleSnippetPage> loadListener) {
        recyclerView.setListener(loadListener);
    }

    @Override
    public void hideLoading() {
        recyclerView.hideLoading();
    }

    @Override
    public void updateUserStats(UserStats stats) {
        // Stats can only go into the first row, so an empty list or null stats is a no-op.
        if (listAdapter.getItemCount() <= 0 || stats == null) {
            return;
        }

        Logger.debug("home", "notifyUserStatsManager numArticlesFinished:" + stats.numArticlesFinished);
        Object object = listAdapter.getItem(0);
        // The first row is updated only if it is the stats card; its fields are changed in place
        // and just that row is rebound.
        if (object instanceof StatsCardModels.StatsCardItem) {
            StatsCardModels.StatsCardItem item = (StatsCardModels.StatsCardItem) object;
            item.numArticlesFinished = stats.numArticlesFinished;
            item.minutesRead = stats.minutesRead;
            listAdapter.notifyItemChanged(0);
        }
    }

    @Override
    public void showArticles(List<AdapterItem> list, boolean isLoadMore) {
        // Load-more appends the page after existing rows; otherwise the list is replaced, as on
        // first load or refresh.
        if (isLoadMore) {
            listAdapter.addData(list);
        } else {
            listAdapter.setData(list);
        }
    }

    @Override
    public void updateArticleState(HomeMainState state) {
        // The row is found by position, not by id, so a position beyond the current list or no
        // recorded click means nothing to update.
        int size = listAdapter.getItemCount();

        // 位置、列表或状态无效时不更新
        if (clickedPosition < 0 || size <= 0 || clickedPosition >= size || state == null) {
            return;
        }

        int pos = clickedPosition;
        Object object = listAdapter.getItem(pos);
        // An ad placeholder may occupy the remembered slot, so the next row is checked instead:
        // with clickedPosition 3 and 5 rows, row 4 is used; with clickedPosition 4, stepping to 5
        // is out of range and the method returns.
        if (object instanceof AdPlaceholderModels.AdPlaceholderItem) {
            // 防止可能的越界
            if (++pos >= size) {
                return;
            }
            // 拿到广告位下一条的item
            object = listAdapter.getItem(pos);
        }

        // The article id must match the state's id before fields change, so a list reloaded since
        // the click is not patched on the wrong article; notifyItemChanged uses pos, which may be
        // the shifted index.
        if (object instanceof ArticleCardModels.ArticleCardItem) {
            ArticleCardModels.ArticleCardItem item = (ArticleCardModels.ArticleCardItem) object;
            // 防止更新错乱
            if (TextUtils.equals(item.articleId, state.getArticleId())) {
                item.readStatus = state.getReadStatus();
                item.readProgress = state.getReadProgress();
                listAdapter.notifyItemChanged(pos);
            }
        }
    }

}
