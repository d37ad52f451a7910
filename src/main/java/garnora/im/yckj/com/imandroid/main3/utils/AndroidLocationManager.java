package garnora.im.yckj.com.imandroid.main3.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

import java.util.List;
import java.util.Locale;

/**
 * 系统定位：startLocation 开始监听，getLastLocationEntry 取最近一次位置（无位置时为 null）
 */
public class AndroidLocationManager implements LocationListener {
    private static AndroidLocationManager instance;
    private final Context context;
    private final LocationManager locationManager;
    private Location lastLocation;

    private AndroidLocationManager(Context context) {
        // The application context is kept because this singleton outlives any activity passed in.
        this.context = context.getApplicationContext();
        locationManager = (LocationManager) this.context.getSystemService(Context.LOCATION_SERVICE);
    }

    /**
     * Synchronized so two threads cannot create two instances. The context from the first call is
     * the one used for good.
     */
    public static synchronized AndroidLocationManager getInstance(Context context) {
        if (instance == null) {
            instance = new AndroidLocationManager(context);
        }
        return instance;
    }

    /**
     * The caller has to hold location permission. Without it requestLocationUpdates throws
     * SecurityException. It also has to run on a thread with a Looper, such as the main thread.
     */
    @SuppressLint("MissingPermission")
    public void startLocation() {
        // Listens on every enabled provider, with updates at most every 5000 ms or 10 m of
        // movement.
        for (String provider : locationManager.getProviders(true)) {
            locationManager.requestLocationUpdates(provider, 5000, 10, this);
            Location known = locationManager.getLastKnownLocation(provider);
            // A cached fix only seeds an empty lastLocation; the first provider that has one wins.
            // Live updates replace it later.
            if (known != null && lastLocation == null) {
                lastLocation = known;
            }
        }
    }

    public void stop() {
        locationManager.removeUpdates(this);
    }

    /**
     * Returns null until any fix exists. Geocoder blocks while it looks up the address.
     */
    public LocationResultEntry getLastLocationEntry() {
        if (lastLocation == null) {
            return null;
        }
        LocationResultEntry entry = new LocationResultEntry();
        entry.latitude = lastLocation.getLatitude();
        entry.longitude = lastLocation.getLongitude();
        try {
            // Asks for Chinese address names, with one result at most.
            List<Address> list = new Geocoder(context, Locale.CHINA).getFromLocation(entry.latitude, entry.longitude, 1);
            if (list != null && !list.isEmpty()) {
                Address address = list.get(0);
                entry.address = address.getAddressLine(0);
                entry.country = address.getCountryName();
                entry.state = address.getAdminArea();
                entry.city = address.getLocality();
                entry.district = address.getSubLocality();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return entry;
    }

    @Override
    public void onLocationChanged(Location location) {
        lastLocation = location;
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }

    public static class LocationResultEntry {
        /**
         * These are "" instead of null when no address came back at all.
         */
        private String address = "";
        private String country = "";
        private String state = "";
        private String city = "";
        private String district = "";
        private double latitude;
        private double longitude;

        public String getAddress() {
            return address;
        }

        public String getCountry() {
            return country;
        }

        public String getState() {
            return state;
        }

        public String getCity() {
            return city;
        }

        public String getCityName() {
            return city;
        }

        public String getDistrict() {
            return district;
        }

        public double getLatitude() {
            return latitude;
        }

        public double getLongitude() {
            return longitude;
        }
    }
}
