/*
 * Binds a WelcomeActivity to its layout through Butter Knife. bind stores the Weibo and WeChat
 * container views in the activity's fields and attaches click listeners to the signup, account,
 * WeChat and Weibo views. unbind clears only the two stored fields.
 */
package com.solvilix.news.startup;

import android.view.View;

import butterknife.ButterKnife;

import com.solvilix.news.R;

public class WelcomeActivity$$ViewBinder<T extends WelcomeActivity> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // findRequiredView fails with an error naming the quoted field or method when the id is absent
    // from the source.
    target.mContainerWeibo = (View) finder.findRequiredView(source, R.id.weibo_container, "field 'mContainerWeibo'");
    target.mContainerWechat = (View) finder.findRequiredView(source, R.id.wechat_container, "field 'mContainerWechat'");
    ((View) finder.findRequiredView(source, R.id.signup, "method 'signup'")).setOnClickListener(new SignupClickListener(this, target));
    ((View) finder.findRequiredView(source, R.id.solvilix_account, "method 'solvilix'")).setOnClickListener(new SolvilixClickListener(this, target));
    ((View) finder.findRequiredView(source, R.id.wechat_account, "method 'wechat'")).setOnClickListener(new WechatClickListener(this, target));
    ((View) finder.findRequiredView(source, R.id.weibo_account, "method 'weibo'")).setOnClickListener(new WeiboClickListener(this, target));
  }

  @Override
  public void unbind(T target) {
    target.mContainerWeibo = null;
    target.mContainerWechat = null;
  }
}
