/*
 * Shows broadcast items in a RecyclerView and binds each row's title, time, header, evaluation
 * button and a single status indicator from a VModelBroadcastItem. Click handlers are attached
 * once, when each ViewHolder is created. They read the item most recently bound to that holder, so
 * they act on whatever row the holder currently shows. Taps are routed through a ListenerHolder
 * built by setListener, which must be called before any row is tapped because the holder is a
 * lateinit field. Whether a tapped row is forwarded depends on its status and on the staff flag
 * given at construction.
 */
package com.solvilix.biz.broadcast.home.components

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import com.solvilix.base.android.BaseRecyclerAdapter
import com.solvilix.biz.base.ktx.inflate
import com.solvilix.biz.base.ktx.setOnClick
import com.solvilix.biz.base.ktx.setVisible
import com.solvilix.biz.base.ktx.setupTitleStyle

import broadcast.R

/**
 * The staff flag decides whether rows with a status other than reviewing, incoming, waiting or
 * uploading still respond to taps.
 */
internal class BroadcastListAdapter(context: Context, private val staff: Boolean) : BaseRecyclerAdapter<BroadcastListAdapter.ViewHolder, BaseRecyclerAdapter.Listener, VModelBroadcastItem>(context) {

    private lateinit var mListener: ListenerHolder

    fun setListener(listenerBuilder: ListenerHolder.() -> Unit) {
        mListener = ListenerHolder().apply { listenerBuilder.invoke(this) }
    }

    /**
     * Appends to the existing data rather than replacing it, then redraws every row, not only the
     * new ones.
     */
    override fun addItems(dataList: List<VModelBroadcastItem>) {
        getData().addAll(dataList)
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(parent.inflate(R.layout.biz_broadcast_layout_item_live_item))
    }

    inner class ViewHolder(itemView: View) : BaseViewHolder(itemView) {

        /**
         * Reassigned on every bind, so the listeners set up in init always see the item the row
         * currently displays.
         */
        private lateinit var mVModelBroadcastItem: VModelBroadcastItem

        init {
            itemView.findViewById<TextView>(R.id.live_tv_title).setupTitleStyle()

            itemView.findViewById<LinearLayout>(R.id.live_layout_item_view_root).setOnClickListener {
                // Reviewing, incoming and waiting rows report their adapter position, and
                // uploading rows only show a short toast. Any other status, streaming included, is
                // forwarded only when staff is true.
                when (mVModelBroadcastItem.liveStatus) {
                    BroadcastStatus.REVIEWING,
                    BroadcastStatus.INCOMING,
                    BroadcastStatus.WAITING -> {
                        mListener.itemClick?.invoke(adapterPosition)
                    }
                    BroadcastStatus.UPLOADING -> {
                        Toast.makeText(itemView.context, "录播视频正在上传中, 请稍等~", Toast.LENGTH_SHORT).show()
                    }
                    else -> {
                        // any other status is only clickable for staff
                        if (staff) {
                            mListener.itemClick?.invoke(adapterPosition)
                        }
                    }
                }
            }

            itemView.findViewById<FrameLayout>(R.id.live_layout_evaluation).setOnClick {
                mListener.evaluationAction?.invoke(mVModelBroadcastItem.evaluationUrl)
            }
        }

        fun bind(item: VModelBroadcastItem?) {
            // A null item leaves the holder showing whatever it was last bound to.
            item ?: return
            mVModelBroadcastItem = item

            itemView.findViewById<LinearLayout>(R.id.live_layout_head).setVisible(item.isContainHead)
            itemView.findViewById<TextView>(R.id.live_tv_title).text = item.title
            itemView.findViewById<TextView>(R.id.live_tv_time).text = item.timeLabel

            itemView.findViewById<FrameLayout>(R.id.live_layout_evaluation).setVisible(item.evaluationVisible)

            // hide every status indicator before showing the one for the current status
            val statusLayout = itemView.findViewById<FrameLayout>(R.id.live_layout_status)
            (0 until statusLayout.childCount).map {
                statusLayout.getChildAt(it).visibility = View.GONE
            }

            // A status with no branch here leaves every indicator hidden.
            when (item.liveStatus) {
                BroadcastStatus.REVIEWING -> {
                    itemView.findViewById<View>(R.id.live_tv_record).visibility = View.VISIBLE
                }
                BroadcastStatus.WAITING -> {
                    itemView.findViewById<View>(R.id.live_tv_waiting).visibility = View.VISIBLE
                }
                BroadcastStatus.INCOMING -> {
                    itemView.findViewById<View>(R.id.live_tv_pre_start).visibility = View.VISIBLE
                }
                BroadcastStatus.STREAMING -> {
                    itemView.findViewById<View>(R.id.live_layout_living).visibility = View.VISIBLE
                }
                BroadcastStatus.UPLOADING -> {
                    itemView.findViewById<View>(R.id.live_tv_uploading).visibility = View.VISIBLE
                }
                else -> { }
            }

        }

    }

    /**
     * The setters are private, so callbacks can only be registered through onItemClick and
     * onEvaluationClick inside the setListener block. A callback left unset makes the matching tap
     * do nothing.
     */
    inner class ListenerHolder {
        var itemClick: ((Int) -> Unit)? = null
            private set
        var evaluationAction: ((String) -> Unit)? = null
            private set

        fun onEvaluationClick(action: (String) -> Unit) {
            evaluationAction = action
        }

        fun onItemClick(action: (Int) -> Unit) {
            itemClick = action
        }
    }

}
