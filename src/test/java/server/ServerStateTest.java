/*
 * Checks that writes made through the app's own API clients show up in later reads from the local
 * API server. The server is started once for the class, and its URL is handed to a system property
 * and to SBClient.BASE_API_URL before any client call. One test checks in, then reads the status
 * and the log. The other saves a level and a pronunciation, reads the settings back, and finally
 * writes other values.
 */
package server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.solvilix.base.http.SBClient;
import com.solvilix.biz.checkin.sdk.CheckinService;
import com.solvilix.biz.reading.api.service.ReadingApiService;
import com.solvilix.news.common.api.service.ReadV3ApiService;
import com.solvilix.news.common.config.ReadingSettings;
import com.solvilix.news.common.model.ReadingSettingsReq;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import router.Router;

/** Writes that later reads show, through the app's clients. */
@RunWith(RobolectricTestRunner.class)
public class ServerStateTest {

    @BeforeClass
    public static void startServer() throws Exception {
        String url = ApiServer.start();
        System.setProperty("app.api.url", url);
        SBClient.BASE_API_URL = url;
    }

    @Test
    public void theDayCheckedInIsReportedSo() {
        Application app = RuntimeEnvironment.getApplication();
        // The check-in service is looked up in the Router registry instead of being constructed.
        CheckinService checkin = Router.getInstance().getService(CheckinService.class);
        // toBlocking().single() waits for exactly one emitted value. The value is discarded,
        // because only the write matters here.
        checkin.checkin(app).toBlocking().single();
        assertEquals("HAVE_CHECKIN", checkin.getCheckinStatus(app).toBlocking().single().status);
        assertEquals(13, checkin.getCheckinLog(app).toBlocking().single().checkinDaysIndex);
    }

    /** The settings name the level the user saved and the pronunciation the user chose. */
    @Test
    public void readingSettingsShowWhatWasSaved() {
        ReadingApiService.getInstance(RuntimeEnvironment.getApplication()).updateUserLevel("lv4", true).toBlocking().single();
        ReadingSettingsReq req = new ReadingSettingsReq();
        // The pronunciation id uk is expected to come back as the current pronunciation name 英音.
        req.wordPronunciationId = "uk";
        ReadV3ApiService.getInstance().postUserReadingSetting(req).toBlocking().single();

        ReadingSettings settings = ReadV3ApiService.getInstance().getUserReadingSetting().toBlocking().single();
        assertEquals("四级", settings.getUserLevel().levelName);
        assertTrue(settings.getUserLevel().isOpen());
        assertEquals("英音", settings.getCurrentWordPronName());
        assertEquals(2, settings.getWordPronOptions().size());

        // Writes us and lv6 after the checks, because the server keeps state across the tests in
        // the run.
        req.wordPronunciationId = "us";
        ReadV3ApiService.getInstance().postUserReadingSetting(req).toBlocking().single();
        ReadingApiService.getInstance(RuntimeEnvironment.getApplication()).updateUserLevel("lv6", true).toBlocking().single();
    }
}
