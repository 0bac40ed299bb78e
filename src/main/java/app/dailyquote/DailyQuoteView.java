/*
 * Contract for a view that has a visibility flag and an integer position, and that supplies a
 * quote stream for a given keyword.
 */
package app.dailyquote;

import com.solvilix.biz.quote.sdk.Quote;

import mvp.BaseView;

import rx.Observable;

public interface DailyQuoteView extends BaseView {

    boolean isVisible();

    void setVisible(boolean visible);

    int getPosition();

    void setPosition(int position);

    Observable<Quote> fetchDailyQuote(String keyword);
}
