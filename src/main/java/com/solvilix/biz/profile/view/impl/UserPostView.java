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
import com.solvilix.biz.studyroom.common.model.StudyRoomPost;

import java.util.ArrayList;
import java.util.List;

/**
 * A user's study-room posts, one digest per row.
 */
public class UserPostView {

    private final Activity activity;
    private final TextView status;
    private final List<StudyRoomPost> posts = new ArrayList<>();
    private final RecyclerView.Adapter<RecyclerView.ViewHolder> adapter;

    public UserPostView(Activity activity) {
        this.activity = activity;
        status = activity.findViewById(R.id.profile_user_post_status);
        RecyclerView list = activity.findViewById(R.id.profile_user_post_list);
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
                ((TextView) holder.itemView).setText(posts.get(position).digest);
            }

            @Override
            public int getItemCount() {
                return posts.size();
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

    public void showPosts(List<StudyRoomPost> list) {
        posts.clear();
        posts.addAll(list);
        adapter.notifyDataSetChanged();
        status.setVisibility(posts.isEmpty() ? View.VISIBLE : View.GONE);
        status.setText("还没有文章");
    }

    public void showFailure() {
        status.setVisibility(View.VISIBLE);
        status.setText("加载失败");
    }
}
