import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import javax.imageio.ImageIO;

/**
 * Makes the 2-D game's placeholder data packs (src/main/assets/0 .. 14 and TEXT) in the format
 * that GLLib and ASprite read, from strings.txt beside this file.
 *
 *   java -Djava.awt.headless=true tools/packgen/PackGen.java [assets folder]
 *
 * Pack: int count, int offset[count + 1], entry bytes (big-endian). Sprite format: see ASprite.
 * Art: one solid shape a frame, labels drawn with a sans-serif font; cards are coloured with
 * their value as text; sounds are short sine-tone WAV files.
 */
public class PackGen {

	static final String[] LANGS = { "EN", "FR", "DE", "IT", "PT", "SP", "BR" };
	static final int STRINGS = 530;

	public static void main(String[] args) throws Exception {
		File dir = new File(args.length > 0 ? args[0] : "src/main/assets");
		dir.mkdirs();
		File here = new File("tools/packgen");
		String[] text = readStrings(new File(here, "strings.txt"));
		write(dir, "TEXT", textPack(text));
		write(dir, "0", pack(new byte[0][]));
		write(dir, "1", pack(new byte[][] { new byte[0], new byte[0] }));
		write(dir, "4", soundPack());
		write(dir, "6", imagePack());
		for (int big = 0; big < 2; big++) {
			Screen s = new Screen(big == 1);
			write(dir, big == 1 ? "3" : "2", fontPack(s));
			write(dir, big == 1 ? "11" : "5", Art.spritePack(s));
			write(dir, big == 1 ? "12" : "8", Art.menuPack(s));
			write(dir, big == 1 ? "13" : "9", Art.bgPack(s));
			write(dir, big == 1 ? "14" : "10", Art.alphaPack(s));
		}
	}

	static void write(File dir, String name, byte[] data) throws IOException {
		Files.write(new File(dir, name).toPath(), data);
	}

	/** strings.txt: "id<TAB>text" lines; ids not listed get "Text N". */
	static String[] readStrings(File f) throws IOException {
		String[] s = new String[STRINGS];
		for (int i = 0; i < STRINGS; i++)
			s[i] = "Text " + i;
		for (String line : Files.readAllLines(f.toPath(), StandardCharsets.UTF_8)) {
			if (line.isBlank() || line.startsWith("#"))
				continue;
			int tab = line.indexOf('\t');
			s[Integer.parseInt(line.substring(0, tab).trim())] = line.substring(tab + 1);
		}
		return s;
	}

	static byte[] pack(byte[][] entries) throws IOException {
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(b);
		out.writeInt(entries.length);
		int off = 0;
		for (byte[] e : entries) {
			out.writeInt(off);
			off += e.length;
		}
		out.writeInt(off);
		for (byte[] e : entries)
			out.write(e);
		return b.toByteArray();
	}

	/** One table a language: the English labels, after the language's code in every table but the first. */
	static byte[] textPack(String[] text) throws IOException {
		byte[][] tables = new byte[LANGS.length][];
		for (int l = 0; l < LANGS.length; l++) {
			ByteArrayOutputStream b = new ByteArrayOutputStream();
			DataOutputStream out = new DataOutputStream(b);
			out.writeInt(text.length);
			for (String t : text) {
				byte[] u = (l == 0 || t.isEmpty() ? t : LANGS[l] + " " + t).getBytes(StandardCharsets.UTF_8);
				out.writeShort(u.length);
				out.write(u);
			}
			tables[l] = b.toByteArray();
		}
		return pack(tables);
	}

	// ------------------------------------------------------------------ sounds

	/** 20 short tones: 0..14 effects (rising pitch), 15..19 longer music-like tones. */
	static byte[] soundPack() throws IOException {
		byte[][] e = new byte[20][];
		for (int i = 0; i < 20; i++)
			e[i] = wav(300 + 40 * i, i < 15 ? 120 : 600);
		return pack(e);
	}

	static byte[] wav(int hz, int ms) throws IOException {
		int rate = 8000, n = rate * ms / 1000;
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(b);
		out.writeBytes("RIFF");
		out.writeInt(Integer.reverseBytes(36 + n));
		out.writeBytes("WAVEfmt ");
		out.writeInt(Integer.reverseBytes(16));
		out.writeShort(Short.reverseBytes((short) 1));
		out.writeShort(Short.reverseBytes((short) 1));
		out.writeInt(Integer.reverseBytes(rate));
		out.writeInt(Integer.reverseBytes(rate));
		out.writeShort(Short.reverseBytes((short) 1));
		out.writeShort(Short.reverseBytes((short) 8));
		out.writeBytes("data");
		out.writeInt(Integer.reverseBytes(n));
		for (int i = 0; i < n; i++) {
			double fade = Math.min(1, (n - i) / (rate * 0.02));
			out.writeByte((int) (128 + 60 * fade * Math.sin(2 * Math.PI * hz * i / rate)));
		}
		return b.toByteArray();
	}

	// ------------------------------------------------------------------ images (/6)

