/*
 * One page of reading notes with the total count, page size and page number.
 */
package com.solvilix.news.common.model;

import com.solvilix.base.http.Model;

import java.util.ArrayList;
import java.util.List;

public class ReadingNotePage extends Model {

    public int total;
    public int ipp;
    public int page;
    /**
     * Starts empty, not null.
     */
    public List<ReadingNote> objects = new ArrayList<>();
}
