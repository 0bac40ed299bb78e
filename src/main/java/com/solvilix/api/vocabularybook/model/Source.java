package com.solvilix.api.vocabularybook.model;

import com.solvilix.base.http.Model;

/**
 * Where a word of the vocabulary book was met: the sentence and the article it came from.
 */
public class Source extends Model {
    public String vocabId;
    public int businessId;
    public String sourceName;
    public String sourceContent;
    public String updatedAt;
    public ObjectiveBean objective;

    public static class ObjectiveBean extends Model {
        public String bookCode;
        public String articleCode;
        public String paragraphCode;
        public String sentenceCode;

        public String getArticleCode() {
            return articleCode;
        }

        public String getParagraphCode() {
            return paragraphCode;
        }

        public String getSentenceCode() {
            return sentenceCode;
        }
    }
}