	/** 0..3 title pictures for the four screen sizes, 4 unused, 5 "new" arrow, 6 splash logo. */
	static byte[] imagePack() throws IOException {
		int[][] sizes = { { 480, 320 }, { 427, 320 }, { 569, 320 }, { 640, 360 } };
		byte[][] e = new byte[7][];
		for (int i = 0; i < 4; i++)
			e[i] = png(sizes[i][0], sizes[i][1], 0xff1d3f8f, "Title", 0xffffffff, sizes[i][1] / 6);
		e[4] = png(32, 32, 0xff808080, "", 0, 10);
		e[5] = png(24, 16, 0xffff8000, "New", 0xffffffff, 10);
		e[6] = png(200, 100, 0xffffffff, "Splash", 0xff202020, 30);
		return pack(e);
	}

	static byte[] png(int w, int h, int bg, String label, int fg, int size) throws IOException {
		BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g = img.createGraphics();
		g.setColor(new Color(bg, true));
		g.fillRect(0, 0, w, h);
		g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
		g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, size));
		g.setColor(new Color(fg, true));
		FontMetrics fm = g.getFontMetrics();
		g.drawString(label, (w - fm.stringWidth(label)) / 2, (h + fm.getAscent() - fm.getDescent()) / 2);
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		ImageIO.write(img, "png", b);
		return b.toByteArray();
	}

	// ------------------------------------------------------------------ fonts

	/**
	 * Entry 0: the char map (short[], char -> glyph module); 1..5: fonts. Slot 1 (the main font)
	 * is entry 2; entry 4 is the font of the player colours.
	 */
	static byte[] fontPack(Screen s) throws IOException {
		short[] map = new short[256];
		for (int c = 0; c < 256; c++)
			map[c] = (short) (c >= 32 && c < 127 ? c - 32 : -1);
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(b);
		out.writeByte(2);
		out.writeInt(map.length);
		for (short m : map)
			out.writeShort(m);
		int[] sizes = { 0, s.v(12, 15), s.v(14, 18), s.v(18, 22), s.v(14, 18), s.v(11, 14) };
		byte[][] e = new byte[6][];
		e[0] = b.toByteArray();
		for (int i = 1; i <= 5; i++)
			e[i] = font(sizes[i], i == 4);
		return pack(e);
	}

	/** Glyph modules for chars 32..126; palettes: white, yellow, black, red, green, light blue. */
	static byte[] font(int size, boolean playerColours) throws IOException {
		Spr f = new Spr();
		Font awt = new Font(Font.SANS_SERIF, Font.BOLD, size);
		for (char c = 32; c < 127; c++)
			f.glyph(String.valueOf(c), awt, 0);
		f.frame();
		if (playerColours)
			f.palettes(new int[][] { { 0xff4aa0ff }, { 0xff40d040 }, { 0xffff4040 }, { 0xffffe040 } });
		else
			f.palettes(new int[][] { { 0xffffffff }, { 0xffffe040 }, { 0xff101010 }, { 0xffff5050 }, { 0xff60ff60 }, { 0xff80c0ff } });
		f.charSpacing = 1;
		f.lineSpacing = 2;
		return f.bytes();
	}

	// ------------------------------------------------------------------ sprite builder

	static class Screen {
		final boolean big;
		final int w, h;

		Screen(boolean big) {
			this.big = big;
			w = big ? 640 : 480;
			h = big ? 360 : 320;
		}

		int v(int small, int large) {
			return big ? large : small;
		}
	}

	/** A sprite under construction: modules, frames, anims, palettes. */
	static class Spr {
		final List<int[]> modules = new ArrayList<>(); // type, w, h, colour
		final List<byte[]> masks = new ArrayList<>();
		final List<int[]> frames = new ArrayList<>(); // module, ox, oy, flags, ...
		final List<int[]> anims = new ArrayList<>(); // frame, time, ox, oy, flags, ...
		int[][] pals = { { 0xffffffff } };
		int charSpacing, lineSpacing;

		int rect(int w, int h, int colour) {
			modules.add(new int[] { 0, w, h, colour });
			masks.add(null);
			return modules.size() - 1;
		}

		/** A module holding the text's shape, filled with palette colour {@code colour}. */
		int glyph(String text, Font font, int colour) {
			BufferedImage probe = new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB);
			FontMetrics fm = probe.createGraphics().getFontMetrics(font);
			int w = Math.max(1, fm.stringWidth(text)), h = fm.getAscent() + fm.getDescent();
			BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
			Graphics2D g = img.createGraphics();
			g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
			g.setFont(font);
			g.setColor(Color.WHITE);
			g.drawString(text, 0, fm.getAscent());
			byte[] mask = new byte[w * h];
			for (int y = 0; y < h; y++)
				for (int x = 0; x < w; x++)
					mask[y * w + x] = (byte) (img.getRGB(x, y) >>> 24);
			modules.add(new int[] { 1, w, h, colour });
			masks.add(mask);
			return modules.size() - 1;
		}

		int w(int m) {
			return modules.get(m)[1];
		}

		int h(int m) {
			return modules.get(m)[2];
		}

		/** A frame of (module, ox, oy) triples. */
		int frame(int... mxy) {
			int[] f = new int[mxy.length / 3 * 4];
			for (int i = 0; i < mxy.length / 3; i++) {
				f[i * 4] = mxy[i * 3];
				f[i * 4 + 1] = mxy[i * 3 + 1];
				f[i * 4 + 2] = mxy[i * 3 + 2];
			}
			frames.add(f);
			return frames.size() - 1;
		}

		/** An anim of (frame, time, ox, oy) quadruples. */
		int anim(int... ftxy) {
			int[] a = new int[ftxy.length / 4 * 5];
			for (int i = 0; i < ftxy.length / 4; i++) {
				System.arraycopy(ftxy, i * 4, a, i * 5, 4);
			}
			anims.add(a);
			return anims.size() - 1;
		}

		void palettes(int[][] p) {
			pals = p;
		}

		byte[] bytes() throws IOException {
			ByteArrayOutputStream b = new ByteArrayOutputStream();
			DataOutputStream out = new DataOutputStream(b);
			out.writeShort(modules.size());
			for (int i = 0; i < modules.size(); i++) {
				int[] m = modules.get(i);
				out.writeByte(m[0]);
				out.writeShort(m[1]);
				out.writeShort(m[2]);
				out.writeByte(m[3]);
				if (m[0] == 1)
					out.write(masks.get(i));
			}
			out.writeShort(frames.size());
			for (int[] f : frames) {
				out.writeShort(f.length / 4);
				for (int i = 0; i < f.length; i += 4) {
					out.writeShort(f[i]);
					out.writeShort(f[i + 1]);
					out.writeShort(f[i + 2]);
					out.writeByte(f[i + 3]);
				}
			}
			out.writeShort(anims.size());
			for (int[] a : anims) {
				out.writeShort(a.length / 5);
				for (int i = 0; i < a.length; i += 5) {
					out.writeShort(a[i]);
					out.writeByte(a[i + 1]);
					out.writeShort(a[i + 2]);
					out.writeShort(a[i + 3]);
					out.writeByte(a[i + 4]);
				}
			}
			out.writeByte(pals.length);
			out.writeByte(pals[0].length);
			for (int[] p : pals)
				for (int c : p)
					out.writeInt(c);
			out.writeByte(charSpacing);
			out.writeByte(lineSpacing);
			return b.toByteArray();
		}
	}
}

