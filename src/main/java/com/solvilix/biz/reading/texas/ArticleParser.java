/*
 * Turns a chapter's XML content into a Document of text paragraphs and view segments for the
 * reader. build feeds the chapter content to an XmlPullParser and walks down through
 * article_content and then each para. Each para's sent, subtitle, img, href and md children either
 * add text to one Paragraph.Builder or add segments directly to the document. Every text token
 * gets a span chosen from the annotations, word groups and long-sentence data held by the
 * ChapterRenderConfig. Titles, translations, key points and long-sentence views are inserted
 * around paragraphs according to that config's flags. Renderer flags such as isNoteVisible and
 * isFlagVisible persist across paragraphs within one parse, so some segments appear only once.
 */
package com.solvilix.biz.reading.texas;

import android.content.Context;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.TypedValue;
import android.util.Xml;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.reading.item.FinishItem;
import app.reading.item.KeyPointItem;
import app.reading.item.LongDifficultSentenceView;
import app.reading.item.PeruseGuideItem2;
import app.reading.item.PeruseSwitchItem;
import app.reading.item.VocabularyTipItem;
import app.reading.res.ReadingDrawable;
import app.reading.res.ReadingResourceIds2;
import app.reading.res.ViewIds;
import app.resources2.DimenIds;
import app.texas.TexasParagraphRenderer;
import reading.tracking.ReadingTracker;
import com.solvilix.lib.texas.text.TextStyle;
import document.Document;
import document.ImageItem;
import com.solvilix.lib.texas.renderer.RenderOption;

import com.bumptech.glide.Glide;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.shape.ShapeAppearanceModel;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.bays4.Bays4Handler;
import com.solvilix.biz.common.utils.ThemeUtils;
import com.solvilix.biz.reading.annotations.TitleGrade;
import com.solvilix.biz.reading.image.ImageLoader;
import com.solvilix.biz.reading.model.api.ArticleKeyPoint;
import com.solvilix.biz.reading.model.api.CharacterAnnotationsRes;
import com.solvilix.biz.reading.model.api.LongDifficultSentenceItemBean;
import com.solvilix.biz.reading.model.biz.Chapter;
import com.solvilix.biz.reading.model.biz.WordGroup;
import com.solvilix.lib.texas.text.BreakStrategy;
import com.solvilix.lib.texas.text.Paragraph;
import com.solvilix.lib.texas.text.Segment;
import com.solvilix.lib.texas.text.tokenizer.Token;

import io.noties.markwon.Markwon;
import io.noties.markwon.ext.tables.TablePlugin;
import io.noties.markwon.image.glide.GlideImagesPlugin;
import io.noties.markwon.syntax.Prism4jThemeBase;
import io.noties.markwon.syntax.SyntaxHighlightPlugin;
import io.noties.prism4j.Prism4j;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang3.StringEscapeUtils;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Renderer for one chapter, always built from the readingState passed in, not from the metrics'
 * own source; the parse methods take the state as a parameter but are only ever handed
 * readingState.
 */
public class ArticleParser extends BaseMarkRenderer {

    /**
     * Read once from the width4 dimension and passed to every BookFigureSpan as its corner radius.
     */
    private final float margin;
    /**
     * Source of the chapter XML and of every display switch, annotation and word-group lookup used
     * during a parse.
     */
    private final ChapterRenderConfig readingState;
    /**
     * One loader is shared by all figure segments built by this renderer.
     */
    private final ImageLoader imageLoader;

    /**
     * Only stores the collaborators and reads the dimension; no parsing happens until build is
     * called.
     */
    public ArticleParser(Context context, ChapterRenderConfig readingState,
            TexasParagraphRenderer paragraphRenderer, AnnotationCallback annotationCallback) {
        super(context, paragraphRenderer, annotationCallback);
        this.margin = context.getResources().getDimension(DimenIds.width4);
        this.imageLoader = new ImageLoader(context);
        this.readingState = readingState;
    }

    // ------------------ title

    private void appendTitleWithSubtitle(Document.Builder docBuilder, @TitleGrade int grade,
            String en, String cn, ChapterRenderConfig state, String pid, String sid,
            Paragraph.Builder paraBuilder, TitleSpan.TitleParams params1) {
        // English title path: the English text becomes the paragraph, and a TitleSpan underneath
        // carries the Chinese text.
        if (!TextUtils.isEmpty(en)) {
            appendText(paraBuilder, en, state, true, grade, sid, pid);
        }
        Paragraph p = paraBuilder.build();
        // An empty paragraph stops here, so neither the paragraph nor its TitleSpan is added.
        if (!p.hasContent()) {
            return;
        }
        docBuilder.add(p);
        // Grade 1 passes prepared params with divider and visibility flags; grades 2 and 3 pass
        // null and get defaults, meaning title shown and no divider.
        TitleSpan.TitleParams params2 = (null != params1) ? params1 : new TitleSpan.TitleParams(state, grade, cn);
        docBuilder.add(new TitleSpan(params2));
    }

    private void appendTitle(Document.Builder docBuilder, @TitleGrade int grade, String en,
            String cn, String aid, ChapterRenderConfig state, RenderOption metrics,
            TitleSpan.TitleParams params) {
        // The language decides which title string must be present; a missing title in the active
        // language drops that title level entirely.
        boolean b = state.isEnglish();
        if (b) {
            if (TextUtils.isEmpty(en)) {
                return;
            }
        } else {
            if (TextUtils.isEmpty(cn)) {
                return;
            }
        }
        String p, s;
        // Grades 1 and 2 get their own id prefixes; every other grade, including 3 for the chapter
        // title, shares the plain title_ prefix. For example, grade 2 with aid "7" gives paragraph
        // id "second_title_para_7".
        if (grade == 1) {
            p = "first_title_para_" + aid;
            s = "first_title_sent_" + aid;
        } else if (grade == 2) {
            p = "second_title_para_" + aid;
            s = "second_title_sent_" + aid;
        } else {
            p = "title_para_" + aid;
            s = "title_sent_" + aid;
        }
        // Line spacing derives from the text size: with a 36px font, English titles get 18px and
        // Chinese titles get 24px.
        float fontSize = metrics.getTextSize();
        Paragraph.Builder paraBuilder = Paragraph.Builder.create(metrics).setMode(b ? 1 : 0)
                .setBreakStrategy(BreakStrategy.SIMPLE).setLineSpacing(fontSize / (b ? 2f : 1.5f)).setId(p);
        if (b) {
            appendTitleWithSubtitle(docBuilder, grade, en, cn, state, p, s, paraBuilder, params);
        } else {
            appendTitleOnly(docBuilder, grade, cn, state, p, s, paraBuilder, params);
        }
    }

