/*
 * Groups the annotations for one sentence.
 */
package com.solvilix.news.common.readingmodel.api;

import com.solvilix.base.http.Model;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WordGroupInfo extends Model {
    public String sentenceId;//句子id
    /**
     * Starts as an empty HashMap, so it is non-null unless replaced.
     */
    public Map<String, List<Integer>> annotation = new HashMap<>();
}