/** The placeholder art of the sprite packs, one solid shape (and a label) a frame. */
class Art {
	static final Font LABEL = new Font(Font.SANS_SERIF, Font.BOLD, 13);
	static final Font BIG = new Font(Font.SANS_SERIF, Font.BOLD, 22);
	static final int[] CARD = { 0xff2060e0, 0xff20a040, 0xffe03030, 0xffe8c020 }; // colours 1..4: blue, green, red, yellow

	static int dim(int c) {
		return 0xff000000 | ((c >> 1) & 0x7f7f7f);
	}

	/** A frame: a w x h rect of colour index c placed by anchor ('c' centre, 't' top-left, 'T' top-centre, 'b' bottom-left), with an optional centred label. */
	static int box(PackGen.Spr s, int w, int h, int c, char anchor, String label, int lc, Font font) {
		int ox = anchor == 'c' || anchor == 'T' ? -w / 2 : 0;
		int oy = anchor == 'c' ? -h / 2 : anchor == 'b' ? -h : 0;
		int r = s.rect(w, h, c);
		if (label == null || label.isEmpty())
			return s.frame(r, ox, oy);
		int t = s.glyph(label, font, lc);
		return s.frame(r, ox, oy, t, ox + (w - s.w(t)) / 2, oy + (h - s.h(t)) / 2);
	}

	static int box(PackGen.Spr s, int w, int h, int c, char anchor) {
		return box(s, w, h, c, anchor, null, 0, LABEL);
	}

	/** One single-frame anim for each frame. */
	static void animEach(PackGen.Spr s, int... frames) {
		for (int f : frames)
			s.anim(f, 4, 0, 0);
	}

	static byte[] pack(List<byte[]> e) throws IOException {
		return PackGen.pack(e.toArray(new byte[0][]));
	}

	/** A sprite of n frames, each a centred square of size px in its own colour. */
	static PackGen.Spr squares(int n, int px, int[] colours) {
		PackGen.Spr s = new PackGen.Spr();
		s.palettes(new int[][] { colours });
		for (int i = 0; i < n; i++)
			box(s, px, px, i % colours.length, 'c');
		return s;
	}

	static final int[] MIX = { 0xff3070c0, 0xff30a060, 0xffc04040, 0xffc0a030, 0xff8050c0, 0xff40a0a0 };

	// ------------------------------------------------------------------ main-menu pack (/8, /12)

