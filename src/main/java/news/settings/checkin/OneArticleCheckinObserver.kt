/*
 * Finishes a one-article check-in update. Success closes the progress dialog and reports a change
 * event; failure closes it and shows the error message or a fallback text.
 */
package news.settings.checkin

import app.analytics2.EventReporter.reportEvent
import com.google.gson.JsonElement
import com.solvilix.news.setting.NewsSettingsActivity
import rx.Subscriber

class OneArticleCheckinObserver(private val activity: NewsSettingsActivity) : Subscriber<JsonElement>() {

    override fun onNext(t: JsonElement) {

    }

    override fun onCompleted() {
        activity.dismissProgressDialog()
        reportEvent(OneArticleCheckinChangedEvent())
    }

    override fun onError(e: Throwable?) {
        activity.dismissProgressDialog()
        activity.showToast(e?.message ?: "网络错误")
    }
}
