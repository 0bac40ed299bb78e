/*
 * Runs the desk screen end to end against the local server: it loads the user's targets and the
 * first page of desk books into a header row, a title row and one book cell. The test makes the
 * book a target, checks the header and the button, and checks that a tap on the cell opens the
 * reader. It then opens a second desk to see the target come back from the server, and removes a
 * target in edit mode. Every step that waits on the network goes through settle, which pumps the
 * looper and relays out the window until a condition holds.
 */
package com.solvilix.news.reading.desk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solvilix.base.android.AppHolder;
import com.solvilix.base.http.SBClient;
import com.solvilix.news.R;
import com.solvilix.news.article.BookReadingActivity;
import com.solvilix.news.misc.cview.loading.LoadingRecyclerViewEx;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import server.ApiServer;

/**
 * The desk with targets: it loads the user's targets (reading/user/targets) with the first page of
 * desk books (reading/user/books) into a header, a title and book cells; a book's target button
 * makes it a target (POST reading/user/targets), which the desk opened again lists and marks too, and a
 * tapped book opens where the user is.
 */
@RunWith(RobolectricTestRunner.class)
public class DeskActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        String url = ApiServer.start();
        System.setProperty("app.api.url", url);
        SBClient.BASE_API_URL = url;
    }

    /**
     * Polls up to 200 times with a 25 ms sleep: each round idles the main looper to deliver
     * network results, then measures and lays out the window at 1080×2000 so RecyclerView rows are
     * bound. It returns quietly on timeout, so the assertions that follow report the failure.
     */
    private static void settle(DeskActivity activity, BooleanSupplier done) throws InterruptedException {
        View root = activity.getWindow().getDecorView();
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 2000);
        }
    }

    @Test
    public void listsTargetsAndBooksAndABookBecomesATarget() throws Exception {
        // AppHolder is initialized before the activity is built, since the activity uses it during
        // setup.
        AppHolder.init(RuntimeEnvironment.getApplication());
        DeskActivity activity = Robolectric.buildActivity(DeskActivity.class,
                DeskActivity.newIntent(RuntimeEnvironment.getApplication())).setup().get();
        // The loading wrapper holds the actual RecyclerView, taken out through getView.
        RecyclerView list = ((LoadingRecyclerViewEx) activity.findViewById(R.id.id_recycler_view)).getView();
        // Waits for all three rows and for position 2 to be bound, since
        // findViewHolderForAdapterPosition returns null for rows not laid out.
        settle(activity, () -> list.getAdapter().getItemCount() == 3 && list.findViewHolderForAdapterPosition(2) != null);

        assertEquals(3, list.getAdapter().getItemCount());
        LinearLayout targets = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ll_user_targets);
        // Only one target exists before the book is made a target.
        assertEquals(1, targets.getChildCount());
        assertEquals("夏洛的网", ((TextView) targets.getChildAt(0).findViewById(R.id.tv_target_name)).getText().toString());
        targets.getChildAt(0).performClick();
        // A tapped target starts the reader on the chapter id passed as extra_article_id.
        assertEquals("bk2-c1", shadowOf(activity).getNextStartedActivity().getStringExtra("extra_article_id"));
        assertEquals("全部书籍(1)", ((TextView) list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_title)).getText().toString());
        View book = list.findViewHolderForAdapterPosition(2).itemView;
        assertEquals("小王子", ((TextView) book.findViewById(R.id.tv_book_name)).getText().toString());
        TextView targetButton = book.findViewById(R.id.tv_target_setting);
        assertEquals("设为目标", targetButton.getText().toString());

        // Tapping the target button makes the book in this cell a target through the server.
        targetButton.performClick();
        // Waits until the latest toast carries the text asserted next.
        settle(activity, () -> "设置成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("设置成功", ShadowToast.getTextOfLatestToast());
        // The button's new label only appears after the list rebinds, so this waits for that label
        // on a freshly looked-up row 2.
        settle(activity, () -> list.findViewHolderForAdapterPosition(2) != null && "已设为目标".equals(((TextView)
                list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.tv_target_setting)).getText().toString()));
        // Looked up again because the header row was rebound and the old reference may point at a
        // stale view.
        targets = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ll_user_targets);
        assertEquals(2, targets.getChildCount());
        // The newly added target is listed first.
        assertEquals("小王子", ((TextView) targets.getChildAt(0).findViewById(R.id.tv_target_name)).getText().toString());
        assertEquals("已设为目标", ((TextView) list.findViewHolderForAdapterPosition(2).itemView
                .findViewById(R.id.tv_target_setting)).getText().toString());

        // Tapping the book cell itself starts BookReadingActivity.
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(BookReadingActivity.class.getName(), next.getComponent().getClassName());

        // A second desk instance loads everything again from the server, so the new target showing
        // up here proves the server kept it.
        DeskActivity again = Robolectric.buildActivity(DeskActivity.class,
                DeskActivity.newIntent(RuntimeEnvironment.getApplication())).setup().get();
        RecyclerView listAgain = ((LoadingRecyclerViewEx) again.findViewById(R.id.id_recycler_view)).getView();
        settle(again, () -> listAgain.getAdapter().getItemCount() == 3 && listAgain.findViewHolderForAdapterPosition(2) != null);
        assertEquals(3, listAgain.getAdapter().getItemCount());
        targets = listAgain.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ll_user_targets);
        assertEquals(2, targets.getChildCount());
        assertEquals("小王子", ((TextView) targets.getChildAt(0).findViewById(R.id.tv_target_name)).getText().toString());
        assertEquals("已设为目标", ((TextView) listAgain.findViewHolderForAdapterPosition(2).itemView
                .findViewById(R.id.tv_target_setting)).getText().toString());

        // The edit menu item shows the remove control on the targets header.
        shadowOf(again).clickMenuItem(R.id.edit);
        // A width above zero means the remove control has been laid out and can be clicked.
        settle(again, () -> listAgain.findViewHolderForAdapterPosition(0) != null && listAgain
                .findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_target_remove).getWidth() > 0);
        View remove = listAgain.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_target_remove);
        assertEquals("移除", ((TextView) remove).getText().toString());
        remove.performClick();
        // The target count is read only after the removal's toast has appeared, leaving one
        // target.
        settle(again, () -> "移除成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, ((LinearLayout) listAgain.findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.ll_user_targets)).getChildCount());
    }
}
