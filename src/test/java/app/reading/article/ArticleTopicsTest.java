/*
 * Builds an article that has two topics and checks that the topic list is the first segment. The
 * segment's own layout is inflated and bound by hand, then measured and laid out, so its
 * RecyclerView creates rows. A proxy listener records only the argument of onTopicClicked, and
 * tapping the first row must report that topic's bean.
 */
package app.reading.article;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solvilix.biz.reading.texas.HighlightColors;
import com.solvilix.lib.texas.renderer.RenderOption;
import com.solvilix.lib.texas.text.Segment;
import com.solvilix.news.R;
import com.solvilix.news.article.texas.segment.TopicListSegment;
import com.solvilix.news.common.model.ArticleContent;
import com.solvilix.news.common.model.TopicsBean;
import com.solvilix.tools.media.MediaPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import document.Document;

/** An article's topics head the page as a list of names; a tapped topic goes to the reader. */
@RunWith(RobolectricTestRunner.class)
public class ArticleTopicsTest {

    @Test
    public void theArticlesTopicsAreListedAndATapReportsTheTopic() {
        Context context = RuntimeEnvironment.getApplication();
        // The app theme is applied to this context before any view is inflated from it.
        context.setTheme(R.style.AppTheme);
        ArticleContent content = new ArticleContent();
        content.id = "42";
        content.titleEn = "A short title";
        content.content = "<article_content id=\"42\"><para id=\"p1\"><sent id=\"s1\">One.</sent></para></article_content>";
        ReadingStyle style = new ReadingStyle(0xFF3F8CFF, false);
        style.setArticle(content);
        style.setAnnotationStyle(new HighlightColors(context));
        // An empty word set means no paragraph carries notes.
        style.setWordSet(new java.util.HashSet<>());
        style.setTopics(Arrays.asList(new TopicsBean("", "t1", "Travel", 1, null),
                new TopicsBean("", "t2", "Food", 1, null)));
        List<Object> clicked = new ArrayList<>();
        // Records the topic passed to onTopicClicked and ignores every other call.
        ArticleSegmentBuilder.ArticleActionListener listener = (ArticleSegmentBuilder.ArticleActionListener) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class[]{ArticleSegmentBuilder.ArticleActionListener.class},
                (proxy, method, args) -> {
                    if (method.getName().equals("onTopicClicked")) {
                        clicked.add(args[0]);
                    }
                    return null;
                });

        Document document = new ArticleSegmentBuilder(context, new MediaPlayer(context), style, null, listener)
                .build(new RenderOption(), null);
        // The topic list comes before the title, at index 0.
        Segment segment = document.get(0);
        assertTrue(segment instanceof TopicListSegment);
        FrameLayout parent = new FrameLayout(context);
        // The view is inflated without attaching it and then added, so it takes layout params from
        // the FrameLayout parent.
        View view = LayoutInflater.from(context).inflate(segment.getLayoutId(), parent, false);
        parent.addView(view);
        segment.bind(view);
        // The RecyclerView only creates child rows during layout. Without measuring and laying out
        // here, getChildAt(0) would return null.
        parent.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        parent.layout(0, 0, 1080, 2000);

        RecyclerView list = view.findViewById(R.id.rv_topic_list);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Travel", ((TextView) list.getChildAt(0).findViewById(R.id.tv_topic_name)).getText().toString());
        // Tapping the first row must report the first topic, "t1".
        list.getChildAt(0).performClick();
        assertEquals(1, clicked.size());
        assertEquals("t1", ((TopicsBean) clicked.get(0)).getId());
    }
}
