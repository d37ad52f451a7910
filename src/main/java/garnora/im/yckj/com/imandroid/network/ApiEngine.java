/*
 * Builds one shared Retrofit client for the app's API calls and turns certain server replies into
 * a forced logout. The constructor puts a body-level logging interceptor into OkHttp. Its logger
 * writes each line to Logcat and also scans it for an expired-token text or a code 9000 reply; on
 * a match it posts a toast and a logout to the main thread. init or getInstance create the
 * instance, and getApiService builds request proxies from the static retrofit that the constructor
 * sets.
 */
package garnora.im.yckj.com.imandroid.network;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;

import io.rong.imkit.RongIM;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import garnora.im.yckj.com.imandroid.login.Login0Activity;
import okhttp3.logging.HttpLoggingInterceptor;
import garnora.im.yckj.com.imandroid.utils.SharedPreStorageMgr;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiEngine {
    public static Context context;
    private static ApiEngine apiEngine;
    private static Retrofit retrofit;
    /**
     * 20_000 ms, so connecting, reading and writing each time out after 20 seconds.
     */
    int DEFAULT_TIMEOUT = 20_000;

    public ApiEngine(Context context){
        this.context = context;

        // OkHttp calls this logger on the thread running the request, once per logged message; at
        // BODY level the response body arrives as its own message, which is what the checks below
        // inspect.
        HttpLoggingInterceptor logInterceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
            @Override
            public void log(String message) {
                Log.i("Okhttp", message);

                // Expired or invalid token: show a toast and send the user back to login (on the main thread)
                if (message.contains("token失效，请重新登录")){
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            showToast("登录过期,请重新登录");
                            loginOut();
                        }
                    });
                }else if (message.contains("\"code\":9000")){
                    // Fastjson parses the whole message, so for a body like
                    // {"code":9000,"msg":"..."} the msg value becomes the toast text.
                    final String msg =(String) JSONObject.parseObject(message).get("msg");
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            showToast(msg);

                            loginOut();
                        }
                    });
                }

            }
        });

        // The checks above depend on BODY level, because lower levels never pass response bodies
        // to the logger.
        logInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        OkHttpClient client = new OkHttpClient.Builder()
                .readTimeout(DEFAULT_TIMEOUT, TimeUnit.MILLISECONDS)
                .connectTimeout(DEFAULT_TIMEOUT, TimeUnit.MILLISECONDS)
                .writeTimeout(DEFAULT_TIMEOUT, TimeUnit.MILLISECONDS)
                .addInterceptor(logInterceptor)//log打印
                .build();
        // Falls back to a fixed host when the imandroid.server system property is unset; the
        // static retrofit is replaced each time this constructor runs.
        retrofit = new Retrofit.Builder()
                .baseUrl(System.getProperty("imandroid.server", "http://203.0.113.10"))
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .client(client)
                .build();
    }

    /**
     * If any step throws, the exception is printed and the steps after it are skipped.
     */
    private void loginOut() {
        try {
            SharedPreStorageMgr.getIntance().clear("yykjandroidaccount",   context, null);
            Login0Activity.start(context);
            RongIM.getInstance().disconnect();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Counts showToast calls on this instance and is never reset, so only the first call shows a
     * toast; later matches still log out.
     */
    Integer count= 0;
    private void showToast(String msg) {
        count++;
        if(count==1){
            Toast.makeText(context,""+msg,Toast.LENGTH_LONG).show();
        }
    }


    /**
     * Always updates the static context but builds the engine only on the first call; later calls
     * keep the existing instance.
     */
    public static synchronized void init(Context context){
        ApiEngine.context = context;
        if (apiEngine==null){
            apiEngine = new ApiEngine(context);
        }
    }

    /**
     * Double-checked lazy creation that uses whatever static context init last stored.
     */
    public static ApiEngine getInstance(){
        if (apiEngine==null){
            synchronized (ApiEngine.class){
                if (apiEngine==null){
                    apiEngine = new ApiEngine(context);
                }
            }
        }
        return apiEngine;
    }



    /**
     * Each call makes a new proxy from the static retrofit; a request runs only when its returned
     * Observable is subscribed.
     */
    public ApiService getApiService() {
        return retrofit.create(ApiService.class);
    }




}