    /**
     * Span factory for image description text; every token is tied to a sentence id made from the
     * paragraph id plus "-img-desc", so description taps stay separate from sentence ids.
     */
    private Paragraph.Span buildTokenSpan(ChapterRenderConfig state, String pid, Token token) {
        CharSequence src = token.getText();
        int start = token.getStart(), end = token.getEnd();
        // Tokens are disabled only when type is 3 and subtype is 11 together; any other
        // combination stays enabled.
        boolean enable = (token.getType() != 3 || token.getSubType() != 11);
        TextStyle ds = state.isEnglish()
                ? new FontStyle(state)
                : new BoldTextStyle(state);
        // The fully qualified name reaches the package-level TitleSpan, which is a SentenceSpan
        // with id and range, rather than the nested TitleSpan segment declared below.
        com.solvilix.biz.reading.texas.TitleSpan sentenceSpan = new com.solvilix.biz.reading.texas.TitleSpan(pid, pid + "-img-desc", src, start, end, enable);
        sentenceSpan.highlightedTitle = true;
        return createSpan(state, src, start, end, ds, sentenceSpan, -1);
    }

    // ------------------ SentenceSpan

    private Paragraph.Span resolveTokenSpan(List<CharacterAnnotationsRes.AnnotationObject> annotations,
            ChapterRenderConfig state, String sid, String pid, List<WordGroup> wordGroups,
            List<WordGroup> suspectedGroups, List<WordGroup> shortGroups, Token token) {

        // Span factory for body sentences; the first source that covers the token wins, so one
        // token never carries both an annotation and a word-group mark.
        CharSequence src = token.getText();
        int start = token.getStart(), end = token.getEnd();

        // Priority order: character annotation, then word groups that may get shaped marks, then
        // suspected groups with plain style, then short groups with wave styling.
        Paragraph.Span span = findAnnotationSpan(annotations, state, src, start, end, sid, pid);
        if (null != span) {
            return span;
        }
        span = findWordGroupSpan(wordGroups, state, src, start, end, sid, pid, false, true);
        if (null != span) {
            return span;
        }
        span = findWordGroupSpan(suspectedGroups, state, src, start, end, sid, pid, false, false);
        if (null != span) {
            return span;
        }
        // Short groups are considered only when the underline-group switch is on; otherwise such
        // tokens fall through to the plain style.
        if (state.isUnderlineGroupEnabled()) {
            span = findWordGroupSpan(shortGroups, state, src, start, end, sid, pid, true, false);
            if (null != span) {
                return span;
            }
        }

        // Fallback for tokens no annotation or group covers: style level 1, and no mark shape
        // (-1).
        TextStyle ds = state.isEnglish()
                ? new FontStyle(state, 1)
                : new BoldTextStyle(state, 1);
        boolean enable = (token.getType() != 3 || token.getSubType() != 11);
        SentenceSpan s = new com.solvilix.biz.reading.texas.TitleSpan(pid, sid, src, start, end, enable);
        span = createSpan(state, src, start, end, ds, s, -1);
        return span;
    }

    private Paragraph.Span createTokenSpan(String pid, String sid, int grade, boolean b,
            ChapterRenderConfig state, Token token) {

        // Span factory for titles and subtitles; the grade is stored on the span so later code can
        // tell title levels apart.
        CharSequence src = token.getText();
        int start = token.getStart(), end = token.getEnd();
        boolean enable = (token.getType() != 3 || token.getSubType() != 11);
        com.solvilix.biz.reading.texas.TitleSpan sentenceSpan = new com.solvilix.biz.reading.texas.TitleSpan(pid, sid, src, start, end, enable);
        sentenceSpan.titleGrade = grade;
        // Callers pass b=true for titles, giving style level 3, and b=false for subtitles, giving
        // level 2.
        TextStyle ds = state.isEnglish()
                ? new FontStyle(state, b ? 3 : 2)
                : new BoldTextStyle(state, b ? 3 : 2);
        return createSpan(state, src, start, end, ds, sentenceSpan, -1);
    }

    /**
     * <article_content/>
     */
    private Document parseArticle(XmlPullParser parser, ChapterRenderConfig state,
            RenderOption textMetrics) throws IOException, XmlPullParserException {
        // Scans the top level for article_content and skips every other element with its children.
        // It returns an empty document when the input ends first or when the first end tag at this
        // level is reached without finding one.
        while (parser.next() != XmlPullParser.END_TAG) {
            switch (parser.getEventType()) {
                case XmlPullParser.END_DOCUMENT:
                    return new Document.Builder().build();
                case XmlPullParser.START_TAG:
                    if (TextUtils.equals("article_content", parser.getName())) {
                        return parseArticleContent(parser, state, textMetrics);
                    } else {
                        skipElement(parser);
                    }
                    break;
            }
        }
        return new Document.Builder().build();
    }

    /**
     * <article_content></article_content>
     */
    private Document parseArticleContent(XmlPullParser parser, ChapterRenderConfig state,
            RenderOption textMetrics) throws IOException, XmlPullParserException {
        // article_content currently has one body form, so this simply hands off with the parser
        // still on its start tag.
        return parseArticleBody(parser, state, textMetrics);
    }

