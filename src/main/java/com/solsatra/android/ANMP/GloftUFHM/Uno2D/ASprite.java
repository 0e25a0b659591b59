package com.solsatra.android.ANMP.GloftUFHM.Uno2D;

/**
 * A sprite of modules (solid rectangles or alpha masks filled with a palette colour), frames
 * (modules placed around an anchor) and animations (frames with durations and offsets), with
 * palettes; a font is a sprite whose modules are glyphs, picked through the char map.
 *
 * Format (big-endian), as written by tools/packgen:
 *   short nModules; each: byte type (0 rect, 1 alpha mask), short w, short h, byte colour index,
 *                   mask: w * h alpha bytes
 *   short nFrames;  each: short n; n times: short module, short ox, short oy, byte flags
 *   short nAnims;   each: short n; n times: short frame, byte time (1/25 s), short ox, short oy, byte flags
 *   byte nPalettes, byte nColours; nPalettes * nColours ARGB ints
 *   byte char spacing, byte line spacing
 * Flags: 1 flips horizontally, 2 vertically.
 */
public class ASprite {

	public static int _index1 = -1;
	public static int _index2 = -1;
	public static int _text_w;
	public static int _text_h;

	/** Format flags; 0 means the rects are in {@link #_frames_rc}. */
	public int _bs_flags;
	/** x, y, w, h of each frame's bounding box, relative to its anchor. */
	public int[] _frames_rc;
	public short[] _frames_rc_short;

	private byte[] _modules_type;
	private int[] _modules_w, _modules_h, _modules_color;
	private byte[][] _modules_mask;
	private int[][] _fmodules; // per frame: module, ox, oy, flags, ...
	private int[][] _aframes; // per anim: frame, time, ox, oy, flags, ...
	private int[] _aframes_oy; // oy of every aframe, all anims in a row
	private int[][] _palettes;
	private int _crt_pal;
	private int _char_spacing, _line_spacing, _font_height;
	private short[] _char_map;
	/** Coloured pixels per palette, module and flip: [pal][module * 4 + flags]. */
	private int[][][] _cache;

	public ASprite() {
	}

	public void Load(byte[] data, int offset) {
		int[] p = { offset };
		int n = ReadShort(data, p);
		_modules_type = new byte[n];
		_modules_w = new int[n];
		_modules_h = new int[n];
		_modules_color = new int[n];
		_modules_mask = new byte[n][];
		for (int i = 0; i < n; i++) {
			_modules_type[i] = data[p[0]++];
			_modules_w[i] = ReadShort(data, p);
			_modules_h[i] = ReadShort(data, p);
			_modules_color[i] = data[p[0]++] & 0xff;
			if (_modules_type[i] == 1) {
				int len = _modules_w[i] * _modules_h[i];
				_modules_mask[i] = new byte[len];
				System.arraycopy(data, p[0], _modules_mask[i], 0, len);
				p[0] += len;
			}
		}
		n = ReadShort(data, p);
		_fmodules = new int[n][];
		_frames_rc = new int[n * 4];
		for (int f = 0; f < n; f++) {
			int k = ReadShort(data, p);
			int[] fm = new int[k * 4];
			int l = 0, t = 0, r = 0, b = 0;
			for (int i = 0; i < k; i++) {
				int m = fm[i * 4] = ReadShort(data, p);
				int x = fm[i * 4 + 1] = ReadShort(data, p);
				int y = fm[i * 4 + 2] = ReadShort(data, p);
				fm[i * 4 + 3] = data[p[0]++];
				if (i == 0 || x < l) l = x;
				if (i == 0 || y < t) t = y;
				if (i == 0 || x + _modules_w[m] > r) r = x + _modules_w[m];
				if (i == 0 || y + _modules_h[m] > b) b = y + _modules_h[m];
			}
			_fmodules[f] = fm;
			_frames_rc[f * 4] = l;
			_frames_rc[f * 4 + 1] = t;
			_frames_rc[f * 4 + 2] = r - l;
			_frames_rc[f * 4 + 3] = b - t;
		}
		n = ReadShort(data, p);
		_aframes = new int[n][];
		int total = 0;
		int start = p[0];
		for (int a = 0; a < n; a++) {
			int k = ReadShort(data, p);
			int[] af = new int[k * 5];
			for (int i = 0; i < k; i++) {
				af[i * 5] = ReadShort(data, p);
				af[i * 5 + 1] = data[p[0]++] & 0xff;
				af[i * 5 + 2] = ReadShort(data, p);
				af[i * 5 + 3] = ReadShort(data, p);
				af[i * 5 + 4] = data[p[0]++];
			}
			_aframes[a] = af;
			total += k;
		}
		_aframes_oy = new int[total];
		for (int a = 0, j = 0; a < n; a++)
			for (int i = 0; i < _aframes[a].length / 5; i++)
				_aframes_oy[j++] = _aframes[a][i * 5 + 3];
		int np = data[p[0]++] & 0xff;
		int nc = data[p[0]++] & 0xff;
		_palettes = new int[np][nc];
		for (int i = 0; i < np; i++)
			for (int c = 0; c < nc; c++) {
				_palettes[i][c] = ReadShort(data, p) << 16 | (ReadShort(data, p) & 0xffff);
			}
		_char_spacing = data[p[0]++];
		_line_spacing = data[p[0]++];
		_font_height = 0;
		for (int i = 0; i < _modules_h.length; i++)
			_font_height = Math.max(_font_height, _modules_h[i]);
		_cache = new int[Math.max(np, 1)][][];
		_crt_pal = 0;
	}

