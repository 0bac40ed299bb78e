package com.solvilix.biz.base.media.audio.player

/**
 * The name other screens give the AudioPlayer that a BackAudioService drives.
 */
typealias AudioPlayerCore = AudioPlayer
