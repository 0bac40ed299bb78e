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

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.config.AppConfig;
import startup.StartupTasks;

/**
 * The app's start: the Application hands over to its delegate, which runs the boot initializers
 * (the base libraries' and the startup tasks' among them, and the splash), remembers the first launch, and runs the privacy-accepted step once the
 * reader accepts.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = NewsApplication.class)
public class NewsApplicationTest {

    @Test
    public void onCreateRunsTheBootInitializers() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof NewsApplication);
        assertNotNull(SplashActivity.getConfig());
        assertEquals("stable64", AppConfig.getFlavor());
        assertTrue(StartupTasks.getStartedAtMillis() > 0);
        assertTrue(SharedPrefsUtil.getLong(app, "sp_key_first_open_app_time", 0L, "solvilix_news_user") > 0);

        BootManager.getInstance().init(app);
        assertTrue(ThirdPartyLoginService.getInstance().getShanyan() instanceof ShanYanLoginProvider);
    }
}
