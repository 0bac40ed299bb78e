/*
 * Renders the topic detail screen as the view half of an MVP pair. The constructor finds the
 * collapsing toolbar, wallpaper, refresh layout, list and four purchase footers in the host
 * activity, and it sends refresh, share and book-link events to the event listener or launcher.
 * showTopic fills the list and shows exactly one footer based on the product's status and
 * membership flags, while setBookList supplies the books for the buy flow. A buy click opens a
 * confirmation dialog when bookList is non-empty and goes straight to TopicPurchaseActivity
 * otherwise. Both setBookList and showTopic must run before a buy click, because onClick reads
 * bookList and topicProduct.
 */
package com.solvilix.news.reading.topic.view;

import android.app.Activity;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.biz.common.mvp3.SBMvpView;
import com.solvilix.biz.reading.model.biz.Book;
import com.solvilix.biz.web.WebIntentBuilder;
import com.solvilix.biz.web.handler.DefaultWebViewListener;
import com.solvilix.news.R;
import com.solvilix.news.common.NewsActivity;
import com.solvilix.news.common.readingmodel.biz.Product;
import com.solvilix.news.common.readingmodel.biz.Topic;
import com.solvilix.news.misc.cview.EasyDialog;
import com.solvilix.news.misc.image.ImageLoader;
import com.solvilix.news.reading.LauncherHelper;
import com.solvilix.news.misc.AppBarStateChangeListener;
import com.solvilix.news.reading.topic.TopicPurchaseActivity;

import app.reading.topic.BookAdapter;
import app.reading.topic.TopicRendererAdapter;

import topic.TopicEventListener;

import tracking.TrackHelper;

import recycler.ListItem;

import topicview.TopicDetailView;

import tinting.DensityUtil;

import java.util.List;

public class TopicDetailViewImpl extends SBMvpView<TopicEventListener> implements TopicDetailView, View.OnClickListener {

    private final ImageLoader imageLoader;
    private final SwipeRefreshLayout refreshLayout;
    private final CollapsingToolbarLayout collapsingToolbar;
    private final ActionBar actionBar;
    /**
     * Set only when createOptionsMenu runs and null before that, so the app bar listener checks it
     * before changing the icon.
     */
    private MenuItem shareMenuItem;

    private final TopicRendererAdapter topicAdapter;

    private final View purchaseLayout;
    private final View membershipOnlyLayout;
    private final View joinDeskLayout;
    private final LinearLayout purchaseNormalLayout;
    private final TextView purchaseNormalText;
    private final ImageView purchaseNormalIcon;
    /**
     * Holds the last product passed to showTopic; the buy click, its tracking and the confirmation
     * dialog all read it.
     */
    private Product<Topic> topicProduct;
    /**
     * Holds the books passed to setBookList; whether this list is empty decides between the
     * confirmation dialog and a direct purchase.
     */
    private List<Book> bookList;

    private ImageView wallpaperView;
    /**
     * Resolved once here and used as the placeholder color while the wallpaper loads.
     */
    private final int lineColor;

