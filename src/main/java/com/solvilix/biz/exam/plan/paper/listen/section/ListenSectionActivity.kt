/*
 * Shows the sections of one listening paper and opens the detail screen for a chosen section.
 * onCreate reads the paper id and title written by createIntent, builds the section list, wires
 * the retry action and starts the fetch. A fetch shows the loading indicator and requests the
 * paper's sections. On success the indicator is hidden and the response is mapped into list
 * models; on failure the indicator shows its failure state, whose retry action runs the same fetch
 * again.
 */
package com.solvilix.biz.exam.plan.paper.listen.section

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.LinearLayout
import androidx.appcompat.widget.Toolbar
import com.solvilix.biz.base.ktx.bindToLifecycle
import com.solvilix.biz.base.ktx.subscribeWith
import com.solvilix.biz.common.BizActivity
import com.solvilix.biz.common.cview.IndicatorWrapper
import com.solvilix.biz.exam.plan.common.api.model.PaperSectionWrapper
import com.solvilix.biz.exam.plan.paper.listen.detail.ListenDetailActivity
import errors.ErrorHandler
import examapi.ExamApiService
import examplan.R
import sectionlist.ComponentSectionList
import sectionmapper.ListenSectionMapper

class ListenSectionActivity : BizActivity() {

    /**
     * Stays empty until onCreate reads the extra, so any fetch must come after that.
     */
    private var paperId: String = ""
    /**
     * Assigned only in setupComponents; renderSections would throw if a fetch succeeded before
     * that call.
     */
    private lateinit var mCmpSectionList: ComponentSectionList

    private fun setupComponents() {
        // section list component
        val root: LinearLayout = findViewById(R.id.listen_section_view_root)
        // The list hands over every section's id and title plus the tapped position, and all three
        // go unchanged into the detail screen's intent.
        mCmpSectionList = ComponentSectionList(this, root) { sectionIdList, sectionTitleList, clickIndex ->
            startActivity(
                ListenDetailActivity.createIntent(
                    this@ListenSectionActivity,
                    sectionIdList,
                    sectionTitleList,
                    clickIndex
                )
            )
        }
    }

    override fun getToolbar(): Toolbar {
        return findViewById(R.id.toolbar_white)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.biz_exam_plan_activity_listen_section)
        // If there is no intent, none of the setup runs and the screen stays empty.
        intent?.let {
            setTitle(it.getStringExtra(KEY_SECTION_TITLE))
            // Throws if the extra is missing; intents built by createIntent always carry it.
            paperId = it.getStringExtra(KEY_PAPER_ID)!!
            // The components must exist before the fetch, because the success callback writes into
            // mCmpSectionList.
            setupComponents()
            setupFailureHandler()
            fetchPaperSectionWrapperData()
        }
    }

    private fun fetchPaperSectionWrapperData() {
        val indicator: IndicatorWrapper = findViewById(R.id.indicator_wrapper)
        indicator.showIndicator()
        ExamApiService.instance(this).fetchPaperSections(paperId)
            .bindToLifecycle(this)
            .subscribeWith(
                { wrapper ->
                    indicator.hideIndicator()
                    renderSections(wrapper)
                },
                { e ->
                    indicator.showFailure()
                    ErrorHandler.handle(e)
                }
            )
    }

    private fun setupFailureHandler() {
        val indicator: IndicatorWrapper = findViewById(R.id.indicator_wrapper)
        // A retry repeats the whole fetch, so the indicator returns to its loading state first.
        indicator.setOnHandleFailureListener {
            fetchPaperSectionWrapperData()
        }
    }

    private fun renderSections(wrapper: PaperSectionWrapper) {
        val models = ListenSectionMapper.map(wrapper, this)
        mCmpSectionList.setData(models)
    }

    companion object {

        private const val KEY_PAPER_ID: String = "key_paper_id"

        private const val KEY_SECTION_TITLE: String = "key_section_title"

        /**
         * The keys written here are the ones onCreate reads back, so a screen started any other
         * way fails at the paper id read.
         */
        fun createIntent(context: Context, paperId: String, title: String): Intent {
            val intent = Intent(context, ListenSectionActivity::class.java)
            intent.putExtra(KEY_PAPER_ID, paperId)
            intent.putExtra(KEY_SECTION_TITLE, title)
            return intent
        }
    }
}
