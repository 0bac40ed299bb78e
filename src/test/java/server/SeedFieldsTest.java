package server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import api.ApiServiceFactory;

import com.solvilix.base.http.SBClient;
import com.solvilix.biz.phoneme.common.BayRTXParser;
import com.solvilix.biz.phoneme.data.model.Review;
import com.solvilix.news.common.api.service.NewsApiService;
import com.solvilix.news.common.api.service.ReadV3ApiService;
import com.solvilix.news.common.config.ReadingSettings;
import com.solvilix.news.common.model.NewsArticle;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Fields the app reads without a check, as the server stand-in answers them to the app's clients. */
@RunWith(RobolectricTestRunner.class)
public class SeedFieldsTest {

    @BeforeClass
    public static void startServer() throws Exception {
        String url = ApiServer.start();
        System.setProperty("app.api.url", url);
        SBClient.BASE_API_URL = url;
    }

    @Test
    public void theReadFieldsAreThere() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // the article share dialog's QQ link
        assertTrue(NewsApiService.getInstance(app).fetchArticleContent("na1", null).toBlocking().single().shareUrls.qzone.startsWith("https://"));
        // the reviews screen of the 短文 list's first article lists reviews under its header
        assertTrue(NewsApiService.getInstance(app).fetchReviews("na1", "vote", 1).toBlocking().single().objects.size() > 0);
        // the news cards' level and length
        for (NewsArticle article : NewsApiService.getInstance(app).fetchUserNewsList("viewed", 1).toBlocking().single()) {
            assertTrue(article.id, article.sbayLevel.name != null && article.examLevel.name != null && article.length > 0);
        }
        // the reading settings' pronunciation choice names its two options
        ReadingSettings settings = ReadV3ApiService.getInstance().getUserReadingSetting().toBlocking().single();
        assertEquals(2, settings.getWordPronOptions().size());
        assertTrue(settings.getWordPronOptions().containsKey(settings.getCurrentWordPronName()));
        // the lesson review's sentence, as the review shows it, is plain text
        Review review = (Review) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, done) -> ApiServiceFactory.INSTANCE.get(app).getReview("l1", done));
        assertEquals("Sit in the seat.", BayRTXParser.INSTANCE.toSpannable(review.getSentence().getFormattedContentEn(), 0).toString());
    }
}
