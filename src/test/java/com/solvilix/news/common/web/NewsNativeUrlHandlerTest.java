package com.solvilix.news.common.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.solvilix.biz.common.BizActivity;
import com.solvilix.biz.common.utils.UrlRouter;
import com.solvilix.news.reading.detail2.BookDetailActivityV2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A page's native link (solvilix.native.app://news/...) goes through the app's URL router, where the
 * news handler registered at start-up opens the screen it names; other links are not claimed.
 */
@RunWith(RobolectricTestRunner.class)
public class NewsNativeUrlHandlerTest {

    @Test
    public void aNativeNewsLinkFromAPageOpensItsScreen() {
        BizActivity page = Robolectric.buildActivity(BizActivity.class).setup().get();

        assertTrue(UrlRouter.handleUrl(page, "solvilix.native.app://news/book?book_id=b42"));
        Intent book = shadowOf(page).getNextStartedActivity();
        assertEquals(BookDetailActivityV2.class.getName(), book.getComponent().getClassName());

        assertFalse(UrlRouter.handleUrl(page, "solvilix.native.app://other/book?book_id=b42"));
    }
}
