/*
 * Routes native links from a learning progress web page to the course video, elevator training and
 * word level screens, and passes other URLs to the default listener. A word level link opens the
 * level screen directly only inside the words app. Otherwise it launches that app if it is
 * installed, then tries a market link, and as a last resort fetches the app list to open the app's
 * rate URL. That fetch runs on the io scheduler, is delivered on the main thread and is held in
 * subscriptions, which onDestroy unsubscribes.
 */
package com.solvilix.biz.exam.plan.activity

import android.content.Intent
import android.net.Uri
import android.widget.Toast
import com.solvilix.api.mobile.model.App
import com.solvilix.base.android.AppContext
import com.solvilix.base.http.HttpUrlBuilder
import com.solvilix.base.http.SBRespHandler
import com.solvilix.base.http.exception.RespException
import com.solvilix.biz.common.BizActivity
import com.solvilix.biz.common.api.service.AppApi
import errors.ErrorHandler
import com.solvilix.biz.exam.plan.course.CourseVideoActivity
import com.solvilix.biz.exam.plan.entrance.word.ExamPlanWordActivity
import app.base.activity.ActivityHost
import com.solvilix.biz.web.handler.DefaultWebViewListener
import router.Router.instance as Router
import com.solvilix.router.elevator.ElevatorLauncher
import java.util.regex.Pattern
import org.apache.commons.lang.StringUtils
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.functions.Func1
import rx.internal.util.SubscriptionList
import rx.schedulers.Schedulers

class LearningProgressWebViewListener(host: ActivityHost?) : DefaultWebViewListener(host) {

  private val subscriptions = SubscriptionList()
  /**
   * Requires a non-null host whose activity is a BizActivity; anything else throws when the
   * listener is constructed.
   */
  private var activity: BizActivity = host?.activity as BizActivity

  override fun handleUrl(url: String?): Boolean {
    val coursePlanMatcher = courseTaskPattern.matcher(url!!)
    // Same task link as the course map listener: group 2 (course id) is passed before group 1
    // (task id).
    if (coursePlanMatcher.find()) {
      // exam/plan/task/{taskId}/course/{courseId}?finished={bool}
      activity.startActivity(
          CourseVideoActivity.createIntent(activity, coursePlanMatcher.group(2), coursePlanMatcher.group(1)))
      return true
    } else {
      // Elevator and word patterns are checked only when the course task pattern fails.
      val elevatorHomeMatcher = elevatorHomePattern.matcher(url)
      if (elevatorHomeMatcher.find()) {
        Router.getService(ElevatorLauncher::class.java)?.startHomeActivity(activity, elevatorHomeMatcher.group(1))
        return true
      }

      val wordLevelMatcher = wordLevelPattern.matcher(url)
      if(wordLevelMatcher.find()) {
        routeToWordLevel(wordLevelMatcher.group(1))
        return true
      }
    }

    return super.handleUrl(url)
  }


  /**
   * Compares the running app's package name, so the same link opens the level screen in one app
   * and hands off to the words app in the other.
   */
  private fun routeToWordLevel(level: String) {
    val context = AppContext.get()
    if (StringUtils.equals(context.packageName, "com.solvilix.words"))
      startWordLevelActivity(level)
    else
      openWordsAppOrMarket()
  }

  /**
   * getLaunchIntentForPackage returns null when the package is not installed or has no launcher
   * activity.
   */
  private fun openWordsAppOrMarket() {
    val wordsLaunchIntent = activity.packageManager.getLaunchIntentForPackage("com.solvilix.words")
    if (wordsLaunchIntent != null) {
      activity.startActivity(wordsLaunchIntent)
    } else {
      // Starting a market URI throws when no activity can handle it, which moves on to the rate
      // URL lookup.
      try {
        activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.solvilix.words")))
      } catch (e: Exception) {
        openMarketRating("com.solvilix.words")
      }
    }
  }

  /**
   * Loading stays visible until a handler hides it.
   */
  private fun openMarketRating(packageName: String) {
    activity.showLoading()
    // The list is flattened to single apps and filtered to the one with this code name and a rate
    // URL; a network error is replaced by a single null item instead of ending the stream with an
    // error.
    subscriptions.add(AppApi.getInstance(AppContext.get()).fetchApps()
        .flatMap(AppListFlattener)
        .filter(AppCodeNameFilter(packageName))
        .onErrorResumeNext(EmptyOnErrorFunc)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(object: SBRespHandler<App>() {
          override fun onSuccess(data: App?) {
            handleApp(data)
          }

          fun handleApp(app: App?) {
            activity.hideLoading()
            openUrl(app?.rateUrl)
          }

          override fun onFailure(e: RespException?) {
            activity.hideLoading()
            ErrorHandler.handle(e)
          }
        }))
  }

  /**
   * 打开Url
   * @param url url或者schema地址
   */
  private fun openUrl(url: String?) {
    try {
      val intent = Intent(Intent.ACTION_VIEW)
      intent.data = Uri.parse(HttpUrlBuilder.getAbsoluteUrl(url))
      activity.startActivity(intent)
    } catch (e: Exception) {
    }
  }

  private fun startWordLevelActivity(level: String?) {
    // Null, empty and whitespace-only levels show a toast instead of starting anything.
    if (level.isNullOrBlank()) {
      val toast = Toast.makeText(activity, "level为空", Toast.LENGTH_SHORT)
      toast.show()
    } else {
      try {
        // "5" becomes 5; "abc" or "5.0" throws NumberFormatException, which the catch turns into a
        // toast.
        val levelNum = Integer.parseInt(level)
        activity.startActivity(ExamPlanWordActivity.createIntent(activity, levelNum))
      } catch (e: Exception) {
        val toast = Toast.makeText(activity, "level转化异常", Toast.LENGTH_SHORT)
        toast.show()
      }
    }
  }

  override fun onDestroy() {
    // Cancels a pending app list fetch so its handlers do not run against a destroyed activity.
    subscriptions.unsubscribe()
    super.onDestroy()
  }

  companion object {
    val courseTaskPattern = Pattern.compile("solvilix.native.app://exam/plan/task/(.*)/course/(.*)\\?finished=(.+)")
    /**
     * Requires a slash before "?level", e.g. ".../exam/plan/word/?level=3" yields "3".
     */
    val wordLevelPattern = Pattern.compile("solvilix.native.app://exam/plan/word/\\?level=(.*)")
    /**
     * The trailing slash after "home" is required here.
     */
    val elevatorHomePattern = Pattern.compile("solvilix.native.app://elevator/training/(.*)/home/")
  }


  /**
   * 将[AppApi.fetchApps]的返回值转化为[App]的[Observable]
   */
  private object AppListFlattener : Func1<List<App>, Observable<App>> {
    override fun call(apps: List<App>?): Observable<App> {
      // Emits each app in the list as a separate item, so filter can test them one by one.
      return Observable.from(apps)
    }
  }

  /**
   * [App]过滤器，某[App]与codeName相同且rateUrl不为空，则返回true，反之false
   */
  private class AppCodeNameFilter(private val codeName: String) : Func1<App, Boolean> {
    override fun call(app: App): Boolean {
      // StringUtils.equals returns false when only one side is null and true when both are.
      return StringUtils.equals(codeName, app.codeName) && app.rateUrl != null
    }
  }

  /**
   * 返回一个空数据，用于网络错误的错误拦截
   */
  private object EmptyOnErrorFunc : Func1<Throwable, Observable<App?>> {
    override fun call(throwable: Throwable?): Observable<App?> {
      // Emits one null App in place of the error.
      return Observable.just(null)
    }
  }

}
