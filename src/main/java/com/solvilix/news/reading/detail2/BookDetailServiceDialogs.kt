/*
 * Builds two dialogs for the book detail page entirely in code. showImagePager lays out a
 * ViewPager2 above a dot indicator and keeps them in sync through a page-change callback. It then
 * jumps to the requested page and shows an EasyDialog, unless the hosting activity is finishing.
 * ImagePagerAdapter fills each page with an image and, in night mode, a dimming mask.
 * showMembershipCompareDialog inflates a bottom sheet whose click listeners route to private
 * helpers that dismiss the dialog and run the caller's callbacks, and it reports each click to
 * SensorsData.
 */
package com.solvilix.news.reading.detail2

import android.app.Activity
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.CompositePageTransformer
import androidx.viewpager2.widget.MarginPageTransformer
import androidx.viewpager2.widget.ViewPager2
import app.ext.dimenToPixelSize
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.solvilix.biz.common.utils.ThemeUtils
import com.solvilix.news.R
import com.solvilix.news.misc.cview.EasyDialog
import com.solvilix.news.misc.cview.PagerDotIndicator
import com.solvilix.news.misc.image.ImageLoader
import tinting.DensityUtil

class BookDetailServiceDialogs {

    companion object {

        /**
         * list holds drawable resource ids handed to ImageLoader.loadResource. context must be an
         * Activity, because the check before show() casts it unconditionally and would throw a
         * ClassCastException otherwise.
         */
        fun showImagePager(context: Context, list: List<Int>, initialIndex: Int) {
            val imageLoader = ImageLoader(context)
            val screenWidth = DensityUtil.getScreenWidth(context)

            val contentView = LinearLayout(context)
            contentView.layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            contentView.orientation = LinearLayout.VERTICAL
            contentView.gravity = Gravity.CENTER

            val viewPager = ViewPager2(context)
            // Keeps up to three pages on each side of the current one laid out, so the neighbours
            // peeking into the padding are already bound.
            viewPager.offscreenPageLimit = 3
            val viewPagerMargin = context.dimenToPixelSize(R.dimen.margin20)
            val viewPagerParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                ((screenWidth - viewPagerMargin * 2) * 1.42).toInt()
            )
            // Side padding combined with clipping turned off lets the previous and next pages show
            // in the gutters instead of being cut off.
            viewPager.setPadding(viewPagerMargin, 0, viewPagerMargin, 0)
            viewPager.setClipChildren(false)
            viewPager.setClipToPadding(false)
            viewPager.layoutParams = viewPagerParams
            val transformer = CompositePageTransformer()
            // Adds a fixed gap between pages while they scroll.
            transformer.addTransformer(MarginPageTransformer(context.dimenToPixelSize(R.dimen.margin12)))
            viewPager.setPageTransformer(transformer)
            viewPager.adapter = ImagePagerAdapter(context, list, imageLoader)

            val pagerDotIndicator = PagerDotIndicator(context)
            pagerDotIndicator.setCurrentDotWidth(DensityUtil.dp2px(context, 12.0f))
            pagerDotIndicator.setDotColor(ContextCompat.getColor(context, R.color.color_ffffff_40p))
            pagerDotIndicator.setCurrentDotDrawable(
                ContextCompat.getDrawable(
                    context,
                    R.drawable.icon_book_detail_service_current_dot
                )
            )
            pagerDotIndicator.setDotGap(DensityUtil.dp2px(context, 8.0f))
            pagerDotIndicator.setDotRadius(DensityUtil.dp2px(context, 3.0f))
            // One dot is drawn per image, so the indicator count always matches the adapter's item
            // count.
            pagerDotIndicator.setDotSize(list.size)

            val dotIndicatorParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                DensityUtil.dp2px(context, 6.0f)
            ).apply {
                gravity = Gravity.CENTER_HORIZONTAL
                topMargin = context.dimenToPixelSize(R.dimen.margin14)
            }
            pagerDotIndicator.layoutParams = dotIndicatorParams

            contentView.addView(viewPager)
            contentView.addView(pagerDotIndicator)

