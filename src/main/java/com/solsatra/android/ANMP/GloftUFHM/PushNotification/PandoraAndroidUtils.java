/*
 * Gets an access token in two requests. GetJanusToken first asks GetPandoraURLService which host
 * serves the auth service, by a plain GET to the locate path of the given base URL. It then opens
 * an HTTPS connection to that host's authorize path, with the device id, hash, credential type and
 * message scope as query parameters. The last response line is kept in the shared static
 * janusToken and returned. Both methods catch every exception and return an empty string instead
 * of throwing.
 */
package com.solsatra.android.ANMP.GloftUFHM.PushNotification;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class  PandoraAndroidUtils
{
    public static final String VGOLD_URL = "http://vgold.push.example:20000";
    public static final String VBETA_URL = "http://vbeta.push.example:20000";
    public static final String VGAMMA_URL = "http://vgamma.push.example:20000";
    public static final String VALPHA_URL = "http://valpha.push.example:20000";
    
    public static final String AUTH_SERVICE = "auth";
    public static final String MESSAGE_SCOPE = "message";
    public static final String CLIENT_ID = "YOUR_CLIENT_ID";

    /**
     * Holds the most recent token between calls; it is reset to "" only once a response stream has
     * opened.
     */
    static String janusToken = "";

    /**
     * Blocking network call, so it must not run on a UI thread. It returns the token text, or ""
     * on an empty response or any failure.
     */
    public static String GetJanusToken(final String mDID, final String mHash, final String credential_type, final String VURL)
    {
		try
		{	
			String host = GetPandoraURLService(AUTH_SERVICE, VURL);
			
			// Parameter values are appended exactly as given, with no URL encoding, so they must
			// already be valid in a query string.
			URL url = new URL("https://" + host + "/authorize?client_id=" + CLIENT_ID
												+ "&" + "username=" + mDID
												+ "&" + "password=" + mHash
												+ "&" + "credential_type=" + credential_type
												+ "&" + "scope=" + MESSAGE_SCOPE
												+ "&" + "access_token_only=true");

            final HttpsURLConnection httpsURLConnection = (HttpsURLConnection) url.openConnection();
            BufferedReader reader = new BufferedReader(new InputStreamReader(httpsURLConnection.getInputStream()));
            String line; 
            // the last line of the response is kept as the token
            janusToken = "";
            while ((line = reader.readLine()) != null)
			{
				janusToken = line;
			}
            reader.close();
            httpsURLConnection.disconnect();
			
			return janusToken != null && !"".equals(janusToken) ? janusToken:"";
        }
        catch (final Exception e)
        {
            e.printStackTrace();
        }

        return "";
    }
    
    /**
     * Sends GET VURL + "/locate?service=" + service, so "auth" becomes VURL/locate?service=auth,
     * and returns the whole response body as the host name.
     */
    public static String GetPandoraURLService(String service, String VURL)
    {
    	String host = "";
    	String url = "";
    	HttpEntity resEntity = null;
    	
    	try
    	{
	    	HttpClient client = new DefaultHttpClient();
	    	url = VURL + "/locate?service=" + service;
	    	HttpGet request = new HttpGet(url);
	    	HttpResponse response = client.execute(request);
	    	resEntity = response.getEntity();
	    	// A response without a body gives "". A thrown exception leaves host as "", so callers
	    	// see both cases the same way.
	    	if(resEntity == null) return "";
	        host = EntityUtils.toString(resEntity);
    	}
    	catch (final Exception e)
    	{
    	}
    	
    	return host;
    }
}
