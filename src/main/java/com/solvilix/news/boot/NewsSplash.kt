/*
 * Builds the splash controller from a config. The config holds the navigation choice made after
 * the splash, two splash ad sources, boot initialization through BootManager, and a check that can
 * send an abnormal start to a hot-load screen. The Login destination goes to the login intent from
 * the located LoginService. Every other destination goes to InitActivity and carries along any web
 * URL from the launching intent.
 */
package com.solvilix.news.boot

import android.app.Activity
import android.app.Application
import android.content.Intent
import com.solvilix.biz.advert.splash.SolvilixAd
import com.solvilix.biz.hotload.ui.HotLoadActivity
import com.solvilix.biz.quote.DailyQuoteAd
import com.solvilix.biz.skeleton.boot.BootManager
import com.solvilix.core.splash.Destination
import com.solvilix.core.splash.SplashActivity
import com.solvilix.core.splash.SplashConfig
import com.solvilix.news.startup.InitActivity
import hotload.HotLoadChecker
import app.init2.AppInitializer
import locator.ServiceLocator
import login.LoginService

object NewsSplash {
  @JvmStatic
  fun createSplashController(application: Application): AppInitializer =
      buildConfig().build()

  private fun buildConfig(): SplashConfig = SplashConfig(
      this::navigate,
      listOf(SolvilixAd(), DailyQuoteAd()),
      initializer = {
        BootManager.getInstance().init(it)
      },
      abnormalStartChecker = this::checkAbnormalStart
  )

  private fun navigate(
      navigation: Destination,
      activity: SplashActivity
  ): Intent {
    // Only Destination.Login leads to login, and any other value goes to InitActivity.
    return if (navigation == Destination.Login) {
      ServiceLocator.getInstance().get(LoginService::class.java)
          .createBayLoginIntent(activity)
    } else {
      // The URL is null when the activity has no intent or the intent has no such extra.
      InitActivity.createIntent(activity, activity.intent?.getStringExtra("extra_web_url"))
    }
  }

  private fun checkAbnormalStart(activity: Activity): Intent? =
      if (HotLoadChecker.needHotLoad(activity)) {
        Intent(activity, HotLoadActivity::class.java)
      } else {
        null
      }
}
