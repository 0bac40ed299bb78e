package com.solvilix.news.common.model;

import com.solvilix.base.http.Model;

import java.util.List;

/**
 * A book's dictionary: its name and the skin (a theme zip, see ThemeChangeHelper) its word pages are
 * drawn with.
 */
public class BookDictionary extends Model {
    public String id;
    public String name;
    public String themeName;
    public List<String> themeUrls;
}
