/*
 * Shows a vocabulary entry's sources as a vertical timeline of rows, one per item in the detail's
 * objects, with three rows shown until the expand button is activated. showDetail clears the
 * container on every call and rebuilds it, reusing row bindings cached by index. Each row's
 * inflated line-bottom constraints are recorded so bindScene can restore them on a row that was
 * last in an earlier render. onClick flips the expand button's activated state and re-runs
 * showDetail with the stored detail. Tapping a row's source text or icon opens an article or book
 * through the router's LoginLauncher service.
 */
package com.solvilix.biz.reading.ws.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import app.reading.res.ReadingColorIds
import app.reading.res.ReadingDrawable
import app.reading.res.ReadingLayoutIds
import app.reading.res.ReadingStringIds
import app.reading.res.ViewIds
import app.resources2.DimenIds
import com.solvilix.api.vocabularybook.model.Source
import com.solvilix.api.vocabularybook.model.VocabularyDetailRes
import com.solvilix.biz.reading.databinding.BizReadingLayoutWsNewsScenesViewBinding
import com.solvilix.biz.reading.utils.DateFormatter
import com.solvilix.biz.reading.utils.FontTypefaces
import com.solvilix.biz.reading.utils.ReadingDrawableUtil
import com.solvilix.biz.reading.utils.RelativeTimeFormatter
import com.solvilix.biz.reading.utils.VocabHtmlUtil
import launcher.LoginLauncher
import reading.tracking.ReadingTracker
import router.Router

class NewsScenesView : View.OnClickListener {

    private val label: TextView
    private val expandButton: TextView
    private val scenesContainer: LinearLayout
    private val context: Context
    private val itemMargin: Int

    private val inflater: LayoutInflater
    /**
     * Row bindings by position, only ever appended; entry i always pairs with
     * lineBottomDefaults[i].
     */
    private val bindings = mutableListOf<BizReadingLayoutWsNewsScenesViewBinding>()
    /** Each cached row's line bottom constraints as inflated (bottomToBottom, bottomToTop). */
    private val lineBottomDefaults = mutableListOf<Pair<Int, Int>>()
    /**
     * Loaded on first use, after the constructor has set context.
     */
    private val mTypeFace: Typeface by lazy { FontTypefaces.loadFont(context, FontTypefaces.INTER_REGULAR) }
    private val mTypeFaceBold: Typeface by lazy { FontTypefaces.loadFont(context, FontTypefaces.INTER_BOLD) }

    /**
     * Kept so onClick can re-render without the caller passing the detail again.
     */
    private var detail: VocabularyDetailRes? = null

    /**
     * A non-null holder switches the panel to a rounded background even when its drawable is null.
     */
    class BackgroundHolder {
        var drawable: Drawable? = null
    }

    val rootView: View

    /**
     * Resolved once in the constructor and handed to buildStyledVocab for every row.
     */
    private var wordColor: Int
    private var contentColor: Int

    constructor(view: View) {
        rootView = view
        label = view.findViewById(ViewIds.label) as TextView
        expandButton = view.findViewById(ViewIds.collins_def_more) as TextView
        scenesContainer = view.findViewById(ViewIds.layout_scenes_container) as LinearLayout
        context = view.context
        itemMargin = context.resources.getDimensionPixelOffset(DimenIds.margin10)
        inflater = LayoutInflater.from(context)
        expandButton.setOnClickListener(this)
        wordColor = ContextCompat.getColor(context, ReadingColorIds.biz_reading_color_ffffff_1f1f1f)
        contentColor = ContextCompat.getColor(context, ReadingColorIds.biz_reading_color_222222)
    }

    /**
     * Fixes the timeline line so it starts below the first row's circle and ends above the last
     * row's circle. Every other row gets its inflated bottom constraints back. A reused binding
     * may have been last before: with 5 objects rendered as 3 rows and then expanded, row 2 was
     * never last, but with 3 objects rebound later row 2 is last.
     */
    private fun bindScene(
        index: Int,
        scene: Source,
        sceneBinding: BizReadingLayoutWsNewsScenesViewBinding,
        isLast: Boolean
    ) {
        val viewCircle = sceneBinding.viewCircle
        val verticalLine = sceneBinding.verticalLine
        val tvScenesTime = sceneBinding.wsTvScenesTime
        val tvExampleEn = sceneBinding.tvExampleEn
        val tvCollins = sceneBinding.tvSource
        val iconRight = sceneBinding.iconRight
        if (index == 0) {
            val layoutParams = verticalLine.layoutParams as ConstraintLayout.LayoutParams
            layoutParams.topToBottom = viewCircle.id
            // -1 is ConstraintLayout's unset value, dropping the top-to-top constraint so only
            // top-to-bottom of the circle applies.
            layoutParams.topToTop = -1
            verticalLine.layoutParams = layoutParams
        }
        if (isLast) {
            val layoutParams = verticalLine.layoutParams as ConstraintLayout.LayoutParams
            layoutParams.bottomToTop = viewCircle.id
            layoutParams.bottomToBottom = -1
            verticalLine.layoutParams = layoutParams
        } else {
            val layoutParams = verticalLine.layoutParams as ConstraintLayout.LayoutParams
            // This entry exists because showDetail appends one whenever it creates binding index.
            layoutParams.bottomToBottom = lineBottomDefaults[index].first
            layoutParams.bottomToTop = lineBottomDefaults[index].second
            verticalLine.layoutParams = layoutParams
        }
        val collinsClickListener = SourceClickListener(scene, this)
        tvCollins.setOnClickListener(collinsClickListener)
        iconRight.setOnClickListener(collinsClickListener)
        val date = scene.updatedAt
        // The update time is first turned into a UTC string, and that string becomes the relative
        // time text that is shown.
        tvScenesTime.text = date.run {
            date.run {
                RelativeTimeFormatter.formatUtc(this)
            }.run {
                DateFormatter.relativeTimeFromString(this)
            }
        }

        val content = scene.sourceContent

        // The example gets the word and content colors and the bold face; the row's base face is
        // the regular one set when the row was inflated.
        tvExampleEn.text = VocabHtmlUtil.buildStyledVocab(
            content,
            wordColor,
            contentColor,
            Color.TRANSPARENT,
            mTypeFaceBold,
            true
        )

        // Source name, wrapped in book-title marks for books
        if (scene.businessId == 1) {
            tvCollins.text = VocabHtmlUtil.underlineText(
                context,
                "来源｜《${scene.sourceName}》",
                null
            )
        } else {
            tvCollins.text = VocabHtmlUtil.underlineText(context, "来源｜${scene.sourceName}", null)
        }
    }

