package recycler;

import android.view.View;

import androidx.annotation.NonNull;

/**
 * Base holder of the rows of a BaseAdapter.
 */
public class BaseViewHolder<T extends ListItem, L> extends ItemViewHolder<T, L> {

    public BaseViewHolder(@NonNull View itemView) {
        super(itemView);
    }
}
