package com.solvilix.news.common.model;

import com.solvilix.base.http.Model;

/**
 * The server's read-mode copy of a web page: its resource id, title, source URL and the URL of the
 * read-mode page.
 */
public class UgcRes extends Model {
    public String id;
    public String title;
    public String url;
    public String readModeUrl;
}
