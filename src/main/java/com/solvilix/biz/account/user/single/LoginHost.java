/*
 * The login home page's host supplies its activity, config, repository, navigator and coroutine
 * scope, and receives type choices, toast texts and requests to close.
 */
package com.solvilix.biz.account.user.single;

import androidx.appcompat.app.AppCompatActivity;

import com.solvilix.biz.account.user.sdk.login.LoginConfig;

import kotlinx.coroutines.CoroutineScope;

/**
 * 登录首页与宿主之间的通信接口。
 */
public interface LoginHost {

    AppCompatActivity getActivity();

    LoginConfig getLoginConfig();

    LoginRepository getUserRepo();

    LoginNavigator getNavigator();

    CoroutineScope getScope();

    void onTypeSelected(int type);

    void showToast(String msg);

    void dismissDialog();

    void finishActivity();
}
