package com.solvilix.biz.reading.ws.view

import android.app.Activity
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import app.reading.res.ReadingDrawable
import app.reading.res.ReadingStringIds
import app.reading.res.ViewIds
import app.resources2.DimenIds
import com.solvilix.biz.reading.databinding.BizReadingPopwindowWordRecordBinding

/**
 * A bubble over the word record panel (the panel's own window) telling where the looked-up word
 * stands in the vocabulary notebook: added or re-added with a way to the notebook, or already
 * learned with "forget". It leaves by itself after a while.
 */
class WordRecordPopup(private val activity: Activity, private val panel: View) {

    private var showing = false

    private var mPendingShow: Runnable? = null

    private fun getActivity(): Activity {
        return activity
    }

    private fun getContainer(): ViewGroup {
        return panel.rootView as ViewGroup
    }

    fun dismiss() {
        synchronized(lock) {
            panel.removeCallbacks(mPendingShow)
            if (!showing) return
            showing = false
            mBinding.root.removeCallbacks(mDismissTask)
            mBinding.root.visibility = View.GONE
        }
    }

    /**
     * Shows the word's state above [action], the panel's button for that state: 1 added, 2
     * re-added (both lead to the vocabulary notebook), any other learned (leads to forget). A tap
     * on the bubble's button taps [action]. It is placed once the panel is laid out, and only
     * while [action] is on screen.
     */
    fun show(wordStatus: Int, action: View) {
        panel.removeCallbacks(mPendingShow)
        mPendingShow = Runnable { place(wordStatus, action) }
        panel.post(mPendingShow)
    }

    private fun place(wordStatus: Int, action: View) {
        synchronized(lock) {
            if (!action.getGlobalVisibleRect(Rect())) return
            val root = mBinding.root
            val toBook = wordStatus == 1 || wordStatus == 2
            mBinding.tvDescripe.text = when (wordStatus) {
                1 -> mStringIsAdded
                2 -> mStringIsReAdded
                else -> mStringStudyAlready
            }
            mBinding.tvPopBtn.text = if (toBook) mStringVocabularyBook else mStringIForget
            mBinding.tvPopBtn.setCompoundDrawables(null, null, if (toBook) mDrawableArrow else null, null)
            mBinding.tvPopBtn.setOnClickListener {
                dismiss()
                action.performClick()
            }
            root.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
            val location = IntArray(2)
            action.getLocationInWindow(location)
            val left = location[0] + action.width / 2 - root.measuredWidth / 2
            root.x = left.coerceAtMost(windowWidth - root.measuredWidth - margin8).coerceAtLeast(margin8).toFloat()
            var top = location[1] - root.measuredHeight - margin2
            if (top < margin2) {
                top = location[1] + action.height + margin2
            }
            root.y = top.coerceAtMost(windowHeight - root.measuredHeight - margin2).toFloat()
            root.visibility = View.VISIBLE
            showing = true
            root.removeCallbacks(mDismissTask)
            root.postDelayed(mDismissTask, 3000L)
        }
    }

    /**
     * Created once, so every use refers to the same Runnable instance.
     */
    private val mDismissTask by lazy {
        Runnable { dismiss() }
    }

    /**
     * Reuses a cl_bubble view already in the panel's window if one exists. bind fails when it is
     * absent, and a fresh unattached binding is inflated instead. Either way the root is added to
     * the container only if not already its child.
     */
    private val mBinding by lazy {
        try {
            val container = getContainer()
            BizReadingPopwindowWordRecordBinding.bind(container.findViewById(ViewIds.cl_bubble))
        } catch (t: Exception) {
            val inflater = getActivity().layoutInflater
            val container = getActivity().window.decorView as ViewGroup
            BizReadingPopwindowWordRecordBinding.inflate(inflater, container, false)
        }.also {
            if (getContainer().indexOfChild(it.root) == -1) {
                getContainer().addView(it.root)
            }
        }
    }


    private val mDrawableArrow by lazy {
        // A Drawable draws nothing until it has bounds. This sizes it to its minimum size and
        // skips the call when the resource returned null.
        ResourcesCompat.getDrawable(getActivity().resources, ReadingDrawable.biz_reading_icon_words_record_arrow, null).apply {
            this?.setBounds(0, 0, this.minimumWidth, this.minimumHeight)
        }
    }

    private val mStringIForget by lazy { getActivity().getString(ReadingStringIds.biz_reading_me_forget) }

    private val mStringIsAdded by lazy { getActivity().getString(ReadingStringIds.biz_reading_is_added) }

    private val mStringIsReAdded by lazy { getActivity().getString(ReadingStringIds.biz_reading_is_re_added) }

    private val mStringStudyAlready by lazy { getActivity().getString(ReadingStringIds.biz_reading_already_learn) }

    private val mStringVocabularyBook by lazy { getActivity().getString(ReadingStringIds.biz_reading_vocabulary_notebook) }

    private val margin2 by lazy { getActivity().resources.getDimension(DimenIds.margin1).toInt() }

    private val margin8 by lazy { getActivity().resources.getDimension(DimenIds.margin4).toInt() }

    /**
     * Like the other lazy values, this is read from getActivity() on first access and then fixed.
     */
    private val windowHeight by lazy { getActivity().resources.displayMetrics.heightPixels }

    private val windowWidth by lazy { getActivity().resources.displayMetrics.widthPixels }

    companion object {
        private val lock = Any()
    }

}
