/*
 * Three setters fill the match and phrase lists. buildParagraphs parses the article's para and
 * sent tags, splits each stretch of text into tokens and records every word object it makes in
 * words. mark colours those shared word objects after each build and after each change to a match
 * list, so colours follow new matches without a rebuild, while phrases are read only during a
 * build. All entry points are synchronized, so a build and a match update do not interleave.
 */
package com.solvilix.news.reading;

import android.content.Context;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.solvilix.news.R;
import com.solvilix.news.common.model.ArticleContent;
import com.solvilix.news.common.model.Match;
import com.solvilix.news.common.model.WordGroup;
import com.solvilix.news.common.settings.FilterSettings;
import com.solvilix.news.reading.text.Line;
import com.solvilix.news.reading.text.NoteSpan;
import com.solvilix.news.reading.text.Paragraph;
import com.solvilix.news.reading.text.ReviewEvent;
import com.solvilix.news.reading.text.WordSpan;
import com.solvilix.tools.text.engine.model.element.TextItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Holds an article's matched words (new to the user), other matches (learned) and annotated
 * phrases, and turns the article's content into paragraphs of sentences of words: a matched word
 * gets its mark colour (while its mark setting is on), a word inside an annotated phrase becomes a
 * note span, and a last paragraph holds the button that finishes reading.
 */
class MatchHolder {

    /**
     * Group 1 is the id and group 2 the body; DOTALL lets a body span lines, and the lazy body
     * ends at the first closing tag.
     */
    private static final Pattern PARA = Pattern.compile("<para id=\"([^\"]*)\">(.*?)</para>", Pattern.DOTALL);
    private static final Pattern SENT = Pattern.compile("<sent id=\"([^\"]*)\">(.*?)</sent>", Pattern.DOTALL);
    private static final Pattern TAG = Pattern.compile("<[^>]+>");
    /**
     * A token is a Latin word whose letters may be joined by apostrophes or hyphens, as in don't
     * or well-known, or a run of whitespace, or any other single character.
     */
    private static final Pattern TOKEN = Pattern.compile("[A-Za-z]+(?:['’-][A-Za-z]+)*|\\s+|.");

    private final List<Match> matches = new ArrayList<>();
    private final List<Match> otherMatches = new ArrayList<>();
    private final List<WordGroup> wordGroups = new ArrayList<>();
    private final List<WordSpan.Word> words = new ArrayList<>();
    /**
     * Set by buildParagraphs; until then mark does nothing, so match lists set earlier take effect
     * at the first build.
     */
    private Context context;

    synchronized void setMatches(List<Match> data) {
        matches.clear();
        matches.addAll(data);
        mark();
    }

    synchronized void setOtherMatches(List<Match> data) {
        otherMatches.clear();
        otherMatches.addAll(data);
        mark();
    }

    synchronized void setWordGroups(List<WordGroup> data) {
        wordGroups.clear();
        wordGroups.addAll(data);
    }

    synchronized List<Paragraph> buildParagraphs(ArticleContent article, View view) {
        context = view.getContext();
        words.clear();
        List<Paragraph> paragraphs = new ArrayList<>();
        // Null content gives no text paragraphs, only the closing one.
        Matcher para = PARA.matcher(article.content == null ? "" : article.content);
        while (para.find()) {
            Paragraph paragraph = new Paragraph();
            Matcher sent = SENT.matcher(para.group(2));
            // last is the end of the previous sentence; text before each sentence and after the
            // last becomes its own line with no sentence id, so it shows but never gets a note.
            int last = 0;
            while (sent.find()) {
                addLine(paragraph, para.group(2).substring(last, sent.start()), null);
                addLine(paragraph, sent.group(2), sent.group(1));
                last = sent.end();
            }
            addLine(paragraph, para.group(2).substring(last), null);
            paragraphs.add(paragraph);
        }
        // Every build ends with a paragraph that holds only the finish-reading button.
        Line review = new Line();
        review.add(new ReviewEvent(context, context.getString(R.string.extensive_reading_finish)));
        Paragraph end = new Paragraph();
        end.add(review);
        paragraphs.add(end);
        mark();
        return paragraphs;
    }

    /** Adds the sentence's words, spaces and marks; text outside any sentence has no id. */
    private void addLine(Paragraph paragraph, String html, String sentenceId) {
        // Inner tags are stripped first, so token offsets count characters of plain sentence text,
        // which the annotation ranges are compared with.
        String text = TAG.matcher(html).replaceAll("");
        if (text.isEmpty()) {
            return;
        }
        Line line = new Line();
        Matcher token = TOKEN.matcher(text);
        while (token.find()) {
            String s = token.group();
            TextItem item;
            // A token starting with a letter below U+2E80 becomes a word, for example well-known
            // or a lone accented letter from the catch-all; CJK characters and punctuation become
            // plain items, which are clickable unless they are only whitespace.
            if (Character.isLetter(s.charAt(0)) && s.charAt(0) < 0x2E80) {
                WordSpan.Word word = new WordSpan.Word(s);
                words.add(word);
                // A word inside an annotated range becomes a note span carrying that phrase's key.
                String note = noteAt(sentenceId, token.start(), token.end());
                item = note == null ? new WordSpan(context, word) : new NoteSpan(context, word, note);
            } else {
                item = new TextItem(context, s);
                item.setClickable(!s.trim().isEmpty());
            }
            line.add(item);
        }
        paragraph.add(line);
    }

    /** The annotated phrase of the sentence that holds the range, if any. */
    private String noteAt(String sentenceId, int start, int end) {
        for (WordGroup group : wordGroups) {
            if (sentenceId == null || !sentenceId.equals(group.sentenceId)) {
                continue;
            }
            for (Map.Entry<String, List<Integer>> range : group.annotation.entrySet()) {
                List<Integer> r = range.getValue();
                // A range needs at least two numbers, and the word must lie wholly inside it: a
                // word at 4 to 9 fits the range 4 and 12 but not the range 6 and 12.
                if (r != null && r.size() >= 2 && start >= r.get(0) && end <= r.get(1)) {
                    return range.getKey();
                }
            }
        }
        return null;
    }

    private void mark() {
        if (context == null) {
            return;
        }
        // A new-word match wins over a learned one; with the setting off or no match the colour is
        // reset to 0, so running mark again also clears old marks.
        boolean unknown = FilterSettings.isUnknownWordMarkEnabled(context);
        boolean known = FilterSettings.isKnownWordMarkEnabled(context);
        int newColor = ContextCompat.getColor(context, R.color.color_e83_orange);
        int learnedColor = ContextCompat.getColor(context, R.color.color_5bc_cyan);
        for (WordSpan.Word word : words) {
            if (unknown && matches(matches, word.text)) {
                word.markColor = newColor;
            } else if (known && matches(otherMatches, word.text)) {
                word.markColor = learnedColor;
            } else {
                word.markColor = 0;
            }
        }
    }

    private static boolean matches(List<Match> list, String text) {
        for (Match match : list) {
            // Case is ignored and each match's variants count too, for example Runs matches a
            // match whose word is run and whose variants include runs.
            if (text.equalsIgnoreCase(match.word)) {
                return true;
            }
            if (match.variants != null) {
                for (String variant : match.variants) {
                    if (text.equalsIgnoreCase(variant)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }
}
