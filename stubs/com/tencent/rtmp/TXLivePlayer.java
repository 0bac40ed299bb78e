// Stand-in for the Tencent LiteAV live player SDK (not served by any registry): it has no stream engine.
// startPlay reports the stream as unreachable (PLAY_ERR_NET_DISCONNECT) on the main thread.
package com.tencent.rtmp;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.rtmp.ui.TXCloudVideoView;

/**
 * Nothing is drawn and playType is ignored. The config, render mode and view are stored but never
 * read. isPlaying drops to false when the posted disconnect event runs, or on stopPlay, which
 * makes that event do nothing.
 */
public class TXLivePlayer {
    public static final int PLAY_TYPE_LIVE_RTMP = 0;
    public static final int PLAY_TYPE_LIVE_FLV = 1;
    public static final int PLAY_TYPE_VOD_HLS = 3;
    public static final int PLAY_TYPE_LIVE_RTMP_ACC = 5;
    private static final int PLAY_ERR_NET_DISCONNECT = -2301;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private ITXLivePlayListener listener;
    private TXLivePlayConfig config = new TXLivePlayConfig();
    private TXCloudVideoView playerView;
    private int renderMode;
    private boolean playing;

    public TXLivePlayer(Context context) {
    }

    public void setPlayListener(ITXLivePlayListener listener) {
        this.listener = listener;
    }

    public void setConfig(TXLivePlayConfig config) {
        this.config = config;
    }

    public void setRenderMode(int mode) {
        this.renderMode = mode;
    }

    public void setPlayerView(TXCloudVideoView view) {
        this.playerView = view;
    }

    public int startPlay(String url, int playType) {
        if (url == null || url.isEmpty()) return -1;
        playing = true;
        handler.post(() -> {
            if (!playing) return;
            playing = false;
            if (listener != null) listener.onPlayEvent(PLAY_ERR_NET_DISCONNECT, null);
        });
        return 0;
    }

    public int stopPlay(boolean clearLastFrame) {
        playing = false;
        return 0;
    }

    public boolean isPlaying() {
        return playing;
    }
}
