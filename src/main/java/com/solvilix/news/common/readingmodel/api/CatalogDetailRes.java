/*
 * Pairs a book's details with its list of chapter entries.
 */
package com.solvilix.news.common.readingmodel.api;

import com.solvilix.base.http.Model;

import java.util.List;

public class CatalogDetailRes extends Model {

    public BookInfo book;
    public List<CatalogInfo> catalogs;
}
