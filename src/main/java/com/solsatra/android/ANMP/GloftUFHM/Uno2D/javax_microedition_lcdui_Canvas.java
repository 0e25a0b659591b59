/*
 * Adapts an Android view to a MIDP-style canvas. The game subclass implements paint, and onDraw
 * calls it each frame. It paints either into a shared static back-buffer image, which is then
 * copied to the screen under an optional scale, or straight onto the Android canvas.
 * updateBackbuffer runs from the constructor: it derives a logical screen size from the display
 * metrics and sizes the buffer to it, and setScale can later enlarge that buffer. onTouchEvent
 * divides raw touch points by the same scale before passing them to the pointer hooks, so game
 * code works in buffer coordinates. Window-focus changes are turned into hideNotify/showNotify
 * calls through m_FocusStatus and the MIDlet's wasInterrupted flag.
 */
package com.solsatra.android.ANMP.GloftUFHM.Uno2D;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.MotionEvent;
import android.view.WindowManager;

import java.io.InputStream;

abstract public class javax_microedition_lcdui_Canvas extends javax_microedition_lcdui_Displayable {
    
    
    /**
     * The directional values and BACK equal Android KeyEvent key codes, while the numeric, star
     * and pound keys equal the ASCII codes of their characters.
     */
    public static final int LEFT = 21, RIGHT = 22, UP = 19, DOWN = 20, FIRE = 23; 
    public static final int GAME_A = 9, GAME_B = 10, GAME_C = 11, GAME_D = 12;
    public static final int KEY_NUM0 = 48, KEY_NUM1 = 49, KEY_NUM2 = 50, KEY_NUM3 = 51,
	            				KEY_NUM4 = 52, KEY_NUM5 = 53, KEY_NUM6 = 54, KEY_NUM7 = 55, 
	            				KEY_NUM8 = 56, KEY_NUM9 = 57, KEY_STAR = 42, KEY_POUND = 35,
	            				BACK = 4;
    public static boolean DEBUG_TOUCHSCREEN = false;

    private static final float TOUCH_PRESSURE = 0.1f;
    
    /**
     * The buffer and its Graphics are static, so every Canvas instance draws into the same image.
     * updateBackbuffer and setScale always replace both together.
     */
    private static javax_microedition_lcdui_Image mScreenImage = null;
    private static javax_microedition_lcdui_Graphics mScreenImageGraphic = null;
    
    public static boolean USE_BACKBUFFER = true;
    
    
    /**
     * Holds the last touch in buffer coordinates and the last MotionEvent action, which ACTION_UP
     * reporting and the debug overlay use. All are -1 until the first touch.
     */
    private static float lastTouchedX = -1, lastTouchedY = -1;
    private static int lastTouchedAction = -1;
    private static float scaleX = 1f, scaleY = 1f;
    private static boolean needScale = false;
    private static int prescaledCanvasSave = -1;
    
    private static javax_microedition_lcdui_Graphics mSystemGraphics = new javax_microedition_lcdui_Graphics();
    
    /**
     * The logical size is in density-independent units. A value of -1 means no size was read, and
     * getWidth/getHeight then defer to the superclass.
     */
    private int canvasWidth = -1, canvasHeight = -1;
    private float canvasDensity = 1;
    boolean lastFocusAction = false;
    
    public javax_microedition_lcdui_Canvas()
    {
    	updateBackbuffer();
    	m_FocusStatus = FOCUS_NORMAL;
    }
    
    public static InputStream GetResourceAsStream(Class cls, String resourcePath){
        return com_solsatra_android_wrapper_Utils.getResourceAsStream(resourcePath);
        
    } 
    
    public boolean hasPointerMotionEvents()
    {
        return true;
    }
    
    public boolean hasRepeatEvents()
    {
        return false; 
    }
    
    public boolean hasPointerEvents(){
        return true;  
    }
       
    protected void keyReleased(int key) {}
    
    protected void keyPressed(int key) {}
    
