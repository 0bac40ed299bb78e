/*
 * Binds one coupon row of a coupon list. The constructor looks up the six views and wires two
 * click listeners, and render copies an Item's coupon and its selected and expanded flags onto
 * them. Item is the row's state kept by the list, and render only reads it. Toggling expansion or
 * selection therefore means changing the Item and binding the row again. A click reports only the
 * adapter position, so the listener has to find the Item itself.
 */
package couponholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.solvilix.news.R;
import com.solvilix.news.common.readingmodel.biz.Coupon;
import com.solvilix.news.reading.coupon.CouponListAdapter;

import recycler.BaseViewHolder;
import recycler.ListItem;

/**
 * One coupon: name, value, period of validity and, when expanded, its tips. A tap on the row
 * goes to onCouponItemClick, a tap on the expand arrow to onCouponActionClick, both with the
 * row's position.
 */
public class CouponListViewHolder extends BaseViewHolder<CouponListViewHolder.Item, CouponListAdapter.CouponActionListener> {

    private final ImageView selectedView;
    private final ImageView expandView;
    private final TextView nameView;
    private final TextView valueView;
    private final TextView periodView;
    private final TextView descView;

    public CouponListViewHolder(@NonNull View itemView) {
        super(itemView);
        selectedView = findView(R.id.cb_coupons_selected);
        expandView = findView(R.id.iv_coupon_desc_expand);
        nameView = findView(R.id.tv_coupon_name);
        valueView = findView(R.id.tv_coupon_value);
        periodView = findView(R.id.tv_coupon_period);
        descView = findView(R.id.tv_coupon_desc);
        itemView.setOnClickListener(v -> {
            CouponListAdapter.CouponActionListener listener = getListener();
            // getBindingAdapterPosition gives -1 (RecyclerView.NO_POSITION) while the row has no
            // bound position, for example during its removal. Such taps are dropped, so the
            // listener never gets an index that is out of date.
            int position = getBindingAdapterPosition();
            if (listener != null && position != -1) {
                listener.onCouponItemClick(position);
            }
        });
        expandView.setOnClickListener(v -> {
            CouponListAdapter.CouponActionListener listener = getListener();
            int position = getBindingAdapterPosition();
            if (listener != null && position != -1) {
                listener.onCouponActionClick(position);
            }
        });
    }

    @Override
    public void render(Item item) {
        Coupon coupon = item.getCoupon();
        // With a null coupon the views keep whatever the last bound item put in them, because a
        // recycled holder keeps its old text.
        if (coupon == null) {
            return;
        }
        nameView.setText(coupon.title);
        valueView.setText(String.valueOf(coupon.value));
        periodView.setText(day(coupon.validAt) + " - " + day(coupon.expiredAt));
        descView.setText(coupon.tips);
        descView.setVisibility(item.isExpanded() ? View.VISIBLE : View.GONE);
        // The arrow turns 180 degrees while the tips show, so it points the other way when the row
        // is expanded.
        expandView.setRotation(item.isExpanded() ? 180 : 0);
        // Selection is shown through the view's selected state, which a state-list drawable on the
        // check view can use.
        selectedView.setSelected(item.isSelected());
    }

    /** The date part of a server time such as 2024-05-01T10:00:00+08:00. */
    private static String day(String time) {
        if (time == null) {
            return "";
        }
        // Keeps the first ten characters, so "2024-05-01T10:00:00+08:00" gives "2024-05-01". A
        // string of ten characters or fewer is kept whole, and null gives an empty string.
        return time.length() > 10 ? time.substring(0, 10) : time;
    }

    public static class Item extends ListItem {

        private Coupon coupon;
        private boolean selected;
        /**
         * Starts false, so the tips stay hidden and the arrow unturned until setExpanded(true).
         */
        private boolean expanded;

        public Item(int itemType) {
            super(itemType);
        }

        public Coupon getCoupon() {
            return coupon;
        }

        public void setCoupon(Coupon coupon) {
            this.coupon = coupon;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        public boolean isExpanded() {
            return expanded;
        }

        public void setExpanded(boolean expanded) {
            this.expanded = expanded;
        }
    }
}
