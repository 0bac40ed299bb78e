/*
 * Binds child views of a source view into the fields of a RecordDetailViewImpl and routes clicks
 * on the header container to its clickHeader method through a debouncing listener. The constructor
 * must run first; unbind then nulls those fields and detaches the click listener.
 */
package com.solvilix.news.records.detail.view.impl;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import com.google.android.material.tabs.TabLayout;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvilix.news.R;

public class RecordDetailViewImpl_ViewBinding implements Unbinder {
  private RecordDetailViewImpl target;

  /**
   * Kept only so unbind can remove the click listener it set on the header container.
   */
  private View headerContainerView;

  @UiThread
  public RecordDetailViewImpl_ViewBinding(final RecordDetailViewImpl target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has another type; the quoted string
    // names the target member in that error.
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.record_detail_tabs_container, "field 'mTabLayout'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.record_detail_view_pager, "field 'mViewPager'", ViewPager.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.record_detail_header_title, "field 'mTvTitle'", TextView.class);
    target.mTvDate = Utils.findRequiredViewAsType(source, R.id.record_detail_header_date, "field 'mTvDate'", TextView.class);
    target.mTvGrade = Utils.findRequiredViewAsType(source, R.id.record_detail_header_grade, "field 'mTvGrade'", TextView.class);
    view = Utils.findRequiredView(source, R.id.record_detail_header_container, "method 'clickHeader'");
    headerContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickHeader(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RecordDetailViewImpl target = this.target;
    // The first unbind nulls target, so any second call throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabLayout = null;
    target.mViewPager = null;
    target.mTvTitle = null;
    target.mTvDate = null;
    target.mTvGrade = null;

    // Clearing the listener releases the anonymous listener's hold on the old target.
    headerContainerView.setOnClickListener(null);
    headerContainerView = null;
  }
}
