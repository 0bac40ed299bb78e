/*
 * Turns an article's XML body into a Texas Document of text paragraphs and layout segments.
 * build() feeds the article content string to a pull parser. findArticleContent locates
 * article_content, and parseArticleContent then adds, in this order, the topics, title, header,
 * one paragraph per para element, the source line, the peruse guide and the footer. Inside a para,
 * sentence, subtitle and caption text is tokenized into one shared Paragraph.Builder, while
 * figures, videos, tips and translations become separate segments. Each text token gets its span
 * from the word groups in ReadingStyle, and buildSegment then adds its underline and highlight
 * marker.
 */
package app.reading.article;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.util.Xml;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.media.MediaSource;
import app.media.NullPlaybackListener;
import app.news.xray.TextStyleBase;
import app.news.xray.XrayRenderHook;
import app.reading.highlight.HighlightRenderer;
import app.reading.item.PeruseGuideItem;
import app.reading.item.VocabularyTipItem;
import app.texas.TexasParagraphRenderer;
import tracking.TrackHelper;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.base.android.AppHolder;
import com.solvilix.biz.reading.annotations.TitleGrade;
import com.solvilix.biz.reading.model.api.DiversionConfig;
import com.solvilix.biz.reading.model.api.LongDifficultSentenceItemBean;
import com.solvilix.biz.reading.model.biz.WordGroup;
import com.solvilix.biz.reading.texas.AnnotationUnderlineRenderer;
import com.solvilix.biz.reading.texas.BaseMarkRenderer;
import com.solvilix.biz.reading.texas.HighlightSpan;
import com.solvilix.biz.reading.texas.KeyedValue;
import com.solvilix.biz.reading.texas.LongSentenceHolder;
import com.solvilix.biz.reading.texas.SentenceSpan;
import com.solvilix.biz.reading.texas.TitleSpan;
import com.solvilix.biz.reading.utils.HighlightFormatter;
import com.solvilix.biz.reading.utils.RelativeTimeFormatter;
import com.solvilix.lib.texas.renderer.RenderOption;
import com.solvilix.lib.texas.text.BreakStrategy;
import com.solvilix.lib.texas.text.LayoutSegment;
import com.solvilix.lib.texas.text.Paragraph;
import com.solvilix.lib.texas.text.TextStyle;
import com.solvilix.lib.texas.text.tokenizer.Token;
import com.solvilix.news.R;
import com.solvilix.news.article.texas.segment.ArticleHeadSegment;
import com.solvilix.news.article.texas.segment.TopicListSegment;
import com.solvilix.news.article.texas.segment.WordsTransferCountTipSegment;
import com.solvilix.news.article.texas.xray.XrayController;
import com.solvilix.news.article.texas.xray.XrayFeature;
import com.solvilix.news.common.model.ArticleContent;
import com.solvilix.news.common.model.TopicsBean;
import com.solvilix.news.misc.image.ImageLoader;
import com.solvilix.tools.media.MediaPlayer;
import com.solvilix.tools.media.widget.controller.ControllerView;
import com.solvilix.tools.media.widget.curtain.CurtainView;
import com.solvilix.tools.media.widget.subtitle.SubtitleView;
import com.solvilix.tools.media.widget.video.VideoView;

import java.io.IOException;
import java.io.StringReader;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import org.apache.commons.lang3.StringEscapeUtils;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import document.Document;
import document.ImageItem;

/**
 * Builds the Texas Document for Article
 */

public class ArticleSegmentBuilder extends BaseMarkRenderer {

    /**
     * Created once in the constructor and handed to every FigureSegment and VideoSegment this
     * builder creates.
     */
    private final ImageLoader imageLoader;
    /**
     * One player shared by every VideoSegment this builder creates; VideoSegment.bindView attaches
     * views to it.
     */
    private final MediaPlayer player;
    /**
     * The style that build() parses; each parse helper receives it as its style argument.
     */
    private final ReadingStyle article;
    private final Context context;
    private TextStyleBase xrayManager;
    /**
     * build() sets this to true. When a token is xray-enabled, buildXrayToken turns the controller
     * on and clears the flag, so the controller is switched on at most once per build.
     */
    private boolean xrayFirst;
    /**
     * Makes sure at most one word-count or vocabulary tip follows an image-ending paragraph per
     * build; build() clears it.
     */
    boolean imageTipShown = false;

    public ArticleSegmentBuilder(Context context, MediaPlayer player, ReadingStyle article,
                                 TexasParagraphRenderer paragraphRenderer, ArticleActionListener callbacks) {
        super(context, paragraphRenderer, callbacks);
        this.player = player;
        this.context = context;
        imageLoader = new ImageLoader(context);
        this.article = article;
    }

    /**
     * Ids come from the article id: id 42 gives "title_para_42" and "title_sent_42". An empty
     * titleEn adds no tokens, so parseArticleContent's hasContent check drops the paragraph. Title
     * tokens use renderer feature 3, grade 1 and selected false.
     */
    private Paragraph buildTitle(ReadingStyle style, RenderOption uiState) {
        ArticleContent content = style.getArticle();
        String paraId = "title_para_" + content.id;
        String sentenceId = "title_sent_" + content.id;

        Paragraph.Builder builder = Paragraph.Builder.forStyle(uiState)
                .setBreakStrategy(BreakStrategy.SIMPLE)
                .setLineSpacing(1.6f)
                .setId(paraId);

        String title = content.titleEn;
        if (!TextUtils.isEmpty(title)) {
            // When isEntityOnly accepts the text, it is unescaped as HTML4 before tokenizing;
            // otherwise it is tokenized unchanged.
            String xml = BaseMarkRenderer.isEntityOnly(title) ? StringEscapeUtils.unescapeHtml4(title) : title;
            appendTitleText(builder, xml, style, 3, 1, false, sentenceId, paraId);
        }
        return builder.build();
    }

