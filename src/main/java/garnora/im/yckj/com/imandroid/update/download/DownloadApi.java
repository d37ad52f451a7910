/*
 * Retrofit endpoint that streams a GET of any absolute URL as a raw body.
 */
package garnora.im.yckj.com.imandroid.update.download;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Url;

/**
 * 描述此类 主要用于:网络请求接口
 */

public interface DownloadApi {
    @GET
    Call<ResponseBody> retrofitDownload(@Url String url);
}
