/*
 * Holds the playback state enum, whose only value is Paused.
 */
package com.mivorio.dev866057.app989979;

public final class PlaybackTypes {
    private PlaybackTypes() {
    }

    public enum PlaybackState {
        Paused
    }
}
