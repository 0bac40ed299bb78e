package com.solvilix.api.vocabularybook.model;

import com.solvilix.base.http.Model;

import java.util.List;

/**
 * One page of the vocabulary book.
 */
public class VocabularyList extends Model {
    public List<VocabularyInfo> objects;
    public int page;
    public int total;
}
