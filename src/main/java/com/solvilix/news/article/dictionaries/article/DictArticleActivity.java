/*
 * Hosts the reading screen for one article named by an intent extra, with an optional paragraph
 * extra. onCreate checks the article id, then builds a DictArticleViewImpl and a
 * DictArticlePresenter2 around a DictArticleModelImpl, attaches the presenter and starts the load.
 * The result, save-state, start, stop and destroy callbacks are passed on to that presenter
 * whenever it exists. onNewIntent reuses the same presenter to load a different article. A back
 * press first lets the view close its overlays one layer at a time, and only then leaves the
 * screen.
 */
package com.solvilix.news.article.dictionaries.article;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.biz.common.utils.EventBusUtils;
import com.solvilix.news.R;
import com.solvilix.news.article.dictionaries.article.model.DictArticleModelImpl;
import com.solvilix.news.article.dictionaries.article.presenter.DictArticlePresenter2;
import com.solvilix.news.article.dictionaries.article.view.DictArticleViewImpl;
import com.solvilix.news.common.NewsActivity;
import com.solvilix.news.common.utils.ReadRecoverUtil;
import com.solvilix.news.misc.event.ArticleClosedEvent;

public class DictArticleActivity extends NewsActivity {

    /**
     * Stays null when onCreate exits early on a missing article id, which is why every forwarding
     * callback checks it first.
     */
    private DictArticlePresenter2 presenter;
    private DictArticleViewImpl view;


    /**
     * Only the article id is set, so onCreate reads the paragraph id as null.
     */
    public static Intent createIntent(Context context, String articleId) {
        Intent intent = new Intent(context, DictArticleActivity.class);
        intent.putExtra("extra_article_id", articleId);
        return intent;
    }

    /**
     * Only the article id is validated later; paragraphId may be null or empty and is passed
     * through to the presenter as is.
     */
    public static Intent createIntent(Context context, String articleId, String paragraphId) {
        Intent intent = new Intent(context, DictArticleActivity.class);
        intent.putExtra("extra_article_id", articleId);
        intent.putExtra("extra_paragraph_id", paragraphId);
        return intent;
    }

    @Override
    protected Toolbar getToolbar() {
        return (Toolbar) findViewById(R.id.toolbar_shadow);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dict_article);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        // These defaults are replaced by getStringExtra results, which are null when an extra is
        // absent; TextUtils.isEmpty treats null and "" the same.
        String articleId = "";
        String paragraphId = "";
        Intent intent = getIntent();
        if(intent != null) {
            articleId = intent.getStringExtra("extra_article_id");
            paragraphId = intent.getStringExtra("extra_paragraph_id");
        }
        // 文章参数校验
        if (TextUtils.isEmpty(articleId)) {
            // The screen closes before any view or presenter is created, so both fields remain
            // null.
            showToast("文章访问资源缺失");
            finish();
            return;
        }

        // Model, view and lifecycle provider are all set before attach, and the load is started
        // only after attach.
        view = new DictArticleViewImpl(this);
        presenter = new DictArticlePresenter2();
        presenter.setModel(new DictArticleModelImpl(this));
        presenter.setView(view);
        presenter.setLifecycleProvider(getLifecycleProvider());
        presenter.attach();
        presenter.loadArticle(this, articleId, paragraphId);

        // Paired with unregisterCallbacks in onDestroy.
        ReadRecoverUtil.getInstance().registerCallbacks(getApplication());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (null != presenter) {
            presenter.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        String articleId = "";
        String paragraphId = "";
        if (intent != null) {
            articleId = intent.getStringExtra("extra_article_id");
            paragraphId = intent.getStringExtra("extra_paragraph_id");
        }
        // 参数校验
        if (TextUtils.isEmpty(articleId)) {
            showToast("文章访问资源缺失");
            finish();
            return;
        }
        // The new extras are written into the activity's current intent rather than replacing it,
        // so later getIntent() reads in this activity see the new article id.
        Intent myintent = getIntent();
        if (myintent != null) {
            myintent.putExtra("extra_article_id",articleId);
            myintent.putExtra("extra_paragraph_id",paragraphId);
        }
        // The presenter built in onCreate reloads in place; no new view or model is created.
        if(presenter != null) {
            presenter.loadArticle(this, articleId, paragraphId);
        }
    }

    @Override
    @SensorsDataInstrumented
    public boolean onOptionsItemSelected(MenuItem item) {
        // This calls super.onBackPressed directly, so Up navigation skips the overlay-dismiss
        // chain in this class's onBackPressed and leaves at once.
        if (item.getItemId() == android.R.id.home) {
            super.onBackPressed();
            // Tracking runs after the back navigation in this branch and after the superclass
            // handling in the other.
            SensorsDataAutoTrackHelper.trackMenuItem(this, item);
            return true;
        }
        boolean onOptionsItemSelected = super.onOptionsItemSelected(item);

        SensorsDataAutoTrackHelper.trackMenuItem(this, item);
        return onOptionsItemSelected;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Applied on every resume, not only at creation.
        ReadRecoverUtil.setMode(19);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (null != presenter) {
            presenter.onSaveInstanceState(outState);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (null != presenter) {
            presenter.onStart();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (null != presenter) {
            presenter.onStop();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != presenter) {
            presenter.detach();
        }
        // Posted on every destroy, including after the early finish in onCreate when no presenter
        // exists.
        EventBusUtils.post(new ArticleClosedEvent());
        ReadRecoverUtil.getInstance().unregisterCallbacks(getApplication());

    }

    @Override
    public void onBackPressed() {
        // A true result consumes the press, so each press closes at most one layer, in this order:
        // note, window, article panel, side panel, audio player, popup.
        if (view.dismissNote())
            return;
        if (view.dismissWindow())
            return;
        if (view.dismissArticlePanel())
            return;
        if (view.dismissSidePanel())
            return;

        if (view.dismissAudioPlayer())
            return;

        if (view.dismissPopup())
            return;

        super.onBackPressed();
    }
}
