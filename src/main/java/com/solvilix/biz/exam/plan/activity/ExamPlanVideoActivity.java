/*
 * Full-screen player for a local exam-plan video; its file path and title arrive through the
 * intent built by createIntent. onCreate hides the system bars, wires the controller's seek,
 * pause, speed and visibility events to one VideoPlayer, and starts playback; the player is
 * released in onDestroy. playVideo and its callback share three flags. cacheActive and
 * restartPending pair a VideoCacheUtils.prepareForPlay before playing with a restoreAfterPlay once
 * playback starts, and playing decides whether the pause button pauses or resumes. A finished
 * video shows an end layout whose play-again button starts playback again.
 */
package com.solvilix.biz.exam.plan.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvilix.biz.common.ToolbarActivity;
import com.solvilix.biz.exam.plan.R;
import com.solvilix.biz.exam.plan.common.utils.format.DrawableUtils;
import com.solvilix.biz.exam.plan.common.util.format.VideoCacheUtils;
import com.solvilix.biz.exam.plan.course.manager.VideoControllerView;
import com.solvilix.tools.media.IPlayCallback;
import com.solvilix.tools.media.video.VideoItem;
import com.solvilix.tools.media.video.VideoPlayCallbackAdapter;
import com.solvilix.tools.media.video.VideoPlayer;
import com.solvilix.tools.media.widget.video.VideoView;
import com.solvilix.tools.media.video.controller.ControllerCallbackAdapter;
import com.solvilix.tools.media.widget.curtain.CurtainView;

import java.io.File;

import org.apache.commons.lang.StringUtils;

public class ExamPlanVideoActivity extends ToolbarActivity {
    private VideoPlayer videoPlayer;
    /**
     * These are the speeds the speed button cycles through. Each entry lines up with the icon at
     * the same index in speedIcons, so both arrays must keep the same length and order.
     */
    private Float[] speedValues = {1F, 1.25F, 1.5F, 2F, 0.75F};

    private FrameLayout endLayout;
    private TextView playAgainButton;

    private Integer[] speedIcons = {
            R.drawable.biz_exam_plan_icon_speed_level2,
            R.drawable.biz_exam_plan_icon_speed_level3,
            R.drawable.biz_exam_plan_icon_speed_level4,
            R.drawable.biz_exam_plan_icon_speed_level5,
            R.drawable.biz_exam_plan_icon_speed_level1,
    };

