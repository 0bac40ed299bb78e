/*
 * Shows a bottom card that renders a news sentence with its translation, cover, title and the
 * current date, and turns that card into an image to save or share. bindData maps ShareData onto
 * the views and colours; init runs it once, and it can run again to rebind. Save and each share
 * button capture the scroll view as a bitmap through ScrollViewCapture. Saving writes that bitmap
 * to the album. Sharing writes it to a JPEG file and passes the file to OnShareListener along with
 * a per-button type code. Tapping the root dismisses the dialog, and every handled click is
 * reported to SensorsDataAutoTrackHelper.
 */
package com.solvilix.news.article.news.dialog

import album.AlbumSaver
import android.app.Activity
import android.content.DialogInterface
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.ColorUtils
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.solvilix.biz.common.utils.StorageUtils
import com.solvilix.biz.reading.cview.EasyDialog
import com.solvilix.biz.reading.extensions.writeToFile
import com.solvilix.biz.reading.extensions.showToast
import com.solvilix.biz.reading.image.ImageLoader
import com.solvilix.biz.reading.utils.ScrollViewCapture
import com.solvilix.news.R
import com.solvilix.news.databinding.DialogNewsShareSentenceBinding
import java.io.File
import java.util.Calendar
import java.util.Locale

class ShareSentenceDialog(
    private val mActivity: Activity,
    private var mData: ShareData,
    private var listener: OnShareListener?
) : EasyDialog(
    EasyDialog.Builder(mActivity)
        .setLayout(R.layout.dialog_news_share_sentence)
        .setGravity(Gravity.BOTTOM)
        .setDimAmount(0f)
        .setWidth(ViewGroup.LayoutParams.MATCH_PARENT)
        .setHeight(ViewGroup.LayoutParams.MATCH_PARENT)
        .setCancelable(true)
        .setCanceledOnTouchOutside(true)
),
    View.OnClickListener {

    private val defaultBackgroundColor = ResourcesCompat.getColor(mActivity.resources, R.color.color_ccd5d8, null)
    private val defaultTextColor = ResourcesCompat.getColor(mActivity.resources, R.color.color_222222, null)
    private val imageLoader = ImageLoader(mActivity)
    /**
     * The layout is inflated through the builder's setLayout, so this binds to the existing
     * contentView. Superclass construction runs before this initializer, so the view already
     * exists here.
     */
    private val binding = DialogNewsShareSentenceBinding.bind(contentView)
    private var backgroundColor = defaultBackgroundColor
    private var textColor = defaultTextColor
    /**
     * These stay 0 until applyTextColor runs, which bindData does from init.
     */
    private var subtitleColor = 0
    private var captionColor = 0

    init {
        binding.apply {
            ivSave.setOnClickListener(this@ShareSentenceDialog)
            ivXhs.setOnClickListener(this@ShareSentenceDialog)
            ivWechatMoment.setOnClickListener(this@ShareSentenceDialog)
            ivWechatFriend.setOnClickListener(this@ShareSentenceDialog)
            ivWeibo.setOnClickListener(this@ShareSentenceDialog)
            ivQq.setOnClickListener(this@ShareSentenceDialog)
            root.setOnClickListener(this@ShareSentenceDialog)
        }
        // Runs after the listeners are attached, so the card is filled before the dialog can be
        // shown.
        bindData(mData)
    }

    /**
     * A capture failure shows a screenshot-failure toast and stops. A missing file or a null
     * listener shows the file-generation failure toast instead.
     */
    private fun shareImage(type: Int) {
        val bitmap = ScrollViewCapture.captureScrollView(binding.scrollView)
        // The let block always returns, so past it bitmap is smart-cast to non-null.
        bitmap ?: let {
            val text = mActivity.resources.getString(
                R.string.biz_reading_share_handbook_page_screen_shot_fail
            )
            mActivity.showToast(text)
            return
        }
        val file = saveBitmapToFile(bitmap)
        if (file != null && listener != null) {
            listener?.onShareImages(type, mData.sentenceContent, this, arrayListOf(file))
        } else {
            val text = mActivity.resources.getString(
                R.string.biz_reading_share_bitmap_generate_to_file_fail
            )
            mActivity.showToast(text)
        }
    }

    private fun savePicture() {
        val bitmap = ScrollViewCapture.captureScrollView(binding.scrollView)
        if (bitmap == null) {
            val text = mActivity.resources.getString(
                R.string.biz_reading_share_handbook_page_save_picture_fail
            )
            mActivity.showToast(text)
            return
        }
        val uri = AlbumSaver.saveToAlbum(mActivity, bitmap)
        // Counts as success only when the returned value is neither null nor empty.
        val id = if (uri.isNullOrEmpty()) {
            R.string.biz_reading_share_handbook_page_save_picture_fail
        } else {
            R.string.biz_reading_share_handbook_page_save_picture_success
        }
        val text = mActivity.resources.getString(id)
        mActivity.showToast(text)
    }

    private fun saveBitmapToFile(bitmap: Bitmap): File? {
        // The name comes from the current millisecond clock, so a clock value of 123456789 gives
        // "123456789.jpg". Two captures in the same millisecond would get the same name.
        val name = System.currentTimeMillis().toString() + ".jpg"
        // The !! throws NullPointerException if no storage path is returned.
        val parent = StorageUtils.getStoragePath(4)!!
        return writeToFile(bitmap, parent, name)
    }

    // Derives 60% and 80% opacity variants of the text color
    private fun applyTextColor(color: Int) {
        textColor = color
        subtitleColor = ColorUtils.setAlphaComponent(color, 153)
        captionColor = ColorUtils.setAlphaComponent(color, 204)
    }

    fun bindData(data: ShareData) {
        mData = data
        // Color.parseColor throws IllegalArgumentException for an unparseable string. "#F5E6C8"
        // parses, while a null cardColor falls back to the default colour.
        backgroundColor = data.cardColor?.let { Color.parseColor(it) } ?: defaultBackgroundColor
        applyTextColor(data.textColor?.let { Color.parseColor(it) } ?: defaultTextColor)

        binding.cardContainer.setBackgroundColor(backgroundColor)
        binding.day.setTextColor(textColor)
        binding.yearMonth.setTextColor(textColor)
        binding.tvSentenceContent.setTextColor(textColor)
        // The translation is the only text drawn in the reduced-alpha caption colour; the rest use
        // the full textColor.
        binding.tvSentenceTranslate.setTextColor(captionColor)
        binding.tvAppName.setTextColor(textColor)
        binding.viewLine.setBackgroundColor(textColor)
        binding.dataLine.setBackgroundColor(textColor)
        binding.quotation.imageTintList = ColorStateList.valueOf(textColor)
        binding.ivIconNews.imageTintList = ColorStateList.valueOf(textColor)
        binding.tvNewsTitle.setTextColor(textColor)
        binding.tvDesc.setTextColor(textColor)

        imageLoader
            .loadUrl(data.newsCoverUrl)
            .placeholder(R.drawable.biz_reading_bg_shape_placeholder)
            .into(binding.ivBookCover)

        binding.tvNewsTitle.setText(data.newsTitle)
        binding.tvDesc.setText(data.newsDesc)
        binding.tvSentenceContent.setText(data.sentenceContent)
        binding.tvSentenceTranslate.apply {
            // A null or empty translation hides the view, and the text is still assigned either
            // way.
            visibility = if (data.translation.isNullOrEmpty()) View.GONE else View.VISIBLE
            text = data.translation
        }

        // The date is the device's current date when bindData runs, not a value from ShareData.
        // The month name is always the US short standalone form plus a dot, for example "Mar.".
        val calendar = Calendar.getInstance()
        // The day has no zero padding, so the fifth of a month shows "5".
        binding.day.text = calendar.get(Calendar.DAY_OF_MONTH).toString()
        binding.yearMonth.text =
            calendar.get(Calendar.YEAR).toString() +
                "\n" +
                calendar.getDisplayName(
                    Calendar.MONTH,
                    Calendar.SHORT_STANDALONE,
                    Locale.US
                ) +
                "."
    }

    @SensorsDataInstrumented
    override fun onClick(v: View) {
        // The when branches compare the clicked view against each bound view by equality.
        when (v) {
            binding.root -> {
                dismiss()
            }

            // onSaveImage is called whether the album save succeeded or not.
            binding.ivSave -> {
                savePicture()
                listener?.onSaveImage(mData.sentenceContent, this)
            }

            // Each share button passes its own fixed code from 1 to 5, and shareImage forwards it
            // unchanged as the listener's type.
            binding.ivXhs -> {
                shareImage(5)
            }

            binding.ivWechatMoment -> {
                shareImage(2)
            }

            binding.ivWechatFriend -> {
                shareImage(1)
            }

            binding.ivWeibo -> {
                shareImage(3)
            }

            binding.ivQq -> {
                shareImage(4)
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    /**
     * The empty override does not call super, so dismissing runs no extra work here.
     */
    override fun onDismiss(di: DialogInterface?) {
    }

    interface OnShareListener {
        fun onShareImages(type: Int, content: String, dialog: ShareSentenceDialog, files: ArrayList<File>)

        fun onSaveImage(content: String, dialog: ShareSentenceDialog)
    }

    /**
     * cardColor and textColor are strings for Color.parseColor, and null selects the defaults in
     * bindData.
     */
    class ShareData(
        private val userAvatarUrl: String,
        private val userName: String,
        val newsCoverUrl: String,
        val newsTitle: String,
        val newsDesc: String,
        val sentenceContent: String,
        val translation: String?,
        val cardColor: String?,
        val textColor: String?
    )
}