    public TopicDetailViewImpl(final Activity aty) {
        super(aty);

        lineColor = ContextCompat.getColor(aty, R.color.color_base_line1);

        int statusBarHeight = DensityUtil.getStatusBarHeight(aty);

        // Reads the theme's action bar height in pixels so the scrim trigger below can add it to
        // the status bar height; for example, a 56 px bar plus a 24 px status bar plus 20 gives a
        // trigger of 100 px.
        TypedArray actionBarSizeTypedArray = aty.getTheme().obtainStyledAttributes(new int[]{
                android.R.attr.actionBarSize
        });
        int actionBarSize = (int) actionBarSizeTypedArray.getDimension(0, 0);
        // The TypedArray is recycled right after the read, as the framework requires.
        actionBarSizeTypedArray.recycle();


        collapsingToolbar = (CollapsingToolbarLayout) aty.findViewById(R.id.id_view_collapsing);

        // Sets the minimum height of the scrim before appearing / disappearing.
        collapsingToolbar.setScrimVisibleHeightTrigger(actionBarSize + statusBarHeight + 20);


        final AppBarLayout appBarLayout = (AppBarLayout) aty.findViewById(R.id.id_view_appbar);
        // appBarListener is a field initializer, so it already exists when the constructor body
        // reaches this line.
        appBarLayout.addOnOffsetChangedListener(appBarListener);


        // This can be null when the activity has no support action bar, in which case the app bar
        // listener returns early.
        actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();

        wallpaperView = (ImageView) aty.findViewById(R.id.id_iv_wallpaper);

        imageLoader = new ImageLoader(aty);

        RecyclerView recyclerView = (RecyclerView) aty.findViewById(R.id.id_recycler_view);
        topicAdapter = new TopicRendererAdapter(aty);
        recyclerView.setLayoutManager(new LinearLayoutManager(aty));
        recyclerView.setAdapter(topicAdapter);
        // 避免view在刷新时闪烁
        SimpleItemAnimator animator = (SimpleItemAnimator) recyclerView.getItemAnimator();
        if (animator != null) {
            animator.setSupportsChangeAnimations(false);
        }
        // Item clicks do nothing; only a link click acts, opening the detail page of the linked
        // book id.
        topicAdapter.setListener(new TopicRendererAdapter.TopicRendererListener() {
            @Override
            public void onItemClick(int index) {

            }

            @Override
            public void onTopicLinkClick(@NonNull String bookId) {
                LauncherHelper.INSTANCE.openBookDetail(aty, bookId);
            }
        });

        refreshLayout = (SwipeRefreshLayout) aty.findViewById(R.id.swipe_refresh);
        refreshLayout.setColorSchemeResources(R.color.color_base_theme);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh forwards to the event listener and is skipped while none is
                // attached.
                if (getEventListener() != null) {
                    getEventListener().onRefresh();
                }
            }
        });

        purchaseNormalText = (TextView) aty.findViewById(R.id.tv_purchase_normal);
        purchaseNormalLayout = (LinearLayout) aty.findViewById(R.id.ll_purchase_normal);
        purchaseNormalIcon = (ImageView) aty.findViewById(R.id.iv_purchase_normal);
        // This button shares one click path with tv_purchase in onClick.
        purchaseNormalLayout.setOnClickListener(this);

        purchaseLayout = aty.findViewById(R.id.ll_purchase);
        // The purchase, membership-only and join-desk footers start hidden, and showTopic later
        // decides which footer becomes visible.
        purchaseLayout.setVisibility(View.GONE);
        final View purchaseButton = aty.findViewById(R.id.tv_purchase);
        // This button opens the membership payment web page instead of buying the topic.
        final View purchaseHintButton = aty.findViewById(R.id.ll_purchase_membership);

        purchaseButton.setOnClickListener(this);
        purchaseHintButton.setOnClickListener(this);

        membershipOnlyLayout = aty.findViewById(R.id.ll_membership_only);
        membershipOnlyLayout.setVisibility(View.GONE);
        membershipOnlyLayout.setOnClickListener(this);
        joinDeskLayout = aty.findViewById(R.id.ll_join_desk);
        joinDeskLayout.setVisibility(View.GONE);

    }

    /**
     * Switches the normal buy button between buy mode (enabled, 17sp buy-now text, icon hidden)
     * and purchased mode (disabled, 14sp go-to-desk text, icon shown).
     */
    private void updatePurchaseButton(boolean enable) {
        purchaseNormalLayout.setEnabled(enable);
        purchaseNormalText.setTextSize(enable ? 17f : 14f);
        purchaseNormalText.setText(enable ? R.string.buy_now : R.string.purchased_go_to_desk);
        purchaseNormalText.setTextColor(ContextCompat.getColor(getActivity(), enable ? R.color.color_fff_white_222222_white : R.color.color_ffffff_bcbcbc));
        purchaseNormalIcon.setVisibility(enable ? View.GONE : View.VISIBLE);
    }

    @Override
    public void showToast(String message) {
        super.showToast(message);
    }

    @Override
    public void showRefreshing(boolean refreshing) {
        refreshLayout.setRefreshing(refreshing);
    }

    @Override
    public void showWallpaper(List<String> urls) {
        // A null or empty list leaves the current image in place; otherwise only the first URL is
        // loaded.
        if (urls != null && !urls.isEmpty()) {
            imageLoader.loadFirstUrl(urls)
                    .placeholder(new ColorDrawable(lineColor))
                    .into(wallpaperView);
        }
    }

    @Override
    public void showTopic(String title, List<ListItem> items, Product<Topic> product, boolean isMembershipMode) {
        // Stored so that later clicks and the confirmation dialog act on this product.
        topicProduct = product;
        collapsingToolbar.setTitle(title);
        topicAdapter.setItems(items);
        // status 2 means purchased
        if (product.status == 2) {
            purchaseLayout.setVisibility(View.GONE);
            joinDeskLayout.setVisibility(View.GONE);
            purchaseNormalLayout.setVisibility(View.VISIBLE);
            membershipOnlyLayout.setVisibility(View.GONE);
            updatePurchaseButton(false);
        } else if (!product.freeForMembership){
            purchaseLayout.setVisibility(View.GONE);
            joinDeskLayout.setVisibility(View.GONE);
            purchaseNormalLayout.setVisibility(View.VISIBLE);
            membershipOnlyLayout.setVisibility(View.GONE);
            updatePurchaseButton(true);
        } else if (product.membershipOnly && !isMembershipMode) {
            purchaseLayout.setVisibility(View.GONE);
            joinDeskLayout.setVisibility(View.GONE);
            purchaseNormalLayout.setVisibility(View.GONE);
            membershipOnlyLayout.setVisibility(View.VISIBLE);
        } else if (isMembershipMode){
            purchaseNormalLayout.setVisibility(View.GONE);
            purchaseLayout.setVisibility(View.GONE);
            joinDeskLayout.setVisibility(View.VISIBLE);
            membershipOnlyLayout.setVisibility(View.GONE);
        } else {
            purchaseNormalLayout.setVisibility(View.GONE);
            joinDeskLayout.setVisibility(View.GONE);
            purchaseLayout.setVisibility(View.VISIBLE);
            membershipOnlyLayout.setVisibility(View.GONE);
        }
        // Records a page view with the product id, title and free-for-members flag every time
        // showTopic runs.
        TrackHelper.getInstance().trackBundleDetailPv(product.productId,
                product.goods.title, product.freeForMembership);
    }

    /**
     * Inflates the topic menu and keeps the share item so the app bar listener can recolor it.
     */
    public boolean createOptionsMenu(Menu menu) {
        getActivity().getMenuInflater().inflate(R.menu.menu_topic_detail, menu);
        shareMenuItem = menu.findItem(R.id.share);
        return true;
    }

    @SensorsDataInstrumented
    public boolean onMenuItemSelected(MenuItem item) {
        // Only the share item is reported as consumed; any other item returns false and is left
        // for other handlers.
        boolean consume = false;

        int id = item.getItemId();
        if (id == R.id.share) {
            consume = true;
            if (getEventListener() != null) {
                getEventListener().onShareClicked();
            }
        }
        SensorsDataAutoTrackHelper.trackMenuItem(this, item);
        return consume;
    }

    /**
     * onOffsetMoved is left empty, so the toolbar look changes only on whole collapsed or expanded
     * states.
     */
    private AppBarStateChangeListener appBarListener = new AppBarStateChangeListener() {
        @Override
        protected void onOffsetMoved(int verticalOffset) {}

        @Override
        public void onStateChanged(AppBarLayout appBarLayout, State state) {
            if (actionBar == null) {
                return;
            }

            // Collapsed switches to dark back and share icons with dark status bar icons, expanded
            // switches to white icons with light status bar icons, and any other state changes
            // nothing. The cast requires the host to be a NewsActivity.
            if (state == State.COLLAPSED) {
                actionBar.setHomeAsUpIndicator(R.drawable.base_icon_back_dark);
                if (shareMenuItem != null) {
                    shareMenuItem.setIcon(R.drawable.icon_share_gray);
                }
                ((NewsActivity) getActivity()).getSoftBar().setDarkIcons();
            } else if (state == State.EXPANDED) {
                actionBar.setHomeAsUpIndicator(R.drawable.base_icon_back);
                if (shareMenuItem != null) {
                    shareMenuItem.setIcon(R.drawable.icon_share_white);
                }
                ((NewsActivity) getActivity()).getSoftBar().setLightIcons();
            }
        }
    };


    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_purchase_normal:
            case R.id.tv_purchase:

                // A non-empty bookList shows the confirmation dialog first, and an empty one opens
                // TopicPurchaseActivity directly.
                if (!bookList.isEmpty()) {
                    showConfirmDialog();
                } else {
                    getActivity().startActivity(TopicPurchaseActivity.newIntent(getActivity(), topicProduct));
                }
                // Tracks the buy tap on either path, using the product stored by showTopic.
                TrackHelper.getInstance().trackBundleDetailBuy(topicProduct.productId,
                        topicProduct.goods.title, topicProduct.freeForMembership);
                break;
            case R.id.ll_purchase_membership:
                // Opens the membership web page in the web screen with the default web listener.
                WebIntentBuilder payIntent = new WebIntentBuilder(getActivity()).url("https://links.example/t/at")
                        .listener(DefaultWebViewListener.class);
                getActivity().startActivity(payIntent.build());
                break;
            case R.id.ll_membership_only:
                // Uses the same web flow as the membership hint button, but loads a different page
                // for member-only topics.
                WebIntentBuilder intentBuilder = new WebIntentBuilder(getActivity()).url("https://links.example/t/jZ")
                        .listener(DefaultWebViewListener.class);
                getActivity().startActivity(intentBuilder.build());
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void setBookList(List<Book> bookList) {
        this.bookList = bookList;
    }

    private void showConfirmDialog() {
        // The dialog is built at 0.9 width ratio with wrap-content height, centered, and shown
        // before its views are looked up below.
        final EasyDialog dialog = new EasyDialog.EasyDialogBuilder(getActivity())
                .setWidthRatio(0.9f)
                .setHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
                .setCancelable(false)
                .setCanceledOnTouchOutside(true)
                .setGravity(Gravity.CENTER)
                .setContentView(R.layout.layout_dialog_topic_confirm)
                .show();

        RecyclerView recyclerView = (RecyclerView) dialog.findViewById(R.id.id_recycler_view);
        BookAdapter bookAdapter = new BookAdapter();
        // The dialog lists the books supplied by setBookList.
        bookAdapter.setBooks(bookList);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(bookAdapter);

        TextView tipText = (TextView) dialog.findViewById(R.id.id_tv_tip);
        // The tip gets the topic's total book count and the size of bookList; for example, a
        // 5-book topic with a 2-item bookList passes 5 and 2. Without a product or goods, the tip
        // is blank.
        tipText.setText((topicProduct != null && topicProduct.goods != null) ?
                getActivity().getResources().getString(R.string.text_topic_purchased_tip,
                        topicProduct.goods.bookList.size(), bookList.size()) : "");

        dialog.setOnClickListener(R.id.id_btn_cancel, new View.OnClickListener() {

            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                dialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        // Confirming dismisses the dialog and then opens TopicPurchaseActivity for the same stored
        // product.
        dialog.setOnClickListener(R.id.id_btn_purchase, new View.OnClickListener() {

            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                dialog.dismiss();
                Intent intent = TopicPurchaseActivity.newIntent(getActivity(), topicProduct);
                getActivity().startActivity(intent);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }
}
