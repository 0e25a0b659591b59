// Stand-in for the rewards server, which can't be had.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in rewards server (the real one can't be had): answers the rewards SDK's signed form
 * POSTs under its context path, and draws the images it links to (GET image/NAME.png).
 * <p>
 * Rules: every POST needs a User-Agent and a valid OAuth 1.0a HMAC-SHA1 signature by the one
 * consumer it knows (fresh timestamp, unused nonce), else 400/401. All but session/start need the
 * token of a live session as oauth_token, else 403. The player's state lasts as long as the
 * server: an achievement of the catalogue gives a reward on its first unlock only, a leaderboard
 * score only when it beats the player's best. A reward stays an active promo until its fullscreen
 * has shown; a reward whose banner was ignored is offered once more at the next session start.
 * The notification layout's id follows the orientation the request names.
 */
public final class RewardsApi implements HttpHandler {
    private static final long MAX_CLOCK_SKEW_S = 300;

    private final String consumerKey;
    private final String consumerSecret;
    private final List<String> achievements;
    private final List<String> leaderboards;
    /** Live sessions: token to the details the player sent. */
    private final Map<String, JSONObject> sessions = new HashMap<>();
    private final Set<String> nonces = new HashSet<>();
    private final Set<String> unlocked = new HashSet<>();
    private final Map<String, Integer> best = new HashMap<>();
    /** Every reward given, by id, in order; and the ids whose banner was ignored. */
    private final Map<String, JSONObject> rewards = new LinkedHashMap<>();
    private final Set<String> redeemed = new HashSet<>();
    private final List<String> ignored = new ArrayList<>();

    public RewardsApi(String consumerKey, String consumerSecret, List<String> achievements, List<String> leaderboards) {
        this.consumerKey = consumerKey;
        this.consumerSecret = consumerSecret;
        this.achievements = achievements;
        this.leaderboards = leaderboards;
    }

    /** Forgets the live sessions, as a restart of the server would: their next requests are refused. */
    public synchronized void forgetSessions() {
        sessions.clear();
    }

