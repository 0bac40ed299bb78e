/*
 * Its BookInfo is the com.solvilix.biz.reading.model.api type, the same one
 * MembershipConverter.convert(BookRelation) reads. Tags and levels both become plain id and name
 * labels through toLabel. Each list method builds a new ArrayList in input order.
 */
package com.solvilix.news.common.readingmodel.biz;

import com.solvilix.biz.reading.model.api.BookInfo;
import com.solvilix.news.common.readingmodel.api.LevelsRes;
import com.solvilix.news.common.readingmodel.api.TagsRes;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns the reading API's tag, level and book answers into the labels and book products the book
 * lists show. A null list gives an empty one.
 */
public class ReadingDataMapper {

    public List<Label> toTagLabels(List<TagsRes.TagInfo> tags) {
        List<Label> labels = new ArrayList<>();
        if (tags != null) {
            for (TagsRes.TagInfo tag : tags) {
                // A null tag in the list throws when its id is read.
                labels.add(toLabel(tag.id, tag.name));
            }
        }
        return labels;
    }

    public List<Label> toLevelLabels(List<LevelsRes.LevelInfo> levels) {
        List<Label> labels = new ArrayList<>();
        if (levels != null) {
            for (LevelsRes.LevelInfo level : levels) {
                labels.add(toLabel(level.id, level.name));
            }
        }
        return labels;
    }

    /**
     * Unlike the MembershipConverter book paths, this also sets bookPrice, to the same price. It
     * leaves book.authors unset.
     */
    public List<Product<Book>> toBookProducts(List<BookInfo> books) {
        List<Product<Book>> products = new ArrayList<>();
        if (books != null) {
            for (BookInfo info : books) {
                Book book = new Book();
                book.bookId = info.bookId;
                book.nameEn = info.nameEn;
                book.nameCn = info.nameCn;
                book.price = info.price;
                book.coverUrls = info.coverUrls;
                book.descCn = info.descriptionCn;
                Product<Book> product = new Product<>();
                product.productId = info.id;
                product.productName = info.nameCn;
                product.price = info.price;
                product.bookPrice = info.price;
                product.freeForMembership = info.freeForMembership;
                product.membershipOnly = info.membershipOnly;
                product.goods = book;
                products.add(product);
            }
        }
        return products;
    }

    /**
     * Shared by both label methods, so tags and levels build their labels the same way.
     */
    private static Label toLabel(String id, String name) {
        Label label = new Label();
        label.id = id;
        label.name = name;
        return label;
    }
}
