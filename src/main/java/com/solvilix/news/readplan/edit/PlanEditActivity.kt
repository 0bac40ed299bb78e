/*
 * Lets the user change how many articles a reading plan assigns per day. onCreate reads the
 * UserReadPlan from the intent, fills the header from plan or first-book info depending on
 * planType, and fills a snapping picker with daily amounts from 1 up to at most 10. Each picker
 * position change stores selectedAmount and recomputes the expected finish date. Saving sends
 * selectedAmount to the read-plan API; on success it broadcasts a plan-changed event, shows a
 * toast and closes the screen.
 */
package com.solvilix.news.readplan.edit

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import app.analytics2.EventReporter
import app.picker.snap.PickerItemDecoration
import app.picker.snap.PickerSnapHelper
import app.readplan.ui.ReadPlanAdapter
import errors.handleError
import app.schedule.MainThreadSchedulers
import com.google.gson.JsonElement
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.solvilix.base.http.resp.v3.sb.SBRespController
import com.solvilix.base.http.resp.v3.sb.SBRespHandler
import com.solvilix.biz.common.utils.DefinitionBuilder
import com.solvilix.news.R
import com.solvilix.news.common.NewsActivity
import com.solvilix.news.common.api.service.ReadPlanApiService
import com.solvilix.news.databinding.ActivityPlanEditBinding
import com.solvilix.news.misc.cview.picker.PickerViewLayoutManager
import com.solvilix.news.misc.image.ImageLoader
import com.solvilix.news.readplan.model.IntPair
import com.solvilix.news.readplan.model.UserReadPlan
import com.trello.rxlifecycle.ActivityEvent
import java.lang.Math as MathUtils
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import events.ReadPlanChangedEvent
import kotlin.math.ceil
import rx.schedulers.Schedulers

/**
 * 编辑每日任务
 */
class PlanEditActivity : NewsActivity() {
    /**
     * Assigned in onCreate before any listener is set; updateExpectedTime reads its
     * remindArticleAmount.
     */
    private lateinit var userReadPlan: UserReadPlan

    private lateinit var binding: ActivityPlanEditBinding
    /**
     * Daily amount sent on save; stays 1 until the picker reports a position, and falls back to 1
     * if the picked item is null.
     */
    private var selectedAmount: Int = 1

    override fun findToolbarById(): Toolbar {
        return findViewById<Toolbar>(R.id.toolbar_white)
    }

    @SuppressLint("SimpleDateFormat")
    private val dateFormat = SimpleDateFormat("yyyy年MM月dd日")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPlanEditBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val imageLoader = ImageLoader(this)
        val textHighlightColor = ContextCompat.getColor(this@PlanEditActivity, R.color.color_base_theme)

        // Without a plan there is nothing to edit, so the screen finishes before any view setup.
        val extraPlan = intent.getParcelableExtra<UserReadPlan>("extra_read_plan")
        if (extraPlan == null) {
            finish()
            return
        }
        userReadPlan = extraPlan
        // 使用计划相关信息
        if (extraPlan.planType == 0) {
            // planType 0 shows the plan cover with level and goal text; any other type shows the
            // book cover and author instead.
            binding.ivBookCover.visibility = View.GONE
            binding.tvAuthor.visibility = View.GONE
            binding.ivMask.visibility = View.VISIBLE
            binding.tvLevel.visibility = View.VISIBLE
            binding.tvGoal.visibility = View.VISIBLE

            imageLoader.loadUrl(extraPlan.coverUrl).into(binding.ivCover)
            binding.tvLevel.text = String.format("%s（%s）", extraPlan.sbayLevelName, extraPlan.examLevelName)
            binding.tvGoal.text = extraPlan.goal
        } else {
            // inflate book info
            binding.ivBookCover.visibility = View.VISIBLE
            binding.tvAuthor.visibility = View.VISIBLE
            binding.ivMask.visibility = View.GONE
            binding.tvLevel.visibility = View.INVISIBLE
            binding.tvGoal.visibility = View.GONE
            // The cover view becomes a solid color parsed from backgroundColor.
            binding.ivCover.setImageDrawable(ColorDrawable(Color.parseColor(extraPlan.backgroundColor)))
            val books = extraPlan.objects
            if (books?.isNotEmpty() == true) {
                // Only the first book is used; the author line is set only when that book has at
                // least one author.
                imageLoader.loadUrl(books[0].coverUrl).error(R.drawable.bg_shape_book_cover).into(binding.ivBookCover)
                if (books[0].authors.isNotEmpty()) {
                    binding.tvAuthor.text = books[0].authors[0].nameCn
                }
            }
        }
        binding.tvTitle.text = extraPlan.title