	private static int ReadShort(byte[] d, int[] p) {
		int v = (short) (((d[p[0]] & 0xff) << 8) | (d[p[0] + 1] & 0xff));
		p[0] += 2;
		return v;
	}

	public void unload() {
		_modules_mask = null;
		_fmodules = null;
		_aframes = null;
		_cache = null;
	}

	/** Pixels are coloured on first use; this only makes sure that palette's cache exists. */
	public void BuildCacheImages(int pal, int m1, int m2, int pal2) {
		GetModulePixels(0, Clamp(pal), 0);
	}

	/** The masks stay, since any palette may still be asked for. */
	public void FreeCacheData() {
	}

	// ---------------------------------------------------------------- palettes

	private int Clamp(int pal) {
		if (_palettes == null || _palettes.length == 0)
			return 0;
		return pal < 0 ? 0 : pal % _palettes.length;
	}

	public void SetCurrentPalette(int pal) {
		_crt_pal = Clamp(pal);
	}

	/** Gives every colour of palette {@code pal} the RGB {@code rgb}, keeping each colour's alpha. */
	public void ModifyPalette(int pal, int rgb) {
		pal = Clamp(pal);
		int[] colors = _palettes[pal];
		for (int i = 0; i < colors.length; i++)
			colors[i] = (colors[i] & 0xff000000) | (rgb & 0xffffff);
		_cache[pal] = null;
	}

	/** Sets the alpha of every colour of palette {@code pal}. */
	public void ModifyPaletteAlpha(int pal, int alpha) {
		pal = Clamp(pal);
		int[] colors = _palettes[pal];
		for (int i = 0; i < colors.length; i++)
			colors[i] = (alpha << 24) | (colors[i] & 0xffffff);
		_cache[pal] = null;
	}

	/** Palette {@code pal} takes the colours of the last palette, keeping its own alpha. */
	public void ModifyPaletteAlphaUsingLastPalette(int pal) {
		pal = Clamp(pal);
		int[] last = _palettes[_palettes.length - 1];
		int[] colors = _palettes[pal];
		for (int i = 0; i < colors.length && i < last.length; i++)
			colors[i] = (colors[i] & 0xff000000) | (last[i] & 0xffffff);
		_cache[pal] = null;
	}

	// ---------------------------------------------------------------- drawing

	private int[] GetModulePixels(int m, int pal, int flags) {
		if (_cache[pal] == null)
			_cache[pal] = new int[_modules_w.length * 4][];
		int[] px = _cache[pal][m * 4 + (flags & 3)];
		if (px != null)
			return px;
		int w = _modules_w[m], h = _modules_h[m];
		int[] colors = _palettes[pal];
		int color = colors.length == 0 ? 0xff000000 : colors[_modules_color[m] % colors.length];
		px = new int[w * h];
		byte[] mask = _modules_mask[m];
		for (int y = 0; y < h; y++)
			for (int x = 0; x < w; x++) {
				int sx = (flags & 1) != 0 ? w - 1 - x : x;
				int sy = (flags & 2) != 0 ? h - 1 - y : y;
				int a = mask == null ? 255 : mask[sy * w + sx] & 0xff;
				int ca = (color >>> 24) * a / 255;
				px[y * w + x] = (ca << 24) | (color & 0xffffff);
			}
		_cache[pal][m * 4 + (flags & 3)] = px;
		return px;
	}

	public void PaintModule(javax_microedition_lcdui_Graphics gr, int m, int x, int y, int flags) {
		if (m < 0 || m >= _modules_w.length || _modules_w[m] <= 0 || _modules_h[m] <= 0)
			return;
		gr.drawRGB(GetModulePixels(m, _crt_pal, flags), 0, _modules_w[m], x, y, _modules_w[m], _modules_h[m], true);
	}

