package com.solvilix.news.reading;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.solvilix.base.http.exception.HttpRespException;
import com.solvilix.base.http.exception.NetworkRespException;
import com.solvilix.base.http.exception.RespException;
import com.solvilix.news.R;
import com.solvilix.news.common.BaseActivity;

/**
 * Base of the book reading screens: it sets the screen's layout, whose toolbar is the action bar
 * (the "bars" the reader hides while reading) with the listen menu, and shows the loading view, the
 * failure view (a tap reloads) or the content.
 */
public abstract class ReadingBaseActivity extends BaseActivity {

    private View loadingView;
    private View failureView;
    private MenuItem listenItem;

    public abstract int getLayoutId();

    public abstract String getBookName();

    public abstract long getBookId();

    public abstract long getArticleId();

    public abstract boolean isPurchase();

    public abstract void onNetworkAvailable();

    public abstract void onNoNetwork();

    /** Opens another article of the book in place of this one. */
    public abstract void onArticleSwitched(long id, boolean isPurchase);

    /** Loads the article again after a failure. */
    protected abstract void reload();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        loadingView = findViewById(R.id.reading_loading);
        failureView = findViewById(R.id.reading_failure);
        failureView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reload();
            }
        });
    }

    @Nullable
    @Override
    protected Toolbar findToolbar() {
        return findViewById(R.id.reading_toolbar);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_extensive_reading, menu);
        listenItem = menu.findItem(R.id.listen_all);
        return true;
    }

    protected void setListenMenuVisible(boolean visible) {
        if (listenItem != null) {
            listenItem.setVisible(visible);
        }
    }

    protected void onTextSizeChanged(int textSize) {
    }

    protected void onPauseReading() {
    }

    protected void onResumeReading() {
    }

    protected boolean isBarsShown() {
        ActionBar actionBar = getSupportActionBar();
        return actionBar != null && actionBar.isShowing();
    }

    protected void showBars() {
        showToolbar();
    }

    protected void hideBars() {
        hideToolbar();
    }

    protected void showLoadingView() {
        loadingView.setVisibility(View.VISIBLE);
        failureView.setVisibility(View.GONE);
    }

    protected void showContentView() {
        loadingView.setVisibility(View.GONE);
        failureView.setVisibility(View.GONE);
    }

    protected void showFailureView() {
        loadingView.setVisibility(View.GONE);
        failureView.setVisibility(View.VISIBLE);
    }

    /** An error the server answered with (not an HTTP or network failure). */
    protected boolean isDataError1(RespException e) {
        return !(e instanceof HttpRespException) && !(e instanceof NetworkRespException);
    }
}
