package com.solvilix.biz.payment;

import android.content.Context;

import com.solvilix.biz.account.user.sdk.coins.UserAccount;
import com.solvilix.biz.payment.api.CoinsApi;

import account.CoinsAccountService;
import rx.Observable;

/**
 * The coins account as the server tells it: the balance of the user's coins.
 */
public class CoinsAccountServiceImpl implements CoinsAccountService {

    @Override
    public Observable<UserAccount> fetchUserAccount(Context context) {
        return CoinsApi.getInstance(context).fetchUserCoins().map(coins -> {
            UserAccount account = new UserAccount();
            account.balance = coins.balance;
            return account;
        });
    }
}
