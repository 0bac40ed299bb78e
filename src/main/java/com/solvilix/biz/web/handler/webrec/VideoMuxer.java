/*
 * Builds FFmpeg command lines and runs them synchronously through FFmpegKit to produce MP4 output
 * from a recorded video. remux copies the video stream unchanged into a new file. mergeAudioTrack
 * adds a looped audio track and limits the output length with the arguments from
 * buildDurationArgs. Both methods log the command and return true only when a session exists and
 * its return code is success.
 */
package com.solvilix.biz.web.handler.webrec;

import android.media.MediaMetadataRetriever;

import com.arthenica.ffmpegkit.FFmpegKit;
import com.arthenica.ffmpegkit.FFmpegSession;
import com.arthenica.ffmpegkit.ReturnCode;

import logging.Logger;

import java.io.File;
import java.io.IOException;

public class VideoMuxer {
    public static boolean remux(File video, File output) {
        String muxCommand = String.format(
                "-i %s -vcodec copy %s",
                video.getAbsolutePath(),
                output.getAbsolutePath()
        );
        Logger.info(TAG, muxCommand);
        FFmpegSession session = FFmpegKit.execute(muxCommand);
        if (session == null) {
            return false;
        }
        return ReturnCode.isSuccess(session.getReturnCode());
    }

    /**
     * The video is input 0 and the audio is input 1. Because -stream_loop -1 repeats the audio
     * without end, the output length has to come from the duration arguments.
     */
    public static boolean mergeAudioTrack(File audio, File video, File output) {
        String muxCommand = String.format(
                "-i %s -stream_loop -1 -i %s -vcodec copy %s %s",
                video.getAbsolutePath(),
                audio.getAbsolutePath(),
                buildDurationArgs(video),
                output.getAbsolutePath()
        );
        Logger.info(TAG, muxCommand);
        FFmpegSession session = FFmpegKit.execute(muxCommand);
        if (session == null) {
            return false;
        }
        return ReturnCode.isSuccess(session.getReturnCode());
    }

    /**
     * Returns a -t limit equal to the video's duration. On any failure, such as missing duration
     * metadata making parseInt fail, it falls back to flags that end the output at the shortest
     * stream.
     */
    private static String buildDurationArgs(File video) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        String duration;
        try {
            retriever.setDataSource(video.getAbsolutePath());
            // The duration is in milliseconds and is given in seconds with three decimals. For example,
            // 12750 ms gives "-t 12.750".
            int durationMs = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
            duration = "-t " + durationMs / 1000 + "." + String.valueOf(1000 + durationMs % 1000).substring(1);
        } catch (Throwable t) {
            return "-shortest -fflags +shortest -max_interleave_delta 100M";
        } finally {
            try {
                // The retriever is released on both paths, including the early return from the
                // catch block.
                retriever.release();
            } catch (IOException ignored) {
            }
        }
        return duration;
    }

    private static final String TAG = "WebViewRc";
}
