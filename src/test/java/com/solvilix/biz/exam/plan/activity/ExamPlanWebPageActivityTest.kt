/*
 * Feeds links directly to the WebViewClient inside ExamPlanWebPageActivity and inspects the
 * intents it starts. Each shouldOverrideUrlLoading must return true, meaning the page hands the
 * link on instead of loading it. The guide test needs no server. The training test starts the stub
 * API first, because the elevator home it opens loads its stage count, and it polls the looper
 * until that text appears.
 */
package com.solvilix.biz.exam.plan.activity

import android.os.Looper
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import com.solvilix.base.http.SBClient
import com.solvilix.biz.elevator.R
import com.solvilix.biz.elevator.home.ElevatorHomeActivity
import com.solvilix.biz.exam.plan.home.ExamPlanHomeActivity
import com.solvilix.biz.exam.plan.review.ExamPlanReviewActivity
import com.solvilix.lib.webview.BayWebView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import server.ApiServer

/**
 * An exam-plan web page hands its guide links on: a plan's guide page opens the plan's home, the
 * complete-guide page its review; the training links open the elevator training's home (its finished
 * stages) and the exam training's page.
 */
@RunWith(RobolectricTestRunner::class)
class ExamPlanWebPageActivityTest {

    @Test
    fun guideLinksOpenThePlanHomeAndItsReview() {
        val app = RuntimeEnvironment.getApplication()
        val activity = Robolectric.buildActivity(ExamPlanWebPageActivity::class.java,
            ExamPlanWebPageActivity.createIntent(app, "https://web.app.example/testprepare/mobile/preparation-notices")).setup().get()
        // The BayWebView is the first child of the content frame, and its raw WebView's shadow
        // gives the client that the activity set on it.
        val raw = (activity.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as BayWebView).rawWebView as WebView
        val client = shadowOf(raw).webViewClient

        // The planId from the link's query is passed through as the plan home's plan id extra.
        assertTrue(client.shouldOverrideUrlLoading(raw, "https://web.app.example/testprepare/mobile/guide-page?planId=cet4"))
        val home = shadowOf(activity).nextStartedActivity
        assertEquals(ExamPlanHomeActivity::class.java.name, home.component!!.className)
        assertEquals("cet4", home.getStringExtra("key_extra_plan_id"))

        // The complete-guide path opens the review instead, and its plan id travels under a
        // different extra key than the home's.
        assertTrue(client.shouldOverrideUrlLoading(raw, "https://web.app.example/testprepare/mobile/complete-guide-page?planId=cet4"))
        val review = shadowOf(activity).nextStartedActivity
        assertEquals(ExamPlanReviewActivity::class.java.name, review.component!!.className)
        assertEquals("cet4", review.getStringExtra("key_plan_id"))
    }

    @Test
    fun trainingLinksOpenTheElevatorHomeAndTheExamTrainingPage() {
        SBClient.BASE_API_URL = ApiServer.start()
        val app = RuntimeEnvironment.getApplication()
        val activity = Robolectric.buildActivity(ExamPlanWebPageActivity::class.java,
            ExamPlanWebPageActivity.createIntent(app, "https://web.app.example/testprepare/mobile/preparation-notices")).setup().get()
        val raw = (activity.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as BayWebView).rawWebView as WebView
        val client = shadowOf(raw).webViewClient

        assertTrue(client.shouldOverrideUrlLoading(raw, "solvilix.native.app://elevator/training/el1/home"))
        // The elevator home is built from the started intent, so its own load against the stub
        // server runs.
        val elevator = Robolectric.buildActivity(ElevatorHomeActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()
        val stages = elevator.findViewById<TextView>(R.id.elevator_home_tv_stages)
        // Sleeps up to 300 times for 10 ms each, idling the looper between, while waiting for the
        // stage text. On timeout the assertion below fails on the empty text.
        for (i in 0 until 300) {
            if (stages.text.isNotEmpty()) break
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertEquals("已完成 3 个阶段", stages.text.toString())

        assertTrue(client.shouldOverrideUrlLoading(raw, "solvilix.native.app://exam/training/home"))
        val training = shadowOf(activity).nextStartedActivity
        assertEquals(ExamPlanWebPageActivity::class.java.name, training.component!!.className)
        // The exam training link reopens this same activity type with a url ending in the exam
        // training path, not a separate screen.
        assertTrue(training.getStringExtra("key_url")!!.endsWith("/testprepare/mobile/exam-training"))
    }
}
