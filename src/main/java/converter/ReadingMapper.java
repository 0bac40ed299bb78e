/*
 * Converts reading API responses into the app's business and view models: books, authors, topics,
 * promotions, read plans, memberships, coupons, banners, desk records and per-sentence read-aloud
 * records. Each list method maps its elements one by one through a single-item converter or an
 * inline copy, and several of them return an empty list when given null. A few shared converters
 * carry the common work: toAuthors and toPromotionList are used by the book and product
 * converters, toBook is used by the card and group-item converters, and toBookDetail is used by
 * toBookProduct. Several view models reuse generic flag fields such as selected, pinned, expanded
 * and visible for source fields with other meanings. The mapping inside each method is the only
 * record of what each flag holds.
 */
package converter;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.solvilix.biz.common.UserHelper;
import com.solvilix.biz.reading.model.api.AuthorInfo;
import com.solvilix.biz.reading.model.api.BookInfo;
import com.solvilix.biz.reading.model.api.ChapterRecordInfo;
import com.solvilix.biz.reading.model.api.WordGroupInfo;
import com.solvilix.biz.reading.model.biz.Author;
import com.solvilix.biz.reading.model.biz.Book;
import com.solvilix.biz.reading.model.biz.BookRecord;
import com.solvilix.biz.reading.model.biz.Label;
import com.solvilix.biz.reading.model.biz.Membership;
import com.solvilix.biz.reading.model.biz.ShareData;
import com.solvilix.biz.reading.model.biz.WordGroup;
import com.solvilix.news.article.read.model.ReadParagraph;
import com.solvilix.news.article.read.model.ReadParagraphs;
import com.solvilix.news.article.read.model.ReadSentence;
import com.solvilix.news.article.read.model.UserRecordInfo;
import com.solvilix.news.article.read.vm.ArticleReadState;
import com.solvilix.news.article.read.vm.SentenceRecord;
import com.solvilix.news.article.read.vm.UserRecord;
import com.solvilix.news.article.read.vm.WordHighlight;
import com.solvilix.news.common.model.BannerInfo;
import com.solvilix.news.common.model.LevelInfo;
import com.solvilix.news.common.model.MembershipBookInfo;
import com.solvilix.news.common.model.MembershipPageGroupBean;
import com.solvilix.news.common.model.PlanTaskInfo;
import com.solvilix.news.common.readingmodel.api.ArticleReviewInfo;
import com.solvilix.news.common.readingmodel.api.BaseBookInfo;
import com.solvilix.news.common.readingmodel.api.BookDetailResp;
import com.solvilix.news.common.readingmodel.api.BookProgressDetailRes;
import com.solvilix.news.common.readingmodel.api.CouponsRes;
import com.solvilix.news.common.readingmodel.api.LevelsRes;
import com.solvilix.news.common.readingmodel.api.MallAdGroupItem;
import com.solvilix.news.common.readingmodel.api.MembershipRes;
import com.solvilix.news.common.readingmodel.api.PromotionInfo;
import com.solvilix.news.common.readingmodel.api.ShareInfo;
import com.solvilix.news.common.readingmodel.api.TopicBookInfo;
import com.solvilix.news.common.readingmodel.api.TopicDetailRes;
import com.solvilix.news.common.readingmodel.api.TopicInfo;
import com.solvilix.news.common.readingmodel.api.UserDeskData;
import com.solvilix.news.common.readingmodel.biz.ArticleReview;
import com.solvilix.news.common.readingmodel.biz.Banner;
import com.solvilix.news.common.readingmodel.biz.BookProgressDetail;
import com.solvilix.news.common.readingmodel.biz.Coupon;
import com.solvilix.news.common.readingmodel.biz.Product;
import com.solvilix.news.common.readingmodel.biz.Promotion;
import com.solvilix.news.common.readingmodel.biz.Topic;
import com.solvilix.news.home.evvedor.plan.vm.PlanProgress;
import com.solvilix.news.home.evvedor.plan.vm.SimplePlan;
import com.solvilix.news.readplan.model.ReadPlan;
import com.solvilix.news.readplan.model.ReadPlanItem;

import app.reading.model.BookListItem;
import app.reading.model.BookRecordItem;
import app.reading.model.TopicItem;

import news.home.model.HomeBannerData;

import recording.RecordFiles;

import bookgroup.BookViewState;
import bookgroup.GroupBookItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

/**
 * Holds no fields, so one instance can be shared and its methods can be called in any order. Every
 * call builds new result objects, while lists such as cover URLs are assigned from the source by
 * reference.
 */
public class ReadingMapper {

