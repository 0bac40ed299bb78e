/*
 * Opens the vocabulary list screen by wiring a WordListViewImpl view and a WordListModelImpl model
 * to a WordListPresenterImpl in onCreate. The presenter is called in this order: attachView,
 * setModel, initManager with the bridge node, onStart, then attachActivity. It is detached in
 * onDestroy after the base teardown.
 */
package com.solvilix.news.vocabularybook.wordlist.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;

import com.solvilix.news.R;
import com.solvilix.news.common.NewsActivity;
import com.solvilix.news.vocabularybook.wordlist.model.WordListModelImpl;
import com.solvilix.news.vocabularybook.wordlist.view.WordListViewImpl;

import wordlist.WordListPresenter;
import wordlist.WordListPresenterImpl;

public class VocabularyListActivity extends NewsActivity {

    private WordListPresenter presenter;

    public static Intent createIntent(Context context) {
        return new Intent(context, VocabularyListActivity.class);
    }

    @Override
    protected Toolbar findToolbarById() {
        // The white toolbar from activity_vocabulary_list serves as the base activity's toolbar.
        return (Toolbar) findViewById(R.id.toolbar_white);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_vocabulary_list);

        WordListViewImpl view = new WordListViewImpl(this);

        presenter = new WordListPresenterImpl();
        presenter.attachView(view);
        presenter.setModel(new WordListModelImpl(this));
        presenter.initManager(this.createBridgeNode());
        presenter.onStart();
        presenter.attachActivity(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.detach();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

}
