/*
 * An author with an id, English and Chinese names, and an avatar.
 */
package com.solvilix.news.common.readingmodel.biz;

public class Author extends ReadingBizModel {
    public String id;
    public String nameEn;
    public String nameCn;
    public String avatar;
}
