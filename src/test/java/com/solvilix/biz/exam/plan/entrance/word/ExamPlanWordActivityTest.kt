/*
 * Checks the exam words entrance against a fake words module registered with the business
 * framework. The fake hands out text views keyed by view name, keeping them in views so a name
 * always maps to one view. It records each requested service name and counts refresh calls, and
 * its services never answer. The test launches the entrance with 2 and reads the title and hint.
 * It checks that the word count view is placed and that the two services were requested in order.
 * It then broadcasts a learning and then a finished status locally and checks which view fills the
 * test list and whether the divider shows.
 */
package com.solvilix.biz.exam.plan.entrance.word

import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.solvilix.base.android.AppHolder
import com.solvilix.bizframework.BizFramework
import com.solvilix.bizframework.BizModule
import com.solvilix.bizframework.BizType
import com.solvilix.bizframework.service.BizService
import com.solvilix.bizframework.service.ServiceCallback
import com.solvilix.bizframework.service.ServiceProvider
import com.solvilix.bizframework.view.BizView
import com.solvilix.bizframework.view.ViewProvider
import examplan.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The exam words entrance embeds the words module: its word count, and the learning or finished
 * view as the module broadcasts the learning status.
 */
@RunWith(RobolectricTestRunner::class)
class ExamPlanWordActivityTest {

    /**
     * Keyed by view name; getOrPut creates a view the first time a name is asked for, so
     * assertSame can later find the exact view the entrance placed.
     */
    private val views = mutableMapOf<String, View>()
    /**
     * Service names in the order they were requested; the callbacks are never invoked.
     */
    private val requested = mutableListOf<String>()
    /**
     * Counts refresh calls on every view the fake module handed out.
     */
    private var refreshes = 0

    private val wordsModule = object : BizModule {
        override val viewProvider = object : ViewProvider {
            override fun getView(context: Context, name: String): BizView = object : BizView {
                // Each getView call makes a new BizView, but the view inside comes from the map,
                // so repeated lookups of one name share a single TextView.
                override val view: View = views.getOrPut(name) { TextView(context).apply { text = name } }
                override fun refresh() {
                    refreshes++
                }
            }
        }
        override val serviceProvider = object : ServiceProvider {
            override fun getService(context: Context, name: String) = object : BizService {
                override fun request(params: Any?, callback: ServiceCallback) {
                    requested.add(name)
                }
            }
        }
    }

    @Test
    fun showsTheWordsModuleAndFollowsItsLearningStatus() {
        val app = RuntimeEnvironment.getApplication()
        AppHolder.init(app)
        // Registered before the activity is built, so the entrance finds the module during setup.
        BizFramework.registerModule(BizType.WORDS, wordsModule)
        val activity = Robolectric.buildActivity(ExamPlanWordActivity::class.java,
            ExamPlanWordActivity.createIntent(app, 2)).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals("背单词", activity.title)
        // The hint shows this text even though no service answered; only its beginning is checked.
        assertTrue(activity.findViewById<TextView>(R.id.word_layout_word_tv_hint).text.startsWith("厉害！这本单词已经没有新词了呢"))
        assertSame(views["BIZ_VIEW_WORDS_COUNT"], activity.findViewById<LinearLayout>(R.id.word_layout_word_info_progress).getChildAt(0))
        // Exactly these two services, in this order, are requested during setup.
        assertEquals(listOf("BIZ_SERVICE_GET_ACTIVE_WORDBOOK", "BIZ_SERVICE_GET_LEARN_STATUS"), requested)

        val broadcasts = LocalBroadcastManager.getInstance(app)
        // The status goes through the local broadcast manager with the action and extra the
        // entrance listens for; idling the looper delivers it.
        broadcasts.sendBroadcast(Intent("WORDS.ACTION_LEARN_STATUS_CHANGE").putExtra("EXTRA_KEY_LEARN_STATUS", "STATUS_LEARNING"))
        shadowOf(Looper.getMainLooper()).idle()
        // The learning view is only created on the learning broadcast, so its key shows up in the
        // map now.
        assertTrue(views.containsKey("BIZ_VIEW_LEARNING_START"))
        val tests = activity.findViewById<LinearLayout>(R.id.word_layout_word_test_list)
        assertSame(views["BIZ_VIEW_LEARNING_START"], tests.getChildAt(0))
        // While learning, the divider is hidden.
        assertEquals(View.GONE, activity.findViewById<View>(R.id.word_view_divider).visibility)

        broadcasts.sendBroadcast(Intent("WORDS.ACTION_LEARN_STATUS_CHANGE").putExtra("EXTRA_KEY_LEARN_STATUS", "STATUS_LEARN_COMPLETE"))
        shadowOf(Looper.getMainLooper()).idle()
        // The finished status replaces the learning view, so the list keeps exactly one child.
        assertEquals(1, tests.childCount)
        assertSame(views["BIZ_VIEW_LEARNING_FINISH"], tests.getChildAt(0))
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.word_view_divider).visibility)
        // Two refreshes are counted over the whole run, across all views the fake returned.
        assertEquals(2, refreshes)
    }
}