	public void PaintFrame(javax_microedition_lcdui_Graphics gr, int f, int x, int y, int flags, int hx, int hy) {
		if (f < 0 || f >= _fmodules.length)
			return;
		int[] fm = _fmodules[f];
		for (int i = 0; i < fm.length; i += 4) {
			int m = fm[i];
			int mx = fm[i + 1], my = fm[i + 2];
			int fl = flags ^ fm[i + 3];
			if ((flags & 1) != 0)
				mx = -mx - _modules_w[m];
			if ((flags & 2) != 0)
				my = -my - _modules_h[m];
			PaintModule(gr, m, x + mx, y + my, fl);
		}
	}

	/** Draws aframe {@code af} of anim {@code anim} at x, y (used by GLLibPlayer). */
	void PaintAFrame(javax_microedition_lcdui_Graphics gr, int anim, int af, int x, int y, int flags) {
		if (anim < 0 || anim >= _aframes.length || af < 0 || af * 5 >= _aframes[anim].length)
			return;
		int[] a = _aframes[anim];
		int ox = (flags & 1) != 0 ? -a[af * 5 + 2] : a[af * 5 + 2];
		int oy = (flags & 2) != 0 ? -a[af * 5 + 3] : a[af * 5 + 3];
		PaintFrame(gr, a[af * 5], x + ox, y + oy, flags ^ a[af * 5 + 4], 0, 0);
	}

	int GetAFrames(int anim) {
		return anim < 0 || anim >= _aframes.length ? 0 : _aframes[anim].length / 5;
	}

	/** Duration of an aframe in 1/25 s steps, at least one. */
	int GetAFrameTime(int anim, int af) {
		return Math.max(1, _aframes[anim][af * 5 + 1]);
	}

	public int GetFrameWidth(int f) {
		return f < 0 || f >= _fmodules.length ? 0 : _frames_rc[f * 4 + 2];
	}

	public int GetFrameHeight(int f) {
		return f < 0 || f >= _fmodules.length ? 0 : _frames_rc[f * 4 + 3];
	}

	/** Left, top, right, bottom of frame {@code f} drawn at x, y with {@code flags}. */
	public void GetFrameRect(int[] rc, int f, int x, int y, int flags) {
		if (f < 0 || f >= _fmodules.length) {
			rc[0] = rc[2] = x;
			rc[1] = rc[3] = y;
			return;
		}
		int l = _frames_rc[f * 4], t = _frames_rc[f * 4 + 1];
		int w = _frames_rc[f * 4 + 2], h = _frames_rc[f * 4 + 3];
		if ((flags & 1) != 0)
			l = -l - w;
		if ((flags & 2) != 0)
			t = -t - h;
		rc[0] = x + l;
		rc[1] = y + t;
		rc[2] = x + l + w;
		rc[3] = y + t + h;
	}

	public void GetAFrameRect(int[] rc, int anim, int af, int x, int y, int flags) {
		if (anim < 0 || anim >= _aframes.length || af < 0 || af * 5 >= _aframes[anim].length) {
			rc[0] = rc[2] = x;
			rc[1] = rc[3] = y;
			return;
		}
		int[] a = _aframes[anim];
		int ox = (flags & 1) != 0 ? -a[af * 5 + 2] : a[af * 5 + 2];
		int oy = (flags & 2) != 0 ? -a[af * 5 + 3] : a[af * 5 + 3];
		GetFrameRect(rc, a[af * 5], x + ox, y + oy, flags ^ a[af * 5 + 4]);
	}

	public int GetAFrameFlags(int anim, int af) {
		if (anim < 0 || anim >= _aframes.length || af < 0 || af * 5 >= _aframes[anim].length)
			return 0;
		return _aframes[anim][af * 5 + 4];
	}

	/** Y offset of aframe {@code i}, counting the aframes of all anims in a row. */
	public int GetAFramesOY(int i) {
		return i < 0 || i >= _aframes_oy.length ? 0 : _aframes_oy[i];
	}

	public int GetModuleWidth(int m) {
		return m < 0 || m >= _modules_w.length ? 0 : _modules_w[m];
	}

	public int GetModuleHeight(int m) {
		return m < 0 || m >= _modules_h.length ? 0 : _modules_h[m];
	}

	// ---------------------------------------------------------------- fonts

	/** map[c] is the glyph module of char c; chars outside the map or mapped to -1 draw nothing. */
	public void SetCharMap(short[] map) {
		_char_map = map;
	}

