/*
 * A per-sentence annotation map with the same shape as WordGroupInfo. The map is non-null at
 * construction.
 */
package com.solvilix.news.common.readingmodel.biz;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WordGroup extends ReadingBizModel {
    public String sentenceId;
    public Map<String, List<Integer>> annotation = new HashMap<>();
}