    /**
     * Counts presses of the speed button. The active entry is speedIndex modulo the array length,
     * and index 0 (1x) is the starting speed.
     */
    private int speedIndex = 0;
    private String videoPath;
    private VideoItem videoItem;
    /**
     * Both start true, so the first playVideo runs prepareForPlay and leaves cacheActive false.
     * The first onPlay then runs restoreAfterPlay and sets cacheActive true and restartPending
     * false.
     */
    private boolean restartPending = true;
    private boolean cacheActive = true;
    /**
     * Tracks whether playback is running, for the custom pause button. It starts true because
     * onCreate plays straight away.
     */
    private boolean playing = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.biz_exam_plan_activity_local_video);

        Intent intent = getIntent();
        // Without an intent nothing is set up and videoPlayer stays null, which is why onDestroy
        // checks it.
        if (intent != null) {
            videoPath = intent.getStringExtra("key_video_path");
            setTitle(intent.getStringExtra("key_video_title"));
            this.initEndLayout();
            this.bindPlayAgainButton();
            Window window = getWindow();
            // The immersive flags need API 19. The listener below applies the same flags again
            // whenever the reported visibility lacks SYSTEM_UI_FLAG_FULLSCREEN.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide nav bar
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);

                final View decorView = window.getDecorView();
                decorView.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
                    @Override
                    public void onSystemUiVisibilityChange(int visibility) {
                        if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
                            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide nav bar
                                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
                        }
                    }
                });
            }
            // These window flags apply on every API level: one hides the status bar, and the other
            // keeps the display awake during playback.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

            videoPlayer = new VideoPlayer(this);
            VideoView videoView = (VideoView) findViewById(R.id.video_view);
            videoPlayer.setVideoView(videoView);
            VideoControllerView controllerView = (VideoControllerView) findViewById(R.id.controller_view);
            // The toolbar copies the controller's visibility, so the two show and hide together.
            controllerView.setCallback(new ControllerCallbackAdapter() {
                @Override
                public void onSeek(long positionMs) {
                    videoPlayer.seek(positionMs);
                }

                @Override
                public void onPauseClicked() {
                    videoPlayer.pause();
                }

                @Override
                public void onVisibilityChange(int visibility) {
                    Toolbar toolbar = getToolbarView();
                    if (toolbar != null) {
                        toolbar.setVisibility(visibility);
                    }
                }
            });
            videoPlayer.setControllerView(controllerView);
            View pause = controllerView.findViewById(R.id.tools_media_exo_pause);
            // This replaces any click listener on the pause view with a toggle driven by playing.
            // It acts only when the player's state agrees; for example, a press while playing is
            // true but the player is not playing does nothing.
            pause.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (playing) {
                        if (videoPlayer.isPlaying()) {
                            videoPlayer.pause();
                            playing = false;
                        }
                    } else {
                        if (videoPlayer.isPaused()) {
                            videoPlayer.resume();
                            playing = true;
                        }
                    }
                }
            });
            final ImageView speedButton = (ImageView) controllerView.findViewById(R.id.tools_media_exo_speed);
            speedButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Pre-increments and then wraps. Successive presses select indexes 1, 2, 3, 4,
                    // 0, which are 1.25x, 1.5x, 2x, 0.75x and back to 1x, while speedIndex itself
                    // keeps counting up.
                    int index = ++speedIndex % speedValues.length;
                    speedButton.setImageDrawable(DrawableUtils.getDrawable(ExamPlanVideoActivity.this, speedIcons[index]));
                    videoPlayer.setSpeed(speedValues[index]);
                }
            });
            CurtainView curtainView = (CurtainView) findViewById(R.id.curtain_view);
            // Retry from the curtain calls playVideo again with the same path.
            curtainView.setCallback(new CurtainView.Callback() {
                @Override
                public void onRetryClicked() {
                    playVideo();
                }
            });
            videoPlayer.setCurtainView(curtainView);
            playVideo();
        }
    }

    private void initEndLayout() {
        endLayout = (FrameLayout) findViewById(R.id.course_video_layout_end);
        // The end layout's check-in button is hidden here, so only play again is offered.
        View btnCheckIn = endLayout.findViewById(R.id.course_video_btn_checkin);
        btnCheckIn.setVisibility(View.GONE);
        playAgainButton = (TextView) endLayout.findViewById(R.id.course_video_btn_play_again);
    }

    private void bindPlayAgainButton() {
        playAgainButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                restartPending = true;
                endLayout.setVisibility(View.GONE);
                playVideo();
            }
        });
    }

    private void playVideo() {
        // A blank or null path plays nothing and reports nothing.
        if (!StringUtils.isBlank(videoPath)) {
            final File videoFile = new File(videoPath);
            // prepareForPlay runs only while cacheActive is true, once per play cycle. cacheActive
            // becomes true again only in onPlay, so a retry before playback starts does not
            // prepare the file a second time.
            if (cacheActive) {
                VideoCacheUtils.prepareForPlay(videoFile);
                cacheActive = false;
                restartPending = true;
            }
            // A new VideoItem is built from the file URI on every call.
            videoItem = new VideoItem.Builder().uri(Uri.fromFile(videoFile)).build();
            videoPlayer.play(videoItem,
                    new VideoPlayCallbackAdapter() {

                        @Override
                        public void onBuffering(boolean start) {
                            // do nothing
                        }

                        @Override
                        public void onPause(VideoItem videoItem) {
                            playing = false;
                        }

                        @Override
                        public void onPlayCompleted(VideoItem item) {
                            endLayout.setVisibility(View.VISIBLE);
                            playing = false;
                        }

                        @Override
                        public void onSeek(IPlayCallback.SeekData seekData) {
                            super.onSeek(seekData);
                        }

                        @Override
                        public void onPlay(VideoItem videoItem) {
                            playing = true;
                            // Only the first onPlay after prepareForPlay restores. Later onPlay
                            // calls, such as a resume after a pause, find cacheActive true and
                            // skip it.
                            if (restartPending && !cacheActive) {
                                VideoCacheUtils.restoreAfterPlay(videoFile);
                                cacheActive = true;
                                restartPending = false;
                            }
                        }

                        @Override
                        public void onPlayError(Throwable throwable) {
                            // A failed play deletes the file at videoPath if it exists and keeps
                            // the end layout hidden.
                            File errorFile = new File(videoPath);
                            if (errorFile.exists()) {
                                errorFile.delete();
                            }
                            endLayout.setVisibility(View.GONE);
                        }
                    }
            );
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // videoPlayer is null when onCreate received no intent.
        if (videoPlayer != null) {
            videoPlayer.release();
        }
    }

    @Override
    protected Toolbar getToolbar() {
        return (Toolbar) findViewById(R.id.toolbar_base);
    }

    /**
     * Both extras use the keys onCreate reads. The path must point to a local file because
     * playVideo wraps it with Uri.fromFile.
     */
    public static Intent createIntent(Context context, String title, String videoPath) {
        Intent intent = new Intent(context, ExamPlanVideoActivity.class);
        intent.putExtra("key_video_title", title);
        intent.putExtra("key_video_path", videoPath);
        return intent;
    }
}
