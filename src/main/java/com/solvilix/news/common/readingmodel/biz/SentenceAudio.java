/*
 * Audio for one sentence: a name, sentence id, text and URLs. Its fields match
 * ArticleAudioRes.AudioItem.
 */
package com.solvilix.news.common.readingmodel.biz;

import java.util.List;

public class SentenceAudio extends ReadingBizModel {
    public String audioName;
    public String sentenceId;
    public String content;
    public List<String> audioUrls;
}
