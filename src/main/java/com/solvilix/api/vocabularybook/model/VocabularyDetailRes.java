package com.solvilix.api.vocabularybook.model;

import com.solvilix.base.http.Model;

import java.util.List;

/**
 * A word of the vocabulary book with every source it was met in.
 */
public class VocabularyDetailRes extends Model {
    public Vocabulary vocabulary;
    public List<Source> objects;
}
