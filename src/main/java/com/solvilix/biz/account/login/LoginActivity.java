/*
 * The login page runs one step of the sign-in flow per instance. The intent carries the step's
 * name and an optional Bundle. onCreate builds the repository, navigator, bind controller and
 * third-party login that the sections reach through the LoginHost getters, then shows one section.
 * The SMS step uses a Section; the home and social steps use a Section2. A third-party grant opens
 * a new instance at the SOCIAL step. onActivityResult has to reach ThirdPartyLogin so that
 * authorize() can report its outcome.
 */
package com.solvilix.biz.account.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solvilix.biz.account.user.AccountInitializer;
import com.solvilix.biz.account.user.sdk.login.LoginConfig;
import com.solvilix.biz.account.user.single.HomeSection;
import com.solvilix.biz.account.user.single.LoginHost;
import com.solvilix.biz.account.user.single.LoginNavigator;
import com.solvilix.biz.account.user.single.LoginRepository;
import com.solvilix.biz.account.user.single.LoginStep;
import com.solvilix.biz.account.user.single.LoginStepController;
import com.solvilix.biz.account.user.single.PickerHost;
import com.solvilix.biz.account.user.single.Section;
import com.solvilix.biz.account.user.single.Section2;
import com.solvilix.biz.account.user.single.SmsSection;
import com.solvilix.biz.account.user.single.SocialBindController;
import com.solvilix.biz.account.user.single.SocialPickerSection;
import com.solvilix.biz.account.user.single.ThirdPartyLogin;
import com.solvilix.biz.common.BizActivity;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import thirdlogin.ThirdLoginApi;

/**
 * The login page. Each step of the flow (home, SMS code, social guide) is one instance showing
 * that step's section; LoginStepController opens the next one.
 */
public class LoginActivity extends BizActivity implements LoginHost, PickerHost {
    private static final String TAG = "LoginActivity";
    /**
     * Holds the step as its enum name; onCreate turns it back with LoginStep.valueOf, so an
     * unknown name throws there.
     */
    private static final String EXTRA_STEP = "login_step";
    private static final String EXTRA_ARGS = "login_args";

    /**
     * Sign-in calls run here, not in the page's lifecycle: a page may finish while its call is
     * still running, and the result must still land.
     */
    private static final CoroutineScope LOGIN_SCOPE = CoroutineScopeKt.MainScope();

    /**
     * Only one of mSection and mSection2 is set. SMS sets mSection, HOME and SOCIAL set mSection2,
     * and a step with no page sets neither.
     */
    private LoginStep mStep;
    private LoginRepository mUserRepo;
    private LoginNavigator mNavigator;
    private SocialBindController mBindController;
    private ThirdPartyLogin mThirdPartyLogin;
    @Nullable
    private Section mSection;
    @Nullable
    private Section2 mSection2;

