/*
 * Builds a settings row whose switch turns on automatic check-in after reading. On creation the
 * label is styled and the switch stays disabled until the current setting is fetched. The switch
 * is then enabled and set without firing its listener. Toggling it by hand sends the new value to
 * the server behind a progress dialog. A failure reverts the switch, again without firing the
 * listener, and shows the error message.
 */
package news.settings.checkin

import android.view.View
import android.widget.CompoundButton
import androidx.core.content.ContextCompat
import app.ext.bindUntilDestroy
import app.schedule.MainThreadSchedulers
import item.SettingItem
import com.google.gson.JsonElement
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.solvilix.biz.common.utils.DefinitionBuilder
import com.solvilix.news.R
import com.solvilix.news.common.api.NewsV3Api
import com.solvilix.news.common.api.service.NewsApiService
import com.solvilix.news.databinding.LayoutSettingsAutoCheckinItemBinding
import com.solvilix.news.setting.NewsSettingsActivity
import com.trello.rxlifecycle.ActivityEvent
import rx.Subscriber
import rx.schedulers.Schedulers
import tracking.TrackHelper

class AutoCheckinSettingItem(
    private val activity: NewsSettingsActivity
) : SettingItem {

    /**
     * Inflated with no parent; getView exposes its root.
     */
    private val binding = LayoutSettingsAutoCheckinItemBinding.inflate(
        activity.layoutInflater, null, false
    )

    /**
     * Kept as one instance so setSwitchChecked can detach and reattach the same listener around
     * programmatic changes.
     */
    private val checkedListener = CompoundButton.OnCheckedChangeListener { buttonView, isChecked ->
        onSwitchChanged(buttonView, isChecked)
    }

    init {
        bindData()
    }

    private fun bindData() {
        binding.idSettingTvLabel.text = DefinitionBuilder("完成阅读后自动打卡\n")
            .append("内测功能，开启后读完即自动打卡").relativeSize(0.6f)
            .foregroundColor(ContextCompat.getColor(activity, R.color.color_9d9d9d_395D56))
            .build()
        // Disabled until the fetch succeeds; a fetch error leaves it disabled because onError does
        // nothing.
        binding.idSettingSwitch.isEnabled = false
        // The subscription is dropped when the activity is destroyed, so onNext does not touch the
        // views afterwards.
        NewsApiService.getInstance(activity).fetchOneArticleCheckin()
            .subscribeOn(Schedulers.io())
            .observeOn(MainThreadSchedulers.mainThread())
            .compose(activity.bindUntilEvent(ActivityEvent.DESTROY))
            .subscribe(object : Subscriber<NewsV3Api.OneArticleCheckin>() {
                override fun onNext(data: NewsV3Api.OneArticleCheckin) {
                    binding.idSettingSwitch.isEnabled = true
                    // This also attaches the listener for the first time; until then the disabled
                    // switch cannot reach onSwitchChanged.
                    setSwitchChecked(data.autoEnabled)
                    TrackHelper.getInstance().trackCheckinAutoSwitchView(data.autoEnabled)
                }

                override fun onCompleted() {

                }

                override fun onError(e: Throwable?) {

                }
            })
    }

    override fun getView(): View = binding.root

    @SensorsDataInstrumented
    private fun onSwitchChanged(buttonView: CompoundButton, isChecked: Boolean) {
        updateAutoCheckin(isChecked)
        SensorsDataAutoTrackHelper.trackViewOnClick(buttonView)
    }

    private fun setSwitchChecked(checked: Boolean) {
        // The listener is removed while the value is set, so a programmatic change does not call
        // updateAutoCheckin and send a request.
        binding.idSettingSwitch.setOnCheckedChangeListener(null)
        binding.idSettingSwitch.isChecked = checked
        binding.idSettingSwitch.setOnCheckedChangeListener(checkedListener)
    }

    private fun updateAutoCheckin(autoCheckin: Boolean) {
        activity.showProgressDialog()
        NewsApiService.getInstance(activity).putAutoCheckin(autoCheckin)
            .subscribeOn(Schedulers.io())
            .observeOn(MainThreadSchedulers.mainThread())
            .bindUntilDestroy(activity)
            .subscribe(object : Subscriber<JsonElement>() {
                override fun onNext(t: JsonElement) {
                }

                override fun onCompleted() {
                    activity.dismissProgressDialog()
                }

                override fun onError(e: Throwable?) {
                    activity.dismissProgressDialog()
                    activity.showToast(e?.message ?: "网络错误")
                    // Reverts to the value before the toggle without firing the listener; for
                    // example, a failed switch-on sets it back to off.
                    setSwitchChecked(!autoCheckin)
                }
            })
    }
}
