/*
 * Runs a bottom-sheet checkout for one book and its optional add-on services. The book price,
 * selected services, a coin deduction and a coupon are combined into a running totalPrice. Most
 * changes to it are pushed through priceSubject so that the total label, confirm button and
 * discount bubble stay in step. Confirming builds a ProductOrderInfo from orderItems plus the
 * selected service items, asks BookApi to create the order, and hands the returned payment string
 * to the Alipay or WeChat Pay intent from PaymentSdk. Payment results arrive as event-bus events:
 * success opens the success screen, while cancel or failure cancels the order using the id saved
 * when it was created.
 */
package com.solvilix.news.reading.detail;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.StrikethroughSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.solvilix.base.android.AppContext;
import com.solvilix.base.http.SBRespHandler;
import com.solvilix.base.http.exception.RespException;
import com.solvilix.bay.lib.service.ServiceManager;
import com.solvilix.biz.account.user.sdk.UserSdk;
import com.solvilix.biz.account.user.sdk.coins.UserAccount;
import com.solvilix.biz.common.error.ErrorHandler;
import com.solvilix.biz.common.image.ImageLoader;
import com.solvilix.biz.common.utils.EventBusUtils;
import com.solvilix.biz.common.utils.FontUtils;
import com.solvilix.biz.payment.PaymentEvent;
import com.solvilix.biz.payment.sdk.PaymentSdk;
import com.solvilix.biz.payment.sdk.event.PurchaseCancelEvent;
import com.solvilix.biz.payment.sdk.event.PurchaseFailEvent;
import com.solvilix.biz.sharing.sdk.SharingSdk;
import com.solvilix.lib.log.Logger;
import com.solvilix.news.R;
import com.solvilix.news.common.NewsActivity;
import com.solvilix.news.common.api.service.BookApi;
import com.solvilix.news.common.model.ProductOrderInfo;
import com.solvilix.news.common.readingmodel.biz.Book;
import com.solvilix.news.common.readingmodel.biz.BookRecord;
import com.solvilix.news.common.readingmodel.biz.BookService;
import com.solvilix.news.common.readingmodel.biz.Product;
import com.solvilix.news.misc.cview.EasyDialog;
import com.solvilix.news.misc.cview.SwitchButton;
import com.solvilix.news.reading.ReadingEventLogger;
import com.solvilix.news.reading.coupon.CouponListActivity;
import com.solvilix.news.reading.detail.adapter.ServiceAdapter;
import com.trello.rxlifecycle.ActivityEvent;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subjects.BehaviorSubject;

/**
 * Uses inherited helpers such as bindUntilEvent, tag, showToast, the progress dialog methods and
 * getStatusBar. Every method after onCreate's early return assumes product is non-null.
 */
public class BookPurchaseActivity extends NewsActivity {

  /**
   * Intent extra keys shared by newIntent, newIntentWithService and onCreate; the key sets on both
   * sides must match.
   */
  private static final String EXTRA_PRODUCT = "extra_product";
  private static final String EXTRA_SERVICE = "extra_service";
  private static final String EXTRA_SERVICE_SELECTED = "extra_service_selected";
  private static final String EXTRA_IS_MEMBERSHIP = "extra_is_membership";
  private static final String EXTRA_BOOK_RECORD = "extra_book_record";
  /**
   * Matched in onActivityResult to recognise the result coming back from CouponListActivity.
   */
  private static final int REQ_CODE_COUPON = 123;

