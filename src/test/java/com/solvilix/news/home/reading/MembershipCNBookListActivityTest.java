package com.solvilix.news.home.reading;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solvilix.base.android.AppHolder;
import com.solvilix.base.http.SBClient;
import com.solvilix.news.R;
import com.solvilix.news.reading.detail2.BookDetailActivityV2;
import com.solvilix.ui.cview.rv.LoadingRecyclerView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.ApiServer;

/**
 * The Chinese member book list: once the Chinese categories are in (reading/cn_category), the books
 * of the chosen category (reading/retrieve/books) are listed with their total, and a tapped book
 * opens its detail page; the order switch picks the newest first.
 */
@RunWith(RobolectricTestRunner.class)
public class MembershipCNBookListActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        String url = ApiServer.start();
        System.setProperty("app.api.url", url);
        SBClient.BASE_API_URL = url;
    }

    @Test
    public void listsTheBooksAndOpensOne() throws Exception {
        AppHolder.init(RuntimeEnvironment.getApplication());
        Intent intent = MembershipCNBookListActivity.newTagIntent(RuntimeEnvironment.getApplication(), "中文书", "cn1");
        MembershipCNBookListActivity activity = Robolectric.buildActivity(MembershipCNBookListActivity.class, intent).setup().visible().get();
        RecyclerView list = ((LoadingRecyclerView) activity.findViewById(R.id.rv_book_list)).getView();
        for (int i = 0; i < 200 && (list.getAdapter().getItemCount() < 2 || list.getChildCount() < 1); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("2 本", ((TextView) activity.findViewById(R.id.tv_book_amount)).getText().toString());

        list.getChildAt(0).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(BookDetailActivityV2.class.getName(), detail.getComponent().getClassName());

        // the order switch: 最新 is the group's choice, which its listener orders by
        View byTime = activity.findViewById(R.id.rb_order_by_time);
        assertTrue(byTime.isShown() && byTime.getWidth() > 0);
        byTime.performClick();
        assertEquals(R.id.rb_order_by_time, ((RadioGroup) activity.findViewById(R.id.radio_group)).getCheckedRadioButtonId());
    }
}
