/*
 * Implements DailyQuoteView as a service that keeps its visibility flag and position in
 * LockScreenSettings and loads a daily quote through QuoteApi as an rx Observable. Each call reads
 * or writes the settings directly, with no state held here.
 */
package app.quote;

import com.solvilix.base.android.AppHolder;
import com.solvilix.biz.quote.LockScreenSettings;
import com.solvilix.biz.quote.sdk.Quote;

import app.dailyquote.DailyQuoteView;
import module.BaseService;
import api.QuoteApi;
import rx.Observable;

public class QuoteProviderImpl extends BaseService implements DailyQuoteView {

    @Override
    public void setVisible(boolean show) {
        LockScreenSettings.setLockScreenFirstShow(show);
    }

    @Override
    public boolean isVisible() {
        return LockScreenSettings.isLockScreenFirstShow();
    }

    /**
     * The position is stored and read as the lock-screen duration setting.
     */
    @Override
    public int getPosition() {
        return LockScreenSettings.getLockScreenDuration();
    }

    @Override
    public void setPosition(int position) {
        LockScreenSettings.setLockScreenDuration(position);
    }

    @Override
    public Observable<Quote> fetchDailyQuote(String date) {
        return QuoteApi.getInstance(AppHolder.getContext()).fetchDailyQuote(date);
    }
}
