package com.solvilix.news.article.book.thiz.presenter;

import com.solvilix.news.article.book.thiz.model.BookArticleModel;
import com.solvilix.news.article.book.thiz.view.BookArticleView;

/**
 * Keeps the reader's place in a book article (the page and the paragraph it starts with, saved
 * by the model per article) and opens the listening screen on the view's request.
 */
public class BookArticlePresenter {

    private final BookArticleView view;
    private final BookArticleModel model;
    private final String articleId;

    public BookArticlePresenter(BookArticleView view, BookArticleModel model, String articleId) {
        this.view = view;
        this.model = model;
        this.articleId = articleId;
    }

    public void onPageChanged(int pageIndex) {
        model.saveReadPage(articleId, pageIndex);
        model.saveReadParagraph(articleId, view.getCurrentParagraph());
    }

    /** The listening screen plays the whole article, so it gets the article's id in place of the section's. */
    public void onListenRequested(String paraId, String selection, String sectionId, String sectionImageUrl) {
        view.startListening(articleId, sectionImageUrl, selection, paraId);
    }
}
