package io.rong.callkit.network;

import java.util.HashMap;

import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

import rx.Observable;

/**
 * Declares the user-detail request, which sends the map as the Gson body and the token in a
 * "token" header, returning an Observable.
 */
public interface ApiService {
    //根据用户id获取用户详情接口
    @POST("/api/appuser/getUserInfoById")
    Observable<UserInfoEntity> getUserInfoById(@Body HashMap<String, Object> maps,
                                               @Header("token") String token);
}
