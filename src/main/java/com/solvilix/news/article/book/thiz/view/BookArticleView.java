package com.solvilix.news.article.book.thiz.view;

import com.solvilix.bay.biz.wordsearching.widget.WordSearchingWidget;
import com.solvilix.news.article.section.model.ArticleSection;
import com.solvilix.news.review.reader.activity.ReaderReviewActivity;

import java.util.List;

/**
 * What the book article presenter asks of its page view.
 */
public interface BookArticleView {

    /** A chapter to show: its title and paragraphs, the page to start on, night mode, whether the
     * menu shows, and the reader's notes on it. */
    class ArticleData {
        public String title;
        public List<ArticleSection> content;
        public int startPosition;
        public boolean nightMode;
        public boolean menuState;
        public List<String> notes;
    }

    /** The sections of the chapter the reader has read. */
    class CatalogData {
        public List<String> readSectionIds;
    }

    void showArticle(ArticleData content);

    void updateCatalog(CatalogData catalog);

    void refresh();

    void showMessage(String msg);

    void openReview(ReaderReviewActivity.Data data);

    int getReadPageIndex();

    void applyCatalogState(boolean isNightMode);

    boolean hideDictPanel();

    void showWordSearch(WordSearchingWidget.WidgetBean widgetBean);

    String getCurrentParagraph();

    void startListening(String sectionId, String sectionImgUrl, String selection, String paraId);
}
