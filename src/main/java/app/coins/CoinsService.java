/*
 * Declares coin operations: fetching items and creating orders, both reported through a response
 * handler, plus an order-id check, a busy flag and release.
 */
package app.coins;

import com.solvilix.base.http.resp.v3.sb.SBRespHandler;
import com.solvilix.biz.payment.api.model.CoinsItems;
import com.solvilix.biz.payment.api.model.CoinsOrder;

public interface CoinsService {
    void fetchCoinsItems(SBRespHandler<CoinsItems> handler);

    boolean isValidOrder(String orderId);

    void createOrder(String itemId, SBRespHandler<CoinsOrder> sbRespHandler);

    boolean isProcessing();

    void release();
}