    @SuppressLint("InflateParams")
    fun showDetail(detail: VocabularyDetailRes?) {
        this.detail = detail
        // Null or empty hides the whole panel, but the value is still stored above.
        if (detail == null || detail.objects.isEmpty()) {
            rootView.visibility = View.GONE
            return
        }
        // Show the first three sources; the expand button reveals the rest
        var maxDefCount = 3
        // For example, 4 objects show the button and 3 hide it.
        expandButton.visibility = if (detail.objects.count() > maxDefCount) {
            View.VISIBLE
        } else {
            View.GONE
        }
        // Cached row roots must leave the container before they are added again, since addView
        // throws for a child that already has a parent.
        scenesContainer.removeAllViews()
        rootView.visibility = View.VISIBLE
        for ((index, scene) in detail.objects.withIndex()) {
            // While collapsed this stops at index 3, leaving rows 0 to 2. isLast compares with the
            // full list's lastIndex, so with 5 objects row 2 is not treated as last.
            if (index > 2 && !expandButton.isActivated) {
                break
            }
            if (bindings.size <= index) {
                // Inflated without a parent, hence the lint suppression.
                val binding = BizReadingLayoutWsNewsScenesViewBinding.bind(inflater.inflate(ReadingLayoutIds.biz_reading_layout_ws_news_scenes_view, null))
                binding.tvExampleEn.typeface = mTypeFace
                val lineParams = binding.verticalLine.layoutParams as ConstraintLayout.LayoutParams
                // Recorded before bindScene can change these constraints.
                lineBottomDefaults.add(lineParams.bottomToBottom to lineParams.bottomToTop)
                bindings.add(binding)
            }
            val bindingScene = bindings[index]
            bindScene(index, scene, bindingScene, index == detail.objects.lastIndex)
            val params = ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            scenesContainer.addView(bindingScene.root, params)
        }
    }

    /**
     * A null holder restores the default resource only right after a holder background was
     * applied. If none was applied, the current background stays.
     */
    private var hasBackground = false
    fun setPanelBackground(holder: BackgroundHolder?) {
        if (holder == null) {
            if (hasBackground) {
                hasBackground = false
                rootView.setBackgroundResource(ReadingDrawable.biz_reading_bg_shape_round_ffffff_8)
            }
        } else {
            hasBackground = true
            // One radius for all four corners, passed with a fixed key to the drawable util.
            val radius = context.resources.getDimension(DimenIds.width4)
            rootView.background =
                ReadingDrawableUtil.getRoundDrawable(
                    "key_example_panel",
                    holder.drawable,
                    radius,
                    radius,
                    radius,
                    radius
                )
        }
    }

    override fun onClick(v: View?) {
        if (v === expandButton) {
            // The activated state is the expand flag that showDetail reads.
            val expanded = !expandButton.isActivated
            expandButton.isActivated = expanded
            expandButton.text = context.getString(if (expanded) ReadingStringIds.biz_reading_pack_up else ReadingStringIds.biz_reading_expand_all)
            // Collapsing works because showDetail clears the container and then re-adds only the
            // first three rows.
            showDetail(detail)
        }
    }

    /**
     * Reports the click, then opens the source by businessId. With 2 it starts the intent from
     * openArticleWeb using the article and paragraph codes. With 1 it calls openLauncherByUrl with
     * the book and article codes. Other ids only report, and nothing opens when the service lookup
     * returns null.
     */
    private class SourceClickListener(private val source: Source, private val view: NewsScenesView) : View.OnClickListener {
        override fun onClick(v: View?) {
            val objective = source.objective
            // Reported for every businessId, before the branch.
            ReadingTracker.getInstance().reportWordRecurringClick("查词框")
            when(source.businessId) {
                2 -> {
                    val service = Router.getInstance().getService(LoginLauncher::class.java)
                    service?.run {
                        view.context.startActivity(openArticleWeb(view.context, objective.articleCode, objective.paragraphCode))
                    }
                }
                1 -> {
                    val service = Router.getInstance().getService(LoginLauncher::class.java)
                    service?.run {
                        openLauncherByUrl(view.context, objective.bookCode, objective.articleCode, null)
                    }
                }
            }
        }
    }
}