	static byte[] menuPack(PackGen.Screen sc) throws IOException {
		int W = sc.w, H = sc.h;
		List<byte[]> e = new ArrayList<>();
		for (int i = 0; i < 19; i++)
			e.add(new byte[0]);
		// 0: menu background, frames 0..2 full screen; palette 1 for the win screen
		PackGen.Spr bg = new PackGen.Spr();
		bg.palettes(new int[][] { { 0xff142850 }, { 0xff145028 } });
		for (int i = 0; i < 3; i++)
			box(bg, W, H, 0, 't');
		e.set(0, bg.bytes());
		// 1: bars, soft keys, icons
		PackGen.Spr k = new PackGen.Spr();
		k.palettes(new int[][] { { 0xff0a1838, 0xffffffff, 0xff3070c0, 0xffe0a020, 0xff606060 } });
		int bar = sc.v(30, 34);
		box(k, 8, 8, 4, 'c'); // 0
		box(k, W, bar, 0, 'b'); // 1 bottom bar
		box(k, 8, 8, 4, 'c'); // 2
		box(k, 70, 30, 2, 'c', "Back", 1, LABEL); // 3 back key, top right
		box(k, 10, 20, 2, 'b'); // 4 menu row end
		box(k, 10, 20, 3, 'b'); // 5 menu row end, selected
		box(k, W, bar, 0, 'T'); // 6 top bar
		box(k, 24, 30, 2, 't', "<", 1, LABEL); // 7 left arrow
		box(k, 12, 12, 3, 'c'); // 8 menu marker
		box(k, 8, 8, 4, 'c'); // 9
		box(k, 8, 8, 4, 'c'); // 10
		box(k, 50, 30, 2, 'b', "OK", 1, LABEL); // 11 OK key
		box(k, 50, 30, 3, 'b', "OK", 1, LABEL); // 12 OK key pressed
		box(k, 14, 14, 3, 't'); // 13 icon in text
		box(k, 24, 30, 2, 't', ">", 1, LABEL); // 14 right arrow
		// 15, 16: name-entry key cell and the selected one, drawn from 12 px up-left of the key's label
		box(k, sc.v(24, 36), sc.v(24, 40), 4, 't');
		box(k, sc.v(24, 36), sc.v(24, 40), 3, 't');
		int pressedBack = box(k, 70, 30, 3, 'c', "Back", 1, LABEL);
		int pressedOk = box(k, 50, 30, 3, 'b', "OK", 1, LABEL);
		for (int a = 0; a < 14; a++)
			k.anim(a == 10 ? pressedBack : a == 12 ? pressedOk : 9, 3, 0, 0);
		e.set(1, k.bytes());
		// 3: menu items strip
		PackGen.Spr items = new PackGen.Spr();
		items.palettes(new int[][] { { 0xff203870 } });
		box(items, 4, H - 2 * bar, 0, 't');
		e.set(3, items.bytes());
		// 4: icon selector: icons 0..15, 16 locked, 85..100 icons at the colour picker
		e.set(4, icons(sc, true).bytes());
		// 5: panels and boxes
		e.set(5, panels(sc).bytes());
		// 6: help and loading pictures, frames 0..7
		PackGen.Spr help = new PackGen.Spr();
		help.palettes(new int[][] { MIX });
		for (int i = 0; i < 8; i++)
			box(help, sc.v(120, 150), sc.v(70, 90), i % MIX.length, 't', "Picture " + i, 0, LABEL);
		help.pals[0] = new int[] { 0xff3070c0, 0xffffffff };
		e.set(6, help.bytes());
		// 7: player icons 0..15
		e.set(7, icons(sc, false).bytes());
		// 8: player select: name keys, name bar, colour choices
		e.set(8, playerSelect(sc).bytes());
		// 9..15: rewards and achievements (one per language), frames 0..30
		for (int l = 0; l < 7; l++) {
			PackGen.Spr r = new PackGen.Spr();
			r.palettes(new int[][] { { 0xffc09020, 0xff000000, 0xff505050 } });
			for (int i = 0; i < 30; i++)
				box(r, 40, 40, 0, 'c', "R" + i, 1, LABEL);
			box(r, 40, 40, 2, 'c', "Lock", 0, LABEL);
			for (int i = 0; i < 30; i++)
				r.anim(i, 4, 0, 0);
			e.set(9 + l, r.bytes());
		}
		// 16: chips 0..26
		PackGen.Spr chips = new PackGen.Spr();
		chips.palettes(new int[][] { { 0xff802080, 0xffffffff } });
		int cw = sc.v(75, 74);
		for (int i = 0; i < 27; i++)
			box(chips, cw - 10, cw - 10, 0, 't', "Chip " + i, 1, LABEL);
		e.set(16, chips.bytes());
		// 17: the menu pile (a stack of card backs)
		PackGen.Spr pile = new PackGen.Spr();
		pile.palettes(new int[][] { { 0xff202020, 0xffe03030 } });
		int pf = pile.frame(pile.rect(14, 20, 1), 0, -22); // a small card beside the selected item
		pile.anim(pf, 4, 0, 0);
		e.set(17, pile.bytes());
		// 18: statistics bars, frames 0..23
		PackGen.Spr st = new PackGen.Spr();
		st.palettes(new int[][] { { 0xff3070c0, 0xff30a060, 0xffc04040 } });
		for (int i = 0; i < 24; i++)
			box(st, 12, 12, i % 3, 't');
		e.set(18, st.bytes());
		return pack(e);
	}

