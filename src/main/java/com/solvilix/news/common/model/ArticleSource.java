/*
 * Describes where articles come from: names in two languages, logos, a description, a pattern
 * string, and availability and display flags.
 */
package com.solvilix.news.common.model;

import com.solvilix.base.http.Model;

import java.util.List;

public class ArticleSource extends Model {
    public String id;
    public String nameCn;
    public String nameEn;
    public String logoName;
    public List<String> logoUrls;
    public String description;
    public String pattern;
    public boolean availableInChina;
    public boolean display;
}