    /**
     * Builds the Book for a desk entry from its desk book info, plus the author list and language
     * flag that UserDeskData carries beside it. Only toBookRecords calls it. Price and short
     * description are not set here, so they keep the Book defaults.
     */
    private Book toDeskBook(UserDeskData.DeskBookInfo book, List<AuthorInfo> authors, boolean isEn) {
        Book b = new Book();
        b.bookId = book.bookId;
        // Authors go through toAuthors, so a null author list gives an empty list rather than
        // null.
        b.authors = toAuthors(authors);
        b.coverUrls = book.coverUrls;
        b.descCn = book.descriptionCn;
        b.nameCn = book.nameCn;
        b.nameEn = book.nameEn;
        b.isEnLanguage = isEn;
        return b;
    }

    /**
     * Maps topic product books through toTopicBook for toTopicProduct. A null input yields an
     * empty list, so topic.bookList is never null on that path.
     */
    private List<Book> toBookList(List<TopicBookInfo> topicBooks) {
        List<Book> books = new ArrayList<>();
        if (topicBooks != null) {
            for (TopicBookInfo bookInfo : topicBooks) {
                books.add(toTopicBook(bookInfo));
            }
        }
        return books;
    }

    /**
     * A null promotion still yields a new Promotion with every field at its default. A source list
     * with a null element therefore keeps its length through toPromotionList.
     */
    private Promotion toPromotion(PromotionInfo promotion) {
        Promotion desk = new Promotion();
        if (promotion != null) {
            desk.contentType = promotion.contentType;
            desk.promoValue = promotion.promoValue;
            desk.title = promotion.title;
            desk.desc = promotion.description;
            desk.startTime = promotion.startAt;
            desk.bgUrls = promotion.promotionBackgroundUrls;
        }
        return desk;
    }

    /**
     * Shared by the topic, membership and book product converters. Null gives an empty list, never
     * null.
     */
    private List<Promotion> toPromotionList(List<PromotionInfo> promotions) {
        List<Promotion> list = new ArrayList<>();
        if (promotions != null) {
            for (PromotionInfo promotion : promotions) {
                list.add(toPromotion(promotion));
            }
        }
        return list;
    }

    /**
     * The content and URL holders are created before the null check, so the result always has
     * non-null shareContent and shareUrls. When shareInfo is null, their fields stay at their
     * defaults, and callers can read the nested fields without checking.
     */
    public ShareData toShareData(ShareInfo shareInfo) {
        ShareData shareData = new ShareData();
        ShareData.ShareContent content = new ShareData.ShareContent();
        ShareData.ShareUrl urls = new ShareData.ShareUrl();
        if (shareInfo != null) {
            ShareInfo.ShareContent deskContent = shareInfo.shareContent;
            content.description = deskContent.description;
            content.imageUrl = deskContent.imageUrl;
            content.title = deskContent.title;
            content.topic = deskContent.topic;
            ShareInfo.ShareUrl deskUrls = shareInfo.shareUrls;
            urls.qzone = deskUrls.qzone;
            urls.weibo = deskUrls.weibo;
            urls.wechat = deskUrls.wechat;
            urls.wechatUser = deskUrls.wechatUser;
            urls.solvilix = deskUrls.solvilix;
        }
        shareData.shareContent = content;
        shareData.shareUrls = urls;
        return shareData;
    }

    /**
     * Turns a read plan into a home card. It fills defaults for a missing background color and
     * level name, and collects one cover URL per plan item.
     */
    @NotNull
    public SimplePlan toSimplePlan(ReadPlan plan) {
        SimplePlan card = new SimplePlan();
        card.id = plan.id;
        card.title = plan.title;
        // TextUtils.isEmpty is true for both null and "", so either case falls back to the fixed
        // default color string.
        card.bgColor = TextUtils.isEmpty(plan.backgroundColor) ? "#32445b" : plan.backgroundColor;
        card.articleAmount = plan.articleAmount;
        card.coverUrl = plan.coverUrl;
        // With no level object, the label falls back to a fixed default text instead of null.
        card.bayLevel = plan.sbayLevel != null ? plan.sbayLevel.name : "高阶";
        card.detailPageUrl = plan.salePageUrl;
        // Only status 3 marks a plan as online. Any other value, including 0, leaves it offline;
        // for example, status 2 gives false.
        card.isOnline = plan.status == 3;
        card.examLevels = plan.examLevels;
        card.goals = plan.goals;
        // Adds one URL per plan item, in item order. A null item URL is added as null, so the list
        // length equals the item count. A null item list gives an empty cover list.
        List<String> coverUrls = new ArrayList<>();
        if (plan.objects != null) {
            for (ReadPlanItem item : plan.objects) {
                coverUrls.add(item.coverUrl);
            }
        }
        card.itemCoverList = coverUrls;
        return card;
    }

