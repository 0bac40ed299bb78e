/*
 * Publisher summary with English and Chinese names, a description and its book count.
 * BookDetailRes also sends publisherBookAmount at its top level.
 */
package com.solvilix.news.common.readingmodel.api;

import com.solvilix.base.http.Model;

public class PublisherInfo extends Model {

    /**
     * 出版社id
     */
    public String id;

    /**
     * 出版社名称
     */
    public String nameEn;

    /**
     * 出版社名称
     */
    public String nameCn;

    /**
     * 描述
     */
    public String description;

    /**
     * 出版社书籍数
     */
    public int bookAmount;
}
