package org.dordevan.femm.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.TreeMap;

/**
 * Stand-in for the app's REST back end; it is NOT the real server. An in-process HTTP server on
 * 127.0.0.1 (JDK com.sun.net.httpserver, Gson) that answers the calls of APIInterface: accounts,
 * JWT-like tokens, the user profile and each account's days, from which it works out cycles,
 * phases, feedback and cycle summaries with its own small rules.
 */
public class StandInServer {

    private static final String ALGORITHM_VERSION = "stand-in-1";
    private static final Set<String> PERIOD = Set.of("light", "medium", "heavy");
    private static final Set<String> BLEEDING = Set.of("light", "medium", "heavy", "spotting", "brown");
    private static final Set<String> MUCUS = Set.of("dry", "pasty", "moist", "slippery");
    private static final String[] COUNT_KEYS = {"cycle_length", "cycle_period_days", "cycle_light_days",
            "cycle_medium_days", "cycle_heavy_days", "cycle_spotting_days", "cycle_brown_days",
            "cycle_bleeding_days", "cycle_dry_days", "cycle_pasty_days", "cycle_moist_days",
            "cycle_slippery_days", "cycle_fertile_days", "cycle_intercourse_days", "cycle_intercourse_positive_days",
            "cycle_empty_days"};
    private static final String[] SYMPTOM_KEYS = {"physical_symptoms", "emotional_symptoms", "medication"};

    /** One account: credentials, the stored profile (User JSON) and the recorded days by date. */
    private static class Account {
        String email;
        String password;
        final String id;
        final JsonObject user = new JsonObject();
        final TreeMap<String, JsonObject> days = new TreeMap<>();

        Account(String id, String email, String password) {
            this.id = id;
            this.email = email;
            this.password = password;
            user.addProperty("email", email);
        }
    }

    private final HttpServer http;
    private final List<Account> accounts = new ArrayList<>();
    private final Map<String, Account> accessTokens = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private int nextAccountId = 1;

    private StandInServer(HttpServer http) {
        this.http = http;
    }

