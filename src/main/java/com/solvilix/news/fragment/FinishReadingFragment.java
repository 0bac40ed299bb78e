/*
 * Shows a finish button on an article page, with the host activity supplying the article's id,
 * text and reading time through FragmentHolder. A click tells the host first, then sends the
 * finish request through the client. Only a successful reply records the article id in the local
 * finished-article store under the cached user.
 */
package com.solvilix.news.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.google.gson.JsonElement;
import com.solvilix.account.UserCache;
import com.solvilix.app.BaseFragment;
import com.solvilix.http.DataResponseHandler;
import com.solvilix.http.ModelResponseException;
import com.solvilix.news.NewsClient;
import com.solvilix.news.R;
import com.solvilix.news.db.FinishedArticleDao;

import java.util.ArrayList;
import java.util.List;

public class FinishReadingFragment extends BaseFragment<NewsClient> {

    private Button mFinishBtn;
    private FragmentHolder mHolder;
    
    private FinishedArticleDao finishedArticleDao = null;
    
    protected int numEncountered;
    protected int numFinished;
    protected int numActiviated;
    
    /**
     * The host activity must implement this contract. onAttach casts the activity to it, so a host
     * without it fails there with a ClassCastException.
     */
    public interface FragmentHolder {
        public void onFinishReadingSuccess();
        public String getArticleContent();
        public int getArticleId();
        public int getUsedTime();
    }
    
    @Override
    public void onAttach(Activity activity) {
        mHolder = (FragmentHolder) activity;
        super.onAttach(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View root = inflater.inflate(R.layout.fragment_finish_reading, container, false);
        mFinishBtn = (Button) root.findViewById(R.id.finish_btn);

        mFinishBtn.setOnClickListener(new FinishReadingClickListener());
        // The DAO is obtained here, so saving depends on the view having been created; the button
        // that leads to a save only exists after that.
        finishedArticleDao = FinishedArticleDao.getInstance(getActivity());
        return root;
    }

    /**
     * The id is final so the success callback can store it. Failures go to the shared handler, and
     * nothing is saved for them.
     */
    public void finishReading(String comment, final int id, int usedTime) {
        mClient.finishReading(getActivity(), id, comment, usedTime, new DataResponseHandler() {

            @Override
            public void onSuccess(int status, JsonElement element) {
                saveDataInLoacl(id);
            }

            @Override
            public void onFailure(ModelResponseException e, JsonElement errorResponse) {
                handleCommonException(e);
            }
        });
    }

    private void saveDataInLoacl(int id) {
        List<Integer> articleIDs = new ArrayList<Integer>();
        // The id is the one sent with the request.
        articleIDs.add(id);
        finishedArticleDao.insert(UserCache.user(getActivity()), articleIDs);
    }

    class FinishReadingClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // The host is told before the request is sent, whatever the request's outcome turns
            // out to be.
            mHolder.onFinishReadingSuccess();

            String comment = mHolder.getArticleContent();
            // A null comment is sent as an empty string.
            if (null == comment) {
                comment = "";
            }

            int id = mHolder.getArticleId();
            int usedTime = mHolder.getUsedTime();
            finishReading(comment, id, usedTime);
        }
    }
}
