/*
 * Builds a settings row whose switch sets one-article check-in. The switch stays disabled until
 * the current setting is fetched, and its listener is attached only after the fetched value is
 * set, so that value sends no request. Each later toggle puts the new value to the server and lets
 * OneArticleCheckinObserver close the dialog. On error, doOnError reverts the switch before the
 * observer's onError runs.
 */
package news.settings.checkin

import android.view.View
import android.widget.CompoundButton
import androidx.core.content.ContextCompat
import app.ext.bindUntilDestroy
import app.schedule.MainThreadSchedulers
import item.SettingItem
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.solvilix.biz.common.utils.DefinitionBuilder
import com.solvilix.news.R
import com.solvilix.news.common.api.NewsV3Api
import com.solvilix.news.common.api.service.NewsApiService
import com.solvilix.news.databinding.LayoutSettingsOneArticleCheckinItemBinding
import com.solvilix.news.setting.NewsSettingsActivity
import com.trello.rxlifecycle.ActivityEvent
import rx.Subscriber
import rx.schedulers.Schedulers

class OneArticleCheckinSettingItem(
    private val activity: NewsSettingsActivity
) : SettingItem {

    private val binding = LayoutSettingsOneArticleCheckinItemBinding.inflate(
        activity.layoutInflater, null, false
    )

    init {
        bindData()
    }

    private fun bindData() {
        binding.idSettingTvLabel.text = DefinitionBuilder("完成1篇可打卡\n")
            .append("内测功能，设置后次日生效").relativeSize(0.6f)
            .foregroundColor(ContextCompat.getColor(activity, R.color.color_9d9d9d_395D56))
            .build()
        // Disabled until the fetch succeeds; a fetch error leaves it disabled.
        binding.idSettingSwitch.isEnabled = false
        NewsApiService.getInstance(activity).fetchOneArticleCheckin()
            .subscribeOn(Schedulers.io())
            .observeOn(MainThreadSchedulers.mainThread())
            .compose(activity.bindUntilEvent(ActivityEvent.DESTROY))
            .subscribe(object : Subscriber<NewsV3Api.OneArticleCheckin>() {
                override fun onNext(data: NewsV3Api.OneArticleCheckin) {
                    binding.idSettingSwitch.isEnabled = true
                    // Set before the listener is attached, so the initial value does not trigger
                    // updateOneArticleCheckin.
                    binding.idSettingSwitch.isChecked = data.enabled
                    binding.idSettingSwitch.setOnCheckedChangeListener { compoundButton, b ->
                        updateOneArticleCheckin(compoundButton, b)
                    }
                }

                override fun onCompleted() {

                }

                override fun onError(e: Throwable?) {

                }
            })
    }

    override fun getView(): View = binding.root

    @SensorsDataInstrumented
    private fun updateOneArticleCheckin(buttonView: CompoundButton, checked: Boolean) {
        activity.showProgressDialog()
        // On failure the switch goes back to its previous value; the observer dismisses the dialog and
        // shows a toast.
        NewsApiService.getInstance(activity).putOneArticleCheckin(checked)
            .subscribeOn(Schedulers.io())
            .observeOn(MainThreadSchedulers.mainThread())
            .doOnError {
                // Detaching first keeps the revert from starting another request; reattaching
                // afterwards keeps later toggles working.
                buttonView.setOnCheckedChangeListener(null)
                buttonView.isChecked = !checked
                buttonView.setOnCheckedChangeListener { compoundButton, b ->
                    updateOneArticleCheckin(compoundButton, b)
                }
            }
            .bindUntilDestroy(activity)
            .subscribe(OneArticleCheckinObserver(activity))
        // Click tracking runs as soon as the request is started, not when it completes.
        SensorsDataAutoTrackHelper.trackViewOnClick(buttonView)
    }
}
