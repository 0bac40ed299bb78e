/*
 * Checks how ReadingMapper turns API topic records into bookstore cards. A single TopicInfo is
 * mapped; it has one book and a two-entry promotion list whose second entry is null. The card's
 * Product must carry the topic id as productId, and the title and books in its Topic goods. It
 * must also hold one promotion slot per source entry. A second test shows that a null membership
 * list gives an empty result.
 */
package converter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.solvilix.news.common.readingmodel.api.BaseBookInfo;
import com.solvilix.news.common.readingmodel.api.PromotionInfo;
import com.solvilix.news.common.readingmodel.api.TopicInfo;
import com.solvilix.news.common.readingmodel.biz.Product;
import com.solvilix.news.common.readingmodel.biz.Topic;

import org.junit.Test;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import app.reading.model.TopicItem;

/** The reading mapper turns the API's topics into the cards that the bookstore shows. */
public class ReadingMapperTest {

    @Test
    public void topicCardCarriesItsBooksAndOnePromotionPerSourceEntry() {
        BaseBookInfo book = new BaseBookInfo();
        book.bookId = "b1";
        book.nameEn = "Walden";
        PromotionInfo promotion = new PromotionInfo();
        promotion.title = "half price";
        TopicInfo info = new TopicInfo();
        info.id = "t1";
        info.title = "Classics";
        info.bookAmount = 1;
        info.books = Collections.singletonList(book);
        // The null entry checks that the mapper keeps one slot per source entry instead of
        // dropping nulls.
        info.promotions = Arrays.asList(promotion, null);

        List<TopicItem> cards = new ReadingMapper().toTopicCards(Collections.singletonList(info));

        Product<Topic> product = cards.get(0).product;
        assertEquals("t1", product.productId);
        assertEquals("Classics", product.goods.title);
        assertEquals("Walden", product.goods.bookList.get(0).nameEn);
        // Two source entries, the null one included, give two promotions.
        assertEquals(2, product.promotionList.size());
        assertEquals("half price", product.promotionList.get(0).title);
    }

    @Test
    public void noMembershipGroupsGiveNoCards() {
        // Null input gives an empty list rather than an exception.
        assertTrue(new ReadingMapper().toMembershipTopicCards(null).isEmpty());
    }
}
