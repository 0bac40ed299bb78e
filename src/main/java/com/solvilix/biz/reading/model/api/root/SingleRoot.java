/*
 * Plain holder pairing a word, its definition and vocabulary id with its single-root entries.
 */
package com.solvilix.biz.reading.model.api.root;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class SingleRoot {
    public List<SingleRootInfo> singleRoots;
    public String word;
    public String defn;
    public String vocabularyId;
}
