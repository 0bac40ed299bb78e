package com.solvilix.news.common.model;

import java.util.List;

/**
 * A flagged entry of ArticleContentTextView: the text a tap on any of its words reports, and the
 * indexes of all its words in the article, which the tap highlights together.
 */
public class WordData {
    public String text;
    public List<Integer> wordIndexes;
}
