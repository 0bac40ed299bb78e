/*
 * Converts reading-service API objects into the app's business models and catalog list items,
 * building fresh targets and copying fields. toAuthors feeds toBook, which feeds toBookRecord.
 * List converters return an empty list on null input, while toChapterRecord, toBook, toBookRecord
 * and toCatalogItems require non-null arguments. toCatalogItems is the only method with real
 * logic: it decides whether the catalog is grouped, picks a view type per grade, and links grade 2
 * and 3 entries under the most recent grade 1 entry.
 */
package reading.mapper;

import android.text.TextUtils;

import app.catalog.CatalogItem;

import com.solvilix.biz.reading.model.api.ArticleAudioRes;
import com.solvilix.biz.reading.model.api.AuthorInfo;
import com.solvilix.biz.reading.model.api.BookArticleRes;
import com.solvilix.biz.reading.model.api.BookInfo;
import com.solvilix.biz.reading.model.api.CatalogInfo;
import com.solvilix.biz.reading.model.api.ChapterRecordInfo;
import com.solvilix.biz.reading.model.api.MembershipRes;
import com.solvilix.biz.reading.model.api.UserBookInfo;
import com.solvilix.biz.reading.model.api.UserCatalogDetailRes;
import com.solvilix.biz.reading.model.api.WordGroupInfo;
import com.solvilix.biz.reading.model.biz.Author;
import com.solvilix.biz.reading.model.biz.Book;
import com.solvilix.biz.reading.model.biz.BookRecord;
import com.solvilix.biz.reading.model.biz.Chapter;
import com.solvilix.biz.reading.model.biz.ChapterRecord;
import com.solvilix.biz.reading.model.biz.Membership;
import com.solvilix.biz.reading.model.biz.SentenceAudio;
import com.solvilix.biz.reading.model.biz.WordGroup;

import recycler.ListItem;

import java.util.ArrayList;
import java.util.List;

public class ReadingMapper {

  /**
   * Null info yields a WordGroup with default fields instead of null.
   */
  public static WordGroup toWordGroup(WordGroupInfo info) {
    WordGroup wordGroup = new WordGroup();
    if (info != null) {
      wordGroup.sentenceId = info.sentenceId;
      wordGroup.indexAnnotation = info.indexAnnotation;
    }
    return wordGroup;
  }

  /**
   * A null list gives an empty list; null elements become default WordGroups through toWordGroup.
   */
  public static List<WordGroup> toWordGroups(List<WordGroupInfo> wordGroupsInfo) {
    List<WordGroup> wordGroups = new ArrayList<>();
    if (wordGroupsInfo != null) {
      for (WordGroupInfo info : wordGroupsInfo) {
        wordGroups.add(toWordGroup(info));
      }
    }
    return wordGroups;
  }

  public ChapterRecord toChapterRecord(BookArticleRes remote, String targetParagraphId) {
    ChapterRecord chapterRecord = new ChapterRecord();
    Chapter chapter = new Chapter();
    chapter.bookId = remote.bookId;
    chapter.content = remote.content;
    chapter.id = remote.id;
    chapter.length = remote.length;
    // Any nonzero remote status collapses to 1, so chapter.status is always 0 or 1.
    chapter.status = remote.status == 0 ? 0 : 1;
    chapter.titleCn = remote.titleCn;
    chapter.titleEn = remote.titleEn;
    chapterRecord.chapter = chapter;
    // A non-empty targetParagraphId overrides the server's current reading paragraph;
    // TextUtils.isEmpty treats both null and "" as absent.
    chapterRecord.paragraphId = TextUtils.isEmpty(targetParagraphId)? remote.currentReadParaId: targetParagraphId;
    chapterRecord.isFinished = remote.isFinished;
    chapterRecord.lastFinishedAt = remote.lastFinishedAt;

    return chapterRecord;
  }

  public List<Author> toAuthors(List<AuthorInfo> authorsInfo) {
    List<Author> authors = new ArrayList<>();
    // Null input returns an empty list; elements of a non-null list must themselves be non-null.
    if (authorsInfo == null) {
      return authors;
    }
    for (AuthorInfo authorInfo : authorsInfo) {
      Author author = new Author();
      author.id = authorInfo.id;
      author.nameCn = authorInfo.nameCn;
      author.nameEn = authorInfo.nameEn;
      authors.add(author);
    }
    return authors;
  }

  public Book toBook(BookInfo remote) {
    Book book = new Book();
    book.bookId = remote.bookId;
    book.coverUrls = remote.coverUrls;
    book.descCn = remote.descriptionCn;
    book.nameCn = remote.nameCn;
    book.nameEn = remote.nameEn;
    book.price = remote.price;
    book.authors = toAuthors(remote.authors);
    book.isEnLanguage = remote.isEnLanguage();
    return book;
  }

  /**
   * userBookInfo must be non-null; articleId and paragraphId keep their defaults when there is no
   * current read position.
   */
  public BookRecord toBookRecord(BookInfo bookInfo, UserBookInfo userBookInfo) {
    BookRecord bookRecord = new BookRecord();
    bookRecord.book = toBook(bookInfo);
    bookRecord.readPercentage = userBookInfo.readPercentage;
    ChapterRecordInfo chapterRecordInfo = userBookInfo.currReadPosition;
    if (chapterRecordInfo != null) {
      bookRecord.articleId = chapterRecordInfo.articleId;
      bookRecord.paragraphId = chapterRecordInfo.paragraphId;
    }
    return bookRecord;
  }

