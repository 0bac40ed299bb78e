package com.solvilix.news.records.detail;

/**
 * The user's review as the review tab shows it.
 */
public class ReviewModel {
    public String id;
    public String content;
    public int voteCount;
    public boolean voted;
}
