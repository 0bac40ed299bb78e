/*
 * Shows the user's finished reading plans as a paged list. onCreate wires a LoadingRecyclerView to
 * a PagedLoader that fetches pages through requestPlans and hands both refresh and load-more
 * results to bindPlans, then starts the first load. bindPlans turns each UserFinishedPlan into a
 * list row by planType, and either replaces the adapter's rows on refresh or appends them on
 * load-more. Tapping a finished plan opens ReadPlanDetailActivity for that plan's id.
 */
package com.solvilix.news.readplan.finished

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import app.chat.listener.ChatEventAdapter
import app.news.plan.PlanAdapter
import com.solvilix.news.R
import com.solvilix.news.common.NewsActivity
import com.solvilix.news.common.api.service.ReadPlanApiService
import com.solvilix.news.common.model.UserFinishedPlan
import com.solvilix.news.common.readingmodel.api.Page
import com.solvilix.news.readplan.detail.ReadPlanDetailActivity
import com.solvilix.ui.cview.rv.LoadingRecyclerView
import converter.ReadingMapper
import paging.PagedLoader
import decoration.SpaceItemDecoration
import news.bean.ArticleInfo
import news.bean.PlanItem
import recycler.ListItem
import rx.Observable

class FinishedPlanActivity : NewsActivity() {

    /**
     * Only used to convert a plan's authors for the article rows.
     */
    private lateinit var mBizTransfer: ReadingMapper
    /**
     * Holds the list rows: bindPlans replaces its items on refresh and appends to them on
     * load-more.
     */
    private lateinit var mAdapter: PlanAdapter
    private lateinit var mRecyclerView: LoadingRecyclerView

    override fun findToolbarById(): Toolbar = findViewById(R.id.toolbar_white)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_finished_plan)

        mRecyclerView = findViewById(R.id.rv_plan_list)
        mBizTransfer = ReadingMapper()

        mRecyclerView.setListener(
            object : PagedLoader<Page<UserFinishedPlan>>() {
                override fun requestPage(page: Int): Observable<Page<UserFinishedPlan>> = requestPlans(page)

                override fun onLoadMore(page: Page<UserFinishedPlan>?) {
                    bindPlans(page?.objects, page?.total, false)
                }

                override fun onRefresh(page: Page<UserFinishedPlan>?) {
                    bindPlans(page?.objects, page?.total, true)
                }

                // A null page, a page whose objects are null and an empty list all count as empty.
                override fun isEmpty(page: Page<UserFinishedPlan>?): Boolean {
                    return page?.objects?.isEmpty() ?: true
                }
            }
        )

        mRecyclerView.setLayoutManager(LinearLayoutManager(this))
        ((mRecyclerView.view.itemAnimator) as SimpleItemAnimator).supportsChangeAnimations = false

        val itemMargin = resources.getDimensionPixelSize(R.dimen.margin6)
        val horizontalMargin = resources.getDimensionPixelSize(R.dimen.margin16)
        val verticalMargin = resources.getDimensionPixelSize(R.dimen.margin13)
        mRecyclerView.view.addItemDecoration(SpaceItemDecoration(verticalMargin, itemMargin, horizontalMargin))

        mAdapter = PlanAdapter(this)
        mRecyclerView.setAdapter(mAdapter)
        mAdapter.setListener(
            object : ChatEventAdapter() {
                override fun onFinishedPlanClick(planId: String?) {
                    startActivity(
                        ReadPlanDetailActivity.createIntent(
                            this@FinishedPlanActivity, planId
                        )
                    )
                }
            }
        )

        // Called last because the loader's callbacks reach bindPlans, which needs mAdapter to be
        // set already.
        mRecyclerView.loadFirstPage()
    }

    private fun requestPlans(page: Int): Observable<Page<UserFinishedPlan>> {
        // The page number is passed through unchanged, with a fixed second argument of 10.
        return ReadPlanApiService.getInstance(this).fetchUserFinishedPlans(page, 10)
    }

    /**
     * For example, a refresh that returns 10 plans with total 25 sets the header to 25 and
     * replaces the list with those 10 rows, while a later load-more leaves the header alone and
     * appends its rows. A null plans list adds no rows, so a refresh with one clears the list.
     */
    private fun bindPlans(plans: List<UserFinishedPlan>?, total: Int?, fresh: Boolean) {
        val list = mutableListOf<ListItem>()

        if (fresh) {
            // A null total shows as 0.
            findViewById<TextView>(R.id.tv_plan_total).text = "共${total ?: 0}个"
        }

        plans?.forEach { plan ->

            if (plan.planType == 0) {
                // planType 0 becomes a PlanItem, and every other value, including unknown ones,
                // becomes an ArticleInfo.
                list.add(
                    PlanItem(7).also {
                        it.id = plan.userPlanId
                        it.name = plan.title
                        it.coverUrl = plan.coverUrl
                        it.level = plan.sbayLevelName
                        it.levelDetail = plan.examLevelName
                        it.targetText = plan.goal
                        // Falls back to an empty string when either the badge info or its image
                        // URL is null.
                        it.badgeUrl = plan.badgeInfo?.badgeImageUrl ?: ""
                    }
                )

            } else {

                list.add(
                    ArticleInfo(8).also {
                        it.id = plan.userPlanId
                        it.title = plan.title
                        it.imageUrl = plan.bookCoverUrl
                        it.backgroundColor = plan.backgroundColor
                        it.authors = mBizTransfer.toAuthors(plan.authors)
                    }
                )

            }

        }

        if (fresh) {
            mAdapter.setItems(list)
        } else {
            mAdapter.addItems(list)
        }

    }

    companion object {
        /**
         * Lets Java callers call FinishedPlanActivity.createIntent directly. The intent carries no
         * extras.
         */
        @JvmStatic
        fun createIntent(context: Context) = Intent(context, FinishedPlanActivity::class.java)
    }

}