  @BindView(R.id.bottom_sheet)
  View mBottomSheetView;
  @BindView(R.id.tv_title)
  TextView mTvTitle;
  @BindView(R.id.iv_cover)
  ImageView mIvCover;
  @BindView(R.id.tv_book_cn)
  TextView mTvBookCn;
  @BindView(R.id.tv_book_en)
  TextView mTvBookEn;
  @BindView(R.id.tv_book_price)
  TextView mTvBookPrice;
  @BindView(R.id.tv_book_origin_price)
  TextView mTvBookOriginPrice;
  // 折扣说明 气泡布局
  @BindView(R.id.layout_bubble)
  View mPriceTipBubble;
  // 服务层
  @BindView(R.id.layout_service)
  LinearLayout mServiceLayout;
  @BindView(R.id.layout_service_container)
  GridView mServiceContainer;
  @BindView(R.id.tv_coins_pay_desc)
  TextView mCoinsPayDesc;
  @BindView(R.id.switch_button)
  SwitchButton mSwitchButton;
  @BindView(R.id.tv_selected_info)
  TextView mTvSelectedInfo;
  @BindView(R.id.tv_coupon)
  TextView mTvCoupon;
  @BindView(R.id.tv_total_price)
  TextView mTvTotalPrice;
  @BindView(R.id.tv_confirm)
  TextView mTvConfirm;
  @BindView(R.id.ll_payment_channel)
  LinearLayout mLlPaymentChannel;
  @BindView(R.id.view_channel)
  ImageView mViewChannel;
  @BindView(R.id.tv_payment_channel)
  TextView mTvPaymentChannel;
  @BindView(R.id.layout_coins_pay)
  View mCoinsLayout;
  @BindView(R.id.coins_pay_divider)
  View mCoinsLayoutDivider;
  @BindView(R.id.iv_bay_coins_tip)
  View mBayCoinsTip;
  @BindView(R.id.layout_footer)
  View mFooter;

  private Typeface italicTypeface;
  private boolean isMembership;
  // 预选中的服务序号
  private int selectedServiceIndex = -1;
  // 贝壳的抵扣数，以分为单位
  private int coinsAmount;

  // 总金额
  private double totalPrice = 0;
  // 总金额变化通知
  BehaviorSubject<Double> priceSubject = BehaviorSubject.create(totalPrice);

  private RequestManager requestManager;
  /**
   * Reused for every confirm press. applyCoupon sets its userCouponId, and the confirm handler
   * overwrites channel, items and coins each time.
   */
  private ProductOrderInfo productOrderInfo = new ProductOrderInfo();
  /**
   * Keyed by service id, so selecting the same service twice keeps a single order item.
   */
  private Map<String, ProductOrderInfo.Item> selectedServiceItems = new HashMap<>();
  /**
   * Sent to the success screen. It holds names of services already bought (status 2) plus the
   * services selected here.
   */
  private ArrayList<String> selectedServiceNames = new ArrayList<>();
  /**
   * Holds the book item unless the book is already owned or free. Service items are added only
   * while an order request is in flight.
   */
  private List<ProductOrderInfo.Item> orderItems = new ArrayList<>();
  private Product<Book> product;
  private BookRecord bookRecord;
  // 默认支付方式 支付宝
  private boolean useAlipay = true;
  /**
   * Empty means no coupon. It is passed to CouponListActivity so the current choice can be
   * preselected there.
   */
  private String couponId = "";
  /**
   * Set only when order creation succeeds. The cancel and fail event handlers pass it to
   * cancelOrder.
   */
  private String orderId;
  private List<BookService> selectedServices = new ArrayList<>();
  private List<Product<BookService>> services;

  /**
   * new BigDecimal(double) keeps the exact binary value before rounding half-up to two places. For
   * example, 0.1 + 0.2 = 0.30000000000000004 becomes 0.3, while 2.675, stored just below that
   * value, becomes 2.67.
   */
  public static double roundToCents(double price) {
    BigDecimal big = new BigDecimal(price);
    return big.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
  }

  /**
   * The services list must be an ArrayList so it can travel as a Serializable extra.
   */
  public static Intent newIntent(Context context, Product<Book> product,
                                 ArrayList<Product<BookService>> services,
                                 BookRecord bookRecord, boolean isMembership) {
    Intent intent = new Intent(context, BookPurchaseActivity.class);
    intent.putExtra(EXTRA_PRODUCT, product);
    intent.putExtra(EXTRA_SERVICE, services);
    intent.putExtra(EXTRA_BOOK_RECORD, bookRecord);
    intent.putExtra(EXTRA_IS_MEMBERSHIP, isMembership);
    return intent;
  }

