/*
 * Shows one article by wiring an ArticlePresenter2 to an ArticleViewImpl when the activity is
 * created, using the article id passed in the launch intent. Menu, back-press and touch events go
 * to the view or presenter, and the activity lifecycle drives the presenter's stop and destroy
 * calls. newIntent builds the intent that onCreate reads, and both use the same "article_id" extra
 * key.
 */
package com.solvilix.news.article;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.appcompat.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;

import com.solvilix.news.R;
import com.solvilix.news.article.callback.ArticleCallback;
import com.solvilix.news.article.presenter.ArticlePresenter2;
import com.solvilix.news.article.view.ArticleViewImpl;
import com.solvilix.news.common.BaseActivity;

public class ArticleActivity extends BaseActivity {

    /**
     * Created in onCreate and used by the lifecycle, back-press and touch handlers, so those
     * handlers assume onCreate has already run.
     */
    private ArticlePresenter2 presenter;
    private ArticleViewImpl view;

    @Override
    protected Toolbar getToolbar() {
        return (Toolbar) findViewById(R.id.toolbar_white);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_article);
        String articleId = getIntent().getStringExtra("article_id");

        // The presenter gets its view, callback and host before start and loadArticle are called,
        // so those two calls run on a fully wired presenter.
        presenter = new ArticlePresenter2();
        view = new ArticleViewImpl(this, articleId);
        presenter.attachView(view);
        presenter.setCallback(new ArticleCallback());
        presenter.attachHost(getHost());

        presenter.start();
        presenter.loadArticle(articleId);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return view.inflateMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        } else {
            return view.handleMenuItem(item);
        }
    }

    @Override
    public void onBackPressed() {
        // The || checks stop at the first popup or panel that reports it was dismissed, so each
        // press closes at most one of them. The activity only goes back once none was open.
        if (view.dismissSelectionPopup() || view.dismissWordSearchPopup() || view.dismissAudioPanel()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Runs on every stop, not only before destroy, so the presenter may be stopped several
        // times over the activity's life.
        presenter.stop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.destroy();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN reaches the presenter, so it is told once per gesture. The event is
        // still passed on, so normal touch handling is unchanged.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            presenter.onTouch();
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Callers should use this builder, because onCreate reads the id back under the same
     * "article_id" key.
     */
    public static Intent newIntent(Context context, String articleId) {
        Intent intent = new Intent(context, ArticleActivity.class);
        intent.putExtra("article_id", articleId);
        return intent;
    }
}
