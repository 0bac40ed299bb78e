/*
 * Shows a full-screen, bottom-anchored dialog that renders a quote card: the sentence, an optional
 * translation, the book cover, title, author and today's date, colored from ShareData or fallback
 * colors. Tapping a channel icon captures the whole scroll view as a bitmap, writes it to a
 * timestamped JPEG and hands that file, with the sentence, to ShareListener.onShareToChannel. The
 * save icon instead stores the bitmap in the album and then calls onSaveImage. The card content
 * and color fields are set only by bindData, which init runs once and callers may run again to
 * rebind.
 */
package app.share2

import android.app.Activity
import android.content.DialogInterface
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.Color
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup

import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.ColorUtils
import androidx.core.view.isVisible

import com.solvilix.biz.common.utils.StorageUtils
import com.solvilix.biz.reading.cview.EasyDialog
import com.solvilix.biz.reading.databinding.BizReadingDialogBookShareSentenceBinding
import com.solvilix.biz.reading.extensions.showToast
import com.solvilix.biz.reading.extensions.writeToFile
import com.solvilix.biz.reading.image.ImageLoader
import com.solvilix.biz.reading.utils.ScrollViewCapture

import album.AlbumSaver

import res.ReadingColorIds
import app.reading.res.ReadingDrawable
import res.ReadingLayoutIds
import app.reading.res.ReadingStringIds

import java.io.File
import java.util.Calendar
import java.util.Locale

/**
 * Dim amount 0 leaves the screen behind undimmed, and the match-parent size lets the root view
 * catch taps around the card.
 */
