/*
 * Binds the chapter-end layout for different chapter states and checks which controls are visible
 * and which callbacks a tap triggers. The callback is a proxy that appends each method name to a
 * shared list, so each test reads the latest entry after a click. A helper builds a render config
 * from the finished and last-chapter flags, and another inflates and binds the item.
 */
package app.reading.item;

import static org.junit.Assert.assertEquals;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.solvilix.biz.reading.model.biz.ChapterRecord;
import com.solvilix.biz.reading.texas.AnnotationCallback;
import com.solvilix.biz.reading.texas.ChapterRenderConfig;
import com.solvilix.news.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import app.reading.res.ReadingLayoutIds;

/**
 * The chapter-end item: an unread chapter offers "finish", which the reader hears as onDetach;
 * in practice mode the last chapter shows the summary instead of the next chapter, and the word
 * issue button reports onReportWordIssue.
 */
@RunWith(RobolectricTestRunner.class)
public class FinishItemTest {

    /**
     * Names of AnnotationCallback methods in the order they were called. The tests read only the
     * last entry.
     */
    private final List<String> calls = new ArrayList<>();

    private final AnnotationCallback listener = (AnnotationCallback) Proxy.newProxyInstance(
            getClass().getClassLoader(), new Class<?>[]{AnnotationCallback.class},
            (proxy, method, args) -> {
                calls.add(method.getName());
                return null;
            });

    /**
     * Inflates the layout with no parent and binds the item to it, the way the reader would.
     */
    private View bind(FinishItem item) {
        View root = LayoutInflater.from(RuntimeEnvironment.getApplication())
                .inflate(ReadingLayoutIds.biz_reading_item_finish_v2, null);
        item.bind(root);
        return root;
    }

    /**
     * Wraps a ChapterRecord that carries only the two flags the item branches on.
     */
    private static ChapterRenderConfig config(boolean finished, boolean lastChapter) {
        ChapterRenderConfig config = new ChapterRenderConfig(0, false);
        ChapterRecord record = new ChapterRecord();
        record.isFinished = finished;
        record.isLastChapter = lastChapter;
        config.setChapterRecord(record);
        return config;
    }

    @Test
    public void unreadChapterOffersFinishing() {
        // An unfinished chapter that is not the last one.
        View root = bind(new FinishItem(listener, config(false, false)));
        TextView finish = root.findViewById(R.id.tv_finish);
        assertEquals(View.VISIBLE, finish.getVisibility());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.biz_reading_finish_reading),
                finish.getText().toString());
        // The option container stays hidden while the chapter is unfinished.
        assertEquals(View.GONE, root.findViewById(R.id.ll_option_container).getVisibility());

        finish.performClick();
        // The finish button reports onDetach.
        assertEquals("onDetach", calls.get(calls.size() - 1));
    }

    @Test
    public void practiceOnTheLastChapterShowsTheSummary() {
        FinishItem item = new FinishItem(listener, config(true, true));
        // Practice mode is set before binding, so the bind sees it.
        item.setPracticeMode(true);
        View root = bind(item);
        assertEquals(View.GONE, root.findViewById(R.id.tv_finish).getVisibility());
        assertEquals(View.VISIBLE, root.findViewById(R.id.tv_summary).getVisibility());
        assertEquals("章节总结", ((TextView) root.findViewById(R.id.tv_summary)).getText().toString());
        // On the last chapter in practice mode, the next-chapter and membership controls are
        // hidden.
        assertEquals(View.GONE, root.findViewById(R.id.tv_next_chapter).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.iv_open_membership).getVisibility());

        // The summary button reports onDismiss, and the word-issue button reports
        // onReportWordIssue.
        root.findViewById(R.id.tv_summary).performClick();
        assertEquals("onDismiss", calls.get(calls.size() - 1));
        root.findViewById(R.id.iv_word_issue).performClick();
        assertEquals("onReportWordIssue", calls.get(calls.size() - 1));
    }
}
