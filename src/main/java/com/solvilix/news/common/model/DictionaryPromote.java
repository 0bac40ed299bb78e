/*
 * Holds a name and a URL for a dictionary promotion entry.
 */
package com.solvilix.news.common.model;

import com.solvilix.base.http.Model;

public class DictionaryPromote extends Model {
    public String url;
    public String name;
}
