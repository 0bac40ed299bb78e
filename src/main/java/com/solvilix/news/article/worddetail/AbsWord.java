/*
 * Word-detail view contract for a headword: the view receives a WordModel with text, pronunciation
 * and an audio flag, handles audio and collect clicks, and starts or stops an audio animation
 * while a WordListener handles playback.
 */
package com.solvilix.news.article.worddetail;

import androidx.annotation.Keep;

public interface AbsWord extends WordDetailView {
    void showWord(WordModel model);

    void onAudioClick();

    void onCollectClick();

    void setWordListener(WordListener listener);

    void startAudioAnimation();

    void stopAudioAnimation();

    interface WordListener {
        void onPlay();
    }

    @Keep
    class WordModel {
        public String content;
        public String pronunciation;
        public boolean isAudioExist;

        public WordModel(String content, String pronunciation, boolean isAudioExist) {
            this.content = content;
            this.pronunciation = pronunciation;
            this.isAudioExist = isAudioExist;
        }
    }
}
