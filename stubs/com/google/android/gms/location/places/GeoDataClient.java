/*
 * Answers offline, without the Places web service; a failed Task carries the IOException or
 * JSONException from reading the list.
 */
package com.google.android.gms.location.places;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.text.Normalizer;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Scanner;

/**
 * Stand-in for Play services' GeoDataClient (play-services-places' GeoDataClient API is not served):
 * autocompletes from the address list on the classpath ("/addresses.json": address, latitude,
 * longitude). A prediction is an address containing the query, ignoring case and accents; addresses
 * inside the given bounds come first, at most five predictions, as Places gives.
 */
public class GeoDataClient {
    private static final String ADDRESS_LIST = "/addresses.json";
    private static final int MAX_PREDICTIONS = 5;

    private JSONArray addresses;

    GeoDataClient() {
    }

    public Task<AutocompletePredictionBufferResponse> getAutocompletePredictions(String query, LatLngBounds bounds,
                                                                                 AutocompleteFilter filter) {
        try {
            List<AutocompletePrediction> inside = new ArrayList<>();
            List<AutocompletePrediction> outside = new ArrayList<>();
            String wanted = fold(query == null ? "" : query.trim());
            // Any other type filter gets no predictions in this stub, where Places returns other
            // kinds of place.
            if (!wanted.isEmpty() && (filter == null || filter.allowsAddresses())) {
                JSONArray list = addresses();
                for (int i = 0; i < list.length(); i++) {
                    JSONObject entry = list.getJSONObject(i);
                    String address = entry.getString("address");
                    int start = fold(address).indexOf(wanted);
                    if (start >= 0) {
                        LatLng location = new LatLng(entry.getDouble("latitude"), entry.getDouble("longitude"));
                        // These place IDs are "address-" plus the list index, not Places place
                        // IDs, so the Places service does not know them.
                        AutocompletePrediction prediction =
                                new AutocompletePrediction("address-" + i, address, start, start + wanted.length());
                        (bounds != null && bounds.contains(location) ? inside : outside).add(prediction);
                    }
                }
            }
            inside.addAll(outside);
            List<AutocompletePrediction> predictions = inside.subList(0, Math.min(MAX_PREDICTIONS, inside.size()));
            return Tasks.forResult(new AutocompletePredictionBufferResponse(predictions));
        } catch (IOException | JSONException e) {
            return Tasks.forException(e);
        }
    }

    private synchronized JSONArray addresses() throws IOException, JSONException {
        if (addresses == null) {
            try (InputStream in = GeoDataClient.class.getResourceAsStream(ADDRESS_LIST)) {
                if (in == null) {
                    throw new IOException(ADDRESS_LIST + " is not on the classpath");
                }
                addresses = new JSONArray(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
            }
        }
        return addresses;
    }

    /** Lower case without accents, one char per char of the input (for French letters). */
    private static String fold(String text) {
        return Normalizer.normalize(text, Normalizer.Form.NFD).replaceAll("\\p{M}", "").toLowerCase(Locale.ROOT);
    }
}
