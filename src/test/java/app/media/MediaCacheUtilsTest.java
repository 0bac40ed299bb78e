/*
 * Starts CompatCheckService and waits for the check to be recorded and no longer running, then
 * expects new player options to report compatMode as true.
 */
package app.media;

import static org.junit.Assert.assertTrue;

import android.app.Application;

import app.player3.PlaybackControl;

import com.solvilix.tools.media.compat.CompatCheckService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Once the compat check has run, a new player's options say the check is done. */
@RunWith(RobolectricTestRunner.class)
public class MediaCacheUtilsTest {

    @Test
    public void aFinishedCompatCheckIsReportedDone() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.buildService(CompatCheckService.class).create().startCommand(0, 1);
        // The wait allows up to 200 rounds of 10 ms, about 2 seconds, and ends early once the
        // check is recorded and no longer running; past that limit, the assertion runs anyway.
        for (int i = 0; i < 200 && (!MediaConfig.isCompatChecked(app) || MediaCacheUtils.isCompatRunning()); i++) {
            Thread.sleep(10);
        }
        assertTrue(new PlaybackControl.PlayerOptions(app).compatMode);
    }
}
