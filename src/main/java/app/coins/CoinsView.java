/*
 * Declares the display side of the coins flow: listing items, showing an order, progress,
 * messages, toasts, errors, and content or load-failure states, and receiving a CoinsService
 * through setService. The nested Callback carries user actions back, such as buying, clicking or
 * purchasing an item, a login request, retry and back; CoinsPayPresenter extends it.
 */
package app.coins;

import com.solvilix.biz.payment.api.model.CoinsItems;
import com.solvilix.biz.payment.api.model.CoinsOrder;

public interface CoinsView {
    void onCoinsItemSelected(CoinsItems.CoinsItem item);

    void finish();

    void showOrder(CoinsOrder order);

    void showProgressDialog();

    void showMessage(String message);

    void setService(CoinsService service);

    void showCoinsItems(CoinsItems coinsItems);

    void showToast(String message);

    void showError(String error);

    void dismissProgressDialog();

    void onOrderCreated(CoinsOrder satchels);

    void onPayRequired();

    void showContent();

    void showLoadFailure();

    interface Callback {

        void onItemBuy(CoinsItems.CoinsItem item);

        void onItemClick(CoinsItems.CoinsItem item);

        void onItemPurchase(CoinsItems.CoinsItem item);

        void onLoginRequired();

        /**
         * 重试
         */
        void onRetry();

        void onBackPressed();

    }
}