    @Override
    public synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(exchange.getHttpContext().getPath().length());
        String base = "http://" + exchange.getRequestHeaders().getFirst("Host") + exchange.getHttpContext().getPath();
        try {
            if (exchange.getRequestMethod().equals("GET") && path.matches("/image/[\\w.@-]+\\.png")) {
                image(exchange, path.substring(7, path.length() - 4));
                return;
            }
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1);
            Map<String, List<String>> form = decode(body);
            if (!exchange.getRequestMethod().equals("POST")) {
                reply(exchange, 405, message("Only POST is served"));
            } else if (exchange.getRequestHeaders().getFirst("User-Agent") == null) {
                reply(exchange, 400, message("User-Agent required"));
            } else {
                String refusal = verify(exchange, form);
                String token = oauth(exchange).get("oauth_token");
                if (refusal != null) {
                    reply(exchange, 401, message(refusal));
                } else if (path.equals("/session/start")) {
                    reply(exchange, 200, startSession(first(form, "orientation"), base));
                } else if (token == null || !sessions.containsKey(token)) {
                    reply(exchange, 403, message("No live session"));
                } else {
                    operation(exchange, path, token, form, base);
                }
            }
        } catch (JSONException e) {
            reply(exchange, 500, "{}");
        }
    }

    private void operation(HttpExchange exchange, String path, String token, Map<String, List<String>> form, String base)
            throws IOException, JSONException {
        JSONObject session = sessions.get(token);
        JSONObject answer = new JSONObject();
        switch (path) {
            case "/session/end":
                sessions.remove(token);
                break;
            case "/achievement/unlock": {
                String id = first(form, "achievement_id");
                if (!achievements.contains(id)) {
                    reply(exchange, 404, message("Unknown achievement: " + id));
                    return;
                }
                if (unlocked.add(id)) {
                    answer.put("reward", reward("Achievement " + id + " unlocked", "A reward for achievement " + id, base));
                }
                break;
            }
            case "/leaderboard/score": {
                String id = first(form, "leaderboard_id");
                int score;
                try {
                    score = Integer.parseInt(first(form, "score"));
                } catch (NumberFormatException e) {
                    reply(exchange, 400, message("Bad score"));
                    return;
                }
                if (!leaderboards.contains(id)) {
                    reply(exchange, 404, message("Unknown leaderboard: " + id));
                    return;
                }
                Integer previous = best.get(id);
                if (previous == null || score > previous) {
                    best.put(id, score);
                    answer.put("reward", reward("New best: " + score, "Your best score on " + id + " is now " + score, base));
                }
                break;
            }
            case "/promos": {
                JSONArray promos = new JSONArray();
                for (JSONObject reward : rewards.values()) {
                    if (!redeemed.contains(reward.getString("id"))) {
                        promos.put(new JSONObject(reward.toString()).put("url", base + "/redeem/" + reward.getString("id")));
                    }
                }
                answer.put("promos", promos);
                break;
            }
            case "/notification/layout": {
                JSONObject layout = new JSONObject().put("id", layoutId(first(form, "orientation")));
                layout.put("bg_image", base + "/image/bg-" + first(form, "orientation") + ".png");
                for (String scale : new String[] {"0.75", "1.5", "2.0", "3.0"}) {
                    layout.put("bg_image@" + scale + "x", base + "/image/bg-" + first(form, "orientation") + "@" + scale + ".png");
                }
                answer.put("layout", layout);
                break;
            }
            case "/user/info":
                for (String name : form.keySet()) {
                    session.put(name, first(form, name));
                }
                break;
            case "/user/location": {
                try {
                    double lat = Double.parseDouble(first(form, "lat"));
                    double lng = Double.parseDouble(first(form, "lng"));
                    if (Math.abs(lat) > 90 || Math.abs(lng) > 180) {
                        throw new NumberFormatException();
                    }
                    session.put("lat", lat).put("lng", lng);
                } catch (NumberFormatException | NullPointerException e) {
                    reply(exchange, 400, message("Bad location"));
                    return;
                }
                break;
            }
            case "/event": {
                String id = first(form, "reward_id");
                if ("fullscreen_did_show".equals(first(form, "name"))) {
                    redeemed.add(id);
                } else if ("notification_ignored".equals(first(form, "name")) && rewards.containsKey(id) && !ignored.contains(id)) {
                    ignored.add(id);
                }
                break;
            }
            default:
                reply(exchange, 404, message("No such operation: " + path));
                return;
        }
        reply(exchange, 200, answer.toString());
    }

    private String startSession(String orientation, String base) throws JSONException {
        String token = UUID.randomUUID().toString();
        sessions.put(token, new JSONObject());
        JSONObject answer = new JSONObject().put("session_token", token);
        JSONArray list = new JSONArray();
        for (String id : achievements) {
            list.put(new JSONObject().put("id", id).put("unlocked", unlocked.contains(id)));
        }
        answer.put("achievements", list);
        list = new JSONArray();
        for (String id : leaderboards) {
            list.put(new JSONObject().put("id", id).put("closed", false));
        }
        answer.put("leaderboards", list);
        answer.put("notification_id", orientation == null ? JSONObject.NULL : layoutId(orientation));
        // An ignored reward not yet redeemed is offered once more.
        while (!ignored.isEmpty()) {
            String id = ignored.remove(0);
            if (!redeemed.contains(id)) {
                answer.put("reward", rewards.get(id));
                break;
            }
        }
        return answer.toString();
    }

    private static String layoutId(String orientation) {
        return "banner-" + orientation;
    }

    private JSONObject reward(String title, String text, String base) throws JSONException {
        String id = String.valueOf(rewards.size() + 1);
        JSONObject reward = new JSONObject().put("id", id).put("title", title).put("message", text)
                .put("notification_url", base + "/image/reward-" + id + ".png");
        rewards.put(id, reward);
        return reward;
    }

    /** Reward images are squares, backgrounds strips; scale and colour follow the name. */
    private static void image(HttpExchange exchange, String name) throws IOException {
        int at = name.indexOf('@');
        float scale = at < 0 ? 1f : Float.parseFloat(name.substring(at + 1));
        int width = (int) ((name.startsWith("bg-") ? (name.contains("landscape") ? 480 : 320) : 64) * scale);
        int height = (int) ((name.startsWith("bg-") ? 48 : 64) * scale);
        BufferedImage picture = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB((name.hashCode() & 0xff) / 255f, 0.7f, 0.45f);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                picture.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(picture, "png", png);
        exchange.getResponseHeaders().set("Content-Type", "image/png");
        exchange.sendResponseHeaders(200, png.size());
        try (OutputStream out = exchange.getResponseBody()) {
            png.writeTo(out);
        }
    }

    /**
     * The refusal, or null for a request signed by the consumer: RFC 5849 base string of the
     * method, the URL and every oauth, query and form param, HMAC-SHA1 keyed by the consumer
     * secret and the (empty) token secret.
     */
    private String verify(HttpExchange exchange, Map<String, List<String>> form) {
        Map<String, String> oauth = oauth(exchange);
        if (oauth.get("oauth_signature") == null) {
            return "Request not signed";
        }
        if (!consumerKey.equals(oauth.get("oauth_consumer_key"))) {
            return "Unknown consumer";
        }
        if (!"HMAC-SHA1".equals(oauth.get("oauth_signature_method"))) {
            return "Unsupported signature method";
        }
        long timestamp;
        try {
            timestamp = Long.parseLong(oauth.get("oauth_timestamp"));
        } catch (NumberFormatException e) {
            return "Bad timestamp";
        }
        if (Math.abs(System.currentTimeMillis() / 1000 - timestamp) > MAX_CLOCK_SKEW_S) {
            return "Stale timestamp";
        }
        List<String> params = new ArrayList<>();
        for (Map.Entry<String, String> entry : oauth.entrySet()) {
            if (!entry.getKey().equals("oauth_signature") && !entry.getKey().equals("realm")) {
                params.add(encode(entry.getKey()) + "=" + encode(entry.getValue()));
            }
        }
        List<Map<String, List<String>>> others = new ArrayList<>();
        others.add(form);
        if (exchange.getRequestURI().getRawQuery() != null) {
            others.add(decode(exchange.getRequestURI().getRawQuery()));
        }
        for (Map<String, List<String>> other : others) {
            for (Map.Entry<String, List<String>> entry : other.entrySet()) {
                for (String value : entry.getValue()) {
                    params.add(encode(entry.getKey()) + "=" + encode(value));
                }
            }
        }
        params.sort(null);
        String url = "http://" + exchange.getRequestHeaders().getFirst("Host").toLowerCase().replaceFirst(":80$", "")
                + exchange.getRequestURI().getRawPath();
        String baseString = exchange.getRequestMethod() + "&" + encode(url) + "&" + encode(String.join("&", params));
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec((encode(consumerSecret) + "&").getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
            byte[] expected = mac.doFinal(baseString.getBytes(StandardCharsets.UTF_8));
            if (!MessageDigest.isEqual(expected, Base64.getDecoder().decode(oauth.get("oauth_signature")))) {
                return "Invalid signature";
            }
        } catch (Exception e) {
            return "Invalid signature";
        }
        if (!nonces.add(oauth.get("oauth_nonce") + "/" + timestamp)) {
            return "Nonce used twice";
        }
        return null;
    }

    /** The params of the Authorization: OAuth header, decoded. */
    private static Map<String, String> oauth(HttpExchange exchange) {
        Map<String, String> params = new LinkedHashMap<>();
        String header = exchange.getRequestHeaders().getFirst("Authorization");
        if (header != null && header.startsWith("OAuth ")) {
            for (String part : header.substring(6).split(",")) {
                int eq = part.indexOf('=');
                if (eq > 0) {
                    params.put(URLDecoder.decode(part.substring(0, eq).trim(), StandardCharsets.UTF_8),
                            URLDecoder.decode(part.substring(eq + 1).trim().replace("\"", ""), StandardCharsets.UTF_8));
                }
            }
        }
        return params;
    }

    private static Map<String, List<String>> decode(String form) {
        Map<String, List<String>> params = new LinkedHashMap<>();
        for (String pair : form.split("&")) {
            if (!pair.isEmpty()) {
                int eq = pair.indexOf('=');
                String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
                String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
                params.computeIfAbsent(name, k -> new ArrayList<>()).add(value);
            }
        }
        return params;
    }

    private static String first(Map<String, List<String>> form, String name) {
        List<String> values = form.get(name);
        return values == null ? null : values.get(0);
    }

    /** RFC 3986 percent-encoding, as OAuth signs. */
    private static String encode(String text) {
        return URLEncoder.encode(text, StandardCharsets.UTF_8).replace("+", "%20").replace("*", "%2A").replace("%7E", "~");
    }

    private static String message(String text) {
        return "{\"message\":" + JSONObject.quote(text) + "}";
    }

    private static void reply(HttpExchange exchange, int status, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
