/*
 * Shows a bottom-sheet checkout for a topic product passed in the launching intent, where the user
 * picks a payment channel, a coupon and a coin deduction, then requests an order and hands its
 * payment string to a channel intent. onCreate reads the product, builds a one-item
 * ProductOrderInfo and renders the product, and if the product allows coins it loads the user's
 * coin account. Every price change is written to payPrice and pushed through priceSubject, whose
 * single subscriber updates the total label and the deduction bubble. Success, cancel and failure
 * events arrive through the onEventMainThread handlers, and cancel and failure send a cancel
 * request for the orderId stored when the order was created.
 */
package com.solvilix.news.reading.topic;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.base.android.AppHolder;
import com.solvilix.base.http.Model;
import com.solvilix.base.http.SBRespHandler;
import com.solvilix.base.http.exception.RespException;
import com.solvilix.biz.account.user.sdk.coins.UserAccount;
import com.solvilix.biz.common.utils.DefinitionBuilder;
import com.solvilix.biz.common.utils.FontUtils;
import com.solvilix.biz.payment.sdk.event.PurchaseCancelEvent;
import com.solvilix.biz.payment.sdk.event.PurchaseFailEvent;
import com.solvilix.biz.reading.model.biz.Book;
import com.solvilix.news.R;
import com.solvilix.news.common.NewsActivity;
import com.solvilix.news.common.api.service.ReadV3ApiService;
import com.solvilix.news.common.model.ProductOrderInfo;
import com.solvilix.news.common.readingmodel.biz.Coupon;
import com.solvilix.news.common.readingmodel.biz.Product;
import com.solvilix.news.common.readingmodel.biz.Topic;
import com.solvilix.news.misc.cview.EasyDialog;
import com.solvilix.news.misc.cview.SwitchButton;
import com.solvilix.news.misc.image.ImageLoader;
import com.solvilix.news.reading.coupon.CouponListActivity;
import com.trello.rxlifecycle.ActivityEvent;

import account.CoinsAccountService;
import rx.functions.Action1;
import errors.ErrorHandler;
import app.analytics2.EventReporter;
import events.TopicEvent;
import logging.Logger;
import app.payapi.PaymentService;
import com.solvilix.news.common.web.NewsWebLauncher;
import payment.PurchaseSuccessEvent;
import router.Router;
import rx.schedulers.Schedulers;
import rx.subjects.BehaviorSubject;
import app.schedule.MainThreadSchedulers;
import app.sharing.SharingSdk;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Handles its own clicks for the root backdrop, the channel row, the purchase button and the
 * coupon row in onClick.
 */
public class TopicPurchaseActivity extends NewsActivity implements View.OnClickListener {

    private static final String TAG = "TopicPurchaseActivity";

    private ImageView coverView;
    private TextView titleView;
    private TextView booksView;
    private TextView totalPriceView;
    private ImageView paymentIconView;
    private TextView paymentChannelView;
    private TextView couponView;

    private ProductOrderInfo orderInfo;
    private Product<Topic> product;

    private View coinsDividerView;
    private View coinsLayout;
    private TextView coinsDescView;
    private SwitchButton coinsSwitch;
    private View coinsTipView;
    /**
     * Yuan value of the coin deduction computed in updateCoinsDeduction; it stays 0 until the
     * account loads, and also when the balance is 0.
     */
    private double coinsAmount;
    private View bubbleView;

    private Coupon coupon;
    /**
     * Set from order_id when an order request succeeds and read by cancelOrder; it stays null
     * until the first order is created.
     */
    private String orderId;
    private ImageLoader imageLoader;
    //最终实际支付的金额
    private double payPrice = 0.0;
    /**
     * Starts at 0.0 and replays the latest value, so the subscriber added in onCreate at once
     * receives the promo price that showProduct already pushed.
     */
    private BehaviorSubject<Double> priceSubject = BehaviorSubject.create(0.0);

    /**
     * Selected payment channel, true for the Ali channel and false for WeChat; it picks both the
     * channel code sent with the order and the intent that payOrder starts.
     */
    private boolean useAlipay = true;

    /**
     * Stores the product under the same extra key that onCreate reads back with
     * getSerializableExtra.
     */
    public static Intent newIntent(Context context, Product<Topic> product) {
        Intent intent = new Intent(context, TopicPurchaseActivity.class);
        intent.putExtra("key_product_bean", product);
        return intent;
    }

