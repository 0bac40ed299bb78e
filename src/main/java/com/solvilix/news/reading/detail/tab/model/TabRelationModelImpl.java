/*
 * Fetches the books related to a given book by forwarding its id to the shared BookApi, returning
 * an Observable that makes the request once subscribed.
 */
package com.solvilix.news.reading.detail.tab.model;

import android.content.Context;

import com.solvilix.biz.common.mvp3.SBMvpModel;
import com.solvilix.news.common.api.service.BookApi;
import com.solvilix.news.common.readingmodel.api.BookRelation;

import rx.Observable;

public class TabRelationModelImpl extends SBMvpModel implements TabRelationModel {
    private Context context;

    public TabRelationModelImpl(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public Observable<BookRelation> fetchRelation(String bookId) {
        return BookApi.getInstance(this.context).fetchBookRelation(bookId);
    }
}
