package com.mivorio.dev691939.app733867;

final class PlaybackState {
    /**
     * Playback states as the audio service names them in its broadcasts.
     */
    enum Event {
        Playing,
        Paused,
        Stopped
    }
}