    /** Binds 127.0.0.1 on a free port and starts serving. */
    public static StandInServer start() {
        try {
            HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            StandInServer server = new StandInServer(http);
            http.createContext("/", server::handle);
            http.start();
            return server;
        } catch (IOException e) {
            throw new IllegalStateException("Cannot start the stand-in server", e);
        }
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    //region HTTP

    private synchronized void handle(HttpExchange ex) throws IOException {
        try {
            String text = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            JsonElement body = text.isBlank() ? new JsonObject() : JsonParser.parseString(text);
            String route = ex.getRequestMethod() + " " + ex.getRequestURI().getPath().replaceAll("^/+|/+$", "");
            switch (route) {
                case "POST register": register(ex, body.getAsJsonObject()); return;
                case "POST login": login(ex, body.getAsJsonObject()); return;
                case "POST password/reset":
                    send(ex, find(str(body.getAsJsonObject(), "email")) != null ? 200 : 404, null);
                    return;
                default:
            }
            Account a = authorized(ex);
            if (a == null) {
                send(ex, 401, null);
                return;
            }
            authorizedCall(ex, route, body, a);
        } catch (RuntimeException e) {
            send(ex, 400, null);
        } finally {
            ex.close();
        }
    }

    private void authorizedCall(HttpExchange ex, String route, JsonElement body, Account a) throws IOException {
        switch (route) {
            case "PUT user/password":
                a.password = str(body.getAsJsonObject(), "password");
                send(ex, 200, null);
                break;
            case "GET user":
                send(ex, 200, userJson(a));
                break;
            case "PUT user":
                putUser(a, body.getAsJsonObject());
                send(ex, 200, userJson(a));
                break;
            case "POST onboarding":
                onboarding(a, body.getAsJsonObject());
                send(ex, 200, userJson(a));
                break;
            case "POST init": {
                JsonObject settings = body.getAsJsonObject().getAsJsonObject("settings");
                if (settings != null) merge(a.user, "settings", settings);
                JsonObject reply = new JsonObject();
                reply.addProperty("needs_cycle_refresh", !a.days.isEmpty());
                send(ex, 200, reply);
                break;
            }
            case "POST user/reset":
            case "DELETE user":
                if (!Objects.equals(a.password, str(body.getAsJsonObject(), "password"))) {
                    send(ex, 401, null);
                    break;
                }
                a.days.clear();
                if (route.startsWith("DELETE")) {
                    accounts.remove(a);
                    accessTokens.values().removeIf(a::equals);
                }
                send(ex, 200, null);
                break;
            case "GET export": {
                JsonObject export = new JsonObject();
                export.add("user", userJson(a));
                JsonArray cycles = new JsonArray();
                cycles(a).forEach(cycles::add);
                export.add("cycles", cycles);
                send(ex, 200, export);
                break;
            }
            case "GET version":
                ex.getResponseHeaders().set("X-Femm-Algorithm-Version", ALGORITHM_VERSION);
                send(ex, 200, null);
                break;
            case "GET cycles":
                send(ex, 200, getCycles(a, ex.getRequestURI().getQuery()));
                break;
            case "PUT cycle_days":
                send(ex, 200, putCycleDays(a, body.getAsJsonArray()));
                break;
            default:
                send(ex, 404, null);
        }
    }

    private static void send(HttpExchange ex, int status, JsonElement body) throws IOException {
        if (body == null) {
            ex.sendResponseHeaders(status, -1);
            return;
        }
        byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    //endregion

    //region Accounts and tokens

    private void register(HttpExchange ex, JsonObject credentials) throws IOException {
        String email = str(credentials, "email");
        if (find(email) != null) {
            send(ex, 409, null);
            return;
        }
        Account a = new Account(String.valueOf(nextAccountId++), email, str(credentials, "password"));
        accounts.add(a);
        send(ex, 201, tokens(a));
    }

    private void login(HttpExchange ex, JsonObject credentials) throws IOException {
        Account a = find(str(credentials, "email"));
        if (a == null || !Objects.equals(a.password, str(credentials, "password"))) {
            send(ex, 401, null);
            return;
        }
        send(ex, 200, tokens(a));
    }

    private Account find(String email) {
        for (Account a : accounts) {
            if (a.email != null && a.email.equalsIgnoreCase(email)) return a;
        }
        return null;
    }

    private Account authorized(HttpExchange ex) {
        String header = ex.getRequestHeaders().getFirst("Authorization");
        return header != null && header.startsWith("Bearer ") ? accessTokens.get(header.substring(7).trim()) : null;
    }

    /** A fresh access and refresh token pair; the payload is standard Base64 JSON with "identity". */
    private JsonObject tokens(Account a) {
        String access = token(a, "access");
        accessTokens.put(access, a);
        JsonObject reply = new JsonObject();
        reply.addProperty("access_token", access);
        reply.addProperty("refresh_token", token(a, "refresh"));
        return reply;
    }

    private String token(Account a, String type) {
        Base64.Encoder b64 = Base64.getEncoder();
        JsonObject payload = new JsonObject();
        payload.addProperty("identity", a.id);
        payload.addProperty("type", type);
        payload.addProperty("iat", System.currentTimeMillis() / 1000);
        // The header names HS256, but the third part is just 24 random bytes, not an HMAC-SHA256
        // over header and payload as a JWT with that algorithm would carry. All three parts also
        // use standard Base64 with padding rather than the unpadded base64url that JWTs use. So no
        // key can verify these tokens, and an access token is recognised only through the
        // accessTokens map.
        byte[] sig = new byte[24];
        random.nextBytes(sig);
        return b64.encodeToString("{\"alg\":\"HS256\",\"typ\":\"JWT\"}".getBytes(StandardCharsets.UTF_8)) + "."
                + b64.encodeToString(payload.toString().getBytes(StandardCharsets.UTF_8)) + "."
                + b64.encodeToString(sig);
    }

    //endregion

    //region Profile

    /** The stored profile with the account's e-mail and current_cycle_id (highest cycle id, 0 if none). */
    private JsonObject userJson(Account a) {
        JsonObject user = a.user.deepCopy();
        user.addProperty("email", a.email);
        user.addProperty("current_cycle_id", cycles(a).size());
        return user;
    }

    private void putUser(Account a, JsonObject user) {
        String email = str(user, "email");
        Account owner = find(email);
        if (email != null && !email.isEmpty() && (owner == null || owner == a)) a.email = email;
        for (Map.Entry<String, JsonElement> e : user.entrySet()) merge(a.user, e.getKey(), e.getValue());
    }

    private void onboarding(Account a, JsonObject onboarding) {
        JsonObject about = new JsonObject();
        for (String key : new String[]{"goal", "stage", "hormonal_birth_control", "year_of_birth",
                "cycles_regular", "cycle_length", "period_length", "period_started"}) {
            if (onboarding.has(key)) about.add(key, onboarding.get(key));
        }
        JsonObject stored = a.user.getAsJsonObject("about");
        if ((stored == null || !stored.has("first_entry_date")) && onboarding.has("date")) {
            about.add("first_entry_date", onboarding.get("date"));
        }
        merge(a.user, "about", about);
        if (onboarding.has("username")) a.user.add("username", onboarding.get("username"));
    }

    /** Objects merge key by key; any other value replaces the stored one. */
    private static void merge(JsonObject into, String key, JsonElement value) {
        if (value.isJsonObject() && into.has(key) && into.get(key).isJsonObject()) {
            for (Map.Entry<String, JsonElement> e : value.getAsJsonObject().entrySet()) {
                merge(into.getAsJsonObject(key), e.getKey(), e.getValue());
            }
        } else {
            into.add(key, value.deepCopy());
        }
    }

    //endregion

    //region Cycles

    private JsonArray getCycles(Account a, String query) {
        Map<String, String> params = new HashMap<>();
        if (query != null) {
            for (String pair : query.split("&")) {
                String[] kv = pair.split("=", 2);
                params.put(kv[0], kv.length > 1 ? kv[1] : "");
            }
        }
        int start = Integer.parseInt(params.getOrDefault("start", "0"));
        int limit = Integer.parseInt(params.getOrDefault("limit", "0"));
        JsonArray reply = new JsonArray();
        for (JsonObject cycle : cycles(a)) {
            if (limit > 0 && reply.size() >= limit) break;
            if (cycle.get("cycle_id").getAsInt() >= start) reply.add(cycle);
        }
        return reply;
    }

    /** Stores each day by date, then answers the stored days with the server's fields. */
    private JsonArray putCycleDays(Account a, JsonArray days) {
        List<String> dates = new ArrayList<>();
        for (JsonElement element : days) {
            JsonObject day = element.getAsJsonObject().deepCopy();
            String date = LocalDate.parse(str(day, "date")).toString();
            day.addProperty("date", date);
            a.days.put(date, day);
            dates.add(date);
        }
        Map<String, JsonElement> computed = new HashMap<>();
        for (JsonObject cycle : cycles(a)) {
            for (JsonElement day : cycle.getAsJsonArray("cycle_days")) {
                computed.put(str(day.getAsJsonObject(), "date"), day);
            }
        }
        JsonArray reply = new JsonArray();
        dates.forEach(date -> reply.add(computed.get(date)));
        return reply;
    }

    /**
     * Every calendar day from the first to the last recorded day, split into cycles: a cycle starts
     * on the first recorded day and on each light, medium or heavy bleeding day whose previous day
     * has no such bleeding.
     */
    private List<JsonObject> cycles(Account a) {
        List<JsonObject> cycles = new ArrayList<>();
        if (a.days.isEmpty()) return cycles;
        JsonObject about = a.user.getAsJsonObject("about");
        String goal = about == null ? null : str(about, "goal");
        LocalDate last = LocalDate.parse(a.days.lastKey());
        JsonArray days = new JsonArray();
        for (LocalDate d = LocalDate.parse(a.days.firstKey()); !d.isAfter(last); d = d.plusDays(1)) {
            JsonObject stored = a.days.get(d.toString());
            if (days.size() > 0 && isPeriod(stored) && !isPeriod(a.days.get(d.minusDays(1).toString()))) {
                cycles.add(cycle(cycles.size() + 1, days));
                days = new JsonArray();
            }
            JsonObject day = stored == null ? new JsonObject() : stored.deepCopy();
            String mucus = str(day, "mucus");
            boolean fertile = "moist".equals(mucus) || "slippery".equals(mucus);
            String phase = isPeriod(day) ? "period" : fertile ? "fertile_mucus" : "unknown";
            day.addProperty("date", d.toString());
            day.addProperty("cycle_id", cycles.size() + 1);
            day.addProperty("cycle_day", days.size() + 1);
            day.addProperty("cycle_phase", phase);
            day.addProperty("fertile", fertile);
            if (stored != null) day.add("feedback", feedback(phase, days.size() + 1, fertile, goal));
            days.add(day);
        }
        cycles.add(cycle(cycles.size() + 1, days));
        return cycles;
    }

    private static JsonObject cycle(int cycleId, JsonArray days) {
        JsonObject cycle = new JsonObject();
        cycle.addProperty("cycle_id", cycleId);
        cycle.add("cycle_days", days);
        cycle.add("cycle_summary", summary(days));
        return cycle;
    }

    /**
     * Day counts, BBT range, symptom and medication counts, the peak day (last slippery day), the
     * luteal phase (the days after the peak day), the dates of the positive LH and pregnancy tests,
     * and a warning for a cycle longer than 35 days.
     */
    private static JsonObject summary(JsonArray days) {
        JsonObject s = new JsonObject();
        int peakDay = 0;
        for (String key : COUNT_KEYS) s.addProperty(key, 0);
        for (String key : SYMPTOM_KEYS) s.add(key, new JsonObject());
        s.addProperty("cycle_length", days.size());
        for (JsonElement element : days) {
            JsonObject day = element.getAsJsonObject();
            String bleeding = str(day, "bleeding");
            String mucus = str(day, "mucus");
            if (isPeriod(day)) increment(s, "cycle_period_days");
            if (bleeding != null && BLEEDING.contains(bleeding)) {
                increment(s, "cycle_" + bleeding + "_days");
                increment(s, "cycle_bleeding_days");
            }
            if (mucus != null && MUCUS.contains(mucus)) increment(s, "cycle_" + mucus + "_days");
            if ("slippery".equals(mucus)) {
                s.addProperty("peak_day_date", str(day, "date"));
                peakDay = day.get("cycle_day").getAsInt();
            }
            if (day.get("fertile").getAsBoolean()) increment(s, "cycle_fertile_days");
            if (isTrue(day, "intercourse")) {
                increment(s, "cycle_intercourse_days");
                increment(s, "cycle_intercourse_positive_days");
            }
            if (isTrue(day, "lh_testing")) s.addProperty("lh_test_date", str(day, "date"));
            if (isTrue(day, "pregnancy_test")) s.addProperty("pregnancy_test_date", str(day, "date"));
            JsonElement temp = day.get("body_temp");
            if (temp != null && temp.isJsonPrimitive()) {
                float t = temp.getAsFloat();
                if (!s.has("bbt_min") || t < s.get("bbt_min").getAsFloat()) s.addProperty("bbt_min", t);
                if (!s.has("bbt_max") || t > s.get("bbt_max").getAsFloat()) s.addProperty("bbt_max", t);
            }
            boolean empty = bleeding == null && mucus == null && temp == null && !day.has("note")
                    && !day.has("intercourse") && !day.has("lh_testing") && !day.has("pregnancy_test");
            for (String key : SYMPTOM_KEYS) {
                JsonElement list = day.get(key);
                if (list == null || !list.isJsonArray()) continue;
                for (JsonElement name : list.getAsJsonArray()) {
                    increment(s.getAsJsonObject(key), name.getAsString());
                    empty = false;
                }
            }
            if (empty) increment(s, "cycle_empty_days");
        }
        if (peakDay > 0) s.addProperty("cycle_luteal_phase_days", days.size() - peakDay);
        if (days.size() > 35) {
            s.addProperty("feedback", "This cycle lasted " + days.size() + " days, longer than 35 days.");
        }
        return s;
    }

    /** Short texts from the phase, the cycle day and the user's goal. */
    private static JsonObject feedback(String phase, int cycleDay, boolean fertile, String goal) {
        JsonObject f = new JsonObject();
        switch (phase) {
            case "period":
                f.addProperty("hormones", "Oestrogen and progesterone are low while you bleed.");
                f.addProperty("cycle", "Cycle day " + cycleDay + ": your period.");
                f.addProperty("tip", "Record the flow each day until the bleeding stops.");
                break;
            case "fertile_mucus":
                f.addProperty("hormones", "Rising oestrogen makes the mucus moist or slippery.");
                f.addProperty("cycle", "Cycle day " + cycleDay + ": fertile mucus.");
                f.addProperty("tip", "The last day of slippery mucus is your peak day.");
                break;
            default:
                f.addProperty("hormones", "Today's observations show no clear hormonal sign.");
                f.addProperty("cycle", "Cycle day " + cycleDay + ": no fertile sign observed.");
                f.addProperty("tip", "Check for mucus through the day and record the most fertile sign.");
        }
        String goalText;
        if ("get_pregnant".equals(goal)) {
            goalText = fertile ? "A fertile day: a good day to try to conceive."
                    : "Keep charting: fertile mucus shows your best days to conceive.";
        } else if ("avoid_pregnancy".equals(goal) || "avoid_preganncy".equals(goal)) {
            goalText = fertile ? "A fertile day: avoid intercourse to avoid pregnancy."
                    : "No fertile sign today; keep charting every day.";
        } else {
            goalText = "Record your symptoms daily to see patterns across your cycles.";
        }
        f.addProperty("goal", goalText);
        return f;
    }

    //endregion

    //region JSON helpers

    private static boolean isPeriod(JsonObject day) {
        String bleeding = day == null ? null : str(day, "bleeding");
        return bleeding != null && PERIOD.contains(bleeding);
    }

    private static boolean isTrue(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e != null && e.isJsonPrimitive() && e.getAsBoolean();
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static void increment(JsonObject counts, String key) {
        counts.addProperty(key, counts.has(key) ? counts.get(key).getAsInt() + 1 : 1);
    }

    //endregion
}
