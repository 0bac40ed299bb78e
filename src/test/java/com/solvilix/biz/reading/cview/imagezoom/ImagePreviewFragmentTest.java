/*
 * A Robolectric test that writes a small PNG to the cache directory and opens it in the preview
 * dialog by its file URL. It then lays out the dialog's decor view over and over until the image
 * view receives a drawable. Last, it taps the image and checks that the dialog is gone and the
 * fragment removed.
 */
package com.solvilix.biz.reading.cview.imagezoom;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import com.solvilix.news.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

/**
 * An article image tapped in the reader opens full screen: the image at the URL is loaded to the
 * view's width, and a tap closes the preview.
 */
@RunWith(RobolectricTestRunner.class)
public class ImagePreviewFragmentTest {

    @Test
    public void loadsTheImageAndATapCloses() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // A 40 by 20 px solid blue PNG in the cache directory lets the image load from a file URL
        // without any network.
        File file = new File(host.getCacheDir(), "harbour.png");
        Bitmap bitmap = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        ImagePreviewFragment preview = ImagePreviewFragment.newInstance(android.net.Uri.fromFile(file).toString());
        preview.show(host.getSupportFragmentManager(), null);
        // Idling runs the show transaction, so the dialog exists by the next line.
        ShadowLooper.idleMainLooper();
        assertNotNull(preview.getDialog());
        View root = preview.getDialog().getWindow().getDecorView();
        ImageView image = root.findViewById(R.id.image_view);
        Drawable loaded = null;
        // Up to 400 rounds of about 10 ms. Each round lays the decor out at 1080 by 1920 and fires
        // a global layout, because the load waits for the view's width. The sleep gives the loader
        // thread time, and the idle delivers its result.
        for (int i = 0; i < 400 && (loaded = image.getDrawable()) == null; i++) {
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 1920);
            root.getViewTreeObserver().dispatchOnGlobalLayout();
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        assertNotNull(loaded);

        image.performClick();
        // The tap's dismissal runs on the main looper, so it is idled before the dialog and
        // fragment are checked.
        ShadowLooper.idleMainLooper();
        // The check accepts either a released dialog or one that is no longer showing.
        assertTrue(preview.getDialog() == null || !preview.getDialog().isShowing());
        assertFalse(preview.isAdded());
    }
}
