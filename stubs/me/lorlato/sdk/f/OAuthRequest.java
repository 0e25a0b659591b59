// Stand-in for the rewards SDK's per-request OAuth token data.
package me.lorlato.sdk.f;

/**
 * Stand-in for the rewards SDK's per-request OAuth data: the token (the session token here, null
 * before a session) and its secret.
 */
public final class OAuthRequest {
    public final String token;
    public final String tokenSecret;

    public OAuthRequest(String token, String tokenSecret) {
        this.token = token;
        this.tokenSecret = tokenSecret;
    }
}
