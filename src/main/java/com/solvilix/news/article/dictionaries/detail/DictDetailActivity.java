/*
 * Opens a dictionary detail screen for one special word. createIntent packs the word info as JSON,
 * a zip name and a list of zip URLs under fixed extra keys. onCreate reads the same keys back,
 * wires the presenter to a new view, model and the activity's data store, and then starts loading.
 * The presenter is released when the activity is destroyed.
 */
package com.solvilix.news.article.dictionaries.detail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.appcompat.widget.Toolbar;

import com.solvilix.base.http.Model;
import com.solvilix.news.R;
import com.solvilix.news.article.dictionaries.detail.presenter.DictDetailPresenter;
import com.solvilix.news.article.dictionaries.detail.model.DictDetailModelImpl;
import com.solvilix.news.article.dictionaries.detail.view.DictDetailViewImpl;
import com.solvilix.news.common.NewsActivity;
import com.solvilix.biz.reading.model.api.SpecialWordInfo;

import java.util.ArrayList;

public class DictDetailActivity extends NewsActivity {

    private DictDetailViewImpl view;
    private DictDetailPresenter presenter;

    @Override
    protected Toolbar getToolbar() {
        return (Toolbar) findViewById(R.id.toolbar_shadow);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dict_detail);
        // These defaults apply only when there is no intent. If the intent is present but an extra
        // is missing, getStringExtra returns null, which replaces the empty zip name.
        SpecialWordInfo specialWordInfo = null;
        String zipUri = "";
        ArrayList<String> zipUrls = null;
        Intent intent = getIntent();
        if (intent != null) {
            specialWordInfo = Model.fromJson(intent.getStringExtra("extra_key_special_word"), SpecialWordInfo.class);
            zipUri = intent.getStringExtra("extra_key_theme_zip_name");
            zipUrls = intent.getStringArrayListExtra("extra_key_theme_zip_urls");
        }

        presenter = new DictDetailPresenter();
        view = new DictDetailViewImpl(this, zipUri, zipUrls);
        presenter.setView(view);
        presenter.setModel(new DictDetailModelImpl());
        presenter.setDataStore(getDataStore());

        // Loading is started before the word info is handed to the presenter. The word info is
        // still null here if there was no intent.
        presenter.loadData();
        presenter.setWordInfo(specialWordInfo);
    }

    public static Intent createIntent(Context context,
                                      SpecialWordInfo specialWordInfo,
                                      ArrayList<String> zipUrls,
                                      String zipUri) {
        Intent intent = new Intent(context, DictDetailActivity.class);
        // The extra keys must match those read in onCreate exactly. If one side is renamed, the
        // other simply reads null.
        intent.putExtra("extra_key_special_word", Model.toJson(specialWordInfo));
        intent.putExtra("extra_key_theme_zip_name", zipUri);
        intent.putStringArrayListExtra("extra_key_theme_zip_urls", zipUrls);
        return intent;
    }

    @Override
    public void onDataReady() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter is released after the framework's own teardown in super.onDestroy.
        presenter.release();
    }
}
