/*
 * Signs in user 41, opens an AppCompatActivity and calls showReadingGuide twice with the same
 * arguments. The first call returns true and stores the "biz_reading_guide_" unlock flag in
 * NewsReadPrefs. The second call sees that flag and returns false.
 */
package com.solvilix.biz.reading.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.appcompat.app.AppCompatActivity;

import com.solvilix.base.android.AppHolder;
import com.solvilix.biz.common.UserHelper;
import com.solvilix.biz.model.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * First-time reading guide: it shows once per user and is skipped after that.
 */
@RunWith(RobolectricTestRunner.class)
public class GuideDialogsTest {

    @Test
    public void readingGuideShowsOnlyTheFirstTime() {
        AppHolder.init(RuntimeEnvironment.getApplication());
        User user = new User();
        user.userId = 41;
        // Saving the user is how the test signs in, and the guide's flag belongs to that user.
        UserHelper.saveUser(RuntimeEnvironment.getApplication(), user);
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();

        // A true return means the guide was shown.
        assertTrue(GuideDialogs.INSTANCE.showReadingGuide(activity, true, null, false));
        assertTrue(NewsReadPrefs.isUnlocked(activity, "biz_reading_guide_"));
        assertFalse(GuideDialogs.INSTANCE.showReadingGuide(activity, true, null, false));
    }
}
