/*
 * Loads viewed articles: shows loading, then asks the news service to fetch them, parsed as
 * ArticleSnippet by ViewedArticlesHandler.
 */
package com.solvilix.news.activity;

import com.solvilix.news.NewsService;
import com.solvilix.news.model.ArticleSnippet;

/**
 * 文章列表的已读文章Activity
 */
public class NewsListViewedActivity extends NewsListBaseActivity {

    @Override
    protected void loadArticles() {
        // The loading state is shown before the fetch request is made.
        showLoading();
        ((NewsService) service).fetchViewedArticles(
                this,
                new ViewedArticlesHandler(this, ArticleSnippet.class)
        );
    }
}
