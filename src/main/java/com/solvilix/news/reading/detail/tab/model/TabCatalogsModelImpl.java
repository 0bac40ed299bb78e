/*
 * Fetches one page of a book's chapter catalog by forwarding the book id and page number to the
 * shared BookApi; the returned Observable makes no request until it is subscribed.
 */
package com.solvilix.news.reading.detail.tab.model;

import android.content.Context;

import com.solvilix.biz.common.mvp3.SBMvpModel;
import com.solvilix.news.common.api.service.BookApi;
import com.solvilix.news.common.readingmodel.api.BookCatalogs;

import rx.Observable;

public class TabCatalogsModelImpl extends SBMvpModel implements TabCatalogsModel {
    private Context context;

    public TabCatalogsModelImpl(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public Observable<BookCatalogs> fetchCatalogs(String bookId, int page) {
        return BookApi.getInstance(this.context).fetchBookCatalogs(bookId, page);
    }
}
