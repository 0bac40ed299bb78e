/*
 * Matched vocabulary entry holding a word and its list of variant forms.
 */
package com.solvilix.news.common.model;

import com.solvilix.base.http.Model;

import java.util.List;

public class Match extends Model {

    public String word;
    public List<String> variants;
}
