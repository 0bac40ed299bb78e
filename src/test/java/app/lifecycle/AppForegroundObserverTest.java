package app.lifecycle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;

import androidx.lifecycle.ProcessLifecycleInitializer;
import androidx.startup.InitializationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** The app's foreground listeners hear when its first screen shows and when the last one leaves. */
@RunWith(RobolectricTestRunner.class)
public class AppForegroundObserverTest {

    @Test
    public void listenersHearForegroundWithTheResumedScreenThenBackground() {
        // the host starts the manifest's providers with the process; Robolectric leaves that to the test
        Robolectric.setupContentProvider(InitializationProvider.class, "com.solvilix.news.androidx-startup");
        // the process lifecycle is one per process, and the tests share one: hand it this test's application
        new ProcessLifecycleInitializer().create(RuntimeEnvironment.getApplication());
        List<Object> heard = new ArrayList<>();
        new AppInitializer(new AppForegroundObserver.ForegroundListener() {
            @Override
            public void onForeground(Activity activity) {
                heard.add(activity);
            }

            @Override
            public void onBackground() {
                heard.add("background");
            }
        }).init(RuntimeEnvironment.getApplication());

        ActivityController<Activity> screen = Robolectric.buildActivity(Activity.class).setup();
        assertSame(screen.get(), heard.get(0));

        screen.pause().stop();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("background", heard.get(heard.size() - 1));
    }
}