    private void parseImage(XmlPullParser parser, ChapterRenderConfig state,
            Document.Builder builder, Paragraph.Builder paraBuilder, String paragraphId, String sentenceId,
            RenderOption textMetrics) throws XmlPullParserException, IOException {
        // Width and height stay -1 when absent, which BookFigureSpan treats as unknown size.
        String url = null, desc = null;
        float width = -1f, height = -1f;
        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }
            String name = parser.getName();
            if (TextUtils.equals("url", name)) {
                url = readTextValue(parser);
                // readTextValue must leave the parser on the matching end tag; require throws if
                // any other event follows, and build turns that into a RuntimeException.
                parser.require(XmlPullParser.END_TAG, null, "url");
                continue;
            }
            if (TextUtils.equals("width", name)) {
                width = readFloatValue(parser);
                parser.require(XmlPullParser.END_TAG, null, "width");
                continue;
            }
            if (TextUtils.equals("height", name)) {
                height = readFloatValue(parser);
                parser.require(XmlPullParser.END_TAG, null, "height");
                continue;
            }
            if (TextUtils.equals("desc", name)) {
                desc = readTextValue(parser);
                parser.require(XmlPullParser.END_TAG, null, "desc");
                continue;
            }
            skipElement(parser);
        }
        // Without a url nothing is added, but the img element has already been consumed, so the
        // para loop continues normally.
        if (url == null) {
            return;
        }
        // Only a non-empty desc makes the figure count as described and adds caption text.
        boolean enabled = !TextUtils.isEmpty(desc);
        // The figure receives the sentence id from a preceding href, not the desc text; that id is
        // what its click reports.
        Segment span = new BookFigureSpan(imageLoader, url, width, height, sentenceId, enabled,
                margin, callbacks);
        // The figure goes straight into the document, so it appears before the enclosing para's
        // text paragraph, which is only added after the whole para is read.
        builder.add(span);
        if (!enabled) {
            return;
        }
        String text = isEntityOnly(desc) ? StringEscapeUtils.unescapeHtml4(desc) : desc;
        // The caption renames the shared para builder and halves its line spacing relative to the
        // text size. Any sentences in the same para share this id and spacing.
        paraBuilder.setId("img_desc_para_" + paragraphId)
                .setLineSpacing(textMetrics.getTextSize() / 2f);
        appendTokens(paraBuilder, text, state, paragraphId);
    }

    private void parseMarkdown(XmlPullParser parser, ChapterRenderConfig state,
            Document.Builder builder, Paragraph.Builder paraBuilder, String paragraphId)
            throws IOException, XmlPullParserException {
        // Markdown skips the paragraph builder entirely and becomes its own document segment,
        // placed in reading order among other directly added segments.
        parser.require(XmlPullParser.START_TAG, null, "md");
        String text = readTextValue(parser);
        if (!TextUtils.isEmpty(text)) {
            String value = isEntityOnly(text) ? StringEscapeUtils.unescapeHtml4(text) : text;
            // Empty markdown adds nothing; entity-only text is unescaped first so the renderer
            // sees real characters.
            builder.add(new MarkdownSpan(context, value));
        }
        parser.require(XmlPullParser.END_TAG, null, "md");
    }

    private void parsePara(XmlPullParser parser, ChapterRenderConfig state,
            Document.Builder builder, RenderOption textMetrics)
            throws IOException, XmlPullParserException {

        // Builds one text paragraph from all sent, subtitle and image-caption children, then
        // appends any translation, key-point and long-sentence segments that belong to it.
        parser.require(XmlPullParser.START_TAG, null, "para");
        String id = parser.getAttributeValue(null, "id");
        boolean b = state.isEnglish();
        Paragraph.Builder paraBuilder = Paragraph.Builder.create(textMetrics).setDelegate(delegate)
                .setMode(b ? 1 : 0).setId(id);

        // Set by an href child and consumed by the very next img, then cleared so a later img
        // without its own href gets null.
        String sentenceId = null;

        // Records the kind of the last recognised child (1 sent, 2 img, 3 subtitle, 4 md, 0
        // other); href leaves it unchanged. Everything after the loop keys off this last value, so
        // a para whose final child is unknown counts as 0.
        int spanType = 0;
        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }
            String name = parser.getName();
            if (TextUtils.equals("sent", name)) {
                spanType = 1;
                parseSentence(parser, state, paraBuilder, id);
            } else if (TextUtils.equals("img", name)) {
                spanType = 2;
                parseImage(parser, state, builder, paraBuilder, id, sentenceId, textMetrics);
                sentenceId = null;
            } else if (TextUtils.equals("href", name)) {
                sentenceId = readTextValue(parser);
            } else if (TextUtils.equals("subtitle", name)) {
                spanType = 3;
                // A subtitle renames the whole paragraph, so sentences in the same para also end
                // up under the subtitle id.
                paraBuilder.setId("subtitle_para_" + id);
                parseSubtitle(parser, state, paraBuilder, id);
            } else if (TextUtils.equals("md", name)) {
                spanType = 4;
                parseMarkdown(parser, state, builder, paraBuilder, id);
            } else {
                // Unknown children are skipped with their contents and reset spanType, which
                // suppresses the trailing flag and extras below.
                skipElement(parser);
                spanType = 0;
            }
        }
        // A note flag is appended at the paragraph end only after text children and only when the
        // config enables it. The icon variant depends on whether the paragraph id is in
        // getIgnoredWords.
        if ((spanType == 1 || spanType == 3) && state.isEnabled()) {
            ImageItem flag;
            if (state.getIgnoredWords().contains(id)) {
                flag = ImageItem.create(noteFlagIcon, (int) flagWidth, (int) flagHeight);
            } else {
                flag = ImageItem.create(noteFlagGrayIcon, (int) flagWidth, (int) flagHeight);
            }
            flag.setTag(new KeyedValue(flag, id));
            paraBuilder.addImage(flag);
        }

        // Building happens after the flag is added; an empty paragraph returns here and skips
        // every extra segment below.
        Paragraph p = paraBuilder.build();
        if (!p.hasContent()) {
            return;
        }
        builder.add(p);

        // 双语
        if (state.isStrikeEnabled()) { // 需要解锁
            // Translation text comes from getColorFor by paragraph id and is passed through
            // Bays4Handler.convert before display. Only English sentence paragraphs qualify.
            if (state.isEnglish() && spanType == 1) {
                String text = state.getColorFor(id);
                if (!TextUtils.isEmpty(text)) {
                    boolean canClick = state.isClickable();
                    float size = textMetrics.getTextSize();
                    // When clickable, every qualifying paragraph gets a full translation without
                    // the hint. Otherwise only the first one in this parse gets the trial segment,
                    // and the rest get nothing.
                    if (canClick) {
                        text = Bays4Handler.convert(text);
                        builder.add(new BilingualSpan(state, text, size, false));
                    } else if (!isNoteVisible) {
                        text = Bays4Handler.convert(text);
                        builder.add(new BilingualTrialSpan(state, text, size, callbacks));
                        // After add, size()-1 is the trial segment's own index in the document,
                        // which the config stores.
                        state.setSpacing(builder.size() - 1);
                        isNoteVisible = true;
                    }
                }
            }
        } else {
            if (state.isEnglish() && spanType == 1) {
                String text = state.getColorFor(id);
                if (!TextUtils.isEmpty(text)) {
                    float size = textMetrics.getTextSize();
                    text = Bays4Handler.convert(text);
                    // Without the strike switch, every qualifying paragraph gets a translation,
                    // but only the first shows the hint, because isFlagVisible stays true
                    // afterwards.
                    builder.add(new BilingualSpan(state, text, size, !isFlagVisible));
                    isFlagVisible = true;
                }
            }
        }

        // Key points need a sentence paragraph plus both the sentence-marked and underlined
        // switches.
        if (spanType == 1 && state.isSentenceMarked() && state.isUnderlined()) {
            List<ArticleKeyPoint> keyPointList = state.getKeyPointsFor(id);
            if (null != keyPointList && !keyPointList.isEmpty()) {
                // Pressing is allowed only when the config is both pressable and dirty; computed
                // once for all key points of this paragraph.
                boolean canPress = state.isPressable() && state.isDirty();
                int size = keyPointList.size();
                for (int n = 0; n < size; n++) {
                    List<ArticleKeyPoint> list = new ArrayList<>();
                    list.add(keyPointList.get(n));
                    // Each key point becomes its own single-item segment. In flagged mode all use
                    // the press variant; otherwise only the first one in this parse gets a true
                    // flag, since isLongDifficultVisible is then set.
                    if (state.isFlagged()) {
                        builder.add(new KeyPointItem(state, list, callbacks, false, canPress, pendingIds));
                    } else {
                        builder.add(new KeyPointItem(state, list, callbacks, !isLongDifficultVisible, pendingIds));
                        isLongDifficultVisible = true;
                    }
                }
            }
        }

        // Long-sentence views follow the key points for the same paragraph, in the order
        // getLongSentences returns them.
        if (spanType == 1 && state.isSentenceMarked() && state.isHighlighted()) {
            List<LongDifficultSentenceItemBean> longOnes = state.getLongSentences(id);
            if (longOnes != null) {
                boolean canPress = state.isPressable() && state.isDirty();
                for (int n = 0; n < longOnes.size(); n++) { // 分解后单独一个 Item
                    List<LongDifficultSentenceItemBean> list = new ArrayList<>();
                    LongDifficultSentenceItemBean bean = longOnes.get(n);
                    list.add(bean);
                    final LongDifficultSentenceView view = new LongDifficultSentenceView(list, state, canPress, context, callbacks);
                    builder.add(view);
                    // Each view is registered under its bean's sentence id, so the config can
                    // reach the view for that sentence later.
                    state.putCustomSpan(bean.getSentenceId(), view);
                }
            }
        }
    }

    /**
     * <sent id="">text</sent>
     */
    private void parseSentence(XmlPullParser parser, ChapterRenderConfig state,
            Paragraph.Builder paraBuilder, String paragraphId) throws IOException, XmlPullParserException {

        // Adds one sentence's text to the paragraph, preceded by a long-sentence icon when one
        // applies.
        parser.require(XmlPullParser.START_TAG, null, "sent");
        String id = parser.getAttributeValue(null, "id");
        String text = readTextValue(parser);
        if (!TextUtils.isEmpty(text)) {
            LongDifficultSentenceItemBean bean = state.findLongSentence(paragraphId, id);
            // The icon appears only when the sentence has long-sentence data and marking is on; it
            // uses the drawable's intrinsic size and a 16f offset, and sits before the text.
            if (null != bean && state.isSentenceMarked()) {
                int width = longDifficultIcon.getIntrinsicWidth(),
                        height = longDifficultIcon.getIntrinsicHeight();
                ImageItem icon = ImageItem.create(longDifficultIcon, width, height);
                icon.setTag(new LongSentenceHolder(bean));
                icon.setOffset(16f);
                paraBuilder.addImage(icon);
            }
            // Text consisting only of HTML entities is unescaped; mixed text is passed through
            // unchanged.
            String value = isEntityOnly(text) ? StringEscapeUtils.unescapeHtml4(text) : text;
            appendSentenceText(paraBuilder, value, state, id, paragraphId);
        }
        parser.require(XmlPullParser.END_TAG, null, "sent");
    }

    private void parseSubtitle(XmlPullParser parser, ChapterRenderConfig state,
            Paragraph.Builder paraBuilder, String paragraphId) throws IOException, XmlPullParserException {

        // Subtitle text shares the para's builder; an empty subtitle returns before the end-tag
        // check.
        parser.require(XmlPullParser.START_TAG, null, "subtitle");
        String sentenceId = parser.getAttributeValue(null, "id");
        String text = readTextValue(parser);
        if (TextUtils.isEmpty(text)) {
            return;
        }
        String value = isEntityOnly(text) ? StringEscapeUtils.unescapeHtml4(text) : text;
        // Switching to SIMPLE line breaking applies to the whole paragraph, not just the subtitle
        // tokens.
        paraBuilder.setBreakStrategy(BreakStrategy.SIMPLE);
        // b=false and grade 4 give subtitle tokens style level 2 and titleGrade 4.
        appendText(paraBuilder, value, state, false, 4,
                sentenceId, paragraphId);
        parser.require(XmlPullParser.END_TAG, null, "subtitle");
    }

    private Document parseArticleBody(XmlPullParser parser, ChapterRenderConfig state,
            RenderOption textMetrics) throws IOException, XmlPullParserException {

        // Runs before any element is read, so renderer state starts fresh for each chapter parse.
        resetState();
        parser.require(XmlPullParser.START_TAG, null, "article_content");
        String aid = parser.getAttributeValue(null, "id");
        String fte = parser.getAttributeValue(null, "first_title_en");
        String ftc = parser.getAttributeValue(null, "first_title_cn");
        String ste = parser.getAttributeValue(null, "second_title_en");
        String stc = parser.getAttributeValue(null, "second_title_cn");
        // Read before any output; the chapter supplies the grade-3 title below.
        Chapter chapter = state.getChapterRecord().chapter;
        Document.Builder docBuilder = new Document.Builder();
        state.getChapterRecord();
        // The switch item, when supported, is always the first segment of the document.
        if (state.supportsRtlFlag()) {
            docBuilder.add(new PeruseSwitchItem(state.isSentenceMarked(), callbacks));
        }
        // Grade 1 params show the Chinese text under the English title only in English mode, and
        // draw a divider only when the second title exists in the active language.
        TitleSpan.TitleParams params = new TitleSpan.TitleParams(state, 1, ftc);
        final CharSequence s = state.isEnglish() ? ste : stc;
        params.showDivider = !TextUtils.isEmpty(s);
        params.showTitle = state.isEnglish();
        appendTitle(docBuilder, 1, fte, ftc, aid, state, textMetrics, params);
        appendTitle(docBuilder, 2, ste, stc, aid, state, textMetrics, null);
        // chapter is non-null here because build returns early without it.
        appendTitle(docBuilder, 3, chapter.titleEn, chapter.titleCn, aid, state, textMetrics, null);
        // A non-zero selected index adds the vocabulary tip after all three titles.
        if (state.getSelectedIndex() != 0) {
            docBuilder.add(new VocabularyTipItem(context, state));
        }

        // When words are loaded, the body is framed by ellipsis segments: this one has no padding,
        // and the closing one has bottom padding.
        if (state.isWordsLoaded()) {
            docBuilder.add(new Segment(ReadingResourceIds2.biz_reading_layout_texas_ellipsis) {
                @Override
                protected void onBindView(View contentView) {
                    contentView.setPadding(0, 0, 0, 0);
                }
            });
        }
        // Only para children produce content; anything else inside article_content is skipped
        // along with its subtree.
        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }
            String name = parser.getName();
            if (name.equals("para")) {
                parsePara(parser, state, docBuilder, textMetrics);
            } else {
                skipElement(parser);
            }
        }

        // The two endings are exclusive: a loaded-words chapter ends with the padded ellipsis, and
        // any other chapter ends with the finish item.
        if (state.isWordsLoaded()) {
            docBuilder.add(new Segment(ReadingResourceIds2.biz_reading_layout_texas_ellipsis) {
                @Override
                protected void onBindView(View contentView) {
                    contentView.setPadding(0, 0, 0, contentView.getContext().getResources()
                            .getDimensionPixelSize(DimenIds.height60));
                }
            });
        } else {
            // The guide is offered only when sentences are not marked yet and there is either a
            // line limit or at least one long sentence.
            if (!state.isSentenceMarked()) {
                if (state.getLineLimit() > 0 || state.getLongSentenceCount() > 0) {
                    docBuilder.add(new PeruseGuideItem2(state, highlightColor, callbacks));
                }
            }

            docBuilder.add(new FinishItem(callbacks, state));
        }
        return docBuilder.build();
    }


    // ------------------ find span

    @Nullable
    private Paragraph.Span findAnnotationSpan(List<CharacterAnnotationsRes.AnnotationObject> annotations,
            ChapterRenderConfig state, CharSequence sb, int start, int end, String sentenceId, String pid) {
        // Returns the span for the first annotation whose own term's ranges overlap the token, or
        // null. Annotations with no index map, or with no ranges under their term, are skipped.
        if (null != annotations && !annotations.isEmpty()) {
            Iterator<CharacterAnnotationsRes.AnnotationObject> iterator = annotations.iterator();
            while (iterator.hasNext()) {
                CharacterAnnotationsRes.AnnotationObject annotation = iterator.next();
                if (null == annotation.indexAnnotation) {
                    continue;
                }
                List<int[]> indexes = annotation.indexAnnotation.get(annotation.term);
                if (null == indexes) {
                    continue;
                }
                Iterator<int[]> iterator2 = indexes.iterator();
                while (iterator2.hasNext()) {
                    int[] index = iterator2.next();
                    if (null != index && index.length == 2) {
                        // Ranges are treated as inclusive at both ends. For range {8,12}, token
                        // [5,9) matches because 5<=12 and 9>8, while token [13,15) does not,
                        // because 13>12.
                        if (start <= index[1] && end > index[0]) {
                            CharacterAnnotationsRes.Term term = state.getTerm(annotation.term);
                            // A term the config cannot resolve still yields a span, just with a
                            // null character id.
                            String cid = null == term ? null : term.characterId;
                            SentenceSpan span = new AnnotationSpan(pid, sentenceId, sb, start, end, cid,
                                    annotation.term, annotation);
                            // Annotations always use FontStyle level 1, even in Chinese mode, and
                            // bypass createSpan, so they never get the ignored-word underline.
                            TextStyle displayState = new FontStyle(state, 1);
                            Paragraph.Span mark = Paragraph.Span.of(sb, start, end)
                                    .setTag(span).setStyle(displayState);
                            LongDifficultSentenceItemBean longOne = state.findLongSentence(pid, sentenceId);
                            boolean highlighted = longOne != null && state.isSentenceMarked();
                            if (highlighted) {
                                mark.setUnderline(new AnnotationUnderlineRenderer(state, false, true));
                            }
                            // Annotation marks use shape -1, the same no-shape value as plain
                            // tokens.
                            mark.setMarker(new SentenceMarkRenderer(state, -1));
                            return mark;
                        }
                    }
                }
            }
        }
        return null;
    }

    private Paragraph.Span findWordGroupSpan(List<WordGroup> list, ChapterRenderConfig state,
            CharSequence sb, int start, int end, String sentenceId, String pid,
            boolean needUnderline, boolean needMark) {
        // Returns a span for the first range in any group that overlaps the token, using the same
        // inclusive test as annotations, or null when none match.
        if (null != list && !list.isEmpty()) {
            for (WordGroup wordGroup : list) {
                if (null == wordGroup.indexAnnotation) {
                    continue;
                }
                // Starts as needUnderline and may be raised below when a marked group has several
                // pieces; it decides between style level 3 and 1.
                final boolean[] enableWave = new boolean[]{needUnderline};
                Set<Map.Entry<String, List<int[]>>> entrySet = wordGroup.indexAnnotation.entrySet();
                Iterator<Map.Entry<String, List<int[]>>> iterator = entrySet.iterator();
                while (iterator.hasNext()) {
                    Map.Entry<String, List<int[]>> entry = iterator.next();
                    String group = entry.getKey();
                    List<int[]> indexes = entry.getValue();
                    if (null == indexes) {
                        continue;
                    }
                    int groupLength = indexes.size();
                    for (int i = 0; i < groupLength; i++) {
                        int[] index = indexes.get(i);
                        if (index.length == 2) {
                            if (start <= index[1] && end > index[0]) {
                                SentenceSpan s = new HighlightSpan(pid, sentenceId, sb, start, end, group, indexes);
                                TextStyle ds;
                                int shape = -1;
                                // Shapes are computed only for callers that ask for marks and only
                                // while sentences are marked; otherwise the shape stays -1.
                                if (needMark && state.isSentenceMarked()) {
                                    int[] prev;
                                    if (i - 1 >= 0) {
                                        prev = indexes.get(i - 1);
                                    } else {
                                        prev = null;
                                    }
                                    int[] next;
                                    if (i + 1 < groupLength) {
                                        next = indexes.get(i + 1);
                                    } else {
                                        next = null;
                                    }
                                    // 根据前后片段是否紧挨当前片段决定标记形状
                                    boolean compactPrev = (null != prev) && (prev[1] + 2 == index[0]),
                                            compactNext = (null != next) && (next[0] - 2 == index[1]);
                                    // Neighbours count as touching when exactly one position
                                    // separates them. For current {10,14}, prev {4,8} gives
                                    // 8+2=10, so it touches; next {16,20} gives 16-2=14, so it
                                    // touches; the result is shape 3. Only prev touching gives 2,
                                    // only next gives 1, and neither gives 0.
                                    if (compactPrev && compactNext) {
                                        shape = 3;
                                    } else if (compactPrev) {
                                        shape = 2;
                                    } else if (compactNext) {
                                        shape = 1;
                                    } else {
                                        shape = 0;
                                    }
                                    // A group split across more than one range gets the stronger
                                    // style, even when the caller did not ask for underlines.
                                    if (groupLength > 1) {
                                        enableWave[0] = true;
                                    }
                                }
                                if (enableWave[0]) {
                                    ds = state.isEnglish() ? new FontStyle(state, 3) : new BoldTextStyle(state, 3);
                                } else {
                                    ds = state.isEnglish() ? new FontStyle(state, 1) : new BoldTextStyle(state, 1);
                                }
                                return createSpan(state, sb, start, end, ds, s, shape);
                            }
                        }
                    }
                }
            }
        }
        return null;
    }

    private Paragraph.Span createSpan(ChapterRenderConfig state, CharSequence sb, int start,
            int end, @Nullable TextStyle ds, SentenceSpan span, int shape) {
        // Shared tail for non-annotation spans: attaches the tag and style, then an underline and
        // a marker driven by the config.
        Paragraph.Span mark = Paragraph.Span.of(sb, start, end)
                .setTag(span).setStyle(ds);
        // The ignored-word underline applies only in justified mode, and only when the token's
        // exact text is listed as ignored.
        boolean dirty = state.isJustified() && (state.isIgnoredWord(sb.subSequence(start, end)));
        // Long-sentence lookup uses the ids stored on the span, so image captions with their
        // "-img-desc" id never match a sentence.
        LongDifficultSentenceItemBean longOne = state.findLongSentence(span.paragraphId, span.sentenceId);
        boolean highlighted = longOne != null && state.isSentenceMarked();
        if (dirty || highlighted) {
            mark.setUnderline(new AnnotationUnderlineRenderer(state, dirty, highlighted));
        }
        // Every span gets a marker renderer; shape -1 is used by every caller except marked word
        // groups.
        mark.setMarker(new SentenceMarkRenderer(state, shape));
        return mark;
    }

    // ------------------ helper

    private void appendTokens(Paragraph.Builder paraBuilder, String text,
            ChapterRenderConfig state, String paragraphId) {
        // Used only for image captions; the whole text goes through the caption span factory in
        // one call.
        paraBuilder.addText(text, 0, text.length(), token ->
                buildTokenSpan(state, paragraphId, token)
        );
    }

    private void appendSentenceText(Paragraph.Builder paraBuilder, String text, ChapterRenderConfig state,
            String sentenceId, String paragraphId) {
        // All four lookups run once per sentence and are captured by the factory, so each token
        // reuses them.
        List<WordGroup> wordGroups = state.getWordGroupsFor(sentenceId);
        List<WordGroup> suspectedGroups = state.getSuspectedWordGroupsFor(sentenceId);
        List<WordGroup> shortGroups = state.findWordGroups(sentenceId);
        List<CharacterAnnotationsRes.AnnotationObject> annotations = state.getAnnotationObjects(sentenceId);

        Paragraph.Builder.SpanFactory builderForToken = token -> resolveTokenSpan(
                annotations, state, sentenceId, paragraphId, wordGroups, suspectedGroups, shortGroups, token
        );

        // 在带提示的注解词之后插入提示
        if (null != annotations && !annotations.isEmpty() && state.isCharacterHintsEnabled()) {
            // Splits the sentence at each hinted annotation and adds the hint right after that
            // chunk; start marks how far the text has been consumed.
            int start = 0;
            for (CharacterAnnotationsRes.AnnotationObject item : annotations) {
                if (!item.showHint) {
                    continue;
                }
                CharacterAnnotationsRes.Term term = state.getTerm(item.term);
                if (null == term || TextUtils.isEmpty(term.hint)) {
                    continue;
                }
                List<int[]> termLocations = null == item.indexAnnotation ? null : item.indexAnnotation.get(item.term);
                if (null == termLocations || termLocations.isEmpty()) {
                    continue;
                }
                // Only the last occurrence of a term carries its hint, because earlier ranges are
                // ignored here.
                int[] termLocation = termLocations.get(termLocations.size() - 1);
                if (null == termLocation || termLocation.length != 2) {
                    continue;
                }
                // The cut point is two past the range end, clamped to the text length. With a
                // 30-character sentence and last range {5,9}, the first chunk is [0,11), the hint
                // follows, and start becomes 11.
                int end = Math.min((termLocation[1] + 2), text.length());
                // Annotations should be in text order: one whose cut point falls at or before the
                // consumed position adds no hint.
                if (end <= start) {
                    continue;
                }
                paraBuilder.addText(text, start, end, builderForToken);
                AnnotationEntry annotationBean =
                        new AnnotationEntry(term.characterId, item.term, item);
                paraBuilder.hint().text(term.hint).tag(annotationBean).painter(new TextSizePainter(state)).end();
                start = end;
            }
            // Any text after the last hint is added here; if no annotation qualified, start is
            // still 0 and the whole sentence goes in at once.
            if (start < text.length()) {
                paraBuilder.addText(text, start, text.length(), builderForToken);
            }
            return;
        }

        // Without hints, the sentence is added in one piece.
        paraBuilder.addText(text, 0, text.length(), builderForToken);
    }

    private void appendText(Paragraph.Builder paraBuilder, String text, ChapterRenderConfig state,
            boolean b, int grade, String sentenceId, String paragraphId) {
        // Entity-only text is unescaped here as well, so callers that already unescaped pass it
        // through this check a second time.
        String value = isEntityOnly(text) ? StringEscapeUtils.unescapeHtml4(text) : text;
        paraBuilder.addText(value, 0, value.length(), (token) ->
                createTokenSpan(paragraphId, sentenceId, grade, b, state, token)
        );
    }

    private void appendTitleOnly(Document.Builder docBuilder, @TitleGrade int grade, String cn,
            ChapterRenderConfig state, String pid, String sid, Paragraph.Builder paraBuilder,
            TitleSpan.TitleParams params) {
        // Chinese title path: the Chinese text is the paragraph, and only grade 1 may add a
        // TitleSpan, which in Chinese mode hides its text and can show only the divider.
        if (!TextUtils.isEmpty(cn)) {
            appendText(paraBuilder, cn, state, true, grade, sid, pid);
        }
        Paragraph p = paraBuilder.build();
        if (!p.hasContent()) {
            return;
        }
        docBuilder.add(p);
        // Grades 2 and 3 always pass null params, so only the first title can add a divider
        // segment.
        if (grade == 1 && null != params) {
            docBuilder.add(new TitleSpan(params));
        }
    }

    // ------------------ parse

    @Override
    protected Document build(RenderOption metrics, @Nullable Document doc) {
        // Without a chapter record or chapter, the result is an empty document; this is also what
        // makes the chapter dereference in parseArticleBody non-null.
        if (readingState.getChapterRecord() == null || readingState.getChapterRecord().chapter == null) {
            return new Document.Builder().build();
        }
        // The metrics argument sets text sizes, and the doc argument is not consulted; each call
        // builds a fresh document from the chapter content.
        XmlPullParser parser = Xml.newPullParser();
        try {
            parser.setInput(new StringReader(readingState.getChapterRecord().chapter.content));
            return parseArticle(parser, readingState, metrics);
        } catch (Throwable t) {
            // Parse and I/O errors, and any other failure, are rethrown unchecked with the
            // original as cause.
            throw new RuntimeException(t);
        }
    }


    /**
     * Segment drawn under a title: an optional Chinese title line and an optional divider, both
     * controlled by TitleParams.
     */
    public static class TitleSpan extends Segment {

        /**
         * Cached in the content view's tag so later binds of the same view skip findViewById.
         */
        private static class TitleViewHolder {

            TextView titleView;
            View dividerView;
        }

        private final TitleParams params;

        public TitleSpan(TitleParams params) {
            super(ReadingResourceIds2.biz_reading_layout_texas_title_cn);
            this.params = params;
        }

        @Override
        protected void onBindView(View contentView) {
            Context context = contentView.getContext();
            TitleViewHolder holder;
            // An untagged view is bound for the first time; a tagged one is assumed to hold this
            // holder type.
            Object tag = contentView.getTag();
            if (tag == null) {
                holder = new TitleViewHolder();
                holder.titleView = contentView.findViewById(ViewIds.tv_title_cn);
                holder.dividerView = contentView.findViewById(ViewIds.view_title_divider);
                contentView.setTag(holder);
            } else {
                holder = (TitleViewHolder) tag;
            }

            holder.titleView.setText(params.text);
            holder.titleView.setVisibility(params.showTitle ? View.VISIBLE : View.GONE);
            // The text size in pixels comes from the config's getLineWidth value.
            holder.titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, params.state.getLineWidth());
            holder.dividerView.setVisibility(params.showDivider ? View.VISIBLE : View.GONE);
        }

        /**
         * Mutable settings object; its flags are changed after construction in parseArticleBody,
         * before the segment is bound.
         */
        static class TitleParams {

            public ChapterRenderConfig state;
            @TitleGrade
            public int grade;
            public CharSequence text;

            /**
             * Defaults to visible with no divider, which is what grades 2 and 3 get.
             */
            public boolean showTitle = true;
            public boolean showDivider;

            public TitleParams(ChapterRenderConfig state, int grade, CharSequence text) {
                this.state = state;
                this.grade = grade;
                this.text = text;
            }
        }
    }

    /**
     * Segment showing one article image, sized relative to a 1080 reference width, that reports
     * clicks to the callbacks.
     */
    public static class BookFigureSpan extends Segment {

        public BookFigureSpan(ImageLoader imageLoader, String url, float width, float height, String desc,
                boolean enabled, float cornerRadius, Callbacks callbacks) {
            super(ReadingResourceIds2.biz_reading_layout_texas_book_figure);
            this.imageLoader = imageLoader;
            this.url = url;
            // Float sizes are truncated to int, so a -1 or fractional value below 1 counts as
            // unknown in onBindView.
            this.width = (int) width;
            this.height = (int) height;
            this.desc = desc;
            this.enabled = enabled;
            this.callbacks = callbacks;
            this.cornerRadius = cornerRadius;
        }

        private final String url;
        private final int width, height;
        private final String desc;
        private final ImageLoader imageLoader;
        private final Callbacks callbacks;
        private final boolean enabled;
        private final float cornerRadius;

        @Override
        protected void onBindView(View contentView) {
            Object tag = contentView.getTag();
            ImageViewHolder holder;
            if (tag == null) {
                holder = new ImageViewHolder();
                holder.imageView = contentView.findViewById(ViewIds.iv_img);
                contentView.setTag(holder);
            } else {
                holder = (ImageViewHolder) tag;
            }

            // A size is requested only when both dimensions are known; otherwise the loader uses
            // its default.
            ImageLoader.RequestBuilder request = imageLoader.loadUrl(url);
            if (width > 0 && height > 0) {
                request.size(width, height);
            }
            request.into(holder.imageView);

            // Width share of the layout: width/1080, capped at 1. Narrow, not-too-tall images are
            // doubled. For example, 300x200 gives 0.278, and since 200/300 < 2 the share becomes
            // 0.556; 300x900 stays 0.278, because 900/300 = 3. An unknown size fills the width.
            float ratio;
            if (width > 0 && height > 0) {
                ratio = Math.min(width / 1080f, 1f);
                if (height * 1f / width < 2 && ratio <= 0.33d) {
                    ratio *= 2;
                }
            } else {
                ratio = 1f;
            }

            ViewGroup.LayoutParams params = holder.imageView.getLayoutParams();
            if (params instanceof ConstraintLayout.LayoutParams) {
                ((ConstraintLayout.LayoutParams) params).matchConstraintPercentWidth = ratio;
            }

            // Only full-width images get rounded corners; narrower ones get the default square
            // shape, since doubling never reaches 1.
            if (ratio >= 1.0f) {
                holder.imageView.setShapeAppearanceModel(ShapeAppearanceModel.builder()
                        .setAllCornerSizes(cornerRadius)
                        .build());
            } else {
                holder.imageView.setShapeAppearanceModel(ShapeAppearanceModel.builder().build());
            }

            // The listener is set on every bind, replacing the one from any earlier bind of the
            // view.
            holder.imageView.setOnClickListener(this::onImageClick);
        }

        /**
         * True when the img element had a non-empty desc, which also means a caption was added.
         */
        public boolean hasDescription() {
            return enabled;
        }

        /**
         * Reports the url and the stored sentence id, then records the click with the analytics
         * helper even when no callbacks exist.
         */
        @SensorsDataInstrumented
        private void onImageClick(View v) {
            if (callbacks != null) {
                callbacks.onSelect(url, desc);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }

        private static class ImageViewHolder {

            private ShapeableImageView imageView;
        }
    }

    /**
     * Segment showing one paragraph's translation, with optional hint text.
     */
    private static class BilingualSpan extends Segment {

        private final float lineSpacing;
        private final String text;
        private final ChapterRenderConfig state;
        private final boolean showHint;

        public BilingualSpan(ChapterRenderConfig state, String text, float lineSpacing, boolean showHint) {
            super(ReadingResourceIds2.biz_reading_layout_texas_bilingual);
            this.state = state;
            this.text = text;
            this.lineSpacing = lineSpacing;
            this.showHint = showHint;
        }

        @Override
        protected void onBindView(View contentView) {
            BilingualViewHolder holder;
            Object tag = contentView.getTag();
            if (tag == null) {
                holder = new BilingualViewHolder();
                holder.contentView = contentView.findViewById(ViewIds.tv_content);
                holder.hintView = contentView.findViewById(ViewIds.tv_ai_hint);
                contentView.setTag(holder);
            } else {
                holder = (BilingualViewHolder) tag;
            }

            holder.contentView.setText(text);
            // The paragraph text size is used as extra line spacing, with a multiplier of 1.
            holder.contentView.setLineSpacing(lineSpacing, 1);
            holder.contentView.setTextSize(TypedValue.COMPLEX_UNIT_PX, state.getLineWidth());
            // The whole segment stays in the document, but is hidden unless the config's shadow
            // switch is on; it is checked on every bind.
            contentView.setVisibility(state.isShadowEnabled() ? View.VISIBLE : View.GONE);
            holder.hintView.setVisibility(showHint ? View.VISIBLE : View.GONE);
        }

        private static class BilingualViewHolder {

            TextView contentView;
            TextView hintView;
        }
    }

    /**
     * Trial translation segment with purchase buttons; parsePara adds at most one per parse.
     */
    private static class BilingualTrialSpan extends Segment implements View.OnClickListener {

        private final float lineSpacing;
        private final String text;
        private final ChapterRenderConfig state;
        private final Callbacks listener;

        public BilingualTrialSpan(ChapterRenderConfig state, String text, float lineSpacing, Callbacks listener) {
            super(ReadingResourceIds2.biz_reading_layout_texas_bilingual_trial);
            this.state = state;
            this.text = text;
            this.lineSpacing = lineSpacing;
            this.listener = listener;
        }

        @Override
        protected void onBindView(View contentView) {
            BilingualTrialViewHolder holder;
            Object tag = contentView.getTag();
            if (tag == null) {
                holder = new BilingualTrialViewHolder();
                holder.contentView = contentView.findViewById(ViewIds.tv_content);
                holder.purchaseButton = contentView.findViewById(ViewIds.iv_purchase);
                holder.singleButton = contentView.findViewById(ViewIds.tv_purchase_single);
                contentView.setTag(holder);
            } else {
                holder = (BilingualTrialViewHolder) tag;
            }

            holder.contentView.setText(text);
            holder.contentView.setLineSpacing(lineSpacing, 1);
            holder.contentView.setTextSize(TypedValue.COMPLEX_UNIT_PX, state.getLineWidth());
            // The single-purchase button and the membership artwork appear only in the pressable
            // state; otherwise the bilingual purchase artwork is used.
            holder.singleButton.setVisibility(state.isPressable() ? View.VISIBLE : View.GONE);
            holder.purchaseButton.setImageResource(state.isPressable() ?
                    ReadingDrawable.biz_reading_btn_membership_purchase :  ReadingDrawable.biz_reading_btn_bilingual_purchase);
            holder.purchaseButton.setOnClickListener(this);
            holder.singleButton.setOnClickListener(this);
            contentView.setVisibility(state.isShadowEnabled() ? View.VISIBLE : View.GONE);
        }

        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            int id = v.getId();
            // With no listener, the purchase click is only tracked. With one, pressable state
            // calls onRefresh2 and reports a membership click, and other states call onAttach
            // without a report.
            if (id == ViewIds.iv_purchase) {
                if (listener == null) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                if (state.isPressable()) {
                    listener.onRefresh2();
                    ReadingTracker.getInstance().reportTranslationTrialMembershipClick();
                } else {
                    listener.onAttach();
                }
            } else if (id == ViewIds.tv_purchase_single) {
                if (listener != null) {
                    listener.onAttach();
                    ReadingTracker.getInstance().reportTranslationTrialServiceOnlyClick();
                }
            }
            // Every click path except the early return ends here, so each click is tracked once.
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }


        private static class BilingualTrialViewHolder {

            TextView contentView;
            ImageView purchaseButton;
            TextView singleButton;
        }
    }

    /**
     * Segment rendering a markdown block with images, tables and code highlighting.
     */
    public static class MarkdownSpan extends Segment {

        private final Markwon markwon;
        private final Spanned spanned;

        public MarkdownSpan(Context context, String text) {
            super(ReadingResourceIds2.biz_reading_layout_texas_book_markdown);
            // A new Markwon instance and plugin set are built for each markdown block, so
            // construction happens during parsing rather than when the segment is shown.
            GlideImagesPlugin img = GlideImagesPlugin.create(Glide.with(context));

            ReadingGrammarLocator jlp = new ReadingGrammarLocator();
            Prism4j config = new Prism4j(jlp);
            TablePlugin table = TablePlugin.create(context);
            // The highlight theme follows night mode at construction time; switching modes later
            // keeps the old theme until the document is rebuilt.
            Prism4jThemeBase prism4jThemeBase = ThemeUtils.isNightMode() ?
                    io.noties.markwon.syntax.Prism4jThemeDarkula.create() : io.noties.markwon.syntax.Prism4jThemeDefault.create();

            SyntaxHighlightPlugin syntax = SyntaxHighlightPlugin.create(config, prism4jThemeBase);
            markwon = Markwon.builder(context).usePlugin(img).usePlugin(table).usePlugin(syntax).build();
            // Markdown is parsed and rendered once here; binds only apply the cached result.
            spanned = markwon.render(markwon.parse(text));
        }

        @Override
        protected void onBindView(View contentView) {
            // Looks up the text view on every bind, because this segment caches no holder.
            TextView tv = contentView.findViewById(ViewIds.tv_markdown);
            markwon.setParsedMarkdown(tv, spanned);
        }
    }
}
