/*
 * Starts ApiServer once for the class and points both the app.api.url system property and
 * SBClient.BASE_API_URL at it, so the calls HomeModelImpl makes reach it. The test registers
 * UserAppletService on the Router the way the boot initializer does, and fetches the applet list
 * through HomeModelImpl. It then saves three lists in turn, two through the model and one through
 * the service, and checks isEnabled and getAppletStatus after each save. The checks follow
 * whichever list was saved last.
 */
package applet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.solvilix.base.android.AppHolder;
import com.solvilix.base.http.SBClient;
import com.solvilix.biz.market.applet.sdk.UserApplet;
import com.solvilix.biz.market.applet.sdk.UserAppletList;
import com.solvilix.news.home.thiz.model.HomeModelImpl;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import router.Router;
import server.ApiServer;

/**
 * The applet service the app's boot initializer registers: the home model fetches the user's applets from
 * the server (none: nothing is on) and stores them; the root and Collins checks answer from what
 * was stored.
 */
@RunWith(RobolectricTestRunner.class)
public class UserAppletServiceTest {

    @BeforeClass
    public static void startServer() throws Exception {
        // BeforeClass runs once before any test in the class, so both URL settings are in place
        // before any client is built from them.
        String url = ApiServer.start();
        System.setProperty("app.api.url", url);
        SBClient.BASE_API_URL = url;
    }

    @Test
    public void appletsComeFromTheServerAndChecksFollowWhatIsStored() {
        Application app = RuntimeEnvironment.getApplication();
        AppHolder.init(app);
        // As NewsBootInitializer registers it in the main process.
        Router.getInstance().register(AppletService.class, new UserAppletService());
        AppletService service = Router.getInstance().getService(AppletService.class);
        assertNotNull(service);

        HomeModelImpl model = new HomeModelImpl(app);
        // toBlocking().first() blocks the test thread until the Observable emits its first item,
        // so the server call has finished before the assertions run.
        UserAppletList fetched = model.fetchUserApplets().toBlocking().first();
        // With the server's list saved, where the first applet is "UNUSED", isEnabled is false and
        // getAppletStatus is null.
        assertEquals("UNUSED", fetched.objects.get(0).status); // Collins, not bought
        model.saveUserApplets(fetched);
        assertFalse(service.isEnabled(app));
        assertNull(service.getAppletStatus(app));

        // Only the test marks the applets as bought.
        UserAppletList bought = new UserAppletList();
        bought.objects = new ArrayList<>();
        // Per the assertions below, isEnabled follows the "collins" entry and getAppletStatus
        // follows the "roots" entry.
        bought.objects.add(applet("collins", "IN_USE"));
        bought.objects.add(applet("roots", "IN_TRIAL"));
        model.saveUserApplets(bought);
        assertTrue(service.isEnabled(app));
        assertEquals("IN_TRIAL", service.getAppletStatus(app));

        UserAppletList suspended = new UserAppletList();
        suspended.objects = new ArrayList<>();
        suspended.objects.add(applet("collins", "SUSPENDED"));
        // This list holds only a suspended "collins" entry. isEnabled turns off, but
        // getAppletStatus still returns "IN_TRIAL", so a saved list that lacks "roots" does not
        // clear its earlier status.
        service.saveApplets(app, suspended);
        assertFalse(service.isEnabled(app));
        assertEquals("IN_TRIAL", service.getAppletStatus(app));
    }

    /**
     * Sets only the code name and status; every other field keeps its default.
     */
    private static UserApplet applet(String codeName, String status) {
        UserApplet applet = new UserApplet();
        applet.codeName = codeName;
        applet.status = status;
        return applet;
    }
}
