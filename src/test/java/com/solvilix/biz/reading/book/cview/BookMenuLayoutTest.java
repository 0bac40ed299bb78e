/*
 * Checks that the reader's menu layout refuses a child count that lacks its bottom panel. Once
 * five children are present, the layout must give the fifth child bottom gravity.
 */
package com.solvilix.biz.reading.book.cview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The reader's menu takes its toolbar, FAB, secondary panel and bottom panel from fixed child positions. */
@RunWith(RobolectricTestRunner.class)
public class BookMenuLayoutTest {

    @Test
    public void aMenuWithoutItsBottomPanelIsRefusedAndOneWithItPutsItAtTheBottom() {
        BookMenuLayout menu = new BookMenuLayout(RuntimeEnvironment.getApplication(), null);
        for (int i = 0; i < 3; i++) {
            menu.addView(new View(RuntimeEnvironment.getApplication()));
        }
        // With only three children, finishing inflation throws IllegalArgumentException. The
        // method is called directly because no XML inflation happens here.
        assertThrows(IllegalArgumentException.class, menu::onFinishInflate);

        menu.addView(new View(RuntimeEnvironment.getApplication()));
        menu.addView(new View(RuntimeEnvironment.getApplication()));
        menu.onFinishInflate();
        // Index 4 is the fifth child, the position the test treats as the bottom panel.
        assertEquals(Gravity.BOTTOM, ((FrameLayout.LayoutParams) menu.getChildAt(4).getLayoutParams()).gravity);
    }
}
