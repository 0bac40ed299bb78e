/*
 * Result holding the matched words and their count for one level and article.
 */
package com.solvilix.biz.reading.model.api;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class MatchedWordsRes {

    public String levelId;

    public String articleId;

    public List<String> matchedWords;

    public int matchedWordsAmount;

}
