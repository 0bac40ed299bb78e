/*
 * Response record holding ids, source text, summary, timestamps and a word-group annotation; @Keep
 * keeps its fields from being removed or renamed by code shrinking.
 */
package com.solvilix.biz.reading.ws.model;

import androidx.annotation.Keep;

import com.solvilix.biz.reading.model.api.WordGroupInfo;

@Keep
public class PostWordRes {

    public String id;
    public String userId;
    public String vocabId;
    public String articleId;
    public String sentenceId;
    public String paragraphId;
    public int businessId;
    public String sourceName;
    public String sourceContent;
    public String summary;
    public String createdAt;
    public String updatedAt;
    public WordGroupInfo wordIndexAnnotation;

}
