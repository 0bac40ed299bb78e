/*
 * Checks the settings screen and its other-settings screen against a local API server. Rows are
 * found by their label text and clicked, and the intent each click records is compared by class
 * name and extras. The cache test creates files in two internal storage folders and polls until
 * the clear-cache row has removed them. The check-in test waits for the server-loaded switches to
 * become enabled, flips one, and rebuilds the screen to see that the new state comes back. Where
 * results arrive asynchronously, the tests alternate main-looper idling with 50 ms sleeps.
 */
package com.solvilix.news.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.solvilix.base.android.AppHolder;
import com.solvilix.base.http.SBClient;
import com.solvilix.biz.common.utils.StorageUtils;
import com.solvilix.biz.web.SolvilixWebPageActivity;
import com.solvilix.news.R;

import java.io.File;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.ApiServer;

/**
 * The settings screen lists its rows; the "other settings" row opens OtherSettingActivity, the
 * account row the account settings web page; the check-in switches load from the server and stay as set.
 */
@RunWith(RobolectricTestRunner.class)
public class NewsSettingsActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        // Sends every SBClient request to the local server for the whole class.
        SBClient.BASE_API_URL = ApiServer.start();
    }

    @Before
    public void setUp() {
        // Both are set before each test because JUnit gives no order between tests, and
        // StorageUtils must be ready before the cache test calls getInternalPath.
        AppHolder.init(RuntimeEnvironment.getApplication());
        StorageUtils.init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void otherSettingsRowOpensOtherSettingScreen() {
        NewsSettingsActivity activity = Robolectric.buildActivity(NewsSettingsActivity.class).setup().get();
        ViewGroup container = activity.findViewById(R.id.id_layout_container);
        // Twelve is a lower bound on the direct children; findRow only ever looks at these direct
        // children.
        assertTrue(container.getChildCount() >= 12);

        // findRow returns null when no row's first child reads exactly "其他设置", hence the null
        // check before clicking.
        View row = findRow(container, "其他设置");
        assertNotNull(row);
        row.performClick();
        // The click only records the intent, so the test builds OtherSettingActivity from that
        // same intent itself.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(OtherSettingActivity.class.getName(), started.getComponent().getClassName());

        OtherSettingActivity other = Robolectric.buildActivity(OtherSettingActivity.class, started).setup().get();
        assertNotNull(other.findViewById(R.id.x5_compat_switch));
    }

    @Test
    public void accountRowOpensTheAccountSettingsPage() {
        NewsSettingsActivity activity = Robolectric.buildActivity(NewsSettingsActivity.class).setup().get();
        findRow(activity.findViewById(R.id.id_layout_container), "账号设置").performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(SolvilixWebPageActivity.class.getName(), started.getComponent().getClassName());
        // The account row passes the page address in the "url" string extra.
        assertEquals("https://web.app.example/web/account/settings/", started.getStringExtra("url"));
    }

    @Test
    public void clearCacheRowEmptiesTheCacheFolders() throws Exception {
        // One file sits directly in one cache folder and the other in a media_cache_v2 subfolder
        // of a second, so clearing must reach nested folders as well.
        File cached = new File(StorageUtils.getInternalPath(1), "a.txt");
        File media = new File(new File(StorageUtils.getInternalPath(8), "media_cache_v2"), "1.uid");
        // The non-short-circuit | runs both mkdirs and createNewFile; the assertion holds if
        // either the folder or the file was newly made, so a folder left by an earlier run does
        // not fail it.
        assertTrue(cached.getParentFile().mkdirs() | cached.createNewFile());
        assertTrue(media.getParentFile().mkdirs() | media.createNewFile());

        OtherSettingActivity other = Robolectric.buildActivity(OtherSettingActivity.class).setup().get();
        View clear = findText(other.getWindow().getDecorView(), "清除缓存");
        assertNotNull(clear);
        clear.performClick();
        // Runs up to 100 rounds of idle plus 50 ms sleep, about 5 s, and stops as soon as both
        // files are gone; the final idle and asserts then fail if either file remains.
        for (int i = 0; i < 100 && (cached.exists() || media.exists()); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(cached.exists());
        assertFalse(media.exists());
    }

    @Test
    public void checkinSwitchesLoadAndStayAsSet() throws Exception {
        NewsSettingsActivity activity = Robolectric.buildActivity(NewsSettingsActivity.class).setup().get();
        CompoundButton auto = checkinSwitch(activity, "完成阅读后自动打卡");
        CompoundButton one = checkinSwitch(activity, "完成1篇可打卡");
        // The test waits on enabled rather than checked, because the switches turn enabled once
        // their state has loaded, whatever value the server holds.
        for (int i = 0; i < 100 && !(auto.isEnabled() && one.isEnabled()); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(auto.isEnabled());
        assertTrue(one.isEnabled());
        // The starting state is recorded so the test passes whichever value the server had.
        boolean was = auto.isChecked();
        auto.performClick();
        // A fixed 20 rounds, about 1 s, give the change time to be saved, since the test has no
        // signal to wait on for the save.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }

        // A fresh activity loads the state again, so matching !was shows the flip was stored and
        // not just kept in the old view.
        NewsSettingsActivity again = Robolectric.buildActivity(NewsSettingsActivity.class).setup().get();
        CompoundButton reopened = checkinSwitch(again, "完成阅读后自动打卡");
        for (int i = 0; i < 100 && !reopened.isEnabled(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertEquals(!was, reopened.isChecked());
    }

    /** The switch of the check-in row whose label starts with the given text. */
    private static CompoundButton checkinSwitch(NewsSettingsActivity activity, String label) {
        View row = findLabel(activity.findViewById(R.id.id_layout_container), label);
        // The switch is looked up under the label's parent, so the label and its switch must share
        // that parent; a missing label gives null and a NullPointerException here.
        return ((View) row.getParent()).findViewById(R.id.id_setting_switch);
    }

    /**
     * Depth-first search, in child order, for the first TextView whose text starts with the
     * prefix, so labels may carry extra text after it; returns null when nothing matches.
     */
    private static View findLabel(View view, String start) {
        if (view instanceof TextView && ((TextView) view).getText().toString().startsWith(start)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findLabel(((ViewGroup) view).getChildAt(i), start);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Same walk as findLabel but the whole text must match; contentEquals compares against any
     * CharSequence, including styled text that is not a String.
     */
    private static View findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Unlike the two searches above, this checks only the container's direct children and only the
     * first child of each as its label.
     */
    private static View findRow(ViewGroup container, String label) {
        for (int i = 0; i < container.getChildCount(); i++) {
            View child = container.getChildAt(i);
            if (child instanceof ViewGroup && ((ViewGroup) child).getChildCount() > 0
                    && ((ViewGroup) child).getChildAt(0) instanceof TextView
                    && label.contentEquals(((TextView) ((ViewGroup) child).getChildAt(0)).getText())) {
                return child;
            }
        }
        return null;
    }
}
