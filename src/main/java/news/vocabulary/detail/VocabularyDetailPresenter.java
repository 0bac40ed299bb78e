/*
 * Presenter contract for a word detail screen: it takes the word id, activity results and the
 * view's pause.
 */
package news.vocabulary.detail;

import android.content.Intent;

import androidx.annotation.Nullable;

import mvp.MvpPresenter;

public interface VocabularyDetailPresenter extends MvpPresenter {

    void onActivityResult(int requestCode, int resultCode, @Nullable Intent data);

    void setVocabId(String vocabId);

    void onPauseView();

}