    /**
     * Null gives an empty list. Otherwise each plan goes through toSimplePlan, so the cards keep
     * the plan order.
     */
    public List<SimplePlan> toSimplePlans(List<ReadPlan> plans) {
        List<SimplePlan> cards = new ArrayList<>();
        if (plans == null) {
            return cards;
        }
        for (ReadPlan plan : plans) {
            cards.add(toSimplePlan(plan));
        }
        return cards;
    }

    /**
     * Builds a Topic with only id, text, images and a slim book list. A null topicInfo returns an
     * empty Topic rather than null.
     */
    public Topic toTopic(TopicInfo topicInfo) {
        Topic topic = new Topic();
        if (topicInfo != null) {

            topic.id = topicInfo.id;
            topic.title = topicInfo.title;
            topic.desc = topicInfo.description;
            topic.coverImgUrls = topicInfo.coverImgUrls;
            topic.bannerImgUrls = topicInfo.bannerImgUrls;

            // Each book copies only its id, both names and its cover URLs. Description, price and
            // authors stay unset, whereas toTopicCards also copies the Chinese description.
            List<Book> books = new ArrayList<>();
            for (BaseBookInfo book : topicInfo.books) {
                Book b = new Book();
                b.bookId = book.bookId;
                b.nameCn = book.nameCn;
                b.nameEn = book.nameEn;
                b.coverUrls = book.coverUrls;
                books.add(b);
            }
            topic.bookList = books;
            // bookNum comes from the server's count rather than books.size(), so the two values
            // are held separately.
            topic.bookNum = topicInfo.bookAmount;
        }
        return topic;
    }

    /**
     * Wraps the topic detail as a Product whose goods is the Topic. Pricing, purchase state, coin
     * and membership rules live on the product, and the topic carries display data plus its own
     * price.
     */
    public Product<Topic> toTopicProduct(TopicDetailRes detailRes) {
        Product<Topic> product = new Product<>();
        Topic topic = new Topic();
        topic.title = detailRes.title;
        topic.desc = detailRes.description;
        topic.coverImgUrls = detailRes.coverImgUrls;
        topic.bannerImgUrls = detailRes.bannerImgUrls;
        topic.price = detailRes.price;
        // Books come through toBookList and toTopicBook, so each one carries price, authors and
        // language, which is more than toTopic copies.
        topic.bookList = toBookList(detailRes.bookProducts);

        product.goods = topic;
        product.productId = detailRes.id;
        product.productName = detailRes.title;
        product.price = detailRes.price;
        // The purchase flag maps to product status: isPurchased 1 gives status 2, and any other
        // value gives status 1. For example, isPurchased 0 gives status 1.
        product.status = detailRes.isPurchased == 1 ? 2 : 1;
        product.promoPrice = detailRes.promoPrice;
        product.promotionList = toPromotionList(detailRes.promotions);
        product.allowCoins = detailRes.allowCoins;
        product.coinsDeduction = detailRes.coinsDeduction;
        product.freeForMembership = detailRes.freeForMembership;
        product.membershipOnly = detailRes.membershipOnly;

        return product;
    }

    /**
     * Builds list cards for topics. Each card holds a Product<Topic> with no price fields set;
     * only title, covers, books, count, description and promotions are carried.
     */
    public List<TopicItem> toTopicCards(List<TopicInfo> topicInfos) {
        List<TopicItem> topicItems = new ArrayList<>();
        for (TopicInfo topicInfo : topicInfos) {
            TopicItem topicItem = new TopicItem();
            Product<Topic> product = new Product<>();
            Topic topic = new Topic();
            topic.title = topicInfo.title;
            topic.coverImgUrls = topicInfo.coverImgUrls;

            List<Book> books = new ArrayList<>();
            List<BaseBookInfo> bookList = topicInfo.books;
            // A topic with no books gets an empty list rather than null.
            if (bookList != null) {
                for (BaseBookInfo book : bookList) {
                    Book bookItem = new Book();
                    bookItem.bookId = book.bookId;
                    bookItem.coverUrls = book.coverUrls;
                    bookItem.nameCn = book.nameCn;
                    bookItem.nameEn = book.nameEn;
                    bookItem.descCn = book.descriptionCn;
                    books.add(bookItem);
                }
            }
            topic.bookList = books;
            topic.bookNum = topicInfo.bookAmount;
            topic.desc = topicInfo.description;

            product.goods = topic;
            product.productId = topicInfo.id;
            product.productName = topicInfo.title;
            topicItem.product = product;
            // The item's title field receives the banner color, not the topic title. The topic
            // title is kept in product.goods.title and product.productName.
            topicItem.title = topicInfo.bannerColor;
            // The product is already attached to the item by reference, so promotions set at this
            // point still show on the item.
            product.promotionList = toPromotionList(topicInfo.promotions);

            topicItems.add(topicItem);
        }

        return topicItems;
    }

