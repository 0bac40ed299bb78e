/*
 * Shows the result of looking up a word in a book dictionary. start serialises the Search and
 * BookDictionary to JSON extras, and onCreate parses them back, wires a presenter to its model,
 * view and host activity, then calls create before start with both objects. The back key and the
 * toolbar home button both go to the view, and destroying the activity destroys the presenter.
 */
package com.solvilix.news.article.dictionaries.wordsearching;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.appcompat.widget.Toolbar;
import android.view.MenuItem;

import com.solvilix.base.http.Model;
import com.solvilix.biz.common.model.Search;
import com.solvilix.news.R;
import com.solvilix.news.article.dictionaries.wordsearching.model.FeatureWordSearchModelImpl;
import com.solvilix.news.article.dictionaries.wordsearching.presenter.FeatureWordSearchPresenter;
import com.solvilix.news.article.dictionaries.wordsearching.view.FeatureWordSearchViewImpl;
import com.solvilix.news.common.BaseActivity;
import com.solvilix.news.common.model.BookDictionary;

public class FeatureSearchActivity extends BaseActivity {

    private FeatureWordSearchPresenter presenter;
    private FeatureWordSearchViewImpl view;
    private Search search;

    @Override
    protected Toolbar getToolbar() {
        return (Toolbar) findViewById(R.id.toolbar_shadow);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dict_feature_word_search_result);
        // These extra keys have to match the ones written in start.
        search = Model.fromJson(getIntent().getStringExtra("word_searching"), Search.class);
        BookDictionary dictionary = Model.fromJson(getIntent().getStringExtra("book_dictionary"), BookDictionary.class);

        presenter = new FeatureWordSearchPresenter();
        presenter.setModel(new FeatureWordSearchModelImpl());
        view = new FeatureWordSearchViewImpl(this, dictionary);
        presenter.setView(view);
        presenter.setHost(this);
        presenter.create();

        // start
        presenter.start(search, dictionary);
    }

    @Override
    public void onSetupViews() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter is released together with the activity.
        presenter.destroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        // Returns true for every item, so items other than home are consumed with no action.
        return true;
    }

    @Override
    public void onBackPressed() {
        // view.handleBack() closes the panel if it is shown, and otherwise finishes the activity.
        view.handleBack();
    }

    public static void start(Context context, Search word, BookDictionary dictionary) {
        Intent intent = new Intent(context, FeatureSearchActivity.class);
        intent.putExtra("word_searching", Model.toJson(word));
        intent.putExtra("book_dictionary", Model.toJson(dictionary));
        // If this activity is already in the task, the activities above it are cleared.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }
}
