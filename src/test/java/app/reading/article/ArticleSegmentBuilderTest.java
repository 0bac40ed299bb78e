package app.reading.article;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.solvilix.biz.reading.texas.HighlightColors;
import com.solvilix.lib.texas.renderer.RenderOption;
import com.solvilix.lib.texas.text.Paragraph;
import com.solvilix.news.article.texas.segment.ArticleHeadSegment;
import com.solvilix.news.common.model.ArticleContent;
import com.solvilix.tools.media.MediaPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.util.Collections;
import java.util.HashSet;

import document.Document;

@RunWith(RobolectricTestRunner.class)
public class ArticleSegmentBuilderTest {

    @Test
    public void buildsTitleHeadParagraphsAndFooterFromArticleXml() {
        Context context = RuntimeEnvironment.getApplication();
        ArticleContent content = new ArticleContent();
        content.id = "42";
        content.titleEn = "A short title";
        content.content = "<article_content id=\"42\">"
                + "<para id=\"p1\"><sent id=\"s1\">The first sentence.</sent><sent id=\"s2\">And a second.</sent></para>"
                + "<para id=\"p2\"><sent id=\"s3\">Another paragraph.</sent></para>"
                + "</article_content>";
        ReadingStyle style = new ReadingStyle(0xFF3F8CFF, false);
        style.setArticle(content);
        style.setAnnotationStyle(new HighlightColors(context));
        // paragraphs that carry notes, as the reader sets them from the article
        style.setWordSet(new HashSet<>(Collections.singletonList("p1")));
        ArticleSegmentBuilder.ArticleActionListener listener = (ArticleSegmentBuilder.ArticleActionListener) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class[]{ArticleSegmentBuilder.ArticleActionListener.class},
                (proxy, method, args) -> null);

        ArticleSegmentBuilder builder = new ArticleSegmentBuilder(context, new MediaPlayer(context), style, null, listener);
        Document document = builder.build(new RenderOption(), null);

        // title, head, two paragraphs, footer
        assertEquals(5, document.size());
        assertTrue(document.get(0) instanceof Paragraph);
        assertTrue(document.get(1) instanceof ArticleHeadSegment);
        assertTrue(document.get(2) instanceof Paragraph);
        assertTrue(document.get(3) instanceof Paragraph);
        assertTrue(document.get(4) instanceof ArticleSegmentBuilder.FooterSegment);
    }
}
