/*
 * Registers a hand-made AppletService with the Router, so that RootPanel reads the root applet's
 * status from it. The test then binds one parsed SingleRoot several times. With status "IN_USE"
 * the panel builds one row per root, drops the bracketed label from the Chinese meaning, shows the
 * note, and reports a tapped row's root to the listener. With "SUSPENDED" the rows are hidden and
 * the lock text is shown. An empty SingleRoot hides the whole view. The status field is read at
 * each bind, so setting it just before bind selects the case.
 */
package com.solvilix.biz.reading.ws.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.view.ContextThemeWrapper;

import com.solvilix.biz.market.applet.sdk.UserApplet;
import com.solvilix.biz.market.applet.sdk.UserAppletList;
import com.solvilix.biz.reading.model.api.root.SingleRoot;
import com.solvilix.biz.reading.model.api.root.SingleRootInfo;
import com.solvilix.news.R;

import com.solvilix.base.http.Model;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import applet.AppletService;
import router.Router;
import rx.Observable;

/** Explore a word root: the roots of a looked-up word, shown by the state of the root applet. */
@RunWith(RobolectricTestRunner.class)
public class RootPanelTest {

    /** The root applet in a given state, as the applet module reports it. */
    private static final class AppletState implements AppletService {
        /**
         * Returned as-is by getAppletStatus, and null until the test first sets it.
         */
        String status;

        /**
         * The fetch and follow calls emit nothing and complete, and save does nothing. Only the
         * status and an always-true isEnabled carry values.
         */
        @Override public Observable<UserApplet> fetchUserApplet(Context c, String id, boolean server) { return Observable.empty(); }
        @Override public Observable<UserAppletList> fetch(Context c) { return Observable.empty(); }
        @Override public Observable<UserApplet> follow(Context c, String name, boolean follow) { return Observable.empty(); }
        @Override public void saveUserApplets(Context c, UserAppletList list) { }
        @Override public String getAppletStatus(Context c) { return status; }
        @Override public boolean isEnabled(Context c) { return true; }
    }


    @Test
    public void listsTheRootsForMembersAndLocksThemOtherwise() {
        AppletState applet = new AppletState();
        // Registration comes before the panel is built and bound, so the Router already holds this
        // instance whenever RootPanel asks for the service.
        Router.getInstance().register(AppletService.class, applet);
        Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
        View view = LayoutInflater.from(context).inflate(R.layout.biz_reading_layout_ws_news_word_root, null);
        RootPanel panel = new RootPanel(view);
        // A one-element array lets the anonymous listener store the tapped root, because inner
        // classes can only capture effectively final locals.
        SingleRootInfo[] clicked = new SingleRootInfo[1];
        panel.setListener(new RootPanel.RootPanelListener() {
            @Override public void onTrialClicked() { }
            @Override public void onAppletSelected(String appletId) { }
            @Override public void onRootItemSelected(SingleRootInfo root, boolean withToast) { clicked[0] = root; }
        });

        // as the root service answers for a word
        SingleRoot word = Model.fromJson("{\"word\":\"transport\",\"single_roots\":["
                + "{\"content\":\"trans-\",\"meaning_cn\":\"【前缀】跨越，转移\",\"note\":\"trans- 表示“穿过”\"},"
                + "{\"content\":\"port\",\"meaning_cn\":\"【词根】运，携带\"}]}", SingleRoot.class);

        applet.status = "IN_USE";
        // The two flags stay false and true in all three binds, so only the applet status and the
        // word differ between the cases.
        panel.bind(word, false, true);
        ViewGroup rows = view.findViewById(R.id.ws_container_root);
        assertEquals(View.VISIBLE, view.getVisibility());
        assertEquals(2, rows.getChildCount());
        TextView defn = rows.getChildAt(0).findViewById(R.id.ws_tv_root_defn);
        // The meaning "【前缀】跨越，转移" is shown as "跨越，转移", with the bracketed label before it dropped.
        assertEquals("跨越，转移", defn.getText().toString());
        TextView note = view.findViewById(R.id.ws_tv_root_note);
        assertEquals(View.VISIBLE, note.getVisibility());
        assertEquals("trans- 表示“穿过”", note.getText().toString());
        rows.getChildAt(1).performClick();
        // Tapping row 1 hands the listener the very object at index 1 of singleRoots, not an equal
        // copy.
        assertSame(word.singleRoots.get(1), clicked[0]);

        // membership suspended: the rows give way to the lock text
        applet.status = "SUSPENDED";
        // Same word, with only the status changed, so the switch from rows to lock text comes from
        // the status alone.
        panel.bind(word, false, true);
        assertEquals(View.GONE, rows.getVisibility());
        assertEquals(View.VISIBLE, view.findViewById(R.id.ws_tv_root_lock).getVisibility());

        // a finished lookup without roots hides the panel
        panel.bind(new SingleRoot(), false, true);
        // The status is still "SUSPENDED", yet a SingleRoot without roots hides the whole view.
        assertEquals(View.GONE, view.getVisibility());
    }
}
