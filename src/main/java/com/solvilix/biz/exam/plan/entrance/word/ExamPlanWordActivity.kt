/*
 * Shows a word-study screen whose content comes from the module that BizFramework returns for
 * BizType.WORDS. onCreate sets the layout, schedules a one-time guide, reads the level extra and
 * registers a local broadcast receiver. onResume builds the views on the first pass, while
 * countView is still null, and on later passes refreshes the count view and requests the learn
 * status again. Learn-status broadcasts swap the test-list container between the module's
 * learning-start and learning-finish views and refresh the count view. onDestroy unregisters the
 * receiver.
 */
package com.solvilix.biz.exam.plan.entrance.word

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Typeface
import android.os.Bundle
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.appcompat.widget.Toolbar
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.style.StyleSpan
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import tinting.DensityUtil as ScreenUtils
import com.solvilix.biz.common.ToolbarActivity
import com.solvilix.biz.common.UserStore
import com.solvilix.biz.common.cview.IndicatorWrapper
import com.solvilix.biz.exam.plan.R
import com.solvilix.biz.exam.plan.common.utils.view.ViewUtils
import com.solvilix.biz.exam.plan.common.guide.GuideView
import com.solvilix.biz.exam.plan.common.utils.format.DrawableUtils
import com.solvilix.bizframework.BizFramework
import com.solvilix.bizframework.BizModule
import com.solvilix.bizframework.BizType
import com.solvilix.bizframework.service.ServiceCallback
import com.solvilix.bizframework.view.BizView
import router.Router.instance as Router
import com.solvilix.router.word.AppWordLauncher
import org.apache.commons.lang3.StringUtils

class ExamPlanWordActivity : ToolbarActivity() {

