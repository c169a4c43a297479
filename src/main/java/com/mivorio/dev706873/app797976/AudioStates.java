/*
 * Groups four playback states in one nested enum.
 */
package com.mivorio.dev706873.app797976;

public final class AudioStates {
    private AudioStates() {
    }

    public enum PlaybackState {
        Playing, Paused, Preparing, Stopped
    }
}
