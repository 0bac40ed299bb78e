package com.solvilix.biz.reading.ws.view

import android.app.Activity
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import app.reading.res.ReadingDrawable
import app.reading.res.ReadingStringIds
import app.reading.res.ViewIds
import app.resources2.DimenIds
import com.solvilix.biz.reading.databinding.BizReadingPopwindowWordRecordBinding

class WordRecordPopup {

    private fun getActivity(): Activity {
        TODO()
    }

    private fun getContainer(): ViewGroup {
        TODO()
    }

    private fun dismiss() {

    }

    /**
     * Created once, so every use refers to the same Runnable instance.
     */
    private val mDismissTask by lazy {
        Runnable { dismiss() }
    }

    /**
     * Reuses a cl_bubble view already in the decor view if one exists. bind fails when it is
     * absent, and a fresh unattached binding is inflated instead. Either way the root is added to
     * the container only if not already its child.
     */
    private val mBinding by lazy {
        try {
            val container = getActivity().window.decorView as ViewGroup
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
