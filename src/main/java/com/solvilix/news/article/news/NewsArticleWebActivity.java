/*
 * Opens and runs the news article reading screen. The static factories pack an article id, a
 * paragraph id and two flags into an Intent. onCreate reads back the id, the paragraph and the
 * highlight flag. When the id is empty it leaves at once through onBackPressed; otherwise it
 * builds the view, presenter and model and registers with ReadRecoverUtil. Later lifecycle, key,
 * permission and result callbacks are forwarded to the presenter, and onResume and
 * onSaveInstanceState write recovery state through ReadRecoverUtil.
 */
package com.solvilix.news.article.news;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;

import com.solvilix.biz.reading.utils.DeviceUtil;
import com.solvilix.biz.reading.utils.ReadRecoverUtil;
import com.solvilix.news.R;
import com.solvilix.news.article.news.model.NewsArticleWebModelImpl;
import com.solvilix.news.article.news.view.NewsArticleWebViewImpl;
import com.solvilix.news.common.NewsActivity;

import news.article.player.NewsArticleWebPresenter;
import app.activity2.ActivityHolder;
import app.article2.StringRequestContract;
import reading.floating.TimeKeeper;

public class NewsArticleWebActivity extends NewsActivity implements ActivityHolder {

    /**
     * Stays null until onCreate passes the article id check, which is why most callbacks test it
     * before use.
     */
    private NewsArticleWebPresenter presenter;

    private NewsArticleWebViewImpl webView;

    /**
     * Filled from the Intent extras in onCreate; paragraphId is an empty string when the screen
     * was opened through createIntent.
     */
    private String articleId = null;
    private String paragraphId = null;
    /**
     * Read once when the class loads. On these devices, volume up and down are reported as handled
     * in onKeyDown, so they never reach the default handler. Other keys go to the default
     * handler.
     */
    private static final boolean useVolumeKeys = DeviceUtil.INSTANCE.isRockchipOrHanvon();

    /**
     * Each shorter factory fills one default and delegates to the next, so createIntent(ctx, "a1")
     * ends as createIntentFull(ctx, "a1", "", false, false).
     */
    public static Intent createIntent(Context context, String articleId) {
        return createIntentWithParagraph(context, articleId, "");
    }

    public static Intent createIntentWithParagraph(Context context, String articleId, String pid) {
        return createIntentWithHighlight(context, articleId, pid, false);
    }

    public static Intent createIntentWithHighlight(Context context, String articleId, String pid, boolean hilight) {
        return createIntentFull(context, articleId, pid, hilight, false);
    }

    public static Intent createIntentFull(Context ctx, String aid, String pid, boolean hilight, boolean isRec) {
        Intent intent = new Intent(ctx, NewsArticleWebActivity.class);
        // These extra keys are the same strings onCreate reads back.
        intent.putExtra("article_web_id", aid);
        intent.putExtra("article_web_paragraph_id", pid);
        intent.putExtra("article_web_highlight_paragraph", hilight);
        intent.putExtra("article_web_is_recommendation", isRec);
        return intent;
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    protected Toolbar findToolbarById() {
        return findViewById(R.id.toolbar_white);
    }

    @Override
    public Resources getResources() {
        return super.getResources();
    }

    @Override
    public Object getSystemService(@NonNull String name) {
        // Lookups of the UI mode service are answered by the application context; every other
        // service name goes to the activity's own lookup.
        if ("uimode".equals(name)) {
            return getApplicationContext().getSystemService(name);
        }
        return super.getSystemService(name);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        presenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // The web view gets the first chance to consume Back. Only when it declines does the
        // presenter log progress and set the result, which must happen before super.onBackPressed
        // finishes the activity for the caller to receive it.
        if (webView != null && webView.handleBackPress())
            return;

        if (presenter != null) {
            presenter.logReadingProgress();
            setResult(RESULT_OK, presenter.buildResultIntent());
        }

        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // 让 WebView 绘制整个文档，而不只是可见区域
        WebView.enableSlowWholeDocumentDraw();
        super.onCreate(savedInstanceState);

        // Inflating the layout comes after enableSlowWholeDocumentDraw, which has to run before
        // any WebView is created.
        setContentView(R.layout.activity_news_article_web);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("");
        }

        // Stays false when there is no Intent.
        boolean hilight = false;
        Intent intent = getIntent();
        if (intent != null) {
            articleId = intent.getStringExtra("article_web_id");
            paragraphId = intent.getStringExtra("article_web_paragraph_id");
            hilight = intent.getBooleanExtra("article_web_highlight_paragraph", false);
        }
        // A null or empty id ends the screen here. Presenter and webView are still null, so
        // onBackPressed only runs the default back handling, and the return skips all setup.
        if (TextUtils.isEmpty(articleId)) {
            onBackPressed();
            return;
        }

        // mvp
        webView = new NewsArticleWebViewImpl(this, articleId, paragraphId, hilight);
        // The presenter gets its view, model and bridge node before onStart and setup, and setup
        // receives the article id already checked above.
        presenter = new NewsArticleWebPresenter();
        presenter.attachView(webView);
        presenter.setModel(new NewsArticleWebModelImpl(this));
        presenter.initManager(createBridgeNode());
        presenter.onStart();
        presenter.setup(this, articleId);

        // The contract maps a string to a TimeKeeper keyed by that string with a news_article_
        // prefix; for example "p3" becomes "news_article_p3".
        newRoute(new StringRequestContract() {
            @Override
            public TimeKeeper call(String string) {
                return new TimeKeeper(
                        NewsArticleWebActivity.this, "news_article_" + string
                );
            }
        });
        // Paired with the unregister call in onDestroy.
        ReadRecoverUtil.getInstance().register(getApplication());
    }

    @Override
    protected void onDestroy() {
        // These null checks cover the early return in onCreate, where neither object is built.
        if (presenter != null)
            presenter.detach();
        if (webView != null)
            webView.detach();
        ReadRecoverUtil.getInstance().unregister(getApplication());
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (useVolumeKeys && (keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        presenter.onNewIntent(intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (presenter != null)
            presenter.onFinishing();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        presenter.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (presenter != null)
            presenter.reloadWordAnnotations();
        // Written on every resume; onSaveInstanceState replaces the mode with 17 when this screen
        // is the current one.
        ReadRecoverUtil.saveRecoverMode(19);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves only when ReadRecoverUtil reports this class, by simple name, as the current
        // activity; the stored article and paragraph ids are the ones taken from the Intent in
        // onCreate.
        if (ReadRecoverUtil.getInstance().isCurrentActivity(getClass().getSimpleName())) {
            ReadRecoverUtil.saveRecoverMode(17);
            ReadRecoverUtil.saveRecoverIndex(new ReadRecoverUtil.NewsData(articleId, paragraphId));
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (presenter != null) {
            presenter.pauseReading();
        }
    }

    @Override
    protected void onStop() {
        // The presenter pauses the article before the superclass stop runs.
        if (presenter != null)
            presenter.pauseArticle();
        super.onStop();
    }
}
