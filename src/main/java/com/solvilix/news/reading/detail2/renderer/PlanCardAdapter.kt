/*
 * Binds plan cards: each card takes one color parsed from the plan's bgColor, which fills the card
 * background behind the cover image and tints a shape drawable with a treated top edge for the
 * info area. Up to three item covers are shown, followed by title, day count, level and the first
 * goal. The night-mode cover follows the current theme on every bind.
 */
package com.solvilix.news.reading.detail2.renderer

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.ext.dimenToFloat
import app.widget.util.ColorUtils
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.ShapeAppearanceModel
import com.solvilix.biz.common.utils.ThemeUtils
import com.solvilix.news.R
import com.solvilix.news.home.evvedor.plan.vm.SimplePlan
import com.solvilix.news.misc.image.ImageLoader
import shape.TopEdgeTreatment
import recycler.BaseListAdapter
import recycler.BaseListAdapter.ItemClickListener
import recycler.BaseListAdapter.ItemViewHolder

class PlanCardAdapter(
    context: Context,
    private val imageLoader: ImageLoader
) : BaseListAdapter<PlanCardAdapter.PlanCardViewHolder, ItemClickListener, SimplePlan>(context) {

    /**
     * Built once per adapter and shared by every card; the top edge uses the height8 dimension.
     */
    private val shapeModel: ShapeAppearanceModel = ShapeAppearanceModel.builder()
        .setTopEdge(TopEdgeTreatment(context.dimenToFloat(R.dimen.height8)))
        .build()

    /**
     * When no item exists at idx, only the night cover is updated.
     */
    override fun onBindViewHolder(vh: PlanCardViewHolder, idx: Int) {
        val data = getItem(idx)
        data?.let {
            val color = ColorUtils.safeParseColor(it.bgColor)
            // A new drawable is made for each bind because the tint differs per plan.
            val background = MaterialShapeDrawable(shapeModel)
            background.setTint(color)
            vh.infoBg.setImageDrawable(background)
            vh.cardBg.setBackgroundColor(color)
            imageLoader.loadUrl(it.coverUrl).into(vh.cardBg)

            // Three fixed slots: with 2 covers, cover1 and cover2 load URLs 0 and 1 while cover3
            // is hidden; covers past the third are not shown.
            val coverCount = it.itemCoverList.size
            for (i in 0 until 3) {
                val coverView = when (i) {
                    0 -> vh.cover1
                    1 -> vh.cover2
                    else -> vh.cover3
                }
                if (coverCount > i) {
                    coverView.visibility = View.VISIBLE
                    val url = it.itemCoverList[i]
                    imageLoader.loadUrl(url).placeholder(R.drawable.bg_shape_placeholder).into(coverView)
                } else {
                    // INVISIBLE rather than GONE, so the empty slot still takes up its space in
                    // the layout.
                    coverView.visibility = View.INVISIBLE
                }
            }

            vh.titleText.text = it.title
            // Day count with "天" appended, so 30 articles show as "30天".
            vh.timeText.text = "${it.articleAmount}天"
            vh.levelText.text = it.bayLevel
            // Only the first goal's name is shown; with no goals the view is removed from the
            // layout.
            if (!it.goals.isNullOrEmpty()) {
                vh.targetText.visibility = View.VISIBLE
                vh.targetText.text = it.goals[0].name
            } else {
                vh.targetText.visibility = View.GONE
            }
        }
        // Outside the let block, so it runs even when the item is missing.
        vh.nightCover.visibility = if (ThemeUtils.isNightMode()) View.VISIBLE else View.GONE
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup, type: Int): PlanCardViewHolder {
        return PlanCardViewHolder(
            inflater.inflate(
                R.layout.item_book_detail_plan_item,
                parent,
                false
            )
        )
    }

    /**
     * Views looked up once when the holder is made and reused on each bind.
     */
    class PlanCardViewHolder(itemView: View) : ItemViewHolder<ItemClickListener>(itemView) {

        val cardBg: ImageView = findViewById(R.id.iv_book_detail_card_bg)
        val infoBg: ImageView = findViewById(R.id.iv_book_detail_info_bg)
        val cover3: ImageView = findViewById(R.id.iv_book_detail_book_cover_3)
        val cover2: ImageView = findViewById(R.id.iv_book_detail_book_cover_2)
        val cover1: ImageView = findViewById(R.id.iv_book_detail_book_cover_1)

        val titleText: TextView = findViewById(R.id.tv_book_detail_plan_title)
        val timeText: TextView = findViewById(R.id.tv_book_detail_plan_time)
        val levelText: TextView = findViewById(R.id.tv_book_detail_plan_level)
        val targetText: TextView = findViewById(R.id.tv_book_detail_plan_target)
        val nightCover: View = findViewById(R.id.layout_night_cover)
    }
}