    /**
     * Membership variant of the topic cards, reading through getters. It also sets the topic id,
     * banner images, each book's read amount and the product's membership flags. A null list gives
     * an empty result.
     */
    public List<TopicItem> toMembershipTopicCards(@Nullable List<MembershipPageGroupBean> list) {
        List<TopicItem> topicItems = new ArrayList<>();
        if (list == null) {
            return topicItems;
        }
        for (MembershipPageGroupBean mpgb : list) {
            TopicItem topicItem = new TopicItem();
            Product<Topic> product = new Product<>();
            Topic topic = new Topic();
            topic.title = mpgb.getTitle();
            topic.id = mpgb.getId();
            topic.coverImgUrls = mpgb.getCoverImgUrls();
            topic.bannerImgUrls = mpgb.getBannerImgUrls();

            List<Book> books = new ArrayList<>();
            // A group with no books gets an empty book list instead of null.
            if (mpgb.getBooks() != null) {
                for (BaseBookInfo book : mpgb.getBooks()) {
                    Book bookItem = new Book();
                    bookItem.bookId = book.bookId;
                    bookItem.coverUrls = book.coverUrls;
                    bookItem.nameCn = book.nameCn;
                    bookItem.nameEn = book.nameEn;
                    bookItem.descCn = book.descriptionCn;
                    bookItem.readAmount = book.readAmount;
                    books.add(bookItem);
                }
            }
            topic.bookNum = mpgb.getBookAmount();
            topic.bookList = books;
            topic.desc = mpgb.getDescription();

            product.goods = topic;
            product.productId = mpgb.getId();
            product.productName = mpgb.getTitle();

            product.promotionList = toPromotionList(mpgb.getPromotions());
            product.freeForMembership = mpgb.getFreeForMembership();
            product.membershipOnly = mpgb.getMembershipOnly();
            topicItem.product = product;
            // As in toTopicCards, the item's title holds the banner color.
            topicItem.title = mpgb.getBannerColor();

            topicItems.add(topicItem);
        }

        return topicItems;
    }

    /**
     * Keeps only the sentence id and the index annotation. A null input yields an empty WordGroup,
     * so toWordGroups keeps one entry per input element, nulls included.
     */
    public WordGroup toWordGroup(WordGroupInfo wordGroupInfo) {
        WordGroup wordGroup = new WordGroup();

        if (wordGroupInfo != null) {
            wordGroup.sentenceId = wordGroupInfo.sentenceId;
            wordGroup.indexAnnotation = wordGroupInfo.indexAnnotation;
        }

        return wordGroup;
    }

    /**
     * Null gives an empty list. Otherwise each element goes through toWordGroup in order.
     */
    public List<WordGroup> toWordGroups(List<WordGroupInfo> list) {
        List<WordGroup> correlateWordItems = new ArrayList<>();

        if (list != null) {
            for (WordGroupInfo wordGroupInfo : list) {
                correlateWordItems.add(toWordGroup(wordGroupInfo));
            }
        }

        return correlateWordItems;
    }

    /**
     * Builds desk cards. Each card pairs a BookRecord, holding the book, user, percentage and
     * current read position, with view flags taken from the same desk entry.
     */
    public List<BookRecordItem> toBookRecords(List<UserDeskData> userDeskDataList) {
        List<BookRecordItem> cards = new ArrayList<>();

        if (userDeskDataList != null) {
            for (UserDeskData data : userDeskDataList) {
                BookRecordItem card = new BookRecordItem();
                BookRecord record = new BookRecord();
                // The language flag is read from the desk entry, not from the book info, and is
                // passed into toDeskBook.
                record.book = toDeskBook(data.book, data.authors, data.isEnLanguage());
                record.userId = data.userId;
                record.readPercentage = data.readPercentage;
                // The current position supplies the article and paragraph ids used to resume
                // reading.
                ChapterRecordInfo section = data.currReadPosition;
                record.articleId = section.articleId;
                record.paragraphId = section.paragraphId;

                card.record = record;
                // The item's generic flags carry desk fields: selected means status equals 1,
                // checked is isUserPlan, expanded is hasAudio, pinned is the English flag and
                // visible is the book's displayLanguage. For example, status 2 leaves selected
                // false.
                card.selected = data.status == 1;
                card.checked = data.isUserPlan;
                card.expanded = data.hasAudio;
                card.pinned = data.isEnLanguage();
                card.visible = data.book.displayLanguage;

                cards.add(card);
            }
        }

        return cards;
    }

    /**
     * Maps mall ads to home banner data, with the ad's redirect URL becoming link. A null list
     * gives an empty result.
     */
    public List<HomeBannerData> toMallAds(List<MallAdGroupItem> items) {
        List<HomeBannerData> ads = new ArrayList<>();

        if (items != null) {
            for (MallAdGroupItem item : items) {
                HomeBannerData ad = new HomeBannerData();
                ad.imageUrl = item.imageUrl;
                ad.link = item.redirectUrl;
                ad.userType = item.userType;
                ad.title = item.title;
                ads.add(ad);
            }
        }

        return ads;
    }

