/*
 * Loads a topic bundle's detail together with the user's membership, turns them into list rows and
 * share data, and pushes them to the view. onStartPresenter must run before init, because init and
 * the load callbacks use the view it fetches. init must run before the share and activity-result
 * forwards, because it creates the share manager. Every load goes through loadData, which is
 * triggered by init, by the view's refresh event and by ValuePair events on the bus, and the
 * loaded TopicData is kept so later share taps can read its links.
 */
package topic;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;

import events.EventBusHelper;
import app.display2.Showable;
import app.payment.ValuePair;
import app.reading.data.ReadingDataSource;
import app.schedule.MainThreadSchedulers;
import app.sharing.SharingSdk;
import app.share2.ShareManager;
import converter.ReadingMapper;
import errors.ErrorHandler;
import router.Router;
import tracking.TrackHelper;
import recycler.ListItem;
import topicview.TopicDetailView;

import com.solvilix.base.http.SBRespHandler;
import com.solvilix.base.http.exception.RespException;
import com.solvilix.biz.common.BizActivity;
import com.solvilix.biz.reading.model.biz.Book;
import com.solvilix.biz.reading.model.biz.Membership;
import com.solvilix.biz.reading.model.biz.ShareData;
import com.solvilix.news.common.readingmodel.api.TopicBookInfo;
import com.solvilix.news.common.readingmodel.api.TopicDetailRes;
import com.solvilix.news.common.readingmodel.biz.Product;
import com.solvilix.news.common.readingmodel.biz.Promotion;
import com.solvilix.news.common.readingmodel.biz.Topic;
import com.solvilix.news.reading.topic.renderer.TopicBookRenderer;
import com.solvilix.news.reading.topic.renderer.TopicDetailHeaderRenderer;
import com.solvilix.news.reading.topic.renderer.PromotionViewHolder;
import com.solvilix.news.reading.topic.renderer.TopicCoverRenderer;
import com.solvilix.news.reading.topic.renderer.TitleViewHolder;
import com.solvilix.news.reading.topic.renderer.TipViewHolder;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

import rx.Observable;
import rx.schedulers.Schedulers;

import mvp.BasePresenter;

public class TopicPresenter extends BasePresenter<ReadingDataSource, TopicDetailView> implements TopicView {

    /**
     * Set in onStartPresenter and nulled in onDestroyPresenter; the async callbacks check it so
     * they never touch a destroyed view.
     */
    private TopicDetailView view;

    private Activity activity;

    private String topicId;
    private ShareManager shareHelper;

    /**
     * Latest successfully loaded data; it stays null until the first load succeeds, and the share
     * paths check for that.
     */
    private TopicDetailView.TopicData topicData;

    @Override
    public void init(BizActivity activity, String topicId, List<String> posterLink) {
        this.activity = activity;
        this.shareHelper = new ShareManager(activity);
        this.topicId = topicId;

        view.showWallpaper(posterLink);

        loadData();
    }

    /**
     * Both requests run on the io scheduler, and zip emits only after each has produced a value,
     * combining them in buildTopicData; an error from either request goes to onFailure.
     * ErrorHandler.handle reports whether it dealt with the error itself, and if it did not, the
     * message is shown as a toast.
     */
    private void loadData() {
        view.showRefreshing(true);
        addSubscription(Observable.zip(
                // 添加会员信息
                getModel().fetchMembership(),
                getModel().fetchTopicDetail(topicId),
                TopicPresenter::buildTopicData)
                .subscribeOn(Schedulers.io())
                .observeOn(MainThreadSchedulers.mainThread())
                .subscribe(new SBRespHandler<TopicDetailView.TopicData>() {
                    @Override
                    public void onSuccess(TopicDetailView.TopicData data) {
                        if (view == null) {
                            return;
                        }
                        topicData = data;
                        bindData(data);
                        view.showRefreshing(false);
                    }

                    @Override
                    public void onFailure(RespException error) {
                        if (view == null) {
                            return;
                        }
                        view.showRefreshing(false);
                        boolean handled = ErrorHandler.handle(error);
                        if (!handled) {
                            view.showToast(error.getMessage());
                        }
                    }
                })
        );
    }

