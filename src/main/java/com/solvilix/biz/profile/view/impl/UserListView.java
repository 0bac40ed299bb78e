package com.solvilix.biz.profile.view.impl;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solvilix.R;
import com.solvilix.biz.profile.activity.ProfileUserPostActivity;
import com.solvilix.biz.profile.presenter.UserListPresenter;
import com.solvilix.biz.studyroom.common.model.StudyRoomUserData;

import java.util.ArrayList;
import java.util.List;

/**
 * A user's followers or followings, one nickname per row; a tapped user opens their posts.
 */
public class UserListView {

    private final Activity activity;
    private final TextView status;
    private final List<StudyRoomUserData> users = new ArrayList<>();
    private final RecyclerView.Adapter<RecyclerView.ViewHolder> adapter;

    public UserListView(Activity activity, int type) {
        this.activity = activity;
        activity.setTitle(type == UserListPresenter.TYPE_FOLLOWINGS ? "关注" : "粉丝");
        status = activity.findViewById(R.id.profile_user_list_status);
        RecyclerView list = activity.findViewById(R.id.profile_user_list);
        list.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return new RecyclerView.ViewHolder(LayoutInflater.from(activity)
                        .inflate(android.R.layout.simple_list_item_1, parent, false)) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                StudyRoomUserData user = users.get(position);
                ((TextView) holder.itemView).setText(user.nickname);
                holder.itemView.setOnClickListener(v -> activity.startActivity(
                        ProfileUserPostActivity.newIntent(activity, user.id, user.nickname)));
            }

            @Override
            public int getItemCount() {
                return users.size();
            }
        };
        list.setAdapter(adapter);
    }

    public Activity getActivity() {
        return activity;
    }

    public void showLoading() {
        status.setVisibility(View.VISIBLE);
        status.setText("加载中…");
    }

    public void showUsers(List<StudyRoomUserData> list) {
        users.clear();
        users.addAll(list);
        adapter.notifyDataSetChanged();
        status.setVisibility(users.isEmpty() ? View.VISIBLE : View.GONE);
        status.setText("还没有用户");
    }

    public void showFailure() {
        status.setVisibility(View.VISIBLE);
        status.setText("加载失败");
    }
}
