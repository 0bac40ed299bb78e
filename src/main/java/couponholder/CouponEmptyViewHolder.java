package couponholder;

import android.view.View;

import androidx.annotation.NonNull;

import recycler.BaseListAdapter;
import recycler.BaseViewHolder;
import recycler.ListItem;

/**
 * The one row of a coupon list without usable coupons; it shows its layout only.
 */
public class CouponEmptyViewHolder extends BaseViewHolder<ListItem, BaseListAdapter.ItemClickListener> {

    public CouponEmptyViewHolder(@NonNull View itemView) {
        super(itemView);
    }
}
