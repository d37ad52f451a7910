/*
 * Builds one Retrofit client with 20-second read, connect and write timeouts, a Gson converter and
 * an RxJava call adapter, and hands out ApiService proxies from it. init stores the first Context
 * it gets and creates the shared instance. getInstance creates that instance lazily from the
 * static context field, so init is expected to run first. The base URL comes from the
 * imandroid.server system property, with a built-in default.
 */
package io.rong.callkit.network;

import android.content.Context;
import android.widget.Toast;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiEngine {
    private static ApiEngine apiEngine;
    int DEFAULT_TIMEOUT = 20 * 1000;

    /**
     * Static, so every constructor call replaces the client that getApiService uses.
     */
    private static Retrofit retrofit;
    public static Context context;

    public ApiEngine(Context context) {
        this.context = context;
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .readTimeout(DEFAULT_TIMEOUT, TimeUnit.MILLISECONDS)// 超时时间设置
                .connectTimeout(DEFAULT_TIMEOUT, TimeUnit.MILLISECONDS)
                .writeTimeout(DEFAULT_TIMEOUT, TimeUnit.MILLISECONDS);

        OkHttpClient httpClient = builder.build();

        retrofit = new Retrofit.Builder()
                .baseUrl(System.getProperty("imandroid.server", "http://203.0.113.10"))
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create()) //配置rxjava
                .client(httpClient)
                .build();
    }

    Integer count = 0;

    private void showToast(String s) {
        count = count + 1;
        if (count == 1) {
            Toast.makeText(context, "" + s, Toast.LENGTH_LONG).show();
        }
    }

    private void loginOut() {
    }


    public static synchronized void init(Context context) {
        if (apiEngine == null) {
            apiEngine = new ApiEngine(context);
        }
    }

    public static ApiEngine getInstance() {
        if (apiEngine == null) {
            synchronized (ApiEngine.class) {
                if (apiEngine == null) {
                    apiEngine = new ApiEngine(context);
                }
            }
        }
        return apiEngine;
    }

    public ApiService getApiService() {
        // Each call creates a fresh proxy from the shared Retrofit instance.
        return retrofit.create(ApiService.class);
    }
}
