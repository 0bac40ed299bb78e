/*
 * Plain holder grouping vocabulary entries under the id of the single root they share.
 */
package com.solvilix.biz.reading.model.api.root;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class SingleRootVocabWithRootId {
    public String singleRootId;
    public List<SingleRootVocab> vocabsInfo;
}
