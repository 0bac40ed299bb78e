/*
 * Checks MembershipConverter on JSON read through Model.fromJson. A book relation list becomes
 * Product<Book> entries, sentence audio entries are copied into SentenceAudio objects, and a null
 * membership response still yields a Membership object. Each test builds its own converter, so
 * nothing is shared between them.
 */
package com.solvilix.news.common.readingmodel.biz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.solvilix.base.http.Model;
import com.solvilix.news.common.readingmodel.api.ArticleAudioRes;
import com.solvilix.news.common.readingmodel.api.BookRelation;
import com.solvilix.news.common.readingmodel.api.MembershipRes;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** Reading API answers, read by the app's Gson and mapped to the models the book screens show. */
@RunWith(RobolectricTestRunner.class)
public class MembershipConverterTest {

    @Test
    public void relatedBooksBecomeProducts() {
        // The single object carries both name_cn and name_en; the assertions below expect
        // productName to be taken from name_cn.
        BookRelation relation = Model.fromJson("{\"total\": 1, \"objects\": [{\"id\": \"p9\", \"book_id\": \"b9\","
                + " \"name_cn\": \"动物农场\", \"name_en\": \"Animal Farm\", \"price\": 19.9,"
                + " \"free_for_membership\": true, \"cover_urls\": [\"c.png\"],"
                + " \"authors\": [{\"id\": \"a1\", \"name_en\": \"George Orwell\"}]}]}", BookRelation.class);
        // convert on a BookRelation returns one Product per entry in objects, with the book
        // details placed in goods.
        List<Product<Book>> products = new MembershipConverter().convert(relation);

        assertEquals(1, products.size());
        Product<Book> product = products.get(0);
        assertEquals("p9", product.productId);
        assertEquals("动物农场", product.productName);
        // The JSON sets free_for_membership to true, and productEnable(true) is expected to return
        // true for that product.
        assertTrue(product.productEnable(true));
        assertEquals("b9", product.goods.bookId);
        // The nested authors array is mapped through to goods.authors, with name_en read into
        // nameEn.
        assertEquals("George Orwell", product.goods.authors.get(0).nameEn);
    }

    @Test
    public void sentenceAudiosAreCopied() {
        ArticleAudioRes res = Model.fromJson("{\"article_id\": \"art1\", \"sentence_audios\": [{\"audio_name\": \"s1.mp3\","
                + " \"sentence_id\": \"1S1\", \"content\": \"Hello.\", \"audio_urls\": [\"u/s1.mp3\"]}]}", ArticleAudioRes.class);
        // Only the response's sentenceAudios list is handed to the converter, not the whole
        // ArticleAudioRes.
        List<SentenceAudio> audios = new MembershipConverter().toSentenceAudios(res.sentenceAudios);

        assertEquals(1, audios.size());
        assertEquals("1S1", audios.get(0).sentenceId);
        assertEquals("u/s1.mp3", audios.get(0).audioUrls.get(0));
    }

    @Test
    public void failedMembershipRequestGivesAnEmptyMembership() {
        // The book screens hand the converter null when the membership request failed.
        Membership membership = new MembershipConverter().convert((MembershipRes) null);
        assertNotNull(membership);
        // An empty membership has status 0 and no expiry.
        assertEquals(0, membership.status);
        assertNull(membership.expiredAt);
    }
}
