/*
 * Gets the safe-mode authority from SafeModeApkFileProvider and checks that
 * FileProvider.getUriForFile accepts sm.apk in the app's files directory under it, returning a URI
 * that carries that authority. getUriForFile throws IllegalArgumentException when no configured
 * path covers the file, so the call itself checks the provider's path setup.
 */
package com.solvilix.biz.skeleton.splash.sm.reinstall;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.net.Uri;

import androidx.core.content.FileProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class SafeModeApkFileProviderTest {

    /** The safe-mode apk is handed out under the authority the provider names for itself. */
    @Test
    public void apkInFilesIsSharedUnderTheSafeModeAuthority() {
        Context context = RuntimeEnvironment.getApplication();
        String authority = SafeModeApkFileProvider.getSafeModeAuthority(context);
        Uri uri = FileProvider.getUriForFile(context, authority, new File(context.getFilesDir(), "sm.apk"));
        assertEquals(authority, uri.getAuthority());
    }
}
