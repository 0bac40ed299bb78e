/*
 * Builds the app's reading models from reading API responses by copying fields: membership;
 * related books and search results as book products; levels as labels; sentence audio; reading
 * targets; and desk books. Every list method starts a new ArrayList and adds one model per input
 * item, in input order. The two book paths read different BookInfo types. convert(BookRelation)
 * takes the one from com.solvilix.biz.reading.model.api and maps its authors through toAuthorList.
 * toProducts takes the imported readingmodel.api one and maps its authors through toAuthors.
 * toUserTargets maps each item through toUserTarget.
 */
package com.solvilix.news.common.readingmodel.biz;

import com.solvilix.news.common.readingmodel.api.ArticleAudioRes;
import com.solvilix.news.common.readingmodel.api.AuthorInfo;
import com.solvilix.news.common.readingmodel.api.BookInfo;
import com.solvilix.news.common.readingmodel.api.BookRelation;
import com.solvilix.news.common.readingmodel.api.LevelsRes;
import com.solvilix.news.common.readingmodel.api.MembershipRes;
import com.solvilix.news.common.readingmodel.api.UserTargetsRes;

import java.util.ArrayList;
import java.util.List;

/**
 * Maps the reading API responses to these biz models. It holds no state, so one instance can be
 * shared. Lists such as coverUrls are assigned, not copied.
 */
public class MembershipConverter {

    /**
     * A null response gives a Membership whose fields all keep their defaults, never null.
     */
    public Membership convert(MembershipRes res) {
        Membership membership = new Membership();
        if (res != null) {
            membership.userId = res.userId;
            membership.status = res.status;
            membership.validAt = res.validAt;
            membership.expiredAt = res.expiredAt;
        }
        return membership;
    }

    /**
     * One product per related book, in the server's order; a null list gives an empty list.
     */
    public List<Product<Book>> convert(BookRelation relation) {
        List<Product<Book>> products = new ArrayList<>();
        if (relation != null && relation.objects != null) {
            // The loop names the biz.reading BookInfo in full because the imported BookInfo is a
            // different type, and relation.objects holds the biz.reading one.
            for (com.solvilix.biz.reading.model.api.BookInfo info : relation.objects) {
                Book book = new Book();
                book.bookId = info.bookId;
                book.nameCn = info.nameCn;
                book.nameEn = info.nameEn;
                book.descCn = info.descriptionCn;
                book.coverUrls = info.coverUrls;
                book.price = info.price;
                book.authors = toAuthorList(info.authors);

                Product<Book> product = new Product<>();
                product.productId = info.id;
                // The product is named after the Chinese title; the English name lives only on the
                // Book.
                product.productName = info.nameCn;
                product.price = info.price;
                product.freeForMembership = info.freeForMembership;
                product.membershipOnly = info.membershipOnly;
                // goods links the product to the Book just built, so the same price sits on both.
                product.goods = book;
                products.add(product);
            }
        }
        return products;
    }

    /**
     * Search results carry no purchase state, so status keeps its default.
     */
    public List<Product> toProducts(List<BookInfo> bookInfos) {
        // Declared with a raw Product, so the list's type does not say goods is a Book, even
        // though each item added is a Product<Book>.
        List<Product> products = new ArrayList<>();
        if (bookInfos != null) {
            for (BookInfo info : bookInfos) {
                Book book = new Book();
                book.bookId = info.bookId;
                book.nameCn = info.nameCn;
                book.nameEn = info.nameEn;
                book.descCn = info.descriptionCn;
                book.coverUrls = info.coverUrls;
                book.price = info.price;
                book.authors = toAuthors(info.authors);

                Product<Book> product = new Product<>();
                product.productId = info.id;
                product.productName = info.nameCn;
                product.price = info.price;
                // membershipOnly is not copied here, unlike convert(BookRelation), so it keeps the
                // Product default.
                product.freeForMembership = info.freeForMembership;
                product.goods = book;
                products.add(product);
            }
        }
        return products;
    }

