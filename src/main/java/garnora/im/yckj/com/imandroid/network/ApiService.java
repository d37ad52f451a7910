/*
 * Declares the app's server API for Retrofit: every method is a POST to a path under /api, and
 * calling one returns an RxJava Observable whose request is sent when it is subscribed. @Body
 * arguments are serialized to JSON by Gson, and replies are parsed into the declared types, as set
 * up where ApiEngine builds Retrofit. Most calls send the session token as a token header; the
 * SMS-code, login, registration, single-file upload, pay-config and version calls send none. Page
 * is the request body for many unrelated endpoints.
 */
package garnora.im.yckj.com.imandroid.network;

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import garnora.im.yckj.com.imandroid.entity.testbannerdata.NearByEntity;
import garnora.im.yckj.com.imandroid.entity.testbannerdata.SignLogEntity;
import garnora.im.yckj.com.imandroid.main0.entity.IsFollowEntity;
import garnora.im.yckj.com.imandroid.main0.entity.NoticeEntity;
import garnora.im.yckj.com.imandroid.main3.entity.AddPassagewayFormEntity;
import garnora.im.yckj.com.imandroid.main3.entity.AlipayEntity;
import garnora.im.yckj.com.imandroid.main3.entity.AlipayEntityWeChat;
import garnora.im.yckj.com.imandroid.main3.entity.BaseEntity;
import garnora.im.yckj.com.imandroid.main3.entity.DiamonPayOrIncomeEntity;
import garnora.im.yckj.com.imandroid.main3.entity.FemaleWithdrawalListEntity;
import garnora.im.yckj.com.imandroid.main3.entity.MyDiamondIncomeEntity;
import garnora.im.yckj.com.imandroid.main3.entity.PassageWayEntity;
import garnora.im.yckj.com.imandroid.main3.entity.QueryPassageWayListEntity;
import garnora.im.yckj.com.imandroid.main3.entity.SignEntity;
import garnora.im.yckj.com.imandroid.main3.entity.VersionEntity;
import garnora.im.yckj.com.imandroid.main3.entity.VideoAndVoiceSetFormEntity;
import garnora.im.yckj.com.imandroid.network.entity.base.GiftConfigEntity;
import garnora.im.yckj.com.imandroid.network.entity.login.Login0ActGetCodePostEntity;
import garnora.im.yckj.com.imandroid.network.entity.login.Login0ActGetCodeResultEntity;
import garnora.im.yckj.com.imandroid.network.entity.login.Login0ActSubmitPostEntity;
import garnora.im.yckj.com.imandroid.network.entity.login.Login0ActSubmitResultEntity;
import garnora.im.yckj.com.imandroid.network.entity.login.Login1ActivityMessagePostEntity;
import garnora.im.yckj.com.imandroid.network.entity.login.Login1ActivityMessageResultEntity;
import garnora.im.yckj.com.imandroid.network.entity.login.Login3VideoPostEntity;
import garnora.im.yckj.com.imandroid.network.entity.login.Login3VideoPostResultEntity;
import garnora.im.yckj.com.imandroid.network.entity.login.Login4AuditResultEntity;
import garnora.im.yckj.com.imandroid.network.entity.login.LoginFilePostUrlResultEntity;
import garnora.im.yckj.com.imandroid.network.entity.main0.ConcernListEntity;
import garnora.im.yckj.com.imandroid.network.entity.main0.Page;
import garnora.im.yckj.com.imandroid.network.entity.main0.RankListEntity;
import garnora.im.yckj.com.imandroid.network.entity.main0.RecommendListEntity;
import garnora.im.yckj.com.imandroid.network.entity.main0.ResponWithdrawEntity;
import garnora.im.yckj.com.imandroid.network.entity.main0.UserGiftEntity;
import garnora.im.yckj.com.imandroid.network.entity.main0.UserInfoEntity;
import garnora.im.yckj.com.imandroid.network.entity.main0.VisitListEntity;
import garnora.im.yckj.com.imandroid.network.entity.main0.WithdrawEntity;
import garnora.im.yckj.com.imandroid.network.entity.main0.activity.BlackUserEntity;
import garnora.im.yckj.com.imandroid.network.entity.main0.activity.UserPhoneInfo;
import garnora.im.yckj.com.imandroid.network.entity.main3.ProductListEntity;
import garnora.im.yckj.com.imandroid.network.entity.main3.ProportionEntity;
import garnora.im.yckj.com.imandroid.network.entity.main3.uploadFileUrlEntity;
import garnora.im.yckj.com.imandroid.network.entity.myfragment.MyDetailsEntity;
import garnora.im.yckj.com.imandroid.network.entity.myfragment.PayConfigListEntity;
import garnora.im.yckj.com.imandroid.network.entity.myfragment.PhoneListBean;
import garnora.im.yckj.com.imandroid.network.entity.myfragment.SearchUserEntity;
import garnora.im.yckj.com.imandroid.network.entity.myfragment.UpdateUserFrom3;

import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

