package com.solvilix.biz.reading.book.dialog

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Typeface
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory
import androidx.core.view.isVisible
import app.reading.res.ReadingLayoutIds
import app.reading.res.ReadingResourceIds
import app.reading.res.ReadingStyleIds
import com.solvilix.biz.reading.cview.EasyDialog
import com.solvilix.biz.reading.databinding.BizReadingLayoutWindowDisplayModeBinding

/**
 * DisplayModeDialog — slide-up panel for the reader's 3-mode display picker:
 * skin / day / night.
 *
 * Layout: `biz_reading_layout_window_display_mode.xml`.
 */
class DisplayModeDialog(
    private val activity: Activity,
    private var currentMode: String,
    /**
     * Optional preview for the skin tile. When it is a BitmapDrawable, the
     * tile paints it with rounded corners; otherwise the tile falls back to
     * the skin swatch color.
     */
    previewDrawable: Drawable?,
    /**
     * Optional background color for the panel. Null leaves the panel
     * background untouched.
     */
    @ColorInt panelColor: Int?,
    yOffset: Int,
    animated: Boolean,
    private val onModeSelected: (oldMode: String, newMode: String) -> Unit,
) : EasyDialog(
    EasyDialog.Builder(activity)
        .setLayout(ReadingLayoutIds.biz_reading_layout_window_display_mode)
        .setGravity(Gravity.BOTTOM)
        .setDimAmount(0f) // no dim
        .setWidth(WindowManager.LayoutParams.MATCH_PARENT)
        .setHeight(WindowManager.LayoutParams.WRAP_CONTENT)
        .setYOffset(yOffset)
        .setCancelable(true)
        .setCanceledOnTouchOutside(true)
) {

    private val binding = BizReadingLayoutWindowDisplayModeBinding.bind(contentView)

    /**
     * These colors are resolved once at construction, so styleOption reuses them on every refresh.
     */
    @ColorInt private val selectedColor: Int =
        ContextCompat.getColor(activity, ReadingResourceIds.biz_reading_color_base_theme)
    @ColorInt private val labelColor: Int =
        ContextCompat.getColor(activity, ReadingResourceIds.biz_reading_color_222222_afafaf)
    @ColorInt private val borderColor: Int =
        ContextCompat.getColor(activity, ReadingResourceIds.biz_reading_color_1a000000_26FFFFFF)

    /**
     * Rounded (14dp) preview for the skin tile, built from [previewDrawable].
     * Null when [previewDrawable] isn't a BitmapDrawable with a bitmap.
     */
    private val swatchBitmap: Drawable? = run {
        val src = previewDrawable as? BitmapDrawable
        val srcBmp = src?.bitmap
        if (srcBmp == null) return@run null
        // Scale the preview down so it is at most 62dp tall.
        val targetH = dp(62f).toInt().coerceAtLeast(1)
        val scaled = if (srcBmp.height > targetH) {
            // The product is taken as Long so that width * targetH can't overflow Int. For
            // example, 1000x2000 at targetH 186px gives 1000*186/2000 = 93px wide.
            val targetW = (srcBmp.width.toLong() * targetH / srcBmp.height).toInt().coerceAtLeast(1)
            Bitmap.createScaledBitmap(srcBmp, targetW, targetH, true)
        } else {
            // A bitmap that is already short enough is used as is, without scaling.
            srcBmp
        }
        RoundedBitmapDrawableFactory.create(activity.resources, scaled).apply {
            cornerRadius = dp(14f)
        }
    }

    init {
        setWindowAnimationStyle(
            if (animated) ReadingStyleIds.DisplayModePanelAnimation
            else ReadingStyleIds.DisplayModePanelEnterSilent
        )

        // Apply the panel background color when the caller passed one.
        if (panelColor != null) {
            binding.displayModePanelRoot.setBackgroundColor(panelColor)
        }

        // Tint each tile's icon with its color state list.
        binding.displayModeIconSkin.imageTintList = ContextCompat.getColorStateList(
            activity, ReadingResourceIds.biz_reading_color_display_mode_skin_icon
        )
        binding.displayModeIconDay.imageTintList = ContextCompat.getColorStateList(
            activity, ReadingResourceIds.biz_reading_color_display_mode_day_icon
        )
        binding.displayModeIconNight.imageTintList = ContextCompat.getColorStateList(
            activity, ReadingResourceIds.biz_reading_color_display_mode_night_icon
        )

        refreshOptions()

        binding.displayModeOptSkin.setOnClickListener { selectMode("skin") }
        binding.displayModeOptDay.setOnClickListener { selectMode("day") }
        binding.displayModeOptNight.setOnClickListener { selectMode("night") }
    }

    private fun dp(value: Float): Float {
        val metrics = activity.resources.displayMetrics
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, value, metrics
        )
    }

    private fun selectMode(mode: String) {
        val oldMode = currentMode
        // Tapping the current mode still reports to onModeSelected, with oldMode equal to newMode,
        // but skips the restyle.
        if (mode == oldMode) {
            onModeSelected(oldMode, mode)
            return
        }
        // currentMode must change before refreshOptions, because styleOption marks the selected
        // tile by comparing against it.
        currentMode = mode
        refreshOptions()
        onModeSelected(oldMode, mode)
    }

    private fun styleOption(
        mode: String,
        container: FrameLayout,
        checkIcon: View,
        label: TextView,
        @ColorInt swatchColor: Int,
        swatchImage: Drawable? = null,
    ) {
        val isSelected = mode == currentMode

        // Without a swatch image the tile paints a rounded swatch in swatchColor.
        val swatchBg: Drawable = swatchImage ?: GradientDrawable().apply {
            cornerRadius = dp(14f)
            setColor(swatchColor)
        }
        container.background = swatchBg

        // Foreground border: 2dp in the selected color, else 1.5dp in the border color.
        val border = GradientDrawable().apply {
            cornerRadius = dp(14f)
            if (isSelected) {
                // Stroke widths are truncated to whole pixels. For example, 1.5dp at density 1.5
                // is 2.25px, which becomes 2px.
                setStroke(dp(2f).toInt(), selectedColor)
            } else {
                setStroke(dp(1.5f).toInt(), borderColor)
            }
        }
        // The border is set as the foreground so that it draws above a preview image set as the
        // background.
        container.foreground = border

        checkIcon.isVisible = isSelected
        label.setTextColor(if (isSelected) selectedColor else labelColor)
        label.typeface = if (isSelected) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
    }

    private fun refreshOptions() {
        styleOption(
            mode = "skin",
            container = binding.displayModeSwatchSkin,
            checkIcon = binding.displayModeCheckSkin,
            label = binding.displayModeLabelSkin,
            swatchColor = ContextCompat.getColor(
                activity, ReadingResourceIds.biz_reading_color_display_mode_skin_swatch
            ),
            // Preview drawable, or null to fall back to swatchColor.
            swatchImage = swatchBitmap,
        )

        styleOption(
            mode = "day",
            container = binding.displayModeSwatchDay,
            checkIcon = binding.displayModeCheckDay,
            label = binding.displayModeLabelDay,
            swatchColor = ContextCompat.getColor(
                activity, ReadingResourceIds.biz_reading_color_display_mode_day_swatch
            ),
        )

        styleOption(
            mode = "night",
            container = binding.displayModeSwatchNight,
            checkIcon = binding.displayModeCheckNight,
            label = binding.displayModeLabelNight,
            swatchColor = ContextCompat.getColor(
                activity, ReadingResourceIds.biz_reading_color_display_mode_night_swatch
            ),
        )
    }

    companion object DisplayModeCompanion

    /**
     * Hides the panel, dismisses it without exit animation on the next post
     * and then runs [onDismissed]. Runs [onDismissed] at once when the panel
     * isn't showing.
     */
    fun dismissWithCallback(onDismissed: Runnable) {
        if (!isShowing) {
            onDismissed.run()
            return
        }
        // The no-animation style is swapped in so that the later dismiss() has no exit animation.
        setWindowAnimationStyle(ReadingStyleIds.DisplayModePanelNoAnimation)
        val v = contentView
        // Hiding the content hides the panel's contents at once, before the posted dismiss runs.
        v.visibility = View.INVISIBLE
        v.post {
            // isShowing is checked again because the dialog may have been dismissed before the
            // post ran. onDismissed runs in either case.
            if (isShowing) dismiss()
            onDismissed.run()
        }
    }

    /**
     * Sets the panel background color while the panel is showing; null
     * applies the default panel color.
     */
    fun setPanelColor(@ColorInt panelColor: Int?) {
        // The color is not stored. A call while the panel is hidden does nothing, and the next
        // show does not pick up that color.
        if (!isShowing) return
        binding.displayModePanelRoot.setBackgroundColor(
            panelColor ?: ContextCompat.getColor(
                activity, ReadingResourceIds.biz_reading_color_ffffff_1f1f1f
            )
        )
    }
}
