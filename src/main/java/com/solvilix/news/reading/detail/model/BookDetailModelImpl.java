/*
 * Serves the book detail screen's data needs by forwarding each call to the shared BookApi
 * instance obtained from the stored context, and logs a product view to two trackers. The network
 * methods return Rx Observables without subscribing, so nothing is sent until the caller
 * subscribes. Membership responses are turned into Membership objects by one converter that is
 * created in the constructor and kept for the object's lifetime.
 */
package com.solvilix.news.reading.detail.model;

import android.content.Context;

import com.google.gson.JsonElement;
import com.solvilix.biz.common.mvp3.SBMvpModel;
import com.solvilix.news.common.api.service.BookApi;
import com.solvilix.news.common.readingmodel.api.BookDetailRes;
import com.solvilix.news.common.readingmodel.biz.Book;
import com.solvilix.news.common.readingmodel.biz.Membership;
import com.solvilix.news.common.readingmodel.biz.MembershipConverter;
import com.solvilix.news.common.readingmodel.biz.Product;
import com.solvilix.news.reading.ReadingEventLogger;
import com.solvilix.news.tracking.records.ProductTracker;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

public class BookDetailModelImpl extends SBMvpModel implements BookDetailModel {
    private Context context;
    private final MembershipConverter converter;

    public BookDetailModelImpl(Context context) {
        super(context);
        this.context = context;
        this.converter = new MembershipConverter();
    }

    @Override
    public Observable<BookDetailRes> fetchBookDetail(String bookId, String bizId) {
        return BookApi.getInstance(this.context).fetchBookDetail(bookId, bizId);
    }

    @Override
    public Observable<JsonElement> postBookAsList(String bookId) {
        // The single id goes into a one-element list so the list-based endpoint can be used;
        // postBook sends the same id through the single-id endpoint instead.
        List<String> ids = new ArrayList<>();
        ids.add(bookId);
        return BookApi.getInstance(this.context).postBookIds(ids);
    }

    @Override
    public Observable<JsonElement> postBook(String bookId) {
        return BookApi.getInstance(this.context).postBookId(bookId);
    }

    @Override
    public void recordProductViewed(Product<Book> product) {
        // Both trackers receive the product name, and only the second also receives the product
        // id.
        ReadingEventLogger.trackBookDetailViewed(this.context, product.productName);
        ProductTracker.getInstance().addRecord(product.productId, product.productName);
    }

    @Override
    public Observable<Membership> fetchMembership() {
        // A failed membership request emits null instead of an error
        return BookApi.getInstance(this.context).fetchMembership()
                .onErrorResumeNext(throwable -> Observable.just(null))
                .flatMap(response -> Observable.just(this.converter.convert(response)));
    }
}
