/*
 * Drives the purchase bar at the bottom of the book detail screen. It looks up its views in the
 * activity once, at construction, so the activity's current layout must already hold these ids.
 * Construction hides every state layout and wires click handlers; each handler calls the optional
 * listener, sends a button-click analytics event for every button except the two start-read ones,
 * and notifies the SensorsData click tracker. updateState hides everything again and then shows
 * the controls for one state code. updateDeskStatus sets the desk toggle's selected flag and
 * label, and the desk click handler reads that flag.
 */
package com.solvilix.news.reading.detail2

import android.view.View
import android.widget.TextView
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.solvilix.biz.reading.model.api.DiversionConfig
import com.solvilix.news.R
import com.solvilix.news.common.NewsActivity
import app.analytics.Tracker

class BookDetailPurchaseBar(private val activity: NewsActivity) {
    interface Listener {
        fun onStartRead()

        fun onDeskToggle()

        fun onUpgrade()

        fun onBuy()

        fun onTrial()

        fun onMembership()
    }

    /**
     * Set from outside after construction. While it is null, clicks still send their tracking
     * events but reach no listener.
     */
    var listener: Listener? = null

    /**
     * Shared by the click handlers, so every event from this bar uses the same event name and
     * differs only in button_name.
     */
    private val trackButtonClick: (String) -> Unit = { buttonName ->
        Tracker.getDefault().createEvent("RDreading_BookProductDetail_ButtonClick")
                .put("button_name", buttonName)
                .send()
    }

    private val offlineLayout: View = activity.findViewById(R.id.layout_book_detail_offline)
    private val deskStatusText: TextView = activity.findViewById(R.id.tv_book_detail_desk_status)
    private val trialText: TextView = activity.findViewById(R.id.tv_book_detail_trial)
    private val membershipPurchaseLayout: View = activity.findViewById(R.id.layout_book_detail_membership_book_purchase)
    private val membershipPurchaseButtonLayout: View = activity.findViewById(R.id.layout_book_detail_membership_book_purchase_membership)
    private val membershipFreeText: TextView = activity.findViewById(R.id.tv_book_detail_membership_book_membership_free)
    private val paidPurchaseLayout: View = activity.findViewById(R.id.layout_book_detail_paid_book_purchase)
    private val purchaseServiceLayout: View = activity.findViewById(R.id.layout_book_detail_purchase_service)
    private val purchaseServiceStartReadLayout: View = activity.findViewById(R.id.layout_book_detail_purchase_service_start_read)
    private val purchaseServiceFreeLabel: View = activity.findViewById(R.id.iv_book_detail_purchase_service_free_label)
    private val upgradeServiceView: View = activity.findViewById(R.id.tv_book_detail_upgrade_service)
    private val startReadLayout: View = activity.findViewById(R.id.layout_book_detail_start_read)
    private val purchaseBarFreeLabel: View = activity.findViewById(R.id.iv_book_detail_purchase_bar_free_label)

