package com.solvilix.news.common.model;

import com.solvilix.base.http.Model;

/**
 * An article recommended in read mode: its id and title.
 */
public class UgcSnippet extends Model {
    public String id;
    public String title;
}
