/*
 * Stands in for android.location.Geocoder under Robolectric. isPresent reports that a geocoder
 * exists, and getFromLocation reads the bundled address list on each call. It returns at most one
 * Address, the place closest to the point within the radius, or an empty list. Each place needs
 * latitude, longitude and an address line; the part after the last ", " becomes the country.
 */
package com.drarenex.app.start;

import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The phone's geocoding service behind android.location.Geocoder (Robolectric's knows no
 * addresses): a point's address is the nearest one, within 300 m, of the address list the Places
 * stand-in autocompletes from ("/addresses.json"), as its address line with the country.
 */
@Implements(Geocoder.class)
public class DeviceGeocoder {
  /**
   * Also the starting best distance, so a place farther than this is never chosen.
   */
  private static final float RADIUS_METRES = 300;

  @Implementation
  protected static boolean isPresent() {
    return true;
  }

  @Implementation
  protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) throws IOException {
    JsonArray places;
    try (InputStream in = DeviceGeocoder.class.getResourceAsStream("/addresses.json")) {
      places = new Gson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), JsonArray.class);
    }
    JsonObject nearest = null;
    // The comparison is <=, so a place exactly 300 m away qualifies, and on a tie the later place
    // in the list wins.
    float best = RADIUS_METRES;
    float[] distance = new float[1];
    for (int i = 0; i < places.size(); i++) {
      JsonObject place = places.get(i).getAsJsonObject();
      // distanceBetween writes the distance in metres into distance[0].
      Location.distanceBetween(latitude, longitude, place.get("latitude").getAsDouble(), place.get("longitude").getAsDouble(), distance);
      if (distance[0] <= best) {
        best = distance[0];
        nearest = place;
      }
    }
    List<Address> addresses = new ArrayList<>();
    // maxResults 0 gives an empty list; any larger value still gives one address.
    if (nearest != null && maxResults > 0) {
      String line = nearest.get("address").getAsString();
      Address address = new Address(Locale.getDefault());
      address.setAddressLine(0, line);
      // E.g. "1 Main Street, Springfield, France" gives the country "France".
      address.setCountryName(line.substring(line.lastIndexOf(", ") + 2));
      address.setLatitude(nearest.get("latitude").getAsDouble());
      address.setLongitude(nearest.get("longitude").getAsDouble());
      addresses.add(address);
    }
    return addresses;
  }
}
