/*
 * A launcher that runs as a Robolectric test, either from JUnit or from main(). It starts the
 * manifest's MAIN/LAUNCHER activity, idles the main looper, prints the view tree and saves a
 * screenshot. On the first activity only, it accepts each AlertDialog still showing. It then
 * follows the queue of activities the app started, up to MAX_ACTIVITIES. The static initializer
 * starts ApiServer and publishes its URL before any test method runs.
 */
package com.solvilix.news;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import server.ApiServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as its host does: Robolectric creates the manifest's Application, then this starts the
 * MAIN/LAUNCHER activity and each activity that the app itself starts from there, printing each one's view
 * tree and writing a PNG of its window under target/, with the server stand-in (stubs/server) running and
 * the API client pointed at it. Run: mvn test-compile exec:exec@run-app
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {
    /**
     * Caps how many started activities are followed, so a chain of activities that keep starting
     * others still ends.
     */
    private static final int MAX_ACTIVITIES = 8;

    static {
        // The initializer runs at class load, so the property is set before Robolectric creates
        // the Application. A failure to start the server turns into ExceptionInInitializerError,
        // and the class does not load.
        try {
            System.setProperty("app.api.url", ApiServer.start()); // read by SBClient
        } catch (java.io.IOException e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    /**
     * Going through JUnitCore keeps the RobolectricTestRunner in charge. The exit code is 0 on
     * success and 1 on failure, and failure traces are printed first.
     */
    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(AppLauncher.class);
        result.getFailures().forEach(f -> System.out.println(f.getTrace()));
        System.out.println(result.wasSuccessful() ? "OK (" + result.getRunCount() + " test)" : "FAILED");
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("Application: " + app.getClass().getName());
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        // The query is limited to the app's own package, so only its launcher activities are
        // listed.
        List<ResolveInfo> launchers = app.getPackageManager().queryIntentActivities(main, 0);
        if (launchers.isEmpty()) {
            System.out.println("The manifest names no MAIN/LAUNCHER activity yet.");
            return;
        }
        // setClassName makes the intent explicit, pointing at the first launcher activity
        // returned.
        Intent next = main.setClassName(app, launchers.get(0).activityInfo.name);
        // The loop stops when no further activity was started or after MAX_ACTIVITIES rounds.
        for (int i = 0; next != null && i < MAX_ACTIVITIES; i++) {
            // asSubclass throws ClassCastException if the named class is not an Activity.
            Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            // visible() attaches the window, so the decor view gets a real size to print and draw.
            Activity activity = Robolectric.buildActivity(cls, next).setup().visible().get();
            // The system property app.runSeconds sets how much looper time passes, 2 seconds by
            // default, so delayed posts run before the tree is printed.
            ShadowLooper.idleMainLooper(Long.getLong("app.runSeconds", 2L), java.util.concurrent.TimeUnit.SECONDS);
            System.out.println("Activity " + i + ": " + cls.getName());
            View root = activity.getWindow().getDecorView();
            print(root, "  ");
            screenshot(root, new File("target/app-launch-" + i + ".png"));
            // A first run's privacy notice (and the policy after it): accept, as a new user does.
            for (int k = 0; i == 0 && ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing(); k++) {
                Dialog d = ShadowDialog.getLatestDialog();
                View dialogRoot = d.getWindow().getDecorView();
                print(dialogRoot, "  ");
                screenshot(dialogRoot, new File("target/app-launch-" + i + "-dialog-" + k + ".png"));
                ((AlertDialog) d).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
                ShadowLooper.idleMainLooper(Long.getLong("app.runSeconds", 2L), java.util.concurrent.TimeUnit.SECONDS);
            }
            // getNextStartedActivity takes the next intent off the queue. Intents with no
            // component cannot be built, so they are skipped.
            next = shadowOf(app).getNextStartedActivity();
            while (next != null && next.getComponent() == null) next = shadowOf(app).getNextStartedActivity();
        }
    }

    /**
     * Indents two spaces per level. Only positive ids are printed, and "(hidden)" marks views
     * whose own visibility is INVISIBLE or GONE.
     */
    private static void print(View view, String indent) {
        String id = view.getId() > 0 ? " #" + safeName(view) : "";
        System.out.println(indent + view.getClass().getSimpleName() + id
                + (view.getVisibility() == View.VISIBLE ? "" : " (hidden)"));
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) print(group.getChildAt(i), indent + "  ");
        }
    }

    /**
     * Falls back to the hex id when the id has no resource entry, because the lookup throws. For
     * example, id 0x7f0a0012 prints as 7f0a0012.
     */
    private static String safeName(View view) {
        try {
            return view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException e) {
            return Integer.toHexString(view.getId());
        }
    }

    /**
     * Sizes are raised to at least 1 because createBitmap rejects zero. PNG is lossless, so the
     * quality value of 100 has no effect.
     */
    private static void screenshot(View root, File file) throws Exception {
        int w = Math.max(root.getWidth(), 1), h = Math.max(root.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("  window: " + file);
    }
}
