/*
 * Drives the purchase sheet as a dialog fragment on a plain FragmentActivity host, with a product
 * parsed from JSON by GsonParser and the API server started once for the class. idleUntil polls
 * the main looper until a condition holds, because the fragment's view and the server's answers
 * only appear after posted work runs. The first check sets the default locale to Germany and
 * restores it in finally. The second ticks the Ali payment option, taps pay, and waits for the
 * next started activity to be the payment screen carrying the order's payment string.
 */
package com.solvilix.news.reading.puchase2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.reflect.TypeToken;
import com.solvilix.base.android.AppHolder;
import com.solvilix.base.http.SBClient;
import com.solvilix.biz.payment.activity.AliPaymentActivity;
import com.solvilix.biz.reading.model.biz.Book;
import com.solvilix.news.R;
import com.solvilix.news.common.readingmodel.biz.Product;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.Locale;
import java.util.function.BooleanSupplier;

import app.ext.GsonParser;
import app.sharing.DefaultSharingSdk;
import app.sharing.SharingSdk;
import payment.PaymentInitializer;
import router.Router;
import server.ApiServer;

/**
 * The purchase sheet of a book: it shows the book with its price and the total on the pay
 * button; paying with Alipay makes the order on the server and opens the Alipay payment with the
 * order's payment string (the payment itself answers unpaid).
 */
@RunWith(RobolectricTestRunner.class)
public class PurchaseFragmentTest {

    @BeforeClass
    public static void startServer() throws Exception {
        String url = ApiServer.start();
        System.setProperty("app.api.url", url);
        SBClient.BASE_API_URL = url;
    }

    private static void idleUntil(BooleanSupplier done) throws InterruptedException {
        // Runs up to 200 rounds of 25 ms, about five seconds, and returns quietly when time runs
        // out. Callers therefore assert afterwards to catch a condition that never became true.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
        }
    }

    @Test
    public void thePriceShowsWhereTheLocaleWritesADecimalComma() throws Exception {
        Locale before = Locale.getDefault();
        // The German locale writes 12.5 as 12,50 by default, so this shows the price text does not
        // follow the default locale's decimal separator.
        Locale.setDefault(Locale.GERMANY);
        try {
            AppHolder.init(RuntimeEnvironment.getApplication());
            Router.getInstance().register(SharingSdk.class, new DefaultSharingSdk());
            Product<Book> product = GsonParser.INSTANCE.fromJson2(
                    "{\"product_id\": \"bk1\", \"status\": 1, \"book_price\": 12.5, \"goods\": {\"name_cn\": \"港湾\"}}",
                    new TypeToken<Product<Book>>() {}.getType());
            FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
            // The boolean and null arguments are the same in both checks, so the sheet runs in the
            // same mode each time.
            PurchaseFragment fragment = PurchaseFragment.Factory.newInstance(product, null, null, false, true, false);
            fragment.show(host.getSupportFragmentManager(), null);
            idleUntil(() -> fragment.getView() != null);
            // The 12.5 from book_price is shown with two decimals, as ¥12.50.
            assertEquals("¥12.50", ((TextView) fragment.getView().findViewById(R.id.tv_purchase_book_price)).getText().toString());
        } finally {
            // The default locale is process-wide, so it is put back even when an assertion fails,
            // keeping later tests on the original locale.
            Locale.setDefault(before);
        }
    }

    @Test
    public void payingWithAlipayOrdersTheBookAndOpensThePayment() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppHolder.init(app);
        // The payment setup is initialised with an app name before paying; PurchaseViewModelTest
        // shows this name ends up as the order's appName.
        new PaymentInitializer("app_news", "wx-app-id", "news").init(app);
        Router.getInstance().register(SharingSdk.class, new DefaultSharingSdk());
        Product<Book> product = GsonParser.INSTANCE.fromJson2(
                "{\"product_id\": \"bk1\", \"status\": 1, \"book_price\": 12.5, \"allow_coins\": false,"
                        + " \"goods\": {\"name_cn\": \"港湾\", \"name_en\": \"The Harbour\"}}",
                new TypeToken<Product<Book>>() {}.getType());

        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        PurchaseFragment fragment = PurchaseFragment.Factory.newInstance(product, null, null, false, true, false);
        fragment.show(host.getSupportFragmentManager(), null);
        // Waits for the Chinese name to be bound as well, not just for the view to exist, so the
        // text checks that follow do not race the binding.
        idleUntil(() -> fragment.getView() != null
                && "港湾".contentEquals(((TextView) fragment.getView().findViewById(R.id.tv_purchase_book_name_cn)).getText()));
        View root = fragment.getView();
        assertNotNull(root);
        assertEquals("港湾", ((TextView) root.findViewById(R.id.tv_purchase_book_name_cn)).getText().toString());
        assertEquals("¥12.50", ((TextView) root.findViewById(R.id.tv_purchase_book_price)).getText().toString());
        // The pay button reads the pay string, a space, then the same formatted price as the price
        // line.
        assertEquals(app.getString(R.string.book_purchase_pay) + " ¥12.50",
                ((TextView) root.findViewById(R.id.tv_purchase_pay_btn)).getText().toString());

        // The Ali option is checked before tapping pay, since that choice decides which payment
        // activity is started.
        root.findViewById(R.id.cb_purchase_pay_ali).performClick();
        root.findViewById(R.id.tv_purchase_pay_btn).performClick();
        final Intent[] started = {null};
        // The lambda stores each polled intent in the one-element array. getNextStartedActivity
        // removes the intent from Robolectric's queue, so keeping it here is the only way to
        // assert on it afterwards.
        idleUntil(() -> (started[0] = shadowOf(host).getNextStartedActivity()) != null);
        assertNotNull(started[0]);
        assertEquals(AliPaymentActivity.class.getName(), started[0].getComponent().getClassName());
        // The extra carries the payment string the server returned for the order, passed through
        // unchanged.
        assertEquals("app_id=stand-in&biz_content=reading-order-ro1", started[0].getStringExtra("ali_order_info"));
    }
}