    protected void keyRepeated(int key) {}
    
    public void publicKeyPressed(int key)
    {
        this.keyPressed(key);
    }
    
    public void publicKeyReleased(int key)
    {
        this.keyReleased(key);
        
    }
    
    /**
     * Draws a circle coloured by the last touch action (blue for down, green for move, red for up)
     * around the last touch point, plus a striped panel with its coordinates. It saves and
     * restores the caller's clip so the game's own clip survives.
     */
    private void debugTouchscreen(javax_microedition_lcdui_Graphics g) {
        switch (lastTouchedAction) {
		case MotionEvent.ACTION_DOWN:
			g.setColor(0x0000FF);
			break;
		case MotionEvent.ACTION_MOVE:
	        g.setColor(0x00FF00);
			break;
		case MotionEvent.ACTION_UP:
			g.setColor(0xFF0000);
			break;
        }
    	
        int clipX = g.getClipX(), clipY = g.getClipY(), clipWidth = g.getClipWidth(), clipHeight = g.getClipHeight();        
        // TOUCH_PRESSURE * 100 truncates to 10. A touch at (50, 80) therefore clips to the 22x22
        // square at (39, 69), fills a 20-pixel circle at (40, 70), then marks a 2x2 black dot at
        // the touch point.
        g.setClip((int) lastTouchedX - (int) (TOUCH_PRESSURE * 100)-1, (int) lastTouchedY - (int) (TOUCH_PRESSURE * 100)-1, (int) (TOUCH_PRESSURE * 100)*2+2, (int) (TOUCH_PRESSURE * 100)*2+2);
        g.fillArc((int) lastTouchedX-(int) (TOUCH_PRESSURE * 100), (int) lastTouchedY-(int) (TOUCH_PRESSURE * 100), (int) (TOUCH_PRESSURE * 100)*2, (int) (TOUCH_PRESSURE * 100)*2, 0, 360);
        g.setColor(0);
        g.fillRect((int)lastTouchedX-1, (int)lastTouchedY-1, 2, 2);

        // Black lines on every second row of a 101x31 top-left box give contrast behind the white
        // coordinate text. The caller's clip is put back only after the text is drawn.
        g.setClip(0, 0, 101, 31);
        for (int i=0;i<30;i+=2)
        {
        	g.drawLine(0,i,100,i);
        }
        g.setColor(0xFFFFFF);
        g.drawString("TSX: " + lastTouchedX, 1, 1, 0);
        g.drawString("TSY: " + lastTouchedY, 1, 15, 0);
        g.setClip(clipX, clipY, clipWidth, clipHeight);
	}

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus){
    	Log.w("Canvas", "onWindowFocusChanged: hasWindowFocus "+hasWindowFocus+" m_FocusStatus "+m_FocusStatus+" wasInterrupted "+javax_microedition_midlet_MIDlet.wasInterrupted);
    	// Each transition fires only from the opposite state, so repeated focus events with the
    	// same flag call hideNotify or showNotify once. wasInterrupted is set before hideNotify
    	// and cleared only after showNotify returns.
    	if (hasWindowFocus)
    	{
    		if(m_FocusStatus == FOCUS_HIDE_NOTIFY)
    		{
    			Log.w("Canvas", "onWindowFocusChanged: showNotify");
    			showNotify();
    			javax_microedition_midlet_MIDlet.wasInterrupted = false;
    			m_FocusStatus = FOCUS_NORMAL;
    			// Schedules onDraw so the resumed game repaints at once.
    			postInvalidate();
    		}
    	}
    	else
    	{
    		if(m_FocusStatus == FOCUS_NORMAL)
    		{
    			Log.w("Canvas", "onWindowFocusChanged: hideNotify");
    			javax_microedition_midlet_MIDlet.wasInterrupted = true;
    			m_FocusStatus = FOCUS_HIDE_NOTIFY;
    			hideNotify();
    		}
    	}
    }
    
    public static void setScale(float scaleX, float scaleY) {
        
        javax_microedition_lcdui_Canvas.scaleX = scaleX;
        javax_microedition_lcdui_Canvas.scaleY = scaleY;
        // needScale is false only when both factors are exactly 1. onDraw and the buffer resize
        // below both depend on it.
        needScale = (javax_microedition_lcdui_Canvas.scaleX != 1 || javax_microedition_lcdui_Canvas.scaleY != 1);

        // Enlarge the back buffer so that it still covers the view after downscaling
        if (needScale && USE_BACKBUFFER && mScreenImage != null) {

            float backBufferWidth = mScreenImage.getWidth();
            float backBufferHeight = mScreenImage.getHeight();

            // Along a shrinking axis the new size is old / scale + 1. For example, a 480x320
            // buffer with scale (0.5, 1) becomes 961x320, so it still spans the view after onDraw
            // scales it down. The new image is freshly created, so nothing drawn into the old one
            // is kept.
            mScreenImage = javax_microedition_lcdui_Image.createImage(
                    (int) (javax_microedition_lcdui_Canvas.scaleX < 1.f ? backBufferWidth / javax_microedition_lcdui_Canvas.scaleX + 1.f
                            : backBufferWidth), (int) (javax_microedition_lcdui_Canvas.scaleY < 1.f ? backBufferHeight
                            / javax_microedition_lcdui_Canvas.scaleY + 1.f : backBufferHeight));
            
            mScreenImageGraphic = mScreenImage.getGraphics();
            
            Log.d("Canvas", "Re-create backbuffer " + mScreenImage.getWidth() + "-" + mScreenImage.getHeight());
        }

        Log.d("Canvas", "setScale: " + javax_microedition_lcdui_Canvas.scaleX + ", " + javax_microedition_lcdui_Canvas.scaleY + " needScale " + needScale);
    }
    
    public static int FOCUS_NORMAL = 0, FOCUS_HIDE_NOTIFY = 1, FOCUS_SHOW_NOTIFY = 2;
    
    public int m_FocusStatus;
    
    private void updateBackbuffer()
    {
    	    // get windowManager
    	    Context c = com_solsatra_android_wrapper_Utils.getContext();
    	    if (c != null) {
    	        Log.w("NULL", "context NOT null");
    	        
    	        WindowManager wm = (WindowManager) c.getSystemService(Context.WINDOW_SERVICE);
    	        if (wm != null) {
    	            Log.w("NULL", "windowManager NOT null");
    	            
	                // get default display
	                Display display = wm.getDefaultDisplay();
	                if (display != null) {
	                	
	                	DisplayMetrics metrics = new DisplayMetrics();
	        	        display.getMetrics( metrics );
	        	        // Pixels are divided by scaledDensity and rounded to the nearest integer.
	        	        // For example, 800x480 at 1.5 gives 533x320.
	        	        canvasWidth = metrics.widthPixels;
	        	        canvasHeight = metrics.heightPixels;
	        	        canvasDensity = metrics.scaledDensity;
	        	        float width = canvasWidth/canvasDensity;
	        	        float height = canvasHeight/canvasDensity;
	        	        canvasWidth = (int) (width+0.5);
		                canvasHeight = (int) (height+0.5);
	        	        
	                	// large displays get a fixed logical resolution
	                	int rawWidth = display.getWidth();
	                	int rawHeight = display.getHeight();
	                	// A display wider or taller than 1000 raw pixels overrides the derived
	                	// size with a fixed 640x360, whatever its orientation.
	                	if(rawWidth > 1000 || rawHeight > 1000){
	                		canvasWidth = 640;
	                		canvasHeight = 360;
	                	}
	                	Log.w("NULL", "width: " + width);
	                	Log.w("NULL", "width: " + height);
	                	Log.w("NULL", "scaleX: " + canvasDensity);
		                Log.w("NULL", "width_temp: " + canvasWidth);
		                Log.w("NULL", "width_temp: " + canvasHeight);

	                    Log.w("NULL", "display NOT null");
	                    Log.w("NULL", "canvasWidth: " + canvasWidth + " " + canvasHeight+ " " + canvasDensity );
	                    Log.d("Canvas", "orientation: " + display.getOrientation());
	                } else {
	                    // If the context, window manager or display is missing,
	                    // canvasWidth/canvasHeight keep their previous values, which are -1 on the
	                    // first call.
	                    String message = "Can't detect screen size. display is null!!! Using default: " + canvasWidth + "x" + canvasHeight;
	                    Log.e("Error: ", message);
	                }
    	        } else {
    	            String message = "Can't detect screen size. windowManager is null!!! Using default: " + canvasWidth + "x" + canvasHeight;
    	            Log.e("Error: ", message);
    	        }            
    	    } else {
    	        String message = "Can't detect screen size. context is null!!! Using default: " + canvasWidth + "x" + canvasHeight;
    	        Log.e("Error: ", message);
    	    }
    	    
    	    // The buffer is replaced only when it is missing or its size differs from the computed
    	    // one. Another Canvas built at the same size therefore reuses the shared image.
    	    if(USE_BACKBUFFER && (mScreenImage == null || canvasWidth != mScreenImage.getWidth() || canvasHeight != mScreenImage.getHeight()))
    	    {    	    
    	    	if (canvasWidth > 0 && canvasHeight > 0)
    	    	{
    	    		Log.d("Canvas", "Creating buffer " + canvasWidth + ", " + canvasHeight);
    	        	mScreenImage = javax_microedition_lcdui_Image.createImage(canvasWidth, canvasHeight);
    	    		mScreenImageGraphic = mScreenImage.getGraphics();
    	    	}
    	    	else
    	    	{// keep the older back buffer if there is one
    	    		// With no usable size and no existing buffer, USE_BACKBUFFER is cleared for
    	    		// every canvas. From then on onDraw paints directly onto the Android canvas.
    	    		if (mScreenImage == null)
    	    		{
    	    			Log.d("Canvas", "Can not Creating buffer " + canvasWidth + ", " + canvasHeight + " ==> Not USE_BACKBUFFER");
    	    			USE_BACKBUFFER = false;
    	    		}
    	    	}
    	    }
    }
    
    protected void hideNotify() {};
    
    public void sizechanged(int w, int h) {}
        
    public final void repaint() {
        // Both repaint overloads invalidate the whole view and ignore the rectangle. Painting
        // happens later, on the UI thread, through onDraw.
        this.postInvalidate();
    }
    
    public final void serviceRepaints() {
        // Sleeps for a fixed 15 ms instead of waiting for a pending paint, and any exception is
        // swallowed.
        try{ Thread.sleep(15);} catch(Exception e){}
    }
    
    public final void repaint(int x, int y, int width, int height) {
        this.postInvalidate();
    }
 
    public int getKeyCode(int gameId)
    {
        // Returns 0 for every game action, and getGameAction likewise maps every key code to 0.
        return 0;
    }
    
    public int getGameAction(int keyCode)
    {
        return 0;
    }
    
    public String getKeyName(int keyCode)
    {
        return "ANDROID_KEY_" + keyCode;
    }
   
    public int getHeight(){
    	// -1 is the "not measured" marker set before updateBackbuffer reads the display.
    	return (canvasHeight==-1?super.getHeight():canvasHeight);
    }
    public int getWidth(){
    	return (canvasWidth==-1?super.getWidth():canvasWidth);
    }
    protected abstract void paint(javax_microedition_lcdui_Graphics g);

    protected void onDraw(Canvas c)
    { 
    	// Once the MIDlet's m_finish flag is set, frames are skipped entirely, including the
    	// Display callback at the end.
    	if (javax_microedition_midlet_MIDlet.m_finish == true)
        {
    		Log.d("Canvas", "onDraw return m_finish " + javax_microedition_midlet_MIDlet.m_finish);
    		return;
        }
    	
    	// Order matters: the game paints first, the debug overlay goes on top, then the finished
    	// buffer is copied. Without a back buffer the game paints straight onto c, scaled alike.
    	if (USE_BACKBUFFER)
    		paint(mScreenImageGraphic);
        
    	// Save matrix
    	int saveCount = c.getSaveCount();
        // The scale applies both to the buffer copy and to direct painting. The buffer itself is
        // painted at its own size, so the game always draws in logical coordinates.
        if (needScale) {
            c.save();
            c.scale(scaleX, scaleY);
        }
        
        if (!USE_BACKBUFFER) {
        	// A fresh wrapper around this frame's canvas is created each time and stored in
        	// mSystemGraphics, so the debug overlay below draws onto the same surface.
        	mSystemGraphics = new javax_microedition_lcdui_Graphics(c);
        	paint(mSystemGraphics);
        }
        
        // touchscreen debug
        if (DEBUG_TOUCHSCREEN) {
        	debugTouchscreen(USE_BACKBUFFER ? mScreenImageGraphic : mSystemGraphics);
        }
            
        Paint paint = new Paint();
        // Bitmap filtering smooths the buffer copy when the scale is not 1.
        paint.setFilterBitmap(true);
        if (USE_BACKBUFFER)
        	c.drawBitmap(mScreenImage.mBitmap, 0, 0, paint);
		
		
        // Restore matrix (and the clip that mSystemGraphics saved)
        c.restoreToCount(saveCount);
        
        // After each drawn frame, Display.callback runs here inside onDraw unless
        // CALL_SERIALLY_ENQUEUED is set.
        if((javax_microedition_lcdui_Display.callback != null) && !javax_microedition_lcdui_Display.CALL_SERIALLY_ENQUEUED )
        {
            javax_microedition_lcdui_Display.callback.run();
        }
    }
    
    public void onSizeChange (int w, int h)
    {
        
        Log.d("Canvas", "onSizeChange: " + w + ", " + h);
        
        
        // Forwards to sizeChanged, the hook subclasses override. The lowercase sizechanged above
        // is a separate method that is not called from here.
        sizeChanged( w, h); 
    }
    
    protected void sizeChanged(int w, int h) {}
    
    public boolean onTouchEvent(MotionEvent event)
    {
        // Raw view coordinates are divided by the scale. For example, with scaleX 0.5 a touch at x
        // = 100 reaches the game as 200.
        float rx = event.getX() * (1f / scaleX);
        float ry = event.getY() * (1f / scaleY);
        
        lastTouchedAction = event.getAction();
        switch (lastTouchedAction) {
		// DOWN calls pointerPressed before storing the point, whereas MOVE stores the point first
		// and then calls pointerDragged.
		case MotionEvent.ACTION_DOWN:
			this.pointerPressed((int)rx, (int)ry);
			lastTouchedX = rx;
	        lastTouchedY = ry;
			break;
		case MotionEvent.ACTION_MOVE:
			lastTouchedX = rx;
	        lastTouchedY = ry;
	        this.pointerDragged((int)rx, (int)ry);
			break;
		// UP reports the last stored DOWN/MOVE point, not the event's own position. Any other
		// action only updates lastTouchedAction, and every event is reported as consumed.
		case MotionEvent.ACTION_UP:
			this.pointerReleased((int)lastTouchedX, (int)lastTouchedY);
			break;
        }
        
        return true;
    }
    

    
    protected void pointerPressed(int x, int y) {}

    protected void pointerReleased(int x, int y) {}

    protected void pointerDragged(int x, int y) {}

    protected void showNotify() {}
    
    public boolean isDoubleBuffered()
    {
        return false;
    }
    
    public void setFullScreenMode( boolean mode ) {}
    
    public boolean trackBallMoved(float x, float y)
    {
    	return false;
    }
    
}