    /**
     * Field-for-field copy of a review. nickname is renamed to nickName, and no value is derived.
     */
    public ArticleReview toArticleReview(ArticleReviewInfo info) {
        ArticleReview review = new ArticleReview();
        review.avatar = info.avatar;
        review.content = info.content;
        review.createdAt = info.createdAt;
        review.id = info.id;
        review.nickName = info.nickname;
        review.status = info.status;
        review.userId = info.userId;
        review.voteAmount = info.voteAmount;
        review.voted = info.voted;
        review.usedTime = info.usedTime;
        review.reportUrl = info.reportUrl;
        review.isBigmember = info.isBigmember;
        return review;
    }

    /**
     * Each author keeps its id and both names. Null gives an empty list, which lets the book
     * converters assign the result directly.
     */
    public List<Author> toAuthors(List<AuthorInfo> authors) {
        List<Author> list = new ArrayList<>();
        if (authors == null) {
            return list;
        }

        for (AuthorInfo authorInfo : authors) {
            Author author = new Author();
            author.id = authorInfo.id;
            author.nameCn = authorInfo.nameCn;
            author.nameEn = authorInfo.nameEn;
            list.add(author);
        }

        return list;
    }

    /**
     * Copies banner fields one by one. A null list gives an empty result.
     */
    public List<Banner> toBanners(List<BannerInfo> banners) {
        List<Banner> list = new ArrayList<>();

        if (banners != null) {
            for (BannerInfo bannerInfo : banners) {
                Banner banner = new Banner();
                banner.id = bannerInfo.id;
                banner.imgUrls = bannerInfo.imgUrls;
                banner.objectId = bannerInfo.objectId;
                banner.objectType = bannerInfo.objectType;
                banner.redirectUrl = bannerInfo.redirectUrl;
                banner.title = bannerInfo.title;
                // As with plans, only status 3 counts as online.
                banner.isOnline = bannerInfo.status == 3;
                banner.userType = bannerInfo.userType;
                list.add(banner);
            }
        }

        return list;
    }

    /**
     * Base converter for list books, reused by toBookCards and toBookItems. It sets price and
     * short description but not read amount or flags, which the callers put on their own items.
     */
    public Book toBook(BookInfo bookInfo) {
        Book book = new Book();
        book.bookId = bookInfo.bookId;
        book.coverUrls = bookInfo.coverUrls;
        book.descCn = bookInfo.descriptionCn;
        book.nameCn = bookInfo.nameCn;
        book.nameEn = bookInfo.nameEn;
        book.price = bookInfo.price;
        book.authors = toAuthors(bookInfo.authors);
        book.isEnLanguage = bookInfo.isEnLanguage();
        book.shortDescription = bookInfo.shortDescription;
        return book;
    }

    /**
     * Builds the Book for the detail page. Price comes from productInfo when it is present;
     * otherwise it keeps the Book default.
     */
    public Book toBookDetail(BookDetailResp detailResp) {
        Book book = new Book();
        book.bookId = detailResp.bookId;
        book.coverUrls = detailResp.coverUrls;
        book.descCn = detailResp.descriptionCn;
        book.nameCn = detailResp.nameCn;
        book.nameEn = detailResp.nameEn;
        book.isEnLanguage = detailResp.isEnLanguage();
        if (detailResp.productInfo != null) {
            book.price = detailResp.productInfo.price;
        }
        book.authors = toAuthors(detailResp.authors);
        return book;
    }

    /**
     * Works like toBook, but reads a topic product entry and sets no short description.
     */
    public Book toTopicBook(TopicBookInfo topicBookInfo) {
        Book book = new Book();
        book.bookId = topicBookInfo.bookId;
        book.coverUrls = topicBookInfo.coverUrls;
        book.descCn = topicBookInfo.descriptionCn;
        book.nameCn = topicBookInfo.nameCn;
        book.nameEn = topicBookInfo.nameEn;
        book.price = topicBookInfo.price;
        book.authors = toAuthors(topicBookInfo.authors);
        book.isEnLanguage = topicBookInfo.isEnLanguage();
        return book;
    }

    /**
     * Builds list cards with toBook and spreads the extra fields across generic flags. pinned is
     * hasAudio, selected is freeForMembership, expanded is membershipOnly, position is readAmount,
     * visible is the English flag and highlighted is displayLanguage.
     */
    public List<BookListItem> toBookCards(List<BookInfo> bookInfos) {
        List<BookListItem> bookItems = new ArrayList<>();

        if (bookInfos != null) {
            for (BookInfo bookInfo : bookInfos) {
                BookListItem bookItem = new BookListItem();
                bookItem.book = toBook(bookInfo);
                bookItem.pinned = bookInfo.hasAudio;
                bookItem.selected = bookInfo.freeForMembership;
                bookItem.expanded = bookInfo.membershipOnly;
                bookItem.position = bookInfo.readAmount;
                bookItem.visible = bookInfo.isEnLanguage();
                bookItem.highlighted = bookInfo.displayLanguage;
                bookItems.add(bookItem);
            }
        }

        return bookItems;
    }

