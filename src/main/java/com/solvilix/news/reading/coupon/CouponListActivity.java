/*
 * Lets the user pick at most one coupon for a product and returns it to the caller. onCreate reads
 * the preselected coupon id and the product from the Intent and wires the list, pull-to-refresh
 * and confirm button. loadCoupons then fetches coupons off the main thread, and buildItems turns
 * them into rows. Row taps go through the adapter listener, and updateSelection keeps one row
 * selected, with selectedCoupon as the shared record of the choice that confirm serializes into
 * the result.
 */
package com.solvilix.news.reading.coupon;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import couponholder.CouponAvailableViewHolder;
import couponholder.CouponListViewHolder;

import com.solvilix.base.http.Model;
import com.solvilix.base.http.resp.v3.sb.SBRespController;
import com.solvilix.base.http.resp.v3.sb.SBRespHandler;
import app.common.ui.ErrorUtils;
import app.schedule.MainThreadSchedulers;
import com.solvilix.news.R;
import com.solvilix.news.common.NewsActivity;
import com.solvilix.news.common.api.service.ReadV3ApiService;
import com.solvilix.news.common.readingmodel.api.CouponsRes;
import com.solvilix.news.common.readingmodel.biz.Coupon;
import converter.ReadingMapper;
import com.trello.rxlifecycle.ActivityEvent;

import java.util.ArrayList;
import java.util.List;

import decoration.SpaceItemDecoration;
import rx.schedulers.Schedulers;
import recycler.ListItem;

public class CouponListActivity extends NewsActivity {

    private CouponListAdapter adapter;
    private SwipeRefreshLayout refreshLayout;
    private View confirmButton;

    private ReadingMapper mapper;
    /**
     * Starts as an empty string, but onCreate replaces it with getStringExtra, which gives null
     * when the extra is absent.
     */
    private String couponId = ""; // 选中的 couponId
    private String productId = null;
    private int productType = 0;

    /**
     * The coupon the confirm button returns. buildItems sets it from couponId and row taps set it
     * too; it is null when nothing is selected.
     */
    private Coupon selectedCoupon = null;

    /**
     * The three keys must match the ones onCreate reads; start it for a result to receive the
     * chosen coupon under key_coupon.
     */
    public static Intent createIntent(Context context, String couponId, String productId, int productType) {
        Intent intent = new Intent(context, CouponListActivity.class);
        intent.putExtra("key_coupon_id", couponId);
        intent.putExtra("key_product_id", productId);
        intent.putExtra("key_product_type", productType);
        return intent;
    }

    @Override
    protected Toolbar findToolbarById() {
        return (Toolbar) findViewById(R.id.toolbar_white);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon_list);

