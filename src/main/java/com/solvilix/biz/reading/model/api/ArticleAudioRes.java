/*
 * Response listing an article's per-sentence audio, with each item tying a paragraph id and a
 * sentence id to its text, duration and audio URLs.
 */
package com.solvilix.biz.reading.model.api;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class ArticleAudioRes {

    @Keep
    public static class AudioItem {
        public int duration = 0;
        public String paragraphId;
        public String sentenceId;
        public String audioName;
        public String content;
        public List<String> audioUrls;
    }

    public String articleId;
    public List<AudioItem> sentenceAudios;
}