class ShareSentenceDialog(
    private val activity: Activity,
    private var shareData: ShareData,
    private var shareListener: ShareListener?
) : EasyDialog(EasyDialog.Builder(activity)
    .setLayout(ReadingLayoutIds.biz_reading_dialog_book_share_sentence)
    .setGravity(Gravity.BOTTOM)
    .setDimAmount(0f)
    .setWidth(ViewGroup.LayoutParams.MATCH_PARENT)
    .setHeight(ViewGroup.LayoutParams.MATCH_PARENT)
    .setCancelable(true)
    .setCanceledOnTouchOutside(true)
), View.OnClickListener {
    /**
     * Each callback receives the dialog itself, because nothing here dismisses it after saving or
     * sharing; the listener decides that.
     */
    interface ShareListener {
        fun onSaveImage(
            sentence: String,
            translate: String?,
            dialog: ShareSentenceDialog
        )

        fun onShareToChannel(
            sharePlatform: Int,
            sentence: String,
            translate: String?,
            dialog: ShareSentenceDialog,
            fileList: ArrayList<File>
        )
    }

    /**
     * Fallback colors for when ShareData gives no background or text color.
     */
    private val defaultBackgroundColor =
        ResourcesCompat.getColor(activity.resources, ReadingColorIds.biz_reading_color_ccd5d8, null)
    private val defaultTextColor =
        ResourcesCompat.getColor(activity.resources, ReadingColorIds.biz_reading_color_222222, null)
    private val imageLoader = ImageLoader(activity)
    private val binding = BizReadingDialogBookShareSentenceBinding.bind(contentView)
    /**
     * Current colors; every bindData call overwrites them, from ShareData or the defaults.
     */
    private var cardBackgroundColor = defaultBackgroundColor
    private var textColor = defaultTextColor
    private var mutedTextColor = 0
    private var fadedTextColor = 0
    /**
     * Property initializers and init blocks run in textual order, so binding and imageLoader exist
     * before bindData is called here; moving this block above those fields would break it.
     */
    init {
        binding.ivSave.setOnClickListener(this)
        binding.ivXhs.setOnClickListener(this)
        binding.ivWechatMoment.setOnClickListener(this)
        binding.ivWechatFriend.setOnClickListener(this)
        binding.ivWeibo.setOnClickListener(this)
        binding.ivQq.setOnClickListener(this)
        // A tap on the root outside the card dismisses the dialog, as handled in onClick.
        binding.root.setOnClickListener(this)
        bindData(shareData)
    }

    /**
     * The channel code is passed through unchanged. A failed capture gets its own toast, while a
     * failed file write or a null listener both get the file-generation toast.
     */
    private fun shareImage(channel: Int) {
        val bitmap = ScrollViewCapture.captureScrollView(binding.scrollView)
        var isSuccess = false
        if (bitmap != null) {
            val imageList: ArrayList<File> = ArrayList()
            val file: File? = saveBitmapToFile(bitmap)
            if (null != file) {
                imageList.add(file)
                if (shareListener != null) {
                    shareListener?.onShareToChannel(
                        channel,
                        shareData.sentenceContent,
                        shareData.sentenceTranslate,
                        this,
                        imageList
                    )
                    // Set only when a file was written and a listener received it.
                    isSuccess = true
                }
            }
            if (!isSuccess) {
                activity.showToast(
                    activity.resources
                        .getString(ReadingStringIds.biz_reading_share_bitmap_generate_to_file_fail)
                )
            }
        } else {
            activity.showToast(
                activity.resources
                    .getString(ReadingStringIds.biz_reading_share_handbook_page_screen_shot_fail)
            )
        }
    }

    /**
     * Saving is judged by the returned display name: null or empty counts as failure, anything
     * else as success.
     */
    private fun saveImage() {
        val bitmap: Bitmap? = ScrollViewCapture.captureScrollView(binding.scrollView)
        if (null != bitmap) {
            val displayName: String? = AlbumSaver.saveToAlbum(activity, bitmap)
            activity.showToast(
                if (TextUtils.isEmpty(displayName)) {
                    activity.resources
                        .getString(ReadingStringIds.biz_reading_share_handbook_page_save_picture_fail)
                } else {
                    activity.resources
                        .getString(ReadingStringIds.biz_reading_share_handbook_page_save_picture_success)
                }
            )
        } else {
            activity.showToast(
                activity.resources
                    .getString(ReadingStringIds.biz_reading_share_handbook_page_save_picture_fail)
            )
        }
    }

    private fun saveBitmapToFile(bitmap: Bitmap): File? {
        // Named by the current time in milliseconds, so two captures within the same millisecond
        // get the same name.
        val filename = "${System.currentTimeMillis()}.jpg"
        val storageStrategy = StorageUtils.getStoragePath(4)!!
        return writeToFile(bitmap, storageStrategy, filename)
    }

    /**
     * Derives two translucent variants of the text color: alpha 153 of 255 is about 60% opaque and
     * 204 is about 80%; only the 80% variant is applied to a view, the translation.
     */
    private fun applyTextColor(color: Int) {
        textColor = color
        mutedTextColor = ColorUtils.setAlphaComponent(color, 153)
        fadedTextColor = ColorUtils.setAlphaComponent(color, 204)
    }

    /**
     * Replaces shareData as well, so later clicks report the sentence and translation of the
     * newest data.
     */
    fun bindData(data: ShareData) {
        shareData = data

        // 3、背景色、文案颜色
        cardBackgroundColor = data.backgroundColor
            ?.let { Color.parseColor(it) }
            ?: defaultBackgroundColor
        applyTextColor(
            data.textColor
                ?.let { Color.parseColor(it) }
                ?: defaultTextColor
        )
        // Every text, divider and icon tint uses the full text color except the translation, which
        // uses the 80% variant.
        binding.cardContainer.setBackgroundColor(cardBackgroundColor)
        binding.day.setTextColor(textColor)
        binding.yearMonth.setTextColor(textColor)
        binding.tvBookName.setTextColor(textColor)
        binding.tvSentenceContent.setTextColor(textColor)
        binding.tvSentenceTranslate.setTextColor(fadedTextColor)
        binding.tvAppName.setTextColor(textColor)
        binding.viewLine.setBackgroundColor(textColor)
        binding.tvBookDetail.setTextColor(textColor)
        binding.dataLine.setBackgroundColor(textColor)
        binding.quotation.imageTintList = ColorStateList.valueOf(textColor)
        binding.ivIconNews.imageTintList = ColorStateList.valueOf(textColor)
        binding.detailPrefix.imageTintList = ColorStateList.valueOf(textColor)

        imageLoader.loadUrl(data.bookCoverUrl)
            .placeholder(ReadingDrawable.biz_reading_bg_shape_placeholder)
            .into(binding.ivBookCover)
        // 2、文案
        binding.tvBookName.text = data.bookTitle
        binding.tvSentenceContent.text = data.sentenceContent
        // 1、时间
        val date = Calendar.getInstance()
        binding.day.text = "${date.get(Calendar.DATE)}"
        // Builds the year, a line break, then the short standalone month name in US English with a
        // trailing period, so the month is in English in every app locale.
        binding.yearMonth.text =
            "${date.get(Calendar.YEAR)}\n${date.getDisplayName(
                Calendar.MONTH,
                Calendar.SHORT_STANDALONE,
                Locale.US
            )}."
        binding.tvBookDetail.text = data.bookAuthor
        with(binding.tvSentenceTranslate) {
            // An empty or null translation hides its view, so the capture contains only the
            // sentence.
            isVisible = !TextUtils.isEmpty(data.sentenceTranslate)
            text = data.sentenceTranslate
        }
    }

    override fun onClick(v: View) {
        if (v == binding.root) {
            dismiss()
        } else if (v == binding.ivSave) {
            saveImage()
            // The listener is notified after every save attempt, whether the album save succeeded
            // or the capture failed.
            shareListener?.onSaveImage(
                shareData.sentenceContent,
                shareData.sentenceTranslate,
                this
            )
        } else if (v == binding.ivXhs) {
            shareImage(5)
        } else if (v == binding.ivWechatMoment) {
            shareImage(2)
        } else if (v == binding.ivWechatFriend) {
            shareImage(1)
        } else if (v == binding.ivWeibo) {
            shareImage(3)
        } else if (v == binding.ivQq) {
            shareImage(4)
        }
    }

    /**
     * Dismissing runs no extra work in this dialog.
     */
    override fun onDismiss(dialog: DialogInterface?) = Unit

    /**
     * Colors are optional strings parsed in bindData; userAvatarUrl and userName are kept private
     * and are not read by this dialog.
     */
    class ShareData(
        private val userAvatarUrl: String,
        private val userName: String,
        val bookCoverUrl: String,
        val bookTitle: String,
        val bookAuthor: String,
        val sentenceContent: String,
        val sentenceTranslate: String?,
        val backgroundColor: String?,
        val textColor: String?
    )
}