import rx.Observable;

public interface ApiService {
    /**
     * Sends no token header; the same post and result entities are reused by the two sendcode
     * endpoints further down.
     */
    @POST("/api/appuser/getSmsCode")
    Observable<Login0ActGetCodeResultEntity> getLogin0Code(@Body Login0ActGetCodePostEntity body);

    @POST("/api/appuser/registerOrLogin")
    Observable<Login0ActSubmitResultEntity> getLogin0Submit(@Body Login0ActSubmitPostEntity body);

    @POST("/api/appuser/register_next")
    Observable<Login1ActivityMessageResultEntity> getRegister(@Body Login1ActivityMessagePostEntity body);

    /**
     * bucket is a plain part converted by Gson, so an Integer such as 2 goes out as the text 2;
     * the file part carries its own name and headers.
     */
    @Multipart
    @POST("/api/upload/merChantupload")
    Observable<LoginFilePostUrlResultEntity> uploadfile(@Part MultipartBody.Part file, @Part("bucket") Integer bucket);

    /**
     * Each part in the list is added in list order; unlike uploadfile, this call also sends the
     * token header.
     */
    @Multipart
    @POST("/api/upload/merChantuploadList")
    Observable<uploadFileUrlEntity> uploadfiles(@Part List<MultipartBody.Part> file,@Header("token") String token, @Part("bucket") Integer bucket);


    @POST("/api/useraudit/addAudit")
    Observable<Login3VideoPostResultEntity> getRegisterLogin(@Body Login3VideoPostEntity body,@Header("token") String token);

    /**
     * Only the token header is sent; if the token is null, Retrofit leaves the header out of the
     * request.
     */
    @POST("/api/appuser/isCertification")
    Observable<Login4AuditResultEntity> getAuditResult(@Header("token") String token);
//fragment首页获取
    @POST("/api/appuser/getRecommendList")
    Observable<RecommendListEntity> getRecommendList(@Body Page body,@Header("token") String token);

    /**
     * RankListEntity is both the request body and the reply type, so the fields set on the
     * argument are what the server receives.
     */
    @POST("/api/appuser/getRankingList")
    Observable<RankListEntity> getRankingList(@Body RankListEntity body,@Header("token") String token);

    @POST("/api/appuser/getNearby")
    Observable<NearByEntity> getNearBy(@Body Page body, @Header("token") String token);

    /**
     * The body is a bare JSON array of strings, for example ["a","b"].
     */
    @POST("/api/appuser/addPhoto")
    Observable<BaseEntity>  addPhoto(@Body List<String> body, @Header("token") String token);


    /**
     * Shares this path with getUserPhotoById below, which sends no body and parses the reply into
     * PhoneListBean.
     */
    @POST("/api/appuser/getUserInfoById")
    Observable<UserInfoEntity> getUserInfoById(@Body Page body, @Header("token") String token);

    @POST("/api/signedlog/querySingedLog")
    Observable<SignLogEntity> querySingedLog(@Header("token") String token);

    @POST("/api/other/queryBlack")
    Observable<BlackUserEntity> queryBlack(@Header("token") String token);

    /**
     * With Object as the type, Gson parses the reply into generic maps and lists instead of an
     * entity class.
     */
    @POST("/api/other/setBlack")
    Observable<Object> setBlack(@Body Page body, @Header("token") String token);

    /**
     * ResponseBody bypasses Gson: the subscriber gets the raw reply and must read and close it.
     */
    @POST("/api/appuser/strategy")
    Observable<ResponseBody> strategy( @Header("token") String token);

    @POST("/api/appuser/follow")
    Observable<Object> follow(@Body Page body, @Header("token") String token);

    @POST("/api/appuser/queryisFollow")
    Observable<IsFollowEntity> queryIsFollow(@Body Page body, @Header("token") String token);

    @POST("/api/appuser/queryAccessLog")
    Observable<VisitListEntity> getVisitList(@Body Page body, @Header("token") String token);

    @POST("/api/appuser/getUserGift")
    Observable<UserGiftEntity> getUserGift(@Body Page body, @Header("token") String token);

    @POST("/api/appuser/getFollowList")
    Observable<ConcernListEntity> getFollowList(@Body Page body, @Header("token") String token);

    /**
     * Uses the same reply type as getFollowList; only the path differs.
     */
    @POST("/api/appuser/getFensiList")
    Observable<ConcernListEntity> getFensiList(@Body Page body, @Header("token") String token);

    @POST("/api/other/getNotice")
    Observable<NoticeEntity> getNotice(@Header("token") String token);

    @POST("/api/other/feedBack")
    Observable<BaseEntity> feedBack(@Body Page body, @Header("token") String token);

    @POST("/api/passageway/querycondition")
    Observable<PassageWayEntity> getCondition(@Body Page body, @Header("token") String token);

    /**
     * Same request and reply entities as getLogin0Code, but a different path, and still no token
     * header.
     */
    @POST("/api/passageway/sendcode")
    Observable<Login0ActGetCodeResultEntity> passagewaysendCode(@Body Login0ActGetCodePostEntity body);