	/** Icons 0..15 as lettered squares; with {@code selector}, frame 16 locked and 85..100 again. */
	static PackGen.Spr icons(PackGen.Screen sc, boolean selector) {
		PackGen.Spr s = new PackGen.Spr();
		int[] p = new int[18];
		for (int i = 0; i < 16; i++)
			p[i] = MIX[i % MIX.length];
		p[16] = 0xffffffff;
		p[17] = 0xff505050;
		int[][] pals = new int[5][];
		pals[0] = p;
		for (int c = 0; c < 4; c++) {
			pals[c + 1] = p.clone();
			for (int i = 0; i < 16; i++)
				pals[c + 1][i] = CARD[c];
		}
		s.palettes(pals);
		int px = sc.v(36, 44);
		for (int i = 0; i < 16; i++)
			box(s, px, px, i, selector ? 't' : 'c', String.valueOf((char) ('A' + i)), 16, BIG);
		if (selector) {
			box(s, px, px, 17, 't', "Lock", 16, LABEL); // 16 locked
			for (int i = 17; i < 85; i++)
				box(s, 4, 4, 16, 'c');
			for (int i = 0; i < 16; i++)
				box(s, px, px, i, 'c', String.valueOf((char) ('A' + i)), 16, BIG);
			// anims 0..15: the icon with a bar under it, blinking
			int sel = s.rect(px + 6, 4, 16);
			for (int i = 0; i < 16; i++) {
				int[] fm = s.frames.get(i);
				int f = s.frame(fm[0], fm[1], fm[2], fm[4], fm[5], fm[6], sel, -3, px + 2);
				s.anim(f, 6, 0, 0, i, 3, 0, 0);
			}
		}
		return s;
	}

	/** Sprite 12: panels 0..19 and 77..79 (centred), bars, boxes 82/83/110, arrows as anims 0..17. */
	static PackGen.Spr panels(PackGen.Screen sc) {
		int W = sc.w, H = sc.h;
		PackGen.Spr s = new PackGen.Spr();
		s.palettes(new int[][] { { 0xff28406c, 0xff3a5a94, 0xffe0a020, 0xffffffff, 0xff1a2a48 } });
		for (int i = 0; i <= 111; i++) {
			if (i == 9 || i == 10 || i == 11 || i == 5 || i == 17)
				box(s, W - sc.v(100, 130), sc.v(34, 44), i == 10 ? 2 : 1, 'c');
			else if (i == 2) // name entry: the key grid is laid out from this rect
				s.frame(s.rect(sc.v(420, 434), sc.v(200, 230), 0), sc.v(-210, -217), sc.v(-89, -62));
			else if (i < 20 || (i >= 77 && i <= 79))
				box(s, W - 40, H - 70, 0, 'c');
			else if (i == 82)
				box(s, W * 3 / 4, H / 2, 4, 'c');
			else if (i == 83)
				box(s, sc.v(370, 468), H - 60, 4, 'c');
			else if (i == 101 || i == 102 || i == 103)
				box(s, 8, 16, 3, 'c');
			else if (i == 108 || i == 109)
				box(s, W - 40, 40, i == 108 ? 1 : 2, 'c');
			else if (i == 110)
				box(s, W - 60, H - 100, 4, 'c');
			else
				box(s, 8, 8, 1, 'c');
		}
		String[] arrows = { "<", ">", "<", "<", ">", "<", ">", "<", ">", "v", "<", ">", "^", "^", "v", "v", "<", ">" };
		for (int a = 0; a < arrows.length; a++) {
			int f = box(s, 18, 18, a == 13 || a == 15 ? 2 : 1, 'c', arrows[a], 3, LABEL);
			s.anim(f, 4, 0, 0);
		}
		return s;
	}

	/** Sprite 14: name-entry symbols 0..3, name panel 4, colour backdrop 5, colour choices 11..15; anim 5 the arrow. */
	static PackGen.Spr playerSelect(PackGen.Screen sc) {
		PackGen.Spr s = new PackGen.Spr();
		s.palettes(new int[][] { { 0xff606060, 0xffffffff, 0xff28406c, CARD[0], CARD[1], CARD[2], CARD[3], 0xffe0a020 } });
		box(s, 30, 22, 0, 'c', "Del", 1, LABEL); // 0 delete
		box(s, 30, 22, 0, 'c', "OK", 1, LABEL); // 1 done
		box(s, 22, 22, 0, 'c', "<", 1, LABEL); // 2 cursor left
		box(s, 22, 22, 0, 'c', ">", 1, LABEL); // 3 cursor right
		// 4 keyboard backdrop, drawn at (w / 2, h / 2 + NAME_BAR_OFF_Y) under the touch grid
		s.frame(s.rect(sc.v(400, 400), sc.v(180, 180), 2), sc.v(-200, -207), sc.v(-55, -69));
		box(s, 170, 170, 0, 'c'); // 5 colour backdrop
		for (int i = 6; i < 11; i++)
			box(s, 4, 4, 0, 'c');
		// 11..14 colour choices: below, left, above, right of the picker
		int r = 48;
		int[][] at = { { 0, r }, { -r, 0 }, { 0, -r }, { r, 0 } };
		for (int i = 0; i < 4; i++) {
			int m = s.rect(44, 44, 3 + i);
			s.frame(m, at[i][0] - 22, at[i][1] - 22);
		}
		box(s, 4, 4, 0, 'c'); // 15
		int ring = s.rect(120, 6, 7);
		int f = s.frame(ring, -60, 70);
		for (int a = 0; a < 6; a++)
			s.anim(f, 4, 0, 0);
		return s;
	}

