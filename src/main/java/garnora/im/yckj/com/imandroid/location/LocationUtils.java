package garnora.im.yckj.com.imandroid.location;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

/**
 * 系统定位工具：取最近的 GPS 位置，或监听某个定位源
 */
public class LocationUtils {

    @SuppressLint("MissingPermission")
    public static Location getGPSLocation(Context context) {
        try {
            return locationManager(context).getLastKnownLocation(LocationManager.GPS_PROVIDER);
        } catch (Exception e) {
            return null;
        }
    }

    @SuppressLint("MissingPermission")
    public static void addLocationListener(Context context, String provider, final ILocationListener listener) {
        try {
            // Updates come at most every 5000 ms, and only after a move of 10 m or more. Called
            // without a Looper, this must run on a thread that has one. Otherwise it throws, and
            // the error is only logged.
            locationManager(context).requestLocationUpdates(provider, 5000, 10, new LocationListener() {
                @Override
                public void onLocationChanged(Location location) {
                    // Every fix is forwarded, so listener must be non-null.
                    listener.onSuccessLocation(location);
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
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static LocationManager locationManager(Context context) {
        return (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public interface ILocationListener {
        void onSuccessLocation(Location location);
    }
}
