/*
 * Related books as a total and a list of BookInfo, with no page or ipp fields.
 */
package com.solvilix.news.common.readingmodel.api;

import com.solvilix.base.http.Model;
import com.solvilix.biz.reading.model.api.BookInfo;

import java.util.List;

public class BookRelation extends Model {

    public int total;

    public List<BookInfo> objects;

}