    @SuppressLint("DefaultLocale")
    private void bindData(TopicDetailView.TopicData data) {
        Product product = data.product;
        List<TopicBookInfo> bookInfos = data.bookInfos;
        ReadingMapper mapper = new ReadingMapper();
        List<Book> books = new ArrayList<>();
        for (TopicBookInfo bookInfo : bookInfos) {
            if (bookInfo.isPurchased == 2) {
                books.add(mapper.toTopicBook(bookInfo));
            }
        }
        view.setBookList(books);

        Topic topic = (Topic) product.goods;
        view.showWallpaper(topic.bannerImgUrls);
        List<ListItem> items = new ArrayList<>();
        TopicDetailHeaderRenderer.TopicDetailHeaderData headerData = new TopicDetailHeaderRenderer.TopicDetailHeaderData(1);
        headerData.topicProduct = product;
        items.add(headerData);
        TitleViewHolder.TitleData booksTitle = new TitleViewHolder.TitleData(2);
        booksTitle.title = String.format("套装书籍(%d)", bookInfos.size());
        items.add(booksTitle);

        // 优惠券
        for (Promotion promotion : (List<Promotion>) product.promotionList) {
            PromotionViewHolder.PromotionData promotionData = new PromotionViewHolder.PromotionData(4);
            promotionData.promotion = promotion;
            items.add(promotionData);
        }

        for (TopicBookInfo bookInfo : bookInfos) {
            TopicBookRenderer.TopicBookData bookData = new TopicBookRenderer.TopicBookData(5);
            bookData.book = mapper.toTopicBook(bookInfo);
            bookData.setOriginalPrice(bookInfo.price);
            bookData.setDiscountPrice(bookInfo.promoPrice);
            // Every book row gets the same discount flag, taken from the whole response rather
            // than from the individual book.
            bookData.setHasDiscount(data.discounted);
            items.add(bookData);
        }

        // A null or empty intro list adds neither the title nor any cover row.
        if (data.introImages != null && !data.introImages.isEmpty()) {
            // 添加封面介绍
            TitleViewHolder.TitleData imgTitle = new TitleViewHolder.TitleData(2);
            imgTitle.title = "详情介绍";
            items.add(imgTitle);
            for (String url : data.introImages) {
                TopicCoverRenderer.TopicCoverData cover = new TopicCoverRenderer.TopicCoverData(3);
                cover.url = url;
                items.add(cover);
            }
        }

        items.add(new TipViewHolder.TipData(6));

        boolean valid = data.membershipValid;
        view.showTopic(((Topic) product.goods).title, items, product, valid);
    }

    /**
     * Runs inside zip on the io thread, so it only maps response fields and touches no view or
     * presenter state.
     */
    private static TopicDetailView.TopicData buildTopicData(Membership membership, TopicDetailRes topicDetailRes) {
        ReadingMapper mapper = new ReadingMapper();
        TopicDetailView.TopicData data = new TopicDetailView.TopicData();
        data.product = mapper.toTopicProduct(topicDetailRes);
        data.bookInfos = topicDetailRes.bookProducts;
        data.membershipValid = membership.isValid();
        data.shareData = mapper.toShareData(topicDetailRes.shareInfo);
        data.introImages = topicDetailRes.introImages;
        data.discounted = topicDetailRes.isDiscounted;
        return data;
    }


    /**
     * Reads the cached share data, so a tap before the first successful load, or on data without
     * share info, only shows a failure toast. Each handled value calls one ShareManager method
     * with its matching URL, and any other value does nothing.
     */
    private void onShareItemClicked(int shareType) {
        if (topicData == null || topicData.shareData == null) {
            view.showToast("分享失败");
            return;
        }
        ShareData.ShareContent shareContent = topicData.shareData.shareContent;
        ShareData.ShareUrl shareUrls = topicData.shareData.shareUrls;
        switch (shareType) {
            case 8:
                shareHelper.shareLinkToQQ(shareContent, shareUrls.qzone);
                break;
            case 4:
                shareHelper.shareLinkToWeibo(shareContent, shareUrls.weibo);
                break;
            case 16:
                // A blank link or a failed copy shows the failure toast, and the break inside the
                // if skips the success toast.
                if (StringUtils.isBlank(shareUrls.solvilix) || !shareHelper.copyLink(shareUrls.solvilix)) {
                    view.showToast("复制链接失败");
                    break;
                }
                // 提示用户成功
                view.showToast("已复制链接");
                break;
            case 1:
                shareHelper.shareLinkToWechat(shareContent, shareUrls.wechat, false);
                break;
            case 2:
                shareHelper.shareLinkToWechat(shareContent, shareUrls.wechatUser, true);
                break;
        }
    }

    /**
     * Offers the five values that onShareItemClicked handles, together with three availability
     * flags from the share manager; the index the listener receives is passed straight to
     * onShareItemClicked.
     */
    private void showShareDialog() {
        SharingSdk service = Router.getInstance().getService(SharingSdk.class);
        List<Integer> items = new ArrayList<>();
        items.add(8);
        items.add(4);
        items.add(2);
        items.add(1);
        items.add(16);
        service.createShareView(activity,
                items,
                new Showable.Listener() {
                    @Override
                    public void onIndexChanged(int index) {
                        onShareItemClicked(index);
                    }
                },
                shareHelper.isQQAvailable(),
                shareHelper.isWechatAvailable(),
                shareHelper.isWeiboAvailable()).show();
    }

    @Override
    protected void onStartPresenter() {
        view = getView(TopicDetailView.class);
        view.setEventListener(new TopicEventListener() {
            @Override
            public void onShareClicked() {
                showShareDialog();
                // Tracking needs the loaded product, so it is skipped when the share tap comes
                // before the first successful load; the dialog opens either way.
                if (topicData != null && topicData.product != null) {
                    TrackHelper.getInstance().trackBundleDetailShare(topicData.product.goods.id, topicData.product.goods.title);
                }
            }

            @Override
            public void onRefresh() {
                loadData();
            }
        });

        EventBusHelper.register(this);
    }

    @Override
    protected void onDestroyPresenter() {
        EventBusHelper.unregister(this);
        view = null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        shareHelper.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        shareHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Receives ValuePair events from the bus joined in onStartPresenter; each one reloads the
     * topic while a view is attached and is ignored after onDestroyPresenter.
     */
    public void onEventMainThread(ValuePair pair) {
        if (view != null) {
            loadData();
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        shareHelper.onNewIntent(intent);
    }
}
