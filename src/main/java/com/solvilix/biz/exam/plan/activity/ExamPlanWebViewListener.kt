/*
 * Maps web page URLs to native screens before the default listener sees them: the plan guide, the
 * completed-plan guide, a special course, elevator training home and exam training home. The
 * patterns are tried in a fixed order and the first match wins, returning true. Launchers for the
 * last three are looked up from the Router at call time. Only URLs that match no pattern reach
 * super.handleUrl.
 */
package com.solvilix.biz.exam.plan.activity

import com.solvilix.biz.exam.plan.home.ExamPlanHomeActivity
import com.solvilix.biz.exam.plan.review.ExamPlanReviewActivity
import app.base.activity.ActivityHost
import com.solvilix.biz.web.handler.DefaultWebViewListener
import router.Router.instance as Router
import com.solvilix.router.course.CourseLauncher
import com.solvilix.router.elevator.ElevatorLauncher
import training.TrainingService
import java.util.regex.Pattern

class ExamPlanWebViewListener(host: ActivityHost?) : DefaultWebViewListener(host) {
  override fun handleUrl(url: String?): Boolean {
    // find() matches anywhere in the URL, so any host or prefix works; the greedy group takes the
    // rest of the URL, e.g. "?planId=7&x=1" gives "7&x=1".
    val planGuideMatcher = planGuidePattern.matcher(url!!)
    if (planGuideMatcher.find()) {
      mWebViewHost.activity.startActivity(ExamPlanHomeActivity.createIntent(mWebViewHost.activity, planGuideMatcher.group(1)))
      return true
    }

    val completeGuideMatcher = completeGuidePattern.matcher(url)
    if (completeGuideMatcher.find()) {
      // ExamPlanReviewActivity
      mWebViewHost.activity.startActivity(ExamPlanReviewActivity.createIntent(mWebViewHost.activity, completeGuideMatcher.group(1)))
      return true
    }

    val specialMatcher = specialCoursePattern.matcher(url)
    if (specialMatcher.find()) {
      // If no CourseLauncher is registered, nothing opens but the URL is still reported as
      // handled.
      Router.getService(CourseLauncher::class.java)?.apply {
        startCourseSpecialActivity(mWebViewHost.activity, specialMatcher.group(1))
      }
      return true
    }

    val elevatorTrainingMatcher = elevatorTrainingPattern.matcher(url)
    if (elevatorTrainingMatcher.find()) {
        // Here and for TrainingService the service is dereferenced with !!, so a missing
        // registration throws instead of falling through.
        Router.getService(ElevatorLauncher::class.java)!!.startHomeActivity(mWebViewHost.activity, elevatorTrainingMatcher.group(1))
        return true
    }

      val examTrainingMatcher = examTrainingPattern.matcher(url)
      if (examTrainingMatcher.find()) {
          mWebViewHost.activity.startActivity(Router.getService(TrainingService::class.java)!!.createHomeIntent(mWebViewHost.activity))
          return true
      }

    // Reached only when none of the five patterns matched.
    return super.handleUrl(url)
  }

  companion object {
    /**
     * None of these three paths is a substring of another, so their order does not change which
     * one matches.
     */
    val planGuidePattern = Pattern.compile("/testprepare/mobile/guide-page\\?planId=(.*)")
    val completeGuidePattern = Pattern.compile("/testprepare/mobile/complete-guide-page\\?planId=(.*)")
    val specialCoursePattern = Pattern.compile("/testprepare/mobile/special-course/guide-page\\?courseId=(.*)")
    /**
     * Requires "/home" with no trailing slash, unlike the elevator pattern in
     * LearningProgressWebViewListener.
     */
    val elevatorTrainingPattern = Pattern.compile("solvilix.native.app://elevator/training/(.*)/home")
    val examTrainingPattern = Pattern.compile("solvilix.native.app://exam/training/home")
  }
}
