package com.solvilix.news.common.model;

import com.solvilix.base.http.Model;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's reading stats over time; each series is a list of [date, value] points and length
 * is the number of points.
 */
public class Stats extends Model {
    public int length;
    public List<ArrayList<String>> finishedArticlesAccumulative;
    public List<ArrayList<String>> encounteredWordsAccumulative;
    public List<ArrayList<String>> activatedWordsAccumulative;
    public List<ArrayList<String>> speed;
}
