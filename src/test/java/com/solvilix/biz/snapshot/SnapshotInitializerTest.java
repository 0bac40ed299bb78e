package com.solvilix.biz.snapshot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** The boot's snapshot initializer: a screenshot taken in front of the app reaches its listener. */
@RunWith(RobolectricTestRunner.class)
public class SnapshotInitializerTest {
    private final List<Context> contexts = new ArrayList<>();
    private final List<Uri> uris = new ArrayList<>();
    private Application app;

    /** Media store stand-in: image 7 is a screenshot, every other image a camera photo. */
    public static class MediaProvider extends ContentProvider {
        @Override public boolean onCreate() { return true; }

        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            MatrixCursor cursor = new MatrixCursor(new String[] {MediaStore.Images.Media.DISPLAY_NAME});
            cursor.addRow(new Object[] {"7".equals(uri.getLastPathSegment()) ? "Screenshot_20240101.png" : "IMG_0001.jpg"});
            return cursor;
        }

        @Override public String getType(Uri uri) { return "image/*"; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // The Application's boot already made the singleton, maybe under an earlier test's Application:
        // switch that one off and let this test bind a fresh one to its own Application.
        Snapshot.getInstance(app).setEnabled(false);
        Field instance = Snapshot.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        Robolectric.buildContentProvider(MediaProvider.class).create(MediaStore.AUTHORITY);
        new SnapshotInitializer((packageContext, snapshotUri) -> {
            contexts.add(packageContext);
            uris.add(snapshotUri);
        }).init(app);
    }

    /** One test: Snapshot is a process-wide singleton bound to the first Application. */
    @Test
    public void screenshotIsHandedToListenerButCameraPhotoIsNot() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Uri shot = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "7");

        app.getContentResolver().notifyChange(shot, null);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, uris.size());
        assertEquals(shot, uris.get(0));
        assertSame(activity, contexts.get(0));

        app.getContentResolver().notifyChange(
                Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "8"), null);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, uris.size());
    }
}
