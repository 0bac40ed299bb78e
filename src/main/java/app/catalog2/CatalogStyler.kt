/*
 * Applies per-item text colors, background, icon tints and alpha to a catalog row. Values come
 * from the item's CatalogTheme when it has one and from app resources otherwise. bind is the entry
 * point and picks one of the two paths. In the themed path, -1 means unset for every theme color,
 * and each helper treats an unset color differently: it leaves the current value, clears a tint,
 * or removes the background. Locked colors apply only when visibleTitle is false and the matching
 * locked color is set.
 */
package app.catalog2

import android.content.Context
import android.graphics.PorterDuff
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.catalog.CatalogItem
import app.reading.res.ReadingDrawable
import app.reading.res.ReadingResourceIds
import reading.style.CatalogTheme

object CatalogStyler {

    /**
     * Call this after text and visibility are set, because it overwrites the text colors and alpha
     * that the view holders assign earlier. Null icons are skipped on both paths.
     */
    fun bind(
        context: Context,
        itemView: View,
        titleView: TextView,
        lengthView: TextView,
        finishedIcon: ImageView?,
        foldIcon: ImageView?,
        data: CatalogItem
    ) {
        val catalog = data.catalog
        // With no theme, the resource selector and colors are used, and any color filter left on
        // the icons by an earlier bind is cleared.
        if(catalog == null) {
            applyDefaultStyle(context, itemView, titleView, lengthView, finishedIcon, foldIcon, data)
        } else {
            applyTitleColor(titleView, data, catalog)
            val lengthColor = catalog.catalogItemLengthTextColor
            // When the theme has no length color, the length text keeps whatever color it already
            // had.
            if(lengthColor != -1) {
                lengthView.setTextColor(lengthColor)
            }
            applyItemBackground(itemView, data, catalog)
            finishedIcon?.let { applyIconTint(it, data, catalog) }
            foldIcon?.let { applyFoldTint(it, data, catalog) }
            applyTextAlpha(titleView, lengthView, finishedIcon, foldIcon, data, catalog)
        }
    }

    private fun applyTextAlpha(titleView: TextView, lengthView: TextView, finishedIcon: ImageView?, foldIcon: ImageView?, data: CatalogItem, catalog: CatalogTheme) {
        // Example: with visibleTitle false and a locked text or icon color set, alpha is 1.0,
        // because the locked color itself marks the row. With neither locked color set, the row is
        // dimmed to 0.5.
        val alpha = if(data.visibleTitle || (catalog.catalogItemLockedTextColor != -1 || catalog.catalogItemLockedIconColor != -1)) {
            1.0f
        } else {
            0.5f
        }
        titleView.alpha = alpha
        lengthView.alpha = alpha
        finishedIcon?.alpha = alpha
        foldIcon?.alpha = alpha
    }

    private fun applyFoldTint(view: ImageView, data: CatalogItem, catalog: CatalogTheme) {
        val color = when {
            // The fold icon uses the theme's general textColor when the item is unlocked or no
            // locked icon color exists. A value of -1 from either source clears the tint.
            data.visibleTitle || catalog.catalogItemLockedIconColor == -1 -> {
                catalog.textColor.takeIf { it != -1 }
                    ?: -1
            }
            else -> catalog.catalogItemLockedIconColor
        }
        applyTint(view, color)
    }

    private fun applyTint(view: ImageView, color: Int) {
        // Because -1 is the unset marker, the view drops any earlier filter rather than being
        // tinted with that value. Otherwise SRC_IN repaints the icon's opaque pixels in the given
        // color.
        if(color == -1) {
            view.clearColorFilter()
        } else {
            view.setColorFilter(color, PorterDuff.Mode.SRC_IN)
        }
    }

    private fun applyIconTint(view: ImageView, data: CatalogItem, catalog: CatalogTheme) {
        val color = when {
            data.visibleTitle || catalog.catalogItemLockedIconColor == -1 -> {
                catalog.catalogItemFinishedIconColor.takeIf { it != -1 }
                    ?: -1
            }
            else -> catalog.catalogItemLockedIconColor
        }
        applyTint(view, color)
    }


    private fun applyItemBackground(view: View, data: CatalogItem, catalog: CatalogTheme) {
        // Only expanded items can get the selected background color. Every other case removes the
        // background entirely instead of restoring a drawable resource.
        val backgroundColor = if(data.expanded) {
            catalog.catalogItemSelectedBgColor.takeIf { it != -1 }
                ?: -1
        } else {
            -1
        }

        if(backgroundColor == -1) {
            view.background = null
        } else {
            view.setBackgroundColor(backgroundColor)
        }
    }

    private fun applyTitleColor(titleView: TextView, data: CatalogItem, catalog: CatalogTheme) {
        val textColor = when {
            // On the unlocked path, expanded items prefer the selected color and fall back to
            // textColor. If the chosen value is -1, the function returns without touching the
            // title. Example: expanded, with a selected color of -1 and a textColor of -1, leaves
            // the title color unchanged.
            data.visibleTitle || catalog.catalogItemLockedTextColor == -1 -> {
                if(data.expanded && catalog.catalogItemSelectedTextColor != -1) {
                    catalog.catalogItemSelectedTextColor
                } else {
                    catalog.textColor
                }.takeIf { it != -1 } ?: return
            }
            else -> {
                catalog.catalogItemLockedTextColor
            }
        }
        titleView.setTextColor(textColor)
    }

    /**
     * The title gets a color state list, so its color can follow view states such as the selected
     * flag set on the row. The 0.5 dimming matches the view holders' own rule.
     */
    private fun applyDefaultStyle(context: Context, itemView: View, titleView: TextView, lengthView: TextView, finishedIcon: ImageView?, foldIcon: ImageView?, data: CatalogItem) {
        titleView.setTextColor(ContextCompat.getColorStateList(context, ReadingResourceIds.biz_reading_selector_catalog))
        lengthView.setTextColor(ContextCompat.getColor(context, ReadingResourceIds.biz_reading_color_article_catalog_length))
        itemView.setBackgroundResource(ReadingDrawable.biz_reading_bg_catalog)
        finishedIcon?.clearColorFilter()
        foldIcon?.clearColorFilter()
        val alpha = if(data.visibleTitle) 1.0f else 0.5f
        titleView.alpha = alpha
        lengthView.alpha = alpha
        finishedIcon?.alpha = alpha
        foldIcon?.alpha = alpha
    }
}