	// ------------------------------------------------------------------ background pack (/9, /13)

	static byte[] bgPack(PackGen.Screen sc) throws IOException {
		List<byte[]> e = new ArrayList<>();
		int[] tables = { 0xff1a6030, 0xff20406a, 0xff6a2020, 0xff50306a, 0xff606020, 0xff306060 };
		for (int b = 0; b < 6; b++) {
			PackGen.Spr s = new PackGen.Spr();
			s.palettes(new int[][] { { tables[b] } });
			for (int i = 0; i < 4; i++)
				box(s, sc.w, sc.h, 0, 't');
			e.add(s.bytes());
		}
		PackGen.Spr th = new PackGen.Spr();
		int[] p = new int[9];
		System.arraycopy(tables, 0, p, 0, 6);
		p[6] = 0xffffffff;
		p[7] = 0xffffd020;
		p[8] = 0xff707070;
		th.palettes(new int[][] { p });
		for (int i = 0; i < 12; i++) {
			if (i < 6)
				box(th, 96, 64, i, 'c', "Table " + (i + 1), 6, LABEL);
			else
				box(th, 4, 4, 6, 'c');
		}
		// 12: a locked slot; 13: the selection, a bar along the lower edge of the slot under it
		box(th, 96, 64, 8, 'c', "Lock", 6, LABEL);
		th.frame(th.rect(96, 8, 7), -48, 24);
		e.add(th.bytes());
		return pack(e);
	}

	// ------------------------------------------------------------------ alpha pack (/10, /14)

	static byte[] alphaPack(PackGen.Screen sc) throws IOException {
		List<byte[]> e = new ArrayList<>();
		e.add(new byte[0]);
		for (int k = 0; k < 2; k++) {
			PackGen.Spr s = new PackGen.Spr();
			s.palettes(new int[][] { { 0x60ffffff } });
			int f = box(s, k == 0 ? 16 : 60, k == 0 ? 16 : 60, 0, 'c');
			s.anim(f, 4, 0, 0);
			e.add(s.bytes());
		}
		return pack(e);
	}

	// ------------------------------------------------------------------ gameplay pack (/5, /11)

