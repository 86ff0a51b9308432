package com.solvanor.hotelmanager.utils;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.util.Log;

import java.io.IOException;
import java.util.List;

/**
 * Location helpers.
 */
public class Model {

    /**
     * Reverse geocodes the location through Android's Geocoder: its first address, or null when
     * the Geocoder finds none or fails.
     */
    public static Address getAddress(Location location, Context context) {
        Geocoder geocoder = new Geocoder(context);
        try {
            // Asks for at most one result. The lookup can block on network or disk, so callers
            // should keep it off the main thread.
            List<Address> addresses = geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
            if (addresses != null && !addresses.isEmpty()) {
                return addresses.get(0);
            }
        } catch (IOException e) {
            // Thrown when the geocoding service or network is unavailable. It is logged and null
            // is returned.
            Log.d("FoodLover", e.toString());
        }
        return null;
    }
}