    /**
     * Returns true when the token range [start, end) touches any two-element range in any group.
     * Range ends count as inclusive: a token from 5 to 8 and the range {0, 5} overlap because 5 <=
     * 5 and 8 > 0. Null groups, null lists and ranges whose length is not 2 are skipped, so null
     * input gives false.
     */
    private boolean overlapsAnnotation(int start, int end, List<WordGroup> wordGroups) {
        if (wordGroups == null) {
            return false;
        }
        for (WordGroup g : wordGroups) {
            for (Map.Entry<String, List<int[]>> entry : g.indexAnnotation.entrySet()) {
                List<int[]> value = entry.getValue();
                if (value == null) continue;
                for (int i = 0, size = value.size(); i < size; ++i) {
                    int[] range = value.get(i);
                    if (range.length != 2) continue;
                    if (start <= range[1] && end > range[0]) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    private Paragraph.Span buildImageDescToken(ReadingStyle style, String paraId, Token token) {
        CharSequence rawSrc = token.getText();
        int startTextPos = token.getStart();
        int endTextPos = token.getEnd();
        // isWord is false only for a token whose type is 3 and whose subtype is 11; every other
        // token counts as a word.
        boolean isWord = token.getType() != 3 || token.getSubType() != 11;
        boolean highlightDefTitle = false;
        if (isWord) highlightDefTitle = true;
        ReadingBorderRenderer renderer = new ReadingBorderRenderer(style);
        // A caption span uses paraId + "-img-desc" as its sentence id, so buildSegment looks up
        // long-sentence and transfer-group data under that key.
        TitleSpan span = new TitleSpan(paraId, paraId + "-img-desc", rawSrc, startTextPos, endTextPos, highlightDefTitle);
        span.highlightedTitle = true;
        return buildSegment(style, rawSrc, startTextPos, endTextPos, renderer, span, -1);
    }

    /**
     * Picks the span for one sentence token. It tries paragraphGroups with neighbour masks, then
     * fallbackGroups in peruse or trial mode, then trialGroups in trial mode only. An unmatched token gets a
     * plain TitleSpan with renderer feature 1.
     */
    private Paragraph.Span buildXrayToken(List paragraphGroups, ReadingStyle style, String sentenceId, String paraId,
                                          List fallbackGroups, List trialGroups, XrayFeature.XrayStruct xrayStruct, XrayController xrayController, Token token) {
        CharSequence rawSrc = token.getText();
        int startTextPos = token.getStart();
        int endTextPos = token.getEnd();
        Paragraph.Span span;
        // try to find an annotation
        span = matchAnnotation(paragraphGroups, style, rawSrc, startTextPos, endTextPos, sentenceId, paraId, true);

        // annotation not found, try the second list
        // if it exists and the mode allows it
        if (span == null && fallbackGroups != null && (style.isPeruseStyle() || style.isTrialEnabled())) {
            span = matchAnnotationFallback(fallbackGroups, style, rawSrc, startTextPos, endTextPos, sentenceId, paraId);
        }

        if (span == null && style.isTrialEnabled()) {
            span = matchAnnotation(trialGroups, style, rawSrc, startTextPos, endTextPos, sentenceId, paraId, false);
        }

        if (span == null) {
            // no annotation matched
            ReadingBorderRenderer dr = new ReadingBorderRenderer(style, 1);
            boolean isWord = token.getType() != 3 || token.getSubType() != 11;
            TitleSpan featureSpan = new TitleSpan(paraId, sentenceId, rawSrc, startTextPos, endTextPos, isWord);
            span = buildSegment(style, rawSrc, startTextPos, endTextPos, dr, featureSpan, -1);
        }

        // Decoration and controller registration happen only when a non-null xrayStruct is passed.
        // isXrayEnable receives endTextPos - 1, the token's last character position.
        if (xrayStruct != null) {
            span.setDecoration(new XrayRenderHook(xrayController, span.getRange()));
            if (xrayStruct.isXrayEnable(startTextPos, endTextPos - 1)) {
                xrayController.addItem(span.getItem());
                if (xrayFirst) {
                    xrayController.setEnabled(true);
                    xrayFirst = false;
                }
            }
        }
        return span;
    }

    /**
     * Title, subtitle and source text all go through this. Each token becomes a TitleSpan carrying
     * the grade and selected flag, drawn by ReadingBorderRenderer with the given feature and no
     * neighbour mask (-1).
     */
    private Paragraph.Span buildTitleToken(String paraId, String sentenceId, int titleGrade, boolean selected,
                                           ReadingStyle style, int feature, Token token) {
        CharSequence rawSrc = token.getText();
        int startTextPos = token.getStart();
        int endTextPos = token.getEnd();
        boolean isWord = token.getType() != 3 || token.getSubType() != 11;
        TitleSpan featureSpan = new TitleSpan(paraId, sentenceId, rawSrc, startTextPos, endTextPos, isWord);
        featureSpan.titleGrade = titleGrade;
        featureSpan.selected = selected;
        return buildSegment(style, rawSrc, startTextPos, endTextPos, new ReadingBorderRenderer(style, feature), featureSpan, -1);
    }

    /**
     * Only a START_TAG named article_content, met at this level, is parsed; other elements go to
     * skipElement. Reaching END_DOCUMENT or an END_TAG first yields an empty Document rather than
     * an error.
     */
    private Document findArticleContent(XmlPullParser parser, ReadingStyle style, RenderOption uiState) throws IOException, XmlPullParserException {
        while (parser.next() != XmlPullParser.END_TAG) {
            switch (parser.getEventType()) {
                case XmlPullParser.START_TAG:
                    String name = parser.getName();
                    if (TextUtils.equals("article_content", name)) {
                        // use the content for article
                        return parseArticleContent(parser, style, uiState);
                    } else {
                        skipElement(parser);
                    }
                    break;
                case XmlPullParser.END_DOCUMENT:
                    return new Document.Builder().build();
                default:
                    // ignore
            }
        }
        return new Document.Builder().build();
    }

    /**
     * The order of the builder.add calls is the order items appear in the Document.
     * BilingualTrialSegment's stored index comes from builder.size(), so adding segments before
     * the paragraphs shifts that index. resetState runs before anything is added.
     */
    private Document parseArticleContent(XmlPullParser parser, ReadingStyle style, RenderOption uiState)
            throws IOException, XmlPullParserException {
        resetState();

        // Throws XmlPullParserException unless the parser sits on the article_content start tag.
        parser.require(XmlPullParser.START_TAG, null, "article_content");
        parser.getAttributeValue(null, "id");
        Document.Builder builder = new Document.Builder();

        ArticleContent content = style.getArticle();

        // The topic list is added only when the list is non-null and non-empty, and it becomes the
        // first item.
        if (style.getTopics() != null && !style.getTopics().isEmpty()) {
            builder.add(new TopicListSegment(context, style.getTopics(), callbacks));
        }

        // first add article title
        Paragraph title = buildTitle(style, uiState);
        if (title.hasContent()) {
            builder.add(title);
        }
        // The header segment is always added, even when the title paragraph was dropped.
        builder.add(new ArticleHeadSegment(style, callbacks));

        // next para elements
        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }
            String name = parser.getName();
            if (name.equals("para")) {
                parseParagraph(parser, style, builder, uiState);
            } else {
                // Ignore
                skipElement(parser);
            }
        }

        // The source line appears only when a source exists and its display flag is set.
        if (content.source != null && content.source.display) {
            Paragraph source = buildSourceParagraph(style, uiState);
            if (source.hasContent()) {
                builder.add(source);
            }
        }

        // The guide is added only when the peruse count is positive. The footer that follows is
        // always the last item.
        if (style.getPeruseCount() > 0) {
            builder.add(new PeruseGuideItem(style, highlightColor, callbacks));
        }

        builder.add(new FooterSegment(content, (ArticleActionListener) callbacks));

        return builder.build();
    }

    /**
     * The sentenceId passed here is the pending href text from parseParagraph. parseImage hands it
     * to FigureSegment as its href, which the figure's click later reports with its url.
     */
    private void parseImageEntry(XmlPullParser parser, Document.Builder builder, Paragraph.Builder paragraphBuilder,
                                 ReadingStyle style, String paragraphId, String sentenceId)
            throws XmlPullParserException, IOException {
        parseImage(parser, builder, paragraphBuilder, style, paragraphId, sentenceId, true);
    }

    private void parseImage(XmlPullParser parser, Document.Builder builder, Paragraph.Builder paragraphBuilder,
                            ReadingStyle style, String paraId, String sentenceId, boolean allowDesc)
            throws XmlPullParserException, IOException {
        String url = null;

        String desc = null;

        // Reads the url and desc children until the img end tag; unknown children are skipped.
        // Each require asserts that the parser sits on the matching end tag after the value is
        // read.
        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }

            String name = parser.getName();

            if (TextUtils.equals("url", name)) {
                url = readTextValue(parser);
                parser.require(XmlPullParser.END_TAG, null, "url");
            } else if (TextUtils.equals("width", name)) {
                readFloatValue(parser);
                parser.require(XmlPullParser.END_TAG, null, "width");
            } else if (TextUtils.equals("height", name)) {
                readFloatValue(parser);
                parser.require(XmlPullParser.END_TAG, null, "height");
            } else if (TextUtils.equals("desc", name)) {
                desc = readTextValue(parser);
                parser.require(XmlPullParser.END_TAG, null, "desc");
            } else {
                skipElement(parser);
            }
        }

        // Without a url nothing is added, and any desc is dropped as well.
        if (url == null) {
            return;
        }

        // An empty or missing desc makes the figure zoomable and ends here. A non-empty desc turns
        // zoom off and becomes caption text.
        boolean zoomable = TextUtils.isEmpty(desc);

        // The figure goes into the Document at once, so it comes before the enclosing para's text.
        // parseParagraph adds that paragraph only after the whole para has been read.
        builder.add(new FigureSegment(url, imageLoader, zoomable, sentenceId, callbacks));

        if (zoomable) {
            return;
        }

        if (BaseMarkRenderer.isEntityOnly(desc)) {
            desc = StringEscapeUtils.unescapeHtml4(desc);
        }
        // This renames the whole shared paragraph, sentences already tokenized into it included:
        // para "p3" becomes "img_desc_para_p3".
        paragraphBuilder.setId("img_desc_para_" + paraId);
        appendTokenized(paragraphBuilder, desc, style, paraId);
    }