    @Override
    public void statusBarModeChange() {
        getSoftBar().setColor(R.color.color_transparent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topic_purchase);
        // The slide-in pairs with the slide_bottom_out exit animation used on each close path.
        overridePendingTransition(R.anim.slide_bottom_in, 0);

        setLayoutFullscreen();

        Intent intent = getIntent();
        // An unreadable or wrongly typed extra is caught and only printed, which leaves product
        // null so the next check closes the screen.
        try {
            if (intent != null) {
                product = (Product<Topic>) intent.getSerializableExtra("key_product_bean");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // All later setup dereferences product, so without one the activity finishes before any
        // view is bound.
        if (product == null) {
            finish();
            return;
        }
        imageLoader = new ImageLoader(this);

        findViewById(R.id.id_layout_root).setOnClickListener(this);
        findViewById(R.id.id_layout_payment_channel).setOnClickListener(this);
        coverView = findViewById(R.id.id_iv_cover);
        titleView = findViewById(R.id.id_tv_topic_name);
        booksView = findViewById(R.id.id_tv_books_name);
        //解决内部不能滚动
        booksView.setMovementMethod(ScrollingMovementMethod.getInstance());
        // Bold font for the total price label.
        Typeface typeface = FontUtils.getTypeface(TopicPurchaseActivity.this, "Roboto-Bold.otf");
        totalPriceView = findViewById(R.id.tv_total_price);
        totalPriceView.setTypeface(typeface);
        paymentIconView = findViewById(R.id.id_iv_payment_channel);
        paymentChannelView = findViewById(R.id.id_tv_payment_channel);
        findViewById(R.id.id_btn_purchase).setOnClickListener(this);
        findViewById(R.id.id_layout_coupon).setOnClickListener(this);
        couponView = findViewById(R.id.id_tv_coupon);

        TextView purchaseAgreement = findViewById(R.id.tv_purchase_agreement);
        // Agreement text with the bracketed title tinted; tapping anywhere on the label opens the
        // agreement page in the in-app web view.
        purchaseAgreement.setText(new DefinitionBuilder("购买表示同意").append("《示例课程服务协议》")
                .setColor(ContextCompat.getColor(this, R.color.color_4a90e2)).build());
        purchaseAgreement.setOnClickListener(v -> {
            NewsWebLauncher.openUrl(this, "https://web.example/reading/agreements/example-course");
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        // The sheet starts collapsed; dragging it to hidden finishes the activity with the same
        // exit animation as a tap on the backdrop.
        BottomSheetBehavior behavior = BottomSheetBehavior.from(findViewById(R.id.bottom_sheet));
        behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        behavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                if (BottomSheetBehavior.STATE_HIDDEN == newState) {
                    finish();
                    overridePendingTransition(0, R.anim.slide_bottom_out);
                }
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {

            }
        });

        // Order matters: orderInfo and payPrice must exist before initCoinsSection can start the
        // account request, whose result subtracts coins from payPrice.
        initOrderInfo();
        showProduct(product);
        initCoinsSection();

        // A price at or below zero, such as a negative result from stacking a coupon and coins, is
        // shown as ¥0.0, while the bubble is driven by the raw value; %s prints the double as is,
        // so 16.7 shows as ¥16.7 and 20 as ¥20.0.
        priceSubject.subscribe(new Action1<Double>() {
            @Override
            public void call(Double price) {
                updateBubbleVisibility(price);
                if (price > 0) {
                    totalPriceView.setText(String.format("¥%s", price));
                } else {
                    totalPriceView.setText(String.format("¥%s", 0.0));
                }
            }
        });

        EventReporter.reportCrash(this);
    }

    @Override
    protected void onDestroy() {
        EventReporter.reportLog(this);
        super.onDestroy();
    }

    /**
     * Reports the topic event, opens the success screen with the product details and closes the
     * checkout.
     */
    public void onEventMainThread(PurchaseSuccessEvent event) {
        EventReporter.reportEvent(new TopicEvent());
        openPurchaseSuccess();
        finish();
    }

    /**
     * Tells the user payment was cancelled and asks the server to cancel the pending order.
     */
    public void onEventMainThread(PurchaseCancelEvent event) {
        showToast("支付取消");
        cancelOrder(orderId);
    }

    /**
     * Shows the channel's error code in a dialog and cancels the pending order on the server.
     */
    public void onEventMainThread(PurchaseFailEvent event) {
        showErrorDialog(String.format("支付失败, 交易状态码：%s", event.getErrorCode()));
        cancelOrder(orderId);
    }

    /**
     * Lets the layout extend under the status bar while keeping the system insets stable.
     */
    public void setLayoutFullscreen() {
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }

    /**
     * Both the OK button and the back key close the whole activity, not just the dialog; returning
     * false from onKey leaves the key to default handling.
     */
    protected void showErrorDialog(String message) {
        new AlertDialog.Builder(this).setTitle("提示").setMessage(message).setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
                SensorsDataAutoTrackHelper.trackDialog(dialog, which);
            }
        }).setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    finish();
                }
                return false;
            }
        }).show();
    }

    /**
     * Sends the cancel request on the io scheduler; both outcomes are only logged, and
     * bindUntilEvent drops the response if the activity is destroyed first.
     */
    private void cancelOrder(final String orderId) {
        ReadV3ApiService.getInstance()
                .cancelOrder(orderId)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(MainThreadSchedulers.mainThread())
                .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new SBRespHandler<JsonElement>() {
                    @Override
                    public void onSuccess(JsonElement data) {
                        Logger.info(TAG, "Cancel order success, order id is " + orderId);
                    }

                    @Override
                    public void onFailure(RespException error) {
                        Logger.info(TAG, "Cancel order failure, order id is " + orderId);
                    }
                });
    }

    /**
     * Requests the server order with the package name, then on the main thread stores orderId and
     * starts the chosen channel's payment intent with the returned payment_string; the payment
     * outcome arrives later as one of the purchase events handled above.
     */
    private void payOrder(ProductOrderInfo orderInfo) {
        Logger.info(TAG, "Fetch order info :" + orderInfo);
        showProgressDialog("生成订单");

        ReadV3ApiService.getInstance()
                .getOrderInfo(orderInfo, this.getPackageName())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(MainThreadSchedulers.mainThread())
                .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new SBRespHandler<JsonElement>() {
                    @Override
                    public void onSuccess(JsonElement data) {
                        Logger.info(TAG, "Fetch order info success :" + data);
                        dismissProgressDialog();
                        JsonObject json = data.getAsJsonObject();
                        String paymentString = json.get("payment_string").getAsString();
                        orderId = json.get("order_id").getAsString();

                        //没有支付串时直接按购买成功处理
                        if (paymentString == null) {
                            EventReporter.reportEvent(new PurchaseSuccessEvent(""));
                            return;
                        }
                        Router router = Router.getInstance();
                        SharingSdk sharingSdk = router.getService(SharingSdk.class);
                        PaymentService channelProvider = router.getService(PaymentService.class);
                        if (useAlipay) {
                            Intent intent = channelProvider.createAliOrderIntent(TopicPurchaseActivity.this, paymentString, true);
                            TopicPurchaseActivity.this.startActivity(intent);
                        } else {
                            // For WeChat the SharingSdk availability check comes first; if it
                            // fails only a toast is shown and no intent starts, though orderId has
                            // already been stored.
                            if (!sharingSdk.isShareAvailable(TopicPurchaseActivity.this)) {
                                showToast("请先安装微信客户端");
                            } else {
                                Intent intent = channelProvider.createWechatOrderIntent(TopicPurchaseActivity.this, paymentString, true);
                                TopicPurchaseActivity.this.startActivity(intent);
                            }
                        }

                    }

                    @Override
                    public void onFailure(RespException error) {
                        Logger.error(TAG, "Fetch order info failure :" + error);
                        dismissProgressDialog();
                        ErrorHandler.handle(error);
                    }
                });
    }

    /**
     * A failed request is handled like an empty account, so the coin row still appears with its
     * no-balance text.
     */
    private void loadUserAccount() {
        Router.getInstance()
                .getService(CoinsAccountService.class)
                .fetchUserAccount(AppHolder.get())
                .subscribeOn(Schedulers.io())
                .observeOn(MainThreadSchedulers.mainThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new SBRespHandler<UserAccount>() {
                    @Override
                    public void onSuccess(UserAccount userAccount) {
                        updateCoinsDeduction(userAccount);
                    }

                    @Override
                    public void onFailure(RespException error) {
                        updateCoinsDeduction(null);
                    }
                });
    }

    private void initCoinsSection() {
        coinsDividerView = findViewById(R.id.coins_pay_divider);
        coinsLayout = findViewById(R.id.layout_coins_pay);
        coinsDescView = findViewById(R.id.tv_coins_pay_desc);
        coinsSwitch = findViewById(R.id.switch_button);
        coinsTipView = findViewById(R.id.iv_bay_coins_tip);
        bubbleView = findViewById(R.id.layout_bubble);
        // The bubble and coin rows start hidden; updateCoinsDeduction reveals the coin rows once
        // the account request finishes.
        bubbleView.setVisibility(View.GONE);

        coinsLayout.setVisibility(View.GONE);
        coinsDividerView.setVisibility(View.GONE);
        coinsTipView.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                showCoinsTip();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // The account is fetched only when the product allows coins and its status equals 1;
        // otherwise the coin section stays hidden and coinsAmount stays 0.
        if (product.allowCoins && product.status == 1) {
            loadUserAccount();
        }
    }

    /**
     * Builds a single-item order keyed by the product id; the coupon id is filled in on coupon
     * selection, and the channel and coins on the purchase tap.
     */
    private void initOrderInfo() {
        orderInfo = new ProductOrderInfo();

        List<ProductOrderInfo.Item> items = new ArrayList<>();
        ProductOrderInfo.Item item = new ProductOrderInfo.Item();
        item.contentType = 2;
        item.objectId = product.productId;
        items.add(item);

        orderInfo.items = items;
    }

    /**
     * The cast needs coverImgUrls to be an ArrayList at runtime, since the success screen's
     * factory takes an ArrayList.
     */
    private void openPurchaseSuccess() {
        startActivity(TopicPurchaseSuccessActivity.createIntent(this,
                product.goods.title, product.goods.bookList.size(),
                product.goods.desc, (ArrayList<String>) product.goods.coverImgUrls));
    }

    private void updatePaymentChannelView() {
        if (useAlipay) {
            paymentChannelView.setText("支付宝");
            paymentIconView.setImageResource(R.drawable.icon_ali);
        } else {
            paymentChannelView.setText("微信");
            paymentIconView.setImageResource(R.drawable.icon_wechat);
        }
    }

    /**
     * Lists each book as a bullet line with newlines only between entries (two books give "· A\n·
     * B"), scrolls back to the top, and resets payPrice to the promo price without any coupon or
     * coins.
     */
    private void showProduct(Product<Topic> product) {
        if (product == null) {
            this.finish();
            return;
        }

        imageLoader.loadFirstUrl(product.goods.coverImgUrls)
                .placeholder(R.drawable.bg_shape_book_cover)
                .into(coverView);
        StringBuilder sb = new StringBuilder();
        List<Book> bookList = product.goods.bookList;
        for (int i = 0, length = bookList.size(); i < length; i++) {
            Book book = bookList.get(i);
            sb.append("· ").append(book.nameCn);
            if (i != length - 1) {
                sb.append("\n");
            }
        }
        booksView.setText(sb.toString());
        booksView.scrollTo(0, 0);

        payPrice = product.promoPrice;
        priceSubject.onNext(payPrice);
        titleView.setText(product.goods.title);
        updatePaymentChannelView();
    }

    /**
     * new BigDecimal(double) keeps the exact binary value, so half-up rounding to two decimals
     * acts on it: 0.125 is exact and becomes 0.13, while 2.675 is stored slightly below and
     * becomes 2.67.
     */
    public static double roundMoney(double price) {
        BigDecimal b = new BigDecimal(price);
        return b.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /**
     * Only the coupon picker result is handled, which needs request code 123 as passed in onClick,
     * RESULT_OK and non-null data; a cancelled picker keeps the current coupon.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (Activity.RESULT_OK == resultCode) {
            switch (requestCode) {
                case 123:
                    if (data != null) {
                        initCoupon(data);
                    }
                    break;
            }
        }
    }

    /**
     * Parses the picked coupon from its JSON extra; if parsing yields null, the coupon and price
     * stay as they were.
     */
    private void initCoupon(Intent data) {
        String couponJson = data.getStringExtra("key_coupon");
        this.coupon = Model.fromJson(couponJson, Coupon.class);
        if (coupon != null) {
            applyCoupon(coupon.userCouponId, coupon.value);
        }
    }

    /**
     * Coins count in hundredths of a yuan. With coinsDeduction 5.0 the cap is 500 coins, a balance
     * of 320 lowers it to 320, and that gives coinsAmount 3.2 and a description of 320 coins for
     * ¥3.2.
     */
    private void updateCoinsDeduction(com.solvilix.biz.account.user.sdk.coins.UserAccount userAccount) {
        coinsAmount = 0;
        if (userAccount == null || userAccount.balance == 0) {
            coinsTipView.setVisibility(View.VISIBLE);
            coinsSwitch.setVisibility(View.GONE);
            coinsDescView.setText("你还没有贝壳哦~");
        } else {
            coinsTipView.setVisibility(View.GONE);
            coinsSwitch.setVisibility(View.VISIBLE);
            int maxCoinsAmount = (int) roundMoney(product.coinsDeduction * 100);
            if (userAccount.balance <= maxCoinsAmount) {
                maxCoinsAmount = userAccount.balance;
            }
            coinsAmount = roundMoney((maxCoinsAmount * 1.0) / 100);
            coinsDescView.setText(String.format(Locale.US, "使用%d贝壳抵扣¥%s", maxCoinsAmount, coinsAmount));
        }

        coinsLayout.setVisibility(View.VISIBLE);
        coinsDividerView.setVisibility(View.VISIBLE);
        // The listener is cleared before the switch is forced on, and the deduction is subtracted
        // once below instead of through the toggle handler.
        coinsSwitch.setOnCheckedChangeListener(null);
        coinsSwitch.setChecked(true);

        // With payPrice 19.9 and coinsAmount 3.2 this gives 16.7; with a zero balance coinsAmount
        // is 0 and the price is unchanged.
        payPrice = roundMoney(payPrice - coinsAmount);
        priceSubject.onNext(payPrice);

        // Toggling off adds coinsAmount back and toggling on subtracts it again, working from the
        // current payPrice so an applied coupon is kept.
        coinsSwitch.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                coinsDescView.setVisibility(isChecked ? View.VISIBLE : View.INVISIBLE);
                payPrice = roundMoney(isChecked ? payPrice - coinsAmount : payPrice + coinsAmount);
                priceSubject.onNext(payPrice);
            }
        });
    }

    /**
     * Recomputes payPrice from the promo price instead of adjusting the current value, so choosing
     * a new coupon replaces the old one. With promo 19.9, coupon 5 and coins on at 3.2 this gives
     * 11.7, and an empty coupon id restores 19.9 - 3.2 = 16.7.
     */
    private void applyCoupon(String userCouponId, int couponValue) {
        orderInfo.userCouponId = userCouponId;
        if (TextUtils.isEmpty(userCouponId)) {
            couponView.setTextColor(ContextCompat.getColor(this, R.color.color_base_text3));
            couponView.setText("请选择");

            payPrice = roundMoney(product.promoPrice + (coinsSwitch.isChecked() ? (coinsAmount * -1) : 0));
            priceSubject.onNext(payPrice);
        } else {
            couponView.setTextColor(ContextCompat.getColor(this, R.color.color_base_text1));
            // The coupon value is a whole number of yuan, shown as for example "- ¥5".
            couponView.setText(String.format(Locale.US, "- ¥%d", couponValue));

            payPrice = roundMoney(product.promoPrice - couponValue + (coinsSwitch.isChecked() ? (coinsAmount * -1) : 0));
            priceSubject.onNext(payPrice);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(0, R.anim.slide_bottom_out);
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            // A tap on the backdrop outside the sheet closes the checkout with the slide-out
            // animation.
            case R.id.id_layout_root:
                finish();
                overridePendingTransition(0, R.anim.slide_bottom_out);
                break;
            case R.id.id_layout_payment_channel:
                showPaymentChannelDialog(useAlipay);
                break;
            case R.id.id_btn_purchase:
                // The channel and coin state are read at tap time, so the latest choice is sent;
                // coins go back to an integer count, so 3.2 becomes 320.
                orderInfo.channel = useAlipay ? 3 : 6;

                orderInfo.coins = coinsSwitch.isChecked() ? (int) (coinsAmount * 100) : 0;
                this.payOrder(orderInfo);
                break;
            case R.id.id_layout_coupon:
                // Passes the current coupon id (empty when none) and the product id; the pick
                // returns through onActivityResult under the same request code 123.
                startActivityForResult(
                        CouponListActivity.createIntent(
                                TopicPurchaseActivity.this,
                                coupon != null ? coupon.userCouponId : "", product.productId, 1),
                        123);
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * The parameter shadows the field, so the dialog opens on the current choice; a tap on either
     * row sets the field from the Ali check's state, and the dismiss listener refreshes the
     * channel row. The close icon and outside taps leave the field as it was.
     */
    private void showPaymentChannelDialog(boolean useAlipay) {
        EasyDialog dialog = new EasyDialog.EasyDialogBuilder(this)
                .setCanceledOnTouchOutside(true)
                .setCancelable(true)
                .setWidthRatio(0.9f)
                .setHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
                .setGravity(Gravity.CENTER)
                .setContentView(R.layout.layout_dialog_channel_select)
                .build();

        ImageView aliCheckView = (ImageView) dialog.findViewById(R.id.id_ck_ali);
        ImageView wechatCheckView = (ImageView) dialog.findViewById(R.id.id_ck_wechat);
        aliCheckView.setSelected(useAlipay);
        wechatCheckView.setSelected(!useAlipay);
        dialog.setOnClickListener(R.id.id_layout_ali, new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                // A tap on the unselected row flips both checks; a tap on the row already selected
                // keeps them and only dismisses.
                if (!aliCheckView.isSelected()) {
                    wechatCheckView.setSelected(!wechatCheckView.isSelected());
                    aliCheckView.setSelected(!aliCheckView.isSelected());
                    TopicPurchaseActivity.this.useAlipay = aliCheckView.isSelected();
                    dialog.dismiss();
                } else {
                    TopicPurchaseActivity.this.useAlipay = aliCheckView.isSelected();
                    dialog.dismiss();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        dialog.setOnClickListener(R.id.id_layout_wechat, new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                // Mirror of the Ali row: the field is always taken from the Ali check, so
                // selecting WeChat stores false.
                if (!wechatCheckView.isSelected()) {
                    aliCheckView.setSelected(!aliCheckView.isSelected());
                    wechatCheckView.setSelected(!wechatCheckView.isSelected());
                    TopicPurchaseActivity.this.useAlipay = aliCheckView.isSelected();
                    dialog.dismiss();
                } else {
                    TopicPurchaseActivity.this.useAlipay = aliCheckView.isSelected();
                    dialog.dismiss();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        dialog.setOnClickListener(R.id.id_iv_close, new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        dialog.setOnDismissListener(new EasyDialog.OnDismissListener() {
            @Override
            public void onDismiss() {
                updatePaymentChannelView();
            }
        });
        // The dialog is shown only while the activity is not finishing.
        if (!isFinishing()) {
            dialog.show();
        }
    }

    /**
     * Shows the bubble only when the computed price went below zero with coins switched on,
     * meaning coupon and coins together exceed the promo price.
     */
    private void updateBubbleVisibility(Double payPrice) {
        bubbleView.setVisibility(payPrice < 0 && coinsSwitch.isChecked() ? View.VISIBLE : View.GONE);
    }

    /**
     * Dimmed, fixed-width tip dialog opened from the coin tip icon; its cancel button or an
     * outside tap dismisses it.
     */
    private void showCoinsTip() {
        int dialogWidth = getResources().getDimensionPixelSize(R.dimen.width149);
        final EasyDialog dialog = new EasyDialog.EasyDialogBuilder(this)
                .setHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
                .setWidth(dialogWidth)
                .setPadding(0)
                .setContentView(R.layout.dialog_bay_coins_tip)
                .setCanceledOnTouchOutside(true)
                .setCancelable(true)
                .setDimAmount(0.65f)
                .setGravity(Gravity.CENTER)
                .build();
        dialog.setOnClickListener(R.id.cancel, new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        if (!dialog.isShowing() && !isFinishing()) {
            dialog.show();
        }
    }
}
