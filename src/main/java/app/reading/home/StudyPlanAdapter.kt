/*
 * Renders study plan cards in a list. Each bind fills one recycled row from a SimplePlan: a cover
 * background, up to three book covers, the title, period, level and goal text, a tinted info panel
 * and a test tag. One ShapeAppearanceModel with a top edge treatment is built at construction, and
 * every bind wraps it in a fresh MaterialShapeDrawable tinted with the plan's bgColor. Each holder
 * looks up its views once, so a bind only sets their content and visibility.
 */
package app.reading.home

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.ext.dimenToFloat
import shape.TopEdgeTreatment
import app.widget.util.ColorUtils
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.ShapeAppearanceModel
import com.solvilix.news.R
import com.solvilix.news.home.evvedor.plan.vm.SimplePlan
import com.solvilix.news.misc.image.ImageLoader
import com.solvilix.news.readplan.model.LabelInfo
import recycler.BaseListAdapter

class StudyPlanAdapter(context: Context) :
    BaseListAdapter<StudyPlanAdapter.PlanViewHolder, BaseListAdapter.ItemClickListener, SimplePlan>(context) {

    private var imageLoader: ImageLoader = ImageLoader(context)
    /**
     * Built once in init and shared by every row; only the drawables made from it are created per
     * bind.
     */
    private var cardShape: ShapeAppearanceModel

    init {
        val builder = ShapeAppearanceModel.builder()
        builder.setTopEdge(TopEdgeTreatment(context.dimenToFloat(com.arialyy.aria.R.dimen.height14)))
        cardShape = builder.build()
    }

    override fun onBindViewHolder(holder: PlanViewHolder, position: Int) {
        val plan = getItem(position) ?: return
        imageLoader.loadUrl(plan.coverUrl)
            .placeholder(R.drawable.bg_shape_book_cover)
            .into(holder.itemView.findViewById(R.id.iv_card_bg))
        val size = plan.itemCoverList.size
        // Every slot is set to VISIBLE or INVISIBLE on each bind because holders are reused. With
        // two covers, slots 0 and 1 load images, and slot 2 is hidden but still keeps its space in
        // the layout.
        for (i in 0 until 3) {
            val view: ImageView = when (i) {
                0 -> holder.coverImage1
                1 -> holder.coverImage2
                else -> holder.coverImage3
            }
            if (size <= i) {
                view.visibility = View.INVISIBLE
                continue
            }
            view.visibility = View.VISIBLE
            val coverUrl: String = plan.itemCoverList[i]
            imageLoader.loadUrl(coverUrl)
                .placeholder(R.drawable.bg_shape_book_cover)
                .into(view)
        }
        holder.titleView.text = plan.title
        // articleAmount fills the %d of the period format, so 30 gives the digits 30 followed by
        // the format's suffix character.
        holder.periodView.text = String.format("%d天", plan.articleAmount)
        // This list first holds the exam level names for the level line, then is cleared and
        // refilled with goal names for the target line.
        val names: MutableList<String> = ArrayList()
        plan.examLevels?.forEach { info: LabelInfo -> names.add(info.name) }
        // For bayLevel "B2" and exam levels "L1" and "L2", this gives "B2（L1 L2）". With null or no
        // exam levels, the brackets are empty.
        val levelName = StringBuilder(plan.bayLevel)
            .append("（").append(TextUtils.join(" ", names)).append("）")
        holder.levelView.text = levelName.toString()
        // Null or empty goals hide the target line with INVISIBLE, which keeps its space, and its
        // text is then set to an empty join.
        holder.targetView.visibility =
            if (plan.goals != null && plan.goals.isNotEmpty()) View.VISIBLE else View.INVISIBLE
        names.clear()
        plan.goals?.forEach { info -> names.add(info.name) }
        holder.targetView.text = TextUtils.join("，", names)
        // A new drawable per bind lets each row take its own bgColor tint while all rows share the
        // same card shape.
        val background = MaterialShapeDrawable(cardShape)
        background.setTint(ColorUtils.safeParseColor(plan.bgColor))
        holder.infoBackground.background = background
        // The test tag is shown only when the plan is not online.
        holder.tagTestView.visibility = if (plan.isOnline) View.GONE else View.VISIBLE
    }

    override fun createViewHolder(
        layoutInflater: LayoutInflater,
        viewGroup: ViewGroup,
        viewType: Int
    ): PlanViewHolder {
        val view = layoutInflater.inflate(
            R.layout.item_reading_study_plan_item,
            viewGroup,
            false
        )
        return PlanViewHolder(view)
    }

    inner class PlanViewHolder(itemView: View) :
        BaseListAdapter.BaseViewHolder<BaseListAdapter.ItemClickListener>(itemView) {
        /**
         * These cast lookups run once when the holder is created; a view of another type under
         * these ids would throw ClassCastException here.
         */
        val coverImage1: ImageView = findViewById(R.id.iv_book_cover_1) as ImageView
        val coverImage2: ImageView = findViewById(R.id.iv_book_cover_2) as ImageView
        val coverImage3: ImageView = findViewById(R.id.iv_book_cover_3) as ImageView

        val titleView: TextView = findViewById(R.id.tv_plan_title) as TextView
        val periodView: TextView = findViewById(R.id.tv_plan_period) as TextView
        val levelView: TextView = findViewById(R.id.tv_plan_level) as TextView
        val targetView: TextView = findViewById(R.id.tv_plan_target) as TextView
        val infoBackground: View = findViewById(R.id.iv_plan_info_bg)
        val tagTestView: TextView = findViewById(R.id.tv_tag_test) as TextView
    }
}
