package com.solvilix.news.review.news.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Keep;

import com.solvilix.base.http.Model;
import com.solvilix.biz.model.ShareUrls;
import com.solvilix.news.common.NewsActivity;
import com.solvilix.news.common.model.ShareInfo;
import com.solvilix.news.databinding.ActivityGalvoVioBinding;
import com.solvilix.news.review.news.model.GalvoVioModelImpl;
import com.solvilix.news.review.news.view.GalvoVioViewImpl;

import app.galvovio.GalvoVioPresenter;
import app.galvovio.GalvoVioPresenterContract;

import java.util.List;

/**
 * The review screen of a news article. All input arrives as a JSON copy of GalvoVioParams under
 * the "review_params" extra; without it the screen closes at once.
 */
public class GalvoVioActivity extends NewsActivity {

    private static final String EXTRA_REVIEW_PARAMS = "review_params";

    private ActivityGalvoVioBinding binding;

    private GalvoVioParams params;

    private GalvoVioPresenterContract presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityGalvoVioBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        params = Model.fromJson(getIntent().getStringExtra(EXTRA_REVIEW_PARAMS), GalvoVioParams.class);
        if (params == null || params.articleId == null) {
            showToast("参数错误");
            finish();
            return;
        }
        presenter = new GalvoVioPresenter();
        presenter.attachView(new GalvoVioViewImpl(this));
        presenter.setModel(new GalvoVioModelImpl(this));
        presenter.initManager(createBridgeNode());
        presenter.onStart();
        presenter.init(this, params, false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (presenter != null) {
            presenter.checkBoundPhone();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (presenter != null) {
            presenter.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (presenter != null) {
            presenter.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (presenter != null) {
            presenter.onNewIntent(intent);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.detach();
        }
    }

    /**
     * The JSON is passed through unchanged. It must map onto GalvoVioParams, or the screen closes
     * as soon as it opens.
     */
    public static Intent createIntent(Context context, String paramsJson) {
        Intent intent = new Intent(context, GalvoVioActivity.class);
        intent.putExtra(EXTRA_REVIEW_PARAMS, paramsJson);
        return intent;
    }

    /**
     * What the older article screen hands over when its article is finished; the review screen
     * takes the article and its share card from it.
     */
    public static class ReviewData {
        public String articleId;
        public ShareInfo shareInfo;
        public boolean liked;
        public ShareUrls shareUrls;
        public int usedTime;
        public int readingSpeed;
    }

    public static Intent createIntent(Context context, ReviewData data) {
        GalvoVioParams params = new GalvoVioParams();
        params.articleId = data.articleId;
        params.shareInfo = data.shareInfo;
        // The stats header shows these and styles source and url, which must not be null.
        params.totalWords = data.usedTime;
        params.studiedWords = data.readingSpeed;
        params.source = "";
        params.url = "";
        return createIntent(context, Model.toJson(params));
    }

    /**
     * Keep preserves these field names through code shrinking, since they are what the JSON is
     * matched against.
     */
    @Keep
    public static class GalvoVioParams {
        public String articleId;
        public ShareInfo shareInfo;
        public int totalWords;
        public int studiedWords;
        public String title;
        public String source;
        public String url;
        public List<String> tags;
        public int level;
        public String coverUrl;
        public int score;
        public String content;
        public String avatar;
        public String nickname;
    }
}
