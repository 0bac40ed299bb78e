package viewholder

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView

/**
 * A row holding data of type T: its view is the given one, else the layout inflated into the
 * parent. initView runs once when the holder is made, bind for each item shown.
 */
abstract class BaseViewHolder<T>(
    val holderContext: Context,
    parent: ViewGroup,
    @LayoutRes layoutId: Int,
    view: View?,
    attachToRoot: Boolean
) : RecyclerView.ViewHolder(view ?: LayoutInflater.from(holderContext).inflate(layoutId, parent, attachToRoot)) {

    init {
        @Suppress("LeakingThis")
        initView()
    }

    abstract fun initView()

    abstract fun bind(data: T)
}