    /**
     * Kotlin runs property initializers and init blocks in declaration order. This block therefore
     * sees the view lookups above; moved above them, it would touch uninitialised fields.
     */
    init {
        hideAllViews()
        membershipPurchaseButtonLayout.setOnClickListener {
            listener?.onMembership()
            trackButtonClick("畅读会员")
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        paidPurchaseLayout.setOnClickListener {
            listener?.onBuy()
            trackButtonClick("购买")
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        // Both start-read buttons call onStartRead and notify only the SensorsData helper, without
        // a trackButtonClick event.
        purchaseServiceStartReadLayout.setOnClickListener {
            listener?.onStartRead()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        upgradeServiceView.setOnClickListener {
            listener?.onUpgrade()
            trackButtonClick("增值服务")
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        startReadLayout.setOnClickListener {
            listener?.onStartRead()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        deskStatusText.setOnClickListener {
            listener?.onDeskToggle()
            // The label is chosen from isSelected as it stands after onDeskToggle has returned. A
            // selected toggle yields the first name and an unselected one yields the second.
            trackButtonClick(if (deskStatusText.isSelected) "移出书桌" else "加入书桌")
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        trialText.setOnClickListener {
            listener?.onTrial()
            trackButtonClick("试读")
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
    }

    /**
     * deskStatusText, membershipPurchaseButtonLayout and upgradeServiceView are not reset here.
     * Their visibility carries over between updateState calls unless a branch sets it.
     */
    private fun hideAllViews() {
        offlineLayout.visibility = View.GONE
        membershipPurchaseLayout.visibility = View.GONE
        paidPurchaseLayout.visibility = View.GONE
        purchaseServiceLayout.visibility = View.GONE
        startReadLayout.visibility = View.GONE
        purchaseBarFreeLabel.visibility = View.GONE
        purchaseServiceFreeLabel.visibility = View.GONE
        trialText.visibility = View.GONE
    }

    /**
     * silent skips the toast, for refreshing the toggle without announcing a change. isSelected
     * stores onDesk so the desk click handler can pick its event name.
     */
    fun updateDeskStatus(onDesk: Boolean, silent: Boolean) {
        if (!silent) {
            activity.showToast(if (onDesk) R.string.book_detail_add_to_desk_success else R.string.book_detail_remove_from_desk_success)
        }
        deskStatusText.isSelected = onDesk
        deskStatusText.setText(if (onDesk) R.string.book_detail_remove_from_desk else R.string.book_detail_add_to_desk)
    }

    /**
     * State codes 1 to 5 each select a layout, and any other code leaves the bar fully hidden.
     * purchased is read by codes 2, 3 and 4, isFreeBook by 2 and 3, canTrial by 1 and 5, and
     * isMember by 1, 2 and 3. diversionConfig is read only by code 1 for a member.
     */
    fun updateState(state: Int, isMember: Boolean, isFreeBook: Boolean,
                    purchased: Boolean, canTrial: Boolean, diversionConfig: DiversionConfig?) {

        hideAllViews()

        // Each user status shows its own set of purchase controls
        when (state) {
            1 -> {
                trialText.visibility = if (canTrial) View.VISIBLE else View.GONE
                membershipPurchaseLayout.visibility = View.VISIBLE
                if (isMember) {
                    membershipPurchaseButtonLayout.visibility = View.VISIBLE
                    paidPurchaseLayout.visibility = View.GONE
                    // If diversionConfig or its buttonMsg is null, the built-in membership text is
                    // shown instead.
                    membershipFreeText.text = diversionConfig?.buttonMsg ?: activity.getText(R.string.book_detail_read_free_for_membership)
                } else {
                    paidPurchaseLayout.visibility = View.VISIBLE
                    membershipPurchaseButtonLayout.visibility = View.GONE
                }
            }
            // Shows the same controls as code 1 does for a member, but regardless of isMember and
            // always with the fixed membership-only text.
            5 -> {
                trialText.visibility = if (canTrial) View.VISIBLE else View.GONE
                membershipPurchaseLayout.visibility = View.VISIBLE
                membershipPurchaseButtonLayout.visibility = View.VISIBLE
                paidPurchaseLayout.visibility = View.GONE
                membershipFreeText.text = activity.getText(R.string.membership_only)
            }
            2 -> {
                purchaseServiceLayout.visibility = View.VISIBLE
                // The free label needs all three conditions. For example, a member viewing an
                // unpurchased free book sees it, and after purchase it stays hidden.
                if (!purchased && isFreeBook && isMember) {
                    purchaseServiceFreeLabel.visibility = View.VISIBLE
                }

            }
            3 -> {
                startReadLayout.visibility = View.VISIBLE
                if (!purchased && isFreeBook && isMember) {
                    purchaseBarFreeLabel.visibility = View.VISIBLE
                }

            }
            4 -> {
                offlineLayout.visibility = View.VISIBLE
                // Only this state sets the desk toggle's visibility, so that value stays in place
                // for later calls with other codes.
                deskStatusText.visibility = if (purchased) View.VISIBLE else View.GONE
            }
        }
    }

}