  /**
   * Builds one CatalogItem per CatalogInfo in input order. finishedArticleId picks the entry to
   * expand, isVip shows titles of unloaded entries, and loading sets visibleChildren on every
   * item.
   */
  public List<ListItem> toCatalogItems(List<CatalogInfo> remote, UserCatalogDetailRes userCatalogs,
                                       String finishedArticleId, boolean isVip, boolean loading) {
    List<String> finishedArticleIds = userCatalogs.finishedArticleIds;

    // The catalog counts as grouped only if some grade 1 entry is directly followed by a
    // non-grade-1 entry. Example: grades [1, 1, 2] set hasGroup at index 1; [1, 1] or a trailing 1
    // leave it false.
    boolean hasGroup = false;
    for (int index = 0; index < remote.size(); index++) {
      CatalogInfo item = remote.get(index);
      if (item.grade == 1 && index < remote.size() - 1 && remote.get(index + 1).grade != 1) {
        hasGroup = true;
        break;
      }
    }

    List<ListItem> listItems = new ArrayList<>();
    CatalogItem parent = null;

    for (CatalogInfo info : remote) {
      boolean loaded = info.status == 1;
      // view type of the catalog entry, depending on grouping and grade
      int type = 0;
      // Grouped catalogs map grade 3, grade 2 and any other grade to 340, 339 and 338; flat
      // catalogs use 337 for every entry.
      if (hasGroup) {
        if (info.grade == 3) {
          type = 340;
        } else if (info.grade == 2) {
          type = 339;
        } else {
          type = 338;
        }
      } else {
        type = 337;
      }

      CatalogItem catalogItem = new CatalogItem(type);
      catalogItem.title = info.targetArticleId;
      catalogItem.subtitle = "";
      catalogItem.description = info.titleCn;
      catalogItem.level = info.length;
      // Checked only when the entry's targetArticleId is in the user's finished list; a null or
      // empty list leaves it unchecked.
      catalogItem.checked = finishedArticleIds != null && !finishedArticleIds.isEmpty()
          && finishedArticleIds.contains(info.targetArticleId);
      catalogItem.visibleTitle = isVip || loaded;
      catalogItem.selectable = loaded;

      // The last entry has no successor, so its loaded flag keeps its default; otherwise it
      // mirrors whether the following entry has status 1.
      int finishIndex = remote.indexOf(info);
      if (finishIndex < remote.size() - 1) {
        CatalogInfo nextInfo = remote.get(finishIndex + 1);
        catalogItem.loaded = nextInfo.status == 1;
      }
      catalogItem.visibleSubtitle = info.form != 1;
      catalogItem.visibleDescription = info.form != 1;
      catalogItem.visibleChildren = loading;
      catalogItem.hasChildren = true;
      // Expanded only for form 0 entries whose targetArticleId equals a non-empty
      // finishedArticleId.
      catalogItem.expanded = info.form == 0 && !TextUtils.isEmpty
              (finishedArticleId) && TextUtils.equals(finishedArticleId, info.targetArticleId);

      // Each grade 1 entry becomes the current parent with a fresh children list; later grade 2
      // and 3 entries attach to it until the next grade 1.
      if (info.grade == 1) {
        parent = catalogItem;
        parent.children = new ArrayList<>();
      }

      if (info.grade == 2 || info.grade == 3) {
        // Grade 2 or 3 entries that come before any grade 1 have no parent and land only in the
        // flat list.
        if (parent != null && parent.children != null) {
          parent.children.add(catalogItem);
        }
      }

      // Every entry, parent or child, also goes into the flat result, so children appear both here
      // and in their parent's list.
      listItems.add(catalogItem);

    }

    return listItems;
  }

  /**
   * Null remote yields a Membership with default fields instead of null.
   */
  public Membership toMembership(MembershipRes remote) {
    Membership membership = new Membership();
    if (remote != null) {
      membership.validAt = remote.validAt;
      membership.expiredAt = remote.expiredAt;
      membership.userId = remote.userId;
      membership.status = remote.status;
      membership.leftDays = remote.leftDays;
    }
    return membership;
  }

  /**
   * A null list gives an empty list; each audio item is copied field by field, keeping input
   * order.
   */
  public List<SentenceAudio> toSentenceAudios(List<ArticleAudioRes.AudioItem> remoteList) {
    List<SentenceAudio> sentenceAudios = new ArrayList<>();
    if (remoteList != null) {
      for (ArticleAudioRes.AudioItem item : remoteList) {
        SentenceAudio audio = new SentenceAudio();
        audio.audioName = item.audioName;
        audio.audioUrls = item.audioUrls;
        audio.content = item.content;
        audio.sentenceId = item.sentenceId;
        audio.paragraphId = item.paragraphId;
        audio.duration = item.duration;
        sentenceAudios.add(audio);
      }
    }
    return sentenceAudios;
  }

}
