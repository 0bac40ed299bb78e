package app.quote.view;

import android.content.Context;

import com.solvilix.biz.quote.sdk.Quote;

import mvpbase.MvpView;
import reading.player.Player2;

/**
 * View contract for the quote screen, bound through MvpView to Player2.
 */
public interface QuoteView extends MvpView<Player2> {

    void show();

    void hide();

    Context getContext();

    void showError(String error);

    void showLoading();

    void setProgress(int progress);

    void showQuoteWithTitle(String title, Quote quote);

    void showQuoteDetail(Quote quote);
}
