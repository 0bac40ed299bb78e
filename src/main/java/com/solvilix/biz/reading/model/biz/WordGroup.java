/*
 * Word group model tying an article key point to a sentence id and a map of annotated index
 * ranges.
 */
package com.solvilix.biz.reading.model.biz;

import androidx.annotation.Keep;

import com.solvilix.biz.reading.model.api.ArticleKeyPoint;

import java.util.List;
import java.util.Map;

/**
 * 词组
 */
@Keep
public class WordGroup {

    public ArticleKeyPoint keyPoint;
    // key 类型，[(indexStart, indexEnd)]
    public Map<String, List<int[]>> indexAnnotation;
    public String sentenceId;
}
