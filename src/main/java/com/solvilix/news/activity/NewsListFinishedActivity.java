/*
 * Loads finished articles: shows loading, then asks the news service to fetch them, parsed as
 * ArticleSnippet by FinishedArticlesHandler.
 */
package com.solvilix.news.activity;

import com.solvilix.news.NewsService;
import com.solvilix.news.model.ArticleSnippet;

/**
 * 文章列表的完成文章Activity
 */
public class NewsListFinishedActivity extends NewsListBaseActivity {

    @Override
    protected void loadArticles() {
        // The loading state is shown before the fetch request is made.
        showLoading();
        ((NewsService) service).fetchFinishedArticles(
                this,
                new FinishedArticlesHandler(this, ArticleSnippet.class)
        );
    }

}
