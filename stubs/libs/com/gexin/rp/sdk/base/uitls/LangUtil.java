// Stand-in for Getui server SDK's LangUtil (gexin-rp-sdk-base).
package com.gexin.rp.sdk.base.uitls;

import java.text.ParseException;
import java.text.SimpleDateFormat;

public class LangUtil {
    public static String parseString(Object o) {
        return o == null ? null : o.toString();
    }

    /** A date as the query APIs take it: yyyyMMdd. */
    public static boolean validateDate(String date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
        format.setLenient(false);
        try {
            return date != null && date.length() == 8 && format.parse(date) != null;
        } catch (ParseException e) {
            return false;
        }
    }
}
