/*
 * Loads game resources through a static Android Context that setContext must provide before any
 * lookup. getResourceAsStream first looks for a drawable named res_ plus the lowercased file name
 * without its extension and opens it as a raw resource, then falls back to the asset at the
 * original path. Method tracing is wrapped too, and debugEnabled gates all logging.
 */
package com.solsatra.android.ANMP.GloftUFHM.Uno2D;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Debug;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;

public class com_solsatra_android_wrapper_Utils {

	public static boolean debugEnabled =  true;
	
	private static Context mContext = null;
	
	public static final InputStream GetResourceAsStream (Class mClass,String filename)
	{
		return com_solsatra_android_wrapper_Utils.getResourceAsStream(filename);		
	}
	
	public static Context getContext(){
		return com_solsatra_android_wrapper_Utils.mContext;
	}
	
	public static final InputStream getResourceAsStream(String filename)
	{	
		// A leading slash is dropped so the path is relative, as AssetManager.open expects.
		filename = (filename.startsWith("/")?filename.substring(1):filename);

		// Try get protected resource
		String packedName =filename.substring(filename.lastIndexOf('/')+1).toLowerCase();
		int firstIndexOfPoint =packedName.indexOf('.');
		String name=(firstIndexOfPoint!=-1)?packedName.substring(0,firstIndexOfPoint):packedName;
		String path = filename.substring(0,filename.lastIndexOf('/')+1);	
		String resName = path + "res_" + name;
		if(debugEnabled){
			Log.d("getResourceAsStream", "Trying to get protected resource using forward lock. Resource: " + resName);
		}

		// getIdentifier returns 0 when no such drawable exists, which sends the lookup to the
		// asset fallback.
		int resourceID = com_solsatra_android_wrapper_Utils.getContext().getResources().getIdentifier(resName, "drawable", com_solsatra_android_wrapper_Utils.getContext().getPackageName());
		if ( resourceID !=0 ){
			if(debugEnabled){
				Log.d("getResourceAsStream", "Forward lock protection ok. Protected resource exists: " + resName + " with ID=" + resourceID);
			}

			InputStream inputStream = com_solsatra_android_wrapper_Utils.getContext().getResources().openRawResource(resourceID);
			if (inputStream != null)
				return inputStream;
		}

		if(debugEnabled){
			Log.w("getResourceAsStream", "Resource: " + filename + " is not protected using forward lock");
		}

        AssetManager asset_mgr = com_solsatra_android_wrapper_Utils.getContext().getAssets();
        
        InputStream inputStream = null;
        try{            
        	if(debugEnabled){
                Log.d("getResourceAsStream", "Reading asset: " + filename);
        	}
            // On IOException the error is logged and null is returned, so callers must check the
            // result.
            inputStream = asset_mgr.open(filename);     
        }
        catch(IOException e){
        	if(debugEnabled){
            Log.e("getResourceAsStream", "Error reading asset: " + filename + " :: " + e);
        	}
        }
        return inputStream;
	}
	
	public static void setContext(Context value){
		com_solsatra_android_wrapper_Utils.mContext = value;
	}
	
	public static final void startTrace(){
        if(debugEnabled){
        	Log.d("TRACE", "Start tracing methods calls.");
        }
        // Uses the package name as the trace file name, so setContext must have run first.
        Debug.startMethodTracing(mContext.getPackageName());
	}
	
	public static final void stopTrace(){
        if(debugEnabled){
        	Log.d("TRACE", "Stop tracing methods calls.");
        }
        Debug.stopMethodTracing();
	}

}
