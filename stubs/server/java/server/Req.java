package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLDecoder;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * Part of the server stand-in (stands in for the app's server): one request with its query, form,
 * multipart or JSON body. A body is read as JSON when it starts with "{", whatever its content type.
 */
final class Req {
    record Part(String fileName, byte[] data, String type) {
    }

    final Map<String, String> params = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
    final Map<String, Part> files = new HashMap<>();
    JsonObject body = new JsonObject();
    /** The signed-in user (an empty object for valid "Basic" credentials), null on open routes. */
    JsonObject user;
    /** This server's URL as the client reached it, ending in "/". */
    final String base;
    final String path;

    Req(HttpExchange ex) throws IOException {
        path = ex.getRequestURI().getPath();
        String host = ex.getRequestHeaders().getFirst("Host");
        base = "http://" + (host != null ? host : "127.0.0.1:" + ex.getLocalAddress().getPort()) + "/";
        form(ex.getRequestURI().getRawQuery());
        byte[] b = ex.getRequestBody().readAllBytes();
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        if (type.contains("multipart/")) {
            multipart(b, type.substring(type.indexOf("boundary=") + 9).replace("\"", "").split(";")[0].trim());
        } else {
            String text = new String(b, UTF_8).trim();
            if (text.startsWith("{")) body = JsonParser.parseString(text).getAsJsonObject();
            else form(text);
        }
    }

    private void form(String q) {
        if (q == null || q.isEmpty()) return;
        for (String kv : q.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) params.put(URLDecoder.decode(kv.substring(0, i), UTF_8), URLDecoder.decode(kv.substring(i + 1), UTF_8));
        }
    }

    private void multipart(byte[] b, String boundary) {
        byte[] sep = ("--" + boundary).getBytes(UTF_8);
        int at = find(b, sep, 0);
        while (at >= 0) {
            int start = at + sep.length + 2, next = find(b, sep, start);
            int head = find(b, "\r\n\r\n".getBytes(UTF_8), start);
            if (next < 0 || head < 0 || head > next) break;
            String h = new String(b, start, head - start, UTF_8);
            byte[] data = Arrays.copyOfRange(b, head + 4, Math.max(head + 4, next - 2));
            String name = attr(h, "name"), file = attr(h, "filename");
            if (file == null) params.put(name, new String(data, UTF_8));
            else {
                int t = h.toLowerCase().indexOf("content-type:");
                files.put(name, new Part(file, data, t < 0 ? "" : h.substring(t + 13).split("\r\n")[0].trim()));
            }
            at = next;
        }
    }

    private static String attr(String head, String name) {
        int i = head.indexOf(" " + name + "=\"");
        if (i < 0) i = head.indexOf(";" + name + "=\"");
        if (i < 0) return null;
        int s = i + name.length() + 3;
        return head.substring(s, head.indexOf('"', s));
    }

    private static int find(byte[] b, byte[] x, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= b.length - x.length; i++) {
            for (int j = 0; j < x.length; j++) if (b[i + j] != x[j]) continue outer;
            return i;
        }
        return -1;
    }

    /** A value from the JSON body (any letter case) or the query/form, "" when absent. */
    String s(String k) {
        JsonElement e = body.get(k);
        if (e == null) {
            for (Map.Entry<String, JsonElement> x : body.entrySet()) if (x.getKey().equalsIgnoreCase(k)) e = x.getValue();
        }
        if (e != null && !e.isJsonNull()) return e.isJsonPrimitive() ? e.getAsString() : e.toString();
        String v = params.get(k);
        return v == null ? "" : v.trim();
    }

    long l(String k) {
        return (long) J.num(s(k));
    }

    double d(String k) {
        return J.num(s(k));
    }

    /** The UserId parameter, else the signed-in user's id. */
    long uid() {
        long u = l("UserId");
        return u != 0 ? u : J.l(user, "id");
    }
}
