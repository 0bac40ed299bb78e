/*
 * API form of one sentence's word group annotations, a map from keys to lists of int arrays,
 * turned into the WordGroup model by toWordGroup.
 */
package com.solvilix.biz.reading.model.api;

import androidx.annotation.Keep;

import com.solvilix.biz.reading.model.biz.WordGroup;

import java.util.List;
import java.util.Map;

@Keep
public class WordGroupInfo {

    public String sentenceId;
    public Map<String, List<int[]>> indexAnnotation;

    public WordGroup toWordGroup() {
        WordGroup wordGroup = new WordGroup();

        wordGroup.sentenceId = sentenceId;
        // The map reference is assigned rather than copied, so both objects share and see changes
        // to the same map.
        wordGroup.indexAnnotation = indexAnnotation;

        return wordGroup;
    }
}
