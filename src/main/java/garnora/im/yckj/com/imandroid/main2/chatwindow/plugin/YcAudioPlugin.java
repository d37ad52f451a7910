/*
 * Wraps the SDK's audio-call plugin so that a tap first asks the server whether a call to the
 * target user is allowed, and only then hands over to AudioPlugin.onClick. onClick stores the
 * fragment, extension and context that the asynchronous reply needs. Reply code 0 proceeds, and
 * code 500 selects a dialog or toast by type.
 */
package garnora.im.yckj.com.imandroid.main2.chatwindow.plugin;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.widget.Toast;

import io.rong.callkit.AudioPlugin;
import io.rong.callkit.utils.SharedPreUserInfoRong;
import io.rong.imkit.RongExtension;

import garnora.im.yckj.com.imandroid.dialog.InsufficientBalanceDialog;
import garnora.im.yckj.com.imandroid.main3.entity.BaseEntity;
import garnora.im.yckj.com.imandroid.network.ApiEngine;
import garnora.im.yckj.com.imandroid.network.BaseHttpObserver;
import garnora.im.yckj.com.imandroid.network.ExceptionHandle;
import garnora.im.yckj.com.imandroid.network.entity.main0.Page;
import garnora.im.yckj.com.imandroid.utils.SharedPreStorageMgr;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class YcAudioPlugin extends AudioPlugin {
    private Fragment currentFragment;
    private RongExtension extension;
    Context context;
    /**
     * Codes 0, 3, 4 and 5 all start the parent's call flow; 1 shows the balance dialog and 2 a
     * toast.
     */
    Handler handler = new Handler(){
        @SuppressLint("HandlerLeak")
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(msg.what==0){
                // Qualified super calls the parent's onClick, not this override, so it does not
                // loop back into canDoCall.
                YcAudioPlugin.super.onClick(currentFragment,extension);
            }else if(msg.what==1){
                new InsufficientBalanceDialog(context).show();
            }else if(msg.what == 2){
                showToast("对方关闭");
            }else if(msg.what == 3){
                YcAudioPlugin.super.onClick(currentFragment,extension);
            }else if(msg.what == 4){
                YcAudioPlugin.super.onClick(currentFragment,extension);
            }else if(msg.what == 5){
                YcAudioPlugin.super.onClick(currentFragment,extension);
            }
        }
    };
    @Override
    public void onClick(Fragment currentFragment, RongExtension extension) {
        // Saved before the check because the observer and handler read these fields after the
        // reply arrives.
        this.currentFragment = currentFragment;
        this.extension = extension;
        this.context = currentFragment.getContext();

        canDoCall(currentFragment, extension);
    }


    private void showToast(String msg) {
        Toast.makeText(currentFragment.getContext(),""+msg,Toast.LENGTH_SHORT).show();
    }

    /**
     * Sends the target user id with type 1 to the balance check.
     */
    private void canDoCall(Fragment currentFragment, RongExtension extension) {
        SharedPreUserInfoRong.getIntance().
                getStringValue("yykjandroidaccount", context, "yykjandroidaccount_gender");

        final Page page = new Page();
        // Integer.valueOf throws NumberFormatException unless the target id is a decimal integer.
        page.setToUserId(Integer.valueOf(extension.getTargetId()));
        page.setType(1);
        String token = SharedPreStorageMgr.getIntance().
                getStringValue("yykjandroidaccount", context, "yykjandroidaccount_token");
        // Runs on a new thread; callbacks arrive on the main thread, where dialogs and toasts may
        // be shown.
        ApiEngine.getInstance().getApiService().isBlance(page,token)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseHttpObserver<BaseEntity>(context) {
                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable e) {
                        // Any network failure shows a generic toast and no call starts.
                        showToast("未知错误");
                    }

                    @Override
                    public void onNext(BaseEntity baseEntity) {
                        super.onNext(baseEntity);
                        if (baseEntity != null){
                            // Code 0 starts the call directly from the observer, not through the
                            // handler.
                            if (baseEntity.getCode() == 0){
                                YcAudioPlugin.super.onClick(currentFragment, extension);
                            }else if (baseEntity.getCode() == 500){
                                if (baseEntity.getType() == 0){
                                    new InsufficientBalanceDialog(context).show();
                                }else if (baseEntity.getType() == 8){
                                    showToast("对方关闭语音通话");
                                }else if (baseEntity.getType() == 9){
                                    showToast("对方关闭视频通话");
                                }else{
                                    if (!TextUtils.isEmpty(baseEntity.getStatus())){
                                        showToast(baseEntity.getStatus());
                                    }
                                }
                            }
                        }
                    }
                });
    }
}
