package app.review.holder

import android.view.View
import android.widget.TextView
import com.solvilix.biz.reading.model.api.UgcPermission
import com.solvilix.news.R
import com.solvilix.news.review.reader.ReaderReviewAdapter
import recycler.BaseViewHolder
import recycler.ListItem

class ReviewPermissionHolder(itemView: View) : BaseViewHolder<ReviewPermissionHolder.PermissionItem, ReaderReviewAdapter.ReviewActionListener>(itemView) {

    private var messageView: TextView = itemView.findViewById(R.id.tv_review_document)

    override fun bind(data: PermissionItem) {
        // A null permission or a null msg leaves the text empty, so a recycled row never shows an
        // earlier item's message.
        messageView.text = null
        data.permission?.msg?.let {
            messageView.text = it
        }
    }

    class PermissionItem(viewType: Int) : ListItem(viewType) {
        var permission: UgcPermission? = null
    }
}
