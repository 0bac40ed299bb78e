/*
 * Shows a non-cancelable bottom sheet that asks for a star rating and optional text, then passes
 * score and text to a callback supplied by the caller. The init block builds the lazy view and
 * sheet: setupDialog attaches the layout and sets the starting visibility, and setupListeners
 * wires the rating bar and the commit button. Call bindEvaluation before the user picks a rating,
 * because the rating handler reads its selectionTitles. Submission happens on a commit click or
 * through dismissIfShowing.
 */
package com.solvilix.biz.base.dialog.evaluation

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.solvilix.biz.base.cview.PrettyRatingBar
import com.solvilix.biz.base.ktx.ViewSizer
import res.ResourceDrawables
import res.ResourceIds
import res.ResourceLayouts
import res.ResourceStyles

class CommonEvaluationDialog(private val context: Context) {

    /**
     * Reading this before bindEvaluation throws, which happens once the user picks a rating above
     * zero.
     */
    private lateinit var evaluation: CommonEvaluation
    /**
     * Optional. submitEvaluation checks isInitialized, so submitting without a registered listener
     * does nothing.
     */
    private lateinit var listener: ListenerBuilder

    /**
     * Holds a single callback. Both action and onSubmit overwrite it, so the last call wins.
     */
    inner class ListenerBuilder {
        var action: ((Int, String) -> Unit)? = null
            private set

        fun action(action: (Int, String) -> Unit) {
            this.action = action
        }

        fun onSubmit(action: (Int, String) -> Unit) = action(action)
    }

    private val evaluationDialogView: View by lazy {
        LayoutInflater.from(context).inflate(
            ResourceLayouts.biz_tp_base_layout_common_evaluation_dialog,
            null
        )
    }

    private val evaluationDialog: BottomSheetDialog by lazy {
        BottomSheetDialog(context, ResourceStyles.biz_tp_base_CommonEvaluationDialog).apply {
            setCancelable(false)
        }
    }

    /**
     * Indexed by the truncated rating, so valid indices are 0 to 5. Index 0 reuses the level-4
     * icon and indices 1 to 5 use their own icons.
     */
    private val emptyDrawables = intArrayOf(
        ResourceDrawables.biz_tp_base_icon_evaluate_empty_4,
        ResourceDrawables.biz_tp_base_icon_evaluate_empty_1,
        ResourceDrawables.biz_tp_base_icon_evaluate_empty_2,
        ResourceDrawables.biz_tp_base_icon_evaluate_empty_3,
        ResourceDrawables.biz_tp_base_icon_evaluate_empty_4,
        ResourceDrawables.biz_tp_base_icon_evaluate_empty_5
    )
    private val filledDrawables = intArrayOf(
        ResourceDrawables.biz_tp_base_icon_evaluate_filled_4,
        ResourceDrawables.biz_tp_base_icon_evaluate_filled_1,
        ResourceDrawables.biz_tp_base_icon_evaluate_filled_2,
        ResourceDrawables.biz_tp_base_icon_evaluate_filled_3,
        ResourceDrawables.biz_tp_base_icon_evaluate_filled_4,
        ResourceDrawables.biz_tp_base_icon_evaluate_filled_5
    )

    init {
        setupDialog()
        setupListeners()
    }

    private fun submitEvaluation() {
        // Score is the whole-number rating minus one. For example, 4.0 gives 3 and an untouched
        // bar at 0 gives -1. The input text is read even when the field is hidden.
        val score = evaluationDialogView.findViewById<PrettyRatingBar>(ResourceIds.common_evaluation_rating_bar).rating.toInt() - 1
        if (this::listener.isInitialized) {
            listener.action?.invoke(score, evaluationDialogView.findViewById<EditText>(ResourceIds.evaluation_user_input).editableText.toString())
        }
    }