    /**
     * Combines pricing from productInfo with the Book from toBookDetail and the user's status.
     * Without productInfo, the price, id, coin and membership fields stay at their defaults and
     * promotionList is left unset. Goods, name and status are still filled.
     */
    public Product<Book> toBookProduct(BookDetailResp detailResp) {
        Product<Book> product = new Product<>();
        if (detailResp.productInfo != null) {
            product.freeForMembership = detailResp.productInfo.freeForMembership;
            product.allowCoins = detailResp.productInfo.allowCoins;
            product.coinsDeduction = detailResp.productInfo.coinsDeduction;
            product.membershipOnly = detailResp.productInfo.membershipOnly;
            product.price = detailResp.productInfo.price;
            product.productId = detailResp.productInfo.id;
            product.promoPrice = detailResp.productInfo.promoPrice;
            product.bookPrice = detailResp.productInfo.bookPrice;
            product.promotionList = toPromotionList(detailResp.productInfo.promotions);
        }
        product.goods = toBookDetail(detailResp);
        product.productName = detailResp.nameCn;
        // Status comes from the user's book entry, whereas toTopicProduct derives it from a
        // purchase flag.
        product.status = detailResp.userBook.status;
        return product;
    }

    /**
     * Copies the progress counters and derives completion. Book id, name and covers are copied
     * only when the nested book is present.
     */
    public BookProgressDetail toBookProgressDetail(BookProgressDetailRes progressDetailRes) {
        BookProgressDetail progressDetail = new BookProgressDetail();

        progressDetail.articleAmount = progressDetailRes.articleAmount;
        progressDetail.finishedArticleAmount = progressDetailRes.finishedArticleAmount;
        progressDetail.finishedWordAmount = progressDetailRes.finishedWordAmount;
        // Completion is the equality of the two copied article counts. For example, 12 and 12 give
        // true, 12 and 11 give false, and 0 and 0 also give true.
        progressDetail.isFinished = progressDetail.articleAmount == progressDetail.finishedArticleAmount;
        progressDetail.readingTime = progressDetailRes.readingTime;
        progressDetail.hasCommented = progressDetailRes.hasCommented;
        if (progressDetailRes.book != null) {
            progressDetail.bookId = progressDetailRes.book.bookId;
            progressDetail.bookName = progressDetailRes.book.nameCn;
            progressDetail.coverUrls = progressDetailRes.book.coverUrls;
        }

        return progressDetail;
    }

    /**
     * Builds only the resume position and read percentage for a book. The book and user id are
     * left unset.
     */
    public BookRecord toBookRecord(BookDetailResp detailResp) {
        BookRecord record = new BookRecord();
        record.articleId = detailResp.userBook.currReadPosition.articleId;
        record.paragraphId = detailResp.userBook.currReadPosition.paragraphId;
        record.readPercentage = detailResp.userBook.readPercentage;
        return record;
    }

    /**
     * Builds group list items from toBook plus read amount, membership, audio and language fields.
     * selected carries onDesk.
     */
    public List<GroupBookItem> toBookItems(List<BookInfo> bookInfos) {
        List<GroupBookItem> bookItems = new ArrayList<>();

        if (bookInfos != null) {
            for (BookInfo bookInfo : bookInfos) {
                GroupBookItem bookItem = new GroupBookItem();
                bookItem.book = toBook(bookInfo);
                bookItem.readAmount = bookInfo.readAmount;
                bookItem.freeForMembership = bookInfo.freeForMembership; // 会员免费阅读
                bookItem.hasAudio = bookInfo.hasAudio; // 有音频
                bookItem.enLanguage = bookInfo.isEnLanguage();
                bookItem.displayLanguage = bookInfo.displayLanguage;
                bookItem.selected = bookInfo.onDesk;
                bookItems.add(bookItem);
            }
        }

        return bookItems;
    }

