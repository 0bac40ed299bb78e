/*
 * Lays a ThirdAdFrameLayout out at 200 by 100 inside a plain FrameLayout, draws the whole page
 * into an ARGB bitmap and reads one pixel. The frame fills its parent exactly, so that pixel shows
 * only what the frame itself paints.
 */
package com.solvilix.news.home.reading.tab.recommend.cv

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.widget.FrameLayout
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The ad frame paints its light rounded backdrop behind the ad. */
@RunWith(RobolectricTestRunner::class)
class ThirdAdFrameLayoutTest {

    @Test
    fun paintsItsBackdrop() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val page = FrameLayout(activity)
        page.addView(ThirdAdFrameLayout(activity), FrameLayout.LayoutParams(200, 100))
        page.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY))
        page.layout(0, 0, 200, 100)
        val bitmap = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888)
        page.draw(Canvas(bitmap))
        // (100, 50) is the centre of the 200 by 100 bitmap, away from the rounded corners; the
        // expected colour is compared as an opaque ARGB int.
        assertEquals(0xFFF8F9F7.toInt(), bitmap.getPixel(100, 50))
    }
}
