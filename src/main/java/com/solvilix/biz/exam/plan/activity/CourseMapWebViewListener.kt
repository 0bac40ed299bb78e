/*
 * Intercepts native course task links in a web page and opens the course video screen, passing
 * every other URL to the default listener.
 */
package com.solvilix.biz.exam.plan.activity

import com.solvilix.biz.exam.plan.course.CourseVideoActivity
import app.base.activity.ActivityHost
import com.solvilix.biz.web.handler.DefaultWebViewListener
import java.util.regex.Pattern

class CourseMapWebViewListener(host: ActivityHost?) : DefaultWebViewListener(host) {
  override fun onUrlLoading(url: String?): Boolean {
    val matcher = pattern.matcher(url!!)
    return if (matcher.find()) {
      // exam/plan/task/{taskId}/course/{courseId}?finished={bool}
      mWebViewHost.activity.startActivity(CourseVideoActivity.createIntent(mWebViewHost.activity, matcher.group(2), matcher.group(1)))
      true
    } else {
      super.onUrlLoading(url);
    }
  }

  companion object {
    val pattern = Pattern.compile("solvilix.native.app://exam/plan/task/(.*)/course/(.*)\\?finished=(.+)")
  }
}
