/*
 * Serializable book model nesting publisher, level, tags, chapters and authors with price, read
 * count and language flag.
 */
package com.solvilix.biz.reading.model.biz;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class Book extends ReadingBizModel {
    public String bookId;
    public String nameCn;
    public String nameEn;
    public String shortDescription;
    public String descCn;
    public List<String> coverUrls;
    public Publisher publisher;
    public Level level;
    public List<Tag> tagList;
    public List<Chapter> chapters;
    public double price;
    public int readAmount;
    public boolean isEnLanguage;
    /**
     * Nested lists: each feature entry is itself a list of strings.
     */
    public List<List<String>> feature;
    public List<Author> authors;
}
