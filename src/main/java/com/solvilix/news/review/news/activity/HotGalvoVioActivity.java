/*
 * Shows the reviews of one article, fetched in vote order page by page. onCreate reads an
 * ArticleReviewData from the JSON in the "review_data" extra and closes at once without a bookId.
 * It then gives the list its adapter and the PagedLoader and starts loading. The loader fetches
 * each page by bookId with the "vote" order, replaces the rows on a refresh, appends them on a
 * load more, and turns each review into a type-3 ReviewItem. The loader is released in onDestroy.
 */
package com.solvilix.news.review.news.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Keep;

import com.solvilix.base.http.Model;
import com.solvilix.news.common.NewsActivity;
import com.solvilix.news.common.api.service.NewsApiService;
import com.solvilix.news.common.model.ArticleReview;
import com.solvilix.news.common.model.ArticleReviewPage;
import com.solvilix.news.common.model.ShareInfo;
import com.solvilix.news.databinding.ActivityHotReviewBinding;

import java.util.ArrayList;
import java.util.List;

import news.review2.ReviewViewHolder;
import paging.PagedLoader;
import recycler.ListItem;
import review.ReviewMultiTypeAdapter;
import rx.Observable;

/**
 * All featured (most voted) reviews of a news article, page by page. The input arrives as a JSON
 * copy of ArticleReviewData under the "review_data" extra; bookId is the article's id.
 */
public class HotGalvoVioActivity extends NewsActivity {

    private ArticleReviewData data;
    private ReviewMultiTypeAdapter adapter;

    /**
     * The anonymous loader reads data and adapter, which exist only after onCreate sets them. No
     * page is requested until startLoading, which runs after both are set.
     */
    private final PagedLoader<ArticleReviewPage> pageLoader = new PagedLoader<ArticleReviewPage>() {
        @Override
        protected Observable<ArticleReviewPage> requestPage(int page) {
            return NewsApiService.getInstance(HotGalvoVioActivity.this).fetchReviews(data.bookId, "vote", page);
        }

        @Override
        protected void onRefresh(ArticleReviewPage page) {
            adapter.setItems(toItems(page));
        }

        @Override
        protected void onLoadMore(ArticleReviewPage page) {
            adapter.addItems(toItems(page));
        }

        // A page whose objects list is null or empty is reported to the loader as empty.
        @Override
        protected boolean isEmpty(ArticleReviewPage page) {
            return page.objects == null || page.objects.isEmpty();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityHotReviewBinding binding = ActivityHotReviewBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        data = Model.fromJson(getIntent().getStringExtra("review_data"), ArticleReviewData.class);
        if (data == null || data.bookId == null) {
            finish();
            return;
        }
        adapter = new ReviewMultiTypeAdapter(this);
        binding.hotReviewList.setAdapter(adapter);
        binding.hotReviewList.setListener(pageLoader);
        binding.hotReviewList.startLoading();
    }

    @Override
    protected void onDestroy() {
        pageLoader.release();
        super.onDestroy();
    }

    /**
     * A null page, or a page with no objects, gives an empty list rather than null, so setItems
     * and addItems always receive a list.
     */
    private static List<ListItem> toItems(ArticleReviewPage page) {
        List<ListItem> items = new ArrayList<>();
        if (page != null && page.objects != null) {
            for (ArticleReview review : page.objects) {
                // Every review gets item type 3 for the adapter.
                items.add(new ReviewViewHolder.ReviewItem(3, review));
            }
        }
        return items;
    }

    public static Intent createIntent(Context context, ArticleReviewData reviewData) {
        Intent intent = new Intent(context, HotGalvoVioActivity.class);
        // The whole object goes through Model.toJson, and onCreate reads it back with
        // Model.fromJson under the same key.
        intent.putExtra("review_data", Model.toJson(reviewData));
        return intent;
    }

    @Keep
    public static class ArticleReviewData {
        public String bookId;
        public int pageSize;
        public ShareInfo shareInfo;
        public long timestamp;
    }
}
