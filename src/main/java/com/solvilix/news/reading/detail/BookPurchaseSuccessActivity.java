/*
 * Shows the result screen after a book purchase or upgrade, using the product, reading record,
 * chosen services and membership flag passed in through newIntent. onCreate reads those extras and
 * fills in the cover, the names, the title wording and a service summary. It then requests the
 * book's related books in the background and shows up to three of them in fixed slots, or hides
 * the footer when the reply is empty or fails. The read button opens the article at the saved
 * reading position and closes this screen, and onDestroy cancels the request subscription.
 */
package com.solvilix.news.reading.detail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.solvilix.base.http.SBRespHandler;
import com.solvilix.base.http.exception.RespException;
import com.solvilix.biz.common.image.ImageLoader;
import com.solvilix.biz.common.utils.FontUtils;
import com.solvilix.news.R;
import com.solvilix.news.article.dictionaries.article.DictArticleActivity;
import com.solvilix.news.common.NewsActivity;
import com.solvilix.news.common.api.service.BookApi;
import com.solvilix.news.common.readingmodel.api.BookRelation;
import com.solvilix.news.common.readingmodel.biz.Book;
import com.solvilix.news.common.readingmodel.biz.BookRecord;
import com.solvilix.news.common.readingmodel.biz.MembershipConverter;
import com.solvilix.news.common.readingmodel.biz.Product;
import com.solvilix.news.home.reading.adapter.BookAdapter;
import com.solvilix.news.misc.cview.RoundImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 书本购买成功的页面
 */

public class BookPurchaseSuccessActivity extends NewsActivity {

    /**
     * Keys shared by newIntent and onCreate; both sides must use the same names, or the extras
     * read back as absent.
     */
    private static final String EXTRA_PRODUCT = "extra_product";
    private static final String EXTRA_BOOK_RECORD = "extra_book_record";
    private static final String EXTRA_SERVICES = "extra_services";
    private static final String IS_MEMBERSHIP = "extra_is_membership";

    @BindView(R.id.iv_book_cover)
    RoundImageView mIvBookCover;
    @BindView(R.id.tv_book_en)
    TextView mTvBookEn;
    @BindView(R.id.tv_book_cn)
    TextView mTvBookCn;
    @BindView(R.id.tv_service_info)
    TextView mTvServiceInfo;
    @BindView(R.id.tv_read)
    TextView mTvRead;
    @BindView(R.id.toolbar_base)
    Toolbar mToolbar;
    @BindView(R.id.toolbar_title)
    TextView mTvTitle;
    @BindView(R.id.id_placeholder_1)
    LinearLayout mPlaceholder1;
    @BindView(R.id.id_placeholder_2)
    LinearLayout mPlaceholder2;
    @BindView(R.id.id_placeholder_3)
    LinearLayout mPlaceholder3;
    @BindView(R.id.layout_container)
    LinearLayout mLayoutContainer;
    @BindView(R.id.ll_footer)
    LinearLayout mLlFooter;
    /**
     * Resolved from the biz module's R rather than this app's R.
     */
    @BindView(com.solvilix.biz.R.id.tv_desc)
    TextView mTvDesc;

    //intent参数
    private ArrayList<String> services;
    /**
     * Precondition: bindBookInfo reads product.goods directly, so the launching intent has to
     * carry EXTRA_PRODUCT.
     */
    private Product<Book> product;
    private BookRecord bookRecord;
    private boolean isMembership;

