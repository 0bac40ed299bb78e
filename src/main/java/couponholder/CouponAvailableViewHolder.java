/*
 * Shows how many coupons can be used, as the head row of a coupon list: the adapter fills an Item
 * with a count, and render writes it into the one text view looked up at construction.
 */
package couponholder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.solvilix.news.R;

import recycler.BaseListAdapter;
import recycler.BaseViewHolder;
import recycler.ListItem;

/**
 * Head row of a coupon list: how many coupons can be used.
 */
public class CouponAvailableViewHolder extends BaseViewHolder<CouponAvailableViewHolder.Item, BaseListAdapter.ItemClickListener> {

    private final TextView amountView;

    public CouponAvailableViewHolder(@NonNull View itemView) {
        super(itemView);
        amountView = findView(R.id.tv_coupon_amount);
    }

    @Override
    public void render(Item item) {
        // The count goes between the full-width brackets, so 3 ends the label with （3）.
        amountView.setText("可用优惠券（" + item.getCount() + "）");
    }

    public static class Item extends ListItem {

        /**
         * Stays 0 until setCount is called, so an Item that is never set shows （0）.
         */
        private int count;

        public Item(int itemType) {
            super(itemType);
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }
    }
}
