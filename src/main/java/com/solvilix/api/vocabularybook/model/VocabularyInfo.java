package com.solvilix.api.vocabularybook.model;

import com.solvilix.base.http.Model;

/**
 * One entry of the vocabulary book: the word and the source it was added from.
 */
public class VocabularyInfo extends Model {
    public Vocabulary vocabulary;
    public Source objects;
}
