/*
 * Shows the new-words preview dialog in a bare activity with three words. It checks the tip and
 * button texts, the list size and which optional views are visible, then clicks commit, close and
 * the don't-show-again button. The listener appends a tag for each callback and keeps the data
 * given to onCommit, so the test checks both the order of the callbacks and which data object was
 * committed.
 */
package com.solvilix.biz.reading.book.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solvilix.news.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The new-words preview shown before reading: the words of the article, highlight or close. */
@RunWith(RobolectricTestRunner.class)
public class PreviewNewWordsDialogTest {

    @Test
    public void previewListsTheWordsAndReportsTheChoice() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The count of 3 matches the three WordItems, and both the tip and the commit button are
        // expected to show that count.
        PreviewNewWordsDialog.PreviewData data = new PreviewNewWordsDialog.PreviewData(
                3, "四级词汇",
                Arrays.asList(new PreviewNewWordsDialog.WordItem("harbour", "v1", true),
                        new PreviewNewWordsDialog.WordItem("lantern", "v2", true),
                        new PreviewNewWordsDialog.WordItem("tide", "v3", true)),
                false, true);
        final List<String> calls = new ArrayList<>();
        // A one-element array lets the anonymous listener store the committed data, because a
        // captured local variable must be effectively final.
        final PreviewNewWordsDialog.PreviewData[] committed = {null};
        PreviewNewWordsDialog dialog = new PreviewNewWordsDialog(activity, data, new PreviewNewWordsDialog.ListenerAdapter() {
            @Override public void onShow() { calls.add("show"); }
            @Override public void onCommit(PreviewNewWordsDialog d, PreviewNewWordsDialog.PreviewData p) {
                committed[0] = p;
                calls.add("commit");
            }
            @Override public void onClose(PreviewNewWordsDialog d, PreviewNewWordsDialog.PreviewData p) { calls.add("close"); }
            @Override public void onDontShowAgain(PreviewNewWordsDialog d) { calls.add("never"); }
        });
        dialog.show();
        View root = dialog.getContentView();

        assertEquals("本文覆盖 3 词", ((TextView) root.findViewById(R.id.tv_tip)).getText().toString());
        assertEquals("在文中一键高亮(3)", ((TextView) root.findViewById(R.id.btn_commit)).getText().toString());
        // The list's adapter holds one row per WordItem, so three rows here.
        assertEquals(3, ((RecyclerView) root.findViewById(R.id.rv_content)).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, root.findViewById(R.id.btn_not_show_dialog).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.iv_guide).getVisibility());

        root.findViewById(R.id.btn_commit).performClick();
        root.findViewById(R.id.iv_close).performClick();
        root.findViewById(R.id.btn_not_show_dialog).performClick();
        // assertSame checks that commit passes on the very PreviewData given to the constructor,
        // not an equal copy.
        assertSame(data, committed[0]);
        // Only the last three entries are compared, so anything recorded earlier, such as "show",
        // does not affect the result.
        assertEquals(Arrays.asList("commit", "close", "never"), calls.subList(calls.size() - 3, calls.size()));
    }
}
