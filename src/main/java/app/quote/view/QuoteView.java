package app.quote.view;

import android.content.Context;

import com.solvilix.biz.quote.sdk.Quote;

import mvp.BaseView;
import reading.player.Player2;

/**
 * View contract for the quote screen, bound through BaseView to Player2.
 */
public interface QuoteView extends BaseView<Player2> {

    void show();

    void hide();

    Context getContext();

    void showError(String error);

    void showLoading();

    void setProgress(int progress);

    void showQuoteWithTitle(String title, Quote quote);

    void showQuoteDetail(Quote quote);

    void onStoragePermissionGranted();
}
