/*
 * Shows the papers of one paper set, fetched by the set id, as a list whose taps open
 * ListenSectionActivity. The launcher puts the title and set id into the Intent, and onCreate
 * reads both. onCreate then builds the list component, registers the retry listener and starts the
 * fetch, in that order. The fetch moves the IndicatorWrapper into loading. It then either hides
 * the indicator and maps the response into items for the component, or shows the failure state,
 * whose retry repeats the fetch with the same id.
 */
package com.solvilix.biz.exam.plan.paper.listen.list

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.LinearLayout

import androidx.appcompat.widget.Toolbar

import api.ExamPlanApi

import com.solvilix.biz.base.ktx.bindToActivity
import com.solvilix.biz.base.ktx.subscribeWith
import com.solvilix.biz.common.BizActivity
import com.solvilix.biz.common.cview.IndicatorWrapper
import com.solvilix.biz.exam.plan.common.api.model.PaperListWrapper
import com.solvilix.biz.exam.plan.paper.listen.list.components.paperlist.ComponentPaperList
import com.solvilix.biz.exam.plan.paper.listen.section.ListenSectionActivity

import errors.handleRespException as handleError

import examplan.R

import mapper.mapToPaperItems

/**
 * 听力试卷的合集列表页面
 */

class ListenPaperListActivity : BizActivity() {

    companion object PaperListLauncher {
        const val KEY_PAPER_SETS_ID = "key_paper_sets_id"
        const val KEY_PAPER_TITLE = "key_paper_list_title"

        fun newIntent(context: Context, title: String, paperSetsId: String): Intent {
            return Intent(context, ListenPaperListActivity::class.java).apply {
                putExtra(KEY_PAPER_TITLE, title)
                putExtra(KEY_PAPER_SETS_ID, paperSetsId)
            }
        }
    }

    /**
     * 试卷的合集id
     */
    private var paperSetsId: String = ""
    private lateinit var mCmpPaperList: ComponentPaperList

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.biz_exam_plan_activity_listen_paper_list)
        intent?.let { intent ->
            title = intent.getStringExtra(KEY_PAPER_TITLE)
            // The !! throws when the extra is missing, so a launch must go through newIntent or
            // set the same key.
            paperSetsId = intent.getStringExtra(KEY_PAPER_SETS_ID)!!
            // The component must exist before the fetch result calls bindPaperList, because
            // mCmpPaperList is lateinit and is only assigned here.
            setupComponents()
            setupFailureHandler()
            fetchPaperListWrapperData()

        }
    }

    override fun provideToolbar(): Toolbar {
        return findViewById(R.id.toolbar_white)
    }

    /**
     * 初始化view的组件
     */
    private fun setupComponents() {
        mCmpPaperList = ComponentPaperList(
            context = this,
            parent = findViewById<LinearLayout>(R.id.paper_list_view_root)
        ) {
            // Passes the tapped paper's id and title straight to ListenSectionActivity.
            onItemClick = { paperId, title ->
                startActivity(ListenSectionActivity.createIntent(this@ListenPaperListActivity, paperId, title))
            }
        }
    }

    /**
     * 拉取接口数据
     */
    private fun fetchPaperListWrapperData() {
        val indicatorWrapper = findViewById<IndicatorWrapper>(R.id.indicator_wrapper)
        // Each call, retries included, puts the indicator back into loading before the request is
        // sent.
        indicatorWrapper.showLoading()
        // On success the indicator is hidden and the result bound to the list. On failure the
        // indicator switches to its failure state and the error goes to handleError.
        ExamPlanApi.get(this)
            .fetchPaperListWrapper(paperSetsId)
            .bindToActivity(this)
            .subscribeWith(
                onSuccess = { result ->
                    indicatorWrapper.hideLoading()
                    bindPaperList(result)
                },
                onFailure = {
                    indicatorWrapper.showFailure()
                    handleError(it)
                }
            )

    }

    /**
     * 加载失败时的处理
     */
    private fun setupFailureHandler() {

        findViewById<IndicatorWrapper>(R.id.indicator_wrapper).setOnHandleFailureListener {
            // Retries with the paperSetsId already read in onCreate.
            fetchPaperListWrapperData()
        }
    }

    /**
     * 绑定 paperListWrapper 到Item上
     */
    private fun bindPaperList(paperListWrapper: PaperListWrapper) {
        mCmpPaperList.showPaperItems(mapToPaperItems(paperListWrapper))
    }
}
