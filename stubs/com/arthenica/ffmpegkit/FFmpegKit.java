// Stand-in for FFmpegKit (no registry serves it any more): runs stream-copy commands
// ("-i in [-i in2] [-t seconds] ... out") on the system media muxer; it does not re-encode.
package com.arthenica.ffmpegkit;

import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMuxer;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

public class FFmpegKit {

    public static FFmpegSession execute(String command) {
        // Splitting on whitespace ignores quotes, so a quoted path with spaces becomes several
        // words, unlike FFmpegKit, which keeps a quoted argument whole.
        String[] args = command.trim().split("\\s+");
        List<String> inputs = new ArrayList<>();
        long limitUs = Long.MAX_VALUE;
        // Only -i and -t are read here; any other option, such as -ss, -map or a codec choice, is
        // skipped and the last word is taken as the output, unlike FFmpegKit, which hands every
        // option to FFmpeg.
        for (int i = 0; i < args.length - 1; i++) {
            if ("-i".equals(args[i])) {
                inputs.add(args[++i]);
            } else if ("-t".equals(args[i])) {
                limitUs = (long) (Double.parseDouble(args[++i]) * 1_000_000L);
            }
        }
        String output = args[args.length - 1];
        try {
            copyStreams(inputs, output, limitUs);
            return new FFmpegSession(new ReturnCode(ReturnCode.SUCCESS));
        } catch (Throwable t) {
            return new FFmpegSession(new ReturnCode(1));
        }
    }

    /**
     * Every track of the first input, and the audio tracks of the others, go into an MP4.
     */
    private static void copyStreams(List<String> inputs, String output, long limitUs) throws Exception {
        MediaMuxer muxer = new MediaMuxer(output, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
        List<MediaExtractor> extractors = new ArrayList<>();
        List<int[]> tracks = new ArrayList<>();
        try {
            for (int n = 0; n < inputs.size(); n++) {
                MediaExtractor extractor = new MediaExtractor();
                extractor.setDataSource(inputs.get(n));
                extractors.add(extractor);
                for (int t = 0; t < extractor.getTrackCount(); t++) {
                    MediaFormat format = extractor.getTrackFormat(t);
                    String mime = format.getString(MediaFormat.KEY_MIME);
                    if (n == 0 || (mime != null && mime.startsWith("audio/"))) {
                        tracks.add(new int[]{n, t, muxer.addTrack(format)});
                    }
                }
            }
            muxer.start();
            ByteBuffer buffer = ByteBuffer.allocate(1024 * 1024);
            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            for (int[] track : tracks) {
                MediaExtractor extractor = extractors.get(track[0]);
                extractor.selectTrack(track[1]);
                extractor.seekTo(0, MediaExtractor.SEEK_TO_CLOSEST_SYNC);
                while (true) {
                    int size = extractor.readSampleData(buffer, 0);
                    if (size < 0 || extractor.getSampleTime() > limitUs) {
                        break;
                    }
                    info.set(0, size, extractor.getSampleTime(), extractor.getSampleFlags());
                    muxer.writeSampleData(track[2], buffer, info);
                    extractor.advance();
                }
                extractor.unselectTrack(track[1]);
            }
            muxer.stop();
        } finally {
            muxer.release();
            for (MediaExtractor extractor : extractors) {
                extractor.release();
            }
        }
    }
}