            // Each page selection moves the highlighted dot; updateIfNeeded is called after
            // setCurrentIndex so the indicator redraws with the new index.
            viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    pagerDotIndicator.setCurrentIndex(position)
                    pagerDotIndicator.updateIfNeeded()
                }
            })

            // The callback is registered before this jump so that moving to initialIndex can also
            // update the indicator.
            viewPager.currentItem = initialIndex

            val dialog = EasyDialog.EasyDialogBuilder(context)
                .setWidth(LinearLayout.LayoutParams.MATCH_PARENT)
                .setHeight(LinearLayout.LayoutParams.WRAP_CONTENT)
                .setGravity(Gravity.CENTER)
                .setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .setContentView(contentView)
                .build()

            // Showing a dialog on a finishing activity can fail with a bad window token, so the
            // dialog is built but simply dropped.
            if ((context as Activity).isFinishing) {
                return
            }
            dialog.show()
        }

        /**
         * Each page is a FrameLayout whose first child is the ImageView; onBindViewHolder depends
         * on that child order.
         */
        private class ImagePagerAdapter(
            private val context: Context,
            private val list: List<Int>,
            private val loader: ImageLoader
        ) : RecyclerView.Adapter<ImagePagerAdapter.ImageViewHolder>() {

            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImageViewHolder {
                val contentView = FrameLayout(context)
                contentView.layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )

                val imageView = AppCompatImageView(context)
                imageView.layoutParams =
                    ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                    )
                // adjustViewBounds lets the image keep its aspect ratio inside the full-size page.
                imageView.adjustViewBounds = true
                contentView.addView(imageView)

                // Night mode is checked once, when the holder is created, so recycled holders keep
                // whatever mask state they were built with.
                if (ThemeUtils.isNightMode()) {
                    val mask = View(context)
                    mask.layoutParams =
                        ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT
                        )
                    // The mask is added after the image, so it draws on top and dims it.
                    mask.background = ColorDrawable(ContextCompat.getColor(context, R.color.color_000000_20p))
                    contentView.addView(mask)
                }

                return ImageViewHolder(contentView)
            }

            override fun getItemCount(): Int {
                return list.size
            }

            override fun onBindViewHolder(holder: ImageViewHolder, position: Int) {
                // The ImageView is taken as child 0 of the holder's FrameLayout, matching the
                // order used in onCreateViewHolder.
                val image = holder.itemView.run {
                    (this as ViewGroup).getChildAt(0) as ImageView
                }
                loader.loadResource(list[position]).into(image)
            }

            class ImageViewHolder(contentView: FrameLayout) : RecyclerView.ViewHolder(contentView)
        }

        fun showMembershipCompareDialog(
            context: Context,
            imageLoader: ImageLoader,
            imageRes: Int,
            purchaseAction: () -> Unit,
            purchaseMembershipAction: () -> Unit
        ) {
            // Unlike showImagePager, this accepts a non-Activity context and only skips when the
            // context is a finishing Activity.
            if (context is Activity && context.isFinishing) return

            val dialog = EasyDialog.EasyDialogBuilder(context)
                .setCanceledOnTouchOutside(true)
                .setCancelable(true)
                .setGravity(Gravity.BOTTOM)
                .setWidth(ViewGroup.LayoutParams.MATCH_PARENT)
                .setHeight(LinearLayout.LayoutParams.WRAP_CONTENT)
                .setContentLayout(R.layout.layout_membership_compare_window)
                .build()

            // Each listener runs its handler first and then reports the click to SensorsData
            // auto-tracking.
            dialog.setOnViewClickListener(
                R.id.tv_purchase_single,
                View.OnClickListener { v ->
                    onPurchaseClick(dialog, purchaseAction, v)
                    SensorsDataAutoTrackHelper.trackViewOnClick(v)
                }
            )
            dialog.setOnViewClickListener(
                R.id.iv_close,
                View.OnClickListener { v ->
                    onCloseClick(dialog, v)
                    SensorsDataAutoTrackHelper.trackViewOnClick(v)
                }
            )
            dialog.setOnViewClickListener(
                R.id.ll_purchase_membership,
                View.OnClickListener { v ->
                    onMembershipClick(purchaseMembershipAction, dialog, v)
                    SensorsDataAutoTrackHelper.trackViewOnClick(v)
                }
            )
            dialog.show()
        }

        private fun onMembershipClick(
            purchaseMembershipAction: () -> Unit,
            dialog: EasyDialog,
            v: View
        ) {
            // The membership callback runs before the dialog is dismissed, while the
            // single-purchase path dismisses first.
            purchaseMembershipAction.invoke()
            dialog.dismiss()
        }

        private fun onCloseClick(dialog: EasyDialog, v: View) {
            dialog.dismiss()
        }

        private fun onPurchaseClick(dialog: EasyDialog, purchaseAction: () -> Unit, v: View) {
            // The dialog is dismissed before the purchase callback runs, so any UI that callback
            // opens is not stacked under this sheet.
            dialog.dismiss()
            purchaseAction.invoke()
        }
    }
}
