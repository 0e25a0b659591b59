package com.solsatra.android.ANMP.GloftUFHM.Uno2D;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.InputStream;
import java.util.Random;

/**
 * The game library under cGame: the frame loop on the MIDP canvas, key state, packs, text tables,
 * random numbers and a few drawing shortcuts on the shared Graphics {@link #g}.
 *
 * A pack (asset "N" or "TEXT") is: int count, int offset[count + 1], then the entries' bytes,
 * big-endian; entry i spans offset[i]..offset[i + 1] of the data that follows the header.
 * A text entry is: int n, then n strings as unsigned-short length + bytes in text_encoding.
 * An array entry (Pack_ReadArray) is: byte type (2 = short), int n, then n values.
 */
public abstract class GLLib extends javax_microedition_lcdui_Canvas {

	public static javax_microedition_midlet_MIDlet s_application;
	public static GLLib s_gllib_instance;
	private static Object s_display;

	/** Set from GLLibConfig when the class loads, before DEF and IMenus copy them. */
	public static int s_screenWidth = GLLibConfig.screenWidth;
	public static int s_screenHeight = GLLibConfig.screenHeight;

	public static javax_microedition_lcdui_Graphics g;

	/** Run flag of the loop: -1 stops it and finishes the MIDlet. */
	public static int s_game_state = 0;
	public static boolean s_game_interruptNotify;
	public static int s_game_frameDT;
	public static int s_game_currentFrameNB;
	private static long s_game_lastFrameTime = -1;
	private static boolean s_game_paused;

	// keys
	private static final int KEY_CODES = 20;
	private static int[] s_keyCodes = new int[0];
	private static int[] s_keyGameKeys = new int[0];
	public static byte[] s_keyState = new byte[KEY_CODES];
	public static int m_keys_released;
	public static int s_keyLastKeyPressUntranslatedCode = -1;

	// packs
	private static byte[] s_pack;
	private static int s_packCount;
	private static int s_packDataStart;

	// text
	public static String text_encoding = "UTF-8";
	private static String[] s_text = new String[0];

	private static Random s_random = new Random();

	public GLLib(Object midlet, Object display) {
		super();
		s_application = (javax_microedition_midlet_MIDlet) midlet;
		s_display = display;
		s_gllib_instance = this;
	}

	/** The game's frame: update and paint of the current state, drawn through {@link #g}. */
	abstract void Game_update() throws Exception;

	/** Makes this canvas current and starts the frame loop, one frame per canvas draw. */
	public void Init() {
		s_game_state = 0;
		s_game_lastFrameTime = -1;
		if (s_display != null) {
			javax_microedition_lcdui_Display display = (javax_microedition_lcdui_Display) s_display;
			display.setCurrent(this);
			display.callSerially(new Runnable() {
				public void run() {
					if (s_game_state == -1)
						return;
					repaint();
				}
			});
		}
	}

	protected void paint(javax_microedition_lcdui_Graphics gr) {
		if (s_game_state == -1)
			return;
		g = gr;
		long now = System.nanoTime() / 1000000;
		if (s_game_lastFrameTime >= 0) {
			// keeps to GLLibConfig.FPSLimiter frames a second
			long wait = s_game_lastFrameTime + 1000 / GLLibConfig.FPSLimiter - now;
			if (wait > 0) {
				try {
					Thread.sleep(wait);
				} catch (InterruptedException e) {
				}
				now = System.nanoTime() / 1000000;
			}
		}
		// real time since the last frame (the splash sleeps a second a frame and counts it), at most 1 s
		int dt = s_game_lastFrameTime < 0 ? 0 : (int) (now - s_game_lastFrameTime);
		s_game_frameDT = Math.max(0, Math.min(dt, 1000));
		s_game_lastFrameTime = now;
		try {
			Game_update();
		} catch (Exception e) {
			e.printStackTrace();
		}
		m_keys_released = 0;
		for (int i = 0; i < s_keyState.length; i++)
			if (s_keyState[i] < 0)
				s_keyState[i] = 0;
		s_game_interruptNotify = false;
		s_game_currentFrameNB++;
		if (s_game_state == -1 && s_application != null)
			s_application.notifyDestroyed();
	}

	protected void Pause() {
		s_game_paused = true;
		s_game_interruptNotify = true;
		if (GLLibConfig.sound_useStopSoundsOnInterrupt)
			GLLibPlayer.Snd_StopAllSounds();
	}

	protected void Resume() {
		s_game_paused = false;
		s_game_interruptNotify = true;
		s_game_lastFrameTime = -1;
		repaint();
	}

	// ---------------------------------------------------------------- keys

	static void Game_KeyClearKeyCode() {
		s_keyCodes = new int[0];
		s_keyGameKeys = new int[0];
	}

	/** Maps Android key code {@code code} to game key {@code key}. */
	static void Game_KeySetKeyCode(boolean add, int code, int key) {
		int n = s_keyCodes.length;
		int[] codes = new int[n + 1];
		int[] keys = new int[n + 1];
		System.arraycopy(s_keyCodes, 0, codes, 0, n);
		System.arraycopy(s_keyGameKeys, 0, keys, 0, n);
		codes[n] = code;
		keys[n] = key;
		s_keyCodes = codes;
		s_keyGameKeys = keys;
	}

