#!/usr/bin/env python3
"""Writes the engine host's and the 2-D game's placeholder art (plain PNGs: one solid shape, a word where a button has
none) and the installer sound placeholders (short WAV tones). Run from the repository root."""
import math, os, struct, wave, zlib

FONT = {  # 5x7 glyphs, one string of 5 bits a row
    'A': "01110 10001 10001 11111 10001 10001 10001", 'B': "11110 10001 11110 10001 10001 10001 11110",
    'C': "01111 10000 10000 10000 10000 10000 01111", 'D': "11110 10001 10001 10001 10001 10001 11110",
    'E': "11111 10000 11110 10000 10000 10000 11111", 'F': "11111 10000 11110 10000 10000 10000 10000",
    'G': "01111 10000 10000 10011 10001 10001 01111", 'I': "11111 00100 00100 00100 00100 00100 11111",
    'J': "00111 00010 00010 00010 00010 10010 01100", 'K': "10001 10010 11100 10100 10010 10001 10001",
    'L': "10000 10000 10000 10000 10000 10000 11111", 'M': "10001 11011 10101 10101 10001 10001 10001",
    'N': "10001 11001 10101 10011 10001 10001 10001", 'O': "01110 10001 10001 10001 10001 10001 01110",
    'P': "11110 10001 10001 11110 10000 10000 10000", 'R': "11110 10001 10001 11110 10100 10010 10001",
    'S': "01111 10000 10000 01110 00001 00001 11110", 'T': "11111 00100 00100 00100 00100 00100 00100",
    'X': "10001 10001 01010 00100 01010 10001 10001", ' ': "00000 00000 00000 00000 00000 00000 00000",
}


def png(path, w, h, fill, word="", ink=(0, 0, 0), scale=2, border=None):
    px = [[fill] * w for _ in range(h)]
    if border:
        for y in range(h):
            for x in range(w):
                if x < 3 or y < 3 or x >= w - 3 or y >= h - 3:
                    px[y][x] = border
    tw, th = len(word) * 6 * scale, 7 * scale
    x0, y0 = (w - tw) // 2, (h - th) // 2
    for i, ch in enumerate(word):
        for r, bits in enumerate(FONT[ch].split()):
            for c, b in enumerate(bits):
                if b == '1':
                    for dy in range(scale):
                        for dx in range(scale):
                            x, y = x0 + (i * 6 + c) * scale + dx, y0 + r * scale + dy
                            if 0 <= x < w and 0 <= y < h:
                                px[y][x] = ink
    raw = b"".join(b"\0" + bytes(v for p in row for v in p) for row in px)
    chunk = lambda t, d: struct.pack(">I", len(d)) + t + d + struct.pack(">I", zlib.crc32(t + d) & 0xffffffff)
    os.makedirs(os.path.dirname(path), exist_ok=True)
    with open(path, "wb") as f:
        f.write(b"\x89PNG\r\n\x1a\n" + chunk(b"IHDR", struct.pack(">IIBBBBB", w, h, 8, 2, 0, 0, 0))
                + chunk(b"IDAT", zlib.compress(raw, 9)) + chunk(b"IEND", b""))


def tone(path, hz, ms):
    os.makedirs(os.path.dirname(path), exist_ok=True)
    with wave.open(path, "wb") as w:
        w.setnchannels(1); w.setsampwidth(2); w.setframerate(8000)
        w.writeframes(b"".join(struct.pack("<h", int(8000 * math.sin(2 * math.pi * hz * i / 8000))) for i in range(8 * ms)))


D, A = "src/main/res/drawable", "src/main/assets/flurry"
png(f"{D}/close_but.png", 74, 60, (198, 40, 40), "CLOSE", (255, 255, 255))
png(f"{D}/inbox_new_msg.png", 45, 46, (255, 193, 7), "MAIL", scale=1)
png(f"{D}/inbox_new_msg_on.png", 45, 46, (255, 111, 0), "MAIL", scale=1)
for code, colour in [("en", (232, 234, 246)), ("fr", (227, 242, 253)), ("de", (255, 243, 224)),
                     ("it", (232, 245, 233)), ("sp", (252, 228, 236)), ("jp", (243, 229, 245))]:
    png(f"{D}/window_{code}.png", 80, 48, colour, code.upper(), border=(66, 66, 66))
png(f"{A}/flurry_box.png", 64, 40, (55, 71, 79))
png(f"{A}/flurry_item.png", 64, 40, (236, 239, 241))
png(f"{A}/flurry_img_bg.png", 32, 32, (176, 190, 197))
png(f"{A}/flurry_skip.png", 64, 24, (120, 144, 156), "SKIP", (255, 255, 255), 1)
png(f"{A}/flurry_skip_hi.png", 64, 24, (69, 90, 100), "SKIP", (255, 255, 255), 1)
png(f"{A}/flurry_click.png", 64, 24, (67, 160, 71), "GET", (255, 255, 255), 1)
png(f"{A}/flurry_click_hi.png", 64, 24, (27, 94, 32), "GET", (255, 255, 255), 1)
png(f"{A}/offer_1.png", 48, 48, (3, 169, 244), "A", (255, 255, 255))
png(f"{A}/offer_2.png", 48, 48, (233, 30, 99), "B", (255, 255, 255))
# The 2-D game's offline banners (drawn when there is no network), three in turn, each language, full size and _small
for name, colour in [("greenfarm", (46, 125, 50)), ("gtracingbanner", (183, 28, 28)), ("letsgolf3", (21, 101, 192))]:
    for code in ["en", "fr", "de", "it", "pt", "sp", "br"]:
        png(f"src/main/assets/{name}_{code}.png", 320, 50, colour, code.upper() + " AD", (255, 255, 255), 3)
        png(f"src/main/assets/{name}_{code}_small.png", 240, 38, colour, code.upper() + " AD", (255, 255, 255), 2)
for i, hz in enumerate([440, 660, 880]):
    tone(f"src/main/res/raw/installer_00{i}.wav", hz, 200 if i else 600)
