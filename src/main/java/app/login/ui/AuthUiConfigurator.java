/*
 * The base for one-tap login screen setup. It builds a portrait and a landscape UI builder for the
 * login SDK with fixed layout offsets, night-mode colours, agreement links from the routed
 * AgreementProvider and the app icon as logo, then recolours both for the current theme colour.
 * Subclasses supply a custom view, which is added only to the portrait builder, on the first
 * getPortraitConfig call. The listener and both builders are shared with subclasses. The two
 * getters call build on their builder every time, so builder changes made between calls show up in
 * the next config. privacyChecked is a flag kept for callers and starts true.
 */
package app.login.ui;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;
import androidx.core.content.ContextCompat;

import agreement.AgreementProvider;
import com.chuanglan.shanyan_sdk.tool.ShanYanUIConfig;
import com.solvilix.biz.common.utils.ThemeUtils;
import com.solvilix.biz.shanyan.ShanYanDrawables;
import com.solvilix.biz.shanyan.ShanYanService;
import router.Router;
import theme.NightModeColorFilter;

/**
 * 一键登录模块关于 界面配置 的基类.
 */
public abstract class AuthUiConfigurator<L extends AuthUiCallback> implements auth.AuthRequest {

    /**
     * The application context, so the configurator holds no activity. Drawables made after
     * construction are built from it.
     */
    private final Context context;
    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP) protected final L listener;

    /**
     * ShanYan 竖屏 UI 配置
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP) protected final ShanYanUIConfig.Builder portraitConfig;

    /**
     * ShanYan 横屏 UI 配置
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP) protected final ShanYanUIConfig.Builder landscapeConfig;

    /**
     * Read and written only through the accessor pair below; this class never pushes it into the
     * builders.
     */
    private boolean privacyChecked = true;

    /**
     * Keeps the custom view from being added again on later getPortraitConfig calls.
     */
    private boolean portraitCustomViewAdded;

    /**
     * 子类必须主动调用该方法以完成基本初始化
     */
    public AuthUiConfigurator(Context context, @NonNull L listener) {
        // Must be assigned before applyThemeColor runs, since the drawable helpers read this
        // field.
        this.context = context.getApplicationContext();
        this.listener = listener;
        this.portraitConfig = createConfigBuilder(context, true);
        this.landscapeConfig = createConfigBuilder(context, false);
        // Recolours both builders with the service's current theme colour as soon as they exist.
        applyThemeColor(ShanYanService.getThemeColor());
    }

    /**
     * 创建 View.
     */
    protected abstract View createCustomView(Context context);

    private Drawable createCheckedDrawable(@ColorInt int bg) {
        // The corner radius is 4dp converted to pixels; at density 2.0 that is 8px.
        GradientDrawable rect = createRoundedRect(
                bg,
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4f, context.getResources().getDisplayMetrics())
        );
        Drawable check = ContextCompat.getDrawable(context, ShanYanDrawables.shanyan_checkbox_checkmark);
        if (check == null) {
            // If the checkmark drawable cannot be loaded, the plain filled square is used without
            // a mark.
            return rect;
        }
        return new LayerDrawable(new Drawable[]{rect, check});
    }

    private StateListDrawable createButtonBackground(@ColorInt int enabledBg) {
        // GradientDrawable caps the radius at half the shorter side, so 100dp gives fully rounded
        // pill ends for any button height.
        float radius = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                100f,
                context.getResources().getDisplayMetrics()
        );
        StateListDrawable selector = new StateListDrawable();
        // The disabled entry must come first. StateListDrawable uses the first matching entry, and
        // the empty state set added next matches everything, so in the other order the grey would
        // never show.
        selector.addState(
                new int[]{-android.R.attr.state_enabled},
                createRoundedRect(getDisabledButtonColor(context), radius)
        );
        selector.addState(new int[0], createRoundedRect(enabledBg, radius));
        return selector;
    }

    /**
     * Each offset is chosen by orientation, with the first value for portrait and the second for
     * landscape. For example, the logo sits at y 212 in portrait and 66 in landscape.
     */
    private static ShanYanUIConfig.Builder createConfigBuilder(Context context, boolean portrait) {

        ShanYanUIConfig.Builder builder = new ShanYanUIConfig.Builder();

        // 协议内容
        AgreementProvider jumps = Router.getInstance()
                .getService(AgreementProvider.class);
        // Night mode is sampled once here. A later mode switch does not update these builders.
        boolean nightMode = ThemeUtils.isNightMode();
        builder
                .setAppPrivacyOne("用户使用协议", jumps.getUserAgreementUrl(context))
                .setAppPrivacyTwo("隐私政策", jumps.getPrivacyPolicyUrl(context))
                // 背景设置
                .setAuthBGImgPath(ContextCompat.getDrawable(context, nightMode ? ShanYanDrawables.bg_3rd_night : ShanYanDrawables.bg_3rd))
                // 导航栏
                .setAuthNavHidden(true)
                // logo
                .setLogoImgPath(loadAppIcon(context, nightMode))
                .setLogoHeight(56)
                .setLogoWidth(56)
                .setLogoOffsetY(portrait ? 212 : 66)
                // 手机号掩码
                .setNumFieldOffsetY(portrait ? 284 : 151)
                .setNumberColor(nightMode ? 0xff707070 : 0xff333333)
                .setNumberSize(24)
                // 文案
                .setSloganTextSize(12)
                .setSloganTextColor(nightMode ? 0xff5d5d5d : 0xff999999)
                .setSloganOffsetY(portrait ? 322 : 245)
                // 登录按钮
                .setLogBtnTextColor(nightMode ? 0xff1c1c1c : 0xffffffff)
                .setLogBtnImgPath(ContextCompat.getDrawable(context, ShanYanDrawables.bg_3rd_login_btn))
                .setLogBtnWidth(246)
                .setLogBtnTextSize(15)
                .setLogBtnHeight(42)
                .setLogBtnOffsetY(portrait ? 372 : 194)
                // CheckBox
                .setCheckedImgPath(ContextCompat.getDrawable(context, ShanYanDrawables.icon_3rd_checkbox_checked))
                .setUncheckedImgPath(ContextCompat.getDrawable(context, ShanYanDrawables.icon_3rd_checkbox_unchecked))
                .setCheckBoxMargin(0, 0, 0, 0)
                .setcheckBoxOffsetXY(16, 8)
                .setCheckBoxWH(16, 16)
                // 隐私协议
                .setAppPrivacyColor(nightMode ? 0xff5d5d5d : 0xff999999, nightMode ? 0xff32574f : 0xff28bea0)
                .setPrivacyState(false)
                .setPrivacyTextSize(12)
                .setPrivacyNavTextSize(spToPx(context, 16))
                .setPrivacyOffsetX(20)
                .setPrivacyNavColor(0xff28bea0)
                .setPrivacyStatusBarColor(0xff28bea0);

        // Portrait places the privacy text at y 430, below the login button at 372; landscape uses
        // 0.
        builder.setPrivacyOffsetY(portrait ? 430 : 0);

        return builder;
    }

    /**
     * Returns null if the icon cannot be loaded, since any Throwable is swallowed. In night mode a
     * colour filter is applied to the icon.
     */
    private static Drawable loadAppIcon(Context context, boolean nightMode) {
        try {
            PackageManager packageManager = context.getPackageManager();
            Drawable drawable = context.getApplicationInfo().loadIcon(packageManager);
            if (nightMode && drawable != null) {
                drawable.setColorFilter(new NightModeColorFilter());
            }
            return drawable;
        } catch (Throwable ignore) {
        }
        return null;
    }

    private static GradientDrawable createRoundedRect(@ColorInt int bg, float radius) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setColor(bg);
        drawable.setCornerRadius(radius);
        return drawable;
    }

    @ColorInt
    private static int getDisabledButtonColor(Context context) {
        try {
            // Looks the colour up by name at run time. getIdentifier returns 0 when no such
            // resource exists, and in that case, or on any error, the fixed grey fallback is
            // returned.
            int id = context.getResources().getIdentifier(
                    "color_base_button_disable",
                    "color",
                    context.getPackageName()
            );
            if (id != 0) {
                return ContextCompat.getColor(context, id);
            }
        } catch (Throwable ignored) {
        }
        return 0xffbebebe;
    }

    private static int spToPx(Context context, float sp) {
        // Rounds to the nearest pixel. For example, 16sp at scaledDensity 3.0 gives 48px.
        return Math.round(sp * context.getResources().getDisplayMetrics().scaledDensity);
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public Context getContext() {
        return context;
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public ShanYanUIConfig getLandscapeConfig() {
        // Builds anew from the landscape builder on every call; landscape never receives the
        // custom view.
        return landscapeConfig.build();
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public L getListener() {
        return this.listener;
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public ShanYanUIConfig getPortraitConfig() {
        // The first call creates the custom view and adds it to the portrait builder only. Landscape
        // never gets a custom view.
        if (!portraitCustomViewAdded) {
            // createCustomView is called at most once per configurator, and it uses the
            // application context.
            portraitConfig.addCustomView(createCustomView(context), false, false, null);
            portraitCustomViewAdded = true;
        }
        return portraitConfig.build();
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public boolean isPrivacyChecked() {
        return privacyChecked;
    }

    public void setPrivacyChecked(boolean privacyChecked) {
        this.privacyChecked = privacyChecked;
    }

    public void applyThemeColor(@ColorInt int themeColor) {
        boolean nightMode = ThemeUtils.isNightMode();

        // Replaces the privacy colours from createConfigBuilder on every call, even for the
        // default colour. Plain text becomes 0xff999999 in night mode and 0xff5d5d5d otherwise,
        // and the links use themeColor.
        landscapeConfig.setAppPrivacyColor(nightMode ? 0xff999999 : 0xff5d5d5d, themeColor);
        portraitConfig.setAppPrivacyColor(nightMode ? 0xff999999 : 0xff5d5d5d, themeColor);

        // 默认主题色时保留初始配置.
        if (themeColor == 0xff28bea0) {
            // For the default colour, the button, navigation bar, status bar and checkbox images
            // from createConfigBuilder are left unchanged.
            return;
        }

        // Each builder gets its own drawable instance, so the two configs do not share one
        // drawable's state.
        portraitConfig.setLogBtnImgPath(createButtonBackground(themeColor));
        landscapeConfig.setLogBtnImgPath(createButtonBackground(themeColor));

        // The privacy page's navigation and status bars take the theme colour in both
        // orientations.
        portraitConfig.setPrivacyNavColor(themeColor);
        portraitConfig.setPrivacyStatusBarColor(themeColor);

        landscapeConfig.setPrivacyNavColor(themeColor);
        landscapeConfig.setPrivacyStatusBarColor(themeColor);

        // The checked box becomes a theme-coloured 4dp-rounded square with a checkmark; the
        // unchecked image stays as configured.
        portraitConfig.setCheckedImgPath(createCheckedDrawable(themeColor));
        landscapeConfig.setCheckedImgPath(createCheckedDrawable(themeColor));
    }

}
