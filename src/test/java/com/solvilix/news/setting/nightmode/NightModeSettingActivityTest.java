/*
 * Drives the night-mode settings screen, with the app holder and NightMode initialised before each
 * test. The first test checks that normal is selected at start, that the eye row turns eye mode
 * on, and that the night row turns eye mode off and the night theme on. It also checks that the
 * settings summary follows each pick. The second turns on follow-system and checks that the mode
 * choice is hidden. Each test undoes the global theme or follow-system state it set, so the next
 * one again starts on normal.
 */
package com.solvilix.news.setting.nightmode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.RadioButton;

import com.solvilix.base.android.AppHolder;
import com.solvilix.biz.common.utils.ThemeUtils;
import com.solvilix.news.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import app.nightmode.NightMode;
import eyecare.EyeCare;

/**
 * The night-mode screen: picking a mode stores it, and the settings row sums it up.
 */
@RunWith(RobolectricTestRunner.class)
public class NightModeSettingActivityTest {

    @Before
    public void setUp() {
        AppHolder.init(RuntimeEnvironment.getApplication());
        // Both tests read and change NightMode's state, so it is initialised before every activity
        // is built.
        NightMode.init();
    }

    @Test
    public void eyeModeIsStoredAndNightModeClearsIt() {
        ActivityController<NightModeSettingActivity> controller =
                Robolectric.buildActivity(NightModeSettingActivity.class).setup();
        NightModeSettingActivity activity = controller.get();
        // Not following the system, so the three modes can be picked; normal is selected.
        assertTrue(((RadioButton) activity.findViewById(R.id.rb_normal)).isChecked());

        activity.findViewById(R.id.container_eye).performClick();
        assertTrue(EyeCare.isEyeModeEnabled(activity));
        // getSummary is a Kotlin top-level function, reached from Java through the
        // NightModeSummaryKt class, and gives the settings row text for the stored mode.
        assertEquals("护眼模式", NightModeSummaryKt.getSummary(activity));

        activity.findViewById(R.id.container_night).performClick();
        assertFalse(EyeCare.isEyeModeEnabled(activity));
        assertTrue(ThemeUtils.isNightTheme());
        assertEquals("夜间模式", NightModeSummaryKt.getSummary(activity));
        // The night theme is global and outlives the activity, so it is switched back and the
        // activity is taken through pause, stop and destroy.
        ThemeUtils.setNightTheme(false);
        controller.pause().stop().destroy();
    }

    @Test
    public void followingTheSystemHidesTheModeChoice() {
        NightModeSettingActivity activity =
                Robolectric.buildActivity(NightModeSettingActivity.class).setup().get();
        activity.findViewById(R.id.sw_follow_sys).performClick();
        assertEquals(View.GONE, activity.findViewById(R.id.container_not_follow_sys).getVisibility());
        assertTrue(NightMode.isFollowingSystem());
        // Follow-system is stored beyond this activity, so it is turned off again for the next
        // test.
        NightMode.setFollowSystem(false);
    }
}
