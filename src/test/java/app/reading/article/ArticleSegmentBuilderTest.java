/*
 * Builds article documents from small article XML fragments and checks the resulting segments. The
 * first test calls build directly and checks the order and types of the segments. The second test
 * hands the builder to a TexasView, which builds asynchronously, and then redraws it several
 * times. A media player subclass counts addListener calls into the field, so the test can check
 * that redraws after the first one register no new listeners.
 */
package app.reading.article;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.view.View;

import com.solvilix.biz.reading.texas.HighlightColors;
import com.solvilix.lib.texas.renderer.RenderOption;
import com.solvilix.lib.texas.renderer.TexasView;
import com.solvilix.lib.texas.text.Paragraph;
import com.solvilix.news.article.texas.segment.ArticleHeadSegment;
import com.solvilix.news.common.model.ArticleContent;
import com.solvilix.tools.media.MediaPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.util.Collections;
import java.util.HashSet;

import app.media.PlaybackListener;
import document.Document;

@RunWith(RobolectricTestRunner.class)
public class ArticleSegmentBuilderTest {

    /** Listeners handed to the article's shared player. */
    private int added;

    @Test
    public void buildsTitleHeadParagraphsAndFooterFromArticleXml() {
        Context context = RuntimeEnvironment.getApplication();
        ArticleContent content = new ArticleContent();
        content.id = "42";
        content.titleEn = "A short title";
        // Two para elements, each holding sentence elements, should become two Paragraph segments.
        content.content = "<article_content id=\"42\">"
                + "<para id=\"p1\"><sent id=\"s1\">The first sentence.</sent><sent id=\"s2\">And a second.</sent></para>"
                + "<para id=\"p2\"><sent id=\"s3\">Another paragraph.</sent></para>"
                + "</article_content>";
        ReadingStyle style = new ReadingStyle(0xFF3F8CFF, false);
        style.setArticle(content);
        style.setAnnotationStyle(new HighlightColors(context));
        // paragraphs that carry notes, as the reader sets them from the article
        style.setWordSet(new HashSet<>(Collections.singletonList("p1")));
        // Every listener method is answered with null, so calls are no-ops. A method with a
        // primitive return type would throw instead.
        ArticleSegmentBuilder.ArticleActionListener listener = (ArticleSegmentBuilder.ArticleActionListener) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class[]{ArticleSegmentBuilder.ArticleActionListener.class},
                (proxy, method, args) -> null);

        ArticleSegmentBuilder builder = new ArticleSegmentBuilder(context, new MediaPlayer(context), style, null, listener);
        // Segments come out in this order: title, head, p1, p2, footer.
        Document document = builder.build(new RenderOption(), null);

        // title, head, two paragraphs, footer
        assertEquals(5, document.size());
        assertTrue(document.get(0) instanceof Paragraph);
        assertTrue(document.get(1) instanceof ArticleHeadSegment);
        assertTrue(document.get(2) instanceof Paragraph);
        assertTrue(document.get(3) instanceof Paragraph);
        assertTrue(document.get(4) instanceof ArticleSegmentBuilder.FooterSegment);
    }

    @Test
    public void videoViewHandsItsListenersToThePlayerOnceWhateverTheRedraws() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ArticleContent content = new ArticleContent();
        content.id = "43";
        content.titleEn = "A video";
        content.content = "<article_content id=\"43\">"
                + "<para id=\"p1\"><video><url>https://example.com/v.mp4</url></video></para>"
                + "</article_content>";
        ReadingStyle style = new ReadingStyle(0xFF3F8CFF, false);
        style.setArticle(content);
        style.setAnnotationStyle(new HighlightColors(activity));
        ArticleSegmentBuilder.ArticleActionListener listener = (ArticleSegmentBuilder.ArticleActionListener) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class[]{ArticleSegmentBuilder.ArticleActionListener.class},
                (proxy, method, args) -> null);
        // Counts every listener the video segment registers on the shared player, before passing
        // it on.
        MediaPlayer player = new MediaPlayer(activity) {
            @Override
            public void addListener(PlaybackListener l) {
                added++;
                super.addListener(l);
            }
        };
        TexasView view = new TexasView(activity);
        activity.setContentView(view);
        // setSource builds the document off the calling path, so the loop polls for up to 5 s of
        // real time. Each round idles the main looper and sleeps 10 ms.
        view.setSource(new ArticleSegmentBuilder(activity, player, style, null, listener));
        long deadline = System.currentTimeMillis() + 5000;
        while (view.getDocument() == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // Index 2 is the video paragraph, after the title and the head.
        assertTrue(view.getDocument().get(2) instanceof ArticleSegmentBuilder.VideoSegment);
        // Measuring and laying out binds the rows that are on screen, including the video row.
        layout(view);

        // The reader redraws the shown segments when a reading option changes, and the video row
        // is bound again each time (the list keeps a second row for the change animation).
        view.redraw();
        layout(view);
        // The count after the first redraw is the baseline, because the first bindings are allowed
        // to add listeners.
        int afterRedraw = added;
        assertTrue(afterRedraw > 0);
        for (int i = 0; i < 3; i++) {
            view.redraw();
            layout(view);
        }
        // Three more redraw-and-layout passes must leave the count unchanged.
        assertEquals(afterRedraw, added);
    }

    /**
     * Gives the view a fixed 300 by 2000 exact size, so it lays out its rows without a window to
     * size it.
     */
    private static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 300, 2000);
    }
}
