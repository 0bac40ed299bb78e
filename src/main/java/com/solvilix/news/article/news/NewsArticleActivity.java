/*
 * Hosts a news article screen. onCreate builds the view and presenter, attaches the model and the
 * source extra, then runs load and loadArticle with the article id from the intent. Start, stop
 * and destroy are forwarded to the presenter. A back press is offered to the view's layers in turn
 * before the default behavior runs, and every touch-down is reported to the presenter.
 */
package com.solvilix.news.article.news;

import android.os.Bundle;
import androidx.appcompat.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.WindowManager;

import com.solvilix.news.R;
import com.solvilix.news.article.news.presenter.NewsArticlePresenter;
import com.solvilix.news.article.news.model.NewsArticleModelImpl;
import com.solvilix.news.article.news.view.NewsArticleViewImpl;
import com.solvilix.news.common.BaseActivity;

public class NewsArticleActivity extends BaseActivity {

    private NewsArticleViewImpl view;
    private NewsArticlePresenter presenter;

    @Override
    protected Toolbar getToolbar() {
        return ((Toolbar) findViewById(R.id.toolbar_shadow));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_article);

        // Keeps the screen on for as long as this window is showing.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Null if the intent carries no article_id; the same value goes to both the view and
        // loadArticle.
        String articleId = getIntent().getStringExtra("article_id");

        presenter = new NewsArticlePresenter();
        view = new NewsArticleViewImpl(this, articleId);

        // The view is attached and the model and source are set before load and loadArticle run.
        presenter.attachView(view);
        presenter.setModel(new NewsArticleModelImpl());
        presenter.setSource(getIntent().getStringExtra("source"));

        presenter.load();

        presenter.loadArticle(articleId);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return view.createOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return view.handleOptionsItem(item);
    }

    @Override
    public void onBackPressed() {
        // The checks short-circuit: the first of note popup, word search and the view's own
        // handler to return true consumes the press, and the later ones are not called.
        if (!view.hideNotePopup() && !view.hideWordSearch() && !view.handleBackPress()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        presenter.start();
    }

    @Override
    public void onStop() {
        super.onStop();
        presenter.stop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.destroy();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN is reported; every event is still passed on to normal dispatch.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            presenter.onTouchDown();
        }
        return super.dispatchTouchEvent(ev);
    }
}
