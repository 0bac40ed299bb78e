/*
 * Model wrapper holding a list of URL strings.
 */
package com.solvilix.news.pioneer.main.model;

import com.solvilix.base.http.Model;

import java.util.List;

public class UrlHistoryBean extends Model{

    public List<String> urlList;
}
