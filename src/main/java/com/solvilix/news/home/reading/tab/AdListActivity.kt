/*
 * Shows the ads of one ad group as a two-column grid and opens each ad's link when it is tapped.
 * onCreate reads the group id and title from the launch intent, sets up the list, the adapter and
 * the loading indicator, and then starts loadAds. loadAds fetches the group on an IO thread and
 * handles the result on the main thread. On success the items are mapped by ReadingMapper into the
 * adapter. On failure an error state is shown, and its retry action calls loadAds again with the
 * same group id. A tap opens the ad's link in a web page and records a tracking event.
 */
package com.solvilix.news.home.reading.tab

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.GridLayoutManager
import com.solvilix.base.http.resp.v3.sb.SBRespController
import com.solvilix.base.http.resp.v3.sb.SBRespHandler
import com.solvilix.biz.web.WebIntentBuilder
import com.solvilix.biz.web.handler.DefaultWebViewListener
import com.solvilix.news.R
import com.solvilix.news.common.NewsActivity
import com.solvilix.news.common.api.service.ReadV3ApiService
import com.solvilix.news.common.readingmodel.api.MallAdGroup
import com.solvilix.news.databinding.ActivityAdListBinding
import com.trello.rxlifecycle.ActivityEvent
import converter.ReadingMapper
import decoration.SpacingDecoration
import errors.handleError
import loading.LoadingStateHelper
import rx.schedulers.Schedulers
import app.schedule.MainThreadSchedulers
import tracking.TrackHelper
import app.news.ui.ReadingAdAdapter

class AdListActivity : NewsActivity() {
    private lateinit var binding: ActivityAdListBinding

    lateinit var transfer: ReadingMapper

    lateinit var adapter: ReadingAdAdapter

    lateinit var indicator: LoadingStateHelper

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAdListBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Both extras can be missing. Then the API gets a null group id and the action bar gets a
        // null title.
        val groupId = intent?.getStringExtra(EXTRA_GROUP_ID)
        val title = intent?.getStringExtra(EXTRA_GROUP_TITLE)
        supportActionBar?.title = title

        binding.rvContent.layoutManager = GridLayoutManager(this, 2)
        val margin7 = resources.getDimensionPixelSize(R.dimen.margin7)
        val margin10 = resources.getDimensionPixelSize(R.dimen.margin10)
        binding.rvContent.addItemDecoration(
            SpacingDecoration(
                margin7,
                margin7,
                margin10
            )
        )

        adapter = ReadingAdAdapter(this).apply {
            setOnAdClickListener { position ->
                onAdClicked(position, title)
            }
        }
        binding.rvContent.adapter = adapter

        // The indicator must exist before loadAds runs, because loadAds calls showLoading on it
        // straight away.
        indicator = LoadingStateHelper.with(this)
        indicator.setOnRetryListener {
            onRetry(groupId)
        }

        // Assigned before loadAds so that the success callback can use it to map the response.
        transfer = ReadingMapper()
        loadAds(groupId)
    }

    private fun onAdClicked(position: Int, title: String?) {
        // If the adapter has no item at this position, the tap does nothing: no page opens and
        // nothing is tracked.
        val ad = adapter.getItem(position) ?: return
        val intent = WebIntentBuilder(this)
            .setListener(DefaultWebViewListener::class.java)
            .setUrl(ad.link)
            .build()
        startActivity(intent)

        // Sends the ad's subtitle, the group title from the intent and a fixed label.
        TrackHelper.getInstance().trackBookGroupAdsClick(
            ad.subtitle,
            title,
            "横版"
        )
    }

    private fun loadAds(groupId: String?) {
        indicator.showLoading()
        // bindUntilEvent ends the subscription when the activity is destroyed, so a late response
        // does not reach these callbacks. Results are handled on the main thread because both
        // callbacks change views.
        ReadV3ApiService.instance
            .getMallAdGroup(groupId)
            .compose(bindUntilEvent(ActivityEvent.DESTROY))
            .subscribeOn(Schedulers.io())
            .observeOn(MainThreadSchedulers.mainThread())
            .subscribe(
                SBRespController.create(null, object : SBRespHandler<MallAdGroup>() {
                    override fun onSuccess(data: MallAdGroup?) {
                        indicator.hideLoading()
                        // A null response or null adItems is passed to toMallAds as null.
                        adapter.setItems(transfer.toMallAds(data?.adItems))
                    }

                    override fun onFailure(e: Throwable?) {
                        indicator.showError()
                        // A toast with the error message is shown only when handleError returns
                        // false and the message is not null.
                        if (!handleError(this@AdListActivity, e)) {
                            e?.message?.let(this@AdListActivity::showToast)
                        }
                    }
                })
            )
    }

    /**
     * The group id is the one captured in onCreate, so each retry asks for the same group.
     */
    private fun onRetry(groupId: String?) {
        loadAds(groupId)
    }

    override fun findToolbarById(): Toolbar {
        return findViewById(R.id.toolbar_white)
    }

    companion object IntentFactory {
        /**
         * 广告分组id
         */
        private const val EXTRA_GROUP_ID = "extra_group_id"

        /**
         * 分组名
         */
        private const val EXTRA_GROUP_TITLE = "extra_group_title"

        /**
         * Both values are non-null here, even though onCreate still allows for them being missing.
         */
        @JvmStatic
        fun createIntent(
            context: Context,
            groupId: String,
            groupTitle: String
        ): Intent = Intent(context, AdListActivity::class.java).apply {
            putExtra(EXTRA_GROUP_ID, groupId)
            putExtra(EXTRA_GROUP_TITLE, groupTitle)
        }
    }
}
