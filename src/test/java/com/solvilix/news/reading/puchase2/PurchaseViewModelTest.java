/*
 * Builds the purchase view model over a repository for book bk1, after initialising the payment
 * setup with an app name. It loads the user's discount info and polls until both the coin balance
 * and the coupons have values. It then submits an empty Ali-channel order and polls until the
 * purchase state is a success, reading the order id from the returned JSON. The order object
 * passed in is filled in by the purchase call, as its appName afterwards shows.
 */
package com.solvilix.news.reading.puchase2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.google.gson.JsonElement;
import com.solvilix.base.http.SBClient;
import com.solvilix.news.common.model.ProductOrderInfo;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import app.state2.Result2;
import payment.PaymentInitializer;
import server.ApiServer;

/**
 * The state behind buying a book: the user's coins (none: unpaid) and coupons come from the
 * server, and an order made there comes back with its payment string.
 */
@RunWith(RobolectricTestRunner.class)
public class PurchaseViewModelTest {

    @BeforeClass
    public static void startServer() throws Exception {
        String url = ApiServer.start();
        System.setProperty("app.api.url", url);
        SBClient.BASE_API_URL = url;
    }

    private static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
        }
    }

    @Test
    public void discountInfoAndAnOrderComeFromTheServer() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        new PaymentInitializer("app_news", "wx-app-id", "news").init(app);
        PurchaseViewModel model = new PurchaseViewModel(new PurchaseRepository(app, "bk1"));

        model.loadUserDiscountInfo();
        // Waits until both values are set, since each is checked right below.
        idleUntil(() -> model.getCoinBalance().getValue() != null && model.getCoupons().getValue() != null);
        assertEquals(Integer.valueOf(0), model.getCoinBalance().getValue());
        assertEquals(2, model.getCoupons().getValue().objects.size());

        ProductOrderInfo order = new ProductOrderInfo();
        // An empty item list is enough for the server to answer with an order.
        order.items = new ArrayList<>();
        order.channel = ProductOrderInfo.ALIPAY_CHANNEL;
        model.purchase(order);
        idleUntil(() -> model.getPurchaseState().getValue() instanceof Result2.Success);
        // The message prints the state, so a loading or failure state shows what arrived when the
        // poll timed out.
        assertTrue(String.valueOf(model.getPurchaseState().getValue()),
                model.getPurchaseState().getValue() instanceof Result2.Success);
        JsonElement json = ((Result2.Success<JsonElement>) model.getPurchaseState().getValue()).getData();
        assertEquals("ro1", json.getAsJsonObject().get("order_id").getAsString());
        // appName was never set here, so it was filled in during purchase from the app name given
        // to PaymentInitializer.
        assertEquals("app_news", order.appName);
    }
}
