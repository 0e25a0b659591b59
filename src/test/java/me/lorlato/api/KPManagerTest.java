/*
 * Drives KPManager's session, achievement, leaderboard and promo calls against a local HttpServer
 * that runs RewardsApi, under Robolectric. Each test builds a manager tied to the test activity,
 * and the manager's view listener appends every show and dismiss to views. await hands a Reply
 * listener to one call and pumps the main looper until onError or onFinished marks it done. setUp
 * gives every test a fresh server on a free port and counts handled event requests, so a test can
 * wait for them; tearDown stops the server.
 */
package me.lorlato.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.LockSupport;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.RewardsApi;

/** The rewards jobs through KPManager against the stand-in rewards server. */
@RunWith(RobolectricTestRunner.class)
public class KPManagerTest {
    private HttpServer server;
    private String base;
    private Activity activity;
    /**
     * Filled by the listener from manager() in the order the callbacks fire, so a test can compare
     * the whole sequence at once.
     */
    private final List<String> views = new ArrayList<>();
    /** View events the server has handled. */
    private final AtomicInteger events = new AtomicInteger();

    @Before
    public void setUp() throws IOException {
        // Port 0 lets the system pick a free port; the real port is read back after start to build
        // base.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Built with the same key and secret that manager() signs with, plus the achievement ids
        // and leaderboard name the tests use.
        RewardsApi api = new RewardsApi("key", "secret", Arrays.asList("1", "2"), Arrays.asList("wins"));
        server.createContext("/rewards", exchange -> {
            api.handle(exchange);
            // Counted only after handle returns, so once events reaches a value, the server has
            // finished that many event requests.
            if (exchange.getRequestURI().getPath().endsWith("/event"))
                events.incrementAndGet();
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort() + "/rewards";
        // setup() runs the activity through create, start and resume, so it has a content view the
        // rewards views can be added to.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    @Test
    public void sessionStartsEndsAndStartsAgain() {
        KPManager kp = manager(base, "secret");
        Reply start = await(r -> kp.startSession(r));
        assertNull(start.message);
        assertTrue(kp.isAuthenticated());

        Reply end = await(r -> kp.endSession(r));
        assertNull(end.message);
        assertFalse(kp.isAuthenticated());

        // After endSession the manager is no longer authenticated, so this start has to
        // authenticate again.
        await(r -> kp.startSession(r));
        assertTrue(kp.isAuthenticated());
    }

    @Test
    public void achievementAndScoreBringRewardsThatShowAndAreDismissed() {
        KPManager kp = session();
        ViewGroup content = activity.findViewById(android.R.id.content);
        // Taken before anything is shown, so an added banner shows up as exactly one more child.
        int children = content.getChildCount();

        KPResource reward = (KPResource) await(r -> kp.unlockAchievement("2", r)).result;
        assertEquals("Achievement 2 unlocked", reward.title);
        assertNotNull(reward.image);
        reward.position = KPManager.KPPosition.NOTIFICATION_TOP_CENTER;
        assertTrue(kp.showResource(reward));
        assertEquals(children + 1, content.getChildCount());
        // The recorded sequence shows that tapping the banner dismisses it as tapped and opens the
        // fullscreen view, whose Close button is found by text below.
        content.getChildAt(children).performClick();
        ArrayList<View> close = new ArrayList<>();
        content.findViewsWithText(close, "Close", View.FIND_VIEWS_WITH_TEXT);
        close.get(0).performClick();
        assertEquals(children, content.getChildCount());

        KPResource best = (KPResource) await(r -> kp.saveLeaderboard("wins", 120, r)).result;
        assertEquals("New best: 120", best.title);
        best.position = KPManager.KPPosition.NOTIFICATION_BOTTOM_CENTER;
        kp.showResource(best);
        // The bottom banner is never touched; six seconds of looper time is enough for it to
        // dismiss itself without a tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals(children, content.getChildCount());

        assertEquals(Arrays.asList("shown Achievement 2 unlocked", "dismissed Achievement 2 unlocked tapped",
                "fullscreen Achievement 2 unlocked", "fullscreen closed Achievement 2 unlocked",
                "shown New best: 120", "dismissed New best: 120"), views);

        // The ignored banner's reward comes with the next session start, once its event is in.
        until(() -> events.get() == 6);
        await(r -> kp.endSession(r));
        // The reward for the banner that was left alone comes back as the result of the new
        // session's start.
        assertEquals("New best: 120", ((KPResource) await(r -> kp.startSession(r)).result).title);
    }

    @Test
    public void activePromosComeBackAsList() {
        KPManager kp = session();
        await(r -> kp.unlockAchievement("1", r));
        await(r -> kp.saveLeaderboard("wins", 50, r));

        // The promos arrive in the order they were earned: the achievement first, then the
        // leaderboard score.
        List<Map> promos = (List<Map>) await(r -> kp.getActivePromos(r)).result;
        assertEquals(2, promos.size());
        assertEquals("Achievement 1 unlocked", promos.get(0).get("title"));
        assertEquals("New best: 50", promos.get(1).get("title"));
        assertTrue(((String) promos.get(1).get("notification_url")).startsWith(base));
    }

    @Test
    public void refusedOrFailedRequestsReachListenerError() throws IOException {
        KPManager wrongSecret = manager(base, "not the secret");
        Reply refused = await(r -> wrongSecret.startSession(r));
        // A refused signature reaches onError with the server's HTTP status and message unchanged.
        assertEquals(401, refused.code);
        assertEquals("Invalid signature", refused.message);
        assertFalse(wrongSecret.isAuthenticated());

        int port;
        // Binding port 0 and closing the socket at once leaves a port with nothing listening on
        // it, so the connection is refused.
        try (ServerSocket closed = new ServerSocket(0)) {
            port = closed.getLocalPort();
        }
        KPManager noServer = manager("http://127.0.0.1:" + port + "/rewards", "secret");
        Reply failed = await(r -> noServer.startSession(r));
        // A transport failure has no HTTP status, and is reported as -1 with a non-null message.
        assertEquals(-1, failed.code);
        assertNotNull(failed.message);
    }

    private KPManager session() {
        KPManager kp = manager(base, "secret");
        assertNull(await(r -> kp.startSession(r)).message);
        return kp;
    }

    private KPManager manager(String url, String secret) {
        KPManager kp = new KPManager(RuntimeEnvironment.getApplication(), new KPSettings("key", secret, url));
        // The context is the activity whose content view the banners and fullscreen views are
        // added to.
        kp.setContext(activity);
        kp.setKPViewListener(new KPManager.KPViewListener() {
            public void onFullscreenDidShow(KPResource resource) {
                views.add("fullscreen " + resource.title);
            }

            public void onFullscreenDidDismiss(KPResource resource) {
                views.add("fullscreen closed " + resource.title);
            }

            public void onNotificationDidShow(KPResource resource) {
                views.add("shown " + resource.title);
            }

            public void onNotificationDidDismiss(KPResource resource, boolean tapped) {
                views.add("dismissed " + resource.title + (tapped ? " tapped" : ""));
            }
        });
        return kp;
    }

    /** Makes the call and runs the main looper until its listener hears back. */
    private static Reply await(Consumer<Reply> call) {
        Reply reply = new Reply();
        call.accept(reply);
        // Listener callbacks arrive through the main looper, so the looper has to be pumped here
        // or done would never turn true.
        until(() -> reply.done);
        return reply;
    }

    private static void until(BooleanSupplier done) {
        // Fifteen-second deadline; the assertTrue below fails the test with "not in time" once it
        // passes.
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean()) {
            assertTrue("not in time", System.currentTimeMillis() < end);
            // Parks 5 ms between checks so background network threads can progress, then idles the
            // main looper to run anything they posted.
            LockSupport.parkNanos(5_000_000);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Records whichever outcome arrives; done is set last, after the fields it guards.
     */
    private static final class Reply implements KPManager.KPRequestListener {
        boolean done;
        int code;
        String message;
        Object result;

        public void onError(int code, String message) {
            this.code = code;
            this.message = message;
            done = true;
        }

        public void onFinished(KPManager kiip, Object result) {
            this.result = result;
            done = true;
        }
    }
}
