package garnora.im.yckj.com.imandroid.location;

/**
 * Latitude and longitude are in degrees. LocalSend may pass any of the address parts as null.
 */
public interface LyChatLocalListener {
    void onResult(double latitude, double longitude, String stringCountry, String stringProvince,
                  String stringState, String city, String district);
}
