/*
 * Plays one sound from GLMediaPlayer's installer SoundPool, chosen by index into
 * installerSoundIds, and tracks whether it started so stop can halt that stream.
 */
package com.solsatra.android.ANMP.GloftUFHM;

class SoundClip {
    public static final int STATE_STOPPED = 0;
    public static final int STATE_PLAYING = 1;
    public static final int STATE_PAUSED = 2;
    int streamId;
    int index;
    int isPlaying;

    public SoundClip(int index) {
        this.index = index;
        this.isPlaying = 0;
    }

    public int play(float volume) {
        // Same volume on both channels, priority 0, no looping, normal rate 1.0; a bad index
        // throws here.
        this.streamId = GLMediaPlayer.installerSoundPool.play(GLMediaPlayer.installerSoundIds[this.index], volume, volume, 0, 0, 1.0f);
        // SoundPool returns 0 when playback could not start
        if (this.streamId == 0) {
            this.streamId = -1;
        } else {
            this.isPlaying = 1;
        }
        return this.streamId;
    }

    /**
     * Nothing here clears isPlaying when the sound ends on its own.
     */
    public void stop() {
        if (this.isPlaying == 1) {
            GLMediaPlayer.installerSoundPool.stop(this.streamId);
        }
        this.isPlaying = 0;
    }
}
