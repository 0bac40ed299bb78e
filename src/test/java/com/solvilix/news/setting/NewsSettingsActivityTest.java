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
import android.widget.TextView;

import com.solvilix.base.android.AppHolder;
import com.solvilix.biz.common.utils.StorageUtils;
import com.solvilix.biz.web.SolvilixWebPageActivity;
import com.solvilix.news.R;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The settings screen lists its rows; the "other settings" row opens OtherSettingActivity, the
 * account row the account settings web page.
 */
@RunWith(RobolectricTestRunner.class)
public class NewsSettingsActivityTest {

    @Before
    public void setUp() {
        AppHolder.init(RuntimeEnvironment.getApplication());
        StorageUtils.init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void otherSettingsRowOpensOtherSettingScreen() {
        NewsSettingsActivity activity = Robolectric.buildActivity(NewsSettingsActivity.class).setup().get();
        ViewGroup container = activity.findViewById(R.id.id_layout_container);
        assertTrue(container.getChildCount() >= 12);

        View row = findRow(container, "其他设置");
        assertNotNull(row);
        row.performClick();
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
        assertEquals("https://web.app.example/web/account/settings/", started.getStringExtra("url"));
    }

    @Test
    public void clearCacheRowEmptiesTheCacheFolders() throws Exception {
        File cached = new File(StorageUtils.getInternalPath(1), "a.txt");
        File media = new File(new File(StorageUtils.getInternalPath(8), "media_cache_v2"), "1.uid");
        assertTrue(cached.getParentFile().mkdirs() | cached.createNewFile());
        assertTrue(media.getParentFile().mkdirs() | media.createNewFile());

        OtherSettingActivity other = Robolectric.buildActivity(OtherSettingActivity.class).setup().get();
        View clear = findText(other.getWindow().getDecorView(), "清除缓存");
        assertNotNull(clear);
        clear.performClick();
        for (int i = 0; i < 100 && (cached.exists() || media.exists()); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(cached.exists());
        assertFalse(media.exists());
    }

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
