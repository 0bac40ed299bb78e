/*
 * Shows the detail screen for one word. onCreate reads the word, word id, theme name and theme URL
 * list from the launching intent. It then wires a presenter to a model and a view built on this
 * activity, attaches it and asks it to load the word; onDestroy detaches it. The extra keys are
 * private, so callers fill them through the three static builders, choosing word text or a word
 * id, with or without a theme.
 */
package com.solvilix.news.article.word;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;

import com.solvilix.news.R;
import com.solvilix.news.article.word.model.GeneralDetailModelImpl;
import com.solvilix.news.article.word.presenter.GeneralDetailPresenter;
import com.solvilix.news.article.word.presenter.GeneralDetailPresenterImpl;
import com.solvilix.news.article.word.view.GeneralDetailViewImpl;
import com.solvilix.news.common.NewsActivity;

import java.util.ArrayList;

public class GeneralDetailActivity extends NewsActivity {

    private GeneralDetailPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_general_detail);

        // These defaults only hold when there is no intent; a missing extra still comes back as
        // null from getStringExtra, so the presenter and view can receive a null word, id, theme
        // name or URL list.
        String word = "";
        String wordId = "";
        ArrayList<String> themeUrls = null;
        String themeName = "";
        Intent intent = getIntent();
        if (intent != null) {
            word = intent.getStringExtra(EXTRA_KEY_WORD);
            wordId = intent.getStringExtra(EXTRA_KEY_WORD_ID);
            themeName = intent.getStringExtra(EXTRA_KEY_THEME_NAME);
            themeUrls = intent.getStringArrayListExtra(EXTRA_KEY_THEME_URLS);
        }

        // Model, view and lifecycle provider are set before attach, and loadWord is called only
        // after attach, once all three are in place.
        presenter = new GeneralDetailPresenterImpl();
        presenter.setModel(new GeneralDetailModelImpl(this));
        presenter.setView(new GeneralDetailViewImpl(this, themeName, themeUrls));
        presenter.setLifecycleProvider(getLifecycleProvider());
        presenter.attach();
        presenter.loadWord(word, wordId);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the attach in onCreate so the presenter is released with the screen.
        presenter.detach();
    }

    @Override
    protected Toolbar getToolbar() {
        // Returns the same toolbar view that the detail view recolors when a theme skin loads.
        return findViewById(R.id.toolbar_shadow);
    }

    private static final String EXTRA_KEY_WORD = "extra_key_word";

    private static final String EXTRA_KEY_WORD_ID = "extra_key_word_id";

    private static final String EXTRA_KEY_THEME_NAME = "extra_key_theme_name";

    private static final String EXTRA_KEY_THEME_URLS = "extra_key_theme_urls";

    /**
     * 打开通用词详情界面
     */
    public static Intent buildWordIntent(Context context, String word) {
        // Carries only the word text, so the word id and theme extras read as null and the screen
        // shows no skin.
        return new Intent(context, GeneralDetailActivity.class)
                .putExtra(EXTRA_KEY_WORD, word);
    }

    /**
     * 打开通用带主题的词详情界面
     */
    public static Intent buildWordThemeIntent(Context context, String word, String themeName,
            ArrayList<String> themeUrls) {
        // The view applies the theme only when the name is non-empty and the URL list is non-null
        // and non-empty; otherwise the default styling stays.
        return new Intent(context, GeneralDetailActivity.class)
                .putExtra(EXTRA_KEY_THEME_NAME, themeName)
                .putStringArrayListExtra(EXTRA_KEY_THEME_URLS, themeUrls)
                .putExtra(EXTRA_KEY_WORD, word);
    }

    /**
     * 打开通用带主题的词详情界面，带上wordId
     */
    public static Intent buildThemeIntent(Context context, String themeName,
            ArrayList<String> themeUrls, String wordId) {
        // Carries a word id instead of word text, so the word extra reads as null in onCreate and
        // loading goes by id.
        return new Intent(context, GeneralDetailActivity.class)
                .putExtra(EXTRA_KEY_THEME_NAME, themeName)
                .putStringArrayListExtra(EXTRA_KEY_THEME_URLS, themeUrls)
                .putExtra(EXTRA_KEY_WORD_ID, wordId);
    }
}
