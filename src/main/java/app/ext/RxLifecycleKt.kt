/*
 * Ties an Observable to an activity lifecycle so it completes on destroy.
 */
package app.ext

import android.content.Context
import com.solvilix.biz.common.BizActivity
import com.trello.rxlifecycle.ActivityEvent
import rx.Observable

fun <T> Observable<T>.bindUntilDestroy(context: Context): Observable<T> {
    // Other contexts get the observable back unbound.
    return if (context is BizActivity) {
        this.compose(context.bindUntilEvent<T>(ActivityEvent.DESTROY))
    } else {
        this
    }
}
