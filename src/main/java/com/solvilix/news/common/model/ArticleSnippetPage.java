/*
 * Holds one page of article snippets with total, per-page and page counters. The list starts empty
 * rather than null.
 */
package com.solvilix.news.common.model;

import com.solvilix.base.http.Model;

import java.util.ArrayList;
import java.util.List;

public class ArticleSnippetPage extends Model {
    public int total;
    public int ipp;
    public int page;
    public List<ArticleSnippet> objects = new ArrayList<>();
}
