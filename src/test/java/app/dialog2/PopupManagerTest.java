/*
 * Checks that two reader dialogs registered with one PopupManager are shown one at a time, and
 * that dismissAll reports whether it closed anything. The test builds a key-point dialog and a
 * long-sentence dialog over a shared render config and callbacks, and registers both. It shows the
 * first dialog, then calls dismissOthers with the second before showing it. The main looper is
 * drained before each check of isShowing. A second dismissAll, with nothing left open, returns
 * false.
 */
package app.dialog2;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.solvilix.api.vocabularybook.model.Vocabulary;
import com.solvilix.biz.reading.book.article.dialog.KeyPointDialog;
import com.solvilix.biz.reading.book.article.dialog.LongDifficultSentenceDialog;
import com.solvilix.biz.reading.model.api.ArticleKeyPoint;
import com.solvilix.biz.reading.model.api.LongDifficultSentenceItemBean;
import com.solvilix.biz.reading.texas.BaseMarkRenderer;
import com.solvilix.biz.reading.texas.ChapterRenderConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;

/**
 * The reader's windows share one PopupManager: opening one window closes the others, and a
 * dismissAll (the reader leaving) closes whatever is open and says whether anything was.
 */
@RunWith(RobolectricTestRunner.class)
public class PopupManagerTest {

    @Test
    public void oneReaderWindowAtATime() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // A dynamic proxy stands in for the callbacks interface and answers every call with null,
        // so the dialogs can be built without a real reader behind them.
        BaseMarkRenderer.Callbacks callbacks = (BaseMarkRenderer.Callbacks) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[]{BaseMarkRenderer.Callbacks.class}, (p, m, a) -> null);
        ArticleKeyPoint point = new ArticleKeyPoint();
        point.id = "kp1";
        point.sentenceId = "s1";
        point.vocabulary = new Vocabulary();
        point.vocabulary.word = "harbour";
        point.vocabulary.senses = new ArrayList<>();
        point.tags = new ArrayList<>();
        point.htmlNote = "<p>harbour</p>";
        LongDifficultSentenceItemBean sentence = new LongDifficultSentenceItemBean("The cat sat.", 1, "l1", "s1",
                "p1", "猫坐下了。", 0, null, null, new ArrayList<>(), new ArrayList<>());
        ChapterRenderConfig config = new ChapterRenderConfig(0, false);
        // The map keys "s1" and "p1" are the same values given to the key point's sentenceId and
        // the long sentence's own id arguments.
        config.setKeyPoints(Collections.singletonMap("s1", Collections.singletonList(point)));
        config.setLongSentences(Collections.singletonMap("p1", Collections.singletonList(sentence)));
        KeyPointDialog keyPoints = new KeyPointDialog(activity, config, callbacks);
        LongDifficultSentenceDialog longSentences = new LongDifficultSentenceDialog(activity, config, callbacks);
        PopupManager manager = new PopupManager();
        manager.register(keyPoints);
        manager.register(longSentences);

        keyPoints.show(point);
        // dismissOthers is called with the dialog about to open, so the key-point dialog is closed
        // while the long-sentence dialog is left free to show.
        manager.dismissOthers(longSentences);
        longSentences.show(sentence);
        // Idling the main looper runs any posted show or dismiss work, so the isShowing checks see
        // the settled state.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(keyPoints.isShowing());
        assertTrue(longSentences.isShowing());

        // Returns true because the long-sentence dialog is still open; the later call returns
        // false once it has been closed.
        assertTrue(manager.dismissAll());
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(longSentences.isShowing());
        assertFalse(manager.dismissAll());
    }
}