	static byte[] spritePack(PackGen.Screen sc) throws IOException {
		int W = sc.w, H = sc.h;
		int cw = sc.v(48, 56), ch = sc.v(72, 84);
		byte[][] e = new byte[121][];
		for (int i = 0; i < e.length; i++)
			e[i] = new byte[0];
		// 0: colour selector (frame 0 base, 1..4 sectors for colours 1..4; anims 5..9 the marker)
		PackGen.Spr sel = new PackGen.Spr();
		sel.palettes(new int[][] { { 0xff404040, CARD[0], CARD[1], CARD[2], CARD[3], 0xffffffff } });
		box(sel, 150, 150, 0, 'c');
		int r = 52;
		int[][] at = { { r, 0 }, { 0, r }, { 0, -r }, { -r, 0 } }; // colour 1 right, 2 down, 3 up, 4 left
		for (int c = 0; c < 4; c++) {
			int m = sel.rect(50, 50, 1 + c);
			sel.frame(m, at[c][0] - 25, at[c][1] - 25);
		}
		int mark = sel.rect(12, 12, 5);
		int centre = sel.frame(mark, -6, -6);
		for (int a = 0; a < 5; a++)
			sel.anim(centre, 4, 0, 0);
		for (int c = 0; c < 4; c++) {
			int f = sel.frame(mark, at[c][0] - 6, at[c][1] - 6);
			sel.anim(f, 4, 0, 0);
		}
		e[0] = sel.bytes();
		// 1: card effects (anims 0..18), small flashes
		e[1] = flashes(19, 0xffffffff).bytes();
		// 2: avatars, frames 0..15 (colour + 4 * seat)
		PackGen.Spr av = new PackGen.Spr();
		av.palettes(new int[][] { CARD });
		for (int i = 0; i < 16; i++)
			box(av, 30, 30, i % 4, 'c');
		e[2] = av.bytes();
		// 3: penalty anims 0..4 ("+1".."+5" counters), palette = player colour
		PackGen.Spr pen = new PackGen.Spr();
		pen.palettes(new int[][] { { CARD[0], 0xffffffff }, { CARD[1], 0xffffffff }, { CARD[2], 0xffffffff }, { CARD[3], 0xffffffff } });
		for (int a = 0; a < 5; a++)
			pen.anim(box(pen, 40, 24, 0, 'c', "+" + (a + 1) * 2, 1, LABEL), 12, 0, 0);
		e[3] = pen.bytes();
		// 4: direction arrows: frame 2, anims 0..2
		PackGen.Spr dir = new PackGen.Spr();
		dir.palettes(new int[][] { { 0xffffffff, 0xff000000 } });
		int d0 = box(dir, 40, 20, 0, 'c', "Turn", 1, LABEL);
		int d1 = box(dir, 40, 20, 0, 'c', "Rev", 1, LABEL);
		int d2 = box(dir, 40, 20, 0, 'c', "Dir", 1, LABEL);
		dir.anim(d0, 6, 0, 0);
		dir.anim(d1, 6, 0, 0);
		dir.anim(d2, 6, 0, 0);
		e[4] = dir.bytes();
		// 5: wild cards and backs, 6: coloured cards, 7: card moves
		e[5] = wildCards(cw, ch).bytes();
		e[6] = colourCards(cw, ch).bytes();
		e[7] = cardMoves(cw, ch).bytes();
		// 8: last-card marker frames 0..7
		PackGen.Spr mk = new PackGen.Spr();
		mk.palettes(new int[][] { { 0xffe0a020, 0xff000000, 0xff606060 } });
		for (int i = 0; i < 6; i++)
			box(mk, 20, 20, 0, 't');
		// 6, 7: the in-game menu button (pressed, plain), drawn under a clip of the top-left corner
		for (int i = 6; i < 8; i++) {
			int w = sc.v(36, 70), h = sc.v(32, 70);
			int b = mk.rect(w, h, i == 6 ? 2 : 0), t = mk.glyph("Menu", LABEL, 1);
			int ox = sc.v(-32, 0), oy = sc.v(-36, 0);
			mk.frame(b, ox, oy, t, ox + (w - mk.w(t)) / 2, oy + (h - mk.h(t)) / 2);
		}
		e[8] = mk.bytes();
		// 9: seat icons (anims 0..31: icon, icon + 16 highlighted)
		PackGen.Spr seat = new PackGen.Spr();
		int[] sp = new int[18];
		for (int i = 0; i < 16; i++)
			sp[i] = MIX[i % MIX.length];
		sp[16] = 0xffffffff;
		sp[17] = 0xffe0a020;
		seat.palettes(new int[][] { sp });
		int f0 = box(seat, 30, 30, 0, 'c');
		for (int a = 0; a < 32; a++) {
			int f = box(seat, 30, 30, a < 16 ? a : 17, 'c', String.valueOf((char) ('A' + a % 16)), 16, LABEL);
			seat.anim(f, 4, 0, 0);
		}
		e[9] = seat.bytes();
		// 10: last-card call anims 0..4, 11: last-card icon anims 0, 1, 12: wait skip penalties
		e[10] = words(new String[] { "Last card!", "Last card!", "Last card!", "Last card!", "Last card!" }, 0xffe03030).bytes();
		e[11] = words(new String[] { "1", "1!" }, 0xffe0a020).bytes();
		e[12] = words(new String[] { "Wait" }, 0xff606060).bytes();
		// 13: fireworks anims 0..12, 15: score digits (modules 0..9)
		e[13] = flashes(13, 0xffffe040).bytes();
		PackGen.Spr dg = new PackGen.Spr();
		dg.palettes(new int[][] { { CARD[0] }, { CARD[1] }, { CARD[2] }, { CARD[3] } });
		for (int i = 0; i < 10; i++)
			dg.glyph(String.valueOf(i), BIG, 0);
		e[15] = dg.bytes();
		// 16..30: per-language texts and buttons, the same bytes for every language
		byte[][] lang = new byte[15][];
		lang[0] = words(new String[] { "Skipped" }, 0xffe03030).bytes();
		lang[1] = buttons(sc).bytes();
		PackGen.Spr cc = new PackGen.Spr();
		cc.palettes(new int[][] { { 0xffffffff, 0xff000000 } });
		box(cc, 140, 24, 0, 'c', "Choose a colour", 1, LABEL);
		lang[2] = cc.bytes();
		String[] names = { "Blue", "Green", "Red", "Yellow" };
		for (int c = 0; c < 4; c++)
			lang[3 + c] = words(new String[] { names[c] }, CARD[c]).bytes();
		lang[7] = words(new String[] { "Challenge" }, 0xffe0a020).bytes();
		lang[8] = words(new String[] { "Challenge won" }, 0xff30a060).bytes();
		lang[9] = words(new String[] { "Challenge lost" }, 0xffc04040).bytes();
		lang[10] = words(new String[] { "You win" }, 0xff30a060).bytes();
		lang[11] = words(new String[] { "You lose", "You lose" }, 0xffc04040).bytes();
		lang[12] = words(new String[] { "Jump in" }, 0xffe0a020).bytes();
		lang[13] = words(new String[] { "Reward", "Reward" }, 0xffe0a020).bytes();
		lang[14] = words(new String[] { "Score" }, 0xff3070c0).bytes();
		for (int l = 0; l < 7; l++)
			for (int k = 0; k < 15; k++)
				e[16 + 15 * l + k] = lang[k];
		return PackGen.pack(e);
	}

