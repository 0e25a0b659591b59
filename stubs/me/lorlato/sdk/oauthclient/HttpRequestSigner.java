// Stand-in for the rewards SDK's OAuth 1.0a request signer (signpost does the work).
package me.lorlato.sdk.oauthclient;

import me.lorlato.sdk.f.OAuthRequest;
import me.lorlato.sdk.oauth.RequestSigner;

import oauth.signpost.commonshttp.CommonsHttpOAuthConsumer;

/**
 * Stand-in for the rewards SDK's request signer: OAuth 1.0a HMAC-SHA1 of an Apache HttpClient
 * request (query and form body included), as an "Authorization: OAuth ..." header, done by the
 * signpost library.
 */
public class HttpRequestSigner extends CommonsHttpOAuthConsumer implements RequestSigner {

    public HttpRequestSigner(String consumerKey, String consumerSecret) {
        super(consumerKey, consumerSecret);
    }

    /** The token of the request, if any; without one the request is signed by the consumer alone. */
    public void setOAuthRequest(OAuthRequest request) {
        if (request != null) {
            setTokenWithSecret(request.token, request.tokenSecret);
        }
    }
}
