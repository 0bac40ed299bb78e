/*
 * Request body for a mark: start and end positions, the source text and the IDs of the sentences
 * covered.
 */
package com.solvilix.biz.reading.model.api;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class MarkSentenceReq {
    public MarkSentencePos start;
    public MarkSentencePos end;
    public String sourceContent;
    public List<String> sentenceIds;
}
