package com.solsatra.android.ANMP.GloftUFHM.Uno2D;

import android.util.Log;

import java.io.ByteArrayInputStream;

/**
 * Plays one animation of an ASprite at posX, posY onto GLLib.g, and (statically) the game's
 * sounds on channels through the MIDP media wrapper.
 */
public class GLLibPlayer {

	public ASprite sprite;
	public int posX, posY;
	/** The running anim, -1 when idle. */
	public int curAnim = -1;
	/** The aframe shown within curAnim. */
	public int curFrame;
	private int curTime;
	private int loops;
	private boolean over;

	public GLLibPlayer() {
	}

	public GLLibPlayer(ASprite sprite, int x, int y) {
		this.sprite = sprite;
		posX = x;
		posY = y;
	}

	public void SetSprite(ASprite sprite) {
		this.sprite = sprite;
	}

	/**
	 * Starts anim {@code anim} from its first aframe, played {@code loops} times (-1 or 0: without
	 * end); -1 stops. The anim already running goes on untouched.
	 */
	public void SetAnim(int anim, int loops) {
		if (anim < 0) {
			curAnim = -1;
			return;
		}
		if (anim == curAnim && !over)
			return;
		curAnim = anim;
		curFrame = 0;
		curTime = 0;
		this.loops = loops;
		over = false;
	}

	/** Moves the anim on by {@code dt} ms, at GLLibConfig.sprite_animFPS aframe steps a second. */
	public void Update(int dt) {
		if (curAnim < 0 || over || sprite == null)
			return;
		int n = sprite.GetAFrames(curAnim);
		if (n == 0) {
			over = loops > 0;
			return;
		}
		curTime += dt;
		int step = 1000 / GLLibConfig.sprite_animFPS;
		while (curTime >= sprite.GetAFrameTime(curAnim, curFrame) * step) {
			curTime -= sprite.GetAFrameTime(curAnim, curFrame) * step;
			if (curFrame + 1 < n) {
				curFrame++;
			} else if (loops > 0 && --loops == 0) {
				over = true;
				curTime = 0;
				return;
			} else {
				curFrame = 0;
			}
		}
	}

	public void Render() {
		if (curAnim < 0 || sprite == null)
			return;
		sprite.PaintAFrame(GLLib.g, curAnim, curFrame, posX, posY, 0);
	}

	/** True when idle or when a counted anim has played all its loops. */
	public boolean IsAnimOver() {
		return curAnim < 0 || over;
	}

	// ---------------------------------------------------------------- sound

	private static javax_microedition_media_Player[] s_snd_players = new javax_microedition_media_Player[0];
	private static int[] s_snd_durations = new int[0];
	/** The sound of each channel, -1 for none. */
	private static int[] s_snd_channel = new int[0];
	private static boolean[] s_snd_paused = new boolean[0];
	private static int s_snd_masterVolume = 100;

	static void Snd_Init(int count) {
		s_snd_players = new javax_microedition_media_Player[count];
		s_snd_durations = new int[count];
		s_snd_channel = new int[GLLibConfig.sound_numberOfChannels];
		s_snd_paused = new boolean[s_snd_channel.length];
		java.util.Arrays.fill(s_snd_channel, -1);
	}

	static void Snd_SetMasterVolume(int volume) {
		s_snd_masterVolume = volume;
	}

	/** Sound {@code index} is entry {@code index} of pack {@code pack} (a WAV file). */
	static void Snd_LoadSound(String pack, int index, boolean prefetch) {
		GLLib.Pack_Open(pack);
		byte[] data = GLLib.Pack_ReadData(index);
		GLLib.Pack_Close();
		if (data == null || index >= s_snd_players.length)
			return;
		try {
			javax_microedition_media_Player p = javax_microedition_media_Manager.createPlayer(new ByteArrayInputStream(data), "audio/x-wav");
			if (prefetch)
				p.prefetch();
			s_snd_players[index] = p;
		} catch (Exception e) {
			Log.e("GLLibPlayer", "Snd_LoadSound " + pack + " " + index + ": " + e);
		}
	}

	static void Snd_SetMediaDuration(int index, int ms) {
		if (index >= 0 && index < s_snd_durations.length)
			s_snd_durations[index] = ms;
	}

	/** Plays sound {@code index} on {@code channel}, replacing what plays there. */
	static void Snd_Play(int channel, int index, int loops, int volume, int priority) {
		if (!GLLibConfig.sound_enable || channel >= s_snd_channel.length || index < 0 || index >= s_snd_players.length)
			return;
		Snd_Stop(channel);
		javax_microedition_media_Player p = s_snd_players[index];
		if (p == null)
			return;
		try {
			p.setLoopCount(loops);
			p.start();
			if (p.getState() == javax_microedition_media_Player.STARTED)
				s_snd_channel[channel] = index;
		} catch (Exception e) {
			Log.e("GLLibPlayer", "Snd_Play " + index + ": " + e);
		}
	}

	static void Snd_Stop(int channel) {
		if (channel >= s_snd_channel.length)
			return;
		int index = s_snd_channel[channel];
		s_snd_paused[channel] = false;
		s_snd_channel[channel] = -1;
		if (index < 0 || s_snd_players[index] == null)
			return;
		try {
			s_snd_players[index].stop();
		} catch (Exception e) {
			Log.e("GLLibPlayer", "Snd_Stop " + channel + ": " + e);
		}
	}

	static void Snd_StopAllSounds() {
		for (int c = 0; c < s_snd_channel.length; c++)
			Snd_Stop(c);
	}

	/** Pauses the channel; its sound stays the channel's until Snd_Resume or Snd_Stop. */
	static void Snd_Pause(int channel) {
		if (channel >= s_snd_channel.length)
			return;
		int index = s_snd_channel[channel];
		if (index < 0 || s_snd_players[index] == null)
			return;
		s_snd_paused[channel] = true;
		try {
			s_snd_players[index].stop();
		} catch (Exception e) {
			Log.e("GLLibPlayer", "Snd_Pause " + channel + ": " + e);
		}
	}

	static void Snd_Resume(int channel) {
		if (channel >= s_snd_channel.length)
			return;
		int index = s_snd_channel[channel];
		if (index < 0 || s_snd_players[index] == null)
			return;
		s_snd_paused[channel] = false;
		try {
			s_snd_players[index].start();
		} catch (Exception e) {
			Log.e("GLLibPlayer", "Snd_Resume " + channel + ": " + e);
		}
	}

	static boolean Snd_IsPlaying(int channel) {
		Snd_Update();
		return channel < s_snd_channel.length && s_snd_channel[channel] >= 0 && !s_snd_paused[channel];
	}

	/** The sound playing on the channel, or -1. */
	static int Snd_GetCurrentSoundIndex(int channel) {
		Snd_Update();
		return channel < s_snd_channel.length ? s_snd_channel[channel] : -1;
	}

	/** Frees the channels whose sound has ended. */
	static void Snd_Update() {
		for (int c = 0; c < s_snd_channel.length; c++) {
			int index = s_snd_channel[c];
			if (index >= 0 && !s_snd_paused[c] && (s_snd_players[index] == null || s_snd_players[index].getState() != javax_microedition_media_Player.STARTED))
				s_snd_channel[c] = -1;
		}
	}
}
