/*
 * Flattened display model built from a GroupBook by the static factory. The factory copies the
 * counts, flags and description, and builds a fresh Book whose authors are converted one by one
 * from AuthorInfo.
 */
package bookgroup;

import com.solvilix.biz.reading.model.api.AuthorInfo;
import com.solvilix.biz.reading.model.biz.Author;
import com.solvilix.biz.reading.model.biz.Book;
import com.solvilix.news.common.readingmodel.api.GroupBook;

import java.util.ArrayList;
import java.util.List;

public class GroupBookItem {

    public boolean hasAudio;
    public boolean freeForMembership;
    public int readAmount;
    public String shortDescription;
    public boolean enLanguage;
    public boolean membershipOnly;
    public boolean selected;

    public Book book;

    public boolean displayLanguage;

    public static GroupBookItem fromGroupBook(GroupBook book) {
        GroupBookItem item = new GroupBookItem();
        item.readAmount = book.readAmount;
        item.shortDescription = book.shortDescription;
        Book tmp = new Book();
        List<Author> authors = new ArrayList<>();
        // book.authors is iterated directly, so a null list throws NullPointerException; an empty
        // list yields a Book with an empty author list.
        for (AuthorInfo info : book.authors) {
            Author author = new Author();
            author.id = info.id;
            author.nameCn = info.nameCn;
            author.nameEn = info.nameEn;
            authors.add(author);
        }
        tmp.authors = authors;
        tmp.bookId = book.bookId;
        // coverUrls is assigned, not copied, so the new Book and the source GroupBook refer to the
        // same object.
        tmp.coverUrls = book.coverUrls;
        tmp.nameCn = book.nameCn;
        tmp.nameEn = book.nameEn;
        tmp.isEnLanguage = book.isEnLanguage();
        item.book = tmp;
        item.freeForMembership = book.freeForMembership;
        item.hasAudio = book.hasAudio;
        item.membershipOnly = book.membershipOnly;
        // The language flag is stored both on the nested Book and on the item itself; selected is
        // left false.
        item.enLanguage = book.isEnLanguage();
        item.displayLanguage = book.displayLanguage;
        return item;
    }
}