    private var level = 1
    private var bizModule: BizModule? = null
    private var countView: BizView? = null
    /**
     * Assigned only when onCreateOptionsMenu gets a non-null menu; reading it before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var settingMenuItem: MenuItem

    companion object {
        /**
         * The level goes under the same extra key that onCreate reads back, with 1 as the default.
         */
        fun createIntent(context: Context, level: Int): Intent {
            val intent = Intent(context, ExamPlanWordActivity::class.java)
            intent.putExtra("EXTRA_KEY_LEVEL", level)
            return intent
        }
    }

    override fun getToolbar(): Toolbar {
        return findViewById<View>(R.id.toolbar_white) as Toolbar
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.biz_exam_plan_activity_exam_plan_word)
        showGuide()
        // requireNotNull throws if the activity has no intent; an intent without the extra gives
        // level 1.
        level = requireNotNull(intent).getIntExtra("EXTRA_KEY_LEVEL", 1)
        val localBroadCastManager = LocalBroadcastManager.getInstance(this)
        val intentFilter = IntentFilter()
        intentFilter.addAction("WORDS.ACTION_LEARN_STATUS_CHANGE")
        // Registered here and unregistered in onDestroy, so broadcasts are handled for the
        // activity's whole life, even while it is paused.
        localBroadCastManager.registerReceiver(learnStatusReceiver, intentFilter)
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menu?.let {
            menuInflater.inflate(R.menu.biz_exam_plan_menu_word, menu)
            settingMenuItem = menu.findItem(R.id.word_menu_setting)
        }
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        item?.let {
            if (item.itemId == R.id.word_menu_setting) {
                // getService may return null, in which case the safe call skips navigation.
                Router.getService(AppWordLauncher::class.java)?.goToWordSettingActivity(this)
            }
        }
        return super.onOptionsItemSelected(item)
    }


    override fun onResume() {
        super.onResume()
        // countView doubles as the first-run flag. If the module supplies no count view, it stays
        // null and initWordsView runs again on every resume.
        if (countView == null) {
            initWordsView()
        } else {
            countView?.refresh()
            fetchLearnStatus()
        }
    }

    private fun initWordsView() {
        title = "背单词"
        bizModule = BizFramework.getModule(BizType.WORDS)
        // With no WORDS module, the title is set but the hint, requests and count view are all
        // skipped.
        bizModule?.let {
            val hintTextView = findViewById<TextView>(R.id.word_layout_word_tv_hint)
            val sb = SpannableStringBuilder()
            sb.append("厉害！这本单词已经没有新词了呢～\n可以在“")
            val what = arrayOf(StyleSpan(Typeface.BOLD))
            // Taking the start offset before appending the phrase makes the bold span cover
            // exactly that phrase. SPAN_INCLUSIVE_EXCLUSIVE would extend the span over text
            // inserted at its start, not at its end.
            val start = sb.length
            sb.append("我的-单词书")
            for (i in what.indices) {
                sb.setSpan(what[i], start, sb.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            }
            sb.append("”中选择新书哦～")
            hintTextView.text = SpannedString(sb)
            fetchActiveWordbook()
            fetchLearnStatus()
            loadWordsCount()
        }
    }


    /**
     * 绑定视图
     */
    private fun loadWordsCount() {
        // Setting countView here ends the first-run path in onResume.
        countView = bizModule?.viewProvider?.getView(this, "BIZ_VIEW_WORDS_COUNT")
        setWordInfoProgress(countView?.view)
    }

    private fun fetchLearnStatus() {
        bizModule?.serviceProvider?.getService(this, "BIZ_SERVICE_GET_LEARN_STATUS")?.request(null, object : ServiceCallback {
            override fun onSuccess(result: Any) {
            }

            override fun onFailure(error: Any) {
            }
        })
    }

    private fun fetchActiveWordbook() {
        findViewById<IndicatorWrapper>(R.id.indicator_wrapper).showIndicator()
        bizModule?.serviceProvider?.getService(this, "BIZ_SERVICE_GET_ACTIVE_WORDBOOK")?.request(null, object : ServiceCallback {
            override fun onSuccess(result: Any) {
            }

            override fun onFailure(error: Any) {
            }
        })
    }

    /**
     * 引导页
     */
    private fun showGuide() = findViewById<LinearLayout>(R.id.word_layout_root).post { //显示引导页
        val guideView = GuideView()
        // Running inside the root view's post defers this until after onCreate. Because the
        // runOnce key includes the user id, each user gets the guide once.
        DrawableUtils.runOnce(this, "IS_FIRST_SHOW_GUIDE_" + UserStore.getUserId(this)) {
            guideView.show(this, R.layout.biz_exam_plan_layout_guide_word, R.id.word_guide_setting) {
                Router.getService(AppWordLauncher::class.java)?.goToWordSettingActivity(this)
            }
            // The guide sits 4dp from the left edge. Vertically it is at the status bar height
            // plus half the toolbar height, the toolbar's middle.
            guideView.setPosition(ScreenUtils.dp2px(this, 4f), ScreenUtils.getStatusBarHeight(this) + getToolbarHeight() / 2)
        }

    }

    private fun setWordInfoProgress(view: View?) {
        view?.let {
            // Clearing first means repeated calls replace the count view instead of stacking
            // copies.
            findViewById<LinearLayout>(R.id.word_layout_word_info_progress).removeAllViews()
            findViewById<LinearLayout>(R.id.word_layout_word_info_progress).addView(it)
        }
    }

    private val learnStatusReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // A missing extra becomes an empty string, which handleLearnStatus ignores as blank;
            // the count view is still refreshed.
            val status: String = intent.getStringExtra("EXTRA_KEY_LEARN_STATUS") ?: ""
            handleLearnStatus(status);
            countView?.refresh()
        }
    }

    private fun handleLearnStatus(status: String) {
        // Only the two exact status values are handled. Any other value leaves the current
        // test-list view in place.
        if (!StringUtils.isBlank(status)) {
            if (StringUtils.equals(status, "STATUS_LEARNING")) {
                // The provider is asked for a fresh view on every matching broadcast.
                showLearningView(bizModule?.viewProvider?.getView(this, "BIZ_VIEW_LEARNING_START")?.view)
            } else if (StringUtils.equals(status, "STATUS_LEARN_COMPLETE")) {
                showCompleteView(bizModule?.viewProvider?.getView(this, "BIZ_VIEW_LEARNING_FINISH")?.view)
            }
        }
    }

    private fun showCompleteView(completeView: View?) {
        // The finished view shows the divider, while showLearningView hides it. Both replace the
        // container's contents.
        completeView?.let { it ->
            ViewUtils.setVisible(findViewById<View>(R.id.word_view_divider), true)
            findViewById<LinearLayout>(R.id.word_layout_word_test_list).removeAllViews()
            findViewById<LinearLayout>(R.id.word_layout_word_test_list).addView(it)
        }
    }


    private fun showLearningView(learningView: View?) {
        learningView?.let { it ->
            ViewUtils.setVisible(findViewById<View>(R.id.word_view_divider), false)
            findViewById<LinearLayout>(R.id.word_layout_word_test_list).removeAllViews()
            findViewById<LinearLayout>(R.id.word_layout_word_test_list).addView(it)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the registration in onCreate, so the receiver does not outlive the activity.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(learnStatusReceiver)
    }
}
