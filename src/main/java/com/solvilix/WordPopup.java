package com.solvilix;

import android.app.Activity;

import com.solvilix.biz.common.BizActivity;
import com.solvilix.biz.wordsearching.WordSearcher;

/**
 * Looks a word up in the word panel over the given screen; dismiss folds the panel away.
 */
public class WordPopup {

    private WordSearcher searcher;

    /** owner is the view that asks; the panel opens over activity, which is a BizActivity. */
    public void show(Object owner, Activity activity, String word) {
        searcher = new WordSearcher((BizActivity) activity);
        searcher.search(word);
    }

    public void dismiss() {
        if (searcher != null) {
            searcher.dismiss();
        }
    }
}
