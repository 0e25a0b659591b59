// Stand-in for the rewards SDK's request signer interface.
package me.lorlato.sdk.oauth;

/**
 * Stand-in for the rewards SDK's signer interface: signs an HTTP request in place.
 */
public interface RequestSigner {
    Object sign(Object request) throws Exception;
}
