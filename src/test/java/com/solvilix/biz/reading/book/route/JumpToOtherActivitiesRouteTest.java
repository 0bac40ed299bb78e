/*
 * A Robolectric test that opens the book reader against a local server and clears the activities
 * it starts while opening. It then obtains the reader's MVP manager through the private
 * createBridgeNode method. From that manager it takes the registered JumpToOtherActivitiesRoute,
 * calls it with the READER target, and checks which screen is started next.
 */
package com.solvilix.biz.reading.book.route;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.solvilix.base.http.SBClient;
import com.solvilix.biz.reading.base.BizReadingActivity;
import com.solvilix.biz.reading.model.biz.ReviewPageData;
import com.solvilix.news.article.BookReadingActivity;
import com.solvilix.news.review.reader.ReaderReviewActivity2;
import com.solvilix.tools.mvp.MvpManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.lang.reflect.Method;

import server.ApiServer;

/**
 * The reader's route to other screens: the route the book reader registers is the one its
 * presenters find, and its READER target opens the reader review screen.
 */
@RunWith(RobolectricTestRunner.class)
public class JumpToOtherActivitiesRouteTest {

    @Test
    public void theReaderTargetOpensTheReaderReview() throws Exception {
        SBClient.BASE_API_URL = ApiServer.start();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BookReadingActivity.class)
                .putExtra("extra_article_id", "a1");
        BookReadingActivity activity = Robolectric.buildActivity(BookReadingActivity.class, intent).setup().get();
        ShadowActivity shadow = shadowOf(activity);
        // Each getNextStartedActivity call removes one intent from the shadow's queue, so this
        // empty loop drains it; otherwise the final assertion could see a screen started during
        // setup.
        while (shadow.getNextStartedActivity() != null) {
            // drop what the screen started while opening
        }

        // createBridgeNode is private, so it is called reflectively; the MvpManager it returns is
        // the registry the presenters look the route up in.
        Method bridge = BizReadingActivity.class.getDeclaredMethod("createBridgeNode");
        bridge.setAccessible(true);
        JumpToOtherActivitiesRoute route = ((MvpManager) bridge.invoke(activity)).getComponent(JumpToOtherActivitiesRoute.class);
        ReviewPageData data = new ReviewPageData();
        data.setArticleId("a1");
        route.call(new JumpToOtherActivitiesRoute.Data(JumpToOtherActivitiesRoute.ActivityName.READER, "a1", data));

        // With the queue drained, this is the first activity started after the route call.
        assertEquals(ReaderReviewActivity2.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
    }
}
