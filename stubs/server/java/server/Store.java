package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

/**
 * Part of the server stand-in (stands in for the app's server): tables of JSON records with numeric ids,
 * filled from the seed file and saved to store.json in the data folder after each change (a restart
 * with the same data folder goes on from there).
 */
final class Store {
    private final Map<String, List<JsonObject>> tables = new LinkedHashMap<>();
    private final Path file;

    Store(Path file, Path seed) throws IOException {
        this.file = file;
        JsonObject all = JsonParser.parseString(Files.readString(Files.exists(file) ? file : seed)).getAsJsonObject();
        for (Map.Entry<String, JsonElement> e : all.entrySet()) {
            if (!e.getValue().isJsonArray()) continue;
            List<JsonObject> rows = new ArrayList<>();
            for (JsonElement x : e.getValue().getAsJsonArray()) rows.add(x.getAsJsonObject());
            tables.put(e.getKey(), rows);
        }
    }

    synchronized List<JsonObject> all(String table) {
        return new ArrayList<>(tables.computeIfAbsent(table, k -> new ArrayList<>()));
    }

    List<JsonObject> where(String table, Predicate<JsonObject> f) {
        return all(table).stream().filter(f).toList();
    }

    JsonObject first(String table, Predicate<JsonObject> f) {
        return all(table).stream().filter(f).findFirst().orElse(null);
    }

    JsonObject last(String table, Predicate<JsonObject> f) {
        List<JsonObject> l = where(table, f);
        return l.isEmpty() ? null : l.get(l.size() - 1);
    }

    JsonObject get(String table, long id) {
        return first(table, x -> J.l(x, "id") == id);
    }

    /** The record's "name" (or the given key), "" when there is no such record. */
    String name(String table, long id) {
        return J.s(get(table, id), "name");
    }

    /** The names of the district and taluka a record is in. */
    String district(JsonObject x) {
        return name("districts", J.l(x, "districtId"));
    }

    String taluka(JsonObject x) {
        return name("talukas", J.l(x, "talukaId"));
    }

    /** Adds a record, giving it the next id when it has none. */
    synchronized JsonObject add(String table, JsonObject o) {
        List<JsonObject> rows = tables.computeIfAbsent(table, k -> new ArrayList<>());
        if (J.l(o, "id") == 0) o.addProperty("id", rows.stream().mapToLong(x -> J.l(x, "id")).max().orElse(0) + 1);
        rows.add(o);
        save();
        return o;
    }

    /** Writes every table; call after changing a record in place. */
    synchronized void save() {
        try {
            Files.writeString(file, J.G.toJson(tables));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
