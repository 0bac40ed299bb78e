/*
 * A book model combining names, price, chapters, level, authors, tags, publisher, covers and
 * description. Java serialization of a Book also serializes every non-null nested object, so each
 * must be Serializable.
 */
package com.solvilix.news.common.readingmodel.biz;

import com.solvilix.biz.reading.model.biz.Tag;

import java.util.List;

public class Book extends ReadingBizModel {
    public String bookId;
    public String nameEn;
    public String nameCn;
    public double price;

    public List<Chapter> chapters;
    public Level level;
    public List<Author> authors;
    public List<Tag> tagList;
    public Publisher publisher;
    public List<String> coverUrls;
    public List<List<String>> feature;
    public String descCn;
}
