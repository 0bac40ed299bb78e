/*
 * Builds a sharer through ShareFactory and records each listener callback as a short label in a
 * list. The test then checks availability and makes one share attempt under Robolectric. The final
 * list must hold only the label of the callback that reports a missing client.
 */
package share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;

import androidx.annotation.Nullable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import share.api.Engine;

/**
 * The Xiaohongshu sharer made by the share factory: without the client it shares nothing and
 * tells its listener so (onReady) instead of reporting an error.
 */
@RunWith(RobolectricTestRunner.class)
public class XhsSharerTest {

    @Test
    public void withoutTheClientNothingIsSharedAndTheListenerIsTold() {
        Application app = RuntimeEnvironment.getApplication();
        Engine sharer = new ShareFactory("app-key").getFactory().create();
        final List<String> events = new ArrayList<>();
        // Each callback appends one label, so the list records both which callbacks ran and in
        // what order. The labels name outcomes rather than the callbacks: onReady adds "not
        // installed" and onResult adds "cancelled".
        sharer.setListener(new Engine.EngineListener2() {
            @Override
            public void onError(String feature, int code, String message, @Nullable Throwable throwable) {
                events.add("error " + code);
            }

            @Override
            public void onReady() {
                events.add("not installed");
            }

            @Override
            public void onPartialResult(String result) {
                events.add("shared");
            }

            @Override
            public void onResult(String result) {
                events.add("cancelled");
            }
        });

        // Robolectric's package manager has no other apps installed, so the sharer reports itself
        // unavailable.
        assertFalse(sharer.isAvailable(app));
        sharer.start(app, "标题", "内容", Collections.singletonList("https://example.org/a.png"));
        // Exactly one callback, onReady, must have fired. Any error, result or extra event would
        // change the list and fail the test.
        assertEquals(Collections.singletonList("not installed"), events);
    }
}