    /**
     * Child elements are handled in document order, and their text goes into a single paragraph
     * builder. After the loop, the kind of the last child decides three things: whether a flag
     * icon is appended, whether an image tip follows, and whether a translation segment follows.
     * Segments from img and video are added to the Document during the loop, so they come before
     * this paragraph.
     */
    private void parseParagraph(XmlPullParser parser, ReadingStyle style, Document.Builder builder, RenderOption uiState)
            throws IOException, XmlPullParserException {


        parser.require(XmlPullParser.START_TAG, null, "para");

        String paraId = parser.getAttributeValue(null, "id");

        // One builder collects every sentence, subtitle and caption token of this para, and it
        // becomes at most one paragraph.
        Paragraph.Builder paraBuiler = Paragraph.Builder
                .forStyle(uiState)
                .setStyleIndex(delegate)
                .setId(paraId);

        // Holds the text of the latest href child until the next img. Only img clears it, so a
        // sentence or video in between leaves it pending.
        String cur_ps = null;
        // kind of the last element: 0 none, 1 sent, 2 img, 3 video, 4 subtitle
        int lastParser = 0;
        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }
            String name = parser.getName();
            if (TextUtils.equals("sent", name)) {
                // direct sentence element
                parseSentence(parser, style, paraBuiler, paraId);
                lastParser = 1;
            } else if (TextUtils.equals("img", name)) {
                parseImageEntry(parser, builder, paraBuiler, style, paraId, cur_ps);
                cur_ps = null; // an href only applies to the next image
                lastParser = 2;
            } else if (TextUtils.equals("video", name)) {
                parseVideo(parser, builder, paraBuiler, style, paraId);
                lastParser = 3;
            } else if (TextUtils.equals("subtitle", name)) {
                parseSubtitle(parser, paraBuiler, style, paraId);
                lastParser = 4;
            } else if (TextUtils.equals("href", name)) {
                String ps = readTextValue(parser);
                cur_ps = ps;
            } else {
                // Ignore, this also forgets the kind of the last element
                skipElement(parser);
                lastParser = 0;
            }
        }

        // flag icon at the end of a sentence paragraph
        if (lastParser == 1 && style.isLongDifficultEnabled()) {
            boolean collected = style.getLongDifficultIds().contains(paraId);
            ImageItem inlineImage = ImageItem.create(collected ? noteFlagIcon : noteFlagGrayIcon, (int) flagWidth, (int) flagHeight);
            inlineImage.setTag(new KeyedValue(inlineImage, paraId));
            paraBuiler.addElement(inlineImage);
        }

        Paragraph paragraph = paraBuiler.build();
        // A para holding only figures, videos or unknown elements produces no paragraph.
        if (paragraph.hasContent()) {
            builder.add(paragraph);
        }

        // add tip if necessary
        if (lastParser == 2 && !this.imageTipShown){
            this.imageTipShown = true;
            if (style.getCoverWordsCount() > 0) {
                //The number of words
                builder.add(new WordsTransferCountTipSegment(context, style.getCoverWordsCount(), style.isMember()));
            } else if (style.getVocabCount() > 0) {
                builder.add(new VocabularyTipItem(context, style));
            }
        }

        // A translation follows only paragraphs that end with a sentence and have non-empty
        // translation text. In bilingual mode every such paragraph gets a BilingualSegment.
        // Otherwise a trial segment is added only while isNoteVisible is false, and its Document
        // position, builder.size() - 1, is stored via setTrialIndex.
        if (lastParser == 1 && style.isBilingualEnabled()) {
            String translation = style.getTranslation(paraId);
            if (!TextUtils.isEmpty(translation)) {
                boolean isBilingual = style.isBilingual();
                // The text size in pixels becomes the segments' extra line spacing, passed as the
                // add argument of TextView.setLineSpacing with multiplier 1.
                float lineSpacing = uiState.getTextSize();
                if (isBilingual) {
                    builder.add(new BilingualSegment(style, translation, lineSpacing));
                } else if (!isNoteVisible) {
                    isNoteVisible = true;
                    DiversionConfig bilingualTranslationDiversion = style.getDiversion("bilingual");
                    builder.add(new BilingualTrialSegment(style, translation, bilingualTranslationDiversion, lineSpacing, callbacks));
                    style.setTrialIndex(builder.size() - 1);
                }
            }
        }
    }

    /**
     * Reads the sent element's text, with its id attribute as the sentence id. Empty text adds
     * nothing, and no long-sentence icon either.
     */
    private void parseSentence(XmlPullParser parser, ReadingStyle style, Paragraph.Builder builder, String paraId)
            throws IOException, XmlPullParserException {
        parser.require(XmlPullParser.START_TAG, null, "sent");
        String sentenceId = parser.getAttributeValue(null, "id");

        String text = readTextValue(parser);
        if (!TextUtils.isEmpty(text)) {
            if (style.isLongSentenceEnabled()) {
                LongDifficultSentenceItemBean bean = style.findLongDifficultSentence(paraId, sentenceId);
                if (bean != null) {
                    // The long-sentence icon is added before the sentence's tokens, at its
                    // intrinsic size, and carries the matched bean in its tag.
                    int width = longDifficultIcon.getIntrinsicWidth();
                    int height = longDifficultIcon.getIntrinsicHeight();
                    ImageItem inlineImage = ImageItem.create(longDifficultIcon, width, height);
                    inlineImage.setTag(new LongSentenceHolder(bean));
                    inlineImage.setOffset(16.0f);
                    builder.addElement(inlineImage);
                }
            }
            String xml = BaseMarkRenderer.isEntityOnly(text) ? StringEscapeUtils.unescapeHtml4(text) : text;
            appendSentence(builder, xml, style, sentenceId, paraId);
        }

        // Throws unless readTextValue left the parser on the closing sent tag.
        parser.require(XmlPullParser.END_TAG, null, "sent");
    }

    /**
     * Expects one heading-like child inside subtitle. If there are several, each one overwrites
     * isH and text, so only the last child counts.
     */
    private void parseSubtitle(XmlPullParser parser, Paragraph.Builder paragraphBuilder, ReadingStyle style, String paraId)
            throws IOException, XmlPullParserException {
        parser.require(XmlPullParser.START_TAG, null, "subtitle");
        String sentenceId = parser.getAttributeValue(null, "id");

        boolean isH = false;
        String text = null;
        while (parser.next() != XmlPullParser.END_TAG) {
            {
                if (parser.getEventType() != XmlPullParser.START_TAG) {
                    continue;
                }
                String name = parser.getName();
                // Pattern.matches needs the whole name to match: "h", "h2" and "h10" match, while
                // "hr" and "header" do not.
                isH = Pattern.matches("h[0-9]*", name);
                text = readTextValue(parser);
                parser.require(XmlPullParser.END_TAG, null, name);
            }
        }
        if (TextUtils.isEmpty(text)) {
            return;
        }

        String xml = BaseMarkRenderer.isEntityOnly(text) ? StringEscapeUtils.unescapeHtml4(text) : text;
        // These settings apply to the whole shared paragraph builder, sentences already in it
        // included, and replace its id with "subtitle_para_" + paraId.
        paragraphBuilder.setId("subtitle_para_" + paraId)
                .setLineSpacing(1.6f)
                .setBreakStrategy(BreakStrategy.SIMPLE);
        // Tokens from an h tag get feature 2 and other tags get feature 1; both use grade 4 and
        // selected false.
        appendTitleText(paragraphBuilder, xml, style, !isH ? 1 : 2, 4, false, sentenceId, paraId);

        parser.require(XmlPullParser.END_TAG, null, "subtitle");
    }

    /**
     * Reads url, cover and desc children like parseImage does. Without a url nothing is added and
     * the caption is dropped.
     */
    private void parseVideo(XmlPullParser parser, Document.Builder builder,
                            Paragraph.Builder paragraphBuilder, ReadingStyle style, String paraId)
            throws IOException, XmlPullParserException {
        String url = null;
        String cover = null;
        String desc = null;

        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }

            String name = parser.getName();
            if (TextUtils.equals("url", name)) {
                url = readTextValue(parser);
                parser.require(XmlPullParser.END_TAG, null, "url");
            } else if (TextUtils.equals("cover", name)) {
                cover = readTextValue(parser);
                parser.require(XmlPullParser.END_TAG, null, "cover");
            } else if (TextUtils.equals("desc", name)) {
                desc = readTextValue(parser);
                parser.require(XmlPullParser.END_TAG, null, "desc");
            } else {
                skipElement(parser);
            }
        }

        if (url == null) {
            return;
        }

        // A missing or empty desc sets autoScroll, which VideoSegment stores as autoPlay; a
        // non-empty desc instead becomes caption text in the paragraph.
        boolean autoScroll = TextUtils.isEmpty(desc);

        VideoSegment segment = new VideoSegment(url, cover, player, imageLoader, autoScroll, callbacks);
        builder.add(segment);

        if (autoScroll) {
            return;
        }

        if (BaseMarkRenderer.isEntityOnly(desc)) {
            desc = StringEscapeUtils.unescapeHtml4(desc);
        }
        // Unlike an image caption, a video caption leaves the paragraph id unchanged.
        appendTokenized(paragraphBuilder, desc, style, paraId);
    }

    /**
     * Reports whether the range at index touches its neighbours with exactly one position between
     * them, given inclusive ends. For ranges {0,4}, {6,10}, {12,15}: index 1 gives 3, since 4 + 2
     * = 6 and 12 - 2 = 10. Index 0 gives 1, which is right only, and index 2 gives 2, which is
     * left only. Without such a neighbour the mask is 0.
     */
    private static int neighborMask(List<int[]> value, int index) {
        int mask = 0;
        int size = value.size();
        int[] first = value.get(index);
        int[] prev = null;
        if (index - 1 >= 0) {
            prev = value.get(index - 1);
        }
        int[] next = null;
        if (index + 1 < size) {
            next = value.get(index + 1);
        }
        boolean left = prev != null && prev[1] + 2 == first[0];
        boolean right = next != null && next[0] - 2 == first[1];
        if (left && right) {
            // left and right
            mask = 3;
        } else if (left) {
            mask = 2;
        } else if (right) {
            mask = 1;
        }
        return mask;
    }

    /**
     * Returns the span for the first range, in iteration order, that the token overlaps, using the
     * inclusive-end test from overlapsAnnotation. Returns null when there are no groups or no
     * match.
     */
    private Paragraph.Span matchAnnotation(List<WordGroup> wordGroups,
                                           ReadingStyle style,
                                           CharSequence rawSrc,
                                           int startTextPos,
                                           int endTextPos,
                                           String sentenceId,
                                           String paraId,
                                           boolean needMask) {
        if (wordGroups == null || wordGroups.isEmpty()) {
            return null;
        }
        for (WordGroup g : wordGroups) {
            for (Map.Entry<String, List<int[]>> entry : g.indexAnnotation.entrySet()) {
                String word = entry.getKey();
                List<int[]> value = entry.getValue();
                if (value == null) continue;
                for (int i = 0, size = value.size(); i < size; ++i) {
                    int[] range = value.get(i);
                    if (range.length != 2) continue;
                    // whether the token overlaps the range
                    if (startTextPos <= range[1] && endTextPos > range[0]) {
                        HighlightSpan span = new HighlightSpan(paraId, sentenceId, rawSrc, startTextPos, endTextPos, word, value);

                        // get the underline mask
                        int feature = -1;
                        boolean singleColorUnderline = true;
                        if (needMask && style.isLongSentenceEnabled()) {
                            feature = neighborMask(value, i);
                            singleColorUnderline = value.size() > 1;
                            span.keyPoint = g.keyPoint;
                        }

                        return buildSegment(style, rawSrc, startTextPos, endTextPos,
                                new ReadingBorderRenderer(style, singleColorUnderline ? 3 : 1), span, feature);
                    }
                }
            }
        }
        return null;
    }

    /**
     * Same overlap search as matchAnnotation. Here the key point is always copied, and the feature
     * depends on whether the key is a phrase.
     */
    private Paragraph.Span matchAnnotationFallback(List<WordGroup> wordGroups, ReadingStyle style, CharSequence rawSrc, int startTextPos, int endTextPos, String sentenceId, String paraId) {
        if (wordGroups == null || wordGroups.isEmpty()) {
            return null;
        }
        for (WordGroup g : wordGroups) {
            for (Map.Entry<String, List<int[]>> entry : g.indexAnnotation.entrySet()) {
                String word = entry.getKey();
                List<int[]> value = entry.getValue();
                if (value == null) continue;
                for (int i = 0, size = value.size(); i < size; ++i) {
                    int[] range = value.get(i);
                    if (range.length != 2) continue;
                    // whether the token overlaps the range
                    if (startTextPos <= range[1] && endTextPos > range[0]) {
                        HighlightSpan span = new HighlightSpan(paraId, sentenceId, rawSrc, startTextPos, endTextPos, word, value);
                        span.keyPoint = g.keyPoint;
                        // Feature 3 is used for a multi-word key: "take off" trims to a space at
                        // index 4, so it is a phrase. A single word like "run", or a null key,
                        // gets feature 1.
                        boolean singleColorUnderline = word != null && word.trim().indexOf(' ') > 0;
                        // The neighbour mask is computed only in peruse style; in trial mode it
                        // stays -1.
                        int featureMask = style.isPeruseStyle() ? neighborMask(value, i) : -1;
                        return buildSegment(style, rawSrc, startTextPos, endTextPos,
                                new ReadingBorderRenderer(style, singleColorUnderline ? 3 : 1), span, featureMask);
                    }
                }
            }
        }
        return null;
    }

    /**
     * Wraps the token range in a span with the given decoration. It adds an underline when either
     * the word or the sentence rule applies, and always adds a HighlightRenderer marker carrying
     * the mask and overlap flag.
     */
    private Paragraph.Span buildSegment(ReadingStyle style, CharSequence rawSrc, int startTextPos, int endTextPos, @Nullable TextStyle dr,
                                        SentenceSpan span, int mask) {
        Paragraph.Span segment = Paragraph.Span.create(rawSrc, startTextPos, endTextPos)
                .setSpan(span)
                .setDecoration(dr);
        // The word underline needs both underlining enabled and the token's own text accepted by
        // isIgnoredWord.
        boolean underlineForWord = style.isUnderlineEnabled() && style.isIgnoredWord(rawSrc.subSequence(startTextPos, endTextPos));
        boolean underlineForSentence;

        LongDifficultSentenceItemBean longSentence = style.findLongDifficultSentence(span.paragraphId, span.sentenceId);

        boolean isLongSentece = longSentence != null;

        // The sentence underline applies to every token of a sentence found in the long-difficult
        // list, when long sentences are enabled.
        underlineForSentence = isLongSentece && style.isLongSentenceEnabled();

        if (underlineForWord || underlineForSentence) {
            segment.setUnderline(new AnnotationUnderlineRenderer(style, underlineForWord, underlineForSentence));
        }

        // Transfer groups are looked up by the span's sentence id. The overlap flag is computed
        // only outside peruse style and is false there.
        List<WordGroup> groups = style.getTransferWordGroups().get(span.sentenceId);
        boolean overlaps = !style.isPeruseStyle() && overlapsAnnotation(startTextPos, endTextPos, groups);
        segment.setMarker(new HighlightRenderer(style, mask, overlaps));
        return segment;
    }

    /**
     * Tokenizes all of rawSrc, from 0 to its length, into caption spans.
     */
    private void appendTokenized(Paragraph.Builder paragraphBuilder, String rawSrc, ReadingStyle style, String paraId) {
        paragraphBuilder.tokenize(rawSrc, 0, rawSrc.length(),
                token -> buildImageDescToken(style, paraId, token));
    }

    /**
     * The three group lists are fetched once per sentence and captured by the lambda. The transfer
     * groups serve as the fallback list and the alternate groups as the trial list. No xray struct
     * or controller is passed.
     */
    private void appendSentence(Paragraph.Builder paragraphBuilder, String rawSrc, ReadingStyle style, String sentenceId, String paraId) {
        List paragraphGroups = style.getParagraphGroups(sentenceId);
        List alternateGroups = style.getAlternateGroups(sentenceId);
        List wordGroups = style.getTransferWordGroups().get(sentenceId);
        style.getXrayFeature();
        paragraphBuilder.tokenize(rawSrc, 0, rawSrc.length(),
                token -> buildXrayToken(paragraphGroups, style, sentenceId, paraId, wordGroups, alternateGroups, null, null, token));
    }

    private void appendTitleText(Paragraph.Builder paragraphBuilder,
                                 String rawSrc,
                                 ReadingStyle style,
                                 int feature,
                                 @TitleGrade
                                 int grade,
                                 boolean selected, String sentenceId, String paraId) {
        // Tokenizes all of rawSrc, giving every token the same feature, grade, selected flag and
        // ids.
        paragraphBuilder.tokenize(rawSrc, 0, rawSrc.length(),
                token -> buildTitleToken(paraId, sentenceId, grade,
                        selected, style, feature, token));
    }

    /**
     * Prefixes the English source name with a fixed label and uses ids such as "source_para_42".
     * Tokens get feature 1, grade 0 and selected true.
     */
    private Paragraph buildSourceParagraph(ReadingStyle style, RenderOption uiState) {
        ArticleContent content = style.getArticle();
        String paraId = "source_para_" + content.id;
        String sentenceId = "source_sent_" + content.id;
        Paragraph.Builder builder = Paragraph.Builder.forStyle(uiState)
                .setId(paraId);
        String source = "来源： " + content.source.nameEn;
        if (!TextUtils.isEmpty(source)) {
            source = BaseMarkRenderer.isEntityOnly(source) ? StringEscapeUtils.unescapeHtml4(source) : source;
            appendTitleText(builder, source, style, 1, 0, true, sentenceId, paraId);
        }
        return builder.build();
    }

    @Override
    protected Document build(RenderOption uiState, @Nullable Document last) {

        // The per-build flags are reset before anything else, so each rebuild can again enable
        // xray and show one image tip.
        xrayFirst = true;

        imageTipShown = false;

        // A missing style or article gives an empty Document instead of parsing.
        if (article == null || article.getArticle() == null) {
            return new Document.Builder().build();
        }

        article.getXrayFeature();

        XmlPullParser parser = Xml.newPullParser();

        try {
            parser.setInput(new StringReader(article.getArticle().content));
            return findArticleContent(parser, article, uiState);
        } catch (Throwable e) {
            throw new RuntimeException("parse document failed", e);
        }
    }

    /**
     * Adds the article-specific actions to the base callbacks. Segments check for this type before
     * calling these methods, and do nothing when the callbacks are of another kind.
     */
    public interface ArticleActionListener extends Callbacks {
        void onFullscreenChanged(boolean isFullscreen, ViewGroup container, View view);

        void onTopicClicked(TopicsBean topicsBean);

        void onReview();

        void onPurchase();
    }

    /**
     * Shows a paragraph's translation in bilingual mode. Visibility is read from the style on
     * every bind, so a rebind applies a toggled bilingual setting.
     */
    public static class BilingualSegment extends LayoutSegment {

        private final String text;
        private final float lineSpacing;
        private final ReadingStyle style;

        public BilingualSegment(ReadingStyle style, String text, float lineSpacing) {
            super(R.layout.layout_texas_bilingual_news);
            this.style = style;
            this.text = text;
            this.lineSpacing = lineSpacing;

        }

        @Override
        protected void bindView(View view) {
            // The view holder is cached in the view's tag, so each recycled view looks up its
            // TextView only once.
            BilingualViews viewHolder = (BilingualViews) view.getTag();
            if (viewHolder == null) {
                viewHolder = new BilingualViews();
                viewHolder.content = view.findViewById(R.id.tv_content);
                view.setTag(viewHolder);
            }

            viewHolder.content.setText(text);
            viewHolder.content.setLineSpacing(lineSpacing, 1.f);
            // The text size is set in pixels from the style, so the translation follows the
            // reading text size.
            viewHolder.content.setTextSize(TypedValue.COMPLEX_UNIT_PX, style.getTextSize());

            view.setVisibility(!style.isBilingualVisible() ? View.GONE : View.VISIBLE);
        }

        private static class BilingualViews {
            TextView content;
        }
    }

    /**
     * Shows the translation with a purchase prompt when bilingual mode is off. parseParagraph adds
     * at most one while isNoteVisible is false.
     */
    public static class BilingualTrialSegment extends LayoutSegment implements View.OnClickListener {
        private final ReadingStyle style;
        private final String text;
        private final DiversionConfig diversionConfig;
        private final float lineSpacing;
        private final Callbacks callbacks;

        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            // Only clicks on the purchase container trigger the purchase callback and the
            // trial-click event. Every path, including an early return, records the view click
            // exactly once.
            int id = v.getId();
            if (id == R.id.ll_purchase_container) {
                if (callbacks == null || !(callbacks instanceof ArticleActionListener)) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                ((ArticleActionListener) callbacks).onPurchase();
                TrackHelper.getInstance().trackTranslationTrialClick();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);

        }

        public BilingualTrialSegment(ReadingStyle style, String text, DiversionConfig diversionConfig, float lineSpacing, Callbacks callbacks) {
            super(R.layout.layout_texas_bilingual_trial_news);
            this.diversionConfig = diversionConfig;
            this.style = style;
            this.text = text;
            this.lineSpacing = lineSpacing;
            this.callbacks = callbacks;
        }

        @Override
        protected void bindView(View view) {
            BilingualTrialViews viewHolder = (BilingualTrialViews) view.getTag();
            if (viewHolder == null) {
                viewHolder = new BilingualTrialViews();
                viewHolder.content = view.findViewById(R.id.tv_content);
                viewHolder.purchaseContainer = view.findViewById(R.id.ll_purchase_container);
                viewHolder.purchase = view.findViewById(R.id.tv_translate_purchase);
                viewHolder.purchaseTip = view.findViewById(R.id.tv_translate_purchase_tip);
                view.setTag(viewHolder);
            }

            // Uses the diversion's button message when it is present and non-empty; otherwise it
            // falls back to the default purchase string.
            viewHolder.purchase.setText(diversionConfig != null && !TextUtils.isEmpty(diversionConfig.getButtonMsg())
                    ? diversionConfig.getButtonMsg() : AppHolder.getInstance().getText(R.string.biz_reading_translate_tip_purchase));

            // The marketing tip is shown only when a diversion exists, its message is non-empty
            // and its display flag is set. The message is formatted with bold highlighting.
            boolean show = diversionConfig != null && !TextUtils.isEmpty(diversionConfig.getMarketingComponentMsg())
                    && diversionConfig.getMarketingComponentDisplay();
            viewHolder.purchaseTip.setVisibility(show ? View.VISIBLE : View.GONE);
            if (show) {
                viewHolder.purchaseTip.setText(HighlightFormatter.INSTANCE.formatBoldHighlight(diversionConfig.getMarketingComponentMsg()));
            }

            viewHolder.content.setText(text);
            viewHolder.content.setLineSpacing(lineSpacing, 1.f);
            viewHolder.content.setTextSize(TypedValue.COMPLEX_UNIT_PX, style.getTextSize());
            // Set on every bind so the container's clicks always reach this segment.
            viewHolder.purchaseContainer.setOnClickListener(this);
            view.setVisibility(!style.isBilingualVisible() ? View.GONE : View.VISIBLE);
        }

        private static class BilingualTrialViews {
            TextView content;
            View purchaseContainer;
            TextView purchase;
            TextView purchaseTip;
        }
    }

    /**
     * The closing item of every built article: a finish button, an issue button, a review link and
     * the last-finished time.
     */
    public static class FooterSegment extends LayoutSegment {

        private final ArticleContent content;
        private final ArticleActionListener listener;

        FooterSegment(ArticleContent content, ArticleActionListener listener) {
            super(R.layout.layout_texas_foot);
            this.content = content;
            this.listener = listener;
        }

        @Override
        protected void bindView(View view) {
            FooterViews vh = (FooterViews) view.getTag();
            if (vh == null) {
                vh = new FooterViews();
                vh.finish = view.findViewById(R.id.finish);
                vh.wordIssue = view.findViewById(R.id.iv_word_issue);
                vh.viewReview = view.findViewById(R.id.tv_view_review);
                vh.lastFinishedAt = view.findViewById(R.id.tv_last_finished_at);
                // The click listeners are attached only when the view is first bound. Each one
                // forwards to this segment's listener and then records the click.
                vh.finish.setOnClickListener(v -> onFinishClick(v));
                vh.wordIssue.setOnClickListener(v -> onIssueClick(v));
                vh.viewReview.setOnClickListener(v -> onReviewClick(v));
                view.setTag(vh);
            }

            Context context = view.getContext();
            vh.finish.setSelected(false);
            // The button text changes once the article is finished, and the review link is visible
            // only then.
            String texts = context.getString(content.isFinished ? R.string.finish_reading_again : R.string.finish_reading);
            vh.finish.setText(texts);
            vh.viewReview.setSelected(true);
            vh.viewReview.setVisibility(content.isFinished ? View.VISIBLE : View.GONE);
            // The time row needs a finished article and a positive timestamp. The relative date
            // from RelativeTimeFormatter fills the single argument of the format string.
            boolean shouldShow = content.isFinished && content.lastFinishedAt > 0;
            vh.lastFinishedAt.setVisibility(shouldShow ? View.VISIBLE : View.GONE);
            if (shouldShow) {
                String relative = RelativeTimeFormatter.INSTANCE.formatDate(content.lastFinishedAt);
                Object[] args = new Object[1];
                args[0] = relative;
                vh.lastFinishedAt.setText(context.getString(R.string.last_finished_at_format, args));
            }
        }

        @SensorsDataInstrumented
        private void onFinishClick(View v) {
            if (listener != null) {
                listener.onDetach();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);

        }

        @SensorsDataInstrumented
        private void onIssueClick(View v) {
            if (listener != null) {
                listener.onDismiss2();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);

        }

        @SensorsDataInstrumented
        private void onReviewClick(View v) {
            if (listener != null) {
                listener.onReview();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);

        }

        private static class FooterViews {
            TextView finish;
            TextView wordIssue;
            TextView viewReview;
            TextView lastFinishedAt;
        }
    }

    /**
     * Shows one article image. Clicking it reports the url together with the href text that came
     * before the img in the para. The fourth constructor argument is stored as the href.
     */
    public static class FigureSegment extends LayoutSegment {

        private final ImageLoader imageLoader;
        private final boolean zoomable;
        private final Callbacks callbacks;
        private final String url;
        private final String href;

        public FigureSegment(String url, ImageLoader imageLoader, boolean autoLoadImage, String href, Callbacks callbacks) {
            super(R.layout.layout_texas_figure);
            this.url = url;
            this.imageLoader = imageLoader;
            this.zoomable = autoLoadImage;
            this.href = href;
            this.callbacks = callbacks;
        }

        @Override
        protected void bindView(View view) {
            FigureViews vh = (FigureViews) view.getTag();
            if (vh == null) {
                vh = new FigureViews();
                vh.image = view.findViewById(R.id.iv_img);
                view.setTag(vh);
            }

            // The image is loaded again and the click listener is set again on every bind, so a
            // recycled view shows this segment's url.
            imageLoader.loadUrl(this.url).into(vh.image);
            vh.image.setOnClickListener(v -> onImageClick(v));
        }

        @SensorsDataInstrumented
        private void onImageClick(View v) {
            if (callbacks != null) {
                callbacks.onSelect(url, href);

            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);

        }

        public boolean getZoomable() {
            return zoomable;
        }

        private static class FigureViews {
            ImageView image;
        }
    }

    /**
     * Embeds a video player with a cover image. All instances share the builder's MediaPlayer.
     */
    public static class VideoSegment extends LayoutSegment {

        private final String url;
        private final MediaPlayer player;
        private final ImageLoader imageLoader;
        private final String cover;
        private final boolean autoPlay;
        private final Callbacks callbacks;

        public VideoSegment(String url, String cover, MediaPlayer player,
                            ImageLoader imageLoader, boolean autoPlay, Callbacks callbacks) {
            super(R.layout.layout_texas_video);
            this.url = url;
            this.cover = cover;
            this.imageLoader = imageLoader;
            this.player = player;
            this.autoPlay = autoPlay;
            this.callbacks = callbacks;
        }

        public boolean getAutoPlay() {
            return autoPlay;
        }

        @Override
        protected void bindView(View view) {
            VideoViews vh = (VideoViews) view.getTag();
            // firstBind is true only when the view has no cached holder yet.
            boolean firstBind = vh == null;
            if (vh == null) {
                vh = new VideoViews();
                vh.videoView = view.findViewById(R.id.video_view);
                vh.controller = view.findViewById(R.id.controller);
                vh.curtainView = view.findViewById(R.id.curtain_view);
                vh.subtitleView = view.findViewById(R.id.subtitle_view);

                vh.smallContainer = view.findViewById(R.id.container_video_small);
                vh.container = view.findViewById(R.id.container_video);
                vh.imageView = view.findViewById(R.id.video_img);

                view.setTag(vh);
            }

            // The shared player's picture goes to this view on every bind, so the video bound last
            // shows it. The player keeps every listener it is given, so the widgets' listeners are
            // added once per view, when it is first bound.
            player.setVideoView(vh.videoView);
            VideoViews finalVh = vh;
            if (firstBind) {
                player.setController(vh.controller);
                player.setCurtainView(vh.curtainView);
                player.setSubtitleView(vh.subtitleView);

                player.addListener(new NullPlaybackListener() {
                    @Override
                    public void onPrepared(MediaSource mediaSource) {
                        finalVh.imageView.setVisibility(View.GONE);
                    }
                });
            }
            // The cover is shown while it is non-empty and hidden otherwise. The onPrepared
            // listener above hides it once playback is prepared.
            if (!TextUtils.isEmpty(cover)) {
                vh.imageView.setVisibility(View.VISIBLE);
                imageLoader.loadUrl(cover).into(vh.imageView);
            } else {
                vh.imageView.setVisibility(View.GONE);
            }
            // A new source is built on each bind, and play uses it when the player is not playing.
            MediaSource source = new MediaSource.Builder()
                    .addUri(url)
                    .build();
            // The controller callback is replaced on each bind, so seeks and play toggles act on
            // the url of the segment that bound last.
            vh.controller.setCallback(new ControllerView.ControllerCallback() {
                @Override
                public void onSeek(long position) {
                    player.seekTo(position);
                }

                @Override
                public void onPlayClicked() {
                    onPlayPause();
                }

                @Override
                public void onPauseClicked() {
                    onPlayPause();
                }

                // Play and pause clicks share this toggle: the player pauses when it is playing
                // and otherwise starts this segment's source.
                public void onPlayPause() {
                    if (player.isPlaying()) {
                        player.pause();
                    } else {
                        player.play(source);
                    }
                }

                @Override
                public void onFullScreenChanged(boolean isFullscreen) {
                    // Fullscreen changes reach the listener only when the callbacks are an
                    // ArticleActionListener. The listener receives the small container and the
                    // video container.
                    if (callbacks != null && callbacks instanceof ArticleActionListener) {
                        ArticleActionListener callback = (ArticleActionListener) callbacks;
                        callback.onFullscreenChanged(isFullscreen, finalVh.smallContainer, finalVh.container);
                    }
                }

                @Override
                public void onVisibilityChanged(int visibility) {
                }

                @Override
                public void onChineseSubtitleChanged(boolean isChinese) {
                }

                @Override
                public void onEnglishSubtitleChanged(boolean isEnglish) {
                }
            });
        }

        private static class VideoViews {
            VideoView videoView;
            SubtitleView subtitleView;
            ControllerView controller;
            CurtainView curtainView;
            ViewGroup smallContainer;
            View container;
            ImageView imageView;
        }
    }
}
