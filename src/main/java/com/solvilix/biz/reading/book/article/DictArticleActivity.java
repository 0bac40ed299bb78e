package com.solvilix.biz.reading.book.article;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.biz.reading.base.BizReadingActivity;
import com.solvilix.biz.reading.book.article.model.DictArticleModelImpl;
import com.solvilix.biz.reading.book.article.view.DictArticleViewImpl;
import com.solvilix.biz.reading.book.route.JumpToOtherActivitiesRoute;
import com.solvilix.biz.reading.model.biz.ReviewPageData;
import com.solvilix.biz.reading.utils.ReadRecoverUtil;
import com.solvilix.tools.mvp.Route;

import abtest2.AbTestManager;
import dc.DictArticlePresenter;
import res.LayoutIds;
import app.reading.res.ViewIds;
import app.article2.ArticleActionPresenter;
import app.article2.ArticlePresenter;
import app.article2.VoidActionContract;
import app.article2.EmptyRequestContract;
import app.article2.StringActionContract;
import app.article2.ReviewPageContract;
import app.article2.SettingsContract;
import app.article2.VoidEventContract;

import java.util.ArrayList;

/**
 * Base article screen: reads the article arguments, builds the presenter and view, and forwards
 * route events to abstract hooks.
 */
public abstract class DictArticleActivity extends BizReadingActivity {
    private DictArticlePresenter presenter;
    private DictArticleViewImpl view;

    @Override
    protected Toolbar provideToolbar() {
        return findViewById(ViewIds.toolbar_shadow);
    }

    /**
     * Called once from onCreate; subclasses override it to supply a different initial display
     * state.
     */
    protected DisplayState createViewState() {
        return new DisplayState();
    }

    @Override
    public Object getSystemService(@NonNull String name) {
        // The UI mode service is served by the application context
        if (Context.UI_MODE_SERVICE.equals(name)) {
            return getApplicationContext().getSystemService(name);
        }
        return super.getSystemService(name);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // presenter stays null when onCreate closed the screen early for a missing article id, so
        // every callback checks it.
        if (presenter != null) {
            presenter.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        // Each check consumes the back press for one open layer, in this order. Back is also
        // swallowed while the empty state shows or audio plays. Only when nothing applies is a
        // result set and the screen closed.
        if (view.isEmptyState()) {
            return;
        }

        if (view.dismissBilingualPanel()) {
            return;
        }

        if (view.dismissNotePanel()) {
            return;
        }

        if (view.isAudioPlaying()) {
            return;
        }

        if (view.dismissFloatingEntryDialog()) {
            return;
        }

        if (view.dismissAiFeatureDialog()) {
            return;
        }

        if (view.dismissMenu()) {
            return;
        }

        // The result is set before super finishes the activity so the caller receives it.
        Intent intent = presenter.buildResultIntent();
        setResult(RESULT_OK, intent);

        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.biz_reading_activity_dict_article);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }

        AbTestManager.instance.initialize(this);

        // getStringExtra returns null for a missing key; TextUtils.isEmpty treats null and ""
        // alike.
        String articleId = "";
        String paragraphId = "";
        ArrayList<String> markedSentenceIds = null;
        boolean showNavi = false;
        boolean highlightParagraph = false;
        boolean highlightPopularLines = false;
        Intent intent = getIntent();
        if (intent != null) {
            articleId = intent.getStringExtra("extra_article_id");
            paragraphId = intent.getStringExtra("extra_paragraph_id");
            markedSentenceIds = intent.getStringArrayListExtra("extra_marked_sentence_id");
            showNavi = intent.getBooleanExtra("extra_simple_mode", false);
            highlightParagraph = intent.getBooleanExtra("extra_highlight_paragraph", false);
            highlightPopularLines = intent.getBooleanExtra("extra_highlight_popular_lines", false);
        }

        // Without an article id nothing can load, so the screen closes before any presenter or
        // view exists.
        if (TextUtils.isEmpty(articleId)) {
            showToast("文章访问资源缺失");
            finish();
            return;
        }

        view = new DictArticleViewImpl(this);
        presenter = new DictArticlePresenter();
        presenter.setModel(new DictArticleModelImpl(this));
        presenter.attachView(view);
        presenter.initManager(createBridgeNode());
        presenter.onStart();
        presenter.initReading(this, articleId, paragraphId, showNavi);

