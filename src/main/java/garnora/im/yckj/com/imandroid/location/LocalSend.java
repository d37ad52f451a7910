package garnora.im.yckj.com.imandroid.location;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;

import java.util.List;
import java.util.Locale;

/**
 * Reports the last known position with its address; reports nothing when no position is known.
 */
public class LocalSend {
    /**
     * The annotation only silences lint. Without permission the lookup throws SecurityException,
     * which is caught below.
     */
    @SuppressLint("MissingPermission")
    public static void start(Context context, LyChatLocalListener listener) {
        try {
            LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            // Only enabled providers are asked, in the order LocationManager returns them. The
            // first one with a last known fix wins.
            for (String provider : manager.getProviders(true)) {
                Location location = manager.getLastKnownLocation(provider);
                if (location != null) {
                    // The geocoder lookup blocks, so this method belongs off the main thread.
                    List<Address> list = new Geocoder(context, Locale.getDefault())
                            .getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                    // With no address match the coordinates are still reported, and the address
                    // parts come through as null.
                    Address address = list == null || list.isEmpty() ? new Address(Locale.getDefault()) : list.get(0);
                    listener.onResult(location.getLatitude(), location.getLongitude(), address.getCountryName(),
                            address.getAdminArea(), address.getAdminArea(), address.getLocality(), address.getSubLocality());
                    // The listener is called at most once per start call.
                    return;
                }
            }
        } catch (Exception e) {
            // Any failure is only logged, and the listener is not called.
            e.printStackTrace();
        }
    }
}
