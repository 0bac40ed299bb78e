/*
 * Builds three centered, cancellable purchase dialogs with EasyDialog. The two membership dialogs
 * follow the same steps: find the rights grid, lay out a fresh rights list in two spaced columns,
 * highlight one entry, and wire the purchase buttons. Every purchase button runs the caller's
 * callback first and then dismisses the dialog, so each callback runs while its dialog is still
 * showing. The book dialog offers only purchase or cancel.
 */
package com.solvilix.biz.reading.utils

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.reading.res.ReadingDrawable
import app.reading.res.ReadingResourceIds2
import app.reading.res.ReadingStringIds
import app.reading.res.ViewIds
import app.resources2.DimenIds
import com.solvilix.biz.reading.cview.EasyDialog
import decoration.SpacingItemDecoration

/**
 * Returns a new list on every call, so setting highlight on one dialog's copy never carries into
 * another dialog. Callers pick entries by index, so reordering these entries changes which right
 * each dialog highlights.
 */
private fun rightsList() = mutableListOf(
    UserRightsData(
        iconRes = ReadingDrawable.biz_reading_icon_membership_right_perusal,
        textRes = ReadingStringIds.biz_reading_membership_right_perusal,
    ),
    UserRightsData(
        iconRes = ReadingDrawable.biz_reading_icon_membership_right_expression,
        textRes = ReadingStringIds.biz_reading_membership_right_expression,
    ),
    UserRightsData(
        iconRes = ReadingDrawable.biz_reading_icon_membership_right_books,
        textRes = ReadingStringIds.biz_reading_membership_right_books,
    ),
    UserRightsData(
        iconRes = ReadingDrawable.biz_reading_icon_membership_right_bilingual,
        textRes = ReadingStringIds.biz_reading_membership_right_news_bilingual,
    ),
    UserRightsData(
        iconRes = ReadingDrawable.biz_reading_icon_membership_right_audio,
        textRes = ReadingStringIds.biz_reading_membership_right_audio,
    ),
    UserRightsData(
        iconRes = ReadingDrawable.biz_reading_icon_membership_right_dict,
        textRes = ReadingStringIds.biz_reading_membership_right_dict,
    ),
    UserRightsData(
        iconRes = ReadingDrawable.biz_reading_icon_membership_right_collins,
        textRes = ReadingStringIds.biz_reading_membership_right_collins,
    ),
    UserRightsData(
        iconRes = ReadingDrawable.biz_reading_icon_membership_right_root,
        textRes = ReadingStringIds.biz_reading_membership_right_root,
    )
)

fun showFreeMembershipDialog(
    context: Context,
    clickPurchaseMembership: () -> Unit,
    clickPurchaseSingle: () -> Unit
) {

    val dialog = EasyDialog.Builder(context)
        .setLayout(ReadingResourceIds2.biz_reading_dialog_book_membership_for_free)
        .setWidth(RecyclerView.LayoutParams.WRAP_CONTENT)
        .setHeight(RecyclerView.LayoutParams.WRAP_CONTENT)
        .setCanceledOnTouchOutside(true)
        .setGravity(Gravity.CENTER)
        .setCancelable(true)
        .build()

    // The layout must contain a RecyclerView with id rights_rv, otherwise this cast throws.
    val rv: RecyclerView = dialog.findView<View>(ViewIds.rights_rv) as RecyclerView
    // With two columns, the eight rights fill four rows. The margin8 dimension supplies both
    // spacing values.
    rv.layoutManager = GridLayoutManager(context, 2)
    val space = context.resources.getDimensionPixelOffset(DimenIds.margin8)
    rv.addItemDecoration(SpacingItemDecoration(space, space))

    val adapter = RightsAdapter(context).also { rv.adapter = it }
    val list = rightsList().also {
        // Index 2 is the books entry, so the free dialog emphasizes the book right.
        it[2].highlight = true
    }
    adapter.setData(list)

    dialog.setOnClickListener(ViewIds.ll_purchase_membership) {
        clickPurchaseMembership()
        dialog.dismiss()
    }

    dialog.setOnClickListener(ViewIds.tv_purchase_single) {
        clickPurchaseSingle()
        dialog.dismiss()
    }

    dialog.show()
}

fun showMembershipDialog(
    isMembership: Boolean,
    context: Context,
    clickPurchaseMembership: () -> Unit,
    clickPurchaseSingle: () -> Unit
) {

    val dialog = EasyDialog.Builder(context)
        .setLayout(ReadingResourceIds2.biz_reading_dialog_book_membership)
        .setWidth(RecyclerView.LayoutParams.WRAP_CONTENT)
        .setHeight(RecyclerView.LayoutParams.WRAP_CONTENT)
        .setCanceledOnTouchOutside(true)
        .setGravity(Gravity.CENTER)
        .setCancelable(true)
        .build()

    val rv: RecyclerView = dialog.findView<View>(ViewIds.rights_rv) as RecyclerView
    rv.layoutManager = GridLayoutManager(context, 2)
    val space = context.resources.getDimensionPixelOffset(DimenIds.margin8)
    rv.addItemDecoration(SpacingItemDecoration(space, space))

    val adapter = RightsAdapter(context).also { rv.adapter = it }
    val list = rightsList().also {
        // Index 4 is the audio entry, unlike the free dialog, which highlights index 2.
        it[4].highlight = true
    }
    adapter.setData(list)

    dialog.setOnClickListener(ViewIds.ll_purchase_membership) {
        clickPurchaseMembership()
        dialog.dismiss()
    }

    // Members see only the membership button. The single-purchase button is hidden but still gets
    // its listener below.
    dialog.findView<View>(ViewIds.tv_purchase_single).visibility =
        if (isMembership) View.GONE else View.VISIBLE
    dialog.setOnClickListener(ViewIds.tv_purchase_single) {
        clickPurchaseSingle()
        dialog.dismiss()
    }

    dialog.show()
}

fun showPurchaseBookDialog(
    context: Context,
    clickPurchase: () -> Unit
) {
    val dialog = EasyDialog.Builder(context)
        .setLayout(ReadingResourceIds2.biz_reading_dialog_purchase_book)
        .setWidthRatio(0.75f)
        .setHeight(RecyclerView.LayoutParams.WRAP_CONTENT)
        .setBackgroundColor(Color.TRANSPARENT)
        .setGravity(Gravity.CENTER)
        .setCanceledOnTouchOutside(true)
        .setCancelable(true)
        .build()

    // Cancel only dismisses the dialog. clickPurchase runs only from tv_purchase.
    dialog.setOnClickListener(ViewIds.tv_cancel) {
        dialog.dismiss()
    }

    dialog.setOnClickListener(ViewIds.tv_purchase) {
        clickPurchase()
        dialog.dismiss()
    }

    dialog.show()
}
