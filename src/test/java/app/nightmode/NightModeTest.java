package app.nightmode;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.solvilix.base.android.AppHolder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import tinting.SharedPrefsHelper;

/**
 * Night mode follows the system's night setting only while the follow-system option is on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "night")
public class NightModeTest {

    @Before
    public void setUp() {
        AppHolder.init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void followingTheSystemPicksUpItsNightSettingAndIsRemembered() {
        NightMode.init();
        // Not following the system: a night system leaves the app in day mode.
        assertFalse(NightMode.isNightMode());

        NightMode.setFollowSystem(true);
        assertTrue(NightMode.isNightMode());
        assertTrue(SharedPrefsHelper.getBoolean(AppHolder.getContext(), "key_night_mode_follow_system", false));
        assertTrue(NightMode.isFollowingSystem());
    }
}
