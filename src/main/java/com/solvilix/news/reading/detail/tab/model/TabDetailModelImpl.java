/*
 * Fetches one page of a book's comments by forwarding the book id and page number to the shared
 * BookApi; the request is made only when the returned Observable is subscribed.
 */
package com.solvilix.news.reading.detail.tab.model;

import android.content.Context;

import com.solvilix.biz.common.mvp3.SBMvpModel;
import com.solvilix.news.common.api.service.BookApi;
import com.solvilix.news.common.readingmodel.api.BookCommentPage;

import rx.Observable;

public class TabDetailModelImpl extends SBMvpModel implements TabDetailModel {
    private Context context;

    public TabDetailModelImpl(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public Observable<BookCommentPage> fetchComments(String bookId, int page) {
        return BookApi.getInstance(this.context).fetchBookComments(bookId, page);
    }
}
