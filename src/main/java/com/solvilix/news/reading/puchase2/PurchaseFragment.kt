/*
 * Shows a bottom-sheet dialog for buying a book product and its optional services, works out the
 * amount to pay and starts an AliPay or WeChat payment. newInstance stores the inputs as JSON
 * strings in the arguments, and onViewCreated parses them, preselects services, creates the
 * PurchaseViewModel, registers observers and asks it for coin and coupon data. Each coinBalance
 * emission rebinds the product views, and each input change (coin switch, service selection,
 * coupon result) runs updateTotalPrice, which writes the total into viewModel.balance for the pay
 * button. Submitting sends a ProductOrderInfo through the view model, whose success result opens
 * the payment app; the payment event handlers then finish the flow or ask for coupons again.
 */
package com.solvilix.news.reading.puchase2

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.google.gson.JsonElement
import com.google.gson.reflect.TypeToken
import com.solvilix.base.http.Model
import com.solvilix.biz.common.utils.DefinitionBuilder
import com.solvilix.biz.payment.sdk.event.PurchaseCancelEvent
import com.solvilix.biz.payment.sdk.event.PurchaseFailEvent
import com.solvilix.biz.reading.model.biz.Book
import com.solvilix.biz.reading.model.biz.BookRecord
import com.solvilix.biz.reading.model.biz.BookService
import com.solvilix.news.R
import com.solvilix.news.common.model.ProductOrderInfo
import com.solvilix.news.common.readingmodel.biz.Coupon
import com.solvilix.news.common.readingmodel.biz.Product
import com.solvilix.news.common.web.NewsWebLauncher
import com.solvilix.news.misc.cview.BaseDialogFragment
import com.solvilix.news.misc.cview.BookCoverView
import com.solvilix.news.misc.cview.SwitchButton
import com.solvilix.news.misc.image.ImageLoader
import com.solvilix.news.reading.coupon.CouponListActivity
import decoration.SpacingItemDecoration
import app.common.ui.ErrorUtils
import app.analytics2.EventReporter
import app.ext.GsonParser
import app.ext.ViewVisibilityHelper
import app.ext.dimenToPixelSize
import app.font.FontLoader
import app.payment.ValuePair
import app.payapi.PaymentService
import router.Router
import app.sharing.SharingSdk
import app.state2.Result2
import java.math.BigDecimal
import java.math.RoundingMode
import java.util.Locale
import kotlin.math.min

class PurchaseFragment : BaseDialogFragment() {

    /**
     * Set only after the arguments parse; onViewCreated returns early on a null product, before
     * any method that reads this lateinit runs.
     */
    private lateinit var productBook: Product<Book>
    private var services: ArrayList<Product<BookService>>? = null
    /**
     * Every service from the arguments, in argument order, as shown in the list; which ones are
     * chosen lives separately in serviceAdapter.selectedProducts, keyed by BookService id.
     */
    private var servicePurchases = mutableListOf<Product<BookService>>()
    private var bookRecord: BookRecord? = null
    private var isMembership: Boolean = false
    private var purchaseBook: Boolean = true
    private var displayLanguage: Boolean = false

    private var coupon: Coupon? = null
    /**
     * Taken from the create-order response in startPayment and passed to requestCoupon after a
     * cancelled or failed payment; it stays null until a response arrives.
     */
    private var orderId: String? = null

    private lateinit var context: Context
    private lateinit var interSemiBold: Typeface
    private lateinit var interBold: Typeface
    private lateinit var imageLoader: ImageLoader

    private lateinit var viewModel: PurchaseViewModel

    private lateinit var bookCoverView: BookCoverView
    private lateinit var ivClose: ImageView
    private lateinit var tvBookNameEn: TextView
    private lateinit var tvBookNameCn: TextView
    private lateinit var tvPrice: TextView
    private lateinit var tvBookStatus: TextView
    private lateinit var tvServiceLabel: TextView
    private lateinit var rvService: RecyclerView
    private lateinit var serviceAdapter: PurchaseServiceAdapter
    private lateinit var layoutCoins: View
    private lateinit var tvCoinsDeduction: TextView
    private lateinit var ivCoinsExplanation: View
    private lateinit var switchCoins: SwitchButton
    private lateinit var layoutCoupons: View
    private lateinit var tvCouponsAmount: TextView
    private lateinit var tvCouponsDeduction: TextView
    private lateinit var tvWechatPayLabel: View
    private lateinit var ivWechatPay: ImageView
    private lateinit var tvAliPayLabel: View
    private lateinit var ivAliPay: ImageView
    private lateinit var tvProtocol: View
    private lateinit var btnPurchase: TextView