  /**
   * selectedIndex tells the service adapter which service to preselect.
   */
  public static Intent newIntentWithService(Context context, Product<Book> product,
                                            ArrayList<Product<BookService>> services,
                                            BookRecord bookRecord,
                                            boolean isMembership, int selectedIndex) {
    Intent intent = newIntent(context, product, services, bookRecord, isMembership);
    intent.putExtra(EXTRA_SERVICE_SELECTED, selectedIndex);
    return intent;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.activity_book_purchase);
    overridePendingTransition(R.anim.slide_bottom_in, 0);
    ButterKnife.bind(this);
    EventBusUtils.register(this);

    Intent intent = getIntent();
    if (intent != null) {
      product = (Product<Book>) intent.getSerializableExtra(EXTRA_PRODUCT);
      bookRecord = (BookRecord) intent.getSerializableExtra(EXTRA_BOOK_RECORD);
      italicTypeface = FontUtils.getTypeface(this, "Charter-Italic.otf");
      services = (List<Product<BookService>>) intent.getSerializableExtra(EXTRA_SERVICE);
      // A missing extra gives -1, which means no preselected service.
      selectedServiceIndex = intent.getIntExtra(EXTRA_SERVICE_SELECTED, -1);
      isMembership = intent.getBooleanExtra(EXTRA_IS_MEMBERSHIP, false);
    }

    // Without a product there is nothing to price, so the screen closes before any view is bound.
    if (product == null) {
      finish();
      return;
    }
    requestManager = Glide.with(this);
    // When the book is owned or free, only services can be bought, so the title reads as an
    // upgrade.
    mTvTitle.setText(isFreeOrPurchased() ? "升级服务" : "购买书籍");
    Typeface priceTypeface = FontUtils.getTypeface(this, "Roboto-Medium.otf");
    mTvTotalPrice.setTypeface(priceTypeface);
    mTvBookPrice.setTypeface(priceTypeface);

    mPriceTipBubble.setVisibility(View.GONE);

    // The book price must be in totalPrice before initCoinsSection, whose account callback
    // subtracts the coin deduction from that total.
    bindProductInfo();

    initCoinsSection();

    priceSubject.c(new Action1<Double>() {
      @Override
      public void call(Double price) {
        onPriceChanged(price);
      }

      // For each published total: 0 with services selected offers a free upgrade, and any
      // non-negative total enables payment. A negative total leaves the button as it was. The last
      // check overrides both: for an owned book with no services, a price of 0 first enables the
      // button and then disables it.
      private void onPriceChanged(Double price) {
        updatePriceTip(price);

        double showPrice = price > 0 ? price : 0;
        // %s prints the double as Java renders it, so 12.5 shows as ¥12.5, not ¥12.50.
        mTvTotalPrice.setText(String.format("¥%s", showPrice));
        if (price == 0 && !selectedServices.isEmpty()) {
          mTvConfirm.setEnabled(true);
          mTvConfirm.setText("免费升级");
        } else if (price >= 0) {
          mTvConfirm.setText("确认支付");
          mTvConfirm.setEnabled(true);
        }
        if (selectedServices.isEmpty() && isFreeOrPurchased()) {
          mTvConfirm.setText("确认支付");
          mTvConfirm.setEnabled(false);
        }
      }
    });

    // Swiping the sheet fully down hides it. That closes the activity with the same exit animation
    // as the cancel button.
    BottomSheetBehavior behavior = BottomSheetBehavior.from(mBottomSheetView);
    behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
    behavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
      @Override
      public void onStateChanged(@NonNull View view, int i) {
        if (BottomSheetBehavior.STATE_HIDDEN == i) {
          finish();
          overridePendingTransition(0, R.anim.slide_bottom_out);
        }
      }

