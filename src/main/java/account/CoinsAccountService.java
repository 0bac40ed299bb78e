package account;

import android.content.Context;

import com.solvilix.biz.account.user.sdk.coins.UserAccount;

import rx.Observable;

/**
 * The user's coins account, looked up in the Router by the screens that pay with coins.
 */
public interface CoinsAccountService {

    Observable<UserAccount> fetchUserAccount(Context context);
}
