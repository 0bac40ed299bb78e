package recycler;

import android.content.Context;

/**
 * Adapter of ListItem rows whose holders get a listener of type L; see BaseAdapter2.
 */
public abstract class BaseAdapter<L> extends BaseAdapter2<L> {

    public BaseAdapter(Context context) {
        super(context);
    }

    /**
     * Told the adapter position of a clicked row.
     */
    public interface ItemClickListener {
        void onItemClick(int position);
    }
}
