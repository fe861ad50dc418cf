package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * Stands in for the app's server, which can't be had: a small HTTP server on 127.0.0.1 that answers every
 * endpoint the app calls (Retrofit, Volley/ASMX names, uploads, the files it serves back, directions and
 * place look-ups), stores what it is sent and answers from what it stores. Masters come from the seed file.
 * Routes are matched on the path, ignoring case, after a leading ".../service.asmx" or "/master" part.
 * The OTPs it "sends" are written to server.log in the data folder (and kept for {@link #lastOtp}).
 * Start alone: {@code java -cp <classes>:<gson.jar> server.EtpServer [port] [dataDir] [seedFile]}.
 */
public class EtpServer {
    interface Handler {
        Object run(Req r) throws Exception;
    }

    /** A reply that is not JSON: a file, a page. */
    record Raw(byte[] body, String type) {
    }

    private record Route(Handler handler, boolean open) {
    }

    static final long HOUR = 3_600_000L;
    final Store db;
    final Path dataDir;
    private final Map<String, Route> routes = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private HttpServer http;

    public EtpServer(Path dataDir, Path seedFile) throws IOException {
        this.dataDir = dataDir;
        Files.createDirectories(dataDir.resolve("uploads"));
        db = new Store(dataDir.resolve("store.json"), seedFile);
        Session.routes(this);
        Masters.routes(this);
        Vehicles.routes(this);
        Passes.routes(this);
        Officer.routes(this);
    }

    /** Starts on 127.0.0.1; port 0 takes a free port. */
    public EtpServer start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::serve);
        http.start();
        log("started " + url());
        return this;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The value for the app's ETP_SERVER_URL setting. */
    public String url() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    /** The last OTP "sent" to this mobile number (login or owner verification), null if none. */
    public String lastOtp(String mobile) {
        JsonObject o = db.last("otps", x -> J.s(x, "mobile").equals(mobile));
        return o == null ? null : J.s(o, "otp");
    }

    /** The records of a table as stored (e.g. "invoices", "vehicles", "files"). */
    public List<JsonObject> records(String table) {
        return db.all(table);
    }

    public static void main(String[] a) throws IOException {
        EtpServer s = new EtpServer(Path.of(a.length > 1 ? a[1] : "target/server"),
                Path.of(a.length > 2 ? a[2] : "stubs/server/seed.json")).start(a.length > 0 ? Integer.parseInt(a[0]) : 0);
        System.out.println("ETP_SERVER_URL=" + s.url());
    }

    /** A route that needs a valid token. A path ending in "/*" takes any rest. */
    void on(String path, Handler h) {
        routes.put(path.toLowerCase(Locale.ROOT), new Route(h, false));
    }

    /** A route that the app calls without credentials. */
    void open(String path, Handler h) {
        routes.put(path.toLowerCase(Locale.ROOT), new Route(h, true));
    }

    private Route route(String path) {
        String p = path.toLowerCase(Locale.ROOT);
        int i = p.lastIndexOf("service.asmx/");
        if (i >= 0) p = p.substring(i + 12);
        if (p.startsWith("/master/")) p = p.substring(7);
        if (p.endsWith("/")) p = p.substring(0, p.length() - 1);
        Route r = routes.get(p);
        while (r == null && p.lastIndexOf('/') > 0) {
            p = p.substring(0, p.lastIndexOf('/'));
            r = routes.get(p + "/*");
        }
        return r;
    }

    private void serve(HttpExchange ex) throws IOException {
        int code = 200;
        Object out;
        try {
            Req r = new Req(ex);
            Route route = route(r.path);
            if (route == null) {
                code = 404;
                out = "Not found";
            } else if (!route.open && (r.user = user(ex)) == null) {
                code = 401;
                out = J.o("statusCode", 401, "statusMessage", "Unauthorized");
            } else {
                out = route.handler.run(r);
                if (out == null) {
                    code = 404;
                    out = "Not found";
                }
            }
        } catch (Exception e) {
            code = 500;
            out = String.valueOf(e);
        }
        byte[] b;
        String type;
        if (out instanceof Raw raw) {
            b = raw.body;
            type = raw.type;
        } else if (out instanceof JsonElement) {
            b = J.G.toJson((JsonElement) out).getBytes(UTF_8);
            type = "application/json; charset=utf-8";
        } else {
            b = String.valueOf(out).getBytes(UTF_8);
            type = "text/plain; charset=utf-8";
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, b.length == 0 ? -1 : b.length);
        if (b.length > 0) ex.getResponseBody().write(b);
        ex.close();
        log(ex.getRequestMethod() + " " + ex.getRequestURI() + " -> " + code + (code == 500 ? " " + out : ""));
    }

    /** The user of the request's token ("Bearer " or bare), or an empty object for valid Basic credentials. */
    private JsonObject user(HttpExchange ex) {
        String a = ex.getRequestHeaders().getFirst("Authorization");
        if (a == null || a.isBlank()) return null;
        a = a.trim();
        if (a.startsWith("Basic ")) {
            String c = Crypto.dec(a.substring(6), Crypto.BASIC);
            return c != null && c.startsWith(Crypto.setting("ETP_STRING_START") + ":") ? new JsonObject() : null;
        }
        String token = a.startsWith("Bearer ") ? a.substring(7).trim() : a;
        long now = System.currentTimeMillis();
        JsonObject s = db.first("sessions", x -> J.s(x, "accessToken").equals(token)
                && J.l(x, "revoked") == 0 && J.l(x, "accessExpires") > now);
        return s == null ? null : db.get("users", J.l(s, "userId"));
    }

    /** A new session for the user: the tokens in the shape login and refresh answer with. */
    JsonObject newSession(long userId) {
        long now = System.currentTimeMillis();
        JsonObject s = db.add("sessions", J.o("userId", userId, "accessToken", token(), "refreshToken", token(),
                "accessExpires", now + 8 * HOUR, "refreshExpires", now + 720 * HOUR, "revoked", 0));
        return J.o("accessToken", J.s(s, "accessToken"), "expireAccessToken", J.date(now + 8 * HOUR, "yyyy-MM-dd'T'HH:mm:ss"),
                "refreshToken", J.o("refreshTokenId", J.l(s, "id"), "UserId", String.valueOf(userId),
                        "tokenString", J.s(s, "refreshToken"), "expireAt", J.date(now + 720 * HOUR, "yyyy-MM-dd'T'HH:mm:ss")));
    }

    private String token() {
        byte[] b = new byte[24];
        random.nextBytes(b);
        return java.util.Base64.getUrlEncoder().withoutPadding().encodeToString(b);
    }

    /** Creates a 5-digit OTP for the mobile number and page and "sends" it: it goes to the log. */
    String sendOtp(String mobile, String page) {
        String otp = String.format("%05d", random.nextInt(100000));
        db.add("otps", J.o("mobile", mobile, "page", page, "otp", otp, "createdAt", System.currentTimeMillis(), "used", 0));
        log("OTP " + otp + " for " + mobile + " (" + page + ")");
        return otp;
    }

    /** Checks an OTP sent to the mobile number for the page within 15 minutes. */
    boolean otpValid(String mobile, String page, String otp) {
        JsonObject o = db.last("otps", x -> J.s(x, "mobile").equals(mobile) && J.s(x, "page").equalsIgnoreCase(page));
        return o != null && !otp.isEmpty() && J.s(o, "otp").equalsIgnoreCase(otp.trim())
                && J.l(o, "createdAt") > System.currentTimeMillis() - HOUR / 4;
    }

    /** Keeps an uploaded file under uploads/dir and records it; returns its URL. */
    String saveFile(Req r, Req.Part p, String dir, long userId) throws IOException {
        String d = dir.replaceAll("[^A-Za-z0-9_-]", ""), name = p.fileName().replaceAll("[^A-Za-z0-9._-]", "_");
        JsonObject f = db.add("files", J.o("dirName", d, "originalName", p.fileName(), "contentType", p.type(),
                "uploadedBy", userId, "createdAt", J.date(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss")));
        String stored = J.l(f, "id") + "_" + (name.isEmpty() ? "file" : name);
        Files.createDirectories(dataDir.resolve("uploads").resolve(d));
        Files.write(dataDir.resolve("uploads").resolve(d).resolve(stored), p.data());
        f.addProperty("storedName", stored);
        f.addProperty("url", r.base + "uploads/" + d + "/" + stored);
        db.save();
        return J.s(f, "url");
    }

    /** A notification for a user (Flag 1 vehicle check, 2 suspicious plot, 3/4 vehicle/plot complaint). */
    void notify(long userId, String title, String text, long logId, int flag, String latLong, String vehicleInfo) {
        db.add("notifications", J.o("userId", userId, "title", title, "description", text,
                "date", J.date(System.currentTimeMillis(), "dd-MMM-yyyy hh:mm a"), "logId", logId, "flag", flag,
                "latLong", latLong, "vehicleInfo", vehicleInfo));
    }

    synchronized void log(String line) {
        try {
            Files.writeString(dataDir.resolve("server.log"), J.date(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss ") + line + "\n",
                    UTF_8, StandardOpenOption.CREATE, StandardOpenOption.APPEND);
        } catch (IOException ignored) {
        }
    }
}
