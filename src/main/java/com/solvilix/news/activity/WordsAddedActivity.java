/*
 * Lists the words the current user added while reading one article, identified by an id passed in
 * the launch intent. In onCreate the words are read once from the word manager for that user and
 * article and given to a vertical list adapter. The main content is hidden when there are none.
 * Both buttons open the separate words app if it is installed, or its store page otherwise.
 */
package com.solvilix.news.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.solvilix.account.AccountStore;
import com.solvilix.community.model.WordAdded;
import com.solvilix.news.R;
import com.solvilix.news.adapter.WordAddedAdapter;
import com.solvilix.news.storage.WordAddedManager;

import java.util.ArrayList;
import java.util.List;

public class WordsAddedActivity extends BaseActivity implements View.OnClickListener {

    /**
     * createIntent writes the article id under this key and loadWords reads it.
     */
    private static final String EXTRA_ARTICLE_ID = "article_id";

    private WordAddedAdapter adapter;

    private LinearLayout contentLayout;

    public static Intent createIntent(Context context, long id) {
        Intent intent = new Intent(context, WordsAddedActivity.class);
        intent.putExtra(EXTRA_ARTICLE_ID, id);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_word_added);

        contentLayout = (LinearLayout) findViewById(R.id.word_added_main);
        LinearLayout goSolvilixWordsBtn = (LinearLayout) findViewById(R.id.words_added_go_solvilix_words);
        LinearLayout emptyGoSolvilixWordsBtn = (LinearLayout) findViewById(R.id.word_added_empty_go_solvilix_words);
        RecyclerView wordAddedListView = (RecyclerView) findViewById(R.id.word_added_list);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        wordAddedListView.setLayoutManager(layoutManager);

        adapter = new WordAddedAdapter(this);
        wordAddedListView.setAdapter(adapter);

        goSolvilixWordsBtn.setOnClickListener(this);
        emptyGoSolvilixWordsBtn.setOnClickListener(this);

        loadWords();
    }

    private void loadWords() {
        List<WordAdded> addedWords = new ArrayList<>();
        // A missing extra gives -1, which is passed to the manager unchanged.
        long articleId = getIntent().getLongExtra(EXTRA_ARTICLE_ID, -1);
        Log.i("adapter", "refresh " + articleId);
        // This replaces the empty list above, and the size() check below expects the manager to
        // return a non-null list.
        addedWords = WordAddedManager.getInstance().getWords(AccountStore.getUserId(this), articleId);
        if (addedWords.size() != 0) {
            adapter.setData(addedWords);
            contentLayout.setVisibility(View.VISIBLE);
        } else {
            adapter.clear();
            contentLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Both button ids lead to the same action.
            case R.id.words_added_go_solvilix_words:
                openSolvilixWords();
                break;
            case R.id.word_added_empty_go_solvilix_words:
                openSolvilixWords();
                break;
        }
    }

    private void openSolvilixWords() {
        // This is null when no app with that package is installed, which selects the store
        // fallback.
        Intent mainIntent = getPackageManager().getLaunchIntentForPackage("com.solvilix.words");
        if (mainIntent != null) {
            startActivity(mainIntent);
        } else {
            // Starting the market URI throws when no app can handle it; the exception is
            // swallowed, so the tap does nothing.
            try {
                Uri uri = Uri.parse("market://details?id=com.solvilix.words");
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            } catch (Exception e) {
                // Do nothing.
            }
        }
    }
}
