/*
 * Renders a book's detail screen as the view half of an MVP pair. The constructor binds the views
 * and wires the collapsing app bar to recolor the toolbar and status bar. It also builds a
 * three-page pager with a tab strip and starts in the offline state with every purchase layout
 * hidden. bindBook stores the book, reading record, purchase flag and service lists, picks the
 * footer variant through updatePurchaseState, and fills in the cover, authors, tags, reader count
 * and price block. The click handlers read those stored fields to toggle the desk, open reading,
 * start a purchase or share, so they depend on bindBook having run first. The pager's page views
 * are built by the presenter.
 */
package com.solvilix.news.reading.detail.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StrikethroughSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.biz.common.image.ImageLoader;
import com.solvilix.biz.common.mvp3.SBMvpView;
import com.solvilix.biz.common.utils.FontUtils;
import com.solvilix.biz.web.WebIntentBuilder;
import com.solvilix.biz.web.handler.DefaultWebViewListener;
import com.solvilix.news.R;
import com.solvilix.news.analytics.tracker.ProductTracker;
import com.solvilix.news.article.dictionaries.article.DictArticleActivity;
import com.solvilix.news.common.readingmodel.biz.Author;
import com.solvilix.news.common.readingmodel.biz.Book;
import com.solvilix.news.common.readingmodel.biz.BookRecord;
import com.solvilix.news.common.readingmodel.biz.BookService;
import com.solvilix.news.common.readingmodel.biz.Product;
import com.solvilix.news.common.readingmodel.biz.Promotion;
import com.solvilix.biz.reading.model.biz.Tag;
import com.solvilix.news.misc.cview.TagView;
import com.solvilix.news.reading.ReadingEventLogger;
import com.solvilix.news.reading.detail.BookDetailActivity;
import com.solvilix.news.reading.detail.BookPurchaseActivity;
import com.solvilix.news.reading.detail.presenter.BookDetailPresenter;
import com.solvilix.ui.cview.ExpandableTextView;
import com.solvilix.ui.cview.tab.MagicIndicator;
import com.solvilix.ui.cview.tab.ViewPagerHelper;
import com.solvilix.ui.cview.tab.indicator.PagerIndicator;
import com.solvilix.ui.cview.tab.navigator.CommonNavigator;
import com.solvilix.ui.cview.tab.navigator.UiUtils;
import com.solvilix.ui.cview.tab.navigator.base.NavigatorAdapter;
import com.solvilix.ui.cview.tab.navigator.base.PagerTitleView;
import com.solvilix.ui.cview.tab.navigator.indicators.LinePagerIndicator;
import com.solvilix.ui.cview.tab.navigator.indicators.ScaleTransitionPagerTitleView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.apache.commons.lang.StringUtils;

public class BookDetailViewImpl extends SBMvpView<BookDetailPresenter> implements BookDetailView {
    /**
     * Loaded once in the constructor and applied to the English title on every bindBook.
     */
    private final Typeface enTypeface;
    private final RequestManager requestManager;
    @BindView(R.id.app_bar_layout)
    AppBarLayout mAppbarLayout;
    @BindView(R.id.collapsing_toolbar)
    CollapsingToolbarLayout mCollapsing;
    @BindView(R.id.etv_desc)
    ExpandableTextView mEtvDesc;
    @BindView(R.id.book_detail_tab)
    MagicIndicator mIndicator;
    @BindView(R.id.iv_bg_cover)
    ImageView mIvBgCover;
    @BindView(R.id.iv_book_cover)
    ImageView mIvBookCover;
    @BindView(R.id.iv_share)
    ImageView mIvShare;
    @BindView(R.id.ll_book_tag)
    LinearLayout mLlBookTag;
    @BindView(R.id.ll_footer)
    LinearLayout mLlFooter;
    @BindView(R.id.ll_header)
    LinearLayout mLlHeader;
    @BindView(R.id.ll_offline)
    View mLlOffline;
    @BindView(R.id.ll_purchase_membership)
    View mPurchaseCardBtn;
    @BindView(R.id.ll_purchase_for_membership)
    LinearLayout mPurchaseLayoutMembership;
    @BindView(R.id.ll_purchase_not_for_membership)
    LinearLayout mPurchaseLayoutNormal;
    @BindView(R.id.ll_purchased)
    LinearLayout mPurchasedLayout;
    @BindView(R.id.toolbar_base)
    Toolbar mToolbar;
    @BindView(R.id.tv_service_info)
    TextView mTvAuthor;
    @BindView(R.id.tv_book_cn)
    TextView mTvBookCn;
    @BindView(R.id.tv_book_en)
    TextView mTvBookEn;
    @BindView(R.id.tv_join_remove_desk)
    TextView mTvJoinDesk;
    @BindView(R.id.tv_publisher)
    TextView mTvPublisher;
    @BindView(R.id.tv_read)
    TextView mTvRead;
    @BindView(R.id.tv_reader_num)
    TextView mTvReadNum;
    @BindView(R.id.tv_purchase)
    View mPurchaseBtn;
    @BindView(R.id.tv_upgrade)
    TextView mTvUpgrade;
    @BindView(R.id.vp_book_detail)
    ViewPager mViewPager;
    /**
     * Recomputed on each bindBook; it decides whether the tag row is shown at all.
     */
    private boolean hasTags = false;

