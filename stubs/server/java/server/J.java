package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.function.Function;

/** Part of the server stand-in (stands in for the app's server): JSON, date and distance helpers. */
final class J {
    static final Gson G = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    private J() {
    }

    /** An object from key, value pairs. */
    static JsonObject o(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) o.add((String) kv[i], G.toJsonTree(kv[i + 1]));
        return o;
    }

    /** x with the key, value pairs added (replacing). */
    static JsonObject with(JsonObject x, Object... kv) {
        o(kv).entrySet().forEach(e -> x.add(e.getKey(), e.getValue()));
        return x;
    }

    static <T> JsonArray map(Iterable<T> items, Function<T, ?> f) {
        JsonArray a = new JsonArray();
        for (T t : items) a.add(G.toJsonTree(f.apply(t)));
        return a;
    }

    static JsonArray arr(Object... items) {
        JsonArray a = new JsonArray();
        for (Object t : items) a.add(G.toJsonTree(t));
        return a;
    }

    /** A copy of o with the given keys renamed: "from", "to", ... */
    static JsonObject as(JsonObject o, String... renames) {
        JsonObject c = o.deepCopy();
        for (int i = 0; i < renames.length; i += 2) c.add(renames[i + 1], o.get(renames[i]));
        return c;
    }

    /** Adds "" under each of the space-separated keys that o lacks (fields read that this server has no data for). */
    static JsonObject blank(JsonObject o, String keys) {
        for (String k : keys.split(" ")) if (!o.has(k)) o.addProperty(k, "");
        return o;
    }

    /** Copies the space-separated keys from src to o, "" where src lacks them. */
    static JsonObject copy(JsonObject o, JsonObject src, String keys) {
        for (String k : keys.split(" ")) o.add(k, src.has(k) ? src.get(k) : G.toJsonTree(""));
        return o;
    }

    /** A registration number without spaces or dashes, upper case. */
    static String reg(String no) {
        return no.replaceAll("[^A-Za-z0-9]", "").toUpperCase();
    }

    static String s(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        if (e == null || e.isJsonNull()) return "";
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static long l(JsonObject o, String k) {
        return (long) num(s(o, k));
    }

    static double d(JsonObject o, String k) {
        return num(s(o, k));
    }

    static double num(String v) {
        try {
            return Double.parseDouble(v.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /** The REST envelope with statusCode 200. */
    static JsonObject rest(Object data) {
        return o("statusCode", 200, "statusMessage", "Success", "responseData", data);
    }

    static JsonObject fail(int code, String message) {
        return o("statusCode", code, "statusMessage", message, "responseData", null);
    }

    /** The ASMX/DataSet envelope: data1, data2, ... */
    static JsonObject asmx(Object... lists) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < lists.length; i++) o.add("data" + (i + 1), G.toJsonTree(lists[i]));
        return o;
    }

    static JsonObject invalid(String message) {
        return asmx(arr(o("IsSuccess", false, "InvalidMessage", message)));
    }

    /** An eTP refused: one record carrying only InvalidMessage, as the eTP screens read it. */
    static JsonObject rejected(String message) {
        return asmx(arr(o("InvalidMessage", message)));
    }

    static String date(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.ENGLISH).format(new Date(millis));
    }

    static long parse(String value, String... patterns) {
        for (String p : patterns) {
            try {
                return new SimpleDateFormat(p, Locale.ENGLISH).parse(value).getTime();
            } catch (Exception ignored) {
            }
        }
        return 0;
    }

    /** Great-circle distance in km. */
    static double km(double lat1, double lng1, double lat2, double lng2) {
        double p = Math.toRadians(lat2 - lat1), q = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(p / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(q / 2), 2);
        return 12742 * Math.asin(Math.sqrt(a));
    }

    static double km(JsonObject a, JsonObject b) {
        return km(d(a, "latitude"), d(a, "longitude"), d(b, "latitude"), d(b, "longitude"));
    }

    static String one(double v) {
        return String.format(Locale.ENGLISH, "%.1f", v);
    }
}
