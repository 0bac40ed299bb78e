/*
 * Shows the downloadable papers for one plan in a list. onCreate builds the toolbar and list,
 * reads the plan id from the launching intent and fetches the papers through ResourceApi. The
 * indicator wrapper shows loading, then either the content or an error, and its failure handler
 * repeats the same fetch. Tapping an item hands the item's url to the system as a view intent.
 */
package com.solvilix.biz.post.graduate.home.user

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.solvilix.biz.base.ktx.bindLifecycle
import com.solvilix.biz.base.ktx.subscribe
import com.solvilix.biz.common.BizActivity
import com.solvilix.biz.common.cview.IndicatorWrapper
import api.ResourceApi
import download.PaperDownloadAdapter
import res.R

class ResourceDownloadActivity : BizActivity() {

    private val mAdapter: PaperDownloadAdapter by lazy {
        PaperDownloadAdapter(this)
    }

    private fun openUrl(url: String) {
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }

    override fun getToolbar() = findViewById<androidx.appcompat.widget.Toolbar>(R.id.resource_download_toolbar)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.biz_post_graduate_activity_resource_download)
        initView()
        // A missing extra becomes an empty string, and that is passed to the fetch unchanged.
        val id = requireNotNull(intent).getStringExtra("key_plan_id") ?: ""
        fetchData(id)
        // The retry reuses the id captured here, so a failed load is requested again with the same
        // plan id.
        findViewById<IndicatorWrapper>(R.id.indicator_wrapper).setOnHandleFailureListener { fetchData(id) }
    }

    private fun initView() {
        toolbarHelper().setup()
        toolbarHelper().bindToolbar(findViewById(R.id.resource_download_toolbar))
        title = "资料下载"

        findViewById<RecyclerView>(R.id.resource_download_rv_download_list).apply {
            layoutManager = LinearLayoutManager(this@ResourceDownloadActivity)
            adapter = mAdapter
        }
        // Item clicks are wired through the adapter's listener block, so each click passes the
        // item's url to openUrl.
        mAdapter.listener = {
            onItemClick {
                openUrl(it.url)
            }
        }
    }

    private fun fetchData(planId: String) {
        findViewById<IndicatorWrapper>(R.id.indicator_wrapper).showLoading()
        ResourceApi.get(this)
                .fetchPaperDownloads(planId)
                .bindLifecycle(this)
                .subscribe(
                        {
                            findViewById<IndicatorWrapper>(R.id.indicator_wrapper).showContent()
                            // The list is swapped in only after the wrapper has switched to
                            // content, and each fetch replaces the whole data set.
                            mAdapter.data = it.objects
                        },
                        {
                            findViewById<IndicatorWrapper>(R.id.indicator_wrapper).showError()
                        }
                )
    }

    companion object {
        /**
         * The extra key must match the one read in onCreate, or the screen fetches with an empty
         * plan id.
         */
        fun createIntent(context: Context, planId: String): Intent {
            return Intent(context, ResourceDownloadActivity::class.java).apply {
                putExtra("key_plan_id", planId)
            }
        }
    }
}
