/*
 * Stacks three 100x100 blocks of red, green and blue in a ScrollView only 100 tall and captures it
 * with ScrollViewCapture. The bitmap must have the content's full 100x300 size, with the red block
 * at the top and the blue block at the bottom.
 */
package app.widget.util;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Sharing a page as a picture: the whole scrollable content is drawn, not only the visible part. */
@RunWith(RobolectricTestRunner.class)
public class ScrollViewCaptureTest {

    @Test
    public void capturesTheContentBelowTheVisiblePart() {
        Context context = RuntimeEnvironment.getApplication();
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        int[] colors = {Color.RED, Color.GREEN, Color.BLUE};
        for (int color : colors) {
            View block = new View(context);
            block.setBackgroundColor(color);
            content.addView(block, new LinearLayout.LayoutParams(100, 100));
        }
        ScrollView scrollView = new ScrollView(context);
        scrollView.addView(content);
        // The 100x100 measure leaves two of the three blocks outside the visible area, so a
        // capture of the visible part alone would be only 100 tall.
        scrollView.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        scrollView.layout(0, 0, 100, 100);

        Bitmap bitmap = ScrollViewCapture.capture(scrollView);

        assertEquals(100, bitmap.getWidth());
        // 300 is three blocks of 100 each, so the height comes from the content and not from the
        // ScrollView.
        assertEquals(300, bitmap.getHeight());
        // Pixel (50, 50) lies in the red block and (50, 250) in the blue one, which is entirely
        // below the visible part.
        assertEquals(Color.RED, bitmap.getPixel(50, 50));
        assertEquals(Color.BLUE, bitmap.getPixel(50, 250));
    }
}
