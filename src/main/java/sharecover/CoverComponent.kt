/*
 * Inflates the share cover layout into root once at construction; bind then decodes the snapshot
 * file and puts it in the image view.
 */
package sharecover

import android.app.Activity
import android.graphics.BitmapFactory
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import postgraduate.R
import sharemodel.CoverData

/**
 * Shows the card picture of a share page in the given root.
 */
class CoverComponent(activity: Activity, root: ViewGroup) {

    private val imageView: ImageView =
        LayoutInflater.from(activity).inflate(R.layout.biz_post_graduate_layout_share_cover, root, true)
            .findViewById(R.id.share_cover_iv_image)

    fun bind(data: CoverData) {
        // BitmapFactory.decodeFile returns null when the path is missing or unreadable, which
        // leaves the image view empty.
        imageView.setImageBitmap(BitmapFactory.decodeFile(data.imagePath))
    }
}
