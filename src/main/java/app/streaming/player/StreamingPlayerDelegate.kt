/*
 * Wraps a TXLivePlayer so callers can play a live or HLS stream and react to playback events
 * through optional callbacks. Construction creates the player, runs SdkInitializer and binds a
 * listener that maps player event codes onto the callbacks. Callers attach a TXCloudVideoView with
 * setVideoView, apply render and cache settings with configure, then start a stream with
 * startPlay. release stops playback and destroys the attached view. The view sits in a lateinit
 * field, so setVideoView must run before release.
 */
package app.streaming.player

import android.content.Context
import android.os.Bundle
import android.util.Log

import com.solvilix.tp.broadcast.sdk.streaming.delegate.BroadcastType
import com.solvilix.tp.broadcast.sdk.streaming.delegate.RenderMode
import com.solvilix.tp.broadcast.sdk.streaming.delegate.ScreenMode
import com.tencent.rtmp.ITXLivePlayListener
import com.tencent.rtmp.TXLivePlayConfig
import com.tencent.rtmp.TXLivePlayer
import com.tencent.rtmp.ui.TXCloudVideoView


class StreamingPlayerDelegate(
    context: Context,
    private val onConnected: Function0<Unit>? = null,
    private val onRtmpStart: Function0<Unit>? = null,
    private val onFirstFrame: Function0<Unit>? = null,
    private val onLoading: Function0<Unit>? = null,
    private val onPlaying: Function0<Unit>? = null,
    private val onEnd: Function0<Unit>? = null,
    private val onResolutionChanged: ((Int, Int) -> Unit)? = null
) {
    private val player: TXLivePlayer

    private lateinit var videoView: TXCloudVideoView

    /**
     * The player must exist before bindPlayListener attaches to it, and SdkInitializer.init runs
     * again for every delegate constructed.
     */
    init {
        player = TXLivePlayer(context)
        SdkInitializer.init()
        bindPlayListener()
    }

    private fun bindPlayListener() {
        player.setPlayListener(object : ITXLivePlayListener {
            override fun onPlayEvent(event: Int, param: Bundle?) {
                // Event codes not matched below are ignored, and each matched code logs before
                // invoking its callback, which is skipped when null.
                when (event) {
                    //网络断开或直播播放结束
                    -2301, 2006 -> {
                        Log.d(TAG, "直播结束")
                        onEnd?.invoke()
                    }
                    //连接至直播流服务器成功
                    2001 -> {
                        Log.d(TAG, "成功连接直播流服务器")
                        onConnected?.invoke()
                    }
                    //RTMP模式监听开始拉流
                    2002 -> {
                        Log.d(TAG, "RTMP模式监听开始拉流")
                        onRtmpStart?.invoke()
                    }
                    //开始播放
                    2004 -> {
                        Log.d(TAG, "开始播放直播流")
                        onPlaying?.invoke()
                    }
                    //开始获取直播视频第一帧
                    2003 -> {
                        Log.d(TAG, "开始获取直播视频第一帧")
                        onFirstFrame?.invoke()
                    }
                    //Loading开始
                    2007 -> {
                        Log.d(TAG, "直播拉流loading")
                        onLoading?.invoke()
                    }
                    //分辨率改变，此时 width、height 由本事件传递
                    2009 -> {
                        // A null bundle drops the resolution event entirely, and a missing key
                        // makes getInt return 0, so the callback can receive 0x0.
                        if (param != null) {
                            val width = param.getInt("EVT_PARAM1")
                            val height = param.getInt("EVT_PARAM2")
                            Log.d(TAG, "video resolution is ${width}x${height}")
                            onResolutionChanged?.invoke(width, height)
                        }
                    }
                }
            }

            // Network status reports arrive here but are discarded.
            override fun onNetStatus(status: Bundle?) {
            }

        })
    }

    fun release() {
        Log.d(TAG, "释放直播资源")
        // Playback is stopped while the view still exists, and the view is destroyed only after
        // that.
        player.stopPlay(true)
        videoView.onDestroy()
    }

    /**
     * Maps each handled BroadcastType onto the matching TXLivePlayer play-type constant; any other
     * value starts nothing and reports no error.
     */
    fun startPlay(liveUrl: String, type: BroadcastType) {
        when (type) {
            BroadcastType.PLAY_TYPE_FLV -> {
                player.startPlay(liveUrl, TXLivePlayer.PLAY_TYPE_LIVE_FLV)
            }
            BroadcastType.PLAY_TYPE_RTMP -> {
                player.startPlay(liveUrl, TXLivePlayer.PLAY_TYPE_LIVE_RTMP)
            }
            BroadcastType.PLAY_TYPE_RTMP_ACC -> {
                player.startPlay(liveUrl, TXLivePlayer.PLAY_TYPE_LIVE_RTMP_ACC)
            }
            BroadcastType.PLAY_TYPE_VOD_HLS -> {
                player.startPlay(liveUrl, TXLivePlayer.PLAY_TYPE_VOD_HLS)
            }
            else -> {
            }
        }
    }

    /**
     * Render mode goes straight to the player, while the retry count and cache behaviour go into a
     * new TXLivePlayConfig built from scratch on every call and passed to setConfig.
     */
    fun configure(
        screenMode: ScreenMode,
        renderMode: RenderMode,
        connectRetryCount: Int
    ) {

        //设置渲染模式
        when (renderMode) {
            RenderMode.FULL_SCREEN -> {
                //铺满全屏
                player.setRenderMode(0)
            }
            RenderMode.ADJUST_RESOLUTION -> {
                //按视频分辨率比例显示
                player.setRenderMode(1)
            }
            else -> {}
        }

        //设置配置
        val config = TXLivePlayConfig().apply {
            setConnectRetryCount(connectRetryCount)
            when(screenMode) {
                // Cache time adapts within a range, here from 1.0 up to 5.0.
                ScreenMode.MODE_AUTO -> {
                    setAutoAdjustCacheTime(true)
                    setMinAutoAdjustCacheTime(1.0f)
                    setMaxAutoAdjustCacheTime(5.0f)
                }
                ScreenMode.MODE_TOP_SPEED -> {
                    // Setting the minimum and maximum both to 1.0 pins the adaptive cache at a
                    // single value.
                    setAutoAdjustCacheTime(true)
                    setMinAutoAdjustCacheTime(1.0f)
                    setMaxAutoAdjustCacheTime(1.0f)
                }
                ScreenMode.MODE_FLOW -> {
                    // Adaptation is off and a fixed cache of 5 is used, the largest value among
                    // the three modes.
                    setAutoAdjustCacheTime(false)
                    setCacheTime(5f)
                }
                else ->{}
            }
        }

        player.setConfig(config)
    }

    fun setVideoView(videoView: TXCloudVideoView) {
        this.videoView = videoView
        player.setPlayerView(videoView)
    }

    companion object {
        private const val TAG = "StreamingPlayerDelegate"
    }
}
