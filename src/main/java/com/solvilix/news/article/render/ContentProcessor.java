/*
 * Builds the article's paragraph model from its title and markup content, and keeps the state that
 * later calls change: the paragraph list, the sets of new and learned words, and the highlight
 * switch. parse must run first, because setWordGroups, addNote, findParagraph and clearHighlight
 * walk the paragraphs it stores, and addNote uses the hint paint it creates. Every public method
 * is synchronized on the instance, and recolor recomputes the colour of each body word after parse
 * and after any change to the word sets or the switch.
 */
package com.solvilix.news.article.render;

import android.content.Context;
import android.text.TextPaint;
import android.util.Xml;
import android.view.View;

import com.solvilix.news.article.render.model.ArticleParagraph;
import com.solvilix.news.article.render.model.ArticleSettings;
import com.solvilix.news.article.render.model.Sentence;
import com.solvilix.news.article.render.model.span.ArticleClickEvent;
import com.solvilix.news.article.render.model.span.LinkItem;
import com.solvilix.news.article.render.model.span.NoteEvent;
import com.solvilix.news.article.render.model.span.SpecialWordSpan;
import com.solvilix.news.article.render.model.span.WordLink;
import com.solvilix.news.article.render.model.span.WordSpan;
import com.solvilix.news.common.model.ArticleContent;
import com.solvilix.news.common.model.Match;
import com.solvilix.news.common.model.WordGroup;
import com.solvilix.tools.text.engine.layout.span.TextSpan;

