/*
 * Serializable audio for one sentence: id, name, URLs, text, duration and the paragraph it belongs
 * to.
 */
package com.solvilix.biz.reading.model.biz;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class SentenceAudio extends ReadingBizModel {
    public String sentenceId;
    public String audioName;
    public List<String> audioUrls;
    public String content;
    public int duration;
    public String paragraphId;
}
