// Stand-in for com.google.android.libraries.places.widget.AutocompleteActivity (Google Places SDK, a Google
// service): a search box and a list. Each typed name is looked up on the server stand-in,
//   GET <ETP_SERVER_URL>/places/search?query=<name>
// answered with {"status", "results": [{"placeId", "name", "address", "lat", "lng"}]}; ETP_SERVER_URL is the
// system property or environment variable that also points Util's base URLs at the server. Picking a row
// returns it as the result (read with Autocomplete.getPlaceFromIntent).
package com.google.android.libraries.places.widget;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import org.json.JSONArray;
import org.json.JSONObject;

public class AutocompleteActivity extends Activity {
    private static final String TAG = "PlacesAutocomplete";

    private final ExecutorService lookups = Executors.newSingleThreadExecutor();
    private final List<JSONObject> places = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private String query = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        EditText search = new EditText(this);
        search.setHint("Search");
        search.setSingleLine(true);
        ListView list = new ListView(this);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<>());
        list.setAdapter(adapter);
        root.addView(search, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        root.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        setContentView(root);

        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                lookUp(s.toString().trim());
            }
        });
        list.setOnItemClickListener((parent, view, position, id) -> pick(places.get(position)));
    }

    private void lookUp(String name) {
        query = name;
        if (name.isEmpty()) {
            show(name, new ArrayList<>());
            return;
        }
        // Unlike the SDK, which queries Google's Places service with the key given to
        // Places.initialize, this stub reads no key; an unset ETP_SERVER_URL is logged and lists
        // nothing.
        lookups.execute(() -> {
            List<JSONObject> found = new ArrayList<>();
            try {
                String server = System.getProperty("ETP_SERVER_URL");
                if (server == null || server.isEmpty()) {
                    server = System.getenv("ETP_SERVER_URL");
                }
                if (server == null || server.isEmpty()) {
                    throw new IllegalStateException("ETP_SERVER_URL is not set");
                }
                Uri.Builder uri = Uri.parse(server.replaceAll("/+$", "") + "/places/search").buildUpon()
                        .appendQueryParameter("query", name);
                HttpURLConnection connection = (HttpURLConnection) new URL(uri.build().toString()).openConnection();
                try (InputStream in = connection.getInputStream()) {
                    ByteArrayOutputStream body = new ByteArrayOutputStream();
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        body.write(buffer, 0, n);
                    }
                    JSONArray array = new JSONObject(new String(body.toByteArray(), StandardCharsets.UTF_8)).getJSONArray("results");
                    for (int i = 0; i < array.length(); i++) {
                        found.add(array.getJSONObject(i));
                    }
                } finally {
                    connection.disconnect();
                }
            } catch (Exception e) {
                Log.e(TAG, "lookup of \"" + name + "\" failed", e);
            }
            runOnUiThread(() -> show(name, found));
        });
    }

    private void show(String name, List<JSONObject> found) {
        if (!name.equals(query)) {
            return;
        }
        places.clear();
        places.addAll(found);
        adapter.clear();
        for (JSONObject place : found) {
            String address = place.optString("address", "");
            adapter.add(address.isEmpty() ? place.optString("name") : place.optString("name") + ", " + address);
        }
        adapter.notifyDataSetChanged();
    }

    private void pick(JSONObject place) {
        Intent result = new Intent();
        result.putExtra(Autocomplete.EXTRA_ID, place.optString("placeId", null));
        result.putExtra(Autocomplete.EXTRA_NAME, place.optString("name", null));
        result.putExtra(Autocomplete.EXTRA_ADDRESS, place.optString("address", null));
        if (place.has("lat") && place.has("lng")) {
            result.putExtra(Autocomplete.EXTRA_LATITUDE, place.optDouble("lat"));
            result.putExtra(Autocomplete.EXTRA_LONGITUDE, place.optDouble("lng"));
        }
        setResult(RESULT_OK, result);
        finish();
    }

    @Override
    protected void onDestroy() {
        lookups.shutdownNow();
        super.onDestroy();
    }
}
