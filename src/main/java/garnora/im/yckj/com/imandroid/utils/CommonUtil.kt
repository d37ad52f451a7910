/*
 * Fetches the current account's details from the server, sending the token held in shared
 * preferences. On a "success" reply it hands the entity to an optional callback and then caches
 * the VIP flag and the recharge coin count back into the same preference file.
 */
package garnora.im.yckj.com.imandroid.utils

import android.content.Context

import garnora.im.yckj.com.imandroid.network.ApiEngine
import garnora.im.yckj.com.imandroid.network.BaseHttpObserver
import garnora.im.yckj.com.imandroid.network.ExceptionHandle
import garnora.im.yckj.com.imandroid.network.entity.myfragment.MyDetailsEntity

import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

//获取个人详情
fun getMyDetails(context: Context, details: ((MyDetailsEntity) -> Unit)? = null) {
    // The value stored under the token key is sent as the account id argument exactly as
    // getStringValue returns it.
    val accountId: String = SharedPreStorageMgr.getIntance()
        .getStringValue("yykjandroidaccount", context, "yykjandroidaccount_token")
    // The request runs on a new thread and results arrive on the main thread, so the callback and
    // the preference writes below both run there.
    ApiEngine.getInstance().getApiService().getMyDetails(accountId)
        .subscribeOn(Schedulers.newThread())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(object : BaseHttpObserver<MyDetailsEntity>(context) {
            override fun onNext(t: MyDetailsEntity) {
                // For any msg other than "success" nothing happens: the callback is not called and
                // the cached values stay as they were.
                if (t.msg == "success") {
                    // The callback runs before the VIP flag and the diamonds are saved, so
                    // preference reads inside it still see the previous values.
                    if (null != details){
                        details.invoke(t)
                    }
                    val data = t.user
                    // Any positive result from isOver counts as VIP ("1"); zero or a negative value
                    // stores "0".
                    val isVip = TimeUtil.isOver(data.vipdate)
                    SharedPreStorageMgr.getIntance()
                        .saveStringValue(
                            "yykjandroidaccount",
                            context,
                            "yykjandroidaccount_isVip",
                            if (isVip > 0) "1" else "0"
                        )
                    // Writes rechargecoins as an integer under "diamonds" in the account
                    // preference file.
                    SharedPreStorageMgr.getIntance().saveIntegerValue(
                        "yykjandroidaccount",
                        context,
                        "diamonds",
                        data.rechargecoins
                    )
                }
            }

            // Errors are dropped, so a failed request changes no cached value and never reaches
            // the callback.
            override fun onError(e: ExceptionHandle.ResponeThrowable) {

            }
        })
}