    /**
     * Membership variant that builds the Book directly through getters instead of through toBook.
     * Price and short description therefore stay unset, and membershipOnly is set on the item. A
     * null list gives an empty result.
     */
    public List<GroupBookItem> toMembershipBookItems(@Nullable List<MembershipPageGroupBean> bookInfos) {
        List<GroupBookItem> bookItems = new ArrayList<>();

        if (bookInfos == null) {
            return bookItems;
        }
        for (MembershipPageGroupBean bookInfo : bookInfos) {
            GroupBookItem bookItem = new GroupBookItem();
            Book book = new Book();
            book.bookId = bookInfo.getBookId();
            book.coverUrls = bookInfo.getCoverUrls();
            book.descCn = bookInfo.getDescriptionCn();
            book.nameCn = bookInfo.getNameCn();
            book.nameEn = bookInfo.getNameEn();
            book.authors = toAuthors(bookInfo.getAuthors());
            book.isEnLanguage = bookInfo.isEnLanguage();
            bookItem.book = book;
            bookItem.readAmount = bookInfo.getReadAmount();
            bookItem.freeForMembership = bookInfo.getFreeForMembership(); // 会员免费阅读
            bookItem.hasAudio = bookInfo.getHasAudio(); // 有音频
            bookItem.membershipOnly = bookInfo.getMembershipOnly();
            bookItem.enLanguage = bookInfo.isEnLanguage();
            // The display language here is a boxed value that may be null. The null check makes
            // null give false and avoids unboxing null; for example, null or false give false and
            // true gives true.
            bookItem.displayLanguage = bookInfo.getDisplayLanguage() != null && bookInfo.getDisplayLanguage();
            bookItems.add(bookItem);
        }

        return bookItems;
    }

    /**
     * The coupon amount is stored as value, and the validity bounds are copied unchanged. A null
     * list gives an empty result.
     */
    public List<Coupon> toCoupons(List<CouponsRes.CouponInfo> couponInfos) {
        List<Coupon> coupons = new ArrayList<>();

        if (couponInfos != null) {
            for (CouponsRes.CouponInfo couponInfo : couponInfos) {
                Coupon coupon = new Coupon();
                coupon.title = couponInfo.title;
                coupon.tips = couponInfo.tips;
                coupon.userCouponId = couponInfo.userCouponId;
                coupon.value = couponInfo.amount;
                coupon.validAt = couponInfo.validAt;
                coupon.expiredAt = couponInfo.expiredAt;
                coupons.add(coupon);
            }
        }

        return coupons;
    }

    /**
     * Keeps only id and name from each LevelsRes level.
     */
    public List<Label> toLabels(List<LevelsRes.LevelInfo> levelInfos) {
        List<Label> labels = new ArrayList<>();

        for (LevelsRes.LevelInfo info : levelInfos) {
            Label label = new Label();
            label.id = info.id;
            label.name = info.name;
            labels.add(label);
        }

        return labels;
    }

    /**
     * Same mapping as toLabels, but for the shared LevelInfo type.
     */
    public List<Label> toLevelLabels(List<LevelInfo> levelInfos) {
        List<Label> labels = new ArrayList<>();

        for (LevelInfo info : levelInfos) {
            Label label = new Label();
            label.id = info.id;
            label.name = info.name;
            labels.add(label);
        }

        return labels;
    }

    /**
     * Null gives a Membership with default fields, never null.
     */
    public Membership toMembership(MembershipRes membershipRes) {
        Membership membership = new Membership();
        if (membershipRes != null) {
            membership.validAt = membershipRes.validAt;
            membership.expiredAt = membershipRes.expiredAt;
            membership.userId = membershipRes.userId;
            membership.status = membershipRes.status;
            membership.leftDays = membershipRes.leftDays;
        }
        return membership;
    }

    /**
     * Builds the book view state for the membership page. Flags map as follows: position is
     * readAmount, visible is onDesk, enabled is hasAudio, selected is freeForMembership, expanded
     * is membershipOnly and checked is displayLanguage.
     */
    public BookViewState toMembershipBookEntry(MembershipBookInfo bookInfo) {
        BookViewState bookViewState = new BookViewState();

        Book book = new Book();
        book.bookId = bookInfo.getBookId();
        book.nameEn = bookInfo.getNameEn();
        book.nameCn = bookInfo.getNameCn();
        book.coverUrls = bookInfo.getCoverUrls();
        book.authors = toAuthors(bookInfo.getAuthors());
        book.isEnLanguage = bookInfo.isEnLanguage();
        book.shortDescription = bookInfo.getShortDescription();

        bookViewState.book = book;
        bookViewState.position = bookInfo.getReadAmount();
        bookViewState.visible = bookInfo.getOnDesk();
        bookViewState.enabled = bookInfo.getHasAudio(); // 是否带有音频
        bookViewState.selected = bookInfo.getFreeForMembership();
        bookViewState.expanded = bookInfo.getMembershipOnly(); // 会员专属包
        bookViewState.checked = bookInfo.getDisplayLanguage();

        return bookViewState;
    }

