/*
 * A publisher with its id and its English and Chinese names.
 */
package com.solvilix.news.common.readingmodel.biz;

public class Publisher extends ReadingBizModel {
    public String id;
    public String nameEn;
    public String nameCn;
}
