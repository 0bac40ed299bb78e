package server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.solvilix.base.http.SBClient;
import com.solvilix.news.common.api.service.ReadV3ApiService;
import com.solvilix.news.common.readingmodel.api.BookDetailResp;
import com.solvilix.news.common.readingmodel.api.PurchasedBookInfo;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The books the screens open, as the server stand-in answers them to the app's reading client. */
@RunWith(RobolectricTestRunner.class)
public class BookSeedsTest {

    @BeforeClass
    public static void startServer() throws Exception {
        String url = ApiServer.start();
        System.setProperty("app.api.url", url);
        SBClient.BASE_API_URL = url;
    }

    /** The desk's, the membership page's and a tag's book each have details, with the price the purchase sheet shows. */
    @Test
    public void eachOpenedBookHasDetailsWithItsPrice() {
        String[][] books = {{"bk1", "小王子"}, {"bk31", "傲慢与偏见"}, {"tb1", "大难不死的男孩"}, {"bk11", "港湾"}};
        for (String[] book : books) {
            BookDetailResp detail = ReadV3ApiService.getInstance().getBookDetails(book[0]).toBlocking().single();
            assertEquals(book[1], detail.nameCn);
            assertFalse(book[0], detail.authors.isEmpty() || detail.userBook.currReadPosition.articleId.isEmpty());
            assertEquals(book[0], detail.productInfo.promoPrice, detail.productInfo.bookPrice, 0.001);
        }
    }

    /** 已购书籍 names each book and its authors as the book's details do. */
    @Test
    public void purchasedBooksAreNamedAsTheirDetails() {
        for (PurchasedBookInfo bought : ReadV3ApiService.getInstance().getPurchasedBooks(1).toBlocking().single().objects) {
            BookDetailResp detail = ReadV3ApiService.getInstance().getBookDetails(bought.bookId).toBlocking().single();
            assertEquals(detail.nameCn, bought.book.nameCn);
            assertEquals(detail.authors.get(0).nameCn, bought.authors.get(0).nameCn);
        }
    }
}
