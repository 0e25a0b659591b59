/*
 * Simulates and draws one firework burst of 15 particles from a random origin in one of four
 * screen regions. Init picks the origin, a bright start color and per-particle velocities, then
 * wakes the object. Each Paint call advances time through Update, which random-walks the color and
 * records it for each frame. Paint then draws the latest frames, up to _no_points, of every
 * particle's falling arc: older frames as colored dots that fade toward a background color, and
 * the newest with the shared sprite s_firework. Once the counter passes _length + _no_points, the
 * object sleeps again until Init.
 */
package com.solsatra.android.ANMP.GloftUFHM.Uno2D;

import java.util.Random;

final class CFirework
{    
	byte[][] colors;
    int _energy;
    /**
     * The trail length in frames drawn behind each particle, and the extra frames counted after
     * _length so the trail can drain.
     */
    int _no_points = 6;
    int _length;
    int _quadrant;
    int _patch;
    public int ox, oy;
    public int red, green, blue;
    
    public int[] vx;
    public int[] vy;
    //current time frame
    public int t;
    
    boolean _big;
    /**
     * Starts asleep, so Paint and Update do nothing before Init.
     */
    boolean _sleep = true;
    
    static int[] BACKGROUND_COLOR = {0x5C0A0A, 0x002D23, 0x001837, 0x0F0F45, 0x420C42};

    /**
     * The playfield used for origins is the screen minus fixed margins.
     */
    public final static int SV_W = DEF.SCREEN_WIDTH - 22;
    public final static int SV_H = DEF.SCREEN_HEIGHT - 36;

    

    public CFirework(int q){ _quadrant = q; }

    /**
     * Clamps order to [0, range] and blends each channel linearly, forcing full alpha. For
     * example, blending 0x000000 toward 0x5C0A0A at order = range/2 gives red 0x2E.
     */
    private static int GetGradientColor(int src_color, int dest_color, int order, int range)
    {
        if(order < 0)
            order = 0;
        if(order > range)
            order = range;
        int sr = (src_color >> 16) & 0xFF, sg = (src_color >> 8) & 0xFF, sb = (src_color) & 0xFF;
        int dr = (dest_color >> 16) & 0xFF, dg = (dest_color >> 8) & 0xFF, db = (dest_color) & 0xFF;

        return (0xFF000000 +
               ((sr + (dr - sr) * order / range) << 16) +
               ((sg + (dg - sg) * order / range) << 8) +
               ((sb + (db - sb) * order / range)));
    }

    static Random _rnd = new Random();

    static int Rnd(int a)
    {
    	// Takes the low 12 bits of nextInt (0..4095) modulo a, giving 0..a-1 for positive a, and 0
    	// for a == 0.
    	return a == 0 ? 0 : ((_rnd.nextInt() & 0xFFF) % a);
    }

	static GLLibPlayer s_firework;
	static CFirework[] s_fireworks;
	static int _fireworks_timer;
    public final void Init(int energy, int length, boolean big)
    {
        _energy = energy;
        _patch = 15;
        _length = length;
        _big = big;
        
        // Allocates new arrays on each Init, one color triple per frame of the burst.
        vx = new int[_patch];
        vy = new int[_patch];
        colors = new byte[_length][3];

        // Each channel starts in 128..255, so every burst begins bright.
        red = Rnd(128) + 128;
        green = Rnd(128) + 128;
        blue = Rnd(128) + 128;

        // Quadrants 0 and 2 place ox in the left half, offset by 41; quadrants 1 and 3 place it in
        // the right half. Quadrants 0 and 1 put oy near the top, and 2 and 3 put it one quarter of
        // the height lower.
        switch(_quadrant){
        case 0: ox = Rnd(SV_W / 2 - 20 - 10) + 11 + 10 + 20; oy = Rnd(SV_H / 4 - 10) + 18 + 10; break;
        case 1: ox = Rnd(SV_W / 2 - 20 - 10) +11 + SV_W / 2; oy = Rnd(SV_H / 4 - 10) + 18 + 10; break;
        case 2: ox = Rnd(SV_W / 2 - 20 - 10) + 11 + 10 + 20; oy = Rnd(SV_H / 4 - 10) + 18 + SV_H / 4; break;
        case 3: ox = Rnd(SV_W / 2 - 20 - 10) + 11 + SV_W / 2; oy = Rnd(SV_H / 4 - 10) + 18 + SV_H / 4; break;
        }

        for(int i = 0; i < _patch; ++i)
        {
            // vx is spread around zero. vy leans upward: with energy 64, Rnd(448) >> 3 gives
            // 0..55, minus 8 gives -8..47.
            vx[i] = Rnd(_energy) - (_energy >> 1);
            vy[i] = (Rnd(_energy * 7) >> 3) - (_energy >> 3);
        }
        t = 0;
        _sleep = false;
    }

