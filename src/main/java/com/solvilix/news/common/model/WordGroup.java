/*
 * Annotation data for one sentence of an article, mapping string keys to integer lists.
 */
package com.solvilix.news.common.model;

import com.solvilix.base.http.Model;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

//标注数据

public class WordGroup extends Model {

    public String sentenceId;
    public long articleId;
    /**
     * Starts as an empty HashMap rather than null.
     */
    public Map<String, List<Integer>> annotation = new HashMap<>();
}
