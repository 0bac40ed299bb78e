/*
 * Pairs an article id with its list of per-sentence audio items.
 */
package com.solvilix.news.common.readingmodel.api;

import com.solvilix.base.http.Model;

import java.util.List;

public class ArticleAudioRes extends Model {

    public String articleId;
    public List<AudioItem> sentenceAudios;

    /**
     * Not static, so each item needs an enclosing ArticleAudioRes instance.
     */
    public class AudioItem extends Model {
        public String audioName;
        public String sentenceId;
        public String content;
        public List<String> audioUrls;
    }
}