      @Override
      public void onSlide(@NonNull View view, float v) {

      }
    });
  }

  /**
   * The bubble shows only when coins are switched on and the total has dropped below zero, meaning
   * the deduction exceeds what is owed.
   */
  private void updatePriceTip(Double price) {
    mPriceTipBubble.setVisibility((price < 0 && mSwitchButton.isChecked()) ?
        View.VISIBLE : View.GONE);
  }

  /**
   * The coin row stays hidden until the account callback runs. If coins are not allowed, or the
   * book itself needs no payment, the callback never runs and the row stays hidden.
   */
  private void initCoinsSection() {
    mCoinsLayout.setVisibility(View.GONE);
    mCoinsLayoutDivider.setVisibility(View.GONE);
    mBayCoinsTip.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        showCoinsTipDialog();
      }
    });

    // 以下情况不需要获得贝壳状态
    if (!product.allowCoins || isFreeOrPurchased()) {
      return;
    }

    loadUserAccount();
  }

  private void showCoinsTipDialog() {
    // The height of -2 below is the value of ViewGroup.LayoutParams.WRAP_CONTENT.
    int width = getResources().getDimensionPixelSize(R.dimen.width149);

    final EasyDialog dialog = new EasyDialog.Builder(this)
        .setHeight(-2)
        .setWidth(width)
        .setStyle(0)
        .setContentView(R.layout.dialog_bay_coins_tip)
        .setCancelable(true)
        .setCanceledOnTouchOutside(true)
        .setDimAmount(0.65F)
        .setGravity(Gravity.CENTER)
        .build();
    dialog.setOnViewClickListener(R.id.cancel, new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        dialog.dismiss();
      }
    });

    // Avoids showing the dialog twice or attaching it to a finishing activity.
    if (dialog.isShowing() || isFinishing()) {
      return;
    }

    dialog.show();
  }

  /**
   * 获取帐户余额
   */
  private void loadUserAccount() {
    // Fetches the account on the io scheduler and handles the result on the main thread. The
    // subscription is dropped when the activity is destroyed, so the callbacks never touch
    // destroyed views.
    ServiceManager.getInstance()
        .get(UserSdk.class)
        .fetchUserAccount(AppContext.get())
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .compose(bindUntilEvent(ActivityEvent.DESTROY))
        .subscribe(new SBRespHandler<UserAccount>() {
          @Override
          public void onSuccess(UserAccount userAccount) {
            onAccountLoaded(userAccount);
          }

          private void onAccountLoaded(UserAccount account) {
            showCoinsBalance(account);
          }

          @Override
          public void onFailure(RespException error) {
            // 获取贝壳失败，不影响用户操作
            showCoinsBalance(null);
          }
        });
  }

  /**
   * Applies the coin deduction once and wires the switch to toggle it. For example, a
   * coinsDeduction of 5.0 gives 500 coins; with a balance of 320, coinsAmount becomes 320 and 3.2
   * yuan is subtracted. A null account or zero balance applies nothing.
   */
  private void showCoinsBalance(UserAccount account) {
    double amount = 0;
    coinsAmount = 0;
    if (account == null || account.balance == 0) {
      mBayCoinsTip.setVisibility(View.VISIBLE);
      mSwitchButton.setVisibility(View.GONE);
      mCoinsPayDesc.setText("你还没有贝壳哦~");
    } else {
      mBayCoinsTip.setVisibility(View.GONE);
      mSwitchButton.setVisibility(View.VISIBLE);
      // 支付100贝壳=1元
      coinsAmount = (int) roundToCents(product.coinsDeduction * 100);
      // 每笔订单，最多只能使用用户当前的贝壳余额进行抵扣
      coinsAmount = account.balance <= coinsAmount ? account.balance : coinsAmount;
      // 贝壳换算成钱
      amount = coinsAmount * 1.0 / 100;
      mCoinsPayDesc.setText(String.format(Locale.US, "使用%d贝壳抵扣¥%s", coinsAmount, amount));
    }
    mCoinsLayout.setVisibility(View.VISIBLE);
    mCoinsLayoutDivider.setVisibility(View.VISIBLE);
    // Clears any listener before forcing the switch on, so setChecked cannot trigger an adjustment
    // before the deduction is subtracted just below.
    mSwitchButton.setOnCheckedChangeListener(null);
    mSwitchButton.setChecked(true);

    // The switch starts checked, so the deduction is applied right away. The raw total keeps full
    // precision, and only the published value is rounded.
    totalPrice -= amount;
    priceSubject.onNext(roundToCents(totalPrice));

    // Captured once, so every toggle adds or removes exactly the same amount.
    final double deductionAmount = amount;
    mSwitchButton.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(SwitchButton buttonView, boolean isChecked) {
        mCoinsPayDesc.setVisibility(isChecked ? View.VISIBLE : View.INVISIBLE);

        // Turning the switch off adds the deduction back, and turning it on subtracts it again.
        // Rounding after each step keeps float drift from building up.
        totalPrice = isChecked ? totalPrice - deductionAmount : totalPrice + deductionAmount;
        totalPrice = roundToCents(totalPrice);
        priceSubject.onNext(totalPrice);
      }
    });
  }

  private void bindProductInfo() {
    ImageLoader.with(requestManager)
        .placeholder(R.drawable.bg_shape_book_cover)
        .into(mIvCover)
        .urls(product.goods.coverUrls)
        .start();
    mTvBookCn.setText(product.goods.nameCn);
    mTvBookEn.setText(product.goods.nameEn);
    mTvBookEn.setTypeface(italicTypeface);

    // contentType 1 marks the book in the order. The item is added first and then removed in the
    // owned or free branches, so it stays only when the book must be paid for.
    ProductOrderInfo.Item bookItem = new ProductOrderInfo.Item();
    bookItem.objectId = product.productId;
    bookItem.contentType = 1;
    orderItems.add(bookItem);

    if (product.status == 2) {
      mTvBookPrice.setText("已购买");
      mTvBookOriginPrice.setVisibility(View.GONE);
      orderItems.remove(bookItem);
    } else if (product.freeForMembership && isMembership) {
      mTvBookPrice.setText("已免费");
      mTvBookOriginPrice.setVisibility(View.GONE);
      orderItems.remove(bookItem);
    } else if (!product.promotionList.isEmpty()) {
      totalPrice = roundToCents(totalPrice + product.promoPrice);

      mTvBookPrice.setText("¥" + product.promoPrice);
      String text = "原价 ¥" + product.price;
      SpannableString spannableString = new SpannableString(text);
      spannableString.setSpan(new StrikethroughSpan(), 0, text.length(),
          SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
      mTvBookOriginPrice.setText(spannableString);
    } else {
      totalPrice = roundToCents(totalPrice + product.price);

      mTvBookPrice.setText("¥" + product.price);
      mTvBookOriginPrice.setVisibility(View.GONE);
    }
    // Publishes the book-only total before services can add to it.
    priceSubject.onNext(totalPrice);

    setupServiceList();
  }

  @Override
  public void onBackPressed() {
    super.onBackPressed();
    overridePendingTransition(0, R.anim.slide_bottom_out);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    EventBusUtils.unregister(this);
  }

  @Override
  public void setTransparentStatusBar() {
    getStatusBar().setColorRes(R.color.color_transparent);
  }

  @OnClick({R.id.tv_cancel, R.id.id_layout_coupon, R.id.tv_confirm, R.id.ll_payment_channel})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.id_layout_coupon:
        startActivityForResult(CouponListActivity.newIntent(this, couponId), REQ_CODE_COUPON);
        break;
      case R.id.tv_cancel:
        finish();
        overridePendingTransition(0, R.anim.slide_bottom_out);
        break;
      case R.id.ll_payment_channel:
        showPaymentChannelDialog(useAlipay);
        break;
      case R.id.tv_confirm:
        // Service items join the order only at confirm time. Both createOrder callbacks remove
        // them again, so repeated presses do not duplicate them.
        if (selectedServiceItems != null && !selectedServiceItems.isEmpty()) {
          orderItems.addAll(selectedServiceItems.values());
        }
        // useAlipay selects channel 3; otherwise channel 6 is sent.
        productOrderInfo.channel = useAlipay ? 3 : 6;
        productOrderInfo.items = orderItems;
        // Coins are sent only while the switch is on, matching the deduction applied to
        // totalPrice.
        productOrderInfo.coins = mSwitchButton.isChecked() ? coinsAmount : 0;
        createOrder(productOrderInfo);

        // Uses the same free-upgrade versus paid split as the confirm button. A negative total is
        // not logged. The log runs right after the request starts, not after it completes.
        if ((totalPrice == 0 && !selectedServices.isEmpty())) {
          ReadingEventLogger
              .logConfirmPayment(this, product.productId, product.goods.nameCn, product.status == 2, true);
        } else if (totalPrice >= 0) {
          ReadingEventLogger
              .logConfirmPayment(this, product.productId, product.goods.nameCn, product.status == 2, false);
        }
        break;
    }
  }

  /**
   * 创建订单
   *
   * @param info 订单信息
   */
  private void createOrder(ProductOrderInfo info) {
    // Shows a blocking progress dialog until either callback dismisses it.
    Logger.debug(tag, "Fetch order info :" + info.toString());
    showProgressDialog("生成订单");
    BookApi.getInstance(this)
        .createOrder(info, getPackageName())
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .compose(bindUntilEvent(ActivityEvent.DESTROY))
        .subscribe(new SBRespHandler<JsonElement>() {
          @Override
          public void onSuccess(JsonElement element) {
            onOrderCreated(element);
          }

          private void onOrderCreated(JsonElement element) {
            Logger.debug(tag, "Fetch order info success :" + element);
            ServiceManager manager = ServiceManager.getInstance();
            SharingSdk sharingSdk = manager.get(SharingSdk.class);
            PaymentSdk paymentSdk = manager.get(PaymentSdk.class);

            dismissProgressDialog();
            // 移除已选服务的下单项
            if (selectedServiceItems != null && !selectedServiceItems.isEmpty()) {
              orderItems.removeAll(selectedServiceItems.values());
            }

            // The response must contain payment_string and order_id. An empty payment string means
            // nothing is left to pay, so success is signalled directly through PaymentEvent.
            JsonObject jsonObject = element.getAsJsonObject();
            String paymentString = jsonObject.get("payment_string").getAsString();
            orderId = jsonObject.get("order_id").getAsString();

            if (paymentString.isEmpty()) {
              EventBusUtils.post(new PaymentEvent());
              return;
            }

            if (useAlipay) {
              Intent intent = paymentSdk.createAlipayIntent(BookPurchaseActivity.this, paymentString, true);
              startActivity(intent);
            } else {
              // WeChat payment needs the client installed; without it the user only gets a toast
              // and no payment starts.
              if (!sharingSdk.isWechatInstalled(BookPurchaseActivity.this)) {
                showToast("请先安装微信客户端");
              } else {
                Intent intent = paymentSdk.createWechatPayIntent(BookPurchaseActivity.this, paymentString, true);
                startActivity(intent);
              }
            }
          }

          @Override
          public void onFailure(RespException error) {
            // Failure clears the in-flight service items, just as success does, so orderItems
            // again holds only the book item.
            Logger.error(tag, "Fetch order info failure :" + error);
            dismissProgressDialog();

            // 移除已选服务的下单项
            if (selectedServiceItems != null && !selectedServiceItems.isEmpty()) {
              orderItems.removeAll(selectedServiceItems.values());
            }
            ErrorHandler.handle(error);
          }
        });
  }

  private void setupServiceList() {
    // The service section is hidden when no services were passed, but the adapter is still created
    // and set.
    mServiceLayout.setVisibility(services == null || services.isEmpty() ? View.GONE : View.VISIBLE);
    final ServiceAdapter adapter = new ServiceAdapter();
    adapter.setOnServiceSelectedListener(new ServiceAdapter.OnServiceSelectedListener() {
      @Override
      public void onServiceSelected(BookService service, boolean selected) {
        // The contains checks make repeated select or deselect callbacks for the same service
        // no-ops, so its price is counted at most once.
        if (selected) {
          if (!selectedServices.contains(service)) {
            selectedServices.add(service);
            totalPrice = roundToCents(totalPrice + service.price);
            priceSubject.onNext(totalPrice);
            // 更新下单服务列表
            updateServiceItem(service, true);
          }
        } else {
          if (selectedServices.contains(service)) {
            selectedServices.remove(service);
            totalPrice = roundToCents(totalPrice - service.price);
            priceSubject.onNext(totalPrice);
            // 更新下单服务列表
            updateServiceItem(service, false);
          }
        }
        updateSelectedInfo();
      }
    });
    mServiceContainer.setAdapter(adapter);
    adapter.setData(services, selectedServiceIndex, isMembership);

    if (services == null) {
      return;
    }

    // Services bought earlier are listed on the success screen even though they are not part of
    // this order.
    for (Product<BookService> serviceProduct : services) {
      if (serviceProduct.status == 2) {
        selectedServiceNames.add(serviceProduct.goods.name);
      }
    }
  }

  /**
   * Joins selected names with "、" and drops the trailing separator. For example, services A and B
   * give "已选：A、B"; an empty selection shows the red "未选择".
   */
  private void updateSelectedInfo() {
    if (selectedServices.isEmpty()) {
      mTvSelectedInfo.setText("未选择");
      mTvSelectedInfo.setTextColor(ContextCompat.getColor(this, R.color.color_e55_red_832_red));
    } else {
      mTvSelectedInfo.setTextColor(ContextCompat.getColor(this, R.color.color_base_dark_theme));
      StringBuilder builder = new StringBuilder();
      builder.append("已选：");
      for (BookService s : selectedServices) {
        builder.append(s.name).append("、");
      }
      builder.deleteCharAt(builder.length() - 1);
      mTvSelectedInfo.setText(builder.toString());
    }
  }

  /**
   * contentType 3 marks a service in the order. Items and names are kept in step with
   * selectedServices through the select listener.
   */
  private void updateServiceItem(BookService service, boolean isSelect) {
    if (isSelect) {
      ProductOrderInfo.Item serviceItem = new ProductOrderInfo.Item();
      serviceItem.contentType = 3;
      serviceItem.objectId = service.id;
      selectedServiceItems.put(service.id, serviceItem);
      selectedServiceNames.add(service.name);
    } else {
      selectedServiceItems.remove(service.id);
      selectedServiceNames.remove(service.name);
    }
  }

  private void showPaymentChannelDialog(final boolean isAli) {
    final EasyDialog dialog = new EasyDialog.Builder(this)
        .setCancelable(true)
        .setCanceledOnTouchOutside(true)
        .setWidthRatio(0.9F)
        .setHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
        .setGravity(Gravity.CENTER)
        .setContentView(R.layout.layout_dialog_channel_select)
        .build();

    final ImageView ckAli = (ImageView) dialog.findView(R.id.id_ck_ali);
    final ImageView ckWechat = (ImageView) dialog.findView(R.id.id_ck_wechat);
    // Only one checkmark is selected at a time, starting from the current channel.
    ckAli.setSelected(isAli);
    ckWechat.setSelected(!isAli);
    dialog.setOnViewClickListener(R.id.id_layout_ali, new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Tapping the unselected row flips both checkmarks. Either branch then reads useAlipay
        // from the Alipay checkmark, so tapping the already selected row changes nothing.
        if (!ckAli.isSelected()) {
          ckWechat.setSelected(!ckWechat.isSelected());
          ckAli.setSelected(!ckAli.isSelected());
          useAlipay = ckAli.isSelected();
          dialog.dismiss();
        } else {
          useAlipay = ckAli.isSelected();
          dialog.dismiss();
        }
      }
    });

    dialog.setOnViewClickListener(R.id.id_layout_wechat, new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (!ckWechat.isSelected()) {
          ckAli.setSelected(!ckAli.isSelected());
          ckWechat.setSelected(!ckWechat.isSelected());
          useAlipay = ckAli.isSelected();
          dialog.dismiss();
        } else {
          useAlipay = ckAli.isSelected();
          dialog.dismiss();
        }
      }
    });
    dialog.setOnViewClickListener(R.id.id_iv_close, new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        dialog.dismiss();
      }
    });

    // 支付通道改变
    dialog.setOnDismissListener(new EasyDialog.OnDismissListener() {
      @Override
      public void onDismiss() {
        updatePaymentChannelView();
      }
    });

    if (!isFinishing()) {
      dialog.show();
    }
  }

  private void updatePaymentChannelView() {
    if (useAlipay) {
      mTvPaymentChannel.setText("支付宝");
      mViewChannel.setImageResource(R.drawable.icon_ali);
    } else {
      mTvPaymentChannel.setText("微信");
      mViewChannel.setImageResource(R.drawable.icon_wechat);
    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);

    // The coupon value arrives as whole yuan, defaulting to 0. A returned empty id clears the
    // coupon.
    if (resultCode == RESULT_OK && requestCode == REQ_CODE_COUPON && data != null) {
      couponId = data.getStringExtra("key_coupon_id");
      int value = data.getIntExtra("key_coupon_value", 0);
      applyCoupon(couponId, value);
    }
  }

  private boolean isFreeOrPurchased() {
    // 状态 2 表示已购买
    return product.status == 2
        || (product.freeForMembership && isMembership);
  }

  /**
   * Rebuilds the total from its parts instead of adjusting the running value. The book's promo
   * price (0 when owned or free) minus the coin deduction (if switched on), plus each selected
   * service, minus the coupon. For example, 29.9 − 3.2 + 10 − 5 = 31.7. It writes the label and
   * bubble directly and does not publish to priceSubject.
   */
  private void applyCoupon(String couponId, int couponValue) {
    productOrderInfo.userCouponId = couponId;

    double deductionValue;
    if (TextUtils.isEmpty(couponId)) {
      mTvCoupon.setTextColor(ContextCompat.getColor(this, R.color.color_base_text3));
      mTvCoupon.setText("请选择");

      double bookDeductionValue = isFreeOrPurchased() ? 0 : product.promoPrice;
      double coinDeductionValue = mSwitchButton.isChecked() ? coinsAmount * 1.0 / 100 * -1 : 0;
      deductionValue = bookDeductionValue + coinDeductionValue;
      for (BookService bookService : selectedServices) {
        deductionValue += bookService.price;
      }
      totalPrice = roundToCents(deductionValue);
      mTvTotalPrice.setText(String.format("¥%s", totalPrice));
    } else {
      mTvCoupon.setTextColor(ContextCompat.getColor(this, R.color.color_base_text1));
      mTvCoupon.setText(String.format(Locale.US, "- ¥%d", couponValue));

      double bookDeductionValue = isFreeOrPurchased() ? 0 : product.promoPrice;
      double coinDeductionValue = mSwitchButton.isChecked() ? coinsAmount * 1.0 / 100 * -1 : 0;
      deductionValue = bookDeductionValue + coinDeductionValue;
      for (BookService bookService : selectedServices) {
        deductionValue += bookService.price;
      }
      totalPrice = roundToCents(deductionValue - couponValue);

      // A coupon larger than the remaining total leaves totalPrice negative, but the label shows
      // 0.
      double showPrice = totalPrice > 0 ? totalPrice : 0;
      mTvTotalPrice.setText(String.format("¥%s", showPrice));
    }

    updatePriceTip(totalPrice);
  }

  /**
   * Handlers are found by event type on the bus registered in onCreate. Success replaces this
   * screen with the success screen.
   */
  public void onEventMainThread(PaymentEvent pe) {
    Intent intent = BookPurchaseSuccessActivity
        .newIntent(this, product, bookRecord, selectedServiceNames, isMembership);
    startActivity(intent);
    finish();
  }

  /**
   * Cancel and failure both cancel the order recorded by createOrder, so the unpaid order does not
   * remain open.
   */
  public void onEventMainThread(PurchaseCancelEvent pe) {
    showToast("支付取消");
    cancelOrder(orderId);
  }

  public void onEventMainThread(PurchaseFailEvent pe) {
    showErrorDialog(String.format("支付失败, 交易状态码：%s", pe.getErrorCode()));
    cancelOrder(orderId);
  }

  /**
   * Both OK and the back key close the whole purchase screen. onKey returns false so the dialog's
   * own back handling still runs.
   */
  protected void showErrorDialog(String error) {
    new AlertDialog.Builder(this)
        .setTitle("提示")
        .setMessage(error)
        .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            finish();
          }
        })
        .setOnKeyListener(new DialogInterface.OnKeyListener() {
          @Override
          public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
              finish();
            }
            return false;
          }
        })
        .show();
  }

  /**
   * The outcome is only logged. A failed cancel does not reach the user.
   */
  private void cancelOrder(final String orderId) {
    BookApi.getInstance(this)
        .cancelOrder(orderId)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .compose(bindUntilEvent(ActivityEvent.DESTROY))
        .subscribe(new SBRespHandler<JsonElement>() {
          @Override
          public void onSuccess(JsonElement element) {
            onCancelSuccess(element);
          }

          private void onCancelSuccess(JsonElement element) {
            Logger.debug(tag, "Cancel order success, order id is " + orderId);
          }

          @Override
          public void onFailure(RespException error) {
            Logger.debug(tag, "Cancel order failure, order id is " + orderId);
          }
        });
  }
}
