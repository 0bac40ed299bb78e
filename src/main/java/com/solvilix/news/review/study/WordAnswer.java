/*
 * Holds one answer card's state: definition lines, whether it is correct, and whether revealed.
 */
package com.solvilix.news.review.study;

import java.util.List;

public class WordAnswer {
    public List<AnswerOption> options;
    public boolean isCorrect;
    public boolean isSelected;

    static class AnswerOption {
        public String partOfSpeech;
        public String definitionCn;
    }
}