    /**
     * Registered in onAttach and unregistered in onDetach; it opens the coupon list and routes its
     * result to onActivityResultReceived.
     */
    private lateinit var resultLauncher: ActivityResultLauncher<Intent>

    companion object Factory {
        fun newInstance(
            product: Product<Book>?,
            list: ArrayList<Product<BookService>>?,
            record: BookRecord?,
            isMembership: Boolean,
            purchaseBook: Boolean,
            displayLanguage: Boolean
        ): PurchaseFragment {
            // The product, record and service list go into the Bundle as JSON strings rather than
            // parcelables, and onViewCreated reads them back with matching TypeTokens.
            val fragment = PurchaseFragment()
            val bundle = Bundle()
            bundle.putString(KEY_PRODUCT, Model.toJson(product))
            bundle.putString(KEY_BOOK_RECORD, Model.toJson(record))
            bundle.putString(KEY_SERVICE, Model.toJson(list))
            bundle.putBoolean(KEY_IS_MEMBERSHIP, isMembership)
            bundle.putBoolean(KEY_PURCHASE_BOOK, purchaseBook)
            bundle.putBoolean(KEY_DISPLAY_LANGUAGE, displayLanguage)
            fragment.arguments = bundle
            return fragment
        }

        private const val KEY_PRODUCT = "extra_product"
        private const val KEY_BOOK_RECORD = "extra_book_record"
        private const val KEY_SERVICE = "extra_service"
        private const val KEY_IS_MEMBERSHIP = "extra_is_membership"
        private const val KEY_PURCHASE_BOOK = "extra_purchase_book"
        private const val KEY_DISPLAY_LANGUAGE = "extra_display_language"
        // Name of the extra read from the coupon list's result Intent in onCouponResult; unlike
        // the other keys, it is not a fragment argument.
        private const val KEY_COUPON = "key_coupon"
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        this.context = context
        imageLoader = ImageLoader(context)
        interSemiBold = FontLoader.loadFont(this.context, R.font.inter_semi_bold)
        interBold = FontLoader.loadFont(this.context, R.font.inter_bold)
        // Registered here because an activity-result launcher must be registered before the
        // fragment reaches the created state; registering later throws.
        resultLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { onActivityResultReceived(it) }
        EventReporter.reportCrash(this)
    }

