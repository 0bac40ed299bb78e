/*
 * Lists recommended reading plans passed in through the intent, with an optional banner, and
 * routes clicks to web pages or back home. Plan data is converted to SimplePlan for
 * PlanRecommendAdapter. Click handling lives in companion functions that receive the activity.
 * Exposure tracking reports each plan once per screen. Without a plan list, the screen goes
 * straight home.
 */
package com.solvilix.news.readplan.recommend

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.core.app.ActivityCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.solvilix.biz.web.WebIntentBuilder
import com.solvilix.news.R
import com.solvilix.news.common.NewsActivity
import com.solvilix.news.common.web.NewsWebViewListener
import com.solvilix.news.databinding.ActivityRecommendPlanBinding
import com.solvilix.news.home.evvedor.plan.vm.SimplePlan
import com.solvilix.news.home.thiz.activity.HomeActivity
import com.solvilix.news.misc.image.ImageLoader
import com.solvilix.news.readplan.model.ReadPlan
import com.solvilix.news.readplan.model.RecommendPlanBanner
import converter.ReadingMapper
import decoration.SpaceItemDecoration
import io.ExposureTracker
import io.ExposureListener
import tracking.TrackHelper

class RecommendPlanActivity : NewsActivity() {

    companion object {

        /**
         * Companion functions can reach the activity's private members, which is how these
         * handlers call goToHome and openUrl and read banner.
         */
        private fun onFreedomClick(activity: RecommendPlanActivity, view: View) {
            TrackHelper.getInstance().trackReadStudyPlanHomeClick()
            activity.goToHome()
        }

        /**
         * This uses the same tracking event and destination as the freedom action.
         */
        private fun onCloseClick(activity: RecommendPlanActivity, view: View) {
            TrackHelper.getInstance().trackReadStudyPlanHomeClick()
            activity.goToHome()
        }

        private fun onAllPlansClick(activity: RecommendPlanActivity, view: View) {
            TrackHelper.getInstance().trackReadStudyPlanAllPlansClick()
            activity.openUrl("https://sa.reader.example/t/Zn")
        }

        private fun onBannerClick(activity: RecommendPlanActivity, view: View) {
            // Without a banner the URL is empty, so openUrl shows a toast and returns. The click
            // is still tracked, with a null title.
            val url = activity.banner?.redirectUrl ?: ""
            activity.openUrl(url)
            TrackHelper.getInstance().trackRecommendPlansAdClick(activity.banner?.title)
        }

        private fun onPlanClick(adapter: PlanRecommendAdapter, activity: RecommendPlanActivity, position: Int) {
            // When getItem yields null, nothing opens or is tracked. Goal names are joined with
            // commas, or sent as an empty string when goals is null.
            val plan = adapter.getItem(position) ?: return
            activity.openUrl(plan.detailPageUrl)
            TrackHelper.getInstance().trackRecommendationContentClick(true, plan.id, plan.title, plan.bayLevel,
                    plan.goals?.joinToString(",") { it.name } ?: "")
        }

    }

    private val imageLoader by lazy {
        ImageLoader(this)
    }

    private var banners: ArrayList<RecommendPlanBanner>? = null
    /**
     * Only the first banner in the list is shown and used for clicks.
     */
    private var banner: RecommendPlanBanner? = null

    private fun goToHome() {
        startActivity(Intent(this, HomeActivity::class.java))
        // Home is started before the task's activities of this affinity are finished, so the user
        // lands on home with this screen gone.
        ActivityCompat.finishAffinity(this)
    }

    private fun openUrl(url: String) {
        // An empty URL shows a message instead of opening a blank web page.
        if (TextUtils.isEmpty(url)) {
            showToast(R.string.read_plan_page_url_empty)
            return
        }
        val intent = WebIntentBuilder(this)
                .listener(NewsWebViewListener::class.java)
                .url(url)
                .build()
        startActivity(intent)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val binding = ActivityRecommendPlanBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val planList = intent.getParcelableArrayListExtra<ReadPlan>("extra_plan_list")
        // A missing plan list sends the user home before any listener or adapter is set up.
        if (planList == null) {
            goToHome()
            return
        }

        this.banners = intent.getParcelableArrayListExtra("extra_banner_list")
        if (banners != null && banners!!.size > 0) {
            this.banner = banners!![0]
        }

        // The banner view is made visible, and its view tracked, only when a first banner exists.
        this.banner?.let {
            binding.ivBanner.visibility = View.VISIBLE
            imageLoader.loadUrl(it.bannerUrl).into(binding.ivBanner)
            TrackHelper.getInstance().trackRecommendPlansAdPv(it.title)
        }

        val readingMapper = ReadingMapper()
        val simplePlans = readingMapper.toSimplePlans(planList)

        binding.tvActionFreedom.setOnClickListener {
            onFreedomClick(this, it)
        }

        binding.ivClose.setOnClickListener {
            onCloseClick(this, it)
        }

        binding.tvActionAll.setOnClickListener {
            onAllPlansClick(this, it)
        }

        binding.ivBanner.setOnClickListener {
            onBannerClick(this, it)
        }

        binding.rvRecommendPlan.layoutManager = LinearLayoutManager(this)
        val adapter = PlanRecommendAdapter(this)
        binding.rvRecommendPlan.adapter = adapter
        val y = resources.getDimensionPixelSize(R.dimen.margin6)
        // The same margin6 pixel size is passed for all three spacing arguments.
        val spaceItemDecoration = SpaceItemDecoration(y, y, y)
        binding.rvRecommendPlan.addItemDecoration(spaceItemDecoration)

        adapter.setOnItemClickListener {
            onPlanClick(adapter, this, it)
        }

        // This holds the plan ids already reported. Scrolling a plan out and back in does not
        // report it again, though a new activity instance starts with an empty set.
        val viewedItems = hashSetOf<String>()
        val visibilityScrollListener = ExposureTracker().apply {
            setVisibleRatio(1.0f)
            attach(binding.rvRecommendPlan, object : ExposureListener {
                override fun onExposure(visible: Boolean, index: Int) {
                    val plan = adapter.getItem(index) ?: return
                    if (visible && !viewedItems.contains(plan.id)) {
                        viewedItems.add(plan.id)
                        TrackHelper.getInstance().trackReadStudyPlanViewClick(plan.id, plan.title, plan.bayLevel,
                                plan.goals?.joinToString(",") { it.name } ?: "",
                                plan.articleAmount)
                    }
                }
            })
        }

        adapter.setData(simplePlans)

        // The page view is tracked once for each onCreate that gets past the plan-list check.
        TrackHelper.getInstance().trackRecommendationPv(true)
    }
}
