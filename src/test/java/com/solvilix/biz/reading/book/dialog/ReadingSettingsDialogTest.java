/*
 * Opens the reading settings dialog seeded so that annotation is on, the level name reads "四级" and
 * phrase bold is off. It checks that seeding reports nothing and that each later click reports
 * exactly one change. The vocabulary level row is visible only while annotation is on. Calling
 * setVocabAnnotation from the parent turns annotation back on and shows the new level name.
 */
package com.solvilix.biz.reading.book.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;


/** The reader's display settings panel: vocabulary annotation, its level row, phrase bold, name hints. */
@RunWith(RobolectricTestRunner.class)
public class ReadingSettingsDialogTest {

    /**
     * JUnit builds a new test instance for each test method, so this list starts empty in each
     * test.
     */
    private final List<String> calls = new ArrayList<>();

    /**
     * Each callback appends its name and new value, for example "bold true", so one list
     * comparison checks both the order and the values.
     */
    private final ReadingSettingsDialog.ReadingSettingsCallback callback =
            new ReadingSettingsDialog.ReadingSettingsCallback() {
                @Override public void onNameHintsChanged(boolean enabled) { calls.add("names " + enabled); }
                @Override public void onPhraseBoldChanged(boolean enabled) { calls.add("bold " + enabled); }
                @Override public void onVocabAnnotationChanged(boolean enabled) { calls.add("vocab " + enabled); }
                @Override public void onVocabLevelRequested() { calls.add("level"); }
            };

    @Test
    public void switchesReportTheirChangesAndTheLevelRowFollowsAnnotation() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ReadingSettingsDialog dialog = new ReadingSettingsDialog(activity, true, "四级", false, true, false, callback);
        dialog.show();
        View root = dialog.getContentView();

        TextView levelName = root.findViewById(com.solvilix.news.R.id.tv_vocab_level_name);
        View levelRow = root.findViewById(com.solvilix.news.R.id.rl_vocab_level);
        assertEquals("四级", levelName.getText().toString());
        assertEquals(View.VISIBLE, levelRow.getVisibility());
        // Seeding the switches reported nothing.
        assertTrue(calls.isEmpty());

        // Clicks the level row, then phrase bold, then annotation. Each switch reports its new
        // state, so bold changes to true and annotation to false.
        levelRow.performClick();
        root.findViewById(com.solvilix.news.R.id.switch_phrase_bold).performClick();
        root.findViewById(com.solvilix.news.R.id.switch_vocab_annotation).performClick();
        assertEquals(List.of("level", "bold true", "vocab false"), calls);
        // With annotation off, the level row is hidden.
        assertEquals(View.GONE, levelRow.getVisibility());

        // The parent turns annotation back on after a level was picked.
        dialog.setVocabAnnotation(true, "六级");
        assertEquals("六级", levelName.getText().toString());
        assertEquals(View.VISIBLE, levelRow.getVisibility());
        // Name hints were never touched, so no "names true" entry may appear, not even from
        // setVocabAnnotation.
        assertFalse(calls.contains("names true"));
    }
}
