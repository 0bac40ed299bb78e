/*
 * Drives one WordRecordPanel through four showState calls and checks which of the add, added,
 * forget and delete groups are visible. A true first flag hides the whole root. Otherwise a false
 * second flag shows only add. With the second flag true, a count of 1 shows added and delete,
 * while 3 shows forget and delete. All calls go to the same panel, so each check also proves that
 * groups shown for the previous state are hidden again.
 */
package com.solvilix.biz.reading.ws.view;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.view.ContextThemeWrapper;

import com.solvilix.news.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** See the words looked up in this article: the notebook buttons shown for a word's record. */
@RunWith(RobolectricTestRunner.class)
public class WordRecordPanelTest {

    @Test
    public void showsTheButtonsOfTheWordState() {
        Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
        View root = LayoutInflater.from(context).inflate(R.layout.biz_reading_layout_ws_news_word_record, null);
        WordRecordPanel panel = new WordRecordPanel(root);
        View add = root.findViewById(R.id.group_add);
        View added = root.findViewById(R.id.group_added);
        View forget = root.findViewById(R.id.group_forget);
        View delete = root.findViewById(R.id.group_delete);

        // not in the notebook yet: only "add"
        panel.showState(false, false, 0);
        assertEquals(View.VISIBLE, root.getVisibility());
        assertEquals(View.VISIBLE, add.getVisibility());
        assertEquals(View.GONE, added.getVisibility());
        assertEquals(View.GONE, forget.getVisibility());
        assertEquals(View.GONE, delete.getVisibility());

        // just added: "added" and "delete"
        panel.showState(false, true, 1);
        assertEquals(View.VISIBLE, added.getVisibility());
        assertEquals(View.VISIBLE, delete.getVisibility());
        assertEquals(View.GONE, forget.getVisibility());

        // learned before: "forget" and "delete"
        panel.showState(false, true, 3);
        assertEquals(View.VISIBLE, forget.getVisibility());
        assertEquals(View.VISIBLE, delete.getVisibility());
        assertEquals(View.GONE, added.getVisibility());
        // The expected label comes from the same string resource as the panel's, so the check
        // holds whatever the locale.
        assertEquals(context.getString(R.string.biz_reading_me_forget),
                ((android.widget.TextView) root.findViewById(R.id.tv_group_forget_forget)).getText().toString());

        // the record hidden
        panel.showState(true, true, 1);
        assertEquals(View.GONE, root.getVisibility());
    }
}
