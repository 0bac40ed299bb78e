/*
 * Stores a signed-in user with a nickname and sets the phoneme cache's selected lesson id, index
 * and total before building CheckInActivity. The test then waits for the nickname to be filled and
 * checks the nickname, progress and phoneme texts. The stored user is cleared at the end.
 */
package com.solvilix.biz.phoneme.lesson

import android.widget.TextView
import app.phoneme.PhonemeCache
import com.solvilix.biz.common.UserStore
import com.solvilix.biz.model.User
import com.solvilix.biz.phoneme.PhonemeTestSupport
import com.solvilix.news.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Checking in after a lesson: the page shows the signed-in user, the lesson's place and its review. */
@RunWith(RobolectricTestRunner::class)
class CheckInActivityTest {

    @Test
    fun showsTheUserAndTheLessonReview() {
        PhonemeTestSupport.startServer()
        val user = User()
        user.nickname = "Lin"
        user.avatar = ""
        user.userId = 7
        UserStore.setUser(RuntimeEnvironment.getApplication(), user)
        PhonemeCache.setSelectedId("l1")
        PhonemeCache.setIndex(0)
        // The index is zero-based: index 0 with a total of 3 is shown as "1 / 3".
        PhonemeCache.setTotal(3)

        val activity = Robolectric.buildActivity(CheckInActivity::class.java).setup().get()
        val nickname = activity.findViewById<TextView>(R.id.tv_checkin_nickname)
        // The nickname is filled asynchronously, so the test waits on the main looper until it is
        // non-empty.
        PhonemeTestSupport.awaitMain { nickname.text.isNotEmpty() }

        assertEquals("Lin", nickname.text.toString())
        assertEquals("1 / 3", activity.findViewById<TextView>(R.id.tv_checkin_progress).text.toString())
        assertEquals("/iː/ & /ɪ/", activity.findViewById<TextView>(R.id.tv_checkin_phonemes).text.toString())
        UserStore.setUser(RuntimeEnvironment.getApplication(), null)
    }
}
