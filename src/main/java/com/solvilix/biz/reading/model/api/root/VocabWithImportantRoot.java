/*
 * Plain holder marking whether a vocabulary has important roots and listing those single roots.
 */
package com.solvilix.biz.reading.model.api.root;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class VocabWithImportantRoot {
    public String vocabId;
    public boolean hasImportantRoot;
    public List<String> importantSingleRoots;
}
