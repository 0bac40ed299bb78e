/*
 * Binds SimplePlan items into recommendation cards: each row loads a background cover, up to three
 * book covers, the title, the article count, level text and goal text, then paints an info panel.
 * That panel uses a tinted copy of one slanted shape shared by all rows. The shape is built once
 * in init, and each view holder copies it when it is created, so init must finish before any
 * holder exists.
 */
package com.solvilix.news.readplan.recommend

import android.content.Context
import android.graphics.Path
import android.graphics.drawable.Drawable
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.PathShape
import android.graphics.drawable.shapes.RectShape
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.widget.util.ColorUtils
import com.solvilix.news.R
import com.solvilix.news.databinding.ItemPlanRecommendPageBinding
import com.solvilix.news.home.evvedor.plan.vm.SimplePlan
import com.solvilix.news.misc.image.ImageLoader
import recycler.BaseListAdapter
import tinting.DensityUtil
import tinting.TintUtils

class PlanRecommendAdapter(context: Context)
    : BaseListAdapter<PlanRecommendAdapter.PlanViewHolder, BaseListAdapter.ItemClickListener, SimplePlan>(context) {

    inner class PlanViewHolder(val binding: ItemPlanRecommendPageBinding):
            BaseListAdapter.BaseViewHolder<BaseListAdapter.ItemClickListener>(binding.root) {
        /**
         * Each holder gets a new drawable from the shared shape's constant state, so rows tint
         * separate instances. If the shape has no constant state, a plain rectangle is used
         * instead.
         */
        var background: Drawable = pathDrawable.constantState?.newDrawable() ?: ShapeDrawable(RectShape())
            private set
    }

    private var imageLoader = ImageLoader(context)
    private var pathDrawable: ShapeDrawable

    init {
        // The shape is the screen width less two margin6 insets wide, and the height49 dimension
        // tall.
        val width = DensityUtil.getScreenWidth(context) - 2*context.resources.getDimension(R.dimen.margin6)
        val height = context.resources.getDimension(R.dimen.height49)
        val path = Path()
        path.moveTo(width, 0f)
        path.lineTo(width, height)
        path.lineTo(0f, height)
        // The path runs from the top-right corner down the right edge and along the bottom, then
        // climbs the left edge only to 28% of the height. Closing it draws a slanted top edge:
        // with height 100, the left side stops at y=28.
        path.lineTo(0f, height - 0.72f*height)
        path.close()
        val pathSharp = PathShape(path, width, height)
        pathDrawable = ShapeDrawable(pathSharp)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup, viewType: Int): PlanViewHolder {
        return PlanViewHolder(ItemPlanRecommendPageBinding.inflate(inflater, parent, false))
    }

    override fun onBindViewHolder(holder: PlanViewHolder, position: Int) {
        val plan = getItem(position) ?: return

        imageLoader.loadUrl(plan.coverUrl).error(R.drawable.bg_shape_book_cover).into(holder.binding.ivCardBg)

        //设置封面
        val coverCount = plan.itemCoverList.size
        for (i in 0 until 3) {
            val ivBookCover = when (i) {
                0 -> {
                    holder.binding.ivBookCover1
                }
                1 -> {
                    holder.binding.ivBookCover2
                }
                else -> {
                    holder.binding.ivBookCover3
                }
            }
            // There are three fixed slots. With two cover URLs, slots 0 and 1 load images and slot
            // 2 becomes INVISIBLE, which keeps its layout space.
            if (coverCount > i) {
                ivBookCover.visibility = View.VISIBLE
                imageLoader.loadUrl(plan.itemCoverList[i]).error(R.drawable.bg_shape_book_cover).into(ivBookCover)
            } else {
                ivBookCover.visibility = View.INVISIBLE
            }
        }

        holder.binding.tvPlanTitle.text = plan.title

        holder.binding.tvPlanPeriod.text = String.format("%d天", plan.articleAmount)

        val examLevels = arrayListOf<String>()
        for (info in plan.examLevels) {
            examLevels.add(info.name)
        }
        // The level text is bayLevel followed by the exam level names, separated by spaces, inside
        // full-width brackets. An empty list still leaves the empty brackets.
        val sb = StringBuilder(plan.bayLevel)
        sb.append("（")
        sb.append(TextUtils.join(" ", examLevels))
        sb.append("）")
        holder.binding.tvPlanLevel.text = sb.toString()

        holder.binding.tvPlanTarget.visibility = if (plan.goals.isNullOrEmpty()) View.INVISIBLE else View.VISIBLE
        // The same list is reused for goal names. A null goals list yields empty text, and the
        // target view is hidden.
        examLevels.clear()
        for (info in plan.goals?: listOf()) {
            examLevels.add(info.name)
        }
        holder.binding.tvPlanTarget.text = TextUtils.join("，", examLevels)

        holder.binding.ivPlanInfoBg.background = TintUtils.tintDrawableWithColor(
                holder.background, ColorUtils.safeParseColor(plan.bgColor))
    }
}
