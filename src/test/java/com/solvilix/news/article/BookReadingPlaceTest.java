package com.solvilix.news.article;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonParser;
import com.solvilix.base.http.SBClient;
import com.solvilix.biz.common.UserStore;
import com.solvilix.biz.model.User;
import com.solvilix.lib.texas.renderer.TexasView;
import com.solvilix.news.R;
import com.solvilix.news.home.thiz.activity.HomeActivity;
import com.solvilix.ui.cview.rv.LoadingRecyclerView;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import server.ApiServer;

/**
 * A book opened from the desk (书桌 -> 书籍 -> 小王子) and left by back before the chapter's end keeps the place
 * the reader was at (PUT reading/books/bk1/curr_read_position); the desk's next open of the book starts there.
 * The book's 设为目标 there makes it the user's target, which the desk keeps.
 */
@RunWith(RobolectricTestRunner.class)
public class BookReadingPlaceTest {

    private static String url;

    @BeforeClass
    public static void startServer() throws Exception {
        url = ApiServer.start();
        System.setProperty("app.api.url", url);
        SBClient.BASE_API_URL = url;
    }

    @After
    public void signOut() throws Exception {
        UserStore.setUser(RuntimeEnvironment.getApplication(), null);
        new OkHttpClient().newCall(new Request.Builder().url(url + "reading/user/targets").delete().build()).execute().close();
    }

    @Test
    public void leavingByBackKeepsThePlaceForTheNextOpen() throws Exception {
        HomeActivity home = deskBooks();
        Intent open = openBook(home);
        assertEquals("p3", open.getStringExtra("extra_paragraph_id"));

        ActivityController<BookReadingActivity> reader = Robolectric.buildActivity(BookReadingActivity.class, open).setup().visible();
        settle(() -> {
            TexasView text = reader.get().findViewById(com.solvilix.biz.reading.R.id.texas_view);
            return text != null && text.getDocument() != null && ((ViewGroup) text).getChildCount() > 0;
        });
        // the reader scrolls back to the chapter's start, then leaves by back (the first back closes the menu)
        TexasView text = reader.get().findViewById(com.solvilix.biz.reading.R.id.texas_view);
        ((RecyclerView) ((ViewGroup) text).getChildAt(0)).scrollToPosition(0);
        settle(() -> false);  // the reader lays the chapter's start out
        for (int i = 0; i < 3 && !reader.get().isFinishing(); i++) {
            reader.get().onBackPressed();
        }
        assertTrue(reader.get().isFinishing());
        reader.pause().stop().destroy();

        settle(() -> !get("reading/books/bk1/curr_read_position").contains("p3"));
        String place = JsonParser.parseString(get("reading/books/bk1/curr_read_position")).getAsJsonObject()
                .get("paragraph_id").getAsString();
        assertNotEquals("p3", place);
        // the desk's book takes the place (and the desk reloads its books when the reader closes), and its cell is bound anew
        settle(() -> bookCell(home) != null && place.equals(deskPlace(home)) && deskLaidOut(home));
        Intent again = openBook(home);
        assertNotNull(again);
        assertEquals(place, again.getStringExtra("extra_paragraph_id"));
    }

    /** The card says 已设为目标 once tapped, and so does a new Home's desk, with the book's progress kept (40%). */
    @Test
    public void theBooksSetTargetMakesItTheTargetTheDeskKeeps() throws Exception {
        HomeActivity home = deskBooks();
        withText(bookCell(home), "设为目标").performClick();
        settle(() -> withText(bookCell(home), "已设为目标") != null);
        assertNotNull(withText(bookCell(home), "已设为目标"));
        HomeActivity again = deskBooks();
        assertNotNull(withText(bookCell(again), "已设为目标"));
        assertEquals(40, deskBook(again).record.readPercentage);
    }

    /** Home opened on its desk, signed in, showing its books (书籍). */
    private static HomeActivity deskBooks() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        User user = new User();
        user.userId = 14;
        UserStore.setUser(app, user);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class,
                new Intent(app, HomeActivity.class).putExtra("key_selected_tab_name", "desk")).setup().visible().get();
        settle(() -> withText(home.getWindow().getDecorView(), "书籍") != null && bookCell(home) != null);
        withText(home.getWindow().getDecorView(), "书籍").performClick();
        return home;
    }

    /** Taps the desk's book; the reader starts once the book's prelude check answers. */
    private static Intent openBook(HomeActivity home) throws InterruptedException {
        bookCell(home).performClick();
        Intent[] started = new Intent[1];
        settle(() -> (started[0] = shadowOf(home).getNextStartedActivity()) != null);
        return started[0];
    }

    private static View bookCell(HomeActivity home) {
        RecyclerView list = ((LoadingRecyclerView) home.findViewById(R.id.rv_desk_content)).getView();
        RecyclerView.ViewHolder cell = list.findViewHolderForAdapterPosition(0);
        return cell != null && withText(cell.itemView, "小王子") != null ? cell.itemView : null;
    }

    /** The desk's cells are bound to its items: a cell's tap opens the place it was bound with. */
    private static boolean deskLaidOut(HomeActivity home) {
        RecyclerView list = ((LoadingRecyclerView) home.findViewById(R.id.rv_desk_content)).getView();
        return !list.hasPendingAdapterUpdates() && !list.isLayoutRequested();
    }

    private static String deskPlace(HomeActivity home) {
        app.reading.model.BookRecordItem book = deskBook(home);
        return book != null ? book.record.paragraphId : null;
    }

    /** The desk's first item's book, or null while that item is no book. */
    private static app.reading.model.BookRecordItem deskBook(HomeActivity home) {
        RecyclerView list = ((LoadingRecyclerView) home.findViewById(R.id.rv_desk_content)).getView();
        Object item = ((app.desk2.DeskAdapter) list.getAdapter()).getItem(0);
        return item instanceof app.desk2.BookItemViewHolder.BookItem ? ((app.desk2.BookItemViewHolder.BookItem) item).bookData : null;
    }

    private static View withText(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = withText(((ViewGroup) v).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static String get(String path) {
        try (okhttp3.Response r = new OkHttpClient().newCall(new Request.Builder().url(url + path).build()).execute()) {
            return r.body().string();
        } catch (java.io.IOException e) {
            return "";
        }
    }

    private static void settle(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 150 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(30));
        }
    }
}
