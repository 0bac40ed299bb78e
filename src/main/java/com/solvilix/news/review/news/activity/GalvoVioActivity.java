package com.solvilix.news.review.news.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Keep;

import com.solvilix.base.http.Model;
import com.solvilix.news.common.NewsActivity;
import com.solvilix.news.common.model.ShareInfo;
import com.solvilix.news.databinding.ActivityGalvoVioBinding;

import java.util.List;

/**
 * The review screen of a news article. All input arrives as a JSON copy of GalvoVioParams under
 * the "review_params" extra; without it the screen closes at once.
 */
public class GalvoVioActivity extends NewsActivity {

    private static final String EXTRA_REVIEW_PARAMS = "review_params";

    private ActivityGalvoVioBinding binding;

    private GalvoVioParams params;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityGalvoVioBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        params = Model.fromJson(getIntent().getStringExtra(EXTRA_REVIEW_PARAMS), GalvoVioParams.class);
        if (params == null || params.articleId == null) {
            showToast("参数错误");
            finish();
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
