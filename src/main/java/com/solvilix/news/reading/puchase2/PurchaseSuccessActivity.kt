/*
 * Shows the result screen after a book purchase or upgrade. createIntent writes the product and
 * reading record as JSON extras next to three plain extras. onCreate reads them back with Gson
 * type tokens and closes the screen if no product can be parsed. Otherwise it loads the fonts and
 * calls bindBook, which fills the cover, names, status, title and paid amount. bindBook also wires
 * the read button to open the reader at the record's article and paragraph. Views are bound right
 * after setContentView, and the fonts must be loaded before bindBook runs.
 */
package com.solvilix.news.reading.puchase2

import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.appcompat.widget.Toolbar

import app.ext.GsonParser
import app.ext.ViewVisibilityHelper
import app.font.FontLoader

import com.google.gson.reflect.TypeToken
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.solvilix.base.http.Model
import com.solvilix.biz.reading.model.biz.Book
import com.solvilix.biz.reading.model.biz.BookRecord
import com.solvilix.news.R
import com.solvilix.news.common.NewsActivity
import com.solvilix.news.common.readingmodel.biz.Product
import com.solvilix.news.misc.cview.BookCoverView
import com.solvilix.news.misc.image.ImageLoader
import com.solvilix.news.reading.LauncherHelper

class PurchaseSuccessActivity : NewsActivity() {

    companion object IntentFactory {
        /**
         * Product and record go through Model.toJson; onCreate reads them back with the matching
         * type tokens.
         */
        fun createIntent(
            context: Context,
            product: Product<Book>?,
            record: BookRecord?,
            purchaseBook: Boolean, //是购买书籍还是升级
            paidMoney: Double,
            displayLanguage: Boolean
        ): Intent {
            return Intent(context, PurchaseSuccessActivity::class.java).apply {
                putExtra(EXTRA_PRODUCT, Model.toJson(product))
                putExtra(EXTRA_BOOK_RECORD, Model.toJson(record))
                putExtra(EXTRA_PURCHASE_BOOK, purchaseBook)
                putExtra(EXTRA_PAID_MONEY, paidMoney)
                putExtra(EXTRA_DISPLAY_LANGUAGE, displayLanguage)
            }
        }

        /**
         * The same keys are read in onCreate, so renaming one side breaks parsing of that extra.
         */
        private const val EXTRA_PRODUCT = "extra_product"
        private const val EXTRA_BOOK_RECORD = "extra_book_record"
        private const val EXTRA_PURCHASE_BOOK = "extra_purchase_book"
        private const val EXTRA_PAID_MONEY = "extra_paid_money"
        private const val EXTRA_DISPLAY_LANGUAGE = "extra_display_language"
    }

    /**
     * Subclassing TypeToken keeps the generic argument Book at runtime, so Gson can rebuild
     * Product<Book> and not just a raw Product.
     */
    private class ProductTypeToken : TypeToken<Product<Book>>()
    private class BookRecordTypeToken : TypeToken<BookRecord>()

    private lateinit var imageLoader: ImageLoader

    /**
     * Assigned in onCreate only after the product check passes; bindBook reads them, so it must
     * run after that assignment.
     */
    private lateinit var interMediumTypeface: Typeface
    private lateinit var interBoldTypeface: Typeface

    private lateinit var titleView: TextView
    private lateinit var paidMoneyView: TextView
    private lateinit var readButton: View
    private lateinit var bookCoverView: BookCoverView
    private lateinit var bookNameEnView: TextView
    private lateinit var bookNameCnView: TextView
    private lateinit var bookStatusView: TextView

    /**
     * Must run after setContentView, or the lookups find no views.
     */
    private fun bindViews() {
        this.titleView = findViewById(R.id.tv_purchase_success_title)
        this.paidMoneyView = findViewById(R.id.tv_purchase_success_paid)
        this.readButton = findViewById(R.id.tv_purchase_success_read)
        this.bookCoverView = findViewById(R.id.iv_purchase_success_book_cover)
        this.bookNameEnView = findViewById(R.id.tv_purchase_success_book_name_en)
        this.bookNameCnView = findViewById(R.id.tv_purchase_success_book_name_cn)
        this.bookStatusView = findViewById(R.id.tv_purchase_success_book_status)
    }