	private static int Game_TranslateKeyCode(int code) {
		for (int i = 0; i < s_keyCodes.length; i++)
			if (s_keyCodes[i] == code)
				return s_keyGameKeys[i];
		return 0;
	}

	protected void keyPressed(int code) {
		s_keyLastKeyPressUntranslatedCode = code;
		int key = Game_TranslateKeyCode(code);
		if (key > 0)
			s_keyState[key] = 1;
	}

	protected void keyReleased(int code) {
		int key = Game_TranslateKeyCode(code);
		if (key > 0) {
			s_keyState[key] = -1;
			m_keys_released |= 1 << key;
		}
	}

	static boolean WasKeyReleased(int key) {
		return (m_keys_released & (1 << key)) != 0;
	}

	static void ResetKey() {
		m_keys_released = 0;
		for (int i = 0; i < s_keyState.length; i++)
			s_keyState[i] = 0;
	}

	// ---------------------------------------------------------------- packs

	static void Pack_Open(String name) {
		Pack_Close();
		byte[] data = Pack_ReadFile(name);
		if (data == null || data.length < 4) {
			Log.e("GLLib", "Pack_Open: no pack " + name);
			return;
		}
		s_pack = data;
		s_packCount = ReadInt(data, 0);
		s_packDataStart = 4 + 4 * (s_packCount + 1);
	}

	static void Pack_Close() {
		s_pack = null;
		s_packCount = 0;
	}

	/** Entry i of the open pack, or null when no pack is open or i is not in it. */
	static byte[] Pack_ReadData(int i) {
		if (s_pack == null || i < 0 || i >= s_packCount)
			return null;
		int start = ReadInt(s_pack, 4 + 4 * i);
		int end = ReadInt(s_pack, 4 + 4 * (i + 1));
		byte[] out = new byte[end - start];
		System.arraycopy(s_pack, s_packDataStart + start, out, 0, out.length);
		return out;
	}

	static Object Pack_ReadArray(int i) {
		byte[] data = Pack_ReadData(i);
		if (data == null)
			return null;
		// data[0] is the entry's type; the game's arrays are all shorts (2)
		short[] a = new short[ReadInt(data, 1)];
		for (int k = 0; k < a.length; k++)
			a[k] = (short) (((data[5 + 2 * k] & 0xff) << 8) | (data[6 + 2 * k] & 0xff));
		return a;
	}

	/** Sounds carry their own type (WAV), so there is no MIME table to load. */
	static void Pack_LoadMIME(String name) {
	}

	private static byte[] Pack_ReadFile(String name) {
		InputStream in = null;
		try {
			in = com_solsatra_android_wrapper_Utils.getResourceAsStream(name);
			if (in == null)
				return null;
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			int n;
			while ((n = in.read(buf)) > 0)
				out.write(buf, 0, n);
			return out.toByteArray();
		} catch (Exception e) {
			Log.e("GLLib", "Pack_ReadFile " + name, e);
			return null;
		} finally {
			try {
				if (in != null)
					in.close();
			} catch (Exception e) {
			}
		}
	}

	private static int ReadInt(byte[] b, int off) {
		return ((b[off] & 0xff) << 24) | ((b[off + 1] & 0xff) << 16) | ((b[off + 2] & 0xff) << 8) | (b[off + 3] & 0xff);
	}

	// ---------------------------------------------------------------- text

	/** Loads string table {@code index} (the language) of the text pack; the old table is kept if it is missing. */
	static void Text_LoadTextFromPack(String pack, int index) {
		Pack_Open(pack);
		byte[] data = Pack_ReadData(index);
		Pack_Close();
		if (data == null)
			return;
		try {
			DataInputStream in = new DataInputStream(new java.io.ByteArrayInputStream(data));
			String[] text = new String[in.readInt()];
			for (int i = 0; i < text.length; i++) {
				byte[] s = new byte[in.readUnsignedShort()];
				in.readFully(s);
				text[i] = new String(s, text_encoding);
			}
			s_text = text;
		} catch (Exception e) {
			Log.e("GLLib", "Text_LoadTextFromPack " + pack + " " + index, e);
		}
	}

	static String Text_GetString(int i) {
		if (i < 0 || i >= s_text.length || s_text[i] == null)
			return "";
		return s_text[i];
	}

	// ---------------------------------------------------------------- drawing

	static void SetClip(int x, int y, int w, int h) {
		g.setClip(x, y, w, h);
	}

	static void FillRect(int x, int y, int w, int h) {
		g.fillRect(x, y, w, h);
	}

	static void DrawRGB(javax_microedition_lcdui_Graphics gr, int[] rgb, int offset, int scan, int x, int y, int w, int h, boolean alpha) {
		gr.drawRGB(rgb, offset, scan, x, y, w, h, alpha);
	}

	static void DrawString(String s, int x, int y, int anchor) {
		g.drawString(s, x, y, anchor);
	}

	// ---------------------------------------------------------------- math

	/** The game uses no lookup table, only Math_Rand; this seeds the generator. */
	static void Math_Init(String pack, int cosEntry, int sqrtEntry) {
		s_random = new Random(System.currentTimeMillis());
	}

	/** A random int in [min, max), or min when max <= min. */
	static int Math_Rand(int min, int max) {
		if (max <= min)
			return min;
		return min + s_random.nextInt(max - min);
	}
}
