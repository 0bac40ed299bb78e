/*
 * Decides whether to show today's cached splash advert as an overlay and, if shown, suspends until
 * the ad ends. resolveState starts a background preload, hides the overlay unless today's read
 * state changed and the user is logged in, then fetches the splash. It stores the date and splash
 * in fields for the Content lambda, so showAdvert works only after resolveState succeeds.
 * showAdvert parks its continuation, and finishAd resumes it with Hidden from either the view's
 * finish callback or onReady.
 */
package com.solvilix.biz.advert.splash

import android.content.Context
import android.view.ViewGroup
import com.solvilix.biz.app.sdk.startup.model.CachedAdvertSplash
import com.solvilix.biz.common.UserHelper
import splashview.SplashAdView
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import rx.schedulers.Schedulers
import ui.overlay.ActivityContextProvider
import ui.overlay.ActivityEventListener
import ui.overlay.ActivityHost
import ui.overlay.OverlayState
import ui.overlay.OverlayStateProvider
import ui.overlay.ProgressState

class SolvilixAd : OverlayStateProvider, ActivityEventListener {
    private var date: String? = null
    private var splash: CachedAdvertSplash? = null
    private var adView: SplashAdView? = null
    /**
     * Set only while an ad is showing; cleared before resuming, so a later finishAd call does
     * nothing.
     */
    private var continuation: CancellableContinuation<ProgressState>? = null

    override fun onReady() {
        // Does nothing when no ad view exists or the view is not yet ready.
        adView?.takeIf { it.isReady }?.let {
            finishAd()
        }
    }

    override suspend fun resolveState(host: ActivityContextProvider): OverlayState? {
        val context = host.context
        // The preload's success and errors are both ignored, and resolution does not wait for it.
        AdvertSplashCache.preloadSplash(context)
            .subscribeOn(Schedulers.io())
            .subscribe({
                // result not needed here
            }, {
                // ignore
            })
        val date = AdvertSplashCache.getTodayDate()
        if (!AdvertSplashCache.isReadStateChanged(context, date)) {
            return OverlayState.Hidden
        }
        if (!UserHelper.isLoggedIn(context)) {
            return OverlayState.Hidden
        }
        // The !! throws if getTodayDate returned null; a null splash hides the overlay.
        val splash = fetchAdvertSplash(host, date!!) ?: return OverlayState.Hidden
        this.date = date
        this.splash = splash
        return OverlayState.Content { root: ViewGroup ->
            showAdvert(host, root)
        }
    }

    private suspend fun fetchAdvertSplash(host: ActivityContextProvider, date: String): CachedAdvertSplash? =
        suspendCancellableCoroutine { cont ->
            val context = host.context
            val subscription = AdvertSplashCache
                .loadCachedSplash(context, date)
                .flatMap {
                    AdvertSplashCache.fetchTodaySplash(context, it, date, 1500)
                }
                .subscribeOn(Schedulers.io())
                .subscribe({
                    // The isActive check prevents resuming after cancellation; a load error below
                    // resumes with null, which hides the overlay.
                    if (cont.isActive) cont.resume(it)
                }, {
                    if (cont.isActive) cont.resume(null)
                })
            // Cancelling the coroutine unsubscribes the Rx chain.
            cont.invokeOnCancellation { subscription.unsubscribe() }
        }

    private suspend fun showAdvert(host: ActivityContextProvider, root: ViewGroup): ProgressState =
        suspendCancellableCoroutine { cont ->
            continuation = cont
            cont.invokeOnCancellation {
                continuation = null
            }
            val activityHost = ActivityHost(host.activity)
            val splash = splash!!
            val date = date!!
            adView = SplashAdView(activityHost, root).apply {
                setOnFinish {
                    finishAd()
                }
                show(splash, date)
            }
        }

    private fun finishAd() {
        continuation?.let { cont ->
            continuation = null
            if (cont.isActive) cont.resume(ProgressState.Hidden)
        }
    }
}
