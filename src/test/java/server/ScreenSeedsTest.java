package server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import api.ApiServiceFactory;
import api.MessageService;
import api.PrivilegeApi;

import com.solvilix.base.http.SBClient;
import com.solvilix.biz.phoneme.data.model.Review;
import com.solvilix.news.common.api.service.KtNewsV3ApiService;
import com.solvilix.news.common.api.service.ReadPlanApiService;
import com.solvilix.news.common.api.service.ReadV3ApiService;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** What the screens that ended on 加载失败 or HTTP 404 ask for, as the server stand-in answers the app's clients. */
@RunWith(RobolectricTestRunner.class)
public class ScreenSeedsTest {

    @BeforeClass
    public static void startServer() throws Exception {
        String url = ApiServer.start();
        System.setProperty("app.api.url", url);
        SBClient.BASE_API_URL = url;
    }

    @Test
    public void theScreensAreAnswered() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // the notes hub: a news article's rows (as many as its stats count) and the books' stats
        assertEquals(3, KtNewsV3ApiService.getInstance().fetchNewsNotesStatsDetail("nr1", 1, 10).toBlocking().single().objects.size());
        assertEquals(5, KtNewsV3ApiService.getInstance().fetchNewsUnderlinesStatsDetail("nr1", 1, 10).toBlocking().single().objects.size());
        assertEquals("一九八四", ReadV3ApiService.getInstance().getBookNotesStats(1, 10).toBlocking().single().objects.get(0).getBookNameCn());
        assertEquals("rb301", ReadV3ApiService.getInstance().getBookUnderlinesStats(1, 10).toBlocking().single().objects.get(0).getBookId());
        // a finished plan, the second message, the Mine VIP card, an ad group
        assertEquals(100, ReadPlanApiService.getInstance(app).fetchPlanDetail("up21").toBlocking().single().finishedPercent);
        assertEquals("欢迎使用", MessageService.getInstance(app).fetchMessage("2").toBlocking().single().title);
        assertFalse(PrivilegeApi.getInstance(app).fetchAppPrivilege().toBlocking().single().nameColor.isEmpty());
        assertEquals(3, ReadV3ApiService.getInstance().getMallAdGroup("g21").toBlocking().single().adItems.size());
        // the phoneme lesson l3's review
        Review review = (Review) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, done) -> ApiServiceFactory.INSTANCE.get(app).getReview("l3", done));
        assertEquals(2, review.getPhonemes().size());
    }

    /** A banner's sale pages are the asked object's; an object without any answers none. */
    @Test
    public void salePagesAnswerTheAskedObject() {
        assertEquals("sp301", ReadV3ApiService.getInstance().getSalePages("bd301", 2).toBlocking().single().objects.get(0).getId());
        assertTrue(ReadV3ApiService.getInstance().getSalePages("bd999", 2).toBlocking().single().objects.isEmpty());
    }
}
