package com.solvilix.news.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.solvilix.biz.account.user.sdk.third.ThirdPartyLoginService;
import com.solvilix.biz.reading.utils.SharedPrefsUtil;
import com.solvilix.biz.shanyan.ShanYanLoginProvider;
import com.solvilix.biz.skeleton.boot.BootManager;
import com.solvilix.core.splash.SplashActivity;
import com.solvilix.lib.runtime.service.network.NetWorkMonitor;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import app.config.AppConfig;
import app.startup.AppStartDispatcher;
import router.Router;
import startup.StartupTasks;

/**
 * The app's start: the Application hands over to its delegate, which runs the boot initializers
 * (the base libraries' and the startup tasks' among them, the components' services, and the splash),
 * remembers the first launch, tells the start listeners, and runs the privacy-accepted step (the
 * network monitor among it) once the reader accepts.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = NewsApplication.class)
public class NewsApplicationTest {

    private static final CountDownLatch started = new CountDownLatch(1);
    private static volatile String startSource;

    @BeforeClass
    public static void listenForTheStart() {
        AppStartDispatcher.registerListener((context, source) -> {
            startSource = source;
            started.countDown();
        });
    }

    /** An OAID step that an earlier test started ends before this test's log is read. */
    @Before
    public void awaitEarlierOaidSteps() throws InterruptedException {
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.getName().equals("boot-oaid")) {
                thread.join(5000);
            }
        }
        ShadowLog.clear();
    }

    @Test
    public void onCreateRunsTheBootInitializers() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(started.await(5, TimeUnit.SECONDS));
        assertEquals(app.getPackageName(), startSource);
        assertNotNull(Router.getInstance().get(legacy.LegacyService.class));
        assertNotNull(Router.getInstance().get(contract.ServiceContract.class));
        assertTrue(app instanceof NewsApplication);
        assertNotNull(SplashActivity.getConfig());
        assertEquals("stable64", AppConfig.getFlavor());
        assertTrue(StartupTasks.getStartedAtMillis() > 0);
        assertTrue(SharedPrefsUtil.getLong(app, "sp_key_first_open_app_time", 0L, "solvilix_news_user") > 0);

        BootManager.getInstance().init(app);
        assertTrue(ThirdPartyLoginService.getInstance().getShanyan() instanceof ShanYanLoginProvider);
        assertTrue(NetWorkMonitor.getInstance().isMonitoring());
    }

    @Test
    public void acceptedPrivacyReportsTheChannelActivation() throws Exception {
        // the splash's accept runs the privacy step: the device's OAID reaches the channel activation, which reports
        BootManager.getInstance().init(RuntimeEnvironment.getApplication());
        for (int i = 0; i < 50 && ShadowLog.getLogsForTag("GenericActivate").isEmpty(); i++) {
            Thread.sleep(100);
        }
        assertEquals(1, ShadowLog.getLogsForTag("GenericActivate").size());
    }
}