        view.setPendingSentenceIds(markedSentenceIds);
        final DisplayState viewState = createViewState();
        view.setDisplayState(viewState);
        if (highlightParagraph) {
            // paragraphId may be null or empty here if the intent did not carry it.
            view.setPendingSentence(paragraphId);
        }
        view.setAutoScroll(highlightPopularLines);

        registerRoutes();

        // Paired with the unregister in onDestroy.
        ReadRecoverUtil.getInstance().register(this.getApplication());
    }

    @Override
    protected void onDestroy() {
        if (presenter != null) {
            presenter.detach();
        }
        ReadRecoverUtil.getInstance().unregister(this.getApplication());
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (presenter != null) {
            presenter.onNewIntent(intent);
        }

        String articleId = "";
        String paragraphId = "";
        if (intent != null) {
            articleId = intent.getStringExtra("extra_article_id");
            paragraphId = intent.getStringExtra("extra_paragraph_id");
        }

        // The presenter has already seen the new intent when a missing article id closes the
        // screen.
        if (TextUtils.isEmpty(articleId)) {
            showToast("文章访问资源缺失");
            finish();
            return;
        }

        // Written back into the original intent so later getIntent() reads see the article now
        // shown.
        Intent originIntent = getIntent();
        if (originIntent != null) {
            originIntent.putExtra("extra_article_id", articleId);
            originIntent.putExtra("extra_paragraph_id", paragraphId);
        }

        if (presenter != null) {
            presenter.startReading(this, articleId, paragraphId);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (presenter != null) {
            presenter.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        ReadRecoverUtil.saveRecoverMode(19);
        if (presenter != null) {
            presenter.refresh();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (presenter != null) {
            // Runs after super has filled outState, so the presenter gets the bundle that is being
            // saved.
            presenter.onSaveInstanceState(outState);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The presenter's resume and pause follow visibility through onStart and onStop, not
        // foreground focus.
        if (presenter != null) {
            presenter.onResume();
        }
    }

    @Override
    protected void onStop() {
        if (presenter != null) {
            presenter.onPause();
        }
        super.onStop();
    }

    @Override
    @SensorsDataInstrumented
    public boolean onOptionsItemSelected(MenuItem item) {
        // The Up arrow calls super.onBackPressed directly, skipping this class's override: no open
        // layer is closed and no result intent is set.
        if (item.getItemId() == android.R.id.home) {
            super.onBackPressed();
            SensorsDataAutoTrackHelper.trackMenuItem(this, item);
            return true;
        }
        boolean result = super.onOptionsItemSelected(item);
        SensorsDataAutoTrackHelper.trackMenuItem(this, item);
        return result;
    }

    /**
     * Each typed route hands its event to one abstract hook.
     */
    private void registerRoutes() {
        newRoute(new VoidActionContract() {
            @Override
            public Void call(Void aVoid) {
                onBookmarkToggled();
                return null;
            }
        });


        newRoute(new VoidEventContract() {
            @Override
            public Void call(Void aVoid) {
                onShareRequested();
                return null;
            }
        });

        newRoute(new SettingsContract() {
            @Override
            public Void call(Params params) {
                onMarkedSentenceAction(params);
                return null;
            }
        });

        newRoute(new EmptyRequestContract() {
            @Override
            public Void call(Void aVoid) {
                onFinishRequested();
                return null;
            }
        });

        newRoute(new StringActionContract() {
            @Override
            public Void call(String message) {
                onWordSelected(message);
                return null;
            }
        });

        newRoute(new ArticlePresenter() {
            @Override
            public Void call(ArticleArgs params) {
                onLinkOpened(params.getArticleId());
                return null;
            }
        });

        newRoute((JumpToOtherActivitiesRoute) routeData -> {
            onJumpToOtherActivity(routeData);
            return null;
        });

        newRoute((ArticleActionPresenter) event -> {
            onReviewStarted();
            return null;
        });

        newRoute((ReviewPageContract) reviewPageData -> {
            onReviewPageOpened(reviewPageData);
            return null;
        });
    }

    protected abstract void onFinishRequested();

    protected abstract void onJumpToOtherActivity(JumpToOtherActivitiesRoute.Data routeData);

    protected abstract void onWordSelected(String message);

    protected abstract void onLinkOpened(String link);

    protected abstract void onReviewPageOpened(ReviewPageData reviewPageData);

    protected abstract void onMarkedSentenceAction(SettingsContract.Params params);

    protected abstract void onReviewStarted();

    protected abstract void onBookmarkToggled();

    protected abstract void onShareRequested();

}
