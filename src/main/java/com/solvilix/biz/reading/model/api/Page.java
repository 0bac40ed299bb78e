/*
 * Generic page of results holding a total, ipp, a page number and that page's objects.
 */
package com.solvilix.biz.reading.model.api;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class Page<T> {
    public int total;
    public int ipp;
    public int page;
    public List<T> objects;
}
