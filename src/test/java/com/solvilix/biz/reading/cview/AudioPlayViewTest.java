/*
 * A Robolectric smoke test for the round play button. It gives the button an oval shape drawable
 * as its play icon, and measures and lays it out at exactly 96 by 96 px. It then checks the button
 * starts paused and draws it onto a bitmap.
 */
package com.solvilix.biz.reading.cview;

import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The round play button of the audio window. */
@RunWith(RobolectricTestRunner.class)
public class AudioPlayViewTest {

    @Test
    public void pausedButtonDrawsAShapePlayIcon() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AudioPlayView view = new AudioPlayView(activity);
        // A 48 by 48 oval GradientDrawable is used as the icon, so no image resource is needed.
        GradientDrawable icon = new GradientDrawable();
        icon.setShape(GradientDrawable.OVAL);
        icon.setColor(Color.GREEN);
        icon.setSize(48, 48);
        view.setPlayDrawable(icon);
        // Exact 96 px specs give the view a non-zero size, so draw has something to paint.
        view.measure(View.MeasureSpec.makeMeasureSpec(96, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(96, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 96, 96);
        assertFalse(view.isPlaying());

        Bitmap bitmap = Bitmap.createBitmap(96, 96, Bitmap.Config.ARGB_8888);
        // There is no pixel assertion; the test passes if drawing in the paused state completes
        // without throwing.
        view.draw(new Canvas(bitmap));
    }
}