    private fun bindBook(
        product: Product<Book>,
        record: BookRecord?,
        purchaseBook: Boolean,
        paidMoney: Double,
        displayLanguage: Boolean
    ) {
        val book = product.goods
        // Loads the cover from book.coverUrls and falls back to the placeholder drawable on error.
        imageLoader.loadFirstUrl(book.coverUrls)
            .error(R.drawable.bg_shape_placeholder)
            .into(this.bookCoverView.imageView)
        this.bookCoverView.updateState(book.isEnLanguage, displayLanguage)
        this.bookNameEnView.text = book.nameEn
        // The English name is hidden when the book is not English.
        ViewVisibilityHelper.setViewVisibility(this.bookNameEnView, book.isEnLanguage)
        this.bookNameEnView.typeface = interBoldTypeface
        this.bookNameCnView.text = book.nameCn
        // Shows "purchased" when this screen follows a book purchase or the product is already
        // purchased; an upgrade of an unpurchased product shows the free label.
        this.bookStatusView.text = if (purchaseBook || product.isPurchased()) {
            getString(R.string.purchased)
        } else {
            getString(R.string.book_purchase_free)
        }

        val titleResId = if (purchaseBook) {
            R.string.book_purchase_success
        } else {
            R.string.book_purchase_upgrade_success
        }
        this.titleView.text = getString(titleResId)

        // Always formatted with two decimals, e.g. 12.5 becomes "¥12.50".
        this.paidMoneyView.text = String.format("¥%.2f", paidMoney)
        this.paidMoneyView.typeface = interMediumTypeface

        // record may be null, in which case the reader gets null article and paragraph ids.
        this.readButton.setOnClickListener {
            openBook(book, record, it)
        }
    }

    private fun openBook(book: Book, record: BookRecord?, view: View) {
        LauncherHelper.startBookReadingAt(
            this,
            bookId = book.bookId,
            articleId = record?.articleId,
            paragraphId = record?.paragraphId
        )
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    override fun findToolbarById(): Toolbar = findViewById(R.id.toolbar_white)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_purchase_success)
        this.imageLoader = ImageLoader(this)

        bindViews()

        val intent = intent

        val product: Product<Book>?
        val record: BookRecord?
        val purchaseBook: Boolean
        val paidMoney: Double
        val displayLanguage: Boolean

        // Missing extras fall back to the same defaults as a null intent: purchaseBook true,
        // paidMoney 0.0, displayLanguage false.
        if (intent != null) {
            product = GsonParser.fromJson2(
                intent.getStringExtra(EXTRA_PRODUCT),
                type = ProductTypeToken().type
            )
            record = GsonParser.fromJson2(
                intent.getStringExtra(EXTRA_BOOK_RECORD),
                type = BookRecordTypeToken().type
            )
            purchaseBook = intent.getBooleanExtra(EXTRA_PURCHASE_BOOK, true)
            paidMoney = intent.getDoubleExtra(EXTRA_PAID_MONEY, 0.0)
            displayLanguage = intent.getBooleanExtra(EXTRA_DISPLAY_LANGUAGE, false)
        } else {
            product = null
            record = null
            purchaseBook = true
            paidMoney = 0.0
            displayLanguage = false
        }

        // Returns before the fonts are loaded and before bindBook, so the lateinit typefaces are
        // never read on this path.
        if (product == null) {
            showToast("参数错误")
            finish()
            return
        }

        interMediumTypeface = FontLoader.loadFont(this, R.font.inter_medium)
        interBoldTypeface = FontLoader.loadFont(this, R.font.inter_bold)

        bindBook(product, record, purchaseBook, paidMoney, displayLanguage)
    }
}
