package com.solvilix.news.article.news.view;

import com.solvilix.news.article.news.presenter.NewsArticlePresenter;
import com.solvilix.news.common.model.ArticleContent;
import com.solvilix.news.common.model.Match;
import com.solvilix.news.common.model.WordGroup;

import java.util.List;

import articleview.BaseArticleView;

/**
 * The view contract of the news article screen driven by NewsArticlePresenter.
 */
public interface NewsArticleView extends BaseArticleView<NewsArticlePresenter> {

    void showArticle(ArticleContent articleContent);

    void setWordGroups(List<WordGroup> groups);

    /** matches are the article's new words, reviewMatches its learned ones. */
    void setMatches(List<Match> matches, List<Match> reviewMatches);

    /** Plays the downloaded audio list from position. */
    void setAudioList(List<ArticleAudio> audioList, int position);

    void pauseAudio();

    void refreshContent();

    void showAlert(String msg);

    void setDownloadProgress(int downloaded, int total);

    void openReview(ArticleContent article);

    float getContentHeight();

    float getScrollRange();

    void refreshSettings();

    void setHighlightEnabled(boolean enabled);

    void addNote(String note);

    void redirectToLogin();

    List<String> getWordList();

    /**
     * One downloaded audio file of the article and the paragraph it reads (tag).
     */
    class ArticleAudio {
        public String path;
        public String tag;

        public ArticleAudio(String path, String tag) {
            this.path = path;
            this.tag = tag;
        }
    }
}
