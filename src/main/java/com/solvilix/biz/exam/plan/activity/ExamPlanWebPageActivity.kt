/*
 * Hosts a full-screen web view for an exam-plan page. onCreate builds a BayWebViewContainer around
 * the view, the host and the page listener from createListener, then loads the url from the
 * intent. Every later lifecycle, result, menu and back event is passed to the container, which
 * gets the first say on menus and back. Subclasses change only the listener and open through the
 * internal createIntent, so they all use the same url key.
 */
package com.solvilix.biz.exam.plan.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import app.activity3.ListenerSupport
import com.solvilix.biz.common.BizActivity
import com.solvilix.biz.web.container.BayWebViewContainer
import com.solvilix.biz.web.handler.WebViewListener
import com.solvilix.lib.webview.BayWebView

/**
 * An exam-plan web page (notices, FAQ, schedules, entrances): the url of the intent in a web view
 * whose links go through [ExamPlanWebViewListener]. Screens with their own page listener extend it.
 */
open class ExamPlanWebPageActivity : BizActivity() {

    private lateinit var container: BayWebViewContainer

    /**
     * Gives the container and the listener this activity and its current intent.
     */
    private val host = object : ListenerSupport() {
        override fun getActivity(): Activity = this@ExamPlanWebPageActivity

        override fun getIntent(): Intent? = this@ExamPlanWebPageActivity.intent
    }

    protected open fun createListener(host: ListenerSupport): WebViewListener = ExamPlanWebViewListener(host)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val webView = BayWebView(this)
        setContentView(webView)
        // createListener is called here, before create and before the url loads, so a subclass
        // override is in place from the first page.
        container = BayWebViewContainer.Builder(host, createListener(host), webView).build()
        container.create(intent, savedInstanceState)
        // Without the url extra no page is loaded.
        intent.getStringExtra(KEY_URL)?.let { webView.loadUrl(it) }
    }

    override fun onResume() {
        super.onResume()
        container.resume()
    }

    override fun onPause() {
        // The container is paused, stopped and destroyed before the framework's own step, and
        // resumed after it.
        container.pause()
        super.onPause()
    }

    override fun onStop() {
        container.stop()
        super.onStop()
    }

    override fun onDestroy() {
        container.destroy()
        super.onDestroy()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        container.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        return container.createOptionsMenu(menu) || super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return container.onMenuItemSelected(item) || super.onOptionsItemSelected(item)
    }

    override fun onBackPressed() {
        if (!container.handleBackPressed()) {
            super.onBackPressed()
        }
    }

    companion object {
        const val KEY_URL = "key_url"

        fun createIntent(context: Context, url: String): Intent = createIntent(context, url, ExamPlanWebPageActivity::class.java)

        fun forUrl(context: Context, url: String): Intent = createIntent(context, url)

        internal fun createIntent(context: Context, url: String, screen: Class<out ExamPlanWebPageActivity>): Intent =
            Intent(context, screen).putExtra(KEY_URL, url)
    }
}