    final void Paint(javax_microedition_lcdui_Graphics g)
    {
        if(_length == 0) return;

        // The window is taken from t before Update advances it, so the frames drawn trail the new
        // counter by one step. The window is also clamped to the recorded color frames.
        int start = t - _no_points;
        int end = t;
        if(start < 0) start = 0;
        if(end >= _length) end = _length - 1;
        Update();

        if(_sleep) return;
        for(int t = start; t <= end; ++t)
        {
            // Uses fixed point with a 6-bit shift for velocity; gravity grows with t squared. At t
            // = 8, gravity = 600*64 >> 12 = 9 pixels.
            int gravity = (600 * t * t) >> 12;
            for(int i = 0;i < _patch; ++i)
            {
                int x = ox + ((vx[i] * t) >> 6);
                int y = oy - (((vy[i] * t) >> 6) - gravity);

                // older points are drawn as trail dots, the newest one with the firework sprite
                if(t != end)
                {
                    int c = (colors[t][0] & 0xFF) << 16;
                    c += (colors[t][1] & 0xFF) << 8;
                    c += colors[t][2]&0xFF;
                    // Only the second half of the burst fades. Blending toward BACKGROUND_COLOR[0]
                    // with order t over _length leaves a dot about halfway faded at the midpoint
                    // and nearly faded at the end.
                    if(t > _length >> 1)
                    {
                        c = GetGradientColor(c, BACKGROUND_COLOR[0], t, _length);
                        g.setColor(c);
                    }
                    else g.setColor(c);
                    if(t <= 10 && !_big)
                    {
                        g.fillRect(x, y, 1, 1);
                    }
                    else
                    {
                        g.fillRect(x, y, 2, 2);
                    }
                }
                else
                {
                    s_firework.posX = x;
                    s_firework.posY = y;
                    s_firework.Render();
                }
            }
        }
    }

    final void Update()
    {
        if(_sleep)
			return;
        // The loop bound (t >> 4) is re-read as t grows, so time speeds up: one frame per call
        // below t = 16, then two or more. For example, from t = 15 one call ends at 17.
        for(int i = 0; i <= (t >> 4); ++i){
            t++;
            if(t >= _length) break;
            int r = 64;
            // Each channel moves by -32..31. A step that would leave 0..255 is dropped, so the
            // channel stays put instead of wrapping.
            int rr = Rnd(r) - (r >> 1);
            rr += red;
            if(rr >= 0 && rr < 256)
                red = rr;
            int gg = Rnd(r) - (r >> 1);;
            gg += green;
            if(gg >= 0 && gg < 256)
                green = gg;
            r = 64;
            int bb = Rnd(r) - (r >> 1);
            bb += blue;
            if(bb >= 0 && bb < 256)
                blue = bb;
            colors[t][0] = (byte)red;
            colors[t][1] = (byte)green;
            colors[t][2] = (byte)blue;
        }
        // Past _length, each call adds just one frame. Sleeping waits _no_points extra frames, so
        // the trail window empties before drawing stops.
        if(t >= _length + _no_points)
            _sleep = true;
    }
}
