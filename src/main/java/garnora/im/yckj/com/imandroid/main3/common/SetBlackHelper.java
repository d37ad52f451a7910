package garnora.im.yckj.com.imandroid.main3.common;

import android.content.Context;
import android.util.Log;

import garnora.im.yckj.com.imandroid.network.ApiEngine;
import garnora.im.yckj.com.imandroid.network.BaseHttpObserver;
import garnora.im.yckj.com.imandroid.network.ExceptionHandle;
import garnora.im.yckj.com.imandroid.network.entity.main0.Page;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Sends a block request with the account token; the Page argument is forwarded to the API as is,
 * so callers fill in whatever user fields the request needs.
 */
public class SetBlackHelper {
    private static final String TAG = "SetBlackHelper";
    public static void setBlack(Context context, String token, Page page){
        // The request runs on a new thread and the callbacks run on the main thread; errors are
        // only logged.
        ApiEngine.getInstance().getApiService().setBlack(page, token)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseHttpObserver<Object>(context) {
                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable throwable) {
                        Log.e(TAG, "onError: --------------");
                    }

                    @Override
                    public void onNext(Object baseEntity) {
                        super.onNext(baseEntity);
                        Log.e(TAG, "onNext: --------------");
                    }
                });
    }
}
