package com.solvilix.bay.biz.wordsearching.widget.model;

import com.solvilix.base.http.Model;

/**
 * Where in an article a looked-up word was met.
 */
public class ObjectiveModel extends Model {
    public String articleCode;
    public String paragraphCode;
    public String sentenceCode;
}