    /**
     * A null list gives an empty list.
     */
    public List<Label> convertLevels(List<LevelsRes.LevelInfo> levelInfos) {
        List<Label> labels = new ArrayList<>();
        if (levelInfos != null) {
            // Gives the same id and name labels as ReadingDataMapper.toLevelLabels.
            for (LevelsRes.LevelInfo info : levelInfos) {
                Label label = new Label();
                label.id = info.id;
                label.name = info.name;
                labels.add(label);
            }
        }
        return labels;
    }

    /**
     * Copies each AudioItem into a SentenceAudio, which is Serializable and free of the outer
     * response; a null list gives an empty list.
     */
    public List<SentenceAudio> toSentenceAudios(List<ArticleAudioRes.AudioItem> items) {
        List<SentenceAudio> audios = new ArrayList<>();
        if (items != null) {
            for (ArticleAudioRes.AudioItem item : items) {
                SentenceAudio audio = new SentenceAudio();
                audio.audioName = item.audioName;
                audio.sentenceId = item.sentenceId;
                audio.content = item.content;
                audio.audioUrls = item.audioUrls;
                audios.add(audio);
            }
        }
        return audios;
    }

    /**
     * res must not be null: unlike convert(MembershipRes), a null response throws
     * NullPointerException at the first field read.
     */
    public UserTarget toUserTarget(UserTargetsRes res) {
        UserTarget target = new UserTarget();
        target.userTargetId = res.userTargetId;
        target.bookId = res.bookId;
        target.nameCn = res.nameCn;
        target.finishedAmount = res.finishedAmount;
        target.targetAmount = res.targetAmount;
        target.status = res.status;
        target.coverUrls = res.coverUrls;
        target.readPercentage = res.readPercentage;
        target.currReadPosition = res.currReadPosition;
        target.userBookStatus = res.userBookStatus;
        target.totalFinishedAmount = res.totalFinishedAmount;
        return target;
    }

    /**
     * A null list gives an empty, mutable list, so callers can add targets to it.
     */
    public List<UserTarget> toUserTargets(List<UserTargetsRes> list) {
        List<UserTarget> targets = new ArrayList<>();
        if (list != null) {
            for (UserTargetsRes res : list) {
                // Because each item goes through toUserTarget, a null item in the list also throws
                // here.
                targets.add(toUserTarget(res));
            }
        }
        return targets;
    }

    /**
     * A null list gives an empty list; a book is a target when the user made its reading plan.
     */
    public List<com.solvilix.news.common.readingmodel.model.DeskBook> toDeskBooks(List<com.solvilix.news.common.readingmodel.api.UserDeskData> list) {
        List<com.solvilix.news.common.readingmodel.model.DeskBook> books = new ArrayList<>();
        if (list != null) {
            for (com.solvilix.news.common.readingmodel.api.UserDeskData data : list) {
                com.solvilix.news.common.readingmodel.model.DeskBook book = new com.solvilix.news.common.readingmodel.model.DeskBook();
                // entry keeps the whole desk record; only isUserPlan is read out, as isTarget.
                book.entry = data;
                book.isTarget = data.isUserPlan;
                books.add(book);
            }
        }
        return books;
    }

    /**
     * Maps the readingmodel.api AuthorInfo used by toProducts; toAuthorList does the same for the
     * biz.reading type, and both give an empty list for null.
     */
    private List<Author> toAuthors(List<AuthorInfo> authorInfos) {
        List<Author> authors = new ArrayList<>();
        if (authorInfos != null) {
            for (AuthorInfo info : authorInfos) {
                Author author = new Author();
                author.id = info.id;
                author.nameCn = info.nameCn;
                author.nameEn = info.nameEn;
                authors.add(author);
            }
        }
        return authors;
    }

    /**
     * Serves convert(BookRelation) and copies the same three fields as toAuthors.
     */
    private List<Author> toAuthorList(List<com.solvilix.biz.reading.model.api.AuthorInfo> authorInfos) {
        List<Author> authors = new ArrayList<>();
        if (authorInfos != null) {
            for (com.solvilix.biz.reading.model.api.AuthorInfo info : authorInfos) {
                Author author = new Author();
                author.id = info.id;
                author.nameCn = info.nameCn;
                author.nameEn = info.nameEn;
                authors.add(author);
            }
        }
        return authors;
    }
}
