/*
 * Lists the words matched in one article for one level id.
 */
package com.solvilix.news.common.readingmodel.api;

import com.solvilix.base.http.Model;

import java.util.List;

/**
 * 词标注返回值外包类
 */
public class MatchedWordsRes extends Model {

    public String articleId;
    public String levelId;
    public List<String> matchedWords;
}
