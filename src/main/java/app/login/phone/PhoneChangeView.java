/*
 * Sets up the one-click login screen through AuthUiConfigurator. The constructor puts the same
 * privacy text and login button text on both the portrait and landscape configs. createCustomView
 * inflates a full-size overlay, labels its button with changeText, and makes a click call the
 * listener's onChangePhone with this view.
 */
package app.login.phone;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.login.ui.AuthUiConfigurator;

import com.solvilix.biz.shanyan.ShanYanIds;
import com.solvilix.biz.shanyan.ShanYanLayouts;

import widget.ViewClickListener;

public final class PhoneChangeView extends AuthUiConfigurator<PhoneChangeListener> {

  /**
   * createCustomView reads this once when it builds the view, so setChangeText has to be called
   * before then to change the button label.
   */
  private CharSequence changeText = "更换手机号";

  public PhoneChangeView(Context context, @NonNull PhoneChangeListener listener) {
    super(context, listener);
    portraitConfig.setPrivacyText("登录注册代表同意", "和", "、", "、", "并使用本机号码登录注册");
    landscapeConfig.setPrivacyText("登录注册代表同意", "和", "、", "、", "并使用本机号码登录注册");
    portraitConfig.setLogBtnText("同意协议并一键登录");
    landscapeConfig.setLogBtnText("同意协议并一键登录");
  }

  @Override
  protected View createCustomView(Context context) {
    View view = LayoutInflater.from(context).inflate(ShanYanLayouts.layout_3rd_custom_login, null);
    view.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
        RelativeLayout.LayoutParams.MATCH_PARENT));
    TextView loginButton = view.findViewById(ShanYanIds.bay_login);
    loginButton.setOnClickListener(new ViewClickListener() {
      @Override
      protected void onViewClick(View v) {
        listener.onChangePhone(PhoneChangeView.this);
      }
    });
    loginButton.setText(changeText);
    return view;
  }

  public void setChangeText(CharSequence changeText) {
    this.changeText = changeText;
  }
}
