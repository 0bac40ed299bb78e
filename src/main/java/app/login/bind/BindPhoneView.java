/*
 * Sets up the one-click sign-in screen for portrait and landscape alike. The constructor writes
 * the button text and the agreement text into both configs. createCustomView builds the extra
 * layout with a link whose click hands this view back to the listener.
 */
package app.login.bind;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.login.ui.AuthUiConfigurator;

import com.solvilix.biz.shanyan.ShanYanLayouts;

import widget.ViewClickListener;

/**
 * The one-click sign-in page: the masked number with a sign-in button, and a link to sign in
 * another way.
 */
public final class BindPhoneView extends AuthUiConfigurator<BindPhoneListener> {

  private final CharSequence switchText = "其他方式登录";

  public BindPhoneView(Context context, @NonNull BindPhoneListener listener) {
    super(context, listener);
    // This runs inside the constructor, so both configs start with the agreement text. It relies
    // on the superclass having set up portraitConfig and landscapeConfig before this point.
    setShowPrivacy(true);
    portraitConfig.setLogBtnText("本机号码一键登录");
    landscapeConfig.setLogBtnText("本机号码一键登录");
  }

  @Override
  protected View createCustomView(Context context) {
    // The layout is inflated with a null parent, so its root layout params are dropped. The
    // RelativeLayout params set next make it fill its container.
    LinearLayout view = (LinearLayout) LayoutInflater.from(context)
        .inflate(ShanYanLayouts.layout_3rd_custom_bind_phone, null);
    view.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
        RelativeLayout.LayoutParams.MATCH_PARENT));
    TextView switchButton = new TextView(context);
    switchButton.setText(switchText);
    switchButton.setOnClickListener(new ViewClickListener() {
      @Override
      protected void onViewClick(View v) {
        // Passes this page's configurator rather than the clicked TextView, so the listener can
        // act on the page itself.
        listener.onSwitchLogin(BindPhoneView.this);
      }
    });
    // The view is a LinearLayout, so the link is appended after the inflated layout's own
    // children.
    view.addView(switchButton);
    return view;
  }

  /** Whether the agreement line is shown under the button. */
  public void setShowPrivacy(boolean showPrivacy) {
    String before = showPrivacy ? "登录注册代表同意" : "";
    String after = showPrivacy ? "并使用本机号码登录注册" : "";
    // With showPrivacy false, only the leading and trailing texts become empty. The separators
    // between the links are still passed in.
    portraitConfig.setPrivacyText(before, "和", "、", "、", after);
    landscapeConfig.setPrivacyText(before, "和", "、", "、", after);
  }
}