	private int Glyph(char c) {
		if (_char_map == null || c >= _char_map.length)
			return -1;
		int m = _char_map[c];
		return m < _modules_w.length ? m : -1;
	}

	/** Advance of one char: its glyph's width and the char spacing. */
	public int getCharSize(char c) {
		int m = Glyph(c);
		return (m < 0 ? _font_height / 3 : _modules_w[m]) + _char_spacing;
	}

	public int GetFontHeight() {
		return _font_height;
	}

	public int GetLineHeight() {
		return _font_height;
	}

	public int GetLineSpacing() {
		return _line_spacing;
	}

	/** The window [_index1, _index2) of the text, or all of it where those are below 0. */
	private static int WindowStart(int len) {
		return _index1 >= 0 ? Math.min(_index1, len) : 0;
	}

	private static int WindowEnd(int len) {
		return _index2 >= 0 ? Math.min(_index2, len) : len;
	}

	/** Measures the window of the text into _text_w (widest line) and _text_h (all lines). */
	public void UpdateStringOrCharsSize(String s, char[] chars) {
		if (chars == null)
			chars = s == null ? new char[0] : s.toCharArray();
		int start = WindowStart(chars.length), end = WindowEnd(chars.length);
		int w = 0, lines = 1, lineW = 0;
		for (int i = start; i < end; i++) {
			if (chars[i] == '\n') {
				lines++;
				lineW = 0;
				continue;
			}
			lineW += getCharSize(chars[i]);
			w = Math.max(w, lineW);
		}
		_text_w = w;
		_text_h = lines * _font_height + (lines - 1) * _line_spacing;
	}

	public void DrawString(javax_microedition_lcdui_Graphics gr, String s, int x, int y, int anchor, boolean unused) {
		if (s == null)
			return;
		DrawStringOrChars(gr, s, null, x, y, anchor, unused);
	}

	public void DrawStringOrChars(javax_microedition_lcdui_Graphics gr, String s, char[] chars, int x, int y, int anchor, boolean unused) {
		if (chars == null)
			chars = s.toCharArray();
		UpdateStringOrCharsSize(null, chars);
		int start = WindowStart(chars.length), end = WindowEnd(chars.length);
		if ((anchor & 2) != 0)
			y -= _text_h / 2;
		else if ((anchor & 32) != 0)
			y -= _text_h;
		int lineStart = start;
		for (int i = start; i <= end; i++) {
			if (i == end || chars[i] == '\n') {
				DrawLine(gr, chars, lineStart, i, x, y, anchor);
				y += _font_height + _line_spacing;
				lineStart = i + 1;
			}
		}
	}

	private void DrawLine(javax_microedition_lcdui_Graphics gr, char[] chars, int start, int end, int x, int y, int anchor) {
		int w = 0;
		for (int i = start; i < end; i++)
			w += getCharSize(chars[i]);
		if ((anchor & 1) != 0)
			x -= w / 2;
		else if ((anchor & 8) != 0)
			x -= w;
		for (int i = start; i < end; i++) {
			int m = Glyph(chars[i]);
			if (m >= 0)
				PaintModule(gr, m, x, y + _font_height - _modules_h[m], 0);
			x += getCharSize(chars[i]);
		}
	}

	/** Draws lines split at '\n' as one block placed by the anchor. */
	public void DrawPage(javax_microedition_lcdui_Graphics gr, String s, int x, int y, int anchor) {
		int saved1 = _index1, saved2 = _index2;
		_index1 = _index2 = -1;
		DrawStringOrChars(gr, s, null, x, y, anchor, true);
		_index1 = saved1;
		_index2 = saved2;
	}

	/** Breaks s at spaces (keeping its own '\n') so that no line is wider than {@code width}. */
	public String TextFitToFixedWidth(String s, int width) {
		StringBuilder out = new StringBuilder();
		String[] paragraphs = s.split("\n", -1);
		for (int p = 0; p < paragraphs.length; p++) {
			if (p > 0)
				out.append('\n');
			int lineW = 0;
			String[] words = paragraphs[p].split(" ", -1);
			for (int i = 0; i < words.length; i++) {
				int wordW = 0;
				for (int k = 0; k < words[i].length(); k++)
					wordW += getCharSize(words[i].charAt(k));
				if (i > 0) {
					int spaceW = getCharSize(' ');
					if (lineW + spaceW + wordW > width) {
						out.append('\n');
						lineW = 0;
					} else {
						out.append(' ');
						lineW += spaceW;
					}
				}
				out.append(words[i]);
				lineW += wordW;
			}
		}
		return out.toString();
	}
}
