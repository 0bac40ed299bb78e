package com.solvilix.news.common.model;

/**
 * The label and the marked state of one flag ArticleContentTextView draws beside a flagged line.
 */
public class FlagValue {
    public String label;
    public boolean marked;
}
