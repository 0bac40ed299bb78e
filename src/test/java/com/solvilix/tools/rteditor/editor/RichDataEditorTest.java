/*
 * Mounts a RichDataEditor in a Robolectric activity and forces measure and layout at 480×800 so
 * its inner RecyclerView binds rows, then drives the rows through their views. The editor's first
 * child is cast to that RecyclerView. Each row's item view is cast to EditText when editing is on
 * and read as a TextView when it is off. Data goes in with setData and comes back with getData,
 * which must include edits typed into the rows.
 */
package com.solvilix.tools.rteditor.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.solvilix.news.R;
import com.solvilix.tools.rteditor.model.BlockData;
import com.solvilix.tools.rteditor.model.DataItem;
import com.solvilix.tools.rteditor.model.TextData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

/**
 * The rich data editor: built in code it edits, and delete at the start of a row removes an empty
 * row or joins the row to the one above, cursor at the joint; built from XML with editing off it
 * only shows its rows.
 */
@RunWith(RobolectricTestRunner.class)
public class RichDataEditorTest {

    /**
     * Measures and lays out the editor explicitly and idles the looper for posted work before
     * returning its first child.
     */
    private static RecyclerView show(Activity activity, RichDataEditor editor) {
        activity.setContentView(editor);
        editor.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        editor.layout(0, 0, 480, 800);
        shadowOf(Looper.getMainLooper()).idle();
        return (RecyclerView) editor.getChildAt(0);
    }

    /**
     * Lays the list out again before each lookup, because setData or a deletion changes the
     * adapter and findViewHolderForAdapterPosition finds only holders that have been laid out; a
     * missing holder would throw here.
     */
    private static EditText row(RecyclerView list, int position) {
        return (EditText) laidOut(list).findViewHolderForAdapterPosition(position).itemView;
    }

    private static RecyclerView laidOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list;
    }

    /**
     * Puts the cursor at offset 0 and sends a DEL key down, which is a backspace at the row's
     * start; idling then runs any change the editor posts.
     */
    private static void deleteAtStart(EditText row) {
        row.setSelection(0);
        row.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void deleteAtRowStartRemovesEmptyRowOrJoinsItToTheRowAbove() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        RichDataEditor editor = new RichDataEditor(activity);
        RecyclerView list = show(activity, editor);
        // A new editor starts with one empty text row.
        assertEquals(1, editor.getData().size());
        assertEquals("", ((TextData) editor.getData().get(0)).getText());

        editor.setData(Arrays.<DataItem>asList(new TextData("Hello "), new TextData(""), new TextData("world")));
        // Typing into row 0 makes its text "Hello big ", and getData must see this edit for the
        // join below to produce the expected text.
        row(list, 0).append("big ");
        // A backspace at the start of the empty middle row removes it, so three rows become two.
        deleteAtStart(row(list, 1));
        assertEquals(2, editor.getData().size());

        EditText second = row(list, 1);
        // A backspace at the start of "world" joins it to "Hello big " to give "Hello big world".
        // The cursor lands at 10, the length of the upper text, where the two pieces meet.
        deleteAtStart(second);
        List<DataItem> data = editor.getData();
        assertEquals(1, data.size());
        assertEquals("Hello big world", ((TextData) data.get(0)).getText());
        assertEquals(10, row(list, 0).getSelectionStart());

        // The only row has nothing above it to join, so the row count stays at one.
        deleteAtStart(row(list, 0));
        assertEquals(1, editor.getData().size());
    }

    @Test
    public void editorFromXmlWithEditingOffOnlyShowsItsRows() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        // The editable attribute is set to false through an attribute set, the way an XML layout
        // passes it.
        RichDataEditor editor = new RichDataEditor(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.tools_rteditor_editable, "false").build());
        RecyclerView list = show(activity, editor);
        // A text row and a block row; with editing off, neither may be an EditText, and both show
        // their text.
        editor.setData(Arrays.<DataItem>asList(new TextData("Read me"), new BlockData("A quoted block")));
        laidOut(list);

        View first = list.findViewHolderForAdapterPosition(0).itemView;
        assertFalse(first instanceof EditText);
        assertEquals("Read me", ((android.widget.TextView) first).getText().toString());
        assertEquals("A quoted block",
                ((android.widget.TextView) list.findViewHolderForAdapterPosition(1).itemView).getText().toString());
    }
}
