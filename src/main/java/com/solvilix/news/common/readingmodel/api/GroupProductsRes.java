/*
 * One page of book products in a group as BookInfo items, with total, page and ipp.
 */
package com.solvilix.news.common.readingmodel.api;

import com.solvilix.base.http.Model;
import com.solvilix.biz.reading.model.api.BookInfo;

import java.util.List;

public class GroupProductsRes extends Model{
    public List<BookInfo> objects;
    public int total;
    public int page;
    public int ipp;
}
