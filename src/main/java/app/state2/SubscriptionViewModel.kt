package app.state2

import androidx.lifecycle.ViewModel
import rx.Subscription
import rx.subscriptions.b_2

open class SubscriptionViewModel : ViewModel() {

    /**
     * The ViewModel lifecycle calls onCleared once, when its owner is finished for good.
     */
    private val subscriptions: b_2 = b_2()

    override fun onCleared() {
        super.onCleared()
        subscriptions.b()
    }

    fun addSubscription(s: Subscription) {
        subscriptions.a(s)
    }
}
