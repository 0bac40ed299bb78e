/*
 * Starts the local server, opens guide page 1 through its own intent factory, and waits for the
 * steps container to fill with three rows. It then calls the nav bar's onNext callback directly
 * instead of clicking, captures the started intent, opens page 2 from that intent and expects two
 * rows.
 */
package com.solvilix.biz.phoneme.guide

import android.widget.LinearLayout
import app.resources.Id
import com.solvilix.biz.phoneme.PhonemeTestSupport
import com.solvilix.biz.phoneme.widget.NavBar
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The intro guide shows page 1's key points, and its next button leads to page 2 with page 2's points. */
@RunWith(RobolectricTestRunner::class)
class GuidePageTest {

    @Test
    fun goesFromPageOneToPageTwo() {
        PhonemeTestSupport.startServer()
        val page1 = Robolectric.buildActivity(GuidePage1Activity::class.java,
            GuidePage1Activity.createIntent(RuntimeEnvironment.getApplication())).setup().get()
        val steps1 = page1.findViewById<LinearLayout>(Id.steps_container)
        // awaitMain returns after its rounds run out even if the condition never held, so the
        // count assertion below is what reports a timeout.
        PhonemeTestSupport.awaitMain { steps1.childCount > 0 }
        assertEquals(3, steps1.childCount)

        // The double-bang operator throws if the nav bar has no onNext callback set.
        page1.findViewById<NavBar>(Id.nav_bar).onNext!!.invoke()
        val started = shadowOf(page1).nextStartedActivity
        assertEquals(GuidePage2Activity::class.java.name, started.component!!.className)

        val page2 = Robolectric.buildActivity(GuidePage2Activity::class.java, started).setup().get()
        val steps2 = page2.findViewById<LinearLayout>(Id.steps_container)
        PhonemeTestSupport.awaitMain { steps2.childCount > 0 }
        assertEquals(2, steps2.childCount)
    }
}
