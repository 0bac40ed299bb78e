/*
 * Draws the user header of the mine page in code and refills it from UserHelper's stored user on
 * each bind, with a placeholder avatar and no name when nobody is signed in. The membership level
 * lives in the level field: setLevel may arrive at any time from the listener's load, and
 * showLevel applies it to the badge whenever the view exists. onDestroy drops the view references,
 * so a late setLevel only stores the level for the next bind.
 */
package com.solvilix.biz.app.sdk.home.user.content;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.solvilix.biz.common.UserHelper;
import com.solvilix.biz.model.User;
import com.solvilix.news.R;
import com.solvilix.news.misc.image.ImageLoader;

import content.MineModule;

/**
 * The signed-in user's header on the "mine" page: avatar, nickname and a membership badge. On
 * every bind the header is filled from the stored user and its listener is asked to load the
 * membership level, which it reports back through setLevel (0 none, 2 big member).
 */
public class ProfileContent extends MineModule {

    public static final int LEVEL_NONE = 0;
    public static final int LEVEL_BIG_MEMBER = 2;

    private final Activity activity;
    private final OnLoadListener listener;
    private final ImageLoader imageLoader;
    private ImageView avatarView;
    private TextView nameView;
    private TextView levelView;
    private int level = LEVEL_NONE;

    private ProfileContent(Builder builder) {
        this.activity = builder.activity;
        this.listener = builder.listener;
        this.imageLoader = new ImageLoader(activity);
    }

    @NonNull
    @Override
    protected View createView(LayoutInflater inflater, ViewGroup parent) {
        // All spacing comes from this one dimension; e.g. 16 px gives 16 px padding and a 64 px
        // square avatar.
        int padding = activity.getResources().getDimensionPixelSize(R.dimen.margin8);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.HORIZONTAL);
        root.setGravity(Gravity.CENTER_VERTICAL);
        root.setPadding(padding, padding, padding, padding);
        avatarView = new ImageView(activity);
        int size = padding * 4;
        root.addView(avatarView, new LinearLayout.LayoutParams(size, size));
        LinearLayout texts = new LinearLayout(activity);
        texts.setOrientation(LinearLayout.VERTICAL);
        texts.setPadding(padding, 0, 0, 0);
        nameView = new TextView(activity);
        nameView.setTextSize(18);
        texts.addView(nameView);
        levelView = new TextView(activity);
        // Fixed badge text, hidden until the level is known to be big member.
        levelView.setText("大会员");
        levelView.setVisibility(View.GONE);
        texts.addView(levelView);
        root.addView(texts);
        return root;
    }

    @Override
    protected void bind() {
        User user = UserHelper.getUser(activity);
        if (user != null) {
            // Falls back to the username when the nickname is null or empty.
            nameView.setText(TextUtils.isEmpty(user.nickname) ? user.username : user.nickname);
            // The placeholder shows while loading and the same icon replaces a failed load; the
            // result is cropped to a circle.
            imageLoader.loadUrl(user.avatar).placeholder(R.drawable.icon_avatar)
                    .error(R.drawable.icon_avatar).applyCircleCrop().into(avatarView);
        } else {
            // With no stored user, the previous user's name and avatar are cleared.
            nameView.setText(null);
            avatarView.setImageResource(R.drawable.icon_avatar);
        }
        // Shows the last known level first, so the badge does not wait for the listener.
        showLevel();
        if (listener != null) {
            // Passes this content so the listener can report back through setLevel, at once or
            // later.
            listener.onLoad(this);
        }
    }

    /**
     * Records the membership level; the badge shows only for a big member.
     */
    public void setLevel(int level) {
        this.level = level;
        showLevel();
    }

    public int getLevel() {
        return level;
    }

    private void showLevel() {
        if (levelView != null) {
            // Only LEVEL_BIG_MEMBER shows the badge; 0, 1 or any other value hides it.
            levelView.setVisibility(level == LEVEL_BIG_MEMBER ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        // The base cleanup runs first; the fields are then nulled so the module holds no views and
        // showLevel skips them.
        super.onDestroy();
        avatarView = null;
        nameView = null;
        levelView = null;
    }

    /**
     * Asked on every bind to load the level of the user shown.
     */
    public interface OnLoadListener {
        void onLoad(ProfileContent content);
    }

    public static class Builder {
        private final Activity activity;
        private OnLoadListener listener;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setListener(OnLoadListener listener) {
            this.listener = listener;
            return this;
        }

        public ProfileContent build() {
            return new ProfileContent(this);
        }
    }
}