        Intent intent = getIntent();
        if (intent != null) {
            couponId = intent.getStringExtra("key_coupon_id");
            productId = intent.getStringExtra("key_product_id");
            // A missing product type falls back to 0, the same as the field's default.
            productType = intent.getIntExtra("key_product_type", 0);
        }


        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.id_recycler_view);
        adapter = new CouponListAdapter(this);
        recyclerView.setAdapter(adapter);
        int spaceSize = getResources().getDimensionPixelSize(R.dimen.margin6);
        recyclerView.addItemDecoration(new SpaceItemDecoration(spaceSize));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        adapter.setListener(new CouponListAdapter.CouponActionListener() {

            @Override
            public void onItemClick(int position) {
            }

            @Override
            public void onCouponActionClick(int position) {
                // 展开或收起该券的详情
                ListItem item = adapter.getItem(position);
                if (item instanceof CouponListViewHolder.Item) {
                    CouponListViewHolder.Item couponItem = (CouponListViewHolder.Item) item;
                    couponItem.setExpanded(!couponItem.isExpanded());
                    // Only this row is rebound, since expansion touches no other item.
                    adapter.notifyItemChanged(position);
                }
            }

            @Override
            public void onCouponItemClick(int position) {
                ListItem item = adapter.getItem(position);
                if (item instanceof CouponListViewHolder.Item) {
                    CouponListViewHolder.Item couponItem = (CouponListViewHolder.Item) item;
                    // Example: with A selected, tapping B marks B and makes it selectedCoupon,
                    // then updateSelection clears A. Tapping B again sets selectedCoupon to null,
                    // and updateSelection clears every row.
                    boolean isSelected = couponItem.isSelected();
                    couponItem.setSelected(!isSelected);
                    if (!isSelected) {
                        selectedCoupon = couponItem.getCoupon();
                    } else {
                        selectedCoupon = null;
                    }
                    updateSelection(selectedCoupon);
                }
            }
        });

        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.id_swipe_refresh);
        refreshLayout.setColorSchemeResources(R.color.color_base_theme);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadCoupons(productId, productType);
            }
        });

        confirmButton = findViewById(R.id.btn_coupons_confirm);
        // Hidden until a successful load returns at least one coupon.
        confirmButton.setVisibility(View.GONE);
        confirmButton.setOnClickListener(v -> {
            Intent completeIntent = new Intent();
            // A tap or a row preselected from couponId sets selectedCoupon. With no row selected,
            // null is passed to Model.toJson.
            completeIntent.putExtra("key_coupon", Model.toJson(selectedCoupon));
            setResult(RESULT_OK, completeIntent);
            finish();
        });

        mapper = new ReadingMapper();
        loadCoupons(productId, productType);
    }

    /**
     * Shows the spinner, requests the coupons on the io scheduler and handles the response on the
     * main thread. bindUntilEvent ends the subscription at onDestroy, so the callbacks do not
     * touch views of a destroyed activity. Both outcomes turn the spinner off, and a failure
     * leaves the current rows unchanged.
     */
    private void loadCoupons(String productId, int productType) {
        setRefreshing(true);
        ReadV3ApiService.getInstance().getUserCoupons(productId, productType)
                .observeOn(MainThreadSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(SBRespController.create(null, new SBRespHandler<CouponsRes>() {
                    @Override
                    public void onSuccess(CouponsRes couponsRes) {
                        setRefreshing(false);
                        List<ListItem> items = buildItems(couponsRes);
                        adapter.setData(items);
                        // The button follows the raw objects list: null or empty hides it,
                        // anything else shows it.
                        confirmButton.setVisibility(couponsRes.objects == null || couponsRes.objects.isEmpty() ? View.GONE : View.VISIBLE);
                    }

                    @Override
                    public void onFailure(Throwable error) {
                        setRefreshing(false);
                        showToast(ErrorUtils.getErrorMessage(error));
                    }
                }));
    }

    /**
     * Gives a single type 3 row when there are no coupons. Otherwise it gives a type 1 header with
     * the count, then one type 2 row per mapped coupon. selectedCoupon is reset first and set
     * again only by a row whose userCouponId equals couponId, so each reload replaces a tapped
     * choice with the preselection.
     */
    private List<ListItem> buildItems(CouponsRes couponsRes) {
        List<Coupon> coupons = mapper.toCoupons(couponsRes.objects);
        // The header count comes from the raw objects list, not from the mapped coupons.
        final int usableCount = couponsRes.objects != null ? couponsRes.objects.size() : 0;

        List<ListItem> items = new ArrayList<>();
        selectedCoupon = null;
        // 无可用券
        if (usableCount == 0) {
            items.add(new ListItem(3));
            return items;
        }
        // 可用券
        CouponAvailableViewHolder.Item availableItem = new CouponAvailableViewHolder.Item(1);
        availableItem.setCount(usableCount);
        items.add(availableItem);
        for (Coupon coupon : coupons) {
            CouponListViewHolder.Item item = new CouponListViewHolder.Item(2);
            item.setCoupon(coupon);
            // TextUtils.equals accepts null on either side and treats two nulls as equal.
            boolean preselected = TextUtils.equals(couponId, coupon.userCouponId);
            item.setSelected(preselected);
            if (preselected) {
                selectedCoupon = coupon;
            }
            items.add(item);
        }
        return items;
    }

    /**
     * Selects only the row whose coupon has the same userCouponId as the argument; a null
     * argument, or a row without a coupon, is cleared. The whole list is rebound because any row
     * may have changed.
     */
    private void updateSelection(@Nullable Coupon couponId) {
        List<ListItem> items = adapter.getData();
        for (ListItem item : items) {
            if (item instanceof CouponListViewHolder.Item) {
                CouponListViewHolder.Item couponItem = (CouponListViewHolder.Item) item;
                Coupon id = couponItem.getCoupon();
                if (couponId == null || id == null) {
                    couponItem.setSelected(false);
                } else {
                    couponItem.setSelected(TextUtils.equals(couponId.userCouponId, id.userCouponId));
                }
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Posts the spinner change to the layout's message queue instead of applying it at once.
     */
    private void setRefreshing(final boolean refreshing) {
        refreshLayout.post(new Runnable() {
            @Override
            public void run() {
                refreshLayout.setRefreshing(refreshing);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every return to the screen unless the spinner is showing. Because
        // setRefreshing is posted, isRefreshing only reflects posted changes that have already
        // run.
        if (!refreshLayout.isRefreshing()) {
            loadCoupons(productId, productType);
        }
    }
}