    public static Intent createIntent(Context context, LoginStep step, @Nullable Bundle args) {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtra(EXTRA_STEP, step.name());
        if (args != null) {
            intent.putExtra(EXTRA_ARGS, args);
        }
        return intent;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String stepName = getIntent().getStringExtra(EXTRA_STEP);
        // With no step extra the page opens at HOME.
        mStep = stepName == null ? LoginStep.HOME : LoginStep.valueOf(stepName);
        // The helpers are built before any section exists, so the host getters already return them
        // when a section is constructed or shown.
        mUserRepo = new LoginRepository(this);
        mNavigator = new LoginNavigator(this, new LoginStepController(this));
        mBindController = new SocialBindController(mUserRepo, mNavigator, LOGIN_SCOPE);
        mThirdPartyLogin = new ThirdPartyLogin(new ThirdLoginApi(this));

        FrameLayout container = new FrameLayout(this);
        setContentView(container);
        Bundle args = getIntent().getBundleExtra(EXTRA_ARGS);
        View content;
        // On the default branch the page finishes with both sections null. onResume, onPause and
        // onDestroy then skip them through their null and instanceof checks.
        switch (mStep) {
            case HOME:
                mSection2 = new HomeSection(this);
                break;
            case SOCIAL:
                mSection2 = new SocialPickerSection(this);
                break;
            case SMS:
                mSection = new SmsSection(this);
                break;
            default:
                // No page of this build serves the step (password sign-in and phone binding are
                // switched off in LoginConfig).
                Log.w(TAG, "no login page for step " + mStep);
                finish();
                return;
        }
        // Order per section: build the view, attach it, onShow, then restore from the intent's
        // Bundle. The Bundle is null when createIntent got none.
        if (mSection != null) {
            content = mSection.onCreateView(container);
            container.addView(content);
            mSection.onShow();
            mSection.onRestoreState(args);
        } else {
            content = mSection2.onCreateView(container);
            container.addView(content);
            mSection2.onShow();
            mSection2.onRestoreState(args);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only the home section takes resume and pause callbacks. resumeLoginIfNeeded runs after
        // its onResume on every return to the page.
        if (mSection2 instanceof HomeSection) {
            ((HomeSection) mSection2).onResume();
            ((HomeSection) mSection2).resumeLoginIfNeeded();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mSection2 instanceof HomeSection) {
            ((HomeSection) mSection2).onPause();
        }
    }

    @Override
    protected void onDestroy() {
        // Each section kind is torn down with its own pair of calls: onHide/onDestroy for Section,
        // onDismiss/onDestroy for Section2.
        if (mSection != null) {
            mSection.onHide();
            mSection.onDestroy();
        } else if (mSection2 != null) {
            mSection2.onDismiss();
            mSection2.onDestroy();
        }
        // Cancels the pending authorisation so its callback does not reach a destroyed page.
        if (mThirdPartyLogin != null) {
            mThirdPartyLogin.cancel();
        }
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every result so the third-party SDK can finish the authorisation started in
        // startLogin.
        mThirdPartyLogin.onActivityResult(requestCode, resultCode, data);
    }

    @NonNull
    @Override
    public BizActivity getActivity() {
        return this;
    }

    @NonNull
    @Override
    public LoginConfig getLoginConfig() {
        return AccountInitializer.getLoginConfig();
    }

    @NonNull
    @Override
    public LoginRepository getUserRepo() {
        return mUserRepo;
    }

    @NonNull
    @Override
    public LoginNavigator getNavigator() {
        return mNavigator;
    }

    @NonNull
    @Override
    public SocialBindController getBindController() {
        return mBindController;
    }

    @NonNull
    @Override
    public CoroutineScope getScope() {
        // All instances share one static scope, so a call begun on one step can still deliver
        // after that page finishes.
        return LOGIN_SCOPE;
    }

    @Override
    public void onTypeSelected(int type) {
        // The social picker's choice goes down the same path as a direct startLogin call.
        startLogin(type);
    }

    /**
     * Starts the third-party authorisation of loginType (1 WeChat, 2 Weibo, 3 QQ); a grant opens
     * the social guide step with it.
     */
    @Override
    public void startLogin(final int loginType) {
        mThirdPartyLogin.authorize(loginType, new ThirdPartyLogin.LoginCallback() {
            @Override
            public void onLoginSuccess(int type, @NonNull String accessToken) {
                // The social step reads these three keys from its Bundle in onRestoreState: the
                // auth type, the configured app name and the granted token.
                Bundle args = new Bundle();
                args.putInt("social_auth_type", type);
                args.putString("social_app_name", getLoginConfig().appType);
                args.putString("social_token", accessToken);
                mNavigator.navigate(LoginStep.SOCIAL, args, false, false);
            }

            @Override
            public void onError(@Nullable String message) {
                // Errors and a missing app only show a toast; the page stays on its step.
                showToast(message);
            }

            @Override
            public void onInstallRequired(@NonNull String message) {
                showToast(message);
            }

            @Override
            public void onLoginCancel() {
                dismissDialog();
            }

            @Override
            public void onExpired() {
                dismissDialog();
            }
        });
    }

    @Override
    public void dismissDialog() {
        dismissProgressDialog();
    }

    @Override
    public void finishActivity() {
        finish();
    }

    @Override
    public void reloadPage() {
        recreate();
    }
}
