/*
 * Plain holder for one reader's article state: the user's permission and membership, sentence
 * records grouped by key, per-key sentence counts and word highlights.
 */
package com.solvilix.news.article.read.vm;

import com.solvilix.biz.reading.model.api.UserPermission;
import com.solvilix.biz.reading.model.biz.Membership;

import java.util.List;
import java.util.Map;

public class ArticleReadState {
    public UserPermission permission;
    public Membership membership;
    public Map<String, List<SentenceRecord>> sentenceRecords;
    public Map<String, Integer> sentenceCounts;
    public List<WordHighlight> highlights;
}