	/** One labelled box a word, each its own anim (and frame 0 the first word). */
	static PackGen.Spr words(String[] words, int colour) {
		PackGen.Spr s = new PackGen.Spr();
		s.palettes(new int[][] { { colour, 0xffffffff } });
		for (String w : words) {
			int t = s.glyph(w, BIG, 1);
			int bw = s.w(t) + 16, bh = s.h(t) + 8;
			int r = s.rect(bw, bh, 0);
			int f = s.frame(r, -bw / 2, -bh / 2, t, -bw / 2 + 8, -bh / 2 + 4);
			s.anim(f, 20, 0, 0);
		}
		return s;
	}

	/** n one-shot anims of a small square that grows. */
	static PackGen.Spr flashes(int n, int colour) {
		PackGen.Spr s = new PackGen.Spr();
		s.palettes(new int[][] { { colour } });
		int a = box(s, 8, 8, 0, 'c'), b = box(s, 16, 16, 0, 'c');
		for (int i = 0; i < n; i++)
			s.anim(a, 2, 0, 0, b, 2, 0, 0);
		return s;
	}

	/** Sprite 28: the match buttons: 0 draw, 2 challenge, 19 and 21 the same pressed, 23 the last-card call pressed. */
	static PackGen.Spr buttons(PackGen.Screen sc) {
		PackGen.Spr s = new PackGen.Spr();
		s.palettes(new int[][] { { 0xff3070c0, 0xffe0a020, 0xffffffff } });
		String[] words = new String[24];
		words[0] = words[19] = "Draw";
		words[2] = words[21] = "Challenge";
		words[23] = "Last card";
		int bw = sc.v(110, 135);
		for (int i = 0; i < words.length; i++)
			box(s, bw, 40, i >= 19 ? 1 : 0, 'c', words[i], 2, LABEL);
		return s;
	}

	static int[][] cardPalettes(int inner) {
		int[][] p = new int[8][];
		for (int c = 0; c < 8; c++) {
			int col = c < 4 ? CARD[c] : dim(CARD[c - 4]);
			p[c] = new int[] { 0xffffffff, inner == 0 ? col : inner, 0xffffffff, 0xff202020 };
		}
		return p;
	}

	/** A card: white border, coloured face (index 1), label in white (index 2); top-left anchor. */
	static int card(PackGen.Spr s, int cw, int ch, int face, String label) {
		int border = s.rect(cw, ch, 0);
		int inner = s.rect(cw - 4, ch - 4, face);
		if (label == null)
			return s.frame(border, 0, 0, inner, 2, 2);
		int t = s.glyph(label, BIG, 2);
		return s.frame(border, 0, 0, inner, 2, 2, t, (cw - s.w(t)) / 2, (ch - s.h(t)) / 2);
	}

	/** Sprite 24: frame 0 a blank card; anims 0..12 the values 0..9, Skip, Rev, +2 in the palette's colour. */
	static PackGen.Spr colourCards(int cw, int ch) {
		PackGen.Spr s = new PackGen.Spr();
		s.palettes(cardPalettes(0));
		card(s, cw, ch, 1, null);
		String[] v = { "0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "Skip", "Rev", "+2" };
		for (String label : v)
			s.anim(card(s, cw, ch, 1, label), 4, 0, 0);
		return s;
	}

	/** Sprite 23: wild cards (anims 0, 1; dimmed 2, 3), the draw pile 4, card backs 5..8 (left, top, right). */
	static PackGen.Spr wildCards(int cw, int ch) {
		PackGen.Spr s = new PackGen.Spr();
		int[][] p = cardPalettes(0xff202020);
		s.palettes(p);
		card(s, cw, ch, 3, null);
		int wild = card(s, cw, ch, 3, "Wild");
		int four = card(s, cw, ch, 3, "+4");
		s.anim(wild, 4, 0, 0);
		s.anim(four, 4, 0, 0);
		s.anim(wild, 4, 0, 0);
		s.anim(four, 4, 0, 0);
		int back = card(s, cw, ch, 3, "Draw");
		s.anim(back, 4, 0, 0);
		int plain = card(s, cw, ch, 3, null);
		s.anim(plain, 4, 0, 0);
		int side = card(s, ch, cw, 3, null);
		s.anim(side, 4, 0, 0);
		s.anim(plain, 4, 0, 0);
		s.anim(side, 4, 0, 0);
		return s;
	}

	/** Sprite 25: card moves 0..29; anim a shows a back then a face of colour (a / 3, or a - 20, a - 25). */
	static PackGen.Spr cardMoves(int cw, int ch) {
		PackGen.Spr s = new PackGen.Spr();
		int[] p = { 0xffffffff, 0xff202020, CARD[0], CARD[1], CARD[2], CARD[3] };
		s.palettes(new int[][] { p });
		int back = card(s, cw, ch, 1, null);
		int[] faces = new int[5];
		for (int c = 0; c < 5; c++)
			faces[c] = card(s, cw, ch, 1 + c, null);
		for (int a = 0; a < 30; a++) {
			int c = a < 15 ? a / 3 : a >= 25 ? a - 25 : a - 20;
			s.anim(back, 3, 0, 0, faces[Math.max(0, Math.min(4, c))], 3, 0, 0);
		}
		return s;
	}
}