    private BookAdapter adapter;
    /**
     * Held so onDestroy can cancel the related-books request and stop its callbacks from reaching
     * this activity.
     */
    private rx.Subscription mRelationSubscription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_purchase_success);
        ButterKnife.bind(this);

        Intent intent = getIntent();
        if (intent != null) {
            // These casts match the types that newIntent stores under each key; a different
            // Serializable type under EXTRA_PRODUCT or EXTRA_BOOK_RECORD fails here with
            // ClassCastException.
            product = (Product<Book>) intent.getSerializableExtra(EXTRA_PRODUCT);
            bookRecord = (BookRecord) intent.getSerializableExtra(EXTRA_BOOK_RECORD);
            services = (ArrayList<String>) intent.getSerializableExtra(EXTRA_SERVICES);
            isMembership = intent.getBooleanExtra(IS_MEMBERSHIP, false);
        }
        adapter = new BookAdapter(this);
        // The adapter is created before bindBookInfo, because the request started there can call
        // showRecommendations, which uses it.
        bindBookInfo();
    }

    @Override
    public void applyTheme() {
        getThemeHelper().setThemeColor(R.color.color_base_theme);
    }

    @Override
    protected void onDestroy() {
        if (mRelationSubscription != null) {
            mRelationSubscription.unsubscribe();
        }
        super.onDestroy();
    }

    private void bindBookInfo() {
        RequestManager requestManager = Glide.with(this);
        Book book = product.goods;
        ImageLoader.with(requestManager)
                .placeholder(R.drawable.bg_shape_book_cover)
                .target(mIvBookCover)
                .urls(book.coverUrls)
                .load();
        mTvBookCn.setText(book.nameCn);
        mTvBookEn.setTypeface(FontUtils.getTypeface(this, "Charter-Italic.otf"));
        mTvBookEn.setText(book.nameEn);
        // The upgrade wording is chosen when the product status is 2, or when the book is free for
        // members and the buyer is a member; every other case gets the purchase wording.
        if (product.status == 2 || (product.freeForMembership && isMembership)) {
            mTvTitle.setText("升级成功");
            mTvDesc.setText("书籍已成功升级增值服务");
        } else {
            mTvTitle.setText("购买成功");
            mTvDesc.setText("书籍已经添加到「我的书桌」");
        }
        StringBuilder builder = new StringBuilder();
        builder.append("已购买增值服务：");
        // A null list and an empty list both give the "none" text. Otherwise each name is followed
        // by a separator and the last separator is removed, e.g. [A, B] builds A、B、 and ends as
        // A、B.
        if (services == null || services.isEmpty()) {
            builder.append("无");
        } else {
            for (String s : services) {
                builder.append(s);
                builder.append("、");
            }
            builder.deleteCharAt(builder.length() - 1);
        }
        mTvServiceInfo.setText(builder.toString());

        // The request runs on the io scheduler and delivers on the main thread, so both callbacks
        // can change views directly.
        mRelationSubscription = BookApi.getInstance(this)
                .fetchBookRelation(book.bookId)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new SBRespHandler<BookRelation>() {
                    @Override
                    public void onSuccess(BookRelation relation) {
                        super.onSuccess(relation);
                        // A missing or empty list hides the whole footer instead of leaving empty
                        // slots; onFailure hides it the same way.
                        if (relation.objects == null || relation.objects.isEmpty()) {
                            mLlFooter.setVisibility(View.GONE);
                        } else {
                            List<Product<Book>> products = new MembershipConverter().convert(relation);
                            showRecommendations(products);
                        }
                    }

                    @Override
                    public void onFailure(RespException e) {
                        mLlFooter.setVisibility(View.GONE);
                    }
                });
    }

    @OnClick({R.id.tv_read})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.tv_read) {
            // Without a record there is no article position to open, so a message is shown and
            // this screen stays open.
            if (bookRecord != null) {
                startActivity(DictArticleActivity.createIntent(this, bookRecord.articleId, bookRecord.paragraphId));
                // finishAfterTransition closes this screen after any exit transition, so pressing
                // back from the article does not return here.
                ActivityCompat.finishAfterTransition(this);
            } else {
                showMessage("参数错误，请联系管理员");
            }
        }
    }

    public static Intent newIntent(Context context, Product<Book> bookProduct, BookRecord bookRecord,
                                   ArrayList<String> services, boolean isMembership) {
        Intent intent = new Intent(context, BookPurchaseSuccessActivity.class);
        intent.putExtra(EXTRA_PRODUCT, bookProduct);
        intent.putExtra(EXTRA_BOOK_RECORD, bookRecord);
        intent.putExtra(EXTRA_SERVICES, services);
        intent.putExtra(IS_MEMBERSHIP, isMembership);
        return intent;
    }

    private void showRecommendations(List<Product<Book>> products) {
        adapter.setOnBookClickListener(new BookAdapter.OnBookClickListener() {
            @Override
            public void onItemClick(int position) {
                Product<Book> book = adapter.getProduct(position);
                startActivity(BookDetailActivity.buildIntentByBookId(BookPurchaseSuccessActivity.this, book.goods.bookId));
            }
        });

        // Only the three slots exist, so the list is cut to its first three items: five products
        // become three, and fewer than three leave later slots empty after the clearing below.
        if (products != null && products.size() > 3) {
            products = products.subList(0, 3);
        }
        adapter.setProducts(products);
        // Cleared first, so a repeated call replaces the old items instead of adding to them.
        mPlaceholder1.removeAllViews();
        mPlaceholder2.removeAllViews();
        mPlaceholder3.removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Each item view is built fresh with no recycled view, using the container as parent,
            // and is placed in the slot that matches its index; any index past 2 is skipped by the
            // default case.
            View item = adapter.getView(i, null, mLayoutContainer);
            switch (i) {
                case 0:
                    mPlaceholder1.addView(item);
                    break;
                case 1:
                    mPlaceholder2.addView(item);
                    break;
                case 2:
                    mPlaceholder3.addView(item);
                    break;
                default:
                    break;
            }
        }
    }
}
