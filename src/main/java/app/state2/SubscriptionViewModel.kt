/*
 * ViewModel base that gathers RxJava subscriptions through addSubscription and unsubscribes them
 * all when the ViewModel is cleared.
 */
package app.state2

import androidx.lifecycle.ViewModel
import rx.Subscription
import rx.subscriptions.CompositeSubscription

open class SubscriptionViewModel : ViewModel() {

    private val subscriptions: CompositeSubscription = CompositeSubscription()

    override fun onCleared() {
        super.onCleared()
        subscriptions.clear()
    }

    fun addSubscription(s: Subscription) {
        subscriptions.add(s)
    }
}