    /**
     * Set from bindBook by cast, so the presenter must hand over ArrayList instances or the cast
     * throws ClassCastException.
     */
    private ArrayList<Product<BookService>> bookServices;
    /**
     * updatePurchaseState calls isEmpty on this list to decide whether the upgrade button shows.
     */
    private ArrayList<Product<BookService>> upgradeServices;
    private Product<Book> book;
    /**
     * Supplies the article and paragraph ids used by both read buttons, and is passed on to the
     * purchase screen.
     */
    private BookRecord bookRecord;
    /**
     * Kept current by updateJoinDesk even when the desk button is hidden, so removeFromDesk knows
     * which way to toggle.
     */
    private boolean inDesk;
    private boolean purchaseFlag;

    /**
     * Book services followed by upgrade services, rebuilt on each bindBook and handed whole to the
     * purchase screen.
     */
    private ArrayList<Product<BookService>> allServices;

    /**
     * Read by the tab navigator's getCount and getTitleView, so it must exist before setupTabs
     * runs.
     */
    SamplePagerAdapter pagerAdapter;
    @BindView(R.id.layout_book_price_info)
    View        mPriceLayout;
    @BindView(R.id.divider_book_price_info)
    View        mPriceDivider;
    @BindView(R.id.tv_selling_price)
    TextView    mTvSellingPrice;
    @BindView(R.id.tv_original_price)
    TextView    mTvOriginalPrice ;
    @BindView(R.id.label_special_offer)
    TextView    mLabelSpecialOffer;
    @BindView(R.id.label_spec_offer_info)
    TextView    mLabelSpecOfferInfo;
    @BindView(R.id.label_membership)
    View        mMembershipLabel;
    public BookDetailViewImpl(Activity context) {
        super(context);
        ButterKnife.bind(this, context);
        requestManager = Glide.with(context);
        enTypeface = FontUtils.loadTypeface(getActivity(), "Charter-Italic.otf");

        // Disabling the collapsing title lets the toolbar's own title show, which the IDLE branch
        // below sets.
        mCollapsing.setTitleEnabled(false);
        ((BookDetailActivity) getActivity()).getUiController().getToolbarController().setToolbar(mToolbar);
        mAppbarLayout.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                // Fully expanded over the cover: there is no title, white back and share icons,
                // and a transparent toolbar with light status-bar icons.
                if (state == State.EXPANDED) {
                    mToolbar.setTitle("");
                    mToolbar.setNavigationIcon(R.drawable.base_icon_back);
                    mIvShare.setBackgroundResource(R.drawable.icon_share_white);
                    mToolbar.setBackgroundColor(getActivity().getResources().getColor(R.color.color_transparent));
                    ((BookDetailActivity) getActivity()).getUiController().setStatusBarColorLightIcons(R.color.color_transparent);
                } else if (state == State.COLLAPSED) {
                    // Fully collapsed: the toolbar and status bar take the solid theme color with
                    // dark icons, while the title and icons keep whatever the IDLE state set.
                    mToolbar.setBackgroundColor(getActivity().getResources().getColor(R.color.biz_checkin_color_fff_white_222222_white));
                    ((BookDetailActivity) getActivity()).getUiController().setStatusBarColorDarkIcons(R.color.biz_checkin_color_fff_white_222222_white);
                } else {
                    // Before bindBook has run, book is null and the title is left as it was.
                    if (book != null) {
                        mToolbar.setTitle(book.goods.nameCn);
                    }
                    mToolbar.setNavigationIcon(R.drawable.base_icon_back_dark);
                    mIvShare.setBackgroundResource(R.drawable.icon_share_gray);
                    mToolbar.setBackgroundColor(getActivity().getResources().getColor(R.color.color_semi_trans_white));
                    ((BookDetailActivity) getActivity()).getUiController().setStatusBarColorDarkIcons(R.color.color_semi_trans_white);
                }
            }
        });

        // The adapter is attached before setupTabs because the navigator's count and titles come
        // from pagerAdapter.
        pagerAdapter = new SamplePagerAdapter();
        mViewPager.setAdapter(pagerAdapter);
        setupTabs();

        // The screen shows the offline panel until bindBook supplies the real online and purchase
        // state.
        mLlOffline.setVisibility(View.VISIBLE);
        mLlFooter.setVisibility(View.GONE);

        mPurchaseLayoutMembership.setVisibility(View.GONE);
        mPurchasedLayout.setVisibility(View.GONE);
        mPurchaseLayoutNormal.setVisibility(View.GONE);
        mMembershipLabel.setVisibility(View.GONE);

        // Only the selling price uses the bold numeric face; the original price keeps the layout's
        // font.
        Typeface numTypeface = FontUtils.loadTypeface(getActivity(), "Roboto-Bold.otf");
        mTvSellingPrice.setTypeface(numTypeface);
    }


    @Override
    public void bindBook(BookDetailInfo bookDetailInfo) {
        // These fields must be assigned before updatePurchaseState, which reads book.status and
        // upgradeServices.
        this.book = bookDetailInfo.product;
        this.bookRecord = bookDetailInfo.bookRecord;
        this.purchaseFlag = bookDetailInfo.purchased;
        this.bookServices = (ArrayList<Product<BookService>>) bookDetailInfo.bookServices;
        this.upgradeServices = (ArrayList<Product<BookService>>) bookDetailInfo.upgradeServices;

        // The book's freeForMembership flag is passed as the third argument, named isVip in
        // updatePurchaseState.
        updatePurchaseState(bookDetailInfo.online, bookDetailInfo.purchased,bookDetailInfo.product.freeForMembership);


        // The background copy of the cover is blurred and shows a flat line color while it loads,
        // while the front cover uses the book-shaped placeholder.
        int coverColor = ContextCompat.getColor(getActivity(), R.color.color_base_line1);
        ImageLoader.with(requestManager).placeholder(R.drawable.bg_shape_book_cover)
                .urls(bookDetailInfo.product.goods.coverUrls).into(mIvBookCover).start();
        ImageLoader.with(requestManager).placeholder(new ColorDrawable(coverColor)).into(mIvBgCover)
                .urls(bookDetailInfo.product.goods.coverUrls).blur().start();

        // Joins the authors' Chinese names with commas and no spaces, e.g. ["A","B","C"] gives
        // "A,B,C" and one author gives "A". An empty list yields an empty string.
        List<Author> authors = bookDetailInfo.product.goods.authors;
        StringBuilder msg = new StringBuilder();
        for (int i = 0; i < authors.size(); i++) {
            if (i != authors.size() - 1) {
                msg.append(authors.get(i).nameCn);
                msg.append(",");
            } else {
                msg.append(authors.get(i).nameCn);
            }
        }
        mTvAuthor.setText(msg.toString());

        mTvBookEn.setTypeface(enTypeface);
        mTvBookCn.setText(bookDetailInfo.product.goods.nameCn);
        mTvBookEn.setText(bookDetailInfo.product.goods.nameEn);

        // The description collapses to three lines, with expand and collapse labels drawn in the
        // secondary text color.
        mEtvDesc.setMaxLineCount(3);
        mEtvDesc.setTextColor(getActivity().getResources().getColor(R.color.color_base_text1));
        mEtvDesc.setCollapseLabelColor(getActivity().getResources().getColor(R.color.color_base_text5));
        mEtvDesc.setExpandLabelColor(getActivity().getResources().getColor(R.color.color_base_text5));
        mEtvDesc.setCollapseLabel("收起");
        mEtvDesc.setExpandLabel("展开");
        mEtvDesc.setContent(bookDetailInfo.product.goods.descCn, false);

        // When the publisher is missing or blank, the previous text is left unchanged rather than
        // cleared.
        if (bookDetailInfo.product.goods.publisher != null && StringUtils.isNotBlank(bookDetailInfo.product.goods.publisher.nameCn)) {
            mTvPublisher.setText(bookDetailInfo.product.goods.publisher.nameCn);
        }

        // Clearing first keeps a repeated bindBook from stacking duplicate tags.
        mLlBookTag.removeAllViews();
        hasTags = false;
        // The level tag is added first with style 0, and each non-blank tag from tagList follows
        // with style 1. Blank names are skipped.
        if (StringUtils.isNotBlank(bookDetailInfo.product.goods.level.name)) {
            mLlBookTag.addView(new TagView(getActivity(), mLlBookTag, bookDetailInfo.product.goods.level.name, 0));
            hasTags = true;
        }
        for (Tag tag : bookDetailInfo.product.goods.tagList) {
            if (StringUtils.isNotBlank(tag.name)) {
                mLlBookTag.addView(new TagView(getActivity(), mLlBookTag, tag.name, 1));
                hasTags = true;
            }
        }
        mLlBookTag.setVisibility(hasTags ? View.VISIBLE : View.GONE);

        // Counts below 10000 are shown as-is, e.g. 9999 gives "9999人在读". Larger ones are shown in
        // units of ten thousand with one decimal, rounded half up.
        if (bookDetailInfo.readerCount < 10000) {
            mTvReadNum.setText(String.format(Locale.US, "%d人在读", bookDetailInfo.readerCount));
        } else {
            // Worked example: 12345 moves to 1.2345 and rounds to 1.2, giving "1.2万人在读". 15550
            // gives 1.555, which rounds to 1.6, and 10000 gives "1.0万人在读".
            BigDecimal b = BigDecimal.valueOf(bookDetailInfo.readerCount).movePointLeft(4);
            float ret = b.setScale(1, BigDecimal.ROUND_HALF_UP).floatValue();
            mTvReadNum.setText(String.format(Locale.US, "%s万人在读", ret));
        }

        // The price block and its divider are shown only when product status is 1; any other
        // status hides both.
        if(bookDetailInfo.product.status == 1)
        {
            final String price = "¥%s";
            // The selling price comes from promoPrice; the list price appears only in the
            // struck-through line below.
            mTvSellingPrice.setText(String.format(price,bookDetailInfo.product.promoPrice));
            // A non-empty promotion list counts as a special offer. The original price is struck
            // through across the whole "原价 ¥…" text, and only the first promotion's title is
            // shown.
            if( bookDetailInfo.product.promotionList != null  && !bookDetailInfo.product.promotionList.isEmpty()){
                //是否有特价
                mTvOriginalPrice.setVisibility(View.VISIBLE);
                mLabelSpecialOffer.setVisibility(View.VISIBLE);
                final String specialOfferTextFixed = "原价 ¥";
                String specialOfferText = specialOfferTextFixed+bookDetailInfo.product.price;
                SpannableString ss = new SpannableString(specialOfferText);
                ss.setSpan(new StrikethroughSpan(), 0, specialOfferText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                mTvOriginalPrice.setText(ss);

                Promotion promotion = bookDetailInfo.product.promotionList.get(0);
                mLabelSpecialOffer.setText(promotion.title);
            }else{
                mTvOriginalPrice.setVisibility(View.GONE);
                mLabelSpecialOffer.setVisibility(View.GONE);
            }
            // The coin-deduction note is visible only when coins are allowed and the deduction is
            // above zero. Its text is still set when it is hidden.
            mLabelSpecOfferInfo.setVisibility(bookDetailInfo.product.allowCoins && bookDetailInfo.product.coinsDeduction>0?View.VISIBLE:View.GONE);
            mLabelSpecOfferInfo.setText(String.format(
                    "贝壳最高抵扣¥%s", bookDetailInfo.product.coinsDeduction));
            mPriceLayout.setVisibility(View.VISIBLE);
            mPriceDivider.setVisibility(View.VISIBLE);
        }else{
            mPriceLayout.setVisibility(View.GONE);
            mPriceDivider.setVisibility(View.GONE);
        }
        mMembershipLabel.setVisibility(bookDetailInfo.product.freeForMembership?View.VISIBLE:View.GONE);

        // Null service lists are skipped, so allServices is empty rather than null when neither
        // list is provided.
        allServices = new ArrayList<>();
        if(bookDetailInfo.bookServices!=null)
            allServices.addAll(bookDetailInfo.bookServices);
        if(bookDetailInfo.upgradeServices!=null)
            allServices.addAll(bookDetailInfo.upgradeServices);
    }

    /**
     * When canAddToDesk is false, the button is hidden and no toast is shown, but inDesk is still
     * recorded.
     */
    @Override
    public void updateJoinDesk(boolean inDesk,boolean silent,boolean canAddToDesk) {
        this.inDesk = inDesk;
        if(!canAddToDesk)
        {
            mTvJoinDesk.setVisibility(View.GONE);
            return;
        }
        mTvJoinDesk.setVisibility(View.VISIBLE);
        // In the desk, the button offers removal in a muted color; otherwise it offers adding in
        // the primary color.
        if (inDesk) {
            mTvJoinDesk.setText("移出书桌");
            mTvJoinDesk.setTextColor(getActivity().getResources().getColor(R.color.color_base_text4));
        } else {
            mTvJoinDesk.setText("加入书桌");
            mTvJoinDesk.setTextColor(getActivity().getResources().getColor(R.color.color_base_text1));
        }
        // A silent update, such as setting the initial state, changes the label without a toast.
        // The toast wording reports the new state.
        if(!silent)
            showToast(inDesk ? "已加入书桌" : "已移出书桌");
    }

    /**
     * Chooses the footer and one of three purchase layouts, then logs the detail view with
     * actionType. For example, online with status 1, isVip true and purchase false shows the
     * membership layout and gives actionType 1.
     */
    private void updatePurchaseState(boolean online, boolean purchase,boolean isVip) {
        int actionType = 2;
        // An offline book with status other than 2 shows only the offline panel and returns early,
        // so no layout changes and no tracking happen. An offline book with status 2 still gets
        // the footer.
        if (!online) {
            if(book.status!= 2)
            {
                mLlOffline.setVisibility(View.VISIBLE);
                mLlFooter.setVisibility(View.GONE);
                return;
            }else{
                mLlOffline.setVisibility(View.GONE);
                mLlFooter.setVisibility(View.VISIBLE);
            }
        } else {
            mLlOffline.setVisibility(View.GONE);
            mLlFooter.setVisibility(View.VISIBLE);
        }
        // The purchase prompt shows whenever status is not 2 and the book is not both
        // membership-free and purchased. So isVip false with purchase true still shows the normal
        // purchase layout.
        if(book.status!=2 && (!isVip || !purchase)){
            if(isVip){
                mPurchaseLayoutMembership.setVisibility(View.VISIBLE);
                mPurchasedLayout.setVisibility(View.GONE);
                mPurchaseLayoutNormal.setVisibility(View.GONE);
                actionType = 1;
            }else{
                mPurchaseLayoutNormal.setVisibility(View.VISIBLE);
                mPurchasedLayout.setVisibility(View.GONE);
                mPurchaseLayoutMembership.setVisibility(View.GONE);
                actionType = 1;
            }
        }else{
            // Status 2, or membership-free and purchased, shows the purchased layout. actionType
            // stays 2 when upgrades exist and becomes 3 when the upgrade list is empty.
            mPurchasedLayout.setVisibility(View.VISIBLE);
            mPurchaseLayoutNormal.setVisibility(View.GONE);
            mPurchaseLayoutMembership.setVisibility(View.GONE);
            if (!upgradeServices.isEmpty()) {
                mTvUpgrade.setVisibility(View.VISIBLE);
            } else {
                mTvUpgrade.setVisibility(View.GONE);
                actionType = 3;
            }
        }
        // An offline book never shows the upgrade button, even when the branch above made it
        // visible.
        if (!online) {
            mTvUpgrade.setVisibility(View.GONE);
        }
        // Both trackers fire on every call that gets past the offline early return.
        ProductTracker.getInstance().trackDetailShow(book.productId, book.goods.nameCn,book.freeForMembership);
        ReadingEventLogger.logBookDetailShown(getActivity(),book.productId, book.goods.nameCn, actionType);
    }

    @OnClick({R.id.tv_join_remove_desk, R.id.tv_read, R.id.tv_trail, R.id.iv_share, R.id.tv_purchase,R.id.tv_upgrade,R.id.tv_purchase_2,R.id.ll_purchase_membership})
    public void onViewClicked(View v) {
        // All three purchase-style buttons, including upgrade, open the same purchase flow with no
        // preselected service.
        switch (v.getId()) {
            case R.id.tv_join_remove_desk:
                removeFromDesk();
                break;
            case R.id.tv_purchase:
            case R.id.tv_purchase_2:
            case R.id.tv_upgrade:
                startPurchase();
                break;
            case R.id.tv_read:
                openArticle(false);
                break;

            case R.id.tv_trail:
                openArticle(true);
                break;
            case R.id.iv_share:
                // The presenter can be absent, so sharing is skipped instead of dispatched.
                if (getPresenter() != null) {
                    getPresenter().shareBook();
                }
                break;
            case R.id.ll_purchase_membership:
                // Opens the membership page in the in-app web view with the default listener.
                Intent intent = new WebIntentBuilder(getActivity())
                        .url("https://membership.example/t/st")
                        .listener(DefaultWebViewListener.class).build();
                getActivity().startActivity(intent);
                break;
        }
    }

    /**
     * Despite its name, this toggles: it removes by bookId when inDesk is true and otherwise adds
     * with both bookId and productId.
     */
    private void removeFromDesk() {
        if (inDesk) {
            getPresenter().removeBookFromDesk(book.goods.bookId);
        } else {
            getPresenter().addBookToDesk(book.goods.bookId,book.productId);
        }
    }

    /**
     * Both branches open the same article and paragraph from bookRecord; they differ only in which
     * reading event is logged.
     */
    private void openArticle(boolean readTrailArticle) {
        if (readTrailArticle) {
            getActivity().startActivity(DictArticleActivity.createIntent(getActivity(), bookRecord.articleId, bookRecord.paragraphId));
            ReadingEventLogger.logTrialReadClicked(getActivity(), book.goods.nameCn);
        } else {
            getActivity().startActivity(DictArticleActivity.createIntent(getActivity(), bookRecord.articleId, bookRecord.paragraphId));
            ReadingEventLogger.logReadClicked(getActivity(), book.goods.nameCn);
        }
    }

    /**
     * Passes the combined service list and the stored purchase flag. The logger receives whether
     * status is 2 as a boolean.
     */
    private void startPurchase() {
        getActivity().startActivity(BookPurchaseActivity.newIntent(getActivity(),book,allServices,bookRecord,purchaseFlag));
        ProductTracker.getInstance().trackPurchaseClick(book.productId, book.goods.nameCn,book.freeForMembership);
        ReadingEventLogger.logPurchaseClicked(getActivity(),book.productId, book.goods.nameCn, book.status==2);
    }
    @Override
    public void startPurchaseAt(int selectedIndex) {
        getActivity().startActivity(BookPurchaseActivity.newIntentWithService(getActivity(),book,allServices,bookRecord,purchaseFlag,selectedIndex));
    }

    /**
     * Turns raw offsets into three states and calls onStateChanged only on a change. For example,
     * with a scroll range of 300, offsets 0, -120, -200 and -300 fire EXPANDED, IDLE and COLLAPSED
     * once each.
     */
    abstract static class AppBarStateChangeListener implements AppBarLayout.OnOffsetChangedListener {

        enum State {
            EXPANDED,
            COLLAPSED,
            IDLE
        }

        /**
         * Starting as IDLE means the first mid-scroll offset fires nothing, while a first offset
         * of 0 fires EXPANDED.
         */
        private State state = State.IDLE;

        @Override
        public final void onOffsetChanged(AppBarLayout appBarLayout, int i) {
            // An offset of 0 means fully expanded. An absolute offset at or beyond the total
            // scroll range means fully collapsed, and anything between is IDLE.
            if (i == 0) {
                if (state != State.EXPANDED) {
                    onStateChanged(appBarLayout, State.EXPANDED);
                }
                state = State.EXPANDED;
            } else if (Math.abs(i) >= appBarLayout.getTotalScrollRange()) {
                if (state != State.COLLAPSED) {
                    onStateChanged(appBarLayout, State.COLLAPSED);
                }
                state = State.COLLAPSED;
            } else {
                if (state != State.IDLE) {
                    onStateChanged(appBarLayout, State.IDLE);
                }
                state = State.IDLE;
            }
        }

        public abstract void onStateChanged(AppBarLayout appBarLayout, State state);
    }


    /**
     * A fixed three-page adapter whose titles come from data and whose page views the presenter
     * builds for each position.
     */
    class SamplePagerAdapter extends PagerAdapter {
        /**
         * PAGE_CNT must match the length of data, or getPageTitle goes out of bounds.
         */
        private static final int PAGE_CNT = 3;
        private String[] data = {"详情", "目录", "相关"};

        private SamplePagerAdapter() {

        }

        @Override
        public int getCount() {
            return PAGE_CNT;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Page views are returned directly as the key objects, so identity comparison is
            // enough.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = createItemView(position);
            container.addView(view);
            return view;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return data[position];
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the same view that instantiateItem added and returned as the key.
            container.removeView((View) object);
        }

        private View createItemView(int position) {
            return getPresenter() != null ? getPresenter().createPageView(position) : null;
        }
    }

    /**
     * Builds the tab strip. The tab count mirrors pagerAdapter, titles scale down to 0.89 and
     * switch between medium and regular faces on selection, and ViewPagerHelper keeps indicator
     * and pager scrolling in step.
     */
    private void setupTabs() {
        final CommonNavigator commonNavigator = new CommonNavigator(getActivity());

        final Typeface mediumTypeface = Typeface.create("sans-serif-medium", Typeface.NORMAL);
        final Typeface regularTypeface = Typeface.create("sans-serif", Typeface.NORMAL);

        commonNavigator.setAdapter(new NavigatorAdapter() {
            @Override
            public int getCount() {
                return pagerAdapter == null ? 0 : pagerAdapter.getCount();
            }

            @Override
            public PagerTitleView getTitleView(Context context, final int position) {
                ScaleTransitionPagerTitleView simplePagerTitleView = new ScaleTransitionPagerTitleView(context) {
                    @Override
                    public void onSelected(int index, int totalCount) {
                        super.onSelected(index, totalCount);
                        setTypeface(mediumTypeface);
                    }

                    @Override
                    public void onDeselected(int index, int totalCount) {
                        super.onDeselected(index, totalCount);
                        setTypeface(regularTypeface);
                    }
                };
                // Titles are taken from the pager adapter, so renaming a page there renames its
                // tab.
                simplePagerTitleView.setText(pagerAdapter.getPageTitle(position));
                simplePagerTitleView.setTextSize(18);
                simplePagerTitleView.setMinScale(0.89f);
                simplePagerTitleView.setNormalColor(getActivity().getResources().getColor(R.color.color_base_text5));
                simplePagerTitleView.setSelectedColor(getActivity().getResources().getColor(R.color.color_base_text1));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        // Tapping a tab selects the matching pager page; position is final so the
                        // listener can capture it.
                        mViewPager.setCurrentItem(position);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public PagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(1);
                // The indicator line height (8dp) and its vertical offset (16dp) are converted to
                // pixels for the current screen density.
                indicator.setLineHeight(UiUtils.dipToPx(getActivity(), 8.0));
                indicator.setColors(ContextCompat.getColor(getActivity(), R.color.color_dec_green_443_green));
                indicator.setYOffset(UiUtils.dipToPx(getActivity(), 16.0));
                return indicator;
            }
        });
        mIndicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(mIndicator, mViewPager);
    }
}
