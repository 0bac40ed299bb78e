/*
 * One page of GroupBook entries with paging counters. @Keep protects this class from code
 * shrinking.
 */
package com.solvilix.news.common.readingmodel.api;

import androidx.annotation.Keep;

import com.solvilix.base.http.Model;

import java.util.List;

@Keep
public class LevelGroupsRes extends Model {

    public int total;
    public int ipp;
    public int page;
    public List<GroupBook> objects;

}
