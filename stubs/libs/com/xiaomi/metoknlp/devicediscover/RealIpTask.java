// Stand-in for Xiaomi metok's real-IP request (MiPush client SDK): GET {baseUrl}/api/v2/realip, "real-ip" of the JSON reply back as what=3.
package com.xiaomi.metoknlp.devicediscover;

import android.os.AsyncTask;

import org.json.JSONObject;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

class RealIpTask extends AsyncTask<String, Void, String> {
    private final DeviceDiscoverManager manager;

    RealIpTask(DeviceDiscoverManager manager) {
        this.manager = manager;
    }

    @Override
    protected String doInBackground(String... urls) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(urls[0]).openConnection();
            try (InputStream in = c.getInputStream()) {
                return new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next()).optString("real-ip", null);
            } finally {
                c.disconnect();
            }
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    protected void onPostExecute(String realIp) {
        manager.handler.obtainMessage(3, realIp).sendToTarget();
    }
}