    /**
     * Null gives an empty list. Otherwise each book goes through toMembershipBookEntry in order.
     */
    public List<BookViewState> toMembershipBookEntries(List<MembershipBookInfo> bookInfos) {
        List<BookViewState> bookViewStates = new ArrayList<>();

        if (bookInfos == null) {
            return bookViewStates;
        }

        for (MembershipBookInfo bookInfo : bookInfos) {
            bookViewStates.add(toMembershipBookEntry(bookInfo));
        }

        return bookViewStates;
    }

    /**
     * Turns plan tasks into progress rows. The article id goes into text, the word amount into
     * count, the duration in minutes into index, the Chinese title into label and the completed
     * status into selected.
     */
    public List<PlanProgress> toPlanTasks(List<PlanTaskInfo> planTasks) {
        List<PlanProgress> progresses = new ArrayList<>();

        if (planTasks == null) {
            return progresses;
        }

        for (PlanTaskInfo task : planTasks) {
            PlanProgress progress = new PlanProgress();
            progress.text = task.getArticleId();
            progress.count = task.getWordsAmount();  // 单词数量
            // Dividing by 60.0f runs in floating point, and the result is rounded up, so any part
            // of a minute counts as a full minute. For example, 90 gives 1.5 then 2, 60 gives 1,
            // 61 gives 2, and 0 gives 0.
            progress.index = (int) Math.ceil(task.getDuration() / 60.0f);  // 给时间，单位转为分钟
            progress.label = task.getTitleCn();  // 文章名称
            // Only status 1 sets selected.
            progress.selected = task.getStatus() == 1;

            progresses.add(progress);
        }

        return progresses;
    }

    /**
     * Builds the read-aloud state for one article in a single pass over its paragraphs. It
     * produces a highlight per paragraph, sentence records grouped by paragraph id, and a sentence
     * count per paragraph id. The context is used for the current user's avatar and for the local
     * recording path.
     */
    public ArticleReadState toReadRecordSet(Context context, ReadParagraphs readParagraphs) {
        ArticleReadState readState = new ArticleReadState();
        List<WordHighlight> highlights = new ArrayList<>();
        // The LinkedHashMap keeps paragraphs in source order when records are iterated. The counts
        // map is a HashMap, so its iteration order is not defined.
        Map<String, List<SentenceRecord>> records = new LinkedHashMap<>();
        Map<String, Integer> amounts = new HashMap<>();

        String articleId = readParagraphs.articleId;
        for (ReadParagraph readParagraph : readParagraphs.paragraphs) {
            // The highlight reuses word fields for paragraph data: word holds the paragraph id,
            // meaning holds its content, endIndex holds the finished count and startIndex holds
            // the sentence count.
            WordHighlight highlight = new WordHighlight();
            highlight.word = readParagraph.paragraphId;
            highlight.meaning = readParagraph.content;
            highlight.endIndex = readParagraph.finishedAmount;
            highlight.startIndex = readParagraph.sentenceAmount;
            highlights.add(highlight);
            // A repeated paragraph id adds a second highlight but overwrites the earlier entry in
            // both maps, so each map keeps the last paragraph with that id.
            amounts.put(readParagraph.paragraphId, readParagraph.sentenceAmount);

            // Adds one record per sentence, in sentence order, each tagged with the article,
            // paragraph and sentence ids.
            List<SentenceRecord> sens = new ArrayList<>();
            for (ReadSentence sentence : readParagraph.sentences) {
                SentenceRecord record = new SentenceRecord();
                UserRecordInfo userRecordInfo = sentence.userSpeakInfo;
                record.articleId = articleId;
                record.paragraphId = readParagraph.paragraphId;
                record.sentenceId = sentence.sentenceId;
                record.content = sentence.content;
                UserRecord rd = new UserRecord();
                // fall back to the current user's avatar when the sentence has no speaker info
                rd.avatar = userRecordInfo != null && userRecordInfo.userInfo != null ?
                        userRecordInfo.userInfo.avatarUrl : UserHelper.getUser(context).avatar;
                // The arguments are used in order, with no width padding. For example, ids
                // "a9", "p2" and "s3" give "read_record_a9_p2_s3". An empty id stays empty and
                // a null id becomes "null".
                rd.audioName = String.format("read_record_%s_%s_%s", articleId, readParagraph.paragraphId, sentence.sentenceId);
                // With no speaker info there is no remote audio, and the URL is set to an empty
                // string.
                rd.audioUrl = userRecordInfo != null ? userRecordInfo.audioUrl : "";
                // The local recording path is keyed by the same three ids as audioName.
                rd.audioFilePath = RecordFiles.recordPath(context, articleId, readParagraph.paragraphId, sentence.sentenceId);

                record.userRecord = rd;
                sens.add(record);
            }

            // A paragraph's records are stored under its id only after all of its sentences are
            // built.
            records.put(readParagraph.paragraphId, sens);
        }

        readState.highlights = highlights;
        readState.sentenceRecords = records;
        readState.sentenceCounts = amounts;
        return readState;
    }

}
