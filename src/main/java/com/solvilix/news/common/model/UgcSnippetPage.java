package com.solvilix.news.common.model;

import com.solvilix.base.http.Model;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of recommended articles and how many there are in all.
 */
public class UgcSnippetPage extends Model {
    public int total;
    public List<UgcSnippet> objects = new ArrayList<>();
}
