/*
 * Pairs a book summary with its list of catalog entries.
 */
package com.solvilix.biz.reading.model.api;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class CatalogDetailRes {
    public BookInfo book;
    public List<CatalogInfo> catalogs;
}