        // 根据计划集量和时间跨度，列出可能的每日任务值
        val amountList = ArrayList<IntPair>()
        // Each IntPair holds a daily amount i and the days needed, ceil(total / i). With
        // remindArticleAmount 25 the list runs (1, 25), (2, 13) up to (10, 3); a total of 0 or
        // less gives an empty list.
        for (i in 1..MathUtils.min(extraPlan.remindArticleAmount, 10)) {
            amountList.add(IntPair(i, ceil(extraPlan.remindArticleAmount / (i * 1.0)).toInt()))
        }

        val adapter = ReadPlanAdapter(this@PlanEditActivity)

        val plv = PickerViewLayoutManager(this@PlanEditActivity)
        binding.rvDailyTask.layoutManager = plv
        binding.rvDailyTask.addItemDecoration(PickerItemDecoration())
        val pickerSnapHelper = PickerSnapHelper()
        pickerSnapHelper.attachToRecyclerView(binding.rvDailyTask)


        // The reported index is used as an adapter position; values outside the item range are
        // ignored.
        plv.setOnPositionChangedListener { viewId ->
            if (viewId >= 0 && viewId < adapter.itemCount) {
                val item: IntPair? = adapter.getItem(viewId)
                selectedAmount = item?.first ?: 1
                updateExpectedTime(selectedAmount, textHighlightColor)
            }
        }
        binding.rvDailyTask.adapter = adapter

        adapter.setItems(amountList)
        // Posted so the scroll runs later on the UI thread, after the items set above can be laid
        // out.
        binding.rvDailyTask.post {
            // dailyAmount is 1-based and positions are 0-based, so dailyAmount 3 scrolls two items
            // to land on amount 3. A dailyAmount below 1 or above 10 maps to position 0.
            var defaultSelectItem: Int = extraPlan.dailyAmount - 1
            if (defaultSelectItem < 0 || defaultSelectItem >= 10) defaultSelectItem = 0

            // 尝试滚动一下，让默认的选中行显示出来
            plv.scrollByItems(defaultSelectItem)
        }

        binding.ivSaveBtn.setOnClickListener {
            // dailyTaskStatus 1 only chooses the success message; the request is the same either
            // way.
            submitPlanEdit(extraPlan.dailyTaskStatus == 1, extraPlan.userPlanId, selectedAmount)
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
    }

    private fun submitPlanEdit(isDailyTaskDone: Boolean, planId: String, updateDailyAmount: Int) {
        // The request is dropped when the activity is destroyed, runs on the IO scheduler and
        // delivers its result on the main thread, so the handler can touch views.
        ReadPlanApiService.getInstance(this).updateDailyAmount(planId, updateDailyAmount)
            .compose(bindUntilEvent(ActivityEvent.DESTROY))
            .subscribeOn(Schedulers.io())
            .observeOn(MainThreadSchedulers.mainThread())
            .subscribe(SBRespController.create(null, object : SBRespHandler<JsonElement?>() {
                override fun onSuccess(data: JsonElement?) {
                    EventReporter.reportEvent(ReadPlanChangedEvent())
                    showToast(getString(if (isDailyTaskDone) R.string.read_plan_edit_daily_amount_success_1 else R.string.read_plan_edit_daily_amount_success_2))
                    ActivityCompat.finishAfterTransition(this@PlanEditActivity)
                }

                override fun onFailure(e: Throwable?) {
                    // handleError gets the first chance at the error; the raw message is shown
                    // only when it returns false.
                    if (!handleError(this@PlanEditActivity, e)) {
                        showToast(e?.message)
                    }
                }
            }))
    }

    private fun updateExpectedTime(amount: Int, textHighlightColor: Int) {
        // Days round up so a partial day still counts: 25 articles at 3 a day give ceil(8.33) = 9,
        // so the date shown is nine days from now.
        val amountNeedDays = ceil(userReadPlan.remindArticleAmount / (1.0f * amount)).toInt()
        val expectedCompleteDate: Date? = dateAfterDays(amountNeedDays)
        if (expectedCompleteDate != null) {
            binding.tvExpectedTime.text = DefinitionBuilder("预计 ")
                .append(dateFormat.format(expectedCompleteDate))
                .color(textHighlightColor).append(" 完成计划")
                .build()
        }
    }

    /**
     * Calendar.add carries across month and year ends, counting from the current date and time.
     */
    private fun dateAfterDays(days: Int): Date? {
        val calendar = Calendar.getInstance()
        calendar.add(Calendar.DAY_OF_YEAR, days)
        return calendar.time
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    companion object {
        /**
         * The plan goes under the same extra key onCreate reads; without it the activity closes at
         * once.
         */
        @JvmStatic
        fun createIntent(context: Context, readPlan: UserReadPlan): Intent {
            val intent = Intent(context, PlanEditActivity::class.java)
            intent.putExtra("extra_read_plan", readPlan)
            return intent
        }
    }
}
