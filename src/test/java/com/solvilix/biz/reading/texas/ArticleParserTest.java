/*
 * Runs ArticleParser.build on chapter XML and checks the order and tags of the entries in the
 * resulting Document. Each test puts the XML into a Chapter and wraps it in a ChapterRecord. It
 * then fills a ChapterRenderConfig with that record, a HighlightColors style and a set of
 * paragraph ids. The parser gets an AnnotationCallback proxy that does nothing. Title entries are
 * tagged with a prefix plus the article id from the root element's id attribute, while paragraphs
 * keep their para ids. The two tests differ in their root attributes, which shows that the first
 * and second titles come only from first_title_cn and second_title_cn.
 */
package com.solvilix.biz.reading.texas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.solvilix.biz.reading.model.biz.Chapter;
import com.solvilix.biz.reading.model.biz.ChapterRecord;
import com.solvilix.lib.texas.renderer.RenderOption;
import com.solvilix.lib.texas.text.Paragraph;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.util.Collections;
import java.util.HashSet;

import app.reading.item.FinishItem;
import document.Document;

/**
 * The book chapter parser turns the chapter's article XML into the reading document: the three
 * titles (the first one followed by its title block), one paragraph per para, and the finish item.
 */
@RunWith(RobolectricTestRunner.class)
public class ArticleParserTest {

    @Test
    public void buildsTitlesParagraphsAndFinishItemFromChapterXml() {
        Context context = RuntimeEnvironment.getApplication();
        Chapter chapter = new Chapter();
        chapter.id = "c1";
        chapter.titleCn = "第一章";
        chapter.titleEn = "Chapter One";
        // Both title attributes are present here, so the document starts with the first title and
        // its title block, followed by the second title. Without them, only the chapter title
        // would lead the document.
        chapter.content = "<article_content id=\"a1\" first_title_cn=\"书名\" second_title_cn=\"副标题\">"
                + "<para id=\"p1\"><sent id=\"s1\">The first sentence.</sent><sent id=\"s2\">And a second.</sent></para>"
                + "<para id=\"p2\"><sent id=\"s3\">Another paragraph.</sent></para>"
                + "</article_content>";
        ChapterRecord record = new ChapterRecord();
        record.chapter = chapter;
        ChapterRenderConfig config = new ChapterRenderConfig(0, false);
        config.setChapterRecord(record);
        config.setAnnotationStyle(new HighlightColors(context));
        // paragraphs that carry notes
        config.setWordSet(new HashSet<>(Collections.singletonList("p1")));
        // The dynamic proxy answers every AnnotationCallback method with null, so nothing needs
        // stubbing. This works only while the parser calls no method that returns a primitive,
        // since a null return for a primitive type throws NullPointerException.
        AnnotationCallback callback = (AnnotationCallback) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[]{AnnotationCallback.class},
                (proxy, method, args) -> null);

        ArticleParser parser = new ArticleParser(context, config, null, callback);
        // A null old document means the document is built from scratch.
        Document document = parser.build(new RenderOption(), null);

        // first title + its title block, second title, chapter title, two paragraphs, finish item
        assertEquals(7, document.size());
        assertTrue(document.get(0) instanceof Paragraph);
        assertEquals("first_title_para_a1", document.get(0).getTag());
        assertTrue(document.get(1) instanceof ArticleParser.TitleSpan);
        assertEquals("second_title_para_a1", document.get(2).getTag());
        assertEquals("title_para_a1", document.get(3).getTag());
        // p1 is in the word set yet keeps its plain para id as its tag.
        assertEquals("p1", document.get(4).getTag());
        assertEquals("p2", document.get(5).getTag());
        assertTrue(document.get(6) instanceof FinishItem);
    }

    @Test
    public void markdownParagraphBecomesMarkdownBlock() {
        Context context = RuntimeEnvironment.getApplication();
        Chapter chapter = new Chapter();
        chapter.titleCn = "第二章";
        // The para holds only an md element, with a heading and a fenced code block, and the root
        // has no title attributes. The count is 1 chapter title + 1 markdown block + 1 finish item
        // = 3.
        chapter.content = "<article_content id=\"a2\">"
                + "<para id=\"p1\"><md># Notes\n\n```java\nint a = 1;\n```</md></para>"
                + "</article_content>";
        ChapterRecord record = new ChapterRecord();
        record.chapter = chapter;
        ChapterRenderConfig config = new ChapterRenderConfig(0, false);
        config.setChapterRecord(record);
        config.setAnnotationStyle(new HighlightColors(context));
        config.setWordSet(new HashSet<>());
        AnnotationCallback callback = (AnnotationCallback) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[]{AnnotationCallback.class},
                (proxy, method, args) -> null);

        Document document = new ArticleParser(context, config, null, callback)
                .build(new RenderOption(), null);

        // chapter title, the markdown block (the para itself has no text), finish item
        assertEquals(3, document.size());
        // With no first or second title attributes, the chapter title comes first.
        assertEquals("title_para_a2", document.get(0).getTag());
        assertTrue(document.get(1) instanceof ArticleParser.MarkdownSpan);
        assertTrue(document.get(2) instanceof FinishItem);
    }
}
