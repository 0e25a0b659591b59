/*
 * Checks SignedFormTask and HttpTask against a local HttpServer through DefaultHttpClient. A
 * signed form POST is judged by RewardsApi's own signature check, so both acceptance and refusal
 * come from a real verifier. A header added to an HttpTask is read back by a bare handler. A URL
 * that is not a valid URI has to reach the listener's onFailure carrying an
 * IllegalArgumentException.
 */
package me.lorlato.sdk.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.Arrays;
import java.util.Collections;

import me.lorlato.sdk.f.OAuthRequest;

import org.apache.http.HttpResponse;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.RewardsApi;

/** OAuth 1.0a signing of the SDK's form requests, checked by the stand-in server's own verifier. */
@RunWith(RobolectricTestRunner.class)
public class SignedFormTaskTest {

    @Test
    public void signedFormIsAcceptedAndTamperedOrReplayedOnesAreRefused() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/rewards", new RewardsApi("key", "secret", Collections.emptyList(), Collections.emptyList()));
        server.start();
        try {
            DefaultHttpClient client = new DefaultHttpClient();
            SignedFormTask task = new SignedFormTask(client,
                    "http://127.0.0.1:" + server.getAddress().getPort() + "/rewards/session/start",
                    "key", "secret", new OAuthRequest(null, ""));
            // The value with a space, an ampersand, a tilde and an asterisk, together with the
            // repeated feature key, tests the OAuth 1.0a percent-encoding and parameter sorting of
            // the signature base string.
            task.addParam("orientation", "landscape").addParam("feature", "a b&c~*").addParam("feature", "2");

            HttpRequestBase signed = task.createRequest();
            String header = signed.getFirstHeader("Authorization").getValue();
            assertTrue(header, header.startsWith("OAuth ") && header.contains("oauth_signature_method=\"HMAC-SHA1\""));
            assertEquals(200, status(client, signed));
            // Sending the identical request again, with the same nonce and timestamp, is refused
            // as a replay.
            assertEquals(401, status(client, signed));

            // Each createRequest signs afresh, so a newly built request is accepted again after
            // the replay was refused.
            assertEquals(200, status(client, task.createRequest()));
            HttpPost tampered = (HttpPost) task.createRequest();
            // The form parameters are part of the signature, so swapping the body after signing
            // makes it fail verification.
            tampered.setEntity(new UrlEncodedFormEntity(Arrays.asList(new BasicNameValuePair("orientation", "portrait"))));
            assertEquals(401, status(client, tampered));
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void addedHeadersAreSent() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // A one-element array so the handler lambda can store the header it saw.
        String[] agent = new String[1];
        server.createContext("/", exchange -> {
            agent[0] = exchange.getRequestHeaders().getFirst("User-Agent");
            // A length of -1 means a 204 response is sent with no body at all.
            exchange.sendResponseHeaders(204, -1);
            exchange.close();
        });
        server.start();
        try {
            new HttpTask(new DefaultHttpClient(), "http://127.0.0.1:" + server.getAddress().getPort() + "/")
                    .addHeader("User-Agent", "sdk 1").runRequest();
            assertEquals("sdk 1", agent[0]);
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void aUrlThatIsNoUriReachesTheListenerAsAFailure() throws Exception {
        HttpTask[] failed = new HttpTask[1];
        // The "|" character is not allowed in a URI, so building the request fails with
        // IllegalArgumentException.
        HttpTask task = new HttpTask(new DefaultHttpClient(), "http://127.0.0.1/a|b").setListener(new HttpTask.TaskListener() {
            public void onSuccess(HttpTask task) {
            }

            public void onFailure(HttpTask task) {
                failed[0] = task;
            }
        }).start();
        // Polls for about five seconds at most, idling the main looper each time so a listener
        // callback posted there can run.
        for (int i = 0; i < 500 && failed[0] == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(task, failed[0]);
        assertTrue(String.valueOf(task.getFailure()), task.getFailure() instanceof IllegalArgumentException);
    }

    private static int status(DefaultHttpClient client, HttpRequestBase request) throws Exception {
        HttpResponse response = client.execute(request);
        // The body is consumed to release the connection, because DefaultHttpClient's default
        // single-connection manager must get it back before the next execute.
        EntityUtils.consume(response.getEntity());
        return response.getStatusLine().getStatusCode();
    }
}
