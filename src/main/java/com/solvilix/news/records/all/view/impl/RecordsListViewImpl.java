/*
 * Two-tab records page view. The constructor binds the activity's container, builds the notes and
 * reviews list views, and hands a two-page PagerAdapter to TabPagerHelper with the notes tab
 * selected first. The pager adapter adds each list's prebuilt root view to the container and
 * removes it on destroy. Each list view therefore lives for the whole page and keeps its state
 * across tab switches. openRecordDetail starts the detail activity.
 */
package com.solvilix.news.records.all.view.impl;

import android.app.Activity;
import androidx.viewpager.widget.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solvilix.biz.common.mvp.BaseMvpView;
import com.solvilix.biz.misc.tab.TabPagerHelper;
import com.solvilix.news.R;
import com.solvilix.news.records.all.view.NotesListView;
import com.solvilix.news.records.all.view.RecordsListView;
import com.solvilix.news.records.all.view.ReviewsListView;
import com.solvilix.news.records.detail.RecordDetailActivity;

public class RecordsListViewImpl extends BaseMvpView implements RecordsListView {

    @BindView(R.id.notes_reivews_container)
    ViewGroup mContainer;

    private NotesListViewImpl notesView;
    private ReviewsListViewImpl reviewsView;

    public RecordsListViewImpl(Activity activity) {
        super(activity);

        // Binding runs against the activity itself, so the container must already be in the
        // content view before this constructor runs.
        ButterKnife.bind(this, activity);

        notesView = new NotesListViewImpl(activity);
        reviewsView = new ReviewsListViewImpl(activity);

        RecordsPagerAdapter adapter = new RecordsPagerAdapter();
        TabPagerHelper helper = new TabPagerHelper(activity, mContainer, adapter, 1);
        helper.setCurrentItem(0);
    }

    @Override
    public NotesListView getNotesView() {
        return notesView;
    }

    @Override
    public ReviewsListView getReviewsView() {
        return reviewsView;
    }

    @Override
    public void openRecordDetail(RecordDetailActivity.RecordDetailArgs data) {
        getActivity().startActivity(RecordDetailActivity.createIntent(getActivity(), data));
    }

    class RecordsPagerAdapter extends PagerAdapter {

        private String[] titles = {"笔记", "读后感"};

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Pages are their own keys: instantiateItem returns the view itself, so an identity
            // comparison is enough.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Any position other than 0 or 1 yields null and adds nothing; getCount keeps
            // positions within those two.
            View view = null;
            if (position == 0) {
                view = notesView.getRootView();
            } else if (position == 1) {
                view = reviewsView.getRootView();

            }
            if (view != null) {
                container.addView(view);
            }
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }
    }
}
