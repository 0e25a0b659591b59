package me.lorlato.sdk.http;

import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpRequestBase;

import me.lorlato.sdk.oauthclient.HttpRequestSigner;
import me.lorlato.sdk.f.OAuthRequest;
import me.lorlato.sdk.oauth.RequestSigner;

/**
 * Signing happens in createRequest, so it runs at send time on the pool thread.
 */
public final class SignedFormTask extends FormTask {
    
    private final RequestSigner signer;

    public SignedFormTask(
            HttpClient client, String url,
            String consumerKey, String consumerSecret, OAuthRequest oauth) {
        super(client, url);
        HttpRequestSigner oauthSigner = new HttpRequestSigner(consumerKey, consumerSecret);
        oauthSigner.setOAuthRequest(oauth);
        signer = oauthSigner;
    }

    @Override
    protected final HttpRequestBase createRequest() {
        // The body is attached first so the signer sees the final request. A signing error fails
        // the task, and nothing is sent unsigned.
        HttpRequestBase request = super.createRequest();
        try {
            signer.sign(request);
        } catch (Exception e) {
            throw new IllegalStateException("Unable to sign request", e);
        }
        return request;
    }
}
