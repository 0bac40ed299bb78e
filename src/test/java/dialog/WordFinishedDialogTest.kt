/*
 * Shows WordFinishedDialog in a Robolectric activity and checks that its icon holds a Lottie
 * drawable at 0.32 scale. The main looper is then advanced in two steps: the dialog must still be
 * open after 600 ms and closed once a further 1200 ms have passed.
 */
package dialog

import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import com.airbnb.lottie.LottieDrawable
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit
import words.R

/**
 * The word-plan finish dialog plays the finish animation on its icon and closes itself a second
 * after the animation ends.
 */
@RunWith(RobolectricTestRunner::class)
class WordFinishedDialogTest {

    @Test
    fun playsTheFinishAnimationThenClosesItself() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val dialog = WordFinishedDialog(activity)
        dialog.show()

        val icon = dialog.findViewById<ImageView>(R.id.word_finished_icon)
        assertTrue(icon.drawable is LottieDrawable)
        assertEquals(0.32f, icon.scaleX, 0.001f)
        assertTrue(dialog.isShowing)

        // At 600 ms the dialog is still up, so the close is timed beyond that point.
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS)
        assertTrue(dialog.isShowing)
        // After 1800 ms in all, the delayed close has run.
        ShadowLooper.idleMainLooper(1200, TimeUnit.MILLISECONDS)
        assertFalse(dialog.isShowing)
    }
}