    @POST("/api/withdrawalController/sendcode")
    Observable<Login0ActGetCodeResultEntity> sendCode(@Body Login0ActGetCodePostEntity body);

    @POST("/api/passageway/savePassaGeway")
    Observable<Object> savePassaGeway(@Body AddPassagewayFormEntity body, @Header("token") String token);

    /**
     * Takes the same form entity as savePassaGeway; only the path differs.
     */
    @POST("/api/passageway/updatePassaGeway")
    Observable<Object> updatePassaGeway(@Body AddPassagewayFormEntity body, @Header("token") String token);

    @POST("/api/passageway/queryPassaGewayList")
    Observable<QueryPassageWayListEntity> queryPassaGewayList(@Header("token") String token);

    @POST("/api/passageway/updateDefault")
    Observable<Object> updateDefault(@Body Page body, @Header("token") String token);

    @POST("/api/wallet/queryPayOrder")
    Observable<DiamonPayOrIncomeEntity> getPayOrderList(@Body Page body, @Header("token") String token);

    /**
     * This call and the next two send only the token header and no body.
     */
    @POST("/api/withdrawalController/queryproportion")
    Observable<ProportionEntity> queryProportion(@Header("token") String token);

    @POST("/api/wallet/queryProfit")
    Observable<MyDiamondIncomeEntity> queryProfit(@Header("token") String token);

    @POST("/api/withdrawalController/queryWithdrawalList")
    Observable<FemaleWithdrawalListEntity> queryWithdrawalList(@Header("token") String token);

    @POST("/api/withdrawalController/saveWithdrawal")
    Observable<ResponWithdrawEntity> saveWithdrawal(@Body WithdrawEntity body, @Header("token") String token);

    @POST("/api/ProductConfig/queryProductList")
    Observable<ProductListEntity> getProductList(@Body Page body, @Header("token") String token);

    /**
     * pay and payByWeChat post the same Page body to the same path and differ only in how the
     * reply is parsed, so the caller must pick the method that matches the payment requested.
     */
    @POST("/api/allpay/pay")
    Observable<AlipayEntity> pay(@Body Page body, @Header("token") String token);

    @POST("/api/allpay/pay")
    Observable<AlipayEntityWeChat> payByWeChat(@Body Page body, @Header("token") String token);

    @POST("/api/appuser/delPhoto")
    Observable<BaseEntity> deletePhoto(@Body Page body, @Header("token") String token);

    @POST("/api/appuser/getMyDetails")
    Observable<MyDetailsEntity> getMyDetails( @Header("token") String token);

    @POST("/api/appuser/searchUser")
    Observable<SearchUserEntity> searchUser(@Body Page body, @Header("token") String token);

    @POST("/api/appuser/updateInfo")
    Observable<BaseEntity> updateInfo(@Body UpdateUserFrom3 body, @Header("token") String token);

    /**
     * Same path as getUserInfoById but with no body, so the server receives only the token.
     */
    @POST("/api/appuser/getUserInfoById")
    Observable<PhoneListBean> getUserPhotoById( @Header("token") String token);

    /**
     * The only call here with neither a body nor a token header.
     */
    @POST("/api/PayConfig/PayConfigList")
    Observable<PayConfigListEntity> payConfigList();

    /**
     * Posts UserPhoneInfo to the distance path; the reply is parsed generically as Object.
     */
    @POST("/api/signedlog/distance")
    Observable<Object> updateUserInfo(@Body UserPhoneInfo from, @Header("token") String token);

    @POST("/api/signedlog/singed")
    Observable<SignEntity> singed(@Header("token") String token);

    /**
     * Sends a Page body but no token header.
     */
    @POST("/api/other/queryVersion")
    Observable<VersionEntity> queryVersion(@Body Page body);

    /**
     * This call and the next four under /api/other have the same shape: a Page body, the token
     * header and a BaseEntity reply.
     */
    @POST("/api/other/isMessage")
    Observable<BaseEntity> isMessage(@Body Page body, @Header("token") String token);

    @POST("/api/other/isVoice")
    Observable<BaseEntity> isVoice(@Body Page body, @Header("token") String token);

    @POST("/api/other/isVideo")
    Observable<BaseEntity> isVideo(@Body Page body, @Header("token") String token);

    @POST("/api/other/isGift")
    Observable<BaseEntity> isGift(@Body Page body, @Header("token") String token);

    @POST("/api/other/isBlance")
    Observable<BaseEntity> isBlance(@Body Page body, @Header("token") String token);

    @POST("/api/other/giftList")
    Observable<GiftConfigEntity> giftList( @Header("token") String token);

    /**
     * Sends the form entity as its body; the reply is parsed generically as Object.
     */
    @POST("/api/appuser/videoAndVoiceSetting")
    Observable<Object> queryVideoAndVoiceSetting(@Body VideoAndVoiceSetFormEntity body, @Header("token") String token);

}