import org.apache.commons.lang.StringUtils;
import org.xmlpull.v1.XmlPullParser;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Turns an article's markup (article_content / para / sent, links as a href) into paragraphs of
 * word spans, the title first; marks paragraphs with notes, word groups (underlined, looked up as
 * the group's phrase), new and learned words (coloured while highlighting is on) and the paragraph
 * being read aloud.
 */
public class ContentProcessor {

    /**
     * Replaced whole by each parse; the word sets and the switch survive a parse and are applied
     * to the new paragraphs.
     */
    private List<ArticleParagraph> paragraphs = new ArrayList<>();
    private final Set<String> newWords = new HashSet<>();
    private final Set<String> learnedWords = new HashSet<>();
    private boolean highlightEnabled = true;
    private TextPaint hintPaint;

    public synchronized List<ArticleParagraph> parse(ArticleContent article, View view) {
        Context context = view.getContext();
        ArticleSettings settings = ArticleSettings.getInstance();
        TextPaint textPaint = settings.newTextPaint(context);
        TextPaint linkPaint = settings.newTextPaint(context);
        linkPaint.setColor(settings.getLinkColor());
        hintPaint = settings.newHintPaint(context);
        List<ArticleParagraph> result = new ArrayList<>();
        if (StringUtils.isNotBlank(article.titleEn)) {
            ArticleParagraph title = new ArticleParagraph("title");
            Sentence sentence = new Sentence("title", article.titleEn);
            TextPaint titlePaint = settings.newTitlePaint(context);
            int offset = 0;
            // Each title token is searched for from the end of the previous one, so repeated
            // tokens get their own places: in A Day A Life the tokens sit at 0, 2, 6 and 8.
            for (String token : article.titleEn.trim().split("\\s+")) {
                offset = article.titleEn.indexOf(token, offset);
                sentence.addSpan(new SpecialWordSpan(context, token, titlePaint, title, offset));
                offset += token.length();
            }
            title.addSentence(sentence);
            result.add(title);
        }
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(new StringReader(article.content == null ? "" : article.content));
            ArticleParagraph paragraph = null;
            String sentenceId = null;
            String href = null;
            StringBuilder text = new StringBuilder();
            List<String[]> pieces = new ArrayList<>();
            // Text is gathered only between a sent start and its end. Each text piece records its
            // text, the href of the enclosing a (null outside a link) and its start offset in the
            // sentence text; for example, Read <a>this</a> now gives pieces at 0, 5 and 9.
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG) {
                    if ("para".equals(parser.getName())) {
                        paragraph = new ArticleParagraph(parser.getAttributeValue(null, "id"));
                    } else if ("sent".equals(parser.getName())) {
                        sentenceId = parser.getAttributeValue(null, "id");
                        text.setLength(0);
                        pieces.clear();
                    } else if ("a".equals(parser.getName())) {
                        href = parser.getAttributeValue(null, "href");
                    }
                } else if (event == XmlPullParser.TEXT && sentenceId != null) {
                    pieces.add(new String[]{parser.getText(), href, String.valueOf(text.length())});
                    text.append(parser.getText());
                } else if (event == XmlPullParser.END_TAG) {
                    if ("a".equals(parser.getName())) {
                        href = null;
                    } else if ("sent".equals(parser.getName()) && paragraph != null) {
                        Sentence sentence = new Sentence(sentenceId, text.toString());
                        for (String[] piece : pieces) {
                            int offset = 0;
                            // A body word's offset is its piece start plus its place in the piece,
                            // so now in the example above gets 9 + 1 = 10. Tokens inside a link
                            // become WordLink, which carries no offset.
                            for (String token : piece[0].trim().split("\\s+")) {
                                // A blank piece splits into one empty token, which is skipped.
                                if (token.isEmpty()) continue;
                                offset = piece[0].indexOf(token, offset);
                                sentence.addSpan(piece[1] != null
                                        ? new WordLink(context, token, linkPaint, piece[1])
                                        : new WordSpan(context, token, textPaint, paragraph,
                                                Integer.parseInt(piece[2]) + offset));
                                offset += token.length();
                            }
                        }
                        paragraph.addSentence(sentence);
                        sentenceId = null;
                    } else if ("para".equals(parser.getName()) && paragraph != null) {
                        // Paragraphs listed in noteParas get a mark that is not editable.
                        if (article.noteParas.contains(paragraph.id)) {
                            paragraph.setNote(new NoteEvent("✎", hintPaint, paragraph.id, false));
                        }
                        result.add(paragraph);
                        paragraph = null;
                    }
                }
            }
        } catch (Exception e) {
            // Any parse or number error aborts the whole parse as IllegalArgumentException,
            // leaving paragraphs as they were.
            throw new IllegalArgumentException("bad article content", e);
        }
        // The footer goes under the last paragraph, which is the title when the content has no
        // paragraphs. It holds the original-article link only when originalUrl is set, then the
        // finish action.
        ArticleParagraph last = result.isEmpty() ? null : result.get(result.size() - 1);
        if (last != null) {
            if (StringUtils.isNotBlank(article.originalUrl)) {
                last.getFooter().add(new LinkItem("阅读原文", hintPaint, article.originalUrl));
            }
            last.getFooter().add(new ArticleClickEvent("完成阅读", hintPaint));
        }
        paragraphs = result;
        recolor();
        return result;
    }

    /** Underlines each group's words and makes a tap on them look up the group's phrase. */
    public synchronized void setWordGroups(List<WordGroup> groups) {
        // Each annotation entry maps a phrase to a [start, end) range of offsets in the group's
        // sentence, and a span starting inside the range looks up that phrase; for example, range
        // [4, 12) takes spans at 4 and 9 but not 12. Entries of other sizes are ignored, and where
        // ranges overlap the entry met last wins. A null sentenceId matches every sentence.
        for (WordGroup group : groups) {
            for (WordSpan span : spansOf(group.sentenceId)) {
                for (Map.Entry<String, List<Integer>> entry : group.annotation.entrySet()) {
                    List<Integer> range = entry.getValue();
                    if (range.size() == 2 && span.offset >= range.get(0) && span.offset < range.get(1)) {
                        span.word = entry.getKey();
                    }
                }
            }
        }
    }

    public synchronized void setMatches(List<Match> matches) {
        // Each call replaces the set rather than adding to it.
        collect(matches, newWords);
        recolor();
    }

    public synchronized void setReviewMatches(List<Match> matches) {
        collect(matches, learnedWords);
        recolor();
    }

    public synchronized void setHighlightEnabled(boolean enabled) {
        highlightEnabled = enabled;
        recolor();
    }

    /** Marks the paragraph with notes; editable when the reader has just written one there. */
    public synchronized void addNote(String paraId, boolean editable) {
        // Every paragraph with this id gets a new mark, replacing any earlier one.
        for (ArticleParagraph paragraph : paragraphs) {
            if (paragraph.id.equals(paraId)) {
                paragraph.setNote(new NoteEvent("✎", hintPaint, paraId, editable));
            }
        }
    }

    /** The paragraph with this id, now the highlighted one; null when there is none. */
    public synchronized ArticleParagraph findParagraph(String paraId) {
        ArticleParagraph found = null;
        for (ArticleParagraph paragraph : paragraphs) {
            // Highlights the paragraphs with this id and clears all others in the same pass; when
            // an id repeats, the last match is returned.
            paragraph.setHighlighted(paragraph.id.equals(paraId));
            if (paragraph.id.equals(paraId)) {
                found = paragraph;
            }
        }
        return found;
    }

    public synchronized void clearHighlight() {
        for (ArticleParagraph paragraph : paragraphs) {
            paragraph.setHighlighted(false);
        }
    }

    private List<WordSpan> spansOf(String sentenceId) {
        List<WordSpan> spans = new ArrayList<>();
        for (ArticleParagraph paragraph : paragraphs) {
            for (int i = 0; i < paragraph.getSentenceCount(); i++) {
                Sentence sentence = paragraph.getSentence(i);
                if (sentenceId == null || sentenceId.equals(sentence.id)) {
                    for (int j = 0; j < sentence.getSpanCount(); j++) {
                        TextSpan span = sentence.getSpan(j);
                        // Title words (SpecialWordSpan) and other span kinds are left out, so
                        // groups and colours touch only body words.
                        if (span instanceof WordSpan && !(span instanceof SpecialWordSpan)) {
                            spans.add((WordSpan) span);
                        }
                    }
                }
            }
        }
        return spans;
    }

    private static void collect(List<Match> matches, Set<String> words) {
        // Words and their variants are stored in lower case, to match the lower-cased lookup in
        // recolor.
        words.clear();
        for (Match match : matches) {
            if (match.word != null) words.add(match.word.toLowerCase());
            if (match.variants != null) {
                for (String variant : match.variants) words.add(variant.toLowerCase());
            }
        }
    }

    private void recolor() {
        ArticleSettings settings = ArticleSettings.getInstance();
        for (WordSpan span : spansOf(null)) {
            String word = span.getSearchWord().toLowerCase();
            // A word in both sets takes the new-word colour; with highlighting off, every body
            // word gets the plain text colour.
            if (highlightEnabled && newWords.contains(word)) {
                span.setColor(settings.getNewWordColor());
            } else if (highlightEnabled && learnedWords.contains(word)) {
                span.setColor(settings.getLearnedWordColor());
            } else {
                span.setColor(settings.getTextColor());
            }
        }
    }
}
