/*
 * Builds ExoPlayer renderers the default way except for the audio sink. The sink is built here as
 * a DefaultAudioSink with the default processor chain, using the float-output and
 * playback-parameter switches the base factory passes in. A reference to the latest sink is kept.
 */
package app.player3;

import android.content.Context;

import androidx.annotation.Nullable;
import androidx.annotation.OptIn;
import androidx.media3.common.util.UnstableApi;
import androidx.media3.exoplayer.DefaultRenderersFactory;
import androidx.media3.exoplayer.audio.AudioSink;
import androidx.media3.exoplayer.audio.DefaultAudioSink;

import java.util.ArrayList;
import java.util.List;

@UnstableApi
public class AudioSinkRenderersFactory extends DefaultRenderersFactory {
    /**
     * The initial capacity of 4 is only a starting size; buildAudioSink keeps the list to one
     * entry.
     */
    private final List<AudioSink> audioSinks = new ArrayList<>(4);

    @OptIn(markerClass = UnstableApi.class)
    public AudioSinkRenderersFactory(Context c) {
        super(c);
    }

    @Nullable
    @Override
    protected AudioSink buildAudioSink(Context context, boolean enableFloatOutput, boolean enableAudioTrackPlaybackParams) {
        final AudioSink audioSink = new DefaultAudioSink.Builder(context)
                .setAudioProcessorChain(new DefaultAudioSink.DefaultAudioProcessorChain())
                .setEnableFloatOutput(enableFloatOutput)
                .setEnableAudioTrackPlaybackParams(enableAudioTrackPlaybackParams)
                .build();
        // Only the most recently built sink is kept in this list.
        audioSinks.clear();
        audioSinks.add(audioSink);
        return audioSink;
    }
}
