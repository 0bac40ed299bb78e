/*
 * Data model for one article as the readers receive it: markup content, title, reading state and
 * minimum reading time in seconds.
 */
package com.solvilix.commons.reader.model;

import com.solvilix.base.http.Model;

public class ArticleContent extends Model {
    public String id;
    public String originalUrl;
    public String summary;
    public String titleEn;
    public int minUsedSeconds;
    public boolean isFinished;
    public boolean isLiked;
    public String content;
    public int length;
    public int intensity;
    public int status;
}