    override fun onDetach() {
        super.onDetach()
        // After unregister the launcher can no longer be launched, so coupon selection only works
        // while the fragment is attached.
        resultLauncher.unregister()
        EventReporter.reportLog(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // 获取参数
        val product: Product<Book>? = arguments?.let {
            // A TypeToken keeps the generic parameters that Gson needs, since Product<Book> and
            // the ArrayList type lose them at runtime.
            val product: Product<Book>? = GsonParser.fromJson2(
                it.getString(KEY_PRODUCT),
                object : TypeToken<Product<Book>>() {}.type
            )
            services = GsonParser.fromJson2(
                it.getString(KEY_SERVICE),
                object : TypeToken<ArrayList<Product<BookService>>>() {}.type
            )
            bookRecord =
                GsonParser.fromJson2(
                    it.getString(KEY_BOOK_RECORD),
                    object : TypeToken<BookRecord>() {}.type
                )
            isMembership = it.getBoolean(KEY_IS_MEMBERSHIP)
            purchaseBook = it.getBoolean(KEY_PURCHASE_BOOK)
            displayLanguage = it.getBoolean(KEY_DISPLAY_LANGUAGE)
            product
        }
        // With no product, nothing else is set up: no view model, no observers and no data load.
        if (product == null) {
            showToastText("参数错误")
            return
        }
        productBook = product
        // When the book's productEnable(isMembership) is true, enabled services are marked owned
        // and the rest are marked not owned and preselected. Otherwise every service is marked
        // owned, and only those whose productEnable is false are preselected.
        services?.forEach {
            if (productBook.productEnable(isMembership)) {
                if (it.productEnable(isMembership)) {
                    // 服务已开通
                    (it.goods as BookService).alreadyOwned = true
                } else {
                    // 服务未开通
                    (it.goods as BookService).alreadyOwned = false
                    serviceAdapter.selectedProducts[(it.goods as BookService).id] = it
                }
            } else {
                (it.goods as BookService).alreadyOwned = true
                if (!it.productEnable(isMembership)) {
                    serviceAdapter.selectedProducts[(it.goods as BookService).id] = it
                }
            }
            // Each service is listed whichever branch ran; only the owned flag and preselection
            // differ.
            servicePurchases.add(it)
        }
        // viewModel
        initViewModel()
        initObservers()
        updateTotalPrice()
        loadPurchaseData()
    }

    private fun onCloseClick(view: View) {
        dismiss()
    }

    /**
     * Runs on every coinBalance emission, so it rereads the balance and reattaches the click
     * listeners each time.
     */
    private fun bindProduct() {
        val goods = productBook.goods
        // book info
        imageLoader.loadFirstUrl(goods.coverUrls)
            .error(R.drawable.bg_shape_placeholder)
            .into(bookCoverView.imageView)
        tvBookNameEn.text = goods.nameEn
        ViewVisibilityHelper.setViewVisibility(tvBookNameEn, goods.isEnLanguage)
        bookCoverView.updateState(goods.isEnLanguage, displayLanguage)
        tvBookNameCn.text = goods.nameCn
        // services
        tvServiceLabel.text = getString(R.string.book_detail_service)
        if (productBook.productEnable(isMembership)) {
            tvBookStatus.visibility = View.GONE
            tvPrice.visibility = View.GONE
        } else {
            tvBookStatus.visibility = View.GONE
            tvPrice.visibility = View.VISIBLE
            // Example: a bookPrice of 29.9 formats as "29.90" and splits into "29" and "90". The
            // two parts are appended separately, with a font size set between them. Locale.US
            // keeps the dot as the separator that split relies on.
            val priceStr = String.format(Locale.US, "%.2f", productBook.bookPrice).split(".")
            tvPrice.text = DefinitionBuilder("¥").append(priceStr[0])
                .setFontSize(context.dimenToPixelSize(R.dimen.textsize17))
                .append(".${priceStr[1]}").create()
        }
        // service list
        if (servicePurchases.isEmpty()) {
            tvServiceLabel.visibility = View.GONE
            rvService.visibility = View.GONE
        } else {
            tvServiceLabel.visibility = View.VISIBLE
            rvService.visibility = View.VISIBLE
            serviceAdapter.setItems(servicePurchases)
        }
        // coins
        if (productBook.productEnable(isMembership)) {
            layoutCoins.visibility = View.GONE
            layoutCoupons.visibility = View.GONE
        } else {
            // coupons
            layoutCoupons.visibility = View.VISIBLE
            layoutCoupons.setOnClickListener { onCouponsClick(it) }
            if (productBook.allowCoins) {
                layoutCoins.visibility = View.VISIBLE
                // coinsDeduction is scaled by 100 to get a coin count: 5.0 becomes 500. With a
                // balance of 320, min gives 320, shown as a deduction of ¥3.20.
                val couponAmount = BigDecimal.valueOf(productBook.coinsDeduction)
                    .multiply(BigDecimal("100")).toInt()
                val userCouponsAmount = viewModel.coinBalance.value ?: 0
                val finalCouponAmount = min(couponAmount, userCouponsAmount)
                // With zero usable coins the switch is hidden and the explanation icon is shown
                // instead; updateTotalPrice's own min also yields 0 here, so the total gets no
                // coin discount.
                if (finalCouponAmount == 0) {
                    ivCoinsExplanation.visibility = View.VISIBLE
                    switchCoins.visibility = View.GONE
                    tvCoinsDeduction.text = "暂无贝壳"
                } else {
                    ivCoinsExplanation.visibility = View.GONE
                    switchCoins.visibility = View.VISIBLE
                    switchCoins.setOnCheckedChangeListener { button: SwitchButton, isChecked: Boolean ->
                        onCoinsSwitchChanged(
                            button,
                            isChecked
                        )
                    }
                    // Coins are switched on by default whenever some can be used; the change
                    // listener is attached just before.
                    switchCoins.isChecked = true
                    val deductionPrice = BigDecimal(finalCouponAmount)
                        .divide(BigDecimal("100"), 2, RoundingMode.HALF_UP)
                    tvCoinsDeduction.text =
                        String.format(
                            "可用%d贝壳抵扣¥%s",
                            finalCouponAmount,
                            deductionPrice.toPlainString()
                        )
                }
            } else {
                layoutCoins.visibility = View.GONE
            }
        }
        // pay channel
        View.OnClickListener { onWechatPayClick(it) }.let {
            tvWechatPayLabel.setOnClickListener(it)
            ivWechatPay.setOnClickListener(it)
        }
        View.OnClickListener { onAliPayClick(it) }.let {
            tvAliPayLabel.setOnClickListener(it)
            ivAliPay.setOnClickListener(it)
        }
        // protocol
        tvProtocol.setOnClickListener { onProtocolClick(it) }
        // pay
        btnPurchase.setOnClickListener { onPurchaseClick(it) }
    }

    private fun loadPurchaseData() {
        // Asks the view model for the user's coin and coupon data; the observers registered in
        // initObservers react to what it posts.
        viewModel.loadUserDiscountInfo()
    }

    private fun initViewModel() {
        // The factory builds a PurchaseRepository for this product's productId, so productBook
        // must already be set.
        viewModel = viewModels<PurchaseViewModel> {
            PurchaseViewModel.ViewModelFactory.createFactory(
                PurchaseRepository(context, productBook.productId)
            )
        }.value
    }

    private fun initObservers() {
        // Uses the fragment as lifecycle owner, so updates stop when the fragment is destroyed.
        viewModel.coinBalance.observe(this) {
            bindProduct()
        }
        viewModel.balance.observe(this) {
            // 支付按钮
            if (productBook.productEnable(isMembership) &&
                serviceAdapter.selectedProducts.isEmpty()
            ) {
                btnPurchase.alpha = 0.4f
                btnPurchase.isEnabled = false
                btnPurchase.text = getString(R.string.book_purchase_pay)
            } else {
                btnPurchase.alpha = 1.0f
                btnPurchase.isEnabled = true
                // The total from updateTotalPrice is shown after the label: 0.0 gives " ¥0" and
                // 31.6 gives " ¥31.60".
                val price = if (it == 0.0) " ¥0" else String.format(" ¥%.2f", it)
                btnPurchase.text = getString(R.string.book_purchase_pay) + price
            }
        }
        viewModel.coupons.observe(this) {
            // A null objects list counts as zero coupons, and the selected state styles the text.
            val size = it.objects?.size ?: 0
            if (size == 0) {
                tvCouponsAmount.text = getString(R.string.book_purchase_empty_coupons)
                tvCouponsAmount.isSelected = false
            } else {
                tvCouponsAmount.text = getString(R.string.book_purchase_coupons_amount, size)
                tvCouponsAmount.isSelected = true
            }
        }
        viewModel.purchaseState.observe(this) {
            when (it) {
                is Result2.Loading -> {
                    showLoading(getString(R.string.book_purchase_create_order))
                }
                is Result2.Success -> {
                    // startPayment dismisses the loading shown for the Loading state; the Error
                    // branch dismisses it itself before the toast.
                    startPayment(it.data)
                }
                is Result2.Error -> {
                    dismissLoading()
                    showToastText(ErrorUtils.getErrorMessage(it.exception))
                }
            }
        }
    }

    /**
     * 点击优惠券拉起页面
     * */
    private fun onCouponsClick(view: View) {
        // The currently chosen coupon's userCouponId (null if none) is passed along with the
        // product id and a fixed 3.
        val couponId = coupon?.userCouponId
        resultLauncher.launch(
            CouponListActivity.createIntent(
                context,
                couponId,
                productBook.productId,
                3
            )
        )
    }

    private fun onActivityResultReceived(result: ActivityResult) {
        // Any other result code leaves the current coupon and total unchanged.
        if (result.resultCode == Activity.RESULT_OK) {
            onCouponResult(result.data)
        }
    }

    private fun onCoinsExplanationClick(view: View) {
        PurchaseDialogs.showExplanationDialog(context)
    }

    /**
     * 优惠券handler
     * */
    private fun onCouponResult(data: Intent?) {
        // A null Intent keeps the current coupon; a parsed null coupon clears it and shows the
        // coupon count again.
        if (data == null) return
        val coupon: Coupon? =
            Model.fromJson(data.getStringExtra(KEY_COUPON), Coupon::class.java)
        this.coupon = coupon
        if (coupon == null) {
            tvCouponsAmount.visibility = View.VISIBLE
            tvCouponsDeduction.visibility = View.GONE
        } else {
            tvCouponsAmount.visibility = View.GONE
            tvCouponsDeduction.visibility = View.VISIBLE
            // The deduction is shown from coupon.value as is; updateTotalPrice subtracts the same
            // value.
            tvCouponsDeduction.text = "-¥${coupon.value}"
        }
        updateTotalPrice()
    }

    private fun onCoinsSwitchChanged(button: SwitchButton, isChecked: Boolean) {
        updateTotalPrice()
    }

    private fun onWechatPayClick(view: View) {
        // Each channel toggles itself and clears the other, so at most one is selected, though
        // both can be off.
        ivWechatPay.isSelected = !ivWechatPay.isSelected
        ivAliPay.isSelected = false
    }

    private fun onAliPayClick(view: View) {
        ivAliPay.isSelected = !ivAliPay.isSelected
        ivWechatPay.isSelected = false
    }

    private fun onProtocolClick(view: View) {
        NewsWebLauncher.openUrl(context, "https://web.reading.example/reading/agreements/course")
    }

    private fun onPurchaseClick(view: View) {
        when {
            // AliPay is checked first; the two branches submit the same way, and submitOrder reads
            // the selection again to pick the channel.
            ivAliPay.isSelected -> {
                submitOrder()
            }
            ivWechatPay.isSelected -> {
                submitOrder()
            }
            else -> {
                showToast(R.string.book_purchase_pay_channel_not_selected)
            }
        }
    }

    /**
     * 总价计算
     * */
    private fun updateTotalPrice() {
        // Example: book 29.9 with purchaseBook true, selected services 9.9, coins switched on with
        // 320 usable giving 3.20, and a coupon of 5. The total is 29.9 + 9.9 − 3.2 − 5 = 31.6.
        // With purchaseBook false the book adds 0.
        val copiesPrice = if (purchaseBook) BigDecimal.valueOf(productBook.bookPrice)
            else BigDecimal.ZERO
        val couponCount = viewModel.coinBalance.value ?: 0
        val maxCoinAmount = BigDecimal.valueOf(productBook.coinsDeduction)
            .multiply(BigDecimal("100")).toInt()
        val currCoinAmount = min(maxCoinAmount, couponCount)
        val coinsDiscount = if (switchCoins.isChecked) {
            if (productBook.allowCoins)
                // Dividing an integer coin count by 100 is always exact, so this divide needs no
                // scale or rounding mode.
                BigDecimal(currCoinAmount).divide(BigDecimal("100")) else
                BigDecimal.ZERO
        } else {
            BigDecimal.ZERO
        }
        val servicePrice = BigDecimal.valueOf(serviceAdapter.selectedTotal)
        val couponPrice = if (coupon != null) BigDecimal.valueOf(coupon!!.value.toDouble())
            else BigDecimal.ZERO
        var result = copiesPrice.add(servicePrice).subtract(coinsDiscount).subtract(couponPrice)
        // Discounts larger than the price clamp the total to zero instead of a negative amount.
        if (result < BigDecimal.ZERO) {
            result = BigDecimal.ZERO
        }
        // Writing balance triggers the pay-button observer, and the success handler later reads
        // the same value as the paid money.
        viewModel.balance.value = result.toDouble()
    }

    /**
     * 提交支付订单
     * */
    private fun submitOrder() {
        val items = mutableListOf<ProductOrderInfo.Item>()
        // A book line is sent only when purchaseBook is true; each selected service adds one line
        // with its productId.
        if (purchaseBook) {
            val bookItem = ProductOrderInfo.Item()
            bookItem.objectId = productBook.productId
            bookItem.contentType = 1
            items.add(bookItem)
        }
        for (pair in serviceAdapter.selectedProducts) {
            val serviceItem = ProductOrderInfo.Item()
            serviceItem.contentType = 3
            serviceItem.objectId = pair.value.productId
            items.add(serviceItem)
        }
        val reqData = ProductOrderInfo()
        // The AliPay code is used when AliPay is selected; otherwise the WeChat code is used.
        reqData.channel = if (ivAliPay.isSelected) 3 else 6
        reqData.items = items
        // The coin count repeats the min used for display and the total, so the server gets the
        // same number the user saw; when allowCoins is false, coins is left unset.
        if (productBook.allowCoins) {
            val couponAmount = BigDecimal.valueOf(productBook.coinsDeduction)
                .multiply(BigDecimal("100")).toInt()
            val userCouponsAmount = viewModel.coinBalance.value ?: 0
            val finalCouponAmount = min(couponAmount, userCouponsAmount)
            reqData.coins = if (switchCoins.isChecked && productBook.allowCoins) {
                finalCouponAmount
            } else {
                0
            }
        }
        reqData.userCouponId = coupon?.userCouponId
        viewModel.purchase(reqData)
    }

    /**
     * 调起支付
     * */
    private fun startPayment(json: JsonElement) {
        // The sharing and payment services come from Router, and the non-null assertions throw if
        // either is not registered.
        val shareSdk = Router.getInstance().getService(SharingSdk::class.java)!!
        val paymentSdk = Router.getInstance().getService(PaymentService::class.java)!!
        dismissLoading()
        val json = json.asJsonObject
        val paymentStr = json.get("payment_string").asString
        // orderId is kept before the empty check, so a later cancel or fail can still ask for
        // coupons for this order.
        orderId = json.get("order_id").asString
        // An empty payment string reports an event and stops without opening any payment app.
        if (paymentStr.isNullOrEmpty()) {
            EventReporter.reportEvent(ValuePair(""))
            return
        }
        if (ivAliPay.isSelected) {
            startActivity(paymentSdk.createAliOrderIntent(context, paymentStr, true))
        } else {
            // WeChat payment first checks through the sharing SDK that WeChat can be used; if not,
            // the user is asked to install it and no intent is started.
            if (!shareSdk.isShareAvailable(context)) {
                showToastText("请先安装微信客户端")
                return
            }
            startActivity(paymentSdk.createWechatOrderIntent(context, paymentStr, true))
        }
    }

    /**
     * Handles the ValuePair success event: it confirms payment, closes the dialog and opens
     * PurchaseSuccessActivity.
     */
    fun onEventMainThread(event: ValuePair?) {
        showToastText("支付成功")
        // dismissAllowingStateLoss still dismisses the dialog even if the host's state has already
        // been saved.
        dismissAllowingStateLoss()
        val needLaunchServices = arrayListOf<Product<BookService>>()
        services?.forEach {
            val isSelected = serviceAdapter.selectedProducts.containsKey((it.goods as BookService).id)
            // Keeps services that are enabled or were selected, and gives the selected ones a
            // status of 2.
            if (it.productEnable(isMembership) || isSelected) {
                if (isSelected) {
                    it.status = 2
                }
                needLaunchServices.add(it)
            }
        }
        startActivity(
            PurchaseSuccessActivity.createIntent(
                context = context,
                product = productBook,
                record = bookRecord,
                purchaseBook = purchaseBook,
                paidMoney = viewModel.balance.value ?: 0.0,
                displayLanguage = displayLanguage
            )
        )
    }

    fun onEventMainThread(event: PurchaseCancelEvent?) {
        showToastText("支付取消")
        // After a cancel, coupons are requested again for the pending order id.
        viewModel.requestCoupon(orderId)
    }

    fun onEventMainThread(event: PurchaseFailEvent) {
        // The failure dialog shows the event's error code, and closing it also closes this
        // purchase dialog.
        PurchaseDialogs.showConfirmDialog(
            context = context,
            message = String.format("支付失败, 交易状态码：%s", event.errorCode),
            dismiss = {
                dismiss()
            }
        )
        viewModel.requestCoupon(orderId)
    }

    /**
     * Binds views and sets their defaults; the fonts used at the end are loaded in onAttach, which
     * must run first.
     */
    protected override fun initView(rootView: View) {
        bookCoverView = rootView.findViewById(R.id.tv_purchase_book_cover)
        ivClose = rootView.findViewById(R.id.iv_purchase_dialog_close)
        tvBookNameEn = rootView.findViewById(R.id.tv_purchase_book_name_en)
        tvBookNameCn = rootView.findViewById(R.id.tv_purchase_book_name_cn)
        tvPrice = rootView.findViewById(R.id.tv_purchase_book_price)
        tvBookStatus = rootView.findViewById(R.id.tv_purchase_book_status)
        tvServiceLabel = rootView.findViewById(R.id.tv_purchase_upgrade_service)
        rvService = rootView.findViewById(R.id.rv_purchase_book_service)
        serviceAdapter = PurchaseServiceAdapter(context).apply {
            setItemClickListener(object : PurchaseServiceAdapter.SelectionListener {
                override fun onItemClick(position: Int) {}
                // Each service selection change recomputes the total, which updates the pay button
                // through balance.
                override fun onSelectionChanged() { updateTotalPrice() }
            })
        }
        rvService.addItemDecoration(
            SpacingItemDecoration(
                space = context.dimenToPixelSize(R.dimen.margin6),
                start = 0,
                end = context.dimenToPixelSize(R.dimen.margin7)
            )
        )
        rvService.adapter = serviceAdapter
        rvService.setHasFixedSize(true)
        rvService.setItemViewCacheSize(5)
        (rvService.itemAnimator as SimpleItemAnimator)
            .supportsChangeAnimations = false
        layoutCoins = rootView.findViewById(R.id.layout_purchase_coins_deduction)
        tvCoinsDeduction = rootView.findViewById(R.id.tv_purchase_coins_deduction)
        ivCoinsExplanation = rootView.findViewById(R.id.iv_purchase_coins_explanation)
        ivCoinsExplanation.setOnClickListener { onCoinsExplanationClick(it) }
        switchCoins = rootView.findViewById(R.id.switch_purchase_bay_deduction)
        // The coin switch starts off; bindProduct turns it on only when coins are actually usable.
        switchCoins.isChecked = false
        layoutCoupons = rootView.findViewById(R.id.layout_purchase_user_coupons)
        tvCouponsAmount = rootView.findViewById(R.id.tv_purchase_coupons_amount)
        tvCouponsDeduction = rootView.findViewById(R.id.tv_purchase_coupons_deduction)
        // The coupon deduction stays hidden until onCouponResult receives a coupon.
        tvCouponsDeduction.visibility = View.GONE
        tvWechatPayLabel = rootView.findViewById(R.id.tv_purchase_pay_channel_wechat)
        ivWechatPay = rootView.findViewById(R.id.cb_purchase_pay_wechat)
        // WeChat is selected by default, so the purchase button works without the user choosing a
        // channel.
        ivWechatPay.isSelected = true
        tvAliPayLabel = rootView.findViewById(R.id.tv_purchase_pay_channel_ali)
        ivAliPay = rootView.findViewById(R.id.cb_purchase_pay_ali)
        tvProtocol = rootView.findViewById(R.id.tv_purchase_protocol_suffix)
        btnPurchase = rootView.findViewById(R.id.tv_purchase_pay_btn)
        tvBookNameEn.typeface = interBold
        tvPrice.typeface = interSemiBold
        tvCouponsDeduction.typeface = interSemiBold
        ivClose.setOnClickListener { onCloseClick(it) }
    }

    /**
     * Full width, content height, pinned to the bottom with a bottom-sheet animation, so the
     * dialog behaves like a bottom sheet.
     */
    override fun getWindowWidth(): Int {
        return ViewGroup.LayoutParams.MATCH_PARENT
    }

    override fun getWindowHeight(): Int {
        return ViewGroup.LayoutParams.WRAP_CONTENT
    }

    override fun getGravity(): Int {
        return Gravity.BOTTOM
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_book_purchase
    }

    override fun getWindowAnimationRes(): Int {
        return R.style.Animation_Design_BottomSheetDialog
    }
}
