/*
 * Checks that NativePrivacyActivity reads the HTML behind a content uri and shows it as plain
 * text. The uri's input stream is registered with the shadow content resolver, so the activity
 * reads these in-memory bytes when it opens the uri.
 */
package com.solvilix.biz.privacy;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.net.Uri;
import android.widget.TextView;

import com.solvilix.news.R;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The privacy policy read natively: the HTML file the uri names is shown as text.
 */
@RunWith(RobolectricTestRunner.class)
public class NativePrivacyActivityTest {

    @Test
    public void showsThePolicyFile() {
        Application app = RuntimeEnvironment.getApplication();
        Uri uri = Uri.parse("content://privacy.test/policy.html");
        // The p and b tags must be gone from the shown text, which shows that the HTML is
        // converted rather than displayed raw.
        shadowOf(app.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(
                "<p>We keep your words <b>private</b>.</p>".getBytes(StandardCharsets.UTF_8)));

        NativePrivacyActivity activity = Robolectric.buildActivity(NativePrivacyActivity.class,
                NativePrivacyActivity.createIntent(app, uri.toString(), "https://web.vendor.example/privacy"))
                .setup().get();
        TextView protocol = activity.findViewById(R.id.tv_native_protocol);
        // trim lets the check ignore any whitespace left around the converted paragraph.
        assertEquals("We keep your words private.", protocol.getText().toString().trim());
    }
}
