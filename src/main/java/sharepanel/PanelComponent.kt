/*
 * Inflates the share panel into root once, wires every button at construction, and lets callers
 * swap the click handlers with setActions and the content with bind, in either order.
 */
package sharepanel

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.solvilix.biz.base.ktx.loadImage
import postgraduate.R
import sharemodel.PanelData

/**
 * The panel under a share card: the award entry and, once the user has checked in, the buttons of
 * the share channels.
 */
class PanelComponent(activity: Activity, root: ViewGroup) {

    /**
     * With attach set to true, inflate returns root itself, so every later findViewById searches
     * root's whole tree.
     */
    private val view: View =
        LayoutInflater.from(activity).inflate(R.layout.biz_post_graduate_layout_share_panel, root, true)

    /**
     * Handlers are looked up in this field at click time, so actions set after init still reach
     * the buttons; a null handler makes its tap do nothing.
     */
    private var actions = Actions()
    /**
     * Stays empty until bind runs, and the award entry is hidden whenever it is empty.
     */
    private var awardUrl = ""

    init {
        view.findViewById<View>(R.id.share_panel_layout_award).setOnClickListener {
            // Passes the url from the latest bind, not the one current when the listener was set.
            actions.awardAction?.invoke(awardUrl)
        }
        view.findViewById<View>(R.id.share_panel_btn_wechat_moment).setOnClickListener { actions.wechatMomentAction?.invoke() }
        view.findViewById<View>(R.id.share_panel_btn_wechat_friend).setOnClickListener { actions.wechatFriendAction?.invoke() }
        view.findViewById<View>(R.id.share_panel_btn_weibo).setOnClickListener { actions.weiboAction?.invoke() }
        view.findViewById<View>(R.id.share_panel_btn_qzone).setOnClickListener { actions.qzoneAction?.invoke() }
    }

    /**
     * Builds a fresh Actions each call, so any handler the new builder does not set is dropped
     * rather than kept from before.
     */
    fun setActions(builder: Actions.() -> Unit) {
        actions = Actions().also(builder)
    }

    /**
     * Example: a url of "" with hasCheckedIn false hides both the award entry and the channel
     * buttons, though label and icon are still set.
     */
    fun bind(data: PanelData) {
        awardUrl = data.url
        view.findViewById<View>(R.id.share_panel_layout_award).visibility =
            if (data.url.isEmpty()) View.GONE else View.VISIBLE
        view.findViewById<TextView>(R.id.share_panel_tv_award).text = data.label
        view.findViewById<ImageView>(R.id.share_panel_iv_award).loadImage(data.iconUrl)
        view.findViewById<View>(R.id.share_panel_layout_channels).visibility =
            if (data.hasCheckedIn) View.VISIBLE else View.GONE
    }

    /**
     * Receiver of the setActions builder block; each on...Click call stores one handler, and a
     * later call for the same button replaces it.
     */
    class Actions {
        var awardAction: ((String) -> Unit)? = null
        var wechatMomentAction: (() -> Unit)? = null
        var wechatFriendAction: (() -> Unit)? = null
        var weiboAction: (() -> Unit)? = null
        var qzoneAction: (() -> Unit)? = null

        fun onAwardClick(action: (String) -> Unit) {
            awardAction = action
        }

        fun onWechatMomentClick(action: () -> Unit) {
            wechatMomentAction = action
        }

        fun onWechatFriendClick(action: () -> Unit) {
            wechatFriendAction = action
        }

        fun onWeiboClick(action: () -> Unit) {
            weiboAction = action
        }

        fun onQzoneClick(action: () -> Unit) {
            qzoneAction = action
        }
    }
}
