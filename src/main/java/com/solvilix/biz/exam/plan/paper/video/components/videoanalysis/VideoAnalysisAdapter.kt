/*
 * Shows video analyses as rows in a RecyclerView. updateData replaces the list and redraws every
 * row. Each bind loads the first cover address, sets the title, and hides the divider on the row
 * the model marks as last. A tap sends that row's video id.
 */
package com.solvilix.biz.exam.plan.paper.video.components.videoanalysis

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.solvilix.biz.base.ktx.ImageKtx
import res.R

/**
 * Rows of video analyses with their cover; the last row has no divider. A tap hands the video id
 * to onClick.
 */
class VideoAnalysisAdapter(
    private val onClick: (videoId: String) -> Unit
) : RecyclerView.Adapter<VideoAnalysisAdapter.VideoHolder>() {

    private val mItems = mutableListOf<VModelVideoAnalysis>()

    class VideoHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    /**
     * Copies the items into mItems, so the adapter does not follow later changes to the caller's
     * list.
     */
    fun updateData(items: List<VModelVideoAnalysis>) {
        mItems.clear()
        mItems.addAll(items)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VideoHolder =
        VideoHolder(LayoutInflater.from(parent.context).inflate(R.layout.biz_exam_plan_item_video_analysis, parent, false))

    override fun getItemCount(): Int = mItems.size

    override fun onBindViewHolder(holder: VideoHolder, position: Int) {
        val item = mItems[position]
        // Only the first cover address is used; with an empty list, null is handed to the image
        // loader.
        ImageKtx.loadImage(holder.itemView.findViewById<ImageView>(R.id.video_analysis_iv_cover), item.coverUrls.firstOrNull())
        holder.itemView.findViewById<TextView>(R.id.video_analysis_tv_title).text = item.titleLabel
        holder.itemView.findViewById<View>(R.id.video_analysis_divider).visibility =
            if (item.isLastItem) View.GONE else View.VISIBLE
        // Set again on each bind so that a recycled row reports the video bound now.
        holder.itemView.setOnClickListener { onClick(item.videoId) }
    }
}
