/*
 * Shows four rule lines, each made of a shared prefix followed by rule text in one highlight
 * color, plus either an open or a close button depending on whether TeenagerGuard reports teenager
 * mode as enabled. A button tap starts TeenagerLockActivity for a result, using request code 2 to
 * open and 1 to close. When that activity reports success, this screen shows a toast, sends a
 * tracking event, returns RESULT_OK to its caller and finishes. Any other result leaves the screen
 * as it was. onCreate must set the layout before initViews, because initViews looks up every view
 * by id.
 */
package com.solvilix.news.teenager

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import com.solvilix.biz.teenager.TeenagerLockActivity
import com.solvilix.news.R
import com.solvilix.news.common.NewsActivity
import app.teenager.TeenagerGuard
import tracking.TrackHelper

class TeenagerHomeActivity : NewsActivity() {

    companion object {
        @JvmStatic
        fun createIntent(context: Context): Intent {
            return Intent(context, TeenagerHomeActivity::class.java)
        }
    }

    /**
     * Builds "prefix + rule". The color span covers only the appended rule text.
     * EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge of that text from taking the color.
     */
    private fun setRuleText(tv: TextView, textId: Int, @ColorInt color: Int) {
        val ruleText = this.getString(textId)
        val spanText = SpannableStringBuilder(this.getString(R.string.teenager_rule_prefix))
            .append(ruleText, ForegroundColorSpan(color), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        tv.text = spanText
    }

    /**
     * Assigned in initViews. Any access before onCreate runs throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var btnOpen: TextView
    private lateinit var btnClose: TextView

    /**
     * Exactly one of the two buttons is visible at a time. GONE also removes the hidden one from
     * the layout.
     */
    private fun showOpenButton() {
        btnClose.visibility = View.GONE
        btnOpen.visibility = View.VISIBLE
    }

    private fun showCloseButton() {
        btnClose.visibility = View.VISIBLE
        btnOpen.visibility = View.GONE
    }

    private fun initViews() {
        btnClose = findViewById(R.id.btn_close)
        btnOpen = findViewById(R.id.btn_open)
        btnOpen.setOnClickListener {
            // The request codes here must match the branches in onActivityResult: 2 is open and 1
            // is close.
            startActivityForResult(TeenagerLockActivity.createOpenIntent(this), 2)
        }
        btnClose.setOnClickListener {
            startActivityForResult(TeenagerLockActivity.createCloseIntent(this), 1)
        }

        val color = ContextCompat.getColor(this, R.color.color_28bea0)

        val tv1 = findViewById<TextView>(R.id.tv_1)
        setRuleText(tv1, R.string.teenager_rule_content, color)

        val tv2 = findViewById<TextView>(R.id.tv_2)
        setRuleText(tv2, R.string.teenager_rule_social, color)

        val tv3 = findViewById<TextView>(R.id.tv_3)
        setRuleText(tv3, R.string.teenager_rule_payment, color)

        val tv4 = findViewById<TextView>(R.id.tv_4)
        setRuleText(tv4, R.string.teenager_rule_time_limit, color)
        // The mode is read only once, when the screen is created. After a successful change the
        // screen finishes, so the buttons never need to be swapped.
        if (TeenagerGuard.isTeenagerModeEnabled(this)) {
            showCloseButton()
        } else {
            showOpenButton()
        }
    }

    override fun findToolbarById(): Toolbar {
        return findViewById(R.id.toolbar_white)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // 1: closing teenager mode, 2: opening it
        when(requestCode) {
            1 -> {
                // On a cancelled or failed result nothing happens, and the same button stays
                // visible.
                if (TeenagerLockActivity.isResultSuccess(resultCode)) {
                    showToast(R.string.teenager_mode_closed)
                    TrackHelper.getInstance().trackTeenagerMod("close")
                    setResult(Activity.RESULT_OK)
                    finish()
                }
            }
            2 -> {
                if (TeenagerLockActivity.isResultSuccess(resultCode)) {
                    showToast(R.string.teenager_mode_opened)
                    TrackHelper.getInstance().trackTeenagerMod("open")
                    setResult(Activity.RESULT_OK)
                    finish()
                }
            }
        }
        // Runs for every request code, so the base class also receives each result.
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_teenager_home)
        initViews()
    }
}
