/*
 * Builds the record detail screen on the activity's own layout: a header, a two-tab TabLayout, and
 * a ViewPager whose two pages are the notes and review subviews. Both subviews are created once in
 * the constructor. Tab taps move the pager and swipes move the tabs, through two listeners, so the
 * two stay in step. Callers reach the subviews through getNotesView and getReviewView and switch
 * pages with showTab; getCurrentTab reports 0 for the first page and 1 for any other.
 */
package com.solvilix.news.records.detail.view.impl;

import android.app.Activity;
import com.google.android.material.tabs.TabLayout;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solvilix.biz.common.mvp.BaseMvpView;
import com.solvilix.biz.common.utils.EventBusUtils;
import com.solvilix.news.R;
import com.solvilix.news.article.news.NewsArticleWebActivity;
import com.solvilix.news.records.detail.event.AddNoteEvent;
import com.solvilix.news.records.detail.view.IRecordDetailView;
import com.solvilix.news.records.detail.view.RecordNotesView;
import com.solvilix.news.records.detail.view.RecordReviewView;

public class RecordDetailViewImpl extends BaseMvpView implements IRecordDetailView{

    @BindView(R.id.record_detail_header_title)
    TextView mTvTitle;
    @BindView(R.id.record_detail_header_date)
    TextView mTvDate;
    @BindView(R.id.record_detail_header_grade)
    TextView mTvGrade;
    @BindView(R.id.record_detail_tabs_container)
    TabLayout mTabLayout;
    @BindView(R.id.record_detail_view_pager)
    ViewPager mViewPager;

    private DetailNotesListViewImpl notesView;
    private DetailReviewViewImpl reviewView;

    public RecordDetailViewImpl(Activity context) {
        super(context);
        // Binds against the activity, so setContentView must run before this constructor, as
        // RecordDetailActivity does.
        ButterKnife.bind(this, context);

        // Both subviews must exist before the adapter is used, because instantiateItem returns
        // their roots.
        notesView = new DetailNotesListViewImpl(context);
        reviewView = new DetailReviewViewImpl(context);

        TabAdapter tabAdapter = new TabAdapter();
        mTabLayout.setTabMode(TabLayout.MODE_FIXED);
        mTabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        // Tabs are created from the adapter's titles, one per page.
        mTabLayout.setTabsFromPagerAdapter(tabAdapter);
        mTabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int pos = tab.getPosition();
                if (mViewPager != null) {
                    mViewPager.setCurrentItem(pos, true);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // The limit equals the page count, 2, so neither page is destroyed while off screen and
        // both subviews keep their state.
        mViewPager.setOffscreenPageLimit(tabAdapter.getCount());
        mViewPager.setAdapter(tabAdapter);
        // Moves the selected tab when the user swipes; the tab listener above handles the other
        // direction.
        mViewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(mTabLayout));
    }

    @Override
    public RecordNotesView getNotesView() {
        return notesView;
    }

    @Override
    public RecordReviewView getReviewView() {
        return reviewView;
    }

    @Override
    public void showHeader(String title, String date, String grade) {
        mTvTitle.setText(title);
        mTvDate.setText(date);
        mTvGrade.setText(String.format("难度：%s", grade));
    }

    @Override
    public void showTab(@IRecordDetailView.ITEM_POS int position) {
        if (mViewPager != null) {
            mViewPager.setCurrentItem(position);
        }
    }

    @Override
    public void openArticle(String articleUrl) {
        getActivity().startActivity(NewsArticleWebActivity.createIntent(getActivity(), articleUrl));
    }

    @Override
    public @IRecordDetailView.ITEM_POS
    int getCurrentTab() {
        // Any page other than 0 maps to 1.
        if (mViewPager.getCurrentItem() == 0) {
            return 0;
        } else {
            return 1;
        }
    }

    /**
     * Tapping the header posts the same AddNoteEvent as the add buttons on both pages.
     */
    @OnClick(R.id.record_detail_header_container)
    public void clickHeader(View view) {
        EventBusUtils.post(new AddNoteEvent());
    }

    /**
     * Its pages are the two fixed subview roots, not views created on each call.
     */
    class TabAdapter extends PagerAdapter {
        private String[] titles = {"笔记", "读后感"};

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View page = null;
            if (position == 0) {
                page = notesView.getRootView();
            } else if (position == 1){
                page = reviewView.getRootView();
            }
            // A root that already has a parent is returned without adding it again, since Android
            // rejects adding a view that already has a parent.
            if (page != null && page.getParent() == null) {
                container.addView(page);
            }
            return page;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removing the root clears its parent, so a later instantiateItem adds the same view
            // again.
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            return titles.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page object is the view itself, so an identity check is enough.
            return view == object;
        }
    }
}
