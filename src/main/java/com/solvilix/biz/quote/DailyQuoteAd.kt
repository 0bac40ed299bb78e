/*
 * Decides whether to show a daily quote overlay and, if so, shows it and suspends until it is
 * dismissed. resolveState hides the overlay when the user is logged out, the display limit is
 * zero, the quote was already shown today, or the remote switch is off. Otherwise it records the
 * display and returns content that runs showQuote. showQuote keeps the host and continuation.
 * dismissQuote is reached from the view's finish callback, or from onReady once the ad was
 * clicked, and it saves today's date and resumes with Hidden.
 */
package com.solvilix.biz.quote

import android.view.ViewGroup
import com.solvilix.biz.common.UserHelper
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine
import ui.overlay.ActivityContextProvider
import ui.overlay.ActivityEventListener
import ui.overlay.ActivityHost
import ui.overlay.OverlayState
import ui.overlay.OverlayStateProvider
import ui.overlay.ProgressState
import tinting.SharedPrefsHelper
import rx.schedulers.Schedulers
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.coroutines.resume

class DailyQuoteAd : OverlayStateProvider, ActivityEventListener {

    /**
     * adView is set only once showQuote has built the view, so onReady does nothing before then.
     */
    private var adView: SplashQuoteView? = null
    private var host: ActivityContextProvider? = null
    private var resultContinuation: CancellableContinuation<in ProgressState>? = null

    override suspend fun resolveState(host: ActivityContextProvider): OverlayState {
        val context = host.context
        if (!UserHelper.isLoggedIn(context)) {
            return OverlayState.Hidden
        }
        if (QuoteService.getDisplayLimit() == 0) {
            return OverlayState.Hidden
        }
        val date = SharedPrefsHelper.getString(context, "quote_last_display_date", "")
        // The overlay is skipped only when today's stored date matches and isDisplayAllowed() is
        // also true; if that check is false, the quote shows again on the same day.
        if (date == formatToday() && QuoteService.isDisplayAllowed()) {
            return OverlayState.Hidden
        }
        if (!fetchQuoteStatus(host)) {
            return OverlayState.Hidden
        }
        // The display is recorded here, before the view exists, as soon as the remote switch
        // allows it.
        QuoteService.markQuoteShown(context)
        return OverlayState.Content { group -> showQuote(host, group) }
    }

    override fun onReady() {
        val view = adView ?: return
        if (view.isAdClicked()) {
            dismissQuote()
        }
    }

    private suspend fun fetchQuoteStatus(host: ActivityContextProvider): Boolean {
        // Bridges the Rx call into a coroutine; an error resumes with false through ErrorCallback,
        // and the isActive guard prevents resuming a cancelled continuation.
        return suspendCancellableCoroutine { cont ->
            QuoteService.fetchQuoteStatus(host.context)
                .subscribeOn(Schedulers.io())
                .subscribe(ActionAdapter<Boolean> { enable ->
                    if (cont.isActive) cont.resume(enable)
                }, ErrorCallback(cont))
        }
    }

    private suspend fun showQuote(host: ActivityContextProvider, container: ViewGroup): ProgressState {
        return suspendCancellableCoroutine { cont ->
            this.host = host
            // The continuation stays pending until dismissQuote; cancellation clears it, so a
            // later dismiss returns early.
            resultContinuation = cont
            cont.invokeOnCancellation { resultContinuation = null }
            val activity = ActivityHost(host.activity)
            val view = SplashQuoteView(activity, container)
            view.setFinishCallback(Runnable { dismissQuote() })
            view.show()
            adView = view
        }
    }

    private fun dismissQuote() {
        // The field is cleared before any other work, so a second dismiss, from the finish
        // callback and onReady together, writes the date and resumes only once.
        val cont = resultContinuation ?: return
        resultContinuation = null
        // This date is what resolveState compares against to skip a second showing today.
        host?.let { SharedPrefsHelper.putString(it.context, "quote_last_display_date", formatToday()) }
        if (cont.isActive) {
            cont.resume(ProgressState.Hidden)
        }
    }

    /**
     * Turns any error from the switch request into a false result.
     */
    private class ErrorCallback(private val continuation: CancellableContinuation<Boolean>) : rx.functions.Action1<Throwable> {
        fun onError(e: Throwable) {
            if (continuation.isActive) {
                continuation.resume(false)
            }
        }

        override fun call(rec: Throwable) {
            onError(rec)
        }
    }

    private class ActionAdapter<T>(private val function: (T) -> Unit) : rx.functions.Action1<T> {
        override fun call(rec: T) {
            function(rec)
        }
    }

    companion object {
        /**
         * Uses the device's default time zone, so "today" follows local midnight.
         */
        fun formatToday(): String {
            return SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date())
        }
    }
}