    private fun setupDialog() {
        // Content is set before the design_bottom_sheet container is looked up and made
        // transparent.
        evaluationDialog.setContentView(evaluationDialogView)
        // 重置背景颜色为透明
        (evaluationDialog.delegate.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet))?.setBackgroundColor(
            context.resources.getColor(android.R.color.transparent)
        )
        // The title starts hidden even though bindEvaluation fills its text. The commit button
        // stays hidden until the first user rating.
        ViewSizer.hide(evaluationDialogView.findViewById<TextView>(ResourceIds.evaluation_dialog_tv_title))
        ViewSizer.show(evaluationDialogView.findViewById<TextView>(ResourceIds.evaluation_dialog_choice_description))
        ViewSizer.hide(evaluationDialogView.findViewById<Button>(ResourceIds.evaluation_dialog_btn_commit))
    }

    private fun setupListeners() {
        evaluationDialogView.findViewById<PrettyRatingBar>(ResourceIds.common_evaluation_rating_bar).setOnRatingBarChangeListener(object :
                PrettyRatingBar.OnRatingBarChangeListener {
                override fun onRatingChanged(ratingBar: PrettyRatingBar, rating: Float, fromUser: Boolean) {
                    if (fromUser) {
                        // Truncates the rating, so 3.5 becomes 3, and this index drives the
                        // drawables, visibility and description below.
                        val index = rating.toInt()

                        evaluationDialogView.findViewById<Button>(ResourceIds.evaluation_dialog_btn_commit).isEnabled = true
                        ViewSizer.show(evaluationDialogView.findViewById<Button>(ResourceIds.evaluation_dialog_btn_commit))
                        // The divider and text input show only for indices 0 to 3. Ratings of 4 or
                        // 5 hide free-text entry.
                        ViewSizer.setVisible(
                            evaluationDialogView.findViewById<View>(ResourceIds.evaluation_dialog_divider),
                            index < 4
                        )
                        ViewSizer.setVisible(
                            evaluationDialogView.findViewById<EditText>(ResourceIds.evaluation_user_input),
                            index < 4
                        )

                        ratingBar.setEmptyDrawable(emptyDrawables[index])
                        ratingBar.setFilledDrawable(filledDrawables[index])

                        // Titles are offset by one: rating 1 shows selectionTitles[0], and rating
                        // 0 clears the text. selectionTitles needs an entry for each index the bar
                        // can produce.
                        evaluationDialogView.findViewById<TextView>(ResourceIds.evaluation_dialog_choice_description).text =
                            if (index > 0) evaluation.selectionTitles[index - 1] else ""
                    }
                }
            })

        evaluationDialogView.findViewById<Button>(ResourceIds.evaluation_dialog_btn_commit).setOnClickListener {
            // Dismisses before submitting, the same order dismissIfShowing uses.
            evaluationDialog.dismiss()
            submitEvaluation()
        }
    }

    fun isShowing(): Boolean = evaluationDialog.isShowing

    // 若对话框显示中，隐藏对话框并提交评分，返回是否执行了隐藏
    fun dismissIfShowing(): Boolean =
        if (evaluationDialog.isShowing) {
            evaluationDialog.dismiss()
            submitEvaluation()
            true
        } else {
            false
        }

    fun bindEvaluation(evaluation: CommonEvaluation) {
        this.evaluation = evaluation

        evaluationDialogView.findViewById<TextView>(ResourceIds.evaluation_dialog_tv_title).text =
            evaluation.title
    }

    fun configureListener(listenerBuilder: ListenerBuilder.() -> Unit) {
        listener = ListenerBuilder().apply(listenerBuilder)
    }

    fun show() {
        // Set on each show and never reset on dismiss, so hasBeenShown stays true afterwards.
        shown = true
        evaluationDialog.show()
    }

    /**
     * Its initializer runs after the init block, which is harmless because setupDialog and
     * setupListeners never touch it.
     */
    private var shown = false

    /** Whether show was called on this dialog. */
    fun hasBeenShown(): Boolean = shown

    /**
     * Plain alias for show.
     */
    fun showEvaluation() = show()

    /**
     * Returns true, after dismissing and submitting, only when the sheet was visible.
     */
    fun handleBackPressed(): Boolean = dismissIfShowing()

    /**
     * Alias for bindEvaluation. It also replaces the title text.
     */
    fun setEvaluation(evaluation: CommonEvaluation) = bindEvaluation(evaluation)

    /**
     * Alias for configureListener, building a fresh ListenerBuilder each time.
     */
    fun setListener(listenerBuilder: ListenerBuilder.() -> Unit) = configureListener(listenerBuilder)
}
