/*
 * Drives a QuoteView. attachView and detachView set the view, and init puts it in its loading
 * state. start fetches the day's quote on the io scheduler and shows it on the main thread. stop
 * drops the request, and detachView calls stop before clearing the view.
 */
package playerimpl;

import com.solvilix.biz.quote.QuoteService;
import com.solvilix.biz.quote.sdk.Quote;

import api.QuoteApi;
import app.quote.view.QuoteView;
import app.schedule.MainThreadSchedulers;
import logging.Logger;
import reading.player.PlayerCallback;
import rx.Subscription;
import rx.schedulers.Schedulers;

/**
 * Presenter of the full-screen quote: fetches today's quote and hands it to the quote view, titled
 * with its date.
 */
public class PlayerCallbackImpl implements PlayerCallback<QuoteView> {

    private static final String TAG = "DailyQuote";

    private QuoteView view;
    private Subscription subscription;

    @Override
    public void attachView(QuoteView view) {
        this.view = view;
    }

    @Override
    public void detachView() {
        stop();
        view = null;
    }

    @Override
    public void init() {
        if (view != null) {
            view.hide();
            view.showLoading();
        }
    }

    @Override
    public void start() {
        if (view == null) {
            return;
        }
        // A second start drops the request still running, so two answers cannot both reach the
        // view.
        stop();
        // The same date string is both the request's key and the shown title.
        final String date = QuoteService.formatDate(0);
        subscription = QuoteApi.getInstance(view.getContext())
                .fetchDailyQuote(date)
                .subscribeOn(Schedulers.io())
                .observeOn(MainThreadSchedulers.mainThread())
                .subscribe((Quote quote) -> {
                    // The view may have been detached since the request began, so each callback
                    // checks it first.
                    if (view != null) {
                        view.show();
                        view.showQuoteWithTitle(date, quote);
                    }
                }, e -> {
                    Logger.error(TAG, "fetch quote of " + date + " failed", e);
                    if (view != null) {
                        view.showError(e.getMessage());
                    }
                });
    }

    @Override
    public void stop() {
        if (subscription != null) {
            subscription.unsubscribe();
            subscription = null;
        }
    }
}
