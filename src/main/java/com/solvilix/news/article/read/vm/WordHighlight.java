/*
 * Marks one word and its meaning at the range given by startIndex and endIndex.
 */
package com.solvilix.news.article.read.vm;

public class WordHighlight {
    public String word;
    public String meaning;
    public int startIndex;
    public int endIndex;
}
