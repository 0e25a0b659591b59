/*
 * Plays one sound from GLMediaPlayer.soundPool by index into soundIds, records when it should end
 * from soundDurations, and lets the live stream's rate and volume be changed or the stream
 * stopped.
 */
package com.solsatra.android.ANMP.GloftUFHM;

class TimedSoundClip {
    public static final int STATE_STOPPED = 0;
    public static final int STATE_PLAYING = 1;
    public static final int STATE_PAUSED = 2;
    int streamId;
    long endTime;
    long lastTime;
    long startTime;
    int index;
    int isPlaying;

    public TimedSoundClip(int index) {
        this.index = index;
        this.isPlaying = 0;
    }

    public int play(float volume) {
        this.streamId = GLMediaPlayer.soundPool.play(GLMediaPlayer.soundIds[this.index], volume, volume, 0, 0, 1.0f);
        // SoundPool returns 0 when playback could not start
        if (this.streamId == 0) {
            this.streamId = -1;
        } else {
            this.isPlaying = 1;
            // soundDurations must be in milliseconds to match currentTimeMillis. Example: an entry
            // of 1500 started at time T gives endTime T + 1500.
            this.endTime = System.currentTimeMillis() + GLMediaPlayer.soundDurations[this.index];
        }
        return this.streamId;
    }

    public void onStart() {
    }

    public void update(long totalTime) {
    }

    public void onPause() {
    }

    /**
     * Acts on the last streamId, which is -1 after a failed play.
     */
    public void setRate(float rate) {
        GLMediaPlayer.soundPool.setRate(this.streamId, rate);
    }

    public void stop() {
        if (this.isPlaying == 1) {
            GLMediaPlayer.soundPool.stop(this.streamId);
        }
        this.isPlaying = 0;
    }

    public void setVolume(float volume) {
        GLMediaPlayer.soundPool.setVolume(this.streamId, volume, volume);
    }

    /**
     * Reads only isPlaying; endTime is not consulted, so a clip that has played out still reports
     * not stopped until stop runs.
     */
    public final boolean isStopped() {
        return this.isPlaying == 0;
    }
}
