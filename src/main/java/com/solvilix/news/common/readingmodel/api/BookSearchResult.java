/*
 * One page of book search hits, with total, ipp and page counters.
 */
package com.solvilix.news.common.readingmodel.api;

import com.solvilix.base.http.Model;

import java.util.List;

public class BookSearchResult extends Model {
    public int ipp;
    public int page;
    public int total;
    public List<BookInfo> objects;
}
